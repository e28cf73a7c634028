/*
 * Builds one colour theme entirely inside its constructor: the superclass is created with the
 * Themes.htxBrokerDark identifier, then setColor is called once per line to store a java.awt.Color
 * under a key of the nested Color type. Theme holds all the state; this subclass declares no
 * fields and no other methods. The super call has to come first, so every setColor writes into a
 * base object that already carries its identifier. Each line is independent of the others except
 * the last two, which refer to other keys instead of RGB values.
 */
package com.zentavia.client.appearance;

import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.dto.Themes;

/**
 * Adds only a constructor to Theme, so an instance differs from its base only by the colours
 * stored during construction.
 */
public class HTXBrokerDark_Old extends Theme  {

	/**
	 * Every call creates fresh java.awt.Color objects, so two instances of this theme never hold
	 * the same Color object, though java.awt.Color is immutable and equal RGB values still compare
	 * equal with equals.
	 */
	public HTXBrokerDark_Old() {
		// Java requires this call before any other statement; passing Themes.htxBrokerDark ties
		// the stored colours to that identifier in the base class.
		super(Themes.htxBrokerDark);

		// The three-int java.awt.Color constructor takes red, green and blue, each 0 to 255, with
		// alpha fixed at 255; a value outside that range throws IllegalArgumentException while the
		// theme is being built. Here (0,0,0) gives a black background and (0,204,0) a green
		// foreground.
		setColor(Color.BACKGROUND, new java.awt.Color(0,0,0));
		setColor(Color.FOREGROUND, new java.awt.Color(0,204,0));
		
		// Both border background keys get the same RGB (133,181,180) but separate objects, so
		// replacing one key later leaves the other unchanged.
		setColor(Color.BORDER_BACKGROUND, new java.awt.Color(133,181,180));
		setColor(Color.PAINTER_BORDER_BACKGROUND,new java.awt.Color(133,181,180));
		setColor(Color.BORDER_FG, new java.awt.Color(0,60,0));
		setColor(Color.DISABLED, new java.awt.Color(106,106,106));
		setColor(Color.ERROR, new java.awt.Color(230, 42, 42));

		setColor(Color.PANEL_MOVE_LABEL, new java.awt.Color(66,77,95));
		setColor(Color.PANEL_RECTANGLE_BORDER,new java.awt.Color(175,108,60));
		setColor(Color.CLR_PARTICIPANT_FG, new java.awt.Color(232,179,109));

		// The active thumb (191,191,191) is set lighter than the inactive one (150,150,150), and
		// both sit on a near-white track (240,240,240).
		setColor(Color.SCROLL_THUMB_ACTIVE, new java.awt.Color(191, 191, 191));
		setColor(Color.SCROLL_THUMB_INACTIVE, new java.awt.Color(150, 150, 150));
		setColor(Color.SCROLL_TRACK, new java.awt.Color(240, 240, 240));
		// The header pair is the reverse of BACKGROUND and FOREGROUND: white (255,255,255) behind
		// black (0,0,0) text.
		setColor(Color.TABLE_HEADER_BACKGROUND, new java.awt.Color(255,255,255));
		setColor(Color.TABLE_HEADER_FOREGROUND, new java.awt.Color(0,0,0));
		setColor(Color.TABLE_HEADER_BORDER, new java.awt.Color(33,33,75));

		setColor(Color.LABEL_FG, new java.awt.Color(230,230,230));
		setColor(Color.LABEL_HIGHLIGHT_FG, new java.awt.Color(255,205,0));
		setColor(Color.LABEL_HOVER_HIGHLIGHT_FG, new java.awt.Color(245,245,45));
		setColor(Color.LABEL_WARNING_FG,new java.awt.Color(168, 39, 36));
		
		setColor(Color.BUTTON_GENERIC_BACKGROUND, new java.awt.Color(5, 108, 161));
		setColor(Color.BUTTON_GENERIC_FG, new java.awt.Color(250, 250, 250));
		
		setColor(Color.TEXT_FIELD_FOCUS, new java.awt.Color(250, 236, 157));
		setColor(Color.TEXT_FIELD_IDLE, new java.awt.Color(243, 240, 198));
		setColor(Color.TEXT_FIELD_FOREGROUND, new java.awt.Color(26,26,26));
		setColor(Color.TEXT_FIELD_DISABLE_FOREGROUND, new java.awt.Color(137,137,137));
		

		// The primary row background equals BACKGROUND (0,0,0), and the alternate (18,21,23) is
		// only a few steps lighter; the foregrounds alternate the same way, (119,119,119) then
		// (166,166,166).
		setColor(Color.TABLE_BACKGROUND, new java.awt.Color(0,0,0));
		setColor(Color.TABLE_BACKGROUND_ALTERNATE, new java.awt.Color(18,21,23));
		setColor(Color.TABLE_FOREGROUND, new java.awt.Color(119,119,119));
		setColor(Color.TABLE_FOREGROUND_ALTERNATE, new java.awt.Color(166,166,166));
		setColor(Color.TABLE_GRID, new java.awt.Color(243,243,243));
		setColor(Color.TABLE_SELECTED_BACKGROUND, new java.awt.Color(30,30,150));
		setColor(Color.TABLE_SELECTED_FOREGROUND, new java.awt.Color(243,243,243));
		setColor(Color.TABLE_SEPARATOR_BACKGROUND, new java.awt.Color(119,119,119));
		setColor(Color.TABLE_SEPARATOR_FOREGROUND, new java.awt.Color(119,119,119));
		setColor(Color.TABLE_HIGHLIGHT_FOREGROUND, new java.awt.Color(49,51,53));
		setColor(Color.TABLE_HIGHLIGHT_BACKGROUND, new java.awt.Color(119,119,119));
		
		// BUTTON_ON_FG reuses (255,205,0), the same value given to LABEL_HIGHLIGHT_FG, INFO_FG and
		// PRODUCT_BOX_FG.
		setColor(Color.BUTTON_OFF_BACKGROUND, new java.awt.Color(67,67,67));
		setColor(Color.BUTTON_OFF_FG, new java.awt.Color(152,168,183));
		setColor(Color.BUTTON_ON_BACKGROUND, new java.awt.Color(122,138,153));
		setColor(Color.BUTTON_ON_FG, new java.awt.Color(255,205,0));
		
		// Each _NULL key gets a darker or more saturated value than its partner, for example
		// (119,119,119) against (204,204,204) before the reference, and (0,255,255) against
		// (224,255,255) after it.
		setColor(Color.STRIP_NO_COUPON,new java.awt.Color(255,205,0));
		setColor(Color.STRIP_COUPON_BEFORE_REF,new java.awt.Color(204,204,204));
		setColor(Color.STRIP_COUPON_BEFORE_REF_NULL,new java.awt.Color(119,119,119));
		setColor(Color.STRIP_COUPON_AFTER_REF,new java.awt.Color(224,255,255));
		setColor(Color.STRIP_COUPON_AFTER_REF_NULL,new java.awt.Color(0,255,255));		

		// Seller and buyer each get a light background and a dark shade; the same two pairs,
		// (252,203,203)/(104,55,55) and (176,215,255)/(28,67,107), are set again for the
		// SELL_LIGHT and BUY_LIGHT keys further down.
		setColor(Color.SWITCH_SELLER_BACKGROUND, new java.awt.Color(252,203,203));
		setColor(Color.SWITCH_SELLER_SHADE_BACKGROUND, new java.awt.Color(104,55,55));
		setColor(Color.SWITCH_BUYER_BACKGROUND, new java.awt.Color(176,215,255));
		setColor(Color.SWITCH_BUYER_SHADE_BACKGROUND, new java.awt.Color(28,67,107));
		setColor(Color.SWITCH_INFO_BACKGROUND, new java.awt.Color(108,147,146));
		setColor(Color.SWITCH_INFO_FOREGROUND, new java.awt.Color(255,205,0));
		setColor(Color.SWITCH_LOCK_BACKGROUND, new java.awt.Color(43,43,43));
		

		setColor(Color.PRODUCT_ROLL_FG, new java.awt.Color(251,249,179));
		setColor(Color.PRODUCT_BOX_FG, new java.awt.Color(255,205,0));
		
		//Quote History
		setColor(Color.TRADE_HISTORY_QUOTE_PRICE, new java.awt.Color(240,240,240));
		// These values repeat in the QUOTE_HISTORY keys below, such as NEW (29,161,251), UPDATE
		// (130,203,253), KILL (189,197,205) and DATE (243,233,13); each group is a separate set of
		// keys, so a change to one must be copied to the other by hand.
		setColor(Color.TRADE_HISTORY_QUOTE_KILLED,new java.awt.Color(189,197,205));
		setColor(Color.TRADE_HISTORY_TRADE,new java.awt.Color(255,174,52));
		setColor(Color.TRADE_HISTORY_QUOTE_UPDATE,new java.awt.Color(130,203,253));
		setColor(Color.TRADE_HISTORY_QUOTE_NEW,new java.awt.Color(29,161,251));
		setColor(Color.TRADE_HISTORY_DATE, new java.awt.Color(243,233,13));
		setColor(Color.TRADE_HISTORY_AUCTION_FG,new java.awt.Color(222, 176, 255));
		
		//Main New
		setColor(Color.MAIN_NEW_BG, new java.awt.Color(52, 52, 52));
		setColor(Color.MAIN_NEW_FG, new java.awt.Color(235, 235, 235));
		setColor(Color.INFO_BACKGROUND, new java.awt.Color(108,147,146));
		setColor(Color.INFO_FG, new java.awt.Color(255,205,0));
		setColor(Color.INFO_LIGHT_BG, new java.awt.Color(133,181,180));
        setColor(Color.INFO_LIGHT_BG, new java.awt.Color(255,205,0));
		setColor(Color.INFO_DARK_BG,new java.awt.Color(133,181,180));
		setColor(Color.INFO_DARK_FG, new java.awt.Color(200, 172, 27));
		setColor(Color.INDEX_FG, new java.awt.Color(223,206,0));
		setColor(Color.DIFFERENT_BG, new java.awt.Color(133,181,180));
		setColor(Color.DIFFERENT_TRADE_FG, new java.awt.Color(21, 179, 244));
		
		// Most BACKGROUND keys from here to SELL_LIGHT_BACKGROUND share (223,206,0); only the
		// foregrounds and shades tell them apart.
		setColor(Color.TEST_BG, new java.awt.Color(223,206,0));
		setColor(Color.TEST_FG, new java.awt.Color(246,106,33));
		
		setColor(Color.ELECTRONIC_FG, new java.awt.Color(139,194,248));
		setColor(Color.ELECTRONIC_DARK_BACKGROUND, new java.awt.Color(223,206,0));
		setColor(Color.ELECTRONIC_DARK_FOREGROUND,new java.awt.Color(43,82,138));
		setColor(Color.TRADE_ROLL_BACKGROUND,new java.awt.Color(223,206,0));
		setColor(Color.TRADE_ROLL_FOREGROUND,new java.awt.Color(120,154,7));
		setColor(Color.TRADE_BUY_BACKGROUND,new java.awt.Color(223,206,0));
		setColor(Color.TRADE_BUY_FOREGROUND,new java.awt.Color(47,109,227));
		setColor(Color.TRADE_SELL_BACKGROUND,new java.awt.Color(223,206,0));
		setColor(Color.TRADE_SELL_FOREGROUND,new java.awt.Color(219,109,98));
		setColor(Color.BUY_LIGHT_BACKGROUND, new java.awt.Color(223,206,0));
		setColor(Color.BUY_LIGHT_FOREGROUND, new java.awt.Color(176,215,255));
		setColor(Color.BUY_LIGHT_SHADE_FG,new java.awt.Color(28,67,107));
		setColor(Color.SELL_LIGHT_BACKGROUND,new java.awt.Color(223,206,0));
		setColor(Color.SELL_LIGHT_FOREGROUND,new java.awt.Color(252,203,203));
		setColor(Color.SELL_LIGHT_SHADE_FG,new java.awt.Color(104,55,55));
		// Every price background here, positive, negative, old or new, is paired with a black
		// (0,0,0) foreground.
		setColor(Color.PRICE_BACKGROUND,new java.awt.Color(102,203,255));
		setColor(Color.PRICE_FOREGROUND,new java.awt.Color(0,0,0));
		setColor(Color.PRICE_NEGATIVE_BG,new java.awt.Color(255,138,201));
		setColor(Color.PRICE_NEGATIVE_FG,new java.awt.Color(0,0,0));
		setColor(Color.OLD_PRICE_BACKGROUND,new java.awt.Color(134,194,12));
		setColor(Color.OLD_PRICE_FOREGROUND,new java.awt.Color(0,0,0));
		setColor(Color.NEW_PRICE_BACKGROUND, new java.awt.Color(255,241,72));
		setColor(Color.NEW_PRICE_FOREGROUND, new java.awt.Color(0,0,0));
		setColor(Color.HIGHLIGHT_BG,new java.awt.Color(0,204,0));
		setColor(Color.HIGHLIGHT_FG,new java.awt.Color(0,0,0));

		
		setColor(Color.QUOTE_BROKER_BG, new java.awt.Color(0,204,0));
		setColor(Color.QUOTE_BROKER_FG, new java.awt.Color(221,187,221));
		   
		
		
		// Six customer background keys get distinct RGB values; no matching foreground keys are
		// set in this constructor.
		setColor(Color.MY_CUSTOMER1_BG, new java.awt.Color(204,51,153));
		setColor(Color.MY_CUSTOMER2_BG, new java.awt.Color(153,51,255));
		setColor(Color.MY_CUSTOMER3_BG, new java.awt.Color(0,153,204));
		setColor(Color.MY_CUSTOMER4_BG, new java.awt.Color(0,204,153));
		setColor(Color.MY_CUSTOMER5_BG, new java.awt.Color(102,153,0));
		setColor(Color.MY_CUSTOMER6_BG, new java.awt.Color(204,153,0));
		
		// Each flashing group swaps its two colours between states: ON background equals OFF
		// foreground and ON foreground equals OFF background. For the plain group that is
		// (255,198,100) with (0,0,0), so toggling the two states inverts the cell.
		setColor(Color.FLASHING_ON_FILL_FOREGROUND, new java.awt.Color(255,198,100));
		setColor(Color.FLASHING_ON_BACKGROUND, new java.awt.Color(255,198,100));
		setColor(Color.FLASHING_ON_FOREGROUND, new java.awt.Color(0,0,0));
		setColor(Color.FLASHING_OFF_BACKGROUND,new java.awt.Color(0,0,0));
		setColor(Color.FLASHING_OFF_FOREGROUND, new java.awt.Color(255,198,100));
		setColor(Color.FLASHING_ELECTRONIC_ON_BACKGROUND,new java.awt.Color(106,150,239));
		setColor(Color.FLASHING_ELECTRONIC_ON_FOREGROUND,new java.awt.Color(0,0,0));
		setColor(Color.FLASHING_ELECTRONIC_OFF_BACKGROUND,new java.awt.Color(0,0,0));
		setColor(Color.FLASHING_ELECTRONIC_OFF_FOREGROUND,new java.awt.Color(106,150,239));
		setColor(Color.FLASHING_OFFSCREEN_ON_BACKGROUND, new java.awt.Color(254,0,0));
		setColor(Color.FLASHING_OFFSCREEN_ON_FOREGROUND,new java.awt.Color(0,0,0));
		setColor(Color.FLASHING_OFFSCREEN_OFF_BACKGROUND,new java.awt.Color(0,0,0));
		setColor(Color.FLASHING_OFFSCREEN_OFF_FOREGROUND,new java.awt.Color(254,0,0));

		// The offscreen quote pair reuses the FLASHING_OFFSCREEN_ON values, (254,0,0) behind
		// (0,0,0).
		setColor(Color.QUOTE_OFFSCREEN_BACKGROUND, new java.awt.Color(254,0,0));
		setColor(Color.QUOTE_OFFSCREEN_FOREGROUND,new java.awt.Color(0,0,0));
		setColor(Color.TRADE_EXPANDED_BACKGROUND,new java.awt.Color(254,0,0));
		setColor(Color.TRADE_EXPANDED_FOREGROUND,new java.awt.Color(204,204,204));

		setColor(Color.MARKET_YIELD_ISSUE_BACKGROUND,new java.awt.Color(0,0,0));
		setColor(Color.MARKET_YIELD_ISSUE_FOREGROUND,new java.awt.Color(204,204,204));
		
		setColor(Color.PRODUCT_BG,new java.awt.Color(0,0,0));
		setColor(Color.PRODUCT_FG,new java.awt.Color(0,204,0));
		
	
		setColor(Color.NO_HIGHLIGHT_BG,new java.awt.Color(204,204,204));
		setColor(Color.NO_HIGHLIGHT_FG,new java.awt.Color(153,255,0));
		setColor(Color.NO_HIGHLIGHT_ON_BG,new java.awt.Color(204,204,204));
		setColor(Color.NO_HIGHLIGHT_ON_FG,new java.awt.Color(101,68,0));
		
		setColor(Color.OVERFLOW_BG,new java.awt.Color(236,206,254));
		setColor(Color.OVERFLOW_BG,new java.awt.Color(0,0,0));
		setColor(Color.BROKER_PRIORITY_BG,new java.awt.Color(255,22,0));
		setColor(Color.BROKER_PRIORITY_FG,new java.awt.Color(0,0,0));

		// Critical, warning and attention all use a black background and differ only in
		// foreground: (255,22,0), (223,206,0) and (243,77,11).
		setColor(Color.CRITICAL_BG,new java.awt.Color(0,0,0));
		setColor(Color.CRITICAL_FG,new java.awt.Color(255,22,0));
		setColor(Color.WARN_BG,new java.awt.Color(0,0,0));
		setColor(Color.WARN_FG,new java.awt.Color(223,206,0));
		setColor(Color.ATTENTION_BG,new java.awt.Color(0,0,0));
		setColor(Color.ATTENTION_FG,new java.awt.Color(243,77,11));
		
		setColor(Color.TSX_PRICE_OFF_BG, new java.awt.Color(0,0,0));
		setColor(Color.TSX_PRICE_OFF_FG, new java.awt.Color(255,22,0));
		setColor(Color.TSX_PRICE_EQUAL_BG, new java.awt.Color(0,0,0));
		setColor(Color.TSX_PRICE_EQUAL_FG, new java.awt.Color(245,255,0));
		
		// The inactive split foreground (136,0,0) is the active (255,0,0) with its red channel
		// lowered, on the same black background.
		setColor(Color.SPLIT_BG, new java.awt.Color(0,0,0));
		setColor(Color.SPLIT_FG, new java.awt.Color(255,0,0));
		setColor(Color.SPLIT_INACTIVE_BG, new java.awt.Color(0,0,0));
		setColor(Color.SPLIT_INACTIVE_FG, new java.awt.Color(136,0,0));
		
		setColor(Color.MARKET_SUSPENDED_BACKGROUND, new java.awt.Color(0,0,0));
		setColor(Color.MARKET_SUSPENDED_FOREGROUND, new java.awt.Color(85,85,85));
		setColor(Color.SELECTED_BG,new java.awt.Color(0,0,0));
		setColor(Color.SELECTED_FG,new java.awt.Color(34,34,34));
	    setColor(Color.LIGHT_BG,new java.awt.Color(0,0,0));
	    setColor(Color.LIGHT_FG,new java.awt.Color(153,153,153));
	    setColor(Color.TYPE_ROLL_BG, new java.awt.Color(0,0,0));
	    setColor(Color.TYPE_ROLL_FG, new java.awt.Color(251,249,179));
	    
	    
	    // Order and kill-voice foregrounds are black, the same as the NEW, UPDATE and DATE
	    // backgrounds, so text in those keys does not contrast with those backgrounds.
	    setColor(Color.QUOTE_HISTORY_ORDER_FOREGROUND, new java.awt.Color(0,0,0));
	    setColor(Color.QUOTE_HISTORY_NEW_BACKGROUND, new java.awt.Color(0,0,0));
	    setColor(Color.QUOTE_HISTORY_NEW_FOREGROUND, new java.awt.Color(29,161,251));
	    setColor(Color.QUOTE_HISTORY_UPDATE_BACKGROUND, new java.awt.Color(0,0,0));
	    setColor(Color.QUOTE_HISTORY_UPDATE_FOREGROUND, new java.awt.Color(130,203,253));
	    setColor(Color.QUOTE_HISTORY_KILL_VOICE_FOREGROUND, new java.awt.Color(0,0,0));
	    setColor(Color.QUOTE_HISTORY_KILL_BACKGROUND, new java.awt.Color(189,197,205));
	    setColor(Color.QUOTE_HISTORY_KILL_FOREGROUND, new java.awt.Color(189,197,205));
	    setColor(Color.QUOTE_HISTORY_DATE_BACKGROUND, new java.awt.Color(0,0,0));
	    setColor(Color.QUOTE_HISTORY_DATE_FOREGROUND, new java.awt.Color(243,233,13));
		
        // Out-of-market uses pure yellow (255,255,0) with black text.
        setColor(Color.OUT_OF_MARKET_BG, new java.awt.Color(255,255,0));
        setColor(Color.OUT_OF_MARKET_FG, new java.awt.Color(0,0,0));
        
        // The assigned group foreground (255,205,0) is placed on a white background (255,255,255).
        setColor(Color.ASSIGNED_USER_GROUP_BG, new java.awt.Color(255,255,255));
        setColor(Color.ASSIGNED_USER_GROUP_FG, new java.awt.Color(255,205,0));
        
        //Repo colors
        setColor(Color.REPO_BG, new java.awt.Color(0,0,0));
        setColor(Color.REPO_FG, new java.awt.Color(204,170,255));
        
        //Sash colors
        setColor(Color.SASH_BG, new java.awt.Color(125,154,170));
        setColor(Color.SASH_FG, new java.awt.Color(0,0,0));
        
        //Connectivity Panel colors
        setColor(Color.CONNECTIVITY_NORMAL_BG, new java.awt.Color(16,195,66));
        // All three connectivity states use black text; only the background changes, from green
        // (16,195,66) through yellow (205,203,62) to red (220,39,4).
        setColor(Color.CONNECTIVITY_NORMAL_FG, new java.awt.Color(0,0,0));
        setColor(Color.CONNECTIVITY_WARNING_BG, new java.awt.Color(205,203,62));
        setColor(Color.CONNECTIVITY_WARNING_FG, new java.awt.Color(0,0,0));
        setColor(Color.CONNECTIVITY_ERROR_BG, new java.awt.Color(220,39,4));
        setColor(Color.CONNECTIVITY_ERROR_FG, new java.awt.Color(0,0,0));
        
        //Log colors
        setColor(Color.LABEL_LOG_INFORMATION_BG, new java.awt.Color(125,154,170));
        setColor(Color.LABEL_LOG_INFORMATION_FG, new java.awt.Color(187,247,187));
        
        //Auction Colors
        setColor(Color.TRADE_AUCTION_FG, new java.awt.Color(222, 176, 255));
        setColor(Color.AUCTION_INFO_FG, new java.awt.Color(210, 98, 49));
        // The disabled auction pair is a mid grey background (102,102,102) with a blue foreground
        // (9,99,206), while the active auction pair is a lighter grey (165,165,165) with
        // near-black text (19,19,19).
        setColor(Color.DISABLED_AUCTION_BG, new java.awt.Color(102,102,102));
        setColor(Color.DISABLED_AUCTION_FG, new java.awt.Color(9,99,206));
        setColor(Color.AUCTION_BG, new java.awt.Color(165, 165, 165));
        setColor(Color.AUCTION_FG, new java.awt.Color(19,19,19));
        setColor(Color.AUCTION_MSG_BG, new java.awt.Color(67,67,67));
        setColor(Color.AUCTION_MSG_FG, new java.awt.Color(204,204,204));
        
        //KILL Button
        setColor(Color.BTN_KILL_BG, new java.awt.Color(224,78,63));
        setColor(Color.BTN_KILL_FG, new java.awt.Color(255,255,255));
        
        setColor(Color.QUOTE_IN_3SECONDS_BG, new java.awt.Color(27,193,203));
        setColor(Color.QUOTE_IN_3SECONDS_BG, new java.awt.Color(0,0,0));
        
        //Residual row colors
        setColor(Color.RESIDUAL_BG, new java.awt.Color(201,72,221));
        setColor(Color.RESIDUAL_FG, new java.awt.Color(0,0,0));
        
        //multiquote revision quote
        setColor(Color.MQ_REVISION_BG, new java.awt.Color(0,152,193));
        setColor(Color.MQ_REVISION_FG, new java.awt.Color(255,255,255));

	    // TRADE_STP_BACKGROUND equals FOREGROUND (0,204,0), and the two trade flashing foregrounds
	    // repeat FLASHING_ON_BACKGROUND (255,198,100) and FLASHING_ELECTRONIC_ON_BACKGROUND
	    // (106,150,239).
	    setColor(Color.TRADE_STP_FOREGROUND,new java.awt.Color(0,0,0));
	    setColor(Color.TRADE_STP_BACKGROUND,new java.awt.Color(0,204,0));
	    setColor(Color.TRADE_VICTOR_BACKGROUND,new java.awt.Color(246,106,33));
	    setColor(Color.TRADE_CANCELLED_FOREGROUND,new java.awt.Color(43,43,43));
	    setColor(Color.TRADE_FLASHING_FOREGROUND,new java.awt.Color(255,198,100));
	    setColor(Color.TRADE_ELECTRONIC_FLASHING_FOREGROUND,new java.awt.Color(106,150,239));
	    
	    //Order status partial and full filled colors
	    setColor(Color.PARTIAL_FILLED_BG,new java.awt.Color(0,128,0));
	    // Partial and full fills use half-intensity green (0,128,0) and half-intensity blue
	    // (0,0,128).
	    setColor(Color.FULL_FILLED_BG,new java.awt.Color(0,0,128));
	    
	    //Dialog colors 
	    setColor(Color.DIALOG_BACKGROUND,Color.SETTINGS_BG);
	    setColor(Color.DIALOG_FOREGROUND,Color.FOREGROUND);

	}

}
