/*
 * Lists the kinds of client app; the is* helpers are plain identity checks, and FixClient and
 * SWTTrader have no helper, so callers compare those directly.
 */
package com.zentavia.comm.msg;

import java.io.Serializable;

/** Different types of apps */
public enum AppType implements Serializable
{
    Trader, Admin, Broker, Basis, ExcelTrader, Web, FixClient,SWTTrader;
    
    public boolean isTrader() { return (this == Trader); }
    public boolean isAdmin() { return (this == Admin); }
    public boolean isBroker() { return (this == Broker); }
    public boolean isBasis() { return (this == Basis); }
    public boolean isWeb() { return (this == Web); }
    public boolean isExcelTrader() { return (this == ExcelTrader); }
}
