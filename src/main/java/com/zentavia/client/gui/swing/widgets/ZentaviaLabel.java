/*
 * Gives a JLabel the chainable widget API: every setter changes the Swing state, records the value
 * it was given, and returns the label through getWidget(). The text, colour, enabled-state and
 * visibility changes are passed to the ZentaviaWidget trigger helpers together with the previous
 * value. The many overloads for fonts, margins, listeners and dialogs each fill in defaults and
 * hand over to one full form. Fonts end in the five-argument font(), margins in margin(Insets),
 * and dialogs in the JOptionPane calls. The constructor installs the default name, id, theme
 * foreground, base font and two adapters, one for click logging and one for visibility.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.listeners.BackgroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.ForegroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.StateListener;
import com.zentavia.client.gui.swing.widgets.listeners.TextListener;
import com.zentavia.client.gui.swing.widgets.listeners.VisibilityListener;
import com.zentavia.client.gui.swing.widgets.listeners.ZentaviaListener;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;
import com.zentavia.util.CommonUtil;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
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
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.layout.AC;
import net.miginfocom.layout.LC;
import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Swing label with the fluent widget API: text, theme colours, relative font size, theme icon,
 * alignment, margin and border. Colours and icon are kept as theme keys, so redraw() applies a
 * changed theme. The background is painted only while a background colour is set.
 */
public class ZentaviaLabel extends JLabel implements ZentaviaWidget<ZentaviaLabel> {
	/**
	 * The single constant is the id the constructor gives every label until widgetId() replaces
	 * it.
	 */
	public enum Id {
		Label
	}

	/**
	 * The logger is created per instance from the runtime class, so a subclass logs under its own
	 * name; click logging and the addWidget warnings use it.
	 */
	protected Logger log_ = LoggerFactory.getLogger(getClass());

	/**
	 * The theme key for the background, kept so that redraw() can resolve it again; null means no
	 * background and a transparent label.
	 */
	private Theme.Color background_;
	/**
	 * The theme key for the text colour, re-applied by redraw() in the same way as the background.
	 */
	private Theme.Color foreground_;
	/**
	 * The theme key of the icon; redraw() resolves it again only when it is not null.
	 */
	private Theme.Icon icon_;
	/**
	 * The font size relative to the theme's base size, not in points; font() records it and
	 * fontSize() returns it.
	 */
	private int fontSize_;
	/**
	 * The id used to find this widget among its container's widgets; it is set to Id.Label at
	 * construction.
	 */
	private Enum widgetId_;
	/**
	 * This flag starts false, so clicks are logged only after loggable() is called.
	 */
	private boolean loggable_;
	/**
	 * Holds the widgets' own listeners. It is created in the constructor and handed out as-is by
	 * listeners().
	 */
	private List<ZentaviaListener> listeners_;
	/** Border set through border(), drawn outside the margin. */
	private Border border_;
	/**
	 * The inner part of the compound border, which border() and margin() both rebuild; it starts
	 * with zero insets.
	 */
	private EmptyBorder margin_;
	/** Paints the background in place of the flat fill when set (see ZentaviaPainter). */
	private ZentaviaPainter backgroundPainter_;

	/**
	 * The defaults are set first and the fluent chain comes last, so the chain's setters find the
	 * name, id, list and margin already present.
	 */
	public ZentaviaLabel() {
		// toString() treats this name as "no name" and describes the label by its text instead.
		setName("Zentavia");
		// Every label starts with the shared Id.Label; a caller that looks widgets up by id must
		// give each one its own id.
		widgetId(Id.Label);
		listeners_ = new ArrayList<>();
		// The margin starts with zero insets, so a border set before any margin still gets a valid
		// inner border.
		margin_ = new EmptyBorder(0, 0, 0, 0);

		// fontName() reads the font the look and feel installed, and fontSize(0) then gives the
		// theme's base size.
		foreground(Theme.Color.FOREGROUND).fontName(Colors.getFontName()).fontSize(0).plain().listener(new MouseAdapter() {
			// This adapter is added through listener(MouseAdapter), so it is registered for
			// clicks, wheel and motion, but only a press does anything.
			@Override
			public void mousePressed(MouseEvent e) {
				// The flag is read on each press, so calling loggable() or nonLoggable() later
				// takes effect at once.
				if (loggable_)
					log_.info("Clicked " + ZentaviaLabel.this);
			}
		}).listener(new ComponentAdapter() {
			// The flag passed is the previous visibility: shown means it was hidden before.
			@Override
			public void componentShown(ComponentEvent e) {
				// AWT sends componentShown only when the component's visibility actually changes,
				// so repeated display(true) calls reach the listeners just once.
				ZentaviaWidget.triggerVisibility(false, ZentaviaLabel.this);
			}

			@Override
			public void componentHidden(ComponentEvent e) {
				// Sent when setVisible(false) hides a visible label, with true as the earlier
				// state.
				ZentaviaWidget.triggerVisibility(true, ZentaviaLabel.this);
			}
		});
	}

