/*
 * Wraps a Swing JMenu in the fluent ZentaviaWidget interface: each setter changes the underlying
 * component and returns the same menu, so calls can be chained. Colors and the icon are stored as
 * Theme keys and turned into Swing values through Colors.get. This lets redraw re-apply them from
 * the stored keys when settings change, then pass the redraw on to child widgets. Every font
 * overload funnels into one five-argument method that records the size and builds the font.
 * Unsupported listener kinds, and the message, confirm and input dialog methods, end in
 * UnsupportedOperationException.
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
import javax.swing.JMenu;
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

public class ZentaviaMenu 
extends JMenu 
implements ZentaviaWidget<ZentaviaMenu> {
	public enum Id {
		Menu
	}
	
	/**
	 * Created per instance from the runtime class, so a subclass logs under its own name;
	 * addWidget uses it to warn about children that have no id.
	 */
	protected Logger log_;
	
	/**
	 * Theme keys rather than resolved Swing values; background, foreground and image convert them
	 * through Colors.get each time they are set, and redraw relies on these stored keys to
	 * re-resolve them.
	 */
	private Theme.Icon icon_;
	private Theme.Color background_;
	private Theme.Color foreground_;
	/**
	 * Kept here instead of being read back from getFont(), so fontSize() reports the size last
	 * passed to the five-argument font method, whatever size the built Font ends up with.
	 */
	private int fontSize_;
	/**
	 * Read by toString and returned by widgetId(); set to Id.Menu by the constructor and
	 * replaceable through widgetId(Enum).
	 */
	private Enum widgetId_;
	/**
	 * Set by loggable() and cleared by nonLoggable(); the constructor chain ends with loggable(),
	 * so a new menu starts with it set.
	 */
	private boolean loggable_;
	/**
	 * Holds the listeners accepted by listener(ZentaviaListener); there is no duplicate check, so
	 * a listener registered twice is stored twice.
	 */
	private List<ZentaviaListener> listeners_;
	
	/**
	 * listeners_ is created before the styling chain runs, because background() and foreground()
	 * pass this widget to the trigger helpers; anything those helpers read through listeners()
	 * then finds an empty list instead of null.
	 */
	public ZentaviaMenu() {
		log_ = LoggerFactory.getLogger(getClass());
		
		// Every instance gets the same fixed AWT component name.
		setName("ZentaviaZentavia");
		
		widgetId(Id.Menu);
		listeners_ = new ArrayList<>();
		
		// Order matters: fontName sets the family at the current size, fontSize(0) then rebuilds
		// at size 0, and plain() finally clears the style; each step reads the font produced by
		// the one before it.
		background(Theme.Color.MENU_BACKGROUND)
		.foreground(Theme.Color.MENU_FOREGROUND)
		.fontName(Colors.getFontName())
		.fontSize(0)
		.plain()
		.loggable();
	}
	
	/**
	 * With the default id this returns "Menu"; the text-based form appears only after
	 * widgetId(null).
	 */
	@Override
	public String toString() {
		return widgetId() == null ?
			"Zentavia " + text() : widgetId().name();
	}
	
	/**
	 * When the settings call for it, each setter is re-applied with its own stored value. The
	 * Theme keys are resolved again through Colors.get and the font is rebuilt at the stored size.
	 * Children are walked whether or not this menu itself was restyled.
	 */
	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		if( changedSettings.requiresRedraw() ) {
			// Re-applying fires the background and foreground triggers with old and new values
			// equal, because the old value is read before the same key is stored again.
			background(background())
			.foreground(foreground())
			.fontSize(fontSize())
			.image(image());
		}
		
		// Only children that implement ZentaviaRedrawable are passed on; plain Swing children are
		// skipped. addWidget(widget) puts children in the popup, addWidget(widget, constraints) in
		// the menu itself, so both are walked.
		List<Component> children = new ArrayList<>(List.of(getComponents()));
		children.addAll(List.of(getMenuComponents()));
		for(Component component : children) {
			if( component instanceof ZentaviaRedrawable )
				((ZentaviaRedrawable)component).redraw(model, changedSettings);
		}
	}
	
	/**
	 * Stores the id only; no trigger fires, unlike text, background and foreground.
	 */
	@Override
	public ZentaviaMenu widgetId(Enum widgetId) {
		widgetId_ = widgetId;
		return getWidget();
	}
	
	@Override
	public Enum widgetId() {
		return widgetId_;
	}
	
	/**
	 * Lookup is delegated to the static ZentaviaRedrawable.getWidget, with this menu as the search
	 * root.
	 */
	@Override
	public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId) {
		return ZentaviaRedrawable.getWidget(widgetId, this);
	}
	
	/**
	 * Only colors[0] is used, and any further colors are ignored. A call with no arguments throws
	 * ArrayIndexOutOfBoundsException. The previous key is captured before it is overwritten so the
	 * trigger receives both values. A null key makes the menu non-opaque, so the parent shows
	 * through.
	 */
	@Override
	public ZentaviaMenu background(Theme.Color... colors) {
		Theme.Color oldValue = background();
		background_ = colors[0];
		setOpaque(background() != null);
		setBackground(Colors.get(background()));
		ZentaviaWidget.triggerBackground(oldValue, this);
		return getWidget();
	}
	
	@Override
	public Theme.Color background() {
		return background_;
	}
	
	/**
	 * Same scheme as background, but opacity is left alone; only the first color is used, and the
	 * old key is captured first for the trigger.
	 */
	@Override
	public ZentaviaMenu foreground(Theme.Color... colors) {
		Theme.Color oldValue = foreground();
		foreground_ = colors[0];
		setForeground(Colors.get(foreground()));
		ZentaviaWidget.triggerForeground(oldValue, this);
		return getWidget();
	}
	
	@Override
	public Theme.Color foreground() {
		return foreground_;
	}
	
	/**
	 * The only place that writes fontSize_ and calls setFont. For example, fontSize(14) becomes
	 * font(fontName(), 14), then font(name, 14, fontStyle()), then font(name, 14, style,
	 * fontSpacing()), then font(name, 14, style, spacing, fontLigature()), and finally arrives
	 * here. Each property not being changed is read back from the current Font, so changing one
	 * keeps the rest.
	 */
	@Override
	public ZentaviaMenu font(String name, int size, int style, float spacing, boolean ligature) {
		fontSize_ = size;
		setFont(ZentaviaWidget.makeFont(name, fontSize(), style, spacing, ligature));
		return getWidget();
	}
	
	/**
	 * The overloads below only fill in missing arguments from the current font's getters and pass
	 * on toward the five-argument form.
	 */
	@Override
	public ZentaviaMenu font(String name, int size, int style, float spacing) {
		return font(name, size, style, spacing, fontLigature());
	}
	
	@Override
	public ZentaviaMenu font(String name, int size, int style, boolean ligature) {
		return font(name, size, style, fontSpacing(), ligature);
	}
	
	@Override
	public ZentaviaMenu font(String name, int size, int style) {
		return font(name, size, style, fontSpacing());
	}
	
	@Override
	public ZentaviaMenu font(String name, int size, float spacing, boolean ligature) {
		return font(name, size, fontStyle(), spacing, ligature);
	}
	
	@Override
	public ZentaviaMenu font(String name, int size, float spacing) {
		return font(name, size, fontStyle(), spacing);
	}
	
	@Override
	public ZentaviaMenu font(String name, int size, boolean ligature) {
		return font(name, size, fontStyle(), ligature);
	}
	
	@Override
	public ZentaviaMenu font(String name, int size) {
		return font(name, size, fontStyle());
	}
	
	@Override
	public ZentaviaMenu font(String name, float spacing, boolean ligature) {
		return font(name, fontSize(), spacing, ligature);
	}
	
	@Override
	public ZentaviaMenu font(String name, float spacing) {
		return font(name, fontSize(), spacing);
	}
	
	@Override
	public ZentaviaMenu font(String name, boolean ligature) {
		return font(name, fontSize(), ligature);
	}
	
	@Override
	public ZentaviaMenu font(int size, int style, float spacing, boolean ligature) {
		return font(fontName(), size, style, spacing, ligature);
	}
	
	@Override
	public ZentaviaMenu font(int size, int style, float spacing) {
		return font(fontName(), size, style, spacing);
	}
	
	@Override
	public ZentaviaMenu font(int size, int style, boolean ligature) {
		return font(fontName(), size, style, ligature);
	}
	
	@Override
	public ZentaviaMenu font(int size, int style) {
		return font(size, style, fontSpacing());
	}
	
	@Override
	public ZentaviaMenu font(int size, float spacing) {
		return font(size, fontStyle(), spacing);
	}
	
	@Override
	public ZentaviaMenu font(int size, boolean ligature) {
		return font(fontName(), size, ligature);
	}
	
	@Override
	public ZentaviaMenu font(float spacing, boolean ligature) {
		return font(fontName(), spacing, ligature);
	}
	
	/**
	 * Keeps the current size and, through the chain, the current style, spacing and ligature
	 * setting.
	 */
	@Override
	public ZentaviaMenu fontName(String name) {
		return font(name, fontSize());
	}
	
	/**
	 * Read from the live Font, unlike fontSize(), which returns the stored field.
	 */
	@Override
	public String fontName() {
		return getFont().getName();
	}
	
	@Override
	public ZentaviaMenu fontSize(int size) {
		return font(fontName(), size);
	}
	
	@Override
	public int fontSize() {
		return fontSize_;
	}
	
	/**
	 * Replaces the whole style rather than adding to it.
	 */
	@Override
	public ZentaviaMenu fontStyle(int style) {
		return font(fontName(), fontSize(), style);
	}
	
	@Override
	public int fontStyle() {
		// Returns the AWT style bits of the current Font: 0 plain, 1 bold, 2 italic, 3
		// bold-italic.
		return getFont().getStyle();
	}
	
	@Override
	public ZentaviaMenu plain() {
		return fontStyle(0);
	}
	
	/**
	 * Passes 1, the AWT bold bit. Because fontStyle replaces the style, calling bold() and then
	 * italic() leaves style 2 (italic only), not 3 (bold-italic).
	 */
	@Override
	public ZentaviaMenu bold() {
		return fontStyle(1);
	}
	
	@Override
	public ZentaviaMenu italic() {
		return fontStyle(2);
	}
	
	/**
	 * Goes through font(name, spacing), then font(name, fontSize(), spacing), and on to the
	 * five-argument form, so size, style and ligature are kept.
	 */
	@Override
	public ZentaviaMenu fontSpacing(float spacing) {
		return font(fontName(), spacing);
	}
	
	/**
	 * Reads the TRACKING attribute of the current Font; a font built without it reports 0.
	 */
	@Override
	public float fontSpacing() {
		if( getFont().getAttributes().get(TextAttribute.TRACKING) != null )
			return ((Float)getFont().getAttributes().get(TextAttribute.TRACKING));
		return 0;
	}
	
	@Override
	public ZentaviaMenu fontLigature(boolean on) {
		return font(fontName(), on);
	}
	
	/**
	 * True only when the LIGATURES attribute is present and equal to LIGATURES_ON; a missing
	 * attribute counts as off.
	 */
	@Override
	public boolean fontLigature() {
		if( getFont().getAttributes().get(TextAttribute.LIGATURES) != null )
			return ((Integer)getFont().getAttributes().get(TextAttribute.LIGATURES)).intValue() == TextAttribute.LIGATURES_ON;
		return false;
	}
	
	/**
	 * The old text is captured before setText so the trigger can receive both the previous and the
	 * new value.
	 */
	@Override
	public ZentaviaMenu text(String text) {
		String oldValue = text();
		setText(text);
		ZentaviaWidget.triggerText(oldValue, this);
		return getWidget();
	}
	
	@Override
	public String text() {
		return getText();
	}
	
	/**
	 * Whitespace counts as empty: text "  " gives true, and " a " gives false.
	 */
	@Override
	public boolean isEmpty() {
		return text().trim().isEmpty();
	}
	
	@Override
	public ZentaviaMenu loggable() {
		loggable_ = true;
		return getWidget();
	}
	
	@Override
	public ZentaviaMenu nonLoggable() {
		loggable_ = false;
		return getWidget();
	}
	
	/**
	 * Passing null to setBorder removes the border entirely instead of setting an empty one.
	 */
	@Override
	public ZentaviaMenu noBorder() {
		return border(null);
	}
	
	@Override
	public ZentaviaMenu border(Border border) {
		setBorder(border);
		return getWidget();
	}
	
	/**
	 * These alignment helpers each set one axis only and leave the other as it was; centerAlign is
	 * the one that sets both.
	 */
	@Override
	public ZentaviaMenu topAlign() {
		return verticalAlignment(SwingConstants.TOP);
	}
	
	@Override
	public ZentaviaMenu rightAlign() {
		return horizontalAlignment(SwingConstants.RIGHT);
	}
	
	@Override
	public ZentaviaMenu bottomAlign() {
		return verticalAlignment(SwingConstants.BOTTOM);
	}
	
	@Override
	public ZentaviaMenu leftAlign() {
		return horizontalAlignment(SwingConstants.LEFT);
	}
	
	@Override
	public ZentaviaMenu centerAlign() {
		return horizontalAlignment(SwingConstants.CENTER)
		.verticalAlignment(SwingConstants.CENTER);
	}
	
	@Override
	public ZentaviaMenu verticalAlignment(int alignment) {
		setVerticalAlignment(alignment);
		return getWidget();
	}
	
	@Override
	public ZentaviaMenu horizontalAlignment(int alignment) {
		setHorizontalAlignment(alignment);
		return getWidget();
	}
	
	/**
	 * Setting the minimum, maximum and preferred sizes to the same Dimension stops layout managers
	 * from growing or shrinking the menu; for example, size(120, 24) fixes it at 120×24.
	 */
	@Override
	public ZentaviaMenu size(int width, int height) {
		Dimension dimension = new Dimension(width, height);
		setSize(dimension);
		setMinimumSize(dimension);
		setMaximumSize(dimension);
		setPreferredSize(dimension);
		return getWidget();
	}
	
	/**
	 * Each single-side helper zeroes the other three sides, because margin replaces the whole
	 * Insets. For example, topMargin(5) followed by leftMargin(3) leaves Insets(0, 3, 0, 0), not
	 * (5, 3, 0, 0).
	 */
	@Override
	public ZentaviaMenu topMargin(int top) {
		return verticalMargin(top, 0);
	}
	
	@Override
	public ZentaviaMenu leftMargin(int left) {
		return horizontalMargin(left, 0);
	}
	
	@Override
	public ZentaviaMenu bottomMargin(int bottom) {
		return verticalMargin(0, bottom);
	}
	
	@Override
	public ZentaviaMenu rightMargin(int right) {
		return horizontalMargin(0, right);
	}
	
	@Override
	public ZentaviaMenu verticalMargin(int top, int bottom) {
		return margin(top, 0, bottom, 0);
	}
	
	@Override
	public ZentaviaMenu horizontalMargin(int left, int right) {
		return margin(0, left, 0, right);
	}
	
	@Override
	public ZentaviaMenu margin(int top, int left, int bottom, int right) {
		return margin(new Insets(top, left, bottom, right));
	}
	
	@Override
	public ZentaviaMenu margin(Insets margin) {
		setMargin(margin);
		return getWidget();
	}
	
	/**
	 * Forwards to the MouseListener overload first, and that overload always throws, so this
	 * always throws UnsupportedOperationException; the wheel and motion registrations are never
	 * reached.
	 */
	@Override
	@Deprecated
	public ZentaviaMenu listener(MouseAdapter listener) {
		return listener((MouseListener)listener)
			.listener((MouseWheelListener)listener)
			.listener((MouseMotionListener)listener);
	}
	
	/**
	 * Direct AWT input listeners are rejected on this widget; only ancestor, property-change and
	 * Zentavia listeners are accepted.
	 */
	@Override
	@Deprecated
	public ZentaviaMenu listener(MouseListener listener) {
		throw new UnsupportedOperationException("Mouse Listener not supported for Zentavia");
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu listener(MouseWheelListener listener) {
		throw new UnsupportedOperationException("Mouse Listeners not supported for Zentavia");
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu listener(MouseMotionListener listener) {
		throw new UnsupportedOperationException("Mouse Listeners not supported for Zentavia");
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu listener(FocusListener listener) {
		throw new UnsupportedOperationException("Focus Listeners not supported for Zentavia");
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu listener(KeyListener listener) {
		throw new UnsupportedOperationException("Key Listeners not supported for Zentavia");
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu listener(ActionListener listener) {
		throw new UnsupportedOperationException("Action Listeners not supported for Zentavia");
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu listener(ChangeListener listener) {
		throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu listener(DocumentListener listener) {
		throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu listener(ComponentListener listener) {
		throw new UnsupportedOperationException("Component Listeners not supported for Zentavia");
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu listener(ListSelectionListener listener) {
		throw new UnsupportedOperationException("List Listeners not supported for Zentavia");
	}
	
	/**
	 * One of three listener kinds accepted without restriction; this one goes straight to
	 * JComponent's ancestor listener list.
	 */
	@Override
	public ZentaviaMenu listener(AncestorListener listener) {
		addAncestorListener(listener);
		return getWidget();
	}
	
	@Override
	public ZentaviaMenu listener(PropertyChangeListener listener) {
		addPropertyChangeListener(listener);
		return getWidget();
	}
	
	/**
	 * Registers only for changes to the named property, through Swing's per-property listener
	 * list.
	 */
	@Override
	public ZentaviaMenu listener(String propertyName, PropertyChangeListener listener) {
		addPropertyChangeListener(propertyName, listener);
		return getWidget();
	}
	
	/**
	 * The visibility check runs before the state check, and both run before the add, so a rejected
	 * listener is never stored. Accepted listeners are kept in listeners_, not in any Swing
	 * listener list.
	 */
	@Override
	public ZentaviaMenu listener(ZentaviaListener<ZentaviaMenu> listener) {
		if( listener.isVisibilityOnly() )
			throw new UnsupportedOperationException("Visibility listener not supported for Zentavia");
		if( listener.isStateOnly() )
			throw new UnsupportedOperationException("State listener not supported for Zentavia");
		listeners().add(listener);
		return getWidget();
	}
	
	/**
	 * The typed overloads below cast to the base listener type so all of them go through the same
	 * checks; the visibility and state forms succeed only if the listener's isVisibilityOnly() and
	 * isStateOnly() both return false.
	 */
	@Override
	public ZentaviaMenu listener(TextListener<ZentaviaMenu> listener) {
		return listener((ZentaviaListener<ZentaviaMenu>)listener);
	}
	
	@Override
	public ZentaviaMenu listener(BackgroundListener<ZentaviaMenu> listener) {
		return listener((ZentaviaListener<ZentaviaMenu>)listener);
	}
	
	@Override
	public ZentaviaMenu listener(ForegroundListener<ZentaviaMenu> listener) {
		return listener((ZentaviaListener<ZentaviaMenu>)listener);
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu listener(VisibilityListener<ZentaviaMenu> listener) {
		return listener((ZentaviaListener<ZentaviaMenu>)listener);
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu listener(StateListener<ZentaviaMenu> listener) {
		return listener((ZentaviaListener<ZentaviaMenu>)listener);
	}
	
	/**
	 * Returns the live list rather than a copy, so changes made by a caller affect which listeners
	 * this widget holds.
	 */
	@Override
	public List<ZentaviaListener> listeners() {
		return listeners_;
	}
	
	/**
	 * The string forms fill missing constraints with "" and the LC forms with null. For example,
	 * layout("wrap 2") ends in new MigLayout("wrap 2", "", ""). Each call builds a fresh MigLayout
	 * and replaces any layout set before.
	 */
	@Override
	public ZentaviaMenu layout(String layout) {
		return layout(layout, "");
	}
	
	@Override
	public ZentaviaMenu layout(String layout, String colConstraints) {
		return layout(layout, colConstraints, "");
	}
	
	@Override
	public ZentaviaMenu layout(String layout, String colConstraints, String rowConstraints) {
		return layout(new MigLayout(layout, colConstraints, rowConstraints));
	}
	
	@Override
	public ZentaviaMenu layout(LC layout) {
		return layout(layout, null);
	}
	
	@Override
	public ZentaviaMenu layout(LC layout, AC colConstraints) {
		return layout(layout, colConstraints, null);
	}
	
	@Override
	public ZentaviaMenu layout(LC layout, AC colConstraints, AC rowConstraints) {
		return layout(new MigLayout(layout, colConstraints, rowConstraints));
	}
	
	@Override
	public ZentaviaMenu layout(LayoutManager layout) {
		setLayout(layout);
		return getWidget();
	}
	
	/**
	 * A child without an id is still added; the warning and stack dump only record where it came
	 * from. The argument must also be a Component, or the cast throws ClassCastException.
	 */
	@Override
	public ZentaviaMenu addWidget(ZentaviaWidget widget) {
		if( widget.widgetId() == null ) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}
		add((Component) widget);
		return getWidget();
	}
	
	/**
	 * Same null-id warning as the single-argument form; the constraints are passed unchanged to
	 * Container.add.
	 */
	@Override
	public ZentaviaMenu addWidget(ZentaviaWidget widget, Object constraints) {
		if( widget.widgetId() == null ) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}
		add((Component) widget, constraints);
		return getWidget();
	}
	
	/**
	 * Active state is Swing's enabled flag, so isActive reports exactly what setEnabled last
	 * stored.
	 */
	@Override
	public ZentaviaMenu active(boolean active) {
		setEnabled(active);
		return getWidget();
	}
	
	@Override
	public ZentaviaMenu activate() {
		return active(true);
	}
	
	@Override
	public ZentaviaMenu deactivate() {
		return active(false);
	}
	
	@Override
	public boolean isActive() {
		return isEnabled();
	}
	
	/**
	 * Display state is Swing visibility; conceal() hides the menu without removing it from its
	 * parent.
	 */
	@Override
	public ZentaviaMenu display(boolean show) {
		setVisible(show);
		return getWidget();
	}
	
	@Override
	public ZentaviaMenu display() {
		return display(true);
	}
	
	@Override
	public ZentaviaMenu conceal() {
		return display(false);
	}
	
	@Override
	public boolean isDisplayed() {
		return isVisible();
	}
	
	/**
	 * image() returns a single Theme.Icon, which Java wraps in a one-element array. So icons is
	 * null only when a caller passes a null array explicitly; in either case only the first key is
	 * stored before Colors.get resolves it.
	 */
	@Override
	public ZentaviaMenu image(Theme.Icon... icons) {
		if( icons == null ) {
			icon_ = null;
		} else {
			icon_ = icons[0];
		}
		setIcon(Colors.get(image()));
		return getWidget();
	}
	
	@Override
	public Theme.Icon image() {
		return icon_;
	}
	
	/**
	 * Returns a new empty array on each call, so callers get no movable components from a menu.
	 */
	@Override
	public Component[] getMovableSection() {
		return new Component[0];
	}
	
	/**
	 * Every fluent setter returns this, typed as ZentaviaMenu, so chains keep the concrete type.
	 */
	@Override
	public ZentaviaMenu getWidget() {
		return this;
	}
	
	/**
	 * Each showMessage overload fills in a default (the plain message type, a title from
	 * titleFromType, or a null icon) and passes on, until the four-argument form throws. The
	 * defaults are still computed before the exception.
	 */
	@Override
	@Deprecated
	public ZentaviaMenu showMessage(String message) {
		return showMessage(message, (Icon) null);
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu showMessage(String message, String title) {
		return showMessage(message, title, (Icon) null);
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu showMessage(String message, int type) {
		return showMessage(message, type, (Icon) null);
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu showMessage(String message, Icon icon) {
		return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu showMessage(String message, String title, int type) {
		return showMessage(message, title, type, (Icon) null);
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu showMessage(String message, String title, Icon icon) {
		return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu showMessage(String message, int type, Icon icon) {
		return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
	}
	
	@Override
	@Deprecated
	public ZentaviaMenu showMessage(String message, String title, int type, Icon icon) {
		throw new UnsupportedOperationException("Can't show a popup on Zentavia");
	}
	
	/**
	 * These overloads derive missing pieces, such as the title from the message type, or the
	 * option type from the options and back, and hand on to longer overloads until the
	 * seven-argument form throws.
	 */
	@Override
	@Deprecated
	public int showConfirm(String message) {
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
	
	/**
	 * An icon with no option type defaults to YES_NO here, while the initialValue form that also
	 * takes an icon defaults to OK_CANCEL with null options.
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon) {
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, int optionType) {
		return showConfirm(message, title, messageType, (Icon)null, optionType);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Object[] options) {
		return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Object initialValue) {
		return showConfirm(message, title, messageType, (Icon)null, initialValue);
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
		return showConfirm(message, title, (Icon)null, optionType, options);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, String title, Object[] options, Object initialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), (Icon)null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, Icon icon, int optionType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, Icon icon, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, Icon icon, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initialValue);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, int optionType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon)null, optionType, options);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, int optionType, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon)null, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, Object[] options, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon)null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, Icon icon, int optionType, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, Icon icon, Object[] options, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType) {
		return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), null);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon, Object initialValue) {
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
		return showConfirm(message, title, messageType, (Icon)null, optionType, options);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, int optionType, Object initialValue) {
		return showConfirm(message, title, messageType, (Icon)null, optionType, null, initialValue);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Object[] options, Object initialValue) {
		return showConfirm(message, title, messageType, (Icon)null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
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
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}
	
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, title, messageType, icon, optionType, options, null);
	}
	
	/**
	 * Where the showConfirm chain ends: whatever defaults were chosen on the way, the request
	 * fails here with UnsupportedOperationException.
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options, Object initialValue) {
		throw new UnsupportedOperationException("Can't show a popup on Zentavia");
	}

	/**
	 * The showInput overloads likewise fill in the plain message type, derived titles, and null
	 * icon, options or initial value, ending at the six-argument form, which throws.
	 */
	@Override
	@Deprecated
	public String showInput(String message) {
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
	}
	
	@Override
	@Deprecated
	public String showInput(String message, String title) {
		return showInput(message, title, (Icon)null);
	}
	
	@Override
	@Deprecated
	public String showInput(String message, int type) {
		return showInput(message, type, (Icon)null);
	}
	
	@Override
	@Deprecated
	public String showInput(String message, Icon icon) {
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}
	
	@Override
	@Deprecated
	public String showInput(String message, Object[] options) {
		return showInput(message, (Icon)null, options);
	}
	
	@Override
	@Deprecated
	public String showInput(String message, Object initialValue) {
		return showInput(message, (Icon)null, initialValue);
	}
	
	@Override
	@Deprecated
	public String showInput(String message, String title, int type) {
		return showInput(message, title, type, (Icon)null);
	}
	
	@Override
	@Deprecated
	public String showInput(String message, String title, Icon icon) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}
	
	@Override
	@Deprecated
	public String showInput(String message, String title, Object[] options) {
		return showInput(message, title, (Icon)null, options);
	}
	
	@Override
	@Deprecated
	public String showInput(String message, String title, Object initialValue) {
		return showInput(message, title, (Icon)null, initialValue);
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
		return showInput(message, ZentaviaWidget.titleFromType(type), type, (Icon)null, null, initialValue);
	}
	
	@Override
	@Deprecated
	public String showInput(String message, Icon icon, Object[] options) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}
	
	@Override
	@Deprecated
	public String showInput(String message, Icon icon, Object initialValue) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
	}
	
	@Override
	@Deprecated
	public String showInput(String message, Object[] options, Object initialValue) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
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
	
	/**
	 * getWindowAncestor returns null when the menu is not inside a window, and null passes the
	 * cast unchanged. A non-null ancestor must be the framework Window type, or the cast throws
	 * ClassCastException.
	 */
	@Override
	@Deprecated
	public Window getWindow() {
		return (Window) SwingUtilities.getWindowAncestor(getWidget());
	}
}
