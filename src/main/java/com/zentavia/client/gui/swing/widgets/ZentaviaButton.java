/*
 * A Swing button set up through chained calls that each return the button, with painting of
 * colors, border and enabled state handed to a ZentaviaButtonUI built in the constructor. Theme
 * colors, icon and font size are kept in fields so that redraw can apply them again when settings
 * change, and it then passes the change on to child widgets. Changes to text, background,
 * foreground and enabled state are reported through ZentaviaWidget's static trigger methods.
 * Margins are held as an EmptyBorder that border() wraps, so a later margin call replaces any
 * border. The dialog overloads fill in defaults and end in JOptionPane calls parented to this
 * button.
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
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;
import com.zentavia.util.CommonUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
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
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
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
 * Implementing ZentaviaWidget with itself as the type argument lets the interface's chained
 * methods return ZentaviaButton, and getWidget() returning this is what every setter hands back.
 */
public class ZentaviaButton extends JButton implements ZentaviaWidget<ZentaviaButton>
{
    /**
     * Holds the single id this class uses: the constructor sets it as the default widgetId and
     * passes it to ZentaviaWidget.UIChangeListener.
     */
    public static enum Id
    {
        Button
    }


    /**
     * Built from getClass() rather than a fixed class, so a subclass logs under its own name.
     */
    protected Logger log_ = LoggerFactory.getLogger(getClass());


    /**
     * The theme values are kept alongside Swing's own color, icon and font state because Swing
     * stores only the resolved values; redraw reads these fields to resolve them again.
     */
    private Theme.Color background_;
    private Theme.Color foreground_;
    private Theme.Icon  icon_;
    /**
     * The size is kept in its own field and not read back from getFont(), so fontSize() returns
     * exactly what was last passed to font(...).
     */
    private int         fontSize_;
    private Enum        widgetId_;

    /**
     * Only gates the "Pressed" log line added by the constructor's ActionListener.
     */
    private boolean loggable_;
    /**
     * While false, tool tips are Swing's default; customToolTip() switches createToolTip and
     * getToolTipLocation to the centred ConversationToolTip.
     */
    private boolean customToolTip_;
    /**
     * Field initializers run before the constructor body, when customToolTip_ is still false, so
     * this starts as a default tip and getToolTipLocation never reads a null tip.
     */
    private JToolTip lastTip_ = createToolTip();


    /**
     * Created once in the constructor and never replaced; most painting setters only forward to
     * it, so it must exist before the first background(...) call.
     */
    private ZentaviaButtonUI buttonUI_;

    /**
     * An ArrayList, so the same listener can be added twice and will then sit in the list twice.
     */
    private List<ZentaviaListener> listeners_;

    /**
     * Kept so that border(...) can wrap a new outer border around the current margin instead of
     * losing it.
     */
    private EmptyBorder marginBorder_;


    public ZentaviaButton()
    {
        // This name is also what toString() returns, so log output shows it unless name(...) is
        // called.
        this.setName("Zentavia");
        this.widgetId(Id.Button);
        listeners_ = new ArrayList<ZentaviaListener>();
        buttonUI_  = new ZentaviaButtonUI(this);

        setUI(buttonUI_);
        // Clears the default look-and-feel border; margin(2, 6, 2, 6) later sets the border that
        // stays in use.
        setBorder(null);
        listener((ActionListener) e -> { if(loggable_) log_.info("Pressed " + widgetId()); });
        // Order matters in this chain: fontName builds a font with the size still in fontSize_ (0
        // at this point), fontSize(0) then rebuilds it with the chosen family, and plain()
        // rebuilds it again with the style.
        background(Theme.Color.BUTTON_GENERIC_BACKGROUND).foreground(Theme.Color.BUTTON_GENERIC_FG).
                fontName(Colors.getFontName()).fontSize(0).plain().loggable().listener(new ComponentAdapter()
        {
            // setVisible fires componentShown and componentHidden, so display() and conceal()
            // reach the ZentaviaWidget visibility trigger through this adapter.
            @Override public void componentShown(ComponentEvent e)
            {
                ZentaviaWidget.triggerVisibility(false, ZentaviaButton.this);
            }

            @Override public void componentHidden(ComponentEvent e)
            {
                ZentaviaWidget.triggerVisibility(true, ZentaviaButton.this);
            }
        });

        setFocusPainted(false);
        // Creates marginBorder_ and sets it as the whole border, giving 2 px above and below and 6
        // px left and right.
        margin(2, 6, 2, 6);
        // Added last, after all defaults are set.
        listener(ZentaviaWidget.UIChangeListener(Id.Button));
    }


