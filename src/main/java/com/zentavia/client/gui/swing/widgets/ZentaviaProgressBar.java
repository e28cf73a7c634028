/*
 * Wraps a Swing JProgressBar in the widget framework's fluent interface, where setters return the
 * same instance so calls can be chained. Theme colors are stored as Theme.Color, turned into Swing
 * colors through Colors, and reported to the static trigger helpers in ZentaviaWidget. Framework
 * listeners are kept in a list that listeners() exposes. Fonts, text, alignment, margins, images
 * and action, document and list-selection listeners all end in an UnsupportedOperationException,
 * and so do their convenience overloads. The message, confirm and input helpers fill in default
 * titles, types, icons and options through chains of overloads, each ending in a single
 * JOptionPane call with this bar as parent.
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
import java.awt.event.FocusEvent;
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
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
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

public class ZentaviaProgressBar extends JProgressBar implements ZentaviaWidget<ZentaviaProgressBar> {

    /**
     * getClass() gives the runtime class, so a subclass logs under its own name. The logger is
     * used for the focus-loss message and for the null-id warnings in addWidget.
     */
    protected Logger log_ = LoggerFactory.getLogger(getClass());

    /**
     * The constructor sets this as the default widget id, so toString yields "ProgressBar" until
     * widgetId is called with another enum.
     */
    public enum Id {
        ProgressBar,
    }

    /**
     * The theme entry is kept rather than only Swing's resolved Color, so redraw can pass it
     * through Colors again and the setters can report it as the old value. It is null until
     * background() is called, because the constructor never sets it.
     */
    private Theme.Color background_;
    private Theme.Color foreground_;

    /**
     * A raw Enum, so an id from any enum type is accepted. Null is allowed: toString falls back to
     * a fixed string, and addWidget warns when a child has a null id.
     */
    private Enum widgetId_;

    /**
     * Defaults to false, so the focus-loss log stays silent until loggable() is called. This flag
     * affects nothing else.
     */
    private boolean loggable_;

    /**
     * Holds the ZentaviaListeners that passed the checks in listener(ZentaviaListener).
     * listeners() returns it as the live list.
     */
    private List<ZentaviaListener> listeners_;

    /**
     * min and max go straight to JProgressBar, which keeps min <= value <= max. The constructor
     * names the component, sets the default widget id, creates the ZentaviaListener list and
     * registers the focus and component listeners, so each instance starts with them attached.
     */
    public ZentaviaProgressBar(int min, int max) {
        super(min, max);
        // Every instance gets the same component name, so the name cannot tell two bars apart.
        // toString relies on the widget id instead.
        setName("ZentaviaZentavia");
        // This runs before listeners_ is created. That works because widgetId only assigns the
        // field and returns this.
        widgetId(Id.ProgressBar);

        // The list must exist before any listener(ZentaviaListener) call, because that method adds
        // through listeners() without a null check.
        listeners_ = new ArrayList();
        // listener(FocusListener) returns this, so the chained call registers the ComponentAdapter
        // through listener(ComponentListener). ComponentAdapter implements only ComponentListener,
        // so no other overload matches. Both listeners stay attached for the life of the instance.
        listener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                // The message uses toString, so with the default id it reads "Unfocused from
                // ProgressBar".
                if (loggable_) {
                    log_.info("Unfocused from " + ZentaviaProgressBar.this.toString());
                }
            }
        })
        .listener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                // The flag handed to triggerVisibility is the reverse of the event: false when the
                // bar is shown and true when it is hidden. It sits in the same position where
                // background and foreground pass their prior value.
                ZentaviaWidget.triggerVisibility(false, ZentaviaProgressBar.this);
            }

            @Override
            public void componentHidden(ComponentEvent e) {
                ZentaviaWidget.triggerVisibility(true, ZentaviaProgressBar.this);
            }
        });
    }

    /**
     * Because JProgressBar clamps the value into the bounds given at construction, a bar built
     * with (0, 100) reports 100 after value(150) and 0 after value(-5).
     */
    public ZentaviaProgressBar value(int value) {
        setValue(value);
        return this;
    }

    @Override
    public String toString() {
        // With the default id this yields "ProgressBar". With a null id it yields the fixed
        // fallback string.
        return widgetId() == null ? "Zentavia" : widgetId().name();
    }

    @Override
    public void redraw(ISettingsModel settings, ChangedSettings changedSettings) {
        // Passing the stored theme colors back through the setters calls Colors.get again, so the
        // Swing colors pick up whatever it now returns. Both triggers also fire, with the old
        // value equal to the new one. If no background was ever set, the first such redraw passes
        // null, which turns the bar non-opaque.
        if (changedSettings.requiresRedraw()) {
            background(background()).foreground(foreground());
        }

        // The children are redrawn whether or not the colors were reapplied. Only direct children
        // that implement ZentaviaRedrawable are visited, and deeper descendants are reached only
        // if those children forward the call in turn.
        for (Component comp : getComponents()) {
            if (comp instanceof ZentaviaRedrawable) {
                ((ZentaviaRedrawable)comp).redraw(settings, changedSettings);
            }
        }
    }

    @Override
    public ZentaviaProgressBar widgetId(Enum widgetId) {
        // Returns this, so an id can be set inside a fluent chain, as the constructor does.
        widgetId_ = widgetId;
        return getWidget();
    }

    @Override
    public Enum widgetId() {
        return widgetId_;
    }

    @Override
    public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId) {
        // The search is delegated to the static helper with this bar as its root.
        return ZentaviaRedrawable.getWidget(widgetId, this);
    }

    @Override
    public ZentaviaProgressBar background(Theme.Color... color) {
        // Only color[0] is used: extra arguments are ignored, and an empty call throws
        // ArrayIndexOutOfBoundsException. The old value is captured before the field changes so
        // the trigger receives the prior color. The field is assigned before setOpaque and
        // setBackground because both read it through background().
        Theme.Color oldValue = background();
        background_ = color[0];

        // A null theme color makes the bar non-opaque, so Swing skips painting its background and
        // the parent shows through.
        setOpaque(background() != null);

        setBackground(Colors.get(background()));

        // Listeners are notified after the Swing color and opacity are already updated, so a
        // listener reading getBackground() sees the new state.
        ZentaviaWidget.triggerBackground(oldValue, this);

        return getWidget();
    }

    @Override
    public Theme.Color background() {
        return background_;
    }

    @Override
    public ZentaviaProgressBar foreground(Theme.Color... color) {
        Theme.Color oldValue = foreground();
        // This follows the same order as background(), but without the opacity change. A null
        // color is still handed to Colors.get, and only color[0] is read.
        foreground_ = color[0];

        setForeground(Colors.get(foreground()));

        ZentaviaWidget.triggerForeground(oldValue, this);

        return getWidget();
    }

    @Override
    public Theme.Color foreground() {
        return foreground_;
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(String font, int size, int style, float spacing, boolean ligatures) {
        // Every font overload ends here, or earlier at a font getter that throws while its
        // argument is being evaluated.
        throw new UnsupportedOperationException("Can't set font for Zentavia");
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(String font, int size, int style, float spacing) {
        // fontLigature() is evaluated as an argument before the call, so this overload throws "no
        // font ligature" and never reaches the five-argument method. The exception message a
        // caller sees depends on which getter is evaluated first.
        return font(font, size, style, spacing, fontLigature());
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(String font, int size, int style, boolean ligatures) {
        return font(font, size, style, fontSpacing(), ligatures);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(String font, int size, int style) {
        return font(font, size, style, fontSpacing());
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(String font, int size, float spacing, boolean ligatures) {
        return font(font, size, fontStyle(), spacing, ligatures);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(String font, int size, float spacing) {
        return font(font, size, fontStyle(), spacing);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(String font, int size, boolean ligatures) {
        return font(font, size, fontStyle(), ligatures);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(String font, int size) {
        return font(font, size, fontStyle());
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(String font, float spacing, boolean ligatures) {
        return font(font, fontSize(), spacing, ligatures);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(String font, float spacing) {
        return font(font, fontSize(), spacing);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(String font, boolean ligatures) {
        return font(font, fontSize(), ligatures);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(int size, int style, float spacing, boolean ligatures) {
        // fontName() runs first, so this throws "no font name" whatever the other arguments are.
        return font(fontName(), size, style, spacing, ligatures);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(int size, int style, float spacing) {
        return font(fontName(), size, style, spacing);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(int size, int style, boolean ligatures) {
        return font(fontName(), size, style, ligatures);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(int size, int style) {
        // For example, font(12, Font.BOLD) evaluates fontSpacing() first and throws "no font
        // spacing".
        return font(size, style, fontSpacing());
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(int size, float spacing) {
        return font(size, fontStyle(), spacing);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(int size, boolean ligatures) {
        return font(fontName(), size, ligatures);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar font(float spacing, boolean ligatures) {
        return font(fontName(), spacing, ligatures);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar fontName(String font) {
        // fontSize() is evaluated before the call, so this throws "no font size".
        return font(font, fontSize());
    }

    @Override
    @Deprecated
    public String fontName() {
        throw new UnsupportedOperationException("Zentavia has no font name");
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar fontSize(int size) {
        return font(fontName(), size);
    }

    @Override
    @Deprecated
    public int fontSize() {
        throw new UnsupportedOperationException("Zentavia has no font size");
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar fontStyle(int style) {
        return font(fontName(), fontSize(), style);
    }

    @Override
    @Deprecated
    public int fontStyle() {
        throw new UnsupportedOperationException("Zentavia has no font style");
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar plain() {
        // The call goes plain() → fontStyle(int) → font(fontName(), ...), so plain, bold and
        // italic all throw "no font name".
        return fontStyle(Font.PLAIN);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar bold() {
        return fontStyle(Font.BOLD);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar italic() {
        return fontStyle(Font.ITALIC);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar fontSpacing(float spacing) {
        return font(fontName(), spacing);
    }

    @Override
    @Deprecated
    public float fontSpacing() {
        throw new UnsupportedOperationException("Zentavia has no font spacing");
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar fontLigature(boolean ligatures) {
        return font(fontName(), ligatures);
    }

    @Override
    @Deprecated
    public boolean fontLigature() {
        throw new UnsupportedOperationException("Zentavia has no font ligature");
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar text(String text) {
        throw new UnsupportedOperationException("Can't set text for Zentavia");
    }

    @Override
    @Deprecated
    public String text() {
        throw new UnsupportedOperationException("Zentavia contains no text");
    }

    @Override
    @Deprecated
    public boolean isEmpty() {
        // text() throws, so this throws instead of returning a boolean.
        return text().trim().isEmpty();
    }

    @Override
    public ZentaviaProgressBar loggable() {
        // Enables the info log in the constructor's focus-loss handler. Nothing else reads the
        // flag.
        loggable_ = true;
        return getWidget();
    }

    @Override
    public ZentaviaProgressBar nonLoggable() {
        loggable_ = false;
        return getWidget();
    }

    @Override
    public ZentaviaProgressBar noBorder() {
        // Hands null to setBorder, which removes the current border.
        return border(null);
    }

    @Override
    public ZentaviaProgressBar border(Border border) {
        setBorder(border);
        return getWidget();
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar topAlign() {
        return verticalAlignment(SwingConstants.TOP);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar rightAlign() {
        return horizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar bottomAlign() {
        return verticalAlignment(SwingConstants.BOTTOM);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar leftAlign() {
        return horizontalAlignment(SwingConstants.LEFT);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar centerAlign() {
        // horizontalAlignment throws first, so verticalAlignment is never reached.
        return horizontalAlignment(SwingConstants.CENTER)
                .verticalAlignment(SwingConstants.CENTER);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar horizontalAlignment(int alignment) {
        throw new UnsupportedOperationException("Alignment not supported for Zentavia");
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar verticalAlignment(int alignment) {
        throw new UnsupportedOperationException("Alignment not supported for Zentavia");
    }

    @Override
    public ZentaviaProgressBar size(int width, int height) {
        // All four sizes are set because a layout manager that honors minimum, maximum and
        // preferred size would otherwise overwrite a plain setSize on its next pass. For example,
        // size(200, 16) keeps the bar at 200 by 16 in such a layout.
        Dimension size = new Dimension(width, height);

        setSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
        setPreferredSize(size);

        return getWidget();
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar topMargin(int margin) {
        // Every margin overload ends in margin(Insets), which throws. For example, topMargin(4) →
        // verticalMargin(4, 0) → margin(4, 0, 0, 0) → margin(Insets).
        return verticalMargin(margin, 0);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar leftMargin(int margin) {
        return horizontalMargin(margin, 0);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar bottomMargin(int margin) {
        return verticalMargin(0, margin);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar rightMargin(int margin) {
        return horizontalMargin(0, margin);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar verticalMargin(int top, int bottom) {
        return margin(top, 0, bottom, 0);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar horizontalMargin(int left, int right) {
        return margin(0, left, 0, right);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar margin(int top, int left, int bottom, int right) {
        return margin(new Insets(top, left, bottom, right));
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar margin(Insets margin) {
        throw new UnsupportedOperationException("Margin not supported for Zentavia");
    }

    @Override
    public ZentaviaProgressBar listener(MouseAdapter listener) {
        // The casts select the single-interface overloads. Without them, the call would resolve
        // back to this method and recurse. The same adapter is registered once for each of the
        // three listener kinds, so whichever of its methods a caller overrides gets events.
        return listener((MouseListener)listener)
                .listener((MouseWheelListener)listener)
                .listener((MouseMotionListener)listener);
    }

    @Override
    public ZentaviaProgressBar listener(MouseListener listener) {
        addMouseListener(listener);
        return getWidget();
    }

    @Override
    public ZentaviaProgressBar listener(MouseWheelListener listener) {
        addMouseWheelListener(listener);
        return getWidget();
    }

    @Override
    public ZentaviaProgressBar listener(MouseMotionListener listener) {
        addMouseMotionListener(listener);
        return getWidget();
    }

    @Override
    public ZentaviaProgressBar listener(FocusListener listener) {
        addFocusListener(listener);
        return getWidget();
    }

    @Override
    public ZentaviaProgressBar listener(KeyListener listener) {
        addKeyListener(listener);
        return getWidget();
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar listener(ActionListener listener) {
        throw new UnsupportedOperationException("Action Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaProgressBar listener(ChangeListener listener) {
        // JProgressBar fires change events when its model changes, so these listeners run on
        // value(), setMinimum and setMaximum.
        addChangeListener(listener);
        return getWidget();
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar listener(DocumentListener listener) {
        throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaProgressBar listener(ComponentListener listener) {
        // The shown and hidden events received here are the same ones the constructor's adapter
        // turns into visibility triggers.
        addComponentListener(listener);
        return getWidget();
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar listener(ListSelectionListener listener) {
        throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaProgressBar listener(AncestorListener listener) {
        // Ancestor listeners are told when this bar or a parent is added, removed or moved, which
        // is what the shown and hidden events above do not cover.
        addAncestorListener(listener);
        return getWidget();
    }

    @Override
    public ZentaviaProgressBar listener(PropertyChangeListener listener) {
        addPropertyChangeListener(listener);
        return getWidget();
    }

    @Override
    public ZentaviaProgressBar listener(String property, PropertyChangeListener listener) {
        // Only changes to the named property reach this listener. The single-argument form
        // receives every property change.
        addPropertyChangeListener(property, listener);
        return getWidget();
    }

    @Override
    public ZentaviaProgressBar listener(ZentaviaListener<ZentaviaProgressBar> listener) {
        // Text-only and state-only listeners are rejected because this widget fires neither event.
        // Any other ZentaviaListener is appended with no duplicate check, so adding the same one
        // twice makes it fire twice.
        if (listener.isTextOnly()) {
            throw new UnsupportedOperationException("Text listener not supported for Zentavia");
        } else if (listener.isStateOnly()) {
            throw new UnsupportedOperationException("State listener not supported for Zentavia");
        }

        listeners().add(listener);

        return getWidget();
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar listener(TextListener<ZentaviaProgressBar> listener) {
        // The cast routes the call into the generic check; without it, overload resolution would
        // pick this method again. Text and state listeners therefore go through the same rejection
        // and throw if they report text-only or state-only.
        return listener((ZentaviaListener<ZentaviaProgressBar>)listener);
    }

    @Override
    public ZentaviaProgressBar listener(BackgroundListener<ZentaviaProgressBar> listener) {
        return listener((ZentaviaListener<ZentaviaProgressBar>)listener);
    }

    @Override
    public ZentaviaProgressBar listener(ForegroundListener<ZentaviaProgressBar> listener) {
        return listener((ZentaviaListener<ZentaviaProgressBar>)listener);
    }

    @Override
    public ZentaviaProgressBar listener(VisibilityListener<ZentaviaProgressBar> listener) {
        return listener((ZentaviaListener<ZentaviaProgressBar>)listener);
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar listener(StateListener<ZentaviaProgressBar> listener) {
        return listener((ZentaviaListener<ZentaviaProgressBar>)listener);
    }

    @Override
    public List<ZentaviaListener> listeners() {
        // Returns the field itself, not a copy, so anything added directly to this list skips the
        // text-only and state-only checks.
        return listeners_;
    }

    @Override
    public ZentaviaProgressBar layout(String constraint) {
        // The String forms default missing constraints to "", and the LC forms default them to
        // null. Each call builds a new MigLayout that replaces the current layout manager.
        return layout(constraint, "");
    }

    @Override
    public ZentaviaProgressBar layout(String constraint, String colConstraints) {
        return layout(constraint, colConstraints, "");
    }

    @Override
    public ZentaviaProgressBar layout(String constraint, String colConstraints, String rowConstraints) {
        return layout(new MigLayout(constraint, colConstraints, rowConstraints));
    }

    @Override
    public ZentaviaProgressBar layout(LC constraint) {
        return layout(constraint, null);
    }

    @Override
    public ZentaviaProgressBar layout(LC constraint, AC colConstraints) {
        return layout(constraint, colConstraints, null);
    }

    @Override
    public ZentaviaProgressBar layout(LC constraint, AC colConstraints, AC rowConstraints) {
        return layout(new MigLayout(constraint, colConstraints, rowConstraints));
    }

    @Override
    public ZentaviaProgressBar layout(LayoutManager layout) {
        // The layout governs only children added through addWidget. Progress painting is left to
        // the look and feel.
        setLayout(layout);
        return getWidget();
    }

    @Override
    public ZentaviaProgressBar addWidget(ZentaviaWidget widget) {
        // A null id only logs a warning and a stack dump. The widget is still added.
        if (widget.widgetId() == null) {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }

        // The cast assumes every ZentaviaWidget is a Component. Any other implementation throws
        // ClassCastException here.
        add((Component)widget);

        return getWidget();
    }

    @Override
    public ZentaviaProgressBar addWidget(ZentaviaWidget widget, Object constraints) {
        if (widget.widgetId() == null) {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }

        // The constraints are read by the current layout manager. With MigLayout set through
        // layout(), a String such as "wrap" is accepted.
        add((Component)widget, constraints);

        return getWidget();
    }

    @Override
    public ZentaviaProgressBar active(boolean active) {
        // Enabled state is the only thing changed. isActive reads it back through isEnabled.
        setEnabled(active);

        return getWidget();
    }

    @Override
    public ZentaviaProgressBar activate() {
        return active(true);
    }

    @Override
    public ZentaviaProgressBar deactivate() {
        return active(false);
    }

    @Override
    public boolean isActive() {
        return isEnabled();
    }

    @Override
    public ZentaviaProgressBar display(boolean show) {
        // Swing emits a shown or hidden event only when visibility actually changes, so display()
        // on an already visible bar reaches neither the constructor's adapter nor the visibility
        // triggers.
        setVisible(show);

        return getWidget();
    }

    @Override
    public ZentaviaProgressBar display() {
        return display(true);
    }

    @Override
    public ZentaviaProgressBar conceal() {
        return display(false);
    }

    @Override
    public boolean isDisplayed() {
        // This reports the bar's own flag. A bar whose parent is hidden still returns true;
        // isShowing would take ancestors into account.
        return isVisible();
    }

    @Override
    @Deprecated
    public ZentaviaProgressBar image(Theme.Icon... image) {
        throw new UnsupportedOperationException("Image not supported for Zentavia");
    }

    @Override
    @Deprecated
    public Theme.Icon image() {
        throw new UnsupportedOperationException("Image not supported for Zentavia");
    }

    @Override
    public Component[] getMovableSection() {
        // A new empty array is created on each call, so callers get no components and may change
        // the result freely.
        return new Component[0];
    }

    @Override
    public ZentaviaProgressBar getWidget() {
        // Returning this typed as the concrete class lets the fluent setters keep the
        // ZentaviaProgressBar type through a chain.
        return this;
    }

    @Override
    public ZentaviaProgressBar showMessage(String message) {
        // The cast is required because a bare null would match both the (String, String) and the
        // (String, Icon) overloads. Also, a String passed as the second argument of a two-argument
        // call is taken as the title.
        return showMessage(message, (Icon)null);
    }

    @Override
    public ZentaviaProgressBar showMessage(String message, String title) {
        // int cannot be null, so this null resolves to the (String, String, Icon) overload, which
        // adds the plain message type.
        return showMessage(message, title, null);
    }

    @Override
    public ZentaviaProgressBar showMessage(String message, int messageType) {
        return showMessage(message, messageType, null);
    }

    @Override
    public ZentaviaProgressBar showMessage(String message, Icon icon) {
        return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override
    public ZentaviaProgressBar showMessage(String message, String title, int messageType) {
        return showMessage(message, title, messageType, null);
    }

    @Override
    public ZentaviaProgressBar showMessage(String message, String title, Icon icon) {
        return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override
    public ZentaviaProgressBar showMessage(String message, int messageType, Icon icon) {
        return showMessage(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
    }

    @Override
    public ZentaviaProgressBar showMessage(String message, String title, int messageType, Icon icon) {
        // The dialog is modal, so this returns only after the user dismisses it. The bar's window
        // is used to place the dialog.
        JOptionPane.showMessageDialog(getWidget(), message, title, messageType, icon);
        return getWidget();
    }

    @Override
    public int showConfirm(String message) {
        // For example, showConfirm("Delete?") goes to (String, int), then (String, String, int)
        // with a title from titleFromType, then a null icon, then YES_NO. The five-argument form
        // then supplies objectsFromType(YES_NO) as options and a null initial value before calling
        // showOptionDialog.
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
        // The cast is needed because a bare null would match the Icon, Object[] and Object
        // variants of this arity.
        return showConfirm(message, title, messageType, (Icon)null);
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
    public int showConfirm(String message, Object[] options, Object initialSelectionValue) {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initialSelectionValue);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon) {
        // Without an explicit option type this path defaults to YES_NO. The
        // icon-plus-initial-value path used by the overload at 989 defaults to OK_CANCEL instead.
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
    }

    @Override
    public int showConfirm(String message, String title, int messageType, int optionType) {
        return showConfirm(message, title, messageType, null, optionType);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Object[] options) {
        // When an array is passed where both an Object[] and an Object overload exist, Java picks
        // the Object[] one because it is more specific. A caller who wants an array as the initial
        // selection must cast it to Object.
        return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Object initialSelectionValue) {
        return showConfirm(message, title, messageType, (Icon)null, initialSelectionValue);
    }

    @Override
    public int showConfirm(String message, String title, Icon icon, int optionType) {
        // The buttons are built from the option type, so the int returned is an index into
        // objectsFromType(optionType).
        return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
    }

    @Override
    public int showConfirm(String message, String title, Icon icon, Object[] options) {
        return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    @Override
    public int showConfirm(String message, String title, Icon icon, Object initialSelectionValue) {
        // Options stay null along this path, so JOptionPane shows its standard buttons for YES_NO.
        return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialSelectionValue);
    }

    @Override
    public int showConfirm(String message, String title, Object[] options, int optionType) {
        return showConfirm(message, title, null, optionType, options);
    }

    @Override
    public int showConfirm(String message, String title, Object[] options, Object initialSelectionValue) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, ZentaviaWidget.optionTypeFromOptions(options), options, initialSelectionValue);
    }

    @Override
    public int showConfirm(String message, int messageType, Icon icon, int optionType) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType,
                ZentaviaWidget.objectsFromType(optionType));
    }

    @Override
    public int showConfirm(String message, int messageType, Icon icon, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    @Override
    public int showConfirm(String message, int messageType, Icon icon, Object initialSelectionValue) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()),
                initialSelectionValue);
    }

    @Override
    public int showConfirm(String message, int messageType, int optionType, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, options);
    }

    @Override
    public int showConfirm(String message, int messageType, int optionType, Object initialSelectionValue) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType,
                ZentaviaWidget.objectsFromType(optionType), initialSelectionValue);
    }

    @Override
    public int showConfirm(String message, int messageType, Object[] options, Object initialSelectionValue) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options,
                initialSelectionValue);
    }

    @Override
    public int showConfirm(String message, Icon icon, int optionType, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
    }

    @Override
    public int showConfirm(String message, Icon icon, int optionType, Object initialSelectionValue) {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType,
                ZentaviaWidget.objectsFromType(optionType), initialSelectionValue);
    }

    @Override
    public int showConfirm(String message, Icon icon, Object[] options, Object initialSelectionValue) {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options,
                initialSelectionValue);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType) {
        // objectsFromType supplies explicit option objects, and the initial selection is left
        // null.
        return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), null);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, Object initialSelectionValue) {
        // Options are null here, so JOptionPane supplies the standard OK and Cancel buttons, and
        // the return value is one of its option constants rather than an array index.
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialSelectionValue);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
        return showConfirm(message, title, messageType, null, optionType, options);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, int optionType, Object initialSelectionValue) {
        // With null options, the buttons and the return codes come from JOptionPane's defaults for
        // optionType.
        return showConfirm(message, title, messageType, null, optionType, null, initialSelectionValue);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Object[] options, Object initialSelectionValue) {
        return showConfirm(message, title, messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initialSelectionValue);
    }

    @Override
    public int showConfirm(String message, String title, Icon icon, int optionType, Object[] options) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
    }

    @Override
    public int showConfirm(String message, String title, Icon icon, int optionType, Object initialSelectionValue) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, null, initialSelectionValue);
    }

    @Override
    public int showConfirm(String message, String title, Icon icon, Object[] options, Object initialSelectionValue) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialSelectionValue);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options) {
        return showConfirm(message, title, messageType, icon, optionType, options, null);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options, Object initialSelectionValue) {
        // With a non-null options array, the result is the index of the chosen entry. Closing the
        // dialog without choosing returns JOptionPane.CLOSED_OPTION (-1). With null options, the
        // result is the matching option constant.
        return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options, initialSelectionValue);
    }

    @Override
    public String showInput(String message) {
        // For example, showInput("Name?") goes (String, int) → (String, int, Icon) → (String,
        // String, int, Icon) → (…, Object[] null) → the six-argument form with a null initial
        // value. No selection values means the dialog shows an empty text field.
        return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
    }

    @Override
    public String showInput(String message, String title) {
        // The cast picks the (String, String, Icon) overload over the Object[] and Object
        // variants. Note that showInput("Name?", "Bob") treats "Bob" as the title; to prefill the
        // field, pass the value typed as Object.
        return showInput(message, title, (Icon)null);
    }

    @Override
    public String showInput(String message, int messageType) {
        return showInput(message, messageType, (Icon)null);
    }

    @Override
    public String showInput(String message, Icon icon) {
        return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override
    public String showInput(String message, Object[] selectionValues) {
        // The cast selects (String, Icon, Object[]), so the values appear as a choice list under
        // the plain message title.
        return showInput(message, (Icon)null, selectionValues);
    }

    @Override
    public String showInput(String message, Object initialSelectionValue) {
        return showInput(message, (Icon)null, initialSelectionValue);
    }

    @Override
    public String showInput(String message, String title, int messageType) {
        return showInput(message, title, messageType, (Icon)null);
    }

    @Override
    public String showInput(String message, String title, Icon icon) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override
    public String showInput(String message, String title, Object[] selectionValues) {
        return showInput(message, title, (Icon)null, selectionValues);
    }

    @Override
    public String showInput(String message, String title, Object initialSelectionValue) {
        return showInput(message, title, (Icon)null, initialSelectionValue);
    }

    @Override
    public String showInput(String message, int messageType, Icon icon) {
        // The title is derived from the message type, and the null selection values passed further
        // down give a text field.
        return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
    }

    @Override
    public String showInput(String message, int messageType, Object[] selectionValues) {
        return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, selectionValues);
    }

    @Override
    public String showInput(String message, int messageType, Object initialSelectionValue) {
        // The dialog opens with a text field prefilled with the initial selection value.
        return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, null, null, initialSelectionValue);
    }

    @Override
    public String showInput(String message, Icon icon, Object[] selectionValues) {
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, selectionValues);
    }

    @Override
    public String showInput(String message, Icon icon, Object initialSelectionValue) {
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialSelectionValue);
    }

    @Override
    public String showInput(String message, Object[] selectionValues, Object initialSelectionValue) {
        // The initial selection value is preselected among the selection values.
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), null, selectionValues,
                initialSelectionValue);
    }

    @Override
    public String showInput(String message, String title, int messageType, Icon icon) {
        return showInput(message, title, messageType, icon, null);
    }

    @Override
    public String showInput(String message, String title, int messageType, Object[] selectionValues) {
        // The icon is null, so JOptionPane chooses the default icon for the message type.
        return showInput(message, title, messageType, null, selectionValues);
    }

    @Override
    public String showInput(String message, String title, int messageType, Object initialSelectionValue) {
        return showInput(message, title, messageType, null, null, initialSelectionValue);
    }

    @Override
    public String showInput(String message, String title, Icon icon, Object[] selectionValues) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, selectionValues);
    }

    @Override
    public String showInput(String message, String title, Icon icon, Object initialSelectionValue) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialSelectionValue);
    }

    @Override
    public String showInput(String message, String title, Object[] selectionValues, Object initialSelectionValue) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, selectionValues, initialSelectionValue);
    }

    @Override
    public String showInput(String message, String title, int messageType, Icon icon, Object[] selectionValues) {
        return showInput(message, title, messageType, icon, selectionValues, null);
    }

    @Override
    public String showInput(String message, String title, int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue) {
        // Returns null on cancel. When selection values are given, a chosen item that is not a
        // String is returned as its string form.
        return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, messageType, icon, selectionValues, initialSelectionValue), null);
    }

    @Override
    public Window getWindow() {
        // getWindowAncestor returns null while the bar is not inside a window, and casting null
        // succeeds. The target type is the framework Window imported above, so an ancestor window
        // of any other class throws ClassCastException.
        return (Window) SwingUtilities.getWindowAncestor(getWidget());
    }
}
