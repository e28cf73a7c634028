/*
 * Provides a Swing separator, horizontal by default, that fits the widget framework: it carries a
 * widget id, a theme background colour, a logging flag and a list of framework listeners, and
 * every working mutator returns this same instance so calls can be chained. The constructor fixes
 * the order of setup: id first, then the listener list, then the theme colour, then mouse and
 * component adapters that log clicks and forward show and hide events. Colour changes go through
 * background(), which also sets the painted foreground and passes the previous colour to
 * ZentaviaWidget.triggerBackground. redraw() reapplies the colour on a theme change and recurses
 * into child redrawables. The text, font, alignment, margin and image members all end in
 * UnsupportedOperationException, while the dialog helpers funnel many overloads into single
 * JOptionPane calls parented on this component.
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

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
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

/**
 * Every setter that does not throw returns getWidget(), which is this, so a chain such as new
 * ZentaviaSeparator().loggable().size(200, 2) configures one instance.
 */
public class ZentaviaSeparator extends JSeparator implements ZentaviaWidget<ZentaviaSeparator> {

	// *****************************************************
	// *                  Filter Member(s)                 *
	// *****************************************************
	public enum Id {
		/**
		 * Default widget id set by the constructor; toString() returns its name, "Separator",
		 * until widgetId() is given another value.
		 */
		Separator,
	};

	// ****************************************************
	// *                  Data Member(s)                  *
	// ****************************************************
	protected Logger log_ = LoggerFactory.getLogger(getClass());
	/**
	 * Theme colour key for both painted colours; a null value makes the separator non-opaque when
	 * background() applies it.
	 */
	private Theme.Color background_;
	/**
	 * Raw Enum so ids from any enum can be used; toString() falls back to a fixed label when this
	 * is null.
	 */
	private Enum widgetId_;
	/**
	 * Starts false, so clicks are logged only after loggable() is called.
	 */
	private boolean loggable_;
	/**
	 * Framework listeners accepted by listener(ZentaviaListener); it is an ArrayList, so the same
	 * listener can be added twice and keeps insertion order.
	 */
	private List<ZentaviaListener> listeners_;

	// ****************************************************
	// *                Public Method(s)                  *
	// ****************************************************
	public ZentaviaSeparator() {
		// Delegates so that both constructors run the same setup sequence.
		this(JSeparator.HORIZONTAL);
	}

