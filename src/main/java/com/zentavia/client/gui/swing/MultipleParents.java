/*
 * Base for a view that can sit in one of several parent containers, passing visibility, layout,
 * pack and position calls to whichever parent is active. Subclasses supply the parents, choose the
 * active one and switch between them.
 */
package com.zentavia.client.gui.swing;

import com.zentavia.client.gui.View;
import com.zentavia.client.gui.prefs.WindowPosition;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MultipleParents {

    protected Logger log_ = LoggerFactory.getLogger(getClass());
    protected int active_ = 0;
    protected WindowPosition position_;

    public abstract void init(WindowPosition position);

    public abstract void info();

    public boolean isVisible() {
	return getActive().isVisible();
    }

    public void setVisible(boolean visible) {
	if (getActive() != null) {
	    getActive().setVisible(visible);
	}
    }

    public abstract ViewParent getActive();

    public abstract void dispose();

    public abstract void activate(String viewParentController);

    public abstract void switchParent();

    public void layout() {
	getActive().layout();
    }

    public void pack() {
	getActive().pack();
    }

    /**
     * Returns null with an error log when no position is set, and null when no parent is active;
     * otherwise the active parent updates its position before position_ is returned.
     */
    public WindowPosition getPosition() {
	if (position_ == null) {
	    log_.error("Position is null.. look into this");
	    return null;
	}
	if(getActive() == null) {
	    return null;
	}
	getActive().updatePosition();
	return position_;
    }

    public enum Type {
	Shell, Composite, CTab, SwingWindow, SwingPanel, SwingDialog, SwingPopup;
    }

    public abstract View getView();
}
