/*
 * Extends the column-count pop-up with the main screen's action list: Settings, Market Events,
 * Export Trade Sheet and Logout, each an icon label beside a flat button in its own row panel. It
 * asks the parent for counts 2 through 8, which selects the parent's four-row layout. init then
 * appends a separator and the stacked action panels below the column buttons. Clicks go to the
 * controller, while one shared mouse listener tints the hovered row's panel, button and icon
 * together. Logout can ask for confirmation before it sends a logoff request.
 */
package com.zentavia.dx.client.trader.screen.menu;

import static com.zentavia.comm.dto.Theme.Color.COMBOBOX_SELECTED_BACKGROUND;
import static com.zentavia.comm.dto.Theme.Color.HR_BG;
import static com.zentavia.comm.dto.Theme.Color.MENU_FOREGROUND;
import static com.zentavia.comm.dto.Theme.Color.SETTINGS_BG;
import static com.zentavia.comm.dto.Theme.Icon.SETTINGS;

import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.names.CommonControllerName;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.screen.ScreenController;
import com.zentavia.dx.client.trader.screen.entries.EntriesController;
import com.zentavia.dx.settings.DxProperty;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;

public class ScreenHeaderMenu extends DetachedHeaderMenu {
	/**
	 * These two fields have initializers, which run only after the superclass constructor has
	 * finished calling init. While init runs they are still null, and setBgByMouseOver checks them
	 * before use.
	 */
	private Theme.Color mouseOverBg_ = COMBOBOX_SELECTED_BACKGROUND;
	private Theme.Color buttonBg_ = Theme.Color.MENU_BACKGROUND;
	/**
	 * The fields below have no initializer and are assigned only inside init, so they keep those
	 * values. Giving any of them an initializer, even null, would overwrite what init built.
	 */
	private ZentaviaPanel pnlButtons_;
	private ZentaviaPanel pnlSettings_;
	private ZentaviaPanel pnlExport_;
	private ZentaviaPanel pnlLogout_;
	private ZentaviaPanel pnlMessage_;
	private ZentaviaButton btnSettings_;
	private ZentaviaButton btnMessage_;
	private ZentaviaButton btnExport_;
	private ZentaviaButton btnLogout_;
	private ZentaviaLabel iconSettings_;
	private ZentaviaLabel iconMessage_;
	private ZentaviaLabel iconExport_;
	private ZentaviaLabel iconLogout_;
	
	public ScreenHeaderMenu(EntriesController controller) {
		// A maximum above 3 picks the parent's layout with a separator row and a final row, and
		// init fills both.
		super(controller, 2, 8);
	}
	
	@Override
	protected void init() {
		// The parent adds its label and column buttons first, so the separator and action panels
		// land in the later rows.
		super.init();
        // One adapter serves all four buttons, and the event source tells setBgByMouseOver which
        // row to tint.
        MouseAdapter mouseAdapter = new MouseAdapter() {
        	@Override
        	public void mouseEntered(MouseEvent e) {
        		setBgByMouseOver((ZentaviaButton)e.getSource(), true);
        	}
        	@Override
        	public void mouseExited(MouseEvent e) {
        		setBgByMouseOver((ZentaviaButton)e.getSource(), false);
        	}
        };
        // Reads the font size from the settings property, whereas the parent asks the controller
        // for its view font size.
        FontSize fontSize = (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize);
        btnSettings_ = new ZentaviaButton().text("Settings").name("Main Menu Settings Button").undecorated()
        	.foreground(MENU_FOREGROUND).fontSize(FontSetting.sizeLabel(fontSize))
        	.listener((ActionListener)e -> getController().openWindow(CommonControllerName.Settings.name()))
        	.margin(0,1,0,0)
        	.widgetId(Id.Settings);
        btnMessage_ = new ZentaviaButton().text("Market Events").name("Main Menu Market Events Button").undecorated()
            	.foreground(MENU_FOREGROUND).fontSize(FontSetting.sizeLabel(fontSize))
            	.listener((ActionListener)e -> getController().openEvents())
            	.margin(0,1,0,0)
            	.widgetId(Id.MarketEvents);
        // The export action casts the controller to ScreenController, so this menu needs one at
        // runtime or the click throws ClassCastException.
        btnExport_ = new ZentaviaButton().text("Export Trade Sheet").name("Main Menu Export Trade Sheet Button").undecorated()
            	.foreground(MENU_FOREGROUND).fontSize(FontSetting.sizeLabel(fontSize))
            	.listener((ActionListener)e -> ((ScreenController) getController()).exportTradeSheet("zentavia_trades"))
            	.margin(0,1,0,0)
            	.widgetId(Id.ExportTradeSheet);
        // Logout gets its action listener further down, after the hover listeners are attached.
        btnLogout_ = new ZentaviaButton().text("Logout").name("Main Menu Logout Button").undecorated()
            	.foreground(MENU_FOREGROUND).fontSize(FontSetting.sizeLabel(fontSize))
            	.widgetId(Id.Logout);
        iconSettings_ = new ZentaviaLabel()
            .background(Theme.Color.MENU_BACKGROUND).image(SETTINGS);
        iconMessage_ = new ZentaviaLabel()
            .background(Theme.Color.MENU_BACKGROUND).image(Theme.Icon.MARKET_EVENTS_MENU);
        iconExport_ = new ZentaviaLabel()
            .background(Theme.Color.MENU_BACKGROUND).image(Theme.Icon.EXPORT);
        iconLogout_ = new ZentaviaLabel()
            .background(Theme.Color.MENU_BACKGROUND).image(Theme.Icon.POWER);

        btnSettings_.listener(mouseAdapter);
        btnExport_.listener(mouseAdapter);
        btnLogout_.listener(mouseAdapter);
        btnMessage_.listener(mouseAdapter);
        btnLogout_.listener((ActionListener)e -> clickedLogout());

        // hidemode 3 makes hidden rows take no space. Rows are 34 pixels high in a 180-pixel
        // column that sits 10 pixels from the left.
        pnlButtons_ = new ZentaviaPanel().background(SETTINGS_BG).layout("wrap 1, ins 0, fill, hidemode 3","10![180!]","0![34!]0![34!]0![34!]0!");
        // Each row panel has a fixed 20-pixel icon column followed by the button column; the
        // export row uses slightly different gaps.
        pnlSettings_ = new ZentaviaPanel().background(SETTINGS_BG).layout("wrap 2, ins 0, gap 0, fill","8![20!]6![]");
        pnlMessage_ = new ZentaviaPanel().background(SETTINGS_BG).layout("wrap 2, ins 0, gap 0, fill","8![20!]6![]");
        pnlExport_ = new ZentaviaPanel().background(SETTINGS_BG).layout("wrap 2, ins 0, gap 0, fill","10![20!]3![]");
        pnlLogout_ = new ZentaviaPanel().background(SETTINGS_BG).layout("wrap 2, ins 0, gap 0, fill","8![20!]6![]");

        pnlSettings_.addWidget(iconSettings_, "align center");
        pnlSettings_.addWidget(btnSettings_, "alignx left");

        pnlMessage_.addWidget(iconMessage_, "align center");
        pnlMessage_.addWidget(btnMessage_, "alignx left");

        pnlExport_.addWidget(iconExport_, "align center");
        pnlExport_.addWidget(btnExport_, "alignx left");

        pnlLogout_.addWidget(iconLogout_, "align center");
        pnlLogout_.addWidget(btnLogout_, "alignx left");

        pnlButtons_.addWidget(pnlSettings_, "grow, alignx left");
        pnlButtons_.addWidget(pnlMessage_, "grow, alignx left");
        pnlButtons_.addWidget(pnlExport_, "grow, alignx left");
        pnlButtons_.addWidget(pnlLogout_, "grow, alignx left");
        // A one-pixel rule fills the parent layout's separator row, and the action panel then
        // takes the last row.
        addWidget(new ZentaviaSeparator(SwingConstants.HORIZONTAL).background(HR_BG),"growx, height 1!");
        addWidget(pnlButtons_);
	}
	
