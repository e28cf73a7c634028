/*
 * Abstract base for GUI views that declares lifecycle, layout, focus and visibility operations;
 * the constructor names its SLF4J logger after the runtime subclass, so each subclass logs under
 * its own name.
 */
package com.zentavia.client.gui;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class View {
    protected Logger log_;

    protected View() {
        log_ = LoggerFactory.getLogger(getClass().getName());
    }
    
    public abstract boolean isDisposed();
    public abstract void layout();
    public abstract void setLayoutData(Object layoutData);
    public abstract void setActive();
    public abstract void forceActive();
    public abstract void setFocus();
    public abstract boolean isVisible();
    public abstract void setVisible(boolean value);
    public abstract void dispose();
}
