/*
 * Declares the fluent contract for themed Swing widgets: each setter returns W so calls can be
 * chained, and readers such as text, background, isActive and isDisplayed expose current state.
 * The static helpers build fonts sized relative to a base size from Colors. They map JOptionPane
 * message and option constants to titles and button labels, and filter a widget's listener list by
 * event type before firing update events. Each trigger helper takes the old value from the caller
 * and reads the new value back from the widget, so it must run after the change is applied. Other
 * helpers collect nested widgets and log look-and-feel changes.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.swing.widgets.listeners.BackgroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.ForegroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.ZentaviaListener;
import com.zentavia.client.gui.swing.widgets.listeners.StateListener;
import com.zentavia.client.gui.swing.widgets.listeners.TextListener;
import com.zentavia.client.gui.swing.widgets.listeners.VisibilityListener;
import com.zentavia.client.gui.swing.widgets.table.widget.TableWidget;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Component;
import java.awt.Container;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.border.Border;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.layout.AC;
import net.miginfocom.layout.LC;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Interface with methods all widgets must have.
 *
 * @param <W> widget
 */
public interface ZentaviaWidget<W> extends ZentaviaRedrawable<W> {
	/**
	 * Interface fields are implicitly public static final, so every implementer shares this one
	 * logger, which UIChangeListener also uses.
	 */
	Logger log_ = LoggerFactory.getLogger(ZentaviaWidget.class);
	
	/**
	 * Get secondary widget redrawable part of this widget.
	 *
	 * @param zentaviaRedrawable - field
	 *
	 * @return redrawable part of widget
	 */
	<R extends ZentaviaRedrawable> R getWidget(Enum zentaviaRedrawable);
	
	/**
	 * Set background, return widget.
	 *
	 * @param colors - background
	 *
	 * @return widget
	 */
	W background(Theme.Color... colors);
	
	/**
	 * Get background color.
	 *
	 * @return background
	 */
	Theme.Color background();
	
	/**
	 * Set foreground, return widget.
	 *
	 * @param colors - foreground
	 *
	 * @return widget
	 */
	W foreground(Theme.Color... colors);
	
	/**
	 * Get foreground.
	 *
	 * @return foreground
	 */
	Theme.Color foreground();
	
	W font(String name, int size, int style, float spacing, boolean ligatures);
	
	W font(String name, int size, int style, float spacing);
	
	W font(String name, int size, int style, boolean ligatures);
	
	W font(String name, int size, int style);
	
	W font(String name, int size, float spacing, boolean ligatures);
	
	W font(String name, int size, float spacing);
	
	W font(String name, int size, boolean ligatures);
	
	W font(String name, int size);
	
	W font(String name, float spacing, boolean ligatures);
	
	W font(String name, float spacing);
	
	W font(String name, boolean ligatures);
	
	W font(int size, int style, float spacing, boolean ligatures);
	
	W font(int size, int style, float spacing);
	
	W font(int size, int style, boolean ligatures);
	
	W font(int size, int style);
	
	W font(int size, float spacing);
	
	W font(int size, boolean ligatures);
	
	W font(float spacing, boolean ligatures);
	
	W fontName(String name);
	
	String fontName();
	
	W fontSize(int size);
	
	int fontSize();
	
	W fontStyle(int style);
	
	int fontStyle();
	
	W plain();
	
	W bold();
	
	W italic();
	
	W fontSpacing(float spacing);
	
	float fontSpacing();
	
	W fontLigature(boolean ligatures);
	
	boolean fontLigature();
	
	W text(String text);
	
	String text();
	
	boolean isEmpty();
	
	W loggable();
	
	W nonLoggable();
	
	/**  Remove border. */
	W noBorder();
	
	/**  Set widget border. */
	W border(Border border);
	
	W topAlign();
	
	W rightAlign();
	
	W bottomAlign();
	
	W leftAlign();
	
	W centerAlign();
	
	W verticalAlignment(int alignment);
	
	W horizontalAlignment(int alignment);
	
