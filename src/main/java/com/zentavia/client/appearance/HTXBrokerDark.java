/*
 * Builds one complete colour palette: the no-argument constructor hands the base Theme an
 * identifier from Themes, then passes a colour for each theme key to the inherited setColor. The
 * class declares no fields and reads no colour back, so all of its effect is the sequence of
 * setColor calls. Most values are java.awt.Color objects built from 0–255 RGB components, some
 * written in hex. Two entries near the end pass another theme key instead of a colour, and both of
 * those source keys are set earlier in the same constructor.
 */
package com.zentavia.client.appearance;

import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.dto.Themes;

/**
 * Has no fields or methods of its own; setColor is called unqualified and is not declared here, so
 * it comes from Theme or one of its supertypes.
 */
public class HTXBrokerDark extends Theme {

    /**
     * Takes no arguments and contains no branches, so each instance is filled with exactly the
     * same palette in the same order.
     */
    public HTXBrokerDark(){
        // Java requires this call to come first, so the base Theme is constructed and tagged with
        // the htxBrokerDark entry of Themes before any colour is set.
        super(Themes.htxBrokerDark);


        // The unqualified Color is the key type visible in this class, not AWT's class, which is
        // why every value is spelled java.awt.Color. This dark grey (40, 43, 45) is reused below
        // for SETTINGS_BG and both disabled text-field keys, so a consistent change means editing
        // all four.
        setColor(Color.BACKGROUND, new java.awt.Color(40, 43, 45));
        // This green (24, 205, 39) is repeated for SETTINGS_LABEL_FG and, in hex, for
        // COMBOBOX_SELECTED_BACKGROUND: 0x18 = 24, 0xcd = 205, 0x27 = 39. DIALOG_FOREGROUND near
        // the end is also set from this key.
        setColor(Color.FOREGROUND, new java.awt.Color(24, 205, 39));
        // The teal (133, 181, 180) also appears for INFO_DARK_BG and DIFFERENT_BG further down.
        setColor(Color.BORDER_BACKGROUND, new java.awt.Color(133, 181, 180));
        // Shares (114, 160, 159) with HR_BG, a slightly darker shade than BORDER_BACKGROUND above,
        // since each channel is about 20 lower.
        setColor(Color.PAINTER_BORDER_BACKGROUND, new java.awt.Color(114, 160, 159));
        setColor(Color.BORDER_FG, new java.awt.Color(0,60,0));
        // Each hex component 0x80 is 128, a mid grey; INPUT_LABEL_FOREGROUND uses the same hex
        // triple.
        setColor(Color.DISABLED, new java.awt.Color(0x80, 0x80, 0x80));


        // LABEL_WARNING_FG below repeats this red (230, 42, 42), so error and warning labels only
        // look different if one of them is changed.
        setColor(Color.ERROR, new java.awt.Color(230, 42, 42));
        // All-zero hex components give black, so error text is black on the red ERROR colour when
        // the two are used together.
        setColor(Color.ERROR_FOREGROUND, new java.awt.Color(0x00, 0x00, 0x00));
        setColor(Color.LABEL_WARNING_FG, new java.awt.Color(230, 42, 42));
        setColor(Color.FOCUS, new java.awt.Color(176, 225, 224));


        // Same blue (5, 108, 161) as BUTTON_GENERIC_BACKGROUND further down.
        setColor(Color.SETTINGS_LINE_BG, new java.awt.Color(5, 108, 161));
        setColor(Color.HR_BG, new java.awt.Color(114, 160, 159));
        // DIALOG_BACKGROUND near the end is set from this key rather than from its own RGB value;
        // this assignment comes before that call.
        setColor(Color.SETTINGS_BG, new java.awt.Color(40, 43, 45));
        setColor(Color.SETTINGS_LABEL_FG, new java.awt.Color(24, 205, 39));
        // The (41, 41, 41) grey is also MY_MSG_BG in the chat section.
        setColor(Color.SEPARATOR, new java.awt.Color(41, 41, 41));

        setColor(Color.PANEL_MOVE_LABEL, new java.awt.Color(66, 77, 95));
        setColor(Color.PANEL_RECTANGLE_BORDER, new java.awt.Color(175, 108, 60));
        // Hex 0x4a, 0x6e, 0x8a is (74, 110, 138), a muted blue.
        setColor(Color.TAB_BACKGROUND, new java.awt.Color(0x4a, 0x6e, 0x8a));
        setColor(Color.CLR_PARTICIPANT_FG, new java.awt.Color(232, 179, 109));
        // 85 on every channel; MARKET_SUSPENDED_FOREGROUND writes the same grey as 0x55.
        setColor(Color.CLR_PARTICIPANT_DARK_FG, new java.awt.Color(85, 85, 85));


        //scroll bar
        setColor(Color.SCROLL_THUMB_ACTIVE, new java.awt.Color(255, 205, 0));
        // The active thumb above is (255, 205, 0) and this inactive one (239, 140, 0); the drop of
        // 65 in green is what makes the inactive thumb read more orange.
        setColor(Color.SCROLL_THUMB_INACTIVE, new java.awt.Color(239, 140, 0));
        // (43, 43, 43) is reused for SWITCH_LOCK_BACKGROUND, MQ_REVISION_BG and
        // TRADE_CANCELLED_FOREGROUND.
        setColor(Color.SCROLL_TRACK, new java.awt.Color(43, 43, 43));

        //Table style
        setColor(Color.TABLE_HEADER_BACKGROUND, new java.awt.Color(30, 30, 30));
        // The amber (255, 205, 0) is the most repeated accent in this palette: scroll thumb,
        // header and sort-column text, label highlight, BUTTON_ON_FG, STRIP_NO_COUPON,
        // SWITCH_INFO_FOREGROUND, PRODUCT_BOX_FG, INFO_FG, ASSIGNED_USER_GROUP_FG and
        // AUCTION_MARKET_LOCAL_CHANGE all set it.
        setColor(Color.TABLE_HEADER_FOREGROUND, new java.awt.Color(255, 205, 0));
        setColor(Color.TABLE_HEADER_BORDER, new java.awt.Color(33, 33, 75));
        // A black sort-column header sits against the (30, 30, 30) normal header, so only the
        // sorted column stands out while the amber text stays the same.
        setColor(Color.TABLE_HEADER_SORT_COLUMN_BACKGROUND, new java.awt.Color(0x00, 0x00, 0x00));
        setColor(Color.TABLE_HEADER_SORT_COLUMN_FOREGROUND, new java.awt.Color(255, 205, 0));

        setColor(Color.COMBOBOX_BACKGROUND, new java.awt.Color(0x00, 0x00, 0x00));
        setColor(Color.COMBOBOX_FOREGROUND, new java.awt.Color(255, 255, 255));
        // Selected combo rows use the theme FOREGROUND green as background and black text, the
        // reverse of the unselected black background with white text above.
        setColor(Color.COMBOBOX_SELECTED_BACKGROUND, new java.awt.Color(0x18, 0xcd, 0x27));
        setColor(Color.COMBOBOX_SELECTED_FOREGROUND, new java.awt.Color(0x00, 0x00, 0x00));

        // fg description
        setColor(Color.LABEL_FG, new java.awt.Color(181, 198, 213));
        // (181, 198, 213) is also BUTTON_OFF_FG and TIMER_FG.
        setColor(Color.LABEL_HIGHLIGHT_FG, new java.awt.Color(255, 205, 0));
        // Hover highlight (245, 245, 45) is a paler yellow than the plain highlight amber above
        // it.
        setColor(Color.LABEL_HOVER_HIGHLIGHT_FG, new java.awt.Color(245, 245, 45));

        //Button style
        setColor(Color.BUTTON_GENERIC_BACKGROUND, new java.awt.Color(5, 108, 161));
        // (250, 250, 250) is repeated for FUNCTION_BUTTON_FG and INPUT_LABEL_ON_FOREGROUND.
        setColor(Color.BUTTON_GENERIC_FG, new java.awt.Color(250, 250, 250));
        // Same (91, 192, 222) as TRADE_BASIS_FG.
        setColor(Color.SHADE_BG, new java.awt.Color(91, 192, 222));

        //ecn button style
        setColor(Color.BUTTON_OFF_BACKGROUND, new java.awt.Color(76, 76, 76));
        setColor(Color.BUTTON_OFF_FG, new java.awt.Color(181, 198, 213));
        setColor(Color.BUTTON_ON_BACKGROUND, new java.awt.Color(110, 126, 141));
        setColor(Color.BUTTON_ON_FG, new java.awt.Color(255, 205, 0));
        // The "on" warning red (221, 31, 28) is much brighter than the "off" one (131, 34, 36),
        // mirroring how BUTTON_ON_BACKGROUND is lighter than BUTTON_OFF_BACKGROUND.
        setColor(Color.BUTTON_ON_WARNING_BACKGROUND, new java.awt.Color(221, 31, 28));
        setColor(Color.BUTTON_OFF_WARNING_BACKGROUND, new java.awt.Color(131, 34, 36));

        setColor(Color.BUTTON_DISABLED_BG, new java.awt.Color(162, 162, 162));
        // The four-argument constructor adds alpha; 50 out of 255 is roughly 20% opacity, so
        // disabled button text is a faint white over BUTTON_DISABLED_BG.
        setColor(Color.BUTTON_DISABLED_FG, new java.awt.Color(255, 255, 255, 50));
        setColor(Color.FUNCTION_BUTTON_FG, new java.awt.Color(250, 250, 250));


        // Text Field style
        setColor(Color.TEXT_FIELD_FOCUS, new java.awt.Color(250, 236, 157));
        // (24, 24, 24) is also WEBLAF_DROPDOWN_FOREGROUND.
        setColor(Color.TEXT_FIELD_IDLE, new java.awt.Color(24, 24, 24));
        setColor(Color.TEXT_FIELD_FOREGROUND, new java.awt.Color(255, 255, 255));
        setColor(Color.TEXT_FIELD_DISABLE_BACKGROUND, new java.awt.Color(40, 43, 45));
        // A light background (243, 240, 198) with dark text (44, 44, 44), unlike the dark idle
        // field above.
        setColor(Color.TEXT_FIELD_OLD_BG, new java.awt.Color(243, 240, 198));
        setColor(Color.TEXT_FILED_OLD_FG, new java.awt.Color(44, 44, 44));
        setColor(Color.TEXT_FIELD_DISABLED, new java.awt.Color(40, 43, 45));
        setColor(Color.TEXT_FIELD_CURSOR, new java.awt.Color(159, 159, 160));
        // Hex 0xd0, 0xd0, 0xd1 is (208, 208, 209), a near-neutral light grey.
        setColor(Color.TEXT_EDITOR_SELECTION, new java.awt.Color(0xd0, 0xd0, 0xd1));

        //Table
        setColor(Color.TABLE_BACKGROUND, new java.awt.Color(30, 30, 30));
        // Rows alternate between (30, 30, 30) and this darker (18, 21, 23), with the alternate
        // foreground brighter (166 versus 119) so both row kinds keep contrast.
        setColor(Color.TABLE_BACKGROUND_ALTERNATE, new java.awt.Color(18, 21, 23));
        setColor(Color.TABLE_FOREGROUND, new java.awt.Color(119, 119, 119));
        setColor(Color.TABLE_FOREGROUND_ALTERNATE, new java.awt.Color(166, 166, 166));
        setColor(Color.TABLE_GRID, new java.awt.Color(11, 11, 11));
        setColor(Color.TABLE_SELECTED_BACKGROUND, new java.awt.Color(46, 96, 205));
        setColor(Color.TABLE_SELECTED_FOREGROUND, new java.awt.Color(254, 255, 221));
        // Separator background and foreground both equal TABLE_FOREGROUND (119 grey).
        setColor(Color.TABLE_SEPARATOR_BACKGROUND, new java.awt.Color(119, 119, 119));
        setColor(Color.TABLE_SEPARATOR_FOREGROUND, new java.awt.Color(119, 119, 119));
        setColor(Color.TABLE_HIGHLIGHT_FOREGROUND, new java.awt.Color(49, 51, 53));
        // 0x77 is 119, the same grey as TABLE_FOREGROUND, with the dark (49, 51, 53) as its text.
        setColor(Color.TABLE_HIGHLIGHT_BACKGROUND, new java.awt.Color(0x77, 0x77, 0x77));


        //table border
        setColor(Color.TABLE_BORDER, new java.awt.Color(222, 222, 222));

        //strip
        setColor(Color.STRIP_NO_COUPON, new java.awt.Color(255, 205, 0));
        setColor(Color.STRIP_COUPON_BEFORE_REF, new java.awt.Color(204, 204, 204));
        setColor(Color.STRIP_COUPON_BEFORE_REF_NULL, new java.awt.Color(119,119, 119));
        setColor(Color.STRIP_COUPON_AFTER_REF, new java.awt.Color(224, 255, 255));
        // The null variants differ from their non-null partners: (119, 119, 119) versus (204, 204,
        // 204) before the reference, and (0, 255, 255) versus (224, 255, 255) after it.
        setColor(Color.STRIP_COUPON_AFTER_REF_NULL, new java.awt.Color(0, 255, 255));


        //TAB style
        setColor(Color.TAB_TOP_BG, java.awt.Color.LIGHT_GRAY);
        // These are AWT constants rather than new objects: LIGHT_GRAY is (192, 192, 192) and BLACK
        // is (0, 0, 0).
        setColor(Color.TAB_BOTTOM_BG, java.awt.Color.BLACK);
        setColor(Color.TAB_FG, new java.awt.Color(0, 0, 0));



        setColor(Color.TIMER_BORDER_BG, new java.awt.Color(121, 137, 153));

        //switch lock interface
        setColor(Color.SWITCH_SELLER_BACKGROUND, new java.awt.Color(252, 203, 203));
        // The seller and buyer pairs are each a light background with a much darker shade;
        // SELL_LIGHT_*, BUY_LIGHT_* and the two TICKET_*_DISENABLE_BACKGROUND keys reuse these
        // same four values.
        setColor(Color.SWITCH_SELLER_SHADE_BACKGROUND, new java.awt.Color(104, 55, 55));
        setColor(Color.SWITCH_BUYER_BACKGROUND, new java.awt.Color(176, 215, 255));
        setColor(Color.SWITCH_BUYER_SHADE_BACKGROUND, new java.awt.Color(28, 67, 107));
        // (108, 147, 146) with amber text is repeated as INFO_BACKGROUND and INFO_FG.
        setColor(Color.SWITCH_INFO_BACKGROUND, new java.awt.Color(108, 147, 146));
        setColor(Color.SWITCH_INFO_FOREGROUND, new java.awt.Color(255, 205, 0));
        setColor(Color.SWITCH_LOCK_BACKGROUND, new java.awt.Color(43, 43, 43));

        // (251, 249, 179) is also TYPE_ROLL_FG.
        setColor(Color.PRODUCT_ROLL_FG, new java.awt.Color(251, 249, 179));
        setColor(Color.PRODUCT_BOX_FG, new java.awt.Color(255, 205, 0));

        // text bg
        setColor(Color.TEXT_BG, new java.awt.Color(240, 240, 240));
        setColor(Color.WEBLAF_DROPDOWN_FOREGROUND, new java.awt.Color(24, 24, 24));

        //trade history
        setColor(Color.TRADE_HISTORY_QUOTE_PRICE, new java.awt.Color(240, 240, 240));
        setColor(Color.TRADE_HISTORY_QUOTE_KILLED, new java.awt.Color(189, 197, 205));
        setColor(Color.TRADE_HISTORY_TRADE, new java.awt.Color(255, 174, 52));
        // The history colours are mirrored in the quote history section: killed (189, 197, 205),
        // update (130, 203, 253), new (29, 161, 251) and date (243, 233, 13) each reappear there.
        setColor(Color.TRADE_HISTORY_QUOTE_UPDATE, new java.awt.Color(130, 203, 253));
        setColor(Color.TRADE_HISTORY_QUOTE_NEW, new java.awt.Color(29, 161, 251));
        setColor(Color.TRADE_HISTORY_DATE, new java.awt.Color(243, 233, 13));
        setColor(Color.TRADE_HISTORY_AUCTION_FG, new java.awt.Color(222, 176, 255));

        // trade Id or trade sleeve
        setColor(Color.TRADE_TRADEID_SLEEVE_FOREGROUND, new java.awt.Color(246, 106, 33));

        // main New Bg and FG
        setColor(Color.MAIN_NEW_BG, new java.awt.Color(52, 52, 52));
        // (235, 235, 235) is also MARKET_FG.
        setColor(Color.MAIN_NEW_FG, new java.awt.Color(235, 235, 235));

        // info and candeal spread fg
        setColor(Color.INFO_BACKGROUND, new java.awt.Color(108, 147, 146));
        setColor(Color.INFO_FG, new java.awt.Color(255, 205, 0));
        setColor(Color.CANDEAL_SPREAD_FG, new java.awt.Color(255, 255, 255));


        // info light background
        setColor(Color.INFO_LIGHT_BG, new java.awt.Color(133, 181, 180));
        setColor(Color.INFO_LIGHT_BG, new java.awt.Color(255, 205, 0));

        // Same teal as BORDER_BACKGROUND, with a darker gold (200, 172, 27) as its foreground.
        setColor(Color.INFO_DARK_BG, new java.awt.Color(133, 181, 180));
        setColor(Color.INFO_DARK_FG, new java.awt.Color(200, 172, 27));

        // The gold (223, 206, 0) is reused for MARKET_NORMAL_INDEX_FG, TEST_BG,
        // ELECTRONIC_DARK_BACKGROUND, TRADE_ROLL_BACKGROUND, the trade buy and sell backgrounds,
        // and WARN_FG.
        setColor(Color.INDEX_FG, new java.awt.Color(223, 206, 0));

        // different bg
        setColor(Color.DIFFERENT_BG, new java.awt.Color(133, 181, 180));
        setColor(Color.DIFFERENT_TRADE_FG, new java.awt.Color(86, 157, 255));

        // test bg and fg
        setColor(Color.TEST_BG, new java.awt.Color(223, 206, 0));
        // (246, 106, 33) is also TRADE_TRADEID_SLEEVE_FOREGROUND and TRADE_VICTOR_BACKGROUND.
        setColor(Color.TEST_FG, new java.awt.Color(246, 106, 33));

        // electronic fg
        setColor(Color.ELECTRONIC_FG, new java.awt.Color(26, 148, 249));
        setColor(Color.ELECTRONIC_DARK_BACKGROUND, new java.awt.Color(223, 206, 0));
        setColor(Color.ELECTRONIC_DARK_FOREGROUND, new java.awt.Color(43, 82, 138));

        // trade roll bg and fg
        setColor(Color.TRADE_ROLL_BACKGROUND, new java.awt.Color(223, 206, 0));
        setColor(Color.TRADE_ROLL_FOREGROUND, new java.awt.Color(188, 241, 220));

        setColor(Color.TRADE_BUTTERFLY_FG, new java.awt.Color(198, 175, 179));
        setColor(Color.TRADE_BOX_FG, new java.awt.Color(255, 250, 205));
        setColor(Color.TRADE_BUY_BACKGROUND, new java.awt.Color(223, 206, 0));
        // Buy text (47, 109, 227) equals BID_BACKGROUND and sell text (219, 109, 98) equals
        // OFFER_BACKGROUND, so the two sides share colours between trade rows and tickets.
        setColor(Color.TRADE_BUY_FOREGROUND, new java.awt.Color(47, 109, 227));
        setColor(Color.TRADE_SELL_BACKGROUND, new java.awt.Color(223, 206, 0));
        setColor(Color.TRADE_SELL_FOREGROUND, new java.awt.Color(219, 109, 98));
        setColor(Color.TRADE_BASIS_FG, new java.awt.Color(91, 192, 222));

        setColor(Color.BUY_LIGHT_FOREGROUND, new java.awt.Color(176, 215, 255));
        setColor(Color.BUY_LIGHT_SHADE_FG, new java.awt.Color(28, 67, 107));
        setColor(Color.SELL_LIGHT_FOREGROUND, new java.awt.Color(252, 203, 203));
        setColor(Color.SELL_LIGHT_SHADE_FG, new java.awt.Color(104, 55, 55));

        //price bg fg
        setColor(Color.PRICE_BACKGROUND, new java.awt.Color(102, 203, 255));
        setColor(Color.PRICE_FOREGROUND, new java.awt.Color(0, 0, 0));

        // The positive price blue (102, 203, 255) matches PRICE_BACKGROUND and MARKET_PRICE_BG;
        // the negative pink (255, 138, 201) matches MARKET_NEGATIVE_PRICE_BG.
        setColor(Color.PRICE_POSITIVE_BG, new java.awt.Color(102, 203, 255));
        setColor(Color.PRICE_NEGATIVE_BG, new java.awt.Color(255, 138, 201));
        setColor(Color.PRICE_NEGATIVE_FG, new java.awt.Color(0, 0, 0));

        setColor(Color.OLD_PRICE_BACKGROUND, new java.awt.Color(134, 194, 12));
        setColor(Color.OLD_PRICE_FOREGROUND, new java.awt.Color(0, 0, 0));
        // Old green (134, 194, 12) and new yellow (255, 241, 72) are duplicated as
        // MARKET_OLD_PRICE_BG and MARKET_NEW_PRICE_BG, each with black text.
        setColor(Color.NEW_PRICE_BACKGROUND, new java.awt.Color(255, 241, 72));
        setColor(Color.NEW_PRICE_FOREGROUND, new java.awt.Color(0, 0, 0));

        // highlighted fg and bg
        setColor(Color.HIGHLIGHT_BG, new java.awt.Color(0, 204, 0));
        setColor(Color.HIGHLIGHT_FG, new java.awt.Color(0, 0, 0));

        //quote
        setColor(Color.QUOTE_BROKER_BG, new java.awt.Color(0, 204, 0));
        // (221, 187, 221) is also MARKET_BROKER_FG.
        setColor(Color.QUOTE_BROKER_FG, new java.awt.Color(221, 187, 221));

        // customer
        setColor(Color.MY_CUSTOMER1_BG, new java.awt.Color(204, 51, 153));
        setColor(Color.MY_CUSTOMER2_BG, new java.awt.Color(153, 51, 255));
        setColor(Color.MY_CUSTOMER3_BG, new java.awt.Color(0, 153, 204));
        setColor(Color.MY_CUSTOMER4_BG, new java.awt.Color(0, 204, 153));
        setColor(Color.MY_CUSTOMER5_BG, new java.awt.Color(102, 153, 0));
        setColor(Color.MY_CUSTOMER6_BG, new java.awt.Color(184, 137, 0));
        setColor(Color.MY_CUSTOMER7_BG, new java.awt.Color(184, 62, 13));
        setColor(Color.MY_CUSTOMER8_BG, new java.awt.Color(27, 24, 184));
        setColor(Color.MY_CUSTOMER9_BG, new java.awt.Color(255, 0, 145));
        setColor(Color.MY_CUSTOMER10_BG, new java.awt.Color(93, 21, 255));
        setColor(Color.MY_CUSTOMER_FOREGROUND, new java.awt.Color(255, 255, 255));

        //flashing on
        setColor(Color.FLASHING_ON_FILL_FOREGROUND, new java.awt.Color(255, 198, 100));
        // The flashing pairs swap colours between phases: on is (255, 198, 100) background with
        // black text, off is black background with (255, 198, 100) text, so each toggle inverts
        // the cell.
        setColor(Color.FLASHING_ON_BACKGROUND, new java.awt.Color(255, 198, 100));
        setColor(Color.FLASHING_ON_FOREGROUND, new java.awt.Color(0, 0, 0));
        //flashing off
        setColor(Color.FLASHING_OFF_BACKGROUND, new java.awt.Color(0, 0, 0));
        setColor(Color.FLASHING_OFF_FOREGROUND, new java.awt.Color(255, 198, 100));

        // flash electronic price
        setColor(Color.FLASHING_ELECTRONIC_ON_BACKGROUND, new java.awt.Color(106, 150, 239));
        setColor(Color.FLASHING_ELECTRONIC_ON_FOREGROUND, new java.awt.Color(0, 0, 0));
        setColor(Color.FLASHING_ELECTRONIC_OFF_BACKGROUND, new java.awt.Color(0, 0, 0));
        setColor(Color.FLASHING_ELECTRONIC_OFF_FOREGROUND, new java.awt.Color(106, 150, 239));
        //quote offscreen
        setColor(Color.FLASHING_OFFSCREEN_ON_BACKGROUND, new java.awt.Color(254, 0, 0));
        setColor(Color.FLASHING_OFFSCREEN_ON_FOREGROUND, new java.awt.Color(0, 0, 0));
        setColor(Color.FLASHING_OFFSCREEN_OFF_BACKGROUND, new java.awt.Color(0, 0, 0));
        setColor(Color.FLASHING_OFFSCREEN_OFF_FOREGROUND, new java.awt.Color(254, 0, 0));

        setColor(Color.QUOTE_OFFSCREEN_BACKGROUND, new java.awt.Color(254, 0, 0));
        setColor(Color.QUOTE_OFFSCREEN_FOREGROUND, new java.awt.Color(0, 0, 0));

        // client trade
        setColor(Color.TRADE_EXPANDED_BACKGROUND, new java.awt.Color(254, 0, 0));
        setColor(Color.TRADE_EXPANDED_FOREGROUND, new java.awt.Color(204, 204, 204));

        // market overview yield issue
        setColor(Color.MARKET_YIELD_ISSUE_BACKGROUND, new java.awt.Color(0, 0, 0));

        setColor(Color.PRODUCT_BG, new java.awt.Color(0, 0, 0));
        // The product pair, black background with (0, 204, 0) text, is repeated as
        // MARKET_PRODUCT_BG and MARKET_PRODUCT_FG.
        setColor(Color.PRODUCT_FG, new java.awt.Color(0, 204, 0));

        setColor(Color.NO_HIGHLIGHT_BG, new java.awt.Color(30, 30, 30));
        // (153, 255, 0) is also MARKET_CUSTOMER_NO_HIGHLIGHT_FG and MARKET_OFFSCREEN_FG.
        setColor(Color.NO_HIGHLIGHT_FG, new java.awt.Color(153, 255, 0));
        setColor(Color.NO_HIGHLIGHT_ON_BG, new java.awt.Color(204, 204, 204));
        setColor(Color.NO_HIGHLIGHT_ON_FG, new java.awt.Color(101, 68, 0));

        // overflow
        setColor(Color.OVERFLOW_BG , new java.awt.Color(236, 206, 254));
        setColor(Color.OVERFLOW_BG, new java.awt.Color(0, 0, 0));

        // broker priority
        setColor(Color.BROKER_PRIORITY_BG, new java.awt.Color(255, 22, 0));
        setColor(Color.BROKER_PRIORITY_FG, new java.awt.Color(0, 0, 0));

        // critical action notification condition color
        setColor(Color.CRITICAL_BG, new java.awt.Color(0, 0, 0));
        // Critical, warn and attention all use a black background and differ only in foreground:
        // red (255, 22, 0), gold (223, 206, 0) and orange (255, 118, 0).
        setColor(Color.CRITICAL_FG, new java.awt.Color(255, 22, 0));

        setColor(Color.WARN_BG, new java.awt.Color(0, 0, 0));
        setColor(Color.WARN_FG, new java.awt.Color(223, 206, 0));

        setColor(Color.ATTENTION_BG, new java.awt.Color(0, 0, 0));
        setColor(Color.ATTENTION_FG, new java.awt.Color(255, 118, 0));

        //tsx price compare
        setColor(Color.TSX_PRICE_OFF_BG, new java.awt.Color(0, 0, 0));
        setColor(Color.TSX_PRICE_OFF_FG, new java.awt.Color(255, 22, 0));

        setColor(Color.TSX_PRICE_EQUAL_BG, new java.awt.Color(0, 0, 0));
        setColor(Color.TSX_PRICE_EQUAL_FG, new java.awt.Color(245, 255, 0));

        // split
        setColor(Color.SPLIT_BG, new java.awt.Color(0, 0, 0));
        setColor(Color.SPLIT_FG, new java.awt.Color(255, 0, 0));
        setColor(Color.SPLIT_INACTIVE_BG, new java.awt.Color(0, 0, 0));
        // Inactive split text (136, 0, 0) is a darker red than the active (255, 0, 0).
        setColor(Color.SPLIT_INACTIVE_FG, new java.awt.Color(136, 0, 0));

        // market suspended
        setColor(Color.MARKET_SUSPENDED_BACKGROUND, new java.awt.Color(0, 0, 0));

        setColor(Color.SELECTED_BG, new java.awt.Color(0, 0, 0));
        setColor(Color.SELECTED_FG, new java.awt.Color(34, 34, 34));

        setColor(Color.LIGHT_BG, new java.awt.Color(0, 0, 0));
        setColor(Color.LIGHT_FG, new java.awt.Color(153, 153, 153));

        setColor(Color.TYPE_ROLL_BG, new java.awt.Color(0, 0, 0));
        setColor(Color.TYPE_ROLL_FG, new java.awt.Color(251, 249, 179));

        // quote history
        setColor(Color.QUOTE_HISTORY_ORDER_FOREGROUND, new java.awt.Color(0, 0, 0));
        setColor(Color.QUOTE_HISTORY_NEW_BACKGROUND, new java.awt.Color(0, 0, 0));
        setColor(Color.QUOTE_HISTORY_NEW_FOREGROUND, new java.awt.Color(29, 161, 251));
        setColor(Color.QUOTE_HISTORY_UPDATE_BACKGROUND , new java.awt.Color(0, 0, 0));
        setColor(Color.QUOTE_HISTORY_UPDATE_FOREGROUND , new java.awt.Color(130, 203, 253));
        setColor(Color.QUOTE_HISTORY_KILL_VOICE_FOREGROUND, new java.awt.Color(0, 0, 0));
        setColor(Color.QUOTE_HISTORY_KILL_BACKGROUND, new java.awt.Color(189, 197, 205));
        // Kill background and foreground are the same (189, 197, 205), matching
        // TRADE_HISTORY_QUOTE_KILLED.
        setColor(Color.QUOTE_HISTORY_KILL_FOREGROUND, new java.awt.Color(189, 197, 205));

        setColor(Color.QUOTE_HISTORY_DATE_BACKGROUND, new java.awt.Color(0, 0, 0));
        setColor(Color.QUOTE_HISTORY_DATE_FOREGROUND, new java.awt.Color(243, 233, 13));

        // market in market out
        setColor(Color.OUT_OF_MARKET_BG, new java.awt.Color(255, 255, 0));
        // Yellow (255, 255, 0) with black text, repeated as MARKET_OUT_BG and MARKET_OUT_FG.
        setColor(Color.OUT_OF_MARKET_FG, new java.awt.Color(0, 0, 0));

        setColor(Color.ASSIGNED_USER_GROUP_BG, new java.awt.Color(255, 255, 255));
        setColor(Color.ASSIGNED_USER_GROUP_FG, new java.awt.Color(255, 205, 0));

        // repo
        setColor(Color.REPO_BG, new java.awt.Color(0, 0, 0));
        // (204, 170, 255) is also MARKET_REPO_BG.
        setColor(Color.REPO_FG, new java.awt.Color(204, 170, 255));

        // sash
        setColor(Color.SASH_BG, new java.awt.Color(125, 154, 170));
        // The sash colour (125, 154, 170) is also LABEL_LOG_INFORMATION_BG.
        setColor(Color.SASH_FG, new java.awt.Color(0, 0, 0));

        // connectivity monitoring
        setColor(Color.CONNECTIVITY_NORMAL_BG, new java.awt.Color(0x10, 0xc3, 0x42));
        // The three connectivity states keep black text: normal is hex (16, 195, 66), warning
        // (205, 203, 62) and error hex 0xdc, 0x27, 0x04, that is (220, 39, 4).
        setColor(Color.CONNECTIVITY_NORMAL_FG, new java.awt.Color(0, 0, 0));

        setColor(Color.CONNECTIVITY_WARNING_BG, new java.awt.Color(205, 203, 62));
        setColor(Color.CONNECTIVITY_WARNING_FG, new java.awt.Color(0, 0, 0));

        setColor(Color.CONNECTIVITY_ERROR_BG, new java.awt.Color(0xdc, 0x27, 0x04));
        setColor(Color.CONNECTIVITY_ERROR_FG, new java.awt.Color(0, 0, 0));

        // log information label
        setColor(Color.LABEL_LOG_INFORMATION_BG, new java.awt.Color(125, 154, 170));
        setColor(Color.LABEL_LOG_INFORMATION_FG, new java.awt.Color(187, 247, 187));

        // auction fg
        setColor(Color.TRADE_AUCTION_FG, new java.awt.Color(159, 44, 212));

        setColor(Color.AUCTION_INFO_FG, new java.awt.Color(210, 98, 49));

        setColor(Color.DISABLED_AUCTION_BG, new java.awt.Color(102, 102, 102));
        setColor(Color.DISABLED_AUCTION_FG, new java.awt.Color(9, 99, 206));

        // auction highlight color
        setColor(Color.AUCTION_BG, new java.awt.Color(165, 165, 165));
        setColor(Color.AUCTION_FG, new java.awt.Color(19, 19, 19));
        setColor(Color.AUCTION_MSG_BG, new java.awt.Color(67, 67, 67));
        setColor(Color.AUCTION_MSG_FG, new java.awt.Color(204, 204, 204));
        setColor(Color.AUCTION_MARKET_LOCAL_CHANGE, new java.awt.Color(255, 205, 0));
        setColor(Color.AUCTION_FAIR_FG, new java.awt.Color(0, 166, 255));

        setColor(Color.BTN_KILL_BG, new java.awt.Color(224, 78, 63));
        setColor(Color.BTN_KILL_FG, new java.awt.Color(255, 255, 255));

        setColor(Color.QUOTE_IN_3SECONDS_BG, new java.awt.Color(27, 193, 203));
        setColor(Color.QUOTE_IN_3SECONDS_BG, new java.awt.Color(0, 0, 0));

        setColor(Color.RESIDUAL_BG, new java.awt.Color(201, 72, 221));
        // (201, 72, 221) with black is duplicated as the MARKET_RESIDUAL pair.
        setColor(Color.RESIDUAL_FG, new java.awt.Color(0, 0, 0));

        setColor(Color.MQ_REVISION_BG, new java.awt.Color(43, 43, 43));
        setColor(Color.MQ_REVISION_FG, new java.awt.Color(255, 255, 255));

        setColor(Color.TRADE_STP_FOREGROUND, new java.awt.Color(190, 190, 190));
        setColor(Color.TRADE_STP_BACKGROUND, new java.awt.Color(42, 73, 89));
        setColor(Color.TRADE_VICTOR_BACKGROUND, new java.awt.Color(246, 106, 33));
        setColor(Color.TRADE_CANCELLED_FOREGROUND, new java.awt.Color(43, 43, 43));
        setColor(Color.TRADE_FLASHING_FOREGROUND, new java.awt.Color(255, 198, 100));
        setColor(Color.TRADE_ELECTRONIC_FLASHING_FOREGROUND, new java.awt.Color(106, 150, 239));

        setColor(Color.PARTIAL_FILLED_BG, new java.awt.Color(0, 128, 0));
        // Partial fill is dark green (0, 128, 0) and full fill dark blue (0, 0, 128).
        setColor(Color.FULL_FILLED_BG, new java.awt.Color(0, 0, 128));
        setColor(Color.TICKET_BID_DISENABLE_BACKGROUND, new java.awt.Color(176, 215, 255));
        setColor(Color.TICKET_OFFER_DISENABLE_BACKGROUND, new java.awt.Color(252, 203, 203));


        setColor(Color.BID_BACKGROUND, new java.awt.Color(47, 109, 227));
        setColor(Color.OFFER_BACKGROUND, new java.awt.Color(219, 109, 98));
        // The ticket code orange (255, 118, 0) is the same as ATTENTION_FG.
        setColor(Color.TICKET_CODE_FOREGROUND, new java.awt.Color(255, 118, 0));
        setColor(Color.TICKET_CODE_BACKGROUND, new java.awt.Color(0, 0, 0));
        setColor(Color.TICKET_KILL_BACKGROUND, new java.awt.Color(101, 101, 101));
        setColor(Color.TICKET_QTY_FOREGROUND, new java.awt.Color(84, 155, 201));

        // Hex 0x17, 0x95, 0x29 is (23, 149, 41).
        setColor(Color.HANDLE_CHANGED_FG, new java.awt.Color(0x17, 0x95, 0x29));

        setColor(Color.INPUT_LABEL_FOREGROUND, new java.awt.Color(0x80, 0x80, 0x80));
        setColor(Color.INPUT_LABEL_ON_FOREGROUND, new java.awt.Color(250, 250, 250));


        // Hex 0xf0, 0xf0, 0xdb is (240, 240, 219); the highlight below reuses TEXT_FIELD_FOCUS
        // (250, 236, 157).
        setColor(Color.SPINNER_BACKGROUND, new java.awt.Color(0xf0, 0xf0, 0xdb));
        setColor(Color.SPINNER_HIGHLIGHT_BACKGROUND, new java.awt.Color(250, 236, 157));


        // Each channel is exactly 5 above BACKGROUND (40, 43, 45), keeping price cells just
        // distinguishable from the panel.
        setColor(Color.PRICE_BG, new java.awt.Color(45, 48, 50));


        // Many MARKET_* entries repeat values from the generic keys above, for example price,
        // residual, repo, out-of-market and flash colours, so a palette change usually needs both
        // places.
        setColor(Color.MARKET_NORMAL_INDEX_FG, new java.awt.Color(223, 206, 0));
        setColor(Color.MARKET_ELECTRONIC_FG, new java.awt.Color(139, 194, 248));
        setColor(Color.MARKET_SUSPENDED_FOREGROUND, new java.awt.Color(0x55, 0x55, 0x55));
        setColor(Color.MARKET_YIELD_ISSUE_FOREGROUND, new java.awt.Color(204, 204, 204));
        setColor(Color.MARKET_PRODUCT_FG, new java.awt.Color(0, 204, 0));
        setColor(Color.MARKET_PRODUCT_BG, new java.awt.Color(0, 0, 0));
        setColor(Color.MARKET_PRODUCT_HIGHLIGHT_BG, new java.awt.Color(0, 204, 0));
        setColor(Color.MARKET_PRODUCT_HIGHLIGHTED_FG, new java.awt.Color(0, 0, 0));

        setColor(Color.MARKET_GC_FG, new java.awt.Color(0, 244, 216));
        setColor(Color.MARKET_GC_BG, new java.awt.Color(0, 244, 216));

        setColor(Color.MARKET_ERROR_FG, new java.awt.Color(0, 0, 0));
        setColor(Color.MARKET_ERROR_BG, new java.awt.Color(254, 0, 0));
        setColor(Color.MARKET_FG, new java.awt.Color(235, 235, 235));
        setColor(Color.MARKET_REPO_FG, new java.awt.Color(0, 0, 0));
        setColor(Color.MARKET_FLASH_ON_FG, new java.awt.Color(0, 0, 0));
        setColor(Color.MARKET_FLASH_ON_BG, new java.awt.Color(255, 174, 52));
        setColor(Color.MARKET_FLASH_OFF_FG, new java.awt.Color(255, 174, 52));
        setColor(Color.MARKET_FLASH_OFF_BG, new java.awt.Color(0, 0, 0));
        setColor(Color.MARKET_FLASH_ON_OFFSCREEN_FG, new java.awt.Color(0, 0, 0));
        setColor(Color.MARKET_FLASH_OFF_OFFSCREEN_FG, new java.awt.Color(254, 0, 0));
        setColor(Color.MARKET_FLASH_ON_ELECTRONIC_FG, new java.awt.Color(0, 0, 0));
        setColor(Color.MARKET_FLASH_OFF_ELECTRONIC_FG, new java.awt.Color(106, 169, 239));
        setColor(Color.MARKET_PRICE_CHANGED_FG, new java.awt.Color(0, 0, 0));
        // The empty-price background (9, 9, 12) is darker than the table rows.
        setColor(Color.MARKET_PRICE_EMPTY_BG, new java.awt.Color(9, 9, 12));
        setColor(Color.MARKET_PRICE_FG, new java.awt.Color(0, 0, 0));
        setColor(Color.MARKET_PRICE_BG, new java.awt.Color(102, 203, 255));

        setColor(Color.MARKET_NEW_PRICE_BG, new java.awt.Color(255, 241, 72));
        setColor(Color.MARKET_OLD_PRICE_BG, new java.awt.Color(134, 194, 12));
        setColor(Color.MARKET_NEGATIVE_PRICE_BG, new java.awt.Color(255, 138, 201));
        setColor(Color.MARKET_REPO_BG, new java.awt.Color(204, 170, 255));
        setColor(Color.MARKET_RESIDUAL_FG, new java.awt.Color(0, 0, 0));
        setColor(Color.MARKET_RESIDUAL_BG, new java.awt.Color(201, 72, 221));
        setColor(Color.MARKET_OUT_FG, new java.awt.Color(0, 0, 0));
        setColor(Color.MARKET_OUT_BG, new java.awt.Color(255, 255, 0));
        setColor(Color.MARKET_CUSTOMER_FG, new java.awt.Color(253, 253, 253));
        setColor(Color.MARKET_CUSTOMER_HIGHLIGHT_FG, new java.awt.Color(0, 204, 0));

        setColor(Color.MARKET_CUSTOMER_NO_HIGHLIGHT_FG, new java.awt.Color(153, 255, 0));
        setColor(Color.MARKET_OFFSCREEN_FG, new java.awt.Color(153, 255, 0));
        setColor(Color.MARKET_BROKER_FG, new java.awt.Color(221, 187, 221));
        setColor(Color.MARKET_YIELD_HIGHLIGHT_ISSUE_FOREGROUND, new java.awt.Color(0, 0, 0));
        setColor(Color.MARKET_YIELD_HIGHLIGHT_ISSUE_BACKGROUND, new java.awt.Color(204, 204, 204));

        setColor(Color.THRESHOLD, new java.awt.Color(255, 255, 255));

        setColor(Color.RESET_PASSWORD_MSG_FG, new java.awt.Color(0, 204, 0));
        setColor(Color.MY_MSG_FG, new java.awt.Color(255, 255, 255));
        setColor(Color.MY_MSG_BG, new java.awt.Color(41, 41, 41));
        setColor(Color.BROKER_MSG_FG, new java.awt.Color(255, 255, 255));
        // Broker green (70, 158, 40) and trader blue (46, 105, 213) reappear as
        // CONVERSATION_BROKER and CONVERSATION_TRADER.
        setColor(Color.BROKER_MSG_BG, new java.awt.Color(70, 158, 40));
        setColor(Color.TRADER_MSG_FG, new java.awt.Color(255, 255, 255));
        setColor(Color.TRADER_MSG_BG, new java.awt.Color(46, 105, 213));

        setColor(Color.NEW_BROKER_MSG_BG, new java.awt.Color(46, 89, 0));
        setColor(Color.NEW_BROKER_TIME_FG, new java.awt.Color(255, 255, 255));
        setColor(Color.NEW_TRADER_MSG_BG, new java.awt.Color(8, 115, 113));
        setColor(Color.NEW_TRADER_TIME_FG, new java.awt.Color(255, 255, 255));

        setColor(Color.SEND_TIME_FG, new java.awt.Color(255, 255, 255));
        // 0x50 is 80, a dark grey against the white SEND_TIME_FG.
        setColor(Color.RECEIVE_TIME_FG, new java.awt.Color(0x50, 0x50, 0x50));

        setColor(Color.READ_TIME_BROKER_FG, new java.awt.Color(123, 218, 143));
        setColor(Color.READ_TIME_TRADER_FG, new java.awt.Color(149, 196, 255));

        // 0x7f is 127, the same grey as USER_OFFLINE_FG.
        setColor(Color.GROUP_CONVERSATION_BG, new java.awt.Color(0x7f, 0x7f, 0x7f));
        setColor(Color.GROUP_CONVERSATION_FG, new java.awt.Color(30, 30, 30));

        setColor(Color.CONVERSATION_TAB_BG, new java.awt.Color(30, 30, 30));
        setColor(Color.CONVERSATION_NAME_BG, new java.awt.Color(30, 30, 30));
        setColor(Color.CONVERSATION_TRADER, new java.awt.Color(46, 105, 213));
        setColor(Color.CONVERSATION_BROKER, new java.awt.Color(70, 158, 40));
        setColor(Color.CONVERSATION_TRADER_FG, new java.awt.Color(78, 145, 247));
        setColor(Color.CONVERSATION_BROKER_FG, new java.awt.Color(52, 170, 12));
        setColor(Color.CONVERSATION_CURRENT_BG, new java.awt.Color(51, 51, 51));
        setColor(Color.CONVERSATION_CURRENT_FG, new java.awt.Color(251, 255, 255));

        setColor(Color.HAS_NEW_MSG_BG, new java.awt.Color(250, 100, 0));
        setColor(Color.HAS_NEW_MSG_FG, new java.awt.Color(255, 255, 255));

        setColor(Color.USER_OFFLINE_BG, new java.awt.Color(30, 30, 30));
        setColor(Color.USER_OFFLINE_FG, new java.awt.Color(0x7f, 0x7f, 0x7f));
        setColor(Color.USER_ONLINE_FOREGROUND, new java.awt.Color(255, 255, 255));

        setColor(Color.CHAT_BG, new java.awt.Color(23, 23, 23));
        setColor(Color.CHAT_INPUT_BG, new java.awt.Color(38, 38, 38));

        // An alpha of 255 is fully opaque, the same result as the three-argument constructor.
        setColor(Color.USER_AWAY, new java.awt.Color(187, 38, 39, 255));

        // These two calls pass theme keys, not java.awt.Color values, so they rely on a setColor
        // overload that takes a key; SETTINGS_BG and FOREGROUND are both assigned earlier in this
        // constructor.
        setColor(Color.DIALOG_BACKGROUND, Color.SETTINGS_BG);
        setColor(Color.DIALOG_FOREGROUND, Color.FOREGROUND);

        setColor(Color.TIMER_FG, new java.awt.Color(181, 198, 213));

        // Hex 0x8a, 0x2b, 0xe2 is (138, 43, 226), a violet.
        setColor(Color.USER_EVENT, new java.awt.Color(0x8a, 0x2b, 0xe2));

        // A warm dark background (52, 51, 49) with a light beige foreground (223, 215, 189).
        setColor(Color.BLOCK_BOOK_TABLE_BG, new java.awt.Color(52, 51, 49));
        setColor(Color.BLOCK_BOOK_TABLE_FG, new java.awt.Color(223, 215, 189));

    }


}
