package com.zentavia.client.gui.swing;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * <b>ZentaviaResizer</b> is a helper class that allows any Components to be
 * resized (using the mouse) on their outer edges.
 * </p>
 * <p>
 * It works by adding a MouseListener and a MouseMotionListener to a set of
 * Components.
 * </p>
 *
 */
public class ZentaviaResizer extends MouseAdapter
{
    protected Logger log_ = LoggerFactory.getLogger(getClass());

    /**
     * Direction flags are separate bits, so a corner is the OR of two edges, e.g. NORTH | WEST =
     * 3. mouseMoved adds them, which gives the same value because each edge is added at most once
     * per move.
     */
    private static final int NORTH = 1;

    private static final int WEST = 2;

    private static final int SOUTH = 4;

    private static final int EAST = 8;

    private static final Dimension MINIMUM_SIZE = new Dimension(100, 200);
    private static final Dimension MAXIMUM_SIZE = new Dimension(Integer.MAX_VALUE,
                                                                Integer.MAX_VALUE);

    /**
     * Maps a direction bit set to a predefined Cursor type. Only the four single edges and the
     * four corners are keys.
     */
    private Map<Integer, Integer> cursors_ = new HashMap<Integer, Integer>();
    private Insets dragInsets_;
    private Dimension snapSize;
    private int direction_;
    private Cursor sourceCursor_;
    /**
     * True only from a press on a resize border until release. While it is set, enter and exit
     * leave the cursor alone and drags are applied.
     */
    private boolean resizing_;
    /**
     * Window bounds captured at press. Every drag is measured against these and the press point,
     * not against the previous drag event.
     */
    private Rectangle bounds_;
    /**
     * Press point in screen coordinates.
     */
    private Point pressed_;
    private boolean autoscrolls_;

    private Dimension minimumSize = MINIMUM_SIZE;
    private Dimension maximumSize = MAXIMUM_SIZE;

    /**
     * lockHorizontal disables both the west and east edges. lockLeft disables only the west edge.
     */
    private boolean lockHorizontal_;
    /**
     * lockVertical disables both the north and south edges. lockTop disables only the north edge.
     */
    private boolean lockVertical_;
    private boolean lockTop_;
    private boolean lockLeft_;

    /**
     * Tracks registered components so the listeners are never added twice to the same component.
     */
    private List<Component> componentList_ =
        new ArrayList<Component>();

    /**
     * Register this listener on all the specified Components
     *
     * @param components One or more Components whose size can be managed with
     *                   this listener.
     */
    public ZentaviaResizer(Component... components)
    {
        // Default grab border of 5 pixels on every side, with a 1x1 snap size.
        this(new Insets(5, 5, 5, 5), components);
    }

    /**
     * Register this listener on all the specified Components
     *
     * @param dragInsets Insets specifying the width of the outside edge that
     *                   can be used to resize the component.
     * @param components One or more Components whose size can be managed with
     *                   this listener.
     */
    private ZentaviaResizer(Insets dragInsets, Component... components)
    {
        this (dragInsets, new Dimension(1, 1), components);
    }

    /**
     * Register this listener on all the specified Components
     *
     * @param dragInsets Insets specifying the width of the outside edge that
     *                   can be used to resize the component.
     * @param snapSize   Dimension specifying the number of pixels the resizing
     *                   will snap to when set.
     * @param components One or more Components whose size can be managed with
     *                   this listener.
     */
    private ZentaviaResizer(Insets dragInsets, Dimension snapSize, Component... components)
    {
        // Insets are checked against the current minimumSize, which here is still MINIMUM_SIZE.
        setDragInsets(dragInsets);
        setSnapSize(snapSize);
        registerComponent(components);

        // Keys are direction bit sets, e.g. NORTH | EAST = 9.
        cursors_.put(NORTH, Cursor.N_RESIZE_CURSOR);
        cursors_.put(WEST, Cursor.W_RESIZE_CURSOR);
        cursors_.put(NORTH | WEST, Cursor.NW_RESIZE_CURSOR);
        cursors_.put(NORTH | EAST, Cursor.NE_RESIZE_CURSOR);
        cursors_.put(SOUTH, Cursor.S_RESIZE_CURSOR);
        cursors_.put(EAST, Cursor.E_RESIZE_CURSOR);
        cursors_.put(SOUTH | EAST, Cursor.SE_RESIZE_CURSOR);
        cursors_.put(SOUTH | WEST, Cursor.SW_RESIZE_CURSOR);
    }

    public void lockHorizontal()
    {
        lockHorizontal_ = true;
    }

    public void lockVertical()
    {
        lockVertical_ = true;
    }

    public void lockTop()
    {
        lockTop_ = true;
    }

    public void lockLeft()
    {
        lockLeft_ = true;
    }

    public void unlockHorizontal()
    {
        lockHorizontal_ = false;
    }

