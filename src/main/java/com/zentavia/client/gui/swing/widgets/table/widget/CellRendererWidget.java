/*
 * Keeps a button, a label, a check box and a panel styled as one renderer, so a table can paint
 * button, text, check box or panel cells from the same settings. Each fluent setter forwards its
 * value to the parts it concerns and returns the concrete renderer through getWidget(). The font,
 * margin, layout and dialog methods form overload chains: each fills in its missing arguments and
 * ends in one method. Colours are stored as theme keys, so redraw can resolve them again when
 * settings change. Dialogs open over this component, and getWindow finds the framework window only
 * when the widget has been added to one.
 */
package com.zentavia.client.gui.swing.widgets.table.widget;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.laf.ZentaviaButtonUI;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaCheckBox;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;
import com.zentavia.client.gui.swing.widgets.listeners.BackgroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.ForegroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.StateListener;
import com.zentavia.client.gui.swing.widgets.listeners.TextListener;
import com.zentavia.client.gui.swing.widgets.listeners.VisibilityListener;
import com.zentavia.client.gui.swing.widgets.listeners.ZentaviaListener;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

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
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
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

/**
 * Base of the table cell renderers: one set of components styled together for every cell. The
 * widget itself is the button drawn in button columns; label_ is drawn in text columns, checkBox_
 * (selected when the text is "true") in check box columns and panel_ in panel columns. Colours,
 * font, text, alignment and border set on the widget go to all of them, so whichever one the
 * renderer returns looks the same; the getters read the label.
 *
 * @param <I> row item
 * @param <W> the concrete renderer, returned by the fluent setters
 */
@SuppressWarnings("unchecked")
public class CellRendererWidget<I, W extends CellRendererWidget<I, W>> extends JButton implements ZentaviaWidget<W> {
	/**
	 * Default widget id, set by the constructor; toString prints its name.
	 */
	public enum Id {
		CellRenderer
	}

	/**
	 * The three parts are created once and reused for every cell, so a setter must reach each part
	 * whose look it changes. A part that a setter skips keeps the value it had before.
	 */
	protected final ZentaviaLabel label_;
	protected final ZentaviaCheckBox checkBox_;
	protected final ZentaviaPanel panel_;

	/**
	 * Kept so that margin, enabled state and background can be passed to the button painter as
	 * well as to the Swing button.
	 */
	private final ZentaviaButtonUI buttonUI_;
	private final List<ZentaviaListener> listeners_;
	/**
	 * Theme keys, not resolved AWT colours. Keeping the key lets redraw apply the colour again
	 * after the theme changes.
	 */
	private Theme.Color background_;
	private Theme.Color foreground_;
	/**
	 * Any enum constant may be used. getWidget(Enum) compares ids by identity, which is reliable
	 * for enum constants.
	 */
	private Enum widgetId_;

	/**
	 * Order matters here. The three parts and the button UI must exist before the styling chain
	 * below, because background, foreground and the font setters write straight into label_,
	 * checkBox_ and buttonUI_.
	 */
	public CellRendererWidget() {
		// The component name is a fixed literal. The widget id, not this name, identifies the
		// renderer in toString and getWidget(Enum).
		setName("ZentaviaZentavia");
		widgetId(Id.CellRenderer);
		// Created before any setter can record a listener through listener(ZentaviaListener).
		listeners_ = new ArrayList<>();
		label_ = new ZentaviaLabel().nonLoggable();
		checkBox_ = new ZentaviaCheckBox().nonLoggable();
		panel_ = new ZentaviaPanel();
		buttonUI_ = new ZentaviaButtonUI(this);
		// The custom UI replaces the look-and-feel painter, so the button shape, margin and
		// background-background are drawn by ZentaviaButtonUI.
		setUI(buttonUI_);
		// The border starts empty and turns off the focus rectangle. The per-cell border comes
		// later through border(Border), which the header and cell renderers set for each cell.
		setBorder(null);
		setFocusPainted(false);

		// Applies the table defaults to every part at once. The font chain ends in the
		// five-argument font(), so the check box and the button get the same font as the label.
		background(Theme.Color.TABLE_BACKGROUND).foreground(Theme.Color.TABLE_FOREGROUND).fontName(Colors.getFontName())
				.fontSize(0).plain();
	}

