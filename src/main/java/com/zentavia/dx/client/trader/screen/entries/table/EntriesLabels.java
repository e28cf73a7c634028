/*
 * Supplies the text, colors and font settings for each cell of a market entries table, one
 * MarketEntry row and one column index at a time. Header rows, detected through
 * EntriesController.isHeader, get their own branch in every cell method; other rows are styled
 * from their bid and offer MarketDepth and the user's own quotes. Settings lists are read from the
 * settings model in the constructor and replaced by redraw when their keys change. setEditingSide
 * and setHovering record ticket editing and mouse hover state, and that state changes the price,
 * quantity and button cells the next time they are asked for.
 */
package com.zentavia.dx.client.trader.screen.entries.table;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.MarketKnowledge.Side;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.business.QuoteKnowledge;
import com.zentavia.client.business.Util;
import com.zentavia.client.gui.color.UserPropertyUtils;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.dx.client.trader.shared.Position;
import com.zentavia.dx.client.trader.shared.PositionScenarios;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme.Color;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.screen.entries.EntriesController;
import com.zentavia.dx.client.trader.shared.MarketDeterminator;
import com.zentavia.dx.client.trader.shared.MyMarket;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.MxState;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.TradeType;
import com.zentavia.util.DoubleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each cell method maps the column index through columns_.COLUMNS and compares the result by
 * identity against the EntriesColumns constants, so the index must lie within that array.
 */
public class EntriesLabels extends ZentaviaTableLabels<MarketEntry>{

	/**
	 * Used in two places: activeEnabled asks it whether the active button is allowed, and getPrice
	 * asks it for the computed price while a ticket is being edited.
	 */
	private final MarketDeterminator determinator_;
	
	/**
	 * Holds entry ids as decimal strings, so every lookup converts the id with Long.toString
	 * first; it starts as an empty list and redraw can replace it.
	 */
	private List<String> collapsedEntries_;
	/**
	 * Views are keyed by market name and stay null until redraw reports a change to them, which is
	 * why every read checks for null first.
	 */
	private List<String> collapsedViews_;
	private List<String> activeViews_;
	/**
	 * The three highlight lists are checked in order by containsHighlight, so a depth matching
	 * several lists reports the lowest-numbered one.
	 */
	private List<String> highlight1_;
	private List<String> highlight2_;
	private List<String> highlight3_;
	private List<String> ignoreNH_;
	/**
	 * Keyed by market name; these lists only decide the sort letter shown in a header row's ask
	 * price cell.
	 */
	private List<String> sortMaturity_;
	private List<String> sortType_; 
	
	/**
	 * Starts at normal and changes only through setFontSize; it is passed to FontSetting to get
	 * font names, sizes and styles.
	 */
	private FontSize fontSize_;	
	
	//used to edit the bid/offer price
	private String editingBidPrice_ = null;
	/**
	 * setEditingSide fills in only the price of the side being edited and clears both when editing
	 * ends.
	 */
	private String editingAskPrice_ = null;
	private Side editingSide_;
	/**
	 * Compared with other rows by id, not by reference.
	 */
	private MarketEntry editingEntry_;

	// entry and column of label element currently hovered over
	private MarketEntry hoveringEntry_;
	/**
	 * getQty only reveals a killable quote while this is above zero and falls on the same side as
	 * the quote.
	 */
	private int hoveringColumn_;
	
	protected ISettingsModel model_;

	private final EntriesColumns columns_;
	
	
	/**
	 * The highlight, ignore and sort lists are read here, but collapsed and active views are not,
	 * so they stay null until redraw sees those keys.
	 */
	public EntriesLabels(MarketDeterminator determinator, ISettingsModel model,
							EntriesColumns columns) {
		determinator_ = determinator;
		collapsedEntries_ = new ArrayList<String>();
		
		model_ = model;
		
		highlight1_ = model_.getListProperty(DxProperty.highlight);
		highlight2_ = model_.getListProperty(DxProperty.highlight2);
		highlight3_ = model_.getListProperty(DxProperty.highlight3);
		ignoreNH_ = model_.getListProperty(DxProperty.ignoreNoHighlight);
		
		fontSize_ = FontSize.normal;
		
		sortMaturity_ = model_.getListProperty(DxProperty.marketSortMaturity);
		sortType_ = model_.getListProperty(DxProperty.marketSortType);

		columns_ = columns;
	}

