/*
 * Provides a themed password input whose setters return the field itself, so calls can be chained
 * as init does when it builds the default look. Colour, font, border and margin settings are kept
 * in fields and turned into Swing properties, so redraw can apply the stored theme keys again when
 * settings change. Setters for text, background and foreground capture the old value and pass it
 * to ZentaviaWidget trigger helpers, while the typed ZentaviaListener variants collect in one
 * shared list. The font overloads fill missing arguments from the current font and meet in one
 * five-argument method, and the dialog overloads likewise meet in single JOptionPane calls
 * parented to this field.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.swing.ContextMenuMouseListener;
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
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
 * Implements ZentaviaWidget with itself as the type parameter, so the interface's fluent methods
 * return ZentaviaPasswordField rather than a wider type.
 */
public class ZentaviaPasswordField extends JPasswordField implements ZentaviaWidget<ZentaviaPasswordField> {

    /**
     * Holds the one default id that init assigns; the enum constant's name is what toString and
     * the focus-lost log show while no other id is set.
     */
    public static enum Id {
        PasswordField
    }

    /**
     * Uses the runtime class, so a subclass logs under its own name rather than this one.
     */
    protected Logger log_ = LoggerFactory.getLogger(this.getClass());

    /**
     * Holds a theme key rather than a resolved colour, so redraw can resolve it again under a new
     * palette; only the first vararg given to background() is stored.
     */
    private Theme.Color background_;
    private Theme.Color foreground_;
    /**
     * Holds the requested size as passed to font(), kept apart from the Font object; fontSize()
     * returns this value rather than getFont().getSize(), and redraw applies it again.
     */
    private int fontSize_;
    /**
     * Starts as Id.PasswordField from init; toString and the focus-lost log read it.
     */
    private Enum widgetId_;
    /**
     * False by default, so the focus-lost log line is written only after loggable() has been
     * called.
     */
    private boolean loggable_;
    /**
     * Holds every listener registered through the ZentaviaListener overloads, in registration
     * order with duplicates included; listeners() hands out this same list.
     */
    private List<ZentaviaListener> listeners_;
    /**
     * Outer part of the compound border; kept so margin() can rebuild the compound around it and
     * so fullBorder and borderColor can reach it.
     */
    private Border border_;
    /**
     * Inner padding of the compound border; border() wraps the new outer border around it, so it
     * has to exist before border() is used, which the margin call in init ensures.
     */
    private EmptyBorder marginBorder_;

    /**
     * All defaults come from init, so a new field already has its theme colours, font, 120 by 23
     * size, listeners and a 1,3,1,3 margin.
     */
    public ZentaviaPasswordField() {
        init();
    }