	/**
	 * The label drawn in text columns.
	 */
	public ZentaviaLabel getRendererLabel() {
		// Returns the same label instance every time; changes made to it show in every text cell
		// painted afterwards.
		return label_;
	}

	/**
	 * The button drawn in button columns, which is this widget; its UI is a ZentaviaButtonUI.
	 */
	public JButton getRendererButton() {
		// Returning this means that styling the returned button also styles the renderer widget
		// itself.
		return this;
	}

	/**
	 * Colour painted behind the rounded button shape, filling the rest of the cell; null leaves it
	 * unpainted.
	 */
	public void setBackgroundBackground(Theme.Color color) {
		// Only the painter keeps this colour. label_, checkBox_ and panel_ are not affected.
		buttonUI_.setBackgroundBackground(color);
	}

	@Override
	public String toString() {
		// Falls back to the literal when widgetId(null) has cleared the id.
		return widgetId() == null ? "Zentavia" : widgetId().name();
	}

	/**
	 * Applies the stored theme keys again when the settings ask for it, then passes the change to
	 * the label, check box and panel.
	 */
	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		// Passing the stored keys back through the setters resolves them again under the new
		// settings. fontSize(fontSize()) goes through font(fontName(), size), so the label, the
		// check box and the button font are all renewed.
		if (changedSettings.requiresRedraw())
			background(background()).foreground(foreground()).fontSize(fontSize());

