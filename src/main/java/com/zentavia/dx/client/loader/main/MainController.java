/*
 * Builds and wires the loader application's controllers. When QuoteEventLoader.script_ is set, no
 * QuoteController is created, the main window is not added to the model or shown, and only the
 * LoaderController is registered on the service bus.
 */
package com.zentavia.dx.client.loader.main;

import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.dx.client.common.main.AbstractMainController;
import com.zentavia.dx.client.loader.Quote.QuoteController;
import com.zentavia.dx.client.loader.QuoteEventLoader;
import com.zentavia.dx.client.loader.loader.LoaderController;

public class MainController extends AbstractMainController<MainView, MainModel> {
    private LoaderController loaderController_;
    private QuoteController quoteController_;
    
    public MainController(ISettingsModel settingsModel) { 
        super(settingsModel);
        loaderController_ = new LoaderController(settingsModel);
        if (!QuoteEventLoader.script_)
            quoteController_ = new QuoteController(settingsModel);
    }

    /**
     * The title is left unchanged.
     */
    @Override
    protected void updateTitle() {
    }

    @Override
    protected MainView initView() {
        return new MainView(this);
    }

    @Override
    protected MainModel initModel() {
        return new MainModel(this);
    }

    @Override
    public void init() throws Exception {
        super.init();

        // The info panel is shown and detached only in interactive mode.
        if (!QuoteEventLoader.script_) {
            getModel().add(this);
            getModel().getInfo().show().detach();
        }

        try {
            serviceBus_.register(loaderController_);
            if (!QuoteEventLoader.script_)
                serviceBus_.register(quoteController_);
        } catch (Exception e) {
            // Failing to register a controller ends the process with status -1 rather than
            // continuing without it.
            log_.error("Client got exception initializing controllers.", e);
            System.exit(-1);
        }
    }
}
