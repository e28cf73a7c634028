package com.zentavia.client.events;

import com.zentavia.htx.common.dto.TradeType;

/**
 * Class containing all action presets that would be the default to use.
 * 
 */
public class ActionPresets {
    private String handle_;
    private String level_;
    /**
     * True for an up (buy) sign, false for a negative, sell-side price.
     */
    private boolean sign_;
    private String qty_;
    private String qtyShow_;
    private Double price_;
    private TradeType quoteTradeType_;
    
    /**
     * Package-private so presets are built only within this package, by ClientEventUtil.determine.
     */
    ActionPresets(String handle, String level, String qty, String qtyShow, boolean sign, Double price) {
        handle_ = handle;
        level_ = level;
        qty_ = qty;
        qtyShow_ = qtyShow;
        sign_ = sign;
        // Every preset starts as Blind; callers change it afterwards through setQuoteTradeType.
        quoteTradeType_ = TradeType.Blind;
        
        // Price keeps its sign, unlike the handle and level strings, which are formatted from its
        // absolute value.
        price_ = price;
    }
    /**
     * @return the handle
     */
    public String getHandle() {
        return handle_;
    }
    /**
     * @return the level
     */
    public String getLevel() {
        return level_;
    }
    /**
     * @return the qty
     */
    public String getQty() {
        return qty_;
    }
    /**
     * @return the qtyShow
     */
    public String getShowQty() {
        return qtyShow_;
    }
    /**
     * @return the sign
     */
    public boolean isSign() {
        return sign_;
    }
    /**
     * @return the quoteTradeType
     */
    public TradeType getQuoteTradeType() {
        return quoteTradeType_;
    }
    /**
     * @param quoteTradeType the quoteTradeType to set
     */
    public void setQuoteTradeType(TradeType quoteTradeType) {
        this.quoteTradeType_ = quoteTradeType;
    }
    /**
     * Gets the price from the action presets.
     * 
     * @return the price price
     */
    public Double getPrice() {
        return price_;
    }
}
