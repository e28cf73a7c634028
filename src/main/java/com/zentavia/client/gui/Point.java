package com.zentavia.client.gui;

/**
 * Mutable x and y pair; change copies both values from another Point instead of sharing it.
 */
class Point {
    private int x_;
    private int y_;

    Point(int x, int y) {
        x_ = x;
        y_ = y;
    }

    /**
     * Copies both values, so later changes to point do not show here; null throws.
     */
    public void change(Point point) {
        x_ = point.getX();
        y_ = point.getY();
    }

    public int getX() {
        return x_;
    }

    public int getY() {
        return y_;
    }
}
