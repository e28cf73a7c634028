/*
 * Holds one quote or order on a product as a mutable bean: price, yield, direction, type, state,
 * the display, hidden and filled quantities, and many flag fields, each with a getter and setter.
 * Quantities combine in a fixed chain: available quantity is display plus hidden, and total is
 * available plus filled. toString reuses that chain to build a one-line summary. setProduct keeps
 * productId_ in step with the Product reference, though setProductId can change the id on its own.
 * Getters for derived or linked values (available, total, opposite direction, product, flashing)
 * carry ConverterTag(ignore=true).
 */
package com.zentavia.client.model.obj;

import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.htx.common.dto.CreditState;
import com.zentavia.htx.common.dto.OrderType;
import com.zentavia.htx.common.dto.QuoteApproach;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteKillReason;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.dto.QuoteType;
import com.zentavia.htx.common.dto.TradeType;
import com.zentavia.util.formatting.TextFormatter;

import java.util.Date;

public class Quote extends Transaction {

    private long id_;
    /**
     * Copied from the Product in setProduct when one is given, but also settable directly through
     * setProductId, so it can differ from the id of product_.
     */
    private long productId_;
    private String foreignId_;
    private Double price_;
    private Double yield_;
    /**
     * Has no default and stays null until set, unlike the hidden and filled quantities below.
     */
    private Double displayQty_;
    private Double fullMarketQty_;
    /**
     * Hidden, filled and last filled quantities start at 0.0, so the sums in getAvailableQty and
     * getTotalQty need no setter calls for these three.
     */
    private Double hiddenQty_ = 0.0;
    private Double filledQty_ = 0.0;
    private Double lastFilledQty_ = 0.0;
    private String brokerUsername_;
    private String traderUsername_;
    private QuoteApproach approach_;
    private String tradeCode_;
    private QuoteDirection dir_;
    private Product product_;
    /**
     * A new quote starts as type Q and state LIVE, so toString prints it as a Quote with no state
     * text until these change.
     */
    private QuoteType type_ = QuoteType.Q;
    private QuoteState state_ = QuoteState.LIVE;
    private OrderType orderType_;
    private boolean offscreen_;
    private boolean noHighlight_;
    private boolean allOrNone_;
    private boolean stopFlashing_;
    private boolean eitherOr_;
    private boolean fok_;
    private boolean fas_;
    private boolean lots_;
    private Date time_;
    private Date updatedTime_;
    private boolean tradeTimeOnly_;
    private boolean reposted_;
    private CreditState creditState_;
    private boolean hideFromDepth_;
    private String uuid_;
    /* when this quote was killed why */
    private QuoteKillReason killReason_;
    /* whether quote is an auction */
    private boolean auction_;
    
    private Date killClearing_;
    
    /**
     * Kept apart from stopFlashing_: toString prints only stopFlashing_, as sf, while this value
     * is read through isFlashing.
     */
    private boolean isFlashing_;
    private boolean blockBook_;
    private Long auctionId_;
    private boolean sendNotify_ = false;

    private String killedBy_;

    private boolean cuidEl_;

    private boolean isinEl_;
    
    private TradeType quoteTradeType_;

    private boolean revealAuctionOrder_ = false;
    
    private Double aliquot_;
    
    /** Original client order ID. */
    private String origClOrdId_;
    
    
    public Quote() {
    }





    /**
     * Constructor
     */
    public Quote(Long id, Product product, QuoteDirection dir, Double qty) {
        // Goes through Quote(Long), so a null id fails there; the product is then set through
        // setProduct so productId_ is filled from it.
        this(id);
        setProduct(product);
        dir_ = dir;
        displayQty_ = qty;
    }
    
