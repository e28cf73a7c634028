/*
 * Wraps a Swing menu bar in the program's fluent widget API: every setter changes the component
 * and returns the same instance through getWidget(), so calls chain as the constructor's do.
 * Colors are kept as theme enums and turned into real colors through Colors.get. Fonts are rebuilt
 * through ZentaviaWidget.makeFont from five parts; each narrower font overload fills the parts it
 * lacks from the current font or the stored size, and ends in the five-argument form. redraw
 * reapplies the stored theme values and then forwards to redrawable children. Text, alignment,
 * image, popup and most listener calls are refused with UnsupportedOperationException.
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
import javax.swing.JMenuBar;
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

/**
 * Menu bar widget whose type parameter is itself, so the interface's fluent methods are typed to
 * return ZentaviaMenuBar.
 */
public class ZentaviaMenuBar extends JMenuBar implements ZentaviaWidget<ZentaviaMenuBar> {
	
	//////////////////////////////
	//
	//   Internal Classes
	//

	public static enum Id {
		/**
		 * The only id constant, assigned by the constructor and shown by toString() unless
		 * widgetId(...) replaces it.
		 */
		MenuBar
	}

	//////////////////////////////
	//
	//   Local Variables
	//

	protected Logger log_ = LoggerFactory.getLogger(getClass());
	/**
	 * Theme enum for the background, not the resolved color; a null here makes the bar non-opaque
	 * (see background(...)).
	 */
	private Theme.Color background_;
	/**
	 * Theme enum for the foreground; redraw passes it back to foreground(...) so the color is
	 * resolved again.
	 */
	private Theme.Color foreground_;
	/**
	 * Size as last requested, kept apart from the font because fontSize() returns this value
	 * rather than the built font's point size, e.g. 0 after the constructor.
	 */
	private int fontSize_;
	/**
	 * Raw enum id; an enum of any type may be stored, and null is allowed, in which case
	 * toString() falls back to a fixed label.
	 */
	private Enum widgetId_;
	/**
	 * Flag switched by loggable() and nonLoggable(); the constructor leaves it true.
	 */
	private boolean loggable_;
	/**
	 * Listeners accepted by listener(ZentaviaListener); listeners() hands out this same list, so
	 * changes made through the returned list take effect here directly, without the kind checks.
	 */
	private List<ZentaviaListener> listeners_;

	////////////////////////////////////////////////////////////
	//
	//   Constructor
	//

	public ZentaviaMenuBar() {
		// Fixed Swing component name, readable through getName(); it is independent of the widget
		// id that toString() uses.
		setName("ZentaviaZentavia");
		// The id is set first, so the widget already carries it when the setter chain below passes
		// this widget to the trigger helpers.
		widgetId(Id.MenuBar);
		// The list must exist before the setter chain below, because background() and foreground()
		// pass this widget to the ZentaviaWidget trigger helpers.
		listeners_ = new ArrayList<>();
		// set defaults
		background(Theme.Color.MENU_BACKGROUND).foreground(Theme.Color.MENU_FOREGROUND).fontName(Colors.getFontName()).fontSize(0).plain().loggable();
	}

