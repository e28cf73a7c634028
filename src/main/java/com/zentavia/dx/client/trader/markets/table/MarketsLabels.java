/*
 * Supplies cell content for the markets tables: only the name column gets text, the market's
 * display name. The visibility column uses the accept colour and the others the table foreground.
 * Every cell takes the markets font size derived from the stored FontSize, which MarketsView sets
 * at creation and on each font-size change.
 */
package com.zentavia.dx.client.trader.markets.table;

import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.trader.FontSetting;

public class MarketsLabels extends ZentaviaTableLabels<MarketView> {

	private FontSize fontSize_;

	@Override
	public Object getValue(MarketView view, int column) {
		if (MarketsColumns.COLUMNS[column] == MarketsColumns.NAME) {
			return view.getDisplayName();
		}

		return "";
	}

	@Override
	public Theme.Color getForeground(MarketView view, int column) {
		if (MarketsColumns.COLUMNS[column] == MarketsColumns.VISIBILITY_STATE)
			return Theme.Color.BUTTON_ACCEPT_BG;

		return Theme.Color.TABLE_FOREGROUND;
	}

	@Override
	public int getFontSize(MarketView val, int column) {
		return FontSetting.sizeMarkets(fontSize_);
	}

	public FontSize getFontSize() {
		return fontSize_;
	}

	public void setFontSize(FontSize fontSize) {
		fontSize_ = fontSize;
	}
}