    public boolean isCustomToolTip()          { return customToolTip_;              }
    public ZentaviaButton customToolTip()      { customToolTip_ = true; return this; }


    @Override
    public JToolTip createToolTip()
    {
        // With the flag off, Swing's default tool tip is returned and lastTip_ keeps whatever it
        // last held.
        if(!customToolTip_) return super.createToolTip();

        // The tip is remembered so that getToolTipLocation can centre it by its width.
        JToolTip tip = new ConversationToolTip(this);
        lastTip_ = tip;
        return tip;
    }

    @Override
    public Point getToolTipLocation(MouseEvent e)
    {
        // Without a custom tip, Swing's default placement near the mouse applies.
        if(!customToolTip_) return super.getToolTipLocation(e);

        // Centres the tip under the button 2 px below its bottom edge: for a 100 px wide button
        // and a 60 px tip, x = 50 - 30 = 20. Before a tip has been sized its width is 0 and its
        // left edge lands at the middle.
        int mid = getWidth() / 2;
        return new Point(mid - lastTip_.getWidth() / 2, getHeight() + 2);
    }



    public ZentaviaButton setPainterRound(boolean round) { buttonUI_.setRound(round); return getWidget();    }
    /**
     * Sets Swing's multi-click threshold in milliseconds, so presses that come sooner than that
     * after the last one produce no action event.
     */
    public ZentaviaButton threshold(long threshold)      { setMultiClickThreshhold(threshold); return getWidget(); }

    public ZentaviaButton setBackgroundBackground(Theme.Color color) { buttonUI_.setBackgroundBackground(color); return getWidget(); }
    /**
     * Overloads JComponent.setBackground(Color) but only informs the UI; background_ is left
     * unchanged, so redraw will apply the older background(...) value.
     */
    public ZentaviaButton setBackground(Theme.Color color)           { buttonUI_.setBackground(color);           return getWidget(); }

    /**
     * background((Theme.Color) null) clears background_ so that redraw has no color to apply, and
     * leaves the Swing background color as it was.
     */
    public ZentaviaButton undecorated() { return noBackground().noBorder().background((Theme.Color)null); }

    public ZentaviaButton noBackground()               { buttonUI_.background(false);   return getWidget(); }
    public ZentaviaButton borderBackground(Theme.Color color) { buttonUI_.borderBackground(color);    return getWidget(); }

    public ZentaviaButton disableBackground(Theme.Color color) { buttonUI_.disableBackground(color); return getWidget(); }
    public ZentaviaButton disableForeground(Theme.Color color) { buttonUI_.disableForeground(color); return getWidget(); }


           /**
            * Sets only the component name; widgetId, used by the press log and getWidget(Enum), is
            * separate.
            */
           public ZentaviaButton name(String widgetName)  { this.setName(widgetName); return this;       }
    @Override public String toString()                   { return this.getName();                    }

    /**
     * When the change needs a redraw, the stored theme values are applied again so that colors,
     * icon and font are looked up again after a theme or font change.
     */
    @Override public void redraw(ISettingsModel model, ChangedSettings change)
    {
        if(change.requiresRedraw())
        {
            // Saved before image(...) because image(...) ends with background(null), which clears
            // background_; without this the background would be lost on every redraw.
            Theme.Color color = background();
            this.image(image());
            this.background(color);
            // Goes through Colors.get again, so the same Theme.Color can map to a new
            // java.awt.Color after the change.
            this.foreground(foreground());
            this.fontSize(fontSize());
        }

        // Children are redrawn even when this button itself did not need it, so nested widgets
        // still see every change.
        for(Component component : getComponents())
            if(component instanceof ZentaviaRedrawable)
                ((ZentaviaRedrawable)component).redraw(model, change);
    }

    @Override public ZentaviaButton widgetId(Enum id)         { widgetId_ = id; return getWidget();     }
    @Override public Enum          widgetId()                { return widgetId_;                       }
    /**
     * Looks a widget up by id through ZentaviaRedrawable's static helper, starting at this button.
     */
    @Override public <R extends ZentaviaRedrawable> R getWidget(Enum id)  { return ZentaviaRedrawable.getWidget(id, this); }

    /**
     * Changes nothing and only returns the button.
     */
    public ZentaviaButton noMoveOnClick()                     { return getWidget();          }