	// TODO FIXME remove duplication of code with #getValue()
	@Override
	public Color getForeground(MarketEntry entry, int column) {
		if (entry==null) return null;
		if (EntriesController.isHeader(entry)) {
			return Color.MARKET_HEADER_FG;
		}
		// True only when the showBidOfferButton setting is on and this row has the same id as the
		// edited entry; the button branches below then read editingSide_, so setEditingSide must
		// set the side together with the entry.
		final boolean showButtons = model_.getBooleanProperty(DxProperty.showBidOfferButton) &&
				editingEntry_ != null && entry.getId().equals(editingEntry_.getId());
		if (columns_.COLUMNS[column] == columns_.PRODUCT) {
			// The collapsed check comes before the active check, so a collapsed active entry still
			// gets the collapsed color.
			if (collapsedEntries_ != null && collapsedEntries_.contains(Long.toString(entry.getId()))) {
				return Color.COLLAPSED_ENTRY_FG;
			} else if (entry.isActive()) {
				return Color.HIGHLIGHT_FG;
			}
		} else if (columns_.COLUMNS[column] == columns_.BID_PRICE || columns_.COLUMNS[column] == columns_.ASK_PRICE) {
			// A disconnected entry skips all price coloring and uses the plain table foreground.
			if (entry.getMxState() == MxState.Disconnected) {
				return Color.TABLE_FOREGROUND;
			}
			// BID_PRICE reads the bid depth and ASK_PRICE the offer depth; the last argument asks
			// for the foreground color.
			return getTraderPriceColor(entry, columns_.COLUMNS[column] == columns_.BID_PRICE ? entry.getDepthBid() : entry.getDepthOffer(), true);
		} else if (columns_.COLUMNS[column] == columns_.BID || columns_.COLUMNS[column] == columns_.ASK) {
			if (columns_.COLUMNS[column] == columns_.BID) {
				// Flash coloring needs both the depth's flashing flag and the entry's flash flag;
				// either alone is not enough.
				if (entry.getDepthBid().isFlashing() && entry.isFlash()) {
					return getFlashingColor(true);
				} else if (entry.isBidActive()) {
					return Color.HIGHLIGHT_FG;
				}
			} else if (columns_.COLUMNS[column] == columns_.ASK) {
				if (entry.getDepthOffer().isFlashing() && entry.isFlash()) {
					return getFlashingColor(true);
				} else if (entry.isOfferActive()) {
					return Color.HIGHLIGHT_FG;
				} 
			}
			return Color.TABLE_FOREGROUND;
		} else if (columns_.COLUMNS[column] == columns_.BID_BUTTON) {
			// Button text color priority: the side being edited comes first, then an own live or
			// hover-revealed quantity, then an enabled active button.
			final String qty = getQty(entry, QuoteDirection.B);
			if (showButtons && editingSide_.isBuy()) {
				return Color.TICKET_BID_FOREGROUND;
			} else if (qty != null) {
				return Color.BUTTON_ON_FG;
			} else if (activeEnabled(entry, Side.Buy)) {
				return Color.TICKET_BID_FOREGROUND;
			}
		} else if (columns_.COLUMNS[column] == columns_.ASK_BUTTON) {
			final String qty = getQty(entry, QuoteDirection.O);
			if (showButtons && editingSide_.isSell()) {
				return Color.TICKET_OFFER_FOREGROUND;
			} else if (qty != null) {
				return Color.BUTTON_ON_FG;
			} else if (activeEnabled(entry, Side.Sell)) {
				return Color.TICKET_OFFER_FOREGROUND;
			}
		}
		return Color.TABLE_FOREGROUND;
	}

