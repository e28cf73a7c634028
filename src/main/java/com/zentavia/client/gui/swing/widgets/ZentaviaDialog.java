/*
 * Wraps a Swing JDialog in the chained widget API: each setter that succeeds returns the dialog
 * through getWidget(), so calls can follow one another in one expression. Widget-API listeners are
 * kept in a list read through listeners(), while AWT listeners are registered on the window
 * itself. The component listener added in the constructor reports every show and hide, which
 * display(), conceal() and setVisible() all cause. The long families of font, alignment, margin,
 * showMessage, showConfirm and showInput overloads fill in defaults and funnel into one final
 * method each. For showMessage, showConfirm and showInput, that method opens a JOptionPane on this
 * dialog, taking the title from the message type when none is given.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.swing.ZentaviaMover;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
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
 * Dialog with the fluent widget API, the dialog counterpart of the framework Window. Its content
 * pane is a ZentaviaPanel (getPanel()): layout, background, border and addWidget go to that panel.
 * Text is the title. Font, foreground, alignment and margin do not apply to a dialog and throw.
 */
public class ZentaviaDialog extends JDialog implements ZentaviaWidget<ZentaviaDialog> {
	/**
	 * The only id of this class; the constructor sets it, so toString() gives "Dialog" until
	 * widgetId() replaces it.
	 */
	public enum Id {
		Dialog
	}

	/**
	 * Created from getClass(), so a subclass logs under its own class name; only the open message
	 * in the constructor writes to it.
	 */
	protected Logger log_ = LoggerFactory.getLogger(getClass());

	/**
	 * Installed as content pane in the constructor and never replaced; redraw, layout and the
	 * content calls all forward to it.
	 */
	private final ZentaviaPanel panel_;
	/**
	 * Widget-API listeners in the order they were added; mouse, key, focus and other AWT listeners
	 * are not kept here but go to the dialog's own Swing lists.
	 */
	private final List<ZentaviaListener> listeners_;
	/**
	 * Kept so image() can return the theme icon; the window itself only receives the resolved
	 * Image.
	 */
	private Theme.Icon icon_;
	/**
	 * widgetId(null) is allowed and makes toString() fall back to "Zentavia".
	 */
	private Enum widgetId_;
	/**
	 * False by default, so the dialog logs its opening only after loggable() was called.
	 */
	private boolean loggable_;
	/** Drags the dialog around once removeHeader() was called. */
	private ZentaviaMover mover_;

	/**
	 * @param owner - window the dialog belongs to; null gives an owner-less dialog
	 */
	public ZentaviaDialog(Window owner) {
		// The owner is fixed here; getWindow() later reads it back through getOwner().
		super(owner);
		setName("ZentaviaZentavia");
		// widgetId() only writes a field, so it can run before listeners_ and panel_ are assigned.
		widgetId(Id.Dialog);
		listeners_ = new ArrayList<>();
		// The panel must exist before setContentPane, and every forwarding method relies on it
		// being the content pane.
		panel_ = new ZentaviaPanel();
		setContentPane(panel_);

		// A ComponentAdapter resolves to listener(ComponentListener), i.e. addComponentListener,
		// so Swing calls it on each visibility change, whichever method caused it.
		listener(new ComponentAdapter() {
			// The flag passed is the previous visibility: shown means it was hidden before.
			@Override
			public void componentShown(ComponentEvent e) {
				// Logging comes before the trigger, so the "Opened" line is written before any
				// visibility listener runs.
				if (loggable_)
					log_.info("Opened " + ZentaviaDialog.this);
				ZentaviaWidget.triggerVisibility(false, ZentaviaDialog.this);
			}

			@Override
			public void componentHidden(ComponentEvent e) {
				ZentaviaWidget.triggerVisibility(true, ZentaviaDialog.this);
			}
		});
	}

	/**
	 * The content pane, which holds every widget added to the dialog.
	 */
	public ZentaviaPanel getPanel() {
		return panel_;
	}

	/**
	 * No window decoration. Call before the dialog is packed or shown.
	 */
	public ZentaviaDialog undecorated() {
		// Swing throws IllegalComponentStateException from setUndecorated once the dialog is
		// displayable, which is why the call order above matters.
		setUndecorated(true);
		return getWidget();
	}