    private void init() {
        setName("ZentaviaZentavia");

        // Gives every instance the same default id; callers that need to tell fields apart assign
        // their own with widgetId(Enum).
        widgetId(Id.PasswordField);
        // Starts empty; every ZentaviaListener overload appends here.
        listeners_ = new ArrayList<ZentaviaListener>();

        border_ = new ZentaviaBorder(0, 0, 1, 0).background(Theme.Color.PAINTER_BORDER_BACKGROUND);
        border_ = new ZentaviaBorder(this, 0, 0, 1, 0).background(Theme.Color.PAINTER_BORDER_BACKGROUND);

        // fontName runs while fontSize_ is still 0 and so calls font(name, 0), which takes style,
        // spacing and ligatures from the default JPasswordField font; fontSize(0) and plain() then
        // rebuild the font with that size and Font.PLAIN. The fixed 120 by 23 size also becomes
        // the minimum, maximum and preferred size.
        background(Theme.Color.TEXT_FIELD_IDLE).foreground(Theme.Color.TEXT_FIELD_FOREGROUND).fontName(Colors.getFontName()).fontSize(0).plain().size(120, 23)
                .listener(new ContextMenuMouseListener()).listener(new ComponentAdapter() {
                    // The shown and hidden handlers pass the visibility from before the change, in
                    // the same way the other trigger calls pass the old value: false when the
                    // field appears, true when it hides.
                    @Override
                    public void componentShown(ComponentEvent e) {
                        ZentaviaWidget.triggerVisibility(false, ZentaviaPasswordField.this);
                    }

                    @Override
                    public void componentHidden(ComponentEvent e) {
                        ZentaviaWidget.triggerVisibility(true, ZentaviaPasswordField.this);
                    }
                }).listener("enabled", evt -> ZentaviaWidget.triggerState(!isEnabled(), this))
                .listener(new FocusAdapter() {
                    // Logs only the widget id, or a fixed word when no id is set, and nothing at
                    // all unless loggable() was called.
                    @Override
                    public void focusLost(FocusEvent e) {
                        if (loggable_) {
                            log_.info("Typed into "
                                      + (widgetId() == null ? "Acme" : widgetId().name()));
                        }
                    }
                });

        // This comes after the colour and font chain and after border_ is set, so the first
        // compound border wraps the ZentaviaBorder built above.
        margin(1, 3, 1, 3);

        // Caret and selection colours are set once here; redraw does not apply them again, so they
        // keep the palette that was active at construction.
        setCaretColor(Theme.Color.TEXT_FIELD_CURSOR.getColor());
        setSelectionColor(Colors.get(Theme.Color.TEXT_EDITOR_SELECTION));
    }

    public ZentaviaPasswordField fullBorder(boolean fullBorder) {
        // This only has an effect while border_ is a ZentaviaBorder; after border() or noBorder()
        // has replaced it with another type or null, the call does nothing.
        if (border_ instanceof ZentaviaBorder) {
            ((ZentaviaBorder) border_).fullBorder(fullBorder);
        }

        return getWidget();
    }

    public ZentaviaPasswordField borderColor(Theme.Color color) {
        // As with fullBorder, this is ignored unless the current border is a ZentaviaBorder.
        if (border_ instanceof ZentaviaBorder) {
            ((ZentaviaBorder) border_).background(color);
        }

        return getWidget();
    }