    public void unlockVertical()
    {
        lockVertical_ = false;
    }

    public void unlockTop()
    {
        lockTop_ = false;
    }

    public void unlockLeft()
    {
        lockLeft_ = false;
    }

    /**
     * Register this listener on all the specified Components
     *
     * @param components One or more Components whose size can be managed with
     *                   this listener.
     */
    public void registerComponent(Component... components)
    {
        for (Component component : components)
        {
            boolean componentInList = false;
            for (Component componentFromList : componentList_)
            {
                // An already registered component is skipped, so one mouse event never reaches
                // this listener twice.
                if (componentFromList.equals(component))
                {
                    componentInList = true;
                    break;
                }
            }
            if (!componentInList)
            {
                componentList_.add(component);

                component.addMouseListener(this);
                component.addMouseMotionListener(this);
            }
        }
    }

    /**
     * Unregister this listener on all the specified Components
     *
     * @param components One or more Components whose size can be managed with
     *                   this listener.
     */
    public void unRegisterComponent(Component... components)
    {
        for (Component component : components)
        {
            if (componentList_.contains(component))
            {
                component.removeMouseListener(this);
                component.removeMouseMotionListener(this);

                componentList_.remove(component);
            }
        }
    }

    public Insets getDragInsets()
    {
        return dragInsets_;
    }

    public void setDragInsets(Insets dragInsets)
    {
        ZentaviaMover.validateMinimumAndInsets(minimumSize, dragInsets);
        this.dragInsets_ = dragInsets;
    }

    /**
     * Get the maximum size in which a component can be resized
     *
     * @return maximumSize
     */
    public Dimension getMaximumSize()
    {
        return maximumSize;
    }

    /**
     * Set the maximum size in which a component can be resized
     *
     * @param maximumSize the maximumSize to set
     */
    public void setMaximumSize(Dimension maximumSize)
    {
        this.maximumSize = maximumSize;
    }

    /**
     * Get the minimum size in which a component can be resized
     *
     * @return minimumSize
     */
    public Dimension getMinimumSize()
    {
        return minimumSize;
    }

    /**
     * Set the minimum size in which a component can be resized. The size is
     * validated against the current drag insets first.
     *
     * @param minimumSize the minimumSize to set
     */
    public void setMinimumSize(Dimension minimumSize)
    {
        ZentaviaMover.validateMinimumAndInsets(minimumSize, this.dragInsets_);
        this.minimumSize = minimumSize;
    }

    /**
     * Remove the MouseListener and MouseMotionListener from all the specified
     * components.
     *
     * @param components One or more Components whose size can be managed with
     *                   this listener.
     */
    public void deregisterComponent(Component... components)
    {
        for (Component component : components)
        {
            component.removeMouseListener(this);
            component.removeMouseMotionListener(this);
            componentList_.remove(component);
        }
    }

    public Dimension getSnapSize()
    {
        return snapSize;
    }

    public void setSnapSize(Dimension snapSize)
    {
        this.snapSize = snapSize;
    }

    /**
     * Setup the variables used to control the drag operation
     */
    public void mousePressed(MouseEvent e)
    {
        // The mouseMoved event continually updates this variable.

        if (direction_ == 0)
        {
            return;
        }

        // Setup for resizing.

        resizing_ = true;
        Component source = e.getComponent();
        pressed_ = e.getPoint();
        // Screen coordinates are used because the window itself moves when resizing on the west or
        // north edge. Component-relative points would shift along with it.
        SwingUtilities.convertPointToScreen(pressed_, source);

        Window window = SwingUtilities.getWindowAncestor(source);
        // The ancestor window is resized, not the source component. Its bounds at press are the
        // base for every drag.
        bounds_ = window.getBounds();

        // Making sure autoscrolls is false will allow for smoother resizing
        // of components

        if (source instanceof JComponent)
        {
            JComponent jc = (JComponent)source;
            // Saved so mouseReleased can restore it.
            autoscrolls_ = jc.getAutoscrolls();
            jc.setAutoscrolls(false);
        }
    }

    /**
     * Restore the original state of the Component
     */
    public void mouseReleased(MouseEvent e)
    {
        resizing_ = false;
        Component source = e.getComponent();
        // Restores the cursor remembered on mouseEntered.
        source.setCursor(sourceCursor_);

        if (source instanceof JComponent)
        {
            ((JComponent)source).setAutoscrolls(autoscrolls_);
        }
    }

    /**
     * Remember the cursor of the component
     */
    public void mouseEntered(MouseEvent e)
    {
        if (!resizing_)
        {
            Component source = e.getComponent();
            // Not captured during a resize, so a resize cursor is never remembered as the
            // component's own cursor.
            sourceCursor_ = source.getCursor();
        }
    }

