/*
 * Supplies the text, colors, font size and font style for each cell of a block book table whose
 * rows are BlockMarket entries, picking the column by matching COLUMNS[column] against the column
 * constants. Each getter looks at the user's own quotes on the row's bid and offer depth, the
 * editing row and side set through setEditing, and the flashing and refresh-countdown state of
 * each depth. Cash products use one refresh time and other products use another; both are read
 * from the settings at construction and reloaded by redraw. Cells that match no branch show an
 * empty string or take the superclass colors.
 */
package com.zentavia.dx.client.trader.blockbook;

import static com.zentavia.dx.client.trader.blockbook.BlockBookColumns.*;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.business.MarketKnowledge.Side;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.business.Util;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme.Color;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.util.DoubleHelper;

import java.util.List;

public class BlockBookLabels extends ZentaviaTableLabels<BlockMarket> {
    private final ISettingsModel settings_;

    /**
     * Set together with editingEntry_ by setEditing; the edit-quantity and button branches only
     * apply while both are non-null and the row ids match.
     */
    private Side editingSide_;

    private BlockMarket editingEntry_;

    /**
     * The cash and spread refresh times are loaded from the settings on construction and reloaded
     * when redraw sees one of the two refresh settings change.
     */
    private int cashRefreshTime_ = 1740;

    /**
     * Used in place of cashRefreshTime_ whenever the product type is not cash.
     */
    private int spreadRefreshTime_ = 1740;

    /**
     * Both refresh times come from the settings here, so the 1740 initializers only hold until
     * construction finishes.
     */
    BlockBookLabels(ISettingsModel settings) {
        settings_ = settings;
        cashRefreshTime_ = settings.getIntegerProperty(DxProperty.bbCashQuoteRefreshTime);
        spreadRefreshTime_ = settings.getIntegerProperty(DxProperty.bbSpreadQuoteRefreshTime);
    }

    String getMyUsername() {
        return settings_.getMyUsername();
    }

    @Override
    public Object getValue(BlockMarket entry, int column) {
        // Only the first of the user's block book quotes on each side is used, or null if there
        // are none; both lookups run on every call, whatever the column.
        Quote bidQuote = entry.getBidDepth().getMyBBQuotes(getMyUsername()).stream().findFirst().orElse(null);
        Quote offerQuote = entry.getOfferDepth().getMyBBQuotes(getMyUsername()).stream().findFirst().orElse(null);
        if (COLUMNS[column].equals(ALIAS)) {
            return entry.getProduct().getAlias();
        }
        else if (COLUMNS[column].equals(BID_QTY)) {
            // While this row's buy side is being edited, the cell shows the editable quantity as a
            // formatted String instead of the quote's total truncated to an int.
            if (editingSide_ != null && editingEntry_ != null && editingSide_.isBuy()
                    && entry.getId().equals(editingEntry_.getId())) {
                return getQuoteQty(entry, entry.getBidDepth());
            } else if (bidQuote != null) {
                return bidQuote.getTotalQty().intValue();
            }
        }
        else if (COLUMNS[column].equals(BUY_QTY)) {
            // Checks run in order: the BID button label, then the traded quantity while the depth
            // flashes, then the countdown. For example, with a cash refresh time of 1740 and a
            // counter of 1700, 1700 > 1680, so the cell shows 40.
            if (showButtons(entry, Side.Buy)) {
                return "BID";
            }
            else if (entry.getBidDepth().isFlashing()) {
                return getTradedQty(entry.getBidDepth()) + "";
            }
            else if (shouldFlashRefresh(entry.getBidDepth())) {
                if (entry.getProduct().getType().isCash()) {
                    return cashRefreshTime_ - entry.getBidDepth().getBlockBookRefreshCounter();
                } else {
                    return spreadRefreshTime_ - entry.getBidDepth().getBlockBookRefreshCounter();
                }
            }
        }
        else if (COLUMNS[column].equals(BID_PRICE)) {
            if (bidQuote != null) {
                return DisplayFormat.strPrice(bidQuote.getPrice());
            }
            else if (entry.getBidDepth().isFlashing()) {
                // Without an own quote, a flashing depth shows its first trade price by plain
                // concatenation, so it skips DisplayFormat.
                return entry.getBidDepth().getFirstTradePrice() + "";
            }
        }
        else if (COLUMNS[column].equals(OFFER_PRICE)) {
            if (offerQuote != null) {
                return DisplayFormat.strPrice(offerQuote.getPrice());
            }
            else if (entry.getOfferDepth().isFlashing()) {
                return entry.getOfferDepth().getFirstTradePrice() + "";
            }
        }
        else if (COLUMNS[column].equals(SELL_QTY)) {
            if (showButtons(entry, Side.Sell)) {
                return "OFR";
            }
            else if (entry.getOfferDepth().isFlashing()) {
                return getTradedQty(entry.getOfferDepth()) + "";
            }
            else if (shouldFlashRefresh(entry.getOfferDepth())) {
                if (entry.getProduct().getType().isCash()) {
                    return cashRefreshTime_ - entry.getOfferDepth().getBlockBookRefreshCounter();
                } else {
                    return spreadRefreshTime_ - entry.getOfferDepth().getBlockBookRefreshCounter();
                }
            }

        }
        else if (COLUMNS[column].equals(OFFER_QTY)) {
            if (editingSide_ != null && editingEntry_ != null && editingSide_.isSell()
                    && entry.getId().equals(editingEntry_.getId())) {
                return getQuoteQty(entry, entry.getOfferDepth());
            } else if (offerQuote != null) {
                return offerQuote.getTotalQty().intValue();
            }
        }

        // Any column or state not handled above shows an empty cell.
        return "";
    }




