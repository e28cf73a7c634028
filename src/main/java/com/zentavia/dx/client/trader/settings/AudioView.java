/*
 * Builds the audio page of the settings dialog: nine checkboxes, each bound to one boolean
 * property. init creates them with captions taken from property metadata and places them in a
 * two-column grid. registerModel loads the stored values, updateModel writes them back through the
 * controller, and reset loads defaults into the widgets only. The chat checkbox is also shown or
 * hidden according to the DxProperty.chat setting. This happens once in registerModel and again in
 * redraw, which receives the settings model, so that visibility tracks the setting without the
 * page being rebuilt.
 */
package com.zentavia.dx.client.trader.settings;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaCheckBox;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.settings.DxProperty;

class AudioView extends View<SettingsController> {       
             
    private ZentaviaCheckBox newTrade_;
    private ZentaviaCheckBox kill_;
    private ZentaviaCheckBox post_;
    private ZentaviaCheckBox topped_;
    private ZentaviaCheckBox quoteAggressed_;
    private ZentaviaCheckBox auction_;
    private ZentaviaCheckBox clearingQuote_;
    private ZentaviaCheckBox chatAudibles_;
    private ZentaviaCheckBox blockBookAudibles_;
    
    /**
     * Ids given to each checkbox through widgetId, plus View for the page itself.
     */
    public enum Id {
        View, Trade, Kill, Post, Topped, Aggressed, Auction, Clearing, Chat, BlockBook;  
    }    
    
    AudioView(SettingsController settings) {
        super(settings);
        
        layout("wrap 1, ins 0 0 0 0, gapx 0, gapy 0, fill", 
               "[]", "[]16![grow]")
        .background(Theme.Color.SETTINGS_BG)
        .widgetId(Id.View);   
                
        addWidget(new ZentaviaSeparator(0).background(Theme.Color.HR_BG), "growx, aligny top, height 1!");    
        
        init();
        repaint();
    }
            