    /**
     * Restore the cursor
     */
    public void mouseExited(MouseEvent e)
    {
        if (!resizing_)
        {
            Component source = e.getComponent();
            source.setCursor(sourceCursor_);
        }
    }

    /**
     *  Resize the component
     */
    public void mouseDragged(MouseEvent e)
    {
        if (!resizing_)
        {
            return;
        }

        Component source = e.getComponent();
        Window window = SwingUtilities.getWindowAncestor(source);
        Point dragged = e.getPoint();

        // Same coordinate space as pressed_.
        SwingUtilities.convertPointToScreen(dragged, source);
        // The offset from pressed_ to the current point is always applied to the press-time
        // bounds_, so intermediate drag events do not accumulate.
        changeBounds(window, direction_, bounds_, pressed_, dragged);
    }

    /**
     *  Determine the cursor to display based on the mouse location
     */
    public void mouseMoved(MouseEvent e)
    {
        Component source = e.getComponent();
        Point location = e.getPoint();
        direction_ = 0;

        // The left and top edges honour lockLeft and lockTop as well as the axis locks. The right
        // and bottom edges honour only the axis locks.
        if (location.x < dragInsets_.left && !lockHorizontal_ && !lockLeft_)
        {
            direction_ += WEST;
        }

        if (location.y < dragInsets_.top && !lockVertical_ && !lockTop_)
        {
            direction_ += NORTH;
        }

        // The -1 makes the right border exactly dragInsets_.right pixels wide. With width 300 and
        // right inset 5, x values 295 to 299 match.
        if (location.x > source.getWidth() - dragInsets_.right - 1 && !lockHorizontal_)
        {
            direction_ += EAST;
        }

        if (location.y > source.getHeight() - dragInsets_.bottom - 1 && !lockVertical_)
        {
            direction_ += SOUTH;
        }

        // Mouse is no longer over a resizable border

        if (direction_ == 0)
        {
            source.setCursor( sourceCursor_ );
        }
        else // use the appropriate resizable cursor
        {
            int cursorIndex = direction_;
            source.setCursor(
                Cursor.getPredefinedCursor(cursors_.get(cursorIndex).intValue()));
        }
    }

    /*
     *  Restrict the size of the component to the minimum size
     */
    protected void changeBounds(Component source, int direction, Rectangle bounds,
        Point pressed, Point current)
    {
        int x = bounds.x;
        int y = bounds.y;
        int width = bounds.width;
        int height = bounds.height;
        int drag;

        // Change the bounds of the window depending on the direction of
        // the resize operation. The bounds will be restricted to the
        // minimum size of the Component.

        if ((direction & WEST) == WEST)
        {
            // For the west edge the distance is pressed minus current, so moving left grows the
            // window. x moves by the same amount, keeping the right edge fixed.
            drag = ZentaviaMover.getDragDistance(pressed.x, current.x, snapSize.width);
            int maximum = Integer.MAX_VALUE;
            // Limits come from the window's own getMinimumSize(), not from this class's
            // minimumSize field.
            drag = ZentaviaMover.getDragBounded(drag, snapSize.width, width,
                source.getMinimumSize().width, maximum);
            width += drag;
            x -= drag;
        }

        if ((direction & NORTH) == NORTH)
        {
            drag = ZentaviaMover.getDragDistance(pressed.y, current.y, snapSize.height);
            int maximum = Integer.MAX_VALUE;
            drag = ZentaviaMover.getDragBounded(drag, snapSize.height, height,
                source.getMinimumSize().height, maximum);
            // Height is never allowed below the window's minimum height.
            height = Math.max(height + drag, source.getMinimumSize().height);

            // When the height is clamped at the minimum, y is placed so the bottom edge stays put.
            // With y=100, height=400 and minimum 200, y becomes 300 and the bottom stays at 500.
            if (height > source.getMinimumSize().height)
            {
                y -= drag;
            }
            else
            {
                y = bounds.y + (bounds.height - source.getMinimumSize().height);
            }
        }

        if ((direction & EAST) == EAST)
        {
            // East and south measure current minus pressed, so moving right or down grows the
            // window. x and y stay unchanged.
            drag = ZentaviaMover.getDragDistance(current.x, pressed.x, snapSize.width);
            drag = ZentaviaMover.getDragBounded(drag, snapSize.width, width,
                source.getMinimumSize().width, 9999);
            width += drag;
        }

        if ((direction & SOUTH) == SOUTH)
        {
            drag = ZentaviaMover.getDragDistance(current.y, pressed.y, snapSize.height);
            drag = ZentaviaMover.getDragBounded(drag, snapSize.height, height,
                source.getMinimumSize().height, 9999);
            height = Math.max(height + drag, source.getMinimumSize().height);
        }

        // source is the window passed from mouseDragged. validate re-lays out its children at the
        // new size.
        source.setBounds(x, y, width, height);
        source.validate();
    }
}
