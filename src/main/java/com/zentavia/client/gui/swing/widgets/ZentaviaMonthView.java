package com.zentavia.client.gui.swing.widgets;

import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Font;

import org.jdesktop.swingx.JXMonthView;

/**
 * Month calendar in the theme's colours and font: the month title like a table header, the
 * selected day like a selected table row, today marked with the focus colour.
 */
public class ZentaviaMonthView extends JXMonthView {

	/**
	 * Colours and font are read once here, so this view shows the theme as it was when it was
	 * built.
	 */
	public ZentaviaMonthView() {
		setBackground(Colors.get(Theme.Color.BACKGROUND));
		setForeground(Colors.get(Theme.Color.FOREGROUND));
		setMonthStringBackground(Colors.get(Theme.Color.TABLE_HEADER_BACKGROUND));
		setMonthStringForeground(Colors.get(Theme.Color.TABLE_HEADER_FOREGROUND));
		// Weekday names share the header foreground so they read like column titles under the
		// month title.
		setDaysOfTheWeekForeground(Colors.get(Theme.Color.TABLE_HEADER_FOREGROUND));
		setSelectionBackground(Colors.get(Theme.Color.TABLE_SELECTED_BACKGROUND));
		setSelectionForeground(Colors.get(Theme.Color.TABLE_SELECTED_FOREGROUND));
		setTodayBackground(Colors.get(Theme.Color.FOCUS));
		setFont(ZentaviaWidget.makeFont(Colors.getFontName(), 0, Font.PLAIN));
	}
}