	/**
	 * The name feeds toString(); passing "Zentavia" again makes the label describe itself by its
	 * text.
	 */
	public ZentaviaLabel name(String widgetName) {
		setName(widgetName);
		return getWidget();
	}

	/**
	 * Runs the action when the label is pressed, and shows a hand cursor over it. The colours are
	 * left as they are.
	 */
	public void makeClickable(final Runnable action) {
		// The hand cursor is the only visible sign of the change; the label does not gain focus or
		// keyboard activation.
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Each call adds one more listener, so calling makeClickable twice runs both actions on
		// every press; the method returns void and so cannot be chained.
		listener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// The action runs on the press, not the release, and on the event-dispatch thread
				// that delivered the event.
				action.run();
			}
		});
	}

	/**
	 * A label named with the default name describes itself by its text.
	 */
	@Override
	public String toString() {
		// For example, an unnamed label showing "Total" prints as "Label: Total", while a label
		// named "Price" prints as "Price".
		if (getName() == null || getName().equals("Zentavia"))
			return "Label: " + text();
		return getName();
	}

	/**
	 * Applies the stored theme keys again when the settings ask for it, then passes the change to
	 * child widgets and a redrawable border.
	 */
	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		// Passing the stored keys back to their own setters makes Colors.get resolve them against
		// the current theme. fontSize(fontSize()) rebuilds the font from the relative size, so a
		// new base size takes effect as well.
		if (changedSettings.requiresRedraw()) {
			background(background()).foreground(foreground()).fontSize(fontSize());
			// With no icon stored, the step is skipped and the label keeps having no icon.
			if (image() != null)
				image(image());
		}

		// Children are redrawn whether or not this label needed it, so each child decides for
		// itself from the same settings.
		for (Component component : getComponents())
			if (component instanceof ZentaviaRedrawable)
				((ZentaviaRedrawable) component).redraw(model, changedSettings);

		// Only the outer border set through border() is checked; the margin is a plain EmptyBorder
		// with nothing to redraw.
		if (border_ instanceof ZentaviaRedrawable)
			((ZentaviaRedrawable) border_).redraw(model, changedSettings);
	}

	@Override
	public ZentaviaLabel widgetId(Enum id) {
		// The id is stored but not checked for uniqueness among sibling widgets.
		widgetId_ = id;
		return getWidget();
	}

	@Override
	public Enum widgetId() {
		return widgetId_;
	}

	@Override
	public <R extends ZentaviaRedrawable> R getWidget(Enum id) {
		// The search starts from this label as the root, so only widgets added inside it can be
		// found.
		return ZentaviaRedrawable.getWidget(id, this);
	}

	/**
	 * Only the first colour is used. A null colour (or array) leaves the label transparent.
	 */
	@Override
	public ZentaviaLabel background(Theme.Color... colors) {
		// The old key is read before the change, so the trigger receives the previous value.
		Theme.Color oldValue = background();
		// An empty array has no first element, so colors[0] throws ArrayIndexOutOfBoundsException
		// there; any colours after the first are ignored.
		background_ = colors == null ? null : colors[0];
		// JLabel fills its background only while it is opaque, so turning opacity off for a null
		// key leaves the parent's painting visible.
		setOpaque(background_ != null);
		setBackground(Colors.get(background_));
		ZentaviaWidget.triggerBackground(oldValue, this);
		return getWidget();
	}

	@Override
	public Theme.Color background() {
		return background_;
	}

	@Override
	public ZentaviaLabel foreground(Theme.Color... colors) {
		// This works like background() except that opacity is left alone: the text colour has no
		// bearing on whether the fill is painted.
		Theme.Color oldValue = foreground();
		foreground_ = colors == null ? null : colors[0];
		setForeground(Colors.get(foreground_));
		ZentaviaWidget.triggerForeground(oldValue, this);
		return getWidget();
	}

	@Override
	public Theme.Color foreground() {
		return foreground_;
	}

	/**
	 * The size is relative to the theme's base size and is kept, since fontSize() returns it
	 * rather than the point size of the font.
	 */
	@Override
	public ZentaviaLabel font(String name, int size, int style, float spacing, boolean ligature) {
		// The relative size is recorded before the font is built, so fontSize() already reports
		// the new size if makeFont fails.
		fontSize_ = size;
		setFont(ZentaviaWidget.makeFont(name, size, style, spacing, ligature));
		return getWidget();
	}

	/**
	 * Every font overload fills the missing values from the current font and the stored relative
	 * size, then ends in the five-argument font().
	 */
	@Override
	public ZentaviaLabel font(String name, int size, int style, float spacing) {
		// For example, fontName("Roboto") becomes font("Roboto", fontSize()), then font(name,
		// size, fontStyle()), then font(name, size, style, fontSpacing()), and finally this form,
		// which adds fontLigature(). At each step the value not supplied is read back from the
		// current font.
		return font(name, size, style, spacing, fontLigature());
	}

	@Override
	public ZentaviaLabel font(String name, int size, int style, boolean ligature) {
		return font(name, size, style, fontSpacing(), ligature);
	}

	@Override
	public ZentaviaLabel font(String name, int size, int style) {
		// Spacing is read from the current font before the font is replaced, so it survives a
		// change of name, size or style.
		return font(name, size, style, fontSpacing());
	}

	@Override
	public ZentaviaLabel font(String name, int size, float spacing, boolean ligature) {
		return font(name, size, fontStyle(), spacing, ligature);
	}

	@Override
	public ZentaviaLabel font(String name, int size, float spacing) {
		return font(name, size, fontStyle(), spacing);
	}

	@Override
	public ZentaviaLabel font(String name, int size, boolean ligature) {
		return font(name, size, fontStyle(), ligature);
	}

	@Override
	public ZentaviaLabel font(String name, int size) {
		return font(name, size, fontStyle());
	}

	@Override
	public ZentaviaLabel font(String name, float spacing, boolean ligature) {
		// Overloads without a size take fontSize_, the relative size, not getFont().getSize();
		// passing the point size here would apply the base size twice.
		return font(name, fontSize(), spacing, ligature);
	}

	@Override
	public ZentaviaLabel font(String name, float spacing) {
		return font(name, fontSize(), spacing);
	}

	@Override
	public ZentaviaLabel font(String name, boolean ligature) {
		return font(name, fontSize(), ligature);
	}

	@Override
	public ZentaviaLabel font(int size, int style, float spacing, boolean ligature) {
		// Overloads without a name take the family of the font currently set, which in the
		// constructor is the one the look and feel installed.
		return font(fontName(), size, style, spacing, ligature);
	}

	@Override
	public ZentaviaLabel font(int size, int style, float spacing) {
		return font(fontName(), size, style, spacing);
	}

	@Override
	public ZentaviaLabel font(int size, int style, boolean ligature) {
		return font(fontName(), size, style, ligature);
	}

	@Override
	public ZentaviaLabel font(int size, int style) {
		// This goes through the three-argument int overload, which then supplies the name.
		return font(size, style, fontSpacing());
	}

	@Override
	public ZentaviaLabel font(int size, float spacing) {
		return font(size, fontStyle(), spacing);
	}

	@Override
	public ZentaviaLabel font(int size, boolean ligature) {
		return font(fontName(), size, ligature);
	}

	@Override
	public ZentaviaLabel font(float spacing, boolean ligature) {
		return font(fontName(), spacing, ligature);
	}

	@Override
	public ZentaviaLabel fontName(String name) {
		return font(name, fontSize());
	}

	@Override
	public ZentaviaLabel fontSize(int size) {
		// Only the relative size changes; for example, fontSize(2) on a bold "Roboto" label keeps
		// the name, style, spacing and ligature setting.
		return font(fontName(), size);
	}

	@Override
	public ZentaviaLabel fontStyle(int style) {
		// A style replaces the old one rather than adding to it: bold() after italic() gives a
		// bold font that is not italic.
		return font(fontName(), fontSize(), style);
	}

	@Override
	public ZentaviaLabel plain() {
		return fontStyle(Font.PLAIN);
	}

	@Override
	public ZentaviaLabel bold() {
		return fontStyle(Font.BOLD);
	}

	@Override
	public ZentaviaLabel italic() {
		return fontStyle(Font.ITALIC);
	}

	@Override
	public ZentaviaLabel fontSpacing(float spacing) {
		// Spacing is the font's tracking attribute, so the value is a fraction of the font size,
		// not a count of pixels.
		return font(fontName(), spacing);
	}

	@Override
	public ZentaviaLabel fontLigature(boolean ligature) {
		return font(fontName(), ligature);
	}

	@Override
	public int fontSize() {
		return fontSize_;
	}

	@Override
	public String fontName() {
		return getFont().getName();
	}

	@Override
	public int fontStyle() {
		return getFont().getStyle();
	}

	/**
	 * Tracking is absent from fonts built without it, so a missing attribute reads as no spacing.
	 */
	@Override
	public float fontSpacing() {
		Object spacing = getFont().getAttributes().get(TextAttribute.TRACKING);
		return spacing instanceof Float ? (Float) spacing : 0f;
	}

	@Override
	public boolean fontLigature() {
		Object ligature = getFont().getAttributes().get(TextAttribute.LIGATURES);
		// An absent attribute, or any value other than LIGATURES_ON, reads as false.
		return ligature instanceof Integer && (Integer) ligature == TextAttribute.LIGATURES_ON;
	}

	@Override
	public ZentaviaLabel text(String text) {
		// The old text is read before setText, so text listeners are called with the previous text
		// even when it is unchanged.
		String oldValue = text();
		setText(text);
		ZentaviaWidget.triggerText(oldValue, this);
		return getWidget();
	}

	@Override
	public String text() {
		return getText();
	}

	@Override
	public boolean isEmpty() {
		// Null and text made only of whitespace both count as empty; for example, "  " is empty
		// but " a " is not.
		return text() == null || text().trim().isEmpty();
	}

	@Override
	public ZentaviaLabel loggable() {
		loggable_ = true;
		return getWidget();
	}

	@Override
	public ZentaviaLabel nonLoggable() {
		loggable_ = false;
		return getWidget();
	}

	@Override
	public ZentaviaLabel noBorder() {
		// Only the outer border is removed; the compound border keeps the margin as its inner
		// part.
		return border(null);
	}

	/**
	 * The border is drawn outside the margin, so border and margin can be set in any order.
	 */
	@Override
	public ZentaviaLabel border(Border border) {
		border_ = border;
		// CompoundBorder accepts a null outer border and then uses only the margin's insets.
		setBorder(new CompoundBorder(border_, margin_));
		return getWidget();
	}

	@Override
	public ZentaviaLabel topAlign() {
		// Only the vertical alignment changes; centerAlign() is the one method that sets both
		// axes.
		return verticalAlignment(SwingConstants.TOP);
	}

	@Override
	public ZentaviaLabel rightAlign() {
		return horizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public ZentaviaLabel bottomAlign() {
		return verticalAlignment(SwingConstants.BOTTOM);
	}

	@Override
	public ZentaviaLabel leftAlign() {
		return horizontalAlignment(SwingConstants.LEFT);
	}

	@Override
	public ZentaviaLabel centerAlign() {
		return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER);
	}

	@Override
	public ZentaviaLabel verticalAlignment(int alignment) {
		setVerticalAlignment(alignment);
		return getWidget();
	}

	@Override
	public ZentaviaLabel horizontalAlignment(int alignment) {
		setHorizontalAlignment(alignment);
		return getWidget();
	}

	/**
	 * All four size hints get the same value, so layout managers keep the widget at exactly this size.
	 */
	@Override
	public ZentaviaLabel size(int width, int height) {
		Dimension dimension = new Dimension(width, height);
		// setSize applies the size at once, before any layout pass; the three hints keep it at
		// that size later.
		setSize(dimension);
		setMinimumSize(dimension);
		setMaximumSize(dimension);
		setPreferredSize(dimension);
		return getWidget();
	}

	@Override
	public ZentaviaLabel topMargin(int top) {
		// A single-side call rebuilds the whole margin, so the other three sides become 0:
		// leftMargin(5) followed by topMargin(3) leaves insets of top 3 and left 0.
		return verticalMargin(top, 0);
	}

	@Override
	public ZentaviaLabel leftMargin(int left) {
		return horizontalMargin(left, 0);
	}

	@Override
	public ZentaviaLabel bottomMargin(int bottom) {
		return verticalMargin(0, bottom);
	}

	@Override
	public ZentaviaLabel rightMargin(int right) {
		return horizontalMargin(0, right);
	}

	@Override
	public ZentaviaLabel verticalMargin(int top, int bottom) {
		// Left and right are reset to 0 here, just as horizontalMargin() resets top and bottom.
		return margin(top, 0, bottom, 0);
	}

	@Override
	public ZentaviaLabel horizontalMargin(int left, int right) {
		return margin(0, left, 0, right);
	}

	@Override
	public ZentaviaLabel margin(int top, int left, int bottom, int right) {
		return margin(new Insets(top, left, bottom, right));
	}

	/**
	 * The margin is the empty space between the border and the text.
	 */
	@Override
	public ZentaviaLabel margin(Insets insets) {
		// EmptyBorder copies the four values, so changing the Insets object afterwards does not
		// move the text.
		margin_ = new EmptyBorder(insets);
		setBorder(new CompoundBorder(border_, margin_));
		return getWidget();
	}

	/**
	 * One adapter is registered for clicks, wheel and motion.
	 */
	@Override
	public ZentaviaLabel listener(MouseAdapter listener) {
		// The adapter's methods that are not overridden are empty, so registering it for all three
		// kinds of event adds only the behaviour the caller wrote.
		return listener((MouseListener) listener).listener((MouseWheelListener) listener)
				.listener((MouseMotionListener) listener);
	}

	@Override
	public ZentaviaLabel listener(MouseListener listener) {
		addMouseListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaLabel listener(MouseWheelListener listener) {
		addMouseWheelListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaLabel listener(MouseMotionListener listener) {
		addMouseMotionListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaLabel listener(FocusListener listener) {
		addFocusListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaLabel listener(KeyListener listener) {
		addKeyListener(listener);
		return getWidget();
	}

	@Deprecated
	@Override
	public ZentaviaLabel listener(ActionListener listener) {
		// These four kinds of listener always throw, whatever is passed, since a label fires no
		// action, change, document or selection events.
		throw new UnsupportedOperationException("Action Listeners not supported for Zentavia");
	}

	@Deprecated
	@Override
	public ZentaviaLabel listener(ChangeListener listener) {
		throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
	}

	@Deprecated
	@Override
	public ZentaviaLabel listener(DocumentListener listener) {
		throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
	}

	@Override
	public ZentaviaLabel listener(ComponentListener listener) {
		addComponentListener(listener);
		return getWidget();
	}

	@Deprecated
	@Override
	public ZentaviaLabel listener(ListSelectionListener listener) {
		throw new UnsupportedOperationException("List Selection Listeners not supported for Zentavia");
	}

	@Override
	public ZentaviaLabel listener(AncestorListener listener) {
		addAncestorListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaLabel listener(PropertyChangeListener listener) {
		addPropertyChangeListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaLabel listener(String name, PropertyChangeListener listener) {
		addPropertyChangeListener(name, listener);
		return getWidget();
	}

	/**
	 * Duplicates are not filtered, so a listener added twice is notified twice.
	 */
	@Override
	public ZentaviaLabel listener(ZentaviaListener<ZentaviaLabel> listener) {
		// Listeners are kept in the order they were added, and the list is never emptied by the
		// label itself.
		listeners().add(listener);
		return getWidget();
	}

	@Override
	public ZentaviaLabel listener(TextListener<ZentaviaLabel> listener) {
		// The cast makes the call resolve to the ZentaviaListener overload instead of this one,
		// which would otherwise call itself endlessly; the four overloads below rely on it the
		// same way.
		return listener((ZentaviaListener<ZentaviaLabel>) listener);
	}

	@Override
	public ZentaviaLabel listener(BackgroundListener<ZentaviaLabel> listener) {
		return listener((ZentaviaListener<ZentaviaLabel>) listener);
	}

	@Override
	public ZentaviaLabel listener(ForegroundListener<ZentaviaLabel> listener) {
		return listener((ZentaviaListener<ZentaviaLabel>) listener);
	}

	@Override
	public ZentaviaLabel listener(VisibilityListener<ZentaviaLabel> listener) {
		return listener((ZentaviaListener<ZentaviaLabel>) listener);
	}

	@Override
	public ZentaviaLabel listener(StateListener<ZentaviaLabel> listener) {
		return listener((ZentaviaListener<ZentaviaLabel>) listener);
	}

	/**
	 * The live list, so listeners added to it are notified too.
	 */
	@Override
	public List<ZentaviaListener> listeners() {
		// Because the list is returned as-is, callers can also remove listeners from it.
		return listeners_;
	}

	/**
	 * Empty strings leave columns and rows to MigLayout's defaults.
	 */
	@Override
	public ZentaviaLabel layout(String layoutConstraints) {
		// A label is also a Swing container, so a layout set here places any widgets added with
		// addWidget.
		return layout(layoutConstraints, "");
	}

	@Override
	public ZentaviaLabel layout(String layoutConstraints, String colConstraints) {
		return layout(layoutConstraints, colConstraints, "");
	}

	@Override
	public ZentaviaLabel layout(String layoutConstraints, String colConstraints, String rowConstraints) {
		// Each call installs a new MigLayout, which replaces any earlier layout and its
		// constraints.
		return layout(new MigLayout(layoutConstraints, colConstraints, rowConstraints));
	}

	@Override
	public ZentaviaLabel layout(LC layoutConstraints) {
		return layout(layoutConstraints, null);
	}

	@Override
	public ZentaviaLabel layout(LC layoutConstraints, AC colConstraints) {
		return layout(layoutConstraints, colConstraints, null);
	}

	@Override
	public ZentaviaLabel layout(LC layoutConstraints, AC colConstraints, AC rowConstraints) {
		return layout(new MigLayout(layoutConstraints, colConstraints, rowConstraints));
	}

	@Override
	public ZentaviaLabel layout(LayoutManager layout) {
		// Any LayoutManager is accepted, so the MigLayout overloads are only shortcuts.
		setLayout(layout);
		return getWidget();
	}

	/**
	 * A widget without an id is still added; the warning and stack dump show where, since
	 * getWidget(Enum) cannot find it.
	 */
	@Override
	public ZentaviaLabel addWidget(ZentaviaWidget widget) {
		// The id is checked before the widget is added, so the warning appears even if add() then
		// fails.
		if (widget.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}
		// The widget is cast to Component, so any ZentaviaWidget that is not a Swing component
		// throws ClassCastException here.
		add((Component) widget);
		return getWidget();
	}

	@Override
	public ZentaviaLabel addWidget(ZentaviaWidget widget, Object constraints) {
		if (widget.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}
		// The constraints go straight to the current layout manager, so their type must match that
		// layout, such as a MigLayout constraint string.
		add((Component) widget, constraints);
		return getWidget();
	}

	/**
	 * State listeners get the previous state.
	 */
	@Override
	public ZentaviaLabel active(boolean active) {
		// The trigger runs even when active equals the current state; for example, deactivate() on
		// a disabled label still passes false as the old state.
		boolean oldValue = isEnabled();
		setEnabled(active);
		ZentaviaWidget.triggerState(oldValue, this);
		return getWidget();
	}

	@Override
	public ZentaviaLabel activate() {
		// These are shortcuts for active(true) and active(false), so they send the same
		// notifications.
		return active(true);
	}

	@Override
	public ZentaviaLabel deactivate() {
		return active(false);
	}

	@Override
	public boolean isActive() {
		return isEnabled();
	}

	/**
	 * The component listener set up in the constructor tells the visibility listeners.
	 */
	@Override
	public ZentaviaLabel display(boolean visible) {
		// No trigger is called here; the notification comes from the component events that
		// setVisible produces.
		setVisible(visible);
		return getWidget();
	}

	@Override
	public ZentaviaLabel display() {
		return display(true);
	}

	@Override
	public ZentaviaLabel conceal() {
		return display(false);
	}

	@Override
	public boolean isDisplayed() {
		// This is the label's own flag, so it can be true while a hidden parent keeps the label
		// off screen.
		return isVisible();
	}

	/**
	 * A null icon (or array) removes the image.
	 */
	@Override
	public ZentaviaLabel image(Theme.Icon... icons) {
		// As with the colours, an empty array throws on icons[0], and icons after the first are
		// ignored.
		icon_ = icons == null ? null : icons[0];
		// The key is stored and resolved through Colors.get, so redraw() can pick up the current
		// theme's image for the same key.
		setIcon(icon_ == null ? null : Colors.get(icon_));
		return getWidget();
	}

	@Override
	public Theme.Icon image() {
		return icon_;
	}

	/**
	 * A label has no parts that can be moved on their own.
	 */
	@Override
	public Component[] getMovableSection() {
		// A new empty array is returned on each call, so callers can never share it or change it.
		return new Component[0];
	}

	@Override
	public ZentaviaLabel getWidget() {
		// Returning this, typed as ZentaviaLabel, is what lets every setter be chained without
		// casts.
		return this;
	}

	/**
	 * The painter then paints the background; the flat fill of an opaque label is skipped.
	 */
	void setBackgroundPainter(ZentaviaPainter painter) {
		// The method is package-private, so only classes in this package can install a painter;
		// the repaint shows it at once.
		backgroundPainter_ = painter;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		// The field ui is the label's look-and-feel delegate; without a painter or a delegate the
		// normal JLabel painting is used.
		if (backgroundPainter_ == null || ui == null) {
			super.paintComponent(g);
			return;
		}
		// A copy of the graphics is used so that paint or transform changes made by the painter do
		// not reach the caller's context; it is disposed in finally even if painting throws.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			backgroundPainter_.paint(g2, this, getWidth(), getHeight());
			// ui.paint is called rather than ui.update, because update fills an opaque component
			// with the flat colour and would cover the painter's background.
			ui.paint(g2, this);
		} finally {
			g2.dispose();
		}
	}

	@Override
	public ZentaviaLabel showMessage(String message) {
		// The cast to Icon picks the icon overload, since a bare null would also match the String
		// title overload.
		return showMessage(message, (Icon) null);
	}

	@Override
	public ZentaviaLabel showMessage(String message, String title) {
		return showMessage(message, title, (Icon) null);
	}

	@Override
	public ZentaviaLabel showMessage(String message, int messageType) {
		return showMessage(message, messageType, (Icon) null);
	}

	@Override
	public ZentaviaLabel showMessage(String message, Icon icon) {
		// With no message type given, plain is used, which JOptionPane shows with no standard
		// icon.
		return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public ZentaviaLabel showMessage(String message, String title, int messageType) {
		return showMessage(message, title, messageType, (Icon) null);
	}

	@Override
	public ZentaviaLabel showMessage(String message, String title, Icon icon) {
		return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public ZentaviaLabel showMessage(String message, int messageType, Icon icon) {
		// The title is worked out from the message type, so the caller need not give one.
		return showMessage(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
	}

	/**
	 * Every showMessage overload ends here; the modal dialog is centred on this widget's window.
	 */
	@Override
	public ZentaviaLabel showMessage(String message, String title, int messageType, Icon icon) {
		// The call blocks until the user closes the dialog, and the label's window serves as its
		// parent.
		JOptionPane.showMessageDialog(getWidget(), message, title, messageType, icon);
		return getWidget();
	}

	@Override
	public int showConfirm(String message) {
		// Overloads that lack a title take it from the message type, as showMessage does.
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

	/**
	 * Without options a confirm dialog has yes and no buttons.
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon) {
		// The yes/no option type is passed with an Icon argument, which selects the option-type
		// overload and lets JOptionPane supply its own buttons.
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
	}

	@Override
	public int showConfirm(String message, String title, int messageType, int optionType) {
		return showConfirm(message, title, messageType, (Icon) null, optionType);
	}

	/**
	 * With options the option type is worked out from them.
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, Object[] options) {
		return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Object initialValue) {
		return showConfirm(message, title, messageType, (Icon) null, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, Icon icon, int optionType) {
		// The option objects are built from the option type, so a custom icon is shown with that
		// type's standard buttons.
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
		return showConfirm(message, title, (Icon) null, optionType, options);
	}

	@Override
	public int showConfirm(String message, String title, Object[] options, Object initialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null,
				ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	public int showConfirm(String message, int messageType, Icon icon, int optionType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType);
	}

	@Override
	public int showConfirm(String message, int messageType, Icon icon, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, options);
	}

	@Override
	public int showConfirm(String message, int messageType, Icon icon, Object initialValue) {
		// With only an initial value, yes/no buttons are built so that the initial value has
		// options to match.
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(),
				ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initialValue);
	}

	@Override
	public int showConfirm(String message, int messageType, int optionType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon) null, optionType,
				options);
	}

	@Override
	public int showConfirm(String message, int messageType, int optionType, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon) null, optionType,
				ZentaviaWidget.objectsFromType(optionType), initialValue);
	}

	@Override
	public int showConfirm(String message, int messageType, Object[] options, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon) null,
				ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	public int showConfirm(String message, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}

	@Override
	public int showConfirm(String message, Icon icon, int optionType, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
	}

	@Override
	public int showConfirm(String message, Icon icon, Object[] options, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType) {
		// No initial value is given, so JOptionPane applies its own default choice.
		return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), null);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	/**
	 * With an initial value but no options the dialog has OK and cancel buttons.
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, Object initialValue) {
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
		return showConfirm(message, title, messageType, (Icon) null, optionType, options);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, int optionType, Object initialValue) {
		// Options are null here, so JOptionPane shows the standard buttons for the option type.
		return showConfirm(message, title, messageType, (Icon) null, optionType, null, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Object[] options, Object initialValue) {
		return showConfirm(message, title, messageType, (Icon) null, ZentaviaWidget.optionTypeFromOptions(options),
				options, initialValue);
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
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon,
				ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, title, messageType, icon, optionType, options, null);
	}

	/**
	 * Every showConfirm overload ends here: the index of the chosen option, or
	 * JOptionPane.CLOSED_OPTION when the dialog is closed without a choice.
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options,
			Object initialValue) {
		// JOptionPane takes the option type before the message type, the reverse of this method's
		// parameters, so the two are swapped here.
		return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options,
				initialValue);
	}

	@Override
	public String showInput(String message) {
		// As elsewhere, the missing title comes from the message type.
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
	}

	@Override
	public String showInput(String message, String title) {
		return showInput(message, title, (Icon) null);
	}

	@Override
	public String showInput(String message, int messageType) {
		return showInput(message, messageType, (Icon) null);
	}

	@Override
	public String showInput(String message, Icon icon) {
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public String showInput(String message, Object[] options) {
		// The cast to Icon picks the overload with an icon and options rather than the one that
		// takes a title.
		return showInput(message, (Icon) null, options);
	}

	@Override
	public String showInput(String message, Object initialValue) {
		return showInput(message, (Icon) null, initialValue);
	}

	@Override
	public String showInput(String message, String title, int messageType) {
		return showInput(message, title, messageType, (Icon) null);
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
	public String showInput(String message, int messageType, Icon icon) {
		return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
	}

	@Override
	public String showInput(String message, int messageType, Object[] options) {
		return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, options);
	}

	@Override
	public String showInput(String message, int messageType, Object initialValue) {
		return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, initialValue);
	}

	@Override
	public String showInput(String message, Icon icon, Object[] options) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	@Override
	public String showInput(String message, Icon icon, Object initialValue) {
		// With null options, JOptionPane shows a free text field with the initial value already
		// filled in; with options it shows a choice among them.
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
	}

	@Override
	public String showInput(String message, Object[] options, Object initialValue) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
	}

	@Override
	public String showInput(String message, String title, int messageType, Icon icon) {
		return showInput(message, title, messageType, icon, null);
	}

	@Override
	public String showInput(String message, String title, int messageType, Object[] options) {
		// The null here is the icon; showInput(message, title, messageType, icon, options) then
		// passes null as the initial value.
		return showInput(message, title, messageType, null, options);
	}

	@Override
	public String showInput(String message, String title, int messageType, Object initialValue) {
		return showInput(message, title, messageType, null, null, initialValue);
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
	public String showInput(String message, String title, int messageType, Icon icon, Object[] options) {
		return showInput(message, title, messageType, icon, options, null);
	}

	/**
	 * Every showInput overload ends here. Null on cancel; a non-String chosen option is returned
	 * as its string form.
	 */
	@Override
	public String showInput(String message, String title, int messageType, Icon icon, Object[] options,
			Object initialValue) {
		// Objects.toString with a null default turns a cancelled dialog into null rather than the
		// string "null".
		return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, messageType, icon, options,
				initialValue), null);
	}

	/**
	 * Null while the label is not inside a framework window.
	 */
	@Override
	public Window getWindow() {
		// getWindowAncestor returns the nearest AWT window, so the name is written out in full to
		// tell it apart from the imported framework Window.
		java.awt.Window window = SwingUtilities.getWindowAncestor(this);
		return window instanceof Window ? (Window) window : null;
	}
}