	@Override
	public Color getBackground(MarketEntry entry, int column) {
		if (entry==null) {
			log_.warn("Getting background on a null entry");
			return null;
		}
		if (EntriesController.isHeader(entry)) {
			return Color.MARKET_HEADER_BG;
		}
		if (columns_.COLUMNS[column] == columns_.PRODUCT) {
			// The product cell is colored only while a credit is pending and flashing; otherwise
			// it falls through to the plain table background.
			if (entry.isCreditPend() && entry.isCreditFlashing()) {
				return Color.REPO_BG;
			}
		} else if (columns_.COLUMNS[column] == columns_.BID_PRICE || columns_.COLUMNS[column] == columns_.ASK_PRICE) {
			if (entry.getMxState() == MxState.Disconnected) {
				return Color.TABLE_BACKGROUND;
			}
			return getTraderPriceColor(entry, columns_.COLUMNS[column] == columns_.BID_PRICE ? entry.getDepthBid() : entry.getDepthOffer(), false);
		} else if (columns_.COLUMNS[column] == columns_.BID) {
			if (entry.getDepthBid().isFlashing() && entry.isFlash()) {
				return getFlashingColor(false);
			}
		} else if (columns_.COLUMNS[column] == columns_.ASK) {
			if (entry.getDepthOffer().isFlashing() && entry.isFlash()) {
				return getFlashingColor(false);
			}
		} else if (columns_.COLUMNS[column] == columns_.BID_BUTTON) {
			final String qty = getQty(entry, QuoteDirection.B);
			// Uses the bid background only when a buy ticket is open on this same entry and
			// showBidOffer allows the button on the buy side.
			if (editingSide_ != null && editingSide_.isBuy() && entry.getId().equals(editingEntry_.getId()) &&
					showBidOffer(entry, Side.Buy)) {
				return Color.BID_BACKGROUND;
			} else if (qty != null) {
				final Quote quote = getMyQuote(entry, QuoteDirection.B);
				if (quote != null && !QuoteKnowledge.hasCleared(quote)) {
					return Color.DISABLED;
				} else {
					return Color.BTN_KILL_BG;
				}
			} else if (activeEnabled(entry, Side.Buy)) {
				// The bid-column button is drawn in offer colors, matching the SELL label getValue
				// gives it, and only when no highlight list matches and this row is not the edited
				// entry.
				if (containsHighlight(entry.getDepthBid()) == 0 &&
						(editingEntry_ == null || !entry.getId().equals(editingEntry_.getId()))) {
					return Color.OFFER_BACKGROUND;
				}
			}
		} else if (columns_.COLUMNS[column] == columns_.ASK_BUTTON) {
			final String qty = getQty(entry, QuoteDirection.O);
			if (editingSide_ != null && editingSide_.isSell() && entry.getId().equals(editingEntry_.getId()) &&
								showBidOffer(entry, Side.Sell)) {
				return Color.OFFER_BACKGROUND;
			} else if (qty != null) {
				final Quote quote = getMyQuote(entry, QuoteDirection.O);
				if (quote != null && !QuoteKnowledge.hasCleared(quote)) {
					return Color.DISABLED;
				} else {
					return Color.BTN_KILL_BG;
				}
			} else if (activeEnabled(entry, Side.Sell)) {
				// The mirror case: the ask-column button uses bid colors, matching its BUY label.
				if (containsHighlight(entry.getDepthOffer()) == 0 &&
						(editingEntry_ == null || !entry.getId().equals(editingEntry_.getId()))) {
					return Color.BID_BACKGROUND;
				}
			}
		}
		return Color.TABLE_BACKGROUND;
	}

