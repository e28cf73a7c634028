package com.zentavia.client.gui.swing.widgets;

import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Panel whose background runs from its background colour at the top to a darker shade of it at
 * the bottom. Children fill it (MigLayout "fill, ins 0").
 */
public class ZentaviaGradientPanel extends ZentaviaPanel {

	public ZentaviaGradientPanel(Theme.Color color) {
		layout("fill, ins 0").background(color);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Color top = Colors.get(background());
		// With no colour from Colors.get, the normal look-and-feel painting is used.
		if (top == null) {
			super.paintComponent(g);
			return;
		}
		// Painting on a copy keeps the gradient paint from staying set for the border and children
		// painted after.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			// The gradient runs over the current height, so it stretches as the panel is resized.
			g2.setPaint(new GradientPaint(0, 0, top, 0, getHeight(), top.darker()));
			g2.fillRect(0, 0, getWidth(), getHeight());
		} finally {
			g2.dispose();
		}
	}
}