    /**
     * Links a label to this field: a press on the label focuses the field and selects all its
     * text, and while the field has focus the label's foreground switches to the FOCUS colour.
     */
    public ZentaviaPasswordField label(ZentaviaLabel label) {
        // Listeners are added on every call, so calling label() twice with the same label
        // registers a second mouse listener and a second focus listener.
        label.listener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                requestFocus();
                selectAll();
            }
        });

        listener(new FocusAdapter() {
            // Starts as the label's colour at the time label() is called and is refreshed on each
            // focus gain, so a colour given to the label while the field is unfocused is the one
            // restored on focus loss.
            Theme.Color fg = label.foreground();

            @Override
            public void focusGained(FocusEvent e) {
                fg = label.foreground();
                label.foreground(Theme.Color.FOCUS);
            }

            @Override
            public void focusLost(FocusEvent e) {
                label.foreground(fg);
            }
        });

        return getWidget();
    }

    public String toString() {
        return widgetId() == null ? "Acme " + text() : widgetId().name();
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        // Applies the stored theme keys again only when the change needs a redraw:
        // background(background()) looks the same key up again through Colors.get and fires a
        // background trigger whose old and new keys are equal, and the same holds for foreground;
        // the font is rebuilt with the current Colors font name and the stored size.
        if (changedSettings.requiresRedraw()) {
            background(background()).foreground(foreground()).fontName(Colors.getFontName()).fontSize(fontSize());
        }
        // Children are visited even when requiresRedraw is false, so each ZentaviaRedrawable child
        // decides for itself what to update.
        for (Component component : getComponents()) {
            if (component instanceof ZentaviaRedrawable) {
                ((ZentaviaRedrawable) component).redraw(model, changedSettings);
            }
        }
    }

    @Override
    public ZentaviaPasswordField widgetId(Enum widgetId) {
        widgetId_ = widgetId;

        return getWidget();
    }

    @Override
    public Enum widgetId() {
        return widgetId_;
    }

    /**
     * Delegates the search for a widget with the given id to ZentaviaRedrawable, starting from
     * this field.
     */
    @Override
    public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId) {
        return ZentaviaRedrawable.getWidget(widgetId, this);
    }

    /**
     * Only colors[0] is used; further arguments are ignored, and a call with no arguments throws
     * ArrayIndexOutOfBoundsException before anything changes.
     */
    @Override
    public ZentaviaPasswordField background(Theme.Color... colors) {
        Theme.Color oldValue = background();
        background_ = colors[0];

        // Resolves the key through Colors.get, so the Swing colour follows whatever palette Colors
        // holds at this moment.
        setBackground(Colors.get(background()));

        // The trigger runs after the new colour is applied and receives the previous key, which is
        // null on the first call made from init.
        ZentaviaWidget.triggerBackground(oldValue, this);

        return getWidget();
    }

    @Override
    public Theme.Color background() {
        return background_;
    }

    /**
     * Mirrors background(): it stores the first key only, resolves it through Colors.get, then
     * fires triggerForeground with the old key.
     */
    @Override
    public ZentaviaPasswordField foreground(Theme.Color... colors) {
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
     * Every font overload ends here. The requested size is stored before makeFont runs, so
     * fontSize() reports the requested value, while name, style, spacing and ligatures are later
     * read back from the built font by fontName, fontStyle, fontSpacing and fontLigature.
     */
    public ZentaviaPasswordField font(String name, int size, int style, float spacing, boolean ligature) {
        fontSize_ = size;

        setFont(ZentaviaWidget.makeFont(name, fontSize(), style, spacing, ligature));

        return getWidget();
    }

    /**
     * The shorter overloads fill each missing argument from the current state: name and style from
     * getFont(), size from fontSize_, spacing and ligatures from the font's TRACKING and LIGATURES
     * attributes. For example, font(14, Font.BOLD) goes through font(14, BOLD, spacing) and
     * font(name, 14, BOLD, spacing) to the five-argument form with the current ligature setting.
     */
    @Override
    public ZentaviaPasswordField font(String name, int size, int style, float spacing) {
        return font(name, size, style, spacing, fontLigature());
    }

    @Override
    public ZentaviaPasswordField font(String name, int size, int style, boolean ligature) {
        return font(name, size, style, fontSpacing(), ligature);
    }

    @Override
    public ZentaviaPasswordField font(String name, int size, int style) {
        return font(name, size, style, fontSpacing());
    }

    @Override
    public ZentaviaPasswordField font(String name, int size, float spacing, boolean ligature) {
        return font(name, size, fontStyle(), spacing, ligature);
    }

    @Override
    public ZentaviaPasswordField font(String name, int size, float spacing) {
        return font(name, size, fontStyle(), spacing);
    }

    @Override
    public ZentaviaPasswordField font(String name, int size, boolean ligature) {
        return font(name, size, fontStyle(), ligature);
    }

    @Override
    public ZentaviaPasswordField font(String name, int size) {
        return font(name, size, fontStyle());
    }

    @Override
    public ZentaviaPasswordField font(String name, float spacing, boolean ligature) {
        return font(name, fontSize(), spacing, ligature);
    }

    @Override
    public ZentaviaPasswordField font(String name, float spacing) {
        return font(name, fontSize(), spacing);
    }

    @Override
    public ZentaviaPasswordField font(String name, boolean ligature) {
        return font(name, fontSize(), ligature);
    }

    /**
     * Overloads without a name keep the current font family through fontName().
     */
    @Override
    public ZentaviaPasswordField font(int size, int style, float spacing, boolean ligature) {
        return font(fontName(), size, style, spacing, ligature);
    }

    @Override
    public ZentaviaPasswordField font(int size, int style, float spacing) {
        return font(fontName(), size, style, spacing);
    }

    @Override
    public ZentaviaPasswordField font(int size, int style, boolean ligature) {
        return font(fontName(), size, style, ligature);
    }

    @Override
    public ZentaviaPasswordField font(int size, int style) {
        return font(size, style, fontSpacing());
    }

    @Override
    public ZentaviaPasswordField font(int size, float spacing) {
        return font(size, fontStyle(), spacing);
    }

    @Override
    public ZentaviaPasswordField font(int size, boolean ligature) {
        return font(fontName(), size, ligature);
    }

    /**
     * Changes only spacing and ligatures: the name and style come from the current font and the
     * size from fontSize_.
     */
    @Override
    public ZentaviaPasswordField font(float spacing, boolean ligature) {
        return font(fontName(), spacing, ligature);
    }

    /**
     * Keeps the stored size and, through the shorter overloads, the current style, spacing and
     * ligatures.
     */
    @Override
    public ZentaviaPasswordField fontName(String name) {
        return font(name, fontSize());
    }

    /**
     * Reads the family from the live font, so it reflects whatever setFont last applied, including
     * a call made directly on the Swing component.
     */
    @Override
    public String fontName() {
        return getFont().getName();
    }

    /**
     * Changes the size only; for example, fontSize(16) becomes font(currentName, 16) and keeps the
     * current style, spacing and ligatures.
     */
    @Override
    public ZentaviaPasswordField fontSize(int size) {
        return font(fontName(), size);
    }

    /**
     * Returns the stored request rather than getFont().getSize(); redraw relies on this to rebuild
     * the font with the same requested size.
     */
    @Override
    public int fontSize() {
        return fontSize_;
    }

    /**
     * The style is one of the Font constants, and plain(), bold() and italic() each replace the
     * whole style, so bold() after italic() leaves the font bold only.
     */
    @Override
    public ZentaviaPasswordField fontStyle(int style) {
        return font(fontName(), fontSize(), style);
    }

    @Override
    public int fontStyle() {
        return getFont().getStyle();
    }

    @Override
    public ZentaviaPasswordField plain() {
        return fontStyle(Font.PLAIN);
    }

    @Override
    public ZentaviaPasswordField bold() {
        return fontStyle(Font.BOLD);
    }

    @Override
    public ZentaviaPasswordField italic() {
        return fontStyle(Font.ITALIC);
    }

    @Override
    public ZentaviaPasswordField fontSpacing(float spacing) {
        return font(fontName(), spacing);
    }

    @Override
    public float fontSpacing() {
        // TRACKING is present only when it was set on the font, and without it spacing reads as 0;
        // the cast to float unboxes the value, so it has to be stored as a Float.
        if (getFont().getAttributes().get(TextAttribute.TRACKING) != null) {
            return (float) getFont().getAttributes().get(TextAttribute.TRACKING);
        }

        return 0;
    }

    @Override
    public ZentaviaPasswordField fontLigature(boolean on) {
        return font(fontName(), on);
    }

    @Override
    public boolean fontLigature() {
        // True only when LIGATURES holds LIGATURES_ON; an absent attribute or any other value
        // reads as off.
        if (getFont().getAttributes().get(TextAttribute.LIGATURES) != null) {
            return (((Integer) getFont().getAttributes().get(TextAttribute.LIGATURES)).intValue() == TextAttribute.LIGATURES_ON);
        }

        return false;
    }

    /**
     * Reads the old text before setText, so the text trigger receives the value from before the
     * change.
     */
    @Override
    public ZentaviaPasswordField text(String text) {
        String oldValue = text();

        setText(text);

        ZentaviaWidget.triggerText(oldValue, this);

        return getWidget();
    }

    /**
     * Builds a new String from getPassword() on each call; isEmpty and the text setter read the
     * text through this method.
     */
    @Override
    public String text() {
        return new String(getPassword());
    }

    /**
     * Trims first, so a field holding only spaces, such as "   ", counts as empty.
     */
    @Override
    public boolean isEmpty() {
        return text().trim().isEmpty();
    }

    /**
     * Turns on the id-only focus-lost log line registered in init.
     */
    @Override
    public ZentaviaPasswordField loggable() {
        loggable_ = true;

        return getWidget();
    }

    @Override
    public ZentaviaPasswordField nonLoggable() {
        loggable_ = false;

        return getWidget();
    }

    /**
     * Passes null as the outer border, so the compound border keeps only the margin, and
     * fullBorder and borderColor have no effect until a ZentaviaBorder is set again.
     */
    @Override
    public ZentaviaPasswordField noBorder() {
        return border(null);
    }

    /**
     * Stores the border first, so a later margin() call wraps the same outer border; the current
     * marginBorder_ stays as the inner part.
     */
    @Override
    public ZentaviaPasswordField border(Border border) {
        border_ = border;

        setBorder(new CompoundBorder(border, marginBorder_));

        return getWidget();
    }

    /**
     * Delegates to verticalAlignment, which always throws, so this call always throws
     * UnsupportedOperationException; the same holds for bottomAlign.
     */
    @Override
    @Deprecated
    public ZentaviaPasswordField topAlign() {
        return verticalAlignment(TOP);
    }

    @Override
    public ZentaviaPasswordField rightAlign() {
        return horizontalAlignment(RIGHT);
    }

    @Override
    @Deprecated
    public ZentaviaPasswordField bottomAlign() {
        return verticalAlignment(BOTTOM);
    }

    @Override
    public ZentaviaPasswordField leftAlign() {
        return horizontalAlignment(LEFT);
    }

    @Override
    public ZentaviaPasswordField centerAlign() {
        return horizontalAlignment(CENTER);
    }

    /**
     * Takes the JTextField alignment constants LEFT, CENTER, RIGHT, LEADING or TRAILING, which is
     * why leftAlign, centerAlign and rightAlign pass the inherited SwingConstants values.
     */
    @Override
    public ZentaviaPasswordField horizontalAlignment(int alignment) {
        setHorizontalAlignment(alignment);

        return getWidget();
    }

    @Override
    @Deprecated
    public ZentaviaPasswordField verticalAlignment(int alignment) {
        throw new UnsupportedOperationException("Alignment not supported for Acme");
    }

    /**
     * Writes the same dimension to the current, minimum, maximum and preferred size, so a layout
     * manager that honours those limits keeps the field at exactly this size.
     */
    @Override
    public ZentaviaPasswordField size(int width, int height) {
        Dimension dimension = new Dimension(width, height);

        setSize(dimension);
        setMinimumSize(dimension);
        setMaximumSize(dimension);
        setPreferredSize(dimension);

        return getWidget();
    }

    /**
     * Each single-side helper replaces all four sides, not just its own: after the default 1,3,1,3
     * margin, topMargin(5) gives 5,0,0,0. Use margin(top, left, bottom, right) to change one side
     * while keeping the others.
     */
    @Override
    public ZentaviaPasswordField topMargin(int top) {
        return verticalMargin(top, 0);
    }

    @Override
    public ZentaviaPasswordField leftMargin(int left) {
        return horizontalMargin(left, 0);
    }

    @Override
    public ZentaviaPasswordField bottomMargin(int bottom) {
        return verticalMargin(0, bottom);
    }

    @Override
    public ZentaviaPasswordField rightMargin(int right) {
        return horizontalMargin(0, right);
    }

    /**
     * Left and right are reset to 0, and horizontalMargin likewise resets top and bottom.
     */
    @Override
    public ZentaviaPasswordField verticalMargin(int top, int bottom) {
        return margin(top, 0, bottom, 0);
    }

    @Override
    public ZentaviaPasswordField horizontalMargin(int left, int right) {
        return margin(0, left, 0, right);
    }

    @Override
    // top, left, bottom, right
    public ZentaviaPasswordField margin(int top, int left, int bottom, int right) {
        return margin(new Insets(top, left, bottom, right));
    }

    /**
     * Builds a new EmptyBorder from the inset values and rebuilds the compound with border_ on the
     * outside; the Insets object itself is not kept, so changing it afterwards has no effect.
     */
    @Override
    public ZentaviaPasswordField margin(Insets margin) {
        marginBorder_ = new EmptyBorder(margin.top, margin.left, margin.bottom, margin.right);
        setBorder(new CompoundBorder(border_, marginBorder_));

        return getWidget();
    }

    /**
     * MouseAdapter implements the mouse, wheel and motion listener interfaces, so one adapter is
     * registered for all three kinds of event.
     */
    @Override
    public ZentaviaPasswordField listener(MouseAdapter listener) {
        return listener((MouseListener) listener).listener((MouseWheelListener) listener)
                .listener((MouseMotionListener) listener);
    }

    @Override
    public ZentaviaPasswordField listener(MouseListener listener) {
        addMouseListener(listener);

        return getWidget();
    }

    @Override
    public ZentaviaPasswordField listener(MouseWheelListener listener) {
        addMouseWheelListener(listener);

        return getWidget();
    }

    @Override
    public ZentaviaPasswordField listener(MouseMotionListener listener) {
        addMouseMotionListener(listener);

        return getWidget();
    }

    @Override
    public ZentaviaPasswordField listener(FocusListener listener) {
        addFocusListener(listener);

        return getWidget();
    }

    @Override
    public ZentaviaPasswordField listener(KeyListener listener) {
        addKeyListener(listener);

        return getWidget();
    }

    @Override
    public ZentaviaPasswordField listener(ActionListener listener) {
        addActionListener(listener);

        return getWidget();
    }

    @Override
    @Deprecated
    public ZentaviaPasswordField listener(ChangeListener listener) {
        throw new UnsupportedOperationException("Change Listeners not supported for Text Field");
    }

    /**
     * Attaches to the Document the field holds now; if setDocument later installs another
     * Document, the listener stays on the old one.
     */
    @Override
    public ZentaviaPasswordField listener(DocumentListener listener) {
        getDocument().addDocumentListener(listener);

        return getWidget();
    }

    @Override
    public ZentaviaPasswordField listener(ComponentListener listener) {
        addComponentListener(listener);

        return getWidget();
    }

    @Override
    @Deprecated
    public ZentaviaPasswordField listener(ListSelectionListener listener) {
        throw new UnsupportedOperationException("Document Listeners not supported for Acme");
    }

    @Override
    public ZentaviaPasswordField listener(AncestorListener listener) {
        addAncestorListener(listener);

        return getWidget();
    }

    @Override
    public ZentaviaPasswordField listener(PropertyChangeListener listener) {
        addPropertyChangeListener(listener);

        return getWidget();
    }

    /**
     * The named form receives only changes of that property, as init uses for "enabled".
     */
    @Override
    public ZentaviaPasswordField listener(String propertyName, PropertyChangeListener listener) {
        addPropertyChangeListener(propertyName, listener);

        return getWidget();
    }

    /**
     * Appends to the shared list with no duplicate check, so registering the same listener twice
     * adds it twice.
     */
    @Override
    public ZentaviaPasswordField listener(ZentaviaListener<ZentaviaPasswordField> listener) {
        listeners().add(listener);

        return getWidget();
    }

    /**
     * Each typed overload casts to the raw ZentaviaListener and joins the same list; the kind of
     * listener is kept only by its own type.
     */
    @Override
    public ZentaviaPasswordField listener(TextListener<ZentaviaPasswordField> listener) {
        return listener((ZentaviaListener) listener);
    }

    @Override
    public ZentaviaPasswordField listener(BackgroundListener<ZentaviaPasswordField> listener) {
        return listener((ZentaviaListener) listener);
    }

    @Override
    public ZentaviaPasswordField listener(ForegroundListener<ZentaviaPasswordField> listener) {
        return listener((ZentaviaListener) listener);
    }

    @Override
    public ZentaviaPasswordField listener(VisibilityListener<ZentaviaPasswordField> listener) {
        return listener((ZentaviaListener) listener);
    }

    @Override
    public ZentaviaPasswordField listener(StateListener<ZentaviaPasswordField> listener) {
        return listener((ZentaviaListener) listener);
    }

    @Override
    public List<ZentaviaListener> listeners() {
        return listeners_;
    }

    /**
     * The String overloads pass empty strings for missing constraints, while the LC overloads pass
     * null AC values; either way a new MigLayout replaces the current layout.
     */
    @Override
    public ZentaviaPasswordField layout(String layout) {
        return layout(layout, "");
    }

    @Override
    public ZentaviaPasswordField layout(String layout, String colConstraints) {
        return layout(layout, colConstraints, "");
    }

    @Override
    public ZentaviaPasswordField layout(String layout, String colConstraints, String rowConstraints) {
        return layout(new MigLayout(layout, colConstraints, rowConstraints));
    }

    @Override
    public ZentaviaPasswordField layout(LC layout) {
        return layout(layout, null);
    }

    @Override
    public ZentaviaPasswordField layout(LC layout, AC colConstraints) {
        return layout(layout, colConstraints, null);
    }

    @Override
    public ZentaviaPasswordField layout(LC layout, AC colConstraints, AC rowConstraints) {
        return layout(new MigLayout(layout, colConstraints, rowConstraints));
    }

    @Override
    public ZentaviaPasswordField layout(LayoutManager layout) {
        setLayout(layout);

        return getWidget();
    }

    /**
     * A null id on the added widget is reported with a warning and a stack dump, but the widget is
     * still added; the overload with constraints behaves the same way.
     */
    @Override
    public ZentaviaPasswordField addWidget(ZentaviaWidget widget) {
        if (widget.widgetId() == null) {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }

        add((Component) widget);

        return getWidget();
    }

    @Override
    public ZentaviaPasswordField addWidget(ZentaviaWidget widget, Object constraints) {
        if (widget.widgetId() == null) {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }

        add((Component) widget, constraints);

        return getWidget();
    }

    /**
     * Active maps straight onto Swing's enabled flag; the "enabled" property listener from init
     * then fires the state trigger with the previous value, and a call that leaves the flag
     * unchanged fires no property change.
     */
    @Override
    public ZentaviaPasswordField active(boolean active) {
        setEnabled(active);

        return getWidget();
    }

    @Override
    public ZentaviaPasswordField activate() {
        return active(true);
    }

    @Override
    public ZentaviaPasswordField deactivate() {
        return active(false);
    }

    @Override
    public boolean isActive() {
        return isEnabled();
    }

    /**
     * Maps to setVisible; the componentShown and componentHidden handlers in init fire the
     * visibility trigger when the state actually changes.
     */
    @Override
    public ZentaviaPasswordField display(boolean show) {
        setVisible(show);

        return getWidget();
    }

    @Override
    public ZentaviaPasswordField display() {
        return display(true);
    }

    @Override
    public ZentaviaPasswordField conceal() {
        return display(false);
    }

    @Override
    public boolean isDisplayed() {
        return isVisible();
    }

    /**
     * Both image methods always throw UnsupportedOperationException, so no icon can be set on or
     * read from this field.
     */
    @Override
    @Deprecated
    public ZentaviaPasswordField image(Theme.Icon... icons) {
        throw new UnsupportedOperationException("Image not supported for Acme");
    }

    @Override
    @Deprecated
    public Theme.Icon image() {
        throw new UnsupportedOperationException("Image not supported for Acme");
    }

    /**
     * Returns a new empty array, so no part of this field is offered as a movable section.
     */
    @Override
    public Component[] getMovableSection() {
        return new Component[0];
    }

    /**
     * Every fluent setter returns through here, so chains keep the ZentaviaPasswordField type.
     */
    @Override
    public ZentaviaPasswordField getWidget() {
        return this;
    }

    /**
     * The message overloads default the icon to null and the type to PLAIN_MESSAGE(), take a title
     * from titleFromType when none is given, and end in the four-argument form.
     */
    @Override
    public ZentaviaPasswordField showMessage(String message) {
        return showMessage(message, (Icon) null);
    }

    @Override
    public ZentaviaPasswordField showMessage(String message, String title) {
        return showMessage(message, title, (Icon) null);
    }

    @Override
    public ZentaviaPasswordField showMessage(String message, int type) {
        return showMessage(message, type, (Icon) null);
    }

    @Override
    public ZentaviaPasswordField showMessage(String message, Icon icon) {
        return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override
    public ZentaviaPasswordField showMessage(String message, String title, int type) {
        return showMessage(message, title, type, (Icon) null);
    }

    @Override
    public ZentaviaPasswordField showMessage(String message, String title, Icon icon) {
        return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override
    public ZentaviaPasswordField showMessage(String message, int type, Icon icon) {
        return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
    }

    /**
     * Opens a modal dialog positioned relative to this field and returns only after it is closed.
     */
    @Override
    public ZentaviaPasswordField showMessage(String message, String title, int type, Icon icon) {
        JOptionPane.showMessageDialog(getWidget(), message, title, type, icon);

        return getWidget();
    }

    /**
     * The confirm overloads fill gaps with PLAIN_MESSAGE(), a title from titleFromType and a null
     * icon, and derive an option type from an option list through optionTypeFromOptions or an
     * option list from a type through objectsFromType; all end in the seven-argument form.
     */
    @Override
    public int showConfirm(String message) {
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
     * With neither options nor an option type given, this path asks for YES_NO() buttons.
     */
    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon) {
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
    }

    @Override
    public int showConfirm(String message, String title, int messageType, int optionType) {
        return showConfirm(message, title, messageType, null, optionType);
    }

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
        return showConfirm(message, title, null, optionType, options);
    }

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

    /**
     * With an initial value but no options or type, this overload uses OK_CANCEL() and null
     * options, so JOptionPane builds the buttons itself.
     */
    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, Object initialValue) {
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
        return showConfirm(message, title, messageType, null, optionType, options);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, int optionType, Object initialValue) {
        // Options are null here, so JOptionPane builds its buttons from optionType.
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
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options) {
        return showConfirm(message, title, messageType, icon, optionType, options, null);
    }

    /**
     * Every confirm overload ends here. showOptionDialog returns the index of the chosen entry
     * when options is non-null, otherwise a button constant such as YES_OPTION, and CLOSED_OPTION
     * when the dialog is closed without a choice.
     */
    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options,
            Object initialValue) {
        return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options,
                initialValue);
    }

    /**
     * The input overloads default to PLAIN_MESSAGE(), a title from the type, a null icon and null
     * options, ending in the six-argument form; with null options the dialog shows a text field,
     * otherwise a choice among the options.
     */
    @Override
    public String showInput(String message) {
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
     * Overloads are chosen by static type: a String second argument selects showInput(String,
     * String), which treats it as the title, not this initial-value overload.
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
        // The initial value passed to this overload is forwarded to the dialog.
        return showInput(message, ZentaviaWidget.titleFromType(type), type, initialValue);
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
        // Here the initial value is passed on to the dialog as well.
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

    /**
     * Passes null for both the icon and the options, so the initial value fills the dialog's text
     * field.
     */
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
        // Every input overload ends here. A chosen option that is not a String is returned as its
        // string form; cancelling returns null.
        return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, type, icon, options, initialValue), null);
    }

    /**
     * Returns null while the field is not inside a window; an ancestor that is not a framework
     * Window causes a ClassCastException.
     */
    @Override
    public Window getWindow() {
        return (Window) SwingUtilities.getWindowAncestor(getWidget());
    }

}
