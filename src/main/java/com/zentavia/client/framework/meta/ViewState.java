/*
 * The two placements a view can have, attached or detached, with a test for each.
 */
package com.zentavia.client.framework.meta;

public enum ViewState {

    ATTACHED,
    DETACHED;
    
    public boolean isAttached() {
        return this == ATTACHED;
    }
    
    public boolean isDetached() {
        return this == DETACHED;
    }
    
}
