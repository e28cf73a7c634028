/*
 * Holds one credit record: a status, two ids, the linked Quote, trade, organization and trader
 * strings, and a buy or sell direction. It also carries two client-side booleans about flashing.
 * Every value is set and read through plain getters and setters with no checks. toString builds a
 * short label from the direction, trade code and id.
 */
package com.zentavia.client.model.obj;

import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.htx.common.dto.CreditStatus;
import com.zentavia.htx.common.dto.QuoteDirection;

public class CreditInfo {

    private CreditStatus status_;
    private Long id_;
    private Long creditId_;
    private Quote quote_;
    private String tradeCode_;
    private String organizationCode_;
    private String organizationName_;
    private String traderUsername_;
    private QuoteDirection dir_;

    /**
     * Kept apart from isCreditFlashing_; only this pair of accessors is tagged ignore for the
     * converter.
     */
    private boolean creditFlasher_;
    private boolean isCreditFlashing_ = false;

    @Override
    public String toString() {
        // Any direction other than B, null included, prints Sell; for example dir B, tradeCode
        // "X1", id 7 gives "Buy X1 d7", and an unset code or id prints "null".
        final StringBuilder sb = new StringBuilder();
        sb.append(dir_ == QuoteDirection.B ? "Buy" : "Sell");
        sb.append(" ");
        sb.append(tradeCode_);
        sb.append(" d").append(id_);
        return sb.toString();
    }

    public Quote getQuote() {
        return quote_;
    }

    public void setQuote(final Quote quote) {
        this.quote_ = quote;
    }

    public Long getId() {
        return id_;
    }

    public void setId(final Long id) {
        this.id_ = id;
    }

    public Long getCreditId() {
        return creditId_;
    }

    public void setCreditId(final Long creditId) {
        this.creditId_ = creditId;
    }

    public String getOrganizationName() {
        return organizationName_;
    }

    public void setOrganizationName(final String organizationName) {
        this.organizationName_ = organizationName;
    }

    public QuoteDirection getDir() {
        return dir_;
    }

    public void setDir(final QuoteDirection dir) {
        this.dir_ = dir;
    }

    public String getTradeCode() {
        return tradeCode_;
    }

    public void setTradeCode(final String tradeCode) {
        this.tradeCode_ = tradeCode;
    }

    public String getOrganizationCode() {
        return organizationCode_;
    }

    public void setOrganizationCode(final String organizationCode) {
        this.organizationCode_ = organizationCode;
    }

    public String getTraderUsername() {
        return traderUsername_;
    }

    public void setTraderUsername(final String traderUsername) {
        this.traderUsername_ = traderUsername;
    }

    public CreditStatus getStatus() {
        return status_;
    }

    public void setStatus(final CreditStatus status) {
        this.status_ = status;
    }

    public boolean isCreditFlashing() {
        return isCreditFlashing_;
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setCreditFlashing(final Boolean isFlashing) {
        this.isCreditFlashing_ = isFlashing;
    }

    @ConverterTag(ignore = true)
    public boolean getCreditFlasher() {
        return creditFlasher_;
    }

    @ConverterTag(ignore = true)
    public void setCreditFlasher(final boolean flasher) {
        this.creditFlasher_ = flasher;
    }
}
