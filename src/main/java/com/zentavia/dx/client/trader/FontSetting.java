/*
 * Maps a FontSize level to font names and styles, signed size values, pixel-style widths and
 * heights, Insets, Dimension objects and layout constraint strings. Every method is static and
 * stateless. Each picks its value from the level, using either a switch over the seven constants
 * (largest, larger, large, normal, small, smaller, smallest) or a chain of FontSize is-checks, and
 * a few also branch on whether a view is attached. Some results are built from others:
 * mainWindowMinHeight from killButtonHeight, and the title helpers from rowHeight and size. Most
 * methods read the level, so a null level throws NullPointerException wherever it is reached;
 * sizeLabel alone checks for null.
 */
package com.zentavia.dx.client.trader;

import com.zentavia.comm.client.FontSize;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

/**
 * Has no instance state; all members are static, and the only field that can change is
 * DETACHED_WINDOW_HEIGHT.
 */
public class FontSetting {
	
	public static final String FONT_NAME = "Roboto";
	public static final String FONT_NAME_BOLD = "Roboto Bold";
	public static final String FONT_NAME_REGULAR = "Roboto Regular";
	public static final String FONT_NAME_MEDIUM = "Roboto Medium";
	public static final int FONT_STYLE = Font.PLAIN;
	public static final String HEADER_FONT_NAME = "Open Sans";
	public static final int EVENTS_MIN_ROWS = 4;
	public static final int CHAT_MIN_ROWS = 9;
	public static final int BB_MIN_ROWS = 8;
	/**
	 * Not final, so any code can reassign it, and every later reader sees the new value.
	 */
	public static int DETACHED_WINDOW_HEIGHT = 52;
	
	/**
	 * Adds a fixed 48, the kill button height for the level, and 8 + 2 + 2. For normal that is 48
	 * + 24 + 12 = 84, for largest 93, and for smallest 80.
	 */
	public static int mainWindowMinHeight(FontSize fontLevel) {
		return 48 + FontSetting.killButtonHeight(fontLevel) + 8 + 2 + 2;
	}
	
	/**
	 * Small, smaller and smallest get Font.BOLD; normal and every larger level get Font.PLAIN.
	 */
	public static int styleAccept(FontSize fontLevel) {
		if (fontLevel.isSmall() || fontLevel.isSmaller() || fontLevel.isSmallest()) {
			return Font.BOLD;
		} else {
			return Font.PLAIN;
		}
	}
	public static int styleBidBtn(FontSize fontLevel) {
		if (fontLevel.isSmall() || fontLevel.isSmaller() || fontLevel.isSmallest()) {
			return Font.PLAIN;
		} else
		{
			return Font.PLAIN;
		}
	}

	/**
	 * Only smaller and smallest drop to 3, and small keeps 4, unlike styleAccept, whose cut also
	 * includes small.
	 */
	public static int headerFontSize(FontSize fontLevel) {	
		if (fontLevel.isSmaller() || fontLevel.isSmallest()) {
			return 3;
		} else {
			return 4;
		}
	}
	
	/**
	 * Smallest and smaller share the bracketed widths 50/36/16 and differ only in the numbers
	 * between the brackets (8 against 12, and 12 against 24). Every other level gets one wider
	 * string with no '!' marks.
	 */
	public static String quickTradeColConstrains(FontSize fontLevel) {
		if (fontLevel.isSmallest())
			return "50![36!]8![36!]8![36!]8![36!]12![16!]6!";
		else if (fontLevel.isSmaller())
			return "50![36!]12![36!]12![36!]12![36!]24![16!]6!";
		else
			return "70[48]16[48]16[48]16[48]34[16]16";
	}

