/*
 * Settings pane holding two dropdowns of keep-alive times, one for cash quotes and one for spread
 * quotes, each stored in the controller's model as an integer number of seconds. The constructor
 * builds the widgets through init, so the dropdown fields exist before registerModel, updateModel
 * or reset touch them. registerModel and reset turn seconds into a label with getDropdownItem and
 * select it; updateModel turns the selected label back into seconds with getRefreshTime and writes
 * both properties.
 */
package com.zentavia.dx.client.trader.settings;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.widgets.BottomBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdown;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdownLabels;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.settings.DxProperty;

import java.util.Arrays;

import javax.swing.SwingConstants;

public class BlockBookView extends View<SettingsController> {

	private ZentaviaDropdown<String> cashTimeValue_;
	private ZentaviaDropdown<String> spreadTimeValue_;

	/**
	 * Widget ids attached to the pane and to each dropdown through widgetId.
	 */
	public enum Id {
		View,
		cashTimeValue,
		spreadTimeValue
	}

	BlockBookView(final SettingsController settings) {
		super(settings);
		
		layout("wrap 1, ins 0 0 0 0, fill", "[]", "0![]24![grow]")
			.background(Theme.Color.SETTINGS_BG)
			.widgetId(Id.View);

		// top horizontal rule
		addWidget(new ZentaviaSeparator(SwingConstants.HORIZONTAL)
		 	.background(Theme.Color.HR_BG),
			"growx, aligny top, height 1!");
			
		// init must run before repaint so the panel already holds its widgets when it is drawn.
		init();

		repaint();
	}

	private void init() {
	
		final String[] timeValues = {
			"5 Minutes",
			"10 Minutes",
			"15 Minutes",
			"30 Minutes",
			"45 Minutes",
			"1 Hour",
			"2 Hours",
			"3 Hours",
			"Full Day"
		};
	
		final ZentaviaLabel cashQuoteRefreshTime = new ZentaviaLabel()
			.text("Cash Quote Keep Alive Time")
			.fontName("Roboto")
			.fontSize(1)
			.foreground(Theme.Color.SETTINGS_LABEL_FG);

		// cash time dropdown
		cashTimeValue_ = new ZentaviaDropdown<String>(new ZentaviaDropdownLabels<String>() {
			public int getFontSize(final String object, final int row) {
				return 2;
			}
		})
			.fontSize(6)
			.bold()
			.border(new BottomBorder())
			.background(Theme.Color.SETTINGS_BG)
			.foreground(Theme.Color.FOREGROUND)
			.loggable()
			.widgetId(Id.cashTimeValue);
		// The visible row count equals the nine options, so the whole list shows at once.
		cashTimeValue_.setMaximumRowCount(timeValues.length);
		cashTimeValue_.addItems(Arrays.asList(timeValues));
		// Index 2 preselects "15 Minutes" until registerModel or reset replaces the selection.
		cashTimeValue_.setSelectedIndex(2);

		final ZentaviaLabel spreadQuoteRefreshTime = new ZentaviaLabel()
			.text("Spread Quote Keep Alive Time")
			.fontName("Roboto")
			.fontSize(1)
			.foreground(Theme.Color.SETTINGS_LABEL_FG);

		// spread time dropdown
		spreadTimeValue_ = new ZentaviaDropdown<String>(new ZentaviaDropdownLabels<String>() {
			public int getFontSize(final String object, final int row) {
				return 2;
			}
		})
			.fontSize(6)
			.bold()
			.border(new BottomBorder())
			.background(Theme.Color.SETTINGS_BG)
			.foreground(Theme.Color.FOREGROUND)
			.loggable()
			.widgetId(Id.spreadTimeValue);

		spreadTimeValue_.setMaximumRowCount(timeValues.length);
		spreadTimeValue_.addItems(Arrays.asList(timeValues));
		// Index 5 preselects "1 Hour".
		spreadTimeValue_.setSelectedIndex(5);

		final ZentaviaPanel pnlMain = new ZentaviaPanel()
			.layout("wrap 2, ins 0 0 0 0", "48![grow]48![grow]", "26![28!]0![50!]")
			.background(Theme.Color.SETTINGS_BG);
	
		// With "wrap 2", the two labels fill the first row and the two dropdowns the second, so
		// this add order puts each dropdown under its own label.
		pnlMain.addWidget(cashQuoteRefreshTime, "alignx left");
		pnlMain.addWidget(spreadQuoteRefreshTime, "alignx left");
		pnlMain.addWidget(cashTimeValue_, "alignx left");
		pnlMain.addWidget(spreadTimeValue_, "alignx left");
		
		addWidget(pnlMain, "aligny top, alignx left");
	}