	/**
	 * Names the bar by its id enum, e.g. "MenuBar" for the default id; with a null id the fixed
	 * fallback label is returned.
	 */
	@Override
	public String toString() {
		return widgetId() == null ? "Zentavia" : widgetId().name();
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   redraw
	//

	/**
	 * redraw
	 */
	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		// Menu bar
		if (changedSettings.requiresRedraw()) {
			// Reapplies the current theme values so the colors and font are looked up again from
			// Colors and ZentaviaWidget.makeFont after the settings change. The stored enum values
			// stay the same.
			background(background()).foreground(foreground()).fontSize(fontSize());
		}
		// Children
		for (Component component : getComponents()) {
			// Only direct children are visited. Each one that implements ZentaviaRedrawable is
			// redrawn even when requiresRedraw() is false, so the decision is left to the child's
			// own redraw. Deeper descendants are reached only through their parents' redraw.
			if (component instanceof ZentaviaRedrawable) {
				((ZentaviaRedrawable) component).redraw(model, changedSettings);
			}
		}
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   WidgetId
	//

	/**
	 * widgetId
	 */
	@Override
	public ZentaviaMenuBar widgetId(Enum id) {
		// Stores the id as given; null is accepted here, while this class's addWidget logs a
		// warning when a child with a null id is added.
		widgetId_ = id;
		return getWidget();
	}

	/**
	 * widgetId
	 */
	@Override
	public Enum widgetId() {
		return widgetId_;
	}

	/**
	 * getWidget
	 */
	@Override
	public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId) {
		// The lookup is delegated to ZentaviaRedrawable with this bar as the root of the search.
		return ZentaviaRedrawable.getWidget(widgetId, this);
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Background
	//

	/**
	 * background
	 */
	@Override
	public ZentaviaMenuBar background(Theme.Color... color) {
		// The previous value is read before the field changes, so triggerBackground receives the
		// old enum together with this widget, whose background() already returns the new one.
		var oldBack = background();
		// Only the first vararg is used and any others are ignored. A call with no argument gives
		// an empty array and throws ArrayIndexOutOfBoundsException before anything changes.
		background_ = color[0];
		// A null theme color turns opacity off, so Swing leaves the area unpainted and the parent
		// shows through; a non-null color makes the bar paint its own background.
		setOpaque(background() != null);
		// The enum is resolved through Colors.get on every call, which is why reapplying the same
		// enum in redraw picks up a changed theme.
		setBackground(Colors.get(background()));
		// The trigger runs last, after the Swing background is set, so code it reaches sees the
		// applied state.
		ZentaviaWidget.triggerBackground(oldBack, this);
		return getWidget();
	}

	/**
	 * background
	 */
	@Override
	public Theme.Color background() {
		return background_;
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Foreground
	//

	/**
	 * foreground
	 */
	@Override
	public ZentaviaMenuBar foreground(Theme.Color... color) {
		// Same order as background(...): the old value is captured, the field and Swing color are
		// set, then triggerForeground gets the previous enum.
		var oldFore = foreground();
		// Only color[0] is used, and an empty call throws before the field changes. Unlike the
		// background, a null here does not change opacity.
		foreground_ = color[0];
		setForeground(Colors.get(foreground()));
		ZentaviaWidget.triggerForeground(oldFore, this);
		return getWidget();
	}

	/**
	 * foreground
	 */
	@Override
	public Theme.Color foreground() {
		return foreground_;
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Font
	//

	/**
	 * font name/size/style/spacing/ligature
	 */
	@Override
	public ZentaviaMenuBar font(String name, int size, int style, float spacing, boolean ligature) {
		// The size is stored before building because makeFont receives fontSize(), and fontSize()
		// returns this field rather than a value read from the font.
		fontSize_ = size;
		// Every font overload, and every name, size, style, spacing and ligature setter, ends in
		// this call, which rebuilds the whole font. Name, style, spacing and ligature are not
		// stored separately; they are read back from the font this produces.
		setFont(ZentaviaWidget.makeFont(name, fontSize(), style, spacing, ligature));
		return getWidget();
	}

	/**
	 * font name/size/style/spacing
	 */
	@Override
	public ZentaviaMenuBar font(String name, int size, int style, float spacing) {
		// Ligature comes from the current font, so font("Serif", 12, Font.BOLD, 0.1f) keeps
		// ligatures on if the present font has them.
		return font(name, size, style, spacing, fontLigature());
	}

	/**
	 * font name/size/style/ligature
	 */
	@Override
	public ZentaviaMenuBar font(String name, int size, int style, boolean ligature) {
		// Spacing comes from the current font's tracking attribute, or 0 when none is set.
		return font(name, size, style, fontSpacing(), ligature);
	}

	/**
	 * font name/size/style
	 */
	@Override
	public ZentaviaMenuBar font(String name, int size, int style) {
		// Chains through the spacing form, which then adds the current ligature setting, so both
		// are kept.
		return font(name, size, style, fontSpacing());
	}

	/**
	 * font name/size/spacing/ligature
	 */
	@Override
	public ZentaviaMenuBar font(String name, int size, float spacing, boolean ligature) {
		// Style is read from the current font, so a bold bar stays bold when only name, size,
		// spacing and ligature change.
		return font(name, size, fontStyle(), spacing, ligature);
	}

	/**
	 * font name/size/spacing
	 */
	@Override
	public ZentaviaMenuBar font(String name, int size, float spacing) {
		// Two steps: the current style is added here, then the current ligature flag in the
		// four-argument form.
		return font(name, size, fontStyle(), spacing);
	}

	/**
	 * font name/size/ligature
	 */
	@Override
	public ZentaviaMenuBar font(String name, int size, boolean ligature) {
		// Style is filled here from the current font, and spacing in the next step.
		return font(name, size, fontStyle(), ligature);
	}

	/**
	 * font name/size
	 */
	@Override
	public ZentaviaMenuBar font(String name, int size) {
		// Passes through three more overloads, each adding one current value: style, then spacing,
		// then ligature.
		return font(name, size, fontStyle());
	}

	/**
	 * font name/spacing/ligature
	 */
	@Override
	public ZentaviaMenuBar font(String name, float spacing, boolean ligature) {
		// Size comes from the stored fontSize_, not from the font, so a requested 0 stays 0.
		return font(name, fontSize(), spacing, ligature);
	}

	/**
	 * font name/spacing
	 */
	@Override
	public ZentaviaMenuBar font(String name, float spacing) {
		return font(name, fontSize(), spacing);
	}

	/**
	 * font name/ligature
	 */
	@Override
	public ZentaviaMenuBar font(String name, boolean ligature) {
		return font(name, fontSize(), ligature);
	}

	/**
	 * font size/style/spacing/ligature
	 */
	@Override
	public ZentaviaMenuBar font(int size, int style, float spacing, boolean ligature) {
		// Name comes from the current font, so only the four given parts change.
		return font(fontName(), size, style, spacing, ligature);
	}

	/**
	 * font size/style/spacing
	 */
	@Override
	public ZentaviaMenuBar font(int size, int style, float spacing) {
		return font(fontName(), size, style, spacing);
	}

	/**
	 * font size/style/ligature
	 */
	@Override
	public ZentaviaMenuBar font(int size, int style, boolean ligature) {
		return font(fontName(), size, style, ligature);
	}

	/**
	 * font size/style
	 */
	@Override
	public ZentaviaMenuBar font(int size, int style) {
		// Trace of font(14, Font.BOLD): current spacing is added here, font(int, int, float) adds
		// the current name, and the name form adds the current ligature before makeFont.
		return font(size, style, fontSpacing());
	}

	/**
	 * font size/spacing
	 */
	@Override
	public ZentaviaMenuBar font(int size, float spacing) {
		// Style is added here and the name in the next step.
		return font(size, fontStyle(), spacing);
	}

	/**
	 * font size/ligature
	 */
	@Override
	public ZentaviaMenuBar font(int size, boolean ligature) {
		// Hands over to the name form with the current name; style and spacing are filled in
		// there.
		return font(fontName(), size, ligature);
	}

	/**
	 * font spacing/ligature
	 */
	@Override
	public ZentaviaMenuBar font(float spacing, boolean ligature) {
		// Trace: the current name is added here, the stored size in font(String, float, boolean),
		// the current style in the next form, then makeFont runs.
		return font(fontName(), spacing, ligature);
	}

	/**
	 * font name
	 */
	@Override
	public ZentaviaMenuBar fontName(String name) {
		// Keeps the stored size, so fontName("Serif") after fontSize(0) passes 0 to makeFont
		// again; style, spacing and ligature come from the current font.
		return font(name, fontSize());
	}

	/**
	 * fontName
	 */
	@Override
	public String fontName() {
		// Name of the font object now set on the component, which is whatever makeFont returned,
		// not a separately stored request.
		return getFont().getName();
	}

	/**
	 * fontSize
	 */
	@Override
	public ZentaviaMenuBar fontSize(int size) {
		// The current name is read first, so a size change keeps name, style, spacing and
		// ligature.
		return font(fontName(), size);
	}

	/**
	 * fontSize
	 */
	@Override
	public int fontSize() {
		// Returns the stored request; after fontSize(0) this is 0 whatever point size the built
		// font has.
		return fontSize_;
	}

	/**
	 * fontStyle
	 */
	@Override
	public ZentaviaMenuBar fontStyle(int style) {
		// Replaces the style outright through the name/size/style form; spacing and ligature come
		// from the current font.
		return font(fontName(), fontSize(), style);
	}

	/**
	 * fontStyle
	 */
	@Override
	public int fontStyle() {
		// Read from the current font; this is the value the narrower overloads carry over.
		return getFont().getStyle();
	}

	/**
	 * plain
	 */
	@Override
	public ZentaviaMenuBar plain() {
		// Sets the style to exactly Font.PLAIN, clearing bold and italic together.
		return fontStyle(Font.PLAIN);
	}

	/**
	 * bold
	 */
	@Override
	public ZentaviaMenuBar bold() {
		// Replaces the style rather than adding to it: italic() then bold() leaves a bold,
		// non-italic font, and bold italic needs fontStyle(Font.BOLD | Font.ITALIC).
		return fontStyle(Font.BOLD);
	}

	/**
	 * italic
	 */
	@Override
	public ZentaviaMenuBar italic() {
		// Likewise replaces the style, dropping any bold.
		return fontStyle(Font.ITALIC);
	}

	/**
	 * fontSpacing
	 */
	@Override
	public ZentaviaMenuBar fontSpacing(float spacing) {
		// Name comes from the current font and size from the stored field; style and ligature are
		// added in later steps.
		return font(fontName(), spacing);
	}

	/**
	 * fontSpacing
	 */
	@Override
	public float fontSpacing() {
		// The tracking attribute holds the spacing. When it is absent the spacing counts as 0, and
		// that 0 is what the overloads pass on for a font never given spacing.
		if (getFont().getAttributes().get(TextAttribute.TRACKING) != null) {
			return (float) getFont().getAttributes().get(TextAttribute.TRACKING);
		} else
			return 0;
	}

	/**
	 * fontLigature on/off
	 */
	@Override
	public ZentaviaMenuBar fontLigature(boolean on) {
		// Name comes from the font and size from the field; style and spacing come from the
		// current font in later steps.
		return font(fontName(), on);
	}

	/**
	 * Get fontLigature
	 */
	@Override
	public boolean fontLigature() {
		// An absent LIGATURES attribute means off.
		if (getFont().getAttributes().get(TextAttribute.LIGATURES) != null) {
			// Only an attribute value equal to TextAttribute.LIGATURES_ON counts as on; any other
			// value reads as off.
			return (int) getFont().getAttributes().get(TextAttribute.LIGATURES) == TextAttribute.LIGATURES_ON;
		} else
			return false;
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Text
	//

	/**
	 * text
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar text(String title) {
		// A menu bar takes no text; this always throws.
		throw new UnsupportedOperationException("Can't set a text for a Zentavia");
	}

	/**
	 * text
	 */
	@Deprecated
	@Override
	public String text() {
		// Always throws, whatever the state of the bar.
		throw new UnsupportedOperationException("Zentavia can't have a text");
	}

	/**
	 * isEmpty
	 */
	@Override
	public boolean isEmpty() {
		// Calls text(), which always throws, so this throws UnsupportedOperationException too
		// instead of returning a result.
		return text().trim().isEmpty();
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Loggable
	//

	/**
	 * loggable
	 */
	@Override
	public ZentaviaMenuBar loggable() {
		// Sets the flag on; the constructor calls this, so a new bar starts loggable.
		loggable_ = true;
		return getWidget();
	}

	/**
	 * nonLoggable
	 */
	@Override
	public ZentaviaMenuBar nonLoggable() {
		// Clears the flag; nothing else about the bar changes.
		loggable_ = false;
		return getWidget();
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Border
	//

	/**
	 * noBorder
	 */
	@Override
	public ZentaviaMenuBar noBorder() {
		// Passes null, which Swing takes as no border at all.
		return border(null);
	}

	/**
	 * border
	 */
	@Override
	public ZentaviaMenuBar border(Border border) {
		// Any Border replaces the current one; null removes it.
		setBorder(border);
		return getWidget();
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Alignment
	//

	/**
	 * topAlign
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar topAlign() {
		// Delegates to verticalAlignment, which always throws, so this throws as well.
		return verticalAlignment(SwingConstants.TOP);
	}

	/**
	 * rightAlign
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar rightAlign() {
		// Delegates to horizontalAlignment and so throws.
		return horizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * bottomAlign
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar bottomAlign() {
		return verticalAlignment(SwingConstants.BOTTOM);
	}

	/**
	 * leftAlign
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar leftAlign() {
		return horizontalAlignment(SwingConstants.LEFT);
	}

	/**
	 * centerAlign
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar centerAlign() {
		// horizontalAlignment throws first, so the vertical call after it is never reached.
		return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER);
	}

	/**
	 * verticalAlignment
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar verticalAlignment(int align) {
		// Throws for any value, SwingConstants or not.
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	/**
	 * horizontalAlignment
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar horizontalAlignment(int align) {
		// Throws for any value; no alignment is stored.
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Size
	//

	/**
	 * size
	 */
	@Override
	public ZentaviaMenuBar size(int x, int y) {
		var dim = new Dimension(x, y);
		setSize(dim);
		// Minimum, maximum and preferred sizes are set as well, because a layout pass resizes the
		// bar from these and would otherwise undo setSize.
		setMinimumSize(dim);
		setMaximumSize(dim);
		setPreferredSize(dim);
		return getWidget();
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Margin
	//

	/**
	 * topMargin
	 */
	@Override
	public ZentaviaMenuBar topMargin(int margin) {
		// Each single-side helper zeroes the other three sides: topMargin(5) becomes Insets(5, 0,
		// 0, 0) and replaces any earlier margin rather than adding to it.
		return verticalMargin(margin, 0);
	}

	/**
	 * leftMargin
	 */
	@Override
	public ZentaviaMenuBar leftMargin(int margin) {
		// leftMargin(8) ends as Insets(0, 8, 0, 0).
		return horizontalMargin(margin, 0);
	}

	/**
	 * bottomMargin
	 */
	@Override
	public ZentaviaMenuBar bottomMargin(int margin) {
		// Passes (0, margin), so only the bottom is set; bottomMargin(4) becomes Insets(0, 0, 4,
		// 0).
		return verticalMargin(0, margin);
	}

	/**
	 * rightMargin
	 */
	@Override
	public ZentaviaMenuBar rightMargin(int margin) {
		return horizontalMargin(0, margin);
	}

	/**
	 * verticalMargin
	 */
	@Override
	public ZentaviaMenuBar verticalMargin(int top, int bottom) {
		// Left and right are set to 0, so a vertical margin drops any horizontal margin set
		// before.
		return margin(top, 0, bottom, 0);
	}

	/**
	 * horizontalMargin
	 */
	@Override
	public ZentaviaMenuBar horizontalMargin(int left, int right) {
		// Top and bottom are set to 0, dropping any vertical margin set before.
		return margin(0, left, 0, right);
	}

	/**
	 * margin
	 */
	@Override
	public ZentaviaMenuBar margin(int top, int left, int bottom, int right) {
		// Argument order follows Insets: top, left, bottom, right.
		return margin(new Insets(top, left, bottom, right));
	}

	/**
	 * margin
	 */
	@Override
	public ZentaviaMenuBar margin(Insets margin) {
		// JMenuBar's margin is the space between the bar's border and its menus.
		setMargin(margin);
		return getWidget();
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Listeners
	//

	/**
	 * listener mouse adapter
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar listener(MouseAdapter mouseListener) {
		// The adapter is registered as three listener types in turn. The first step,
		// listener(MouseListener), always throws, so the wheel and motion steps never run.
		return listener((MouseListener) mouseListener).listener((MouseWheelListener) mouseListener).listener((MouseMotionListener) mouseListener);
	}

	/**
	 * listener mouse
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar listener(MouseListener mouseListener) {
		// All mouse, focus, key, action, change, document, component and list selection overloads
		// throw; only ancestor, property change and Zentavia listeners are accepted.
		throw new UnsupportedOperationException("Mouse Listener not supported for Zentavia");
	}

	/**
	 * listener mouse wheel
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar listener(MouseWheelListener mouseListener) {
		throw new UnsupportedOperationException("Mouse Listeners not supported for Zentavia");
	}

	/**
	 * listener mouse motion
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar listener(MouseMotionListener mouseListener) {
		throw new UnsupportedOperationException("Mouse Listeners not supported for Zentavia");
	}

	/**
	 * listener focus
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar listener(FocusListener focusListener) {
		throw new UnsupportedOperationException("Focus Listeners not supported for Zentavia");
	}

	/**
	 * listener key
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar listener(KeyListener keyListener) {
		throw new UnsupportedOperationException("Key Listeners not supported for Zentavia");
	}

	/**
	 * listener action
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar listener(ActionListener actionListener) {
		throw new UnsupportedOperationException("Action Listeners not supported for Zentavia");
	}

	/**
	 * listener change
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar listener(ChangeListener changeListener) {
		throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
	}

	/**
	 * listener document
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar listener(DocumentListener documentListener) {
		throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
	}

	/**
	 * listener component
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar listener(ComponentListener componentListener) {
		throw new UnsupportedOperationException("Component Listeners not supported for Zentavia");
	}

	/**
	 * listener list selection
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar listener(ListSelectionListener listSelectionListener) {
		throw new UnsupportedOperationException("List Listeners not supported for Zentavia");
	}

	/**
	 * listener ancestor
	 */
	@Override
	public ZentaviaMenuBar listener(AncestorListener ancestorListener) {
		// Goes to Swing's own ancestor listener list, not to listeners_.
		addAncestorListener(ancestorListener);
		return getWidget();
	}

	/**
	 * listener propertyChange
	 */
	@Override
	public ZentaviaMenuBar listener(PropertyChangeListener propertyChangeListener) {
		// Added to Swing's property change support, so it hears every bound property of the bar,
		// e.g. "background" and "font" as the setters apply them.
		addPropertyChangeListener(propertyChangeListener);
		return getWidget();
	}

	/**
	 * listener propertyChange
	 */
	@Override
	public ZentaviaMenuBar listener(String propertyName, PropertyChangeListener propertyChangeListener) {
		// Registered for one property name only; changes to other properties are not delivered to
		// it.
		addPropertyChangeListener(propertyName, propertyChangeListener);
		return getWidget();
	}

	/**
	 * listener ZentaviaListener
	 */
	@Override
	public ZentaviaMenuBar listener(ZentaviaListener<ZentaviaMenuBar> listener) {
		// The checks run in order (text, visibility, state), and the first matching flag throws;
		// nothing is added in that case.
		if (listener.isTextOnly())
			throw new UnsupportedOperationException("Text listener not supported for Zentavia");
		if (listener.isVisibilityOnly())
			throw new UnsupportedOperationException("Visibility listener not supported for Zentavia");
		if (listener.isStateOnly())
			throw new UnsupportedOperationException("State listener not supported for Zentavia");
		// Appended without a duplicate check, so registering the same listener twice stores it
		// twice.
		listeners().add(listener);
		return getWidget();
	}

	/**
	 * listener TextListener
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar listener(TextListener<ZentaviaMenuBar> listener) {
		// Cast to the raw type so the call reaches the generic overload; acceptance then depends
		// on the listener's own flags, not on its static type.
		return listener((ZentaviaListener) listener);
	}

	@Override
	public ZentaviaMenuBar listener(BackgroundListener<ZentaviaMenuBar> listener) {
		// Same route as the other typed overloads; the flag checks decide whether it is stored.
		return listener((ZentaviaListener) listener);
	}

	@Override
	public ZentaviaMenuBar listener(ForegroundListener<ZentaviaMenuBar> listener) {
		return listener((ZentaviaListener) listener);
	}

	/**
	 * listener VisibilityListener
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar listener(VisibilityListener<ZentaviaMenuBar> listener) {
		// Goes through the same flag checks as every typed listener.
		return listener((ZentaviaListener) listener);
	}

	/**
	 * listener StateListener
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar listener(StateListener<ZentaviaMenuBar> listener) {
		return listener((ZentaviaListener) listener);
	}

	/**
	 * listeners
	 */
	@Override
	public List<ZentaviaListener> listeners() {
		// Returns the live list, not a copy, so changes to it change this bar's listeners.
		return listeners_;
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Layout
	//

	/**
	 * layout String
	 */
	@Override
	public ZentaviaMenuBar layout(String layout) {
		// Empty column and row constraints are passed on, so layout("wrap") builds new
		// MigLayout("wrap", "", "").
		return layout(layout, "");
	}

	/**
	 * layout2 String, String
	 */
	@Override
	public ZentaviaMenuBar layout(String layout, String colConstr) {
		return layout(layout, colConstr, "");
	}

	/**
	 * layout3 String, String, String
	 */
	@Override
	public ZentaviaMenuBar layout(String layout, String colConstr, String rowConstr) {
		// Each call creates a new MigLayout and replaces the current layout manager, so earlier
		// layout constraints are discarded.
		return layout(new MigLayout(layout, colConstr, rowConstr));
	}

	/**
	 * layout LC
	 */
	@Override
	public ZentaviaMenuBar layout(LC layout) {
		// The LC forms pass null, not empty strings, for omitted constraints.
		return layout(layout, null);
	}

	/**
	 * layout2 LC, AC
	 */
	@Override
	public ZentaviaMenuBar layout(LC layout, AC colConstr) {
		return layout(layout, colConstr, null);
	}

	/**
	 * layout3 LC, AC, AC
	 */
	@Override
	public ZentaviaMenuBar layout(LC layout, AC colConstr, AC rowConstr) {
		return layout(new MigLayout(layout, colConstr, rowConstr));
	}

	/**
	 * layout LayoutManager
	 */
	@Override
	public ZentaviaMenuBar layout(LayoutManager layout) {
		// Replaces the layout manager that JMenuBar installs; later add calls pass their
		// constraints to this one.
		setLayout(layout);
		return getWidget();
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Components
	//

	/**
	 * addWidget
	 */
	@Override
	public ZentaviaMenuBar addWidget(ZentaviaWidget widget) {
		// A widget with a null id is still added; the warning and stack dump only record where the
		// call came from.
		if (widget.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}
		// The widget must also be a Component, or this cast throws ClassCastException.
		add((Component) widget);
		return getWidget();
	}

	/**
	 * addWidget
	 */
	@Override
	public ZentaviaMenuBar addWidget(ZentaviaWidget widget, Object constraints) {
		// Same null-id check as the single-argument form.
		if (widget.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}
		// Constraints go to the layout manager, e.g. a MigLayout constraint string after
		// layout(...).
		add((Component) widget, constraints);
		return getWidget();
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Active
	//

	/**
	 * activate/deactivate
	 */
	@Override
	public ZentaviaMenuBar active(boolean show) {
		// Maps to setEnabled, which changes this bar only; menus already inside keep their own
		// enabled state.
		setEnabled(show);
		return getWidget();
	}

	/**
	 * activate
	 */
	@Override
	public ZentaviaMenuBar activate() {
		return active(true);
	}

	/**
	 * deactivate
	 */
	@Override
	public ZentaviaMenuBar deactivate() {
		return active(false);
	}

	/**
	 * isActive
	 */
	@Override
	public boolean isActive() {
		// Reads back the same Swing enabled flag that active(...) sets.
		return isEnabled();
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Display
	//

	/**
	 * display/conceal
	 */
	@Override
	public ZentaviaMenuBar display(boolean show) {
		// Maps to Swing visibility; display(false) hides the bar, and isDisplayed() then returns
		// false.
		setVisible(show);
		return getWidget();
	}

	/**
	 * display
	 */
	@Override
	public ZentaviaMenuBar display() {
		return display(true);
	}

	/**
	 * conceal
	 */
	@Override
	public ZentaviaMenuBar conceal() {
		return display(false);
	}

	/**
	 * isDisplayed
	 */
	@Override
	public boolean isDisplayed() {
		return isVisible();
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Image
	//

	/**
	 * image
	 */
	@Deprecated
	@Override
	public ZentaviaMenuBar image(Theme.Icon... icon) {
		// A menu bar holds no theme icon; this throws for any argument.
		throw new UnsupportedOperationException("Image not supported for Zentavia");
	}

	/**
	 * image
	 */
	@Deprecated
	@Override
	public Theme.Icon image() {
		// Always throws; there is no stored icon to return.
		throw new UnsupportedOperationException("Image not supported for Zentavia");
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Movable Section
	//

	/**
	 * getMovableSection
	 */
	@Override
	public Component[] getMovableSection() {
		// Returns a new empty array on each call, so no part of the bar is reported as movable.
		return new Component[0];
	}

	/**
	 * getWidget
	 */
	@Override
	public ZentaviaMenuBar getWidget() {
		// Every fluent setter returns through here, and it always returns this same instance.
		return this;
	}

	////////////////////////////////////////////////////////////////////////
	//
	//   Popups
	//

	/**
	 * getWindow
	 */
	@Override
	@Deprecated
	public Window getWindow() {
		// Casts the Swing window ancestor to the framework Window type. A bar not yet placed in a
		// window gives null, and an ancestor of another window class throws ClassCastException.
		return (Window) SwingUtilities.getWindowAncestor(getWidget());
	}

	/**
	 * showMessage String
	 */
	@Override
	@Deprecated
	public ZentaviaMenuBar showMessage(String message) {
		// Every showMessage overload fills in defaults and ends in the four-argument form, which
		// always throws.
		return showMessage(message, (Icon) null);
	}

	/**
	 * showMessage String, String
	 */
	@Override
	@Deprecated
	public ZentaviaMenuBar showMessage(String message, String title) {
		return showMessage(message, title, null);
	}

	/**
	 * showMessage String, int
	 */
	@Override
	@Deprecated
	public ZentaviaMenuBar showMessage(String message, int messageType) {
		return showMessage(message, messageType, null);
	}

	/**
	 * showMessage String, Icon
	 */
	@Override
	@Deprecated
	public ZentaviaMenuBar showMessage(String message, Icon icon) {
		// An omitted type defaults to PLAIN_MESSAGE(); the next step derives the title from that
		// type through titleFromType.
		return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	/**
	 * showMessage String, String, int
	 */
	@Override
	@Deprecated
	public ZentaviaMenuBar showMessage(String message, String title, int messageType) {
		return showMessage(message, title, messageType, null);
	}

	/**
	 * showMessage String, String, Icon
	 */
	@Override
	@Deprecated
	public ZentaviaMenuBar showMessage(String message, String title, Icon icon) {
		return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	/**
	 * showMessage String, int, Icon
	 */
	@Override
	@Deprecated
	public ZentaviaMenuBar showMessage(String message, int messageType, Icon icon) {
		// Trace of showMessage("Saved"): a null icon is added, then PLAIN_MESSAGE(), then the
		// title that titleFromType gives for that type, and the call reaches the throw.
		return showMessage(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
	}

	/**
	 * showMessage String, String, int, Icon
	 */
	@Override
	@Deprecated
	public ZentaviaMenuBar showMessage(String message, String title, int messageType, Icon icon) {
		// Always throws, so no dialog is shown for any argument.
		throw new UnsupportedOperationException("Can't show a popup on Zentavia");
	}

	/**
	 * showConfirm String
	 */
	@Override
	@Deprecated
	public int showConfirm(String message) {
		// Every showConfirm overload fills in defaults and lands in the seven-argument form, which
		// throws, so none returns an answer.
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE());
	}

	/**
	 * showConfirm String, String
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE());
	}

	/**
	 * showConfirm String, int
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, int messageType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType);
	}

	/**
	 * showConfirm String, Icon
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, Icon icon) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	/**
	 * showConfirm String, Object[]
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, Object[] options) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options);
	}

	/**
	 * showConfirm String, String, int
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType) {
		return showConfirm(message, title, messageType, (Icon) null);
	}

	/**
	 * showConfirm String, String, Icon
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, Icon icon) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	/**
	 * showConfirm String, String, Object[]
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, Object[] options) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), options);
	}

	/**
	 * showConfirm String, int, Icon
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, Icon icon) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
	}

	/**
	 * showConfirm String, int, int
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, int optionType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, optionType);
	}

	/**
	 * showConfirm String, int, Object[]
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, options);
	}

	/**
	 * showConfirm String, Icon, Object[]
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, Icon icon, Object[] options) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	/**
	 * showConfirm String, Object[], Object
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, Object[] options, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initialValue);
	}

	/**
	 * showConfirm String, String, int, Icon
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon) {
		// When only an icon is given, the option type defaults to YES_NO().
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
	}

	/**
	 * showConfirm String, String, int, int
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, int optionType) {
		return showConfirm(message, title, messageType, null, optionType);
	}

	/**
	 * showConfirm String, String, int, Object[]
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Object[] options) {
		// The option type is derived from the options array through optionTypeFromOptions.
		return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	/**
	 * showConfirm String, String, int, Object
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Object initialValue) {
		return showConfirm(message, title, messageType, (Icon) null, initialValue);
	}

	/**
	 * showConfirm String, String, Icon, int
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, Icon icon, int optionType) {
		// The option objects are derived from the option type through objectsFromType, the reverse
		// of the options-array forms.
		return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
	}

	/**
	 * showConfirm String, String, Icon, Object[]
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, Icon icon, Object[] options) {
		return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	/**
	 * showConfirm String, String, Icon, Object
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, Icon icon, Object initialValue) {
		return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialValue);
	}

	/**
	 * showConfirm String, String, Object[], int
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, Object[] options, int optionType) {
		return showConfirm(message, title, null, optionType, options);
	}

	/**
	 * showConfirm String, String, Object[], Object
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, Object[] options, Object initialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	/**
	 * showConfirm String, int, Icon, int
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, Icon icon, int optionType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
	}

	/**
	 * showConfirm String, int, Icon, Object[]
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, Icon icon, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	/**
	 * showConfirm String, int, Icon, Object
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, Icon icon, Object initialValue) {
		// Builds both the YES_NO() option type and its matching option objects before delegating.
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initialValue);
	}

	/**
	 * showConfirm String, int, int, Object[]
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, int optionType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, options);
	}

	/**
	 * showConfirm String, int, int, Object
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, int optionType, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
	}

	/**
	 * showConfirm String, int, Object[], Object
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, int messageType, Object[] options, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	/**
	 * showConfirm String, Icon, int, Object[]
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}

	/**
	 * showConfirm String, Icon, int, Object
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, Icon icon, int optionType, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
	}

	/**
	 * showConfirm String, Icon, Object[], Object
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, Icon icon, Object[] options, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	/**
	 * showConfirm String, String, int, Icon, int
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType) {
		return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), null);
	}

	/**
	 * showConfirm String, String, int, Icon, Object[]
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	/**
	 * showConfirm String, String, int, Icon, Object
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon, Object initialValue) {
		// This path defaults to OK_CANCEL() and a null options array, unlike the icon-only form
		// above, which picks YES_NO().
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue);
	}

	/**
	 * showConfirm String, String, int, int, Object[]
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
		return showConfirm(message, title, messageType, null, optionType, options);
	}

	/**
	 * showConfirm String, String, int, int, Object
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, int optionType, Object initValue) {
		return showConfirm(message, title, messageType, null, optionType, null, initValue);
	}

	/**
	 * showConfirm String, String, int, Object[], Object
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Object[] options, Object initialValue) {
		return showConfirm(message, title, messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	/**
	 * showConfirm String, String, Icon, int, Object[]
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}

	/**
	 * showConfirm String, String, Icon, int, Object
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, Icon icon, int optionType, Object initialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, null, initialValue);
	}

	/**
	 * showConfirm String, String, Icon, Object[], Object
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, Icon icon, Object[] options, Object initialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	/**
	 * showConfirm String, String, int, Icon, int, Object[]
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options) {
		// The initial value defaults to null.
		return showConfirm(message, title, messageType, icon, optionType, options, null);
	}

	/**
	 * showConfirm x7
	 */
	@Override
	@Deprecated
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options, Object initialValue) {
		// Always throws, so no int answer is ever produced.
		throw new UnsupportedOperationException("Can't show a popup on Zentavia");
	}

	/**
	 * showInput1
	 */
	@Override
	@Deprecated
	public String showInput(String message) {
		// Every showInput overload ends in the six-argument form, which throws, so no string is
		// ever returned.
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
	}

	/**
	 * showInput2 String, String
	 */
	@Override
	@Deprecated
	public String showInput(String message, String title) {
		return showInput(message, title, (Icon) null);
	}

	/**
	 * showInput2 String, int
	 */
	@Override
	@Deprecated
	public String showInput(String message, int type) {
		return showInput(message, type, (Icon) null);
	}

	/**
	 * showInput2 String, Icon
	 */
	@Override
	@Deprecated
	public String showInput(String message, Icon icon) {
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	/**
	 * showInput2 String, Object[]
	 */
	@Override
	@Deprecated
	public String showInput(String message, Object[] options) {
		// The (Icon) cast selects the icon-and-options overload; a bare null could match several
		// overloads.
		return showInput(message, (Icon) null, options);
	}

	/**
	 * showInput2 String, Object
	 */
	@Override
	@Deprecated
	public String showInput(String message, Object initialValue) {
		return showInput(message, (Icon) null, initialValue);
	}

	/**
	 * showInput3 String, String, int
	 */
	@Override
	@Deprecated
	public String showInput(String message, String title, int type) {
		return showInput(message, title, type, (Icon) null);
	}

	/**
	 * showInput3 String, String, Icon
	 */
	@Override
	@Deprecated
	public String showInput(String message, String title, Icon icon) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	/**
	 * showInput3 String, String, Object[]
	 */
	@Override
	@Deprecated
	public String showInput(String message, String title, Object[] options) {
		return showInput(message, title, (Icon) null, options);
	}

	/**
	 * showInput3 String, String, Object
	 */
	@Override
	@Deprecated
	public String showInput(String message, String title, Object initialValue) {
		return showInput(message, title, (Icon) null, initialValue);
	}

	/**
	 * showInput3 String, int, Icon
	 */
	@Override
	@Deprecated
	public String showInput(String message, int type, Icon icon) {
		return showInput(message, ZentaviaWidget.titleFromType(type), type, icon);
	}

	/**
	 * showInput3 String, int, Object[]
	 */
	@Override
	@Deprecated
	public String showInput(String message, int type, Object[] options) {
		return showInput(message, ZentaviaWidget.titleFromType(type), type, options);
	}

	/**
	 * showInput3 String, int, Object
	 */
	@Override
	@Deprecated
	public String showInput(String message, int type, Object initialValue) {
		// The title is derived from the type, and both icon and options are null.
		return showInput(message, ZentaviaWidget.titleFromType(type), type, (Icon) null, null, initialValue);
	}

	/**
	 * showInput3 String, Icon, Object[]
	 */
	@Override
	@Deprecated
	public String showInput(String message, Icon icon, Object[] options) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	/**
	 * showInput3 String, Icon, Object
	 */
	@Override
	@Deprecated
	public String showInput(String message, Icon icon, Object initialValue) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
	}

	/**
	 * showInput3 String, Object[], Object
	 */
	@Override
	@Deprecated
	public String showInput(String message, Object[] options, Object initialValue) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
	}

	/**
	 * showInput4 String, String, int, Icon
	 */
	@Override
	@Deprecated
	public String showInput(String message, String title, int type, Icon icon) {
		return showInput(message, title, type, icon, null);
	}

	/**
	 * showInput4 String, String, int, Object[]
	 */
	@Override
	@Deprecated
	public String showInput(String message, String title, int type, Object[] options) {
		return showInput(message, title, type, null, options);
	}

	/**
	 * showInput4 String, String, int, Object
	 */
	@Override
	@Deprecated
	public String showInput(String message, String title, int type, Object initialValue) {
		return showInput(message, title, type, null, null, initialValue);
	}

	/**
	 * showInput4 String, String, Icon, Object[]
	 */
	@Override
	@Deprecated
	public String showInput(String message, String title, Icon icon, Object[] options) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	/**
	 * showInput4 String, String, Icon, Object
	 */
	@Override
	@Deprecated
	public String showInput(String message, String title, Icon icon, Object initialValue) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
	}

	/**
	 * showInput4 String, String, Object[], Object
	 */
	@Override
	@Deprecated
	public String showInput(String message, String title, Object[] options, Object initialValue) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
	}

	/**
	 * showInput5 String, String, int, Icon, Object[]
	 */
	@Override
	@Deprecated
	public String showInput(String message, String title, int type, Icon icon, Object[] options) {
		// The initial value defaults to null.
		return showInput(message, title, type, icon, options, null);
	}

	/**
	 * showInput6 String, String, int, Icon, Object[], Object
	 */
	@Override
	@Deprecated
	public String showInput(String message, String title, int type, Icon icon, Object[] options, Object initialValue) {
		// Always throws, whatever arguments arrive.
		throw new UnsupportedOperationException("Can't show a popup on Zentavia");
	}

}
