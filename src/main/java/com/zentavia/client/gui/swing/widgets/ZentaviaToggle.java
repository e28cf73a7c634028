package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.laf.ZentaviaButtonUI;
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
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.layout.AC;
import net.miginfocom.layout.LC;
import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fluent Swing toggle button: every setter returns this widget so calls can be chained, and
 * colours, icons and fonts are held as theme keys so redraw can resolve them again when the theme
 * changes.
 */
public class ZentaviaToggle extends JToggleButton implements ZentaviaWidget<ZentaviaToggle> {

    public enum Id {
	Toggle
    }

    /**
     * Named after the runtime class, so subclasses log under their own name.
     */
    protected Logger log_ = LoggerFactory.getLogger(getClass());

    private Theme.Color background_;

    private Theme.Icon icon_;
    private Theme.Icon iconON_;
    private Theme.Icon iconOff_;
    private int fontSize_;
    private Enum widgetId_;
    private boolean loggable_;
    private ZentaviaButtonUI buttonUI_;
    /**
     * Holds the widget-level text, background, foreground, visibility and state listeners that the
     * ZentaviaWidget trigger helpers are handed; the standard Swing listeners are registered on the
     * component itself instead.
     */
    private List<ZentaviaListener> listeners_;
    /**
     * Makes sure the theme-icon change listener is registered at most once, however often
     * icon(Theme.Icon, Theme.Icon) is called.
     */
    private boolean addedIconListener_ = false;

    private EmptyBorder marginBorder_;

    /**
     * The foreground theme keys for the two selection states; foreground() returns whichever one
     * matches isSelected().
     */
    private Theme.Color selectedFg_;
    private Theme.Color unselectedFg_;

    @SuppressWarnings("serial")
    public ZentaviaToggle() {
	// The widget id is set first, so toString() already returns the enum name when the action
	// listener below logs a click.
	name("ZentaviaZentavia").widgetId(Id.Toggle);

	// Must exist before any listener(...) call in the chain below, because the widget-level
	// listener overloads add to this list.
	listeners_ = new ArrayList<>();

	// The UI has to be installed before border, background and foreground are applied, since all
	// of those write into buttonUI_.
	buttonUI_ = new ZentaviaButtonUI(this);
	setUI(buttonUI_);
	// marginBorder_ is still null here, so the compound border ends up with no margin part;
	// margin(2, 6, 2, 6) at the end of the constructor replaces this border entirely.
	border(null);

	selectedFg_ = Theme.Color.BUTTON_ON_FG;
	unselectedFg_ = Theme.Color.BUTTON_OFF_FG;

	// Order matters in this chain. fontName runs while fontSize_ is still 0 and keeps that size,
	// fontSize(0) then stores 0 explicitly, and plain() rebuilds the font at that size. The first
	// background and foreground colours are the unselected ones and the second are the selected
	// ones.
	background(Theme.Color.BUTTON_OFF_BACKGROUND, Theme.Color.BUTTON_ON_BACKGROUND).foreground(Theme.Color.BUTTON_OFF_FG,
		Theme.Color.BUTTON_ON_FG).fontName(Colors.getFontName()).fontSize(0).plain().loggable()
		.listener((ActionListener) e -> {
		    // Runs only for enabled clicks, because listener(ActionListener) wraps every action
		    // listener in an isEnabled() check; nonLoggable() silences it.
		    if (loggable_)
			log_.info((isSelected() ? "Checked" : "Unchecked") + " " + toString());
		}).listener(new ComponentAdapter() {

		    @Override
		    public void componentShown(ComponentEvent e) {
			// The flag passed is the visibility before the change: false when the widget has just
			// been shown.
			ZentaviaWidget.triggerVisibility(false, ZentaviaToggle.this);
		    }

		    @Override
		    public void componentHidden(ComponentEvent e) {
			// The flag passed is the visibility before the change: true when the widget has just
			// been hidden.
			ZentaviaWidget.triggerVisibility(true, ZentaviaToggle.this);
		    }
		}).listener("enabled", evt -> ZentaviaWidget.triggerState(!isEnabled(), this)).listener(new ChangeListener() {

		    // Keeps the text colour in step with the selection whenever the button model changes,
		    // which covers clicks as well as programmatic changes.
		    @Override
		    public void stateChanged(ChangeEvent e) {
			if (isSelected())
			    setForeground(Colors.get(selectedFg_));
			else
			    setForeground(Colors.get(unselectedFg_));
		    }
		});

	// Disabled text is painted by the UI delegate, so its colour is given to buttonUI_ and not set
	// as the component foreground.
	setDisabledFg(Theme.Color.BUTTON_DISABLED_FG);
	// A second click that arrives within 500 ms of the last one fires no action, so a quick double
	// click toggles only once.
	setMultiClickThreshhold(500);
	// Installs a plain EmptyBorder with 2 px top and bottom and 6 px left and right padding,
	// replacing the border set above.
	margin(2, 6, 2, 6);

    }