	@Override
	public Object getValue(MarketEntry entry, int column) {
		if (entry == null) {
			return "";
		}
		if (EntriesController.isHeader(entry)) {
			if (columns_.COLUMNS[column] == columns_.VISIBILITY_STATE) {
				if (collapsedViews_ != null && collapsedViews_.contains(entry.getMarketName())) {
					// Returns an empty string when the view is collapsed and Boolean true when it
					// is visible.
					return ""; // invisible if collapsed
				}
				return true; // checkmark if visible
			} else if (columns_.COLUMNS[column] == columns_.PRODUCT) {
				// Upper-cases the view's display name and puts spaces around hyphens, so a name
				// like "abc-2y" shows as "ABC - 2Y".
				return entry.getMarketView().getDisplayName().toUpperCase().replace("-", " - ");
			} else if (columns_.COLUMNS[column] == columns_.ASK_PRICE) {
				// Maturity is checked before type, so a market listed in both sort lists shows
				// "M".
				if (sortMaturity_ != null && sortMaturity_.contains(entry.getMarketName())) {
					return "M";
				} else if (sortType_ != null && sortType_.contains(entry.getMarketName())) {
					return "T";
				} else {
					return "D";
				}
			} else if (columns_.COLUMNS[column] == columns_.ASK_BUTTON) {
				if (activeViews_ != null && activeViews_.contains(entry.getMarketName())) {
					return "Act";
				}
			}
			return "";
		}
		// A non-highlighted benchmark cell falls through to the empty string at the end.
		if (columns_.COLUMNS[column] == columns_.BENCHMARK) {
			if (entry.getHighlighted()) {
				return true;
			}
		} else if (columns_.COLUMNS[column] == columns_.VISIBILITY_STATE) {
			// Uses the same rule as the header visibility cell, but keyed by entry id instead of
			// market name.
			if (collapsedEntries_ != null && collapsedEntries_.contains(Long.toString(entry.getId()))) {
				return "";
			} else {
				return true;
			}
		} else if (columns_.COLUMNS[column] == columns_.PRODUCT) {
			final Product product = entry.getProduct();
			if (product == null) {
				return "";
			}
			return product.getAlias();
		} else if (columns_.COLUMNS[column] == columns_.BID_PRICE || columns_.COLUMNS[column] == columns_.ASK_PRICE) {
			if (entry.getMxState() == MxState.Disconnected) {
				return "";
			}
			// When the opposite side already has a trade price, the price cell shows an HTML
			// summary of the user's position at that price instead of a price.
			final Double sellMarketPrice = entry.getDepthOffer().getFirstTradePrice();
			final Double buyMarketPrice = entry.getDepthBid().getFirstTradePrice();

			// Buy is the user's active bid quotes at the offer's trade price and sell is all the
			// user's offer quotes at that price. For example, buy 5 and sell 2 gives delta 3,
			// shown as "B3" in bid color; buy 0 and sell 4 gives "S4" in offer color; equal
			// amounts show "Take".
			if (columns_.COLUMNS[column] == columns_.BID_PRICE && sellMarketPrice != null) {
				final String myUsername = model_.getMyUsername();
				final Position positionBuy = PositionScenarios.allActiveQuotesAtPrice(entry.getDepthBid(),
																				myUsername, sellMarketPrice);
				final Position positionSell = PositionScenarios.allQuotesAtPrice(entry.getDepthOffer(),
																				myUsername, sellMarketPrice);

				final double delta = positionBuy.displayQty() - positionSell.displayQty();

				final StringBuilder sb = new StringBuilder();
				sb.append("<html>");

				sb.append("<font size = +1; color = " + Color.BID_BACKGROUND.getColorHex() + ">");
				sb.append("&#8593; "+ "</font>");

				if (delta > 0) {
					sb.append("<font color = " + Color.BID_BACKGROUND.getColorHex() + ">");
					sb.append("B");
					sb.append(DoubleHelper.doubleToString(delta,"###.##") + " ").append("</font>");
				} else if (delta < 0) {
					sb.append("<font color = " + Color.OFFER_BACKGROUND.getColorHex() + ">");
					sb.append("S");
					sb.append(DoubleHelper.doubleToString(-delta,"###.##") +" ").append("</font>");
				} else {
					sb.append("Take");
				}
				sb.append("</html>");

				return sb.toString();
			} else if (columns_.COLUMNS[column] == columns_.ASK_PRICE && buyMarketPrice != null) {
				final Position positionSell = PositionScenarios.allActiveQuotesAtPrice(entry.getDepthOffer(), model_.getMyUsername(), buyMarketPrice);
				final Position positionBuy = PositionScenarios.allQuotesAtPrice(entry.getDepthBid(), model_.getMyUsername(), buyMarketPrice);
				
				final double delta = positionBuy.displayQty() - positionSell.displayQty();
				final StringBuilder sb = new StringBuilder();
				sb.append("<html>");
				sb.append("<font size = +1; color = " + Color.OFFER_BACKGROUND.getColorHex() + ">");
				sb.append("&#8595; "+ "</font>");
				if (delta > 0) {
					sb.append("<font color = " + Color.OFFER_BACKGROUND.getColorHex() + ">");
					sb.append("B");
					sb.append(DoubleHelper.doubleToString(delta,"###.##") + " ").append("</font>");
				} else if (delta < 0) {
					sb.append("<font color = " + Color.BID_BACKGROUND.getColorHex() + ">");
					sb.append("S");
					sb.append(DoubleHelper.doubleToString(-delta,"###.##") + " ").append("</font>");
				} else {
					sb.append("Give");
				}
				sb.append("</html>");
				return sb.toString();
			}
			// On a selected row with an open ticket, the price cell for the edited side shows the
			// price being typed, or blank while it is null.
			if (entry.isSelected()){
				if (editingSide_ != null && editingEntry_ != null) {
					final Side side = columns_.COLUMNS[column] == columns_.BID_PRICE || columns_.COLUMNS[column] == columns_.BID ? Side.Buy : Side.Sell;
					if (side == editingSide_) {
							final String price = side.isBuy() ? editingBidPrice_ : editingAskPrice_;
							return price == null ? "" : price;
					}
				}
				// Both this call and the unselected call below end up using the viewLastPrice
				// setting, because getPrice falls back to that setting when its flag is false.
				return getPrice(column, entry, model_.getBooleanProperty(DxProperty.viewLastPrice).booleanValue());
			}
			return getPrice(column, entry);
		} else if (columns_.COLUMNS[column] == columns_.BID || columns_.COLUMNS[column] == columns_.ASK) {
			if (entry.getMxState() == MxState.Disconnected) {
				return "";
			}
			// On the edited side of a selected row the quantity is the user's own quote size, or
			// else a per-product default read under the key defaultQty name plus "." plus product
			// id, so product id 42 uses "defaultQty.42"; if that is unset it falls back to
			// ProductKnowledge.
			if (entry.isSelected() && editingSide_ != null) {
				final Side side = columns_.COLUMNS[column] == columns_.BID ? Side.Buy : Side.Sell;
				if (side == editingSide_) {
					final String qty = getQty(entry, side.isBuy() ? QuoteDirection.B : QuoteDirection.O);
					if (qty != null) {
						return qty;
					} else {
						final Double def = model_.getDoubleProperty(DxProperty.defaultQty.name()+"."+entry.getProduct().getId());
						final Double value = def != null ? def : ProductKnowledge.determineDefaultQty(entry.getProduct());
						return DoubleHelper.doubleToString(value, "###.##");
					}
				}
			}
			// Otherwise shows the depth's traded or best quantity through displayQty.
			return displayQty(columns_.COLUMNS[column] == columns_.BID ? entry.getDepthBid() : entry.getDepthOffer());
		} else if (columns_.COLUMNS[column] == columns_.BID_BUTTON) {
			// Bid button text priority: "BID" while a buy ticket is open on this entry, then an
			// own or hover-revealed quantity, then "SELL" when the active button is enabled and no
			// highlight matches.
			final String qty = getQty(entry, QuoteDirection.B);
			if (editingSide_ != null && editingSide_.isBuy() && entry.getId().equals(editingEntry_.getId()) &&
											showBidOffer(entry, Side.Buy)) {
				return "BID";
			} else if (qty != null) {
				return qty;
			} else if (activeEnabled(entry, Side.Buy)) {
				if (containsHighlight(entry.getDepthBid()) == 0) {
					// When this entry's ticket is open on the other side, the SELL label is hidden
					// so only the ticket side shows a button.
					if (editingEntry_ != null && entry.getId().equals(editingEntry_.getId()) && editingSide_ != Side.Buy) {
						return "";
					}
					return "SELL";
				}
			}
		} else if (columns_.COLUMNS[column] == columns_.ASK_BUTTON) {
			final String qty = getQty(entry, QuoteDirection.O);
			if (editingSide_ != null  && editingSide_.isSell() && entry.getId().equals(editingEntry_.getId()) &&
											showBidOffer(entry, Side.Sell)) {
				return "OFR";
			} else if (qty != null) {
				return qty;
			} else if (activeEnabled(entry, Side.Sell)) {
				if (containsHighlight(entry.getDepthOffer()) == 0) {
					if (editingEntry_ != null && entry.getId().equals(editingEntry_.getId()) && editingSide_ != Side.Sell) {
						return "";
					}
					return "BUY";
				}
			}
		}
		return "";
	}

