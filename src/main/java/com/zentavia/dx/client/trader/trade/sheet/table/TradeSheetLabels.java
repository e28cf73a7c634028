/*
 * Supplies the text, CSV text, colours and fonts for each cell of a table of Trade rows, picking a
 * branch by comparing TradeSheetColumns.COLUMNS[column] with the column constants. Most methods
 * read the trade's detail from the aggressee, falling back to the aggressor, while showAcceptBtn
 * prefers the aggressor. That shared accept-button test drives the ACCEPT and STP columns in the
 * colour, value and CSV methods alike. The only mutable state is fontSize_, which redraw updates
 * from settings and every font getter reads, so fonts follow the most recent settings change.
 */
package com.zentavia.dx.client.trader.trade.sheet.table;

import java.awt.Font;

import com.zentavia.calc.TradeCalculation;
import com.zentavia.client.DisplayFormat;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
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
import com.zentavia.htx.common.dto.TradeState;
import com.zentavia.util.DateHelper;
import com.zentavia.util.DateUtil;
import com.zentavia.util.NumericUtil;

public class TradeSheetLabels extends ZentaviaTableLabels<Trade> {

	/**
	 * Cell values for the STP column: the active label once the STP has reached a terminal state,
	 * the inactive one for cancelled or acknowledged cases.
	 */
	static String STP_LABEL = "STP";
	static String STP_LABEL_INACTIVE = "STP_INACTIVE";

	/**
	 * Stays at normal until redraw sees a change to the font size setting.
	 */
	private FontSize fontSize_ = FontSize.normal;

