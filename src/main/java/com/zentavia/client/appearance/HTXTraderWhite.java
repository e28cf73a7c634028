/*
 * Builds a light colour theme registered under Themes.htxTraderWhite. The constructor hands that
 * entry to Theme, then assigns a colour to each key with setColor, grouped in much the same order
 * as the navy theme. Backgrounds are white or near-white and general text is dark grey (51, 51,
 * 51). The dialog keys again point at other keys rather than at fixed colours.
 */
package com.zentavia.client.appearance;

import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.dto.Themes;

/**
 * Sets TAB_TOP_BG and TAB_BOTTOM_BG, which the navy theme leaves alone, and leaves out that
 * theme's buy, sell, alternate-shade and last-price keys.
 */
public class HTXTraderWhite extends Theme {
    public HTXTraderWhite() {
        // The super call must be the first statement, so Theme receives the Themes entry before
        // any colour is assigned.
        super(Themes.htxTraderWhite);

        // java.awt.Color is written in full because plain Color names the key type that setColor
        // takes; three arguments mean opaque RGB with channels from 0 to 255.
        setColor(Color.BACKGROUND, new java.awt.Color(255, 255, 255));
        setColor(Color.FOREGROUND, new java.awt.Color(51, 51, 51));

        setColor(Color.BORDER_BACKGROUND, new java.awt.Color(250, 250, 250));
        setColor(Color.DISABLED, new java.awt.Color(119, 119, 119));
        setColor(Color.PAINTER_BORDER_BACKGROUND, new java.awt.Color(0, 0, 0));

        setColor(Color.LABEL_HIGHLIGHT_FG, new java.awt.Color(51, 51, 51));
        setColor(Color.LABEL_ATTENTION_FG, new java.awt.Color(200, 172, 27));
        setColor(Color.LABEL_WARNING_FG, new java.awt.Color(168, 39, 36));

        setColor(Color.BUTTON_GENERIC_BACKGROUND, new java.awt.Color(216, 216, 216));
        setColor(Color.BUTTON_GENERIC_FG, new java.awt.Color(0, 0, 0));

        // Off buttons are dark grey (71, 71, 71) with warm light text against the white window,
        // and on buttons turn near-white (235, 235, 235) with almost black text.
        setColor(Color.BUTTON_OFF_BACKGROUND, new java.awt.Color(71, 71, 71));
        setColor(Color.BUTTON_OFF_FG, new java.awt.Color(235, 222, 206));

        setColor(Color.BUTTON_ON_BACKGROUND, new java.awt.Color(235, 235, 235));
        setColor(Color.BUTTON_ON_FG, new java.awt.Color(30, 15, 0));

        setColor(Color.SEPARATOR, new java.awt.Color(153, 153, 153));

        setColor(Color.TEXT_FIELD_IDLE, new java.awt.Color(240, 240, 219));
        setColor(Color.TEXT_FIELD_FOCUS, new java.awt.Color(250, 236, 157));
        setColor(Color.TEXT_FIELD_FOREGROUND, new java.awt.Color(51, 51, 51));

        setColor(Color.SETTINGS_OK_CANCEL_BORDER, new java.awt.Color(18, 18, 18));
        setColor(Color.SETTINGS_OK_CANCEL_BACKGROUND, new java.awt.Color(188, 188, 188));
        setColor(Color.SETTINGS_OK_CANCEL_FOREGROUND, new java.awt.Color(18, 18, 18));

        // Both tab keys share the separator grey (153, 153, 153).
        setColor(Color.TAB_TOP_BG, new java.awt.Color(153, 153, 153));
        setColor(Color.TAB_BOTTOM_BG, new java.awt.Color(153, 153, 153));
        // An overload of setColor takes another key here rather than an RGB value; SETTINGS_BG is
        // not given a colour anywhere in this constructor.
        setColor(Color.DIALOG_BACKGROUND, Color.SETTINGS_BG);
        setColor(Color.DIALOG_FOREGROUND, Color.FOREGROUND);

        // The table background is plain white, unlike the navy theme, while the alternate-row,
        // grid, selection and highlight colours match that theme exactly.
        setColor(Color.TABLE_BACKGROUND, new java.awt.Color(255, 255, 255));
        setColor(Color.TABLE_BACKGROUND_ALTERNATE, new java.awt.Color(196, 209, 216));
        setColor(Color.TABLE_FOREGROUND, new java.awt.Color(0, 0, 0));
        setColor(Color.TABLE_FOREGROUND_ALTERNATE, new java.awt.Color(0, 0, 0));

        setColor(Color.TABLE_GRID, new java.awt.Color(11, 11, 11));

        setColor(Color.TABLE_SELECTED_BACKGROUND, new java.awt.Color(63, 239, 54));
        setColor(Color.TABLE_SELECTED_FOREGROUND, new java.awt.Color(23, 14, 255));

        setColor(Color.TABLE_SEPARATOR_BACKGROUND, new java.awt.Color(119, 119, 119));
        setColor(Color.TABLE_SEPARATOR_FOREGROUND, new java.awt.Color(119, 119, 119));

        setColor(Color.TABLE_HIGHLIGHT_FOREGROUND, new java.awt.Color(49, 51, 53));
        setColor(Color.TABLE_HIGHLIGHT_BACKGROUND, new java.awt.Color(184, 210, 224));
        setColor(Color.TABLE_BORDER, new java.awt.Color(0, 0, 0));

        // Scrollbar colours are light greys and a pale blue, so the track matches the white table
        // and window background.
        setColor(Color.SCROLL_THUMB_ACTIVE, new java.awt.Color(166, 166, 166));
        setColor(Color.SCROLL_THUMB_INACTIVE, new java.awt.Color(178, 197, 216));
        setColor(Color.SCROLL_TRACK, new java.awt.Color(255, 255, 255));

        setColor(Color.MY_MSG_FG, new java.awt.Color(255, 255, 255));
        setColor(Color.MY_MSG_BG, new java.awt.Color(255, 255, 255));

        setColor(Color.BROKER_MSG_FG, new java.awt.Color(74, 74, 74));
        setColor(Color.BROKER_MSG_BG, new java.awt.Color(0, 147, 220));

        setColor(Color.NEW_BROKER_MSG_BG, new java.awt.Color(255, 255, 255));
        setColor(Color.NEW_BROKER_TIME_FG, new java.awt.Color(0, 0, 0));

        // Alpha 156 out of 255 gives roughly 61 percent opacity for both timestamp colours.
        setColor(Color.SEND_TIME_FG, new java.awt.Color(134, 134, 134, 156));
        setColor(Color.RECEIVE_TIME_FG, new java.awt.Color(134, 134, 134, 156));
        setColor(Color.READ_TIME_BROKER_FG, new java.awt.Color(123, 218, 143));

        setColor(Color.CONVERSATION_TAB_BG, new java.awt.Color(240, 242, 245));
        setColor(Color.CONVERSATION_NAME_BG, new java.awt.Color(240, 242, 245));
        setColor(Color.CONVERSATION_BROKER, new java.awt.Color(52, 170, 12));
        setColor(Color.CONVERSATION_BROKER_FG, new java.awt.Color(0, 0, 0));

        setColor(Color.CONVERSATION_CURRENT_BG, new java.awt.Color(51, 51, 51));
        setColor(Color.CONVERSATION_CURRENT_FG, new java.awt.Color(251, 255, 255));

        setColor(Color.HAS_NEW_MSG_BG, new java.awt.Color(250, 100, 0));
        setColor(Color.HAS_NEW_MSG_FG, new java.awt.Color(255, 255, 255));

        setColor(Color.USER_OFFLINE_BG, new java.awt.Color(150, 170, 192));
        setColor(Color.USER_OFFLINE_FG, new java.awt.Color(127, 127, 127));

        setColor(Color.CHAT_BG, new java.awt.Color(241, 242, 245));
        setColor(Color.CHAT_INPUT_BG, new java.awt.Color(255, 255, 255));
        setColor(Color.CHAT_INPUT_FG, new java.awt.Color(74, 74, 74));
        // Alpha 20 keeps this border under 8 percent opaque, the same faint tint the navy theme
        // uses.
        setColor(Color.CHAT_INPUT_BORDER, new java.awt.Color(0, 62, 126, 20));
        // An alpha of 255 is fully opaque, so this four-argument form equals the plain RGB (238,
        // 239, 242).
        setColor(Color.CONV_BAR_BG, new java.awt.Color(238, 239, 242, 255));
        setColor(Color.CONV_BALL_BG, new java.awt.Color(140, 155, 167, 255));
        setColor(Color.CONV_TEXT_FG, new java.awt.Color(255, 255, 255));
        setColor(Color.CHAT_TITLE_BG, new java.awt.Color(216, 223, 235));
        setColor(Color.TITLE_LINE_BG, new java.awt.Color(216, 223, 235));

        // The auction highlight pair matches the navy theme: yellow (243, 242, 57) behind dark
        // slate (37, 47, 60) text.
        setColor(Color.AUCTION_HIGHLIGHT_BG, new java.awt.Color(243, 242, 57));
        setColor(Color.AUCTION_HIGHLIGHT_FG, new java.awt.Color(37, 47, 60, 255));
    }
}