    /**
     * The property keys come from both CommonProperty and DxProperty. Each checkbox must use the
     * same key in init, registerModel, updateModel and reset, or it will show one setting and save
     * another.
     */
    private void init() {
        newTrade_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getMeta(CommonProperty.enableAudioTrade).getDescription())
                            .widgetId(Id.Trade);
        kill_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getMeta(CommonProperty.enableAudioKill).getDescription())
                            .widgetId(Id.Kill);
        post_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getMeta(CommonProperty.enableAudioPost).getDescription())
                            .widgetId(Id.Post);
        topped_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getMeta(CommonProperty.enableAudioTopped).getDescription())
                            .widgetId(Id.Topped);
        quoteAggressed_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getMeta(DxProperty.enableAudioQuoteAggressed).getDescription())
                            .widgetId(Id.Aggressed);
        auction_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getMeta(DxProperty.enableAudioAuction).getDescription())
                            .widgetId(Id.Auction);
        clearingQuote_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getMeta(DxProperty.enableAudioClearingQuote).getDescription())
                            .widgetId(Id.Clearing);
        chatAudibles_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getMeta(DxProperty.enableChatSounds).getDescription())
                            .widgetId(Id.Chat);
        blockBookAudibles_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getMeta(DxProperty.enableBlockBookSounds).getDescription())
                            .widgetId(Id.BlockBook);
                
        // With wrap 2, widgets fill the left column and then the right, so the add order decides
        // their placement. The pairs are trade with quote aggressed, kill with auction, post with
        // clearing quote, and topped with chat; block book sits alone in a fifth row.
        ZentaviaPanel pnlMain = new ZentaviaPanel().layout("wrap 2, ins 0 0 0 0, fill",
                                            "48![235!]40![220!]",
                                            "10![36!]0![36!]0![36!]0![36!]")
                                            .background(Theme.Color.SETTINGS_BG);
        // Keep these calls in pairs: moving one of them shifts every later widget into the other
        // column.
        pnlMain.addWidget(newTrade_);
        pnlMain.addWidget(quoteAggressed_);
        pnlMain.addWidget(kill_);
        pnlMain.addWidget(auction_);
        pnlMain.addWidget(post_);
        pnlMain.addWidget(clearingQuote_);
        pnlMain.addWidget(topped_);
        pnlMain.addWidget(chatAudibles_);
        pnlMain.addWidget(blockBookAudibles_);
        addWidget(pnlMain, "grow, aligny top");
    }

    public void registerModel() {
        newTrade_.setSelected(getController().getModel().getBooleanProperty(CommonProperty.enableAudioTrade));
        kill_.setSelected(getController().getModel().getBooleanProperty(CommonProperty.enableAudioKill));
        post_.setSelected(getController().getModel().getBooleanProperty(CommonProperty.enableAudioPost));
        topped_.setSelected(getController().getModel().getBooleanProperty(CommonProperty.enableAudioTopped));
        quoteAggressed_.setSelected(getController().getModel().getBooleanProperty(DxProperty.enableAudioQuoteAggressed));
        auction_.setSelected(getController().getModel().getBooleanProperty(DxProperty.enableAudioAuction));
        clearingQuote_.setSelected(getController().getModel().getBooleanProperty(DxProperty.enableAudioClearingQuote));  
        chatAudibles_.setSelected(getController().getModel().getBooleanProperty(DxProperty.enableChatSounds));
        // Visibility follows DxProperty.chat read through getController().settings() rather than
        // getModel(). The selected state is still loaded and saved while the box is hidden.
        chatAudibles_.display(getController().settings().getBooleanProperty(DxProperty.chat).booleanValue());
        blockBookAudibles_.setSelected(getController().getModel().getBooleanProperty(DxProperty.enableBlockBookSounds));
    }
    
    void updateModel() {
        getController().setBooleanProperty(CommonProperty.enableAudioTrade, newTrade_.isSelected());
        getController().setBooleanProperty(CommonProperty.enableAudioKill, kill_.isSelected());
        getController().setBooleanProperty(CommonProperty.enableAudioPost, post_.isSelected());
        getController().setBooleanProperty(CommonProperty.enableAudioTopped, topped_.isSelected());
        getController().setBooleanProperty(DxProperty.enableAudioQuoteAggressed, quoteAggressed_.isSelected());
        getController().setBooleanProperty(DxProperty.enableAudioAuction, auction_.isSelected());
        getController().setBooleanProperty(DxProperty.enableAudioClearingQuote, clearingQuote_.isSelected()); 
        getController().setBooleanProperty(DxProperty.enableChatSounds, chatAudibles_.isSelected());
        getController().setBooleanProperty(DxProperty.enableBlockBookSounds, blockBookAudibles_.isSelected());
    }        

    /**
     * Leaves visibility alone, so a hidden chat checkbox stays hidden after a reset.
     */
    public void reset() {
        newTrade_.setSelected(getController().getModel().getDefaultBooleanProperty(CommonProperty.enableAudioTrade));
        kill_.setSelected(getController().getModel().getDefaultBooleanProperty(CommonProperty.enableAudioKill));
        post_.setSelected(getController().getModel().getDefaultBooleanProperty(CommonProperty.enableAudioPost));
        topped_.setSelected(getController().getModel().getDefaultBooleanProperty(CommonProperty.enableAudioTopped));
        quoteAggressed_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.enableAudioQuoteAggressed));
        auction_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.enableAudioAuction));
        clearingQuote_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.enableAudioClearingQuote));  
        chatAudibles_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.enableChatSounds));
        blockBookAudibles_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.enableBlockBookSounds));
    }   
    
    /**
     * Reapplies chat checkbox visibility from the model passed in. The ChangedSettings argument is
     * not inspected, so every call updates it.
     */
    @Override
    public void redraw(ISettingsModel model, ChangedSettings settings) {      
        chatAudibles_.display(model.getBooleanProperty(DxProperty.chat).booleanValue());
    }    
    
    /**
     * Required by View; this page has nothing to release.
     */
    @Override
    public void close() {           
    }    	
}