	@Override
    public Theme.Color getForeground(Trade trade, int column) {

		// Checked in priority order: a flashing block-book trade overrides every column, and a
		// cancelled trade colours every column except ACCEPT.
		if (trade.getBlockBook() && trade.isFlashing() && trade.isFlash()) {
			return Theme.Color.FLASHING_ON_FOREGROUND;
		} else if (trade.getState()==TradeState.CANCELLED &&  TradeSheetColumns.COLUMNS[column] != TradeSheetColumns.ACCEPT) {
			return Theme.Color.TRADE_CANCELLED_FOREGROUND;
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.TIME && !trade.getBlockBook() && trade.getState().isFlashing()) {
			return Theme.Color.FLASHING_ON_FOREGROUND;
		}

		TradeDetail detail = trade.getAggressee()!=null?trade.getAggressee():trade.getAggressor();
		if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.ACCEPT) {
			//accept/accepted column
			if (showAcceptBtn(trade)) {
				return Theme.Color.BUTTON_ACCEPT_FG;
			} else {
				return Theme.Color.INFO_FG;
			}
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.STP) {
			// The STP column uses the accept button's background colour as its text colour;
			// without a button it falls through to the quote check below.
			if (showAcceptBtn(trade)) {
				return Theme.Color.BUTTON_ACCEPT_BG;
			}
		}
		else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.DIRECTION) {
			// Direction text takes the bid or offer background colour as its foreground.
			return detail.getDir().isBid()? Theme.Color.BID_BACKGROUND : Theme.Color.OFFER_BACKGROUND;
		}

		// A detail with a quote gets the normal table colour; anything else is marked with the
		// unknown-trade colour.
		if (detail != null  && detail.getQuote()!=null) {
				return Theme.Color.TABLE_FOREGROUND;
		}


		return Theme.Color.TRADE_UNKNOWN_FG;
	}

	@Override
	public String getCsvText(Trade trade, int column) {

		// The CSV form differs from getValue for two columns: TIME is always the formatted time,
		// even while the cell shows "Trading", and ACCEPT gives a time of day rather than a label.
		TradeDetail detail = trade.getAggressee() != null ? trade.getAggressee() : trade.getAggressor();

		if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.TIME) {
			return DisplayFormat.strTime(trade.getTime());
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.ACCEPT) {

			//accept/accepted column
			if (showAcceptBtn(trade)) {
				return "accept";
			} else if (detail.getAcpRequired()) {
				// When acceptance is still required but no button is shown, the CSV cell is null.
				return null;
			} else {
				return DateHelper.dateToStr(detail.getStpAcp(), "HH:mm:ss");
			}
		} else {

			// Concatenating with "" turns a null value into the text "null".
			return getValue(trade, column)+"";
		}
	}

	@Override
    public Object getValue(Trade trade, int column) {

		Product product = trade.getProduct();
		TradeDetail detail = null;

		detail = trade.getAggressee()!=null?trade.getAggressee():trade.getAggressor();//may be null?

		if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.TIME) {
			// While the state is flashing, the cell shows "Trading" in place of the time.
			return trade.getState().isFlashing() ? "Trading" : trade.getTime();
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.ALIAS) {
			return trade.getProduct().getAlias();
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.SEC_TYPE) {
			return product.getSecurity1().getType().name();
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.DIRECTION) {
			return detail.getDir().isBid() ? "BUY" : "SELL";
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.AMOUNT) {
			return DisplayFormat.strQtyFull(trade.getQty());
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.PRICE) {
			// Type T takes the detail's stored net price, repo takes the open price, and the rest
			// compute a net price from trade price, commission, direction and price unit; all are
			// rounded to four decimals before formatting.
			Double price = null;
			if (trade.getProduct().getSecurity1().getType() == SecurityType.T) {
				price = detail.getNetPrice();
			} else if (trade.getProduct().isRepo()) {
				price = trade.getOpenPrice();
			} else {
				price = TradeCalculation.calcNetPrice(detail.getDir().isBid(), trade.getPrice(), detail.getCommission(),
						product.getUnit().isPrice());
			}
			return DisplayFormat.strPrice4(NumericUtil.roundFourDecimal(price));
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.SPR) {
			// SPR shows the computed net price for type T, the trade price for repo, the parent's
			// price for a child trade, and is otherwise blank.
			if (trade.getProduct().getSecurity1().getType() == SecurityType.T) {
				return DisplayFormat.strPrice4(TradeCalculation.calcNetPrice(detail.getDir().isBid(), trade.getPrice(),
						detail.getCommission(), product.getUnit().isPrice()));
			} else if (trade.getProduct().isRepo()) {
				return DisplayFormat.strPrice4(trade.getPrice());
			} else if (trade.getParent() != null){
				Double parentPrice = trade.getParent().getPrice();
				return DisplayFormat.strPrice(parentPrice);
			}
			return "";
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.USER) {
			return detail.getTraderUsername();
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.ID) {
			return trade.getId();
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.TYPE) {

			// A trade with an auction id is "A". Otherwise the quote is taken from the parent's
			// detail when there is a parent, else from this trade's detail.
			if (trade.getAuctionId() != null) { // auction trade has no quote
				return "A";
			}

			detail = trade.getParent() != null ? (trade.getParent().getAggressee() != null ? trade.getParent().getAggressee(): trade.getParent().getAggressor()) : detail;

			//if we still don't have quote/detail, return default type value
			if (detail != null && detail.getQuote() != null) {
				// "E" for an electronic quote, "V" for any other quote, "u" when no quote can be
				// found.
				return detail.getQuote().isElectronic() ? "E" : "V";
			}

			return "u";
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.STP) {
			return getStpText(trade, detail);
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.ACCEPT) {

			//accept/accepted column
			TradeSheetColumns.ACCEPT.label();
			// In a terminal STP state the cell reads "Accepted" only when both ack and accept
			// times exist and DateUtil.millisDiff between them is positive; otherwise it is blank.
			if (detail.isStpTerminalState()) {
				if (detail.getStpAck()!=null && detail.getStpAcp()!=null ) {
					int diffAcpAck = DateUtil.millisDiff(detail.getStpAck(), detail.getStpAcp());
					if (diffAcpAck > 0) {
						return "Accepted";
					}
				}
				return "";
			} else if (showAcceptBtn(trade)) {
				TradeSheetColumns.ACCEPT.button();
				return "ACCEPT";
			} else {
				// With no button shown, the cell stays blank while acceptance is required, shows
				// "Accepted" once an accept time exists, and is blank otherwise.
				if (detail.getAcpRequired()) {
					return "";
				} else {
					if (detail.getStpAcp()!=null) {
						return "Accepted";
					}
				}
			}
		}

		return "";
	}

	private String getStpText(Trade trade, TradeDetail detail) {

		// Terminal state shows the active label, except for a cancelled trade with an ack time
		// that differs from the accept time, which shows inactive.
		if (detail.isStpTerminalState()) { //accept sent
			if (trade.getState() == TradeState.CANCELLED) {
				boolean sameAcpAck = DateUtil.millisDiff(detail.getStpAck(), detail.getStpAcp()) != 0;
				if (detail.getStpAck() !=null && sameAcpAck) {
					return STP_LABEL_INACTIVE;
				}
			}
			return STP_LABEL;
		} else {
			// In a non-terminal state, inactive appears only alongside the accept button when the
			// trade is cancelled or already acknowledged; otherwise the cell is blank.
			if (showAcceptBtn(trade) && (trade.getState()==TradeState.CANCELLED || detail.getStpAck()!=null)) {
				return STP_LABEL_INACTIVE;
			}
		}

		return "";
	}

	@Override
   public Theme.Color getBackground(Trade trade, int column) {

		// Same priority as getForeground: block-book flashing first, then flashing TIME for other
		// trades, then the accept button. After that the block-book background applies to every
		// remaining cell.
		if (trade.getBlockBook() && trade.isFlashing() && trade.isFlash()) {
			return Theme.Color.FLASHING_ON_BACKGROUND;
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.TIME) {
			if (!trade.getBlockBook() && trade.getState().isFlashing()) {
				return Theme.Color.FLASHING_ON_BACKGROUND;
			}
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.ACCEPT) {
			if (showAcceptBtn(trade)) {
				return Theme.Color.BUTTON_ACCEPT_BG;
			}
		}

		if (trade.getBlockBook()) {
			return Theme.Color.BLOCK_BOOK_TABLE_BG;
		}

		return Theme.Color.TABLE_BACKGROUND;
	}

	private boolean showAcceptBtn(Trade trade) {

		// Unlike the other methods, this prefers the aggressor's detail. The button is shown when
		// acceptance is required and the trade is not flashing.
		TradeDetail detail = trade.getAggressor() == null ? trade.getAggressee() : trade.getAggressor();
		if (detail.getAcpRequired() && trade.getState() != TradeState.FLASHING) {
			return true;
		}

		return false;
	}

	@Override
  public String getFontName(Trade trade, int column) {
		// Only the ACCEPT column follows the font size setting for its face; every other column
		// uses the fixed "Roboto" face.
		if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.ACCEPT) {
			return FontSetting.name(fontSize_);
		} else {
			return "Roboto";
		}
	}
	@Override
	public int getFontSize(Trade trade, int column) {
		// ACCEPT and DIRECTION have their own sizes for the current font setting; every other
		// column shares the general size.
		if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.ACCEPT) {
			return FontSetting.sizeAccept(fontSize_);
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.DIRECTION) {
			return FontSetting.orderTradeDir(fontSize_);
		}
		return FontSetting.size(fontSize_);
	}

	@Override
	public int getFontStyle(Trade trade, int column) {
		if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.DIRECTION) {
			return Font.PLAIN;
		} else if (TradeSheetColumns.COLUMNS[column] == TradeSheetColumns.ACCEPT) {
			return FontSetting.styleAccept(fontSize_);
		}
		return plain();
	}

	/**
	 * Spacing is zero for every cell.
	 */
	@Override
	public float getFontSpacing(Trade trade, int column) {
		return 0;
	}

	@Override
	public boolean getFontLigature(Trade trade, int column) {
		return false;
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {

			// Other settings changes are ignored here. The enum property is cast to FontSize, so
			// it must hold a FontSize value.
			if (changedSettings.contains(DxProperty.fontSize)) {
				fontSize_ = (FontSize) model.getEnumProperty(DxProperty.fontSize);
			}
	}
}
