/*
 * Holds a frame's position as a Point and its size as a Rect. It exposes x, y, width and height,
 * and passes location and size changes on to those objects' change methods.
 */
package com.zentavia.client.gui;

/**
 * Represents a GUI frame
 **/
public class Frame
{
    private Point point_;
    private Rect rect_;

    /**
     * Keeps the given Point and Rect objects themselves, so changes through this frame act on the
     * caller's objects.
     */
    public Frame(Point p_, Rect r_)
    {
        point_ = p_;
        rect_ = r_;
    }


    public Frame(int x_, int y_, int width_, int height_)
    {
        point_ = new Point(x_, y_);
        rect_ = new Rect(width_, height_);
    }


    public void changeLocation(Point p_)
    {
        point_.change(p_);
    }


    public void changeLocation(int x_, int y_)
    {
        point_.change(new Point(x_, y_));
    }


    public void changeSize(Rect r_)
    {
        rect_.change(r_);
    }


    public void changeSize(int width_, int height_)
    {
        rect_.change(new Rect(width_, height_));
    }


    public int getX()
    {
        return point_.getX();
    }


    public int getY()
    {
        return point_.getY();
    }


    public int getWidth()
    {
        return rect_.getWidth();
    }


    public int getHeight()
    {
        return rect_.getHeight();
    }
}
