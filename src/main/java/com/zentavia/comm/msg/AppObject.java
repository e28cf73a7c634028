/*
 * Wraps one piece of app data with a Type tag and an Action for sending to client components. The
 * action defaults to Update. Non-transient fields travel with the object, while originalData_,
 * uuid_ and loggableBySender_ are transient and stay on the side that set them. toString builds a
 * short log line and collapses list payloads for two types into a count.
 */
package com.zentavia.comm.msg;

import java.io.Serializable;
import java.util.List;

/** Generic container of app data sent to client components */
public class AppObject implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Enum values serialize by constant name, so both ends need the same set of names for a Type
     * to arrive intact.
     */
    public static enum Type { Event, Request, RequestReply, ComponentInfo, ServerEvent, Stats, Log, User,
        Product, Quote, QuoteEvent, Audit, Command, Update, MarketView, MarketViews, UserMarketViews, MarketDepth, MarketDepths,
        Trade, Trades, Messages, TradeEvent, UserGroup, BlockMarket, BlockMarkets, AllowedMarkets, Ping, Pong, TradeIndexSnapshots,
        Market, MarketEvent, LoginEvent, MarketEntry, MarketSummary, GroupConversation, Delete, Query, QueryReply,
        InfoMessage, Stamp, StampTL1, Coverage, Coverages, Clearings, Organizations, Participants, Users,
        Teams, Add, Organization, Environment, Participant, TradeCode, ProductAccess,
        ProductAccesses, CompanyCredit, MarketEntries, Commodity, Pipeline, Location, TradeIndex,
        Last10LoginEvents, FuturesInfo, ConnectionInfo, Credit, MxMsg, MemoryInfo, Pools,
        Properties, Clearing, ClearingEvent, Auction, Copy, NgxIndex, StpRule, ServerCommand, Grade, SettleTerm,
        SettlementGrid, IndexValue, SwapTrade, AuctionMarket, Markets, AuctionDepths, BlockDepths, ServerMessage, IndexDate, ZentaviaIndex,
        ZentaviaIndexValue, ZentaviaValue, ZentaviaIndices, ZentaviaVwa, IndexValues, AddList, UpdateList, CloudProperty, TradeToFixFields, Grades, NgxIndices, MarketWindow,
        MarketWindows, AnonymousTradeDefault, MarketPrice, SystemProperty, DiscountCode, VitalsData, CanDeal, Message, DatabaseInfo, BlockEvent,
        MxPrice, MxPriceComponent_Up, Component_Down, Chatter, SWAP_Traders, Contact };

    public static enum Action { Add, Update, Delete };

    private Type type_;
    private Action action_;
    private Object data_;
    private boolean loggable_;
    private transient Object originalData_; //copy of 'data_' at the time of sending
    private transient String uuid_;
    /**
     * Transient, and deserialization does not run this class's constructor, so on the receiving
     * side this reads false rather than the true the constructor sets.
     */
    private transient boolean loggableBySender_;

    /**
     * Defaults make a fresh object an Update that is loggable both overall and by sender; the
     * other constructors reach these defaults through this().
     */
    public AppObject()
    {
        action_ = Action.Update;
        loggable_ = true;
        loggableBySender_ = true;
    }

    public AppObject(Type type, Object data) { this(type, data, true); }

    public AppObject(Type type, Object data, boolean loggable)
    {
        this();
        type_ = type;
        data_ = data;
        loggable_ = loggable;
    }

    public Object getData() { return data_; }

    public String toString()
    {
        StringBuilder sb = new StringBuilder().append(type_).append(" ");
        // Update is the default and is left out; a Delete of type Quote, for example, starts with
        // "Quote action=Delete " before the data text.
        if (action_ != Action.Update) sb.append("action=").append(action_).append(" ");
        String msg = null;
        // For MarketDepths and Chatter, a list payload is summarised by its size: a three-entry
        // list gives "MarketDepths : list of 3 MarketDepth objects". Any other payload of these
        // types falls through to data_.toString().
        if (type_ == Type.MarketDepths)
        {
            if (data_ instanceof List)
            {
                List<?> list = (List<?>)data_;
                msg = new StringBuilder().append(": list of ").append(list.size()).append(" MarketDepth objects").toString();
            }
        }
        else if (type_ == Type.Chatter)
        {
            if (data_ instanceof List)
            {
                List<?> list = (List<?>)data_;
                msg = new StringBuilder().append(": list of ").append(list.size()).append(" Chatter objects").toString();
            }
        }
        // data_ is dereferenced here, so toString needs non-null data whenever no summary was
        // built.
        if (msg == null) msg = data_.toString();
        sb.append(msg);
        return sb.toString();
    }

    public Type getType() { return type_; }

    public boolean isLoggable() { return loggable_; }

    public void setLoggable(boolean loggable) { loggable_ = loggable; }

    public boolean isLoggableBySender() { return loggableBySender_; }

    public void setLoggableBySender(boolean loggableBySender) { loggableBySender_ = loggableBySender; }

    public Action getAction() { return action_; }

    public void setAction(Action action) { action_ = action; }

    public Object getOriginalData() { return originalData_; }

    public void setOriginalData(Object obj) { originalData_ = obj; }

    public String getUuid() { return uuid_; }

    public void setUuid(String uuid) { uuid_ = uuid; }
}