	W size(int width, int height);
	
	W topMargin(int margin);
	
	W leftMargin(int margin);
	
	W bottomMargin(int margin);
	
	W rightMargin(int margin);
	
	/**  Set margins for top and bottom. */
	W verticalMargin(int top, int bottom);
	
	/**  Set margins for left and right. */
	W horizontalMargin(int left, int right);
	
	/**  Set margins for all sides. */
	W margin(int top, int left, int bottom, int right);
	
	/**  Set margins for all sides. */
	W margin(Insets insets);
	
	W listener(MouseAdapter listener);
	
	W listener(MouseListener listener);
	
	W listener(MouseWheelListener listener);
	
	W listener(MouseMotionListener listener);
	
	W listener(FocusListener listener);
	
	W listener(KeyListener listener);
	
	W listener(ActionListener listener);
	
	W listener(ChangeListener listener);
	
	W listener(DocumentListener listener);
	
	W listener(ComponentListener listener);
	
	W listener(ListSelectionListener listener);
	
	W listener(AncestorListener listener);
	
	W listener(PropertyChangeListener listener);
	
	W listener(String name, PropertyChangeListener listener);
	
	W listener(ZentaviaListener<W> listener);
	
	W listener(TextListener<W> listener);
	
	W listener(BackgroundListener<W> listener);
	
	W listener(ForegroundListener<W> listener);
	
	W listener(VisibilityListener<W> listener);
	
	W listener(StateListener<W> listener);
	
	/**
	 * The trigger helpers read this list each time they fire. A null return is tolerated:
	 * getListeners turns it into an empty list, so no one is notified.
	 */
	List<ZentaviaListener> listeners();
	
	/**  Set layout. */
	W layout(String layoutConstraints);
	
	/**  Set layout. */
	W layout(String layoutConstraints, String colConstraints);
	
	/**  Set layout. */
	W layout(String layoutConstraints, String colConstraints, String rowConstraints);
	
	/**  Set layout. */
	W layout(LC layoutConstraints);
	
	/**  Set layout. */
	W layout(LC layoutConstraints, AC colConstraints);
	
	/**  Set layout. */
	W layout(LC layoutConstraints, AC colConstraints, AC rowConstraints);
	
	/**  Set layout. */
	W layout(LayoutManager layout);
	
	/**  Add widget to this. */
	W addWidget(ZentaviaWidget widget);
	
	/**  Add widget using constraints. */
	W addWidget(ZentaviaWidget widget, Object constraints);
	
	/**  Set active state. */
	W active(boolean active);
	
	/**  Make this active. */
	W activate();
	
	/**  Make this inactive. */
	W deactivate();
	
	/**
	 * triggerState reads this after a change as the new value it reports.
	 */
	boolean isActive();
	
	/**  Make widget visible/not. */
	W display(boolean visible);
	
	/**  Make this visible. */
	W display();
	
	/**  Make this not visible. */
	W conceal();
	
	/**
	 * triggerVisibility reads this after a change as the new value it reports.
	 */
	boolean isDisplayed();
	
	/**  Set icons for this widget - typically for icon buttons. */
	W image(Theme.Icon... icon);
	
	Theme.Icon image();
	
	Component[] getMovableSection();
	
	W getWidget();
	
	W showMessage(String message);
	
	W showMessage(String message, String title);
	
	W showMessage(String message, int messageType);
	
	W showMessage(String message, Icon icon);
	
	W showMessage(String message, String title, int messageType);
	
	W showMessage(String message, String title, Icon icon);
	
	W showMessage(String message, int messageType, Icon icon);
	
	W showMessage(String message, String title, int messageType, Icon icon);
	
	int showConfirm(String message);
	
	int showConfirm(String message, String title);
	
	int showConfirm(String message, int optionType);
	
	int showConfirm(String message, Icon icon);
	
	int showConfirm(String message, Object[] options);
	
	int showConfirm(String message, String title, int optionType);
	
	int showConfirm(String message, String title, Icon icon);
	
	int showConfirm(String message, String title, Object[] options);
	
