/*
 * Builds the auction page of the settings dialog: four checkboxes, plus a delay dropdown held in
 * its own sub-panel. The delay is stored as a single integer, DxProperty.openAuction, where null
 * or 0 reads as the option being off and 15, 30, 45 or 60 is the chosen number of seconds.
 * getSecondsIndex and getSecondsDelay convert between those seconds and positions in DELAYS. The
 * showDelay_ checkbox decides whether pnlDelay_ is visible, through its action listener and again
 * in registerModel and reset. registerModel loads model values into the widgets, updateModel
 * writes them back through the controller, and reset loads defaults into the widgets only.
 */
package com.zentavia.dx.client.trader.settings;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.widgets.BottomBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaCheckBox;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdown;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdownLabels;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.settings.DxProperty;

import java.awt.event.ActionListener;
import java.util.Arrays;

class AuctionView extends View<SettingsController> {
    public enum Id {
        View, PromptOrderConfirm, ShowTradeNotification, OpenAuctionWindowInAdvance, BeforeAuctionStart, CellNavigation;
    }
    
    /**
     * Display strings in the order that getSecondsIndex and getSecondsDelay assume. Adding or
     * reordering entries means changing both methods as well.
     */
    private static final String[] DELAYS = { "15 sec", "30 sec", "45 sec", "60 sec" };
    
    private ZentaviaCheckBox confirmQuotes_;
    private ZentaviaCheckBox displayNotification_;
    private ZentaviaCheckBox cellNavigation_;
    private ZentaviaCheckBox showDelay_;
    private ZentaviaDropdown<String> delay_;
    private ZentaviaPanel pnlDelay_;
    
    AuctionView(SettingsController settings) {
        super(settings);
        
        // Single column, with a fixed gap of 16 between the separator row and the growing content
        // row.
        layout("wrap 1, ins 0 0 0 0, gapx 0, gapy 0, fill", 
               "[]", "0![]16![grow]")
        .background(Theme.Color.SETTINGS_BG)
        .widgetId(Id.View);
        
        addWidget(new ZentaviaSeparator(0).background(Theme.Color.HR_BG), "growx, aligny top, height 1!");     
        
        init();
        repaint();
    }
    
