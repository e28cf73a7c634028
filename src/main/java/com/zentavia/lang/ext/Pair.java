/*
 * Mutable, serializable holder of two values; the fields are protected so subclasses such as
 * HolidayPair set them directly.
 */
package com.zentavia.lang.ext;

import java.io.Serializable;

public class Pair<A, B> implements Serializable {

    protected A a_;

    protected B b_;

    public Pair() {
    }

    public Pair(A a, B b) {
        this.a_ = a;
        this.b_ = b;
    }

    @Override
    public String toString() {
        // Renders as a - b; null values print as null.
        return "" + a_ + " - " + b_;
    }

    public A getA() {
        return a_;
    }

    public void setA(A a) {
        this.a_ = a;
    }

    public B getB() {
        return b_;
    }

    public void setB(B b) {
        this.b_ = b;
    }
}