	public ZentaviaSeparator(int orientation) {
		super(orientation);
		// Setup initial properties
		setName("ZentaviaZentavia");
		// Set before anything that may log or print the widget, so toString() already yields
		// "Separator" during the rest of construction.
		widgetId(Id.Separator);
		// The list must exist before background() is called in any path that notifies
		// ZentaviaListeners.
		listeners_ = new ArrayList<ZentaviaListener>();

		// The first call stores the theme key; Colors.get resolves it into an actual AWT colour
		// inside background(Theme.Color...).
		background(Theme.Color.SEPARATOR);
		// Temporarily override the UI default so the separator picks up the theme colour
		Object oldBackground = UIManager.get("Separator.foreground");
		// The shared UIManager default is swapped only for the reapply below and restored right
		// after, so separators created elsewhere keep the prior value.
		UIManager.put("Separator.foreground", Colors.get(background()));
		// Reapplies the stored key, which sets background, foreground and opacity again and passes
		// the current value to the notifier as the old one.
		background(background());
		UIManager.put("Separator.foreground", oldBackground);

		// The MouseAdapter overload registers this adapter as mouse, wheel and motion listener,
		// though only mousePressed is overridden.
		listener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Read at event time, so loggable() or nonLoggable() called after construction
				// still takes effect for later clicks.
				if (loggable_) {
					log_.info("Clicked " + ZentaviaSeparator.this.toString());
				}
			}
		}).listener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				// Forwards the show event with this widget to the framework's visibility trigger.
				ZentaviaWidget.triggerVisibility(false, ZentaviaSeparator.this);
			}

			public void componentHidden(ComponentEvent e) {
				// Forwards the hide event the same way; the two handlers differ only in the flag
				// they pass.
				ZentaviaWidget.triggerVisibility(true, ZentaviaSeparator.this);
			}
		});
	}

	public String toString() {
		// Used in the click log message; a widgetId(null) call makes it print "Zentavia" instead
		// of an enum name.
		return widgetId() == null ? "Zentavia" : widgetId().name();
	}

	@Override
	public void redraw(ISettingsModel theme, ChangedSettings fields) {
		// Colour is reapplied only when the changed settings ask for a redraw; child widgets below
		// are visited whatever the answer.
		if (fields.requiresRedraw()) {
			// Temporarily override the UI default so the separator picks up the theme colour
			Object oldBackground = UIManager.get("Separator.foreground");
			// Same temporary UIManager override as in the constructor, so the colour is looked up
			// again from the possibly changed theme.
			UIManager.put("Separator.foreground", Colors.get(background()));
			background(background());
			UIManager.put("Separator.foreground", oldBackground);
		}

		// Redraw all ZentaviaRedrawable in this
		for (Component child : getComponents()) {
			// A separator has no children unless addWidget() put some there; only those
			// implementing ZentaviaRedrawable receive the same theme and change set.
			if (child instanceof ZentaviaRedrawable) {
				((ZentaviaRedrawable) child).redraw(theme, fields);
			}
		}
	}

	/**
	 * Accepts null; addWidget() on a parent warns when it is given a widget whose id is null.
	 */
	public ZentaviaSeparator widgetId(Enum widgetId) {
		this.widgetId_ = widgetId;
		return getWidget();
	}

	public Enum widgetId() {
		return widgetId_;
	}

	/**
	 * Delegates the lookup to ZentaviaRedrawable with this widget; R is inferred from the caller's
	 * target type.
	 */
	public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId) {
		return ZentaviaRedrawable.getWidget(widgetId, this);
	}

	/**
	 * Only the first vararg is used: background(Theme.Color.SEPARATOR, X) stores SEPARATOR and
	 * ignores X, while an explicitly empty array throws ArrayIndexOutOfBoundsException. A
	 * no-argument call resolves to the getter instead.
	 */
	public ZentaviaSeparator background(Theme.Color... background) {
		// Captured before the field changes so the trigger below receives the colour being
		// replaced.
		Theme.Color oldValue = background();
		this.background_ = background[0];

		// Opaque only when a theme key is set, so background(null-key) leaves the parent showing
		// through.
		setOpaque(background() != null);
		setBackground(Colors.get(background()));
		// Copies the resolved background into the foreground so the line and its fill are painted
		// in one colour.
		setForeground(getBackground());
		// Called after both colours are applied, so notified code sees the new state alongside the
		// old key.
		ZentaviaWidget.triggerBackground(oldValue, this);

		return getWidget();
	}

	public Theme.Color background() {
		return background_;
	}

	/**
	 * Unsupported, since the foreground always mirrors the background through background().
	 */
	@Deprecated
	public ZentaviaSeparator foreground(Theme.Color... foreground) {
		throw new UnsupportedOperationException("Foreground not supported for Zentavia");
	}

	@Deprecated
	public Theme.Color foreground() {
		throw new UnsupportedOperationException("Zentavia has no foreground");
	}

	/**
	 * Target of every font overload below; each one ends in UnsupportedOperationException, either
	 * here or earlier when a getter such as fontLigature() is evaluated as an argument.
	 */
	@Deprecated
	public ZentaviaSeparator font(String fontName, int fontSize, int fontStyle, float extraSpacing, boolean ligatures) {
		throw new UnsupportedOperationException("Can't set font for Zentavia");
	}

	@Deprecated
	public ZentaviaSeparator font(String fontName, int fontSize, int fontStyle, float extraSpacing) {
		// fontLigature() throws before this delegation happens, so the call never gets as far as
		// the five-argument version.
		return font(fontName, fontSize, fontStyle, extraSpacing, fontLigature());
	}

	@Deprecated
	public ZentaviaSeparator font(String fontName, int fontSize, int fontStyle, boolean ligatures) {
		return font(fontName, fontSize, fontStyle, fontSpacing(), ligatures);
	}

	@Deprecated
	public ZentaviaSeparator font(String fontName, int fontSize, int fontStyle) {
		return font(fontName, fontSize, fontStyle, fontSpacing());
	}

	@Deprecated
	public ZentaviaSeparator font(String fontName, int fontSize, float extraSpacing, boolean ligatures) {
		return font(fontName, fontSize, fontStyle(), extraSpacing, ligatures);
	}

	@Deprecated
	public ZentaviaSeparator font(String fontName, int fontSize, float extraSpacing) {
		return font(fontName, fontSize, fontStyle(), extraSpacing);
	}

	@Deprecated
	public ZentaviaSeparator font(String fontName, int fontSize, boolean ligatures) {
		return font(fontName, fontSize, fontStyle(), ligatures);
	}

	@Deprecated
	public ZentaviaSeparator font(String fontName, int fontSize) {
		return font(fontName, fontSize, fontStyle());
	}

	@Deprecated
	public ZentaviaSeparator font(String fontName, float extraSpacing, boolean ligatures) {
		return font(fontName, fontSize(), extraSpacing, ligatures);
	}

	@Deprecated
	public ZentaviaSeparator font(String fontName, float extraSpacing) {
		return font(fontName, fontSize(), extraSpacing);
	}

	@Deprecated
	public ZentaviaSeparator font(String fontName, boolean ligatures) {
		return font(fontName, fontSize(), ligatures);
	}

	@Deprecated
	public ZentaviaSeparator font(int fontSize, int fontStyle, float extraSpacing, boolean ligatures) {
		return font(fontName(), fontSize, fontStyle, extraSpacing, ligatures);
	}

	@Deprecated
	public ZentaviaSeparator font(int fontSize, int fontStyle, float extraSpacing) {
		return font(fontName(), fontSize, fontStyle, extraSpacing);
	}

	@Deprecated
	public ZentaviaSeparator font(int fontSize, int fontStyle, boolean ligatures) {
		return font(fontName(), fontSize, fontStyle, ligatures);
	}

	/**
	 * Reaches fontSpacing() first, which throws; font(int, float) and the rest follow the same
	 * path.
	 */
	@Deprecated
	public ZentaviaSeparator font(int fontSize, int fontStyle) {
		return font(fontSize, fontStyle, fontSpacing());
	}

	@Deprecated
	public ZentaviaSeparator font(int fontSize, float extraSpacing) {
		return font(fontSize, fontStyle(), extraSpacing);
	}

	@Deprecated
	public ZentaviaSeparator font(int fontSize, boolean ligatures) {
		return font(fontName(), fontSize, ligatures);
	}

	@Deprecated
	public ZentaviaSeparator font(float extraSpacing, boolean ligatures) {
		return font(fontName(), extraSpacing, ligatures);
	}

	/**
	 * Evaluates fontSize(), which throws, before any font call is made.
	 */
	@Deprecated
	public ZentaviaSeparator fontName(String fontName) {
		return font(fontName, fontSize());
	}

	/**
	 * The font getters all throw, and the setters use them for defaults, so no font state can be
	 * read or written on this widget.
	 */
	@Deprecated
	public String fontName() {
		throw new UnsupportedOperationException("Zentavia has no font name");
	}

	@Deprecated
	public ZentaviaSeparator fontSize(int fontSize) {
		return font(fontName(), fontSize);
	}

	@Deprecated
	public int fontSize() {
		throw new UnsupportedOperationException("Zentavia has no font size");
	}

	@Deprecated
	public ZentaviaSeparator fontStyle(int fontStyle) {
		return font(fontName(), fontSize(), fontStyle);
	}

	@Deprecated
	public int fontStyle() {
		throw new UnsupportedOperationException("Zentavia has no font style");
	}

	/**
	 * plain(), bold() and italic() route through fontStyle(int), which evaluates fontName() and
	 * throws.
	 */
	@Deprecated
	public ZentaviaSeparator plain() {
		return fontStyle(Font.PLAIN);
	}

	@Deprecated
	public ZentaviaSeparator bold() {
		return fontStyle(Font.BOLD);
	}

	@Deprecated
	public ZentaviaSeparator italic() {
		return fontStyle(Font.ITALIC);
	}

	@Deprecated
	public ZentaviaSeparator fontSpacing(float extraSpacing) {
		return font(fontName(), extraSpacing);
	}

	@Deprecated
	public float fontSpacing() {
		throw new UnsupportedOperationException("Zentavia has no font spacing");
	}

	@Deprecated
	public ZentaviaSeparator fontLigature(boolean ligatures) {
		return font(fontName(), ligatures);
	}

	@Deprecated
	public boolean fontLigature() {
		throw new UnsupportedOperationException("Zentavia has no font ligature");
	}

	@Deprecated
	public ZentaviaSeparator text(String text) {
		throw new UnsupportedOperationException("Text not supported for Zentavia");
	}

	@Deprecated
	public String text() {
		throw new UnsupportedOperationException("Zentavia has no text");
	}

	/**
	 * Calls text(), which throws, so this never returns a boolean.
	 */
	@Deprecated
	public boolean isEmpty() {
		return text().trim().isEmpty();
	}

	public ZentaviaSeparator loggable() {
		loggable_ = true;
		return getWidget();
	}

	public ZentaviaSeparator nonLoggable() {
		loggable_ = false;
		return getWidget();
	}

	/**
	 * Passing null to setBorder clears any border set earlier through border().
	 */
	public ZentaviaSeparator noBorder() {
		return border(null);
	}

	public ZentaviaSeparator border(Border border) {
		setBorder(border);
		return getWidget();
	}

	/**
	 * Every alignment helper reaches horizontalAlignment or verticalAlignment, both of which
	 * throw; centerAlign() fails on its first call.
	 */
	@Deprecated
	public ZentaviaSeparator topAlign() {
		return verticalAlignment(JLabel.TOP);
	}

	@Deprecated
	public ZentaviaSeparator rightAlign() {
		return horizontalAlignment(JLabel.RIGHT);
	}

	@Deprecated
	public ZentaviaSeparator bottomAlign() {
		return verticalAlignment(JLabel.BOTTOM);
	}

	@Deprecated
	public ZentaviaSeparator leftAlign() {
		return horizontalAlignment(JLabel.LEFT);
	}

	@Deprecated
	public ZentaviaSeparator centerAlign() {
		return horizontalAlignment(JLabel.CENTER).verticalAlignment(JLabel.CENTER);
	}

	@Deprecated
	public ZentaviaSeparator horizontalAlignment(int horizontalAlignment) {
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	@Deprecated
	public ZentaviaSeparator verticalAlignment(int verticalAlignment) {
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	/**
	 * Min, max, preferred and current size are all pinned to the same Dimension, so a layout
	 * manager cannot stretch or shrink it; size(200, 2) gives a fixed 200 by 2 pixel line.
	 */
	public ZentaviaSeparator size(int width, int height) {
		Dimension dimensions = new Dimension(width, height);
		setSize(dimensions);
		setMinimumSize(dimensions);
		setMaximumSize(dimensions);
		setPreferredSize(dimensions);
		return getWidget();
	}

	/**
	 * The margin helpers build Insets from their arguments with zeros elsewhere and hand them to
	 * margin(Insets), which throws.
	 */
	@Deprecated
	public ZentaviaSeparator topMargin(int margin) {
		return verticalMargin(margin, 0);
	}

	@Deprecated
	public ZentaviaSeparator leftMargin(int margin) {
		return horizontalMargin(margin, 0);
	}

	@Deprecated
	public ZentaviaSeparator bottomMargin(int margin) {
		return verticalMargin(0, margin);
	}

	@Deprecated
	public ZentaviaSeparator rightMargin(int margin) {
		return horizontalMargin(0, margin);
	}

	@Deprecated
	public ZentaviaSeparator verticalMargin(int topMargin, int bottomMargin) {
		return margin(topMargin, 0, bottomMargin, 0);
	}

	@Deprecated
	public ZentaviaSeparator horizontalMargin(int leftMargin, int rightMargin) {
		return margin(0, leftMargin, 0, rightMargin);
	}

	@Deprecated
	public ZentaviaSeparator margin(int top, int left, int bottom, int right) {
		return margin(new Insets(top, left, bottom, right));
	}

	@Deprecated
	public ZentaviaSeparator margin(Insets margin) {
		throw new UnsupportedOperationException("Margin not supported for Zentavia");
	}

	/**
	 * MouseAdapter implements all three mouse listener interfaces; the casts pick the
	 * single-interface overloads, and without them this call would resolve back to itself.
	 */
	public ZentaviaSeparator listener(MouseAdapter adapter) {
		return listener((MouseListener) adapter).listener((MouseWheelListener) adapter)
				.listener((MouseMotionListener) adapter);
	}

	public ZentaviaSeparator listener(MouseListener listener) {
		addMouseListener(listener);
		return getWidget();
	}

	public ZentaviaSeparator listener(MouseWheelListener listener) {
		addMouseWheelListener(listener);
		return getWidget();
	}

	public ZentaviaSeparator listener(MouseMotionListener listener) {
		addMouseMotionListener(listener);
		return getWidget();
	}

	public ZentaviaSeparator listener(FocusListener listener) {
		addFocusListener(listener);
		return getWidget();
	}

	public ZentaviaSeparator listener(KeyListener listener) {
		addKeyListener(listener);
		return getWidget();
	}

	/**
	 * Action, change, document and list selection listeners are rejected because the separator
	 * fires none of those events.
	 */
	@Deprecated
	public ZentaviaSeparator listener(ActionListener listener) {
		throw new UnsupportedOperationException("Action Listeners not supported for Zentavia");
	}

	@Deprecated
	public ZentaviaSeparator listener(ChangeListener listener) {
		throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
	}

	@Deprecated
	public ZentaviaSeparator listener(DocumentListener listener) {
		throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
	}

	public ZentaviaSeparator listener(ComponentListener listener) {
		addComponentListener(listener);
		return getWidget();
	}

	@Deprecated
	public ZentaviaSeparator listener(ListSelectionListener listener) {
		throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
	}

	public ZentaviaSeparator listener(AncestorListener listener) {
		addAncestorListener(listener);
		return getWidget();
	}

	public ZentaviaSeparator listener(PropertyChangeListener listener) {
		addPropertyChangeListener(listener);
		return getWidget();
	}

	public ZentaviaSeparator listener(String property, PropertyChangeListener listener) {
		addPropertyChangeListener(property, listener);
		return getWidget();
	}

	/**
	 * Listeners flagged as foreground-only, text-only or state-only are refused; any other kind,
	 * such as background or visibility, is appended to the list.
	 */
	public ZentaviaSeparator listener(ZentaviaListener<ZentaviaSeparator> listener) {
		if (listener.isForegroundOnly()) {
			throw new UnsupportedOperationException("Foreground listener not supported for Zentavia");
		} else if (listener.isTextOnly()) {
			throw new UnsupportedOperationException("Text listener not supported for Zentavia");
		} else if (listener.isStateOnly()) {
			throw new UnsupportedOperationException("State listener not supported for Zentavia");
		}
		listeners().add(listener);
		return getWidget();
	}

	@Deprecated
	public ZentaviaSeparator listener(TextListener<ZentaviaSeparator> listener) {
		// The raw cast steers overload resolution to listener(ZentaviaListener); without it this
		// call would pick this same overload and recurse, so the typed overloads below share the
		// checks above.
		return listener((ZentaviaListener) listener);
	}

	public ZentaviaSeparator listener(BackgroundListener<ZentaviaSeparator> listener) {
		return listener((ZentaviaListener) listener);
	}

	@Deprecated
	public ZentaviaSeparator listener(ForegroundListener<ZentaviaSeparator> listener) {
		return listener((ZentaviaListener) listener);
	}

	public ZentaviaSeparator listener(VisibilityListener<ZentaviaSeparator> listener) {
		return listener((ZentaviaListener) listener);
	}

	@Deprecated
	public ZentaviaSeparator listener(StateListener<ZentaviaSeparator> listener) {
		return listener((ZentaviaListener) listener);
	}

	/**
	 * Returns the backing list itself, so callers adding to it directly skip the checks in
	 * listener(ZentaviaListener).
	 */
	public List<ZentaviaListener> listeners() {
		return listeners_;
	}

	public ZentaviaSeparator layout(String lc) {
		// The String forms default the missing column and row constraints to empty strings, while
		// the LC forms pass null; both build a MigLayout.
		return layout(lc, "");
	}

	public ZentaviaSeparator layout(String lc, String cc) {
		return layout(lc, cc, "");
	}

	public ZentaviaSeparator layout(String lc, String cc, String rc) {
		return layout(new MigLayout(lc, cc, rc));
	}

	public ZentaviaSeparator layout(LC lc) {
		return layout(lc, null);
	}

	public ZentaviaSeparator layout(LC lc, AC cc) {
		return layout(lc, cc, null);
	}

	public ZentaviaSeparator layout(LC lc, AC cc, AC rc) {
		return layout(new MigLayout(lc, cc, rc));
	}

	/**
	 * Replaces whatever layout the separator had, which only matters for children added through
	 * addWidget().
	 */
	public ZentaviaSeparator layout(LayoutManager layout) {
		setLayout(layout);
		return getWidget();
	}

	public ZentaviaSeparator addWidget(ZentaviaWidget element) {
		// A null id is only reported with a warning and a stack dump; the widget is still added
		// below.
		if (element.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}
		// The cast assumes every ZentaviaWidget is a Component; anything else throws
		// ClassCastException here.
		add((Component) element);
		return getWidget();
	}

	public ZentaviaSeparator addWidget(ZentaviaWidget element, Object constraints) {
		if (element.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}
		// Same cast as the single-argument overload; constraints go to the container's current
		// layout manager, such as a MigLayout set through layout().
		add((Component) element, constraints);
		return getWidget();
	}

	public ZentaviaSeparator active(boolean active) {
		// Maps straight onto Swing's enabled flag, so isActive() reports the same value.
		setEnabled(active);
		return getWidget();
	}

	public ZentaviaSeparator activate() {
		return active(true);
	}

	public ZentaviaSeparator deactivate() {
		return active(false);
	}

	public boolean isActive() {
		return isEnabled();
	}

	public ZentaviaSeparator display(boolean display) {
		// Hiding or showing through setVisible fires the component events handled by the adapter
		// from the constructor.
		setVisible(display);
		return getWidget();
	}

	public ZentaviaSeparator display() {
		return display(true);
	}

	public ZentaviaSeparator conceal() {
		return display(false);
	}

	public boolean isDisplayed() {
		return isVisible();
	}

	@Deprecated
	public ZentaviaSeparator image(Theme.Icon... theme) {
		throw new UnsupportedOperationException("Image not supported for Zentavia");
	}

	@Deprecated
	public Theme.Icon image() {
		throw new UnsupportedOperationException("Image not supported for Zentavia");
	}

	/**
	 * A separator exposes no draggable region, so this is always an empty array and never null.
	 */
	public Component[] getMovableSection() {
		return new Component[0];
	}

	/**
	 * Shared return value of every fluent setter; it lets the generic ZentaviaWidget contract
	 * return the concrete type.
	 */
	public ZentaviaSeparator getWidget() {
		return this;
	}

	public ZentaviaSeparator showMessage(String message) {
		// The Icon cast chooses the (String, Icon) overload; an uncast null would match the String
		// title overload as well and fail to compile as ambiguous.
		return showMessage(message, (Icon) null);
	}

	public ZentaviaSeparator showMessage(String message, String title) {
		// A null third argument can only fit the Icon parameter here, so this call goes to the
		// title-plus-icon overload with a plain message type.
		return showMessage(message, title, null);
	}

	public ZentaviaSeparator showMessage(String message, int messageType) {
		return showMessage(message, messageType, null);
	}

	public ZentaviaSeparator showMessage(String message, Icon icon) {
		return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	public ZentaviaSeparator showMessage(String message, String title, int messageType) {
		return showMessage(message, title, messageType, null);
	}

	public ZentaviaSeparator showMessage(String message, String title, Icon icon) {
		return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	public ZentaviaSeparator showMessage(String message, int messageType, Icon icon) {
		// When no title is given, one is derived from the message type, so every showMessage
		// overload reaches the four-argument version below.
		return showMessage(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
	}

	public ZentaviaSeparator showMessage(String message, String title, int messageType, Icon icon) {
		// Modal dialog parented on this separator and centred over its window; it returns only
		// after the user dismisses it.
		JOptionPane.showMessageDialog(getWidget(), message, title, messageType, icon);
		return getWidget();
	}

	public int showConfirm(String message) {
		// Overloads without an option type default to YES_NO through the (title, type, Icon) path;
		// all of them end in the seven-argument method at the bottom.
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE());
	}

	public int showConfirm(String message, String title) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE());
	}

	public int showConfirm(String message, int messageType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType);
	}

	public int showConfirm(String message, Icon icon) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	public int showConfirm(String message, Object[] options) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options);
	}

	public int showConfirm(String message, String title, int messageType) {
		// The Icon cast settles the choice between the Icon, Object[] and Object overloads, which
		// would otherwise be ambiguous for a plain null.
		return showConfirm(message, title, messageType, (Icon) null);
	}

	public int showConfirm(String message, String title, Icon icon) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	public int showConfirm(String message, String title, Object[] options) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), options);
	}

	public int showConfirm(String message, int messageType, Icon icon) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
	}

	public int showConfirm(String message, int messageType, int optionType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, optionType);
	}

	public int showConfirm(String message, int messageType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, options);
	}

	public int showConfirm(String message, Icon icon, Object[] options) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	public int showConfirm(String message, Object[] options, Object initialSelection) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initialSelection);
	}

	public int showConfirm(String message, String title, int messageType, Icon icon) {
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
	}

	public int showConfirm(String message, String title, int messageType, int optionType) {
		return showConfirm(message, title, messageType, (Icon) null, optionType);
	}

	public int showConfirm(String message, String title, int messageType, Object[] options) {
		// The option type is derived from the given options array rather than supplied by the
		// caller.
		return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	public int showConfirm(String message, String title, int messageType, Object initialSelection) {
		return showConfirm(message, title, messageType, (Icon) null, initialSelection);
	}

	public int showConfirm(String message, String title, Icon icon, int optionType) {
		// Builds the option array from the option type, the reverse of optionTypeFromOptions.
		return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
	}

	public int showConfirm(String message, String title, Icon icon, Object[] options) {
		return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	public int showConfirm(String message, String title, Icon icon, Object initialSelection) {
		return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialSelection);
	}

	public int showConfirm(String message, String title, Object[] options, int optionType) {
		return showConfirm(message, title, (Icon) null, optionType, options);
	}

	public int showConfirm(String message, String title, Object[] options, Object initialSelection) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), (Icon) null,
				ZentaviaWidget.optionTypeFromOptions(options), options, initialSelection);
	}

	public int showConfirm(String message, int messageType, Icon icon, int optionType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType,
				ZentaviaWidget.objectsFromType(optionType));
	}

	public int showConfirm(String message, int messageType, Icon icon, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon,
				ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	public int showConfirm(String message, int messageType, Icon icon, Object initialSelection) {
		// Defaults the option type to YES_NO and builds its options so the initial selection has
		// buttons to match.
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon,
				ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initialSelection);
	}

	public int showConfirm(String message, int messageType, int optionType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon) null, optionType,
				options);
	}

	public int showConfirm(String message, int messageType, int optionType, Object initialSelection) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon) null, optionType,
				ZentaviaWidget.objectsFromType(optionType), initialSelection);
	}

	public int showConfirm(String message, int messageType, Object[] options, Object initialSelection) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon) null,
				ZentaviaWidget.optionTypeFromOptions(options), options, initialSelection);
	}

	public int showConfirm(String message, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}

	public int showConfirm(String message, Icon icon, int optionType, Object initialSelection) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType),
				initialSelection);
	}

	public int showConfirm(String message, Icon icon, Object[] options, Object initialSelection) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options,
				initialSelection);
	}

	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType) {
		return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType),
				null);
	}

	public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	public int showConfirm(String message, String title, int messageType, Icon icon, Object initialSelection) {
		// This overload uses OK_CANCEL and null options, unlike the YES_NO default of the (title,
		// type, Icon) overload above.
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialSelection);
	}

	public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
		return showConfirm(message, title, messageType, (Icon) null, optionType, options);
	}

	public int showConfirm(String message, String title, int messageType, int optionType, Object initialSelection) {
		// Null options let JOptionPane draw its own buttons for optionType, with initialSelection
		// as the default button.
		return showConfirm(message, title, messageType, (Icon) null, optionType, null, initialSelection);
	}

	public int showConfirm(String message, String title, int messageType, Object[] options, Object initialSelection) {
		return showConfirm(message, title, messageType, (Icon) null, ZentaviaWidget.optionTypeFromOptions(options),
				options, initialSelection);
	}

	public int showConfirm(String message, String title, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}

	public int showConfirm(String message, String title, Icon icon, int optionType, Object initialSelection) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, null, initialSelection);
	}

	public int showConfirm(String message, String title, Icon icon, Object[] options, Object initialSelection) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon,
				ZentaviaWidget.optionTypeFromOptions(options), options, initialSelection);
	}

	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType,
			Object[] options) {
		return showConfirm(message, title, messageType, icon, optionType, options, null);
	}

	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options,
			Object initialSelection) {
		// Returns the index of the chosen entry when options are given, JOptionPane's
		// YES/NO/OK/CANCEL values when options is null, and CLOSED_OPTION, -1, if the dialog is
		// closed.
		int result = JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options,
				initialSelection);
		return result;
	}

	public String showInput(String message) {
		// Every showInput overload ends in the six-argument method at the bottom; overloads that
		// lack a title take one from the message type.
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
	}

	public String showInput(String message, String title) {
		return showInput(message, title, (Icon) null);
	}

	public String showInput(String message, int messageType) {
		return showInput(message, messageType, (Icon) null);
	}

	public String showInput(String message, Icon icon) {
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	public String showInput(String message, Object[] selectionValues) {
		return showInput(message, (Icon) null, selectionValues);
	}

	/**
	 * An Object[] argument goes to the selectionValues overload above and a String goes to the
	 * title overload, so this one receives only other types.
	 */
	public String showInput(String message, Object initialSelectionValue) {
		return showInput(message, (Icon) null, initialSelectionValue);
	}

	public String showInput(String message, String title, int messageType) {
		return showInput(message, title, messageType, (Icon) null);
	}

	public String showInput(String message, String title, Icon icon) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	public String showInput(String message, String title, Object[] selectionValues) {
		return showInput(message, title, (Icon) null, selectionValues);
	}

	public String showInput(String message, String title, Object initialSelectionValue) {
		return showInput(message, title, (Icon) null, initialSelectionValue);
	}

	public String showInput(String message, int messageType, Icon icon) {
		return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
	}

	public String showInput(String message, int messageType, Object[] selectionValues) {
		return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, selectionValues);
	}

	public String showInput(String message, int messageType, Object initialSelectionValue) {
		return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, initialSelectionValue);
	}

	public String showInput(String message, Icon icon, Object[] selectionValues) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), icon, selectionValues);
	}

	public String showInput(String message, Icon icon, Object initialSelectionValue) {
		// Passes null selection values, so the dialog offers a free text field prefilled with
		// initialSelectionValue.
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialSelectionValue);
	}

	public String showInput(String message, Object[] selectionValues, Object initialSelectionValue) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), null, selectionValues, initialSelectionValue);
	}

	public String showInput(String message, String title, int messageType, Icon icon) {
		return showInput(message, title, messageType, icon, null);
	}

	public String showInput(String message, String title, int messageType, Object[] selectionValues) {
		return showInput(message, title, messageType, null, selectionValues);
	}

	public String showInput(String message, String title, int messageType, Object initialSelectionValue) {
		// Null icon and null selection values give a text-entry dialog that starts with
		// initialSelectionValue.
		return showInput(message, title, messageType, null, null, initialSelectionValue);
	}

	public String showInput(String message, String title, Icon icon, Object[] selectionValues) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, selectionValues);
	}

	public String showInput(String message, String title, Icon icon, Object initialSelectionValue) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialSelectionValue);
	}

	public String showInput(String message, String title, Object[] selectionValues, Object initialSelectionValue) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, selectionValues, initialSelectionValue);
	}

	public String showInput(String message, String title, int messageType, Icon icon, Object[] selectionValues) {
		// With non-null selectionValues JOptionPane offers a choice among them instead of a text
		// field.
		return showInput(message, title, messageType, icon, selectionValues, null);
	}

	public String showInput(String message, String title, int messageType, Icon icon, Object[] selectionValues,
			Object initialSelectionValue) {
		// Returns null when the user cancels; a chosen selection value that is not a String is
		// returned as its string form.
		return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, messageType, icon, selectionValues,
				initialSelectionValue), null);
	}

	public Window getWindow() {
		// SwingUtilities returns null before the separator is placed in a window, and the cast
		// passes that null through; an ancestor that is not the framework's Window type throws
		// ClassCastException.
		return (Window) SwingUtilities.getWindowAncestor(getWidget());
	}

}
