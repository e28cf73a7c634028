/*
 * Builds a navy-backed colour theme: the constructor registers it with Theme under the
 * Themes.htxTraderNavy entry, then assigns one colour per key through a long run of setColor
 * calls. Most keys get a fixed java.awt.Color value. The two dialog keys are given other theme
 * keys instead of colours. The deep navy (0, 9, 85) recurs as the window, off-button and table
 * background and as text-field text, while the chat and conversation keys use darker slate and
 * charcoal tones.
 */
package com.zentavia.client.appearance;

import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.dto.Themes;

/**
 * Sets six keys the white theme leaves out: BUY_FG, SELL_FG, ALT_SHADE_BG, BUY_LIGHT_FOREGROUND,
 * SELL_LIGHT_FOREGROUND and VIEW_LAST_PRICE_FG. It does not set TAB_TOP_BG or TAB_BOTTOM_BG, which
 * the white theme does.
 */
public class HTXTraderNavy extends Theme {
    public HTXTraderNavy() {
        // Java requires the super call to come first, so the Themes entry reaches Theme before any
        // setColor call runs.
        super(Themes.htxTraderNavy);

        // Unqualified Color here is the key type that setColor takes, not AWT's class, so every
        // value is written as java.awt.Color to avoid the name clash; the three-argument
        // constructor gives an opaque RGB colour with each channel from 0 to 255.
        setColor(Color.BACKGROUND, new java.awt.Color(0, 9, 85));
        setColor(Color.FOREGROUND, new java.awt.Color(221, 221, 225));

        setColor(Color.BORDER_BACKGROUND, new java.awt.Color(250, 250, 250));
        setColor(Color.DISABLED, new java.awt.Color(119, 119, 119));
        setColor(Color.PAINTER_BORDER_BACKGROUND, new java.awt.Color(0, 0, 0));

        setColor(Color.LABEL_HIGHLIGHT_FG, new java.awt.Color(221, 221, 225));
        setColor(Color.LABEL_ATTENTION_FG, new java.awt.Color(200, 172, 27));
        setColor(Color.LABEL_WARNING_FG, new java.awt.Color(168, 39, 36));

        setColor(Color.BUTTON_GENERIC_BACKGROUND, new java.awt.Color(216, 216, 216));
        setColor(Color.BUTTON_GENERIC_FG, new java.awt.Color(0, 0, 0));

        // Off buttons reuse the window background (0, 9, 85), and their pale yellow text (250,
        // 240, 170) sets them apart; the on state below is a lighter blue (90, 99, 175).
        setColor(Color.BUTTON_OFF_BACKGROUND, new java.awt.Color(0, 9, 85));
        setColor(Color.BUTTON_OFF_FG, new java.awt.Color(250, 240, 170));

        setColor(Color.BUTTON_ON_BACKGROUND, new java.awt.Color(90, 99, 175));
        setColor(Color.BUTTON_ON_FG, new java.awt.Color(255, 205, 0));

        setColor(Color.SEPARATOR, new java.awt.Color(153, 153, 153));

        setColor(Color.TEXT_FIELD_IDLE, new java.awt.Color(240, 240, 219));
        setColor(Color.TEXT_FIELD_FOCUS, new java.awt.Color(250, 236, 157));
        setColor(Color.TEXT_FIELD_FOREGROUND, new java.awt.Color(0, 9, 85));

        setColor(Color.BUY_FG, new java.awt.Color(255, 255, 255));
        setColor(Color.SELL_FG, new java.awt.Color(255, 255, 255));

        setColor(Color.ALT_SHADE_BG, new java.awt.Color(65, 65, 65));

        setColor(Color.BUY_LIGHT_FOREGROUND, new java.awt.Color(0, 0, 0));
        setColor(Color.SELL_LIGHT_FOREGROUND, new java.awt.Color(0, 0, 0));

        setColor(Color.VIEW_LAST_PRICE_FG, new java.awt.Color(81, 76, 96));

        setColor(Color.SETTINGS_OK_CANCEL_BORDER, new java.awt.Color(18, 18, 18));
        setColor(Color.SETTINGS_OK_CANCEL_BACKGROUND, new java.awt.Color(188, 188, 188));
        setColor(Color.SETTINGS_OK_CANCEL_FOREGROUND, new java.awt.Color(18, 18, 18));

        // These two keys are passed another key through an overload of setColor rather than an RGB
        // value; SETTINGS_BG itself is never assigned in this constructor.
        setColor(Color.DIALOG_BACKGROUND, Color.SETTINGS_BG);
        setColor(Color.DIALOG_FOREGROUND, Color.FOREGROUND);

        // Rows alternate between the navy background and a light grey-blue (196, 209, 216), while
        // both foreground keys are black (0, 0, 0).
        setColor(Color.TABLE_BACKGROUND, new java.awt.Color(0, 9, 85));
        setColor(Color.TABLE_BACKGROUND_ALTERNATE, new java.awt.Color(196, 209, 216));
        setColor(Color.TABLE_FOREGROUND, new java.awt.Color(0, 0, 0));
        setColor(Color.TABLE_FOREGROUND_ALTERNATE, new java.awt.Color(0, 0, 0));

        setColor(Color.TABLE_GRID, new java.awt.Color(11, 11, 11));

        // Selected rows use bright green (63, 239, 54) behind strong blue text (23, 14, 255).
        setColor(Color.TABLE_SELECTED_BACKGROUND, new java.awt.Color(63, 239, 54));
        setColor(Color.TABLE_SELECTED_FOREGROUND, new java.awt.Color(23, 14, 255));

        setColor(Color.TABLE_SEPARATOR_BACKGROUND, new java.awt.Color(119, 119, 119));
        setColor(Color.TABLE_SEPARATOR_FOREGROUND, new java.awt.Color(119, 119, 119));

        setColor(Color.TABLE_HIGHLIGHT_FOREGROUND, new java.awt.Color(49, 51, 53));
        setColor(Color.TABLE_HIGHLIGHT_BACKGROUND, new java.awt.Color(184, 210, 224));
        setColor(Color.TABLE_BORDER, new java.awt.Color(0, 0, 0));

        setColor(Color.SCROLL_THUMB_ACTIVE, new java.awt.Color(67, 98, 180));
        setColor(Color.SCROLL_THUMB_INACTIVE, new java.awt.Color(62, 86, 136));
        setColor(Color.SCROLL_TRACK, new java.awt.Color(21, 30, 41));

        setColor(Color.MY_MSG_FG, new java.awt.Color(184, 192, 204));
        // The fourth argument is alpha, and 255 makes this fully opaque, the same result as the
        // three-argument form.
        setColor(Color.MY_MSG_BG, new java.awt.Color(45, 58, 77, 255));

        setColor(Color.BROKER_MSG_FG, new java.awt.Color(255, 255, 255));
        setColor(Color.BROKER_MSG_BG, new java.awt.Color(0, 147, 220));

        setColor(Color.NEW_BROKER_MSG_BG, new java.awt.Color(46, 89, 0));
        setColor(Color.NEW_BROKER_TIME_FG, new java.awt.Color(255, 255, 255));

        // Alpha 156 out of 255 is about 61 percent opacity, so both timestamp colours are drawn
        // partly see-through over what lies behind them.
        setColor(Color.SEND_TIME_FG, new java.awt.Color(134, 134, 134, 156));
        setColor(Color.RECEIVE_TIME_FG, new java.awt.Color(134, 134, 134, 156));
        setColor(Color.READ_TIME_BROKER_FG, new java.awt.Color(123, 218, 143));

        setColor(Color.CONVERSATION_TAB_BG, new java.awt.Color(30, 30, 30));
        setColor(Color.CONVERSATION_NAME_BG, new java.awt.Color(30, 30, 30));
        setColor(Color.CONVERSATION_BROKER, new java.awt.Color(70, 158, 40));
        setColor(Color.CONVERSATION_BROKER_FG, new java.awt.Color(52, 170, 12));

        setColor(Color.CONVERSATION_CURRENT_BG, new java.awt.Color(51, 51, 51));
        setColor(Color.CONVERSATION_CURRENT_FG, new java.awt.Color(251, 255, 255));

        setColor(Color.HAS_NEW_MSG_BG, new java.awt.Color(250, 100, 0));
        setColor(Color.HAS_NEW_MSG_FG, new java.awt.Color(255, 255, 255));

        setColor(Color.USER_OFFLINE_BG, new java.awt.Color(30, 30, 30));
        setColor(Color.USER_OFFLINE_FG, new java.awt.Color(127, 127, 127));

        setColor(Color.CHAT_BG, new java.awt.Color(37, 47, 60));
        setColor(Color.CHAT_INPUT_BG, new java.awt.Color(47, 59, 78));
        setColor(Color.CHAT_INPUT_FG, new java.awt.Color(184, 192, 204));
        // Alpha 20 out of 255 is under 8 percent opacity, leaving the input border only a faint
        // blue tint.
        setColor(Color.CHAT_INPUT_BORDER, new java.awt.Color(0, 62, 126, 20));
        setColor(Color.CONV_BAR_BG, new java.awt.Color(37, 47, 60, 255));
        setColor(Color.CONV_BALL_BG, new java.awt.Color(140, 155, 167, 255));
        setColor(Color.CONV_TEXT_FG, new java.awt.Color(255, 255, 255));
        setColor(Color.CHAT_TITLE_BG, new java.awt.Color(23, 32, 43));
        setColor(Color.TITLE_LINE_BG, new java.awt.Color(50, 56, 68));
        setColor(Color.AUCTION_HIGHLIGHT_BG, new java.awt.Color(243, 242, 57));
        setColor(Color.AUCTION_HIGHLIGHT_FG, new java.awt.Color(37, 47, 60, 255));
    }
}
