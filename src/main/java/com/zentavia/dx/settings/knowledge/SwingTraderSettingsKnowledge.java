/*
 * Builds the property catalogue for the Swing trader client in its constructor, on top of what
 * CommonTraderSettingsKnowledge registers. It adds application settings, login and logout timing,
 * window and display options, list-valued view state, the Excel interface's workbook, sheet and
 * column layout, and a set of old keys marked with delete(). transformValueIfNeeded is a separate
 * hook that rewrites raw string values for a few keys (openAuction, the scheme under either name,
 * sounds and maxSize) and returns every other value as it came in.
 */
package com.zentavia.dx.settings.knowledge;

import com.zentavia.comm.client.FontSize;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.dx.settings.enums.SchemeName;
import com.zentavia.settings.PropertyMeta;
import com.zentavia.settings.knowledge.ApplicationSettingsKnowledge;

import java.util.Collections;

public class SwingTraderSettingsKnowledge extends CommonTraderSettingsKnowledge {

    public SwingTraderSettingsKnowledge() {
        // The superclass constructor has already run when this line executes, so these entries are
        // added after the inherited ones, starting with the application-level settings.
        add(new ApplicationSettingsKnowledge());

        add(new PropertyMeta().key(DxProperty.autoLogin).defaultValue(false).local());
        add(new PropertyMeta().key(DxProperty.autoLogout).defaultValue(false).local()
                .alternative("auto_Logout"));

        // Times are plain "H:mm" strings with no leading zero on the hour, for example "6:30" and
        // "17:30".
        add(new PropertyMeta().key(DxProperty.loginTime).defaultValue("6:30").local());
        add(new PropertyMeta().key(DxProperty.logoutTime).defaultValue("17:30").local()
                .alternative("logout_Time"));

        add(new PropertyMeta().key(DxProperty.alwaysOnTop).defaultValue(false).logoffRequired().local()
                .description("Window always on top"));
        add(new PropertyMeta().key(DxProperty.exportPath).defaultValue("").local()
                .description("Export path and name"));

        add(new PropertyMeta().key(DxProperty.buySellColumnColor).local().defaultValue(false)
                .description("Color and shading for Buy/Sell columns"));
        add(new PropertyMeta().key(DxProperty.doNotResize).local().defaultValue(false)
                .description("Do not pack/resize detached windows"));
        add(new PropertyMeta().key(DxProperty.trySslFirst).local().defaultValue(false)
                .description("Force ssl"));

        // "colorScheme" is also handled by transformValueIfNeeded, which lowercases values under
        // both names, so a stored "White" becomes "white", the same spelling as the
        // SchemeName.white default.
        add(new PropertyMeta().key(CommonProperty.scheme).alternative("colorScheme").local()
                .defaultValue(SchemeName.white).description("Color scheme").requireRedraw());

        add(new PropertyMeta().key(DxProperty.allowSsl).defaultValue(false));
        add(new PropertyMeta().key(DxProperty.collapsedEntries).local().list());
        add(new PropertyMeta().key(DxProperty.collapsedViews).local().list());
        add(new PropertyMeta().key(DxProperty.activeViews).local().list());
        // Collections.singletonList gives an immutable one-element default, so the view list
        // starts with just "Benchmark".
        add(new PropertyMeta().key(DxProperty.marketViewList).local().list().defaultValue(Collections.singletonList("Benchmark")));
        add(new PropertyMeta().key(DxProperty.marketSortMaturity).local().list());
        add(new PropertyMeta().key(DxProperty.marketSortType).local().list());
        add(new PropertyMeta().key(DxProperty.fontSize).local().defaultValue(FontSize.normal)
                .description("Font size").requireRedraw());

        // Excel interface
        add(new PropertyMeta().key(DxProperty.excelActivate).local().bool().defaultValue(false)
                .description("Enable excel interface"));
        // The column defaults run in letter order, one per field: id "A", alias "B", bid fields
        // "C" to "E", offer fields "F" to "H" and last-trade fields "I" to "L".
        add(new PropertyMeta().key(DxProperty.excelFile).local().string().defaultValue("")
                .description("File location of excel workbook to update"));
        add(new PropertyMeta().key(DxProperty.excelSheetName).local().string().defaultValue("Sheet1")
                .description("Sheet in which cusips are written"));
        add(new PropertyMeta().key(DxProperty.excelIdCol).local().string().defaultValue("A")
                .description("Column in which cusips are written"));
        add(new PropertyMeta().key(DxProperty.excelAliasCol).local().string().defaultValue("B")
                .description("Column in which product aliases are written"));
        add(new PropertyMeta().key(DxProperty.excelBidQtyCol).local().string().defaultValue("C")
                .description("Column in which bid quantities are written"));
        add(new PropertyMeta().key(DxProperty.excelBidYieldCol).local().string().defaultValue("D")
                .description("Column in which bid yields are written"));
        add(new PropertyMeta().key(DxProperty.excelBidPriceCol).local().string().defaultValue("E")
                .description("Column in which bid prices are written"));
        add(new PropertyMeta().key(DxProperty.excelOfferPriceCol).local().string().defaultValue("F")
                .description("Column in which offer prices are written"));
        add(new PropertyMeta().key(DxProperty.excelOfferYieldCol).local().string().defaultValue("G")
                .description("Column in which offer yields are written"));
        add(new PropertyMeta().key(DxProperty.excelOfferQtyCol).local().string().defaultValue("H")
                .description("Column in which offer quantities are written"));
        add(new PropertyMeta().key(DxProperty.excelLastTradePrice).local().string().defaultValue("I")
                .description("Column in which last trade prices are written"));
        add(new PropertyMeta().key(DxProperty.excelLastTradeQty).local().string().defaultValue("J")
                .description("Column in which last trade qty are written"));
        add(new PropertyMeta().key(DxProperty.excelLastTradeDir).local().string().defaultValue("K")
                .description("Column in which last trade directions are written"));
        add(new PropertyMeta().key(DxProperty.excelLastTradeTime).local().string().defaultValue("L")
                .description("Column in which last trade times are written"));
        // Only the letter "M" is given as the default, though the description speaks of both a
        // sheet and a column.
        add(new PropertyMeta().key(DxProperty.excelTimestampSheet).local().string().defaultValue("M")
                .description("Sheet and column in which the last updated timestamp"));
        // This is the only integer-typed Excel entry; 200 rows are scanned by default.
        add(new PropertyMeta().key(DxProperty.excelMaxRow).local().integer().defaultValue(200)
                .description("The max number of rows to scan for cusip"));

        //remove old properties
        add(new PropertyMeta().key("fixAuctionSize").delete());

        // Old keys are given as raw strings rather than DxProperty constants, and some contain
        // spaces, for example "Open window when auction starts".
        add(new PropertyMeta().key("audioFuture").delete());
        add(new PropertyMeta().key("hot11").delete());
        add(new PropertyMeta().key("hot12").delete());
        add(new PropertyMeta().key("hot13").delete());
        add(new PropertyMeta().key("hot14").delete());
        add(new PropertyMeta().key("version").delete());
        add(new PropertyMeta().key("Open").delete());

        add(new PropertyMeta().key("auctionAlwaysOnTop").delete());
        add(new PropertyMeta().key("Open window when auction starts").delete());
        add(new PropertyMeta().key("propertyFileLocation").delete());
        add(new PropertyMeta().key("tradeFutures").delete());
    }