	/**
	 * Only a count of exactly 2 together with smallest or smaller changes the result. A null
	 * count, any other count, or a count of 2 at small or above falls through to the three-column
	 * default. The null check runs first so the Integer is never unboxed while null, and when the
	 * count is not 2, fontLevel is never read.
	 */
	public static String flashingViewColConstrains(FontSize fontLevel, Integer cntViews) {
		
		if (cntViews != null && cntViews == 2) {
			if (fontLevel.isSmallest()) {
				return "1![66!]1![66!]1![66!]1!";
			} else if (fontLevel.isSmaller()) {
				return "2![75!]5![75!]5![75!]2!";
			}
		}
		return "[96!]16![96!]16![96!]";
	}
	
	/**
	 * Signed values rise with the level, from -3 at smaller and smallest to 4 at largest. A null
	 * level throws NullPointerException at the switch, and the trailing return covers any constant
	 * the switch does not list.
	 */
	public static int sizeBidAskBtn(FontSize fontLevel) {
		switch (fontLevel) {
		case largest:
			return 4;
		case larger:
			return 3;
		case large:
			return 1;
		case normal:
			return -1;
		case small:
			return -2;
		case smaller:
			return -3;
		case smallest:
			return -3;
		}	
		return -1;
	}

	public static int sizeLabel(FontSize fontLevel) {
		// Checked before the switch because switching on a null enum throws NullPointerException;
		// null gets 2, the same value as normal.
		if (fontLevel == null)
			return 2;
		switch (fontLevel) {
		case largest:
			return 3;
		case larger:
			return 3;
		case large:
			return 2;
		case normal:
			return 2;
		case small:
			return 2;
		case smaller:
			return 1;
		case smallest:
			return 1;
		}
		return 2;
	}

	
	/**
	 * Base size table that titleFontSize, sizeHeader and sizeDropdownLabel reuse, so a change here
	 * shifts those too. Normal gives 2, largest 9 and smallest -3.
	 */
	public static int size(FontSize fontLevel) {
		switch (fontLevel) {
		case largest :
			return 9;
		case larger:
			return 7;
		case large:
			return 5;
		case normal:
			return 2;
		case small:
			return 1;
		case smaller:
			return -1;
		case smallest:
			return -3;
		}
		// Reached only for a constant outside the seven cases, and gives 5, the large value rather
		// than normal's 2.
		return 5;
	}

	/**
	 * Matches size() level by level except that larger and largest are capped at 6.
	 */
	public static int sizeEvents(FontSize fontLevel) {
		switch (fontLevel) {
		case largest :
			return 6;
		case larger:
			return 6;
		case large:
			return 5;
		case normal:
			return 2;
		case small:
			return 1;
		case smaller:
			return -1;
		case smallest:
			return -3;
		}
		return 5;
	}
	
	/**
	 * Goes negative one level earlier than size(), already at small (-1).
	 */
	public static int sizeCollapse(FontSize fontLevel) {
		switch (fontLevel) {
		case largest:
			return 7;
		case larger:
			return 4;
		case large:
			return 3;
		case normal:
			return 1;
		case small:
			return -1;
		case smaller:
			return -2;
		case smallest:
			return -3;
		}
		return 2;
	}
	
	/**
	 * Normal and small share 1, and the fallback also gives 1.
	 */
	public static int sizeTable(FontSize fontLevel) {
		switch (fontLevel) {
		case largest :
			return 5;
		case larger:
			return 4;
		case large:
			return 3;
		case normal:
			return 1;
		case small:
			return 1;
		case smaller:
			return -1;
		case smallest:
			return -3;
		}
		return 1;
	}
	 
	/**
	 * Four heights result: 192 for smaller and smallest, 196 for small and normal, 198 for large,
	 * and 200 for any remaining level.
	 */
	public static int bottomPanelHeight(FontSize fontLevel) {
		if (fontLevel.isSmaller() || fontLevel.isSmallest()) {
			return 192;
		} else if (fontLevel.isSmall()){
			return 196;
		} else if (fontLevel.isNormal()){
			return 196;
		} else if (fontLevel.isLarge()){
			return 198;
		} else { // larger and largest
			return 200;
		}
	}
	
