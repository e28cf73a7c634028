package com.zentavia.client.gui.swing.widgets;

import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import org.jdesktop.swingx.painter.AbstractPainter;

/**
 * Paints the background of a label as a vertical gradient, with an optional one-pixel border and
 * rounded corners. Without an explicit gradient it runs from the label's background colour to a
 * darker shade of it. Colours are theme keys, resolved on every paint.
 */
public class ZentaviaPainter extends AbstractPainter<ZentaviaLabel> {

	private final ZentaviaLabel label_;
	private Theme.Color topColor_;
	private Theme.Color bottomColor_;
	private float topOffset_;
	private float bottomOffset_ = 1f;
	private int round_;
	private boolean noBorder_;

	/**
	 * The painter takes over the label's background at once.
	 */
	public ZentaviaPainter(ZentaviaLabel label) {
		label_ = label;
		setAntialiasing(true);
		label_.setBackgroundPainter(this);
	}

	public ZentaviaPainter noBorder(boolean noBorder) {
		noBorder_ = noBorder;
		changed();
		return this;
	}

	/**
	 * Arc width and height of the corners; 0 gives square corners.
	 */
	public void setRound(int round) {
		round_ = round;
		changed();
	}

	/**
	 * Gradient from color1 at offset1 to color2 at offset2, both offsets as fractions of the height
	 * (0 top, 1 bottom). With offset2 not above offset1 the area is filled with color1.
	 */
	public void setGradientBackground(Theme.Color color1, float offset1, Theme.Color color2, float offset2) {
		topColor_ = color1;
		topOffset_ = offset1;
		bottomColor_ = color2;
		bottomOffset_ = offset2;
		changed();
	}

	@Override
	protected void doPaint(Graphics2D g, ZentaviaLabel label, int width, int height) {
		// An empty area is skipped: with zero height the gradient's start and end points would
		// coincide, which LinearGradientPaint rejects.
		if (width <= 0 || height <= 0)
			return;

		// The rounded shape is one pixel smaller so the border drawn with it stays inside the
		// bounds; the square fill covers the full area.
		Shape shape = round_ > 0
				? new RoundRectangle2D.Float(0, 0, width - 1, height - 1, round_, round_)
				: new Rectangle2D.Float(0, 0, width, height);

		Color top;
		Color bottom;
		if (topColor_ != null) {
			top = Colors.get(topColor_);
			// Without a bottom colour the gradient runs from top to the same colour, a solid fill.
			bottom = bottomColor_ == null ? top : Colors.get(bottomColor_);
		} else {
			top = Colors.get(label.background());
			// When the label's background resolves to null, nothing is filled but the border is
			// still drawn.
			bottom = top == null ? null : top.darker();
		}

		if (top != null) {
			// LinearGradientPaint needs strictly increasing fractions within 0..1; any other
			// offsets fall back to a solid top colour.
			if (bottom != null && topOffset_ >= 0f && topOffset_ < bottomOffset_ && bottomOffset_ <= 1f)
				g.setPaint(new LinearGradientPaint(0f, 0f, 0f, height, new float[] { topOffset_, bottomOffset_ },
						new Color[] { top, bottom }));
			else
				g.setColor(top);
			g.fill(shape);
		}

		if (!noBorder_) {
			g.setColor(Colors.get(Theme.Color.PAINTER_BORDER_BACKGROUND));
			g.draw(round_ > 0 ? shape : new Rectangle2D.Float(0, 0, width - 1, height - 1));
		}
	}

	private void changed() {
		// Marks the cached painting stale so the next paint picks up the new settings.
		setDirty(true);
		label_.repaint();
	}
}