	int showConfirm(String message, int optionType, Icon icon);
	
	int showConfirm(String message, int optionType, int messageType);
	
	int showConfirm(String message, int optionType, Object[] options);
	
	int showConfirm(String message, Icon icon, Object[] options);
	
	int showConfirm(String message, Object[] options, Object initialValue);
	
	int showConfirm(String message, String title, int optionType, Icon icon);
	
	int showConfirm(String message, String title, int optionType, int messageType);
	
	int showConfirm(String message, String title, int optionType, Object[] options);
	
	int showConfirm(String message, String title, int optionType, Object initialValue);
	
	int showConfirm(String message, String title, Icon icon, int messageType);
	
	int showConfirm(String message, String title, Icon icon, Object[] options);
	
	int showConfirm(String message, String title, Icon icon, Object initialValue);
	
	int showConfirm(String message, String title, Object[] options, int messageType);
	
	int showConfirm(String message, String title, Object[] options, Object initialValue);
	
	int showConfirm(String message, int optionType, Icon icon, int messageType);
	
	int showConfirm(String message, int optionType, Icon icon, Object[] options);
	
	int showConfirm(String message, int optionType, Icon icon, Object initialValue);
	
	int showConfirm(String message, int optionType, int messageType, Object[] options);
	
	int showConfirm(String message, int optionType, int messageType, Object initialValue);
	
	int showConfirm(String message, int optionType, Object[] options, Object initialValue);
	
	int showConfirm(String message, Icon icon, int messageType, Object[] options);
	
	int showConfirm(String message, Icon icon, int messageType, Object initialValue);
	
	int showConfirm(String message, Icon icon, Object[] options, Object initialValue);
	
	int showConfirm(String message, String title, int optionType, Icon icon, int messageType);
	
	int showConfirm(String message, String title, int optionType, Icon icon, Object[] options);
	
	int showConfirm(String message, String title, int optionType, Icon icon, Object initialValue);
	
	int showConfirm(String message, String title, int optionType, int messageType, Object[] options);
	
	int showConfirm(String message, String title, int optionType, int messageType, Object initialValue);
	
	int showConfirm(String message, String title, int optionType, Object[] options, Object initialValue);
	
	int showConfirm(String message, String title, Icon icon, int messageType, Object[] options);
	
	int showConfirm(String message, String title, Icon icon, int messageType, Object initialValue);
	
	int showConfirm(String message, String title, Icon icon, Object[] options, Object initialValue);
	
	int showConfirm(String message, String title, int optionType, Icon icon, int messageType, Object[] options);
	
	int showConfirm(String message, String title, int optionType, Icon icon, int messageType, Object[] options, Object initialValue);
	
	String showInput(String message);
	
	String showInput(String message, String title);
	
	String showInput(String message, int messageType);
	
	String showInput(String message, Icon icon);
	
	String showInput(String message, Object[] selectionValues);
	
	String showInput(String message, Object selectionValues);
	
	String showInput(String message, String title, int messageType);
	
	String showInput(String message, String title, Icon icon);
	
	String showInput(String message, String title, Object[] selectionValues);
	
	String showInput(String message, String title, Object selectionValues);
	
	String showInput(String message, int messageType, Icon icon);
	
	String showInput(String message, int messageType, Object[] selectionValues);
	
	String showInput(String message, int messageType, Object selectionValues);
	
	String showInput(String message, Icon icon, Object[] selectionValues);
	
	String showInput(String message, Icon icon, Object selectionValues);
	
	String showInput(String message, Object[] selectionValues, Object initialSelectionValue);
	
	String showInput(String message, String title, int messageType, Icon icon);
	
	String showInput(String message, String title, int messageType, Object[] selectionValues);
	
	String showInput(String message, String title, int messageType, Object selectionValues);
	
	String showInput(String message, String title, Icon icon, Object[] selectionValues);
	
	String showInput(String message, String title, Icon icon, Object selectionValues);
	
	String showInput(String message, String title, Object[] selectionValues, Object initialSelectionValue);
	
