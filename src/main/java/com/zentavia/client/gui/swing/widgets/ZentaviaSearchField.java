/*
 * Provides a compact, rounded search box: a panel that holds an undecorated ZentaviaTextField and
 * an icon-only clear button, with a large fluent API whose setters return this through
 * getWidget(). Typed text passes through a CharacterPolice document filter, which numeric(),
 * decimals(), uppercase() and charLimit() configure. Listener registration is split: mouse, key,
 * action and document listeners go to the inner text field, while focus, component, ancestor and
 * property listeners go to the panel. Zentavia listeners are collected in one list, and the
 * ZentaviaWidget.trigger* helpers are called on text, color, visibility and enabled changes. Font
 * and dialog overloads each funnel into a single full-argument method.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.swing.CharacterPolice;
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
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AbstractDocument;

import net.miginfocom.layout.AC;
import net.miginfocom.layout.LC;
import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZentaviaSearchField extends JPanel implements ZentaviaWidget<ZentaviaSearchField> {
    /**
     * Default widget id, assigned in the constructor, so widgetId() is non-null unless a caller
     * later passes null.
     */
    public static enum Id {
        SearchField
    }

    /**
     * Per-instance logger named after the runtime class, so subclasses log under their own name.
     */
    protected Logger log_ = LoggerFactory.getLogger(getClass());
    /**
     * Theme keys rather than resolved colors are kept, so redraw() can look up the colors again
     * from the same keys.
     */
    private Theme.Color background_;
    private Theme.Color foreground_;
    /**
     * Requested font size as passed to font(...); fontSize() returns this stored value, not the
     * size read back from the current Font.
     */
    private int fontSize_;
    private Enum widgetId_;
    /**
     * Defaults to false, so focus-loss logging of the typed text is off until loggable() is
     * called.
     */
    private boolean loggable_;

    private ZentaviaTextField searchField_;
    private ZentaviaButton clear_;
    /**
     * Initial preferred size in pixels, applied in init(); size(...) replaces it.
     */
    private static final int SEARCHBAR_WIDTH = 120;
    private static final int SEARCHBAR_HEIGHT = 23;
    private static final String DEFAULT_SEARCHBAR_TEXT = "Search";
    /**
     * Document filter installed on the inner field's document in init(); the restriction methods
     * only reconfigure this one instance.
     */
    private CharacterPolice police_;
    /**
     * Only recorded here and reported through isIgnoreSpaces() for callers to consult.
     */
    private boolean ignoreSpaces_ = false;
    /**
     * Live list shared by every Zentavia listener kind; listeners() hands out this same list.
     */
    private List<ZentaviaListener> listeners_;


    /**
     * Order matters: listeners_ and init() come before the styling chain, because foreground(...)
     * writes to searchField_, which would still be null without init().
     */
    public ZentaviaSearchField() {
        setName("ZentaviaZentavia");
        widgetId(Id.SearchField);
        listeners_ = new ArrayList<ZentaviaListener>();
        init();
        // The chain resolves from the current font at each step; fontName(...) runs while
        // fontSize_ is still 0, and the FocusListener goes to the panel, not the inner field. The
        // "enabled" property listener runs after setEnabled has stored the new value, so
        // !isEnabled() is the value before the change, matching the old-value argument that the
        // other trigger calls receive.
        foreground(Theme.Color.TEXT_FIELD_FOREGROUND)
                .background(Theme.Color.TEXT_FIELD_IDLE)
                .fontName(Colors.getFontName())
                .fontSize(0)
                .plain()
                .listener(new ContextMenuMouseListener())
                .listener(new KeyAdapter() {
                    @Override
                    public void keyReleased(KeyEvent e) {
                        // Only Escape clears the field; the null check guards against direct calls
                        // with no event.
                        if (e != null && e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                            // Clears through setText directly rather than text(""), so
                            // ZentaviaWidget.triggerText is not called for this path, unlike the
                            // clear button.
                            searchField_.setText("");
                        }
                    }
                })
                .listener(new FocusListener() {
                    @Override
                    public void focusGained(FocusEvent e) {
                    }

                    @Override
                    public void focusLost(FocusEvent e) {
                        // Logs the full text on every focus loss while loggable_ is set, naming
                        // the widget id or "Zentavia" when the id is null.
                        if (loggable_) {
                            log_.info("Typed " + text() + " into " + (widgetId() == null ? "Zentavia" : widgetId().name()));
                        }
                    }
                })
                .listener(new ComponentAdapter() {
                    @Override
                    public void componentShown(ComponentEvent e) {
                        // Visibility trigger gets the state before the event: shown passes false
                        // (was hidden), hidden passes true.
                        ZentaviaWidget.triggerVisibility(false, ZentaviaSearchField.this);
                    }

                    @Override
                    public void componentHidden(ComponentEvent e) {
                        ZentaviaWidget.triggerVisibility(true, ZentaviaSearchField.this);
                    }
                })
                .listener("enabled", evt -> ZentaviaWidget.triggerState(!isEnabled(), this));
    }

    /**
     * Builds the child components, the layout, the filter and the border once; it is called only
     * from the constructor.
     */
    private void init() {
        setPreferredSize(new Dimension(SEARCHBAR_WIDTH, SEARCHBAR_HEIGHT));
        searchField_ = new ZentaviaTextField();
        searchField_.undecorated();
        clear_ = new ZentaviaButton();
        // getResource resolves "icons/close.png" relative to this class's package, and the image
        // is scaled to 13x13 pixels before being wrapped as the button icon.
        clear_.setIcon(new ImageIcon(new ImageIcon(getClass().getResource("icons/close.png")).getImage().getScaledInstance(13, 13, Image.SCALE_DEFAULT)));
        clear_.foreground(Theme.Color.TEXT_FIELD_FOREGROUND);
        clear_.undecorated();
        // Not focusable, so clicking clear leaves keyboard focus in the text field.
        clear_.setFocusable(false);

        // Two columns per row with fill; the MigLayout insets are top, left, bottom, right, so
        // only 4 pixels are kept on the right, after the button.
        layout(new MigLayout("wrap 2, fill, insets 0 0 0 4"));
        // growx makes the text field take all width left after the clear button's natural width,
        // e.g. a 120-pixel panel with a 4-pixel right inset and a button that is about 20 pixels
        // wide leaves about 96 for the field.
        add(searchField_, "growx");
        add(clear_);
        // The filter is set on the field's document, so setText(...) calls made through text(...)
        // pass through the same checks as typing; the cast expects the field's document to be an
        // AbstractDocument.
        police_ = new CharacterPolice();
        ((AbstractDocument) searchField_.getDocument()).setDocumentFilter(police_);
        // Clearing goes through text(""), so TextListeners are notified; then fake key events are
        // replayed so key-driven listeners, such as search-as-you-type handlers, also react to the
        // empty text.
        clear_.addActionListener(e -> {
            text("");
            // Listeners are called directly, not dispatched through the event queue, so they run
            // on the current thread before this action returns.
            for (KeyListener listener : searchField_.getKeyListeners()) {
                // Key code 0 with CHAR_UNDEFINED matches no real key; the Escape handler from the
                // constructor sees code 0, not VK_ESCAPE, and does nothing.
                listener.keyPressed(new KeyEvent(searchField_, KeyEvent.KEY_PRESSED, e.getWhen(),  0, 0, KeyEvent.CHAR_UNDEFINED));
                listener.keyReleased(new KeyEvent(searchField_, KeyEvent.KEY_RELEASED, e.getWhen(),  0, 0, KeyEvent.CHAR_UNDEFINED));
            }
        });
        // The 1-pixel ZentaviaBorder with roundness 10 is also what paintComponent reads to draw
        // the rounded background.
        border(new ZentaviaBorder(this, 1, 1, 1, 1).background(Theme.Color.BORDER_BACKGROUND).roundedCorners(10));
        // Non-opaque, so Swing's default rectangular background fill is skipped and only the
        // rounded fill in paintComponent shows.
        setOpaque(false);
    }

    /**
     * Delegates to the CharacterPolice instance; the restriction applies to later inserts, and
     * text already in the field is not rechecked here.
     */
    public ZentaviaSearchField numeric() {
        police_.integerOnly();
        return getWidget();
    }

    public ZentaviaSearchField decimals() {
        police_.decimalOnly();
        return getWidget();
    }

    public ZentaviaSearchField uppercase() {
        police_.uppercaseOnly();
        return getWidget();
    }

    /**
     * Passes the limit straight to the filter; this method does not validate it.
     */
    public ZentaviaSearchField charLimit(int limit) {
        police_.setLimit(limit);
        return getWidget();
    }

    public ZentaviaSearchField ignoreSpaces() {
        ignoreSpaces_ = true;
        return getWidget();
    }

    /**
     * The inner field is made read-only rather than disabled, while the clear button is disabled;
     * super.setEnabled fires the "enabled" property change that the constructor turns into a state
     * trigger.
     */
    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        searchField_.setEditable(enable);
        clear_.setEnabled(enable);
    }

    /**
     * Same effect as setEnabled, so making the box non-editable also disables the clear button and
     * reports a state change.
     */
    public void setEditable(boolean editable) {
        setEnabled(editable);
    }

    public boolean isIgnoreSpaces() {
        return ignoreSpaces_;
    }

    /**
     * Forwards focus requests to the inner text field, because the panel itself has no caret.
     */
    public void requestFocus() {
        searchField_.requestFocus();
    }

    /**
     * Uses the enum name when an id is set; only a null id falls back to "Zentavia " followed by
     * the current text.
     */
    public String toString() {
        return widgetId() == null ? "Zentavia " + text() : widgetId().name();
    }

    /**
     * When a redraw is needed, the stored theme keys and size are applied again, so colors are
     * looked up again through Colors.get and the font is rebuilt; this also calls the background
     * and foreground triggers with equal old and new keys.
     */
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        if (changedSettings.requiresRedraw()) {
            background(background()).foreground(foreground()).fontSize(fontSize());
        }
        // Only direct children that are ZentaviaRedrawable get redrawn; any other child is skipped.
        for (Component component : getComponents()) {
            if (component instanceof ZentaviaRedrawable)
                ((ZentaviaRedrawable) component).redraw(model, changedSettings);
        }
    }

    public ZentaviaSearchField widgetId(Enum widgetId) {
        widgetId_ = widgetId;
        return getWidget();
    }

    public Enum widgetId() {
        return widgetId_;
    }

    /**
     * Lookup by id is delegated to ZentaviaRedrawable.getWidget with this panel as the root.
     */
    public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId) {
        return ZentaviaRedrawable.getWidget(widgetId, this);
    }

    /**
     * Only colors[0] is used; calling with no arguments throws ArrayIndexOutOfBoundsException
     * before any state changes.
     */
    public ZentaviaSearchField background(Theme.Color... colors) {
        Theme.Color oldValue = background();
        background_ = colors[0];
        // A null key only turns opacity off; a non-null key does not turn it back on, so the panel
        // stays non-opaque as set in init().
        if (background_ == null) {
            setOpaque(false);
        }
        setBackground(Colors.get(background_));
        // Triggered after setBackground, with the key that was stored before this call.
        ZentaviaWidget.triggerBackground(oldValue, this);
        return getWidget();
    }

    /**
     * Paints the rounded background inside the border before the normal panel painting.
     */
    protected void paintComponent(Graphics g) {
        // The background is hand-painted only while the border is a ZentaviaBorder. After
        // noBorder() or a different border, nothing is filled here.
        if (getBorder() instanceof ZentaviaBorder) {
            ZentaviaBorder border = (ZentaviaBorder) getBorder();
            g.setColor(getBackground());
            // The rectangle is inset by the border thickness on every side, so with thickness 1 on
            // a 120x23 panel the fill covers 118x21 starting at (1,1), with both arc sizes equal
            // to the border roundness.
            g.fillRoundRect(border.getThickness(), border.getThickness(), getWidth() - (border.getThickness() * 2), getHeight() - (border.getThickness() * 2), border.getRoundness(), border.getRoundness());
        }
        // Called after the fill; with the panel non-opaque, super does not paint over it.
        super.paintComponent(g);
    }

    public Theme.Color background() {
        return background_;
    }

    /**
     * Applies the color to the panel and the inner field; the clear button keeps the foreground it
     * received in init().
     */
    public ZentaviaSearchField foreground(Theme.Color... colors) {
        Theme.Color oldValue = foreground();
        foreground_ = colors[0];
        setForeground(Colors.get(foreground()));
        searchField_.setForeground(Colors.get(foreground()));
        ZentaviaWidget.triggerForeground(oldValue, this);
        return getWidget();
    }

    public Theme.Color foreground() {
        return foreground_;
    }

    /**
     * Single sink for every font overload: it stores the size, then builds the Font through
     * ZentaviaWidget.makeFont and sets it on the panel only; the inner field and button fonts are
     * not changed here.
     */
    public ZentaviaSearchField font(String name, int size, int style, float spacing, boolean ligature) {
        fontSize_ = size;
        setFont(ZentaviaWidget.makeFont(name, fontSize(), style, spacing, ligature));
        return getWidget();
    }

    /**
     * Each shorter overload fills its omitted parts from the current font and chains toward the
     * five-argument form, e.g. fontSize(14) becomes font(name, 14), then adds fontStyle(), then
     * fontSpacing(), then fontLigature().
     */
    public ZentaviaSearchField font(String name, int size, int style, float spacing) {
        return font(name, size, style, spacing, fontLigature());
    }

    public ZentaviaSearchField font(String name, int size, int style, boolean ligature) {
        return font(name, size, style, fontSpacing(), ligature);
    }

    public ZentaviaSearchField font(String name, int size, int style) {
        return font(name, size, style, fontSpacing());
    }

    public ZentaviaSearchField font(String name, int size, float spacing, boolean ligature) {
        return font(name, size, fontStyle(), spacing, ligature);
    }

    public ZentaviaSearchField font(String name, int size, float spacing) {
        return font(name, size, fontStyle(), spacing);
    }

    public ZentaviaSearchField font(String name, int size, boolean ligature) {
        return font(name, size, fontStyle(), ligature);
    }

    /**
     * Takes the style from getFont().getStyle(), so an earlier bold() is kept when only the name
     * or size changes.
     */
    public ZentaviaSearchField font(String name, int size) {
        return font(name, size, fontStyle());
    }

    public ZentaviaSearchField font(String name, float spacing, boolean ligature) {
        return font(name, fontSize(), spacing, ligature);
    }

    public ZentaviaSearchField font(String name, float spacing) {
        return font(name, fontSize(), spacing);
    }

    public ZentaviaSearchField font(String name, boolean ligature) {
        return font(name, fontSize(), ligature);
    }

    public ZentaviaSearchField font(int size, int style, float spacing, boolean ligature) {
        return font(fontName(), size, style, spacing, ligature);
    }

    public ZentaviaSearchField font(int size, int style, float spacing) {
        return font(fontName(), size, style, spacing);
    }

    public ZentaviaSearchField font(int size, int style, boolean ligature) {
        return font(fontName(), size, style, ligature);
    }

    /**
     * Goes through font(int, int, float), which supplies fontName() and then the current ligature
     * setting.
     */
    public ZentaviaSearchField font(int size, int style) {
        return font(size, style, fontSpacing());
    }

    /**
     * Goes through font(int, int, float) with the current style, e.g. font(12, 0.05f) keeps the
     * name, style and ligature and changes size and tracking.
     */
    public ZentaviaSearchField font(int size, float spacing) {
        return font(size, fontStyle(), spacing);
    }

    public ZentaviaSearchField font(int size, boolean ligature) {
        return font(fontName(), size, ligature);
    }

    public ZentaviaSearchField font(float spacing, boolean ligature) {
        return font(fontName(), spacing, ligature);
    }

    public ZentaviaSearchField fontName(String name) {
        return font(name, fontSize());
    }

    /**
     * Read from the live Font, unlike fontSize(), which reads the stored field.
     */
    public String fontName() {
        return getFont().getName();
    }

    public ZentaviaSearchField fontSize(int size) {
        return font(fontName(), size);
    }

    public int fontSize() {
        return fontSize_;
    }

    public ZentaviaSearchField fontStyle(int style) {
        return font(fontName(), fontSize(), style);
    }

    /**
     * Style bits as defined by java.awt.Font (PLAIN 0, BOLD 1, ITALIC 2).
     */
    public int fontStyle() {
        return getFont().getStyle();
    }

    public ZentaviaSearchField plain() {
        return fontStyle(Font.PLAIN);
    }

    public ZentaviaSearchField bold() {
        return fontStyle(Font.BOLD);
    }

    public ZentaviaSearchField italic() {
        return fontStyle(Font.ITALIC);
    }

    public ZentaviaSearchField fontSpacing(float spacing) {
        return font(fontName(), spacing);
    }

    /**
     * Tracking is read from the Font's TextAttribute.TRACKING entry; an absent entry counts as 0.
     */
    public float fontSpacing() {
        if (getFont().getAttributes().get(TextAttribute.TRACKING) != null) {
            return (Float) getFont().getAttributes().get(TextAttribute.TRACKING);
        } else {
            return 0f;
        }
    }

    public ZentaviaSearchField fontLigature(boolean on) {
        return font(fontName(), on);
    }

    public boolean fontLigature() {
        if (getFont().getAttributes().get(TextAttribute.LIGATURES) != null) {
            // TextAttribute.LIGATURES_ON is Integer 1, so only that value reads as enabled; absent
            // or any other value is false.
            return ((Integer) getFont().getAttributes().get(TextAttribute.LIGATURES)) == 1;
        } else {
            return false;
        }
    }

    /**
     * Captures the old text first so the trigger receives it; the new text goes through the
     * document filter, so text() afterwards can differ from the argument.
     */
    public ZentaviaSearchField text(String text) {
        String oldValue = text();
        searchField_.setText(text);
        ZentaviaWidget.triggerText(oldValue, this);
        return getWidget();
    }

    public String text() {
        return searchField_.getText();
    }

    /**
     * Whitespace-only text counts as empty, e.g. "   " trims to "" and returns true.
     */
    public boolean isEmpty() {
        return text().trim().isEmpty();
    }

    /**
     * Turns on the info log in the constructor's focusLost handler, which writes the typed text
     * and the widget id.
     */
    public ZentaviaSearchField loggable() {
        loggable_ = true;
        return getWidget();
    }

    public ZentaviaSearchField nonLoggable() {
        loggable_ = false;
        return getWidget();
    }

    /**
     * With no border set, paintComponent skips its rounded background fill.
     */
    public ZentaviaSearchField noBorder() {
        return border(null);
    }

    public ZentaviaSearchField border(Border border) {
        setBorder(border); return getWidget();
    }

    /**
     * Goes through verticalAlignment, which always throws, so topAlign() and bottomAlign() never
     * return normally.
     */
    public ZentaviaSearchField topAlign() {
        return verticalAlignment(SwingConstants.TOP);
    }

    public ZentaviaSearchField rightAlign() {
        return horizontalAlignment(SwingConstants.RIGHT);
    }

    public ZentaviaSearchField bottomAlign() {
        return verticalAlignment(SwingConstants.BOTTOM);
    }

    public ZentaviaSearchField leftAlign() {
        return horizontalAlignment(SwingConstants.LEFT);
    }

    public ZentaviaSearchField centerAlign() {
        return horizontalAlignment(SwingConstants.CENTER);
    }

    public ZentaviaSearchField verticalAlignment(int alignment) {
        throw new UnsupportedOperationException("Alignment not supported for Zentavia");
    }

    /**
     * JTextField.setHorizontalAlignment accepts LEFT, CENTER, RIGHT, LEADING and TRAILING and
     * throws IllegalArgumentException for any other value.
     */
    public ZentaviaSearchField horizontalAlignment(int alignment) {
        searchField_.setHorizontalAlignment(alignment); return getWidget();
    }

    /**
     * Sets current, minimum, maximum and preferred size to the same value, so layout managers that
     * honor these bounds keep the panel at exactly this size.
     */
    public ZentaviaSearchField size(int width, int height) {
        Dimension dimension = new Dimension(width, height);
        setSize(dimension);
        setMinimumSize(dimension);
        setMaximumSize(dimension);
        setPreferredSize(dimension);
        return getWidget();
    }

    /**
     * The single-side margin methods pass zeros for the other sides, e.g. leftMargin(5) becomes
     * margin(0, 5, 0, 0) and then margin(new Insets(0, 5, 0, 0)).
     */
    public ZentaviaSearchField topMargin(int top) {
        return verticalMargin(top, 0);
    }

    public ZentaviaSearchField leftMargin(int left) {
        return horizontalMargin(left, 0);
    }

    public ZentaviaSearchField bottomMargin(int bottom) {
        return verticalMargin(0, bottom);
    }

    public ZentaviaSearchField rightMargin(int right) {
        return horizontalMargin(0, right);
    }

    public ZentaviaSearchField verticalMargin(int top, int bottom) {
        return margin(top, 0, bottom, 0);
    }

    public ZentaviaSearchField horizontalMargin(int left, int right) {
        return margin(0, left, 0, right);
    }

    public ZentaviaSearchField margin(int top, int left, int bottom, int right) {
        return margin(new Insets(top, left, bottom, right));
    }

    public ZentaviaSearchField margin(Insets margin) {
        return getWidget();
    }

    /**
     * MouseAdapter implements all three mouse interfaces; the casts select each overload, so the
     * one object is registered three times on the inner field.
     */
    public ZentaviaSearchField listener(MouseAdapter listener) {
        return listener((MouseListener) listener).listener((MouseWheelListener) listener).listener((MouseMotionListener) listener);
    }

    /**
     * Mouse, key, action and document listeners attach to the inner text field, so their event
     * sources are that field, not this panel.
     */
    public ZentaviaSearchField listener(MouseListener listener) {
        searchField_.addMouseListener(listener); return getWidget();
    }

    public ZentaviaSearchField listener(MouseWheelListener listener) {
        searchField_.addMouseWheelListener(listener); return getWidget();
    }

    public ZentaviaSearchField listener(MouseMotionListener listener) {
        searchField_.addMouseMotionListener(listener); return getWidget();
    }

    /**
     * Focus, component, ancestor and property listeners attach to the panel itself, not to the
     * inner field.
     */
    public ZentaviaSearchField listener(FocusListener listener) {
        addFocusListener(listener); return getWidget();
    }

    public ZentaviaSearchField listener(KeyListener listener) {
        searchField_.addKeyListener(listener); return getWidget();
    }

    /**
     * JTextField fires its action event when Enter is pressed in the field.
     */
    public ZentaviaSearchField listener(ActionListener listener) {
        searchField_.addActionListener(listener); return getWidget();
    }

    /**
     * Always throws; this widget offers no change-listener support.
     */
    public ZentaviaSearchField listener(ChangeListener listener) {
        throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
    }

    public ZentaviaSearchField listener(DocumentListener listener) {
        searchField_.getDocument().addDocumentListener(listener); return getWidget();
    }

    public ZentaviaSearchField listener(ComponentListener listener) {
        addComponentListener(listener); return getWidget();
    }

    /**
     * Always throws UnsupportedOperationException.
     */
    @Deprecated
    public ZentaviaSearchField listener(ListSelectionListener listener) {
        throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
    }

    public ZentaviaSearchField listener(AncestorListener listener) {
        addAncestorListener(listener); return getWidget();
    }

    public ZentaviaSearchField listener(PropertyChangeListener listener) {
        addPropertyChangeListener(listener);
        return getWidget();
    }

    public ZentaviaSearchField listener(String propertyName, PropertyChangeListener listener) {
        addPropertyChangeListener(propertyName, listener);
        return getWidget();
    }

    public ZentaviaSearchField listener(ZentaviaListener<ZentaviaSearchField> listener) {
        // All Zentavia listener kinds share this one list; the typed overloads below only cast into
        // it.
        listeners().add(listener);
        return getWidget();
    }

    public ZentaviaSearchField listener(TextListener<ZentaviaSearchField> listener) {
        // The raw cast makes overload resolution choose listener(ZentaviaListener) instead of
        // calling this method again; each typed overload below does the same.
        return listener((ZentaviaListener) listener);
    }

    public ZentaviaSearchField listener(BackgroundListener<ZentaviaSearchField> listener) {
        return listener((ZentaviaListener) listener);
    }

    public ZentaviaSearchField listener(ForegroundListener<ZentaviaSearchField> listener) {
        return listener((ZentaviaListener) listener);
    }

    public ZentaviaSearchField listener(VisibilityListener<ZentaviaSearchField> listener) {
        return listener((ZentaviaListener) listener);
    }

    public ZentaviaSearchField listener(StateListener<ZentaviaSearchField> listener) {
        return listener((ZentaviaListener) listener);
    }

    /**
     * Returns the field itself, so callers that change the list change which listeners this widget
     * holds.
     */
    public java.util.List<ZentaviaListener> listeners() {
        return listeners_;
    }

    /**
     * String overloads fill missing constraints with "" and end in a new MigLayout; init() uses
     * this path.
     */
    public ZentaviaSearchField layout(String layout) {
        return layout(layout, "");
    }

    public ZentaviaSearchField layout(String layout, String colConstraints) {
        return layout(layout, colConstraints, "");
    }

    public ZentaviaSearchField layout(String layout, String colConstraints, String rowConstraints) {
        return layout(new MigLayout(layout, colConstraints, rowConstraints));
    }

    /**
     * The LC overloads pass null for missing column or row constraints instead of "".
     */
    public ZentaviaSearchField layout(LC layout) {
        return layout(layout, null);
    }

    public ZentaviaSearchField layout(LC layout, AC colConstraints) {
        return layout(layout, colConstraints, null);
    }

    public ZentaviaSearchField layout(LC layout, AC colConstraints, AC rowConstraints) {
        return layout(new MigLayout(layout, colConstraints, rowConstraints));
    }

    /**
     * Replaces the panel's layout manager; every layout overload ends here.
     */
    public ZentaviaSearchField layout(LayoutManager layout) {
        setLayout(layout);
        return getWidget();
    }

    /**
     * A widget without an id is still added; the missing id only produces a warning and a stack
     * dump.
     */
    public ZentaviaSearchField addWidget(ZentaviaWidget widget) {
        if (widget.widgetId() == null) {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }
        // The cast throws ClassCastException if the widget is not also an AWT Component.
        add((Component) widget);
        return getWidget();
    }

    public ZentaviaSearchField addWidget(ZentaviaWidget widget, Object constraints) {
        if (widget.widgetId() == null) {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }
        add((Component) widget, constraints);
        return getWidget();
    }

    /**
     * active(false) goes through setEnabled, so the field becomes read-only, the clear button
     * disabled, and a state trigger runs.
     */
    public ZentaviaSearchField active(boolean active) {
        setEnabled(active);
        return getWidget();
    }

    public ZentaviaSearchField activate() {
        return active(true);
    }

    public ZentaviaSearchField deactivate() {
        return active(false);
    }

    public boolean isActive() {
        return isEnabled();
    }

    /**
     * A visibility change here leads to the constructor's componentShown or componentHidden
     * handler, which runs the visibility trigger.
     */
    public ZentaviaSearchField display(boolean show) {
        setVisible(show);
        return getWidget();
    }

    public ZentaviaSearchField display() {
        return display(true);
    }

    public ZentaviaSearchField conceal() {
        return display(false);
    }

    public boolean isDisplayed() {
        return isVisible();
    }

    /**
     * Always throws; this widget has no image.
     */
    @Deprecated
    public ZentaviaSearchField image(Theme.Icon... icons) {
        throw new UnsupportedOperationException("Image not supported for Zentavia");
    }

    @Deprecated
    public Theme.Icon image() {
        throw new UnsupportedOperationException("Image not supported for Zentavia");
    }

    /**
     * An empty array, so no child of this panel is offered as a movable section.
     */
    public Component[] getMovableSection() {
        return new Component[0];
    }

    /**
     * Returns this; every fluent setter ends with it so calls can be chained.
     */
    public ZentaviaSearchField getWidget() {
        return this;
    }

    /**
     * Message overloads fill in defaults and end in the four-argument form, e.g.
     * showMessage("Saved") goes to (message, null icon), then to (message, PLAIN_MESSAGE(), icon),
     * then takes its title from ZentaviaWidget.titleFromType.
     */
    public ZentaviaSearchField showMessage(String message) {
        return showMessage(message, (Icon) null);
    }

    /**
     * A null in the third position can only match the Icon overload, since null cannot be an int.
     */
    public ZentaviaSearchField showMessage(String message, String title) {
        return showMessage(message, title, null);
    }

    public ZentaviaSearchField showMessage(String message, int type) {
        return showMessage(message, type, null);
    }

    public ZentaviaSearchField showMessage(String message, Icon icon) {
        return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    public ZentaviaSearchField showMessage(String message, String title, int type) {
        return showMessage(message, title, type, null);
    }

    public ZentaviaSearchField showMessage(String message, String title, Icon icon) {
        return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    public ZentaviaSearchField showMessage(String message, int type, Icon icon) {
        return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
    }

    /**
     * JOptionPane.showMessageDialog is modal and blocks the caller until the dialog is closed;
     * this panel is its parent.
     */
    public ZentaviaSearchField showMessage(String message, String title, int type, Icon icon) {
        JOptionPane.showMessageDialog(getWidget(), message, title, type, icon);
        return getWidget();
    }

    /**
     * Confirm overloads fill in defaults and end in the seven-argument form; where no option type
     * is given most paths use YES_NO(), but the (title, messageType, icon, initialValue) path uses
     * OK_CANCEL().
     */
    public int showConfirm(String message) {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE());
    }

    public int showConfirm(String message, String title) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE());
    }

    public int showConfirm(String message, int messageType) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType);
    }

    public int showConfirm(String message, Icon icon) {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    public int showConfirm(String message, Object[] options) {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options);
    }

    public int showConfirm(String message, String title, int messageType) {
        return showConfirm(message, title, messageType, (Icon) null);
    }

    public int showConfirm(String message, String title, Icon icon) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    public int showConfirm(String message, String title, Object[] options) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), options);
    }

    public int showConfirm(String message, int messageType, Icon icon) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
    }

    public int showConfirm(String message, int messageType, int optionType) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, optionType);
    }

    public int showConfirm(String message, int messageType, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, options);
    }

    public int showConfirm(String message, Icon icon, Object[] options) {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    }

    public int showConfirm(String message, Object[] options, Object initialValue) {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initialValue);
    }

    public int showConfirm(String message, String title, int messageType, Icon icon) {
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
    }

    public int showConfirm(String message, String title, int messageType, int optionType) {
        return showConfirm(message, title, messageType, null, optionType);
    }

    /**
     * When explicit options are given, the option type is taken from
     * ZentaviaWidget.optionTypeFromOptions for those options.
     */
    public int showConfirm(String message, String title, int messageType, Object[] options) {
        return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    public int showConfirm(String message, String title, int messageType, Object initialValue) {
        return showConfirm(message, title, messageType, (Icon) null, initialValue);
    }

    /**
     * When only an option type is given, the options array comes from
     * ZentaviaWidget.objectsFromType for that type.
     */
    public int showConfirm(String message, String title, Icon icon, int optionType) {
        return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
    }

    public int showConfirm(String message, String title, Icon icon, Object[] options) {
        return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    public int showConfirm(String message, String title, Icon icon, Object initialValue) {
        return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialValue);
    }

    public int showConfirm(String message, String title, Object[] options, int optionType) {
        return showConfirm(message, title, null, optionType, options);
    }

    public int showConfirm(String message, String title, Object[] options, Object initialValue) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }

    public int showConfirm(String message, int messageType, Icon icon, int optionType) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
    }

    public int showConfirm(String message, int messageType, Icon icon, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    public int showConfirm(String message, int messageType, Icon icon, Object initialValue) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initialValue);
    }

    public int showConfirm(String message, int messageType, int optionType, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, options);
    }

    public int showConfirm(String message, int messageType, int optionType, Object initialValue) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
    }

    public int showConfirm(String message, int messageType, Object[] options, Object initialValue) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }

    public int showConfirm(String message, Icon icon, int optionType, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
    }

    public int showConfirm(String message, Icon icon, int optionType, Object initialValue) {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
    }

    public int showConfirm(String message, Icon icon, Object[] options, Object initialValue) {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }

    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType) {
        return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), null);
    }

    public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    /**
     * Defaults the option type to OK_CANCEL() and passes null options, unlike the YES_NO() default
     * used at the four-argument icon overload.
     */
    public int showConfirm(String message, String title, int messageType, Icon icon, Object initialValue) {
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue);
    }

    public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
        return showConfirm(message, title, messageType, null, optionType, options);
    }

    public int showConfirm(String message, String title, int messageType, int optionType, Object initialValue) {
        return showConfirm(message, title, messageType, null, optionType, null, initialValue);
    }

    public int showConfirm(String message, String title, int messageType, Object[] options, Object initialValue) {
        return showConfirm(message, title, messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }

    public int showConfirm(String message, String title, Icon icon, int optionType, Object[] options) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
    }

    public int showConfirm(String message, String title, Icon icon, int optionType, Object initialValue) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, null, initialValue);
    }

    public int showConfirm(String message, String title, Icon icon, Object[] options, Object initialValue) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }

    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options) {
        return showConfirm(message, title, messageType, icon, optionType, options, null);
    }

    /**
     * JOptionPane.showOptionDialog returns the index of the chosen option when options are given,
     * the option constant when options are null, and CLOSED_OPTION (-1) when the dialog is closed
     * without a choice.
     */
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options, Object initialValue) {
        return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options, initialValue);
    }

    /**
     * Input overloads fill in defaults and end in the six-argument form; a missing type becomes
     * PLAIN_MESSAGE() and a missing title comes from titleFromType.
     */
    public String showInput(String message) {
        return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
    }

    public String showInput(String message, String title) {
        return showInput(message, title, (Icon) null);
    }

    public String showInput(String message, int type) {
        return showInput(message, type, (Icon) null);
    }

    public String showInput(String message, Icon icon) {
        return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    /**
     * An array argument binds to this overload, not to the Object initialValue overload, because
     * Object[] is the more specific type.
     */
    public String showInput(String message, Object[] options) {
        return showInput(message, (Icon) null, options);
    }

    public String showInput(String message, Object initialValue) {
        return showInput(message, (Icon) null, initialValue);
    }

    public String showInput(String message, String title, int type) {
        return showInput(message, title, type, (Icon) null);
    }

    public String showInput(String message, String title, Icon icon) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    public String showInput(String message, String title, Object[] options) {
        return showInput(message, title, (Icon) null, options);
    }

    /**
     * A String second argument matches the title overload, not the Object initialValue one, so
     * showInput("Find", "abc") uses "abc" as the title.
     */
    public String showInput(String message, String title, Object initialValue) {
        return showInput(message, title, (Icon) null, initialValue);
    }

    public String showInput(String message, int type, Icon icon) {
        return showInput(message, ZentaviaWidget.titleFromType(type), type, icon);
    }

    public String showInput(String message, int type, Object[] options) {
        return showInput(message, ZentaviaWidget.titleFromType(type), type, options);
    }

    public String showInput(String message, int type, Object initialValue) {
        return showInput(message, ZentaviaWidget.titleFromType(type), type, initialValue);
    }

    public String showInput(String message, Icon icon, Object[] options) {
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    }

    /**
     * Null options give a free-text input dialog, with initialValue as the starting text.
     */
    public String showInput(String message, Icon icon, Object initialValue) {
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
    }

    public String showInput(String message, Object[] options, Object initialValue) {
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
    }

    public String showInput(String message, String title, int type, Icon icon) {
        return showInput(message, title, type, icon, null);
    }

    public String showInput(String message, String title, int type, Object[] options) {
        return showInput(message, title, type, null, options);
    }

    public String showInput(String message, String title, int type, Object initialValue) {
        return showInput(message, title, type, null, null, initialValue);
    }

    public String showInput(String message, String title, Icon icon, Object[] options) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    }

    public String showInput(String message, String title, Icon icon, Object initialValue) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
    }

    public String showInput(String message, String title, Object[] options, Object initialValue) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
    }

    public String showInput(String message, String title, int type, Icon icon, Object[] options) {
        return showInput(message, title, type, icon, options, null);
    }

    public String showInput(String message, String title, int type, Icon icon, Object[] options, Object initialValue) {
        // The dialog returns null on cancel, which stays null; any other result, such as a
        // selected option object, is turned into a String with toString().
        return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, type, icon, options, initialValue), null);
    }

    /**
     * Returns null when the panel is in no window; otherwise the window ancestor is cast to the
     * application's Window type and throws ClassCastException if it is some other window.
     */
    public com.zentavia.client.framework.meta.Window getWindow() {
        return (Window) SwingUtilities.getWindowAncestor(getWidget());
    }
}