    /**
     * Only the first argument is used; an empty array fails with ArrayIndexOutOfBoundsException,
     * and a null first element leaves the Swing and UI colors as they were.
     */
    @Override public ZentaviaButton background(Theme.Color... colors)
    {
        Theme.Color oldValue = background();

        background_ = colors[0];
        if(background_ != null)
        {
            setBackground(background().getColor());
            buttonUI_.setBackground(background());
        }
        // Runs for every color, including null, so the button is always non-opaque after this
        // call.
        setOpaque(false);

        // The trigger receives the previous Theme.Color, read before the field was overwritten.
        ZentaviaWidget.triggerBackground(oldValue, this);
        return getWidget();
    }

    @Override public Theme.Color background() { return background_; }

    @Override public ZentaviaButton foreground(Theme.Color... colors)
    {
        Theme.Color oldValue = foreground();

        // Like background(...), only colors[0] is used; unlike it, the value is resolved through
        // Colors.get even when it is null.
        foreground_ = colors[0];
        setForeground(Colors.get(foreground()));

        ZentaviaWidget.triggerForeground(oldValue, this);
        return getWidget();
    }

    @Override public Theme.Color foreground() { return foreground_; }

    /**
     * Every other font overload ends here; the size is stored first because the next line reads it
     * back through fontSize().
     */
    @Override public ZentaviaButton font(String name, int size, int style, float spacing, boolean ligature)
    {
        fontSize_ = size;
        setFont(ZentaviaWidget.makeFont(name, fontSize(), style, spacing, ligature));
        return getWidget();
    }

    /**
     * Each shorter overload fills the missing arguments from the current state: name and style
     * from getFont(), size from fontSize_, spacing and ligatures from the font's text attributes.
     */
    @Override public ZentaviaButton font(String name, int size, int style, float spacing)   { return font(name, size, style, spacing, fontLigature());       }
    @Override public ZentaviaButton font(String name, int size, int style, boolean ligature) { return font(name, size, style, fontSpacing(), ligature);   }
    @Override public ZentaviaButton font(String name, int size, int style)                   { return font(name, size, style, fontSpacing());                 }
    @Override public ZentaviaButton font(String name, int size, float spacing, boolean liga)  { return font(name, size, fontStyle(), spacing, liga);      }
    @Override public ZentaviaButton font(String name, int size, float spacing)                { return font(name, size, fontStyle(), spacing);                }
    @Override public ZentaviaButton font(String name, int size, boolean ligature)            { return font(name, size, fontStyle(), ligature);                }
    @Override public ZentaviaButton font(String name, int size)                              { return font(name, size, fontStyle());                          }
    @Override public ZentaviaButton font(String name, float spacing, boolean ligature)       { return font(name, fontSize(), spacing, ligature);              }
    @Override public ZentaviaButton font(String name, float spacing)                         { return font(name, fontSize(), spacing);                        }
    @Override public ZentaviaButton font(String name, boolean ligature)                      { return font(name, fontSize(), ligature);                       }
    @Override public ZentaviaButton font(int size, int style, float spacing, boolean liga)   { return font(fontName(), size, style, spacing, liga);       }
    @Override public ZentaviaButton font(int size, int style, float spacing)                 { return font(fontName(), size, style, spacing);                 }
    @Override public ZentaviaButton font(int size, int style, boolean ligature)              { return font(fontName(), size, style, ligature);                }
    @Override public ZentaviaButton font(int size, int style)                                { return font(size, style, fontSpacing());                       }
    @Override public ZentaviaButton font(int size, float spacing)                            { return font(size, fontStyle(), spacing);                       }
    @Override public ZentaviaButton font(int size, boolean ligature)                         { return font(fontName(), size, ligature);                       }
    @Override public ZentaviaButton font(float spacing, boolean ligature)                    { return font(fontName(), spacing, ligature);                    }

    /**
     * fontName, fontSize and fontStyle each change one property by rebuilding the whole font from
     * the current values of the others.
     */
    @Override public ZentaviaButton fontName(String name)        { return font(name, fontSize()); }
    @Override public String       fontName()                    { return getFont().getName();    }

    @Override public ZentaviaButton fontSize(int size)           { return font(fontName(), size); }
    @Override public int           fontSize()                   { return fontSize_;              }

    @Override public ZentaviaButton fontStyle(int flags)         { return font(fontName(), fontSize(), flags);    }
    @Override public int           fontStyle()                  { return getFont().getStyle(); }

    /**
     * Replaces the style outright, so bold() after italic() leaves only bold.
     */
    @Override public ZentaviaButton plain()                      { return fontStyle(Font.PLAIN);  }
    @Override public ZentaviaButton bold()                       { return fontStyle(Font.BOLD);   }
    @Override public ZentaviaButton italic()                     { return fontStyle(Font.ITALIC); }

