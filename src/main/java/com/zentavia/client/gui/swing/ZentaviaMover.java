/*
 * Mouse listener that moves a window when one of its registered components is pressed and dragged.
 * A press inside the component, less dragInsets_ (all zero here, so the whole component), records
 * the press point on screen and the window's location, adds a motion listener and sets the move
 * cursor. Each drag then places the window at the recorded location plus the snapped mouse offset,
 * and release removes the motion listener and restores the cursor. Dragging relies on pressed_ and
 * location_ from the press, and because the motion listener exists only between press and release,
 * drag events never arrive without them.
 */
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

import javax.swing.JComponent;

/**
 * In unDECORATED windows, enable moving windows by dragging them
 */

public class ZentaviaMover extends MouseAdapter {
    private Insets dragInsets_ = new Insets(0, 0, 0, 0);
    /**
     * With a snap size of 1 the window follows the mouse pixel by pixel.
     */
    private Dimension snapSize_ = new Dimension(1, 1);
    private boolean changeCursor_ = true;

    private Component window_;
    private Component source_;
    private Point pressed_;
    private Point location_;
    private Cursor originalCursor_;
    private boolean autoscrolls_;
    private boolean potentialDrag_;

    public ZentaviaMover(Window window) {
        window_ = window;
    }

    public void registerComponent(Component... components) {
        for (Component component : components) {
            component.addMouseListener(this);
        }
    }

    public void unRegisterComponent(Component... components) {
        for (Component component : components) {
            component.removeMouseListener(this);
        }
    }

    /**
     * Moves drag in snap steps until dimension plus drag lies within minimum to maximum; for
     * example, dimension 100, drag -60, minimum 50 and snap 10 first gives 40, below the minimum,
     * so drag becomes -50.
     */
    static int getDragBounded(int drag, int snapSize, int dimension, int minimum, int maximum) {
        while (dimension + drag < minimum)
            drag += snapSize;

        while (dimension + drag > maximum)
            drag -= snapSize;

        return drag;
    }

    /**
     * Throws when the minimum size is smaller than the insets it must contain; for example, left
     * and right insets of 5 require a minimum width of at least 10.
     */
    static void validateMinimumAndInsets(Dimension minimum, Insets drag) {
        int minimumWidth = drag.left + drag.right;
        int minimumHeight = drag.top + drag.bottom;

        boolean valid =
                (minimum.width >= minimumWidth &&
                        minimum.height >= minimumHeight);

        if (!valid) {
            String message = "Minimum size cannot be less than drag insets";
            throw new IllegalArgumentException(message);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        source_ = e.getComponent();

        int width = source_.getSize().width -
                dragInsets_.left -
                dragInsets_.right;

        int height = source_.getSize().height -
                dragInsets_.top -
                dragInsets_.bottom;

        Rectangle r = new Rectangle(dragInsets_.left, dragInsets_.top, width, height);

        if (r.contains(e.getPoint()))
            setupForDragging(e);
    }

    private void setupForDragging(MouseEvent e) {
        source_.addMouseMotionListener(this);
        potentialDrag_ = true;

        // Screen coordinates are used because component-relative coordinates would shift as the
        // window moves under the mouse.
        pressed_ = e.getLocationOnScreen();
        location_ = window_.getLocation();

        if (changeCursor_) {
            originalCursor_ = source_.getCursor();
            source_.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        }

        if (window_ instanceof JComponent) {
            JComponent jc = (JComponent) window_;
            autoscrolls_ = jc.getAutoscrolls();
            jc.setAutoscrolls(false);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // A release without a preceding press inside the drag area is ignored.
        if (!potentialDrag_)
            return;

        source_.removeMouseMotionListener(this);
        potentialDrag_ = false;

        if (changeCursor_)
            source_.setCursor(originalCursor_);

        if (window_ instanceof JComponent)
            ((JComponent) window_).setAutoscrolls(autoscrolls_);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        Point dragged = e.getLocationOnScreen();

        int dragX = getDragDistance(dragged.x, pressed_.x, snapSize_.width);
        int dragY = getDragDistance(dragged.y, pressed_.y, snapSize_.height);

        int locationX = location_.x + dragX;
        int locationY = location_.y + dragY;

        window_.setLocation(locationX, locationY);
    }

    /**
     * Rounds the mouse offset to the nearest multiple of snapSize, with halves rounded away from
     * zero, because integer division truncates toward zero. With snap 10, an offset of 14 becomes
     * 19 and then 10, 15 becomes 20 and then 20, and -16 becomes -21 and then -20. With snap 1,
     * halfway is 0 and the offset is unchanged.
     */
    static int getDragDistance(int larger, int smaller, int snapSize) {
        int halfway = snapSize / 2;
        int drag = larger - smaller;
        drag += (drag < 0) ? -halfway : halfway;
        drag = (drag / snapSize) * snapSize;
        return drag;
    }
}