	/**
	 * Also feeds the attached title height constraints, so a change here alters those strings.
	 * Normal gives 22.
	 */
	public static int rowHeight(FontSize fontLevel) {
		switch (fontLevel) {
		case largest :
			return 32;
		case larger:
			return 30;
		case large:
			return 28;
		case normal:
			return 22;
		case small:
			return 20;
		case smaller:
			return 18;
		case smallest:
			return 17;
		}
		return 22;
	}
	
	/**
	 * Zero for normal and small, negative below them, and 4 or 5 above them.
	 */
	public static int orderTradeDir(FontSize fontLevel) {
		switch (fontLevel) {
		case largest:
			return 5;
		case larger:
			return 5;
		case large:
			return 4;
		case normal:
			return 0;
		case small:
			return  0;
		case smaller:
			return -1;
		case smallest:
			return -2;
		}
		return 0;
	}
	
	/**
	 * Smaller and smallest share -4, the lowest value in any of these signed tables.
	 */
	public static int sizeAccept(FontSize fontLevel) {
		switch (fontLevel) {
		case largest:
			return 3;
		case larger:
			return 2;
		case large:
			return 1;
		case normal:
			return -1;
		case small:
			return -2;
		case smaller:
			return -4;
		case smallest:
			return -4;
		}
		return -1;
	}
	
	/**
	 * Resolves to 3 for normal and every smaller level, and to 5 for large, larger and largest.
	 * The last return applies only to a level that none of the checks match.
	 */
	public static int btnAcceptTopBotPadding(FontSize fontLevel) {
		if (fontLevel.isSmaller() || fontLevel.isSmallest()) {
			return 3;
		} else if (fontLevel.isSmall() || fontLevel.isNormal()) {
			return 3;
		} else if (fontLevel.isLarge()) {
			return 5;
		} else if (fontLevel.isLarger() || fontLevel.isLargest()) {
			return 5;
		} 
		return 3;
	}
	
	
	public static int sizeKillBtns(FontSize fontLevel) {
		switch (fontLevel) {
		case largest:
			return 4;
		case larger:
			return 3;
		case large:
			return 2;
		case normal:
			return 1;
		case small:
			return -1;
		case smaller:
			return -2;
		case smallest:
			return -3;
		}
		return 1;
	}
	
	/**
	 * Returns a new Insets on each call, so a caller can change it without affecting others. Only
	 * top and bottom vary: 3 at largest, 2 at larger and 1 elsewhere.
	 */
	public static Insets insetsKillBtns(FontSize fontLevel) {
		switch (fontLevel) {
		case largest:
			return new Insets(3, 0, 3, 0);
		case larger:
			return new Insets(2, 0, 2, 0);
		case large:
			return new Insets(1, 0, 1, 0);
		case normal:
			return new Insets(1, 0, 1, 0);
		case small:
			return new Insets(1, 0, 1, 0);
		case smaller:
			return new Insets(1, 0, 1, 0);
		case smallest:
			return new Insets(1, 0, 1, 0);
		}
		return new Insets(1, 0, 1, 0);
	}
	
	/**
	 * Uses the same cut as name(): the bold family for small, smaller and smallest, and FONT_NAME
	 * otherwise.
	 */
	public static String nameKillBtns(FontSize fontLevel) {
		switch (fontLevel) {
		case largest:
			return FONT_NAME;
		case larger:
			return FONT_NAME;
		case large:
			return FONT_NAME;
		case normal:
			return FONT_NAME;
		case small:
			return FONT_NAME_BOLD;
		case smaller:
			return FONT_NAME_BOLD;
		case smallest:
			return FONT_NAME_BOLD;
		}
		return FONT_NAME;
	}