	/**
	 * Returns false while the entry flashes or the checked side has no price. Otherwise it loads
	 * the entry for the user into a MyMarket and asks the determinator about the opposite side:
	 * checking Buy reads the bid depth and asks about Side.Sell.
	 */
	private boolean activeEnabled(MarketEntry entry, Side checkSide) {
		if (entry.isFlashing()) {
			return false;
		}
		final QuoteDirection dir = checkSide.isBuy() ? QuoteDirection.B : QuoteDirection.O;
		if (entry.getDepth(dir).getPrice() == null) {
			return false;
		}
		
		final MyMarket myMarket = new MyMarket(model_.getMyUsername());
		myMarket.loadEntry(entry, checkSide);
		final boolean activeEnabled = determinator_.activeButtonState(checkSide.isBuy() ? Side.Sell : Side.Buy, myMarket);
		return activeEnabled;
	}

	/**
	 * Passing false leaves the choice of last price to the viewLastPrice setting.
	 */
	protected String getPrice(final int column, final MarketEntry entry) {
		return getPrice(column, entry, false);
	}
	
	/**
	 * Only BID_PRICE reads the bid depth; every other column index reads the offer depth.
	 */
	protected String getPrice(final int column, final MarketEntry entry, final boolean showLastPrice) {
		final MarketDepth depth = columns_.COLUMNS[column] == columns_.BID_PRICE ? entry.getDepthBid() : entry.getDepthOffer();
		// A true flag forces the last price; a false one defers to the setting.
		String price = Util.displayPrice(depth, showLastPrice ? showLastPrice : model_.getBooleanProperty(DxProperty.viewLastPrice).booleanValue());
		if (columns_.COLUMNS[column] == columns_.ASK_PRICE) {
			price = Util.changeOfferNegativeSign(entry, price);
		}
		// While either editing price is set, a price containing "*" is replaced by the
		// determinator's price, or by blank when it has none.
		if ((editingBidPrice_ != null || editingAskPrice_ != null) && price.contains("*")) {
			// if ticket is being edited then only show a price if the determinator gives a result
			final Double p = determinator_.price();
			if (p == null) {
				return "";
			}
			return String.valueOf(p);
		}
		return price;
	}

