/*
 * Builds a Swing tabbed pane whose tab headers are custom panels, each holding a borderless
 * button, and exposes it through the fluent ZentaviaWidget API. Adding a tab creates its header.
 * Clicking a header selects the tab with the same title and passes the click on to mouse listeners
 * recorded on the pane. The mouse wheel over the pane or a header steps through tabs and wraps at
 * both ends. The selection override moves the highlight between header panels, and the stored
 * theme colours and font size let redraw reapply them and pass the redraw on to child widgets. The
 * many dialog overloads fill in defaults before reaching a single JOptionPane call of each kind.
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

import java.awt.Color;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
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
 * Tabbed pane that follows the ZentaviaWidget fluent API. Each tab header is replaced by a
 * ZentaviaTabPanel holding a ZentaviaButton, so tab clicks, selection highlighting and theme colours
 * go through those components rather than the look and feel's own tab rendering. Operations that
 * make no sense for a tab container, such as text, alignment, margins, images and action or
 * document listeners, throw UnsupportedOperationException.
 */
public class ZentaviaTabs extends JTabbedPane implements ZentaviaWidget<ZentaviaTabs> {

    /**
     * Ids this class defines itself; the constructor assigns Tabs as the widget id.
     */
    public enum Id {
        Tabs;
    }

    /**
     * Created per instance from the runtime class, so a subclass logs under its own class name.
     */
    protected Logger log_ = LoggerFactory.getLogger(this.getClass());
    /**
     * Theme colour from the last background() call; redraw reads it back to apply it again.
     */
    private Theme.Color background_;
    private Theme.Color foreground_;
    /**
     * Size as the caller asked for it, kept apart because fontSize() returns this value rather
     * than the size of the font that makeFont built; name, style, spacing and ligature are read
     * back from getFont() instead.
     */
    private int fontSize_;
    private Enum widgetId_;
    /**
     * Starts false, so the release logging set up in the constructor stays quiet until loggable()
     * is called.
     */
    private boolean loggable_;
    /**
     * Created in the constructor body before the fluent chain runs; holds every listener added
     * through listener(ZentaviaListener), including the typed overloads.
     */
    private List<ZentaviaListener> listeners_;
    /**
     * Record of mouse listeners added to the pane, used to pass header-button clicks on. Field
     * initialisers run only after the JTabbedPane constructor returns, so any addMouseListener
     * call made inside that constructor still finds this list null.
     */
    private List<MouseListener> mouseListeners_ = new ArrayList<MouseListener>();