	/**
	 * Pairs with killButtonHeight level by level, for example normal 82 by 24 and largest 120 by
	 * 33.
	 */
	public static int killButtonWidth(FontSize fontLevel) {
		switch (fontLevel) {
		case largest:
			return 120;
		case larger:
			return 100;
		case large:
			return 92;
		case normal:
			return 82;
		case small:
			return 68;
		case smaller:
			return 66;
		case smallest:
			return 60;
		}
		return 70;
	}
	
	/**
	 * Feeds mainWindowMinHeight, so each unit changed here changes that minimum height by one.
	 */
	public static int killButtonHeight(FontSize fontLevel) {
		switch (fontLevel) {
		case largest:
			return 33;
		case larger:
			return 29;
		case large:
			return 26;
		case normal:
			return 24;
		case small:
			return 24;
		case smaller:
			return 22;
		case smallest:
			return 20;
		}
		return 24;
	}

	/**
	 * Depends only on attachment, not on any font level.
	 */
	public static String nameChatHeader(boolean isAttached) {

		if (isAttached) {
			return FONT_NAME_BOLD;
		} else {
			return FONT_NAME;
		}
	}

	public static String name(FontSize fontLevel) {
		if (fontLevel.isSmall() ||  fontLevel.isSmaller() || fontLevel.isSmallest()) {
			return FONT_NAME_BOLD;
		} else {
			return FONT_NAME;
		}
	}

	/**
	 * Moves the bold cut up one level compared with name(): normal is bold here too, and large and
	 * above get the medium family instead of FONT_NAME.
	 */
	public static String nameEntryProduct(FontSize fontLevel) {
		if (fontLevel.isNormal() || fontLevel.isSmall() ||  fontLevel.isSmaller() || fontLevel.isSmallest()) {
			return FONT_NAME_BOLD;
		} else {
			return FONT_NAME_MEDIUM;
		}
	}


	/**
	 * Attached views take the level's row height, so normal yields "grow, aligny center, height
	 * 22!". Detached views always use 32 whatever the level; fontLevel is then never read, so null
	 * is tolerated on that path.
	 */
	public static String chatTitleHeightConstrains(boolean flAttached, FontSize fontLevel) {
		int height; 
		if (flAttached) {
			height = rowHeight(fontLevel);
		} else {
			height = 32;
		}
		return  "grow, aligny center, height " + height + "!";
	}

	/**
	 * Builds exactly the same string as chatTitleHeightConstrains for the same arguments.
	 */
	public static String eventsTitleHeightConstrains(boolean flAttached, FontSize fontLevel) {
		int height; 
		if (flAttached) {
			height = rowHeight(fontLevel);
		} else {
			height = 32;
		}
		return  "grow, aligny center, height " + height + "!";
	}

	

	/**
	 * Attached delegates to size(), so largest gives 9. Detached returns 2, normal's value, for
	 * every level without reading it.
	 */
	public static int titleFontSize(boolean flAttached, FontSize fontLevel) {
		if (flAttached) {
			return size(fontLevel);
		} else {
			return 2;
		}
	}
 
	/**
	 * Only small and normal get narrower widths. Smaller and smallest fall into the last branch
	 * with large and up and get 350, and every result is 28 high.
	 */
	public static Dimension collapseMsgMaxSize(FontSize fontLevel) {
		if (fontLevel.isSmall()) {
			return new Dimension(240, 28);
		} else if (fontLevel.isNormal()) {
			return new Dimension(300, 28);
		} else  {
			return new Dimension(350, 28);
		}  
	}

	/**
	 * Levels share values in pairs: 2 for smallest and smaller, 3 for small and normal, 4 for
	 * large, and 5 for larger and largest.
	 */
	public static int sizeMarkets(FontSize fontLevel) {
		if (fontLevel.isSmallest()) {
			return 2;
		} else if (fontLevel.isSmaller()) {
			return 2;
		} else if (fontLevel.isSmall()) {
			return 3;
		} else if (fontLevel.isNormal()) {
			return 3;
		} else if (fontLevel.isLarge()) {
			return 4;
		} else if (fontLevel.isLarger()) {
			return 5;
		} else if (fontLevel.isLargest()) {
			return 5;
		}
		return 3;
	}

