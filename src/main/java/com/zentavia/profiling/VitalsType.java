/*
 * Three categories of measured processing, each tested by an identity check against its constant.
 */
package com.zentavia.profiling;

public enum VitalsType {

    UI(),

    Event(),

    Network();

    public boolean isUI() {
        return this == UI;
    }

    public boolean isEvent() {
        return this == Event;
    }

    public boolean isNetwork() {
        return this == Network;
    }
}
