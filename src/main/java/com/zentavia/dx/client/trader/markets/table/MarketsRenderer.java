/*
 * Draws each markets table cell on top of the base renderer, highlighting the row set through
 * setSelectedRow. In the visibility column a listed market shows a check icon, and an unlisted one
 * shows an inactive check only while hovered. The name column adds the market's emoji icon, and
 * the drag column shows a handle only on a hovered, listed market. The listed names come from the
 * constructor and are replaced in redraw when marketViewList changes.
 */
package com.zentavia.dx.client.trader.markets.table;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaCellRenderer;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Component;
import java.util.List;

import javax.swing.SwingConstants;

public class MarketsRenderer extends ZentaviaCellRenderer<MarketView> {
	
	private List<String> marketViewList_;
	
	/**
	 * One label instance serves every row, so the check label's background is set again on each
	 * call.
	 */
	private final ZentaviaLabel check_;
	private final ZentaviaLabel hover_;
	private final ZentaviaLabel drag_;
	
	private int selectedRow_;

	public MarketsRenderer(List<String> marketViewList, ZentaviaTableLabels<MarketView> labels) {
		super(labels, MarketsColumns.COLUMNS);

		marketViewList_ = marketViewList;

		check_ = new ZentaviaLabel().rightAlign();
		hover_ = new ZentaviaLabel().rightAlign().background(Theme.Color.LIGHT_HIGHLIGHT_BG);
		check_.image(Theme.Icon.CHECK);
		hover_.image(Theme.Icon.CHECK_INACTIVE);
		drag_ = new ZentaviaLabel().image(Theme.Icon.DRAG).leftAlign().background(Theme.Color.LIGHT_HIGHLIGHT_BG);

		// -1 means no row is hovered, so no cell starts highlighted.
		selectedRow_ = -1;
	}

	@Override
	public Component getTableCellRendererComponent(MarketView view, boolean isSelected, int row, int column) {
		Component result = super.getTableCellRendererComponent(view, isSelected, row, column);
		
		if (row == selectedRow_) {
			background(Theme.Color.LIGHT_HIGHLIGHT_BG);
		}

		if (MarketsColumns.COLUMNS[column] == MarketsColumns.VISIBILITY_STATE) {
			if (marketViewList_ != null && marketViewList_.contains(view.getName())) {
				if (row == selectedRow_) {
					check_.background(Theme.Color.LIGHT_HIGHLIGHT_BG);
				} else {
					check_.background(Theme.Color.TABLE_BACKGROUND);
				}

				return check_;
			} else if (selectedRow_ == row) {
				
				return hover_;
			}
		} else if (MarketsColumns.COLUMNS[column] == MarketsColumns.NAME) {
			if(view.getEmoji() != null) {
				// LEADING places the text before the emoji icon.
				getRendererLabel().setHorizontalTextPosition(SwingConstants.LEADING);
				return getRendererLabel().image(Theme.Icon.valueOf(view.getEmoji()));
			}
		} else if (MarketsColumns.COLUMNS[column] == MarketsColumns.DRAG){
			if(selectedRow_ == row && marketViewList_ != null && marketViewList_.contains(view.getName())) {
				return drag_;
			}
		}

		// Cells that reach this point clear any icon an emoji cell left on the shared renderer
		// label.
		getRendererLabel().image((Theme.Icon)null);
		return result;
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		if (changedSettings.contains(DxProperty.marketViewList)) {
			marketViewList_ = model.getListProperty(DxProperty.marketViewList);
		}
		// The icons and backgrounds are set again after a scheme or font-size change, so the
		// labels take the images and colours Theme gives at that point.
		if (changedSettings.contains(CommonProperty.scheme) || changedSettings.contains(DxProperty.fontSize)) {
			check_.image(Theme.Icon.CHECK);
			hover_.image(Theme.Icon.CHECK_INACTIVE).background(Theme.Color.LIGHT_HIGHLIGHT_BG);
			drag_.image(Theme.Icon.DRAG).background(Theme.Color.LIGHT_HIGHLIGHT_BG);
		}

		super.redraw(model, changedSettings);
	}

	public void setSelectedRow(int selectedRow) {
		selectedRow_ = selectedRow;
	}
}
