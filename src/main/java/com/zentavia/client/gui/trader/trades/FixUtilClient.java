/*
 * Maps trade state, revision and security type to the code strings stored in the report fields.
 */
package com.zentavia.client.gui.trader.trades;

import com.zentavia.htx.common.dto.SecurityType;
import com.zentavia.htx.common.dto.TradeState;

class FixUtilClient {
    /**
     * CANCELLED wins regardless of revision. LIVE with a non-zero revision, such as 3, gives G
     * (and "2" below). Anything else, including LIVE with revision 0, gives F and "0".
     */
    static String getExecType(TradeState state, int revision) {
        if (state == TradeState.CANCELLED) {
            return "H";
        }
        if (state == TradeState.LIVE && revision != 0) {
            return "G";
        }
        return "F";
    }

    static String getTradeReportTransType(TradeState state, int revision) {
        if (state == TradeState.CANCELLED) {
            return "1";
        }
        if (state == TradeState.LIVE && revision != 0) {
            return "2";
        }
        return "0";
    }

    static String getSecurityType(SecurityType securityType, boolean isCmb) {
        // The checks run in order: a Canada type returns CAN before the CMB flag is looked at, and
        // a CMB-flagged P or Q returns CMB before the isProvCorp check.
        if (securityType.isCanada()) {
            return "CAN";
        }

        if ((securityType == SecurityType.P || securityType == SecurityType.Q) && isCmb) {
            return "CMB";
        }

        if (securityType.isProvCorp()) {
            return "PROV";
        }
        if (securityType == SecurityType.T) {
            return "CTB";
        }

        if (securityType.isRepo()) {
            return "REPO";
        }

        return "NONE";
    }
}