    private void init() {
        // Three of the captions come from getHumanDescription, while the cell-navigation caption
        // comes from the property's metadata description.
        confirmQuotes_ = new ZentaviaCheckBox()
                            .fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getHumanDescription(DxProperty.confirmAuction))
                            .widgetId(Id.PromptOrderConfirm);
        displayNotification_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getHumanDescription(DxProperty.displayNotificationAuction))
                            .widgetId(Id.ShowTradeNotification);
        cellNavigation_ = new ZentaviaCheckBox().fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getMeta(DxProperty.auctionCellNavigation).getDescription())
                            .widgetId(Id.CellNavigation);
        showDelay_ = new ZentaviaCheckBox()
                            .fontName("Roboto").fontSize(SettingsView.FONT_SIZE)
                            .text(getController().getModel().getHumanDescription(DxProperty.openAuction))
                            .widgetId(Id.OpenAuctionWindowInAdvance);
                
        ZentaviaLabel delay = new ZentaviaLabel()
                            .text("Before Auction Starts")
                            .fontName("Roboto").fontSize(1).foreground(Theme.Color.SETTINGS_LABEL_FG);        
        delay_ = new ZentaviaDropdown<>(new ZentaviaDropdownLabels<String>() {
            @Override
            public int getFontSize(String object, int row) {
                return 2;
            }           
        }).fontSize(6).bold().border(new BottomBorder())
          .background(Theme.Color.SETTINGS_BG).foreground(Theme.Color.FOREGROUND)
          .label(delay).loggable().widgetId(Id.BeforeAuctionStart);
          
        delay_.addItems(Arrays.asList(DELAYS));
        
        // The checkboxes each take a row, and the delay sub-panel is added last so that it sits
        // below the showDelay_ checkbox it belongs to.
        ZentaviaPanel pnlMain = new ZentaviaPanel().layout("wrap 1, ins 0 0 0 0, fill",
                                            "48![]",
                                            "10![36!]0![36!]0![36!]")
                                            .background(Theme.Color.SETTINGS_BG);
        pnlMain.addWidget(confirmQuotes_, "span 2");
        pnlMain.addWidget(displayNotification_, "span 2");
        pnlMain.addWidget(cellNavigation_, "span 2");
        pnlMain.addWidget(showDelay_, "span 2");
        // Stacks the label above the dropdown. The sub-panel starts hidden and is only shown
        // according to the state of showDelay_.
        pnlDelay_ = new ZentaviaPanel().layout("wrap 1, ins 0 0 0 0, fillx", "26![]", "[18!][32!]")
                                      .background(Theme.Color.SETTINGS_BG);
        pnlDelay_.addWidget(delay);
        pnlDelay_.addWidget(delay_);
        pnlDelay_.setVisible(false);
        pnlMain.addWidget(pnlDelay_, "grow");
        addWidget(pnlMain, "grow, aligny top");
        
        // the delay selector is only shown while the option is checked
        showDelay_.listener((ActionListener) e->pnlDelay_.setVisible(showDelay_.isSelected()));
    }
    
    /**
     * Sets the pnlDelay_ visibility itself, so the sub-panel matches the loaded checkbox state
     * without needing a click.
     */
    public void registerModel() {
        confirmQuotes_.setSelected(getController().getModel().getBooleanProperty(DxProperty.confirmAuction));
        displayNotification_.setSelected(getController().getModel().getBooleanProperty(DxProperty.displayNotificationAuction));
        cellNavigation_.setSelected(getController().getModel().getBooleanProperty(DxProperty.auctionCellNavigation));
        
        // A null or zero value counts as the delay being off. Any other value checks the box; for
        // example, 30 checks it and then selects index 1, "30 sec".
        boolean usedDelay = getController().getModel().getIntegerProperty(DxProperty.openAuction) != null && getController().getModel().getIntegerProperty(DxProperty.openAuction) != 0;
        showDelay_.setSelected(usedDelay);
        pnlDelay_.setVisible(usedDelay);
        
        // When the delay is off, the dropdown keeps whatever selection it already had.
        if(usedDelay) {
            delay_.setSelectedIndex(getSecondsIndex(getController().getModel().getIntegerProperty(DxProperty.openAuction)));
        }
    }
    
    void updateModel() {
        getController().setBooleanProperty(DxProperty.confirmAuction, confirmQuotes_.isSelected());
        getController().setBooleanProperty(DxProperty.displayNotificationAuction, displayNotification_.isSelected());
        getController().setBooleanProperty(DxProperty.auctionCellNavigation, cellNavigation_.isSelected());
        
        // Unchecked stores 0 rather than clearing the value, and registerModel reads 0 back as
        // off.
        if(!showDelay_.isSelected()) {
            getController().setIntegerProperty(DxProperty.openAuction, Integer.valueOf(0));            
        }
        else {
            // Checked stores the seconds of the selected entry; for example, index 2 stores 45.
            getController().setIntegerProperty(DxProperty.openAuction, getSecondsDelay());            
        }
    }
    
    @Override
    public void close() {
    }

    public void reset() {
        confirmQuotes_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.confirmAuction));
        displayNotification_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.displayNotificationAuction));
        cellNavigation_.setSelected(getController().getModel().getDefaultBooleanProperty(DxProperty.auctionCellNavigation));
        // This uses the default value, and pnlDelay_ visibility follows the checkbox.
        showDelay_.setSelected(getController().getModel().getDefaultIntegerProperty(DxProperty.openAuction) != null && getController().getModel().getDefaultIntegerProperty(DxProperty.openAuction) != 0);
        pnlDelay_.setVisible(showDelay_.isSelected());
        // The dropdown is set even when the default is 0, in which case getSecondsIndex maps it to
        // index 0, "15 sec".
        delay_.setSelectedIndex(getSecondsIndex(getController().getModel().getDefaultIntegerProperty(DxProperty.openAuction)));
    }
    
    // maps a delay in seconds to its position in DELAYS
    private int getSecondsIndex(int value) {
        if(value == 15) {
            return 0;
        }
        if(value == 30) {
            return 1;
        }
        if(value == 45) {
            return 2;
        }
        if(value == 60) {
            return 3;
        }
        
        // Unmatched values, such as 0 or 20, fall back to the first entry, "15 sec".
        return 0;
    }
    
    /**
     * Inverse of getSecondsIndex: it reads the selected index and returns its seconds. For
     * example, index 3 gives 60.
     */
    private int getSecondsDelay() {
        int index = delay_.getSelectedIndex();
        
        if(index == 0) {
            return 15;
        }
        if(index == 1) {
            return 30;
        }
        if(index == 2) {
            return 45;
        }
        if(index == 3) {
            return 60;
        }
        
        // An index outside 0 to 3 returns 0, which updateModel then stores and registerModel later
        // reads as the delay being off.
        return 0;
    }
}
