package com.zentavia.client.gui.swing.widgets;

import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Color;
import java.awt.Font;
import java.util.function.Consumer;

import org.jdesktop.swingx.JXMonthView;

/**
 * Month calendar in the theme's colours and font: the month title like a table header, the
 * selected day like a selected table row, today marked with the focus colour.
 */
public class ZentaviaMonthView extends JXMonthView {

	public ZentaviaMonthView() {
		apply(Theme.Color.BACKGROUND, this::setBackground);
		apply(Theme.Color.FOREGROUND, this::setForeground);
		apply(Theme.Color.TABLE_HEADER_BACKGROUND, this::setMonthStringBackground);
		apply(Theme.Color.TABLE_HEADER_FOREGROUND, this::setMonthStringForeground);
		apply(Theme.Color.TABLE_HEADER_FOREGROUND, this::setDaysOfTheWeekForeground);
		apply(Theme.Color.TABLE_SELECTED_BACKGROUND, this::setSelectionBackground);
		apply(Theme.Color.TABLE_SELECTED_FOREGROUND, this::setSelectionForeground);
		apply(Theme.Color.FOCUS, this::setTodayBackground);
		setFont(ZentaviaWidget.makeFont(Colors.getFontName(), 0, Font.PLAIN));
	}

	/**
	 * A colour the theme does not define leaves the month view's default.
	 */
	private static void apply(Theme.Color key, Consumer<Color> setter) {
		Color color = Colors.get(key);
		if (color != null)
			setter.accept(color);
	}
}