    @Override
    public Color getBackground(BlockMarket entry, int column) {
        // Uses entry.getMyQuote for the own-quote check rather than the getMyBBQuotes lookup that
        // getValue uses.
        Quote bidQuote = entry.getMyQuote(entry.getBidDepth(), getMyUsername());
        Quote offerQuote = entry.getMyQuote(entry.getOfferDepth(), getMyUsername());

        // A quantity cell that holds the user's own quote gets the kill-button background.
        if (COLUMNS[column].equals(BID_QTY) && bidQuote != null) {
            return Color.BTN_KILL_BG;
        }
        else if (COLUMNS[column].equals(OFFER_QTY) && offerQuote != null) {
            return Color.BTN_KILL_BG;
        }
        else if (COLUMNS[column].equals(BID_PRICE)) {
            // The new-price highlight only applies when the user has an own block book bid on this
            // row, and it wins over the flash color.
            if (entry.getBidDepth().isPriceChanged() && entry.containsMyBBBid(settings_.getMyUsername())) {
                return Color.NEW_PRICE_BACKGROUND;
            }
            else if (flashOn(entry, QuoteDirection.B)) {
                return Color.FLASHING_ON_BACKGROUND;
            }
        }
        else if (COLUMNS[column].equals(OFFER_PRICE)) {
            if (entry.getOfferDepth().isPriceChanged() && entry.containsMyBBOffer(settings_.getMyUsername())) {
                return Color.NEW_PRICE_BACKGROUND;
            }
            else if (flashOn(entry, QuoteDirection.O)) {
                return Color.FLASHING_ON_BACKGROUND;
            }
        }
        else if (COLUMNS[column].equals(BUY_QTY)) {
            // The button or refresh-countdown color takes precedence over the flash color here,
            // which is the reverse of getForeground.
            if (showButtons(entry, Side.Buy) || shouldFlashRefresh(entry.getBidDepth())) {
                return Color.BID_BACKGROUND;
            }
            else if (flashOn(entry, QuoteDirection.B)) {
                return Color.FLASHING_ON_BACKGROUND;
            }
        }
        else if (COLUMNS[column].equals(SELL_QTY)) {
            if (showButtons(entry, Side.Sell) || shouldFlashRefresh(entry.getOfferDepth())) {
                return Color.OFFER_BACKGROUND;
            }
            else if (flashOn(entry, QuoteDirection.O)) {
                return Color.FLASHING_ON_BACKGROUND;
            }
        }
        return super.getBackground(entry, column);
    }

    @Override
    public int getFontSize(BlockMarket entry, int column) {
        // When no button is shown, the size comes from the same fontSize setting, re-read at the
        // end of the method.
        FontSize fontSize = (FontSize)settings_.getEnumProperty(DxProperty.fontSize);

        if (COLUMNS[column] == BUY_QTY) {
            if (showButtons(entry, Side.Buy)) {
                return FontSetting.sizeBidAskBtn(fontSize);
            }
        } else if (COLUMNS[column] == SELL_QTY) {
            if (showButtons(entry, Side.Sell)) {
                return FontSetting.sizeBidAskBtn(fontSize);
            }
        }
        return FontSetting.size((FontSize) settings_.getEnumProperty(DxProperty.fontSize));
    }

    @Override
    public int getFontStyle(BlockMarket entry, int column) {
        // The alias turns bold only when the user has an own bid or offer on the row.
        if (COLUMNS[column] == ALIAS) {
            if (entry.containsMyBBBid(settings_.getMyUsername()) ||
            entry.containsMyBBOffer(settings_.getMyUsername())) {
                return bold();
            }
        }
        else if (COLUMNS[column] == BID_PRICE || COLUMNS[column] == OFFER_PRICE) {
            return bold();
        }
        else if (COLUMNS[column] == BUY_QTY || COLUMNS[column] == SELL_QTY) {
            // The buy and sell cells always take the button style, whether or not a button or
            // countdown is showing.
            return FontSetting.styleBidBtn((FontSize) settings_.getEnumProperty(DxProperty.fontSize));
        }
        return plain();
    }