	String showInput(String message, String title, int messageType, Icon icon, Object[] selectionValues);
	
	String showInput(String message, String title, int messageType, Icon icon, Object[] selectionValues,
					 Object initialSelectionValue);
	
	Window getWindow();
	
	/**
	 * Create font with spacing and ligatures.
	 *
	 * @param family    - the family name of the <code>Font</code>
	 * @param size      - the point size of the <code>Font</code>, relative to the base font size
	 * @param style     - the style constant for the <code>Font</code>
	 * @param spacing   - tracking for font
	 * @param ligatures - ligatures for font
	 *
	 * @return derived font
	 */
	static Font makeFont(String family, int size, int style, float spacing, boolean ligatures) {
		// The attributes are applied in one deriveFont call on a plain font built from family,
		// style and the adjusted size.
		Map<TextAttribute, Object> map = new HashMap<>();
		// The float spacing is boxed as a Float, the type TextAttribute.TRACKING expects. 0 means
		// normal tracking, and positive values spread the letters apart.
		map.put(TextAttribute.TRACKING, spacing);
		// LIGATURES_ON is the Integer 1; when ligatures are off, an Integer 0 is stored, which
		// leaves them disabled.
		map.put(TextAttribute.LIGATURES, ligatures ? TextAttribute.LIGATURES_ON : 0);
		// The size is relative. If Colors.getFontSize() returned 12, a size of 2 would give a
		// 14-point font and -2 a 10-point font.
		return new Font(family, style, getFontSize(size)).deriveFont(map);
	}
	
	/**
	 * Create font.
	 *
	 * @param family - the family name of the <code>Font</code>
	 * @param size   - the point size of the <code>Font</code>, relative to the base font size
	 * @param style  - the style constant for the <code>Font</code>
	 *
	 * @return font
	 */
	static Font makeFont(String family, int size, int style) {
		// Without a derived attribute map, tracking and ligatures keep the font's defaults.
		return new Font(family, style, getFontSize(size));
	}
	
	static int getFontSize(int size) {
		// The sum is not clamped, so a relative size at or below the negative base size yields
		// zero or less, and that value is passed to Font unchanged.
		return size + Colors.getFontSize();
	}
	
	// JOP Option constants:
	
	static int PLAIN_MESSAGE() {
		// These wrappers return the JOptionPane constants, so callers can use them through the
		// widget interface without importing JOptionPane.
		return JOptionPane.PLAIN_MESSAGE;
	}
	
	static int QUESTION_MESSAGE() {
		return JOptionPane.QUESTION_MESSAGE;
	}
	
	static int INFORMATION_MESSAGE() {
		return JOptionPane.INFORMATION_MESSAGE;
	}
	
	static int WARNING_MESSAGE() {
		return JOptionPane.WARNING_MESSAGE;
	}
	
	static int ERROR_MESSAGE() {
		return JOptionPane.ERROR_MESSAGE;
	}
	
	static String titleFromType(int messageType) {
		// Each known type is checked in turn. PLAIN_MESSAGE and any unrecognised value fall
		// through to the generic "Message" title, so WARNING_MESSAGE gives "Warning" but
		// PLAIN_MESSAGE gives "Message".
		if (messageType == QUESTION_MESSAGE())
			return "Question";
		if (messageType == INFORMATION_MESSAGE())
			return "Information";
		if (messageType == WARNING_MESSAGE())
			return "Warning";
		if (messageType == ERROR_MESSAGE())
			return "Error";
		return "Message";
	}
	
	static int YES_NO() {
		return JOptionPane.YES_NO_OPTION;
	}
	
	static int OK_CANCEL() {
		return JOptionPane.OK_CANCEL_OPTION;
	}
	
	static int YES_NO_CANCEL() {
		return JOptionPane.YES_NO_CANCEL_OPTION;
	}
	