    /**
     * Maps a key and its raw string value to the value to keep, matching the key by exact,
     * case-sensitive string comparison. A null key throws at the first equals call, and unmatched
     * keys fall through to return the value unchanged.
     */
    @Override
    public String transformValueIfNeeded(String key, String value) {
        String newValue = value;
        log_.debug("Potentially transforming {}={}", key, value);

        // "Never" becomes "0" and "30 seconds" becomes "30". Any other openAuction value is
        // returned as is, and a null value throws at contains.
        if (key.equals("openAuction")) {
            if (value.contains("Never")) {
                newValue = "0";

            } else if (value.contains("seconds")) {
                // The value must contain " seconds" with a leading space. For "30seconds", indexOf
                // returns -1 and substring throws StringIndexOutOfBoundsException.
                newValue = value.substring(0, value.indexOf(" seconds"));
            }

        } else if (key.equals("colorScheme") || key.equals(CommonProperty.scheme.name())) {
            // toLowerCase() with no argument uses the JVM default locale.
            newValue = value.toLowerCase();

        } else if (key.equals(DxProperty.sounds.name())) {
            // Legacy sound labels map to set numbers, and set numbers are kept. Any unrecognised
            // value falls back to set "1". A null value throws here, because switching on a String
            // dereferences it.
            switch (value) {
                case "Set 1":
                case "1":
                    newValue = "1";
                    break;
                case "Set 2":
                case "2":
                    newValue = "2";
                    break;
                default:
                    newValue = "1";
                    break;
            }
        } else if (key.equals(DxProperty.maxSize.name())) {
            if(null == value || value.isEmpty()) {
                // An absent or empty maxSize falls back to the default registered for
                // DxProperty.maxSize, which then goes through the same suffix check below.
                newValue = readProperty(DxProperty.maxSize).getDefaultValue();
            }
            // Keeps the text before the first space, so "100 (Overridden by Admin)" becomes "100".
            if(newValue.contains("(Overridden by Admin)")) {
                newValue = newValue.split(" ")[0];
            }
        }
        return newValue;
    }
}
