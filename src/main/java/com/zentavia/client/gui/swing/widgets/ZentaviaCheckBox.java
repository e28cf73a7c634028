/*
 * A check box whose colors, icons and font are driven by theme values, with a chainable API in
 * which every setter returns the same widget. Setters for colors and text capture the old value
 * and pass it to the ZentaviaWidget trigger helpers, which serve the custom listeners kept in
 * listeners_. The constructor bridges Swing show/hide and "enabled" events into the same helpers.
 * redraw re-resolves the stored theme enums through Colors when settings change, then forwards to
 * redrawable children. The font, showMessage, showConfirm and showInput overload families each
 * fill in defaults and funnel into one final call.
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
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JCheckBox;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ZentaviaWidget parameterized with its own type, so every fluent method can return
 * ZentaviaCheckBox through getWidget() without casts at the call site.
 */
public class ZentaviaCheckBox extends JCheckBox implements ZentaviaWidget<ZentaviaCheckBox> {

    /**
     * The single id the constructor assigns through widgetId; toString prints its name while it is
     * set.
     */
    public enum Id {
        CheckBox
    }

    //=== Fields ===========================================================================================================
    protected Logger log_ = LoggerFactory.getLogger(getClass());

    /**
     * Stored as a theme enum rather than a java.awt.Color so redraw can look it up again under a
     * new theme; null means no background, and background() then makes the box non-opaque.
     */
    private Theme.Color background_;
    private Theme.Color foreground_;
    /**
     * Both icon enums are kept so redraw can re-resolve them; image(on, off) replaces both, while
     * image(icons...) replaces only icon_.
     */
    private Theme.Icon selectedIcon_ = Theme.Icon.CHECKBOX;
    private Theme.Icon icon_ = Theme.Icon.CHECKBOX_BLANK;

    /**
     * Holds the size as last requested, even 0 as the constructor passes, and fontSize() returns
     * this rather than the size of the Font actually built.
     */
    private int fontSize_;
    private Enum widgetId_;
    /**
     * When true, each action event is written to the log; the constructor turns it on, and
     * nonLoggable turns it off.
     */
    private boolean loggable_;

    /**
     * Created in the constructor before the fluent chain, whose setters hand this widget to the
     * trigger helpers.
     */
    private List<ZentaviaListener> listeners_;

    /**
     * Order matters: the font chain runs before any icon or background call, and plain() reads the
     * name of the font that fontName/fontSize have just built.
     */
    public ZentaviaCheckBox() {
        this.setName("ZentaviaZentavia");
        this.widgetId(Id.CheckBox);
        listeners_ = new ArrayList<>();
        // fontName(...) runs while fontSize_ is still its default 0, so it builds a font of that
        // size; fontSize(0) and plain() then rebuild it, each time keeping the name from
        // getFont().
        this.foreground(Theme.Color.FOREGROUND)
                .fontName(Colors.getFontName()).fontSize(0).plain()
                .loggable()
                .listener((ActionListener) e -> {
                    // Action events fire after the selection toggles, so isSelected() already
                    // reports the new state, e.g. "Checked: Remember me".
                    if (loggable_)
                        log_.info((isSelected() ? "Checked" : "Unchecked") + ": " + this.text());
                })

                .listener(new ComponentAdapter() {
                    // Each callback passes the visibility the box had before the change: false
                    // when it has just been shown, true when it has just been hidden.
                    @Override
                    public void componentShown(ComponentEvent e) {
                        ZentaviaWidget.triggerVisibility(false, ZentaviaCheckBox.this);
                    }

                    @Override
                    public void componentHidden(ComponentEvent e) {
                        ZentaviaWidget.triggerVisibility(true, ZentaviaCheckBox.this);
                    }
                })
                .listener("enabled", evt -> ZentaviaWidget.triggerState(!isEnabled(), this));

        // Resolves the stored enums into real icons; without these calls the look-and-feel default
        // indicator would show until the first image or redraw call.
        this.setSelectedIcon(Colors.get(selectedIcon_));
        this.setIcon(Colors.get(icon_));

        // Passing the null background back through background() makes the box non-opaque so its
        // parent shows through, and fires the background trigger with null as the old value.
        this.background_ = null;
        this.background(background());

        // Stops Swing from drawing the focus rectangle around the text.
        this.setFocusPainted(false);
        // Replaces the look-and-feel margin entirely with Insets(0, -2, 0, 0), pulling content two
        // pixels to the left.
        this.margin(0, -2, 0, 0);
    }

