/*
 * Builds the Swing frame around one view: a header strip with a title and close and attach/detach
 * buttons, a content panel inside a scroll pane with no bars, and a 3×3 drop-target grid. setState
 * chooses which parts are visible and shows the grid instead of the content while the state is
 * waiting. The constructor calls setState first, so info_ must be assigned before that call. Mouse
 * listeners on the grid and on every component inside it map the pointer to a Position and
 * recolour the matching section as the pointer moves. A click hands that Position to
 * IViewController.moveView, and the header buttons call closeView and changeViewState on the same
 * controller.
 */
package com.zentavia.client.framework.controller;

import com.zentavia.client.framework.Position;
import com.zentavia.client.framework.ViewState;
import com.zentavia.client.gui.swing.widgets.ZentaviaBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaScrollPane;
import com.zentavia.comm.dto.Theme;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.border.Border;

import net.miginfocom.layout.AC;
import net.miginfocom.layout.CC;
import net.miginfocom.layout.LC;

/**
 * <pre>
 * ┌─────────┬───┐
 * │         │ x │
 * ├─────────┴───┤
 * │             │
 * │             │
 * │             │
 * └─────────────┘
 * </pre>
 *
 */
public class ViewPanel extends ZentaviaPanel {
    private final static String DETACH = "Detach";
    private final static String ATTACH = "Attach";
    private final static String CLOSE = "Close";
    public final static String NAME = "ViewPanel";

    private ZentaviaPanel   header_;
    private ZentaviaPanel   content_;
    private ZentaviaScrollPane contentScroll_;
    /**
     * Drop-target grid that replaces the content while the state is waiting; its five labels below
     * are the sections painted by color() and hit-tested by calculatePosition.
     */
    private ZentaviaPanel   rectangle_;
    private ZentaviaLabel   top_;
    private ZentaviaLabel   bottom_;
    private ZentaviaLabel   left_;
    private ZentaviaLabel   right_;
    private ZentaviaLabel   center_;

    private ZentaviaButton  changeState_;
    private ZentaviaButton  close_;

    private ViewState      state_;
    private ViewInfo      info_;
    private LoadingSpinner loadingSpinner_;