    public ZentaviaTabs() {
        super();
        setName("ZentaviaZentavia");
        // Set first, so toString returns the id name for the rest of the setup.
        widgetId(Id.Tabs);
        // Applies the tab inset and refreshes the UI before the fluent chain below installs
        // colours and fonts on it.
        setUI();

        listeners_ = new ArrayList<>();
        // Sets the initial theme colours and font. fontName runs while fontSize() is still 0, then
        // fontSize(0) and plain() each rebuild the font through the five-argument font method. The
        // MouseAdapter added here passes through addMouseListener, so it is also recorded in
        // mouseListeners_.
        background(Theme.Color.BACKGROUND).foreground(Theme.Color.FOREGROUND).
        fontName(Colors.getFontName()).fontSize(0).plain().
        listener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // Logs only after loggable() has switched logging on.
                if (loggable_) {
                    log_.info("Selected " + ZentaviaTabs.this.toString());
                }
            }
        }).listener((MouseWheelListener) e -> {
            // A positive wheel rotation steps forward; zero or negative steps back. Both
            // directions wrap at the ends, as nextTab does.
            nextTab(e.getWheelRotation() > 0);
        }).listener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                ZentaviaWidget.triggerVisibility(false, ZentaviaTabs.this);
            }

            @Override
            public void componentHidden(ComponentEvent e) {
                ZentaviaWidget.triggerVisibility(true, ZentaviaTabs.this);
            }
        }).listener("enabled", (evt) -> {
            // Runs on every change of the enabled property, so active(), activate() and
            // deactivate() all reach the state helper.
            ZentaviaWidget.triggerState(!isEnabled(), this);
        });

        // Starts at a very large size; size() or a setBounds call from the parent's layout
        // replaces it.
        setSize(99999, 99999);
    }

    private void setUI() {
        // UIManager defaults are global, so this inset applies to every tabbed pane whose UI is
        // installed or updated after this call, not only to this one. The negative left and right
        // values reduce the horizontal space around each tab header.
        UIManager.put("TabbedPane.tabInsets", new Insets(0, -2, 0, -2));
        // Installs the look-and-feel delegate again so the new inset is read now rather than at
        // the next UI change.
        updateUI();
    }

    /**
     * Adds the tab through JTabbedPane and then swaps its header for a button panel. The header is
     * placed by indexOfTab(title), which returns the first tab with that title. With two tabs of
     * the same title, the second keeps the default rendering and the first has its header
     * replaced.
     */
    public void addTab(String title, Component component) {
        super.addTab(title, component);
        ZentaviaButton button = createZentaviaButton(title);
        // The title string stays on the tab even though the panel now draws the header; text(),
        // indexOfTab and the click handler all read that title.
        setTabComponentAt(indexOfTab(title), createTabPanel(button));
    }

    /**
     * Inserts at the given position with no icon and no tooltip; the index must lie between 0 and
     * getTabCount(). The header is looked up by title, so the same first-match rule for duplicate
     * titles applies here.
     */
    public void addTab(String title, Component component, int index) {
        super.insertTab(title, null, component, null, index);
        ZentaviaButton button = createZentaviaButton(title);
        setTabComponentAt(indexOfTab(title), createTabPanel(button));
    }

    /**
     * Moves the selection one step and wraps at both ends. Example with three tabs: from index 2
     * forward gives 3, which equals the count and becomes 0; from index 0 backward gives -1, which
     * becomes 2.
     */
    public void nextTab(boolean direction) {
        int size = getTabCount();
        int current = getSelectedIndex();
        int newIndex = direction ? current + 1 : current - 1;
        if (direction) {
            if (newIndex == size)
                newIndex = 0;
        } else {
            if (newIndex < 0)
                newIndex = size - 1;
        }
        // Goes through the overridden setSelectedIndex, so the header highlight follows the
        // selection.
        setSelectedIndex(newIndex);
    }

    private ZentaviaPanel createTabPanel(ZentaviaButton tabButton) {
        // MigLayout constraints: a single column, no insets, a 3-pixel horizontal gap, and
        // components filling the width.
        String layout = "wrap 1, insets 0 0 0 0, gapx 3, fillx";
        ZentaviaPanel pnlTab = new ZentaviaTabPanel()
                .layout(layout)
                .background(Theme.Color.BACKGROUND);

        // The -1 top and bottom widths are passed straight to ZentaviaBorder.
        pnlTab.border(new ZentaviaBorder(pnlTab, -1, 0, -1, 0) {
            // The paint colour is taken from background_ each time the border is painted, not
            // fixed when the header is built.
            @Override
            public Color getBorderPaint(JComponent c) {
                return background_.getColor();
            }
        }.background(Theme.Color.DISABLED));


        // Non-opaque, so the panel does not claim to paint every pixel and what lies beneath it
        // shows through around the button.
        pnlTab.setOpaque(false);
        pnlTab.add(tabButton);

        return pnlTab;
    }

    /**
     * The button text equals the tab title, and the click handler relies on that to find the tab
     * again. Renaming a tab with setTitleAt does not change the button text, so the lookup no
     * longer matches.
     */
    private ZentaviaButton createZentaviaButton(String tabName) {
        ZentaviaButton button = new ZentaviaButton()
                .text(tabName)
                .noBorder()
                .foreground(Theme.Color.FOREGROUND)
                .undecorated()
                .fontSize(2)
                .fontName("Roboto")
                .nonLoggable()
                .horizontalMargin(5, 5);

        // Non-opaque for the same reason as the header panel, so the header background shows
        // behind the text.
        button.setOpaque(false);

        button.listener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Finds the tab by the clicked button's text. indexOfTab returns the first match,
                // or -1 when no tab has that title, and selecting -1 clears the selection.
                setSelectedIndex(indexOfTab((((ZentaviaButton) e.getComponent()).getText())));
                // Mouse events over a header go to the button, not to the pane, so the click is
                // handed to every listener recorded by addMouseListener. Only mouseClicked is
                // passed on; press, release and motion callbacks, such as the constructor's
                // release logger, do not run for header clicks.
                mouseListeners_.forEach(l -> l.mouseClicked(e));
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                // Keeps wheel stepping working while the pointer is over a header, using the same
                // direction rule as the pane's own wheel listener.
                nextTab(e.getWheelRotation() > 0);
            }
        });

        return button;
    }

    /**
     * Keeps the header highlight in step with the selection. The old header is deselected before
     * the index changes and the new one is selected after it. Tabs without a custom header
     * component are skipped. Any header component that is present must be a ZentaviaTabPanel, or
     * the cast fails.
     */
    @Override
    public void setSelectedIndex(int index) {
        if (getSelectedIndex() > -1 && getTabComponentAt(getSelectedIndex()) != null)
            ((ZentaviaTabPanel) getTabComponentAt(getSelectedIndex())).setSelected(false);
        // Between the two header updates the model changes and JTabbedPane notifies its
        // ChangeListeners, so those listeners run while no header is highlighted.
        super.setSelectedIndex(index);
        if (getSelectedIndex() > -1 && getTabComponentAt(getSelectedIndex()) != null)
            ((ZentaviaTabPanel) getTabComponentAt(getSelectedIndex())).setSelected(true);
    }

    @Override
    public synchronized void addMouseListener(MouseListener l) {
        super.addMouseListener(l);
        // Null only while the JTabbedPane constructor is running. Listeners added at that point
        // are registered with Swing but are not recorded for passing on header clicks.
        if (mouseListeners_ != null)
            mouseListeners_.add(l);
    }

    @Override
    public String toString() {
        // The constructor sets the id to Tabs, so this normally returns "Tabs"; the form built
        // from the selected title is used only after widgetId(null).
        return widgetId() == null ? "Zentavia " + text() : widgetId().name();
    }
    
    @Override
    public void redraw(ISettingsModel settings, ChangedSettings changedSettings) {
        // Calling the setters again with the stored theme colours and size makes background() and
        // foreground() resolve through Colors.get once more and rebuilds the font, so a settings
        // change alters what they resolve to.
        if (changedSettings.requiresRedraw()) {
            background(background()).foreground(foreground()).fontSize(fontSize());
        }

        // Only direct children are visited; deeper widgets are reached only if a child passes the
        // call on.
        for (Component c : getComponents()) {
            if (c instanceof ZentaviaRedrawable)
                ((ZentaviaRedrawable) c).redraw(settings, changedSettings);
        }
    }

    @Override
    public ZentaviaTabs widgetId(Enum id) {
        widgetId_ = id;
        return getWidget();
    }

    @Override
    public Enum widgetId() {
        return widgetId_;
    }

    @Override
    public <R extends ZentaviaRedrawable> R getWidget(Enum id) {
        // Hands the id search to the shared ZentaviaRedrawable helper, starting from this widget.
        return ZentaviaRedrawable.getWidget(id, this);
    }

    @Override
    public ZentaviaTabs background(Theme.Color... background) {
        // Read before the field is assigned, so the trigger can report the previous colour. Only
        // the first argument is used; calling with no arguments throws
        // ArrayIndexOutOfBoundsException before anything changes.
        Theme.Color oldValue = background();

        background_ = background[0];
        // Opaque only while a theme colour is set; with null the pane no longer fills its own
        // background.
        setOpaque(background() != null);
        setBackground(Colors.get(background()));

        ZentaviaWidget.triggerBackground(oldValue, this);
        return getWidget();
    }

    @Override
    public Theme.Color background() {
        return background_;
    }

    @Override
    public ZentaviaTabs foreground(Theme.Color... foreground) {
        // Same first-element rule as background(), but no listener trigger is fired here.
        foreground_ = foreground[0];
        setForeground(Colors.get(foreground()));
        return getWidget();
    }

    @Override
    public Theme.Color foreground() {
        return foreground_;
    }

    @Override
    public ZentaviaTabs font(String name, int size, int style, float spacing, boolean ligature) {
        fontSize_ = size;
        setFont(ZentaviaWidget.makeFont(name, fontSize(), style, spacing, ligature));
        return getWidget();
    }

    /**
     * This overload and those after it fill each missing argument from the current state:
     * fontName(), fontStyle(), fontSpacing() and fontLigature() from the installed font, and the
     * size from the stored fontSize().
     */
    @Override
    public ZentaviaTabs font(String name, int size, int style, float spacing) {
        return font(name, size, style, spacing, fontLigature());
    }

    @Override
    public ZentaviaTabs font(String name, int size, int style, boolean ligature) {
        return font(name, size, style, fontSpacing(), ligature);
    }

    @Override
    public ZentaviaTabs font(String name, int size, int style) {
        return font(name, size, style, fontSpacing());
    }

    @Override
    public ZentaviaTabs font(String name, int size, float spacing, boolean ligature) {
        return font(name, size, fontStyle(), spacing, ligature);
    }

    @Override
    public ZentaviaTabs font(String name, int size, float spacing) {
        return font(name, size, fontStyle(), spacing);
    }

    @Override
    public ZentaviaTabs font(String name, int size, boolean ligature) {
        return font(name, size, fontStyle(), ligature);
    }

    @Override
    public ZentaviaTabs font(String name, int size) {
        return font(name, size, fontStyle());
    }

    @Override
    public ZentaviaTabs font(String name, float spacing, boolean ligature) {
        return font(name, fontSize(), spacing, ligature);
    }

    @Override
    public ZentaviaTabs font(String name, float spacing) {
        return font(name, fontSize(), spacing);
    }

    @Override
    public ZentaviaTabs font(String name, boolean ligature) {
        return font(name, fontSize(), ligature);
    }

    @Override
    public ZentaviaTabs font(int size, int style, float spacing, boolean ligature) {
        return font(fontName(), size, style, spacing, ligature);
    }

    @Override
    public ZentaviaTabs font(int size, int style, float spacing) {
        return font(fontName(), size, style, spacing);
    }

    @Override
    public ZentaviaTabs font(int size, int style, boolean ligature) {
        return font(fontName(), size, style, ligature);
    }

    @Override
    public ZentaviaTabs font(int size, int style) {
        // Goes through the int, int, float form, which supplies fontName().
        return font(size, style, fontSpacing());
    }

    @Override
    public ZentaviaTabs font(int size, float spacing) {
        return font(size, fontStyle(), spacing);
    }

    @Override
    public ZentaviaTabs font(int size, boolean ligature) {
        return font(fontName(), size, ligature);
    }

    @Override
    public ZentaviaTabs font(float spacing, boolean ligature) {
        return font(fontName(), spacing, ligature);
    }

    @Override
    public ZentaviaTabs fontName(String name) {
        // Keeps the stored size and the current style, spacing and ligature; only the family
        // changes.
        return font(name, fontSize());
    }

    @Override
    public String fontName() {
        // Read from the installed font, so it reports whatever name makeFont actually produced.
        return getFont().getName();
    }

    @Override
    public ZentaviaTabs fontSize(int size) {
        return font(fontName(), size);
    }

    @Override
    public int fontSize() {
        return fontSize_;
    }

    @Override
    public ZentaviaTabs fontStyle(int style) {
        // Replaces the style rather than combining it: italic() after bold() leaves the font
        // italic only.
        return font(fontName(), fontSize(), style);
    }

    @Override
    public int fontStyle() {
        return getFont().getStyle();
    }

    @Override
    public ZentaviaTabs plain() {
        return fontStyle(Font.PLAIN);
    }

    @Override
    public ZentaviaTabs bold() {
        return fontStyle(Font.BOLD);
    }

    @Override
    public ZentaviaTabs italic() {
        return fontStyle(Font.ITALIC);
    }

    @Override
    public ZentaviaTabs fontSpacing(float spacing) {
        return font(fontName(), spacing);
    }

    @Override
    public float fontSpacing() {
        // Tracking is kept as a font attribute; a font without that attribute reports 0.
        if (getFont().getAttributes().get(TextAttribute.TRACKING) != null)
            return (Float) getFont().getAttributes().get(TextAttribute.TRACKING);
        return 0;
    }

    @Override
    public ZentaviaTabs fontLigature(boolean ligature) {
        return font(fontName(), ligature);
    }

    @Override
    public boolean fontLigature() {
        // True only when the LIGATURES attribute is present and equals LIGATURES_ON; a missing
        // attribute counts as off.
        if (getFont().getAttributes().get(TextAttribute.LIGATURES) != null)
            return ((Integer) getFont().getAttributes().get(TextAttribute.LIGATURES)).intValue() == TextAttribute.LIGATURES_ON;
        return false;
    }

    @Override
    @Deprecated
    public ZentaviaTabs text(String text) {
        throw new UnsupportedOperationException("Can't set text for Zentavia");
    }

    @Override
    public String text() {
        // Expects a tab to be selected, because getTitleAt does not accept the index -1 that an
        // empty selection gives.
        return getTitleAt(getSelectedIndex());
    }

    @Override
    public boolean isEmpty() {
        // True when the selected tab's title is empty or only whitespace.
        return text().trim().isEmpty();
    }
    /**
     * Switches the constructor's mouse-release logging on; nonLoggable switches it off again.
     */
    @Override
    public ZentaviaTabs loggable() {
        loggable_ = true; return getWidget();
    }

    @Override
    public ZentaviaTabs nonLoggable() {
        loggable_ = false; return getWidget();
    }

    /**
     * Passing null removes any border set earlier, including one from the look and feel.
     */
    @Override
    public ZentaviaTabs noBorder() {
        return border(null);
    }

    @Override
    public ZentaviaTabs border(Border border) {
        setBorder(border); return getWidget();
    }

    /**
     * The four single-side alignments and centerAlign all go to the two alignment setters below,
     * so each of them throws as well.
     */
    @Override
    public ZentaviaTabs topAlign() {
        return verticalAlignment(SwingConstants.TOP);
    }

    @Override
    public ZentaviaTabs rightAlign() {
        return horizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public ZentaviaTabs bottomAlign() {
        return verticalAlignment(SwingConstants.BOTTOM);
    }

    @Override
    public ZentaviaTabs leftAlign() {
        return horizontalAlignment(SwingConstants.LEFT);
    }

    @Override
    public ZentaviaTabs centerAlign() {
        return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER);
    }

    @Override
    public ZentaviaTabs verticalAlignment(int alignment) {
        throw new UnsupportedOperationException("Alignment not supported for Zentavia");
    }

    @Override
    public ZentaviaTabs horizontalAlignment(int alignment) {
        throw new UnsupportedOperationException("Alignment not supported for Zentavia");
    }

    @Override
    public ZentaviaTabs size(int width, int height) {
        // Current, minimum, maximum and preferred size all get the same dimension, so layouts that
        // honour these hints keep the pane at exactly this size.
        Dimension dimension = new Dimension(width, height);
        setSize(dimension);
        setMinimumSize(dimension);
        setMaximumSize(dimension);
        setPreferredSize(dimension);
        return getWidget();
    }

    /**
     * Every margin overload ends in margin(Insets), which throws, so none of them has any effect.
     */
    @Override @Deprecated
    public ZentaviaTabs topMargin(int top) {
        return verticalMargin(top, 0);
    }

    @Override @Deprecated
    public ZentaviaTabs leftMargin(int left) {
        return horizontalMargin(left, 0);
    }

    @Override @Deprecated
    public ZentaviaTabs bottomMargin(int bottom) {
        return verticalMargin(0, bottom);
    }

    @Override @Deprecated
    public ZentaviaTabs rightMargin(int right) {
        return horizontalMargin(0, right);
    }

    @Override @Deprecated
    public ZentaviaTabs verticalMargin(int top, int bottom) {
        return margin(top, 0, bottom, 0);
    }

    @Override @Deprecated
    public ZentaviaTabs horizontalMargin(int left, int right) {
        return margin(0, left, 0, right);
    }

    @Override @Deprecated
    public ZentaviaTabs margin(int top, int left, int bottom, int right) {
        return margin(new Insets(top, left, bottom, right));
    }

    @Override @Deprecated
    public ZentaviaTabs margin(Insets margins) {
        throw new UnsupportedOperationException("Margin not supported for Zentavia");
    }

    @Override
    public ZentaviaTabs listener(MouseAdapter listener) {
        // A MouseAdapter implements all three mouse interfaces, so it is registered for clicks,
        // wheel and motion events.
        return listener((MouseListener) listener).listener((MouseWheelListener) listener).listener((MouseMotionListener) listener);
    }

    @Override
    public ZentaviaTabs listener(MouseListener listener) {
        // Goes through the addMouseListener override, so header clicks are also passed to this
        // listener.
        addMouseListener(listener); return getWidget();
    }

    @Override
    public ZentaviaTabs listener(MouseWheelListener listener) {
        addMouseWheelListener(listener); return getWidget();
    }

    @Override
    public ZentaviaTabs listener(MouseMotionListener listener) {
        addMouseMotionListener(listener); return getWidget();
    }

    @Override
    public ZentaviaTabs listener(FocusListener listener) {
        addFocusListener(listener); return getWidget();
    }

    @Override
    public ZentaviaTabs listener(KeyListener listener) {
        addKeyListener(listener); return getWidget();
    }

    @Override
    public ZentaviaTabs listener(ActionListener listener) {
        throw new UnsupportedOperationException("Action Listener not supported for Zentavia");
    }

    @Override
    public ZentaviaTabs listener(ChangeListener listener) {
        // Called on each selection change, whether it comes from a header click, the wheel or
        // nextTab, since all of them go through setSelectedIndex.
        addChangeListener(listener); return getWidget();
    }

    @Override
    public ZentaviaTabs listener(DocumentListener listener) {
        throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaTabs listener(ComponentListener listener) {
        addComponentListener(listener); return getWidget();
    }

    @Override @Deprecated
    public ZentaviaTabs listener(ListSelectionListener listener) {
        throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaTabs listener(AncestorListener listener) {
        addAncestorListener(listener); return getWidget();
    }

    @Override
    public ZentaviaTabs listener(PropertyChangeListener listener) {
        addPropertyChangeListener(listener); return getWidget();
    }

    @Override
    public ZentaviaTabs listener(String property, PropertyChangeListener listener) {
        addPropertyChangeListener(property, listener); return getWidget();
    }

    @Override
    public ZentaviaTabs listener(ZentaviaListener<ZentaviaTabs> listener) {
        // Text-only listeners are rejected because a tab pane has no text of its own. All other
        // kinds are stored in the shared list used by the ZentaviaWidget triggers.
        if (listener.isTextOnly())
            throw new UnsupportedOperationException("Text listener not supported for Zentavia");
        listeners().add(listener); return getWidget();
    }

    /**
     * The typed overloads cast to the raw ZentaviaListener form so that they share its text-only
     * check and its storage.
     */
    @Deprecated
    @Override
    public ZentaviaTabs listener(TextListener<ZentaviaTabs> listener) {
        return listener((ZentaviaListener) listener);
    }

    @Override
    public ZentaviaTabs listener(BackgroundListener<ZentaviaTabs> listener) {
        return listener((ZentaviaListener) listener);
    }

    @Override
    public ZentaviaTabs listener(ForegroundListener<ZentaviaTabs> listener) {
        return listener((ZentaviaListener) listener);
    }

    @Override
    public ZentaviaTabs listener(VisibilityListener<ZentaviaTabs> listener) {
        return listener((ZentaviaListener) listener);
    }

    @Override
    public ZentaviaTabs listener(StateListener<ZentaviaTabs> listener) {
        return listener((ZentaviaListener) listener);
    }

    @Override
    public List<ZentaviaListener> listeners() {
        // Returns the live list itself, so anything added to it through this reference is treated
        // as registered.
        return listeners_;
    }

    @Override
    public ZentaviaTabs layout(String layout) {
        // The string forms pass empty column and row constraints to MigLayout; the LC forms pass
        // null AC objects.
        return layout(layout, "");
    }

    @Override
    public ZentaviaTabs layout(String layout, String colConstraint) {
        return layout(layout, colConstraint, "");
    }

    @Override
    public ZentaviaTabs layout(String layout, String colConstraint, String rowConstraint) {
        return layout(new MigLayout(layout, colConstraint, rowConstraint));
    }

    @Override
    public ZentaviaTabs layout(LC layout) {
        return layout(layout, (AC) null);
    }

    @Override
    public ZentaviaTabs layout(LC layout, AC colConstraint) {
        return layout(layout, colConstraint, (AC) null);
    }

    @Override
    public ZentaviaTabs layout(LC layout, AC colConstraint, AC rowConstraint) {
        return layout(new MigLayout(layout, colConstraint, rowConstraint));
    }

    @Override
    public ZentaviaTabs layout(LayoutManager layout) {
        setLayout(layout); return getWidget();
    }

    @Override
    public ZentaviaTabs addWidget(ZentaviaWidget widget) {
        // A null id only logs a warning with a stack dump; the widget is still added. The cast
        // expects every ZentaviaWidget passed in to be a Component.
        if (widget.widgetId() == null) {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }
        add((Component) widget); return getWidget();
    }

    @Override
    public ZentaviaTabs addWidget(ZentaviaWidget widget, Object constraints) {
        // Same null-id check as the single-argument form, with the constraints passed on to add.
        if (widget.widgetId() == null) {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }
        add((Component) widget, constraints); return getWidget();
    }

    @Override
    public ZentaviaTabs active(boolean active) {
        // setEnabled fires the enabled property change that the constructor turns into a state
        // trigger.
        setEnabled(active); return getWidget();
    }

    @Override
    public ZentaviaTabs activate() {
        return active(true);
    }

    @Override
    public ZentaviaTabs deactivate() {
        return active(false);
    }

    @Override
    public boolean isActive() {
        return isEnabled();
    }

    @Override
    public ZentaviaTabs display(boolean visible) {
        // Showing or hiding the pane fires componentShown or componentHidden, which the
        // constructor routes to the visibility helper.
        setVisible(visible); return getWidget();
    }

    @Override
    public ZentaviaTabs display() {
        return display(true);
    }

    @Override
    public ZentaviaTabs conceal() {
        return display(false);
    }

    @Override
    public boolean isDisplayed() {
        return isVisible();
    }

    @Deprecated @Override
    public ZentaviaTabs image(Theme.Icon... image) {
        throw new UnsupportedOperationException("Image not supported for Zentavia");
    }

    @Deprecated @Override
    public Theme.Icon image() {
        throw new UnsupportedOperationException("Image not supported for Zentavia");
    }

    @Override
    public Component[] getMovableSection() {
        return new Component[0];
    }

    @Override
    public ZentaviaTabs getWidget() {
        // Every fluent setter returns through here, so chains keep the ZentaviaTabs type.
        return this;
    }

    /**
     * The message overloads fill in PLAIN_MESSAGE, a title from titleFromType and a null icon as
     * needed. They end in one showMessageDialog call placed relative to this pane, which blocks
     * until the dialog closes.
     */
    @Override
    public ZentaviaTabs showMessage(String message) {
        return showMessage(message, (Icon) null);
    }

    @Override
    public ZentaviaTabs showMessage(String message, String title) {
        return showMessage(message, title, (Icon) null);
    }

    @Override
    public ZentaviaTabs showMessage(String message, int type) {
        return showMessage(message, type, null);
    }

    @Override
    public ZentaviaTabs showMessage(String message, Icon icon) {
        return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override
    public ZentaviaTabs showMessage(String message, String title, int type) {
        return showMessage(message, title, type, null);
    }

    @Override
    public ZentaviaTabs showMessage(String message, String title, Icon icon) {
        return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override
    public ZentaviaTabs showMessage(String message, int type, Icon icon) {
        return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
    }

    @Override
    public ZentaviaTabs showMessage(String message, String title, int type, Icon icon) {
        JOptionPane.showMessageDialog(getWidget(), message, title, type, icon); return getWidget();
    }

    /**
     * The confirm overloads derive whatever is missing: the title from the message type, the
     * option type from an options array through optionTypeFromOptions, or an options array from
     * the option type through objectsFromType. Forms that reach the message, title, type and icon
     * form default to YES_NO. The title, type, icon and initial form, and the title, type and
     * initial form that calls it, use OK_CANCEL with null options.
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
    public int showConfirm(String message, Object[] options, Object initial) {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initial);
    }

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
    public int showConfirm(String message, String title, int messageType, Object initial) {
        return showConfirm(message, title, messageType, (Icon) null, initial);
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
    public int showConfirm(String message, String title, Icon icon, Object initial) {
        return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initial);
    }

    @Override
    public int showConfirm(String message, String title, Object[] options, int optionType) {
        return showConfirm(message, title, null, optionType, options);
    }

    @Override
    public int showConfirm(String message, String title, Object[] options, Object initial) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, ZentaviaWidget.optionTypeFromOptions(options), options, initial);
    }

    @Override
    public int showConfirm(String message, int messageType, Icon icon, int optionType) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
    }

    @Override
    public int showConfirm(String message, int messageType, Icon icon, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    @Override
    public int showConfirm(String message, int messageType, Icon icon, Object initial) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initial);
    }

    @Override
    public int showConfirm(String message, int messageType, int optionType, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, options);
    }

    @Override
    public int showConfirm(String message, int messageType, int optionType, Object initial) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, ZentaviaWidget.objectsFromType(optionType), initial);
    }

    @Override
    public int showConfirm(String message, int messageType, Object[] options, Object initial) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initial);
    }

    @Override
    public int showConfirm(String message, Icon icon, int optionType, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
    }


    @Override
    public int showConfirm(String message, Icon icon, int optionType, Object initial) {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType), initial);
    }

    @Override
    public int showConfirm(String message, Icon icon, Object[] options, Object initial) {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initial);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType) {
        return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), null);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, Object initial) {
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initial);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
        return showConfirm(message, title, messageType, null, optionType, options);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, int optionType, Object initial) {
        return showConfirm(message, title, messageType, null, optionType, null, initial);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Object[] options, Object initial) {
        return showConfirm(message, title, messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initial);
    }

    @Override
    public int showConfirm(String message, String title, Icon icon, int optionType, Object[] options) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
    }


    @Override
    public int showConfirm(String message, String title, Icon icon, int optionType, Object initial) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, null, initial);
    }

    @Override
    public int showConfirm(String message, String title, Icon icon, Object[] options, Object initial) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initial);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options) {
        return showConfirm(message, title, messageType, icon, optionType, options, null);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options, Object initial) {
        // Returns the index of the chosen option, or JOptionPane.CLOSED_OPTION when the dialog is
        // closed without a choice; when options is null, the result is the constant for the button
        // pressed.
        return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options, initial);
    }

    /**
     * The input overloads default to PLAIN_MESSAGE, a title from titleFromType, a null icon, null
     * options and a null initial value, and end in one showInputDialog call.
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

    @Override
    public String showInput(String message, Object initial) {
        return showInput(message, (Icon) null, initial);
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
    public String showInput(String message, String title, Object initial) {
        return showInput(message, title, (Icon) null, initial);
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
    public String showInput(String message, int type, Object initial) {
        return showInput(message, ZentaviaWidget.titleFromType(type), type, (Icon) null, null, initial);
    }

    @Override
    public String showInput(String message, Icon icon, Object[] options) {
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    }

    @Override
    public String showInput(String message, Icon icon, Object initial) {
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initial);
    }

    @Override
    public String showInput(String message, Object[] options, Object initial) {
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), null, options, initial);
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
    public String showInput(String message, String title, int type, Object initial) {
        return showInput(message, title, type, null, null, initial);
    }

    @Override
    public String showInput(String message, String title, Icon icon, Object[] options) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    }

    @Override
    public String showInput(String message, String title, Icon icon, Object initial) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initial);
    }

    @Override
    public String showInput(String message, String title, Object[] options, Object initial) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, options, initial);
    }

    @Override
    public String showInput(String message, String title, int type, Icon icon, Object[] options) {
        return showInput(message, title, type, icon, options, null);
    }

    @Override
    public String showInput(String message, String title, int type, Icon icon, Object[] options, Object initial) {
        // With null options the dialog shows a text field; with options it offers a choice among
        // them. A cancelled dialog gives null, which Objects.toString keeps as null; otherwise the
        // chosen value's toString() is returned.
        return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, type, icon, options, initial), null);
    }

    @Override
    public Window getWindow() {
        // Walks up to the enclosing AWT window and casts it to the framework's Window type. A pane
        // that is not yet in a window yields null, and an ancestor of any other window type fails
        // the cast.
        return (Window) SwingUtilities.getWindowAncestor(getWidget());
    }
}
