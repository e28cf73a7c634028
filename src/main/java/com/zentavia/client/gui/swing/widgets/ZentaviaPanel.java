/*
 * A Swing panel that plugs into the widget framework's fluent interface: every setter returns the
 * panel itself, and the constructor relies on that chaining to set a default id, a themed
 * background, a click logger and show/hide hooks. Background changes go to
 * ZentaviaWidget.triggerBackground and visibility changes go to ZentaviaWidget.triggerVisibility,
 * while typed widget listeners are kept in a list exposed through listeners(). Text, font,
 * foreground, alignment, margin and image calls, and action, change, document and list-selection
 * listeners, all end in UnsupportedOperationException. The showMessage, showConfirm and showInput
 * overloads fill in defaults and pass down through one another to a single JOptionPane call per
 * family.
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
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.layout.AC;
import net.miginfocom.layout.LC;
import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The type parameter is the panel itself, so the interface's setters return ZentaviaPanel and
 * chain without casts. getWidget() returning this is what every fluent method hands back.
 */
public class ZentaviaPanel extends JPanel implements ZentaviaWidget<ZentaviaPanel>
{
    /**
     * This is the default id set by the constructor, so toString prints "Panel" until widgetId is
     * given another value.
     */
    public enum Id { Panel }

    /**
     * getClass() is used so that a subclass logs under its own class name. The field is protected
     * so subclasses can reuse it.
     */
    protected Logger log_ = LoggerFactory.getLogger(getClass());
    /**
     * Holds the last theme color key passed to background(...). Null means the panel is
     * transparent. redraw passes this key back through background(...) so the actual color is
     * looked up again.
     */
    private Theme.Color background_;
    private Enum widgetId_;
    /**
     * Defaults to false. It is switched by loggable() and nonLoggable(), and only the
     * constructor's mouse-press handler reads it.
     */
    private boolean loggable_;
    /**
     * Holds the widget listeners accepted by listener(ZentaviaListener). The list itself is
     * returned by listeners(), so callers share it.
     */
    private final List<ZentaviaListener> listeners_;

    public ZentaviaPanel()
    {
        // The AWT component name is fixed here. toString does not read it and reports the widget
        // id instead.
        setName("ZentaviaZentavia");
        widgetId(Id.Panel);
        // The list is created before the background(...) call below, which passes this partly
        // built panel to ZentaviaWidget.triggerBackground.
        listeners_ = new ArrayList<>();
        // The chain works because background and listener both return this. The MouseAdapter goes
        // through listener(MouseAdapter), so it is registered as a mouse, wheel and motion
        // listener even though only mousePressed is overridden.
        background(Theme.Color.BACKGROUND).listener(new MouseAdapter()
        {
            @Override public void mousePressed(MouseEvent e)
            {
                // Logs only after loggable() has been called. The message uses toString, so with
                // the default id it reads "Clicked Panel".
                if (loggable_) log_.info("Clicked " + ZentaviaPanel.this);
            }
        }).listener(new ComponentAdapter()
        {
            // Shown passes false and hidden passes true to triggerVisibility. Keep this pairing in
            // step with how ZentaviaWidget reads the flag.
            @Override public void componentShown(ComponentEvent e)
            {
                // These callbacks run when setVisible actually changes the panel's visibility, so
                // display(), conceal() and display(boolean) reach the visibility trigger through
                // this adapter.
                ZentaviaWidget.triggerVisibility(false, ZentaviaPanel.this);
            }

            @Override public void componentHidden(ComponentEvent e)
            {
                ZentaviaWidget.triggerVisibility(true, ZentaviaPanel.this);
            }
        });
    }

    /**
     * The constructor sets Id.Panel, so the "Zentavia" branch is only reached after
     * widgetId(null).
     */
    @Override public String toString() { return widgetId() == null ? "Zentavia" : widgetId().name(); }