    /**
     * With both icons null, Swing falls back to the look-and-feel check indicator; icon_ and
     * selectedIcon_ keep their enums, so a later redraw that requires redrawing puts the themed
     * icons back.
     */
    public ZentaviaCheckBox doNotUseIcons() {
        this.setSelectedIcon(null);
        this.setIcon(null);
        return getWidget();
    }

    /**
     * Stores both enums first so redraw re-resolves these icons instead of the defaults.
     */
    public ZentaviaCheckBox image(Theme.Icon on, Theme.Icon off) {
        selectedIcon_ = on;
        icon_ = off;
        this.setSelectedIcon(Colors.get(on));
        this.setIcon(Colors.get(off));
        return getWidget();
    }

    @Override
    public String toString() {
        // Normally prints "CheckBox" from Id.CheckBox; only after widgetId(null) does it fall back
        // to "Zentavia " followed by the text.
        return (this.widgetId() == null) ? "Zentavia " + this.text() : this.widgetId().name();
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        // Re-applies each stored value so new Colors lookups take effect: fontSize(fontSize())
        // rebuilds the font with the current name and style, and image(image()) refreshes only the
        // unselected icon, which is why the selected icon is set separately.
        if (changedSettings.requiresRedraw()) {
            this.background(background()).foreground(foreground()).fontSize(fontSize()).image(image());
            this.setSelectedIcon(Colors.get(selectedIcon_));
        }

        // Runs whether or not this box redrew itself, and reaches only direct children that
        // implement ZentaviaRedrawable, such as widgets added through addWidget; deeper levels
        // depend on those children forwarding in turn.
        for (Component component : getComponents())
            if (component instanceof ZentaviaRedrawable)
                ((ZentaviaRedrawable) component).redraw(model, changedSettings);
    }

    @Override
    public ZentaviaCheckBox widgetId(Enum widgetId) {
        this.widgetId_ = widgetId;
        return getWidget();
    }

    @Override
    public Enum widgetId() {
        return widgetId_;
    }

