/*
 * Writes a list of trades to a text file, one FIX 4.4 tag=value message per line. GenerateFixTrade
 * converts each trade through CreateTradeForTOMS with the same pricing number and uuid. It skips
 * results that come back null and passes the rest to writeTrade, which emits the fields in a fixed
 * order separated by SOH characters. Any exception is logged as a warning and ends the run.
 */
package com.zentavia.client.gui.trader.trades;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.model.obj.TOMSTradeFixFields;
import com.zentavia.client.model.obj.Trade;

import java.io.FileWriter;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadRepoTrades {
    /**
     * SOH separates the tag=value fields within a message, and the line feed below separates
     * messages.
     */
    private static final char SOH_DELIMITER = (char) 1; // Ctrl+A
    private static final char LINE_DELIMITER = (char) 10; // Ctrl+J
    private static Logger log_ = LoggerFactory.getLogger(UploadRepoTrades.class);

    public void GenerateFixTrade(String filename, String pricingNo, List<Trade> trades, String uuid) {

        try {

            StringBuilder sb = new StringBuilder();
            // FileWriter on a plain path creates the file or overwrites an existing one, so each
            // call replaces the previous contents.
            final FileWriter writer = new FileWriter(sb.append(filename).toString());

            for (Trade trade : trades) {
                TOMSTradeFixFields convertedTrade = CreateTradeForTOMS.createTradeToFixFields(trade, pricingNo, uuid);
                // trades that could not be converted are skipped
                if (convertedTrade != null) {
                    writeTrade(writer, convertedTrade);
                }
            }
            // An empty trade list still leaves an empty file.
            writer.flush();
            writer.close();

        } catch (Exception e) {
            log_.warn("Couldn't GenerateFixTrade: {}", e);
        }
    }

    /**
     * The tag order is fixed and does not depend on which fields were set. Each tag reads one
     * holder field filled by CreateTradeForTOMS, except 52, which is taken from the clock at write
     * time, and 555, which is a constant 0.
     */
    private void writeTrade(FileWriter writer, final TOMSTradeFixFields tradeToFixFields) throws Exception {
        final String delimiter = SOH_DELIMITER + "";
        writer.append("8=FIX.4.4");
        writer.append(delimiter).append("49=").append(tradeToFixFields.getSenderCompID());
        writer.append(delimiter).append("56=").append(tradeToFixFields.getTargetCompID());
        writer.append(delimiter).append("52=").append(DisplayFormat.strUTCTimeFull(new Date()));
        writer.append(delimiter).append("35=").append(tradeToFixFields.getMsgType());
        // Tags 9999, 9896 and 9998 carry the firm number, pricing number and uuid in the FIX
        // user-defined tag range.
        writer.append(delimiter).append("9999=").append(tradeToFixFields.getFirmNo());
        writer.append(delimiter).append("9896=").append(tradeToFixFields.getPricingNo());
        writer.append(delimiter).append("9998=").append(tradeToFixFields.getUUID());
        writer.append(delimiter).append("571=").append(tradeToFixFields.getTradeReportID());
        writer.append(delimiter).append("487=").append(tradeToFixFields.getTradeReportTransType());
        writer.append(delimiter).append("150=").append(tradeToFixFields.getExecType());
        writer.append(delimiter).append("75=").append(tradeToFixFields.getTradeDate());
        writer.append(delimiter).append("60=").append(tradeToFixFields.getTransactTime());
        writer.append(delimiter).append("9654=").append(tradeToFixFields.getSecurityType());
        writer.append(delimiter).append("48=").append(tradeToFixFields.getSecurityAltID());
        writer.append(delimiter).append("22=").append(tradeToFixFields.getSecurityAltIDSource());
        writer.append(delimiter).append("916=").append(tradeToFixFields.getStartDate());
        writer.append(delimiter).append("917=").append(tradeToFixFields.getEndDate());
        writer.append(delimiter).append("788=").append(tradeToFixFields.getTerminationType());
        writer.append(delimiter).append("555=").append("0");
        writer.append(delimiter).append("552=").append(tradeToFixFields.getNoSides());
        writer.append(delimiter).append("54=").append(tradeToFixFields.getSide());
        writer.append(delimiter).append("37=").append(tradeToFixFields.getOrderID());
        writer.append(delimiter).append("453=").append(tradeToFixFields.getNoPartyIDs());
        writer.append(delimiter).append("448=").append(tradeToFixFields.getPartyID());
        writer.append(delimiter).append("452=").append(tradeToFixFields.getPartyRole());
        writer.append(delimiter).append("1=").append(tradeToFixFields.getAccount());
        writer.append(delimiter).append("120=").append(tradeToFixFields.getCurrency());
        // NoStipulations is 2, followed by the two 233/234 pairs in the order set by
        // setNoStipulations.
        writer.append(delimiter).append("232=").append(tradeToFixFields.getNoStipulations());
        writer.append(delimiter).append("233=").append(tradeToFixFields.getStipulationType1());
        writer.append(delimiter).append("234=").append(tradeToFixFields.getStipulationValue1());
        writer.append(delimiter).append("233=").append(tradeToFixFields.getStipulationType2());
        writer.append(delimiter).append("234=").append(tradeToFixFields.getStipulationValue2());
        writer.append(delimiter).append("423=").append(tradeToFixFields.getPriceType());
        writer.append(delimiter).append("31=").append(tradeToFixFields.getLastPx());
        writer.append(delimiter).append("854=").append(tradeToFixFields.getQtyType());
        writer.append(delimiter).append("32=").append(tradeToFixFields.getLastQty());
        writer.append(delimiter).append("64=").append(tradeToFixFields.getSettlDate());
        // DelType and REPOrate are filled only for repo products in unit Y.
        writer.append(delimiter).append("919=").append(tradeToFixFields.getDelType());
        writer.append(delimiter).append("227=").append(tradeToFixFields.getREPOrate());
        // Every message ends with a trailing SOH after its last field and then a line feed.
        writer.append(delimiter);

        writer.append(LINE_DELIMITER);
    }
}
