package com.zentavia.client.business;

import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.color.UserPropertyUtils;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.client.model.obj.TradeDetail;
import com.zentavia.client.model.util.TradeBuilder;
import com.zentavia.client.model.util.TradeDetailBuilder;
import com.zentavia.htx.common.dto.TradeDirection;
import com.zentavia.htx.common.dto.TradeState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Knowledge about the Trade object. Harvesting common methods rather than use structure methods.
 */
public class TradeKnowledge {
    private static Logger log_ = LoggerFactory.getLogger(QuoteKnowledge.class);

    private static final String MASK_CANSEE = "-#-";

    /*
     * ----------------------------------------------------------------------------------------------------------------------
     * Public methods
     * ----------------------------------------------------------------------------------------------------------------------
     */

    /**
     * Checks whether the parent's Aggressee Quote is Electronic.
     * @param trade
     * @return
     */
    public static boolean isParentAggresseeElectronic(Trade trade) {
        // False when there is no parent or the parent has no aggressee quote. A null quote is
        // treated as non-electronic.
        if (trade.getParent() != null) {
            if (trade.getParent().getAggresseeQuote() != null && trade.getParent().getAggresseeQuote().isElectronic()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether the parent's Aggressor Quote is Electronic.
     * @param trade
     * @return
     */
    public static boolean isParentAggressorElectronic(Trade trade) {
        if (trade.getParent() != null) {
            if (trade.getParent().getAggressorQuote() != null && trade.getParent().getAggressorQuote().isElectronic()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Given a trade, find my passive quote that generated the trade.
     *
     * @param trade
     * @param myUsername
     * @return
     */
    public static Quote findMyPassiveQuote(Trade trade, String myUsername) {
        // Only the aggressee (passive) quote is considered, and null is returned when it isn't
        // mine.
        if (QuoteKnowledge.isMyQuote(trade.getAggresseeQuote(), myUsername)) {
            return trade.getAggresseeQuote();
        }
        return null;
    }

    /**
     * Given a trade, find my quote, passive first, then active.
     *
     * @param trade
     * @param myUsername
     * @return
     */
    public static Quote findMyQuote(Trade trade, String myUsername) {
        // The passive side is checked first, so if both quotes are mine, the aggressee quote is
        // returned.
        if (QuoteKnowledge.isMyQuote(trade.getAggresseeQuote(), myUsername)) {
            return trade.getAggresseeQuote();
        }
        if (QuoteKnowledge.isMyQuote(trade.getAggressorQuote(), myUsername)) {
            return trade.getAggressorQuote();
        }

        return null;
    }

    /**
     * Checks if the trade is a cmb in the broker/dealer sense of the term.
     *
     * @param trade
     * @return
     */
    public static boolean isCmbTrade(Trade trade) {
        /*
         * The trade or its sibling must be on a cmb security, and flashing trades don't count.
         */
        if (trade.getProduct().getSecurity1().getCmb() || (trade.getSibling() != null && trade.getSibling().getProduct().getSecurity1().getCmb())) {
            return trade.getState() != TradeState.FLASHING;
        }
        return false;
    }

    /**
     * Checks whether the order is reveal or not.
     *
     * @param tradeDetail
     * @return
     */
    public static boolean isRevealOrder(TradeDetail tradeDetail) {
        // Only quotes tied to an auction can be reveal orders. A null detail or null quote gives
        // false. getRevealAuctionOrder must not be null when auto-unboxed.
        if (tradeDetail != null && tradeDetail.getQuote() != null && tradeDetail.getQuote().getAuctionId() != null) {
            return tradeDetail.getQuote().getRevealAuctionOrder();
        }
        return false;
    }

    /**
     * Checks whether the trade side is electronic.
     *
     * @param tradeDetail
     * @return
     */
    public static boolean isElectronicSide(TradeDetail tradeDetail) {
        return tradeDetail.isElectronic();
    }

    /**
     * Checks whether this is an electronic trade. To define that, we consider that it must have one of the two sides of the trade
     * that is a quote and that that quote be electronic.
     *
     * @param trade
     * @return
     */
    public static boolean isElectronicTrade(Trade trade) {
        // Judged only by the trade's own quotes, not by parent legs. A trade with no quotes is not
        // electronic.
        return isAggresseeElectronic(trade) || isAggressorElectronic(trade);
    }

    public static boolean isAggresseeElectronic(Trade trade) {
        if (trade.getAggresseeQuote() != null) {
            if (trade.getAggresseeQuote().isElectronic()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAggressorElectronic(Trade trade) {
        if (trade.getAggressorQuote() != null) {
            if (trade.getAggressorQuote().isElectronic()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums the qty of all trades in the depth where my quote was the passive side.
     *
     * @param marketDepth
     * @return
     */
    public static Double getMyTotalPassiveTradeQty(MarketDepth marketDepth, String myUsername) {
        // Starts at 0, so an empty depth returns 0 rather than null. getQty must be non-null,
        // because the += unboxes it.
        Double qty = 0D;
        // loop through all trades
        for (Trade trade : marketDepth.getTrades()) {
            Quote quote = trade.getAggresseeQuote();
            // check whether it's my quote
            if (QuoteKnowledge.isMyQuote(quote, myUsername)) {
                qty += trade.getQty();
            }
        }
        return qty;
    }

    /**
     * Later trades overwrite earlier matches, so the last matching trade in the depth's iteration
     * order wins. Returns null if none match.
     */
    public static Quote findMyLastPassiveQuote(MarketDepth marketDepth, String myUsername) {
        Quote quote = null;
        // loop through all trades and update as you go - last one is last quote.
        for (Trade trade : marketDepth.getTrades()) {
            // check whether it's my quote
            if (QuoteKnowledge.isMyQuote(trade.getAggresseeQuote(), myUsername)) {
                quote = trade.getAggresseeQuote();
            }
        }
        return quote;
    }

    /**
     * Finds my quote that generated a trade for an auction trade.
     *
     * @param marketDepth
     * @param username
     * @return
     */
    public static Quote findMyAuctionTradeQuote(MarketDepth marketDepth, String username) {
        // Returns null outside auction markets. Each trade is checked for the aggressee first,
        // then the aggressor, and the first match is returned. Trader usernames must be non-null.
        if (marketDepth.getAuctionMarketId() == null) {
            return null;
        }
        for (Trade trade : marketDepth.getTrades()) {
            if (trade.getAggressee().getTraderUsername().equals(username)) {
                return trade.getAggressee().getQuote();
            }
            if (trade.getAggressor().getTraderUsername().equals(username)) {
                return trade.getAggressor().getQuote();
            }
        }
        return null;
    }

    /**
     * Checks whether I am the aggressor (or active, always the taker of liquidity) of the trade.
     * @param trade
     * @param username
     * @return
     */
    public static boolean isMyAggressorTrade(Trade trade, String username) {
        // A null aggressor gives false. A null trader username on an existing aggressor would
        // throw.
        return (trade.getAggressor() != null && trade.getAggressor().getTraderUsername().equals(username)) ? true : false;
    }

    /**
     * Checks whether I am the aggressee (or passive, always the maker of liquidity) of the trade.
     * @param trade
     * @param username
     * @return
     */
    public static boolean isMyAggresseeTrade(Trade trade, String username) {
        return (trade.getAggressee() != null && trade.getAggressee().getTraderUsername().equals(username)) ? true : false;
    }

    /**
     * Checks whether I am the aggressor or aggressee of the trade.
     * @param trade
     * @param username
     * @return
     */
    public static boolean isMyTrade(Trade trade, String username) {
        if (trade == null) {
            return false;
        }
        return isMyAggresseeTrade(trade, username) || isMyAggressorTrade(trade, username);
    }

    /**
     * Checks whether I can see the trade code of the trade/detail combo or not.
     * @param trade
     * @param tradeDetail
     * @return true if I can see the trade code.
     */
    public static boolean canSeeTradeCode(Trade trade, TradeDetail tradeDetail, boolean screenProtect) {
        String tradeCode = seeTradeCode(trade, tradeDetail, screenProtect);
        // Any "#" counts as masked, including MASK_CANSEE, so under screen protection this returns
        // false even when the user could otherwise see the code.
        return !tradeCode.contains("#");
    }

    /**
     * Displays the mask if you cannot see trade code or displays the trade code.
     * @param trade
     * @param tradeDetail
     * @return
     */
    public static String seeTradeCode(Trade trade, TradeDetail tradeDetail, boolean screenProtect) {
        return tradeCodeForNonExpandedTrade(trade, tradeDetail, screenProtect);
    }

    /**
     * Use this if the trade's expanded state is false.
     *
     * @param trade
     * @param tradeDetail
     * @return
     */
    private static String tradeCodeForNonExpandedTrade(Trade trade, TradeDetail tradeDetail, boolean screenProtect) {
        // Non-electronic sides always show their code, even under screen protection. Electronic
        // status follows the parent leg mapping in isElectronic.
        if (!isElectronic(trade, tradeDetail)) {
            return tradeDetail.getTradeCode();
        }
        /*
         * With screen protection, electronic trade codes are always masked; MASK_CANSEE means you could see it otherwise.
         */
        if (screenProtect) {
            // Screen protection is checked before the super broker flag, so it masks codes even
            // for super brokers.
            if (UserPropertyUtils.canSeeTradeCode(tradeDetail.getTradeCode())) {
                return MASK_CANSEE;
            }
            return "#";
        }
        /*
         * Super broker overrides whatever...
         */
        if (MyProfile.getInstance().isSuperBroker()) {
            return tradeDetail.getTradeCode();
        }
        /*
         * A hidden trade code is still shown for auction trades with full auction permission.
         */
        if (!UserPropertyUtils.canSeeTradeCode(tradeDetail.getTradeCode())) {
            if (trade != null && trade.getAuctionId() != null) {
                if (MyProfile.getInstance().getAuctionPermission().isFull()) {
                    return tradeDetail.getTradeCode();
                }
            }
            return "#";
        }
        return tradeDetail.getTradeCode();
    }

    private static boolean isElectronic(Trade trade, TradeDetail tradeDetail) {
        // The trade must be non-null here, even though tradeCodeForNonExpandedTrade checks trade
        // for null later. This mapping matches TradeCodeKnowledge.isElectronicSide.
        Trade parentTrade = trade.getParent();
        /*
         * Without a parent trade or leg index, the side itself decides.
         */
        if (parentTrade == null || trade.getLegIndex() == null) {
            return tradeDetail.isElectronic();
        }
        TradeDetail parentDetail;
        if (trade.getLegIndex() != 1 && trade.getLegIndex() != 4) {
            if (tradeDetail.getDir().isBid()) {
                parentDetail = parentTrade.getSeller();
            } else {
                parentDetail = parentTrade.getBuyer();
            }
        } else {
            if (tradeDetail.getDir().isBid()) {
                parentDetail = parentTrade.getBuyer();
            } else {
                parentDetail = parentTrade.getSeller();
            }
        }
        return parentDetail.isElectronic();
    }

    /**
     * Checks whether you can see rev or not by analyzing the trade side and its associated quote.
     *
     * @param tradeDetail
     * @return
     */
    public static boolean canSeeRev(TradeDetail tradeDetail, TradeState state) {
        // Sides without a quote and expanded trades are always visible. Otherwise the quote's
        // trade code visibility decides.
        if (tradeDetail.getQuote() == null || state == TradeState.EXPANDED) {
            return true;
        } else if (QuoteKnowledge.canSeeTradeCode(tradeDetail.getQuote())) {
            return true;
        }
        return false;
    }

    /**
     * Creates a sleeve trade. Not all fields from {@link Trade} are copied, only the ones that make sense.
     *
     * @param tradeFrom
     *            trade you are sleeving from
     * @param detailBase
     *            trade side of the original trade whose price you are basing this sleeve on
     * @param code
     *            trade code you are expanding from
     * @param fromBuyer
     *            from Buyer or seller?
     * @return
     */
    public static Trade createSleeveTrade(Trade tradeFrom, TradeDetail detailBase, String code, boolean fromBuyer) {

        // The product is shared with the source trade, not copied.
        Product product = tradeFrom.getProduct();

        // Trade dir is always opposite the original trade dir
        Trade trade = TradeBuilder.dir(tradeFrom.getDir().opposite())
                .price(detailBase.getNetPrice())
                .qty(tradeFrom.getQty())
                .product(product)
                .openPrice(tradeFrom.getOpenPrice())
                .closePrice(tradeFrom.getClosePrice())
                .closeAmount(tradeFrom.getCloseAmount())
                .openAmount(tradeFrom.getOpenAmount())
                .settleDt(tradeFrom.getSettleDt())
                .expiry(tradeFrom.getExpiry())
                .time(tradeFrom.getTime())
                .comment(tradeFrom.getComment())
                .repoType(tradeFrom.getRepoType())
                .tradeType(tradeFrom.getTradeType())
                .lastUpdated(tradeFrom.getLastUpdated())
                .state(TradeState.LIVE)
                .sleeve(true)
                .sleeveFrom(tradeFrom.getId())
                .sleeveFromBuyer(fromBuyer)
                .build();

        /*
         * The side taken over from detailBase gets the opposite direction; the new code gets detailBase's direction.
         */
        TradeDetail detailFrom = TradeDetailBuilder.create().tradeCode(detailBase.getTradeCode()).dir(detailBase.getDir().opposite()).build();

        // The two details always have opposite directions, so exactly one is the bid and one is
        // the offer.
        TradeDetail detailTo = TradeDetailBuilder.create().tradeCode(code).dir(detailBase.getDir()).build();

        TradeDetail buyer, seller;

        buyer = detailFrom.getDir().isBid() ? detailFrom : detailTo;
        seller = detailTo.getDir().isOffer() ? detailTo : detailFrom;

        // Only the trade code fills the single placeholder, so the direction argument does not
        // appear in the log.
        log_.info("Buyer: {}", buyer.getTradeCode(), buyer.getDir());
        log_.info("Seller: {}", seller.getTradeCode(), seller.getDir());

        return setSleeveTradeDetail(trade, buyer, seller);
    }

    /*
     * Sets the buyer and seller of the sleeve trade as aggressor and aggressee.
     */
    private static Trade setSleeveTradeDetail(Trade trade, TradeDetail buyer, TradeDetail seller) {
        /*
         * For a D trade the seller is the aggressor, otherwise the buyer is.
         */
        if (trade.getDir() == TradeDirection.D) {
            trade.setAggressor(seller);
            trade.setAggressee(buyer);
        } else {
            trade.setAggressor(buyer);
            trade.setAggressee(seller);
        }
        return trade;
    }

}
