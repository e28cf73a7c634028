/*
 * Paints a Swing panel as a rounded rectangle, optionally with a drop shadow, and exposes the
 * framework's fluent widget interface, where configuring calls return the same panel so they can
 * be chained. paintComponent reads shared fields for fill color, border color, stroke, corner
 * arcs, shadow and margin; the setters change those fields, and each repaint draws them. Theme
 * colors are resolved through Colors.get. redraw re-applies the stored background key, then passes
 * the same settings change to redrawable children and the border. Text, font, alignment, image and
 * several listener kinds are declared but end in UnsupportedOperationException, while the many
 * dialog overloads each funnel into a single JOptionPane call.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.listeners.BackgroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.ForegroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.ZentaviaListener;
import com.zentavia.client.gui.swing.widgets.listeners.StateListener;
import com.zentavia.client.gui.swing.widgets.listeners.TextListener;
import com.zentavia.client.gui.swing.widgets.listeners.VisibilityListener;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;
import com.zentavia.util.CommonUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.layout.AC;
import net.miginfocom.layout.LC;
import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZentaviaRoundedPanel extends JPanel implements ZentaviaWidget<ZentaviaRoundedPanel> {
	public enum Id {
		Panel
	}

	/**
	 * Width in pixels of the BasicStroke used for the outline. The shadow is also shrunk by this
	 * amount, so its right and bottom edges sit under the border.
	 */
	protected int strokeSize = 1;                   // The size of the panel outline
	protected Color shadowColor = Color.black;      // The color of the shadow
	protected boolean shady = false;              // Whether or not a shadow is drawn
	protected boolean highQuality = true;           // Respects quality in REnabling AntiAliasing, etc.
	/**
	 * Horizontal and vertical arc diameters passed to fillRoundRect and drawRoundRect, so 20 by 20
	 * gives corners with a radius of 10 pixels.
	 */
	protected Dimension arcs = new Dimension(20, 20);// Sets the rounding of the corners
	/**
	 * How much the body is shortened in width and height when a shadow is drawn, which leaves room
	 * for the shadow past the right and bottom edges. paintComponent uses 1 instead when shady is
	 * false.
	 */
	protected int shadowGap = 5;                    // The offset of the shadow.
	/**
	 * Used both as the x and y position of the shadow rectangle and as the amount its size is
	 * reduced, so the shadow still ends at width minus strokeSize.
	 */
	protected int shadowOffset = 4;                 // The X and Y offset of the shadow.
	/**
	 * Alpha given to shadowColor when painting. With the default of 0 the shadow rectangle is
	 * fully transparent even when shady is true; values run from 0 to 255.
	 */
	protected int shadowAlpha = 0;                 // The transparency value of the drawn shadow
	/**
	 * Fill of the rounded body. It is separate from the Swing background set through
	 * background(...), which the superclass fills behind the whole bounds when the panel is
	 * opaque.
	 */
	private Color panelBg_ = Color.white;                  // The color of the panel.
	protected Color borderColor_ = Color.black;
	/**
	 * Created from the runtime class, so a subclass logs under its own class name.
	 */
	protected Logger log_ = LoggerFactory.getLogger(this.getClass());

	/**
	 * Theme key last stored by background(...), kept so that redraw can resolve it again. It is
	 * null only after a null array was passed.
	 */
	private Theme.Color background_;
	/**
	 * Identifier reported by toString and checked when the panel is added to a parent; the
	 * constructor sets Id.Panel.
	 */
	private Enum widgetId_;
	/**
	 * When true, the constructor's mouse listener logs each press. It starts false and is switched
	 * by loggable() and nonLoggable().
	 */
	private boolean loggable_;
	/**
	 * Insets that shrink the painted rectangle. Only paintComponent reads them, so the layout of
	 * child components is not affected.
	 */
	private Insets margin_ = new Insets(0, 0, 0, 0);
	/**
	 * Holds framework listeners accepted by listener(ZentaviaListener). listeners() returns this
	 * list itself, so additions made through it skip the checks in that method.
	 */
	private List<ZentaviaListener> listeners_;

	/**
	 * Constructs a new <code>ZentaviaRoundedPanel</code> filled and outlined with the given theme colors.
	 */
	public ZentaviaRoundedPanel(Theme.Color panelBg, Theme.Color borderColor) {
		// Starts transparent. The background(...) call further down makes the panel opaque again,
		// because it stores a non-null key.
		this.setOpaque(false);
		// Both colors are resolved once here. redraw re-resolves only the Swing background, not
		// these two.
		panelBg_ = Colors.get(panelBg);
		borderColor_ = Colors.get(borderColor);

		setName("ZentaviaZentavia");
		widgetId(Id.Panel);
		// The list must exist before any ZentaviaListener is registered, because
		// listener(ZentaviaListener) adds straight into it.
		listeners_ = new ArrayList<>();
		// background(BACKGROUND) stores a non-null key and so calls setOpaque(true). After
		// construction the Swing background therefore covers the full bounds, including the area
		// outside the rounded corners.
		background(Theme.Color.BACKGROUND) //
				.listener(new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						// A press is logged only after loggable() was called. The message goes
						// through toString, so it shows the name of the widget id.
						if (loggable_) {
							log_.info("Clicked " + ZentaviaRoundedPanel.this.toString());
						}
					}
				}) //
				.listener(new ComponentAdapter() {
					@Override
					public void componentShown(ComponentEvent e) {
						// Shown and hidden events come from setVisible, including the calls made
						// by display() and conceal(). Each event is forwarded to the framework's
						// visibility notification together with a flag and this panel.
						ZentaviaWidget.triggerVisibility(false, ZentaviaRoundedPanel.this);
					}

					@Override
					public void componentHidden(ComponentEvent e) {
						ZentaviaWidget.triggerVisibility(true, ZentaviaRoundedPanel.this);
					}
				});
	}

	@Override
	public String toString() {
		// A panel without an id reports "Zentavia". The constructor always sets Id.Panel, so this
		// case only arises after widgetId(null).
		return widgetId() == null ? "Zentavia" : widgetId().name();
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		// The background is re-applied only when the change reports requiresRedraw. Passing the
		// stored key as a single argument builds a one-element array even when the key is null, so
		// background(...) skips its null-array branch and fires background listeners with the same
		// old and new key.
		if (changedSettings.requiresRedraw()) {
			background(background());
		}

		// Only direct children are visited. Deeper widgets are reached only if a child's own
		// redraw visits them, and plain Swing components are skipped.
		for (Component component : getComponents()) {
			if (component instanceof ZentaviaRedrawable) {
				((ZentaviaRedrawable) component).redraw(model, changedSettings);
			}
		}

		// The border is checked as well, so a redrawable border set through border(...) receives
		// the same settings change.
		if (getBorder() instanceof ZentaviaRedrawable) {
			((ZentaviaRedrawable) getBorder()).redraw(model, changedSettings);
		}
	}

	/**
	 * The id is stored without any check, so null is accepted. toString then falls back to a fixed
	 * name, and addWidget on a parent panel logs a warning.
	 */
	@Override
	public ZentaviaRoundedPanel widgetId(Enum widgetId) {
		this.widgetId_ = widgetId;
		return getWidget();
	}

	@Override
	public Enum widgetId() {
		return widgetId_;
	}

	/**
	 * Delegates the id search to the static helper on ZentaviaRedrawable, with this panel as the
	 * starting point.
	 */
	@Override
	public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId) {
		return ZentaviaRedrawable.getWidget(widgetId, this);
	}

	@Override
	public ZentaviaRoundedPanel background(Theme.Color... colors) {
		// The previous key is read before any change, so that triggerBackground can report it once
		// the new key is stored.
		Theme.Color oldValue = background();

		// A null array clears the key and makes the panel transparent. This path returns without
		// notifying background listeners and leaves the Swing background color as it was.
		if (colors == null) {
			background_ = null;
			setOpaque(false);
			return getWidget();
		}

		// Only the first color is used and any extra arguments are ignored. An empty array throws
		// ArrayIndexOutOfBoundsException here. Opacity then follows whether that first key is
		// non-null.
		this.background_ = colors[0];
		this.setOpaque(background() != null);
		setBackground(Colors.get(background()));
		Colors.get(Theme.Color.BACKGROUND);

		// Listeners are notified after the new Swing background is set, so they observe the
		// updated state.
		ZentaviaWidget.triggerBackground(oldValue, this);
		return getWidget();
	}

	@Override
	protected void paintComponent(Graphics g) {
		// When the panel is opaque, the superclass fills the full bounds with the Swing
		// background; the rounded shape is drawn on top of it.
		super.paintComponent(g); //paint parent's background

		// Space left after the margins. Example: a 200 by 100 panel with a margin of 10 on every
		// side gives width 180 and height 80, and the body is then placed at (10,10).
		int width = getWidth() - margin_.left - margin_.right;
		int height = getHeight() - margin_.top - margin_.bottom;
		// Copied into a local, so the no-shadow case can use 1 without changing the field.
		int shadowGap = this.shadowGap;
		// A new color is built on each paint, so changes to shadowColor or shadowAlpha take effect
		// on the next repaint.
		Color shadowColorA = new Color(shadowColor.getRed(), shadowColor.getGreen(), shadowColor.getBlue(), shadowAlpha);
		Graphics2D graphics = (Graphics2D) g;

		// The antialiasing hint is left set when this method returns, unlike the stroke, which is
		// restored at the end.
		if (highQuality) {
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);//Sets antialiasing if HQ.
		}

		if (shady) {
			graphics.setColor(shadowColorA);
			// Example with a 200 by 100 panel, no margin, stroke 1 and offset 4: the shadow fills
			// from (4,4) with size 195 by 95, so it ends at x 199 and y 99.
			graphics.fillRoundRect(shadowOffset,// Sets shadow offset
					shadowOffset,// Sets shadow offset
					width - strokeSize - shadowOffset, // Subtract strokeSize for better alignment with the border
					height - strokeSize - shadowOffset, // Subtract strokeSize for better alignment with the border
					arcs.width, arcs.height);
		} else {
			shadowGap = 1;  //Else, if shady is false, shadowGap is ignored and set to 1 before drawing rounded rec.
		}

		graphics.setColor(panelBg_);
		// The body starts at the top-left margin and is shortened by shadowGap. Without a shadow,
		// a 200 by 100 panel with no margin gives a 199 by 99 rectangle, which keeps the one-pixel
		// outline inside the bounds. With the default gap of 5 the body is 195 by 95, and the
		// shadow shows below and to the right.
		graphics.fillRoundRect(margin_.left, margin_.top, width - shadowGap, height - shadowGap, arcs.width, arcs.height);//Draw the main rounded rect.

		graphics.setColor(borderColor_);

		// The stroke width applies only to the outline. The default one-pixel BasicStroke is
		// restored afterwards, so later drawing with this Graphics is not thickened.
		graphics.setStroke(new BasicStroke(strokeSize));

		// The outline uses the same rectangle as the fill, so the border and the body line up
		// exactly.
		graphics.drawRoundRect(margin_.left, margin_.top, width - shadowGap, height - shadowGap, arcs.width, arcs.height);//Draw the border

		graphics.setStroke(new BasicStroke());
	}//END override of paintComponent(Graphics g)

	/**
	 * setPanelBg and setBorderColor replace the colors directly without calling repaint, so the
	 * change shows on the next paint. These colors are not tied to a theme key, so redraw does not
	 * update them.
	 */
	public void setPanelBg(Color panelBg) {
		this.panelBg_ = panelBg;
	}

	public void setBorderColor(Color borderColor) {
		this.borderColor_ = borderColor;
	}

	@Override
	public Theme.Color background() {
		return background_;
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel foreground(Theme.Color... colors) {
		// Foreground is not supported here: both the setter and the getter throw
		// UnsupportedOperationException.
		throw new UnsupportedOperationException("Can't set foreground for Zentavia");
	}

	@Override
	@Deprecated
	public Theme.Color foreground() {
		throw new UnsupportedOperationException("Zentavia has no foreground");
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(String name, int size, int style, float spacing, boolean ligature) {
		throw new UnsupportedOperationException("Can't set font for Zentavia");
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(String name, int size, int style, float spacing) {
		// Each shorter font overload fills its missing arguments by calling fontLigature,
		// fontSpacing, fontStyle, fontSize or fontName, and each of those getters throws. Every
		// such call therefore ends in UnsupportedOperationException before reaching the
		// five-argument version.
		return font(name, size, style, spacing, fontLigature());
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(String name, int size, int style, boolean ligature) {
		return font(name, size, style, fontSpacing(), ligature);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(String name, int size, int style) {
		return font(name, size, style, fontSpacing());
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(String name, int size, float spacing, boolean ligature) {
		return font(name, size, fontStyle(), spacing, ligature);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(String name, int size, float spacing) {
		return font(name, size, fontStyle(), spacing);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(String name, int size, boolean ligature) {
		return font(name, size, fontStyle(), ligature);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(String name, int size) {
		return font(name, size, fontStyle());
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(String name, float spacing, boolean ligature) {
		return font(name, fontSize(), spacing, ligature);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(String name, float spacing) {
		return font(name, fontSize(), spacing);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(String name, boolean ligature) {
		return font(name, fontSize(), ligature);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(int size, int style, float spacing, boolean ligature) {
		return font(fontName(), size, style, spacing, ligature);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(int size, int style, float spacing) {
		return font(fontName(), size, style, spacing);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(int size, int style, boolean ligature) {
		return font(fontName(), size, style, ligature);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(int size, int style) {
		return font(size, style, fontSpacing());
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(int size, float spacing) {
		return font(size, fontStyle(), spacing);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(int size, boolean ligature) {
		return font(fontName(), size, ligature);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel font(float spacing, boolean ligature) {
		return font(fontName(), spacing, ligature);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel fontName(String name) {
		return font(name, fontSize());
	}

	@Override
	@Deprecated
	public String fontName() {
		throw new UnsupportedOperationException("Zentavia has no font name");
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel fontSize(int size) {
		return font(fontName(), size);
	}

	@Override
	@Deprecated
	public int fontSize() {
		throw new UnsupportedOperationException("Zentavia has no font size");
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel fontStyle(int style) {
		return font(fontName(), fontSize(), style);
	}

	@Override
	@Deprecated
	public int fontStyle() {
		throw new UnsupportedOperationException("Zentavia has no font style");
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel plain() {
		// plain, bold and italic go through fontStyle(int), which calls fontName() and so throws.
		return fontStyle(Font.PLAIN);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel bold() {
		return fontStyle(Font.BOLD);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel italic() {
		return fontStyle(Font.ITALIC);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel fontSpacing(float spacing) {
		return font(fontName(), spacing);
	}

	@Override
	@Deprecated
	public float fontSpacing() {
		throw new UnsupportedOperationException("Zentavia has no font spacing");
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel fontLigature(boolean on) {
		return font(fontName(), on);
	}

	@Override
	@Deprecated
	public boolean fontLigature() {
		throw new UnsupportedOperationException("Zentavia has no font ligature");
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel text(String text) {
		throw new UnsupportedOperationException("Can't set a text for a Zentavia");
	}

	@Override
	@Deprecated
	public String text() {
		throw new UnsupportedOperationException("Zentavia can't have a text");
	}

	@Override
	@Deprecated
	public boolean isEmpty() {
		// Calls text(), which throws, so emptiness cannot be queried on this panel.
		return text().trim().isEmpty();
	}

	@Override
	public ZentaviaRoundedPanel loggable() {
		loggable_ = true;
		return getWidget();
	}

	@Override
	public ZentaviaRoundedPanel nonLoggable() {
		loggable_ = false;
		return getWidget();
	}

	@Override
	public ZentaviaRoundedPanel noBorder() {
		// Passing null removes any border. redraw then has no border to forward settings to.
		return border(null);
	}

	@Override
	public ZentaviaRoundedPanel border(Border border) {
		setBorder(border);
		return getWidget();
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel topAlign() {
		// Each alignment helper reaches a method that throws. centerAlign throws on its horizontal
		// call, so its vertical call is never reached.
		return verticalAlignment(SwingConstants.TOP);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel rightAlign() {
		return horizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel bottomAlign() {
		return verticalAlignment(SwingConstants.BOTTOM);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel leftAlign() {
		return horizontalAlignment(SwingConstants.LEFT);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel centerAlign() {
		return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel verticalAlignment(int alignment) {
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel horizontalAlignment(int alignment) {
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	@Override
	public ZentaviaRoundedPanel size(int width, int height) {
		// Minimum, maximum, preferred and current size all get the same width and height, so
		// layout managers that honour these sizes keep the panel fixed at exactly that size.
		Dimension dimension = new Dimension(width, height);
		setSize(dimension);
		setMinimumSize(dimension);
		setMaximumSize(dimension);
		setPreferredSize(dimension);
		return getWidget();
	}

	@Override
	public ZentaviaRoundedPanel topMargin(int top) {
		// Each one- or two-side margin setter builds a fresh Insets with zeros on the other sides,
		// so the calls do not combine. For example, topMargin(5) followed by leftMargin(8) leaves
		// top at 0 and left at 8.
		return verticalMargin(top, 0);
	}

	@Override
	public ZentaviaRoundedPanel leftMargin(int left) {
		return horizontalMargin(left, 0);
	}

	@Override
	public ZentaviaRoundedPanel bottomMargin(int bottom) {
		return verticalMargin(0, bottom);
	}

	@Override
	public ZentaviaRoundedPanel rightMargin(int right) {
		return horizontalMargin(0, right);
	}

	@Override
	public ZentaviaRoundedPanel verticalMargin(int top, int bottom) {
		return margin(top, 0, bottom, 0);
	}

	@Override
	public ZentaviaRoundedPanel horizontalMargin(int left, int right) {
		return margin(0, left, 0, right);
	}

	@Override
	public ZentaviaRoundedPanel margin(int top, int left, int bottom, int right) {
		return margin(new Insets(top, left, bottom, right));
	}

	@Override
	public ZentaviaRoundedPanel margin(Insets margin) {
		// The Insets object is kept by reference, and a repaint is requested so the new rectangle
		// is drawn. A null argument makes the next paint throw NullPointerException when it reads
		// the fields.
		margin_ = margin;
		repaint();
		return getWidget();
	}

	@Override
	public ZentaviaRoundedPanel listener(MouseAdapter listener) {
		// MouseAdapter implements MouseListener, MouseWheelListener and MouseMotionListener, so
		// the same object is registered once for each kind of event, and only its overridden
		// methods react.
		return listener((MouseListener) listener) //
				.listener((MouseWheelListener) listener) //
				.listener((MouseMotionListener) listener);
	}

	@Override
	public ZentaviaRoundedPanel listener(MouseListener listener) {
		addMouseListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaRoundedPanel listener(MouseWheelListener listener) {
		addMouseWheelListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaRoundedPanel listener(MouseMotionListener listener) {
		addMouseMotionListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaRoundedPanel listener(FocusListener listener) {
		addFocusListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaRoundedPanel listener(KeyListener listener) {
		addKeyListener(listener);
		return getWidget();
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel listener(ActionListener listener) {
		// Action, change, document and list selection listeners are refused with
		// UnsupportedOperationException.
		throw new UnsupportedOperationException("Action Listeners not supported for Zentavia");
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel listener(ChangeListener listener) {
		throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel listener(DocumentListener listener) {
		throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
	}

	@Override
	public ZentaviaRoundedPanel listener(ComponentListener listener) {
		addComponentListener(listener);
		return getWidget();
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel listener(ListSelectionListener listener) {
		throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
	}

	@Override
	public ZentaviaRoundedPanel listener(AncestorListener listener) {
		addAncestorListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaRoundedPanel listener(PropertyChangeListener listener) {
		addPropertyChangeListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaRoundedPanel listener(String propertyName, PropertyChangeListener listener) {
		addPropertyChangeListener(propertyName, listener);
		return getWidget();
	}

	@Override
	public ZentaviaRoundedPanel listener(ZentaviaListener<ZentaviaRoundedPanel> listener) {
		// Listeners that report foreground-only, text-only or state-only are refused, checked in
		// that order. Any other listener is appended with no duplicate check, so the same listener
		// can appear in the list twice.
		if (listener.isForegroundOnly()) {
			throw new UnsupportedOperationException("Foreground listener not supported for Zentavia");
		}

		if (listener.isTextOnly()) {
			throw new UnsupportedOperationException("Text listener not supported for Zentavia");
		}

		if (listener.isStateOnly()) {
			throw new UnsupportedOperationException("State listener not supported for Zentavia");
		}

		listeners().add(listener);
		return getWidget();
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel listener(TextListener<ZentaviaRoundedPanel> listener) {
		// The typed overloads only cast and forward, so the checks in the generic overload decide
		// whether the listener is accepted.
		return listener((ZentaviaListener<ZentaviaRoundedPanel>) listener);
	}

	@Override
	public ZentaviaRoundedPanel listener(BackgroundListener<ZentaviaRoundedPanel> listener) {
		return listener((ZentaviaListener<ZentaviaRoundedPanel>) listener);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel listener(ForegroundListener<ZentaviaRoundedPanel> listener) {
		return listener((ZentaviaListener<ZentaviaRoundedPanel>) listener);
	}

	@Override
	public ZentaviaRoundedPanel listener(VisibilityListener<ZentaviaRoundedPanel> listener) {
		return listener((ZentaviaListener<ZentaviaRoundedPanel>) listener);
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel listener(StateListener<ZentaviaRoundedPanel> listener) {
		return listener((ZentaviaListener<ZentaviaRoundedPanel>) listener);
	}

	@Override
	public List<ZentaviaListener> listeners() {
		return listeners_;
	}

	@Override
	public ZentaviaRoundedPanel layout(String layout) {
		// The String overloads fill missing column and row constraints with empty strings before
		// building a MigLayout; the LC overloads pass null instead.
		return layout(layout, "");
	}

	@Override
	public ZentaviaRoundedPanel layout(String layout, String colConstraints) {
		return layout(layout, colConstraints, "");
	}

	@Override
	public ZentaviaRoundedPanel layout(String layout, String colConstraints, String rowConstraints) {
		return layout(new MigLayout(layout, colConstraints, rowConstraints));
	}

	@Override
	public ZentaviaRoundedPanel layout(LC layout) {
		return layout(layout, null);
	}

	@Override
	public ZentaviaRoundedPanel layout(LC layout, AC colConstraints) {
		return layout(layout, colConstraints, null);
	}

	@Override
	public ZentaviaRoundedPanel layout(LC layout, AC colConstraints, AC rowConstraints) {
		return layout(new MigLayout(layout, colConstraints, rowConstraints));
	}

	@Override
	public ZentaviaRoundedPanel layout(LayoutManager layout) {
		// Any LayoutManager can be set here, replacing a MigLayout built by the overloads above.
		setLayout(layout);
		return getWidget();
	}

	@Override
	public ZentaviaRoundedPanel addWidget(ZentaviaWidget widget) {
		// A missing id only produces a warning and a stack dump through CommonUtil; the widget is
		// still added.
		if (widget.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}

		// The cast assumes every ZentaviaWidget is a Component. Otherwise a ClassCastException is
		// thrown after the warning.
		add((Component) widget);
		return getWidget();
	}

	/**
	 * Unlike addWidget, this returns nothing, so it cannot be chained. A null id is reported the
	 * same way before the component is removed.
	 */
	public void removeWidget(ZentaviaWidget widget) {
		if (widget.widgetId() == null) {
			log_.warn("Removing widget with null id");
			CommonUtil.dumpStackTrace();
		}

		remove((Component) widget);
	}

	@Override
	public ZentaviaRoundedPanel addWidget(ZentaviaWidget widget, Object constraints) {
		// Same id check as the single-argument form. The constraints are passed unchanged to the
		// current layout manager through add.
		if (widget.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}

		add((Component) widget, constraints);
		return getWidget();
	}

	@Override
	public ZentaviaRoundedPanel active(boolean active) {
		// setEnabled affects only this panel; Swing does not pass the enabled state on to child
		// components.
		setEnabled(active);
		return getWidget();
	}

	@Override
	public ZentaviaRoundedPanel activate() {
		return active(true);
	}

	@Override
	public ZentaviaRoundedPanel deactivate() {
		return active(false);
	}

	@Override
	public boolean isActive() {
		return isEnabled();
	}

	@Override
	public ZentaviaRoundedPanel display(boolean show) {
		// Changing visibility fires componentShown or componentHidden, which the constructor's
		// listener turns into visibility notifications.
		setVisible(show);
		return getWidget();
	}

	@Override
	public ZentaviaRoundedPanel display() {
		return display(true);
	}

	@Override
	public ZentaviaRoundedPanel conceal() {
		return display(false);
	}

	@Override
	public boolean isDisplayed() {
		return isVisible();
	}

	@Override
	@Deprecated
	public ZentaviaRoundedPanel image(Theme.Icon... icons) {
		throw new UnsupportedOperationException("Image not supported for Zentavia");
	}

	@Override
	@Deprecated
	public Theme.Icon image() {
		throw new UnsupportedOperationException("Image not supported for Zentavia");
	}

	@Override
	public Component[] getMovableSection() {
		// A fresh empty array is returned on each call, so callers get no components from this
		// panel.
		return new Component[0];
	}

	@Override
	public ZentaviaRoundedPanel getWidget() {
		return this;
	}

	@Override
	public ZentaviaRoundedPanel showMessage(String message) {
		// The (Icon) null cast selects the Icon overload. An untyped null would match both the
		// String and the Icon overloads and not compile.
		return showMessage(message, (Icon) null);
	}

	@Override
	public ZentaviaRoundedPanel showMessage(String message, String title) {
		return showMessage(message, title, (Icon) null);
	}

	@Override
	public ZentaviaRoundedPanel showMessage(String message, int type) {
		return showMessage(message, type, (Icon) null);
	}

	@Override
	public ZentaviaRoundedPanel showMessage(String message, Icon icon) {
		return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public ZentaviaRoundedPanel showMessage(String message, String title, int type) {
		return showMessage(message, title, type, (Icon) null);
	}

	@Override
	public ZentaviaRoundedPanel showMessage(String message, String title, Icon icon) {
		return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public ZentaviaRoundedPanel showMessage(String message, int type, Icon icon) {
		return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
	}

	@Override
	public ZentaviaRoundedPanel showMessage(String message, String title, int type, Icon icon) {
		// Every message overload ends here, with PLAIN_MESSAGE as the default type, a title from
		// titleFromType and a null icon. The modal dialog is positioned relative to this panel and
		// blocks until it is closed.
		JOptionPane.showMessageDialog(getWidget(), message, title, type, icon);
		return getWidget();
	}

	/**
	 * Trace: showConfirm(message) passes PLAIN_MESSAGE, takes the title from titleFromType, adds a
	 * null icon and YES_NO, then objectsFromType(YES_NO) as options and a null initial value, and
	 * finally reaches showOptionDialog.
	 */
	@Override
	public int showConfirm(String message) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE());
	}

	@Override
	public int showConfirm(String message, String title) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE());
	}

	@Override
	public int showConfirm(String message, int messageType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType);
	}

	@Override
	public int showConfirm(String message, Icon icon) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public int showConfirm(String message, Object[] options) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options);
	}

	@Override
	public int showConfirm(String message, String title, int messageType) {
		return showConfirm(message, title, messageType, (Icon) null);
	}

	@Override
	public int showConfirm(String message, String title, Icon icon) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public int showConfirm(String message, String title, Object[] options) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), options);
	}

	@Override
	public int showConfirm(String message, int messageType, Icon icon) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
	}

	@Override
	public int showConfirm(String message, int messageType, int optionType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, optionType);
	}

	@Override
	public int showConfirm(String message, int messageType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, options);
	}

	@Override
	public int showConfirm(String message, Icon icon, Object[] options) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	@Override
	public int showConfirm(String message, Object[] options, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon) {
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
	}

	@Override
	public int showConfirm(String message, String title, int messageType, int optionType) {
		return showConfirm(message, title, messageType, (Icon) null, optionType);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Object[] options) {
		// When an options array is given, the option type is computed from it with
		// optionTypeFromOptions rather than taken from a parameter.
		return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Object initialValue) {
		return showConfirm(message, title, messageType, (Icon) null, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, Icon icon, int optionType) {
		return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
	}

	@Override
	public int showConfirm(String message, String title, Icon icon, Object[] options) {
		return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	public int showConfirm(String message, String title, Icon icon, Object initialValue) {
		return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialValue);
	}

	@Override
	public int showConfirm(String message, String title, Object[] options, int optionType) {
		return showConfirm(message, title, null, optionType, options);
	}

	@Override
	public int showConfirm(String message, String title, Object[] options, Object initialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	public int showConfirm(String message, int messageType, Icon icon, int optionType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
	}

	@Override
	public int showConfirm(String message, int messageType, Icon icon, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	public int showConfirm(String message, int messageType, Icon icon, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initialValue);
	}

	@Override
	public int showConfirm(String message, int messageType, int optionType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, options);
	}

	@Override
	public int showConfirm(String message, int messageType, int optionType, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
	}

	@Override
	public int showConfirm(String message, int messageType, Object[] options, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	public int showConfirm(String message, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}

	@Override
	public int showConfirm(String message, Icon icon, int optionType, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
	}

	@Override
	public int showConfirm(String message, Icon icon, Object[] options, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType) {
		return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), null);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, Object initialValue) {
		// With an icon and an initial value but no option type, this overload uses OK_CANCEL and
		// no options array. The icon-only overload above it uses YES_NO instead.
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
		return showConfirm(message, title, messageType, null, optionType, options);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, int optionType, Object initialValue) {
		// Overloads that pass a null options array let JOptionPane build its standard buttons from
		// optionType.
		return showConfirm(message, title, messageType, null, optionType, null, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Object[] options, Object initialValue) {
		return showConfirm(message, title, messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}

	@Override
	public int showConfirm(String message, String title, Icon icon, int optionType, Object initialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, null, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, Icon icon, Object[] options, Object initialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, title, messageType, icon, optionType, options, null);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options, Object initialValue) {
		// Every confirm overload ends here. JOptionPane returns the index of the chosen entry when
		// an options array is given, a constant such as YES_OPTION when options is null, and
		// CLOSED_OPTION when the dialog is closed without a choice.
		return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options, initialValue);
	}

	@Override
	public String showInput(String message) {
		// Trace: showInput(message) adds PLAIN_MESSAGE, a title from titleFromType, a null icon,
		// null options and a null initial value. With no options JOptionPane shows a text field;
		// with an options array it offers a selection among them.
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
	}

	@Override
	public String showInput(String message, String title) {
		return showInput(message, title, (Icon) null);
	}

	@Override
	public String showInput(String message, int type) {
		return showInput(message, type, (Icon) null);
	}

	@Override
	public String showInput(String message, Icon icon) {
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	/**
	 * How the second argument picks an overload: a String selects the title overload, an array
	 * selects options, and other objects fall to the initial-value overload because Object[] is
	 * more specific than Object.
	 */
	@Override
	public String showInput(String message, Object[] options) {
		return showInput(message, (Icon) null, options);
	}

	@Override
	public String showInput(String message, Object initialValue) {
		return showInput(message, (Icon) null, initialValue);
	}

	@Override
	public String showInput(String message, String title, int type) {
		return showInput(message, title, type, (Icon) null);
	}

	@Override
	public String showInput(String message, String title, Icon icon) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public String showInput(String message, String title, Object[] options) {
		return showInput(message, title, (Icon) null, options);
	}

	@Override
	public String showInput(String message, String title, Object initialValue) {
		return showInput(message, title, (Icon) null, initialValue);
	}

	@Override
	public String showInput(String message, int type, Icon icon) {
		return showInput(message, ZentaviaWidget.titleFromType(type), type, icon);
	}

	@Override
	public String showInput(String message, int type, Object[] options) {
		return showInput(message, ZentaviaWidget.titleFromType(type), type, options);
	}

	@Override
	public String showInput(String message, int type, Object initialValue) {
		// Passing only an initial value leads to the six-argument form with a null icon and null
		// options, so a text field is shown prefilled with that value.
		return showInput(message, ZentaviaWidget.titleFromType(type), type, null, null, initialValue);
	}

	@Override
	public String showInput(String message, Icon icon, Object[] options) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	@Override
	public String showInput(String message, Icon icon, Object initialValue) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
	}

	@Override
	public String showInput(String message, Object[] options, Object initialValue) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
	}

	@Override
	public String showInput(String message, String title, int type, Icon icon) {
		return showInput(message, title, type, icon, null);
	}

	@Override
	public String showInput(String message, String title, int type, Object[] options) {
		return showInput(message, title, type, null, options);
	}

	@Override
	public String showInput(String message, String title, int type, Object initialValue) {
		return showInput(message, title, type, null, null, initialValue);
	}

	@Override
	public String showInput(String message, String title, Icon icon, Object[] options) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	@Override
	public String showInput(String message, String title, Icon icon, Object initialValue) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
	}

	@Override
	public String showInput(String message, String title, Object[] options, Object initialValue) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
	}

	@Override
	public String showInput(String message, String title, int type, Icon icon, Object[] options) {
		return showInput(message, title, type, icon, options, null);
	}

	@Override
	public String showInput(String message, String title, int type, Icon icon, Object[] options, Object initialValue) {
		// This returns null when the dialog is cancelled. With an options array, the chosen
		// element is returned, a non-String one as its string form.
		return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, type, icon, options, initialValue), null);
	}

	public int openConfirmDialog(String message, Window window) {
		// A new dialog is built on each call with the given window and message, and the result of
		// its open() is returned unchanged.
		ZentaviaConfirmDialog dlg = new ZentaviaConfirmDialog(window, message);
		return dlg.open();
	}

	@Override
	public Window getWindow() {
		// The AWT window ancestor is cast to the framework's Window type, so a ClassCastException
		// follows if the top-level window is of another kind. When there is no ancestor, null
		// passes through the cast.
		return (Window) SwingUtilities.getWindowAncestor(getWidget());
	}
}
