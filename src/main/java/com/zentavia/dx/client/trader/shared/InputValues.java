/*
 * Holds one trade entry's values as mutable, nullable fields: price, size, show, total size, the
 * gtc, nh and aon flags, product, direction, quote type, auction id and a block-book flag. Derived
 * views are computed on each call. getDisplayQty and getHiddenQty split size into shown and hidden
 * parts, getOrderType maps the gtc flag to an order type, and toString builds a size/show@price
 * summary. getHiddenQty can reset show_ and reads totalSize_ and product_, so those should be set
 * before it is called.
 */
package com.zentavia.dx.client.trader.shared;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.model.obj.Product;
import com.zentavia.htx.common.dto.OrderType;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteType;

/**
 * Bridge object representing the users trading input
 */
public class InputValues {
    private Double price_;
    private Double size_;
    private Double show_;
    private Boolean gtc_;
    private Boolean nh_;
    private Double totalSize_;
    private Boolean aon_;
    private Product product_;
    private QuoteDirection dir_;
    private QuoteType type_;
    private boolean tradeTimeOnly_;
    private Long auctionId_;
    private boolean blockBook_;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(DisplayFormat.strQty(size_));
        // Show is appended only when it is positive. For size 10, show 2 and price 99.5 the result
        // is the DisplayFormat forms of 10, "/", 2, "@" and 99.5, while a null or zero show gives
        // just size@price.
        if(show_ != null && show_ > 0) {
            sb.append("/").append(DisplayFormat.strQty(show_));
        }
        sb.append("@");
        sb.append(DisplayFormat.strPrice(price_));
        return sb.toString();
    }

    public Double getPrice() {
        return price_;
    }

    public void setPrice(Double price) {
        price_ = price;
    }

    /**
     * @return either show quantity or total, whichever is not 0'd out or null
     */
    public double getDisplayQty() {
        // A null or zero show means nothing is held back, so the whole size is displayed. size_
        // must be set, because it is unboxed to double here.
        if (show_ == null)
            return size_;
        if (show_ == 0)
            return size_;
        return show_;
    }

    /**
     * @return calculated hidden quantity based on total and show
     */
    public double getHiddenQty() {
        if (show_ == null)
            return 0;
        if (show_ == 0)
            return 0;

        // totalSize_ is read only when show exceeds size, thanks to the short-circuit. If it then
        // meets the product minimum, show_ is zeroed as a side effect, so later getDisplayQty
        // calls return the full size. Example: size 5, show 8, total at or above the minimum gives
        // show_ = 0 and hidden 0.
        if (size_ - show_ < 0 && totalSize_ >= ProductKnowledge.determineMinimumQty(product_)) {
            show_ = 0D;
            return 0;
        }

        // Example: size 10 and show 2 give 8 hidden.
        return size_ - show_;
    }

    public Double getSize() {
        return size_;
    }

    public void setSize(Double size) {
        size_ = size;
    }

    public Double getShow() {
        return show_;
    }

    public void setShow(Double show) {
        show_ = show;
    }

    public Boolean getGtc() {
        return gtc_;
    }

    public void setGtc(Boolean gtc) {
        gtc_ = gtc;
    }

    public Boolean getNh() {
        return nh_;
    }

    public void setNh(Boolean nh) {
        nh_ = nh;
    }

    public Product getProduct() {
        return product_;
    }

    public void setProduct(Product product) {
        product_ = product;
    }

    public QuoteDirection getDir() {
        return dir_;
    }

    public void setDir(QuoteDirection dir) {
        dir_ = dir;
    }

    public OrderType getOrderType() {
        // A null gtc counts as not GTC, so null and false both give M and only true gives L.
        if (gtc_ == null) {
            return OrderType.M;
        }

        return gtc_ ? OrderType.L : OrderType.M;
    }

    public QuoteType getType() {
        return type_;
    }

    public void setType(QuoteType type) {
        type_ = type;
    }

    boolean getTradeTimeOnly() {
        return tradeTimeOnly_;
    }

    public void setTradeTimeOnly(boolean tradeTimeOnly) {
        tradeTimeOnly_ = tradeTimeOnly;
    }

    public void setTotalSize(Double size) {
        totalSize_ = size;
    }

    public Long getAuctionId() {
        return auctionId_;
    }

    public void setAuctionId(Long auctionId) {
        auctionId_ = auctionId;
    }

    public Boolean getAon() {
        return aon_;
    }

    public void setAon(Boolean aon) {
        aon_ = aon;
    }

    public boolean isBlockBook() {
        return blockBook_;
    }

    public void setBlockBook(boolean blockBook) {
        blockBook_ = blockBook;
    }

}