	/**
	 * Shows the traded quantity, falls back to the best price quantity when that is zero, and
	 * shows blank when both are zero; tradeQty 0 with best 25 shows strQty(25).
	 */
	protected String displayQty(final MarketDepth depth) {
		double qty = depth.getTradeQty();
		if (qty == 0) {
			qty = depth.getBestPriceQty();
		}
		if (qty == 0) {
			return "";
		}
		return DisplayFormat.strQty(qty);
	}
	
	@Override
	public void redraw (final ISettingsModel model, final ChangedSettings changedSettings) {
		if (changedSettings.contains(DxProperty.collapsedEntries)) {
			collapsedEntries_ = model.getListProperty(DxProperty.collapsedEntries);
		}
		if (changedSettings.contains(DxProperty.collapsedViews)) {
			collapsedViews_ = model.getListProperty(DxProperty.collapsedViews);
		}
		if (changedSettings.contains(DxProperty.activeViews)) {
			activeViews_ = model.getListProperty(DxProperty.activeViews);
		}
		if (changedSettings.contains(DxProperty.highlight)) {
			highlight1_ = model.getListProperty(DxProperty.highlight);
		}
		if (changedSettings.contains(DxProperty.highlight2)) {
			highlight2_ = model.getListProperty(DxProperty.highlight2);
		}
		if (changedSettings.contains(DxProperty.highlight3)) {
			highlight3_ = model.getListProperty(DxProperty.highlight3);
		}
		if (changedSettings.contains(DxProperty.ignoreNoHighlight)) {
			ignoreNH_ = model.getListProperty(DxProperty.ignoreNoHighlight);
		}
		if (changedSettings.contains(DxProperty.marketSortMaturity)) {
			sortMaturity_ = model.getListProperty(DxProperty.marketSortMaturity);
		}
		if (changedSettings.contains(DxProperty.marketSortType)) {
			sortType_ = model.getListProperty(DxProperty.marketSortType);
		}
		
	}

	/**
	 * Chooses a color in priority order: error, own flashing, opposite side flashing, new price,
	 * repo, highlight, then foreground-only rules. When this entry's edited side has a new price,
	 * the empty branch skips every later rule and the plain table color is used.
	 */
	private Color getTraderPriceColor(final MarketEntry entry, final MarketDepth depth, final boolean fg) {
		if (depth.getError()) {
			return fg ? Color.ERROR_TRADE_FG : Color.ERROR;
		}
		final int containsHighlight = containsHighlight(depth);
		// Only the first plain quote, orders excluded, decides the repo rule.
		final List<Quote> allPlainQuotes =  Util.getAllPlainQuotesNoOrders(depth.getQuotes());
		if (depth.isFlashing() && entry.isFlash()) {
			return getFlashingColor(fg);
		} else if (entry.getOppDepth(depth.getDir()).isFlashing()) {
			return fg ? Color.TABLE_FOREGROUND : Color.TABLE_BACKGROUND;
		} else if (depth.isPriceChanged() && depth.numQuotes() > 0 && !(depth.isFlashing())) {
			if (editingSide_ != null && entry.getId().equals(editingEntry_.getId()) && editingSide_.isBuy() == depth.getDir().isBid()) {
				//Dont color price so it doesnt jump colors while editing
			} else {
				return fg ? Color.NEW_PRICE_FOREGROUND : Color.NEW_PRICE_BACKGROUND;
			}

		} else if (allPlainQuotes.size() >0 && allPlainQuotes.get(0).getProduct().isRepo() 
								&& (!allPlainQuotes.get(0).getCuidEligible() || (allPlainQuotes.get(0).getCuidEligible() && 
									allPlainQuotes.get(0).getQuoteTradeType() == TradeType.Bilateral))) {
			return fg ? Color.REPO_FG : Color.REPO_BG;
		} else if (containsHighlight > 0) {
			return fg ? Color.HIGHLIGHT3_FG : Color.HIGHLIGHT3_BG;
		} else if (fg && depth.getPrice() == null && model_.getBooleanProperty(DxProperty.viewLastPrice)) {
			return Color.VIEW_LAST_PRICE_FG;
		} else if (fg && !depth.isEmpty()) {
			return Color.HIGHLIGHT_FG;
		} else if (fg && collapsedEntries_ != null && collapsedEntries_.contains(Long.toString(entry.getId()))) {
			return Color.COLLAPSED_ENTRY_FG;
		}
		return fg ? Color.TABLE_FOREGROUND : Color.TABLE_BACKGROUND;
	}

