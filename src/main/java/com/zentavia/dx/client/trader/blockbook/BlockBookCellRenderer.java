/*
 * Renders block book table cells: the product column gets a highlight background when the model
 * flags the row or a depth refresh is flashing. Each price column is drawn as one shared panel
 * that holds a thin progress bar under either the cell text or an interest icon. The bar shows how
 * close the user's own block quote is to the best opposite quote from others. A changed closeness
 * value is written back to the BlockMarket and starts the model's new-price timer, so bar and
 * flash state live in the entry and the model rather than in the renderer.
 */
package com.zentavia.dx.client.trader.blockbook;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaProgressBar;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaCellRenderer;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.comm.dto.Theme;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.util.DateHelper;

import java.awt.Component;
import java.util.Date;

public class BlockBookCellRenderer extends ZentaviaCellRenderer<BlockMarket> {
	/**
	 * The 0 to 100 range matches the values distance produces; one bar instance is reused for
	 * every price cell, so each render must reset its value, colours and visibility.
	 */
	private final ZentaviaProgressBar bar = new ZentaviaProgressBar(0, 100);
	private final BlockBookController controller_;
	private final ZentaviaLabel interest_ = new ZentaviaLabel();


	BlockBookCellRenderer(BlockBookLabels labels, ZentaviaTableColumn[] columns, BlockBookController controller) {
		super(labels, columns);
		noSelectionColor();
		// Zero insets and gaps keep the 5-pixel bar flush at the bottom; hidemode 3 makes
		// concealed widgets take no space, so the text or icon fills the cell whenever the bar is
		// hidden.
		panel_.layout("wrap 1, ins 0 0 0 0, gap 0 0, hidemode 3");
		panel_.addWidget(bar, "dock south, push, grow, height 5!, gap 0 0");
		panel_.addWidget(interest_, "alignx center, push, grow, gap 0 0");
		bar.setStringPainted(false);
		bar.setBorderPainted(false);
		interest_.image(Theme.Icon.BLOCK_POOL_INTEREST).centerAlign();
		controller_ = controller;
	}


	private String getMyUsername() {
		return ((BlockBookLabels)labels_).getMyUsername();
	}


