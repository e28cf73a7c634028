/*
 * Holds the layout wishes for one view and turns its size limits into a MigLayout CC through
 * getCC. The constructor sets every size to -1, meaning unset. A size is written into the CC only
 * when it is greater than zero.
 */
package com.zentavia.client.framework.controller;

import net.miginfocom.layout.CC;

public class ViewPreferences {
    private String window_;
    private int col_;
    private int row_;
    private int minWidth_;
    private int minHeight_;
    private int preferredWidth_;
    private int preferredHeight_;
    private int maxWidth_;
    private int maxHeight_;
    private boolean immobile_;
    private boolean visible_;
    private boolean header_;
    /**
     * Views are resizeable unless told otherwise; header, visible and immobile start false.
     */
    private boolean resizeable_ = true;

    public ViewPreferences(String name) {
        // With every size at -1, getCC adds no size bounds and lets the cell grow on both axes.
        window(name)
                .minWidth(-1).minHeight(-1)
                .width(-1).height(-1)
                .maxWidth(-1).maxHeight(-1);
    }

    public boolean isResizeable() {
        return resizeable_;
    }

    public ViewPreferences resizeable(boolean resizeable) {
        this.resizeable_ = resizeable;
        return this;
    }

    public boolean getHeader() {
        return header_;
    }

    public ViewPreferences header(boolean visible) {
        header_ = visible;
        return this;
    }

    public int col() {
        return col_;
    }

    public ViewPreferences col(int col) {
        this.col_ = col;
        return this;
    }

    public int row() {
        return row_;
    }

    public ViewPreferences row(int row) {
        this.row_ = row;
        return this;
    }

    public boolean isVisible() {
        return visible_;
    }

    public ViewPreferences visible(boolean visible) {
        this.visible_ = visible;
        return this;
    }

    public String getWindow() {
        return window_;
    }

    public ViewPreferences window(String window) {
        this.window_ = window;
        return this;
    }

    public int minWidth() {
        return minWidth_;
    }

    public ViewPreferences minWidth(int minWidth) {
        minWidth_ = minWidth;
        return this;
    }

    public int minHeight() {
        return minHeight_;
    }

    public ViewPreferences minHeight(int minHeight) {
        minHeight_ = minHeight;
        return this;
    }

    public int width() {
        return preferredWidth_;
    }

    public ViewPreferences width(int width) {
        preferredWidth_ = width;
        return this;
    }

    public int height() {
        return preferredHeight_;
    }

    public ViewPreferences height(int height) {
        preferredHeight_ = height;
        return this;
    }

    public int maxWidth() {
        return maxWidth_;
    }

    public ViewPreferences maxWidth(int maxWidth) {
        maxWidth_ = maxWidth;
        return this;
    }

    public int maxHeight() {
        return maxHeight_;
    }

    public ViewPreferences maxHeight(int maxHeight) {
        maxHeight_ = maxHeight;
        return this;
    }

    public void immobile() {
        // No setter clears this flag, so a view cannot be made mobile again.
        immobile_ = true;
    }

    public boolean isImmobile() {
        return immobile_;
    }

    public boolean isMobile() {
        return !isImmobile();
    }

    public CC getCC() {
        // Width and height follow the same rules. Example: width 200 with min and max at -1 gives
        // width 200! plus growX; adding min 100 gives minWidth 100, width 200 and growX. A min or
        // max of exactly 0 adds no bound, but because it is not negative it still stops the width
        // from being fixed.
        CC cc = new CC();
        if (minWidth() > 0) {
            cc.minWidth(minWidth() + "");
        }
        if (width() > 0) {
            // In MigLayout the ! suffix sets min, preferred and max to the same value; it is used
            // only when neither bound was given.
            if(minWidth() < 0 && maxWidth() < 0) {
                cc.width(width() + "!");
            } else {
                cc.width(width() + "");
            }
        }
        // Without a positive maximum, the cell grows into the free space along that axis.
        if (maxWidth() > 0) {
            cc.maxWidth(maxWidth() + "");
        } else {
            cc.growX();
        }
        if (minHeight() > 0) {
            cc.minHeight(minHeight() + "");
        }
        if (height() > 0) {
            if(minHeight() < 0 && maxHeight() < 0) {
                cc.height(height() + "!");
            } else {
                cc.height(height() + "");
            }
        }
        if (maxHeight() > 0) {
            cc.maxHeight(maxHeight() + "");
        } else {
            cc.growY();
        }
        return cc;
    }
}