	/**
	 * Undecorated, and dragged around by the components given to registerComponent. Call before
	 * the dialog is packed or shown.
	 */
	public ZentaviaDialog removeHeader() {
		setUndecorated(true);
		// The mover is created at most once, so a second removeHeader() keeps the components
		// already registered with it.
		if (mover_ == null)
			mover_ = new ZentaviaMover(this);
		return getWidget();
	}

	/**
	 * Lets the components drag the dialog around; ignored until removeHeader() was called.
	 */
	public ZentaviaDialog registerComponent(Component... components) {
		if (mover_ != null)
			mover_.registerComponent(components);
		return getWidget();
	}

	/**
	 * Hides the dialog as soon as another window takes the focus, as pop-up menus do.
	 */
	public ZentaviaDialog hideOnFocusLost() {
		// Each call adds one more focus listener, and none is ever removed, so the dialog stays
		// hide-on-blur for its whole life.
		addWindowFocusListener(new WindowAdapter() {
			@Override
			public void windowLostFocus(WindowEvent e) {
				setVisible(false);
			}
		});
		return getWidget();
	}

	@Override
	public String toString() {
		// With the default id this gives "Dialog", which the opening log line prints.
		return widgetId() == null ? "Zentavia" : widgetId().name();
	}

	/**
	 * The content panel passes the change on to every widget in it.
	 */
	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		panel_.redraw(model, changedSettings);
	}

	@Override
	public ZentaviaDialog widgetId(Enum id) {
		widgetId_ = id;
		return getWidget();
	}

	@Override
	public Enum widgetId() {
		return widgetId_;
	}

	@Override
	public <R extends ZentaviaRedrawable> R getWidget(Enum id) {
		return ZentaviaRedrawable.getWidget(id, this);
	}

	@Override
	public ZentaviaDialog background(Theme.Color... colors) {
		// The old colour is read from the panel before it changes; read afterwards, the trigger
		// would get the new colour instead.
		Theme.Color oldValue = background();
		panel_.background(colors);
		ZentaviaWidget.triggerBackground(oldValue, this);
		return getWidget();
	}

	@Override
	public Theme.Color background() {
		return panel_.background();
	}

	@Deprecated
	@Override
	public ZentaviaDialog foreground(Theme.Color... colors) {
		throw new UnsupportedOperationException("Can't set foreground for Zentavia");
	}

	@Deprecated
	@Override
	public Theme.Color foreground() {
		throw new UnsupportedOperationException("Zentavia has no foreground");
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(String name, int size, int style, float spacing, boolean ligature) {
		throw new UnsupportedOperationException("Can't set font for Zentavia");
	}

	/**
	 * Every font overload ends in the five-argument font() or in a font getter, and both throw.
	 */
	@Deprecated
	@Override
	public ZentaviaDialog font(String name, int size, int style, float spacing) {
		// fontLigature() is evaluated as an argument and throws before the five-argument font() is
		// reached, so the message names the ligature, not the font.
		return font(name, size, style, spacing, fontLigature());
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(String name, int size, int style, boolean ligature) {
		return font(name, size, style, fontSpacing(), ligature);
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(String name, int size, int style) {
		return font(name, size, style, fontSpacing());
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(String name, int size, float spacing, boolean ligature) {
		return font(name, size, fontStyle(), spacing, ligature);
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(String name, int size, float spacing) {
		return font(name, size, fontStyle(), spacing);
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(String name, int size, boolean ligature) {
		return font(name, size, fontStyle(), ligature);
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(String name, int size) {
		// font("Roboto", 12) goes to font(name, size, fontStyle()), and fontStyle() throws while
		// the arguments are built.
		return font(name, size, fontStyle());
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(String name, float spacing, boolean ligature) {
		return font(name, fontSize(), spacing, ligature);
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(String name, float spacing) {
		return font(name, fontSize(), spacing);
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(String name, boolean ligature) {
		return font(name, fontSize(), ligature);
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(int size, int style, float spacing, boolean ligature) {
		return font(fontName(), size, style, spacing, ligature);
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(int size, int style, float spacing) {
		return font(fontName(), size, style, spacing);
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(int size, int style, boolean ligature) {
		return font(fontName(), size, style, ligature);
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(int size, int style) {
		// font(12, Font.BOLD) throws from fontSpacing() while its arguments are being built.
		return font(size, style, fontSpacing());
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(int size, float spacing) {
		return font(size, fontStyle(), spacing);
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(int size, boolean ligature) {
		return font(fontName(), size, ligature);
	}

	@Deprecated
	@Override
	public ZentaviaDialog font(float spacing, boolean ligature) {
		return font(fontName(), spacing, ligature);
	}

	@Deprecated
	@Override
	public ZentaviaDialog fontName(String name) {
		return font(name, fontSize());
	}

	@Deprecated
	@Override
	public ZentaviaDialog fontSize(int size) {
		return font(fontName(), size);
	}

	@Deprecated
	@Override
	public ZentaviaDialog fontStyle(int style) {
		return font(fontName(), fontSize(), style);
	}

	@Deprecated
	@Override
	public ZentaviaDialog plain() {
		// bold(), plain() and italic() reach fontStyle(int), whose first argument fontName()
		// throws, so their message is "Zentavia has no font name".
		return fontStyle(Font.PLAIN);
	}

	@Deprecated
	@Override
	public ZentaviaDialog bold() {
		return fontStyle(Font.BOLD);
	}

	@Deprecated
	@Override
	public ZentaviaDialog italic() {
		return fontStyle(Font.ITALIC);
	}

	@Deprecated
	@Override
	public ZentaviaDialog fontSpacing(float spacing) {
		return font(fontName(), spacing);
	}

	@Deprecated
	@Override
	public ZentaviaDialog fontLigature(boolean ligature) {
		return font(fontName(), ligature);
	}

	@Deprecated
	@Override
	public String fontName() {
		// The getters throw as well, so no font overload can ever end with a value.
		throw new UnsupportedOperationException("Zentavia has no font name");
	}

	@Deprecated
	@Override
	public int fontSize() {
		throw new UnsupportedOperationException("Zentavia has no font size");
	}

	@Deprecated
	@Override
	public int fontStyle() {
		throw new UnsupportedOperationException("Zentavia has no font style");
	}

	@Deprecated
	@Override
	public float fontSpacing() {
		throw new UnsupportedOperationException("Zentavia has no font spacing");
	}

	@Deprecated
	@Override
	public boolean fontLigature() {
		throw new UnsupportedOperationException("Zentavia has no font ligature");
	}

	/**
	 * The text of a dialog is its title.
	 */
	@Override
	public ZentaviaDialog text(String text) {
		// The old title is read before setTitle, so the trigger receives the value from before the
		// change.
		String oldValue = text();
		setTitle(text);
		ZentaviaWidget.triggerText(oldValue, this);
		return getWidget();
	}

	@Override
	public String text() {
		return getTitle();
	}

	@Override
	public boolean isEmpty() {
		// Whitespace counts as empty: a title of "  " gives true, as does a dialog with no title.
		return text() == null || text().trim().isEmpty();
	}

	@Override
	public ZentaviaDialog loggable() {
		loggable_ = true;
		return getWidget();
	}

	@Override
	public ZentaviaDialog nonLoggable() {
		loggable_ = false;
		return getWidget();
	}

	@Override
	public ZentaviaDialog noBorder() {
		return border(null);
	}

	/**
	 * The border goes around the content panel.
	 */
	@Override
	public ZentaviaDialog border(Border border) {
		panel_.border(border);
		return getWidget();
	}

	@Deprecated
	@Override
	public ZentaviaDialog topAlign() {
		return verticalAlignment(SwingConstants.TOP);
	}

	@Deprecated
	@Override
	public ZentaviaDialog rightAlign() {
		return horizontalAlignment(SwingConstants.RIGHT);
	}

	@Deprecated
	@Override
	public ZentaviaDialog bottomAlign() {
		return verticalAlignment(SwingConstants.BOTTOM);
	}

	@Deprecated
	@Override
	public ZentaviaDialog leftAlign() {
		return horizontalAlignment(SwingConstants.LEFT);
	}

	@Deprecated
	@Override
	public ZentaviaDialog centerAlign() {
		// horizontalAlignment() throws first, so the vertical call is never reached.
		return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER);
	}

	@Deprecated
	@Override
	public ZentaviaDialog verticalAlignment(int alignment) {
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	@Deprecated
	@Override
	public ZentaviaDialog horizontalAlignment(int alignment) {
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	/**
	 * All four size hints get the same value, so pack() keeps the dialog at this size.
	 */
	@Override
	public ZentaviaDialog size(int width, int height) {
		Dimension dimension = new Dimension(width, height);
		setSize(dimension);
		setMinimumSize(dimension);
		setMaximumSize(dimension);
		setPreferredSize(dimension);
		return getWidget();
	}

	@Deprecated
	@Override
	public ZentaviaDialog topMargin(int top) {
		// topMargin(8) becomes verticalMargin(8, 0), then margin(8, 0, 0, 0), then an Insets that
		// margin(Insets) refuses.
		return verticalMargin(top, 0);
	}

	@Deprecated
	@Override
	public ZentaviaDialog leftMargin(int left) {
		return horizontalMargin(left, 0);
	}

	@Deprecated
	@Override
	public ZentaviaDialog bottomMargin(int bottom) {
		return verticalMargin(0, bottom);
	}

	@Deprecated
	@Override
	public ZentaviaDialog rightMargin(int right) {
		return horizontalMargin(0, right);
	}

	@Deprecated
	@Override
	public ZentaviaDialog verticalMargin(int top, int bottom) {
		return margin(top, 0, bottom, 0);
	}

	@Deprecated
	@Override
	public ZentaviaDialog horizontalMargin(int left, int right) {
		return margin(0, left, 0, right);
	}

	@Deprecated
	@Override
	public ZentaviaDialog margin(int top, int left, int bottom, int right) {
		return margin(new Insets(top, left, bottom, right));
	}

	@Deprecated
	@Override
	public ZentaviaDialog margin(Insets insets) {
		throw new UnsupportedOperationException("Margin not supported for Zentavia");
	}

	/**
	 * One adapter is registered for clicks, wheel and motion.
	 */
	@Override
	public ZentaviaDialog listener(MouseAdapter listener) {
		// The casts pick the narrower overloads; an uncast listener(listener) would resolve to
		// this method again and recurse without end.
		return listener((MouseListener) listener).listener((MouseWheelListener) listener)
				.listener((MouseMotionListener) listener);
	}

	@Override
	public ZentaviaDialog listener(MouseListener listener) {
		addMouseListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaDialog listener(MouseWheelListener listener) {
		addMouseWheelListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaDialog listener(MouseMotionListener listener) {
		addMouseMotionListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaDialog listener(FocusListener listener) {
		addFocusListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaDialog listener(KeyListener listener) {
		addKeyListener(listener);
		return getWidget();
	}

	@Deprecated
	@Override
	public ZentaviaDialog listener(ActionListener listener) {
		throw new UnsupportedOperationException("Action Listeners not supported for Zentavia");
	}

	@Deprecated
	@Override
	public ZentaviaDialog listener(ChangeListener listener) {
		throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
	}

	@Deprecated
	@Override
	public ZentaviaDialog listener(DocumentListener listener) {
		throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
	}

	@Override
	public ZentaviaDialog listener(ComponentListener listener) {
		addComponentListener(listener);
		return getWidget();
	}

	@Deprecated
	@Override
	public ZentaviaDialog listener(ListSelectionListener listener) {
		throw new UnsupportedOperationException("List Selection Listeners not supported for Zentavia");
	}

	@Deprecated
	@Override
	public ZentaviaDialog listener(AncestorListener listener) {
		throw new UnsupportedOperationException("Ancestor Listeners not supported for Zentavia");
	}

	@Override
	public ZentaviaDialog listener(PropertyChangeListener listener) {
		addPropertyChangeListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaDialog listener(String name, PropertyChangeListener listener) {
		addPropertyChangeListener(name, listener);
		return getWidget();
	}

	/**
	 * A dialog has no foreground and no enabled state of its own to report, so listeners for only
	 * those are refused.
	 */
	@Override
	public ZentaviaDialog listener(ZentaviaListener<ZentaviaDialog> listener) {
		// The checks run before the add, so a refused listener never enters the list.
		if (listener.isForegroundOnly())
			throw new UnsupportedOperationException("Foreground listener not supported for Zentavia");
		if (listener.isStateOnly())
			throw new UnsupportedOperationException("State listener not supported for Zentavia");
		listeners().add(listener);
		return getWidget();
	}

	@Override
	public ZentaviaDialog listener(TextListener<ZentaviaDialog> listener) {
		// The cast routes to the general overload where the checks run; without it the call would
		// pick this same method again.
		return listener((ZentaviaListener<ZentaviaDialog>) listener);
	}

	@Override
	public ZentaviaDialog listener(BackgroundListener<ZentaviaDialog> listener) {
		return listener((ZentaviaListener<ZentaviaDialog>) listener);
	}

	@Override
	public ZentaviaDialog listener(ForegroundListener<ZentaviaDialog> listener) {
		// A foreground listener reaches the same checks and is refused there when it reports
		// foreground only.
		return listener((ZentaviaListener<ZentaviaDialog>) listener);
	}

	@Override
	public ZentaviaDialog listener(VisibilityListener<ZentaviaDialog> listener) {
		return listener((ZentaviaListener<ZentaviaDialog>) listener);
	}

	@Override
	public ZentaviaDialog listener(StateListener<ZentaviaDialog> listener) {
		return listener((ZentaviaListener<ZentaviaDialog>) listener);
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
	public ZentaviaDialog layout(String layoutConstraints) {
		// layout("wrap 2") becomes new MigLayout("wrap 2", "", "") set on the panel.
		return layout(layoutConstraints, "");
	}

	@Override
	public ZentaviaDialog layout(String layoutConstraints, String colConstraints) {
		return layout(layoutConstraints, colConstraints, "");
	}

	@Override
	public ZentaviaDialog layout(String layoutConstraints, String colConstraints, String rowConstraints) {
		return layout(new MigLayout(layoutConstraints, colConstraints, rowConstraints));
	}

	@Override
	public ZentaviaDialog layout(LC layoutConstraints) {
		// The LC overloads pass null for the missing column and row constraints, where the String
		// overloads pass empty strings.
		return layout(layoutConstraints, null);
	}

	@Override
	public ZentaviaDialog layout(LC layoutConstraints, AC colConstraints) {
		return layout(layoutConstraints, colConstraints, null);
	}

	@Override
	public ZentaviaDialog layout(LC layoutConstraints, AC colConstraints, AC rowConstraints) {
		return layout(new MigLayout(layoutConstraints, colConstraints, rowConstraints));
	}

	@Override
	public ZentaviaDialog layout(LayoutManager layout) {
		// The layout goes on the content panel, so widgets added later through addWidget are
		// placed by it.
		panel_.layout(layout);
		return getWidget();
	}

	@Override
	public ZentaviaDialog addWidget(ZentaviaWidget widget) {
		panel_.addWidget(widget);
		return getWidget();
	}

	@Override
	public ZentaviaDialog addWidget(ZentaviaWidget widget, Object constraints) {
		panel_.addWidget(widget, constraints);
		return getWidget();
	}

	@Override
	public ZentaviaDialog active(boolean active) {
		// Maps onto Swing's enabled state, which isActive() reads back.
		setEnabled(active);
		return getWidget();
	}

	@Override
	public ZentaviaDialog activate() {
		return active(true);
	}

	@Override
	public ZentaviaDialog deactivate() {
		return active(false);
	}

	@Override
	public boolean isActive() {
		// This overrides Window.isActive(), so on this dialog it reports the enabled state, not
		// whether the window holds the focus.
		return isEnabled();
	}

	/**
	 * The component listener set up in the constructor tells the visibility listeners.
	 */
	@Override
	public ZentaviaDialog display(boolean visible) {
		setVisible(visible);
		return getWidget();
	}

	@Override
	public ZentaviaDialog display() {
		return display(true);
	}

	@Override
	public ZentaviaDialog conceal() {
		return display(false);
	}

	@Override
	public boolean isDisplayed() {
		return isVisible();
	}

	/**
	 * The icon of the dialog window; a null icon (or array) removes it.
	 */
	@Override
	public ZentaviaDialog image(Theme.Icon... icons) {
		// Only the first icon given is used; a null array clears the icon.
		icon_ = icons == null ? null : icons[0];
		// When the theme has no image for the icon, the window icon is cleared while image() still
		// returns the theme icon kept above.
		setIconImage(icon_ == null || Colors.get(icon_) == null ? null : Colors.get(icon_).getImage());
		return getWidget();
	}

	@Override
	public Theme.Icon image() {
		return icon_;
	}

	/**
	 * Dragging is handled by the mover after removeHeader(), so no section is movable on its own.
	 */
	@Override
	public Component[] getMovableSection() {
		return new Component[0];
	}

	@Override
	public ZentaviaDialog getWidget() {
		return this;
	}

	@Override
	public ZentaviaDialog showMessage(String message) {
		// The Icon cast picks an overload: a bare null would match both the String and the Icon
		// overloads and not compile.
		return showMessage(message, (Icon) null);
	}

	@Override
	public ZentaviaDialog showMessage(String message, String title) {
		return showMessage(message, title, (Icon) null);
	}

	@Override
	public ZentaviaDialog showMessage(String message, int messageType) {
		return showMessage(message, messageType, (Icon) null);
	}

	@Override
	public ZentaviaDialog showMessage(String message, Icon icon) {
		// showMessage("Saved") comes here through the null-icon overload, gets PLAIN_MESSAGE(),
		// and then its title from titleFromType.
		return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public ZentaviaDialog showMessage(String message, String title, int messageType) {
		return showMessage(message, title, messageType, (Icon) null);
	}

	@Override
	public ZentaviaDialog showMessage(String message, String title, Icon icon) {
		return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public ZentaviaDialog showMessage(String message, int messageType, Icon icon) {
		// Without a title of its own, the title is derived from the message type.
		return showMessage(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
	}

	/**
	 * Every showMessage overload ends here; the modal dialog is centred on this widget's window.
	 */
	@Override
	public ZentaviaDialog showMessage(String message, String title, int messageType, Icon icon) {
		JOptionPane.showMessageDialog(getWidget(), message, title, messageType, icon);
		return getWidget();
	}

	@Override
	public int showConfirm(String message) {
		// showConfirm("Sure?") runs on through titleFromType(PLAIN_MESSAGE()), a null icon and
		// YES_NO() to the final method, with buttons from objectsFromType(YES_NO()) and no initial
		// value.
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
		// An options array goes through optionTypeFromOptions before the final call, so the option
		// type is derived from the given buttons.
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
		// An initial value without options leads to OK_CANCEL() with null options, so JOptionPane
		// draws its own OK and Cancel buttons.
		return showConfirm(message, title, messageType, (Icon) null, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, Icon icon, int optionType) {
		// With only an option type given, the buttons are built by objectsFromType.
		return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
	}

	@Override
	public int showConfirm(String message, String title, Icon icon, Object[] options) {
		return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	public int showConfirm(String message, String title, Icon icon, Object initialValue) {
		// An icon with an initial value keeps YES_NO() here and reaches the final method with null
		// options, unlike the messageType overload, which uses OK_CANCEL().
		return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialValue);
	}

	@Override
	public int showConfirm(String message, String title, Object[] options, int optionType) {
		return showConfirm(message, title, (Icon) null, optionType, options);
	}

	@Override
	public int showConfirm(String message, String title, Object[] options, Object initialValue) {
		// Null is the icon here; all seven arguments go straight to the final method.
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
		// Null options with an option type let JOptionPane choose the buttons from the type,
		// unlike the overloads that pass objectsFromType.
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
		// getWidget() is this dialog, so the option pane is modal over it and the call returns
		// only once the pane is closed.
		return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options,
				initialValue);
	}

	@Override
	public String showInput(String message) {
		// showInput("Name?") passes PLAIN_MESSAGE(), a null icon, null options and no initial
		// value, so the pane shows an empty text field.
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
		// An array picks this overload over the Object one, being more specific, and the options
		// become a choice list.
		return showInput(message, (Icon) null, options);
	}

	/**
	 * A value that is not an array lands here and presets the text field or the choice.
	 */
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
		// Icon and options are both null, so the text field stays free text while initialValue
		// presets it.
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
		// The null second argument keeps a cancel as null; Objects.toString(null) alone would give
		// the text "null".
		return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, messageType, icon, options,
				initialValue), null);
	}

	/**
	 * The framework window that owns the dialog, or null for an owner-less dialog.
	 */
	@Override
	public Window getWindow() {
		// An owner of any other window type also gives null, not only a missing owner.
		return getOwner() instanceof Window ? (Window) getOwner() : null;
	}
}