	static int optionTypeFromOptions(Object[] options) {
		// The option type depends only on how many options there are, not on their text. For
		// example, {"Save", "Discard"} maps to YES_NO and three entries map to YES_NO_CANCEL,
		// while null, one entry, or four or more fall back to OK_CANCEL.
		if (options == null)
			return OK_CANCEL();
		else if (options.length == 3)
			return YES_NO_CANCEL();
		else if (options.length == 2)
			return YES_NO();
		return OK_CANCEL();
	}
	
	static Object[] objectsFromType(int optionType) {
		// This roughly inverts optionTypeFromOptions. Any type other than YES_NO_CANCEL or YES_NO,
		// including OK_CANCEL and DEFAULT_OPTION, gets the two labels "Ok" and "Cancel". A fresh
		// array is built on every call, so callers may modify it.
		if (optionType == YES_NO_CANCEL())
			return new String[]{"Yes", "No", "Cancel"};
		else if (optionType == YES_NO())
			return new String[]{"Yes", "No"};
		return new String[]{"Ok", "Cancel"};
	}
	
	static List<ZentaviaListener> getTextListeners(List<ZentaviaListener> list) {
		// Each named getter delegates to getListeners with its own type, so every one returns a
		// new list that also contains any listener flagged as listening to all types.
		return getListeners(list, ZentaviaListener.Type.Text);
	}
	
	static List<ZentaviaListener> getBackgroundListeners(List<ZentaviaListener> list) {
		return getListeners(list, ZentaviaListener.Type.Background);
	}
	
	static List<ZentaviaListener> getForegroundListeners(List<ZentaviaListener> list) {
		return getListeners(list, ZentaviaListener.Type.Foreground);
	}
	
	static List<ZentaviaListener> getVisibilityListeners(List<ZentaviaListener> list) {
		return getListeners(list, ZentaviaListener.Type.Visibility);
	}
	
	static List<ZentaviaListener> getStateListeners(List<ZentaviaListener> list) {
		return getListeners(list, ZentaviaListener.Type.State);
	}
	
	static List<ZentaviaListener> getRowCountListeners(List<ZentaviaListener> list) {
		return getListeners(list, ZentaviaListener.Type.RowCount);
	}
	
	static List<ZentaviaListener> getCellListeners(List<ZentaviaListener> list) {
		return getListeners(list, ZentaviaListener.Type.Cell);
	}
	
	static List<ZentaviaListener> getListeners(List<ZentaviaListener> list, ZentaviaListener.Type type) {
		// The result is always a new list and is never null. A null input gives an empty list.
		// Input order is kept, and a listener registered twice appears twice, so it is notified
		// twice.
		List<ZentaviaListener> listeners = new ArrayList<>();
		if (list != null)
			for (ZentaviaListener listener : list)
				if (listener.isAll() || listener.isType(type))
					listeners.add(listener);
		return listeners;
	}
	
	static void triggerText(String old, ZentaviaWidget widget) {
		// The old text comes from the caller, and the new text is read back through text(). Called
		// before the text is set, both values would be the same.
		List<ZentaviaListener> listeners = getTextListeners(widget.listeners());
		for (ZentaviaListener listener : listeners)
			listener.onUpdate(widget, ZentaviaListener.Type.Text, old, widget.text());
	}
	
	static void triggerBackground(Theme.Color old, ZentaviaWidget widget) {
		// Like triggerText, this must run after the background is changed, because background()
		// supplies the new value.
		List<ZentaviaListener> listeners = getBackgroundListeners(widget.listeners());
		for (ZentaviaListener listener : listeners)
			listener.onUpdate(widget, ZentaviaListener.Type.Background, old, widget.background());
	}
	
	static void triggerForeground(Theme.Color old, ZentaviaWidget widget) {
		// The new foreground is read through foreground() at notify time, so the caller must apply
		// the change first and pass the previous colour as old.
		List<ZentaviaListener> listeners = getForegroundListeners(widget.listeners());
		for (ZentaviaListener listener : listeners)
			listener.onUpdate(widget, ZentaviaListener.Type.Foreground, old, widget.foreground());
	}
	