    /**
     * Registers another change listener on each call, so calling this twice leaves both text pairs
     * fighting on every change; call it once. The text is only swapped on the next model change,
     * so set the starting text separately if it matters.
     */
    public ZentaviaToggle alternateText(String on, String off) {
	return listener((ChangeListener) e -> {
	    text(isSelected() ? on : off);
	});
    }

    /**
     * Eye-icon toggle for a password field: when selected, the echo char is set to 0, which
     * JPasswordField treats as "show plain text"; when deselected, the bullet echo char comes
     * back.
     */
    public ZentaviaToggle passwordToggle(ZentaviaPasswordField password) {
	leftAlign().icon(Theme.Icon.EYE, Theme.Icon.EYE_OFF).listener((ActionListener) e -> {
	    if (isSelected()) {
		// An echo char of 0 makes JPasswordField show the characters as typed.
		password.setEchoChar((char) 0);
	    } else {
		password.setEchoChar('\u2022');
	    }
	}).doNotPaintBorder().undecorated(true);
	// setSelected does not fire an action event, so this only syncs the icon and colour; the
	// password field keeps whatever echo char it already had until the first click.
	setSelected(false);
	return getWidget();
    }

    /**
     * Only stores the key; the visible colour changes on the next selection change or redraw.
     */
    public ZentaviaToggle selectedFg(Theme.Color selectedFg) {
	selectedFg_ = selectedFg;
	return getWidget();
    }

    public ZentaviaToggle unselectedFg(Theme.Color unselectedFg) {
	unselectedFg_ = unselectedFg;
	return getWidget();
    }

    /**
     * Each call adds its own change listener and nothing removes the old ones, unlike the
     * Theme.Icon variant, which registers only once.
     */
    public ZentaviaToggle icon(ImageIcon on, ImageIcon off) {
	setIcon(off);
	listener((ChangeListener) e -> {
	    setIcon(isSelected() ? on : off);
	});
	return getWidget();
    }

    /**
     * The listener reads the fields and not captured values, so calling this again only swaps the
     * icon pair without stacking listeners. The icon for the current state is applied straight
     * away.
     */
    public ZentaviaToggle icon(Theme.Icon on, Theme.Icon off) {
	iconON_ = on;
	iconOff_ = off;
	image(isSelected() ? iconON_ : iconOff_);
	if (!addedIconListener_) {
	    listener((ChangeListener) e -> image(isSelected() ? iconON_ : iconOff_));
	    addedIconListener_ = true;
	}
	return getWidget();
    }

    public ZentaviaToggle name(String name) {
	setName(name);
	return getWidget();
    }

    /**
     * The fg key is also given as the selected background, so the selected state is painted in the
     * text colour.
     */
    public ZentaviaToggle colors(Theme.Color bg, Theme.Color fg) {
	buttonUI_.setBackground(bg);
	buttonUI_.setSelectedBackground(fg);
	setForeground(Colors.get(fg));
	return getWidget();
    }

    public ZentaviaToggle focusable(boolean focusable) {
	setFocusable(focusable);
	return getWidget();
    }

    /**
     * Accepts the flag but changes nothing; only the chain is returned.
     */
    public ZentaviaToggle undecorated(boolean undecorated) {
	return getWidget();
    }

    public ZentaviaToggle doNotPaintBorder() {
	buttonUI_.paintBorder(false);
	return getWidget();
    }

    public ZentaviaToggle showBorder() {
	buttonUI_.paintBorder(true);
	return getWidget();
    }

    public ZentaviaToggle alignment(int alignment) {
	setHorizontalAlignment(alignment);
	return getWidget();
    }

    public void setDisabledFg(Theme.Color disabledFg) {
	buttonUI_.disableForeground(disabledFg);
    }

    /**
     * Sets the foreground directly as well as through the change listener, so the colour is right
     * even if the model fires no change because the state stayed the same.
     */
    public void setSelected(boolean selected) {
	super.setSelected(selected);
	if (selected)
	    setForeground(Colors.get(selectedFg_));
	else
	    setForeground(Colors.get(unselectedFg_));
    }

    /**
     * Falls back to "Zentavia " plus the button text only when the widget id has been set to null.
     */
    public String toString() {
	return widgetId() == null ? "Zentavia " + text() : widgetId().name();
    }

    /**
     * Re-applies the stored theme keys so that Colors.get resolves them against the current theme.
     * The icon pair is passed again, but the icon listener is not added a second time because of
     * addedIconListener_. Children are redrawn on every call, whether or not this widget needed
     * it.
     */
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {

	// Update the widget if the settings require it
	if (changedSettings.requiresRedraw())
	    background(background()).foreground(foreground()).fontSize(fontSize()).image(image()).icon(
		    iconON_, iconOff_);

	// Redraw all components if necessary
	for (Component component : getComponents()) {
	    if (component instanceof ZentaviaRedrawable)
		((ZentaviaRedrawable) component).redraw(model, changedSettings);
	}
    }

