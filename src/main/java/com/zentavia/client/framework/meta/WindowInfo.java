/*
 * Records a named window's position and its optional size, using chainable setters. getValue
 * writes these as brace-delimited text and fromValue parses that text back by searching for each
 * label and the delimiter that follows it. Position defaults to 150,150 and the size stays null
 * until set, so callers check hasSize before using a size. The key helpers join KEY and the window
 * name and can strip the name back out of such a key.
 */
package com.zentavia.client.framework.meta;

import com.zentavia.constants.CommonProperty;
import com.zentavia.util.IntegerHelper;

public class WindowInfo {
    
    // key = window.name
    public static final String KEY = CommonProperty.window + ".";
    
    private String name_;
    /**
     * x and y are primitives that always hold a value, while width and height may be null when no
     * size is known.
     */
    private int x;
    private int y;
    private Integer width;
    private Integer height;
    
    public WindowInfo(String name) {
        name(name);
        
        x(150).y(150);
        width = null;
        height = null;
    }
    
    public String getName() {
        return name_;
    }

    public WindowInfo name(String name) {
        this.name_ = name;
        return this;
    }

    public int getX() {
        return x;
    }

    public WindowInfo x(int x) {
        this.x = x;
        return this;
    }

    public int getY() {
        return y;
    }

    public WindowInfo y(int y) {
        this.y = y;
        return this;
    }

    public Integer getWidth() {
        return width;
    }

    public WindowInfo width(Integer width) {
        this.width = width;
        return this;
    }

    public Integer getHeight() {
        return height;
    }

    public WindowInfo height(Integer height) {
        this.height = height;
        return this;
    }
    
    /**
     * True only when both dimensions are set; a window with only a width counts as having no size.
     */
    public boolean hasSize() {
        return getWidth() != null && getHeight() != null;
    }

    /**
     * For a new window this gives "{x: 150, y: 150, width: null, height: null}"; a missing size is
     * written as the text null, and fromValue passes that text to IntegerHelper.
     */
    public String getValue() {
        String value = "";
        value += "{";
        value += "x: " + getX() + ", ";
        value += "y: " + getY() + ", ";
        value += "width: " + getWidth() + ", ";
        value += "height: " + getHeight() + "";
        value += "}";
        return value;
    }
    
    /**
     * Returns null for null or blank text; otherwise x and y go through Integer.valueOf, which
     * throws NumberFormatException if the text is not a number.
     */
    public static WindowInfo fromValue(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        
        // The name is not part of the stored text, so the parsed info carries an empty name until
        // the caller sets one.
        WindowInfo info = new WindowInfo("");
        info.x(Integer.valueOf(get(value, "x: ", ",")));
        info.y(Integer.valueOf(get(value, "y: ", ",")));
        info.width(IntegerHelper.stringToInt(get(value, "width: ", ",")));
        // height is the last field, so its value ends at the closing brace rather than a comma.
        info.height(IntegerHelper.stringToInt(get(value, "height: ", "}")));
        return info;
    }
    
    /**
     * Same extraction as in ViewInfo: the trimmed text between the first match of first and the
     * next match of last after it.
     */
    private static String get(String value, String first, String last) {
        int start = value.indexOf(first) + first.length();
        int end = value.indexOf(last, start);
        return value.substring(start, end).trim();
    }

    public String key() {
        return key(getName());
    }
    
    public static String key(String name) {
        return KEY + name;
    }

    public static String getName(String key) {
        return key.substring(key.indexOf(KEY) + KEY.length());
    }

    /**
     * Assumes the key begins with KEY and drops that many characters, whereas getName tolerates
     * text before KEY.
     */
    public static String getKey(String key) {
        return key.substring(KEY.length());
    }
    
}