	/**
	 * Returns 1, 2 or 3 for the first highlight list matching the depth for the current user,
	 * skipping null lists, and 0 when none match; ignoreNH_ is passed to each check.
	 */
	private int containsHighlight(final MarketDepth depth) {
		final String myUsername = model_.getMyUsername();
		if (highlight1_ != null && UserPropertyUtils.containsHighlight(highlight1_, depth, myUsername, ignoreNH_)) {
			return 1;
		} else if (highlight2_ != null && UserPropertyUtils.containsHighlight(highlight2_, depth, myUsername, ignoreNH_)) {
			return 2;
		} else if (highlight3_ != null && UserPropertyUtils.containsHighlight(highlight3_, depth, myUsername, ignoreNH_)) {
			return 3;
		}
		return 0;
	}

	/**
	 * A null side clears both editing prices. Otherwise only the chosen side is seeded from the
	 * entry's best price, and the other side's price is left as it was.
	 */
	void setEditingSide(final Side editingSide, MarketEntry editingEntry) {
		editingSide_ = editingSide;
		editingEntry_ = editingEntry;
		if (editingSide == null) {
			editingBidPrice_ = null;
			editingAskPrice_ = null;
		} else {
			if (editingSide.isBuy()) {
				editingBidPrice_ = Util.getBestPrice(editingEntry, QuoteDirection.B, true);
			} else {
				editingAskPrice_ = Util.getBestPrice(editingEntry, QuoteDirection.O, true);
			}
		}
	}

	/**
	 * Returns an editable quantity string if it is a live quote
	 */
	private String getQty(final MarketEntry entry, final QuoteDirection direction) {
		Quote quote = getMyQuote(entry, direction);
		if (quote != null) {
			return DoubleHelper.doubleToString(quote.getAvailableQty(), "###.#");
		}
		quote = EntriesController.getCanKillQuote(direction.isBid() ? entry.getDepthBid() : entry.getDepthOffer(), model_);
		if (quote != null && hoveringEntry_ == entry && hoveringColumn_ > 0 &&
				(direction.isBid() ? columns_.isBidSide(hoveringColumn_) : columns_.isAskSide(hoveringColumn_))) {
			return DoubleHelper.doubleToString(quote.getAvailableQty(), "###.#");
		}
		return null;
	}

	/**
	 * Throws IllegalStateException when the model has no username; otherwise returns the first of
	 * the user's passive quotes at the top of that side, or null.
	 */
	private Quote getMyQuote(final MarketEntry entry, final QuoteDirection direction) {
		if (model_.getMyUsername() == null) {
			throw new IllegalStateException("Model must have valid username");
		}
		final List<Quote> quotes = PositionScenarios.myPassiveQuotesAtTop(entry.getDepth(direction), model_.getMyUsername()).getQuotes();
		return quotes.isEmpty() ? null : quotes.get(0);
	}

	private Color getFlashingColor(final boolean fg) {
		if (fg) {
			return Color.FLASHING_ON_FOREGROUND;
		}
		return Color.FLASHING_ON_BACKGROUND;
	}
		
