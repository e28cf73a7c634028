/*
 * Builds a dark colour theme by configuring its Theme superclass entirely in the constructor. It
 * passes the Themes.htxTraderDark identifier up, sets a font name, then registers an RGB or RGBA
 * value for each colour key through repeated setColor calls. The class keeps no state of its own;
 * every value goes into whatever storage Theme maintains. Most keys get a fresh java.awt.Color
 * literal. The two dialog keys near the end are given other keys instead, and those calls come
 * after their source keys have been set.
 */
package com.zentavia.client.appearance;

import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.dto.Themes;

/**
 * A Theme subclass with no fields or methods of its own; creating an instance is its whole job, so
 * every visual value lives in the constructor below.
 */
public class HTXSwingTraderDark extends Theme {

	/**
	 * The simple name Color here is the key type accepted by setColor, not AWT's class, which is
	 * why every AWT colour is written fully qualified as java.awt.Color.
	 */
	public HTXSwingTraderDark() {
		// Must stay the first statement, as Java requires of a superclass constructor call; the
		// identifier it passes is the only input Theme receives before any colour is set.
		super(Themes.htxTraderDark);

		// The font is given by name only; the string goes to Theme and nothing here checks that a
		// font of that name is installed.
		setFontName("Roboto");

		// Base dark background (21, 30, 41), written #151E29 on the market header line further
		// down. The same triple is repeated as a separate literal for chat, light highlight,
		// ticket alias, table selection, scroll track, selected and market header backgrounds, so
		// a retheme must edit each one.
		setColor(Color.BACKGROUND, new java.awt.Color(21, 30, 41));
		// Main text colour (124, 150, 179), #7C96B3. Many later foreground keys repeat these
		// numbers as their own literals, including combo box, ticket label, text field, auction,
		// table, menu, market header and the event dropdown backgrounds.
		setColor(Color.FOREGROUND, new java.awt.Color(124, 150, 179));
		setColor(Color.BORDER_BACKGROUND, new java.awt.Color(40, 40, 40));
		setColor(Color.DISABLED, new java.awt.Color(58, 79, 102));
		setColor(Color.SHADE_BG, new java.awt.Color(90, 90, 90));
		setColor(Color.PAINTER_BORDER_BACKGROUND, new java.awt.Color(124, 150, 179));
		// Accent blue (90, 128, 213), #5A80D5. The settings line, generic button, ticket toggle
		// "on" and market event toggle "on" keys reuse the same numbers.
		setColor(Color.FOCUS, new java.awt.Color(90, 128, 213));
		// Same value as BTN_KILL_BG further down (#99202E: 0x99 = 153, 0x20 = 32, 0x2E = 46).
		setColor(Color.ERROR, new java.awt.Color(153, 32, 46));
		setColor(Color.ERROR_TRADE_FG, new java.awt.Color(250, 250, 250));
		setColor(Color.INFO_FG, new java.awt.Color(87, 118, 153));
		// Panel background (35, 45, 59), #232D3B. Login, combo box, ticket, idle text field,
		// auction panel, table header, table, menu and table sorter backgrounds repeat it, and
		// DIALOG_BACKGROUND is later pointed at this key.
		setColor(Color.SETTINGS_BG, new java.awt.Color(35, 45, 59));
		setColor(Color.LOGIN_BG, new java.awt.Color(35, 45, 59));
		setColor(Color.SETTINGS_LINE_BG, new java.awt.Color(90, 128, 213));
		setColor(Color.SETTINGS_LABEL_FG, new java.awt.Color(122, 138, 153));
		setColor(Color.HR_BG, new java.awt.Color(124, 150, 179));
		setColor(Color.CHAT_BACKGROUND, new java.awt.Color(21, 30, 41));
		setColor(Color.LABEL_ATTENTION_FG, new java.awt.Color(200, 172, 27));

		setColor(Color.LABEL_WARNING_FG, new java.awt.Color(168, 39, 36));

		setColor(Color.COMBOBOX_BACKGROUND, new java.awt.Color(35, 45, 59));
		setColor(Color.COMBOBOX_FOREGROUND, new java.awt.Color(124, 150, 179));
		setColor(Color.COMBOBOX_SELECTED_BACKGROUND, new java.awt.Color(44, 56, 70));
		setColor(Color.COMBOBOX_SELECTED_FOREGROUND, new java.awt.Color(124, 150, 179));

		setColor(Color.BUTTON_GENERIC_BACKGROUND, new java.awt.Color(87, 108, 132));
		setColor(Color.BUTTON_GENERIC_FG, new java.awt.Color(255, 255, 255));

		setColor(Color.BUTTON_ON_BACKGROUND, new java.awt.Color(109, 109, 109));
		setColor(Color.BUTTON_ON_FG, new java.awt.Color(255, 255, 255));

		setColor(Color.BUTTON_OFF_BACKGROUND, new java.awt.Color(60, 63, 66));
		// The four-argument constructor sets alpha: 50 of 255 is about 20% opacity, so the white
		// text draws faded over the grey. The disabled pair below uses the very same two values,
		// so off and disabled buttons look identical under this theme.
		setColor(Color.BUTTON_OFF_FG, new java.awt.Color(255, 255, 255, 50));

		setColor(Color.BUTTON_DISABLED_BG, new java.awt.Color(60, 63, 66));
		setColor(Color.BUTTON_DISABLED_FG, new java.awt.Color(255, 255, 255, 50));

		// Each side's background and foreground share one value, bid (50, 142, 103) and offer (0,
		// 136, 204). Each is its own literal, so a tint change must be made on both keys of a
		// side.
		setColor(Color.BID_BACKGROUND, new java.awt.Color(50, 142, 103));
		setColor(Color.BID_FOREGROUND, new java.awt.Color(50, 142, 103));
		setColor(Color.OFFER_BACKGROUND, new java.awt.Color(0, 136, 204));
		setColor(Color.OFFER_FOREGROUND, new java.awt.Color(0, 136, 204));

		setColor(Color.TICKET_BID_BACKGROUND_DISABLED, new java.awt.Color(185, 229, 195));
		setColor(Color.TICKET_OFFER_BACKGROUND_DISABLED, new java.awt.Color(157, 206, 226));
		setColor(Color.TICKET_BID_FOREGROUND, new java.awt.Color(252, 252, 252));
		setColor(Color.TICKET_OFFER_FOREGROUND, new java.awt.Color(252, 252, 252));

		setColor(Color.FUNCTION_BUTTON_BG, new java.awt.Color(255, 255, 255));
		setColor(Color.FUNCTION_BUTTON_FG, new java.awt.Color(124, 150, 179));

		setColor(Color.LIGHT_HIGHLIGHT_BG, new java.awt.Color(21, 30, 41));

		setColor(Color.TICKET_BACKGROUND, new java.awt.Color(35, 45, 59));

		// The block ticket keys use a separate warm brown palette rather than the blue-grey one.
		// The alias background (45, 45, 43) matches BLOCK_BOOK_HEADER_BG at the end of the
		// constructor.
		setColor(Color.BLOCK_TICKET_BACKGROUND, new java.awt.Color(54, 53, 51));
		setColor(Color.BLOCK_TICKET_LABEL_FOREGROUND, new java.awt.Color(215, 215, 189));
		setColor(Color.BLOCK_TICKET_SPN_LABEL_FOREGROUND, new java.awt.Color(255, 255, 255));
		setColor(Color.BLOCK_TICKET_ALIAS_BACKGROUND, new java.awt.Color(45, 45, 43));
		setColor(Color.BLOCK_TICKET_ALIAS_FOREGROUND, new java.awt.Color(245, 241, 230));
		setColor(Color.BLOCKT_TICKET_SPN_INPUT_FOREGROUND, new java.awt.Color(245, 241, 230));
		setColor(Color.BLOCK_TICKET_QTY_BACKGROUND, new java.awt.Color(89, 80, 54));

		setColor(Color.TICKET_LABEL_FOREGROUND, new java.awt.Color(124, 150, 179));
		setColor(Color.TICKET_ALIAS_BACKGROUND, new java.awt.Color(21, 30, 41));
		setColor(Color.TICKET_SPN_LABEL_FOREGROUND, new java.awt.Color(87, 118, 153));

		setColor(Color.TICKET_SPN_INPUT_FOREGROUND, new java.awt.Color(124, 150, 179));
		setColor(Color.TICKET_QTY_BACKGROUND, new java.awt.Color(87, 108, 132));
		setColor(Color.TICKET_QTY_FOREGROUND, new java.awt.Color(255, 255, 255));

		// The accept button background equals the bid colour (50, 142, 103). The reset green (17,
		// 171, 106) is #11AB6A, reused for the block book bid progress fill.
		setColor(Color.BUTTON_ACCEPT_BG, new java.awt.Color(50, 142, 103));
		setColor(Color.BUTTON_ACCEPT_FG, new java.awt.Color(255, 255, 255));
		setColor(Color.BUTTON_RESET_BG, new java.awt.Color(17, 171, 106));

		setColor(Color.BUTTON_BG, new java.awt.Color(90, 128, 213));
		// The "off" toggle background matches BUTTON_ON_BACKGROUND (109, 109, 109) and "on" uses
		// the accent blue. Both states share foreground (28, 40, 58), so only the background shows
		// which state is active.
		setColor(Color.TICKET_TGL_BG_OFF, new java.awt.Color(109, 109, 109));
		setColor(Color.TICKET_TGL_BG_ON, new java.awt.Color(90, 128, 213));
		setColor(Color.TICKET_TGL_FG_OFF, new java.awt.Color(28, 40, 58));
		setColor(Color.TICKET_TGL_FG_ON, new java.awt.Color(28, 40, 58));

		setColor(Color.INFOBOX_DEFAULT_QTY_FG, new java.awt.Color(107, 129, 153));
		setColor(Color.INFOBOX_CUSTOM_QTY_FG, new java.awt.Color(252, 252, 252));

		setColor(Color.CHECKBOX_BG, new java.awt.Color(255, 255, 255));
		setColor(Color.CHECK_FG, new java.awt.Color(0, 0, 0));
		setColor(Color.CHECKBOX_FG, new java.awt.Color(227, 227, 227));
		setColor(Color.SEPARATOR, new java.awt.Color(15, 16, 26));
		setColor(Color.SEPARATOR_TITLE, new java.awt.Color(15, 16, 26));
		setColor(Color.MARKETS_SEPARATOR, new java.awt.Color(29, 39, 54));
		setColor(Color.TEXT_FIELD_IDLE, new java.awt.Color(35, 45, 59));
		// Blue is 42 here, one step from the base background's 41, so a search for the exact base
		// triple will not find this line.
		setColor(Color.TEXT_FIELD_DISABLE_BACKGROUND, new java.awt.Color(21, 30, 42));
		setColor(Color.TEXT_FIELD_FOCUS, new java.awt.Color(255, 255, 255));
		setColor(Color.TEXT_FIELD_FOREGROUND, new java.awt.Color(124, 150, 179));
		setColor(Color.TEXT_EDITOR_SELECTION, new java.awt.Color(208, 208, 209));
		// Same cyan (129, 230, 219) as AUCTION_FLASH_BG above.
		setColor(Color.TEXT_EDITOR_SELECTED_BG, new java.awt.Color(129, 230, 219));
		setColor(Color.TEXT_FIELD_CURSOR, new java.awt.Color(128, 128, 128));
		setColor(Color.NO_AUCTION_BG, new java.awt.Color(207, 216, 230));
		setColor(Color.AUCTION_PANEL_BG, new java.awt.Color(35, 45, 59));
		setColor(Color.AUCTION_DISABLED_FG, new java.awt.Color(41, 49, 60));
		setColor(Color.AUCTION_NAME_FG, new java.awt.Color(124, 150, 179));
		setColor(Color.AUCTION_FG, new java.awt.Color(124, 150, 179));
		setColor(Color.AUCTION_TIME_FG, new java.awt.Color(240, 240, 240));
		setColor(Color.AUCTION_ACTIVE_BG, new java.awt.Color(234, 93, 0));
		setColor(Color.AUCTION_MESSAGE_BG, new java.awt.Color(221, 228, 240));
		setColor(Color.AUCTION_INFO_FG, new java.awt.Color(255, 255, 255));
		setColor(Color.TIMER_LIGHT_ON_LARGE_BG, new java.awt.Color(0, 62, 126));
		setColor(Color.TIMER_LIGHT_ON_FG, new java.awt.Color(23, 82, 152));
		setColor(Color.TIMER_LIGHT_OFF_FG, new java.awt.Color(247, 107, 30));
		setColor(Color.AUCTION_BID_OFFER_BG, new java.awt.Color(107, 129, 153));
		setColor(Color.AUCTION_BID_OFFER_FG, new java.awt.Color(255, 255, 255));
		setColor(Color.AUCTION_HEADER_FG, new java.awt.Color(124, 150, 179));
		setColor(Color.AUCTION_FLASH_BG, new java.awt.Color(129, 230, 219));
		setColor(Color.AUCTION_OTHER_ORDER_BG, new java.awt.Color(192, 241, 87));
		setColor(Color.AUCTION_CUSIP_FG, new java.awt.Color(247, 107, 30));
		setColor(Color.AUCTION_HIGHLIGHT_BG, new java.awt.Color(243, 242, 57));
		setColor(Color.AUCTION_HIGHLIGHT_FG, new java.awt.Color(70, 94, 117));
		setColor(Color.AUCTION_INDICATOR_FG, new java.awt.Color(70, 94, 117));

		setColor(Color.TABLE_HEADER_BACKGROUND, new java.awt.Color(35, 45, 59));
		setColor(Color.TABLE_HEADER_FOREGROUND, new java.awt.Color(87, 118, 153));
		setColor(Color.TABLE_HEADER_BORDER, new java.awt.Color(29, 39, 54));
		setColor(Color.TABLE_BACKGROUND, new java.awt.Color(35, 45, 59));
		setColor(Color.TABLE_FOREGROUND, new java.awt.Color(124, 150, 179));
		setColor(Color.TABLE_GRID, new java.awt.Color(29, 39, 54));
		setColor(Color.TABLE_SELECTED_BACKGROUND, new java.awt.Color(21, 30, 41));
		setColor(Color.TABLE_SELECTED_FOREGROUND, new java.awt.Color(255, 255, 255));
		setColor(Color.TABLE_SEPARATOR_BACKGROUND, new java.awt.Color(15, 16, 26));
		setColor(Color.TABLE_SEPARATOR_FOREGROUND, new java.awt.Color(119, 119, 119));
		setColor(Color.TABLE_HIGHLIGHT_FOREGROUND, new java.awt.Color(49, 51, 53));
		setColor(Color.TABLE_HIGHLIGHT_BACKGROUND, new java.awt.Color(188, 188, 191));
		setColor(Color.TABLE_SELECTION_BORDER_COLOR, new java.awt.Color(0, 255, 255));

		setColor(Color.SCROLL_THUMB_ACTIVE, new java.awt.Color(67, 98, 180));
		setColor(Color.SCROLL_THUMB_INACTIVE, new java.awt.Color(62, 86, 136));
		setColor(Color.SCROLL_TRACK, new java.awt.Color(21, 30, 41));
		setColor(Color.HEADER_FOREGROUND, new java.awt.Color(124, 150, 179));

		setColor(Color.MENU_BACKGROUND, new java.awt.Color(35, 45, 59));
		setColor(Color.MENU_FOREGROUND, new java.awt.Color(124, 150, 179));
		setColor(Color.MENU_BUTTON_FOREGROUND, new java.awt.Color(150, 170, 192));

		setColor(Color.SELECTED_BG, new java.awt.Color(21, 30, 41));
		setColor(Color.SELECTED_FG, new java.awt.Color(124, 150, 179));

		// Top background and text are both black (0, 0, 0); readability on the top tab relies on
		// how the key is painted, not on contrast between these two values.
		setColor(Color.TAB_TOP_BG, new java.awt.Color(0, 0, 0));
		setColor(Color.TAB_BOTTOM_BG, new java.awt.Color(144, 156, 170));
		setColor(Color.TAB_FG, new java.awt.Color(0, 0, 0));

		setColor(Color.NUMBER_BUTTON_BG, new java.awt.Color(184, 210, 224));
		setColor(Color.NUMBER_BUTTON_FG, new java.awt.Color(23, 82, 152));

		setColor(Color.SIZE_BUTTON_BG, new java.awt.Color(255, 255, 255));
		setColor(Color.SIZE_BUTTON_FG, new java.awt.Color(51, 51, 51));
		setColor(Color.LABEL_ALIAS_BACKGROUND, new java.awt.Color(240, 240, 240));
		setColor(Color.LABEL_ALIAS_FG, new java.awt.Color(0, 0, 0));
		// From here most lines carry the colour as a hex comment that no code reads. For example
		// 188 = 0xBC and 191 = 0xBF give #BCBCBF, so the comment must be changed by hand whenever
		// the numbers change.
		setColor(Color.LABEL_INFO_BACKGROUND, new java.awt.Color(188, 188, 191)); // #BCBCBF
		setColor(Color.LABEL_QTY_ON_BACKGROUND, new java.awt.Color(148, 47, 191)); // #942FBF

		setColor(Color.MARKET_COLLAPSED_BACKGROUND, new java.awt.Color(234, 241, 249));
		setColor(Color.MARKET_OPEN_BACKGROUND, new java.awt.Color(90, 90, 90));
		setColor(Color.MARKET_HEADER_COLLAPSED_BG, new java.awt.Color(11, 11, 11));
		setColor(Color.MARKET_HEADER_OPEN_BG, new java.awt.Color(17, 85, 17));
		// Three background states for connectivity, stepping from green (16, 195, 66) through
		// yellow (205, 203, 62) to red (220, 39, 4).
		setColor(Color.CONNECTIVITY_NORMAL_BG, new java.awt.Color(16, 195, 66));
		setColor(Color.CONNECTIVITY_WARNING_BG, new java.awt.Color(205, 203, 62));
		setColor(Color.CONNECTIVITY_ERROR_BG, new java.awt.Color(220, 39, 4));

		setColor(Color.VIEW_LAST_PRICE_FG, new java.awt.Color(70, 93, 117));
		setColor(Color.COLLAPSED_ENTRY_FG, new java.awt.Color(58, 79, 102));
		setColor(Color.TRADE_CANCELLED_FOREGROUND, new java.awt.Color(245, 0, 0));
		setColor(Color.TRADE_UNKNOWN_FG, new java.awt.Color(255, 255, 255));
		setColor(Color.TRADE_ELECTRONIC_FG, new java.awt.Color(44, 90, 160));
		setColor(Color.TRADE_VOICE_FG, new java.awt.Color(58, 152, 1));
		setColor(Color.AUCTION_INFO_BG, new java.awt.Color(222, 176, 255)); // #DEB0FF

		setColor(Color.TRADE_STP_BACKGROUND, new java.awt.Color(29, 104, 192));
		setColor(Color.STP_PENDING_BG, new java.awt.Color(252, 240, 112));
		setColor(Color.STP_TERMINAL_BG, new java.awt.Color(29, 104, 192));
		setColor(Color.STP_ACCEPTED_BG, new java.awt.Color(192, 241, 87));
		setColor(Color.REPO_TRADE_SELECTED_FG, new java.awt.Color(255, 255, 255));

		setColor(Color.PRICE_BACKGROUND, new java.awt.Color(255, 255, 255));
		setColor(Color.PRICE_FOREGROUND, new java.awt.Color(51, 51, 51));

		setColor(Color.REPO_BG, new java.awt.Color(204, 170, 255)); // #CCAAFF
		setColor(Color.REPO_FG, new java.awt.Color(0, 0, 0)); // #000000

		setColor(Color.FLASHING_ON_BACKGROUND, new java.awt.Color(82, 193, 189)); // #52C1BD
		setColor(Color.FLASHING_ON_FOREGROUND, new java.awt.Color(0, 0, 0)); // #000000

		// ON and OFF swap the same two colours: ON is white background with #333333 text, OFF is
		// #333333 background with white text. Alternating the keys inverts the cell. The ON2/OFF2
		// and ON3/OFF3 groups below repeat this pattern with #5C5C5C and #707070.
		setColor(Color.FLASHING_MY_TRADE_ON_BG, new java.awt.Color(255, 255, 255)); // #FFFFFF
		setColor(Color.FLASHING_MY_TRADE_ON_FG, new java.awt.Color(51, 51, 51)); // #333333
		setColor(Color.FLASHING_MY_TRADE_OFF_BG, new java.awt.Color(51, 51, 51)); // #333333
		setColor(Color.FLASHING_MY_TRADE_OFF_FG, new java.awt.Color(255, 255, 255)); // #FFFFFF

		// Second flashing level, with the same swap as the first but a lighter grey, 92 = 0x5C per
		// channel.
		setColor(Color.FLASHING_MY_TRADE_ON2_BG, new java.awt.Color(255, 255, 255)); // #FFFFFF
		setColor(Color.FLASHING_MY_TRADE_ON2_FG, new java.awt.Color(92, 92, 92)); // #5C5C5C
		setColor(Color.FLASHING_MY_TRADE_OFF2_BG, new java.awt.Color(92, 92, 92)); // #5C5C5C
		setColor(Color.FLASHING_MY_TRADE_OFF2_FG, new java.awt.Color(255, 255, 255)); // #FFFFFF

		// Third level, lighter again at 112 = 0x70 per channel; each level keeps white as the
		// other half of the pair.
		setColor(Color.FLASHING_MY_TRADE_ON3_BG, new java.awt.Color(255, 255, 255)); // #FFFFFF
		setColor(Color.FLASHING_MY_TRADE_ON3_FG, new java.awt.Color(112, 112, 112)); // #707070
		setColor(Color.FLASHING_MY_TRADE_OFF3_BG, new java.awt.Color(112, 112, 112)); // #707070
		setColor(Color.FLASHING_MY_TRADE_OFF3_FG, new java.awt.Color(255, 255, 255)); // #FFFFFF

		setColor(Color.HIGHLIGHT_BG, new java.awt.Color(224, 224, 224)); // #E0E0E0
		setColor(Color.HIGHLIGHT_FG, new java.awt.Color(225, 232, 240)); // #E1E8F0

		setColor(Color.NEW_PRICE_BACKGROUND, new java.awt.Color(255, 247, 128)); // #FFF780
		setColor(Color.NEW_PRICE_FOREGROUND, new java.awt.Color(0, 0, 0)); // #000000

		setColor(Color.HIGHLIGHT2_FG, new java.awt.Color(255, 255, 255)); // #FFFFFF
		setColor(Color.HIGHLIGHT2_BG, new java.awt.Color(92, 92, 92)); // #5C5C5C

		setColor(Color.HIGHLIGHT3_FG, new java.awt.Color(255, 255, 255)); // #FFFFFF
		setColor(Color.HIGHLIGHT3_BG, new java.awt.Color(70, 32, 128)); // #462080

		// Buy and sell shades differ slightly so the sides stay distinct on a light row.
		setColor(Color.BUY_LIGHT_SHADE_BG, new java.awt.Color(198, 211, 218)); // #C6D3DA
		setColor(Color.SELL_LIGHT_SHADE_BG, new java.awt.Color(213, 226, 233)); // #D5E2E9

		// Each alternate shade is its base shade with every channel lowered by 12. Buy goes
		// 198→186, 211→199, 218→206, and sell goes 213→201, 226→214, 233→221, giving alternating
		// rows a slightly darker band.
		setColor(Color.BUY_LIGHT_SHADE_BG_ALTERNATE, new java.awt.Color(186, 199, 206)); // #BAC7CE
		setColor(Color.SELL_LIGHT_SHADE_BG_ALTERNATE, new java.awt.Color(201, 214, 221)); // #C9D6DD

		setColor(Color.FUTURES_CLOSED_FG, new java.awt.Color(221, 221, 221)); // #DDDDDD

		setColor(Color.BTN_KILL_FG, new java.awt.Color(252, 252, 252)); // #FCFCFC
		setColor(Color.BTN_KILL_BG, new java.awt.Color(153, 32, 46)); // #99202E

		setColor(Color.MARKET_INSTRUCTION_FG, new java.awt.Color(124, 150, 179)); // #7C96B3

		// Buy and sell text use separate hues, and BUY_SELL_FG is a neutral grey (0x77 = 119) for
		// entries that are neither side.
		setColor(Color.BUY_FG, new java.awt.Color(47, 109, 227)); // #2F6DE3
		setColor(Color.SELL_FG, new java.awt.Color(219, 109, 98)); // #DB6D62
		setColor(Color.BUY_SELL_FG, new java.awt.Color(119, 119, 119)); // #777777

		setColor(Color.MARKET_HEADER_FG, new java.awt.Color(124, 150, 179)); // #7C96B3
		// Confirms the base background from the top of the constructor as hex #151E29: 0x15 = 21,
		// 0x1E = 30, 0x29 = 41.
		setColor(Color.MARKET_HEADER_BG, new java.awt.Color(21, 30, 41)); // #151E29
		setColor(Color.MARKET_HEADER_ACTIVE_ON_BG, new java.awt.Color(0, 151, 241)); // #0097F1
		setColor(Color.MARKET_HEADER_ACTIVE_OFF_BG, new java.awt.Color(195, 195, 195)); // #C3C3C3

		setColor(Color.ENTRY_HIDDEN_BG, new java.awt.Color(234, 234, 234)); // #EAEAEA

		setColor(Color.TICKET_BUY_FOREGROUND, new java.awt.Color(43, 39, 97)); // #2B2761
		setColor(Color.MARKET_OFFER_INNER_BORDER, new java.awt.Color(82, 181, 225)); // #52B5E1
		setColor(Color.REPO_UPLOAD_MENU_FG, new java.awt.Color(28, 52, 77)); // #1C344D
		setColor(Color.ATTENTION_FG, new java.awt.Color(243, 77, 11)); // #F34D0B
		setColor(Color.NOT_CLEARED_BG, new java.awt.Color(255, 244, 93)); // #FFF45D
		setColor(Color.FRESHLY_UPDATED_QUOTE_FG, new java.awt.Color(255, 163, 0)); // #FFA300
		setColor(Color.ALT_SHADE_BG, new java.awt.Color(238, 238, 238)); // #EEEEEE

		setColor(Color.BUY_LIGHT_FOREGROUND, new java.awt.Color(0, 0, 0)); // #000000
		setColor(Color.SELL_LIGHT_FOREGROUND, new java.awt.Color(0, 0, 0)); // #000000

		setColor(Color.MARKET_EVENT_TGL_ON_BG, new java.awt.Color(90, 128, 213)); // #5A80D5
		setColor(Color.MARKET_EVENT_TGL_OFF_BG, new java.awt.Color(35, 45, 59)); // #232D3B

		setColor(Color.TABLE_SORTER_BACKGROUND, new java.awt.Color(35, 45, 59)); // #232D3B

		setColor(Color.WINDOW_BORDER_COLOR, new java.awt.Color(92, 92, 92));

		// These two calls pass another key rather than a java.awt.Color, so a different setColor
		// overload in Theme handles them. SETTINGS_BG and FOREGROUND are already set by this
		// point, but whether the dialog follows later changes to them depends on that overload.
		setColor(Color.DIALOG_BACKGROUND, Color.SETTINGS_BG);
		setColor(Color.DIALOG_FOREGROUND, Color.FOREGROUND);

		setColor(Color.TIMER_FG, new java.awt.Color(162, 162, 162));

		setColor(Color.USER_EVENT, new java.awt.Color(138, 43, 226)); // #8A2BE2
		setColor(Color.MY_MSG_FG, new java.awt.Color(255, 255, 255)); // #FFFFFF
		// The trailing FF in the hex comment is the alpha byte, 255 and fully opaque, so this
		// draws the same as the three-argument form. The same holds for the other alpha-255
		// colours below.
		setColor(Color.MY_MSG_BG, new java.awt.Color(45, 58, 77, 255)); // #2D3A4DFF
		setColor(Color.BROKER_MSG_FG, new java.awt.Color(184, 192, 204)); // #B8C0CC
		setColor(Color.BROKER_MSG_BG, new java.awt.Color(0, 147, 220)); // #0093DC
		setColor(Color.NEW_BROKER_MSG_BG, new java.awt.Color(46, 89, 0)); // #2E5900
		setColor(Color.NEW_BROKER_TIME_FG, new java.awt.Color(255, 255, 255)); // #FFFFFF
		// Send and receive times share one translucent grey: alpha 156 of 255 is about 61%
		// opacity, so the timestamp blends partly into whichever message background lies under it.
		setColor(Color.SEND_TIME_FG, new java.awt.Color(134, 134, 134, 156)); // #8686869C
		setColor(Color.RECEIVE_TIME_FG, new java.awt.Color(134, 134, 134, 156)); // #8686869C
		setColor(Color.READ_TIME_BROKER_FG, new java.awt.Color(123, 218, 143)); // #7BDA8F
		setColor(Color.CONVERSATION_TAB_BG, new java.awt.Color(30, 30, 30)); // #1E1E1E
		setColor(Color.CONVERSATION_NAME_BG, new java.awt.Color(30, 30, 30)); // #1E1E1E
		// Two close greens: CONVERSATION_BROKER is (70, 158, 40) and its foreground variant (52,
		// 170, 12) is slightly brighter.
		setColor(Color.CONVERSATION_BROKER, new java.awt.Color(70, 158, 40)); // #469E28
		setColor(Color.CONVERSATION_BROKER_FG, new java.awt.Color(52, 170, 12)); // #34AA0C
		setColor(Color.CONVERSATION_CURRENT_BG, new java.awt.Color(51, 51, 51)); // #333333
		setColor(Color.CONVERSATION_CURRENT_FG, new java.awt.Color(251, 255, 255)); // #FBFFFF
		setColor(Color.HAS_NEW_MSG_BG, new java.awt.Color(250, 100, 0)); // #FA6400
		setColor(Color.HAS_NEW_MSG_FG, new java.awt.Color(255, 255, 255)); // #FFFFFF
		setColor(Color.USER_OFFLINE_BG, new java.awt.Color(30, 30, 30)); // #1E1E1E
		setColor(Color.USER_OFFLINE_FG, new java.awt.Color(127, 127, 127)); // #7F7F7F
		setColor(Color.CHAT_BG, new java.awt.Color(37, 47, 60)); // #252F3C
		setColor(Color.CHAT_INPUT_BG, new java.awt.Color(47, 59, 78)); // #2F3B4E
		setColor(Color.CHAT_INPUT_FG, new java.awt.Color(184, 192, 204)); // #B8C0CC
		// Alpha 20 of 255 is under 8% opacity, so this border is only faintly visible over the
		// chat input background.
		setColor(Color.CHAT_INPUT_BORDER, new java.awt.Color(0, 62, 126, 20)); // #003E7E14
		setColor(Color.CONV_BAR_BG, new java.awt.Color(37, 47, 60, 255)); // #252F3CFF
		setColor(Color.CONV_BALL_BG, new java.awt.Color(140, 155, 167, 255)); // #8C9BA7FF
		setColor(Color.CONV_TEXT_FG, new java.awt.Color(255, 255, 255)); // #FFFFFF
		setColor(Color.CHAT_TITLE_BG, new java.awt.Color(23, 32, 43)); // #17202B
		setColor(Color.TITLE_LINE_BG, new java.awt.Color(50, 56, 68)); // #323844

		// Attach and detach dropdowns use the same background, the main text colour #7C96B3.
		setColor(Color.EVENT_ATTACH_DROPDOWN_BG, new java.awt.Color(124, 150, 179)); // #7C96B3
		setColor(Color.EVENT_DETACH_DROPDOWN_BG, new java.awt.Color(124, 150, 179)); // #7C96B3

		setColor(Color.BLOCK_BOOK_INTEREST_BACKGROUND, new java.awt.Color(96, 168, 116)); // #60A874

		// Bid and offer progress bars share one grey track, #585858 (0x58 = 88). Only the fill
		// differs: the reset green #11AB6A for bids and #0093DC for offers, the same blue as
		// BROKER_MSG_BG.
		setColor(Color.BLOCK_BOOK_PROGRESS_BAR_BID_BACKGROUND, new java.awt.Color(88, 88, 88)); // #585858
		setColor(Color.BLOCK_BOOK_PROGRESS_BAR_BID_FOREGROUND, new java.awt.Color(17, 171, 106, 255)); // #11AB6A
		setColor(Color.BLOCK_BOOK_PROGRESS_BAR_OFFER_BACKGROUND, new java.awt.Color(88, 88, 88)); // #585858
		setColor(Color.BLOCK_BOOK_PROGRESS_BAR_OFFER_FOREGROUND, new java.awt.Color(0, 147, 220, 255)); // #0093DC
		// The flash state replaces both track and fill, purple #853781 (133, 55, 129) under pink
		// #FF75B1 (255, 117, 177), so it does not resemble either side's bar.
		setColor(Color.BLOCK_BOOK_PROGRESS_BAR_FLASH_BACKGROUND, new java.awt.Color(133, 55, 129)); // #853781
		setColor(Color.BLOCK_BOOK_PROGRESS_BAR_FLASH_FOREGROUND, new java.awt.Color(255, 117, 177)); // #FF75B1

		// Term text and element backgrounds share #DE6A00 with explicit alpha 255; changing one
		// does not change the other.
		setColor(Color.BLOCK_BOOK_TERM_FG, new java.awt.Color(222, 106, 0, 255)); // #DE6A00
		setColor(Color.BLOCK_BOOK_ELEMENTS_BG, new java.awt.Color(222, 106, 0, 255)); // #DE6A00

		// The block book table and header keep the brown palette of the block ticket. Both
		// foregrounds are #DFD7BD (223, 215, 189), which differs by 8 in red from
		// BLOCK_TICKET_LABEL_FOREGROUND (215, 215, 189).
		setColor(Color.BLOCK_BOOK_TABLE_BG, new java.awt.Color(52, 51, 49)); // #343331
		setColor(Color.BLOCK_BOOK_TABLE_FG, new java.awt.Color(223, 215, 189)); // #DFD7BD

		setColor(Color.BLOCK_BOOK_HEADER_BG, new java.awt.Color(45, 45, 43)); // #2D2D2B
		setColor(Color.BLOCK_BOOK_HEADER_FG, new java.awt.Color(223, 215, 189)); // #DFD7BD

	}
}