		// The parts are redrawn whether or not a redraw was required here, so each part decides
		// for itself.
		label_.redraw(model, changedSettings);
		checkBox_.redraw(model, changedSettings);
		panel_.redraw(model, changedSettings);
	}

	@Override
	public W widgetId(Enum id) {
		widgetId_ = id;
		return getWidget();
	}

	@Override
	public Enum widgetId() {
		return widgetId_;
	}

	/**
	 * Searches the label, the check box and the panel with what it holds.
	 */
	@Override
	public <R extends ZentaviaRedrawable> R getWidget(Enum id) {
		// A null id never matches, even if a part has no id.
		if (id == null)
			return null;
		if (label_.widgetId() == id)
			return (R) label_;
		if (checkBox_.widgetId() == id)
			return (R) checkBox_;
		if (panel_.widgetId() == id)
			return (R) panel_;
		// Searches the children placed in panel_ through addWidget, because those are the only
		// nested widgets this renderer holds.
		return ZentaviaRedrawable.getWidget(id, panel_);
	}

	/**
	 * Only the first colour is used. A null colour leaves label and panel transparent.
	 */
	@Override
	public W background(Theme.Color... colors) {
		// Read before the change, so the background trigger receives the previous key.
		Theme.Color oldValue = background();
		// A null array clears the colour. An empty array throws ArrayIndexOutOfBoundsException, so
		// callers pass at least one colour or an explicit null.
		background_ = colors == null ? null : colors[0];
		setBackground(Colors.get(background_));
		// With a null key the button painter keeps its last colour, while label, check box and
		// panel receive null.
		if (background_ != null)
			buttonUI_.setBackground(background_);
		label_.background(background_);
		// The check box gets the same key, so check box cells match text cells.
		checkBox_.background(background_);
		panel_.background(background_);
		ZentaviaWidget.triggerBackground(oldValue, this);
		return getWidget();
	}

	@Override
	public Theme.Color background() {
		return background_;
	}

	@Override
	public W foreground(Theme.Color... colors) {
		Theme.Color oldValue = foreground();
		// Same rule as background: only colors[0] counts, and an empty array throws.
		foreground_ = colors == null ? null : colors[0];
		setForeground(Colors.get(foreground_));
		// The panel is not given a foreground; only the label, the check box and the button text
		// use it.
		label_.foreground(foreground_);
		checkBox_.foreground(foreground_);
		ZentaviaWidget.triggerForeground(oldValue, this);
		return getWidget();
	}

	@Override
	public Theme.Color foreground() {
		return foreground_;
	}

	@Override
	public W font(String name, int size, int style, float spacing, boolean ligature) {
		// The label resolves the font first. The button then takes the label's resolved Font
		// instead of building its own, so button and text cells use exactly the same font.
		label_.font(name, size, style, spacing, ligature);
		checkBox_.font(name, size, style, spacing, ligature);
		setFont(label_.getFont());
		return getWidget();
	}

	/**
	 * Every font overload fills the missing values from the current font and the stored relative
	 * size, then ends in the five-argument font().
	 */
	@Override
	public W font(String name, int size, int style, float spacing) {
		// Example of a chain: plain() calls fontStyle(Font.PLAIN), then font(fontName(),
		// fontSize(), PLAIN), then font(name, size, style, fontSpacing()), and finally this
		// method, which adds fontLigature(). Each step reads the current value from the label.
		return font(name, size, style, spacing, fontLigature());
	}

	@Override
	public W font(String name, int size, int style, boolean ligature) {
		return font(name, size, style, fontSpacing(), ligature);
	}

	@Override
	public W font(String name, int size, int style) {
		return font(name, size, style, fontSpacing());
	}

	@Override
	public W font(String name, int size, float spacing, boolean ligature) {
		return font(name, size, fontStyle(), spacing, ligature);
	}

	@Override
	public W font(String name, int size, float spacing) {
		return font(name, size, fontStyle(), spacing);
	}

	@Override
	public W font(String name, int size, boolean ligature) {
		return font(name, size, fontStyle(), ligature);
	}

	@Override
	public W font(String name, int size) {
		return font(name, size, fontStyle());
	}

	@Override
	public W font(String name, float spacing, boolean ligature) {
		return font(name, fontSize(), spacing, ligature);
	}

	@Override
	public W font(String name, float spacing) {
		return font(name, fontSize(), spacing);
	}

	@Override
	public W font(String name, boolean ligature) {
		return font(name, fontSize(), ligature);
	}

	@Override
	public W font(int size, int style, float spacing, boolean ligature) {
		return font(fontName(), size, style, spacing, ligature);
	}

	@Override
	public W font(int size, int style, float spacing) {
		return font(fontName(), size, style, spacing);
	}

	@Override
	public W font(int size, int style, boolean ligature) {
		return font(fontName(), size, style, ligature);
	}

	@Override
	public W font(int size, int style) {
		// Goes through font(int, int, float) and then font(fontName(), size, style, spacing),
		// which reaches the four-argument string overload.
		return font(size, style, fontSpacing());
	}

	@Override
	public W font(int size, float spacing) {
		return font(size, fontStyle(), spacing);
	}

	@Override
	public W font(int size, boolean ligature) {
		return font(fontName(), size, ligature);
	}

	@Override
	public W font(float spacing, boolean ligature) {
		return font(fontName(), spacing, ligature);
	}

	@Override
	public W fontName(String name) {
		// Keeps the size, and through the following overloads also the style, spacing and ligature
		// that the label currently has.
		return font(name, fontSize());
	}

	@Override
	public W fontSize(int size) {
		return font(fontName(), size);
	}

	@Override
	public W fontStyle(int style) {
		return font(fontName(), fontSize(), style);
	}

	@Override
	public W plain() {
		return fontStyle(Font.PLAIN);
	}

	@Override
	public W bold() {
		return fontStyle(Font.BOLD);
	}

	@Override
	public W italic() {
		return fontStyle(Font.ITALIC);
	}

	@Override
	public W fontSpacing(float spacing) {
		return font(fontName(), spacing);
	}

	@Override
	public W fontLigature(boolean ligature) {
		return font(fontName(), ligature);
	}

	@Override
	public String fontName() {
		// The font getters read only the label, which the font setters always update first.
		return label_.fontName();
	}

	@Override
	public int fontSize() {
		return label_.fontSize();
	}

	@Override
	public int fontStyle() {
		return label_.fontStyle();
	}

	@Override
	public float fontSpacing() {
		return label_.fontSpacing();
	}

	@Override
	public boolean fontLigature() {
		return label_.fontLigature();
	}

	/**
	 * The check box shows the text as its state: selected for "true", whatever the case.
	 */
	@Override
	public W text(String text) {
		// text() reads the label, so this is the label's previous text.
		String oldValue = text();
		// The button needs its own copy of the text because button cells paint the widget itself,
		// not the label.
		setText(text);
		label_.text(text);
		// Example: " TRUE " is trimmed and matches without regard to case, so the box is selected;
		// "1", "yes" and null leave it unselected.
		checkBox_.setSelected(text != null && text.trim().equalsIgnoreCase("true"));
		ZentaviaWidget.triggerText(oldValue, this);
		return getWidget();
	}

	@Override
	public String text() {
		return label_.text();
	}

	@Override
	public boolean isEmpty() {
		return label_.isEmpty();
	}

	@Override
	public W loggable() {
		// Only the label's logging flag changes. The check box stays non-loggable as created.
		label_.loggable();
		return getWidget();
	}

	@Override
	public W nonLoggable() {
		label_.nonLoggable();
		return getWidget();
	}

	@Override
	public W noBorder() {
		// Clears the border on all four parts, as border(null) does.
		return border(null);
	}

	/**
	 * The same border (cell grid lines and gaps) goes around every part.
	 */
	@Override
	public W border(Border border) {
		setBorder(border);
		label_.border(border);
		// Plain setBorder is used here, while the label and the panel go through their own border
		// setters.
		checkBox_.setBorder(border);
		panel_.border(border);
		return getWidget();
	}

	@Override
	public W topAlign() {
		// Vertical and horizontal alignment reach only the button and the label; the check box and
		// the panel keep their own alignment.
		return verticalAlignment(SwingConstants.TOP);
	}

	@Override
	public W rightAlign() {
		return horizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public W bottomAlign() {
		return verticalAlignment(SwingConstants.BOTTOM);
	}

	@Override
	public W leftAlign() {
		return horizontalAlignment(SwingConstants.LEFT);
	}

	@Override
	public W centerAlign() {
		// Sets both axes. The other align methods change only one axis.
		return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER);
	}

	@Override
	public W verticalAlignment(int alignment) {
		setVerticalAlignment(alignment);
		label_.verticalAlignment(alignment);
		return getWidget();
	}

	@Override
	public W horizontalAlignment(int alignment) {
		setHorizontalAlignment(alignment);
		label_.horizontalAlignment(alignment);
		return getWidget();
	}

	/**
	 * All four size hints get the same value, so layout managers keep the widget at exactly this size.
	 */
	@Override
	public W size(int width, int height) {
		// Only the button receives these hints. The label, the check box and the panel keep their
		// own sizes.
		Dimension dimension = new Dimension(width, height);
		setSize(dimension);
		setMinimumSize(dimension);
		setMaximumSize(dimension);
		setPreferredSize(dimension);
		return getWidget();
	}

	@Override
	public W topMargin(int top) {
		// Each one-sided margin builds new insets with zero on the other sides. Example:
		// topMargin(3) becomes verticalMargin(3, 0), then margin(3, 0, 0, 0), so any left margin
		// set earlier is reset to 0.
		return verticalMargin(top, 0);
	}

	@Override
	public W leftMargin(int left) {
		return horizontalMargin(left, 0);
	}

	@Override
	public W bottomMargin(int bottom) {
		return verticalMargin(0, bottom);
	}

	@Override
	public W rightMargin(int right) {
		return horizontalMargin(0, right);
	}

	@Override
	public W verticalMargin(int top, int bottom) {
		return margin(top, 0, bottom, 0);
	}

	@Override
	public W horizontalMargin(int left, int right) {
		return margin(0, left, 0, right);
	}

	@Override
	public W margin(int top, int left, int bottom, int right) {
		return margin(new Insets(top, left, bottom, right));
	}

	/**
	 * Space around the label text, and around the button shape.
	 */
	@Override
	public W margin(Insets insets) {
		// The same Insets instance is passed to both the label and the button painter; the check
		// box and the panel get no margin.
		label_.margin(insets);
		buttonUI_.setMargin(insets);
		return getWidget();
	}

	/**
	 * One adapter is registered for clicks, wheel and motion.
	 */
	@Override
	public W listener(MouseAdapter listener) {
		// The casts pick the MouseListener, MouseWheelListener and MouseMotionListener overloads.
		// Without them the call with a MouseAdapter argument would resolve to this same method and
		// call itself.
		return listener((MouseListener) listener).listener((MouseWheelListener) listener)
				.listener((MouseMotionListener) listener);
	}

	@Override
	public W listener(MouseListener listener) {
		addMouseListener(listener);
		return getWidget();
	}

	@Override
	public W listener(MouseWheelListener listener) {
		addMouseWheelListener(listener);
		return getWidget();
	}

	@Override
	public W listener(MouseMotionListener listener) {
		addMouseMotionListener(listener);
		return getWidget();
	}

	@Override
	public W listener(FocusListener listener) {
		addFocusListener(listener);
		return getWidget();
	}

	@Override
	public W listener(KeyListener listener) {
		addKeyListener(listener);
		return getWidget();
	}

	@Override
	public W listener(ActionListener listener) {
		addActionListener(listener);
		return getWidget();
	}

	@Override
	public W listener(ChangeListener listener) {
		addChangeListener(listener);
		return getWidget();
	}

	@Deprecated
	@Override
	public W listener(DocumentListener listener) {
		// A button has neither a document nor a list selection model, so this overload always
		// throws UnsupportedOperationException and registers nothing.
		throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
	}

	@Override
	public W listener(ComponentListener listener) {
		addComponentListener(listener);
		return getWidget();
	}

	@Deprecated
	@Override
	public W listener(ListSelectionListener listener) {
		// Always throws UnsupportedOperationException; no list selection listener is ever
		// registered.
		throw new UnsupportedOperationException("List Selection Listeners not supported for Zentavia");
	}

	@Override
	public W listener(AncestorListener listener) {
		addAncestorListener(listener);
		return getWidget();
	}

	@Override
	public W listener(PropertyChangeListener listener) {
		addPropertyChangeListener(listener);
		return getWidget();
	}

	@Override
	public W listener(String name, PropertyChangeListener listener) {
		addPropertyChangeListener(name, listener);
		return getWidget();
	}

	@Override
	public W listener(ZentaviaListener<W> listener) {
		// Typed listeners are cast up and stored in this single list, in registration order.
		// Adding the same listener twice stores it twice.
		listeners().add(listener);
		return getWidget();
	}

	@Override
	public W listener(TextListener<W> listener) {
		return listener((ZentaviaListener<W>) listener);
	}

	@Override
	public W listener(BackgroundListener<W> listener) {
		return listener((ZentaviaListener<W>) listener);
	}

	@Override
	public W listener(ForegroundListener<W> listener) {
		return listener((ZentaviaListener<W>) listener);
	}

	@Override
	public W listener(VisibilityListener<W> listener) {
		return listener((ZentaviaListener<W>) listener);
	}

	@Override
	public W listener(StateListener<W> listener) {
		return listener((ZentaviaListener<W>) listener);
	}

	/**
	 * The live list, so listeners added to it are notified too.
	 */
	@Override
	public List<ZentaviaListener> listeners() {
		return listeners_;
	}

	/**
	 * Empty strings leave columns and rows to MigLayout's defaults.
	 */
	@Override
	public W layout(String layoutConstraints) {
		// The string chain builds a MigLayout from the strings given, with empty strings where
		// none were given. The LC chain passes null for missing AC arguments. Both chains end in
		// layout(LayoutManager).
		return layout(layoutConstraints, "");
	}

	@Override
	public W layout(String layoutConstraints, String colConstraints) {
		return layout(layoutConstraints, colConstraints, "");
	}

	@Override
	public W layout(String layoutConstraints, String colConstraints, String rowConstraints) {
		return layout(new MigLayout(layoutConstraints, colConstraints, rowConstraints));
	}

	@Override
	public W layout(LC layoutConstraints) {
		return layout(layoutConstraints, null);
	}

	@Override
	public W layout(LC layoutConstraints, AC colConstraints) {
		return layout(layoutConstraints, colConstraints, null);
	}

	@Override
	public W layout(LC layoutConstraints, AC colConstraints, AC rowConstraints) {
		return layout(new MigLayout(layoutConstraints, colConstraints, rowConstraints));
	}

	@Override
	public W layout(LayoutManager layout) {
		// The layout is installed on panel_, not on the button, so it arranges only what panel
		// columns show.
		panel_.layout(layout);
		return getWidget();
	}

	@Override
	public W addWidget(ZentaviaWidget widget) {
		// Children go into panel_, where getWidget(Enum) finds them through its final fallback.
		panel_.addWidget(widget);
		return getWidget();
	}

	@Override
	public W addWidget(ZentaviaWidget widget, Object constraints) {
		panel_.addWidget(widget, constraints);
		return getWidget();
	}

	@Override
	public W active(boolean active) {
		// Read before the change so that the state trigger receives the previous value.
		boolean oldValue = isEnabled();
		setEnabled(active);
		// The painter keeps its own enabled flag and draws the button shape from it. The panel is
		// not enabled or disabled here.
		buttonUI_.setEnable(active);
		label_.setEnabled(active);
		checkBox_.setEnabled(active);
		ZentaviaWidget.triggerState(oldValue, this);
		return getWidget();
	}

	@Override
	public W activate() {
		return active(true);
	}

	@Override
	public W deactivate() {
		return active(false);
	}

	@Override
	public boolean isActive() {
		return isEnabled();
	}

	@Override
	public W display(boolean visible) {
		// Only the button's visibility changes. Label, check box and panel visibility is left as
		// it is.
		setVisible(visible);
		return getWidget();
	}

	@Override
	public W display() {
		return display(true);
	}

	@Override
	public W conceal() {
		return display(false);
	}

	@Override
	public boolean isDisplayed() {
		return isVisible();
	}

	/**
	 * The image is shown by the label and the button; a null icon (or array) removes it.
	 */
	@Override
	public W image(Theme.Icon... icons) {
		// The label resolves the theme icon first, and the button copies the resulting Icon, so
		// both parts show the same image. The two steps must stay in this order.
		label_.image(icons);
		setIcon(label_.getIcon());
		return getWidget();
	}

	@Override
	public Theme.Icon image() {
		return label_.image();
	}

	@Override
	public Component[] getMovableSection() {
		// Empty, so no part of a renderer can be used to move a window.
		return new Component[0];
	}

	@Override
	public W getWidget() {
		// Unchecked cast. It relies on each subclass declaring itself as W, which is how every
		// fluent setter returns the concrete type.
		return (W) this;
	}

	@Override
	public W showMessage(String message) {
		// The (Icon) cast picks the right overload, since a bare null would match the String, Icon
		// and Object parameters alike. Example: showMessage("x") runs through showMessage(msg,
		// PLAIN_MESSAGE(), null), which fills the title from titleFromType, and ends in the
		// four-argument method.
		return showMessage(message, (Icon) null);
	}

	@Override
	public W showMessage(String message, String title) {
		return showMessage(message, title, (Icon) null);
	}

	@Override
	public W showMessage(String message, int messageType) {
		return showMessage(message, messageType, (Icon) null);
	}

	@Override
	public W showMessage(String message, Icon icon) {
		return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public W showMessage(String message, String title, int messageType) {
		return showMessage(message, title, messageType, (Icon) null);
	}

	@Override
	public W showMessage(String message, String title, Icon icon) {
		return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public W showMessage(String message, int messageType, Icon icon) {
		// The title is worked out from the message type whenever a caller gives none.
		return showMessage(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
	}

	/**
	 * Every showMessage overload ends here; the modal dialog is centred on this widget's window.
	 */
	@Override
	public W showMessage(String message, String title, int messageType, Icon icon) {
		// getWidget() is the parent component, so JOptionPane takes its frame from this widget's
		// window, or uses a default frame when there is none.
		JOptionPane.showMessageDialog(getWidget(), message, title, messageType, icon);
		return getWidget();
	}

	@Override
	public int showConfirm(String message) {
		// Example: showConfirm("x") runs through (msg, PLAIN_MESSAGE()), then titleFromType, then
		// (msg, title, type, (Icon) null), which supplies YES_NO(), and then the five-argument int
		// overload, which turns the option type into options with objectsFromType and a null
		// initial value.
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
		// Options are built from the option type, so the buttons match what that type stands for.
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
		// This overload passes PLAIN_MESSAGE() and a null icon straight to the final method
		// instead of going through a shorter overload.
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null,
				ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	public int showConfirm(String message, int messageType, Icon icon, int optionType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType,
				ZentaviaWidget.objectsFromType(optionType));
	}

	@Override
	public int showConfirm(String message, int messageType, Icon icon, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon,
				ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	public int showConfirm(String message, int messageType, Icon icon, Object initialValue) {
		// No option type is given, so YES_NO() is used and its options are built with
		// objectsFromType.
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
		// A null initial value leaves JOptionPane to pick the first option as the default.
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
		// Null options make JOptionPane show the standard buttons for optionType; initialValue
		// then has to equal one of those options to take effect.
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
		// Ends in the seven-argument method with no initial value.
		return showConfirm(message, title, messageType, icon, optionType, options, null);
	}

	/**
	 * Every showConfirm overload ends here: the index of the chosen option, or
	 * JOptionPane.CLOSED_OPTION when the dialog is closed without a choice.
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options,
			Object initialValue) {
		return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options,
				initialValue);
	}

	@Override
	public String showInput(String message) {
		// Example: showInput("x") runs through (msg, PLAIN_MESSAGE()), then (msg, type, (Icon)
		// null), which fills the title from titleFromType, and then (msg, title, type, icon,
		// null), which reaches the final method with no options and no initial value.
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
		// The (Icon) cast keeps this on the icon-and-options overload rather than another
		// three-argument form.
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
		// Null options together with an initial value give a text field that is prefilled with
		// that value.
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
		return showInput(message, title, messageType, null, options);
	}

	@Override
	public String showInput(String message, String title, int messageType, Object initialValue) {
		// Both icon and options are null here, so the dialog shows a free text field.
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
		// With null options JOptionPane shows a text field; with options it shows a choice of
		// them. Objects.toString keeps null as null instead of turning it into the text "null".
		return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, messageType, icon, options,
				initialValue), null);
	}

	/**
	 * Renderers are painted outside any window, so this is null unless the widget was added to a
	 * framework window.
	 */
	@Override
	public Window getWindow() {
		// Null when the widget has no window ancestor, which is the usual case for a renderer used
		// only for painting.
		java.awt.Window window = SwingUtilities.getWindowAncestor(this);
		// A plain AWT window that is not a framework Window also gives null.
		return window instanceof Window ? (Window) window : null;
	}
}