    /**
     * Order: the panel's own background first, then the child widgets, then the border. Children
     * that are not ZentaviaRedrawable are skipped and keep their current look.
     */
    @Override public void redraw(ISettingsModel model, ChangedSettings changedSettings)
    {
        ///////////////////////////////////////////////////////////////////////////////////////////////
        // Reapply the background when the settings require a redraw
        ///////////////////////////////////////////////////////////////////////////////////////////////
        if (changedSettings.requiresRedraw()) background(background());

        ///////////////////////////////////////////////////////////////////////////////////////////////
        // Redraw all sub-widgets
        ///////////////////////////////////////////////////////////////////////////////////////////////
        for (Component component : getComponents())
            if (component instanceof ZentaviaRedrawable)
                ((ZentaviaRedrawable)component).redraw(model, changedSettings);
        ///////////////////////////////////////////////////////////////////////////////////////////////
        // Redraw the border if it is redrawable
        ///////////////////////////////////////////////////////////////////////////////////////////////
        if (getBorder() instanceof ZentaviaRedrawable)
            ((ZentaviaRedrawable)getBorder()).redraw(model, changedSettings);
    }

    /**
     * Stores any enum, including null. addWidget and removeWidget log a warning and a stack dump
     * when a widget's id is null.
     */
    @Override public ZentaviaPanel widgetId(Enum widgetId)
    {
        widgetId_ = widgetId;
        return getWidget();
    }