	/**
	 * Gives the same values as sizeTable for every listed level and for the fallback.
	 */
	public static int sizeEntry(FontSize fontLevel) {
		switch (fontLevel) {
		case largest:
			return 5;
		case larger:
			return 4;
		case large:
			return 3;
		case normal:
			return 1;
		case small:
			return 1;
		case smaller:
			return -1;
		case smallest:
			return -3;
		}
		return 1;
	}

	/**
	 * Smallest and smaller share one string, and the fallback equals normal's. Each string has
	 * three grow columns, where the attached chat and block-book strings have one, and small alone
	 * carries an extra 0 before one bracket.
	 */
	public static String colConstraintsMessage(FontSize fontLevel) {

		if (fontLevel.isSmallest()) {
			return "3![16!]9![][grow][grow][grow][]2![]5!";
		} else if (fontLevel.isSmaller()) {
			return "3![16!]9![][grow][grow][grow][]2![]5!";
		} else if (fontLevel.isSmall()) {
			return "5![16!]6![][grow][grow][grow]0![]2![]6!";
		} else if (fontLevel.isNormal()) {
			return "5![16!]7![][grow][grow][grow][]2![]14!";
		} else if (fontLevel.isLarge()) {
			return "6![16!]6![][grow][grow][grow][]2![]14!";
		} else if (fontLevel.isLarger()) {
			return "8![16!]10![][grow][grow][grow][]2![]14!";
		} else if (fontLevel.isLargest()) {
			return "8![16!]16![][grow][grow][grow][]2![]14!";
		}		   			 
				
		return "5![16!]7![][grow][grow][grow][]2![]14!";
	}
	
	/**
	 * Smaller and smallest narrow the second bracket to 14, where every other level uses 16.
	 */
	public static String colConstraintsChatAttached(FontSize fontLevel) {

		if (fontLevel.isSmaller() || fontLevel.isSmallest()) {
			return "3![14!]10![grow][]2![]5!";
		} else if (fontLevel.isSmall()) {
			return "5![16!]6![grow][]2![]6!";
		} else if (fontLevel.isNormal()) {
			return "5![16!]7![grow][]2![]14!";
		} else if (fontLevel.isLarge()) {
			return "6![16!]6![grow][]2![]14!";
		} else if (fontLevel.isLarger()) {
			return "8![16!]10![grow][]2![]14!";
		} else if (fontLevel.isLargest()) {
			return "8![16!]16![grow][]2![]14!";
		}		   			 
				
		return "5![16!]7![grow][]2![]14!";
	}

	/**
	 * Returns the same string as colConstraintsChatAttached for every level and for the fallback,
	 * so changing only one makes the chat and block-book layouts diverge.
	 */
	public static String colConstraintsBlockBookAttached(FontSize fontLevel) {

		if (fontLevel.isSmallest()) {
			return "3![14!]10![grow][]2![]5!";
		} else if (fontLevel.isSmaller()) {
			return "3![14!]10![grow][]2![]5!";
		} else if (fontLevel.isSmall()) {
			return "5![16!]6![grow][]2![]6!";
		} else if (fontLevel.isNormal()) {
			return "5![16!]7![grow][]2![]14!";
		} else if (fontLevel.isLarge()) {
			return "6![16!]6![grow][]2![]14!";
		} else if (fontLevel.isLarger()) {
			return "8![16!]10![grow][]2![]14!";
		} else if (fontLevel.isLargest()) {
			return "8![16!]16![grow][]2![]14!";
		}		   			 
				
		return "5![16!]7![grow][]2![]14!";
	}