    /**
     * The id is unboxed into a primitive long, so passing null throws NullPointerException; every
     * other field keeps its default.
     */
    public Quote(Long id){
    	id_ = id;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Type O reads as an order with Buy or Sell wording; any other type, including null, reads
        // as a quote with Bid or Offer. Any direction other than B, including null, prints as Sell
        // or Offer.
        if (type_ == QuoteType.O) {
            sb.append("Order ");
        } else {
            sb.append("Quote ");
        }
        if (type_ == QuoteType.O) {
            sb.append(dir_ == QuoteDirection.B ? "Buy" : "Sell");
        } else {
            sb.append(dir_ == QuoteDirection.B ? "Bid" : "Offer");
        }
        sb.append(" ");
        // The lot value appears only when an aliquot has been set, wrapped in braces after the lts
        // marker.
        if (getAliquot() != null){
        	sb.append(" lts{").append(getAliquot()).append("} ");
        }
        // Comparing the boxed hiddenQty_ to 0 unboxes it, so a null hidden quantity throws here.
        // With hidden 0 only the display quantity prints; otherwise display and total print, e.g.
        // display 5, hidden 3, filled 2 give 5, a slash, then 10.
        if (hiddenQty_ == 0) {
            sb.append(TextFormatter.strNumberOpt1(getDisplayQty()));
        } else {
            double total = displayQty_ + hiddenQty_ + filledQty_;
            sb.append(TextFormatter.strNumberOpt1(getDisplayQty()));
            sb.append("/").append(TextFormatter.strNumberOpt1(total));
        }
        sb.append("@");
        sb.append(TextFormatter.strNumberOpt3(price_));
        sb.append(" ");
        if (tradeCode_ != null) {
            sb.append(tradeCode_);
        } else {
            sb.append("-");
        }
        sb.append("/");
        if (traderUsername_ != null) {
            sb.append(traderUsername_);
        } else {
            sb.append("-");
        }
        sb.append(" ");
        // LIVE prints no state; KILL adds the kill reason in parentheses, and FILL or PFIL add a
        // slash and the filled quantity, so a PFIL quote with 4 filled ends with PFIL, a slash and
        // 4 in strNumberOpt1 form.
        if (state_ != QuoteState.LIVE) {
            sb.append(state_);
        }
        if (state_ == QuoteState.KILL) {
            sb.append("(");
            sb.append(killReason_);
            sb.append(")");
        } else if (state_ == QuoteState.FILL || state_ == QuoteState.PFIL) {
            sb.append("/").append(TextFormatter.strNumberOpt1(filledQty_));
        }
        sb.append(" q").append(id_);
        sb.append(" p").append(productId_);
        if (yield_ != null) {
            sb.append(" y").append(TextFormatter.strNumber2(yield_));
        }
        if (blockBook_) {
        	sb.append(" bb");
        }
        if (offscreen_) {
            sb.append(" ofs");
        }
        if (noHighlight_) {
            sb.append(" noh");
        }
        if (allOrNone_) {
            sb.append(" aon");
        }
        if (stopFlashing_) {
            sb.append(" sf");
        }
        
        // Eligibility flags always print as Y or N, and a missing trade type prints NULL, so these
        // fields are present in every summary.
        sb.append(" ").append("CUID=").append(cuidEl_ ? "Y" : "N");
        sb.append(" ").append("ISIN=").append(isinEl_ ? "Y" : "N");
        sb.append(" ").append(quoteTradeType_ != null ? quoteTradeType_.name() : "NULL");
        // These call the derived getters, which unbox displayQty_, so toString throws
        // NullPointerException unless a display quantity has been set.
        sb.append(" aq=").append(TextFormatter.strNumberOpt1(getAvailableQty()));
        sb.append(" dq=").append(TextFormatter.strNumberOpt1(getDisplayQty()));
        sb.append(" hq=").append(TextFormatter.strNumberOpt1(getHiddenQty()));
        sb.append(" tq=").append(TextFormatter.strNumberOpt1(getTotalQty()));
        return sb.toString();
    }
    
    public Double getAliquot() {
    	return aliquot_;
    }

