/*
 * Renders the order table header and puts an active-filter icon, shown as ON or OFF, above the
 * kill column while the other columns use the base header widget. The icon choice is read from a
 * flag that setIcon changes. Redraws are passed on to the icon panel, and the icon font follows
 * the table font size setting.
 */
package com.zentavia.dx.client.trader.order.table;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableHeaderRenderer;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Component;

import javax.swing.SwingConstants;

public class OrderHeader extends ZentaviaTableHeaderRenderer {

	private ZentaviaLabel market_;
	private ZentaviaPanel marketPanel_;

	/**
	 * Starts true to match the ACTIVE_ON icon set in the constructor.
	 */
	private boolean active_ = true;

	public OrderHeader() {
		columns(OrderColumns.COLUMNS);

		market_ = new ZentaviaLabel()
				.text("")
				.background(Theme.Color.SETTINGS_BG)
				.image(Theme.Icon.ACTIVE_ON);
		market_.setHorizontalTextPosition(SwingConstants.CENTER);
		market_.setVerticalAlignment(SwingConstants.CENTER);

		// One-pixel line drawn on a single side only, since fullBorder is false.
		ZentaviaBorder lineBorder = new ZentaviaBorder(0, 0, 1, 0).fullBorder(false);
		marketPanel_ = new ZentaviaPanel()
				.border(lineBorder)
				.layout("fill, ins 0 0 0 0")
				.background(Theme.Color.TABLE_HEADER_BACKGROUND);
		marketPanel_.add(market_, "aligny center, alignx center");
	}

	@Override
	public Component getTableCellRendererComponent(
			Object item,
			int column,
			boolean sortedColumn) {
		if (OrderColumns.COLUMNS[column] == OrderColumns.KILL) {
			// The icon is chosen anew on each render, so a flag change shows up the next time the
			// header is painted.
			market_.image(active_ ? Theme.Icon.ACTIVE_ON : Theme.Icon.ACTIVE);
			return marketPanel_;
		} else {
			return getWidget();
		}
	}

	@Override
	public void redraw(ISettingsModel model,
					   ChangedSettings changedSettings) {
		super.redraw(model, changedSettings);
		// The icon panel is not one of the base header widgets, so it is redrawn here explicitly.
		if (changedSettings.requiresRedraw()) {
			marketPanel_.redraw(model, changedSettings);
		}

		if (changedSettings.contains(DxProperty.fontSize)) {
			FontSize fontSize = (FontSize) model.getEnumProperty(DxProperty.fontSize);
			market_.font("Roboto", FontSetting.sizeTable(fontSize));
		}
	}

	/**
	 * Only stores the flag and logs it; the icon changes when the header is next rendered.
	 */
	public void setIcon(boolean active) {
		active_ = active;
		log_.info("Set Order Panel Active Filter to " + active_);
	}
}