	static void triggerVisibility(Boolean oldValue, ZentaviaWidget widget) {
		// The old value is a Boolean so a caller can pass null. The new value is isDisplayed()
		// autoboxed.
		List<ZentaviaListener> listeners = getVisibilityListeners(widget.listeners());
		for (ZentaviaListener listener : listeners)
			listener.onUpdate(widget, ZentaviaListener.Type.Visibility, oldValue, widget.isDisplayed());
	}
	
	static void triggerState(Boolean oldValue, ZentaviaWidget widget) {
		// The new value is isActive() autoboxed, read after the state change. As with visibility,
		// old may be null.
		List<ZentaviaListener> listeners = getStateListeners(widget.listeners());
		for (ZentaviaListener listener : listeners)
			listener.onUpdate(widget, ZentaviaListener.Type.State, oldValue, widget.isActive());
	}
	
	static void triggerRowCount(ZentaviaWidget widget) {
		// No previous row count is tracked, so listeners always receive null as the old value. The
		// widget must be a TableWidget, because the cast runs once for each matching listener; a
		// non-table widget with no matching listeners returns without error.
		List<ZentaviaListener> listeners = getRowCountListeners(widget.listeners());
		for (ZentaviaListener listener : listeners)
			listener.onUpdate(widget, ZentaviaListener.Type.RowCount, null, ((TableWidget) widget).getRowCount());
	}
	
	static void triggerCell(ZentaviaWidget widget) {
		// Same precondition as triggerRowCount: the TableWidget cast only runs when a cell
		// listener matches, and the old value is always null.
		List<ZentaviaListener> listeners = getCellListeners(widget.listeners());
		for (ZentaviaListener listener : listeners)
			listener.onUpdate(widget, ZentaviaListener.Type.Cell, null, ((TableWidget) widget).getRowCount());
	}
	
	static void triggerTable(ZentaviaWidget widget) {
		// Row-count listeners are notified before cell listeners. A listener flagged isAll matches
		// both filters, so it receives two calls per triggerTable.
		triggerRowCount(widget);
		triggerCell(widget);
	}
	
	/**
	 * Get all widgets of this widget.
	 *
	 * @param widget - widget
	 *
	 * @return all widgets
	 */
	static List<ZentaviaWidget> getWidgets(ZentaviaWidget widget) {
		// Depth-first collection of the widget and every nested ZentaviaWidget, starting with the
		// widget itself. Plain AWT components are skipped along with all of their children, so
		// widgets nested inside a non-widget container are not found.
		List<ZentaviaWidget> widgets = new ArrayList<>();
		widgets.add(widget);
		// A widget that is not an AWT Container ends its branch, and the result holds only that
		// widget.
		if (widget instanceof Container) {
			Container container = (Container) widget;
			for (Component component : container.getComponents()) {
				if (component instanceof ZentaviaWidget) {
					ZentaviaWidget widget2 = (ZentaviaWidget) component;
					// Each child's subtree is appended right after that child, so for a panel P
					// holding widgets A and B, where A holds C, the order is P, A, C, B.
					widgets.addAll(getWidgets(widget2));
				}
			}
		}
		return widgets;
	}
	
	static PropertyChangeListener UIChangeListener(Enum widget) {
		// The returned listener reacts only to "lookAndFeel" or "UI" property changes and ignores
		// all others. The enum argument is used only as a label in the warning.
		return evt -> {
			String propertyName = evt.getPropertyName();
			if (propertyName.equals("lookAndFeel") || propertyName.equals("UI")) {
				String aaFontSetting = "awt.useSystemAAFontSettings";
				// System.getProperty returns null when the key is unset, and string concatenation
				// logs that as "null".
				log_.info("Value for " + aaFontSetting + " is " + System.getProperty(aaFontSetting));
				// The event's source and its old and new values are logged as strings, so they
				// show whatever their toString returns.
				log_.warn(evt.getSource() + " changed LAF value for " + widget + " from " + evt.getOldValue() + " to " + evt.getNewValue());
			}
		};
	}
}
