/*
 * Lays out the main window with only the "Loader" controller's view, grown to fill the space.
 */
package com.zentavia.dx.client.loader.main;

import com.zentavia.client.framework.interfaces.IViewController;
import com.zentavia.dx.client.common.main.AbstractMainView;
import com.zentavia.dx.client.loader.QuoteEventLoader;

import java.awt.Component;

public class MainView extends AbstractMainView<MainController> {
    public MainView(MainController controller) {
        super(controller);
        layout("fill");
    }

    @Override
    public void add(IViewController controller) {
        // Other controllers, and every controller in script mode, are ignored, so they get no
        // place in this view.
        if (!QuoteEventLoader.script_ && controller.getName().equals("Loader"))
            add((Component) controller.getView(), "grow");
    }
}