	/**
	 * Fixed for every level; it takes no font level at all.
	 */
	public static String colConstraintsChatUnattached() {
		return "7![16!]7![grow][][][]8!";
	}

	/**
	 * Applies the same logic as titleFontSize: size() when attached, and 2 otherwise.
	 */
	public static int sizeHeader(boolean flAttached, FontSize fontLevel) {
		if (flAttached) {
			return size(fontLevel);
		} else {
			return 2;
		}
	}
	
	/**
	 * Follows size() directly, so dropdown labels track the base size table.
	 */
	public static int sizeDropdownLabel(FontSize fontLevel) {
		return size(fontLevel);
	}

	/**
	 * Gives 6 for small and below, 10 for normal, and 20 for large and up. The final 10 is reached
	 * only for a level that no check matches.
	 */
	public static int emptyBorderRightInset(FontSize fontLevel) {
		if (fontLevel.isSmall() ||  fontLevel.isSmaller() || fontLevel.isSmallest()) {
			return 6;
		} else if (fontLevel.isNormal()) {
			return 10;
		} else if (fontLevel.isLarge() || (fontLevel.isLarger() || fontLevel.isLargest())) {
			return 20;
		}
		return 10;
	}
	
	/**
	 * Attached views get a per-level width from 62 to 110. Detached views collapse normal and
	 * below to 75, and the last return gives 110 to largest and to any level not otherwise
	 * matched.
	 */
	public static int dropdownWidthTypes(boolean isAttached, FontSize fontLevel) {
		if (isAttached) {
			switch (fontLevel) {
			case largest:
				return 110;
			case larger:
				return 100;
			case large:
				return 90;
			case normal:
				return 80;
			case small:
				return 73;
			case smaller:
				return 64;
			case smallest:
				return 62;
			}
			return 80;
		} else {
			if (fontLevel.isSmallest() || fontLevel.isSmaller() || fontLevel.isSmall() || fontLevel.isNormal()) {
				return 75;
			} else if (fontLevel.isLarge()) {
				return 90;
			} else if (fontLevel.isLarger()) {
				return 100;
			}
			return 110;
		}
	}

	/**
	 * Detached widths run 76, 80, 85 and 90. At small and below, the detached 76 exceeds the
	 * attached widths (70, 62 and 60).
	 */
	public static int dropdownWidthFilter(boolean isAttached, FontSize fontLevel) {
		if (isAttached) {
			switch (fontLevel) {
			case largest:
				return 98;
			case larger:
				return 90;
			case large:
				return 82;
			case normal:
				return 76;
			case small:
				return 70;
			case smaller:
				return 62;
			case smallest:
				return 60;
			}
			return 76;
		} else {
			if (fontLevel.isSmallest() || fontLevel.isSmaller() || fontLevel.isSmall() || fontLevel.isNormal()) {
				return 76;
			} else if (fontLevel.isLarge()) {
				return 80;
			} else if (fontLevel.isLarger()) {
				return 85;
			}
			return 90;
		}
	}

	/**
	 * The attached and detached tables differ only at smallest, 16 against 18.
	 */
	public static int dropDownHeight(boolean flAttach, FontSize fontLevel) {
		if (flAttach) {
			switch (fontLevel) {
			case largest:
				return 26;
			case larger:
				return 24;
			case large:
				return 22;
			case normal:
				return 20;
			case small:
				return 19;
			case smaller:
				return 18;
			case smallest:
				return 16;
			}
			return 20;
		} else {
			switch (fontLevel) {
			case largest:
				return 26;
			case larger:
				return 24;
			case large:
				return 22;
			case normal:
				return 20;
			case small:
				return 19;
			case smaller:
			case smallest:
				return 18;
			}
			return 20;
		}
	}
	
