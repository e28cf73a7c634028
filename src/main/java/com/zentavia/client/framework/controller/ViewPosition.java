/*
 * A mutable, chainable record of where a view is placed: a window name, a grid column and row, a
 * size and a visibility flag. copy and copyAndMove derive new positions from it. getValue and
 * fromValue convert it to and from a brace-wrapped text of key: value pairs.
 */
package com.zentavia.client.framework.controller;

import com.zentavia.client.framework.Position;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViewPosition {
    protected Logger log_ = LoggerFactory.getLogger(getClass());
    private String window_;
    private int col_;
    private int row_;
    private int width_;
    private int height_;
    private boolean visible_;

    public ViewPosition() {
        // Column and row start at 0; width, height and visibility keep their defaults of 0 and
        // false.
        col(0).row(0);
    }

    public String getWindow() {
        return window_;
    }

    public ViewPosition window(String name){
        window_ = name;
        return this;
    }

    /* **********************************************************************************************
     * Getters and Setters
     * *********************************************************************************************/
    public int col() {
        return col_;
    }

    public ViewPosition col(int col) {
        col_ = col;
        return this;
    }

    public int row() {
        return row_;
    }

    public ViewPosition row(int row) {
        row_ = row;
        return this;
    }

    public boolean isVisible() {
        return visible_;
    }

    public ViewPosition visible(boolean visible) {
        visible_ = visible;
        return this;
    }

    public int getWidth() {
        return width_;
    }

    public ViewPosition width(int width) {
        width_ = width;
        return this;
    }

    public int getHeight() {
        return height_;
    }

    public ViewPosition height(int height) {
        height_ = height;
        return this;
    }

    public void update(ViewPosition position) {
        // A null argument leaves this unchanged; otherwise only the window, column and row are
        // taken, and width, height and visibility stay as they were.
        if (position == null) {
            return;
        }
        window_ = position.getWindow();
        col(position.col()).row(position.row());
    }

    public ViewPosition copy(String name) {
        // All six fields go into a fresh instance, so changing the result does not touch this one.
        ViewPosition position = new ViewPosition();
        position.window(getWindow())
                .col(col()).row(row())
                .width(getWidth()).height(getHeight())
                .visible(isVisible());
        return position;
    }

    public ViewPosition copyAndMove(Position position) {
        ViewPosition newPosition = copy(getWindow());
        // Only BOTTOM and RIGHT shift the cell, by one row or one column; other positions return
        // an unmoved copy. Example: column 2, row 1 with BOTTOM gives column 2, row 2.
        if (position.isBottom()) {
            return newPosition.row(newPosition.row() + 1);
        } else if (position.isRight()) {
            return newPosition.col(newPosition.col() + 1);
        }
        return newPosition;
    }

    public String getValue() {
        // Produces the same text as toString, for example {name: main, col: 2, row: 1, width: 0,
        // height: 0, visible: true}, which is the form fromValue reads back.
        String value = "";
        value += "{";
        value += "name: " + getWindow() + ", ";
        value += "col: " + col() + ", ";
        value += "row: " + row() + ", ";
        value += "width: " + getWidth() + ", ";
        value += "height: " + getHeight() + ", ";
        value += "visible: " + isVisible() + "";
        value += "}";
        return value;
    }

    public static ViewPosition fromValue(String value) {
        if (value == null) {
            return null;
        }
        ViewPosition position = new ViewPosition();
        // Each field is the trimmed text between its key and the next comma, or the closing brace
        // for visible; a non-numeric col, row, width or height makes Integer.valueOf throw
        // NumberFormatException.
        position.window(get(value, "name: ", ","))
                .col(Integer.valueOf(get(value, "col: ", ","))).row(
                Integer.valueOf(get(value, "row: ", ",")));
        position.width(Integer.valueOf(get(value, "width: ", ",")));
        position.height(Integer.valueOf(get(value, "height: ", ",")));
        position.visible_ = Boolean.valueOf(get(value, "visible: ", "}"));
        return position;
    }

    private static String get(String value, String first, String last) {
        // The search for last starts after the key, so a comma ending an earlier field is not
        // matched.
        int start = value.indexOf(first) + first.length();
        int end = value.indexOf(last, start);
        return value.substring(start, end).trim();
    }

    @Override
    public String toString() {
        String value = "";
        value += "{";
        value += "name: " + getWindow() + ", ";
        value += "col: " + col() + ", ";
        value += "row: " + row() + ", ";
        value += "width: " + getWidth() + ", ";
        value += "height: " + getHeight() + ", ";
        value += "visible: " + isVisible() + "";
        value += "}";
        return value;
    }
}