	@Override
	public String getFontName(final MarketEntry entry, final int column) {
		if (EntriesController.isHeader(entry)) {
			if (columns_.COLUMNS[column] == columns_.PRODUCT) {
				return "Roboto Bold";
			} else if (columns_.COLUMNS[column] == columns_.ASK_PRICE) {
				return "Roboto";
			}
		}
		if (columns_.COLUMNS[column] == columns_.PRODUCT) {
			if (entry.isActive()) {
				// An active product uses the size-dependent name from FontSetting; an inactive one
				// gets the default "Roboto".
				return FontSetting.nameEntryProduct(fontSize_);
			}
		} else if (columns_.COLUMNS[column] == columns_.BID) {
			if (entry.isBidActive()) {
				return "Roboto Bold";
			}
		} else if (columns_.COLUMNS[column] == columns_.BID_BUTTON) {
			return "Roboto Bold";
		} else if (columns_.COLUMNS[column] == columns_.BID_PRICE) {
			if (entry.isBidActive()) {
				return "Roboto Bold";
			}
		} else if (columns_.COLUMNS[column] == columns_.ASK_PRICE) {
			if (entry.isOfferActive()) {
				return "Roboto Bold";
			}
		} else if (columns_.COLUMNS[column] == columns_.ASK_BUTTON) {
			return "Roboto Bold";
		} else if (columns_.COLUMNS[column] == columns_.ASK) {
			if (entry.isOfferActive()) {
				return "Roboto Bold";
			}
		}
		return "Roboto";	
	}

	@Override
	public int getFontSize(final MarketEntry entry, final int column) {
		if (EntriesController.isHeader(entry)) {
			if (columns_.COLUMNS[column] == columns_.PRODUCT) {
				return FontSetting.size(fontSize_);
			} else if (columns_.COLUMNS[column] == columns_.ASK_PRICE) {
				return FontSetting.size(fontSize_);
			}
		}
		if (columns_.COLUMNS[column] == columns_.BID_BUTTON) {
			return FontSetting.sizeBidAskBtn(fontSize_);
		} else if (columns_.COLUMNS[column] == columns_.ASK_BUTTON) {
			return FontSetting.sizeBidAskBtn(fontSize_);
		} else {
			return FontSetting.size(fontSize_);
		}
	}

	@Override
	public int getFontStyle(final MarketEntry entry, final int column) {
		if (EntriesController.isHeader(entry)) {
			if (columns_.COLUMNS[column] == columns_.PRODUCT) {
				return bold();
			} else if (columns_.COLUMNS[column] == columns_.ASK_PRICE) {
				return 0;
			}
		}
		if (columns_.COLUMNS[column] == columns_.PRODUCT) {
			if (entry.isActive()) {
				return bold();
			}
		} else if (columns_.COLUMNS[column] == columns_.BID) {
			if (entry.isBidActive()) {
				return bold();
			}
		} else if (columns_.COLUMNS[column] == columns_.BID_BUTTON) {
			return FontSetting.styleBidBtn(fontSize_);
		} else if (columns_.COLUMNS[column] == columns_.BID_PRICE) {
			if (entry.isBidActive()) {
				return bold();
			}
		} else if (columns_.COLUMNS[column] == columns_.ASK_PRICE) {
			if (entry.isOfferActive()) {
				return bold();
			}
		} else if (columns_.COLUMNS[column] == columns_.ASK_BUTTON) {
			return bold();
		} else if (columns_.COLUMNS[column] == columns_.ASK) {
			if (entry.isOfferActive()) {
				return bold();
			}
		}
		return plain();
	}
	
	@Override
	public float getFontSpacing(final MarketEntry entry, final int column) {
		if (EntriesController.isHeader(entry)) {
			return 0;
		}
		if (columns_.COLUMNS[column] == columns_.ASK_PRICE || columns_.COLUMNS[column] == columns_.BID_PRICE) {
			return -0.02f;
		} else {
			return 0;
		}
	}

	@Override
	public boolean getFontLigature(final MarketEntry entry, final int column) {
		if (columns_.COLUMNS[column] == columns_.BID) {
			return true;
		} else if (columns_.COLUMNS[column] == columns_.ASK) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null when that side has no editing price set.
	 */
	public String getEditingPrice(final Side side) {
		return side.isBuy() ? editingBidPrice_ : editingAskPrice_;
	}
	
	/**
	 * The entry is kept as a reference, and getQty matches it by identity, not by id.
	 */
	void setHovering(final MarketEntry entry, final int column) {
		hoveringEntry_ = entry;
		hoveringColumn_ = column;
	}

	public void setFontSize(FontSize fontSize) {
		fontSize_ = fontSize;
	}
	
	/**
	 * Delegates to MarketKnowledge with the user name and four settings read fresh from the model
	 * on each call.
	 */
	public boolean showBidOffer(final MarketEntry entry, final Side side) {
		return MarketKnowledge.showBidOffer(entry, side, model_.getMyUsername(), 
				model_.getBooleanProperty(DxProperty.showBidOfferButton), model_.getBooleanProperty(DxProperty.disablePassive), 
				model_.getBooleanProperty(DxProperty.electronic), model_.getBooleanProperty(DxProperty.tradeRepos));
	}
}
