/*
 * Seven font sizes from smallest to largest, each carrying a display label that toString returns.
 * The is-methods each test for one constant, and isSmallIcon groups the three sizes below normal.
 */
package com.zentavia.comm.client;

public enum FontSize {

    smallest("Smallest"),
    smaller("Smaller"),
    small("Small"),
    normal("Normal"),
    large("Large"),
    larger("Larger"),
    largest("Largest");

    private String description_;

    private FontSize(String description) {
        description_ = description;
    }

    public String getDescription() {
        return description_;
    }

    @Override
    public String toString() {
        return description_;
    }

    public boolean isSmallest() {
        return this == smallest;
    }
    
    public boolean isSmaller() {
        return this == smaller;
    }

    public boolean isSmall() {
        return this == small;
    }

    public boolean isNormal() {
        return this == normal;
    }

    public boolean isLarge() {
        return this == large;
    }

    public boolean isLarger() {
        return this == larger;
    }

    public boolean isLargest() {
        return this == largest;
    }
    
    /**
     * Normal and every larger size return false.
     */
    public boolean isSmallIcon() {
        return this == small || this == smaller || this == smallest;
    }

}