	/**
	 * Heights match chatWindowSize and blockBookWindowSize level by level (450 up to 660). Each
	 * width here is the chat width plus 160, for example normal 390 = 230 + 160.
	 */
	public static Dimension messageWindowSize(FontSize fontLevel) {
		switch (fontLevel) {
		case largest:
			return new Dimension(555, 660);
		case larger:
			return new Dimension(510, 630);
		case large:
			return new Dimension(465, 580);
		case normal:
			return new Dimension(390, 505);
		case small:
			return new Dimension(350, 450);
		case smaller:
			return new Dimension(350, 450);
		case smallest:
			return new Dimension(350, 450);
		}
		return new Dimension(390, 505);
	}

	public static Dimension chatWindowSize(FontSize fontLevel) {
		switch (fontLevel) {
		case largest:
			return new Dimension(395, 660);
		case larger:
			return new Dimension(350, 630);
		case large:
			return new Dimension(305, 580);
		case normal:
			return new Dimension(230, 505);
		case small:
			return new Dimension(190, 450);
		case smaller:
			return new Dimension(190, 450);
		case smallest:
			return new Dimension(190, 450);
		}
		return new Dimension(230, 505);
	}

	/**
	 * Unlike the other two window tables, widths differ at each of the three small levels (364,
	 * 307 and 283), and the fallback width of 382 is not normal's 413.
	 */
	public static Dimension blockBookWindowSize(FontSize fontLevel) {
		switch (fontLevel) {
		case largest:
			return new Dimension(535, 660);
		case larger:
			return new Dimension(512, 630);
		case large:
			return new Dimension(485, 580);
		case normal:
			return new Dimension(413, 505);
		case small:
			return new Dimension(364, 450);
		case smaller:
			return new Dimension(307, 450);
		case smallest:
			return new Dimension(283, 450);
		}
		return new Dimension(382, 505);
	}

	/**
	 * Has seven fixed columns per level. The last two wide columns add up to the span in
	 * colConstrainAuctionHeader, for example normal 48 + 61 = 109.
	 */
	public static String colConstrainAuctionInput(FontSize fontLevel) {
		if (fontLevel.isSmallest()) {
			return "[30!][36!][30!][1!][38!][46!][1!]";
		} else if (fontLevel.isSmaller()) {
			return "[30!][40!][36!][1!][40!][52!][1!]";
		} else if (fontLevel.isSmall()) {
			return "[30!][44!][46!][1!][46!][56!][1!]";
		} else if (fontLevel.isNormal()) {
			return "[32!][46!][48!][1!][48!][61!][1!]";
		} else if (fontLevel.isLarge()) {
			return "[32!][52!][50!][1!][52!][63!][1!]";
		} else if (fontLevel.isLarger()) {
			return "[32!][58!][52!][1!][56!][65!][1!]";
		} else if (fontLevel.isLargest()) {
			return "[34!][64!][56!][1!][60!][69!][1!]";
		}
		return "[32!][46!][48!][1!][48!][61!][1!]";
	}

	/**
	 * The two fixed middle widths reappear in the middle of colConstrainAuctionHeader, for example
	 * 118 and 54 for normal.
	 */
	public static String colConstrainAuctionMarket(FontSize fontLevel) {
		if (fontLevel.isSmallest()) {
			return "0![][75!][35!][]0!";
		} else if (fontLevel.isSmaller()) {
			return "0![][95!][42!][]0!";
		} else if (fontLevel.isSmall()) {
			return "0![][109!][50!][]0!";
		} else if (fontLevel.isNormal()) {
			return "0![][118!][54!][]0!";
		} else if (fontLevel.isLarge()) {
			return "0![][145!][65!][]0!";
		} else if (fontLevel.isLarger()) {
			return "0![][160!][70!][]0!";
		} else if (fontLevel.isLargest()) {
			return "0![][183!][82!][]0!";
		}
		return "0![][118!][54!][]0!";
	}
	