    @Override public Enum widgetId() { return widgetId_; }
    /**
     * The search is left to ZentaviaRedrawable.getWidget, with this panel as the starting
     * container. The result type R is inferred from the caller's assignment.
     */
    @Override public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId)
    { return ZentaviaRedrawable.getWidget(widgetId, this); }

    /**
     * The old key is read before it is overwritten so that triggerBackground can be told the
     * previous value. For example, background(Theme.Color.BACKGROUND) stores BACKGROUND, makes the
     * panel opaque, sets the color from Colors.get(BACKGROUND) and then fires
     * triggerBackground(old, this).
     */
    @Override public ZentaviaPanel background(Theme.Color... colors)
    {
        Theme.Color oldValue = background();
        // A null array clears the key, makes the panel transparent and returns early, so
        // background listeners are not notified in this case.
        if (colors == null)
        {
            background_ = null;
            setOpaque(false);
            return getWidget();
        }
        // Only the first element is used, and extra colors are ignored. An empty array throws
        // ArrayIndexOutOfBoundsException here.
        background_ = colors[0];
        // Opacity follows the stored key, so a single null element leaves the panel transparent
        // even though setBackground still runs.
        setOpaque(background() != null);
        setBackground(Colors.get(background()));
        ZentaviaWidget.triggerBackground(oldValue, this);
        return getWidget();
    }

    /**
     * redraw calls background(background()), and varargs wraps that one value in a one-element
     * array. Because of this, a null background goes through the colors[0] branch and not the
     * null-array branch.
     */
    @Override public Theme.Color background() { return background_; }
    /**
     * The panel has no foreground. Both setting and reading it throw.
     */
    @Override public ZentaviaPanel foreground(Theme.Color... colors)
    { throw new UnsupportedOperationException("Can't set foreground for Zentavia"); }
    @Override public Theme.Color foreground() { throw new UnsupportedOperationException("Zentavia has no foreground"); }

    /**
     * Every other font overload ends here, and this one throws. The shorter overloads first fill
     * in missing parts through fontName(), fontSize(), fontStyle(), fontSpacing() or
     * fontLigature(), which throw themselves, so no font call on this panel returns normally.
     */
    @Override public ZentaviaPanel font(String name, int size, int style, float spacing, boolean ligature)
    { throw new UnsupportedOperationException("Can't set font for Zentavia"); }
    @Override public ZentaviaPanel font(String name, int size, int style, float spacing)
    { return font(name, size, style, spacing, fontLigature()); }
    @Override public ZentaviaPanel font(String name, int size, int style, boolean ligature)
    { return font(name, size, style, fontSpacing(), ligature); }
    @Override public ZentaviaPanel font(String name, int size, int style)
    { return font(name, size, style, fontSpacing()); }
    @Override public ZentaviaPanel font(String name, int size, float spacing, boolean ligature)
    { return font(name, size, fontStyle(), spacing, ligature); }
    @Override public ZentaviaPanel font(String name, int size, float spacing)
    { return font(name, size, fontStyle(), spacing); }
    @Override public ZentaviaPanel font(String name, int size, boolean ligature)
    { return font(name, size, fontStyle(), ligature); }
    /**
     * For example, font(name, 12) calls fontStyle() to fill in the style, and that throws before
     * the five-argument overload is reached.
     */
    @Override public ZentaviaPanel font(String name, int size)
    { return font(name, size, fontStyle()); }
    @Override public ZentaviaPanel font(String name, float spacing, boolean ligature)
    { return font(name, fontSize(), spacing, ligature); }
    @Override public ZentaviaPanel font(String name, float spacing) { return font(name, fontSize(), spacing); }
    @Override public ZentaviaPanel font(String name, boolean ligature)
    { return font(name, fontSize(), ligature); }
    @Override public ZentaviaPanel font(int size, int style, float spacing, boolean ligature)
    { return font(fontName(), size, style, spacing, ligature); }
    @Override public ZentaviaPanel font(int size, int style, float spacing)
    { return font(fontName(), size, style, spacing); }
    @Override public ZentaviaPanel font(int size, int style, boolean ligature)
    { return font(fontName(), size, style, ligature); }
    @Override public ZentaviaPanel font(int size, int style) { return font(size, style, fontSpacing()); }
    @Override public ZentaviaPanel font(int size, float spacing) { return font(size, fontStyle(), spacing); }
    @Override public ZentaviaPanel font(int size, boolean ligature) { return font(fontName(), size, ligature); }
    @Override public ZentaviaPanel font(float spacing, boolean ligature)
    { return font(fontName(), spacing, ligature); }
    /**
     * The single-part setters fetch the other parts from the getters first, so fontName(name)
     * fails at fontSize() and fontSize(size) fails at fontName().
     */
    @Override public ZentaviaPanel fontName(String name) { return font(name, fontSize()); }
    @Override public String fontName() { throw new UnsupportedOperationException("Zentavia has no font name"); }
    @Override public ZentaviaPanel fontSize(int size) { return font(fontName(), size); }
    @Override public int fontSize() { throw new UnsupportedOperationException("Zentavia has no font size"); }
    @Override public ZentaviaPanel fontStyle(int style) { return font(fontName(), fontSize(), style); }
    @Override public int fontStyle() { throw new UnsupportedOperationException("Zentavia has no font style"); }
    /**
     * plain, bold and italic pass the Font style constants to fontStyle(int). That calls
     * fontName() first, so these throw as well.
     */
    @Override public ZentaviaPanel plain() { return fontStyle(Font.PLAIN); }
    @Override public ZentaviaPanel bold() { return fontStyle(Font.BOLD); }
    @Override public ZentaviaPanel italic() { return fontStyle(Font.ITALIC); }
    @Override public ZentaviaPanel fontSpacing(float spacing) { return font(fontName(), spacing); }
    @Override public float fontSpacing() { throw new UnsupportedOperationException("Zentavia has no font spacing"); }
    @Override public ZentaviaPanel fontLigature(boolean on) { return font(fontName(), on); }
    @Override public boolean fontLigature() { throw new UnsupportedOperationException("Zentavia has no font ligature"); }

    @Override public ZentaviaPanel text(String text) { throw new UnsupportedOperationException("Can't set a text for a Zentavia"); }
    @Override public String text() { throw new UnsupportedOperationException("Zentavia can't have a text"); }
    /**
     * isEmpty depends on text(), which throws, so it raises UnsupportedOperationException instead
     * of returning an answer.
     */
    @Override public boolean isEmpty() { return text().trim().isEmpty(); }

    /**
     * Both switches affect only the press logging installed by the constructor.
     */
    @Override public ZentaviaPanel loggable() { loggable_ = true; return getWidget(); }
    @Override public ZentaviaPanel nonLoggable() { loggable_ = false; return getWidget(); }

    /**
     * Passing null to setBorder removes the border, which leaves redraw no border to update.
     */
    @Override public ZentaviaPanel noBorder() { return border(null); }
    /**
     * A border that implements ZentaviaRedrawable receives the same redraw calls as the child
     * widgets. Any other border keeps the look it was built with.
     */
    @Override public ZentaviaPanel border(Border border) { setBorder(border); return getWidget(); }
    /**
     * All of the alignment helpers end in verticalAlignment or horizontalAlignment, which throw.
     * centerAlign fails at the horizontal step before the vertical one is tried.
     */
    @Override public ZentaviaPanel topAlign() { return verticalAlignment(SwingConstants.TOP); }
    @Override public ZentaviaPanel rightAlign() { return horizontalAlignment(SwingConstants.RIGHT); }
    @Override public ZentaviaPanel bottomAlign() { return verticalAlignment(SwingConstants.BOTTOM); }
    @Override public ZentaviaPanel leftAlign() { return horizontalAlignment(SwingConstants.LEFT); }
    @Override public ZentaviaPanel centerAlign()
    { return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER); }

    @Override public ZentaviaPanel verticalAlignment(int alignment)
    { throw new UnsupportedOperationException("Alignment not supported for Zentavia"); }

    @Override public ZentaviaPanel horizontalAlignment(int alignment)
    { throw new UnsupportedOperationException("Alignment not supported for Zentavia"); }

    /**
     * All four sizes get the same value so that a layout manager reading any of them keeps the
     * panel fixed. For example, size(200, 40) pins the minimum, preferred and maximum sizes to 200
     * by 40.
     */
    @Override public ZentaviaPanel size(int width, int height)
    {
        Dimension dimension = new Dimension(width, height);
        setSize(dimension);
        setMinimumSize(dimension);
        setMaximumSize(dimension);
        setPreferredSize(dimension);
        return getWidget();
    }

    /**
     * Each margin helper sets the other sides to zero and goes through margin(int, int, int, int)
     * to margin(Insets), which throws. For example, topMargin(8) becomes verticalMargin(8, 0),
     * then margin(8, 0, 0, 0), and then the exception.
     */
    @Override public ZentaviaPanel topMargin(int top) { return verticalMargin(top, 0); }
    @Override public ZentaviaPanel leftMargin(int left) { return horizontalMargin(left, 0); }
    @Override public ZentaviaPanel bottomMargin(int bottom) { return verticalMargin(0, bottom); }
    @Override public ZentaviaPanel rightMargin(int right) { return horizontalMargin(0, right); }
    @Override public ZentaviaPanel verticalMargin(int top, int bottom) { return margin(top, 0, bottom, 0); }
    @Override public ZentaviaPanel horizontalMargin(int left, int right) { return margin(0, left, 0, right); }
    @Override public ZentaviaPanel margin(int top, int left, int bottom, int right)
    { return margin(new Insets(top, left, bottom, right)); }
    @Override public ZentaviaPanel margin(Insets margin)
    { throw new UnsupportedOperationException("Margin not supported for Zentavia"); }

    /**
     * The casts are needed because MouseAdapter implements all three interfaces. Without them,
     * listener(listener) would resolve back to this overload and recurse without end.
     */
    @Override public ZentaviaPanel listener(MouseAdapter listener)
    { return listener((MouseListener)listener).listener((MouseWheelListener)listener)
            .listener((MouseMotionListener)listener); }
    @Override public ZentaviaPanel listener(MouseListener listener)
    {
        // AWT ignores a null listener here. Adding the same listener twice registers it twice, so
        // it fires twice per event.
        addMouseListener(listener);
        return getWidget();
    }

    @Override public ZentaviaPanel listener(MouseWheelListener listener)
    {
        addMouseWheelListener(listener);
        return getWidget();
    }

    @Override public ZentaviaPanel listener(MouseMotionListener listener)
    {
        addMouseMotionListener(listener);
        return getWidget();
    }

    @Override public ZentaviaPanel listener(FocusListener listener)
    {
        addFocusListener(listener);
        return getWidget();
    }

    @Override public ZentaviaPanel listener(KeyListener listener)
    {
        addKeyListener(listener);
        return getWidget();
    }

    /**
     * Panels raise no action, change or document events, so these registrations are refused
     * outright rather than stored.
     */
    @Override public ZentaviaPanel listener(ActionListener listener)
    { throw new UnsupportedOperationException("Action Listeners not supported for Zentavia"); }

    @Override public ZentaviaPanel listener(ChangeListener listener)
    { throw new UnsupportedOperationException("Change Listeners not supported for Zentavia"); }

    @Override public ZentaviaPanel listener(DocumentListener listener)
    { throw new UnsupportedOperationException("Document Listeners not supported for Zentavia"); }

    /**
     * This shares its event source with the constructor's show/hide adapter, and both run on each
     * component event.
     */
    @Override public ZentaviaPanel listener(ComponentListener listener)
    {
        addComponentListener(listener);
        return getWidget();
    }

    /**
     * List-selection listeners are refused in the same way as action, change and document
     * listeners.
     */
    @Override public ZentaviaPanel listener(ListSelectionListener listener)
    { throw new UnsupportedOperationException("Document Listeners not supported for Zentavia"); }

    /**
     * Ancestor events fire when this panel is added to or removed from a visible hierarchy, or
     * when it or an ancestor moves or changes visibility.
     */
    @Override public ZentaviaPanel listener(AncestorListener listener)
    {
        addAncestorListener(listener);
        return getWidget();
    }

    @Override public ZentaviaPanel listener(PropertyChangeListener listener)
    {
        addPropertyChangeListener(listener);
        return getWidget();
    }

    /**
     * The named overload receives events only for the given property name.
     */
    @Override public ZentaviaPanel listener(String propertyName, PropertyChangeListener listener)
    {
        addPropertyChangeListener(propertyName, listener);
        return getWidget();
    }

    /**
     * A null listener fails with NullPointerException at the first check. The checks run in the
     * order foreground, text, state. Anything that passes them is appended without a duplicate
     * check, so adding the same listener twice stores it twice.
     */
    @Override public ZentaviaPanel listener(ZentaviaListener<ZentaviaPanel> listener)
    {
        if (listener.isForegroundOnly())
            throw new UnsupportedOperationException("Foreground listener not supported for Zentavia");
        if (listener.isTextOnly())
            throw new UnsupportedOperationException("Text listener not supported for Zentavia");
        if (listener.isStateOnly())
            throw new UnsupportedOperationException("State listener not supported for Zentavia");

        listeners().add(listener);
        return getWidget();
    }

    /**
     * The cast to the raw ZentaviaListener makes the call resolve to the checking overload above
     * and not back to this method, so every typed listener passes through the same refusals.
     */
    @Override public ZentaviaPanel listener(TextListener<ZentaviaPanel> listener)
    { return listener((ZentaviaListener) listener); }

    @Override public ZentaviaPanel listener(BackgroundListener<ZentaviaPanel> listener)
    { return listener((ZentaviaListener) listener); }

    @Override public ZentaviaPanel listener(ForegroundListener<ZentaviaPanel> listener)
    { return listener((ZentaviaListener)listener); }

    @Override public ZentaviaPanel listener(VisibilityListener<ZentaviaPanel> listener)
    { return listener((ZentaviaListener)listener); }

    @Override public ZentaviaPanel listener(StateListener<ZentaviaPanel> listener)
    { return listener((ZentaviaListener)listener); }

    /**
     * Because the field itself is returned, adding to or removing from this list changes which
     * listeners the panel holds.
     */
    @Override public List<ZentaviaListener> listeners() { return listeners_; }

    /**
     * The string forms default missing constraints to empty strings. For example, layout("wrap 2")
     * becomes new MigLayout("wrap 2", "", "").
     */
    @Override public ZentaviaPanel layout(String layout) { return layout(layout, ""); }
    @Override public ZentaviaPanel layout(String layout, String colConstraints)
    { return layout(layout, colConstraints, ""); }
    @Override public ZentaviaPanel layout(String layout, String colConstraints, String rowConstraints)
    { return layout(new MigLayout(layout, colConstraints, rowConstraints)); }
    /**
     * The LC forms default missing constraints to null rather than empty strings.
     */
    @Override public ZentaviaPanel layout(LC layout) { return layout(layout, null); }
    @Override public ZentaviaPanel layout(LC layout, AC colConstraints) { return layout(layout, colConstraints, null); }
    @Override public ZentaviaPanel layout(LC layout, AC colConstraints, AC rowConstraints)
    { return layout(new MigLayout(layout, colConstraints, rowConstraints)); }
    /**
     * Set the layout before calling addWidget(widget, constraints), because the constraints go to
     * whichever layout manager is current when the widget is added.
     */
    @Override public ZentaviaPanel layout(LayoutManager layout)
    {
        setLayout(layout);
        return getWidget();
    }

    /**
     * A widget without an id is still added, but a warning and a stack dump are logged, since
     * getWidget(Enum) looks widgets up by id. The cast assumes every ZentaviaWidget is an AWT
     * Component and throws ClassCastException otherwise.
     */
    @Override public ZentaviaPanel addWidget(ZentaviaWidget widget)
    {
        if (widget.widgetId() == null)
        {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }
        add((Component)widget);
        return getWidget();
    }

    /**
     * Unlike addWidget, this returns nothing and cannot be chained. Removing a component that is
     * not a child of this panel leaves the panel unchanged.
     */
    public void removeWidget(ZentaviaWidget widget)
    {
        if (widget.widgetId() == null)
        {
            log_.warn("Removing widget with null id");
            CommonUtil.dumpStackTrace();
        }
        remove((Component)widget);
    }

    /**
     * The constraints are passed to the current layout manager, for example a MigLayout cell
     * string such as "wrap".
     */
    @Override public ZentaviaPanel addWidget(ZentaviaWidget widget, Object constraints)
    {
        if (widget.widgetId() == null)
        {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }
        add((Component)widget, constraints);
        return getWidget();
    }

    /**
     * Swing's setEnabled does not reach child components, so deactivating the panel leaves its
     * widgets active, and isActive reports only this panel's own flag.
     */
    @Override public ZentaviaPanel active(boolean active)
    {
        setEnabled(active);
        return getWidget();
    }

    @Override public ZentaviaPanel activate() { return active(true); }
    @Override public ZentaviaPanel deactivate() { return active(false); }
    @Override public boolean isActive() { return isEnabled(); }

    /**
     * setVisible fires componentShown or componentHidden only when visibility really changes, and
     * that drives the visibility trigger set up in the constructor.
     */
    @Override public ZentaviaPanel display(boolean show)
    {
        setVisible(show);
        return getWidget();
    }

    @Override public ZentaviaPanel display() { return display(true); }
    @Override public ZentaviaPanel conceal() { return display(false); }
    @Override public boolean isDisplayed() { return isVisible(); }

    @Override public ZentaviaPanel image(Theme.Icon... icons)
    { throw new UnsupportedOperationException("Image not supported for Zentavia"); }
    @Override public Theme.Icon image() { throw new UnsupportedOperationException("Image not supported for Zentavia"); }
    /**
     * A new empty array is returned on each call, so the panel offers no region for moving its
     * window.
     */
    @Override public Component[] getMovableSection() { return new Component[0]; }

    @Override public ZentaviaPanel getWidget() { return this; }

    /**
     * The (Icon) cast is needed because a bare null would match both the String and the Icon
     * two-argument overloads and would not compile. For example, showMessage("Saved") goes to
     * showMessage(message, PLAIN_MESSAGE(), null), then to showMessage(message,
     * titleFromType(PLAIN_MESSAGE()), PLAIN_MESSAGE(), null), and then to the JOptionPane call.
     */
    @Override public ZentaviaPanel showMessage(String message) { return showMessage(message, (Icon)null); }
    /**
     * Here a bare null resolves to the (String, String, Icon) overload, because an int parameter
     * cannot take null.
     */
    @Override public ZentaviaPanel showMessage(String message, String title) { return showMessage(message, title, null); }
    @Override public ZentaviaPanel showMessage(String message, int type) { return showMessage(message, type, null); }
    @Override public ZentaviaPanel showMessage(String message, Icon icon)
    { return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon); }
    @Override public ZentaviaPanel showMessage(String message, String title, int type)
    { return showMessage(message, title, type, null); }
    @Override public ZentaviaPanel showMessage(String message, String title, Icon icon)
    { return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon); }
    @Override public ZentaviaPanel showMessage(String message, int type, Icon icon)
    { return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon); }
    /**
     * The dialog is modal and blocks until it is closed, using this panel as its parent. A null
     * icon makes JOptionPane use the default icon for the message type.
     */
    @Override public ZentaviaPanel showMessage(String message, String title, int type, Icon icon)
    {
        JOptionPane.showMessageDialog(getWidget(), message, title, type, icon);
        return getWidget();
    }

    /**
     * For example, showConfirm("Delete?") takes the PLAIN_MESSAGE type, then a title from
     * titleFromType, a null icon and YES_NO(). It then receives buttons from
     * objectsFromType(YES_NO()) with no initial value before reaching showOptionDialog.
     */
    @Override public int showConfirm(String message)
    { return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE()); }
    @Override public int showConfirm(String message, String title)
    { return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE()); }
    @Override public int showConfirm(String message, int messageType)
    { return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType); }
    @Override public int showConfirm(String message, Icon icon)
    { return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon); }
    @Override public int showConfirm(String message, Object[] options)
    { return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options); }
    @Override public int showConfirm(String message, String title, int messageType)
    { return showConfirm(message, title, messageType, (Icon)null); }
    @Override public int showConfirm(String message, String title, Icon icon)
    { return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon); }
    @Override public int showConfirm(String message, String title, Object[] options)
    { return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), options); }
    @Override public int showConfirm(String message, int messageType, Icon icon)
    { return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon); }
    @Override public int showConfirm(String message, int messageType, int optionType)
    { return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, optionType); }
    @Override public int showConfirm(String message, int messageType, Object[] options)
    { return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, options); }
    @Override public int showConfirm(String message, Icon icon, Object[] options)
    { return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon, options); }
    @Override public int showConfirm(String message, Object[] options, Object initialValue)
    { return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initialValue); }
    @Override public int showConfirm(String message, String title, int messageType, Icon icon)
    { return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO()); }
    @Override public int showConfirm(String message, String title, int messageType, int optionType)
    { return showConfirm(message, title, messageType, null, optionType); }
    /**
     * The option type is derived from the options array, and the same array is passed on unchanged
     * as the buttons.
     */
    @Override public int showConfirm(String message, String title, int messageType, Object[] options)
    { return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options); }
    @Override public int showConfirm(String message, String title, int messageType, Object initialValue)
    { return showConfirm(message, title, messageType, (Icon)null, initialValue); }
    @Override public int showConfirm(String message, String title, Icon icon, int optionType)
    { return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType)); }
    @Override public int showConfirm(String message, String title, Icon icon, Object[] options)
    { return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options); }
    @Override public int showConfirm(String message, String title, Icon icon, Object initialValue)
    { return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialValue); }
    @Override public int showConfirm(String message, String title, Object[] options, int optionType)
    { return showConfirm(message, title, null, optionType, options); }
    @Override public int showConfirm(String message, String title, Object[] options, Object initialValue)
    { return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue); }
    @Override public int showConfirm(String message, int messageType, Icon icon, int optionType)
    { return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType)); }
    @Override public int showConfirm(String message, int messageType, Icon icon, Object[] options)
    { return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options); }
    @Override public int showConfirm(String message, int messageType, Icon icon, Object initialValue)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(),
                ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initialValue);
    }
    @Override public int showConfirm(String message, int messageType, int optionType, Object[] options)
    { return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, options); }
    @Override public int showConfirm(String message, int messageType, int optionType, Object initialValue)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null,
                optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
    }
    @Override public int showConfirm(String message, int messageType, Object[] options, Object initialValue)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null,
                ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }
    @Override public int showConfirm(String message, Icon icon, int optionType, Object[] options)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
                ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
    }
    @Override public int showConfirm(String message, Icon icon, int optionType, Object initialValue)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
                ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType,
                ZentaviaWidget.objectsFromType(optionType), initialValue);
    }
    @Override public int showConfirm(String message, Icon icon, Object[] options, Object initialValue)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
                ZentaviaWidget.PLAIN_MESSAGE(), icon,
                ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }
    @Override public int showConfirm(String message, String title, int messageType, Icon icon, int optionType)
    { return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), null); }
    @Override public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options)
    { return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options); }
    /**
     * This overload defaults the option type to OK_CANCEL() and passes no options array, so
     * JOptionPane builds the buttons for that type itself.
     */
    @Override public int showConfirm(String message, String title, int messageType, Icon icon, Object initialValue)
    { return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue); }
    @Override public int showConfirm(String message, String title, int messageType, int optionType, Object[] options)
    { return showConfirm(message, title, messageType, null, optionType, options); }
    /**
     * No options array is passed here, so initialValue is matched against JOptionPane's own
     * buttons for the given option type.
     */
    @Override public int showConfirm(String message, String title, int messageType, int optionType, Object initialValue)
    { return showConfirm(message, title, messageType, null, optionType, null, initialValue); }
    @Override public int showConfirm(String message, String title, int messageType, Object[] options, Object initialValue)
    {
        return showConfirm(message, title, messageType, null,
                ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }
    @Override public int showConfirm(String message, String title, Icon icon, int optionType, Object[] options)
    {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(),
                icon, optionType, options);
    }
    @Override public int showConfirm(String message, String title, Icon icon, int optionType, Object initialValue)
    { return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, null, initialValue); }
    @Override public int showConfirm(String message, String title, Icon icon, Object[] options, Object initialValue)
    {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon,
                ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }
    @Override public int showConfirm(String message, String title, int messageType, Icon icon,
                                     int optionType, Object[] options)
    { return showConfirm(message, title, messageType, icon, optionType, options, null); }
    @Override public int showConfirm(String message, String title, int messageType, Icon icon,
                                     int optionType, Object[] options, Object initialValue)
    {
        // With an options array, the result is the index of the clicked option. Without one, it is
        // the JOptionPane constant for the button pressed, such as YES_OPTION. Closing the dialog
        // gives CLOSED_OPTION, which is -1.
        return JOptionPane.showOptionDialog(getWidget(), message, title, optionType,
                messageType, icon, options, initialValue);
    }

    /**
     * For example, showInput("Name?") adds the PLAIN_MESSAGE type, then a title from titleFromType
     * and a null icon, and ends at the six-argument overload with null options and a null initial
     * value.
     */
    @Override public String showInput(String message)
    { return showInput(message, ZentaviaWidget.PLAIN_MESSAGE()); }
    @Override public String showInput(String message, String title) { return showInput(message, title, (Icon)null); }
    @Override public String showInput(String message, int type) { return showInput(message, type, (Icon)null); }
    @Override public String showInput(String message, Icon icon)
    { return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon); }
    @Override public String showInput(String message, Object[] options) { return showInput(message, (Icon)null, options); }
    /**
     * A String passed second resolves to the title overload, so to preset a String as the initial
     * value the caller must cast it to Object.
     */
    @Override public String showInput(String message, Object initialValue) { return showInput(message, (Icon)null, initialValue); }
    @Override public String showInput(String message, String title, int type) { return showInput(message, title, type, (Icon)null); }
    @Override public String showInput(String message, String title, Icon icon)
    { return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon); }
    @Override public String showInput(String message, String title, Object[] options) { return showInput(message, title, (Icon)null, options); }
    @Override public String showInput(String message, String title, Object initialValue) { return showInput(message, title, (Icon)null, initialValue); }
    @Override public String showInput(String message, int type, Icon icon)
    { return showInput(message, ZentaviaWidget.titleFromType(type), type, icon); }
    @Override public String showInput(String message, int type, Object[] options) { return showInput(message, ZentaviaWidget.titleFromType(type), type, options); }
    /**
     * The initial value is passed on with a title taken from the message type.
     */
    @Override public String showInput(String message, int type, Object initialValue) { return showInput(message, ZentaviaWidget.titleFromType(type), type, initialValue); }
    @Override public String showInput(String message, Icon icon, Object[] options)
    { return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, options); }
    /**
     * Passing null for the options gives a free text field prefilled with initialValue instead of
     * a chooser.
     */
    @Override public String showInput(String message, Icon icon, Object initialValue)
    { return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue); }
    /**
     * The initial value is passed on as the preselected option.
     */
    @Override public String showInput(String message, Object[] options, Object initialValue)
    { return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue); }
    @Override public String showInput(String message, String title, int type, Icon icon) { return showInput(message, title, type, icon, null); }
    @Override public String showInput(String message, String title, int type, Object[] options) { return showInput(message, title, type, null, options); }
    /**
     * The two nulls stand for the icon and the options, so the dialog shows a text field that
     * starts with initialValue.
     */
    @Override public String showInput(String message, String title, int type, Object initialValue) { return showInput(message, title, type, null, null, initialValue); }
    @Override public String showInput(String message, String title, Icon icon, Object[] options)
    { return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, options); }
    @Override public String showInput(String message, String title, Icon icon, Object initialValue)
    { return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue); }
    @Override public String showInput(String message, String title, Object[] options, Object initialValue) { return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue); }
    @Override public String showInput(String message, String title, int type, Icon icon, Object[] options)
    { return showInput(message, title, type, icon, options, null); }
    /**
     * Every showInput overload ends here. The result is null when the dialog is cancelled. With an
     * options array a chosen option that is not a String is returned as its string form.
     */
    @Override public String showInput(String message, String title, int type, Icon icon,
                                      Object[] options, Object initialValue)
    {
        // With null options, JOptionPane shows a text field. With an options array, it shows a
        // chooser over those values, where initialValue is preselected.
        return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, type, icon, options, initialValue), null);
    }

    /**
     * Opens a ZentaviaConfirmDialog on the given window rather than a JOptionPane, and returns
     * whatever its open() returns.
     */
    public int openConfirmDialog(String message, Window window)
    {
        // A new dialog is built on each call. This panel is not involved, and only the window and
        // the message reach the dialog.
        ZentaviaConfirmDialog dlg = new ZentaviaConfirmDialog(window, message);
        return dlg.open();
    }

    /**
     * This returns null while the panel is not inside any window. It throws ClassCastException if
     * the AWT window ancestor is not the framework's Window type.
     */
    @Override public Window getWindow() { return (Window) SwingUtilities.getWindowAncestor(getWidget()); }
}