    public Double getDisplayQty() {
        return displayQty_;
    }

    /**
     * Sums the displayed and hidden quantities; both are unboxed, so a null in either throws. For
     * example 5 displayed and 3 hidden give 8.
     */
    @ConverterTag(ignore=true)
    public Double getAvailableQty() {
        return getDisplayQty() + getHiddenQty();
    }
    
    public Double getHiddenQty() {
        return hiddenQty_;
    }

    /**
     * Adds the filled quantity to getAvailableQty, so 5 displayed, 3 hidden and 2 filled give 10;
     * fullMarketQty_ and lastFilledQty_ take no part in this sum.
     */
    @ConverterTag(ignore=true)
    public Double getTotalQty() {
        return getAvailableQty() + getFilledQty();
    }

    /**
     * @return the filledQty
     */
    public Double getFilledQty() {
        return filledQty_;
    }

    /**
     * @param filledQty
     *            the filledQty to set
     */
    public void setFilledQty(Double filledQty) {
        // A null here makes getTotalQty throw when it unboxes the filled quantity, and the
        // toString branch with hidden quantity throws as well.
        filledQty_ = filledQty;
    }

    /**
     * @param hiddenQty
     *            the hiddenQty to set
     */
    public void setHiddenQty(Double hiddenQty) {
        // A null here makes toString and getAvailableQty throw, since both unbox this value.
        hiddenQty_ = hiddenQty;
    }

    /**
     * @param qty
     *            the displayQty to set
     */
    public void setDisplayQty(Double qty) {
        // A null here makes getAvailableQty, getTotalQty and the aq and tq parts of toString
        // throw.
        displayQty_ = qty;
    }
    public void setAliquot(Double aliquot) {
        aliquot_ = aliquot;
    }


    /**
     * @return the product
     */
    @ConverterTag(ignore=true)
    public Product getProduct() {
        return product_;
    }

    /**
     * @param product
     *            the product to set
     */
    public void setProduct(Product product) {
        // A null product clears product_ but leaves the previous productId_ in place, so
        // getProductId can still return the old id.
        if (product != null) {
            productId_ = product.getId();
        }
        product_ = product;
    }

    /**
     * @return the price
     */
    public Double getPrice() {
        return price_;
    }

    /**
     * @param price
     *            the price to set
     */
    public void setPrice(Double price) {
        price_ = price;
    }

    /**
     * @return the dir
     */
    public QuoteDirection getDir() {
        return dir_;
    }

    /**
     * @param dir
     *            the dir to set
     */
    public void setDir(QuoteDirection dir) {
        dir_ = dir;
    }

    /**
     * Reads only dir_, so it follows whatever setDir last stored.
     */
    @ConverterTag(ignore=true)
    public QuoteDirection getOppDir() {
        // No direction gives no opposite; B maps to O, and every other direction maps to B.
        if (dir_ == null) {
            return null;
        }

        return dir_ == QuoteDirection.B ? QuoteDirection.O : QuoteDirection.B;
    }

