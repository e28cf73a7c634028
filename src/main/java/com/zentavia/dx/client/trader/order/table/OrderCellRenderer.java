/*
 * Draws order table cells, replacing the kill column's text with a centred kill icon whenever the
 * cell's label value is "KILL" and leaving every other cell to the base renderer. One panel and
 * one label are shared by all kill cells: each render copies the cell's background onto them. A
 * change to the colour scheme resets them to the header background, and a font size change reloads
 * the icon.
 */
package com.zentavia.dx.client.trader.order.table;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaCellRenderer;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Component;

public class OrderCellRenderer extends ZentaviaCellRenderer<Quote> {

	private ZentaviaLabel kill_;

	/**
	 * Single panel reused for every kill cell in the table, so its background must be set again on
	 * each render before it is returned.
	 */
	private ZentaviaPanel killPanel_ = new ZentaviaPanel()
			.layout("fill, ins 0 0 0 0, gap 0")
			.background(Theme.Color.TABLE_HEADER_BACKGROUND)
			.widgetId(Id.Kill);

	public enum Id { Kill }

	public OrderCellRenderer(ZentaviaTableLabels<Quote> labels) {
		super(labels, OrderColumns.COLUMNS);

		kill_ = new ZentaviaLabel()
				.background(Theme.Color.TABLE_HEADER_BACKGROUND)
				.image(Theme.Icon.KILL)
				.widgetId(Id.Kill);

		killPanel_.add(kill_, "aligny center, alignx center");
	}

	@Override
	public Component getTableCellRendererComponent(Quote quote, boolean isSelected, int row, int column) {
		// Both tests must pass: a kill-column cell whose label is anything but "KILL" falls
		// through and is drawn as ordinary text.
		if (OrderColumns.COLUMNS[column] == OrderColumns.KILL
				&& labels_.getValue(quote, column).equals("KILL")) {
			killPanel_.background(labels_.getBackground(quote, column));
			// The label is given the panel's background so the icon sits on the same colour as the
			// rest of the cell.
			kill_.background(killPanel_.background());
			return killPanel_;
		}
		return super.getTableCellRendererComponent(quote, isSelected, row, column);
	}

	@Override
	public void redraw(ISettingsModel model,
					   ChangedSettings changedSettings) {
		super.redraw(model, changedSettings);

		// Only a scheme change resets the shared widgets to the header background; the next render
		// then overwrites it with the cell's own background.
		if (changedSettings.contains(CommonProperty.scheme)) {
			killPanel_.background(Theme.Color.TABLE_HEADER_BACKGROUND);
			kill_.background(Theme.Color.TABLE_HEADER_BACKGROUND);
		}

		// Reloads the icon so it picks up sizing for the new font size.
		if (changedSettings.contains(DxProperty.fontSize)) {
			kill_.image(Theme.Icon.KILL);
		}
	}
}
