/*
 * Builds a strip of toggles or buttons inside one panel and exposes it through the fluent
 * ZentaviaWidget API. The constructors give each widget its own MigLayout column and strip its
 * margins. For toggles, they also add a listener that clears the other toggles when one becomes
 * selected. Most setters store a value or forward to the matching Swing call, then return the
 * panel itself; the text, font, alignment and margin families end in methods that throw. The
 * message, confirm and input overloads fill in missing arguments and funnel into one JOptionPane
 * call per family, with this panel as the dialog parent.
 */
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
 * Panel of toggles or buttons laid out as one row. The MigLayout wraps after as many cells as
 * there are widgets, so each widget gets its own column. Text, font, foreground, alignment,
 * margin, image, action, change and document listeners all throw UnsupportedOperationException.
 * Callers that drive widgets through the generic ZentaviaWidget interface must not call those
 * methods on this type.
 */
public class ZentaviaButtonGroup extends JPanel implements ZentaviaWidget<ZentaviaButtonGroup> {
    /**
     * Widget for storing panel ID so that it can be used to identify the widget and retrieve
     * reference at runtime
     */
    public enum Id {
        /**
         * Both constructors assign this id, so every group built here carries the same widget id.
         */
        Panel
    }

    /**
     * Built from getClass(), so a subclass logs under its own class name rather than this one.
     */
    protected Logger log_ = LoggerFactory.getLogger(getClass());

    /**
     * Holds whatever widgetId(Enum) last stored; the constructors set it to Id.Panel.
     */
    private Enum widgetId_;
    /**
     * False until loggable() is called. The mouse-press handler reads it at press time, so
     * switching it later takes effect on the next click.
     */
    private boolean loggable_;
    /**
     * Only the first color passed to background(...) is kept here; the constructors set it to
     * Theme.Color.BACKGROUND.
     */
    private Theme.Color background_;
    /**
     * Filled only by listener(ZentaviaListener) and handed out as the same list by listeners(), so
     * callers share and can change it.
     */
    private List<ZentaviaListener> listeners_;

    public ZentaviaButtonGroup(ZentaviaToggle... toggles) {
        StringBuilder constraint = new StringBuilder();
        // Each column's minimum width is 90% split evenly. With 4 toggles, 1.0 / 4 * 90.0 = 22.5,
        // so each column gets "[min:22.5%,fill]" and the four minimums add up to 90%. With no
        // toggles the loop never runs and the column constraint string stays empty.
        double width = 1.0 / toggles.length * 90.0;

        for (ZentaviaToggle toggle : toggles) {
            // One bracketed column constraint is appended per toggle, so the number of columns
            // matches the number of widgets and the wrap count used below.
            constraint.append("[min:").append(width).append("%,fill]");

            // The toggle's own margin is zeroed, and its UI margin is then set to 0,0,1,1, so
            // adjacent cells sit flush with a 1-pixel bottom and right edge. The cast assumes each
            // toggle's UI is a ZentaviaButtonUI and throws ClassCastException otherwise.
            toggle.margin(0, 0, 0, 0);
            // addWidget logs a warning and dumps a stack trace if the toggle has no widget id, but
            // adds it anyway.
            addWidget(toggle, "grow, push");
            ((ZentaviaButtonUI) toggle.getUI()).setMargin(0, 0, 1, 1);

            // Selecting one toggle deselects all the others
            toggle.listener(new ChangeListener() {
                // Runs on every state change of the toggle, not only selection, but does work only
                // when this toggle is now selected. Deselecting a toggle selects none of the
                // others.
                @Override public void stateChanged(ChangeEvent e) {
                    if (toggle.isSelected()) {
                        for (ZentaviaToggle otherToggle : toggles) {
                            if (otherToggle != toggle) {
                                // Clearing the other toggles fires their own listeners, which do
                                // nothing because those toggles are no longer selected, so this
                                // does not recurse further.
                                otherToggle.setSelected(false);
                            }
                        }
                    }
                }
            });
        }

        // "gap 0" and "ins 0" remove spacing between cells and around the edge, so with the
        // 1-pixel UI margins the widgets touch.
        setLayout(new MigLayout("wrap " + toggles.length + ", gap 0,fill, ins 0", constraint.toString()));
        setName("ZentaviaZentavia");
        // Returns this panel, so the call has no effect beyond storing the id.
        widgetId(Id.Panel);
        // Created after the widgets are added; addWidget does not touch this list, so the order is
        // harmless.
        listeners_ = new ArrayList<>();

        // Only the toggle constructor installs this border; the button constructor leaves the
        // panel's default border.
        border(new ZentaviaBorder(this, 1, 3, 1, 3).roundedCorners(7).thickness(1));

        // background returns this panel, so the MouseAdapter goes to listener(MouseAdapter). That
        // registers it as a mouse, wheel and motion listener, though only mousePressed is
        // overridden.
        background(Theme.Color.BACKGROUND).listener(new MouseAdapter() {
            @Override public void mousePressed(MouseEvent e) {
                if (loggable_) {
                    // Logs the panel's toString, not the widget under the cursor. Clicks that land
                    // on a child button or toggle are normally taken by that child and do not
                    // reach this handler.
                    log_.info("Clicked " + ZentaviaButtonGroup.this.toString());
                }
            }
        });
    }