    @Override
    public ZentaviaButton fontSpacing(float spacing) { return font(fontName(), spacing); }
    @Override
    public float fontSpacing()
    {
        // Spacing is the font's TRACKING attribute; a font without it reports 0.
        if(getFont().getAttributes().get(TextAttribute.TRACKING) != null)
            return (float)getFont().getAttributes().get(TextAttribute.TRACKING);

        return 0.0f;
    }

    @Override
    public ZentaviaButton fontLigature(boolean on) { return font(fontName(), on); }
    @Override
    public boolean fontLigature()
    {
        // Ligatures count as on only when the LIGATURES attribute equals LIGATURES_ON; a font
        // without the attribute reports false.
        if(getFont().getAttributes().get(TextAttribute.LIGATURES) != null)
            return (int)getFont().getAttributes().get(TextAttribute.LIGATURES) == TextAttribute.LIGATURES_ON;

        return false;
    }

    @Override public ZentaviaButton text(String text)
    {
        // Read before setText so that the text trigger receives the previous text.
        String oldValue = text();

        setText(text);

        ZentaviaWidget.triggerText(oldValue, this);
        return getWidget();
    }

    @Override public String  text()           { return getText(); }
    /**
     * Whitespace-only text counts as empty, so "  " gives true.
     */
    @Override public boolean isEmpty()        { return text().trim().isEmpty(); }

    @Override public ZentaviaButton loggable()    { loggable_ = true;  return getWidget(); }
    @Override public ZentaviaButton nonLoggable() { loggable_ = false; return getWidget(); }

    /**
     * border(null) does not remove the margin: the result is a CompoundBorder with no outer part
     * around marginBorder_.
     */
    @Override public ZentaviaButton noBorder()                 { buttonUI_.paintBorder(false);  return border(null); }
    /**
     * Only turns the UI's border painting back on; the Swing border set by border(...) or
     * margin(...) is left as is.
     */
    public                          ZentaviaButton showBorder()               { buttonUI_.paintBorder(true);                  return getWidget();  }
    /**
     * A non-null border turns off the UI's own border painting, and the new border is wrapped
     * around marginBorder_, so the margin insets stay inside it.
     */
    @Override public ZentaviaButton border(Border border)        { if(border != null) buttonUI_.paintBorder(false); setBorder(new CompoundBorder(border, marginBorder_)); return getWidget(); }

