/*
 * Holds whether a view is visible and whether it is attached or detached. Every setter returns the
 * same object so calls can be chained. getValue turns the state into brace-delimited text, and
 * fromValue reads it back by searching for each label and the delimiter that follows it, so the
 * two must keep the same format. The static key helpers build a property key by joining KEY and a
 * controller name, and take the name back out of such a key.
 */
package com.zentavia.client.framework.meta;

import com.zentavia.client.framework.interfaces.IViewController;
import com.zentavia.constants.CommonProperty;

public class ViewInfo {
    
    // key = viewController.name
    public static final String KEY = CommonProperty.viewController + ".";
    
    private boolean visible_;
    private ViewState state_;
    
    /**
     * A new info starts hidden and detached, which is also what update copies over when given a
     * fresh instance.
     */
    public ViewInfo() {
        visible(false);
        state(ViewState.DETACHED);
    }
    
    public boolean isVisible() {
        return visible_;
    }
    
    public ViewInfo visible(boolean visible) {
        visible_ = visible;
        return this;
    }
    
    public ViewState getState() {
        return state_;
    }
    
    public ViewInfo state(ViewState state) {
        state_ = state;
        return this;
    }
    
    /**
     * Toggles between the two states, e.g. DETACHED becomes ATTACHED; it throws
     * NullPointerException if the state was set to null.
     */
    public ViewInfo flipState() {
        if (getState().isDetached()) {
            return state(ViewState.ATTACHED);
        } else {
            return state(ViewState.DETACHED);
        }
    }
    
    public ViewInfo show() {
        return visible(true);
    }
    
    public ViewInfo hide() {
        return visible(false);
    }
    
    public ViewInfo attach() {
        return state(ViewState.ATTACHED);
    }
    
    public ViewInfo detach() {
        return state(ViewState.DETACHED);
    }
    
    /**
     * Copies both fields from info into this object, so holders of this instance see the new
     * values without swapping references.
     */
    public void update(ViewInfo info) {
        visible(info.isVisible());
        state(info.getState());
    }
    
    /**
     * For a new info this yields "{visible: false, state: DETACHED }"; fromValue depends on the
     * comma after the visible value and on the closing brace after the state.
     */
    public String getValue() {
        String value = "";
        value += "{";
        value += "visible: " + isVisible() + ", ";
        value += "state: " + getState() + " ";
        value += "}";
        return value;
    }

    /**
     * Returns null for null or blank text. Boolean.valueOf gives false for anything but "true",
     * ignoring case, and ViewState.valueOf throws IllegalArgumentException for an unknown state
     * name.
     */
    public static ViewInfo fromValue(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        
        ViewInfo info = new ViewInfo();
        info.visible(Boolean.valueOf(get(value, "visible: ", ",")));
        info.state(ViewState.valueOf(get(value, "state: ", "}")));
        return info;
    }
    
    /**
     * Returns the text between the first occurrence of first and the next occurrence of last after
     * it, trimmed; e.g. for label "state: " and delimiter "}" on "{visible: false, state: DETACHED
     * }", it returns "DETACHED".
     */
    private static String get(String value, String first, String last) {
        int start = value.indexOf(first) + first.length();
        int end = value.indexOf(last, start);
        return value.substring(start, end).trim();
    }

    public static String key(IViewController viewController) {
        return key(viewController.getName());
    }

    public static String key(String name) {
        return KEY + name;
    }

    /**
     * Strips everything up to and including the first occurrence of KEY, so the key may carry a
     * prefix before it.
     */
    public static String getName(String key) {
        return key.substring(key.indexOf(KEY) + KEY.length());
    }

    /**
     * Unlike getName, this assumes the key starts with KEY and simply drops that many leading
     * characters.
     */
    public static String getKey(String key) {
        return key.substring(KEY.length());
    }
    
}
