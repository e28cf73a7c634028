/*
 * Builds one fixed colour palette for the Theme identified by Themes.htxTraderWhite, giving each
 * Theme.Color key an AWT colour inside a single constructor. Every statement after the super call
 * is a call to the inherited setColor, so the palette is filled in while the object is being
 * built. A few keys are assigned more than once, and others are tied to a different key rather
 * than to a colour. That makes the order of the calls part of what the theme shows, so moving or
 * deleting a line can change more than that one line suggests.
 */
package com.zentavia.client.appearance;

import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.dto.Themes;

import static com.zentavia.comm.dto.Theme.Color.*;

/**
 * Because this class extends Theme, it inherits the nested type Theme.Color, and inside the class
 * the simple name Color means that key type. That is why every AWT colour here has to be written
 * out in full as java.awt.Color.
 */
public class HTXTraderDiscreet extends Theme {

    /**
     * Unlike HTXIcons, this constructor takes no argument, because the theme identity is fixed in
     * the super call below.
     */
    public HTXTraderDiscreet() {
        // Java requires super to come first, so the base Theme gets its identity before any colour
        // is set.
        super(Themes.htxTraderWhite);

        // The three-argument java.awt.Color takes red, green and blue values from 0 to 255 and is
        // fully opaque. Any component outside that range makes it throw IllegalArgumentException,
        // and that exception would stop the whole theme from being built.
        setColor(BACKGROUND, new java.awt.Color(255, 255, 255));
        setColor(FOREGROUND, new java.awt.Color(51, 51, 51));
        setColor(BORDER_BACKGROUND, new java.awt.Color(250, 250, 250));
        setColor(DISABLED, new java.awt.Color(119, 119, 119));
        setColor(SHADE_BG, new java.awt.Color(90, 90, 90));
        setColor(PAINTER_BORDER_BACKGROUND, new java.awt.Color(109, 109, 109));
        setColor(LABEL_HIGHLIGHT_FG, new java.awt.Color(51, 51, 51));
        setColor(LABEL_ATTENTION_FG, new java.awt.Color(200, 172, 27));
        setColor(LABEL_WARNING_FG, new java.awt.Color(168, 39, 36));
        setColor(BUTTON_GENERIC_BACKGROUND, new java.awt.Color(204, 204, 204));
        setColor(BUTTON_GENERIC_FG, new java.awt.Color(51, 51, 51));
        setColor(BUTTON_ON_BACKGROUND, new java.awt.Color(109, 109, 109));
        setColor(BUTTON_ON_FG, new java.awt.Color(255, 255, 255));
        setColor(BUTTON_OFF_BACKGROUND, new java.awt.Color(208, 221, 228));
        setColor(BUTTON_OFF_FG, new java.awt.Color(44, 36, 30));
        setColor(BUTTON_DISABLED_BG, new java.awt.Color(204, 204, 204));
        // The same green, (0, 227, 0), is given to MARKET_BID_BACKGROUND further down, so the two
        // bid colours only stay matched if both lines are edited together.
        setColor(BID_BACKGROUND, new java.awt.Color(0, 227, 0));
        setColor(OFFER_BACKGROUND, new java.awt.Color(97, 191, 222));
        setColor(BUTTON_ACCEPT_BG, new java.awt.Color(58, 152, 1));
        setColor(BUTTON_ACCEPT_FG, new java.awt.Color(255, 255, 255));
        setColor(SEPARATOR, new java.awt.Color(0, 0, 0));
        setColor(TEXT_FIELD_IDLE, new java.awt.Color(240, 240, 219));
        setColor(TEXT_FIELD_FOCUS, new java.awt.Color(250, 236, 157));
        setColor(TEXT_FIELD_FOREGROUND, new java.awt.Color(51, 51, 51));
        setColor(AUCTION_PANEL_BG, new java.awt.Color(67, 67, 67));
        setColor(AUCTION_FG, new java.awt.Color(204, 204, 204));
        setColor(AUCTION_TIME_FG, new java.awt.Color(240, 240, 240));
        setColor(AUCTION_INFO_FG, new java.awt.Color(223, 206, 0));
        setColor(TIMER_LIGHT_ON_FG, new java.awt.Color(23, 82, 152));
        setColor(TIMER_LIGHT_OFF_FG, new java.awt.Color(247, 107, 30));
        setColor(KILL_ALL_BG, new java.awt.Color(243, 24, 46));
        setColor(KILL_ALL_FG, new java.awt.Color(240, 240, 240));
        setColor(TABLE_HEADER_BACKGROUND, new java.awt.Color(188, 188, 191));
        setColor(TABLE_HEADER_FOREGROUND, new java.awt.Color(17, 17, 17));
        setColor(TABLE_HEADER_BORDER, new java.awt.Color(242, 243, 255));
        setColor(TABLE_BACKGROUND, new java.awt.Color(255, 255, 255));
        setColor(TABLE_BACKGROUND_ALTERNATE, new java.awt.Color(245, 245, 255));
        setColor(TABLE_FOREGROUND, new java.awt.Color(0, 0, 0));
        setColor(TABLE_FOREGROUND_ALTERNATE, new java.awt.Color(0, 0, 0));
        setColor(TABLE_GRID, new java.awt.Color(220, 220, 220));
        setColor(TABLE_SELECTED_BACKGROUND, new java.awt.Color(63, 239, 54));
        setColor(TABLE_SELECTED_FOREGROUND, new java.awt.Color(255, 255, 255));
        setColor(TABLE_SEPARATOR_BACKGROUND, new java.awt.Color(119, 119, 119));
        setColor(TABLE_SEPARATOR_FOREGROUND, new java.awt.Color(119, 119, 119));
        setColor(TABLE_HIGHLIGHT_FOREGROUND, new java.awt.Color(49, 51, 53));
        setColor(TABLE_HIGHLIGHT_BACKGROUND, new java.awt.Color(188, 188, 191));
        setColor(TABLE_BORDER, new java.awt.Color(0, 0, 0));
        setColor(SCROLL_THUMB_ACTIVE, new java.awt.Color(166, 166, 166));
        setColor(SCROLL_THUMB_INACTIVE, new java.awt.Color(205, 205, 205));
        setColor(SCROLL_TRACK, new java.awt.Color(240, 240, 240));
        setColor(TAB_TOP_BG, new java.awt.Color(0, 0, 0));
        setColor(TAB_BOTTOM_BG, new java.awt.Color(144, 156, 170));
        setColor(TAB_FG, new java.awt.Color(0, 0, 0));
        setColor(NUMBER_BUTTON_BG, new java.awt.Color(184, 210, 224));
        setColor(NUMBER_BUTTON_FG, new java.awt.Color(23, 82, 152));
        setColor(SIZE_BUTTON_BG, new java.awt.Color(169, 193, 205));
        setColor(SIZE_BUTTON_FG, new java.awt.Color(23, 82, 152));
        setColor(MARKET_COLLAPSED_BACKGROUND, new java.awt.Color(222, 15, 13));
        setColor(MARKET_OPEN_BACKGROUND, new java.awt.Color(46, 222, 44));
        setColor(MARKET_HEADER_COLLAPSED_BG, new java.awt.Color(11, 11, 11));
        setColor(MARKET_HEADER_OPEN_BG, new java.awt.Color(123, 123, 123));
        setColor(CONNECTIVITY_NORMAL_BG, new java.awt.Color(16, 195, 66));
        setColor(CONNECTIVITY_WARNING_BG, new java.awt.Color(205, 203, 62));
        setColor(CONNECTIVITY_ERROR_BG, new java.awt.Color(220, 39, 4));
        // VIEW_LAST_PRICE_FG is set again near the end of the constructor with (81, 76, 96). The
        // value this theme shows is whatever setColor keeps after that second call, so this line
        // alone does not decide it.
        setColor(VIEW_LAST_PRICE_FG, new java.awt.Color(145,163,202));
        setColor(TRADE_CANCELLED_FOREGROUND, new java.awt.Color(245, 0, 0));
        setColor(TRADE_UNKNOWN_FG, new java.awt.Color(9, 9, 9));
        setColor(TRADE_ELECTRONIC_FG, new java.awt.Color(44, 90, 160));
        setColor(TRADE_VOICE_FG, new java.awt.Color(58, 152, 1));
        setColor(AUCTION_INFO_BG, new java.awt.Color(222, 176, 255));
        setColor(TRADE_STP_BACKGROUND, new java.awt.Color(29, 104, 192));
        setColor(STP_PENDING_BG, new java.awt.Color(252, 240, 112));
        // This is the same blue as TRADE_STP_BACKGROUND just above, so terminal STP rows and STP
        // trades share one background.
        setColor(STP_TERMINAL_BG, new java.awt.Color(29, 104, 192));
        setColor(STP_ACCEPTED_BG, new java.awt.Color(192, 241, 87));
        setColor(PRICE_BACKGROUND, new java.awt.Color(255, 255, 255));
        setColor(PRICE_FOREGROUND, new java.awt.Color(51, 51, 51));
        setColor(REPO_BG, new java.awt.Color(204, 170, 255));
        setColor(REPO_FG, new java.awt.Color(0, 0, 0));

        // The on and off flashing states swap the same two colours: on is (238, 238, 238) behind
        // (23, 82, 152), and off is (23, 82, 152) behind (238, 238, 238). Changing one state
        // without the other breaks that inversion.
        setColor(FLASHING_ON_BACKGROUND, new java.awt.Color(238, 238, 238));
        setColor(FLASHING_ON_FOREGROUND, new java.awt.Color(23, 82, 152));

        setColor(FLASHING_OFF_BACKGROUND, new java.awt.Color(23, 82, 152));
        setColor(FLASHING_OFF_FOREGROUND, new java.awt.Color(238, 238, 238));

        setColor(NEW_PRICE_BACKGROUND, new java.awt.Color(255, 241, 72));
        setColor(NEW_PRICE_FOREGROUND, new java.awt.Color(0, 0, 0));

        setColor(HIGHLIGHT2_BG, new java.awt.Color(255, 255, 255));
        setColor(HIGHLIGHT2_FG, new java.awt.Color(92, 92, 92));

        setColor(HIGHLIGHT3_BG, new java.awt.Color(255, 255, 255));
        setColor(HIGHLIGHT3_FG, new java.awt.Color(112, 112, 112));

        setColor(BUY_LIGHT_SHADE_BG, new java.awt.Color(198, 211, 218));
        setColor(SELL_LIGHT_SHADE_BG, new java.awt.Color(213, 226, 233));

        // Each alternate shade is the base shade darkened by 12 on every channel. For buy, (198,
        // 211, 218) minus 12 gives (186, 199, 206); for sell, (213, 226, 233) gives (201, 214,
        // 221). Keeping that step keeps alternating rows evenly contrasted.
        setColor(BUY_LIGHT_SHADE_BG_ALTERNATE, new java.awt.Color(186, 199, 206));
        setColor(SELL_LIGHT_SHADE_BG_ALTERNATE, new java.awt.Color(201, 214, 221));

        setColor(FUTURES_CLOSED_FG, new java.awt.Color(221, 221, 221));
        setColor(BTN_KILL_FG, new java.awt.Color(255, 255, 255));
        setColor(BTN_KILL_BG, new java.awt.Color(224,78,63));
        setColor(ELECTRONIC_FG, new java.awt.Color(0, 0, 0));
        setColor(ELECTRONIC_BG, new java.awt.Color(0, 0, 0));
        setColor(BUY_FG, new java.awt.Color(47, 109, 227));
        setColor(SELL_FG, new java.awt.Color(219, 109, 98));
        setColor(PRODUCT_FG, new java.awt.Color(44, 90, 160));
        setColor(BUY_SELL_FG, new java.awt.Color(119, 119, 119));
                
        setColor(MARKET_HEADER_FG, new java.awt.Color(255, 255, 255));
        setColor(MARKET_HEADER_BG, new java.awt.Color(111, 111, 111));
        
        setColor(MARKET_OFFER_BACKGROUND, new java.awt.Color(53, 149, 120));
        
        setColor(TICKET_BUY_FOREGROUND, new java.awt.Color(43, 39, 97));

        setColor(MARKET_BID_BACKGROUND, new java.awt.Color(0, 227, 0));

        setColor(MARKET_OFFER_INNER_BORDER, new java.awt.Color(82, 181, 225));
                                
        setColor(ATTENTION_FG, new java.awt.Color(243, 77, 11));

        setColor(NOT_CLEARED_BG, new java.awt.Color(255, 244, 93));

        setColor(ALT_SHADE_DISCREET_BG, new java.awt.Color(33, 33, 33));

        setColor(BUY_LIGHT_FOREGROUND, new java.awt.Color(0, 0, 0));
        setColor(SELL_LIGHT_FOREGROUND, new java.awt.Color(0, 0, 0));

        // This is the second assignment of VIEW_LAST_PRICE_FG in this constructor, and it comes
        // after the first one.
        setColor(VIEW_LAST_PRICE_FG, new java.awt.Color(81,76,96));

        // These calls use a setColor overload that takes a second Theme.Color key in place of an
        // AWT colour. That links the dialog colours to SETTINGS_BG and FOREGROUND instead of
        // copying an RGB value here.
        setColor(DIALOG_BACKGROUND, SETTINGS_BG);
        setColor(DIALOG_FOREGROUND, FOREGROUND);

        /* specific scrollbar colours, replacing the ones set above */
        setColor(SCROLL_THUMB_ACTIVE, new java.awt.Color(67, 98, 180));
        setColor(SCROLL_THUMB_INACTIVE, new java.awt.Color(62, 86, 136));
        setColor(SCROLL_TRACK, new java.awt.Color(21, 30, 41));

        /* Discreet HTX theme */
        setColor(Theme.Color.MY_MSG_FG, new java.awt.Color(74, 74, 74));
        setColor(Theme.Color.MY_MSG_BG, new java.awt.Color(255, 255, 255));
        setColor(Theme.Color.BROKER_MSG_FG, new java.awt.Color(255, 255, 255));
        setColor(Theme.Color.BROKER_MSG_BG, new java.awt.Color(0, 147, 220));
        setColor(Theme.Color.NEW_BROKER_MSG_BG, new java.awt.Color(255, 255, 255));
        setColor(Theme.Color.NEW_BROKER_TIME_FG, new java.awt.Color(0, 0, 0));
        // The four-argument form adds alpha, from 0 (transparent) to 255 (opaque). Here 156 makes
        // the grey about 61% opaque (156 / 255 ≈ 0.61), so the send and receive times blend partly
        // into what is drawn behind them.
        setColor(Theme.Color.SEND_TIME_FG, new java.awt.Color(134, 134, 134, 156));
        setColor(Theme.Color.RECEIVE_TIME_FG, new java.awt.Color(134, 134, 134, 156));
        setColor(Theme.Color.READ_TIME_BROKER_FG, new java.awt.Color(123, 218, 143));
        setColor(Theme.Color.CONVERSATION_TAB_BG, new java.awt.Color(240, 242, 245));
        setColor(Theme.Color.CONVERSATION_NAME_BG, new java.awt.Color(240, 242, 245));
        setColor(Theme.Color.CONVERSATION_BROKER, new java.awt.Color(52, 170, 12));
        setColor(Theme.Color.CONVERSATION_BROKER_FG, new java.awt.Color(0, 0, 0));
        setColor(Theme.Color.CONVERSATION_CURRENT_BG, new java.awt.Color(51, 51, 51));
        setColor(Theme.Color.CONVERSATION_CURRENT_FG, new java.awt.Color(251, 255, 255));
        setColor(Theme.Color.HAS_NEW_MSG_BG, new java.awt.Color(250, 100, 0));
        setColor(Theme.Color.HAS_NEW_MSG_FG, new java.awt.Color(255, 255, 255));
        setColor(Theme.Color.USER_OFFLINE_BG, new java.awt.Color(150, 170, 192));
        setColor(Theme.Color.USER_OFFLINE_FG, new java.awt.Color(127, 127, 127));

        setColor(Theme.Color.CHAT_BG, new java.awt.Color(241, 242, 245));
        setColor(Theme.Color.CHAT_INPUT_BG, new java.awt.Color(255, 255, 255));
        setColor(Theme.Color.CHAT_INPUT_FG, new java.awt.Color(74, 74, 74));
        // An alpha of 20 leaves this border only about 8% opaque (20 / 255 ≈ 0.08), so the input
        // outline is only faintly visible.
        setColor(Theme.Color.CHAT_INPUT_BORDER, new java.awt.Color(0, 62, 126, 20));

        // An explicit alpha of 255 is fully opaque, which matches the three-argument constructor
        // used for most other keys.
        setColor(Theme.Color.CONV_BAR_BG, new java.awt.Color(238, 239, 242, 255));
        setColor(Theme.Color.CONV_BALL_BG, new java.awt.Color(140, 155, 167, 255));
        setColor(Theme.Color.CONV_TEXT_FG, new java.awt.Color(255, 255, 255));
        setColor(Theme.Color.CHAT_TITLE_BG, new java.awt.Color(216, 223, 235));
        setColor(Theme.Color.TITLE_LINE_BG, new java.awt.Color(199, 210, 225, 255));


        // No other call in this constructor sets the auction highlight keys, so placing them last
        // does not change their result.
        setColor(AUCTION_HIGHLIGHT_BG, new java.awt.Color(243, 242, 57));
        setColor(AUCTION_HIGHLIGHT_FG, new java.awt.Color(37, 47, 60, 255));
    }

}
