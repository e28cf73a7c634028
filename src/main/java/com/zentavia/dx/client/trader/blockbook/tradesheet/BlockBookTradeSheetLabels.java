/*
 * Supplies cell text, colours and font size for each trade row of the block-book sheet. Each
 * method maps the column index through COLUMNS and compares the result with the named columns. The
 * side shown is the aggressee detail when present, otherwise the aggressor. A trade flagged as
 * both flashing and flash gets flash colours in every column, and a flashing trade shows "Trading"
 * in place of its time.
 */
package com.zentavia.dx.client.trader.blockbook.tradesheet;

import com.zentavia.calc.TradeCalculation;
import com.zentavia.client.DisplayFormat;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.client.model.obj.TradeDetail;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.SecurityType;
import com.zentavia.util.DoubleHelper;

public class BlockBookTradeSheetLabels extends ZentaviaTableLabels<Trade> {

    /**
     * Read on every getFontSize call, so a font change takes effect without rebuilding the labels.
     */
    private ISettingsModel settings_;

    BlockBookTradeSheetLabels(ISettingsModel settings) {
        settings_ = settings;
    }

    @Override
    public Object getValue(Trade trade, int column) {
        Product product = trade.getProduct();
        // Used for both the price and the direction, so both columns describe the same side of the
        // trade.
        TradeDetail detail = trade.getAggressee() != null ? trade.getAggressee() : trade.getAggressor();
        if (BlockBookTradeSheetColumns.COLUMNS[column].equals(BlockBookTradeSheetColumns.ALIAS)) {
            return product.getAlias();
        } else if (BlockBookTradeSheetColumns.COLUMNS[column].equals(BlockBookTradeSheetColumns.QTY)) {
            return DisplayFormat.strQtyFull(trade.getQty());
        } else if (BlockBookTradeSheetColumns.COLUMNS[column].equals(BlockBookTradeSheetColumns.PRICE)) {
            // Price source by case: a T-type security shows the detail's stored net price, a repo
            // shows the open price, and anything else computes a net price from the trade price,
            // commission, bid side and whether the unit is a price. All three use one pattern with
            // two fixed decimals and up to two optional ones.
            if (product.getSecurity1().getType() == SecurityType.T) {
                return DoubleHelper.doubleToString(detail.getNetPrice(), "###,###,###.00##");
            }
            if (trade.getProduct().isRepo()) {
                return DoubleHelper.doubleToString(trade.getOpenPrice(), "###,###,###.00##");
            } else return DoubleHelper.doubleToString(TradeCalculation.calcNetPrice(detail.getDir().isBid(), trade.getPrice().doubleValue(), detail.getCommission().doubleValue(), product.getUnit().isPrice()), "###,###,###.00##");
        } else if (BlockBookTradeSheetColumns.COLUMNS[column].equals(BlockBookTradeSheetColumns.TIME)) {
            // While the trade is flashing, the time cell reads "Trading" instead of a time.
            return trade.isFlashing() ? "Trading" : trade.getTime();
        } else if (BlockBookTradeSheetColumns.COLUMNS[column].equals(BlockBookTradeSheetColumns.DIRECTION)) {
            return detail.getDir().isBid() ? "BUY" : "SELL";
        }
        // Any column that matches none of the named columns shows empty text.
        return "";
    }

    @Override
    public Theme.Color getForeground(Trade trade, int column) {
        // Flash colours need both isFlashing and isFlash to be true; otherwise the normal colour
        // rules below apply.
        if (trade.isFlashing() && trade.isFlash()) return Theme.Color.FLASHING_ON_FOREGROUND;
        if (BlockBookTradeSheetColumns.COLUMNS[column].equals(BlockBookTradeSheetColumns.DIRECTION)) {
            TradeDetail detail = trade.getAggressee() != null ? trade.getAggressee() : trade.getAggressor();
            return detail.getDir().isBid() ? Theme.Color.BID_FOREGROUND : Theme.Color.OFFER_FOREGROUND;
        } else return super.getForeground(trade, column);
    }

    @Override
    public Theme.Color getBackground(Trade trade, int column) {
        // Outside the flash case every cell gets the block-book table background, and the parent's
        // background is never used.
        if (trade.isFlashing() && trade.isFlash()) {
            return Theme.Color.FLASHING_ON_BACKGROUND;
        } else return Theme.Color.BLOCK_BOOK_TABLE_BG;
    }

    @Override
    public int getFontSize(Trade trade, int column) {
        // Every cell uses the same size, taken from the current font-size setting.
        return FontSetting.size((FontSize) settings_.getEnumProperty(DxProperty.fontSize));
    }
}