	public void registerModel() {
		// The model holds seconds, for example 900, which getDropdownItem turns into "15 Minutes"
		// before it is selected.
		cashTimeValue_.setSelectedItem(getDropdownItem(getController().getModel().getIntegerProperty(DxProperty.bbCashQuoteRefreshTime)));
		spreadTimeValue_.setSelectedItem(getDropdownItem(getController().getModel().getIntegerProperty(DxProperty.bbSpreadQuoteRefreshTime)));
	}
	
	/**
	 * @param dropdown the time dropdown to read
	 * @return the selected item as a int time in seconds
	 */
	private int getRefreshTime(final ZentaviaDropdown<String> dropdown) {
		
		// nothing selected
		if (dropdown.getSelectedItem() == null) {
			return 0;
		}

		// Splitting on whitespace gives the count and the unit, for example "2 Hours" becomes
		// ["2", "Hours"].
		final String[] selected = dropdown.getSelectedItem().split("\\s");			
		
		// If 'Full Day' is selected, this is 0.
		if (dropdown.getSelectedItem().equals("Full Day")) {
			// "Full Day" is stored as 0, the same value returned when nothing is selected.
			return 0;
				
		// this is a 'Minutes' value so multiply by 60
		} else if (selected[1].equals("Minute") || selected[1].equals("Minutes")) {
			// For example, "5 Minutes" gives 5 * 60 = 300.
			return Integer.parseInt(selected[0]) * 60;
		}
		
		// this is a Hour value so multiply by 3600
		return Integer.parseInt(selected[0]) * 3600;	
	}
	
	/**
	 * @param refresh the time in seconds
	 * @return the dropdown label for the given time
	 */
	private String getDropdownItem(final int refresh) {
		
		// Full Day
		if (refresh == 0) {
			return "Full Day";
		
		// 1 minute
		} else if (refresh == 60) {
			return "1 Minute";
		
		// multiple minutes
		} else if (refresh < 3600) {
			// Integer division drops any leftover seconds, for example 1800 gives "30 Minutes".
			return ((refresh) / 60) + " Minutes";
			
		// 1 Hour
		} else if (refresh == 3600) {
			return "1 Hour";
		
		// multiple hours
		} else {
			// For example, 7200 gives "2 Hours", matching the dropdown label exactly.
			return (refresh / 3600) + " Hours";
		}
	}
	
	/**
	 * Writes the current selections back to the model in seconds; nothing is stored until this
	 * runs.
	 */
	void updateModel() {        
        getController().getModel().setIntegerProperty(DxProperty.bbCashQuoteRefreshTime,
        		getRefreshTime(cashTimeValue_));
        getController().getModel().setIntegerProperty(DxProperty.bbSpreadQuoteRefreshTime,
        		getRefreshTime(spreadTimeValue_));
	}

	/**
	 * Only the dropdown selections change to the model defaults; the model itself is updated later
	 * by updateModel.
	 */
	public void reset() {
		cashTimeValue_.setSelectedItem(getDropdownItem(
				getController().getModel().getDefaultIntegerProperty(DxProperty.bbCashQuoteRefreshTime)));
		spreadTimeValue_.setSelectedItem(getDropdownItem(
				getController().getModel().getDefaultIntegerProperty(DxProperty.bbSpreadQuoteRefreshTime)));
	}

	/**
	 * The pane releases nothing on close.
	 */
	@Override
	public void close() {
	}
}
