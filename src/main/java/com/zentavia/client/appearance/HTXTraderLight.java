/*
 * Builds a light colour theme as a Theme subclass whose constructor does all the work. It hands
 * the identifier from Themes to the Theme constructor, then assigns an RGB or RGBA java.awt.Color
 * to each named colour key through inherited setColor calls. Every value is a literal except two
 * entries that point one key at another key. The unqualified Color is the key type, while values
 * are written as java.awt.Color in full so the two names stay apart. Many keys repeat a few
 * triples: a pale blue-grey base, a dark blue text colour and a handful of accents.
 */
package com.zentavia.client.appearance;

import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.dto.Themes;

/**
 * Light colour theme for the HTX trader.
 */
public class HTXTraderLight extends Theme {
    /**
     * Keys are filled in one pass when the object is built, so a key gets a value here only if a
     * line below names it. Each call creates its own Color instance, so editing one literal
     * changes only that key, even where other keys share the same triple. The int constructors of
     * java.awt.Color throw IllegalArgumentException for any channel outside 0 to 255, which would
     * abort construction of the whole theme.
     */
    public HTXTraderLight() {
        // Java requires the super call to come first, so the identifier is passed before any
        // colour is set.
        super(Themes.htxTraderLight);

        // The base triple 208,221,228 recurs below for generic and off buttons, the table
        // background, the table header border, the price background and both highlight
        // backgrounds. Changing the base everywhere means editing each of those lines.
        setColor(Color.BACKGROUND, new java.awt.Color(208,221,228));
        // 23,82,152 is reused for the label highlight, text field foreground, timer light on,
        // number and size button foregrounds and the price foreground.
        setColor(Color.FOREGROUND, new java.awt.Color(23,82,152));

        // Same triple as PAINTER_BORDER_BACKGROUND below.
        setColor(Color.BORDER_BACKGROUND, new java.awt.Color(25,116,152));
        setColor(Color.DISABLED, new java.awt.Color(119, 119, 119)); //todo - do we need this?

        setColor(Color.SHADE_BG, new java.awt.Color(90, 90, 90));
        setColor(Color.PAINTER_BORDER_BACKGROUND, new java.awt.Color(25,116,152)); // todo - do we need this?

        setColor(Color.FOCUS, new java.awt.Color(148, 197, 204));

        setColor(Color.LABEL_HIGHLIGHT_FG, new java.awt.Color(23,82,152));
        setColor(Color.LABEL_ATTENTION_FG, new java.awt.Color(200, 172, 27)); // todo - remove?
        setColor(Color.LABEL_WARNING_FG, new java.awt.Color(168, 39, 36));

        setColor(Color.BUTTON_GENERIC_BACKGROUND, new java.awt.Color(208,221,228));
        setColor(Color.BUTTON_GENERIC_FG, new java.awt.Color(11,96,141));

        // Matches FOCUS above, so a button that is on and a focused element share one background.
        setColor(Color.BUTTON_ON_BACKGROUND, new java.awt.Color(148, 197, 204));
        setColor(Color.BUTTON_ON_FG, new java.awt.Color(37, 0, 16));

        setColor(Color.BUTTON_OFF_BACKGROUND, new java.awt.Color(208,221,228));
        setColor(Color.BUTTON_OFF_FG, new java.awt.Color(44, 36, 30));

        setColor(Color.BUTTON_DISABLED_BG, new java.awt.Color(204, 204, 204)); //todo - remove this

        // These two triples reappear near the end as BUY_FG and SELL_FG, so bid and buy share one
        // colour, and offer and sell share another.
        setColor(Color.BID_BACKGROUND, new java.awt.Color(47,109,227));
        setColor(Color.OFFER_BACKGROUND, new java.awt.Color(219,109,98));

        // 58,152,1 is also used for TRADE_VOICE_FG.
        setColor(Color.BUTTON_ACCEPT_BG, new java.awt.Color(58,152,1));
        setColor(Color.BUTTON_ACCEPT_FG, new java.awt.Color(255, 255, 255));

        setColor(Color.SEPARATOR, new java.awt.Color(153, 153, 153));

        setColor(Color.TEXT_FIELD_IDLE,  new java.awt.Color(240, 240, 219));
        setColor(Color.TEXT_FIELD_FOCUS, new java.awt.Color(250, 236, 157) );
        setColor(Color.TEXT_FIELD_FOREGROUND, new java.awt.Color(23, 82, 152));

        setColor(Color.AUCTION_PANEL_BG, new java.awt.Color(67, 67, 67 ));
        setColor(Color.AUCTION_FG, new java.awt.Color(204, 204, 204) );
        setColor(Color.AUCTION_TIME_FG, new java.awt.Color(240, 240, 240) );
        setColor(Color.AUCTION_INFO_FG, new java.awt.Color(223, 206, 0 ) );

        setColor(Color.TIMER_LIGHT_ON_FG, new java.awt.Color(23,82,152));
        setColor(Color.TIMER_LIGHT_OFF_FG, new java.awt.Color(247,107,30));

        setColor(Color.KILL_ALL_BG, new java.awt.Color(243, 24, 46));
        setColor(Color.KILL_ALL_FG,  new java.awt.Color(240, 240, 240) );

        setColor(Color.TABLE_HEADER_BACKGROUND, new java.awt.Color(188,188,191));
        setColor(Color.TABLE_HEADER_FOREGROUND, new java.awt.Color(17,17,17));
        setColor(Color.TABLE_HEADER_BORDER, new java.awt.Color(208,221,228));

        setColor(Color.TABLE_BACKGROUND, new java.awt.Color(208,221,228));
        // Each channel is 12 below the table background (208-12=196, 221-12=209, 228-12=216), so
        // the alternate shade is a slightly darker version of the base.
        setColor(Color.TABLE_BACKGROUND_ALTERNATE, new java.awt.Color(196, 209, 216));
        setColor(Color.TABLE_FOREGROUND, new java.awt.Color(0, 0, 0));
        setColor(Color.TABLE_FOREGROUND_ALTERNATE, new java.awt.Color(0, 0, 0));
        setColor(Color.TABLE_GRID, new java.awt.Color(11, 11, 11));

        setColor(Color.TABLE_SELECTED_BACKGROUND, new java.awt.Color(63,239,54));
        setColor(Color.TABLE_SELECTED_FOREGROUND, new java.awt.Color(23,14,255));

        setColor(Color.TABLE_SEPARATOR_BACKGROUND, new java.awt.Color(119, 119, 119));
        setColor(Color.TABLE_SEPARATOR_FOREGROUND, new java.awt.Color(119, 119, 119));

        setColor(Color.TABLE_HIGHLIGHT_FOREGROUND, new java.awt.Color(49,51,53) );
        setColor(Color.TABLE_HIGHLIGHT_BACKGROUND, new java.awt.Color(184, 210, 224));
        setColor(Color.TABLE_BORDER,  new java.awt.Color(0, 0, 0));

        setColor(Color.SCROLL_THUMB_ACTIVE,  new java.awt.Color(166, 166, 166) );
        setColor(Color.SCROLL_THUMB_INACTIVE,  new java.awt.Color(205, 205, 205) );
        setColor(Color.SCROLL_TRACK,  new java.awt.Color(240, 240, 240) );

        setColor(Color.TAB_TOP_BG,  new java.awt.Color(169, 193, 205) );
        setColor(Color.TAB_BOTTOM_BG,  new java.awt.Color(144, 156, 170) );
        setColor(Color.TAB_FG,  new java.awt.Color(0, 0, 0) );

        setColor(Color.NUMBER_BUTTON_BG,  new java.awt.Color(184, 210, 224 ) );
        setColor(Color.NUMBER_BUTTON_FG,  new java.awt.Color(23, 82, 152) );

        setColor(Color.SIZE_BUTTON_BG,  new java.awt.Color(169, 193, 205 ) );
        setColor(Color.SIZE_BUTTON_FG,  new java.awt.Color(23, 82, 152) );

        setColor(Color.MARKET_COLLAPSED_BACKGROUND, new java.awt.Color(222, 15, 13));  //todo - remove?
        setColor(Color.MARKET_OPEN_BACKGROUND,  new java.awt.Color(46, 222, 44) );    //todo - remove?

        setColor(Color.MARKET_HEADER_COLLAPSED_BG,  new java.awt.Color(11, 11, 11) );
        setColor(Color.MARKET_HEADER_OPEN_BG,  new java.awt.Color(123, 123, 123) );

        setColor(Color.CONNECTIVITY_NORMAL_BG,  new java.awt.Color(16, 195, 66) );
        setColor(Color.CONNECTIVITY_WARNING_BG,  new java.awt.Color(205, 203, 62) );
        setColor(Color.CONNECTIVITY_ERROR_BG,  new java.awt.Color(220, 39, 4) );

        setColor(Color.VIEW_LAST_PRICE_FG,  new java.awt.Color(145, 163, 202) );

        setColor(Color.TRADE_CANCELLED_FOREGROUND,  new java.awt.Color(245, 0, 0) );

        setColor(Color.TRADE_UNKNOWN_FG,  new java.awt.Color(9, 9, 9) );
        setColor(Color.TRADE_ELECTRONIC_FG,  new java.awt.Color(44, 90, 160) );
        setColor(Color.TRADE_VOICE_FG,  new java.awt.Color(58,152,1) );

        setColor(Color.AUCTION_INFO_BG,  new java.awt.Color(222, 176, 255) );

        setColor(Color.TRADE_STP_BACKGROUND,  new java.awt.Color(29, 104, 192) );
        setColor(Color.STP_PENDING_BG,  new java.awt.Color(252, 240, 112) );
        // Same triple as TRADE_STP_BACKGROUND two lines up.
        setColor(Color.STP_TERMINAL_BG,  new java.awt.Color(29, 104, 192) );
        setColor(Color.STP_ACCEPTED_BG, new java.awt.Color(192, 241, 87) );

        setColor(Color.PRICE_BACKGROUND,  new java.awt.Color(208,221,228) );
        setColor(Color.PRICE_FOREGROUND,  new java.awt.Color(23,82,152) );

        setColor(Color.REPO_BG,  new java.awt.Color(204, 170, 255) );
        setColor(Color.REPO_FG,  new java.awt.Color(0, 0, 0) );

        // The off pair is the on pair swapped: white background with black text when on, black
        // background with white text when off.
        setColor(Color.FLASHING_ON_BACKGROUND,  new java.awt.Color(255,255,255) );
        setColor(Color.FLASHING_ON_FOREGROUND,  new java.awt.Color(0, 0, 0) );
        setColor(Color.FLASHING_OFF_BACKGROUND,  new java.awt.Color(0, 0, 0) );
        setColor(Color.FLASHING_OFF_FOREGROUND,  new java.awt.Color(255, 255, 255) );

        setColor(Color.NEW_PRICE_BACKGROUND,  new java.awt.Color(255, 241, 72) );
        setColor(Color.NEW_PRICE_FOREGROUND,  new java.awt.Color(0, 0, 0) ); //todo - remove if same as flashing on background

        setColor(Color.HIGHLIGHT2_BG,  new java.awt.Color(208,221,228));
        setColor(Color.HIGHLIGHT2_FG,  new java.awt.Color(69,117,173));

        setColor(Color.HIGHLIGHT3_BG,  new java.awt.Color(208,221,228));
        setColor(Color.HIGHLIGHT3_FG,  new java.awt.Color(116,151,193));

        // The buy shade is the base minus 10 per channel (198,211,218), and the sell shade is the
        // base plus 5 per channel (213,226,233).
        setColor(Color.BUY_LIGHT_SHADE_BG,  new java.awt.Color(198, 211, 218) );  //todo - remove??
        setColor(Color.SELL_LIGHT_SHADE_BG,  new java.awt.Color(213, 226, 233) ); //todo - remove??

        // Each alternate is its light shade above minus 12 per channel, e.g. 198-12=186 for buy
        // and 213-12=201 for sell. This is the same step used for TABLE_BACKGROUND_ALTERNATE.
        setColor(Color.BUY_LIGHT_SHADE_BG_ALTERNATE,  new java.awt.Color(186, 199, 206) );
        setColor(Color.SELL_LIGHT_SHADE_BG_ALTERNATE,  new java.awt.Color(201, 214, 221) );
        setColor(Color.FUTURES_CLOSED_FG,  new java.awt.Color(221, 221, 221) );

        setColor(Color.BTN_KILL_FG,  new java.awt.Color(255, 255, 255) );
        setColor(Color.BTN_KILL_BG,  new java.awt.Color(224, 78, 63) );   //todo - remove?

        setColor(Color.ELECTRONIC_FG,  new java.awt.Color(0, 0, 0) );
        setColor(Color.ELECTRONIC_BG,  new java.awt.Color(0, 0, 0) );

        setColor(Color.PRODUCT_FG,  new java.awt.Color(44, 90, 160) );
        setColor(Color.BUY_SELL_FG,  new java.awt.Color(119,119,119) );
        setColor(Color.MARKET_HEADER_FG,  new java.awt.Color(11, 11, 11) );   //todo - remove???
        setColor(Color.MARKET_HEADER_BG,  new java.awt.Color(111, 111, 111) );//todo - remove???
        setColor(Color.MARKET_OFFER_BACKGROUND,  new java.awt.Color(53,149,120) );
        setColor(Color.TICKET_BUY_FOREGROUND,  new java.awt.Color(43,39,97) );
        setColor(Color.MARKET_BID_BACKGROUND,  new java.awt.Color(0, 227, 0) );
        setColor(Color.MARKET_OFFER_INNER_BORDER,  new java.awt.Color(82,181,225) );
        setColor(Color.ATTENTION_FG,  new java.awt.Color(243, 77, 11) );
        setColor(Color.NOT_CLEARED_BG,  new java.awt.Color(255, 244, 93) );
        setColor(Color.BUY_FG,  new java.awt.Color(47, 109, 227) );
        setColor(Color.SELL_FG,  new java.awt.Color(219, 109, 98) );

        // Differs from the base only in blue, 238 instead of 228.
        setColor(Color.ALT_SHADE_BG,  new java.awt.Color(208, 221, 238) );
        setColor(Color.BUY_LIGHT_FOREGROUND,  new java.awt.Color(0, 0, 0) );
        setColor(Color.SELL_LIGHT_FOREGROUND,  new java.awt.Color(0, 0, 0) );

        setColor(Color.SETTINGS_OK_CANCEL_BORDER,  new java.awt.Color(18, 18, 18));
        setColor(Color.SETTINGS_OK_CANCEL_BACKGROUND,  new java.awt.Color(188, 188, 188) );
        setColor(Color.SETTINGS_OK_CANCEL_FOREGROUND,  new java.awt.Color(18, 18, 18));

        // These two lines pass another key instead of a java.awt.Color, so a different setColor
        // overload handles them. How that link turns into a colour is up to Theme.
        setColor(Color.DIALOG_BACKGROUND,  Color.SETTINGS_BG );
        // FOREGROUND was assigned at the top of the constructor, so it already holds 23,82,152
        // when this line runs.
        setColor(Color.DIALOG_FOREGROUND,  Color.FOREGROUND );

        setColor(Color.MY_MSG_FG,  new java.awt.Color(255,255,255) );
        setColor(Color.MY_MSG_BG,  new java.awt.Color(255,255,255) );
        setColor(Color.BROKER_MSG_FG,  new java.awt.Color(74,74,74) );
        setColor(Color.BROKER_MSG_BG,  new java.awt.Color(0,147,220) );
        setColor(Color.NEW_BROKER_MSG_BG,  new java.awt.Color(255,255,255) );
        setColor(Color.NEW_BROKER_TIME_FG,  new java.awt.Color(0,0,0) );
        // The four-argument constructor adds alpha. 156 of 255 is about 61% opaque, so the grey
        // blends with whatever is drawn beneath it. Send and receive times share this value.
        setColor(Color.SEND_TIME_FG,  new java.awt.Color(134,134,134,156));
        setColor(Color.RECEIVE_TIME_FG,  new java.awt.Color(134,134,134,156));
        setColor(Color.READ_TIME_BROKER_FG,  new java.awt.Color(123,218,143) );
        setColor(Color.CONVERSATION_TAB_BG,  new java.awt.Color(240,242,245) );
        setColor(Color.CONVERSATION_NAME_BG,  new java.awt.Color(240,242,245) );
        setColor(Color.CONVERSATION_BROKER,  new java.awt.Color(52,170,12) );
        setColor(Color.CONVERSATION_BROKER_FG,  new java.awt.Color(0,0,0) );
        setColor(Color.CONVERSATION_CURRENT_BG,  new java.awt.Color(51,51,51) );
        setColor(Color.CONVERSATION_CURRENT_FG,  new java.awt.Color(251,255,255) );
        setColor(Color.HAS_NEW_MSG_BG,  new java.awt.Color(250,100,0) );
        setColor(Color.HAS_NEW_MSG_FG,  new java.awt.Color(255,255,255) );
        setColor(Color.USER_OFFLINE_BG,  new java.awt.Color(150,170,192) );
        setColor(Color.USER_OFFLINE_FG,  new java.awt.Color(127,127,127) );
        setColor(Color.CHAT_BG,  new java.awt.Color(241,242,245) );
        setColor(Color.CHAT_INPUT_BG,  new java.awt.Color(255,255,255) );
        setColor(Color.CHAT_INPUT_FG,  new java.awt.Color(74,74,74) );
        // Alpha 20 of 255 is about 8% opaque, which leaves a faint tint rather than a solid
        // border.
        setColor(Color.CHAT_INPUT_BORDER,  new java.awt.Color(0,62,126,20) );
        // Alpha 255 is fully opaque, so these lines give the same result as the three-argument
        // form used elsewhere.
        setColor(Color.CONV_BAR_BG,  new java.awt.Color(238,239,242,255) );
        setColor(Color.CONV_BALL_BG,  new java.awt.Color(140,155,167,255) );
        setColor(Color.CONV_TEXT_FG,  new java.awt.Color(255,255,255) );
        setColor(Color.CHAT_TITLE_BG,  new java.awt.Color(216,223,235) );
        setColor(Color.TITLE_LINE_BG,  new java.awt.Color(216,223,235) );
        setColor(Color.AUCTION_HIGHLIGHT_BG,  new java.awt.Color(243,242,57) );
        // Also fully opaque, at alpha 255, and paired with the bright background on the line
        // above.
        setColor(Color.AUCTION_HIGHLIGHT_FG,  new java.awt.Color(37,47,60,255) );
    }
}
