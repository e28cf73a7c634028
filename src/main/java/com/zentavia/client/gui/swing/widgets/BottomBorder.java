package com.zentavia.client.gui.swing.widgets;

import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * One-pixel line along the bottom edge only, the underline look of the settings dropdowns. The
 * colour is read from the theme on every paint, so a scheme change needs no redraw.
 */
public class BottomBorder extends AbstractBorder {

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// Restored below, so later painting with g keeps its colour.
		java.awt.Color old = g.getColor();
		g.setColor(Colors.get(Theme.Color.PAINTER_BORDER_BACKGROUND));
		// The last pixel row of the area, e.g. row 29 for y 0 and height 30.
		g.fillRect(x, y + height - 1, width, 1);
		g.setColor(old);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		// Only the bottom inset is 1, matching the painted row; the given object is filled and
		// returned.
		insets.set(0, 0, 1, 0);
		return insets;
	}
}
