package com.zentavia.client.gui.swing.widgets;

import com.zentavia.comm.dto.Theme;

/**
 * Label whose background runs from the given theme colour at the top to a darker shade of it at
 * the bottom.
 */
public class ZentaviaGradientLabel extends ZentaviaLabel {

	public ZentaviaGradientLabel(Theme.Color color) {
		background(color);
		// The painter is made only for its effect on this label and is not kept in a field.
		new ZentaviaPainter(this).noBorder(true);
	}
}