    /**
     * Builds the same column layout as the toggle constructor, but adds no selection listener, so
     * the buttons act on their own, and installs no ZentaviaBorder.
     */
    public ZentaviaButtonGroup(ZentaviaButton... buttons) {
        StringBuilder constraint = new StringBuilder();
        // Same split as for toggles: 2 buttons give 1.0 / 2 * 90.0 = 45.0, so each column has a
        // 45% minimum.
        double width = 1.0 / buttons.length * 90.0;

        for (ZentaviaButton button : buttons) {
            constraint.append("[min:").append(width).append("%,fill]");

            button.margin(0, 0, 0, 0);
            // As with toggles, the cast to ZentaviaButtonUI throws if a button uses a different UI.
            addWidget(button, "grow, push");
            ((ZentaviaButtonUI) button.getUI()).setMargin(0, 0, 1, 1);
        }

        // Replaces the default JPanel layout after the buttons have been added, with one column
        // per button and no gaps or insets.
        setLayout(new MigLayout("wrap " + buttons.length + ", gap 0,fill, ins 0", constraint.toString()));
        setName("ZentaviaZentavia");
        widgetId(Id.Panel);
        listeners_ = new ArrayList<>();

        background(Theme.Color.BACKGROUND).listener(new MouseAdapter() {
            @Override public void mousePressed(MouseEvent e) {
                if (loggable_) {
                    log_.info("Clicked " + ZentaviaButtonGroup.this.toString());
                }
            }
        });
    }

    /**
     * Does nothing, so settings changes leave the panel, its background and its children as they
     * are.
     */
    @Override public void redraw(ISettingsModel model, ChangedSettings changedSettings) {

    }

    /**
     * Returns getWidget(), which is this panel, so calls can be chained.
     */
    @Override public ZentaviaButtonGroup widgetId(Enum widgetId) {
        widgetId_ = widgetId;
        return getWidget();
    }

    @Override public Enum widgetId() {
        return widgetId_;
    }

