/*
 * Base class for models. It keeps the controller that owns it and its own ViewInfo, which starts
 * hidden and detached. It identifies itself by a widget id that starts as Id.Model and doubles as
 * its toString text. ViewController calls redraw on the model when settings change after init has
 * finished; here that call does nothing, and subclasses override it to react.
 */
package com.zentavia.client.framework.mvc;

import com.zentavia.client.framework.interfaces.IModel;
import com.zentavia.client.framework.interfaces.IViewController;
import com.zentavia.client.framework.meta.ViewInfo;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Model<C extends IViewController> implements IModel {

    public static enum Id {
        Model
    }

    /**
     * getClass makes each logger named after the concrete subclass, not Model.
     */
    protected Logger log_ = LoggerFactory.getLogger(getClass());

    private Enum widgetId_;
    private C controller_;
    private ViewInfo info_;
    
    protected Model(C controller) {
        controller_ = controller;
        info_ = new ViewInfo();
        widgetId(Id.Model);
    }

    @Override
    public ViewInfo getInfo() {
        return info_;
    }
    
    protected C getController() {
        return controller_;
    }
    
    @Override
    public String toString() {
        // Falls back to "Zentavia" when the id was set to null.
        return widgetId() == null ? "Zentavia" : widgetId().name();
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) { }

    @Override
    public Model widgetId(Enum widgetId) {
        widgetId_ = widgetId;
        return this;
    }

    @Override
    public Enum widgetId() {
        return widgetId_;
    }
    
}