    @Override
    public Color getForeground(BlockMarket entry, int column) {
        Quote bidQuote = entry.getMyQuote(entry.getBidDepth(), getMyUsername());
        Quote offerQuote = entry.getMyQuote(entry.getOfferDepth(), getMyUsername());

        if (COLUMNS[column].equals(BID_QTY)) {
            if (bidQuote != null) {
                return Color.TICKET_BID_FOREGROUND;
            }
        }
        else if (COLUMNS[column].equals(OFFER_QTY)) {
            if (offerQuote != null) {
                return Color.TICKET_OFFER_FOREGROUND;
            }
        }
        else if (COLUMNS[column].equals(BUY_QTY)) {
            // A flash takes precedence over the button and refresh colors.
            if (flashOn(entry, QuoteDirection.B)) {
                return Color.FLASHING_ON_FOREGROUND;
            }
            else if (showButtons(entry, Side.Buy) || shouldFlashRefresh(entry.getBidDepth())) {
                return Color.TICKET_BID_FOREGROUND;
            }
        }
        else if (COLUMNS[column].equals(SELL_QTY)) {
            if (flashOn(entry, QuoteDirection.O)) {
                return Color.FLASHING_ON_FOREGROUND;
            }
            else if (showButtons(entry, Side.Sell) || shouldFlashRefresh(entry.getOfferDepth())) {
                return Color.TICKET_OFFER_FOREGROUND;
            }
        }
        else if (COLUMNS[column].equals(BID_PRICE)) {
            if (flashOn(entry, QuoteDirection.B)) {
                return Color.FLASHING_ON_FOREGROUND;
            }
        }
        else if (COLUMNS[column].equals(OFFER_PRICE)) {
            if (flashOn(entry, QuoteDirection.O)) {
                return Color.FLASHING_ON_FOREGROUND;
            }
        }

        return super.getForeground(entry, column);
    }

    /**
     * Passing null for either argument turns editing display off, because every check needs both
     * values to be non-null.
     */
    void setEditing(BlockMarket entry, Side editingSide) {
        editingSide_ = editingSide;
        editingEntry_ = entry;
    }

    /**
     * Takes the available quantity of the first plain quote the user has on this depth. If there
     * is none, it falls back to ProductKnowledge.determineBlockBookQty. The pattern formats the
     * result with at most two decimals.
     */
    private String getQuoteQty(BlockMarket entry, MarketDepth depth) {
        List<Quote> quotes = Util.getAllPlainQuotesNoOrders(depth.getMyQuotes(getMyUsername()));
        Double qty;
        if (!quotes.isEmpty()) {
            qty = quotes.get(0).getAvailableQty();
        } else {
            qty = ProductKnowledge.determineBlockBookQty(entry);
        }
        return DoubleHelper.doubleToString(qty, "###.##");
    }

    /**
     * True only when the bid/offer button setting is on and both the row id and the side match the
     * current edit.
     */
    boolean showButtons(BlockMarket entry, Side side) {
        return (
                settings_.getBooleanProperty(DxProperty.showBidOfferButton) &&
                editingEntry_ != null &&
                entry.getId().equals(editingEntry_.getId()) &&
                editingSide_ != null &&
                editingSide_.equals(side));
    }

    /**
     * True during the last 60 counter units before the refresh time. With 1740 the counter must
     * exceed 1680, so 1681 flashes and 1680 does not. With a refresh time of 30 the threshold is
     * -30, so even a counter of 0 flashes.
     */
    boolean shouldFlashRefresh(MarketDepth depth) {
        if (depth.getProduct().getType().isCash()) {
            // a refresh time below one disables the refresh flash
            if (cashRefreshTime_ < 1) {
                return false;
            }
            return depth.getBlockBookRefreshCounter() > (cashRefreshTime_ - 60);
        } else {
            if (spreadRefreshTime_ < 1) {
                return false;
            }
            return depth.getBlockBookRefreshCounter() > (spreadRefreshTime_ - 60);
        }
    }

    /**
     * Each trade's quantity is truncated to an int before it is added, so trades of 2.5 and 2.5
     * sum to 4.
     */
    private int getTradedQty(MarketDepth depth) {
        int qty = 0;
        for (Trade trade : depth.getTrades()) {
            qty += trade.getQty().intValue();
        }
        return qty;
    }


    /**
     * All three must hold: the row's flash flag, the depth's flashing state, and the depth's
     * per-user shouldFlash check.
     */
    private boolean flashOn(BlockMarket entry, QuoteDirection direction) {
        return entry.isFlash() && entry.getDepth(direction).isFlashing() && entry.getDepth(direction).shouldFlash(getMyUsername());
    }


    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        // The superclass handles its own settings first; then both refresh times are reloaded
        // together whenever either one changes.
        super.redraw(model, changedSettings);
        if (changedSettings.contains(DxProperty.bbCashQuoteRefreshTime)
                || changedSettings.contains(DxProperty.bbSpreadQuoteRefreshTime)) {
            cashRefreshTime_ = model.getIntegerProperty(DxProperty.bbCashQuoteRefreshTime);
            spreadRefreshTime_ = model.getIntegerProperty(DxProperty.bbSpreadQuoteRefreshTime);

        }
    }
}