    /**
     * Lookup by id is delegated to ZentaviaRedrawable, with this panel as the starting point.
     */
    @Override public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId) {
        return ZentaviaRedrawable.<R>getWidget(widgetId, this);
    }

    /**
     * Only colors[0] is used. An empty array throws ArrayIndexOutOfBoundsException, and a null
     * first element throws NullPointerException at getColor().
     */
    @Override public ZentaviaButtonGroup background(Theme.Color... colors) {
        background_ = colors[0];
        setBackground(background_.getColor());
        return this;
    }

    @Override public Theme.Color background() {
        return background_;
    }

    /**
     * Both foreground methods throw, so a ForegroundListener or a theme pass that reads the
     * foreground cannot be used with this panel.
     */
    @Override @Deprecated public ZentaviaButtonGroup foreground(Theme.Color... colors) {
        throw new UnsupportedOperationException("Can't set foreground for Zentavia");
    }

    @Override @Deprecated public Theme.Color foreground() {
        throw new UnsupportedOperationException("Zentavia has no foreground");
    }

    /**
     * Every font overload below ends here or throws earlier from one of the font getters, so none
     * of them changes the font.
     */
    @Override @Deprecated public ZentaviaButtonGroup font(String name, int size, int style, float spacing,
        boolean ligature) {
        throw new UnsupportedOperationException("Can't set font for Zentavia");
    }

    @Override @Deprecated public ZentaviaButtonGroup font(String name, int size, int style, float spacing) {
        // fontLigature() is evaluated first and throws, so callers get "no font ligature" rather
        // than this method's message.
        return font(name, size, style, spacing, fontLigature());
    }

    @Override @Deprecated public ZentaviaButtonGroup font(String name, int size, int style, boolean ligature) {
        // fontSpacing() throws before the five-argument overload is reached.
        return font(name, size, style, fontSpacing(), ligature);
    }

    @Override @Deprecated public ZentaviaButtonGroup font(String name, int size, int style) {
        // Reaches fontSpacing() through the four-argument overload, which throws "no font
        // spacing".
        return font(name, size, style, fontSpacing());
    }

    @Override @Deprecated public ZentaviaButtonGroup font(String name, int size, float spacing, boolean ligature) {
        // fontStyle() throws first, so the exception message names the font style.
        return font(name, size, fontStyle(), spacing, ligature);
    }

    @Override @Deprecated public ZentaviaButtonGroup font(String name, int size, float spacing) {
        return font(name, size, fontStyle(), spacing);
    }

    @Override @Deprecated public ZentaviaButtonGroup font(String name, int size, boolean ligature) {
        return font(name, size, fontStyle(), ligature);
    }

    /**
     * Calls fontStyle(), which throws before the chain reaches the five-argument font.
     */
    @Override @Deprecated public ZentaviaButtonGroup font(String name, int size) {
        return font(name, size, fontStyle());
    }

    @Override @Deprecated public ZentaviaButtonGroup font(String name, float spacing, boolean ligature) {
        // fontSize() is read first and throws "no font size".
        return font(name, fontSize(), spacing, ligature);
    }

    @Override @Deprecated public ZentaviaButtonGroup font(String name, float spacing) {
        return font(name, fontSize(), spacing);
    }

    @Override @Deprecated public ZentaviaButtonGroup font(String name, boolean ligature) {
        return font(name, fontSize(), ligature);
    }

    @Override @Deprecated public ZentaviaButtonGroup font(int size, int style, float spacing, boolean ligature) {
        // fontName() throws "no font name" before the five-argument font is reached.
        return font(fontName(), size, style, spacing, ligature);
    }

    @Override @Deprecated public ZentaviaButtonGroup font(int size, int style, float spacing) {
        return font(fontName(), size, style, spacing);
    }

    @Override @Deprecated public ZentaviaButtonGroup font(int size, int style, boolean ligature) {
        return font(fontName(), size, style, ligature);
    }

    @Override @Deprecated public ZentaviaButtonGroup font(int size, int style) {
        // Reads fontSpacing() first, so the exception is the spacing one even though only size and
        // style were given.
        return font(size, style, fontSpacing());
    }

    @Override @Deprecated public ZentaviaButtonGroup font(int size, float spacing) {
        return font(size, fontStyle(), spacing);
    }

    @Override @Deprecated public ZentaviaButtonGroup font(int size, boolean ligature) {
        // fontName() is evaluated first and throws.
        return font(fontName(), size, ligature);
    }

    @Override @Deprecated public ZentaviaButtonGroup font(float spacing, boolean ligature) {
        return font(fontName(), spacing, ligature);
    }

    /**
     * Throws from fontSize() while filling in the size, so a caller only setting the name sees "no
     * font size".
     */
    @Override @Deprecated public ZentaviaButtonGroup fontName(String name) {
        return font(name, fontSize());
    }

    @Override @Deprecated public String fontName() {
        throw new UnsupportedOperationException("Zentavia has no font name");
    }

    @Override @Deprecated public ZentaviaButtonGroup fontSize(int size) {
        // Throws from fontName() while filling in the name.
        return font(fontName(), size);
    }

    @Override @Deprecated public int fontSize() {
        throw new UnsupportedOperationException("Zentavia has no font size");
    }

    @Override @Deprecated public ZentaviaButtonGroup fontStyle(int style) {
        // fontName() is evaluated before fontSize(), so the name exception is the one raised.
        return font(fontName(), fontSize(), style);
    }

    @Override @Deprecated public int fontStyle() {
        throw new UnsupportedOperationException("Zentavia has no font style");
    }

    @Override @Deprecated public ZentaviaButtonGroup plain() {
        // plain, bold and italic go through fontStyle(int), which throws from fontName(), so none
        // of the three returns.
        return fontStyle(Font.PLAIN);
    }

    @Override @Deprecated public ZentaviaButtonGroup bold() {
        return fontStyle(Font.BOLD);
    }

    @Override @Deprecated public ZentaviaButtonGroup italic() {
        return fontStyle(Font.ITALIC);
    }

    @Override @Deprecated public ZentaviaButtonGroup fontSpacing(float spacing) {
        // Throws from fontName() before spacing is used.
        return font(fontName(), spacing);
    }

    @Override @Deprecated public float fontSpacing() {
        throw new UnsupportedOperationException("Zentavia has no font spacing");
    }

    @Override @Deprecated public ZentaviaButtonGroup fontLigature(boolean on) {
        // Throws from fontName() before the ligature flag is used.
        return font(fontName(), on);
    }

    @Override @Deprecated public boolean fontLigature() {
        throw new UnsupportedOperationException("Zentavia has no font ligature");
    }

    @Override @Deprecated public ZentaviaButtonGroup text(String text) {
        // text(String), text() and isEmpty() all throw, so code that checks emptiness on any
        // ZentaviaWidget must avoid this type.
        throw new UnsupportedOperationException("Can't set a text for a Zentavia");
    }

    @Override @Deprecated public String text() {
        throw new UnsupportedOperationException("Can't set a text for a Zentavia");
    }

    @Override @Deprecated public boolean isEmpty() {
        // Throws instead of returning true or false.
        throw new UnsupportedOperationException("Zentavia can't have a text");
    }

    @Override public ZentaviaButtonGroup loggable() {
        // Turns on the "Clicked" log line written by the constructors' mouse-press handler.
        loggable_ = true;
        return getWidget();
    }

    @Override public ZentaviaButtonGroup nonLoggable() {
        loggable_ = false;
        return getWidget();
    }

    @Override public ZentaviaButtonGroup noBorder() {
        // Removes any border, including the ZentaviaBorder the toggle constructor installed.
        setBorder(null);
        return getWidget();
    }

    @Override public ZentaviaButtonGroup border(Border border) {
        // Replaces any existing border; null behaves like noBorder().
        setBorder(border);
        return getWidget();
    }

    @Override public ZentaviaButtonGroup topAlign() {
        // topAlign, rightAlign, bottomAlign and leftAlign each end in one of the two alignment
        // methods below, which throw.
        return verticalAlignment(SwingConstants.TOP);
    }

    @Override public ZentaviaButtonGroup rightAlign() {
        return horizontalAlignment(SwingConstants.RIGHT);
    }

    @Override public ZentaviaButtonGroup bottomAlign() {
        return verticalAlignment(SwingConstants.BOTTOM);
    }

    @Override public ZentaviaButtonGroup leftAlign() {
        return horizontalAlignment(SwingConstants.LEFT);
    }

    @Override public ZentaviaButtonGroup centerAlign() {
        // horizontalAlignment throws first, so verticalAlignment is never reached.
        return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER);
    }

    @Override public ZentaviaButtonGroup verticalAlignment(int alignment) {
        throw new UnsupportedOperationException("Alignment not supported for Zentavia");
    }

    @Override public ZentaviaButtonGroup horizontalAlignment(int alignment) {
        throw new UnsupportedOperationException("Alignment not supported for Zentavia");
    }

    /**
     * Sets the current, minimum, maximum and preferred sizes to the same Dimension, so a layout
     * manager that respects them neither grows nor shrinks the panel.
     */
    @Override public ZentaviaButtonGroup size(int width, int height) {
        Dimension dimension = new Dimension(width, height);

        setSize(dimension);
        setMinimumSize(dimension);
        setMaximumSize(dimension);
        setPreferredSize(dimension);

        return getWidget();
    }

    @Override public ZentaviaButtonGroup topMargin(int top) {
        // Every single-side and two-side margin method passes zeros for the other sides and ends
        // in margin(Insets), which throws.
        return verticalMargin(top, 0);
    }

    @Override public ZentaviaButtonGroup leftMargin(int left) {
        return horizontalMargin(left, 0);
    }

    @Override public ZentaviaButtonGroup bottomMargin(int bottom) {
        return verticalMargin(0, bottom);
    }

    @Override public ZentaviaButtonGroup rightMargin(int right) {
        return horizontalMargin(0, right);
    }

    @Override public ZentaviaButtonGroup verticalMargin(int top, int bottom) {
        return margin(top, 0, bottom, 0);
    }

    @Override public ZentaviaButtonGroup horizontalMargin(int left, int right) {
        return margin(0, left, 0, right);
    }

    @Override public ZentaviaButtonGroup margin(int top, int left, int bottom, int right) {
        // The Insets argument order is top, left, bottom, right, matching this method's
        // parameters.
        return margin(new Insets(top, left, bottom, right));
    }

    @Override public ZentaviaButtonGroup margin(Insets margin) {
        throw new UnsupportedOperationException("Margin not supported for Zentavia");
    }

    @Override public ZentaviaButtonGroup listener(MouseAdapter listener) {
        // The same adapter is added as three listener kinds. Each call registers it again, so
        // calling twice delivers each event twice.
        return listener((MouseListener) listener).listener((MouseWheelListener) listener)
            .listener((MouseMotionListener) listener);
    }

    @Override public ZentaviaButtonGroup listener(MouseListener listener) {
        // Listeners attach to the panel only, not to the child widgets, so events consumed by a
        // child do not reach them.
        addMouseListener(listener);
        return getWidget();
    }

    @Override public ZentaviaButtonGroup listener(MouseWheelListener listener) {
        addMouseWheelListener(listener);
        return getWidget();
    }

    @Override public ZentaviaButtonGroup listener(MouseMotionListener listener) {
        addMouseMotionListener(listener);
        return getWidget();
    }

    @Override public ZentaviaButtonGroup listener(FocusListener listener) {
        addFocusListener(listener);
        return getWidget();
    }

    @Override public ZentaviaButtonGroup listener(KeyListener listener) {
        addKeyListener(listener);
        return getWidget();
    }

    @Override public ZentaviaButtonGroup listener(ActionListener listener) {
        // Action, change, document and list selection listeners are all refused with
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Action Listeners not supported for Zentavia");
    }

    @Override public ZentaviaButtonGroup listener(ChangeListener listener) {
        throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
    }

    @Override public ZentaviaButtonGroup listener(DocumentListener listener) {
        throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
    }

    @Override public ZentaviaButtonGroup listener(ComponentListener listener) {
        // Component, ancestor and property change listeners forward straight to the Swing add
        // methods.
        addComponentListener(listener);
        return getWidget();
    }

    @Override public ZentaviaButtonGroup listener(ListSelectionListener listener) {
        throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
    }

    @Override public ZentaviaButtonGroup listener(AncestorListener listener) {
        addAncestorListener(listener);
        return getWidget();
    }

    @Override public ZentaviaButtonGroup listener(PropertyChangeListener listener) {
        addPropertyChangeListener(listener);
        return getWidget();
    }

    @Override public ZentaviaButtonGroup listener(String propertyName, PropertyChangeListener listener) {
        addPropertyChangeListener(propertyName, listener);
        return getWidget();
    }

    @Override public ZentaviaButtonGroup listener(ZentaviaListener<ZentaviaButtonGroup> listener) {
        // The foreground check runs before the text check. A listener that is neither
        // foreground-only nor text-only is appended, and adding the same one twice stores it
        // twice.
        if (listener.isForegroundOnly()) {
            throw new UnsupportedOperationException("Foreground listener not supported for Zentavia");
        } else if (listener.isTextOnly()) {
            throw new UnsupportedOperationException("Text listener not supported for Zentavia");
        } else {
            // redraw is empty here, so nothing in this class calls the stored listeners.
            listeners().add(listener);
        }

        return getWidget();
    }

    @Override public ZentaviaButtonGroup listener(TextListener<ZentaviaButtonGroup> listener) {
        // The raw cast routes this to the generic overload, so whether it is accepted depends on
        // the listener's own isForegroundOnly and isTextOnly answers.
        return listener((ZentaviaListener) listener);
    }

    @Override public ZentaviaButtonGroup listener(BackgroundListener<ZentaviaButtonGroup> listener) {
        return listener((ZentaviaListener) listener);
    }

    @Override public ZentaviaButtonGroup listener(ForegroundListener<ZentaviaButtonGroup> listener) {
        // A foreground listener normally reports isForegroundOnly, which makes the generic
        // overload throw.
        return listener((ZentaviaListener) listener);
    }

    @Override public ZentaviaButtonGroup listener(VisibilityListener<ZentaviaButtonGroup> listener) {
        return null;
    }

    @Override public ZentaviaButtonGroup listener(StateListener<ZentaviaButtonGroup> listener) {
        return null;
    }

    @Override public List<ZentaviaListener> listeners() {
        // Returns the live list, not a copy; changes made by callers affect this panel.
        return listeners_;
    }

    @Override public ZentaviaButtonGroup layout(String layout) {
        // Passes empty strings for the column and row constraints. Like every layout method here,
        // it replaces the constructor's MigLayout and its per-widget columns.
        return layout(layout, "");
    }

    @Override public ZentaviaButtonGroup layout(String layout, String colConstraints) {
        return layout(layout, colConstraints, "");
    }

    @Override public ZentaviaButtonGroup layout(String layout, String colConstraints, String rowConstraints) {
        return layout(new MigLayout(layout, colConstraints, rowConstraints));
    }

    @Override public ZentaviaButtonGroup layout(LC layout) {
        // The LC variants pass null for missing column and row constraints, while the String
        // variants pass empty strings.
        return layout(layout, null);
    }

    @Override public ZentaviaButtonGroup layout(LC layout, AC colConstraints) {
        return layout(layout, colConstraints, null);
    }

    @Override public ZentaviaButtonGroup layout(LC layout, AC colConstraints, AC rowConstraints) {
        return layout(new MigLayout(layout, colConstraints, rowConstraints));
    }

    @Override public ZentaviaButtonGroup layout(LayoutManager layout) {
        // Setting a new layout after construction drops the one-column-per-widget setup, so the
        // new layout must place the children itself.
        setLayout(layout);
        return getWidget();
    }

    @Override public ZentaviaButtonGroup addWidget(ZentaviaWidget widget) {
        // A missing id only logs a warning and a stack trace; the widget is still added.
        if (widget.widgetId() == null) {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }

        // The cast assumes every ZentaviaWidget is an AWT Component. Otherwise it throws
        // ClassCastException.
        add((Component) widget);
        return getWidget();
    }

    @Override public ZentaviaButtonGroup addWidget(ZentaviaWidget widget, Object constraints) {
        if (widget.widgetId() == null) {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }

        // The cast assumes the widget is an AWT Component, as in addWidget(ZentaviaWidget) above.
        add((Component) widget, constraints);
        return getWidget();
    }

    @Override public ZentaviaButtonGroup active(boolean active) {
        // Swing's setEnabled does not cascade, so the child buttons and toggles stay enabled or
        // disabled as they were.
        setEnabled(active);
        return getWidget();
    }

    @Override public ZentaviaButtonGroup activate() {
        return active(true);
    }

    @Override public ZentaviaButtonGroup deactivate() {
        return active(false);
    }

    @Override public boolean isActive() {
        // Reports the panel's own enabled flag, not the state of its children.
        return isEnabled();
    }

    @Override public ZentaviaButtonGroup display(boolean show) {
        // Hides or shows the panel and, with it, all of its children.
        setVisible(show);
        return getWidget();
    }

    @Override public ZentaviaButtonGroup display() {
        return display(true);
    }

    @Override public ZentaviaButtonGroup conceal() {
        return display(false);
    }

    @Override public boolean isDisplayed() {
        return isVisible();
    }

    @Override public ZentaviaButtonGroup image(Theme.Icon... icons) {
        // Both image methods throw; this panel cannot carry an icon.
        throw new UnsupportedOperationException("Image not supported for Zentavia");
    }

    @Override public Theme.Icon image() {
        throw new UnsupportedOperationException("Image not supported for Zentavia");
    }

    @Override public Component[] getMovableSection() {
        // Returns a new, empty array on each call, so nothing in this panel is reported as a
        // movable section.
        return new Component[0];
    }

    @Override public ZentaviaButtonGroup getWidget() {
        // Returns this panel. Most fluent methods here return through it.
        return this;
    }

    @Override public ZentaviaButtonGroup showMessage(String message) {
        // The cast to Icon selects the (String, Icon) overload, which fills in PLAIN_MESSAGE() and
        // a title from titleFromType.
        return showMessage(message, (Icon) null);
    }

    @Override public ZentaviaButtonGroup showMessage(String message, String title) {
        // A bare null third argument can only be an Icon here, so this resolves to the (String,
        // String, Icon) overload with PLAIN_MESSAGE().
        return showMessage(message, title, null);
    }

    @Override public ZentaviaButtonGroup showMessage(String message, int type) {
        // Resolves to (String, int, Icon), which takes the title from titleFromType(type).
        return showMessage(message, type, null);
    }

    @Override public ZentaviaButtonGroup showMessage(String message, Icon icon) {
        return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override public ZentaviaButtonGroup showMessage(String message, String title, int type) {
        return showMessage(message, title, type, null);
    }

    @Override public ZentaviaButtonGroup showMessage(String message, String title, Icon icon) {
        return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override public ZentaviaButtonGroup showMessage(String message, int type, Icon icon) {
        return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
    }

    @Override public ZentaviaButtonGroup showMessage(String message, String title, int type, Icon icon) {
        // Every showMessage overload ends here. JOptionPane.showMessageDialog is modal and returns
        // only after the dialog closes, and the panel is its parent component.
        JOptionPane.showMessageDialog(getWidget(), message, title, type, icon);
        return getWidget();
    }

    @Override public int showConfirm(String message) {
        // Uses PLAIN_MESSAGE() both for the type and, via the int overload, for the title from
        // titleFromType.
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE());
    }

    @Override public int showConfirm(String message, String title) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE());
    }

    @Override public int showConfirm(String message, int messageType) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType);
    }

    @Override public int showConfirm(String message, Icon icon) {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override public int showConfirm(String message, Object[] options) {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options);
    }

    @Override public int showConfirm(String message, String title, int messageType) {
        // Goes on to the Icon overload, which picks YES_NO() as the option type.
        return showConfirm(message, title, messageType, (Icon) null);
    }

    @Override public int showConfirm(String message, String title, Icon icon) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override public int showConfirm(String message, String title, Object[] options) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), options);
    }

    @Override public int showConfirm(String message, int messageType, Icon icon) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
    }

    @Override public int showConfirm(String message, int messageType, int optionType) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, optionType);
    }

    @Override public int showConfirm(String message, int messageType, Object[] options) {
        // The messageType sets both the title and the dialog's message type.
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, options);
    }

    @Override public int showConfirm(String message, Icon icon, Object[] options) {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    }

    @Override public int showConfirm(String message, Object[] options, Object initialValue) {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initialValue);
    }

    @Override public int showConfirm(String message, String title, int messageType, Icon icon) {
        // An icon with no option type defaults to YES_NO(). Its options then come from
        // objectsFromType(YES_NO()), with no initial value.
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
    }

    @Override public int showConfirm(String message, String title, int messageType, int optionType) {
        // The null icon is cast so the (…, Icon, int) overload is chosen, which takes its buttons
        // from objectsFromType(optionType).
        return showConfirm(message, title, messageType, (Icon) null, optionType);
    }

    @Override public int showConfirm(String message, String title, int messageType, Object[] options) {
        // The option type comes from optionTypeFromOptions(options), so the passed buttons decide
        // it.
        return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    @Override public int showConfirm(String message, String title, int messageType, Object initialValue) {
        // An initial value with no option type goes to the overload that uses OK_CANCEL() and null
        // options.
        return showConfirm(message, title, messageType, (Icon) null, initialValue);
    }

    @Override public int showConfirm(String message, String title, Icon icon, int optionType) {
        return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
    }

    @Override public int showConfirm(String message, String title, Icon icon, Object[] options) {
        return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    @Override public int showConfirm(String message, String title, Icon icon, Object initialValue) {
        return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialValue);
    }

    @Override public int showConfirm(String message, String title, Object[] options, int optionType) {
        // The bare null is taken as the Icon, and Object[] is more specific than Object, so this
        // resolves to (String, String, Icon, int, Object[]).
        return showConfirm(message, title, null, optionType, options);
    }

    @Override public int showConfirm(String message, String title, Object[] options, Object initialValue) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null,
            ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }

    @Override public int showConfirm(String message, int messageType, Icon icon, int optionType) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType,
            ZentaviaWidget.objectsFromType(optionType));
    }

    @Override public int showConfirm(String message, int messageType, Icon icon, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon,
            ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    @Override public int showConfirm(String message, int messageType, Icon icon, Object initialValue) {
        // The option type is fixed to YES_NO(), and the options come from objectsFromType of that
        // type before the initial value is applied.
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon,
            ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initialValue);
    }

    @Override public int showConfirm(String message, int messageType, int optionType, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType,
            options);
    }

    @Override public int showConfirm(String message, int messageType, int optionType, Object initialValue) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType,
            ZentaviaWidget.objectsFromType(optionType), initialValue);
    }

    @Override public int showConfirm(String message, int messageType, Object[] options, Object initialValue) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null,
            ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }

    @Override public int showConfirm(String message, Icon icon, int optionType, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
            ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
    }

    @Override public int showConfirm(String message, Icon icon, int optionType, Object initialValue) {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
            ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType),
            initialValue);
    }

    @Override public int showConfirm(String message, Icon icon, Object[] options, Object initialValue) {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
            ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options,
            initialValue);
    }

    @Override public int showConfirm(String message, String title, int messageType, Icon icon, int optionType) {
        return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType),
            null);
    }

    @Override public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    @Override public int showConfirm(String message, String title, int messageType, Icon icon, Object initialValue) {
        // Sets OK_CANCEL() with null options, so JOptionPane draws its own buttons for that option
        // type.
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue);
    }

    @Override public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
        return showConfirm(message, title, messageType, null, optionType, options);
    }

    @Override public int showConfirm(String message, String title, int messageType, int optionType,
        Object initialValue) {
        // Passes null options, so JOptionPane builds the buttons from optionType and the initial
        // value is matched against those.
        return showConfirm(message, title, messageType, null, optionType, null, initialValue);
    }

    @Override public int showConfirm(String message, String title, int messageType, Object[] options,
        Object initialValue) {
        return showConfirm(message, title, messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options,
            initialValue);
    }

    @Override public int showConfirm(String message, String title, Icon icon, int optionType, Object[] options) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
    }

    @Override public int showConfirm(String message, String title, Icon icon, int optionType, Object initialValue) {
        // Icon and option type are kept; PLAIN_MESSAGE() is filled in, and options stay null.
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, null, initialValue);
    }

    @Override public int showConfirm(String message, String title, Icon icon, Object[] options, Object initialValue) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon,
            ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }

    @Override public int showConfirm(String message, String title, int messageType, Icon icon, int optionType,
        Object[] options) {
        return showConfirm(message, title, messageType, icon, optionType, options, null);
    }

    @Override public int showConfirm(String message, String title, int messageType, Icon icon, int optionType,
        Object[] options, Object initialValue) {
        // Every showConfirm overload ends here. With options given, JOptionPane returns the index
        // of the chosen option; with null options it returns the option constant for the button
        // pressed; closing the dialog returns CLOSED_OPTION.
        return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options,
            initialValue);
    }

    @Override public String showInput(String message) {
        // An int second argument selects this int overload over the Object one, since Java prefers
        // no boxing, so PLAIN_MESSAGE() is taken as a type.
        return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
    }

    @Override public String showInput(String message, String title) {
        // A String second argument always counts as a title, never as an initial value, because
        // the String overload is more specific than the Object one.
        return showInput(message, title, (Icon) null);
    }

    @Override public String showInput(String message, int type) {
        return showInput(message, type, (Icon) null);
    }

    @Override public String showInput(String message, Icon icon) {
        return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override public String showInput(String message, Object[] options) {
        // An array argument selects this overload; any other object goes to showInput(String,
        // Object) as the initial value.
        return showInput(message, (Icon) null, options);
    }

    @Override public String showInput(String message, Object initialValue) {
        return showInput(message, (Icon) null, initialValue);
    }

    @Override public String showInput(String message, String title, int type) {
        return showInput(message, title, type, (Icon) null);
    }

    @Override public String showInput(String message, String title, Icon icon) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override public String showInput(String message, String title, Object[] options) {
        return showInput(message, title, (Icon) null, options);
    }

    @Override public String showInput(String message, String title, Object initialValue) {
        return showInput(message, title, (Icon) null, initialValue);
    }

    @Override public String showInput(String message, int type, Icon icon) {
        return showInput(message, ZentaviaWidget.titleFromType(type), type, icon);
    }

    @Override public String showInput(String message, int type, Object[] options) {
        // Resolves to (String, String, int, Object[]), which passes a null icon on to the
        // five-argument form.
        return showInput(message, ZentaviaWidget.titleFromType(type), type, options);
    }

    @Override public String showInput(String message, int type, Object initialValue) {
        // The initialValue prefills the input field.
        return showInput(message, ZentaviaWidget.titleFromType(type), type, null, null, initialValue);
    }

    @Override public String showInput(String message, Icon icon, Object[] options) {
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
            ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    }

    @Override public String showInput(String message, Icon icon, Object initialValue) {
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
            ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
    }

    @Override public String showInput(String message, Object[] options, Object initialValue) {
        // Both options and initialValue are passed on.
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
            ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
    }

    @Override public String showInput(String message, String title, int type, Icon icon) {
        // The bare null resolves to the Object[] options parameter of the five-argument form, so
        // the dialog shows a free-text field.
        return showInput(message, title, type, icon, null);
    }

    @Override public String showInput(String message, String title, int type, Object[] options) {
        return showInput(message, title, type, null, options);
    }

    @Override public String showInput(String message, String title, int type, Object initialValue) {
        // Passes null for both icon and options and keeps the initial value for the six-argument
        // form.
        return showInput(message, title, type, null, null, initialValue);
    }

    @Override public String showInput(String message, String title, Icon icon, Object[] options) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    }

    @Override public String showInput(String message, String title, Icon icon, Object initialValue) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
    }

    @Override public String showInput(String message, String title, Object[] options, Object initialValue) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
    }

    @Override public String showInput(String message, String title, int type, Icon icon, Object[] options) {
        // A null initial value leaves the field empty or lets JOptionPane pick the default choice.
        return showInput(message, title, type, icon, options, null);
    }

    @Override public String showInput(String message, String title, int type, Icon icon, Object[] options,
        Object initialValue) {
        // With null options the user types free text. With options the user picks from a combo,
        // and a chosen option that is not a String is returned as its string form.
        // Returns null when the dialog is cancelled.
        return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, type, icon, options, initialValue), null);
    }

    /**
     * Opens up a confirm dialog for this component
     *
     * @param message
     *            Message to be displayed
     * @param window
     *            Window used as anchor for the dialog
     *
     * @return the return value corresponding to the option chosen
     */
    public int openConfirmDialog(String message, com.zentavia.client.framework.meta.Window window) {
        // The dialog is anchored to the given window, which need not be this panel's own window
        // from getWindow().
        ZentaviaConfirmDialog dlg = new ZentaviaConfirmDialog(window, message);

        // Returns whatever value the dialog's open() reports.
        return dlg.open();
    }

    @Override public com.zentavia.client.framework.meta.Window getWindow() {
        // Returns null when the panel is not inside a window. An ancestor window of another type
        // makes the cast throw ClassCastException.
        return (com.zentavia.client.framework.meta.Window) SwingUtilities.getWindowAncestor(getWidget());
    }
}