	/**
	 * For normal the header reads the input columns 32, 46 and 48, then a 109 span, then the
	 * market's 118 and 54. The same columns then follow mirrored as 109, 48, 46 and 32, with
	 * 1-wide columns between the groups.
	 */
	public static String colConstrainAuctionHeader(FontSize fontLevel) {
		if (fontLevel.isSmallest()) {
			return "[30!][36!][30!][1!][84!][1!][75!][35!][1!][84!][1!][30!][36!][30!]";
		} else if (fontLevel.isSmaller()) {
			return "[30!][40!][36!][1!][95!][1!][90!][42!][1!][92!][1!][36!][40!][30!]";
		} else if (fontLevel.isSmall()) {
			return "[30!][44!][46!][1!][102!][1!][109!][50!][1!][102!][1!][46!][44!][30!]";
		} else if (fontLevel.isNormal()) {
			return "[32!][46!][48!][1!][109!][1!][118!][54!][1!][109!][1!][48!][46!][32!]";
		} else if (fontLevel.isLarge()) {
			return "[32!][52!][50!][1!][115!][1!][145!][65!][1!][115!][1!][50!][52!][32!]";
		} else if (fontLevel.isLarger()) {
			return "[32!][58!][52!][1!][121!][1!][160!][70!][1!][121!][1!][52!][58!][32!]";
		} else if (fontLevel.isLargest()) {
			return "[34!][64!][56!][1!][129!][1!][183!][82!][1!][129!][1!][56!][64!][34!]";
		}
		return "[32!][46!][48!][1!][109!][1!][118!][54!][1!][109!][1!][48!][46!][32!]";
	}
	
	/**
	 * The leading value rises with the level, from -5 at smallest to 3 at largest, and is negative
	 * for normal and below. The middle number is 3 up to small, 4 for normal and large, and 5
	 * above.
	 */
	public static String auctionSpinnerRow(FontSize fontLevel) {
		if (fontLevel.isSmallest()) {
			return "-5![5!]3![5!]";
		} else if (fontLevel.isSmaller()) {
			return "-4![5!]3![5!]";
		} else if (fontLevel.isSmall()) {
			return "-3![5!]3![5!]";
		} else if (fontLevel.isNormal()) {
			return "-3![5!]4![5!]";
		} else if (fontLevel.isLarge()) {
			return "1![5!]4![5!]";
		} else if (fontLevel.isLarger()) {
			return "2![5!]5![5!]";
		} else if (fontLevel.isLargest()) {
			return "3![5!]5![5!]";
		}
		return "-3![5!]3![5!]";
	}

	/**
	 * The fallback of 650 is not normal's 674.
	 */
	public static int auctionWindowWidth(FontSize fontLevel) {
		switch (fontLevel) {
		case largest:
			return 864;
		case larger:
			return 788;
		case large:
			return 741;
		case normal:
			return 674;
		case small:
			return 636;
		case smaller:
			return 567;
		case smallest:
			return 504;
		}
		return 650;
	}
	
	/**
	 * Builds a new Dimension on each call and sets its width and height per case. The default
	 * branch gives 56 by 28, which matches no single level (larger is 56 by 26, and largest is 58
	 * by 28).
	 */
	public static Dimension auctionButtonSize(FontSize fontLevel) {
		Dimension btnSize = new Dimension();
		switch (fontLevel) {
		case largest:
			btnSize.width = 58;
			btnSize.height = 28;
			break;
		case larger:
			btnSize.width = 56;
			btnSize.height = 26;
			break;
		case large:
			btnSize.width = 50;
			btnSize.height = 24;
			break;
		case normal:
			btnSize.width = 48;
			btnSize.height = 20;
			break;
		case small:
			btnSize.width = 44;
			btnSize.height = 18;
			break;
		case smaller:
			btnSize.width = 38;
			btnSize.height = 16;
			break;
		case smallest:
			btnSize.width = 38;
			btnSize.height = 14;
			break;
		default:
			btnSize.width = 56;
			btnSize.height = 28;
		}
		
		return btnSize;
	}
	
}