    @Override
    public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId) {
        // The search starts from this widget as root.
        return ZentaviaRedrawable.getWidget(widgetId, this);
    }

    @Override
    public ZentaviaCheckBox background(Theme.Color... colors) {
        // Only colors[0] is used and at least one element is required; the old value is captured
        // before the field changes so the trigger can compare it with background().
        Theme.Color oldValue = background();
        this.background_ = colors[0];
        // Opacity follows the enum: null makes the box transparent, any color makes it paint its
        // own background.
        this.setOpaque(background() != null);
        this.setBackground(Colors.get(background()));
        ZentaviaWidget.triggerBackground(oldValue, this);
        return getWidget();
    }

    @Override
    public Theme.Color background() {
        return this.background_;
    }

    @Override
    public ZentaviaCheckBox foreground(Theme.Color... colors) {
        // Same pattern as background, without any change to opacity.
        Theme.Color oldValue = foreground();
        foreground_ = colors[0];
        this.setForeground(Colors.get(foreground()));
        ZentaviaWidget.triggerForeground(oldValue, this);
        return getWidget();
    }

    @Override
    public Theme.Color foreground() {
        return foreground_;
    }

    @Override
    public ZentaviaCheckBox font(String name, int size, int style, float spacing, boolean ligature) {
        // Every font overload ends here; fontSize_ is written first so fontSize() passed to
        // makeFont equals size, and the spacing and ligature settings end up on the Font, where
        // fontSpacing() and fontLigature() read them back.
        fontSize_ = size;
        this.setFont(ZentaviaWidget.makeFont(name, fontSize(), style, spacing, ligature));
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox font(String name, int size, int style, float spacing) {
        return font(name, size, style, spacing, fontLigature());
    }

    @Override
    public ZentaviaCheckBox font(String name, int size, int style, boolean ligature) {
        return font(name, size, style, fontSpacing(), ligature);
    }

    /**
     * Each shorter overload fills one missing argument from the current state and calls a longer
     * one.
     */
    @Override
    public ZentaviaCheckBox font(String name, int size, int style) {
        return font(name, size, style, fontSpacing());
    }

    @Override
    public ZentaviaCheckBox font(String name, int size, float spacing, boolean ligature) {
        return font(name, size, fontStyle(), spacing, ligature);
    }

    @Override
    public ZentaviaCheckBox font(String name, int size, float spacing) {
        return font(name, size, fontStyle(), spacing);
    }

    @Override
    public ZentaviaCheckBox font(String name, int size, boolean ligature) {
        return font(name, size, fontStyle(), ligature);
    }

    @Override
    public ZentaviaCheckBox font(String name, int size) {
        // Worked trace: font("Dialog", 12) goes to font(name, 12, fontStyle()), then font(name,
        // 12, style, fontSpacing()), then the five-argument form with fontLigature().
        return font(name, size, fontStyle());
    }

    /**
     * Omits the size, so it keeps fontSize_, not the size of the current Font.
     */
    @Override
    public ZentaviaCheckBox font(String name, float spacing, boolean ligature) {
        return font(name, fontSize(), spacing, ligature);
    }

    @Override
    public ZentaviaCheckBox font(String name, float spacing) {
        return font(name, fontSize(), spacing);
    }

    @Override
    public ZentaviaCheckBox font(String name, boolean ligature) {
        return font(name, fontSize(), ligature);
    }

    @Override
    public ZentaviaCheckBox font(int size, int style, float spacing, boolean ligature) {
        // Overloads without a name keep the one reported by the current Font.
        return font(fontName(), size, style, spacing, ligature);
    }

    @Override
    public ZentaviaCheckBox font(int size, int style, float spacing) {
        return font(fontName(), size, style, spacing);
    }

    @Override
    public ZentaviaCheckBox font(int size, int style, boolean ligature) {
        return font(fontName(), size, style, ligature);
    }

    @Override
    public ZentaviaCheckBox font(int size, int style) {
        // Goes through font(size, style, spacing) and then font(fontName(), size, style, spacing),
        // keeping the current ligature setting.
        return font(size, style, fontSpacing());
    }

    @Override
    public ZentaviaCheckBox font(int size, float spacing) {
        return font(size, fontStyle(), spacing);
    }

    @Override
    public ZentaviaCheckBox font(int size, boolean ligature) {
        return font(fontName(), size, ligature);
    }

    /**
     * Keeps the name, size and style and changes only tracking and ligatures.
     */
    @Override
    public ZentaviaCheckBox font(float spacing, boolean ligature) {
        return font(fontName(), spacing, ligature);
    }

    @Override
    public ZentaviaCheckBox fontName(String name) {
        // Keeps the stored size and the current style, spacing and ligatures.
        return font(name, fontSize());
    }

    @Override
    public String fontName() {
        // Read from the built Font, so it reports whatever name makeFont produced rather than the
        // string that was requested.
        return this.getFont().getName();
    }

    @Override
    public ZentaviaCheckBox fontSize(int size) {
        return font(fontName(), size);
    }

    @Override
    public int fontSize() {
        // Returns the requested size, which may differ from getFont().getSize().
        return fontSize_;
    }

    @Override
    public ZentaviaCheckBox fontStyle(int style) {
        return font(fontName(), fontSize(), style);
    }

    @Override
    public int fontStyle() {
        // Read from the current Font, so it always matches what was last built.
        return this.getFont().getStyle();
    }

    @Override
    public ZentaviaCheckBox plain() {
        // Styles replace rather than combine: bold() followed by italic() leaves only Font.ITALIC.
        return fontStyle(Font.PLAIN);
    }

    @Override
    public ZentaviaCheckBox bold() {
        return fontStyle(Font.BOLD);
    }

    @Override
    public ZentaviaCheckBox italic() {
        return fontStyle(Font.ITALIC);
    }

    @Override
    public ZentaviaCheckBox fontSpacing(float spacing) {
        return font(fontName(), spacing);
    }

    @Override
    public float fontSpacing() {
        // Tracking is stored as a Float attribute; a font without it counts as 0.
        if (this.getFont().getAttributes().get(TextAttribute.TRACKING) != null)
            return (Float) this.getFont().getAttributes().get(TextAttribute.TRACKING);
        else
            return 0;
    }

    @Override
    public ZentaviaCheckBox fontLigature(boolean on) {
        return font(fontName(), on);
    }

    @Override
    public boolean fontLigature() {
        // LIGATURES_ON in TextAttribute is the Integer 1, so any other value or a missing
        // attribute reads as off.
        if (this.getFont().getAttributes().get(TextAttribute.LIGATURES) != null)
            return ((Integer) (this.getFont().getAttributes().get(TextAttribute.LIGATURES))) == 1;
        else
            return false;
    }

    @Override
    public ZentaviaCheckBox text(String text) {
        // The old text is captured before setText so the trigger receives both values.
        String oldValue = text();
        this.setText(text);
        ZentaviaWidget.triggerText(oldValue, this);
        return getWidget();
    }

    @Override
    public String text() {
        return this.getText();
    }

    @Override
    public boolean isEmpty() {
        // Whitespace-only text counts as empty: "  " trims to "" and returns true.
        return this.text().trim().isEmpty();
    }

    @Override
    public ZentaviaCheckBox loggable() {
        loggable_ = true;
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox nonLoggable() {
        loggable_ = false;
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox noBorder() {
        // Removes any border by passing null to setBorder.
        return border(null);
    }

    @Override
    public ZentaviaCheckBox border(Border border) {
        this.setBorder(border);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox topAlign() {
        return verticalAlignment(SwingConstants.TOP);
    }

    @Override
    public ZentaviaCheckBox rightAlign() {
        return horizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public ZentaviaCheckBox bottomAlign() {
        return verticalAlignment(SwingConstants.BOTTOM);
    }

    @Override
    public ZentaviaCheckBox leftAlign() {
        return horizontalAlignment(SwingConstants.LEFT);
    }

    @Override
    public ZentaviaCheckBox centerAlign() {
        // The only alignment helper that sets both axes.
        return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER);
    }

    @Override
    public ZentaviaCheckBox horizontalAlignment(int alignment) {
        this.setHorizontalAlignment(alignment);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox verticalAlignment(int alignment) {
        this.setVerticalAlignment(alignment);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox size(int width, int height) {
        // Fixing the minimum, maximum and preferred sizes to the same value keeps layout managers
        // that honor them from stretching or shrinking the box; size(120, 24) pins it at 120 by
        // 24.
        Dimension dimension = new Dimension(width, height);
        this.setSize(dimension);
        this.setMinimumSize(dimension);
        this.setMaximumSize(dimension);
        this.setPreferredSize(dimension);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox topMargin(int top) {
        // Each single-side helper passes zeros for the other sides and so replaces the whole
        // margin, including the constructor's -2 left inset; topMargin(4) yields Insets(4, 0, 0,
        // 0).
        return verticalMargin(top, 0);
    }

    @Override
    public ZentaviaCheckBox leftMargin(int left) {
        return horizontalMargin(left, 0);
    }

    @Override
    public ZentaviaCheckBox bottomMargin(int bottom) {
        return verticalMargin(0, bottom);
    }

    @Override
    public ZentaviaCheckBox rightMargin(int right) {
        return horizontalMargin(0, right);
    }

    @Override
    public ZentaviaCheckBox verticalMargin(int top, int bottom) {
        return margin(top, 0, bottom, 0);
    }

    @Override
    public ZentaviaCheckBox horizontalMargin(int left, int right) {
        return margin(0, left, 0, right);
    }

    @Override
    public ZentaviaCheckBox margin(int top, int left, int bottom, int right) {
        // A new Insets is built on each call, so later changes to these numbers do not touch the
        // margin already set.
        return margin(new Insets(top, left, bottom, right));
    }

    @Override
    public ZentaviaCheckBox margin(Insets margin) {
        this.setMargin(margin);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox listener(MouseAdapter listener) {
        // A MouseAdapter implements all three mouse interfaces, and it is registered under each
        // one so its wheel and motion callbacks also fire.
        return listener((MouseListener) listener).listener((MouseWheelListener) listener).listener(
                (MouseMotionListener) listener);
    }

    @Override
    public ZentaviaCheckBox listener(MouseListener listener) {
        this.addMouseListener(listener);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox listener(MouseWheelListener listener) {
        this.addMouseWheelListener(listener);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox listener(MouseMotionListener listener) {
        this.addMouseMotionListener(listener);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox listener(FocusListener listener) {
        this.addFocusListener(listener);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox listener(KeyListener listener) {
        this.addKeyListener(listener);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox listener(ActionListener listener) {
        this.addActionListener(listener);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox listener(ChangeListener listener) {
        this.addChangeListener(listener);
        return getWidget();
    }

    @Override
    @Deprecated
    public ZentaviaCheckBox listener(DocumentListener listener) {
        // A check box has no Document, so this overload always throws instead of registering
        // anything.
        throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaCheckBox listener(ComponentListener listener) {
        this.addComponentListener(listener);
        return getWidget();
    }

    @Override
    @Deprecated
    public ZentaviaCheckBox listener(ListSelectionListener listener) {
        // List selection is likewise not supported, and this overload always throws.
        throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaCheckBox listener(AncestorListener listener) {
        this.addAncestorListener(listener);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox listener(PropertyChangeListener listener) {
        this.addPropertyChangeListener(listener);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox listener(String propertyName, PropertyChangeListener listener) {
        this.addPropertyChangeListener(propertyName, listener);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox listener(ZentaviaListener<ZentaviaCheckBox> listener) {
        // These listeners are kept in listeners_ and notified by the ZentaviaWidget trigger
        // helpers, not by Swing. The typed overloads below only narrow the type and add to the
        // same list.
        listeners().add(listener);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox listener(TextListener<ZentaviaCheckBox> listener) {
        return listener((ZentaviaListener) listener);
    }

    @Override
    public ZentaviaCheckBox listener(BackgroundListener<ZentaviaCheckBox> listener) {
        return listener((ZentaviaListener) listener);
    }

    @Override
    public ZentaviaCheckBox listener(ForegroundListener<ZentaviaCheckBox> listener) {
        return listener((ZentaviaListener) listener);
    }

    @Override
    public ZentaviaCheckBox listener(VisibilityListener<ZentaviaCheckBox> listener) {
        return listener((ZentaviaListener) listener);
    }

    @Override
    public ZentaviaCheckBox listener(StateListener<ZentaviaCheckBox> listener) {
        return listener((ZentaviaListener) listener);
    }

    @Override
    public List<ZentaviaListener> listeners() {
        // Returns the list itself, not a copy, so adding to or removing from it changes which
        // listeners the trigger helpers reach.
        return this.listeners_;
    }

    @Override
    public ZentaviaCheckBox layout(String layout) {
        // Missing column and row constraints become empty strings before a MigLayout is built.
        return layout(layout, "");
    }

    @Override
    public ZentaviaCheckBox layout(String layout, String colConstraints) {
        return layout(layout, colConstraints, "");
    }

    @Override
    public ZentaviaCheckBox layout(String layout, String colConstraints,
            String rowConstraints) {
        return layout(new MigLayout(layout, colConstraints, rowConstraints));
    }

    @Override
    public ZentaviaCheckBox layout(LC layout) {
        // Missing AC constraints are passed to MigLayout as null.
        return layout(layout, (AC) null);
    }

    @Override
    public ZentaviaCheckBox layout(LC layout, AC colConstraints) {
        return layout(layout, colConstraints, (AC) null);
    }

    @Override
    public ZentaviaCheckBox layout(LC layout, AC colConstraints,
            AC rowConstraints) {
        return layout(new MigLayout(layout, colConstraints, rowConstraints));
    }

    @Override
    public ZentaviaCheckBox layout(LayoutManager layout) {
        // Lays out any child components placed inside the check box itself.
        this.setLayout(layout);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox addWidget(ZentaviaWidget widget) {
        // A missing id only logs a warning and a stack trace, and the widget is still added; the
        // argument must also be a Component, or the cast fails.
        if (widget.widgetId() == null) {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }
        this.add((Component) widget);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox addWidget(ZentaviaWidget widget,
            Object constraints) {
        // Same null-id check as the overload above, with the constraints passed on to the layout
        // manager.
        if (widget.widgetId() == null) {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }
        this.add((Component) widget, constraints);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox active(boolean active) {
        // setEnabled fires the "enabled" property change, which reaches triggerState through the
        // constructor's listener.
        this.setEnabled(active);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox activate() {
        return active(true);
    }

    @Override
    public ZentaviaCheckBox deactivate() {
        return active(false);
    }

    @Override
    public boolean isActive() {
        return this.isEnabled();
    }

    @Override
    public ZentaviaCheckBox display(boolean show) {
        // A change in visibility reaches triggerVisibility later through the ComponentEvent
        // listener registered in the constructor.
        this.setVisible(show);
        return getWidget();
    }

    @Override
    public ZentaviaCheckBox display() {
        return display(true);
    }

    @Override
    public ZentaviaCheckBox conceal() {
        return display(false);
    }

    @Override
    public boolean isDisplayed() {
        return this.isVisible();
    }

    @Override
    public ZentaviaCheckBox image(Theme.Icon... icons) {
        // A null array clears icon_, and otherwise only icons[0] is used; the selected icon is
        // never touched here.
        if (icons == null)
            icon_ = null;
        else
            icon_ = icons[0];
        this.setIcon(Colors.get(image()));
        return getWidget();
    }

    @Override
    public Theme.Icon image() {
        return icon_;
    }

    @Override
    public Component[] getMovableSection() {
        // An empty array means no part of this widget serves as a drag handle.
        return new Component[0];
    }

    @Override
    public ZentaviaCheckBox getWidget() {
        // The one point every fluent method returns through.
        return this;
    }

    @Override
    public ZentaviaCheckBox showMessage(String message) {
        // Message overloads fill defaults step by step: a missing type becomes PLAIN_MESSAGE(), a
        // missing title comes from titleFromType(type), and a missing icon is null.
        return showMessage(message, (Icon) null);
    }

    @Override
    public ZentaviaCheckBox showMessage(String message, String title) {
        return showMessage(message, title, (Icon) null);
    }

    @Override
    public ZentaviaCheckBox showMessage(String message, int type) {
        return showMessage(message, type, (Icon) null);
    }

    @Override
    public ZentaviaCheckBox showMessage(String message, Icon icon) {
        return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override
    public ZentaviaCheckBox showMessage(String message, String title, int type) {
        return showMessage(message, title, type, (Icon) null);
    }

    @Override
    public ZentaviaCheckBox showMessage(String message, String title, Icon icon) {
        return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override
    public ZentaviaCheckBox showMessage(String message, int type, Icon icon) {
        return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
    }

    @Override
    public ZentaviaCheckBox showMessage(String message, String title, int type, Icon icon) {
        // The dialog is modal with this widget as its parent, so it is placed relative to the
        // box's window, and the call returns only after it closes.
        JOptionPane.showMessageDialog(getWidget(), message, title, type, icon);
        return this;
    }

    @Override
    public int showConfirm(String message) {
        // Worked trace: showConfirm("Delete?") becomes (msg, PLAIN_MESSAGE()), then (msg,
        // titleFromType(type), type), then a null icon, then YES_NO(), then
        // objectsFromType(YES_NO()) with a null initial value, and ends in showOptionDialog.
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

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon) {
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
    }

    @Override
    public int showConfirm(String message, String title, int messageType, int optionType) {
        return showConfirm(message, title, messageType, (Icon) null, optionType);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Object[] options) {
        // When options are given, the option type is derived from them through
        // optionTypeFromOptions instead of being supplied.
        return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Object initialValue) {
        return showConfirm(message, title, messageType, (Icon) null, initialValue);
    }

    @Override
    public int showConfirm(String message, String title, Icon icon, int optionType) {
        return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
    }

    @Override
    public int showConfirm(String message, String title, Icon icon, Object[] options) {
        return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    @Override
    public int showConfirm(String message, String title, Icon icon, Object initialValue) {
        // With an initial value and no options, this overload defaults to YES_NO().
        return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialValue);
    }

    @Override
    public int showConfirm(String message, String title, Object[] options, int optionType) {
        return showConfirm(message, title, (Icon) null, optionType, options);
    }

    @Override
    public int showConfirm(String message, String title, Object[] options, Object initialValue) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), (Icon) null,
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
        // This overload defaults to OK_CANCEL() with null options, so JOptionPane builds the
        // buttons from the option type.
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), (Object[]) null,
                initialValue);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
        return showConfirm(message, title, messageType, (Icon) null, optionType, options);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, int optionType, Object initialValue) {
        return showConfirm(message, title, messageType, (Icon) null, optionType, (Object[]) null, initialValue);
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
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, (Object[]) null,
                initialValue);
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

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options, Object initialValue) {
        // Returns the index of the chosen entry when options are non-null; otherwise it returns
        // the JOptionPane constant for the button, and CLOSED_OPTION (-1) when the dialog is
        // closed without a choice.
        return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType,
                icon, options, initialValue);
    }

    @Override
    public String showInput(String message) {
        // Worked trace: showInput(msg) becomes (msg, PLAIN_MESSAGE()), then a null icon, then
        // titleFromType(type) as the title, then null options, then a null initial value, and ends
        // in the six-argument form.
        return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
    }

    @Override
    public String showInput(String message, String title) {
        return showInput(message, title, (Icon) null);
    }

    @Override
    public String showInput(String message, int type) {
        return showInput(message, type, (Icon) null);
    }

    @Override
    public String showInput(String message, Icon icon) {
        return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override
    public String showInput(String message, Object[] options) {
        return showInput(message, (Icon) null, options);
    }

    /**
     * Overload resolution picks by static type: a String second argument binds to the title
     * overload and an Object[] to options, so only other values reach this initial-value form.
     */
    @Override
    public String showInput(String message, Object initialValue) {
        return showInput(message, (Icon) null, initialValue);
    }

    @Override
    public String showInput(String message, String title, int type) {
        return showInput(message, title, type, (Icon) null);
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
    public String showInput(String message, int type, Icon icon) {
        return showInput(message, ZentaviaWidget.titleFromType(type), type, icon);
    }

    @Override
    public String showInput(String message, int type, Object[] options) {
        return showInput(message, ZentaviaWidget.titleFromType(type), type, options);
    }

    @Override
    public String showInput(String message, int type, Object initialValue) {
        return showInput(message, ZentaviaWidget.titleFromType(type), type, (Icon) null, (Object[]) null,
                initialValue);
    }

    @Override
    public String showInput(String message, Icon icon, Object[] options) {
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
                ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    }

    @Override
    public String showInput(String message, Icon icon, Object initialValue) {
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
                ZentaviaWidget.PLAIN_MESSAGE(), icon, (Object[]) null, initialValue);
    }

    @Override
    public String showInput(String message, Object[] options, Object initialValue) {
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
                ZentaviaWidget.PLAIN_MESSAGE(), (Icon) null, options, initialValue);
    }

    @Override
    public String showInput(String message, String title, int type, Icon icon) {
        return showInput(message, title, type, icon, (Object[]) null);
    }

    @Override
    public String showInput(String message, String title, int type, Object[] options) {
        return showInput(message, title, type, (Icon) null, options);
    }

    @Override
    public String showInput(String message, String title, int type, Object initialValue) {
        return showInput(message, title, type, (Icon) null, (Object[]) null, initialValue);
    }

    @Override
    public String showInput(String message, String title, Icon icon, Object[] options) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    }

    @Override
    public String showInput(String message, String title, Icon icon, Object initialValue) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, (Object[]) null, initialValue);
    }

    @Override
    public String showInput(String message, String title, Object[] options, Object initialValue) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), (Icon) null, options, initialValue);
    }

    @Override
    public String showInput(String message, String title, int type, Icon icon, Object[] options) {
        return showInput(message, title, type, icon, options, null);
    }

    /**
     * With null options JOptionPane shows a free-text field; with options it offers them for
     * selection, and initialValue preselects one.
     */
    @Override
    public String showInput(String message, String title, int type, Icon icon, Object[] options, Object initialValue) {
        // Returns null when cancelled. When options are given, a chosen option that is not a
        // String is returned as its string form.
        return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, type,
                icon, options, initialValue), null);
    }

    @Override
    public Window getWindow() {
        // Returns null while the box is not inside any window, since casting null succeeds;
        // otherwise the ancestor must be of the framework Window type for the cast to succeed.
        return (Window) SwingUtilities.getWindowAncestor(getWidget());
    }
}