    @Override
    public ZentaviaToggle widgetId(Enum widgetId) {
	this.widgetId_ = widgetId;
	return getWidget();
    }

    @Override
    public Enum widgetId() {
	return widgetId_;
    }

    @Override
    public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId) {
	return ZentaviaRedrawable.getWidget(widgetId, this);
    }

    @Override
    public ZentaviaToggle background(Theme.Color... colors) {
	// The old value is read before it is overwritten, so background listeners get both the old and
	// the new value.
	Theme.Color oldValue = background();
	// Called with no colours, only the opacity reset and the listener notification run.
	if (colors.length > 0) {
	    background_ = colors[0];
	    buttonUI_.setBackground(background());
	}

	// The second colour is only passed to the UI; it is not stored, so background() still returns
	// the unselected colour.
	if (colors.length > 1) {
	    buttonUI_.setSelectedBackground(colors[1]);
	}

	// Set the opacity to false, so the background will show on the UI
	setOpaque(false);

	ZentaviaWidget.triggerBackground(oldValue, this);
	return getWidget();
    }

    @Override
    public Theme.Color background() {
	return background_;
    }

    @Override
    public ZentaviaToggle foreground(Theme.Color... colors) {
	// Returns the key for the current state, so after a toggle the old value reported to listeners
	// is the key for that state, not necessarily the first colour.
	Theme.Color oldValue = foreground();
	if (colors.length > 0) {
	    // One colour sets both states, for example foreground(A) gives A selected and unselected;
	    // two colours mean unselected first, then selected, for example foreground(A, B) shows B
	    // while selected.
	    unselectedFg_ = colors[0];
	    selectedFg_ = unselectedFg_;
	    if (colors.length > 1)
		selectedFg_ = colors[1];

	    setForeground(Colors.get(foreground()));
	}
	ZentaviaWidget.triggerForeground(oldValue, this);
	return getWidget();
    }

    @Override
    public Theme.Color foreground() {
	return isSelected() ? selectedFg_ : unselectedFg_;
    }

    @Override
    public ZentaviaToggle font(String name, int size, int style, float spacing, boolean ligature) {
	// The size is stored before the font is built, because fontSize() feeds makeFont and the Font
	// itself is not asked for its size.
	this.fontSize_ = size;
	setFont(ZentaviaWidget.makeFont(name, fontSize(), style, spacing, ligature));
	return getWidget();
    }

    @Override
    public ZentaviaToggle font(String name, int size, int style, float spacing) {
	// The overloads below fill in whatever argument is left out from the current font and then
	// pass it on, in the end to the five-argument version. A new font is always built, so
	// attributes such as tracking and ligatures carry over only through these getters.
	return font(name, size, style, spacing, fontLigature());
    }

    @Override
    public ZentaviaToggle font(String name, int size, int style, boolean ligature) {
	return font(name, size, style, fontSpacing(), ligature);
    }

    @Override
    public ZentaviaToggle font(String name, int size, int style) {
	return font(name, size, style, fontSpacing());
    }

    @Override
    public ZentaviaToggle font(String name, int size, float spacing, boolean ligature) {
	return font(name, size, fontStyle(), spacing, ligature);
    }

    @Override
    public ZentaviaToggle font(String name, int size, float spacing) {
	return font(name, size, fontStyle(), spacing);
    }

    @Override
    public ZentaviaToggle font(String name, int size, boolean ligature) {
	return font(name, size, fontStyle(), ligature);
    }

    @Override
    public ZentaviaToggle font(String name, int size) {
	return font(name, size, fontStyle());
    }

    @Override
    public ZentaviaToggle font(String name, float spacing, boolean ligature) {
	return font(name, fontSize(), spacing, ligature);
    }

    @Override
    public ZentaviaToggle font(String name, float spacing) {
	return font(name, fontSize(), spacing);
    }

    @Override
    public ZentaviaToggle font(String name, boolean ligature) {
	return font(name, fontSize(), ligature);
    }

    @Override
    public ZentaviaToggle font(int size, int style, float spacing, boolean ligature) {
	return font(fontName(), size, style, spacing, ligature);
    }

    @Override
    public ZentaviaToggle font(int size, int style, float spacing) {
	return font(fontName(), size, style, spacing);
    }

    @Override
    public ZentaviaToggle font(int size, int style, boolean ligature) {
	return font(fontName(), size, style, ligature);
    }

    @Override
    public ZentaviaToggle font(int size, int style) {
	return font(size, style, fontSpacing());
    }

    @Override
    public ZentaviaToggle font(int size, float spacing) {
	return font(size, fontStyle(), spacing);
    }

    @Override
    public ZentaviaToggle font(int size, boolean ligature) {
	return font(fontName(), size, ligature);
    }

    @Override
    public ZentaviaToggle font(float spacing, boolean ligature) {
	return font(fontName(), spacing, ligature);
    }

    @Override
    public ZentaviaToggle fontName(String name) {
	// Keeps the stored size, so changing the name never resets the size.
	return font(name, fontSize());
    }

    @Override
    public String fontName() {
	// Reads from the live Font, unlike fontSize(), which comes from the field, so the two can
	// disagree if setFont is called directly.
	return getFont().getName();
    }

    @Override
    public ZentaviaToggle fontSize(int size) {
	return font(fontName(), size);
    }

    @Override
    public int fontSize() {
	return fontSize_;
    }

    @Override
    public ZentaviaToggle fontStyle(int style) {
	return font(fontName(), fontSize(), style);
    }

    @Override
    public int fontStyle() {
	return getFont().getStyle();
    }

    @Override
    public ZentaviaToggle plain() {
	return fontStyle(Font.PLAIN);
    }

    @Override
    public ZentaviaToggle bold() {
	return fontStyle(Font.BOLD);
    }

    @Override
    public ZentaviaToggle italic() {
	return fontStyle(Font.ITALIC);
    }

    @Override
    public ZentaviaToggle fontSpacing(float spacing) {
	return font(fontName(), spacing);
    }

    @Override
    public float fontSpacing() {
	// A font with no TRACKING attribute counts as 0 spacing.
	if (getFont().getAttributes().get(TextAttribute.TRACKING) != null)
	    return (Float) getFont().getAttributes().get(TextAttribute.TRACKING);
	else
	    return 0.0f;
    }

    @Override
    public ZentaviaToggle fontLigature(boolean on) {
	return font(fontName(), on);
    }

    @Override
    public boolean fontLigature() {
	// Ligatures count as on only when the attribute holds the integer 1; a missing attribute means
	// off.
	if (getFont().getAttributes().get(TextAttribute.LIGATURES) != null)
	    return (Integer) getFont().getAttributes().get(TextAttribute.LIGATURES) == 1;
	else
	    return false;
    }

    @Override
    public ZentaviaToggle text(String text) {
	// The old text is captured before setText, so text listeners get both the old and the new
	// value.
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
	// Whitespace-only text counts as empty.
	return text().trim().isEmpty();
    }

    @Override
    public ZentaviaToggle loggable() {
	loggable_ = true;
	return getWidget();
    }

    @Override
    public ZentaviaToggle nonLoggable() {
	loggable_ = false;
	return getWidget();
    }

    @Override
    public ZentaviaToggle noBorder() {
	// Clears the UI-painted border and also sets the component border back to the margin-only
	// compound border.
	buttonUI_.paintBorder(false);
	return border(null);
    }

    @Override
    public ZentaviaToggle border(Border border) {

	// A Swing border given explicitly takes over from the UI-painted one, so the UI border is
	// switched off first to avoid drawing both.
	if (border != null)
	    buttonUI_.paintBorder(false);

	// A null border is allowed here; CompoundBorder then keeps only the margin part.
	setBorder(new CompoundBorder(border, marginBorder_));
	return getWidget();
    }

    @Override
    public ZentaviaToggle topAlign() {
	return verticalAlignment(SwingConstants.TOP);
    }

    @Override
    public ZentaviaToggle rightAlign() {
	return horizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public ZentaviaToggle bottomAlign() {
	return verticalAlignment(SwingConstants.BOTTOM);
    }

    @Override
    public ZentaviaToggle leftAlign() {
	return horizontalAlignment(SwingConstants.LEFT);
    }

    @Override
    public ZentaviaToggle centerAlign() {
	return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER);
    }

    @Override
    public ZentaviaToggle horizontalAlignment(int alignment) {
	setHorizontalAlignment(alignment);
	return getWidget();
    }

    @Override
    public ZentaviaToggle verticalAlignment(int alignment) {
	setVerticalAlignment(alignment);
	return getWidget();
    }

    @Override
    public ZentaviaToggle size(int width, int height) {
	// All four sizes are pinned to the same value, so layout managers can neither stretch nor
	// shrink the button.
	Dimension dimension = new Dimension(width, height);
	setSize(dimension);
	setMinimumSize(dimension);
	setMaximumSize(dimension);
	setPreferredSize(dimension);
	return getWidget();
    }

    @Override
    public ZentaviaToggle topMargin(int top) {
	// The single-side helpers send 0 for every other side, and margin replaces the whole border,
	// so topMargin(4) leaves Insets(4, 0, 0, 0) and drops the earlier padding as well as any outer
	// border.
	return verticalMargin(top, 0);
    }

    @Override
    public ZentaviaToggle leftMargin(int left) {
	return horizontalMargin(left, 0);
    }

    @Override
    public ZentaviaToggle bottomMargin(int bottom) {
	return verticalMargin(0, bottom);
    }

    @Override
    public ZentaviaToggle rightMargin(int right) {
	return horizontalMargin(0, right);
    }

    @Override
    public ZentaviaToggle verticalMargin(int top, int bottom) {
	return margin(top, 0, bottom, 0);
    }

    @Override
    public ZentaviaToggle horizontalMargin(int left, int right) {
	return margin(0, left, 0, right);
    }

    @Override
    public ZentaviaToggle margin(int top, int left, int bottom, int right) {
	return margin(new Insets(top, left, bottom, right));
    }

    @Override
    public ZentaviaToggle margin(Insets margin) {
	// Sets a bare EmptyBorder that replaces any border set through border(...); border(...)
	// later keeps it as the inner part.
	marginBorder_ = new EmptyBorder(margin);
	setBorder(marginBorder_);
	return getWidget();
    }

    @Override
    public ZentaviaToggle listener(MouseAdapter listener) {
	// One adapter is registered as the mouse, wheel and motion listener, so any of its overrides
	// are called.
	return listener((MouseListener) listener).listener((MouseWheelListener) listener).listener(
		(MouseMotionListener) listener);
    }

    @Override
    public ZentaviaToggle listener(MouseListener listener) {
	addMouseListener(listener);
	return getWidget();
    }

    @Override
    public ZentaviaToggle listener(MouseWheelListener listener) {
	addMouseWheelListener(listener);
	return getWidget();
    }

    @Override
    public ZentaviaToggle listener(MouseMotionListener listener) {
	addMouseMotionListener(listener);
	return getWidget();
    }

    @Override
    public ZentaviaToggle listener(FocusListener listener) {
	addFocusListener(listener);
	return getWidget();
    }

    @Override
    public ZentaviaToggle listener(KeyListener listener) {
	addKeyListener(listener);
	return getWidget();
    }

    @Override
    public ZentaviaToggle listener(ActionListener listener) {
	// Clicks on a disabled button are dropped here, before the caller's listener sees them.
	addActionListener(e -> {
	    if (isEnabled())
		listener.actionPerformed(e);
	});
	return getWidget();
    }

    @Override
    public ZentaviaToggle listener(ChangeListener listener) {
	addChangeListener(listener);
	return getWidget();
    }

    @Override
    @Deprecated
    public ZentaviaToggle listener(DocumentListener listener) {
	// The listener types that have no meaning for a button are refused with an exception and not
	// ignored quietly.
	throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaToggle listener(ComponentListener listener) {
	addComponentListener(listener);
	return getWidget();
    }

    @Override
    @Deprecated
    public ZentaviaToggle listener(ListSelectionListener listener) {
	throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaToggle listener(AncestorListener listener) {
	addAncestorListener(listener);
	return getWidget();
    }

    @Override
    public ZentaviaToggle listener(PropertyChangeListener listener) {
	addPropertyChangeListener(listener);
	return getWidget();
    }

    @Override
    public ZentaviaToggle listener(String propertyName, PropertyChangeListener listener) {
	addPropertyChangeListener(propertyName, listener);
	return getWidget();
    }

    @Override
    public ZentaviaToggle listener(ZentaviaListener<ZentaviaToggle> listener) {
	// Duplicates are not checked; adding the same listener twice means it is notified twice.
	listeners().add(listener);
	return getWidget();
    }

    @Override
    public ZentaviaToggle listener(TextListener<ZentaviaToggle> listener) {
	return listener((ZentaviaListener<ZentaviaToggle>) listener);
    }

    @Override
    public ZentaviaToggle listener(BackgroundListener<ZentaviaToggle> listener) {
	return listener((ZentaviaListener<ZentaviaToggle>) listener);
    }

    @Override
    public ZentaviaToggle listener(ForegroundListener<ZentaviaToggle> listener) {
	return listener((ZentaviaListener<ZentaviaToggle>) listener);
    }

    @Override
    public ZentaviaToggle listener(VisibilityListener<ZentaviaToggle> listener) {
	return listener((ZentaviaListener<ZentaviaToggle>) listener);
    }

    @Override
    public ZentaviaToggle listener(StateListener<ZentaviaToggle> listener) {
	return listener((ZentaviaListener<ZentaviaToggle>) listener);
    }

    @Override
    public List<ZentaviaListener> listeners() {
	return listeners_;
    }

    @Override
    public ZentaviaToggle layout(String layout) {
	return layout(layout, "");
    }

    @Override
    public ZentaviaToggle layout(String layout, String colConstraints) {
	return layout(layout, colConstraints, "");
    }

    @Override
    public ZentaviaToggle layout(String layout, String colConstraints, String rowConstraints) {
	return layout(new MigLayout(layout, colConstraints, rowConstraints));
    }

    @Override
    public ZentaviaToggle layout(LC layout) {
	// A null AC gives MigLayout its default column and row constraints.
	return layout(layout, null);
    }

    @Override
    public ZentaviaToggle layout(LC layout, AC colConstraints) {
	return layout(layout, colConstraints, null);
    }

    @Override
    public ZentaviaToggle layout(LC layout, AC colConstraints, AC rowConstraints) {
	return layout(new MigLayout(layout, colConstraints, rowConstraints));
    }

    @Override
    public ZentaviaToggle layout(LayoutManager layout) {
	// Returns this directly; the result is the same as getWidget().
	setLayout(layout);
	return this;
    }

    @Override
    public ZentaviaToggle addWidget(ZentaviaWidget widget) {
	// A child without an id cannot be found by getWidget(Enum), so a warning and a stack dump are
	// written, but the child is still added.
	if (widget.widgetId() == null) {
	    log_.warn("Adding widget with null id");
	    CommonUtil.dumpStackTrace();
	}

	// The cast needs every ZentaviaWidget passed in to also be an AWT Component.
	add((Component) widget);
	return getWidget();
    }

    @Override
    public ZentaviaToggle addWidget(ZentaviaWidget widget, Object constraints) {
	if (widget.widgetId() == null) {
	    log_.warn("Adding widget with null id");
	    CommonUtil.dumpStackTrace();
	}

	add((Component) widget, constraints);
	return getWidget();
    }

    @Override
    public void setEnabled(boolean enabled) {
	// The UI delegate keeps its own enabled flag, so it has to be updated along with the
	// component; a disabled button also stops taking focus.
	super.setEnabled(enabled);
	buttonUI_.setEnable(enabled);
	setFocusable(enabled);
    }

    @Override
    public ZentaviaToggle active(boolean active) {
	setEnabled(active);
	return getWidget();
    }

    @Override
    public ZentaviaToggle activate() {
	return active(true);
    }

    @Override
    public ZentaviaToggle deactivate() {
	return active(false);
    }

    @Override
    public boolean isActive() {
	return isEnabled();
    }

    @Override
    public ZentaviaToggle display(boolean show) {
	setVisible(show);
	return getWidget();
    }

    @Override
    public ZentaviaToggle display() {
	return display(true);
    }

    @Override
    public ZentaviaToggle conceal() {
	return display(false);
    }

    @Override
    public boolean isDisplayed() {
	return isVisible();
    }

    @Override
    public ZentaviaToggle image(Theme.Icon... icons) {
	// A null array clears the icon. Any other array must hold at least one element, and only the
	// first is used; an empty array throws ArrayIndexOutOfBoundsException.
	if (icons == null)
	    icon_ = null;
	else
	    icon_ = icons[0];

	setIcon(Colors.get(image()));
	return getWidget();
    }

    @Override
    public Theme.Icon image() {
	return icon_;
    }

    @Override
    public Component[] getMovableSection() {
	// Offers no section that can be dragged to move the window.
	return new Component[0];
    }

    @Override
    public ZentaviaToggle getWidget() {
	return this;
    }

    @Override
    public ZentaviaToggle showMessage(String message) {
	return showMessage(message, (Icon) null);
    }

    @Override
    public ZentaviaToggle showMessage(String message, String title) {
	return showMessage(message, title, null);
    }

    @Override
    public ZentaviaToggle showMessage(String message, int type) {
	return showMessage(message, type, null);
    }

    @Override
    public ZentaviaToggle showMessage(String message, Icon icon) {
	return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override
    public ZentaviaToggle showMessage(String message, String title, int type) {
	return showMessage(message, title, type, (Icon) null);
    }

    /**
     * Displays a plain message dialog with the specified title and icon, with
     * the parent being this {@code ZentaviaToggle}.
     * 
     * @see JOptionPane#showMessageDialog(Component, Object, String, int,
     *      Icon)
     */
    @Override
    public ZentaviaToggle showMessage(String message, String title, Icon icon) {
	return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    /**
     * Displays a message dialog with the specified message type, and icon,
     * with the new title generated by the given message type, with the
     * parent being this {@code ZentaviaToggle}.
     * 
     * @see JOptionPane#showMessageDialog(Component, Object, String, int,
     *      Icon)
     */
    @Override
    public ZentaviaToggle showMessage(String message, int type, Icon icon) {
	return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
    }

    /**
     * Displays a message dialog with the specified title, message type, and
     * icon, with the parent being this {@code ZentaviaToggle}.
     * 
     * @see JOptionPane#showMessageDialog(Component, Object, String, int,
     *      Icon)
     */
    @Override
    public ZentaviaToggle showMessage(String message, String title, int type, Icon icon) {
	// The dialog is modal and centred on this button; the call blocks until it is dismissed.
	JOptionPane.showMessageDialog(getWidget(), message, title, type, icon);
	return getWidget();
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title, and the
     * options set to Yes/No.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object)
     */
    @Override
    public int showConfirm(String message) {
	return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE());
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title, type,
     * and the options set to Yes/No.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object, String, int, int,
     *      Icon)
     */
    @Override
    public int showConfirm(String message, String title) {
	return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE());
    }

    /**
     * Displays a confirmation dialog with {@code message}, the generated
     * title, type, and the options set to Yes/No.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object, String, int, int,
     *      Icon)
     */
    @Override
    public int showConfirm(String message, int messageType) {
	return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType);
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title, and the
     * options set to Yes/No.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object)
     */
    @Override
    public int showConfirm(String message, Icon icon) {
	return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title, and the
     * options set to {@code options}.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object)
     */
    @Override
    public int showConfirm(String message, Object[] options) {
	return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options);
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title, type ,and
     * the options set to Yes/No.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object, String, int, int,
     *      Icon)
     */
    @Override
    public int showConfirm(String message, String title, int messageType) {
	return showConfirm(message, title, messageType, (Icon) null);
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title, options,
     * and the {@code icon}.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object, String, int, int,
     *      Icon)
     */
    @Override
    public int showConfirm(String message, String title, Icon icon) {
	return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title, type,
     * and the options set to {@code options}.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object, String, int, int,
     *      Icon)
     */
    @Override
    public int showConfirm(String message, String title, Object[] options) {
	return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), options);
    }

    /**
     * Displays a confirmation dialog with {@code message}, the generated
     * title, type, the options set to Yes/No, and the {@code icon}.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object, String, int, int,
     *      Icon)
     */
    @Override
    public int showConfirm(String message, int messageType, Icon icon) {
	return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
    }

    /**
     * Displays a confirmation dialog with {@code message}, the generated
     * title, type, and the options set to {@code optionType}.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object, String, int, int,
     *      Icon)
     */
    @Override
    public int showConfirm(String message, int messageType, int optionType) {
	return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, optionType);
    }

    /**
     * Displays a confirmation dialog with {@code message}, the generated
     * title, type, and the options set to {@code options}.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object, String, int, int,
     *      Icon)
     */
    @Override
    public int showConfirm(String message, int messageType, Object[] options) {
	return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, options);
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title, options,
     * and the {@code icon}.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object, String, int, int,
     *      Icon)
     */
    @Override
    public int showConfirm(String message, Icon icon, Object[] options) {
	return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title, and the
     * options set to {@code options}.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object)
     */
    @Override
    public int showConfirm(String message, Object[] options, Object initialValue) {
	return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initialValue);
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title, type ,and
     * the options set to Yes/No.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object, String, int, int,
     *      Icon)
     */
    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon) {
	return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title, and the
     * options set to {@code optionType}.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object)
     */
    @Override
    public int showConfirm(String message, String title, int messageType, int optionType) {
	return showConfirm(message, title, messageType, null, optionType);
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title, and the
     * options set to {@code options}.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object)
     */
    @Override
    public int showConfirm(String message, String title, int messageType, Object[] options) {
	return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title, type ,and
     * the options set to OK/Cancel, and {@code initialValue}.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object, String, int, int,
     *      Icon)
     */
    @Override
    public int showConfirm(String message, String title, int messageType, Object initialValue) {
	return showConfirm(message, title, messageType, (Icon) null, initialValue);
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title, options,
     * and the {@code icon}.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object, String, int, int,
     *      Icon)
     */
    @Override
    public int showConfirm(String message, String title, Icon icon, int optionType) {
	return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title, and the
     * options set to {@code options}.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object)
     */
    @Override
    public int showConfirm(String message, String title, Icon icon, Object[] options) {
	return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title, type ,and
     * the options set to Yes/No, and {@code initialValue}.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object, String, int, int,
     *      Icon)
     */
    @Override
    public int showConfirm(String message, String title, Icon icon, Object initialValue) {
	return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialValue);
    }

    /**
     * Displays a confirmation dialog with {@code message}, the title,
     * {@code optionType}, and {@code options}.
     * 
     * @see JOptionPane#showConfirmDialog(Component, Object)
     */
    @Override
    public int showConfirm(String message, String title, Object[] options, int optionType) {
	return showConfirm(message, title, null, optionType, options);
    }

    /**
     * The message dialog overloads above and the confirm and input overloads here only fill in
     * defaults. Where the title is left out, it comes from the message type; where the options are
     * left out, they come from the option type; where the option type is left out, it comes from
     * the options. Every path ends in one of the two JOptionPane calls at the bottom.
     */
    @Override
    public int showConfirm(String message, String title, Object[] options, Object initialValue) {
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
	return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(),
		ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initialValue);
    }

    @Override
    public int showConfirm(String message, int messageType, int optionType, Object[] options) {
	return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, options);
    }

    @Override
    public int showConfirm(String message, int messageType, int optionType, Object initialValue) {
	return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType,
		ZentaviaWidget.objectsFromType(optionType), initialValue);
    }

    @Override
    public int showConfirm(String message, int messageType, Object[] options, Object initialValue) {
	return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null,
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
		ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType),
		initialValue);
    }

    @Override
    public int showConfirm(String message, Icon icon, Object[] options, Object initialValue) {
	return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
		ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options,
		initialValue);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType) {
	return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType),
		null);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
	return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, Object initialValue) {
	// Supplying only an initial value gives OK/Cancel and not Yes/No, with null options, so
	// JOptionPane uses its default buttons for that option type.
	return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
	return showConfirm(message, title, messageType, null, optionType, options);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, int optionType, Object initialValue) {
	return showConfirm(message, title, messageType, null, optionType, null, initialValue);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Object[] options, Object initialValue) {
	return showConfirm(message, title, messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options,
		initialValue);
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
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType,
	    Object[] options) {
	return showConfirm(message, title, messageType, icon, optionType, options, null);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options,
	    Object initialValue) {
	// With custom options, the result is the index of the chosen option. With null options, it is
	// the JOptionPane constant for the pressed button. Closing the dialog gives
	// JOptionPane.CLOSED_OPTION.
	return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options,
		initialValue);
    }

    /**
     * Displays an input dialog with {@code message}, the title, and the
     * options set to OK/Cancel.
     * 
     * @see #showConfirm(String)
     */
    @Override
    public String showInput(String message) {
	return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
    }

    /**
     * Displays an input dialog with {@code message}, the title, and the
     * options set to OK/Cancel.
     * 
     * @see #showConfirm(String)
     */
    @Override
    public String showInput(String message, String title) {
	return showInput(message, title, (Icon) null);
    }

    /**
     * Displays an input dialog with {@code message}, the generated title, and
     * the options set to OK/Cancel.
     * 
     * @see #showConfirm(String)
     */
    @Override
    public String showInput(String message, int type) {
	return showInput(message, type, (Icon) null);
    }

    /**
     * Displays an input dialog with {@code message}, the title, and the
     * options set to OK/Cancel.
     * 
     * @see #showConfirm(String)
     */
    @Override
    public String showInput(String message, Icon icon) {
	return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    /**
     * Displays an input dialog with {@code message}, the generated title,
     * type, and {@code options}.
     * 
     * @see #showConfirm(String)
     */
    @Override
    public String showInput(String message, Object[] options) {
	return showInput(message, (Icon) null, options);
    }

    /**
     * Displays an input dialog with {@code message}, the title, the options
     * set to OK/Cancel, and the {@code initialValue}.
     * 
     * @see #showConfirm(String)
     */
    @Override
    public String showInput(String message, Object initialValue) {
	return showInput(message, (Icon) null, initialValue);
    }

    /**
     * Displays an input dialog with {@code message}, the title, and the
     * message {@code type}.
     * 
     * @see #showConfirm(String)
     */
    @Override
    public String showInput(String message, String title, int type) {
	return showInput(message, title, type, (Icon) null);
    }

    /**
     * Displays an input dialog with {@code message}, the title, and
     * {@code icon}.
     * 
     * @see #showConfirm(String)
     */
    @Override
    public String showInput(String message, String title, Icon icon) {
	return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    /**
     * Displays an input dialog with {@code message}, the title, and
     * {@code options}.
     * 
     * @see #showConfirm(String)
     */
    @Override
    public String showInput(String message, String title, Object[] options) {
	return showInput(message, title, (Icon) null, options);
    }

    /**
     * Displays an input dialog with {@code message}, the title, the options
     * set to OK/Cancel, and the {@code initialValue}.
     * 
     * @see #showConfirm(String)
     */
    @Override
    public String showInput(String message, String title, Object initialValue) {
	return showInput(message, title, (Icon) null, initialValue);
    }

    /**
     * Displays an input dialog with {@code message}, the generated title,
     * type, and {@code icon}.
     * 
     * @see #showConfirm(String)
     */
    @Override
    public String showInput(String message, int type, Icon icon) {
	return showInput(message, ZentaviaWidget.titleFromType(type), type, icon);
    }

    /**
     * Displays an input dialog with {@code message}, the generated title,
     * type, and {@code options}.
     * 
     * @see #showConfirm(String)
     */
    @Override
    public String showInput(String message, int type, Object[] options) {
	return showInput(message, ZentaviaWidget.titleFromType(type), type, options);
    }

    /**
     * Displays an input dialog with {@code message}, the generated title,
     * type, and the {@code initialValue}.
     * 
     * @see #showConfirm(String)
     */
    @Override
    public String showInput(String message, int type, Object initialValue) {
	return showInput(message, ZentaviaWidget.titleFromType(type), type, initialValue);
    }

    /**
     * Displays an input dialog with {@code message}, the generated title,
     * type, and {@code icon}.
     * 
     * @see #showConfirm(String)
     */
    @Override
    public String showInput(String message, Icon icon, Object[] options) {
	return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
		ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    }

    /**
     * Displays an input dialog with {@code message}, the generated title,
     * type, and {@code initialValue}.
     * 
     * @see #showConfirm(String)
     */
    @Override
    public String showInput(String message, Icon icon, Object initialValue) {
	return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
		ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
    }

    @Override
    public String showInput(String message, Object[] options, Object initialValue) {
	return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
		ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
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
	// Returns null when the dialog is cancelled. When options are given, a chosen option that is
	// not a String is returned as its string form.
	return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, type, icon, options, initialValue), null);
    }

    @Override
    public Window getWindow() {
	// Returns null when the button is not inside a window yet, and the cast throws if the ancestor
	// window is not a framework Window.
	return (Window) SwingUtilities.getWindowAncestor(getWidget());
    }

}