	/**
	 * When confirmOnClose is on, a reply of 0 from the confirm dialog cancels the logout.
	 * Otherwise, or when the setting is off, a LOGOFF request goes to the controller.
	 */
	private void clickedLogout() {
		if (getController().settings().getBooleanProperty(DxProperty.confirmOnClose)) {
		    int reply = getController().openConfirmDialog("Are you sure you want to logout?",getWindow());
		    if (reply == 0)
		        return;
		}
		getController().send(new ClientRequest(ClientRequest.Action.LOGOFF));
	}

    /**
     * Chooses the row by the button's trimmed text. Settings and Logout match by case-insensitive
     * equality, while Export and Market match by case-sensitive prefix, so "Market Events" maps to
     * pnlMessage_. Renaming a button without updating this match stops its hover tint. Entering
     * applies mouseOverBg_ to the panel, button and icon, and leaving restores buttonBg_.
     */
    private void setBgByMouseOver (ZentaviaButton btn, boolean mouseEnter){
        log_.debug("mouseEnter: " + String.valueOf(mouseEnter)  +", btn:" + btn.getText());
        // Events that arrive while either colour is still unset are ignored.
        if (mouseOverBg_ == null || buttonBg_ == null)
            return;
        if (btn.getText().trim().equalsIgnoreCase("Settings")){
            setPanelBg(pnlSettings_, mouseEnter ? mouseOverBg_ : buttonBg_);
            btn.setBackground(mouseEnter ? mouseOverBg_ : buttonBg_);
            iconSettings_.background(mouseEnter ? mouseOverBg_ : buttonBg_);
        }else if (btn.getText().trim().startsWith("Export")) {
            setPanelBg(pnlExport_, mouseEnter ? mouseOverBg_ : buttonBg_);
            btn.setBackground(mouseEnter ? mouseOverBg_ : buttonBg_);
            iconExport_.background(mouseEnter ? mouseOverBg_ : buttonBg_);
        }else if (btn.getText().trim().equalsIgnoreCase("Logout")) {
            setPanelBg(pnlLogout_, mouseEnter ? mouseOverBg_ : buttonBg_);
            btn.setBackground(mouseEnter ? mouseOverBg_ : buttonBg_);
            iconLogout_.background(mouseEnter ? mouseOverBg_ : buttonBg_);
        }else if (btn.getText().trim().startsWith("Market")){
            setPanelBg(pnlMessage_, mouseEnter ? mouseOverBg_ : buttonBg_);
            btn.setBackground(mouseEnter ? mouseOverBg_ : buttonBg_);
            iconMessage_.background(mouseEnter ? mouseOverBg_ : buttonBg_);
        }
    }

    /**
     * Resolves the theme colour to an AWT colour through Colors.get before setting it on the
     * panel.
     */
    private void setPanelBg(ZentaviaPanel panel, Theme.Color bg) {
        panel.setBackground(Colors.get(bg));
    }
}
