/*
 * Matte border whose colour follows the component's state. It uses the disabled colour for
 * disabled components or non-editable text fields, and the focus colour while the component is
 * hovered or it or a direct child has focus. Otherwise it uses background_. A roundness of 1 or
 * more draws one rounded rectangle with a stroke as wide as the left inset; below 1 the plain
 * MatteBorder painting is used with that colour. The component constructor installs listeners that
 * track hover and repaint on focus changes.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.comm.dto.Theme;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.MatteBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZentaviaBorder extends MatteBorder implements ZentaviaRedrawable<ZentaviaBorder> {
	protected Logger log_ = LoggerFactory.getLogger(getClass());
	private Theme.Color disabledBorder_ = Theme.Color.DISABLED, focusBorder_ = Theme.Color.FOCUS;
	/**
	 * Only the listeners from the component constructor change this flag, so a border made with
	 * the other constructors is never in the hover state.
	 */
	private boolean hover_ = false;
	private Enum widgetId_;

	public enum Id { LineBorder }
	protected Theme.Color background_;
	private int roundness_ = 1;
	private JComponent component_;

	public ZentaviaBorder(JComponent component, int top, int left, int bottom, int right) {
		super(top, left, bottom, right, Theme.Color.TABLE_GRID.getColor());
		component_ = component;
		MouseListener ml = new MouseAdapter() {
			@Override public void mouseEntered(MouseEvent e) {
				hover_ = true;
				component.repaint();
			}

			@Override public void mouseExited(MouseEvent e) {
				hover_ = false;
				component.repaint();
			}

            @Override public void mouseClicked(MouseEvent e) { }
		};

		FocusListener focusListener = new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				component.repaint();
			}

			@Override
			public void focusLost(FocusEvent e) {
				component.repaint();
			}
		};

		component.addMouseListener(ml);
		component.addFocusListener(focusListener);
		// Only children present at construction get listeners; children added later don't report
		// hover or trigger focus repaints.
		for (Component child : component.getComponents()) {
			child.addFocusListener(focusListener);
			child.addMouseListener(ml);
		}
		widgetId(Id.LineBorder);
		background(Theme.Color.BORDER_BACKGROUND);
	}

	public ZentaviaBorder(int top, int left, int bottom, int right) {
		super(top, left, bottom, right, Theme.Color.TABLE_GRID.getColor());
		widgetId(Id.LineBorder);
		background(Theme.Color.TABLE_GRID);
		// A value below 1 makes this border paint square through MatteBorder.
		roundness_ = -1;
	}

	public ZentaviaBorder() {
		this(1, 1, 1, 1); 
    }

	public ZentaviaBorder thickness(int thickness) {
		// Writes MatteBorder's protected inset fields directly; getThickness reads back the left
		// one.
		left = thickness;
		top = thickness;
		bottom = thickness;
		right = thickness;
		return this;
	}

	public int getThickness() {
		return getBorderInsets().left;
	}

	public ZentaviaBorder fullBorder(boolean fullBorder) {
		// A roundness of 1 keeps the rounded-rectangle path with a 1-pixel arc; -1 switches to
		// square matte painting.
		if (fullBorder)
			return roundedCorners(1);
		return roundedCorners(-1);
	}

	public ZentaviaBorder roundedCorners() {
		return roundedCorners(20);
	}

	public int getRoundness() { return roundness_; }

	public ZentaviaBorder roundedCorners(int roundness) {
		roundness_ = roundness;
		// Make sure to draw the new border immediately.
		if (component_ != null)
			component_.repaint();
		return this;
	}

	public ZentaviaBorder background(Theme.Color color) {
		if (color == null)
			return this;
		background_= color;
		// Keeps the theme entry as well as its colour so redraw can fetch the colour again; a null
		// argument is ignored.
		this.color = background_.getColor();
		return this;
	}

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// c is cast to JComponent, so this border only works on Swing components.
		if (roundness_ < 1) {
			color = getBorderPaint((JComponent)c);
			super.paintBorder(c, g, x, y, width, height);
			return;
		}

		Graphics2D g2d = (Graphics2D)g;
		Stroke oldStroke = g2d.getStroke();
		// The stroke and the inset maths follow the left inset. For thickness 1 on a 100x30
		// component at 0,0 with roundedCorners(), the call is drawRoundRect(1, 1, 97, 28, 20, 20).
		g2d.setStroke(new BasicStroke(getBorderInsets().left));
		color = getBorderPaint((JComponent)c);
		g.setColor(getBorderPaint((JComponent)c));
		g.drawRoundRect(
			x + getBorderInsets().left, y + getBorderInsets().top,
			width - getBorderInsets().left - getBorderInsets().right - 1,
			height - getBorderInsets().top - getBorderInsets().bottom,
			roundness_, roundness_);
		// The old stroke is restored because the same Graphics goes on to paint the rest of the
		// component.
		g2d.setStroke(oldStroke);
	}

	public String toString() {
		return widgetId() == null ? "Zentavia" : widgetId().name();
	}

	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		background(background_);
    }

	public ZentaviaBorder widgetId(Enum widgetId) { widgetId_ = widgetId; return this; };
	public Enum widgetId() { return widgetId_; }

	public Color getBorderPaint(JComponent text) {
		// The disabled checks come first, so they win over hover and focus.
		if (text instanceof JTextField && !((JTextField)text).isEditable()) {
			return disabledBorder_.getColor();
		}
		if (!text.isEnabled()) {
			return disabledBorder_.getColor();
		}

		if (!hover_ && !hasFocus(text))
			return background_.getColor();
		 return focusBorder_.getColor();
	}

	private boolean hasFocus(JComponent c) {
		if (c.hasFocus())
			return true;

		// Only direct children are checked, not deeper descendants.
		for (Component child : c.getComponents()) {
			if (child.hasFocus())
				return true;
		}
		return false;
	}
}