    /**
     * @return the type
     */
    public QuoteType getType() {
        return type_;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(QuoteType type) {
        type_ = type;
    }

    /**
     * @return the state
     */
    public QuoteState getState() {
        return state_;
    }

    /**
     * @param status
     *            the state to set
     */
    public void setState(QuoteState status) {
        state_ = status;
    }

    /**
     * @return the creditState
     */
    public CreditState getCreditState() {
        return creditState_;
    }

    /**
     * @param creditState
     *            the creditState to set
     */
    public void setCreditState(CreditState creditState) {
        creditState_ = creditState;
    }

    /**
     * @return the id
     */
    public long getId() {
        return id_;
    }

    public void setId(long id) {
        id_ = id;
    }

    public String getTraderUsername() {
        return traderUsername_;
    }

    public void setTraderUsername(String traderUsername) {
        traderUsername_ = traderUsername;
    }

    public String getBrokerUsername() {
        return brokerUsername_;
    }

    public void setBrokerUsername(String userCode) {
        brokerUsername_ = userCode;
    }

    /**
     * @return the offscreen
     */
    public boolean getOffscreen() {
        return offscreen_;
    }

    /**
     * @param offscreen
     *            the offscreen to set
     */
    public void setOffscreen(boolean offscreen) {
        offscreen_ = offscreen;
    }

    /**
     * @return the orderType
     */
    public OrderType getOrderType() {
        return orderType_;
    }

    /**
     * @param orderType
     *            the orderType to set
     */
    public void setOrderType(OrderType orderType) {
        orderType_ = orderType;
    }

    /**
     * @return the time
     */
    public Date getTime() {
        return time_;
    }

    /**
     * @param time
     *            the time to set
     */
    public void setTime(Date time) {
        time_ = time;
    }

    /**
     * @return the updatedTime
     */
    public Date getUpdatedTime() {
        return updatedTime_;
    }

    /**
     * @param updatedTime
     *            the updatedTime to set
     */
    public void setUpdatedTime(Date updatedTime) {
        updatedTime_ = updatedTime;
    }

    /**
     * @return the yield
     */
    public Double getYield() {
        return yield_;
    }

    /**
     * @param yield
     *            the yield to set
     */
    public void setYield(Double yield) {
        yield_ = yield;
    }

    /**
     * @return the lastFilledQty
     */
    public Double getLastFilledQty() {
        return lastFilledQty_;
    }

    /**
     * @param lastFilledQty
     *            the lastFilledQty to set
     */
    public void setLastFilledQty(Double lastFilledQty) {
        lastFilledQty_ = lastFilledQty;
    }

    /**
     * @return the noHighlight
     */
    public boolean getNoHighlight() {
        return noHighlight_;
    }

    /**
     * @param noHighlight
     *            the noHighlight to set
     */
    public void setNoHighlight(boolean noHighlight) {
        noHighlight_ = noHighlight;
    }

    /**
     * @return the allOrNone
     */
    public boolean getAllOrNone() {
        return allOrNone_;
    }

    /**
     * @param allOrNone
     *            the allOrNone to set
     */
    public void setAllOrNone(boolean allOrNone) {
        allOrNone_ = allOrNone;
    }

    /**
     * @return the fas
     */
    public boolean getFas() {
        return fas_;
    }

    /**
     * @param fas
     *            the fas to set
     */
    public void setFas(boolean fas) {
        fas_ = fas;
    }

    /**
     * @return the fok
     */
    public boolean getFok() {
        return fok_;
    }

    /**
     * @param fok
     *            the fok to set
     */
    public void setFok(boolean fok) {
        fok_ = fok;
    }
    
    public QuoteApproach getApproach() {
        return approach_;
    }

    public void setApproach(QuoteApproach approach) {
        approach_ = approach;
    }

	public String getTradeCode() {
		return tradeCode_;
	}

	public void setTradeCode(String tradeCode) {
		tradeCode_ = tradeCode;
	}

	/**
	 * Delegates to the approach, so approach_ must be set first or this throws
	 * NullPointerException.
	 */
	public boolean isElectronic() {
		return approach_.isElectronic();
	}

	public String getForeignId() {
		return foreignId_;
	}

	public void setForeignId(String foreignId) {
		foreignId_ = foreignId;
	}

	public boolean getStopFlashing() {
		return stopFlashing_;
	}

	public void setStopFlashing(boolean stopFlashing) {
		stopFlashing_ = stopFlashing;
	}

	public boolean getEitherOr() {
		return eitherOr_;
	}

	public void setEitherOr(boolean eitherOr) {
		eitherOr_ = eitherOr;
	}

	public boolean getLots() {
		return lots_;
	}

	public void setLots(boolean lots) {
		lots_ = lots;
	}

	public long getProductId() {
		return productId_;
	}
	
	/**
	 * Changes the id without touching product_, and a later setProduct with a non-null product
	 * overwrites it again.
	 */
	public void setProductId(long productId) {
		productId_ = productId;
	}

	public boolean getTradeTimeOnly() {
		return tradeTimeOnly_;
	}

	public void setTradeTimeOnly(boolean tradeTimeOnly) {
		tradeTimeOnly_ = tradeTimeOnly;
	}

	public boolean getReposted() {
		return reposted_;
	}

	public void setReposted(boolean reposted) {
		reposted_ = reposted;
	}

	public Double getFullMarketQty() {
		return fullMarketQty_;
	}

	/**
	 * Stored on its own and not used by getAvailableQty, getTotalQty or toString.
	 */
	public void setFullMarketQty(Double qty) {
		fullMarketQty_ = qty;
	}

	public boolean getHideFromDepth() {
		return hideFromDepth_;
	}

	public void setHideFromDepth(boolean hideFromDepth) {
		hideFromDepth_ = hideFromDepth;
	}

	public String getUuid() {
		return uuid_;
	}

	public void setUuid(String uuid) {
		uuid_ = uuid;
	}
	
	/**
	 * True only when the order type is L; a null order type gives false.
	 */
	public boolean isGtc() {
		return orderType_ != null && orderType_ == OrderType.L;
	}
	
	public QuoteKillReason getKillReason() {
		return killReason_;
	}

	/**
	 * toString prints the reason only while the state is KILL.
	 */
	public void setKillReason(QuoteKillReason killReason) {
		killReason_ = killReason;
	}
	public boolean getAuction() {
		return auction_;
	}

	public void setAuction(boolean auction) {
		auction_ = auction;
	}

	public Long getAuctionId() {
        return auctionId_;
    }

    public void setAuctionId(Long auctionId) {
        auctionId_ = auctionId;
    }
    
    public boolean getSendNotify() {
        return sendNotify_;
    }

    public void setSendNotify(boolean sendNotify) {
        sendNotify_ = sendNotify;
    }

	public String getKilledBy() {
		return killedBy_;
	}

	public void setKilledBy(String killedBy) {
		killedBy_ = killedBy;
	}

    public boolean getCuidEligible() {
        return cuidEl_;
    }

    public void setCuidEligible(boolean cuidEl) {
        cuidEl_ = cuidEl;
    }

    public boolean getIsinEligible() {
        return isinEl_;
    }

    public void setIsinEligible(boolean isinEl) {
        isinEl_ = isinEl;
    }

    public TradeType getQuoteTradeType() {
        return quoteTradeType_;
    }

    public void setQuoteTradeType(TradeType quoteTradeType) {
        quoteTradeType_ = quoteTradeType;
    }
    
    public boolean getRevealAuctionOrder() {
        return revealAuctionOrder_;
    }

    /**
     * The parameter has the same name as the field, so this. is needed to assign the field rather
     * than the parameter to itself.
     */
    public void setRevealAuctionOrder(boolean revealAuctionOrder_) {
        this.revealAuctionOrder_ = revealAuctionOrder_;
    }

	public String getOrigClOrdId() {
		return origClOrdId_;
	}

	public void setOrigClOrdId(String origClOrdId) {
		origClOrdId_ = origClOrdId;
	}

	public Date getKillClearing() {
		return killClearing_;
	}

	public void setKillClearing(Date killClearing) {
		killClearing_ = killClearing;
	}
	@ConverterTag (ignore=true)
	public boolean isFlashing() {
	    return isFlashing_;
	}

	public void setFlashing(boolean flashing) {
	    isFlashing_ = flashing;
	}



	public boolean getBlockBook() {
		return blockBook_;
	}



	/**
	 * When true, toString adds bb to the summary.
	 */
	public void setBlockBook(boolean blockBook) {
		blockBook_ = blockBook;
	}
}
