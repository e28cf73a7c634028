/*
 * Holds one consumer price index value tagged with a month number. Ordering, hashing and equality
 * all use the month alone, so CpiManager keeps one entry per month and can sort them.
 */
package com.zentavia.calc;

import java.io.Serializable;

public class Cpi implements Comparable<Cpi>, Serializable {
    private static final long serialVersionUID = 1L;

    private int month_;
    private double cpi_;

    public Cpi() {}

    public Cpi(int month, double cpi) {
        month_ = month;
        cpi_ = cpi;
    }

    public int getMonth() {
        return month_;
    }

    public void setMonth(int month) {
        month_ = month;
    }

    public double getCpi() {
        return cpi_;
    }

    public void setCpi(double cpi) {
        cpi_ = cpi;
    }

    @Override
    public int hashCode() {
        return month_;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof Cpi) {
            return compareTo((Cpi)o) == 0;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return month_ + " $" + cpi_;
    }

    @Override
    public int compareTo(Cpi o) {
        return Integer.valueOf(month_).compareTo(o.month_);
    }

}