	@Override
	public Component getTableCellRendererComponent(BlockMarket entry, boolean isSelected, int row, int column) {
		Component component = super.getTableCellRendererComponent(entry, isSelected, row, column);
		// Compares against the static order in BlockBookColumns.COLUMNS, so the column index
		// passed in must follow that array's order.
		if (BlockBookColumns.COLUMNS[column].equals(BlockBookColumns.ALIAS)) {
			if (controller_.getModel().needsAttention(entry))
				background(Theme.Color.NEW_PRICE_BACKGROUND);
			if ((((BlockBookLabels)labels_).shouldFlashRefresh(entry.getBidDepth()) ||
				((BlockBookLabels)labels_).shouldFlashRefresh(entry.getOfferDepth())) && entry.isRefreshFlash())
				background(Theme.Color.NEW_PRICE_BACKGROUND);
		} else if (BlockBookColumns.COLUMNS[column].equals(BlockBookColumns.BID_PRICE)) {
			// The reset comes first because the bar and icon are shared across rows; without it a
			// bar drawn for the previous row would show in a row where the user has no bid.
			bar.setValue(0);
			bar.conceal();
			interest_.conceal();
			if (!entry.getOfferDepth().isEmpty()) {
				// User has a bid and someone else has a offer
				if (entry.containsMyBBBid(getMyUsername()) && entry.containsOtherOffers(getMyUsername())) {
					// When the model reports new interest the bar blinks instead of measuring
					// closeness; otherwise a changed closeness is stored in the entry and its
					// flash flag is set, so later repaints keep the flash colours while that flag
					// stays set.
					if (!BlockBookModel.newInterest(entry, getMyUsername(), QuoteDirection.B)) {
						int oldValue = entry.getBidBar();
						int value = distance(entry, QuoteDirection.B);
						// A result of -1 (no other price) or a gap at or beyond the product
						// threshold gives zero or less, which leaves the bar empty but still
						// displayed.
						if (value > 0) {
							bar.setValue(value);
							if (value != oldValue) {
								entry.setBidBar(value);
								entry.setBidBarFlash(true);
								controller_.getModel().startNewPriceTimer(entry, MarketKnowledge.Side.Buy);
							}
						}
						if (entry.getBidBarFlash()) {
							bar.background(Theme.Color.BLOCK_BOOK_PROGRESS_BAR_FLASH_BACKGROUND);
							bar.foreground(Theme.Color.BLOCK_BOOK_PROGRESS_BAR_FLASH_FOREGROUND);
						}
						else {
							bar.background(Theme.Color.BLOCK_BOOK_PROGRESS_BAR_BID_BACKGROUND);
							bar.foreground(Theme.Color.BLOCK_BOOK_PROGRESS_BAR_BID_FOREGROUND);
						}
					} else {
						Date now = new Date();
						// Blinks by wall-clock parity: even seconds draw a full bar in flash
						// colours, odd seconds an empty one, so the bar alternates only as often
						// as the cell is repainted.
						if(DateHelper.getSecond(now)%2==0) {
							bar.setValue(100);
							bar.background(Theme.Color.BLOCK_BOOK_PROGRESS_BAR_FLASH_BACKGROUND);
							bar.foreground(Theme.Color.BLOCK_BOOK_PROGRESS_BAR_FLASH_FOREGROUND);
						} else {
							bar.setValue(0);
							bar.background(Theme.Color.BLOCK_BOOK_PROGRESS_BAR_BID_BACKGROUND);
							bar.foreground(Theme.Color.BLOCK_BOOK_PROGRESS_BAR_BID_FOREGROUND);

						}
					}
					bar.display();
				} else {
					// Clearing the stored value means that the next time a bar appears, its value
					// differs from 0 and therefore counts as changed and flashes.
					entry.setBidBar(0);
				}
			} else {
				entry.setBidBar(0);
			}
			// The icon replaces the price text when others are bidding, the user is not, and the
			// bid depth is not flashing; otherwise the cell's own component is placed in the panel
			// beside the bar.
			if (entry.containsOtherBids(controller_.settings().getMyUsername()) &&
				!entry.containsMyBBBid(getMyUsername()) && !entry.getBidDepth().isFlashing()) {
				interest_.display();
			} else {
				panel_.addWidget((ZentaviaWidget)component, "grow, push, gapx 3");
			}
			return panel_;
		} else if (BlockBookColumns.COLUMNS[column].equals(BlockBookColumns.OFFER_PRICE)) {
			bar.setValue(0);
			bar.conceal();
			interest_.conceal();
			if (!entry.getBidDepth().isEmpty()) {
				// User has a offer and someone else has a bid
				if (entry.containsMyBBOffer(getMyUsername()) && entry.containsOtherBids(getMyUsername())) {
					if (!BlockBookModel.newInterest(entry, getMyUsername(), QuoteDirection.O)) {
						int oldValue = entry.getOfferBar();
						int value = distance(entry, QuoteDirection.O);
						if (value > 0) {
							bar.setValue(value);
							if (value != oldValue) {
								entry.setOfferBarFlash(true);
								entry.setOfferBar(value);
								controller_.getModel().startNewPriceTimer(entry, MarketKnowledge.Side.Sell);
							}
						}
						if (entry.getOfferBarFlash()) {
							bar.background(Theme.Color.BLOCK_BOOK_PROGRESS_BAR_FLASH_BACKGROUND);
							bar.foreground(Theme.Color.BLOCK_BOOK_PROGRESS_BAR_FLASH_FOREGROUND);
						}
						else {
							bar.background(Theme.Color.BLOCK_BOOK_PROGRESS_BAR_OFFER_BACKGROUND);
							bar.foreground(Theme.Color.BLOCK_BOOK_PROGRESS_BAR_OFFER_FOREGROUND);
						}
					} else {
						Date now = new Date();
						if(DateHelper.getSecond(now)%2==0) {
							bar.setValue(100);
							bar.background(Theme.Color.BLOCK_BOOK_PROGRESS_BAR_FLASH_BACKGROUND);
							bar.foreground(Theme.Color.BLOCK_BOOK_PROGRESS_BAR_FLASH_FOREGROUND);
						} else {
							bar.setValue(0);
							bar.background(Theme.Color.BLOCK_BOOK_PROGRESS_BAR_BID_BACKGROUND);
							bar.foreground(Theme.Color.BLOCK_BOOK_PROGRESS_BAR_BID_FOREGROUND);

						}
					}
					bar.display();
				} else {
					entry.setOfferBar(0);
				}
			} else {
				entry.setOfferBar(0);
			}
			if (entry.containsOtherOffers(getMyUsername()) && !entry.containsMyBBOffer(getMyUsername()) &&
				!entry.getOfferDepth().isFlashing()) {
				interest_.display();
			} else {
				panel_.addWidget((ZentaviaWidget)component, "grow, push, gapx 3");
			}
			return panel_;
		} else if ((columns_[column] == BlockBookColumns.BUY_QTY || columns_[column] == BlockBookColumns.SELL_QTY) &&
		           !label_.text().equals("BID") && !label_.text().equals("OFR") && entry.isFlashing()) {
			return label_;
		}
		return component;
	}


	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		super.redraw(model, changedSettings);
	}


	// Closeness (0..100) of my quote to the others' best price, relative to the product threshold; -1 if there is no other price
	private int distance(BlockMarket entry, QuoteDirection dir) {
		Quote quote;
		Double bestPrice;
		if (dir.isBid()) {
			// Only the first of the user's own quotes on the side is measured, so one must exist;
			// both price branches ensure this by checking containsMyBBBid or containsMyBBOffer
			// first. Example: threshold 0.5, own bid 10.00, others' best offer 10.10 gives 0.10 /
			// 0.5 * 100 = 20, so the result is 80; a gap larger than the threshold gives a
			// negative result.
			quote = entry.getBidDepth().getMyBBQuotes(getMyUsername()).get(0);
			bestPrice = entry.getOfferDepth().getOthersBestQuotePrice(getMyUsername());
		} else {
			quote = entry.getOfferDepth().getMyBBQuotes(getMyUsername()).get(0);
			bestPrice = entry.getBidDepth().getOthersBestQuotePrice(getMyUsername());
		}
		if (bestPrice == null) {
			return -1;
		}
		int val = (int)Math.round((Math.abs(quote.getPrice() - bestPrice) /
					ProductKnowledge.bbProgressBarThreshold(entry.getProduct())) * 100);
		val = 100 - val;
		return val;
	}
}
