/*
 * Turns one Trade into a TOMSTradeFixFields holder whose string values are later written out as
 * one FIX trade report line. createTradeToFixFields picks a TradeDetail (the aggressee if present,
 * else the aggressor) and then runs the private setters in a fixed order, each filling one group
 * of fields on the same holder. Price, quantity, dates, state and instrument come from the trade,
 * while party, account, firm number, currency and stipulations are constants. Exec and
 * report-transaction types and the security type come from FixUtilClient. Any exception while
 * building is logged and yields null instead of a holder.
 */
package com.zentavia.client.gui.trader.trades;

import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.TOMSTradeFixFields;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.client.model.obj.TradeDetail;
import com.zentavia.htx.common.dto.ProductTradeUnit;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.TradeState;
import com.zentavia.util.DateUtil;
import com.zentavia.util.NumericUtil;
import com.zentavia.util.formatting.TextFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class CreateTradeForTOMS {
    private static Logger log_ = LoggerFactory.getLogger(CreateTradeForTOMS.class);

    /**
     * Returns null rather than a partly filled holder when any step throws, for example when the
     * trade has neither aggressee nor aggressor or its product is missing; the upload loop skips
     * such trades. pricingNo is stored as given, while uuid is checked in setUUID.
     */
    static TOMSTradeFixFields createTradeToFixFields(Trade trade, String pricingNo, String uuid) {
        final TOMSTradeFixFields tradeToFixFields = new TOMSTradeFixFields();

        try {
            final TradeDetail senderDetail = myTradeDetail(trade);
            // The value is "true" when the chosen detail already carries an STP acknowledgement,
            // and "false" otherwise.
            tradeToFixFields.setPreviouslyReport(String.valueOf(senderDetail.getStpAck() != null));
            tradeToFixFields.setTargetCompID("INT_TSCMF");
            tradeToFixFields.setSenderCompID("UPL_TSCMF");
            tradeToFixFields.setMsgType("AE");
            CreateTradeForTOMS.setPriceQtyRelated(trade.getProduct(), trade.getQty(), trade.getPrice(), trade.getOpenPrice(), tradeToFixFields);
            CreateTradeForTOMS.setTradeBasicInfo(trade.getId(), trade.getProduct(), trade.getTime(), trade.getSettleDt(), trade.getState(), senderDetail.getRevision(), trade.getExpiry(), tradeToFixFields);

            createNoPartiesIDs(tradeToFixFields);
            // setNoSides on the next line replaces the side set here from the opposite direction,
            // so the written side follows the chosen detail's own direction: B gives "2" and any
            // other direction gives "1".
            createNoSidesOther(senderDetail.getDir().opposite(), tradeToFixFields);
            setNoSides(tradeToFixFields, senderDetail.getDir());
            setNoPartiesIDs(tradeToFixFields);
            setAccount(tradeToFixFields);
            setFirmNo(tradeToFixFields);
            tradeToFixFields.setPricingNo(pricingNo);
            setUUID(tradeToFixFields, uuid);
            setNoStipulations(tradeToFixFields, senderDetail.getDir());

            return tradeToFixFields;
        } catch (Exception e) {
            log_.error("Problem building TCR; trade not sent ", e);
            return null;
        }
    }

    /**
     * Returns null when both sides are missing, which then fails on the next call and makes the
     * caller return null.
     */
    private static TradeDetail myTradeDetail(Trade trade) {
        return trade.getAggressee() != null ? trade.getAggressee() : trade.getAggressor();
    }

    private static void setPriceQtyRelated(Product product, final Double qty, final Double tradePrice, final Double openPrice, final TOMSTradeFixFields tradeToFixFields) {
        if (tradeToFixFields != null) {
            // quantities are held in millions except for equities
            double multiplier = 1E06;
            if (product.getSecurity1().getType().isEquity()) {
                multiplier = 1;
            }
            tradeToFixFields.setLastQty(TextFormatter.strNumberPlain(qty * multiplier));
            tradeToFixFields.setQtyType("0");
        }

        // For products in unit Y, only repos get price fields: LastPx is the open price, and the
        // trade price goes to REPOrate with a delivery-versus-payment type. A non-repo product in
        // unit Y gets no price at all. Other units send the rounded trade price as LastPx.
        if (product.getUnit() == ProductTradeUnit.Y) {
            if (product.isRepo() && tradeToFixFields != null) {
                tradeToFixFields.setLastPx(TextFormatter.strNumberPrice(openPrice));
                tradeToFixFields.setPriceType("1");
                tradeToFixFields.setDelType("DELIVERY_VS_PAYMENT");
                tradeToFixFields.setREPOrate(tradePrice + "");
            }
        } else if (tradeToFixFields != null) {
            final double px = NumericUtil.roundFourDecimal(tradePrice);
            tradeToFixFields.setLastPx(px + "");
            tradeToFixFields.setPriceType("1");
        }
    }

    private static void setTradeBasicInfo(Long tradeId, Product product, Date time, Date settleDt, TradeState state, Integer senderRevision, Date expiry, final TOMSTradeFixFields tradeToFixFields) {
        // The yyyyMMdd dates use the JVM default time zone of SimpleDateFormat, while TransactTime
        // is built separately by DateUtil.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String sd = sdf.format(time);
        // A missing revision counts as 0, so a LIVE trade without a revision is reported as new (F
        // and "0") rather than amended.
        int revision = senderRevision != null ? senderRevision : 0;

        createInstrumentInTCR(product, tradeToFixFields);
        if (tradeToFixFields != null) {
            tradeToFixFields.setNoSides("1");
            tradeToFixFields.setTradeDate(sd);
            tradeToFixFields.setTransactTime(DateUtil.strUtcDateTime2(time));
            tradeToFixFields.setSettlDate(sdf.format(settleDt));
            // StartDate also uses the settlement date. EndDate is set only when an expiry exists.
            tradeToFixFields.setStartDate(sdf.format(settleDt));
            if (expiry != null) {
                tradeToFixFields.setEndDate(sdf.format(expiry));
            }
            tradeToFixFields.setExecType(FixUtilClient.getExecType(state, revision));
            tradeToFixFields.setTradeReportTransType(FixUtilClient.getTradeReportTransType(state, revision));
            // For example, trade 42 gives the report ID SHOR42.
            tradeToFixFields.setTradeReportID("SHOR" + tradeId);
            tradeToFixFields.setBLPTicketType(product.getSecurity1().getType().getDescription());
        }
    }

    private static void createNoPartiesIDs(final TOMSTradeFixFields tradeToFixFields) {
        if (tradeToFixFields != null) {
            tradeToFixFields.setNoPartyIDs("1");
            tradeToFixFields.setPartyID("REPOT");
            tradeToFixFields.setPartyRole("100");
        }
    }

    private static void createNoSidesOther(QuoteDirection dir, final TOMSTradeFixFields tradeToFixFields) {
        final String side = dir == QuoteDirection.B ? "2" : "1";
        if (tradeToFixFields != null) {
            tradeToFixFields.setSide(String.valueOf(side));
        }
    }

    private static void setNoSides(final TOMSTradeFixFields tradeToFixFields, QuoteDirection dir) {
        if (tradeToFixFields != null) {
            final String side = dir == QuoteDirection.B ? "2" : "1";
            tradeToFixFields.setOrderID("1");
            tradeToFixFields.setSide(String.valueOf(side));
            tradeToFixFields.setCurrency("CAD");
        }
    }

    private static void setNoPartiesIDs(final TOMSTradeFixFields tradeToFixFields) {
        if (tradeToFixFields != null) {
            tradeToFixFields.setNoPartyIDs("1");
            tradeToFixFields.setPartyID("REPOT");
            tradeToFixFields.setPartyRole("100");
        }
    }

    public static void setAccount(final TOMSTradeFixFields tradeToFixFields) {
        if (tradeToFixFields != null) {
            tradeToFixFields.setAccount("0FZAAHC");
        }
    }

    private static void setFirmNo(final TOMSTradeFixFields tradeToFixFields) {
        if (tradeToFixFields != null) {
            tradeToFixFields.setFirmNo("2134");
            tradeToFixFields.setTerminationType("3");
        }
    }

    /**
     * A null or empty uuid is only logged as a warning, and the holder is still returned with UUID
     * unset.
     */
    private static void setUUID(final TOMSTradeFixFields tradeToFixFields, String uuid) {
        if (tradeToFixFields != null) {
            if (uuid != null && !uuid.isEmpty()) {
                tradeToFixFields.setUUID(uuid);
            } else {
                log_.warn("Can not find UUID");
            }
        }
    }

    /**
     * dir is not used, so every trade gets the same two stipulation pairs, which writeTrade emits
     * as two 233/234 pairs to match the count of 2.
     */
    private static void setNoStipulations(final TOMSTradeFixFields tradeToFixFields, QuoteDirection dir) {
        if (tradeToFixFields != null) {
            tradeToFixFields.setNoStipulations("2");
            tradeToFixFields.setStipulationType1("REPO_TRANSACTION_TYPE");
            tradeToFixFields.setStipulationValue1("SB");
            tradeToFixFields.setStipulationType2("CPN_TO_BE_REINVESTED");
            tradeToFixFields.setStipulationValue2("N");
        }
    }

    /**
     * SecurityID is the product id with source 8. The alternate ID is the CUSIP with source 1 for
     * repos, or for non-repos with a non-empty CUSIP; otherwise it falls back to the product id
     * with source 8.
     */
    private static void createInstrumentInTCR(Product product, final TOMSTradeFixFields tradeToFixFields) {
        if (product.getSecurity1().getWi() && tradeToFixFields != null) {
            tradeToFixFields.setSymbolSfx("WI");
        }
        if (tradeToFixFields != null) {
            tradeToFixFields.setSecurityID(product.getId() + "");
            tradeToFixFields.setSecurityIDSource("8");
            tradeToFixFields.setSecurityType(FixUtilClient.getSecurityType(product.getSecurity1().getType(), product.getSecurity1().getCmb()));
        }
        if (product.isRepo()) {
            if (tradeToFixFields != null) {
                tradeToFixFields.setSecurityAltID(product.getSecurity1().getCusip());
                tradeToFixFields.setSecurityAltIDSource("1");
            }
        } else {
            // Calling isEmpty on a null CUSIP throws here, and createTradeToFixFields turns that
            // into a null result.
            if (!product.getSecurity1().getCusip().isEmpty()) {
                if (tradeToFixFields != null) {
                    tradeToFixFields.setSecurityAltID(product.getSecurity1().getCusip());
                    tradeToFixFields.setSecurityAltIDSource("1");
                }
            } else {
                if (tradeToFixFields != null) {
                    tradeToFixFields.setSecurityAltID(product.getId() + "");
                    tradeToFixFields.setSecurityAltIDSource("8");
                }
            }
        }
    }
}
