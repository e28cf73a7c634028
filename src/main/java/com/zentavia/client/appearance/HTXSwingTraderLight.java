/*
 * Builds a fixed light palette for the Swing client by subclassing Theme and filling it in from
 * the constructor alone. The constructor first hands a Themes constant to the base class, then
 * sets a font name, then makes one setColor call per key. Each call pairs a key from the
 * unqualified Color type with a java.awt.Color literal, except two calls near the end that pass
 * other keys instead. The class declares no fields and takes no input, so each instance carries
 * the same values.
 */
package com.zentavia.client.appearance;

import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.dto.Themes;

/**
 * Declares nothing beyond its constructor. All it contributes is the sequence of base-class calls
 * made there, so a caller gets this palette by constructing one instance.
 */
public class HTXSwingTraderLight extends Theme 
{
    /**
     * Takes no arguments. Each java.awt.Color built below checks its components and throws
     * IllegalArgumentException for any value outside 0 to 255, which would abort construction of
     * the whole theme. Three-component colors are fully opaque. Four-component ones add an alpha,
     * also 0 to 255.
     */
    public HTXSwingTraderLight() 
    {
        // Java requires this super call to come first, so the base Theme exists before any setter
        // below runs. Only the Themes constant is passed up; no colors go with it.
        super(Themes.htxTraderLight);
        // The font is given as a plain string name. Nothing here loads it or checks that it
        // exists.
        setFontName("Roboto");
        // The unqualified Color is the key type, not java.awt.Color. Spelling java.awt.Color in
        // full on every value keeps the two apart at each call. This base background (240, 242,
        // 245) is repeated as a literal for TABLE_SELECTED_BACKGROUND, CHAT_BACKGROUND and both
        // conversation backgrounds, so changing the page tone means editing each copy.
        setColor(Color.BACKGROUND,                          new java.awt.Color(240, 242, 245));
        // (70, 94, 117) is the main text tone. The same literal recurs for the combo box, ticket
        // label, spin input and quantity, text fields, table, menu, auction highlight and
        // indicator, FLASHING_ON_FOREGROUND, MARKET_INSTRUCTION_FG, BLOCK_BOOK_TABLE_FG and
        // SELECTED_BG. These are separate copies, not references to this key.
        setColor(Color.FOREGROUND,                          new java.awt.Color( 70,  94, 117));
        setColor(Color.BORDER_BACKGROUND,                   new java.awt.Color(187, 223, 248)); // Top browser toolbar
        setColor(Color.DISABLED,                            new java.awt.Color(179, 179, 179));
        setColor(Color.SHADE_BG,                            new java.awt.Color( 90,  90,  90));
        // The fourth component is alpha: 76 of 255 is about 30 percent opacity, so this border
        // tint lets whatever lies beneath it show through.
        setColor(Color.PAINTER_BORDER_BACKGROUND,           new java.awt.Color(189, 205, 219, 76));
        setColor(Color.FOCUS,                               new java.awt.Color(  0,  62, 131));
        // The same red literal is set again for TRADE_CANCELLED_FOREGROUND and BTN_KILL_BG further
        // down. Each entry is independent of the others.
        setColor(Color.ERROR,                               new java.awt.Color(174,  37,  53));  // error red color FG text for cancelled trade
        setColor(Color.ERROR_TRADE_FG,                      new java.awt.Color(255, 255, 255));
        setColor(Color.INFO_FG,                             new java.awt.Color(122, 138, 153));
        // DIALOG_BACKGROUND near the end of the constructor is set from this key rather than from
        // a literal.
        setColor(Color.SETTINGS_BG,                         new java.awt.Color(255, 255, 255)); // background in floating action boxes, e.g. profile settings, password reset, trade package reprice
        setColor(Color.LOGIN_BG,                            new java.awt.Color(255, 255, 255));
        // (0, 62, 126) is the dark accent blue. It is repeated for BUTTON_ON_BACKGROUND,
        // BUTTON_BG, TICKET_TGL_BG_ON, TIMER_LIGHT_ON_LARGE_BG and MARKET_EVENT_TGL_ON_BG.
        // CHAT_INPUT_BORDER uses it with alpha 20.
        setColor(Color.SETTINGS_LINE_BG,                    new java.awt.Color(0,   62, 126)); // Hr color in settings popups (User Settings, Preferences, Reset Password)
        // (122, 138, 153) is the muted gray-blue for secondary text. It is shared with INFO_FG,
        // TICKET_SPN_LABEL_FOREGROUND, AUCTION_HEADER_FG and TABLE_HEADER_FOREGROUND.
        setColor(Color.SETTINGS_LABEL_FG,                   new java.awt.Color(122, 138, 153));
        setColor(Color.HR_BG,                               new java.awt.Color(221, 221, 221));
        setColor(Color.LABEL_ATTENTION_FG,                  new java.awt.Color( 43,  43,  43));
        setColor(Color.LABEL_WARNING_FG,                    new java.awt.Color(168,  39,  36));
        setColor(Color.COMBOBOX_BACKGROUND,                 new java.awt.Color(255, 255, 255));
        setColor(Color.COMBOBOX_FOREGROUND,                 new java.awt.Color( 70,  94, 117));
        setColor(Color.COMBOBOX_SELECTED_BACKGROUND,        new java.awt.Color(245, 247, 250));
        setColor(Color.COMBOBOX_SELECTED_FOREGROUND,        new java.awt.Color( 70,  94, 117));
        setColor(Color.BUTTON_GENERIC_BACKGROUND,           new java.awt.Color(207, 216, 230));
        setColor(Color.BUTTON_GENERIC_FG,                   new java.awt.Color( 51,  51,  51));
        // The on state uses the dark accent and the off state uses (107, 129, 153), both with
        // white text. The TICKET_TGL entries below repeat exactly these four values for the ticket
        // toggle.
        setColor(Color.BUTTON_ON_BACKGROUND,                new java.awt.Color(0,   62, 126));
        setColor(Color.BUTTON_ON_FG,                        new java.awt.Color(255, 255, 255));
        setColor(Color.BUTTON_OFF_BACKGROUND,               new java.awt.Color(107, 129, 153));
        setColor(Color.BUTTON_OFF_FG,                       new java.awt.Color(255, 255, 255));
        setColor(Color.BUTTON_DISABLED_BG,                  new java.awt.Color(204, 204, 204));
        setColor(Color.BUTTON_DISABLED_FG,                  new java.awt.Color(255, 255, 255));
        // Bid and offer each use one value for both their background and foreground keys: green
        // (17, 171, 106) for bids, blue (0, 147, 220) for offers. The green reappears for
        // BUTTON_ACCEPT_BG, BUTTON_RESET_BG and the block book bid bar foreground. The blue
        // reappears for BROKER_MSG_BG and the block book offer bar foreground.
        setColor(Color.BID_BACKGROUND,                      new java.awt.Color( 17, 171, 106));
        setColor(Color.BID_FOREGROUND,                      new java.awt.Color( 17, 171, 106));
        setColor(Color.OFFER_BACKGROUND,                    new java.awt.Color(  0, 147, 220));
        setColor(Color.OFFER_FOREGROUND,                    new java.awt.Color(  0, 147, 220));
        // The disabled ticket backgrounds are paler tints of the bid green and offer blue. They
        // pair with the white ticket text set just below.
        setColor(Color.TICKET_BID_BACKGROUND_DISABLED,      new java.awt.Color(185, 229, 195));
        setColor(Color.TICKET_OFFER_BACKGROUND_DISABLED,    new java.awt.Color(157, 206, 226));
        setColor(Color.TICKET_BID_FOREGROUND,               new java.awt.Color(255, 255, 255));
        setColor(Color.TICKET_OFFER_FOREGROUND,             new java.awt.Color(255, 255, 255));
        setColor(Color.FUNCTION_BUTTON_BG,                  new java.awt.Color(221, 221, 221));
        setColor(Color.FUNCTION_BUTTON_FG,                  new java.awt.Color(181, 192, 204));
        setColor(Color.LIGHT_HIGHLIGHT_BG,                  new java.awt.Color(245, 247, 250)); //tab background, menu header fg, etc
        setColor(Color.TICKET_BACKGROUND,                   new java.awt.Color(255, 255, 255));
        // The block ticket keys mirror the regular ticket keys further down, but in warm beige
        // tones. (223, 215, 189) fills the alias, the quantity and later the block book header.
        // (19, 35, 52) serves both alias text and input text.
        setColor(Color.BLOCK_TICKET_BACKGROUND,             new java.awt.Color(245, 241, 230));
        setColor(Color.BLOCK_TICKET_LABEL_FOREGROUND,       new java.awt.Color(0  ,   0, 0));
        setColor(Color.BLOCK_TICKET_SPN_LABEL_FOREGROUND,   new java.awt.Color(89, 80, 54));
        setColor(Color.BLOCK_TICKET_ALIAS_BACKGROUND,       new java.awt.Color(223, 215, 189));
        setColor(Color.BLOCK_TICKET_ALIAS_FOREGROUND,       new java.awt.Color(19, 35, 52));
        setColor(Color.BLOCKT_TICKET_SPN_INPUT_FOREGROUND,  new java.awt.Color(19, 35, 52));
        setColor(Color.BLOCK_TICKET_QTY_BACKGROUND,         new java.awt.Color(223, 215, 189));
        // These regular ticket keys are the counterpart of the block ticket set above. Labels and
        // inputs use the main text tone and spin labels the muted gray-blue. The alias sits on the
        // pale (245, 247, 250) shared with LIGHT_HIGHLIGHT_BG and the selected combo box
        // background.
        setColor(Color.TICKET_LABEL_FOREGROUND,             new java.awt.Color( 70,  94, 117));
        setColor(Color.TICKET_ALIAS_BACKGROUND,             new java.awt.Color(245, 247, 250));
        setColor(Color.TICKET_SPN_LABEL_FOREGROUND,         new java.awt.Color(122, 138, 153));
        setColor(Color.TICKET_SPN_INPUT_FOREGROUND,         new java.awt.Color( 70,  94, 117));
        setColor(Color.TICKET_QTY_BACKGROUND,               new java.awt.Color(207, 216, 230));
        setColor(Color.TICKET_QTY_FOREGROUND,               new java.awt.Color( 70,  94, 117));
        // Accept and reset share the bid green, while BUTTON_BG takes the dark accent blue.
        setColor(Color.BUTTON_ACCEPT_BG,                    new java.awt.Color( 17, 171, 106));
        setColor(Color.BUTTON_RESET_BG,                     new java.awt.Color( 17, 171, 106));
        setColor(Color.BUTTON_ACCEPT_FG,                    new java.awt.Color(255, 255, 255));
        setColor(Color.BUTTON_BG,                           new java.awt.Color(  0,  62, 126));
        setColor(Color.TICKET_TGL_BG_OFF,                   new java.awt.Color(107, 129, 153));
        setColor(Color.TICKET_TGL_BG_ON,                    new java.awt.Color(0,    62, 126));
        setColor(Color.TICKET_TGL_FG_OFF,                   new java.awt.Color(255, 255, 255));
        setColor(Color.TICKET_TGL_FG_ON,                    new java.awt.Color(255, 255, 255));
        setColor(Color.INFOBOX_DEFAULT_QTY_FG,              new java.awt.Color(107, 129, 153));
        setColor(Color.INFOBOX_CUSTOM_QTY_FG,               new java.awt.Color(  0,   0,   0));
        setColor(Color.CHECKBOX_BG,                         new java.awt.Color(255, 255, 255));
        setColor(Color.CHECK_FG,                            new java.awt.Color(  0,   0,   0));
        setColor(Color.CHECKBOX_FG,                         new java.awt.Color(227, 227, 227));
        setColor(Color.SEPARATOR,                           new java.awt.Color(171, 172, 183));
        setColor(Color.SEPARATOR_TITLE,                     new java.awt.Color(204, 210, 222));
        // Written in hex, 0xB2, 0xC5, 0xD8 are 178, 197, 216, the same RGB as
        // SCROLL_THUMB_INACTIVE. The alpha 0x55 is 85 of 255, one third opacity.
        setColor(Color.MARKETS_SEPARATOR,                   new java.awt.Color(0xB2, 0xC5, 0xD8, 0x55));
        setColor(Color.TEXT_FIELD_IDLE,                     new java.awt.Color(255, 255, 255));
        setColor(Color.TEXT_FIELD_DISABLE_BACKGROUND,       new java.awt.Color(238, 240, 244));
        setColor(Color.TEXT_FIELD_FOCUS,                    new java.awt.Color(255, 255, 255));
        setColor(Color.TEXT_FIELD_FOREGROUND,               new java.awt.Color( 70,  94, 117));
        setColor(Color.TEXT_FIELD_DISABLE_FOREGROUND,       new java.awt.Color( 70,  94, 117));
        setColor(Color.TEXT_FIELD_CURSOR,                   new java.awt.Color(128, 128, 128));
        setColor(Color.TEXT_EDITOR_SELECTION,               new java.awt.Color(208, 208, 209));
        // (129, 230, 219) is the flash tone, set again for AUCTION_FLASH_BG and
        // FLASHING_ON_BACKGROUND.
        setColor(Color.TEXT_EDITOR_SELECTED_BG,             new java.awt.Color(129, 230, 219));
        setColor(Color.NO_AUCTION_BG,                       new java.awt.Color(207, 216, 230));
        setColor(Color.AUCTION_PANEL_BG,                    new java.awt.Color(255, 255, 255));
        setColor(Color.AUCTION_DISABLED_FG,                 new java.awt.Color(221, 221, 221));
        setColor(Color.AUCTION_NAME_FG,                     new java.awt.Color(28, 52, 77));
        setColor(Color.AUCTION_FG,                          new java.awt.Color(204, 204, 204));
        setColor(Color.AUCTION_TIME_FG,                     new java.awt.Color(240, 240, 240));
        setColor(Color.AUCTION_ACTIVE_BG,                   new java.awt.Color(234, 93, 0));
        setColor(Color.AUCTION_MESSAGE_BG,                  new java.awt.Color(221, 228, 240));
        setColor(Color.AUCTION_INFO_FG,                     new java.awt.Color(255, 255, 255));
        // The timer's on state uses two blues, the accent (0, 62, 126) for the large background
        // and (23, 82, 152) for text. The off text uses the orange (247, 107, 30) that
        // AUCTION_CUSIP_FG also takes.
        setColor(Color.TIMER_LIGHT_ON_LARGE_BG,             new java.awt.Color(0, 62, 126));
        setColor(Color.TIMER_LIGHT_ON_FG,                   new java.awt.Color(23,82,152));    // timer color light on
        setColor(Color.TIMER_LIGHT_OFF_FG,                  new java.awt.Color(247,107,30));
        setColor(Color.AUCTION_BID_OFFER_BG,                new java.awt.Color(107, 129, 153));
        setColor(Color.AUCTION_BID_OFFER_FG,                new java.awt.Color(255, 255, 255));
        setColor(Color.AUCTION_HEADER_FG,                   new java.awt.Color(122, 138, 153));
        setColor(Color.AUCTION_FLASH_BG,                    new java.awt.Color(129, 230, 219));
        // This lime (192, 241, 87) is set again for STP_ACCEPTED_BG.
        setColor(Color.AUCTION_OTHER_ORDER_BG,              new java.awt.Color(192, 241,  87));
        setColor(Color.AUCTION_CUSIP_FG,                    new java.awt.Color(247, 107,  30));
        setColor(Color.AUCTION_HIGHLIGHT_BG,                new java.awt.Color(243, 242,  57));
        setColor(Color.AUCTION_HIGHLIGHT_FG,                new java.awt.Color( 70,  94, 117));
        setColor(Color.AUCTION_INDICATOR_FG,                new java.awt.Color( 70,  94, 117));
        // The table header is white with muted gray-blue text. Selected rows take the base page
        // background (240, 242, 245) with light text (181, 192, 204), the same value as
        // FUNCTION_BUTTON_FG.
        setColor(Color.TABLE_HEADER_BACKGROUND,             new java.awt.Color(255, 255, 255));
        setColor(Color.TABLE_HEADER_FOREGROUND,             new java.awt.Color(122, 138, 153));
        setColor(Color.TABLE_HEADER_BORDER,                 new java.awt.Color(242, 243, 255));
        setColor(Color.TABLE_BACKGROUND,                    new java.awt.Color(255, 255, 255));
        setColor(Color.TABLE_FOREGROUND,                    new java.awt.Color( 70,  94, 117));
        setColor(Color.TABLE_GRID,                          new java.awt.Color(218, 221, 230));
        setColor(Color.TABLE_SELECTED_BACKGROUND,           new java.awt.Color(240, 242, 245));
        setColor(Color.TABLE_SELECTED_FOREGROUND,           new java.awt.Color(181, 192, 204));
        setColor(Color.TABLE_SEPARATOR_BACKGROUND,          new java.awt.Color(119, 119, 119));
        setColor(Color.TABLE_SEPARATOR_FOREGROUND,          new java.awt.Color(119, 119, 119));
        setColor(Color.TABLE_HIGHLIGHT_FOREGROUND,          new java.awt.Color( 49,  51,  53));
        setColor(Color.TABLE_HIGHLIGHT_BACKGROUND,          new java.awt.Color(188, 188, 191));
        setColor(Color.TABLE_SELECTION_BORDER_COLOR,        new java.awt.Color(  0, 255, 255));
        setColor(Color.SCROLL_THUMB_ACTIVE,                 new java.awt.Color(166, 166, 166));
        setColor(Color.SCROLL_THUMB_INACTIVE,               new java.awt.Color(178, 197, 216));
        setColor(Color.SCROLL_TRACK,                        new java.awt.Color(255, 255, 255));
        setColor(Color.HEADER_FOREGROUND,                   new java.awt.Color( 28,  52,  77));
        setColor(Color.MENU_BACKGROUND,                     new java.awt.Color(255, 255, 255));
        setColor(Color.MENU_FOREGROUND,                     new java.awt.Color( 70,  94, 117));
        setColor(Color.MENU_BUTTON_FOREGROUND,              new java.awt.Color(150, 170, 192));
        setColor(Color.SELECTED_BG,                         new java.awt.Color( 70,  94, 117));
        setColor(Color.SELECTED_FG,                         new java.awt.Color(255, 255, 255));
        setColor(Color.CHAT_BACKGROUND,                     new java.awt.Color(240, 242, 245));
        setColor(Color.TAB_TOP_BG,                          new java.awt.Color(0,0,0));
        setColor(Color.TAB_BOTTOM_BG,                       new java.awt.Color(144, 156, 170));
        setColor(Color.TAB_FG,                              new java.awt.Color(0,0,0));
        setColor(Color.NUMBER_BUTTON_BG,                    new java.awt.Color(184, 210, 224)); //electronic order entry panel
        setColor(Color.NUMBER_BUTTON_FG,                    new java.awt.Color(23, 82, 152));
        setColor(Color.SIZE_BUTTON_BG,                      new java.awt.Color(255, 255, 255));
        setColor(Color.SIZE_BUTTON_FG,                      new java.awt.Color( 51,  51,  51));
        setColor(Color.LABEL_ALIAS_BACKGROUND,              new java.awt.Color(240, 240, 240));
        setColor(Color.LABEL_ALIAS_FG,                      new java.awt.Color(  0,   0,   0));
        setColor(Color.LABEL_INFO_BACKGROUND,               new java.awt.Color(188, 188, 191));
        setColor(Color.LABEL_QTY_ON_BACKGROUND,             new java.awt.Color(148,  47, 191));
        // The collapsed and open market backgrounds and their header backgrounds are four
        // independent literals. Open uses the same gray 90 as SHADE_BG.
        setColor(Color.MARKET_COLLAPSED_BACKGROUND,         new java.awt.Color(234, 241, 249));
        setColor(Color.MARKET_OPEN_BACKGROUND,              new java.awt.Color( 90,  90,  90));
        setColor(Color.MARKET_HEADER_COLLAPSED_BG,          new java.awt.Color( 11,  11,  11));
        setColor(Color.MARKET_HEADER_OPEN_BG,               new java.awt.Color(123, 123, 123));
        setColor(Color.CONNECTIVITY_ERROR_BG,               new java.awt.Color(255,106,0));
        setColor(Color.CONNECTIVITY_ERROR_FG,               new java.awt.Color(255,255,255));
        setColor(Color.VIEW_LAST_PRICE_FG,                  new java.awt.Color(178,178,178));
        setColor(Color.COLLAPSED_ENTRY_FG,                  new java.awt.Color(179,179,179));
        // Cancelled trades reuse the ERROR red. Unknown, electronic and voice trades each get
        // their own text color.
        setColor(Color.TRADE_CANCELLED_FOREGROUND,          new java.awt.Color(174,  37, 53));
        setColor(Color.TRADE_UNKNOWN_FG,                    new java.awt.Color(  9,   9, 9));
        setColor(Color.TRADE_ELECTRONIC_FG,                 new java.awt.Color( 44,  90, 160));
        setColor(Color.TRADE_VOICE_FG,                      new java.awt.Color( 58, 152, 1));
        setColor(Color.AUCTION_INFO_BG,                     new java.awt.Color(222,176,255));
        // TRADE_STP_BACKGROUND and STP_TERMINAL_BG share (29, 104, 192). Pending is a yellow, and
        // accepted takes the lime of AUCTION_OTHER_ORDER_BG.
        setColor(Color.TRADE_STP_BACKGROUND,                new java.awt.Color( 29, 104, 192));
        setColor(Color.STP_PENDING_BG,                      new java.awt.Color(252, 240, 112));
        setColor(Color.STP_TERMINAL_BG,                     new java.awt.Color( 29, 104, 192));
        setColor(Color.STP_ACCEPTED_BG,                     new java.awt.Color(192, 241,  87));
        setColor(Color.REPO_TRADE_SELECTED_FG,              new java.awt.Color(  0,   0,   0));
        setColor(Color.PRICE_BACKGROUND,                    new java.awt.Color(255,255,255));
        setColor(Color.PRICE_FOREGROUND,                    new java.awt.Color(51,51,51));
        setColor(Color.REPO_BG,                             new java.awt.Color(204,170,255));   //notes, command, etc
        setColor(Color.REPO_FG,                             new java.awt.Color(  0,   0,   0));
        setColor(Color.FLASHING_ON_BACKGROUND,              new java.awt.Color(129,230,219));
        setColor(Color.FLASHING_ON_FOREGROUND,              new java.awt.Color( 70, 94, 117));
        // The my-trade flash keys come in three ON/OFF levels, and each OFF pair swaps its ON
        // pair's background and foreground. Level one uses gray 51, level two 92 and level three
        // 112, each against white. For example, ON2 puts gray 92 text on white and OFF2 puts white
        // text on gray 92.
        setColor(Color.FLASHING_MY_TRADE_ON_BG,             new java.awt.Color(255,255,255));
        setColor(Color.FLASHING_MY_TRADE_ON_FG,             new java.awt.Color( 51, 51, 51));
        setColor(Color.FLASHING_MY_TRADE_OFF_BG,            new java.awt.Color( 51, 51, 51));
        setColor(Color.FLASHING_MY_TRADE_OFF_FG,            new java.awt.Color(255,255,255));
        setColor(Color.FLASHING_MY_TRADE_ON2_BG,            new java.awt.Color(255,255,255));
        setColor(Color.FLASHING_MY_TRADE_ON2_FG,            new java.awt.Color( 92, 92, 92));
        setColor(Color.FLASHING_MY_TRADE_OFF2_BG,           new java.awt.Color( 92, 92, 92));
        setColor(Color.FLASHING_MY_TRADE_OFF2_FG,           new java.awt.Color(255,255,255));
        setColor(Color.FLASHING_MY_TRADE_ON3_BG,            new java.awt.Color(255,255,255));
        setColor(Color.FLASHING_MY_TRADE_ON3_FG,            new java.awt.Color(112,112,112));
        setColor(Color.FLASHING_MY_TRADE_OFF3_BG,           new java.awt.Color(112,112,112));
        setColor(Color.FLASHING_MY_TRADE_OFF3_FG,           new java.awt.Color(255,255,255));
        setColor(Color.HIGHLIGHT_BG,                        new java.awt.Color(224,224,224));
        setColor(Color.HIGHLIGHT_FG,                        new java.awt.Color( 28,  52,  77));
        setColor(Color.NEW_PRICE_BACKGROUND,                new java.awt.Color(255,247,128));
        setColor(Color.NEW_PRICE_FOREGROUND,                new java.awt.Color(0,0,0));
        setColor(Color.HIGHLIGHT2_FG,                       new java.awt.Color(255,255,255));
        // HIGHLIGHT2 repeats the OFF2 flash pair: white text on gray 92.
        setColor(Color.HIGHLIGHT2_BG,                       new java.awt.Color( 92, 92, 92));
        setColor(Color.HIGHLIGHT3_FG,                       new java.awt.Color(0,0,0));
        setColor(Color.HIGHLIGHT3_BG,                       new java.awt.Color(197,172,255));
        // Each alternate shade is 12 darker per channel than its base; for example, buy (198, 211,
        // 218) becomes (186, 199, 206). Sell is 15 lighter per channel than buy: 213 against 198,
        // 226 against 211, 233 against 218.
        setColor(Color.BUY_LIGHT_SHADE_BG,                  new java.awt.Color(198, 211, 218));
        setColor(Color.SELL_LIGHT_SHADE_BG,                 new java.awt.Color(213, 226, 233));
        setColor(Color.BUY_LIGHT_SHADE_BG_ALTERNATE,        new java.awt.Color(186, 199, 206));
        setColor(Color.SELL_LIGHT_SHADE_BG_ALTERNATE,       new java.awt.Color(201, 214, 221));
        setColor(Color.FUTURES_CLOSED_FG,                   new java.awt.Color(221, 221, 221));
        setColor(Color.BTN_KILL_FG,                         new java.awt.Color(252, 252, 252));
        setColor(Color.BTN_KILL_BG,                         new java.awt.Color(174, 37, 53));
        setColor(Color.MARKET_INSTRUCTION_FG,               new java.awt.Color( 70, 94, 117) ); //place where current id is shown (above message box)
        setColor(Color.BUY_FG,                              new java.awt.Color( 47, 109, 227)); // text on price expand; football field column bids
        setColor(Color.SELL_FG,                             new java.awt.Color( 219, 109, 98)); // text on price expand; football field column offers
        setColor(Color.BUY_SELL_FG,                         new java.awt.Color( 119, 119, 119)); // stripe color; football field
        setColor(Color.MARKET_HEADER_FG,                    new java.awt.Color (28, 52, 77)); // + sign, visible msg, ? sign
        setColor(Color.MARKET_HEADER_BG,                    new java.awt.Color (213, 220, 232)); // Showing only header of a cusip
        setColor(Color.MARKET_HEADER_ACTIVE_ON_BG,          new java.awt.Color (0, 151, 241)); // Showing all messages of a cusip
        setColor(Color.MARKET_HEADER_ACTIVE_OFF_BG,         new java.awt.Color( 195, 195, 195)); // Showing all messages of a cusip
        setColor(Color.ENTRY_HIDDEN_BG,                     new java.awt.Color( 234, 234, 234));
        setColor(Color.TICKET_BUY_FOREGROUND,               new java.awt.Color(43, 39, 97));
        setColor(Color.MARKET_OFFER_INNER_BORDER,           new java.awt.Color(82, 181, 225));
        setColor(Color.REPO_UPLOAD_MENU_FG,                 new java.awt.Color(28, 52, 77));
        setColor(Color.ATTENTION_FG,                        new java.awt.Color(243, 77, 11));
        setColor(Color.NOT_CLEARED_BG,                      new java.awt.Color(255, 244, 93));
        setColor(Color.FRESHLY_UPDATED_QUOTE_FG,            new java.awt.Color(255, 163, 0));
        setColor(Color.RESET_PASSWORD_MSG_FG,               new java.awt.Color( 70, 92, 105));
        setColor(Color.ALT_SHADE_BG,                        new java.awt.Color(238, 238, 238));    // Alternative shade for competition
        setColor(Color.BUY_LIGHT_FOREGROUND,                new java.awt.Color(0, 0, 0));          // For buy text light color
        setColor(Color.SELL_LIGHT_FOREGROUND,               new java.awt.Color(0, 0, 0));          // For sell text light color
        // The OK/Cancel border and text share near-black 18 and sit on gray 188.
        setColor(Color.SETTINGS_OK_CANCEL_BORDER,           new java.awt.Color(18, 18, 18));
        setColor(Color.SETTINGS_OK_CANCEL_BACKGROUND,       new java.awt.Color(188, 188, 188));
        setColor(Color.SETTINGS_OK_CANCEL_FOREGROUND,       new java.awt.Color(18, 18, 18));
        // The market event toggle uses the dark accent when on and plain white when off.
        setColor(Color.MARKET_EVENT_TGL_ON_BG,              new java.awt.Color(0, 62, 126));
        setColor(Color.MARKET_EVENT_TGL_OFF_BG,             new java.awt.Color(255, 255, 255));
        setColor(Color.TABLE_SORTER_BACKGROUND,             new java.awt.Color(255, 255, 255));
        setColor(Color.WINDOW_BORDER_COLOR,                 new java.awt.Color(121, 144, 168)); // Light Ursa
        // All other setColor calls pass a java.awt.Color, but these two pass a key, so setColor
        // has a form that accepts a key as its value. Both keys named, SETTINGS_BG and FOREGROUND,
        // are set near the top of this constructor.
        setColor(Color.DIALOG_BACKGROUND,                   Color.SETTINGS_BG);
        setColor(Color.DIALOG_FOREGROUND,                   Color.FOREGROUND);

        setColor(Color.TIMER_FG,                            new java.awt.Color(162,162,162));  // Looks like old, but it has a different function
        setColor(Color.USER_EVENT,                          new java.awt.Color(138,43,226));   // user events: login, clock out, connected ... etc
        setColor(Color.MY_MSG_FG,                           new java.awt.Color(255,255,255));
        setColor(Color.MY_MSG_BG,                           new java.awt.Color(255, 255, 255));
        // Broker message text is dark gray 74 on the offer blue, while the new-broker-message
        // background is white with black time text.
        setColor(Color.BROKER_MSG_FG,                       new java.awt.Color(74, 74, 74));
        setColor(Color.BROKER_MSG_BG,                       new java.awt.Color( 0, 147, 220));
        setColor(Color.NEW_BROKER_MSG_BG,                   new java.awt.Color( 255, 255, 255));
        setColor(Color.NEW_BROKER_TIME_FG,                  new java.awt.Color( 0,  0,  0));
        // Send and receive times share gray 134 at alpha 156, about 61 percent opacity.
        setColor(Color.SEND_TIME_FG,                        new java.awt.Color( 134, 134, 134, 156));
        setColor(Color.RECEIVE_TIME_FG,                     new java.awt.Color( 134, 134, 134, 156));
        setColor(Color.READ_TIME_BROKER_FG,                 new java.awt.Color( 123, 218, 143));
        setColor(Color.CONVERSATION_TAB_BG,                 new java.awt.Color(240, 242, 245));
        setColor(Color.CONVERSATION_NAME_BG,                new java.awt.Color( 240, 242, 245));
        setColor(Color.CONVERSATION_BROKER,                 new java.awt.Color(52, 170, 12));
        setColor(Color.CONVERSATION_BROKER_FG,              new java.awt.Color(0,0,0));
        // The current conversation inverts the light scheme: near-white (251, 255, 255) text on
        // dark gray 51.
        setColor(Color.CONVERSATION_CURRENT_BG,             new java.awt.Color(51, 51, 51));
        setColor(Color.CONVERSATION_CURRENT_FG,             new java.awt.Color(251, 255, 255));
        // The new-message marker is orange (250, 100, 0) with white text.
        setColor(Color.HAS_NEW_MSG_BG,                      new java.awt.Color(250, 100, 0));
        setColor(Color.HAS_NEW_MSG_FG,                      new java.awt.Color(255, 255, 255));
        setColor(Color.USER_OFFLINE_BG,                     new java.awt.Color(150, 170, 192));
        setColor(Color.USER_OFFLINE_FG,                     new java.awt.Color(127, 127, 127));

        // An alpha of 255 is fully opaque, the same result as leaving out the fourth component.
        setColor(Color.USER_AWAY,                           new java.awt.Color(187, 38, 39, 255));

        setColor(Color.CHAT_BG,                             new java.awt.Color(241,242,245));
        //Chat Input
        setColor(Color.CHAT_INPUT_BG,                       new java.awt.Color(255,255,255));
        setColor(Color.CHAT_INPUT_FG,                       new java.awt.Color(74,74,74));
        // Alpha 20 of 255 is under 8 percent, so this border is only a faint trace of the accent
        // blue.
        setColor(Color.CHAT_INPUT_BORDER,                   new java.awt.Color(0, 62, 126, 20));
        //Conversation Bar colors
        setColor(Color.CONV_BAR_BG,                         new java.awt.Color(238, 239, 242, 255));
        setColor(Color.CONV_BALL_BG,                        new java.awt.Color(140, 155, 167, 255));
        setColor(Color.CONV_TEXT_FG,                        new java.awt.Color(255, 255, 255));
        //Lines
        setColor(Color.CHAT_TITLE_BG,                       new java.awt.Color(216, 223, 235));
        setColor(Color.TITLE_LINE_BG,                       new java.awt.Color(199,210,225,255));
        //event floating dropdown
        setColor(Color.EVENT_ATTACH_DROPDOWN_BG,            new java.awt.Color( 124, 150, 179 ));
        setColor(Color.EVENT_DETACH_DROPDOWN_BG,            new java.awt.Color( 124, 150, 179 ));

        // The bid and offer bar backgrounds share gray 221. Their foregrounds reuse the bid green
        // and offer blue with an explicit opaque alpha. The flash pair is a purple background with
        // pink text.
        setColor(Color.BLOCK_BOOK_INTEREST_BACKGROUND,             new java.awt.Color(96, 168, 116));
        setColor(Color.BLOCK_BOOK_PROGRESS_BAR_BID_BACKGROUND,     new java.awt.Color(221, 221, 221));
        setColor(Color.BLOCK_BOOK_PROGRESS_BAR_BID_FOREGROUND,     new java.awt.Color(17, 171, 106, 255));
        setColor(Color.BLOCK_BOOK_PROGRESS_BAR_OFFER_BACKGROUND,   new java.awt.Color(221, 221, 221));
        setColor(Color.BLOCK_BOOK_PROGRESS_BAR_OFFER_FOREGROUND,   new java.awt.Color(0, 147, 220, 255));
        setColor(Color.BLOCK_BOOK_PROGRESS_BAR_FLASH_BACKGROUND,   new java.awt.Color(133,  55,  129));
        setColor(Color.BLOCK_BOOK_PROGRESS_BAR_FLASH_FOREGROUND,   new java.awt.Color(255, 117, 177));
        // Term text and the elements background share orange (222, 106, 0) at full opacity.
        setColor(Color.BLOCK_BOOK_TERM_FG,                         new java.awt.Color(222, 106, 0, 255));
        setColor(Color.BLOCK_BOOK_ELEMENTS_BG,                     new java.awt.Color(222, 106, 0, 255));
        // The table background is one step per channel below BLOCK_TICKET_BACKGROUND (245, 241,
        // 230). The header repeats the block ticket alias beige (223, 215, 189) with brown text
        // (95, 82, 38).
        setColor(Color.BLOCK_BOOK_TABLE_BG,                        new java.awt.Color(244, 240, 229));
        setColor(Color.BLOCK_BOOK_TABLE_FG,                        new java.awt.Color(70, 94, 117));
        setColor(Color.BLOCK_BOOK_HEADER_BG,                       new java.awt.Color(223, 215, 189));
        setColor(Color.BLOCK_BOOK_HEADER_FG,                       new java.awt.Color(95, 82, 38));

    }
}
