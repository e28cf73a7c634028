/*
 * Configures which named controllers the main model knows. "Loader", Main and "Quote" are static
 * and are all treated as non-market, while the dynamic, non-resizable, toggleable and
 * close-on-start lists start empty.
 */
package com.zentavia.dx.client.loader.main;

import com.zentavia.client.framework.interfaces.IViewController;
import com.zentavia.client.framework.meta.Window;
import com.zentavia.dx.client.common.main.AbstractMainModel;
import com.zentavia.dx.client.loader.QuoteEventLoader;
import com.zentavia.dx.client.names.CommonControllerName;

import java.util.ArrayList;
import java.util.Arrays;

public class MainModel extends AbstractMainModel<MainController> {
    public MainModel(MainController controller) {
        super(controller);

        staticControllers = Arrays.asList("Loader", CommonControllerName.Main.name(), "Quote");
        dynamicNonMarketControllers = new ArrayList<String>();

        nonResizableControllers = new ArrayList<String>();
        nonMarketControllers = new ArrayList<String>();
        toggleableControllers = new ArrayList<String>();
        closeOnStartControllers = new ArrayList<String>();

        // nonMarketControllers is filled after both source lists exist;
        // dynamicNonMarketControllers is empty here, so it adds nothing yet.
        nonMarketControllers.addAll(staticControllers);
        nonMarketControllers.addAll(dynamicNonMarketControllers);
    }

    @Override
    protected Window makeWindow(IViewController controller) {
        // In script mode no window is built for any controller.
        if (QuoteEventLoader.script_)
            return null;
        return super.makeWindow(controller);
    }
}
