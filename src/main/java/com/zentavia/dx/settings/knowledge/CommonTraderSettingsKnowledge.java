/*
 * Registers, in its constructor, one PropertyMeta per trader setting through the parent's add.
 * Each entry is built by chaining key with a default value, or with list(), description(), local()
 * or dynamic(). Four groups appear: role flags and role lists with no description, tab settings
 * whose description is the label text, audio toggles, and local layout values. Nothing is read or
 * computed here. The class only declares what exists and what each setting starts as.
 */
package com.zentavia.dx.settings.knowledge;

import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.settings.PropertyMeta;
import com.zentavia.settings.knowledge.SettingsKnowledge;

/**
 * Settings every trader client reads, whatever its front end. Properties without local() live
 * in the cloud: the server sends them with the user's trader role and keeps the ones the user
 * changes. Every boolean and integer the code unboxes has a default.
 */
public class CommonTraderSettingsKnowledge extends SettingsKnowledge {

    /**
     * All metadata is registered at construction; the class adds no other methods, so an instance
     * is ready as soon as it is built.
     */
    public CommonTraderSettingsKnowledge() {
        // Granted by the trader role
        add(new PropertyMeta().key(DxProperty.electronic).defaultValue(false));
        // Role flags all start off, so a user whose role grants nothing gets none of these
        // features.
        add(new PropertyMeta().key(DxProperty.tradeRepos).defaultValue(false));
        add(new PropertyMeta().key(DxProperty.canAuction).defaultValue(false));
        add(new PropertyMeta().key(DxProperty.chat).defaultValue(false));
        add(new PropertyMeta().key(DxProperty.phonetics).defaultValue(false));
        add(new PropertyMeta().key(DxProperty.disablePassive).defaultValue(false));
        add(new PropertyMeta().key(DxProperty.enableNoHighlight).defaultValue(false));
        // viewOnly is also registered by DxBrokerSettingsKnowledge, with the same default of
        // false.
        add(new PropertyMeta().key(DxProperty.viewOnly).defaultValue(false));
        add(new PropertyMeta().key(DxProperty.OSInfo).defaultValue(false));
        // list() marks the value as a list and gives no default, unlike the flags above.
        add(new PropertyMeta().key(DxProperty.highlight).list());
        add(new PropertyMeta().key(DxProperty.highlight2).list());
        add(new PropertyMeta().key(DxProperty.highlight3).list());
        add(new PropertyMeta().key(DxProperty.ignoreNoHighlight).list());
        add(new PropertyMeta().key(DxProperty.canKillQuotes).list());
        // AuctionGroup.auctionGroups turns this list into groups, trimming names and skipping
        // blank or null ones; for example, [" Canada", ""] gives the single group Canada.
        add(new PropertyMeta().key(DxProperty.auctionGroups).list());
        add(new PropertyMeta().key(DxProperty.blockBookGroups).list());
        // Number of the sound set; old values "Set 1"/"Set 2" are turned into 1/2 when read.
        add(new PropertyMeta().key(DxProperty.sounds).defaultValue(1));
        // 0 means quantities need not be whole lots.
        add(new PropertyMeta().key(DxProperty.lots).defaultValue(0));
        // These two hold text, with an empty string as their default.
        add(new PropertyMeta().key(DxProperty.ba_uuid).defaultValue(""));
        add(new PropertyMeta().key(DxProperty.ba_pricingno).defaultValue(""));

        // Market tab
        add(new PropertyMeta().key(DxProperty.confirmOrder).defaultValue(false)
                .description("Prompt order confirmation"));
        // Unlike most market-tab flags, this one starts on.
        add(new PropertyMeta().key(DxProperty.displayNotification).defaultValue(true)
                .description("Show trade notification"));
        add(new PropertyMeta().key(DxProperty.showDefaultQty).defaultValue(false)
                .description("Show only the default size"));
        add(new PropertyMeta().key(DxProperty.viewLastPrice).defaultValue(false)
                .description("View last price"));
        add(new PropertyMeta().key(DxProperty.autoAccept).defaultValue(false)
                .description("Auto accept trades"));
        add(new PropertyMeta().key(DxProperty.passiveFAS).defaultValue(false)
                .description("Passive FAS off"));
        // Bid and offer buttons are shown unless the user turns them off.
        add(new PropertyMeta().key(DxProperty.showBidOfferButton).defaultValue(true)
                .description("Show bid/offer buttons"));
        add(new PropertyMeta().key(DxProperty.noHighlight).defaultValue(false)
                .description("No highlight"));
        // An integer default, read by the same unboxing readers as the other numeric settings.
        add(new PropertyMeta().key(DxProperty.maxSize).defaultValue(100).description("Max size"));
        // Rows per screen of a market view.
        add(new PropertyMeta().key(DxProperty.brokerSplitSize).defaultValue(20)
                .description("Lines per screen"));

        // Appearance tab
        add(new PropertyMeta().key(DxProperty.alternateRowColors).defaultValue(false)
                .description("Alternate row colors"));
        add(new PropertyMeta().key(DxProperty.hoverText).defaultValue(true)
                .description("Show hover text"));
        add(new PropertyMeta().key(DxProperty.confirmOnClose).defaultValue(true)
                .description("Confirm on close"));
        add(new PropertyMeta().key(DxProperty.popupTradeTicket).defaultValue(false)
                .description("Pop up ticket on trade"));
        add(new PropertyMeta().key(DxProperty.cellNavigation).defaultValue(false)
                .description("Cell navigation"));

        // Auction tab
        add(new PropertyMeta().key(DxProperty.confirmAuction).defaultValue(true)
                .description("Prompt order confirmation"));
        // Has the same label as displayNotification on the market tab; only the key tells the two
        // apart.
        add(new PropertyMeta().key(DxProperty.displayNotificationAuction).defaultValue(true)
                .description("Show trade notification"));
        // Has the same label as cellNavigation on the appearance tab but its own key, so the two
        // are set separately.
        add(new PropertyMeta().key(DxProperty.auctionCellNavigation).defaultValue(false)
                .description("Cell navigation"));
        // Seconds before the preview ends that the auction window opens; 0 never opens it.
        add(new PropertyMeta().key(DxProperty.openAuction).defaultValue(30)
                .description("Open auction window"));

        // Block book tab, in seconds; 0 keeps quotes for the full day.
        add(new PropertyMeta().key(DxProperty.bbCashQuoteRefreshTime).defaultValue(1800)
                .description("Cash Quote Keep Alive Time"));
        // 1800 seconds is 30 minutes; cash and spread quotes have separate keys so each can be
        // changed on its own.
        add(new PropertyMeta().key(DxProperty.bbSpreadQuoteRefreshTime).defaultValue(1800)
                .description("Spread Quote Keep Alive Time"));
        // Block-book changes ask for confirmation unless the user turns this off.
        add(new PropertyMeta().key(DxProperty.bbConfirmationDialog).defaultValue(true)
                .description("Confirm block book changes"));

        // Audio tab
        add(new PropertyMeta().key(CommonProperty.enableAudioTrade).defaultValue(true)
                .description("New trade"));
        add(new PropertyMeta().key(CommonProperty.enableAudioKill).defaultValue(true)
                .description("Quote killed"));
        add(new PropertyMeta().key(CommonProperty.enableAudioPost).defaultValue(true)
                .description("Quote posted"));
        add(new PropertyMeta().key(CommonProperty.enableAudioTopped).defaultValue(true)
                .description("Quote topped"));
        // From here on, the audio keys come from DxProperty instead of CommonProperty.
        add(new PropertyMeta().key(DxProperty.enableAudioQuoteAggressed).defaultValue(true)
                .description("Quote aggressed"));
        add(new PropertyMeta().key(DxProperty.enableAudioAuction).defaultValue(true)
                .description("Auction"));
        add(new PropertyMeta().key(DxProperty.enableAudioClearingQuote).defaultValue(true)
                .description("Clearing quote"));
        // Chat and block-book sound keys are also registered by DxBrokerSettingsKnowledge, there
        // too defaulting to true.
        add(new PropertyMeta().key(DxProperty.enableChatSounds).defaultValue(true)
                .description("Chat"));
        add(new PropertyMeta().key(DxProperty.enableBlockBookSounds).defaultValue(true)
                .description("Block book"));
        add(new PropertyMeta().key(DxProperty.enableAudioFuturesTrade).defaultValue(true)
                .description("Futures trade"));
        // Speech also needs the phonetics role property.
        add(new PropertyMeta().key(DxProperty.enableAudioSpeech).defaultValue(true)
                .description("Speak trades"));

        // Screen layout, kept on this machine
        add(new PropertyMeta().key(DxProperty.bottomBarOpen).local().defaultValue(false));
        // Narrow window: true shows the orders, false the trade sheet.
        add(new PropertyMeta().key(DxProperty.orderTradeVisibility).local().defaultValue(true));
        // The chat, events and block panels start collapsed, and their state stays on this machine
        // rather than in the cloud.
        add(new PropertyMeta().key(DxProperty.chatExpand).local().defaultValue(false));
        add(new PropertyMeta().key(DxProperty.eventsExpand).local().defaultValue(false));
        add(new PropertyMeta().key(DxProperty.blockExpand).local().defaultValue(false));
        // Both event filters of the events panel start at the text All.
        add(new PropertyMeta().key(DxProperty.eventTypeDropdown).local().defaultValue("All"));
        add(new PropertyMeta().key(DxProperty.eventTradeDropdown).local().defaultValue("All"));
        // A local list, so the archived conversations are kept on this machine and are not sent by
        // the server.
        add(new PropertyMeta().key(DxProperty.archivedConversations).local().list());
        // Per view or per product: "tableCount.<view>", "viewFontSize.<view>",
        // "defaultQty.<product id>", held as text; the readers give the value its type.
        add(new PropertyMeta().key(DxProperty.tableCount).dynamic().local());
        // Like tableCount, it has no default here, so a view with no stored font size yields no
        // value from this meta.
        add(new PropertyMeta().key(DxProperty.viewFontSize).dynamic().local());
        // Keyed per product id, unlike the two view-keyed entries above.
        add(new PropertyMeta().key(DxProperty.defaultQty).dynamic().local());
    }
}