    ViewPanel(String name, final IViewController controller, ViewInfo info) {
        info_ = info;

        header_ = new ZentaviaPanel().background(Theme.Color.PANEL_MOVE_LABEL);
        content_ = new ZentaviaPanel();
        loadingSpinner_ = new LoadingSpinner();
        contentScroll_ = new ZentaviaScrollPane(content_);
        // With both bar policies set to NEVER and no border, the scroll pane is just a viewport
        // around content_.
        contentScroll_.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        contentScroll_.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        contentScroll_.setBorder(null);

        rectangle_ = new ZentaviaPanel().background(Theme.Color.PANEL_MOVE_LABEL);
        top_ = new ZentaviaLabel();
        bottom_ = new ZentaviaLabel();
        left_ = new ZentaviaLabel();
        right_ = new ZentaviaLabel();
        center_ = new ZentaviaLabel().text(name).verticalAlignment(ZentaviaLabel.CENTER)
                                         .horizontalAlignment(ZentaviaLabel.CENTER);
        // Labels are placed by explicit cells (column, row, span x, span y) on the middle of each
        // edge and the centre, leaving the four corners empty; for example top_ is at column 1,
        // row 0.
        rectangle_.layout(new LC().wrapAfter(3).fill().hideMode(3));
        rectangle_.add(top_, new CC().cell(1, 0, 1, 1).grow());
        rectangle_.add(bottom_, new CC().cell(1, 2, 1, 1).grow());
        rectangle_.add(left_, new CC().cell(0, 1, 1, 1).grow());
        rectangle_.add(right_, new CC().cell(2, 1, 1, 1).grow());
        rectangle_.add(center_, new CC().grow().cell(1, 1, 1, 1));

        changeState_ = new ZentaviaButton();
        close_ = new ZentaviaButton().text("Close");
        changeState_.setFocusable(false);
        close_.setFocusable(false);
        // rtl lays the columns out right to left, so close_, added first, sits at the far right,
        // changeState_ sits beside it, and the title takes the growing third column, as in the
        // class diagram.
        header_.layout("ins 0, fill, rtl, hidemode 3", "[][][grow, align center]");
        header_.add(close_);
        header_.add(changeState_);
        header_.add(new ZentaviaLabel().text(name).verticalAlignment(ZentaviaLabel.CENTER)
                .horizontalAlignment(ZentaviaLabel.CENTER), new CC().grow().alignX("center"));
        header_.setVisible(info.getPreferences().getHeader());

        background(Theme.Color.BACKGROUND);
        setOpaque(true);
        setVisible(true);
        setName(NAME);
        border(new ZentaviaBorder());
        // One column and two rows: the header keeps its natural height and the content row takes
        // the rest; hidemode 3 gives hidden components no room, so hiding the header lets the
        // content move up.
        layout("fill, novisualpadding, hidemode 3, gap 0 0, ins 0", "", "[][grow]");
        add(header_, new CC().cell(0, 0).growX().alignX("right"));
        add(contentScroll_,
            new CC().grow().cell(0, 1).gap("5", "5", "3", "3"));
        // Spans both rows, overlapping the header and content cells; setState shows it only while
        // contentScroll_ is hidden, so the two never appear together.
        add(rectangle_, new CC().grow().cell(0, 0, 1, 2));
        setState(ViewState.DETACHED);

        close_.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                controller.closeView();
            }
        });

        changeState_.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                controller.changeViewState();
            }
        });

        /** Add movement listeners */
        MouseListener mouseListener = new MouseAdapter() {
            // A click reports the section under the pointer to the controller, entering paints
            // that section, and leaving clears the highlight with Position.NONE.
            @Override
            public void mouseClicked(MouseEvent e) {
                controller.moveView(calculatePosition(e));
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                color(calculatePosition(e));
            }

            @Override
            public void mouseExited(MouseEvent e) {
                color(Position.NONE);
            }
        };
        MouseMotionListener motionListener = new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent e) {
                color(calculatePosition(e));
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                color(calculatePosition(e));
            }
        };

        rectangle_.addMouseListener(mouseListener);
        rectangle_.addMouseMotionListener(motionListener);
        // Mouse events go to the deepest component under the pointer, so the labels would
        // otherwise receive them instead of rectangle_; calculatePosition uses screen coordinates,
        // so the same listeners give the same answer whichever component fired.
        for (Component component : getAllComponents(rectangle_)) {
            component.addMouseListener(mouseListener);
            component.addMouseMotionListener(motionListener);
        }
    }

    /* **********************************************************************************************
     * Getters and Setters
     * *********************************************************************************************/

    ViewInfo getInfo() {
        return info_;
    }

    /* **********************************************************************************************
     * Utility
     * *********************************************************************************************/
    private void color(Position position) {
        // Each label gets the highlight colour when its matching Position predicate holds and the
        // grid's base colour otherwise, so every call repaints all five sections from scratch.
        top_.background(position.isTop() ? Theme.Color.PANEL_RECTANGLE_BORDER : Theme.Color.PANEL_MOVE_LABEL);
        bottom_.background(position.isBottom() ? Theme.Color.PANEL_RECTANGLE_BORDER : Theme.Color.PANEL_MOVE_LABEL);
        left_.background(position.isLeft() ? Theme.Color.PANEL_RECTANGLE_BORDER : Theme.Color.PANEL_MOVE_LABEL);
        right_.background(position.isRight() ? Theme.Color.PANEL_RECTANGLE_BORDER : Theme.Color.PANEL_MOVE_LABEL);
        center_.background(position.isCenter() ? Theme.Color.PANEL_RECTANGLE_BORDER : Theme.Color.PANEL_MOVE_LABEL);
    }

    /**
     * Returns NONE unless the pointer is strictly inside rectangle_, CENTER in the middle third on
     * both axes, and otherwise the edge the pointer is nearest.
     */
    private Position calculatePosition(MouseEvent e) {
        /** If we are outside then return position NONE */
        if (!(rectangle_.getLocationOnScreen().getY() <
                e.getLocationOnScreen().getY() &&
                rectangle_.getLocationOnScreen().getY() +
                        rectangle_.getSize().getHeight() >
                        e.getLocationOnScreen().getY() &&
                rectangle_.getLocationOnScreen().getX() <
                        e.getLocationOnScreen().getX() &&
                rectangle_.getLocationOnScreen().getX() +
                        rectangle_.getSize().getWidth() >
                        e.getLocationOnScreen().getX())) {
            return Position.NONE;
        }

        int rectangleTop = 0;
        int rectangleBottom = (int)Math.abs(rectangle_.getSize().getHeight());
        int rectangleLeft = 0;
        int rectangleRight = (int)Math.abs(rectangle_.getSize().getWidth());

        // Distances in pixels from the pointer to each edge; after the bounds check above, none of
        // them is negative.
        int pointerTop = (int)Math.abs(rectangle_.getLocationOnScreen().getY() -
                e.getLocationOnScreen().getY());
        int pointerBottom = (int)Math.abs(rectangle_.getLocationOnScreen().getY() +
                rectangle_.getSize().getHeight() - e.getLocationOnScreen().getY());
        int pointerLeft = (int)Math.abs(rectangle_.getLocationOnScreen().getX() -
                e.getLocationOnScreen().getX());
        int pointerRight = (int)Math.abs(rectangle_.getLocationOnScreen().getX() +
                rectangle_.getSize().getWidth() - e.getLocationOnScreen().getX());

        // These are the middle-third bounds from the top and the left: for a height of 150,
        // sectionTop is 50 and sectionBottom is 100.
        int sectionTop = rectangleTop + rectangleBottom / 3;
        int sectionBottom = sectionTop * 2;
        int sectionLeft = rectangleLeft + rectangleRight / 3;
        int sectionRight = sectionLeft * 2;

        // Example: rectangle_ is 300×150 at screen (100, 200). A pointer at (250, 210) gives top
        // 10, bottom 140, left 150, right 150; it is outside the centre and top is smallest, so
        // the result is TOP. A pointer at (110, 275) gives top 75, bottom 75, left 10, right 290;
        // TOP and BOTTOM fail their strict comparisons and LEFT wins. Ties fall through to later
        // branches, ending at RIGHT.
        if (sectionTop < pointerTop && sectionBottom > pointerTop
                && sectionLeft < pointerLeft && sectionRight > pointerLeft) {
            return Position.CENTER;
        } else if (pointerTop < pointerBottom &&
                pointerTop < pointerLeft &&
                pointerTop < pointerRight) {
            return Position.TOP;
        } else if (pointerBottom < pointerLeft &&
                pointerBottom < pointerRight) {
            return Position.BOTTOM;
        } else if (pointerLeft < pointerRight) {
            return Position.LEFT;
        }
        return Position.RIGHT;
    }

    public ZentaviaPanel getComponent() {
        // Callers fill this inner panel with the view's own components; it sits inside
        // contentScroll_, not directly in this panel.
        return content_;
    }

    @Override
    public ViewPanel background(Theme.Color... color) {
        // These fluent overrides only narrow the return type to ViewPanel so that chained calls
        // keep this class's methods; ZentaviaPanel does all the work.
        super.background(color);
        return this;
    }

    @Override
    public ViewPanel layout(String layout) {
        super.layout(layout);
        return this;
    }

    @Override
    public ViewPanel layout(String generalLayout, String colConstraints) {
        super.layout(generalLayout, colConstraints);
        return this;
    }

    @Override
    public ViewPanel layout(String generalLayout, String colConstraints, String rowConstraints) {
        super.layout(generalLayout, colConstraints, rowConstraints);
        return this;
    }

    @Override
    public ViewPanel layout(LC lc) {
        super.layout(lc);
        return this;
    }

    @Override
    public ViewPanel layout(LC lc, AC rc) {
        super.layout(lc, rc);
        return this;
    }

    @Override
    public ViewPanel layout(LC lc, AC rc, AC cc) {
        super.layout(lc, rc, cc);
        return this;
    }

    @Override
    public ViewPanel layout(LayoutManager layout) {
        super.layout(layout);
        return this;
    }

    @Override
    public ViewPanel border(Border border) {
        super.border(border);
        return this;
    }

    public ViewState getState() {
        return state_;
    }

    public void setState(ViewState state) {
        state_ = state;
        // The header shows only when the preference asks for it and the state is attached or
        // detached, so this undoes an earlier setHeaderVisible or immobile call.
        if (info_.getPreferences().getHeader()) {
            header_.setVisible(state.isAttached() || state.isDetached());
        } else {
            header_.setVisible(false);
        }

        // Close is offered in every state except detached, and the toggle is labelled with the
        // action it performs: Detach while attached, Attach otherwise.
        close_.setVisible(!state.isDetached());
        contentScroll_.setVisible(!state_.isWaiting());
        rectangle_.setVisible(state_.isWaiting());
        changeState_.text(state.isAttached() ? DETACH : ATTACH);
    }

    public void setHeaderVisible(boolean visible) {
        // This bypasses the header preference until the next setState recomputes it.
        header_.setVisible(visible);
    }

    public void startLoading() {
        if (loadingSpinner_ != null) {
            loadingSpinner_.start();
        }
    }

    public void stopLoading() {
        if (loadingSpinner_ != null) {
            loadingSpinner_.stop();
        }
    }

    public boolean isLoading() {
        return loadingSpinner_.isRunning();
    }

    public void immobile() {
        header_.setVisible(false);
    }

    public static List<Component> getAllComponents(final Container c) {
        // Depth-first, each parent before its children, and c itself is left out; every Swing
        // component is a Container, so leaves are recursed into and return empty lists.
        List<Component> list = new ArrayList<>();
        for (Component component : c.getComponents()) {
            list.add(component);
            if (component instanceof Container) {
                list.addAll(getAllComponents((Container)component));
            }
        }
        return list;
    }
}
