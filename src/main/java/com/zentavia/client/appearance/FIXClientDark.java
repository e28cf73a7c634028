/*
 * Defines a dark colour scheme. The constructor registers Themes.adminDark with the Theme parent,
 * then assigns an RGB java.awt.Color to each Theme.Color key through setColor, grouped by the
 * widget being styled: labels, buttons, network lights, tables, text fields, trade history, user
 * presence and combo boxes. Many keys share identical RGB values, so a palette change usually has
 * to be repeated in several places to keep related widgets matching. Two dialog keys are set from
 * other Theme.Color keys rather than from RGB values.
 */
package com.zentavia.client.appearance;

import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.dto.Themes;

public class FIXClientDark extends Theme {

    public FIXClientDark() {
        super(Themes.adminDark);

        // Each component of java.awt.Color(r, g, b) must lie in 0..255, otherwise the constructor
        // throws IllegalArgumentException and the theme is never built. (67, 67, 67) is a mid-dark
        // grey, reused below as TABLE_BACKGROUND_ALTERNATE, BUTTON_OFF_BACKGROUND and
        // COMBOBOX_SELECTED_BACKGROUND.
        setColor(Theme.Color.BACKGROUND, new java.awt.Color(67, 67, 67));
        setColor(Theme.Color.FOREGROUND, new java.awt.Color(240, 240, 240));

        setColor(Theme.Color.BORDER_BACKGROUND, new java.awt.Color(102, 102, 102));
        setColor(Theme.Color.PAINTER_BORDER_BACKGROUND, new java.awt.Color(133, 181, 180));

        setColor(Theme.Color.SHADE_BG, new java.awt.Color(91, 192, 222));

        setColor(Theme.Color.LABEL_FG, new java.awt.Color(230, 230, 230));
        // The amber (255, 205, 0) recurs for LABEL_ATTENTION_FG, BUTTON_ATTENTION_FG,
        // TABLE_HEADER_SORT_COLUMN_FOREGROUND, TABLE_HIGHLIGHT_FOREGROUND,
        // FIX_USER_UNSCHED_CONNECTED and USER_ONLINE_FOREGROUND.
        setColor(Theme.Color.LABEL_HIGHLIGHT_FG, new java.awt.Color(255, 205, 0));
        setColor(Theme.Color.LABEL_HOVER_HIGHLIGHT_FG, new java.awt.Color(245, 245, 45));
        setColor(Theme.Color.LABEL_ALIAS_FG, new java.awt.Color(230, 230, 230));
        setColor(Theme.Color.LABEL_ALIAS_BACKGROUND, new java.awt.Color(105, 105, 105));
        setColor(Theme.Color.LABEL_DIRECTION_FG, new java.awt.Color(25, 25, 25));
        setColor(Theme.Color.LABEL_DIRECTION_BACKGROUND, new java.awt.Color(204, 204, 204));

        // LABEL_FLASH_BACKGROUND and BUTTON_ATTENTION_BACKGROUND share the dark red (150, 38, 12).
        setColor(Theme.Color.LABEL_FLASH_BACKGROUND, new java.awt.Color(150, 38, 12));
        // The green (73, 161, 101) and the red (210, 58, 32) on the next two label keys reappear
        // as SWITCH_ON/OFF_FOREGROUND and COMPONENT_UP/DOWN_FOREGROUND, so on/up and off/down
        // states match header and warning text.
        setColor(Theme.Color.LABEL_HEADER_FG, new java.awt.Color(73, 161, 101));
        setColor(Theme.Color.LABEL_ATTENTION_FG, new java.awt.Color(255, 205, 0));
        setColor(Theme.Color.LABEL_WARNING_FG, new java.awt.Color(210, 58, 32));
        setColor(Theme.Color.LABEL_INFO_BACKGROUND, new java.awt.Color(43, 43, 43));
        setColor(Theme.Color.LABEL_INFO_FG, new java.awt.Color(255, 236, 150));

        // The blue (5, 108, 161) is reused for SCROLL_THUMB_ACTIVE, SCROLL_THUMB_INACTIVE,
        // SETTINGS_LINE_BG and BUTTON_BG.
        setColor(Theme.Color.BUTTON_GENERIC_BACKGROUND, new java.awt.Color(5, 108, 161));
        setColor(Theme.Color.BUTTON_GENERIC_FG, new java.awt.Color(240, 240, 240));
        setColor(Theme.Color.BUTTON_ATTENTION_BACKGROUND, new java.awt.Color(150, 38, 12));
        setColor(Theme.Color.BUTTON_ATTENTION_FG, new java.awt.Color(255, 205, 0));

        setColor(Theme.Color.BUTTON_DANGER_BACKGROUND, new java.awt.Color(204, 43, 43));
        setColor(Theme.Color.BUTTON_DANGER_FG, new java.awt.Color(220, 220, 220));
        setColor(Theme.Color.BUTTON_OFF_BACKGROUND, new java.awt.Color(67, 67, 67));
        setColor(Theme.Color.BUTTON_OFF_FG, new java.awt.Color(152, 168, 183));
        setColor(Theme.Color.BUTTON_ON_BACKGROUND, new java.awt.Color(122, 138, 153));
        setColor(Theme.Color.BUTTON_ON_FG, new java.awt.Color(255, 205, 0));

        // Bid and offer buttons differ only in background, (54, 145, 118) against (65, 135, 170),
        // and both use (240, 240, 240) text.
        setColor(Theme.Color.BUTTON_BID_BACKGROUND, new java.awt.Color(54, 145, 118));
        setColor(Theme.Color.BUTTON_BID_FG, new java.awt.Color(240, 240, 240));
        setColor(Theme.Color.BUTTON_OFFER_BACKGROUND, new java.awt.Color(65, 135, 170));
        setColor(Theme.Color.BUTTON_OFFER_FG, new java.awt.Color(240, 240, 240));

        setColor(Theme.Color.BUTTON_SIZE_BACKGROUND, new java.awt.Color(244, 229, 148));

        setColor(Theme.Color.BUTTON_DISABLED_BG, new java.awt.Color(60, 63, 66));
        // The four-argument constructor adds an alpha of 50 out of 255, so disabled text is white
        // at roughly 20% opacity and takes its tint from whatever is painted beneath it.
        setColor(Theme.Color.BUTTON_DISABLED_FG, new java.awt.Color(255, 255, 255, 50));

        setColor(Theme.Color.SPINNER_BACKGROUND, new java.awt.Color(240, 240, 219));
        setColor(Theme.Color.SPINNER_HIGHLIGHT_BACKGROUND, new java.awt.Color(250, 236, 157));

        // Each light pairs a bright ON shade with a dimmer OFF shade of the same hue, for example
        // green (40, 230, 40) against (30, 140, 30).
        setColor(Theme.Color.NETWORK_LIGHT_NORMAL_ON, new java.awt.Color(40, 230, 40));
        setColor(Theme.Color.NETWORK_LIGHT_NORMAL_OFF, new java.awt.Color(30, 140, 30));
        setColor(Theme.Color.NETWORK_LIGHT_WARNING_ON, new java.awt.Color(230, 180, 50));
        setColor(Theme.Color.NETWORK_LIGHT_WARNING_OFF, new java.awt.Color(150, 125, 35));
        setColor(Theme.Color.NETWORK_LIGHT_ERROR_ON, new java.awt.Color(230, 40, 40));
        setColor(Theme.Color.NETWORK_LIGHT_ERROR_OFF, new java.awt.Color(160, 20, 20));

        // Active and inactive thumbs get the same colour, so the thumb does not change between
        // these two states.
        setColor(Theme.Color.SCROLL_THUMB_ACTIVE, new java.awt.Color(5, 108, 161));
        setColor(Theme.Color.SCROLL_THUMB_INACTIVE, new java.awt.Color(5, 108, 161));
        setColor(Theme.Color.SCROLL_TRACK, new java.awt.Color(60, 63, 65));

        setColor(Theme.Color.TABLE_HEADER_BACKGROUND, new java.awt.Color(94, 91, 80));
        setColor(Theme.Color.TABLE_HEADER_FOREGROUND, new java.awt.Color(187, 187, 187));
        setColor(Theme.Color.TABLE_HEADER_BORDER, new java.awt.Color(122, 138, 153));
        setColor(Theme.Color.TABLE_HEADER_SORT_COLUMN_BACKGROUND, new java.awt.Color(0, 0, 0));
        setColor(Theme.Color.TABLE_HEADER_SORT_COLUMN_FOREGROUND, new java.awt.Color(255, 205, 0));
        // Rows alternate between (50, 53, 55) and (67, 67, 67), the second being equal to
        // BACKGROUND, which gives a striped table.
        setColor(Theme.Color.TABLE_BACKGROUND, new java.awt.Color(50, 53, 55));
        setColor(Theme.Color.TABLE_BACKGROUND_ALTERNATE, new java.awt.Color(67, 67, 67));
        setColor(Theme.Color.TABLE_FOREGROUND, new java.awt.Color(240, 240, 240));
        setColor(Theme.Color.TABLE_FOREGROUND_ALTERNATE, new java.awt.Color(245, 245, 245));
        setColor(Theme.Color.TABLE_GRID, new java.awt.Color(144, 141, 139));
        // Selected rows use the (102, 102, 102) grey also set for BORDER_BACKGROUND,
        // TABLE_SEPARATOR_BACKGROUND and WINDOW_BORDER_COLOR, with near-black (15, 15, 15) text on
        // top.
        setColor(Theme.Color.TABLE_SELECTED_BACKGROUND, new java.awt.Color(102, 102, 102));
        setColor(Theme.Color.TABLE_SELECTED_FOREGROUND, new java.awt.Color(15, 15, 15));

        setColor(Theme.Color.TABLE_SEPARATOR_BACKGROUND, new java.awt.Color(102, 102, 102));
        setColor(Theme.Color.TABLE_SEPARATOR_FOREGROUND, new java.awt.Color(240, 240, 240));

        setColor(Theme.Color.TABLE_GRAYED_OUT_FOREGROUND, new java.awt.Color(140, 140, 140));
        setColor(Theme.Color.TABLE_HIGHLIGHT_FOREGROUND, new java.awt.Color(255, 205, 0));

        setColor(Theme.Color.LOCKED_PROPERTY_FOREGROUND, new java.awt.Color(255, 155, 15));
        setColor(Theme.Color.MARKET_CLOSED_FOREGROUND, new java.awt.Color(248, 43, 29));
        setColor(Theme.Color.UI_FOREGROUND, new java.awt.Color(62, 134, 159));
        setColor(Theme.Color.EVENT_FOREGROUND, new java.awt.Color(107, 171, 110));
        setColor(Theme.Color.NETWORK_FOREGROUND, new java.awt.Color(114, 132, 15));

        setColor(Theme.Color.TEXT_FIELD_IDLE, new java.awt.Color(43, 43, 44));
        setColor(Theme.Color.TEXT_FIELD_FOCUS, new java.awt.Color(250, 236, 157));
        setColor(Theme.Color.TEXT_FIELD_FOREGROUND, new java.awt.Color(255, 255, 255));
        setColor(Theme.Color.TEXT_FIELD_CURSOR, new java.awt.Color(159, 159, 160));
        setColor(Theme.Color.TEXT_EDITOR_SELECTION, new java.awt.Color(208, 208, 209));

        setColor(Theme.Color.TRADE_HISTORY_QUOTE_PRICE, new java.awt.Color(240, 240, 240));
        setColor(Theme.Color.TRADE_HISTORY_QUOTE_KILLED, new java.awt.Color(189, 197, 205));
        setColor(Theme.Color.TRADE_HISTORY_TRADE, new java.awt.Color(240, 240, 240));
        setColor(Theme.Color.TRADE_HISTORY_QUOTE_UPDATE, new java.awt.Color(130, 203, 253));
        setColor(Theme.Color.TRADE_HISTORY_QUOTE_NEW, new java.awt.Color(29, 161, 251));
        setColor(Theme.Color.TRADE_HISTORY_DATE, new java.awt.Color(243, 233, 13));

        setColor(Theme.Color.COVERAGES_MODIFIED_TODAY, new java.awt.Color(105, 166, 247));
        setColor(Theme.Color.COVERAGES_SELECTED_COVERAGE, new java.awt.Color(243, 100, 13));

        // The orange (243, 100, 13) marks problem states and is shared with
        // COVERAGES_SELECTED_COVERAGE, FIX_USER_SCHED_UNCONNECT_DUE and ERROR.
        setColor(Theme.Color.STP_USER_DISCONNECTED, new java.awt.Color(243, 100, 13));

        // These five keys cover scheduled and unscheduled users, connected or not. The scheduled,
        // unconnected and not-yet-due state reuses the (140, 140, 140) grey of
        // TABLE_GRAYED_OUT_FOREGROUND.
        setColor(Theme.Color.FIX_USER_UNSCHED_UNCONNECT, new java.awt.Color(65, 135, 170));
        setColor(Theme.Color.FIX_USER_UNSCHED_CONNECTED, new java.awt.Color(255, 205, 0));
        setColor(Theme.Color.FIX_USER_SCHED_CONNECTED, new java.awt.Color(255, 255, 255));
        setColor(Theme.Color.FIX_USER_SCHED_UNCONNECT_DUE, new java.awt.Color(243, 100, 13));
        setColor(Theme.Color.FIX_USER_SCHED_UNCONNECT_UNDUE, new java.awt.Color(140, 140, 140));

        setColor(Theme.Color.ERROR, new java.awt.Color(243, 100, 13));

        setColor(Theme.Color.SETTINGS_LINE_BG, new java.awt.Color(5, 108, 161));

        setColor(Theme.Color.CLEARING, new java.awt.Color(255, 244, 93));

        setColor(Theme.Color.USERNAME_DARK_YELLOW, new java.awt.Color(128, 128, 0));
        setColor(Theme.Color.ACCOUNT_BLUE, new java.awt.Color(108, 147, 146));

        setColor(Theme.Color.USER_ONLINE_FOREGROUND, new java.awt.Color(255, 205, 0));
        setColor(Theme.Color.BROKER_ONLINE_FOREGROUND, new java.awt.Color(51, 165, 24));
        setColor(Theme.Color.TRADER_ONLINE_FOREGROUND, new java.awt.Color(33, 191, 167));
        setColor(Theme.Color.ADMIN_ONLINE_FOREGROUND, new java.awt.Color(186, 29, 64));
        setColor(Theme.Color.WEB_ONLINE_FOREGROUND, new java.awt.Color(134, 105, 155));

        setColor(Theme.Color.TYPE_ROLL_FG, new java.awt.Color(251, 249, 179));

        setColor(Theme.Color.SWITCH_ON_FOREGROUND, new java.awt.Color(73, 161, 101));
        setColor(Theme.Color.SWITCH_OFF_FOREGROUND, new java.awt.Color(210, 58, 32));
        setColor(Theme.Color.SWITCH_BACKGROUND, new java.awt.Color(240, 240, 240));

        // These two calls pass a Theme.Color key instead of an RGB value, tying dialog colours to
        // the BACKGROUND and FOREGROUND keys set at the top.
        setColor(Theme.Color.DIALOG_BACKGROUND, Theme.Color.BACKGROUND);
        setColor(Theme.Color.DIALOG_FOREGROUND, Theme.Color.FOREGROUND);

        setColor(Theme.Color.WINDOW_BORDER_COLOR, new java.awt.Color(102, 102, 102));
        setColor(Theme.Color.BUTTON_BG, new java.awt.Color(5, 108, 161));
        setColor(Theme.Color.BUTTON_ON_FG, new java.awt.Color(240, 240, 240));
        setColor(Theme.Color.COMPONENT_DOWN_FOREGROUND, new java.awt.Color(210, 58, 32));
        setColor(Theme.Color.COMPONENT_UP_FOREGROUND, new java.awt.Color(73, 161, 101));


        // The combo box background and TEXT_BG share the near-black (43, 43, 44) of
        // TEXT_FIELD_IDLE, so input widgets look alike.
        setColor(Theme.Color.COMBOBOX_BACKGROUND, new java.awt.Color(43, 43, 44));
        setColor(Theme.Color.COMBOBOX_FOREGROUND, new java.awt.Color(230, 230, 230));
        setColor(Theme.Color.COMBOBOX_SELECTED_BACKGROUND, new java.awt.Color(67, 67, 67));
        setColor(Theme.Color.COMBOBOX_SELECTED_FOREGROUND, new java.awt.Color(223, 223, 223));
        setColor(Theme.Color.TEXT_BG, new java.awt.Color(43, 43, 44));

        setColor(Theme.Color.SETTINGS_BG, new java.awt.Color(255, 255, 255));

    }
}
