package com.zentavia.client.gui.swing.widgets;

/**
 * Global mutable flags shared by all widgets.
 */
public class WidgetProperties {
	
	/** Whether button borders are drawn. */
	public static boolean DRAW_BUTTON_BORDER = true;
	
}
