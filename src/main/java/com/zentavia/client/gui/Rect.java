/*
 * Mutable width and height pair; change copies both dimensions from another Rect, so one instance
 * can be updated in place.
 */
package com.zentavia.client.gui;

class Rect {
    private int width_;
    private int height_;

    Rect(int width, int height) {
        width_ = width;
        height_ = height;
    }

    public void change(Rect rect) {
        width_ = rect.getWidth();
        height_ = rect.getHeight();
    }

    public int getWidth() {
        return width_;
    }

    public int getHeight() {
        return height_;
    }
}
