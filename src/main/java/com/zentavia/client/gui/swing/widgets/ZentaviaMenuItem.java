/*
 * Adapts a Swing menu item to a fluent widget API in which each setter returns the item through
 * getWidget(), so calls chain as they do in the constructor. Colors, icon and font size are stored
 * as theme keys and requested values and then resolved into real Swing values, which lets redraw
 * re-apply them when settings change. Every font overload funnels into the five-argument
 * font(...), and any part the caller leaves out is read back from the current Font. Text,
 * background, foreground and enabled-state changes are reported through ZentaviaWidget trigger
 * helpers with the previous value. Raw mouse, focus, key, action and similar Swing listeners are
 * refused, and so are popup dialogs, which throw UnsupportedOperationException.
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
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenuItem;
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

public class ZentaviaMenuItem extends JMenuItem implements ZentaviaWidget<ZentaviaMenuItem> {

	/**
	 * Widget id enum with a single constant. The constructor assigns it as the default id, so
	 * toString prints its name until widgetId(...) replaces it.
	 */
	public enum Id {
		MenuItem
	}

	/**
	 * getClass() picks the runtime class, so a subclass logs under its own name and not under
	 * ZentaviaMenuItem.
	 */
	protected Logger log_ = LoggerFactory.getLogger(getClass());

	/**
	 * Theme key, not a resolved java.awt.Color. redraw passes it back into background(...) so that
	 * Colors.get can resolve it again under new settings. A null key makes the item non-opaque.
	 */
	private Theme.Color background_;
	/**
	 * Theme key for the text color. Like background_, it is resolved through Colors.get each time
	 * it is applied.
	 */
	private Theme.Color foreground_;
	/**
	 * Theme icon key. The Swing Icon is looked up from it in image(...). redraw re-applies it so a
	 * changed theme can pick a different image.
	 */
	private Theme.Icon icon_;
	/**
	 * Holds the size the caller asked for, not getFont().getSize(). fontSize() returns this value,
	 * so every later font change and every redraw re-passes the requested size to makeFont rather
	 * than whatever size makeFont produced.
	 */
	private int fontSize_;

	/**
	 * May be null. toString falls back to the text when it is, and addWidget on a parent warns
	 * when it sees a widget whose id is null.
	 */
	private Enum widgetId_;
	/**
	 * Set to true by loggable() in the constructor and flipped only by loggable() and
	 * nonLoggable().
	 */
	private boolean loggable_;
	/**
	 * One shared list for text, background, foreground, state and other ZentaviaListener kinds.
	 * listeners() hands out this same list, not a copy.
	 */
	private List<ZentaviaListener> listeners_;

	/**
	 * The order of the steps matters. listeners_ is created before the chained setters that call
	 * the trigger helpers. Font name, size and style are then applied one after another, and each
	 * step reads back whatever the previous step left in the current Font.
	 */
	public ZentaviaMenuItem() {
		// The component name is the same for every instance, so it cannot tell items apart. The
		// widget id does that job in toString.
		setName("ZentaviaZentavia");
		widgetId(Id.MenuItem);
		listeners_ = new ArrayList<>();
		// fontSize(0) runs as font(fontName(), 0) → font(name, 0, fontStyle()) → font(name, 0,
		// style, fontSpacing()) → the five-argument font with fontLigature(). That stores 0 in
		// fontSize_ before plain() resets the style.
		background(Theme.Color.BACKGROUND).foreground(Theme.Color.FOREGROUND).fontName(Colors.getFontName()).fontSize(0).plain()
				.loggable()
				.listener("enabled", evt -> ZentaviaWidget.triggerState(!isEnabled(),this));
	}

	@Override
	public String toString() {
		// Example: with a null id and text "Open", this returns "Zentavia Open". With the default
		// id it returns "MenuItem".
		return (widgetId() == null) ? "Zentavia " + text() : widgetId().name();
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		// Each stored key is fed back into its own setter so that it is resolved again against the
		// changed settings. Because the setter captures its old value first, triggerBackground and
		// triggerForeground receive an old value equal to the new one.
		if (changedSettings.requiresRedraw()) {
			// image(image()) passes a one-element array even when no icon is set. The array holds
			// null, so icon_ stays null and setIcon receives whatever Colors.get returns for null.
			background(background()).foreground(foreground()).fontSize(fontSize()).image(image());
		}
		// Only direct children that are ZentaviaRedrawable are forwarded. Deeper levels are reached
		// only if each child passes the call on itself.
		for (Component component : getComponents()) {
			if (component instanceof ZentaviaRedrawable) {
				((ZentaviaRedrawable) component).redraw(model, changedSettings);
			}
		}
	}

	/* Zentavia IDs */
	@Override
	public ZentaviaMenuItem widgetId(Enum widgetId) {
		// Accepts null. Nothing here checks that the id is unique among siblings.
		widgetId_ = widgetId;
		return getWidget();
	}

	@Override
	public Enum widgetId() {
		return widgetId_;
	}

	@Override
	public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId) {
		// The lookup is delegated to ZentaviaRedrawable with this item as the root. R is inferred
		// from the caller's target type and is not checked here.
		return ZentaviaRedrawable.getWidget(widgetId, this);
	}

	/* Colors and font */
	@Override
	public ZentaviaMenuItem background(Theme.Color... colors) {
		// The old key is captured before assignment so the trigger receives the previous value.
		// Only colors[0] is used, and an empty varargs call throws ArrayIndexOutOfBoundsException.
		Theme.Color oldValue = background();
		background_ = colors[0];
		// A null key turns opacity off, so Swing does not paint a background and whatever lies
		// behind the item shows through.
		setOpaque(background() != null);
		setBackground(Colors.get(background()));
		ZentaviaWidget.triggerBackground(oldValue, this);
		return getWidget();
	}

	@Override
	public Theme.Color background() {
		return background_;
	}

	@Override
	public ZentaviaMenuItem foreground(Theme.Color... colors) {
		Theme.Color oldValue = foreground();
		// Only the first element is used, as in background(...). The opacity is left unchanged.
		foreground_ = colors[0];
		setForeground(Colors.get(foreground()));
		ZentaviaWidget.triggerForeground(oldValue, this);
		return getWidget();
	}

	@Override
	public Theme.Color foreground() {
		return foreground_;
	}

	@Override
	public ZentaviaMenuItem font(String name, int size, int style, float spacing, boolean ligature) {
		// The only font overload that changes state. The size is stored first so that makeFont
		// receives it through fontSize(), and the resulting Font then becomes the source of name,
		// style, spacing and ligature for every later partial overload.
		fontSize_ = size;
		setFont(ZentaviaWidget.makeFont(name, fontSize(), style, spacing, ligature));
		return getWidget();
	}

	@Override
	public ZentaviaMenuItem font(String name, int size, int style, float spacing) {
		// The ligature flag is missing here, so it is read back from the current font's LIGATURES
		// attribute.
		return font(name, size, style, spacing, fontLigature());
	}

	@Override
	public ZentaviaMenuItem font(String name, int size, int style, boolean ligature) {
		return font(name, size, style, fontSpacing(), ligature);
	}

	@Override
	public ZentaviaMenuItem font(String name, int size, int style) {
		return font(name, size, style, fontSpacing());
	}

	@Override
	public ZentaviaMenuItem font(String name, int size, float spacing, boolean ligature) {
		// The style is taken from the live Font, so a bold item stays bold when only the name and
		// size change.
		return font(name, size, fontStyle(), spacing, ligature);
	}

	@Override
	public ZentaviaMenuItem font(String name, int size, float spacing) {
		return font(name, size, fontStyle(), spacing);
	}

	@Override
	public ZentaviaMenuItem font(String name, int size, boolean ligature) {
		return font(name, size, fontStyle(), ligature);
	}

	@Override
	public ZentaviaMenuItem font(String name, int size) {
		return font(name, size, fontStyle());
	}

	@Override
	public ZentaviaMenuItem font(String name, float spacing, boolean ligature) {
		// The size comes from fontSize_ rather than the live Font, so a requested size survives
		// changes to the name, spacing or ligature.
		return font(name, fontSize(), spacing, ligature);
	}

	@Override
	public ZentaviaMenuItem font(String name, float spacing) {
		return font(name, fontSize(), spacing);
	}

	@Override
	public ZentaviaMenuItem font(String name, boolean ligature) {
		return font(name, fontSize(), ligature);
	}

	@Override
	public ZentaviaMenuItem font(int size, int style, float spacing, boolean ligature) {
		return font(fontName(), size, style, spacing, ligature);
	}

	@Override
	public ZentaviaMenuItem font(int size, int style, float spacing) {
		return font(fontName(), size, style, spacing);
	}

	@Override
	public ZentaviaMenuItem font(int size, int style, boolean ligature) {
		return font(fontName(), size, style, ligature);
	}

	@Override
	public ZentaviaMenuItem font(int size, int style) {
		// Example: font(14, Font.BOLD) → font(14, BOLD, spacing) → font(fontName(), 14, BOLD,
		// spacing) → font(name, 14, BOLD, spacing, fontLigature()). Only the size and style
		// change.
		return font(size, style, fontSpacing());
	}

	@Override
	public ZentaviaMenuItem font(int size, float spacing) {
		return font(size, fontStyle(), spacing);
	}

	@Override
	public ZentaviaMenuItem font(int size, boolean ligature) {
		return font(fontName(), size, ligature);
	}

	@Override
	public ZentaviaMenuItem font(float spacing, boolean ligature) {
		return font(fontName(), spacing, ligature);
	}

	@Override
	public ZentaviaMenuItem fontName(String name) {
		return font(name, fontSize());
	}

	@Override
	public String fontName() {
		// Read from the live Font, so it reflects both what makeFont built and any font set
		// directly through setFont.
		return getFont().getName();
	}

	@Override
	public ZentaviaMenuItem fontSize(int size) {
		return font(fontName(), size);
	}

	@Override
	public int fontSize() {
		// This can differ from getFont().getSize(), because it returns the requested value stored
		// by font(...).
		return fontSize_;
	}

	@Override
	public ZentaviaMenuItem fontStyle(int style) {
		return font(fontName(), fontSize(), style);
	}

	@Override
	public int fontStyle() {
		// Read from the live Font. AWT style bits are PLAIN, BOLD and ITALIC, and they can be
		// combined.
		return getFont().getStyle();
	}

	@Override
	public ZentaviaMenuItem plain() {
		// The style is replaced, not merged. bold() followed by italic() leaves only ITALIC, so
		// both styles together need fontStyle(Font.BOLD | Font.ITALIC).
		return fontStyle(Font.PLAIN);
	}

	@Override
	public ZentaviaMenuItem bold() {
		return fontStyle(Font.BOLD);
	}

	@Override
	public ZentaviaMenuItem italic() {
		return fontStyle(Font.ITALIC);
	}

	@Override
	public ZentaviaMenuItem fontSpacing(float spacing) {
		// Path: font(name, spacing) → font(name, fontSize(), spacing) → font(name, size,
		// fontStyle(), spacing) → the five-argument form with the current ligature setting.
		return font(fontName(), spacing);
	}

	@Override
	public float fontSpacing() {
		// Tracking is a font attribute, so it is read back from the live Font. A font built
		// without it reports 0.
		if (getFont().getAttributes().get(TextAttribute.TRACKING) != null) {
			return (float) getFont().getAttributes().get(TextAttribute.TRACKING);
		}
		return 0;
	}

	@Override
	public ZentaviaMenuItem fontLigature(boolean on) {
		return font(fontName(), on);
	}

	@Override
	public boolean fontLigature() {
		if (getFont().getAttributes().get(TextAttribute.LIGATURES) != null) {
			// LIGATURES is compared against TextAttribute.LIGATURES_ON. A font with no ligature
			// attribute reports false.
			return (int) getFont().getAttributes().get(TextAttribute.LIGATURES) == TextAttribute.LIGATURES_ON;
		}
		return false;
	}

	/* Text */
	@Override
	public ZentaviaMenuItem text(String text) {
		// The old text is captured before setText so that the trigger receives the previous value.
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
		// Whitespace-only text counts as empty, so "  " gives true. If the text was set to null,
		// trim() throws NullPointerException.
		return text().trim().isEmpty();
	}

	/* Loggable */
	@Override
	public ZentaviaMenuItem loggable() {
		// Only sets the flag. No listener or trigger is fired.
		loggable_ = true;
		return getWidget();
	}

	@Override
	public ZentaviaMenuItem nonLoggable() {
		loggable_ = false;
		return getWidget();
	}

	/* Borders */
	@Override
	public ZentaviaMenuItem noBorder() {
		// A null border removes any border the item has.
		return border(null);
	}

	@Override
	public ZentaviaMenuItem border(Border border) {
		setBorder(border);
		return getWidget();
	}

	/* Alignment */
	@Override
	public ZentaviaMenuItem topAlign() {
		// Changes only the vertical axis. centerAlign is the only helper here that sets both axes.
		return verticalAlignment(SwingConstants.TOP);
	}

	@Override
	public ZentaviaMenuItem rightAlign() {
		return horizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public ZentaviaMenuItem bottomAlign() {
		return verticalAlignment(SwingConstants.BOTTOM);
	}

	@Override
	public ZentaviaMenuItem leftAlign() {
		return horizontalAlignment(SwingConstants.LEFT);
	}

	@Override
	public ZentaviaMenuItem centerAlign() {
		return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER);
	}

	@Override
	public ZentaviaMenuItem verticalAlignment(int alignment) {
		setVerticalAlignment(alignment);
		return getWidget();
	}

	@Override
	public ZentaviaMenuItem horizontalAlignment(int alignment) {
		setHorizontalAlignment(alignment);
		return getWidget();
	}

	/* Sizes and margins */
	@Override
	public ZentaviaMenuItem size(int width, int height) {
		// All four sizes are set to the same value so that a layout manager which honours the
		// minimum, maximum or preferred size keeps the item at exactly width×height.
		Dimension dimension = new Dimension(width, height);
		setSize(dimension);
		setMinimumSize(dimension);
		setMaximumSize(dimension);
		setPreferredSize(dimension);
		return getWidget();
	}

	@Override
	public ZentaviaMenuItem topMargin(int top) {
		// The one-side margin helpers set the other sides to zero instead of keeping them.
		// topMargin(5) followed by leftMargin(3) leaves Insets(0, 3, 0, 0).
		return verticalMargin(top, 0);
	}

	@Override
	public ZentaviaMenuItem leftMargin(int left) {
		return horizontalMargin(left, 0);
	}

	@Override
	public ZentaviaMenuItem bottomMargin(int bottom) {
		return verticalMargin(0, bottom);
	}

	@Override
	public ZentaviaMenuItem rightMargin(int right) {
		return horizontalMargin(0, right);
	}

	@Override
	public ZentaviaMenuItem verticalMargin(int top, int bottom) {
		return margin(top, 0, bottom, 0);
	}

	@Override
	public ZentaviaMenuItem horizontalMargin(int left, int right) {
		return margin(0, left, 0, right);
	}

	@Override
	public ZentaviaMenuItem margin(int top, int left, int bottom, int right) {
		return margin(new Insets(top, left, bottom, right));
	}

	@Override
	public ZentaviaMenuItem margin(Insets margin) {
		// AbstractButton's margin is the space between the border and the label. Passing it as
		// Insets replaces all four sides at once.
		setMargin(margin);
		return getWidget();
	}

	/* Listeners */

	@Override
	@Deprecated
	public ZentaviaMenuItem listener(MouseAdapter listener) {
		// The first call in this chain goes to the MouseListener overload, which throws, so the
		// wheel and motion casts are never reached.
		return listener((MouseListener) listener).
				listener((MouseWheelListener) listener).
				listener((MouseMotionListener) listener);
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem listener(MouseListener listener) {
		// Raw Swing listeners of this kind are refused. State changes reach callers through the
		// ZentaviaListener overloads.
		throw new UnsupportedOperationException("Mouse Listener not supported for Zentavia");
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem listener(MouseWheelListener listener) {
		throw new UnsupportedOperationException("Mouse Listeners not supported for Zentavia");
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem listener(MouseMotionListener listener) {
		throw new UnsupportedOperationException("Mouse Listeners not supported for Zentavia");
	}

	/**
	 * Focus, key, action, change, document, component and list-selection listeners are refused in
	 * the same way.
	 */
	@Override
	@Deprecated
	public ZentaviaMenuItem listener(FocusListener listener) {
		throw new UnsupportedOperationException("Focus Listeners not supported for Zentavia");
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem listener(KeyListener listener) {
		throw new UnsupportedOperationException("Key Listeners not supported for Zentavia");
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem listener(ActionListener listener) {
		throw new UnsupportedOperationException("Action Listeners not supported for Zentavia");
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem listener(ChangeListener listener) {
		throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem listener(DocumentListener listener) {
		throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem listener(ComponentListener listener) {
		throw new UnsupportedOperationException("Component Listeners not supported for Zentavia");
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem listener(ListSelectionListener listener) {
		throw new UnsupportedOperationException("List Listeners not supported for Zentavia");
	}

	@Override
	public ZentaviaMenuItem listener(AncestorListener listener) {
		// Ancestor listeners are passed to Swing unchanged.
		addAncestorListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaMenuItem listener(PropertyChangeListener listener) {
		addPropertyChangeListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaMenuItem listener(String propertyName, PropertyChangeListener listener) {
		// Restricts the listener to one bound property, as the constructor does for "enabled".
		addPropertyChangeListener(propertyName, listener);
		return getWidget();
	}

	@Override
	public ZentaviaMenuItem listener(ZentaviaListener<ZentaviaMenuItem> listener) {
		// The check runs before the listener is stored, so a visibility-only listener never enters
		// the list. add appends, so registering the same listener twice stores it twice.
		if (listener.isVisibilityOnly()) {
			throw new UnsupportedOperationException("Visibility listener not supported for Zentavia");
		}
		listeners().add(listener);
		return getWidget();
	}

	@Override
	public ZentaviaMenuItem listener(TextListener<ZentaviaMenuItem> listener) {
		// The raw cast routes every typed overload into the single ZentaviaListener overload, so
		// all listener kinds share one list and pass the same visibility check.
		return listener((ZentaviaListener) listener);
	}

	@Override
	public ZentaviaMenuItem listener(BackgroundListener<ZentaviaMenuItem> listener) {
		return listener((ZentaviaListener) listener);
	}

	@Override
	public ZentaviaMenuItem listener(ForegroundListener<ZentaviaMenuItem> listener) {
		return listener((ZentaviaListener) listener);
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem listener(VisibilityListener<ZentaviaMenuItem> listener) {
		// This listener still goes through the visibility-only check, and it is stored only if
		// that check passes.
		return listener((ZentaviaListener) listener);
	}

	@Override
	public ZentaviaMenuItem listener(StateListener<ZentaviaMenuItem> listener) {
		return listener((ZentaviaListener) listener);
	}

	@Override
	public List<ZentaviaListener> listeners() {
		return listeners_;
	}

	/* Layout */
	@Override
	public ZentaviaMenuItem layout(String layout) {
		// The column and row constraints default to empty strings for MigLayout.
		return layout(layout, "");
	}

	@Override
	public ZentaviaMenuItem layout(String layout, String colConstraints) {
		return layout(layout, colConstraints, "");
	}

	@Override
	public ZentaviaMenuItem layout(String layout, String colConstraints, String rowConstraints) {
		return layout(new MigLayout(layout, colConstraints, rowConstraints));
	}

	@Override
	public ZentaviaMenuItem layout(LC layout) {
		// The LC overloads pass null for any AC constraints that are left out.
		return layout(layout, null);
	}

	@Override
	public ZentaviaMenuItem layout(LC layout, AC colConstraints) {
		return layout(layout, colConstraints, null);
	}

	@Override
	public ZentaviaMenuItem layout(LC layout, AC colConstraints, AC rowConstraints) {
		return layout(new MigLayout(layout, colConstraints, rowConstraints));
	}

	@Override
	public ZentaviaMenuItem layout(LayoutManager layout) {
		// This replaces the item's layout manager, which governs only child components added
		// through addWidget.
		setLayout(layout);
		return getWidget();
	}

	@Override
	public ZentaviaMenuItem addWidget(ZentaviaWidget widget) {
		// A null id only logs a warning and dumps a stack trace, and the widget is still added.
		if (widget.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}
		// The widget must actually be a Component. Any other ZentaviaWidget fails here with
		// ClassCastException.
		add((Component) widget);
		return getWidget();
	}

	@Override
	public ZentaviaMenuItem addWidget(ZentaviaWidget widget, Object constraints) {
		if (widget.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}
		add((Component) widget, constraints);
		return getWidget();
	}

	/* Active and visible */
	@Override
	public ZentaviaMenuItem active(boolean active) {
		// setEnabled fires the "enabled" property change, so the constructor's listener calls
		// triggerState with the previous state.
		setEnabled(active);
		return getWidget();
	}

	@Override
	public ZentaviaMenuItem activate() {
		return active(true);
	}

	@Override
	public ZentaviaMenuItem deactivate() {
		return active(false);
	}

	@Override
	public boolean isActive() {
		return isEnabled();
	}

	@Override
	public ZentaviaMenuItem display(boolean show) {
		// Visibility changes are not reported through ZentaviaListener, because visibility-only
		// listeners are refused in listener(...).
		setVisible(show);
		return getWidget();
	}

	@Override
	public ZentaviaMenuItem display() {
		return display(true);
	}

	@Override
	public ZentaviaMenuItem conceal() {
		return display(false);
	}

	@Override
	public boolean isDisplayed() {
		return isVisible();
	}

	/* Icons */
	@Override
	public ZentaviaMenuItem image(Theme.Icon... icons) {
		// A null array clears the icon. Otherwise only icons[0] is used, and an empty array throws
		// ArrayIndexOutOfBoundsException.
		if (icons == null) {
			icon_ = null;
		} else {
			icon_ = icons[0];
		}
		// The Swing Icon is looked up again from the theme key on every call, which is how redraw
		// picks up theme changes.
		setIcon(Colors.get(image()));
		return getWidget();
	}

	@Override
	public Theme.Icon image() {
		return icon_;
	}

	/* General */
	@Override
	public Component[] getMovableSection() {
		// Returns a new empty array, so this item offers no movable parts.
		return new Component[] {};
	}

	@Override
	public ZentaviaMenuItem getWidget() {
		// Every fluent setter returns this value, which is the item itself.
		return this;
	}

	/* Swing-specific */
	@Override
	@Deprecated
	public ZentaviaMenuItem showMessage(String message) {
		// Each showMessage overload fills in its defaults and passes them down. The four-argument
		// form reached at the end throws UnsupportedOperationException.
		return showMessage(message, (Icon) null);
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem showMessage(String message, String title) {
		return showMessage(message, title, null);
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem showMessage(String message, int type) {
		return showMessage(message, type, null);
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem showMessage(String message, Icon icon) {
		return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem showMessage(String message, String title, int type) {
		return showMessage(message, title, type, null);
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem showMessage(String message, String title, Icon icon) {
		return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem showMessage(String message, int type, Icon icon) {
		return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
	}

	@Override
	@Deprecated
	public ZentaviaMenuItem showMessage(String message, String title, int type, Icon icon) {
		throw new UnsupportedOperationException("Can't show a popup on Zentavia");
	}

	@Override
	@Deprecated
	public int showConfirm(String message) {
		// Example: showConfirm("Quit?") adds PLAIN_MESSAGE, then the title from titleFromType,
		// then a null icon, then YES_NO, then objectsFromType(YES_NO) and a null initial value,
		// and lands in the seven-argument overload, which throws.
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE());
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE());
	}

	@Override
	@Deprecated
	public int showConfirm(String message, int messageType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, Icon icon) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, Object[] options) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType) {
		return showConfirm(message, title, messageType, (Icon) null);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, Icon icon) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, Object[] options) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), options);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, Icon icon) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, int optionType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, optionType);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, options);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, Icon icon, Object[] options) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, Object[] options, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initialValue);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon) {
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, int optionType) {
		return showConfirm(message, title, messageType, null, optionType);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Object[] options) {
		// The option type is derived from the options array by optionTypeFromOptions rather than
		// taken from the caller.
		return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Object initialValue) {
		return showConfirm(message, title, messageType, (Icon) null, initialValue);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, Icon icon, int optionType) {
		return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, Icon icon, Object[] options) {
		return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, Icon icon, Object initialValue) {
		return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialValue);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, Object[] options, int optionType) {
		return showConfirm(message, title, null, optionType, options);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, Object[] options, Object initialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null,
				ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, Icon icon, int optionType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType,
				ZentaviaWidget.objectsFromType(optionType));
	}

	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, Icon icon, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon,
				ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, Icon icon, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(),
				ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initialValue);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, int optionType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, options);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, int optionType, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType,
				ZentaviaWidget.objectsFromType(optionType), initialValue);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, Object[] options, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null,
				ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, Icon icon, int optionType, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType),
				initialValue);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, Icon icon, Object[] options, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options,
				initialValue);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType) {
		return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType),
				null);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon, Object initialValue) {
		// This overload defaults to OK_CANCEL with null options, while the icon-and-initial-value
		// overload without a message type defaults to YES_NO.
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
		return showConfirm(message, title, messageType, null, optionType, options);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, int optionType, Object initialValue) {
		return showConfirm(message, title, messageType, null, optionType, null, initialValue);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Object[] options, Object initialValue) {
		return showConfirm(message, title, messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options,
				initialValue);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, Icon icon, int optionType, Object initialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, null, initialValue);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, Icon icon, Object[] options, Object initialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon,
				ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, title, messageType, icon, optionType, options, null);
	}

	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options,
			Object initialValue) {
		throw new UnsupportedOperationException("Can't show a popup on Zentavia");
	}

	@Override
	@Deprecated
	public String showInput(String message) {
		// showInput overloads fill in defaults down to the six-argument form, which throws.
		// showInput("x") goes through PLAIN_MESSAGE, then a null icon, then the title from the
		// type, then null options.
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
	}

	@Override
	@Deprecated
	public String showInput(String message, String title) {
		return showInput(message, title, (Icon) null);
	}

	@Override
	@Deprecated
	public String showInput(String message, int type) {
		return showInput(message, type, (Icon) null);
	}

	@Override
	@Deprecated
	public String showInput(String message, Icon icon) {
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	@Deprecated
	public String showInput(String message, Object[] options) {
		return showInput(message, (Icon) null, options);
	}

	@Override
	@Deprecated
	public String showInput(String message, Object initialValue) {
		return showInput(message, (Icon) null, initialValue);
	}

	@Override
	@Deprecated
	public String showInput(String message, String title, int type) {
		return showInput(message, title, type, (Icon) null);
	}

	@Override
	@Deprecated
	public String showInput(String message, String title, Icon icon) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	@Deprecated
	public String showInput(String message, String title, Object[] options) {
		return showInput(message, title, (Icon) null, options);
	}

	@Override
	@Deprecated
	public String showInput(String message, String title, Object initialValue) {
		return showInput(message, title, (Icon) null, initialValue);
	}

	@Override
	@Deprecated
	public String showInput(String message, int type, Icon icon) {
		return showInput(message, ZentaviaWidget.titleFromType(type), type, icon);
	}

	@Override
	@Deprecated
	public String showInput(String message, int type, Object[] options) {
		return showInput(message, ZentaviaWidget.titleFromType(type), type, options);
	}

	@Override
	@Deprecated
	public String showInput(String message, int type, Object initialValue) {
		// options is passed as null and only initialValue is carried through.
		return showInput(message, ZentaviaWidget.titleFromType(type), type, (Icon) null, null, initialValue);
	}

	@Override
	@Deprecated
	public String showInput(String message, Icon icon, Object[] options) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	@Override
	@Deprecated
	public String showInput(String message, Icon icon, Object initialValue) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
	}

	@Override
	@Deprecated
	public String showInput(String message, Object[] options, Object initialValue) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
				ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
	}

	@Override
	@Deprecated
	public String showInput(String message, String title, int type, Icon icon) {
		return showInput(message, title, type, icon, null);
	}

	@Override
	@Deprecated
	public String showInput(String message, String title, int type, Object[] options) {
		return showInput(message, title, type, null, options);
	}

	@Override
	@Deprecated
	public String showInput(String message, String title, int type, Object initialValue) {
		return showInput(message, title, type, null, null, initialValue);
	}

	@Override
	@Deprecated
	public String showInput(String message, String title, Icon icon, Object[] options) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	@Override
	@Deprecated
	public String showInput(String message, String title, Icon icon, Object initialValue) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
	}

	@Override
	@Deprecated
	public String showInput(String message, String title, Object[] options, Object initialValue) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
	}

	@Override
	@Deprecated
	public String showInput(String message, String title, int type, Icon icon, Object[] options) {
		return showInput(message, title, type, icon, options, null);
	}

	@Override
	@Deprecated
	public String showInput(String message, String title, int type, Icon icon, Object[] options, Object initialValue) {
		throw new UnsupportedOperationException("Can't show a popup on Zentavia");
	}

	@Override
	@Deprecated
	public Window getWindow() {
		// getWindowAncestor returns null when the item is not inside a window, and the cast then
		// also yields null. A window ancestor that is not a framework Window throws
		// ClassCastException.
		return (Window) SwingUtilities.getWindowAncestor(getWidget());
	}
}