    @Override public ZentaviaButton topAlign()           { return verticalAlignment(SwingConstants.TOP);     }
    @Override public ZentaviaButton rightAlign()         { return horizontalAlignment(SwingConstants.RIGHT); }
    @Override public ZentaviaButton bottomAlign()        { return verticalAlignment(SwingConstants.BOTTOM);  }
    @Override public ZentaviaButton leftAlign()          { return horizontalAlignment(SwingConstants.LEFT);  }
    /**
     * Sets both axes; the other align methods change one axis and leave the other.
     */
    @Override public ZentaviaButton centerAlign()        { return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER); }

    @Override public ZentaviaButton horizontalAlignment(int alignment) { setHorizontalAlignment(alignment); return getWidget(); }
    @Override public ZentaviaButton verticalAlignment(int alignment)   { setVerticalAlignment(alignment);   return getWidget(); }

    /**
     * Setting minimum, maximum and preferred to the same size keeps layout managers from resizing
     * the button.
     */
    @Override public ZentaviaButton size(int width, int height)
    {
        Dimension dimension = new Dimension(width, height);
        setSize(dimension);
        setMinimumSize(dimension);
        setMaximumSize(dimension);
        setPreferredSize(dimension);
        return getWidget();
    }

    /**
     * Each partial margin call replaces all four sides and zeroes the others: after the
     * constructor's 2, 6, 2, 6, topMargin(4) gives 4, 0, 0, 0.
     */
    @Override public ZentaviaButton topMargin(int top)          { return verticalMargin(top, 0); }
    @Override public ZentaviaButton leftMargin(int left)        { return horizontalMargin(left, 0); }

    @Override public ZentaviaButton bottomMargin(int bottom)    { return verticalMargin(0, bottom); }
    @Override public ZentaviaButton rightMargin(int right)      { return horizontalMargin(0, right); }

    @Override public ZentaviaButton verticalMargin(int top, int bottom)    { return margin(top, 0, bottom, 0); }
    @Override public ZentaviaButton horizontalMargin(int left, int right)  { return margin(0, left, 0, right); }

    @Override public ZentaviaButton margin(int top, int left, int bottom, int right)
    {
        return margin(new Insets(top, left, bottom, right));
    }

    /**
     * The border is replaced by the bare margin, which drops any border set earlier through
     * border(...); set the margin first and the border after.
     */
    @Override public ZentaviaButton margin(Insets insets)
    {
        marginBorder_ = new EmptyBorder(insets);
        setBorder(marginBorder_);
        return getWidget();
    }

    public ZentaviaButton sizeExact(int width, int height)
    {
        // Adds 4 px to each side: sizeExact(80, 20) fixes the button at 84 x 24.
        Dimension dimension = new Dimension(width + 4, height + 4);
        setSize(dimension);
        setMinimumSize(dimension);
        setMaximumSize(dimension);
        setPreferredSize(dimension);
        return getWidget();
    }

    @Override public ZentaviaButton listener(MouseAdapter listener)
    {
        // MouseAdapter implements all three mouse interfaces, so the one object is registered for
        // clicks, wheel and motion.
        return listener((MouseListener)listener).
               listener((MouseWheelListener)listener).
               listener((MouseMotionListener)listener);
    }

    @Override public ZentaviaButton listener(MouseListener listener)
    {
        addMouseListener(listener);
        return getWidget();
    }

    @Override public ZentaviaButton listener(MouseWheelListener listener)
    {
        addMouseWheelListener(listener);
        return getWidget();
    }

    @Override public ZentaviaButton listener(MouseMotionListener listener)
    {
        addMouseMotionListener(listener);
        return getWidget();
    }

    @Override public ZentaviaButton listener(FocusListener listener) { addFocusListener(listener);  return getWidget(); }
    @Override public ZentaviaButton listener(KeyListener listener)   { addKeyListener(listener);    return getWidget(); }

    @Override public ZentaviaButton listener(ActionListener listener)              { addActionListener(listener); return getWidget(); }
    @Override public ZentaviaButton listener(ChangeListener listener)              { addChangeListener(listener); return getWidget(); }
    /**
     * A button has no document or list selection to observe, so these two listener kinds throw at
     * once instead of being registered.
     */
    @Override @Deprecated public ZentaviaButton listener(DocumentListener listener)       { throw new UnsupportedOperationException("Document Listeners not supported for Zentavia"); }
    @Override public ZentaviaButton listener(ComponentListener listener)           { addComponentListener(listener); return getWidget(); }
    @Override @Deprecated public ZentaviaButton listener(ListSelectionListener listener)   { throw new UnsupportedOperationException("Document Listeners not supported for Zentavia"); }
    @Override public ZentaviaButton listener(AncestorListener listener)            { addAncestorListener(listener); return getWidget(); }
    @Override public ZentaviaButton listener(PropertyChangeListener listener)      { addPropertyChangeListener(listener); return getWidget(); }

    @Override public ZentaviaButton listener(String propertyName, PropertyChangeListener listener)
    {
        addPropertyChangeListener(propertyName, listener);
        return getWidget();
    }

    // user defined events for Zentavia Widgets
    @Override public ZentaviaButton listener(ZentaviaListener<ZentaviaButton> listener)
    {
        // Only stored; the widget triggers presumably read this list, and nothing is registered
        // with Swing here.
        listeners().add(listener);
        return getWidget();
    }

    /**
     * The typed listeners are widened to the raw ZentaviaListener so that all of them land in the
     * single listeners_ list. Telling them apart is left to whatever reads that list.
     */
    @Override public ZentaviaButton listener(TextListener<ZentaviaButton> listener)           { return listener((ZentaviaListener)listener); }
    @Override public ZentaviaButton listener(BackgroundListener<ZentaviaButton> listener)     { return listener((ZentaviaListener)listener); }
    @Override public ZentaviaButton listener(ForegroundListener<ZentaviaButton> listener)     { return listener((ZentaviaListener)listener); }
    @Override public ZentaviaButton listener(VisibilityListener<ZentaviaButton> listener)     { return listener((ZentaviaListener)listener); }
    @Override public ZentaviaButton listener(StateListener<ZentaviaButton> listener)          { return listener((ZentaviaListener)listener); }

    // Get the custom user events registered to this Zentavia Widget
    @Override public List<ZentaviaListener> listeners()                     { return listeners_; }

    /**
     * String constraints default to empty strings, while the LC overloads below pass null for
     * missing AC arguments; both end in a MigLayout installed through layout(LayoutManager).
     */
    @Override public ZentaviaButton layout(String layout)          { return layout(layout, "");  }
    @Override public ZentaviaButton layout(String layout, String colConstraints)  { return layout(layout, colConstraints, ""); }
    @Override public ZentaviaButton layout(String layout, String colConstraints, String rowConstraints) { return layout(new MigLayout(layout, colConstraints, rowConstraints)); }

    @Override public ZentaviaButton layout(LC layout)                                        { return layout(layout, null);              }
    @Override public ZentaviaButton layout(LC layout, AC colConstraints)                     { return layout(layout, colConstraints, null);  }
    @Override public ZentaviaButton layout(LC layout, AC colConstraints, AC rowConstraints)  { return layout(new MigLayout(layout, colConstraints, rowConstraints)); }

    /**
     * Setting a layout allows child widgets to be placed inside the button through addWidget.
     */
    @Override public ZentaviaButton layout(LayoutManager layout) { setLayout(layout); return getWidget(); }


    @Override
    public ZentaviaButton addWidget(ZentaviaWidget component)
    {
        // A widget without an id is still added; the warning and stack dump only record where it
        // came from, because getWidget(Enum) lookups cannot find it.
        if(component.widgetId() == null)
        {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }

        // The cast requires the widget to be an AWT Component; any other ZentaviaWidget throws
        // ClassCastException.
        add((Component)component);
        return getWidget();
    }

    @Override
    public ZentaviaButton addWidget(ZentaviaWidget component, Object constraints)
    {
        if(component.widgetId() == null)
        {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }

        add((Component)component, constraints);
        return getWidget();
    }

    @Override
    public void setEnabled(boolean enable)
    {
        // The UI is told separately because it paints enabled and disabled colors itself, see
        // disableBackground and disableForeground.
        super.setEnabled(enable);
        buttonUI_.setEnable(enable);
        // A disabled button also leaves the focus traversal, so keyboard focus skips it.
        setFocusable(enable);

        // Unlike the text and color triggers, this one receives the new state, not the old one.
        ZentaviaWidget.triggerState(enable, this);
    }

    @Override public ZentaviaButton active(boolean on) { setEnabled(on); return getWidget(); }

    @Override public ZentaviaButton activate()   { return active(true);  }
    @Override public ZentaviaButton deactivate() { return active(false); }
    @Override public boolean       isActive()   { return isEnabled();   }

    /**
     * Goes through setVisible, so the component listener from the constructor fires the visibility
     * trigger.
     */
    @Override public ZentaviaButton display(boolean on)       { setVisible(on); return getWidget(); }
    @Override public ZentaviaButton display()                   { return display(true); }
    @Override public ZentaviaButton conceal()                   { return display(false);  }
    @Override public boolean       isDisplayed()               { return isVisible();     }

    /**
     * Only icons[0] is used, and a null array clears the icon. Every call ends with
     * background(null), which clears background_; redraw saves and restores the color around this
     * call for that reason.
     */
    @Override public ZentaviaButton image(Theme.Icon... icons)  { icon_ = icons == null ? null : icons[0]; setIcon(Colors.get(image())); background((Theme.Color)null); return getWidget(); }
    @Override public Theme.Icon    image()                     { return icon_; }

    /**
     * No part of the button serves as a handle for moving it.
     */
    @Override public Component[] getMovableSection() { return new Component[0]; }

    @Override public ZentaviaButton getWidget()                                   { return this; }



    // Swing style dialogs for quick convenience
    @Override public ZentaviaButton showMessage(String message)                                      { return showMessage(message, (Icon)null);                                    }
    /**
     * The showMessage overloads add a plain message type, a title derived from the type and a null
     * icon where missing, and end in the four-argument version below.
     */
    @Override public ZentaviaButton showMessage(String message, String title)                        { return showMessage(message, title, null);                                   }
    @Override public ZentaviaButton showMessage(String message, int messageType)                     { return showMessage(message, messageType, null);                             }
    @Override public ZentaviaButton showMessage(String message, Icon icon)                           { return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);                   }
    @Override public ZentaviaButton showMessage(String message, String title, int messageType)       { return showMessage(message, title, messageType, null);                      }
    @Override public ZentaviaButton showMessage(String message, String title, Icon icon)             { return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);            }
    @Override public ZentaviaButton showMessage(String message, int messageType, Icon icon)          { return showMessage(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);            }
    /**
     * Blocks until the user closes the dialog, which is centred on this button's window.
     */
    @Override public ZentaviaButton showMessage(String message, String title, int messageType, Icon icon) { JOptionPane.showMessageDialog(getWidget(), message, title, messageType, icon); return getWidget();           }


    /**
     * Each showConfirm overload fills defaults such as a plain message type, a title from the
     * type, YES_NO or an option type derived from the options, and ends in the seven-argument
     * version at the bottom.
     */
    @Override public int showConfirm(String message)                                                { return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE());                                                                                             }
    @Override public int showConfirm(String message, String title)                                  { return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE());                                                                                      }
    @Override public int showConfirm(String message, int messageType)                               { return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType);                                                                     }
    @Override public int showConfirm(String message, Icon icon)                                     { return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);                                                                                       }
    @Override public int showConfirm(String message, Object[] options)                              { return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options);                                                                                    }
    @Override public int showConfirm(String message, String title, int messageType)                { return showConfirm(message, title, messageType, (Icon)null);                                                                                                           }
    @Override public int showConfirm(String message, String title, Icon icon)                      { return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);                                                                                }
    @Override public int showConfirm(String message, String title, Object[] options)               { return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), options);                                                                                     }
    @Override public int showConfirm(String message, int messageType, Icon icon)                   { return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);                                               }
    @Override public int showConfirm(String message, int messageType, int optionType)              { return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, optionType);                                       }
    @Override public int showConfirm(String message, int messageType, Object[] options)            { return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, options);                                                         }
    @Override public int showConfirm(String message, Icon icon, Object[] options)                  { return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);                                                                   }
    @Override public int showConfirm(String message, Object[] options, Object initialValue)       { return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initialValue);                                                      }
    /**
     * Without an option type or options, this path uses YES_NO and the matching button set from
     * objectsFromType.
     */
    @Override public int showConfirm(String message, String title, int messageType, Icon icon)     { return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());                                          }
    @Override public int showConfirm(String message, String title, int messageType, int optionType) { return showConfirm(message, title, messageType, (Icon)null, optionType);                                 }
    /**
     * The option type is derived from the given options by optionTypeFromOptions instead of being
     * passed in.
     */
    @Override public int showConfirm(String message, String title, int messageType, Object[] options) { return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options); }

    @Override public int showConfirm(String message, String title, int messageType, Object initialValue)
    {
        return showConfirm(message, title, messageType, (Icon)null, initialValue);
    }

    @Override public int showConfirm(String message, String title, Icon icon, int optionType)
    {
        return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
    }

    @Override public int showConfirm(String message, String title, Icon icon, Object[] options)
    {
        return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    @Override public int showConfirm(String message, String title, Icon icon, Object initialValue)
    {
        return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialValue);
    }

    @Override public int showConfirm(String message, String title, Object[] options, int optionType)
    {
        return showConfirm(message, title, null, optionType, options);
    }

    @Override public int showConfirm(String message, String title, Object[] options, Object initialValue)
    {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }

    @Override public int showConfirm(String message, int messageType, Icon icon, int optionType)
    {
       return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
    }

    @Override public int showConfirm(String message, int messageType, Icon icon, Object[] options)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    @Override public int showConfirm(String message, int messageType, Icon icon, Object initialValue)
    {
        // Uses the YES_NO buttons from objectsFromType, with initialValue as the button that
        // starts selected.
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initialValue);
    }

    @Override public int showConfirm(String message, int messageType, int optionType, Object[] options)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, options);
    }

    @Override public int showConfirm(String message, int messageType, int optionType, Object initialValue)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
    }

    @Override public int showConfirm(String message, int messageType, Object[] options, Object initialValue)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }

    @Override public int showConfirm(String message, Icon icon, int optionType, Object[] options)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
    }

    @Override public int showConfirm(String message, Icon icon, int optionType, Object initialValue)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
    }

    @Override public int showConfirm(String message, Icon icon, Object[] options, Object initialValue)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }

    @Override public int showConfirm(String message, String title, int messageType, Icon icon, int optionType)
    {
        // The buttons come from objectsFromType for the given option type, and no initial value is
        // set.
        return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), null);
    }

    @Override public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options)
    {
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }

    /**
     * This path defaults to OK_CANCEL and passes no options, so JOptionPane shows its own buttons
     * for that type.
     */
    @Override public int showConfirm(String message, String title, int messageType, Icon icon, Object initialValue)
    {
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue);
    }

    @Override public int showConfirm(String message, String title, int messageType, int optionType, Object[] options)
    {
        return showConfirm(message, title, messageType, null, optionType, options);
    }

    @Override public int showConfirm(String message, String title, int messageType, int optionType, Object initialValue)
    {
        // With options null, JOptionPane draws the standard buttons for optionType.
        return showConfirm(message, title, messageType, null, optionType, null, initialValue);
    }

    @Override public int showConfirm(String message, String title, int messageType, Object[] options, Object initialValue)
    {
        return showConfirm(message, title, messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }

    @Override public int showConfirm(String message, String title, Icon icon, int optionType, Object[] options)
    {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
    }

    @Override public int showConfirm(String message, String title, Icon icon, int optionType, Object initialValue)
    {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, null, initialValue);
    }

    @Override public int showConfirm(String message, String title, Icon icon, Object[] options, Object initialValue)
    {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    }

    @Override public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options)
    {
        return showConfirm(message, title, messageType, icon, optionType, options, null);
    }

    /**
     * The result is the index of the chosen option when options are given, otherwise JOptionPane's
     * YES, NO, OK or CANCEL constant; closing the dialog gives CLOSED_OPTION.
     */
    @Override public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options, Object initialValue)
    {
       // JOptionPane takes the option type before the message type, so the two ints change places
       // here compared with this method's parameters.
       return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options, initialValue);
    }

    /**
     * The showInput overloads fill in a plain message type, a title derived from it and null icon
     * or options, and end in the six-argument version at the bottom.
     */
    @Override public String showInput(String message)                             { return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());                                                                                                    }
    @Override public String showInput(String message, String title)               { return showInput(message, title, (Icon)null);                                                                                                                }
    @Override public String showInput(String message, int messageType)            { return showInput(message, messageType, (Icon)null);                                                                                                         }
    @Override public String showInput(String message, Icon icon)                  { return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);                                                                                             }
    @Override public String showInput(String message, Object[] options)           { return showInput(message, (Icon)null, options);                                                                                                              }
    @Override public String showInput(String message, Object initialValue)        { return showInput(message, (Icon)null, initialValue);                                                                                                      }
    @Override public String showInput(String message, String title, int messageType) { return showInput(message, title, messageType, (Icon)null);                                                                                        }
    @Override public String showInput(String message, String title, Icon icon)        { return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);                                                                                 }
    @Override public String showInput(String message, String title, Object[] options) { return showInput(message, title, (Icon)null, options);                                                                                                   }
    @Override public String showInput(String message, String title, Object initialValue) { return showInput(message, title, (Icon)null, initialValue);                                                                                           }
    @Override public String showInput(String message, int messageType, Icon icon)        { return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);                                                                  }
    @Override public String showInput(String message, int messageType, Object[] options) { return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, options);                                                                     }
    /**
     * With options null, JOptionPane shows a free text field and uses initialValue as its starting
     * text.
     */
    @Override public String showInput(String message, int messageType, Object initialValue) { return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon)null, null, initialValue);                                                                   }
    @Override public String showInput(String message, Icon icon, Object[] options)           { return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, options);                          }
    @Override public String showInput(String message, Icon icon, Object initialValue)        { return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);                                        }
    /**
     * With options given, JOptionPane offers them as a choice instead of a text field, with
     * initialValue preselected.
     */
    @Override public String showInput(String message, Object[] options, Object initialValue) { return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);                                                }
    @Override public String showInput(String message, String title, int messageType, Icon icon) { return showInput(message, title, messageType, icon, null);                                                                                                    }
    @Override public String showInput(String message, String title, int messageType, Object[] options) { return showInput(message, title, messageType, null, options);                                                                                         }
    @Override public String showInput(String message, String title, int messageType, Object initialValue) { return showInput(message, title, messageType, null, null, initialValue);                                                                                   }
    @Override public String showInput(String message, String title, Icon icon, Object[] options) { return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, options); }
    @Override public String showInput(String message, String title, Icon icon, Object initialValue) { return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue); }
    @Override public String showInput(String message, String title, Object[] options, Object initialValue) { return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);                                                 }
    @Override public String showInput(String message, String title, int messageType, Icon icon, Object[] options) { return showInput(message, title, messageType, icon, options, null);                                                                                }
    /**
     * This returns null on cancel. When options are given, the chosen option is returned, a
     * non-String option as its string form.
     */
    @Override public String showInput(String message, String title, int messageType, Icon icon, Object[] options, Object initialValue) { return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, messageType, icon, options, initialValue), null);  }

    /**
     * The window ancestor is cast to the framework's Window type, so the button must sit in such a
     * window or the cast throws; a button not yet placed in any window gives null.
     */
    @Override public Window getWindow() { return (Window) SwingUtilities.getWindowAncestor(getWidget()); }
}
