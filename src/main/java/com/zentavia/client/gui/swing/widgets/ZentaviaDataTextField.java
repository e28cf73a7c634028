/*
 * Base for numeric text fields: typed text is committed through setValue() on Enter, on action
 * events and, if enabled, on focus loss, while subclasses supply the number type's step, bounds,
 * comparison and spin logic. Two optional decorations wrap the field: upDown() puts it in a panel
 * with stacked arrow buttons, and getPlusMinus() places it between minus and plus buttons. Both
 * also enable wheel and arrow-key spinning through roller(). The shared plus_ and minus_ buttons
 * call spin, and once upDown_ exists, border and margin calls go to that wrapper panel instead of
 * the field. Nearly every fluent setter delegates to the superclass and returns getWidget(), the
 * field cast to W, so chains keep the concrete subclass type.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.listeners.BackgroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.ForegroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.ZentaviaListener;
import com.zentavia.client.gui.swing.widgets.listeners.StateListener;
import com.zentavia.client.gui.swing.widgets.listeners.TextListener;
import com.zentavia.client.gui.swing.widgets.listeners.VisibilityListener;
import com.zentavia.comm.dto.Theme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.Icon;
import javax.swing.JPanel;

public abstract class ZentaviaDataTextField<E extends Number, W extends ZentaviaDataTextField> extends ZentaviaTextField {
    
    /**
     * Widget ids given to plus_ and minus_, so getWidget(Enum) can find the buttons by Up or Down.
     */
    public enum Id {
        Up,
        Down
    }
    
    protected E value_;
    protected String rowConstraints_ = null;
    protected boolean canBeEmpty_ = false;
    /**
     * Read when focus is lost, not at construction, so enabling it after the field is built still
     * takes effect.
     */
    protected boolean setValueOnFocusLost = false;
    protected boolean forceNullToZero_ = false;
    String format_;
    protected ZentaviaPanel upDown_, pnlArrows_, plusMinus_;
    protected ZentaviaButton plus_, minus_;
    
    /**
     * Runs init() from the superclass constructor, so the abstract resetMin() and resetMax()
     * execute before any subclass field initializers have run.
     */
    ZentaviaDataTextField() {
        init();
    }
    
    /**
     * Enter, action events and focus loss (when setValueOnFocusLost is set) all funnel into
     * setValue(). The buttons are created last so that they exist before upDown() or plusMinus()
     * decorates them.
     */
    private void init() {
        listener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if(e.getKeyCode() == KeyEvent.VK_ENTER)
                    setValue();
            }
        }).listener((ActionEvent e) -> {
            setValue();
        }).resetMin().resetMax().listener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                if(setValueOnFocusLost)
                    setValue();
            }
        });
        createButtons();
    }
    
    /**
     * The buttons get only their spin action and widget id here; text, icons and colours are added
     * later by whichever decoration is chosen.
     */
    private void createButtons() {
        minus_ = new ZentaviaButton().undecorated().listener((ActionEvent e) -> {
            spin(false);
        }).widgetId(Id.Down);
        plus_ = new ZentaviaButton().undecorated().listener((ActionEvent e) -> {
            spin(true);
        }).widgetId(Id.Up);
    }
    
    /**
     * Lays out minus, field and plus in one row, with each outer column fixed at 30% of the width.
     * Unlike getUpDown, this rebuilds the panel on every call, and each call registers the roller
     * listeners again.
     */
    private void plusMinus() {
        roller();
        setOpaque(false);
        plusMinus_ = new ZentaviaPanel();
        plusMinus_.layout("wrap 3, fill, gap 0, ins 0", "[30%!][][30%!]");
        minus_.text("-").fontSize(5).foreground(Theme.Color.INFO_FG);
        plus_.text("+").fontSize(5).foreground(Theme.Color.INFO_FG);
        plusMinus_.add(minus_, "alignx left, grow, cell 0 0");
        plusMinus_.add(getWidget().centerAlign(), "grow, cell 1 0");
        plusMinus_.add(plus_, "alignx right, grow, cell 2 0");  
    }
    
    public W setValueOnFocusLost() {
        setValueOnFocusLost = true;
        return getWidget();
    }
    
    public W forceNullToZero() {
        forceNullToZero_ = true;
        return getWidget();
    }
    
    /**
     * A null colour is ignored and the previous disabled background is kept; only the stored
     * colour changes here.
     */
    @Override
    public W disabledBackground(Theme.Color color) {
        if(color == null)
            return getWidget();
        disabledBackground_ = color;
        return getWidget();
    }
    
    public W upDown() { return upDown(true); }
    
    /**
     * The order of steps matters: upDown_ is assigned before margin(1, 0, 1, 3), so the margin
     * goes into marginBorder_ on the wrapper, and border_ must already exist because margin()
     * composes border_ with marginBorder_. The field's own border is cleared, so the visible frame
     * belongs to the wrapper.
     */
    public W upDown(boolean fullBorder) {
        roller();
        setOpaque(false);
        upDown_ = new ZentaviaPanel();
        upDown_.setOpaque(false);
        super.border(null);
        plus_.image(Theme.Icon.ARROW_DROP_UP).foreground(Theme.Color.FUNCTION_BUTTON_FG).margin(0, 0, 0, 0);
        minus_.image(Theme.Icon.ARROW_DROP_DOWN).foreground(Theme.Color.FUNCTION_BUTTON_FG).margin(0, 0, 0, 0);
        plus_.setFocusable(false);
        minus_.setFocusable(false);
        // the arrows are aligned towards each other
        plus_.verticalAlignment(3);
        minus_.verticalAlignment(1);
        // Column constraints give the field a growing column, no gap, a fixed 13-pixel arrow
        // column and a 1-pixel trailing gap.
        upDown_.setLayout(new net.miginfocom.swing.MigLayout("fill, wrap 2, ins 0, gap 0", "[]0![13!]1!"));
        upDown_.add(getWidget(), "grow, aligny center");
        pnlArrows_ = new ZentaviaPanel();
        pnlArrows_.background((Theme.Color[])null);
        // The arrows split the height evenly unless rowConstraints() was called earlier; a later
        // call relays this panel out again.
        pnlArrows_.layout("wrap 1, ins 0, gap 0, fill", "", rowConstraints_ == null ? "[50%]0![50%]" : rowConstraints_);
        pnlArrows_.add(plus_, "grow, aligny top");
        pnlArrows_.add(minus_, "grow, aligny bottom");
        upDown_.add(pnlArrows_, "grow, aligny top, alignx righ");
        border_ = new ZentaviaBorder(upDown_, 0, 0, 1, 0).background(Theme.Color.PAINTER_BORDER_BACKGROUND);
        margin(1, 0, 1, 3);
        fullBorder(fullBorder);
        return getWidget();
    }
    
    /**
     * A negative wheel rotation (scrolling up) increments; for example, rotation -1 calls
     * spin(true), and rotation 0 is ignored. Arrow keys act on release, and selectAll() ensures
     * the next typed digits replace the spun value. Each call adds another pair of listeners.
     */
    public W roller() {
        listener((MouseWheelEvent e) -> {
            int rotation = e.getWheelRotation();
            if(rotation != 0)
                spin(rotation < 0);
        }).listener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if(e.getKeyCode() == KeyEvent.VK_UP) {
                    spin(true);
                    selectAll();
                }
                else if(e.getKeyCode() == KeyEvent.VK_DOWN) {
                    spin(false);
                    selectAll();
                }
            }
        });
        return getWidget();
    }
    
    public JPanel getPlusMinus() {
        plusMinus();
        return plusMinus_;
    }
    
    /**
     * Builds the up/down panel lazily with a full border on first use; later calls return the same
     * panel.
     */
    public ZentaviaPanel getUpDown() {
        if(upDown_ == null) upDown();
        return upDown_;
    }
    
    /**
     * Subclasses supply everything that depends on the number type: step size, bounds, parsing
     * text into the value, ordering through compare, and stepping through spin(true) for up and
     * spin(false) for down.
     */
    public abstract W stepSize(E stepSize);
    public abstract W minimum(E minimum);
    public abstract W maximum(E maximum);
    public abstract E stepSize();
    public abstract E minimum();
    public abstract E maximum();
    public abstract W resetMax();
    public abstract W resetMin();
    public abstract W text(E value);
    protected abstract int compare(E e1, E e2);
    protected abstract void spin(boolean increment);
    
    /**
     * Returns the stored value_ field directly; it does not parse the current text.
     */
    public E getValue() {
        return value_;
    }
    
    /**
     * With forceNullToZero_ set, committing an empty field writes "0" and stops there; otherwise
     * the current text is passed back through text(String).
     */
    protected void setValue() {
        if(forceNullToZero_ && text().isEmpty()) {
            text("0");
            return;
        }
        text(text());
    }
    
    /**
     * Writes the double's string form straight into the text, so 5 becomes "5.0", and it does not
     * go through setValue().
     */
    public void setValue(double value) { setText(value+""); }
    
    /**
     * Can be called before or after upDown(); if the arrow panel already exists, its rows are
     * relaid out immediately.
     */
    public W rowConstraints(String rowConstraints) {
        rowConstraints_ = rowConstraints;
        if(pnlArrows_ != null)
            pnlArrows_.layout("wrap 1, ins 0, gap 0, fill", "",
                    rowConstraints_ == null ? "[50%]0![50%]" : rowConstraints_);
        return getWidget();
    }
    
    /**
     * If the format contains a comma, the comma is added to the accepted input characters; for
     * example, "#,##0" lets ',' be typed. A null format is stored without changing the accepted
     * characters.
     */
    public W format(String format) {
        format_ = format;
        if(format != null && format.contains(",")) {
            acceptedCharacter(',');
        }
        return getWidget();
    }
    
    @Override
    public W charLimit(int charLimit) {
        super.charLimit(charLimit);
        return getWidget();
    }
    
    @Override
    public W rejectCharacter(char c) {
        super.rejectCharacter(c);
        return getWidget();
    }
    
    @Override
    public W acceptedCharacter(char c) {
        super.acceptedCharacter(c);
        return getWidget();
    }
    
    /**
     * After the field redraws itself, the wrapper panels take its current background so they blend
     * in, and both buttons receive the same redraw.
     */
    @Override
    public void redraw(ISettingsModel model,
            ChangedSettings changedSettings) {
        super.redraw(model, changedSettings);
        if(changedSettings.requiresRedraw()) {
            if(upDown_ != null)
                upDown_.background(background());
            if(plusMinus_ != null)
                plusMinus_.background(background());
            if(plus_ != null)
                plus_.redraw(model, changedSettings);
            if(minus_ != null)
                minus_.redraw(model, changedSettings);
        }
    }
    
    public W canBeEmpty() {
        canBeEmpty_ = true;
        return getWidget();
    }
    
    @Override
    public W background(Theme.Color... colors) {
        super.background(colors);
        return getWidget();
    }
   
    @Override
    public W foreground(Theme.Color... colors) {
        super.foreground(colors);
        return getWidget();
    }
   
    /**
     * Every other font overload fills its missing parts from the current name, size, style or
     * spacing and ends here. For example, fontSize(12) becomes font(fontName(), 12), then
     * font(name, 12, fontStyle()), then font(name, 12, style, fontSpacing()).
     */
    @Override
    public W font(String fontName, int fontSize, int fontStyle,
            float spacing) {
        super.font(fontName, fontSize, fontStyle, spacing);
        return getWidget();
    }
   
    @Override
    public W font(String fontName, int fontSize, int fontStyle) {
        return font(fontName, fontSize, fontStyle, fontSpacing());
    }
   
    @Override
    public W font(String fontName, int fontSize, float spacing) {
        return font(fontName, fontSize, fontStyle(), spacing);
    }
   
    @Override
    public W font(String fontName, int fontSize) {
        return font(fontName, fontSize, fontStyle());
    }

    @Override
    public W font(String fontName, float spacing) {
        return font(fontName, fontSize(), spacing);
    }
    
    @Override
    public W font(int fontSize, int fontStyle, float spacing) {
        return font(fontName(), fontSize, fontStyle, spacing);
    }
    
    @Override
    public W font(int fontSize, int fontStyle) {
        return font(fontSize, fontStyle, fontSpacing());
    }
    
    @Override
    public W font(int fontSize, float spacing) {
        return font(fontSize, fontStyle(), spacing);
    }
   
    @Override
    public W fontName(String fontName) {
        return font(fontName, fontSize());
    }

    @Override
    public W fontSize(int fontSize) {
        return font(fontName(), fontSize);
    }
   
    @Override
    public W fontStyle(int fontStyle) {
        return font(fontName(), fontSize(), fontStyle);
    }
   
    /**
     * The style values 0, 1 and 2 match java.awt.Font's PLAIN, BOLD and ITALIC constants.
     */
    @Override
    public W plain() {
        return fontStyle(0);
    }
   
    @Override
    public W bold() {
        return fontStyle(1);
    }
   
    @Override
    public W italic() {
        return fontStyle(2);
    }
   
    @Override
    public W fontSpacing(float spacing) {
        return font(fontName(), spacing);
    }
    
    @Override
    public W widgetId(Enum id) {
        super.widgetId(id);
        return getWidget();
    }
        
    /**
     * The field's own buttons are checked first, by identity of their ids, so Id.Up and Id.Down
     * resolve to plus_ and minus_; any other id falls back to the shared lookup.
     */
    @Override
    public ZentaviaRedrawable getWidget(Enum id) {
        if(plus_ != null && plus_.widgetId() == id)
            return plus_;
        if(minus_ != null && minus_.widgetId() == id)
            return minus_;
        return ZentaviaRedrawable.getWidget(id, this);
    }
    
    @Override
    public W text(String text) {
        super.text(text);
        return getWidget();
    }
    
    @Override
    public W loggable() {
        super.loggable();
        return getWidget();
    }
    
    @Override
    public W nonLoggable() {
        super.nonLoggable();
        return getWidget();
    }
    
    @Override
    public W noBorder() {
        super.noBorder();
        return getWidget();
    }
    
    /**
     * Once the up/down wrapper exists, the border is stored and placed on the wrapper, wrapped
     * around the current margin border, and the field itself keeps none.
     */
    @Override
    public W border(javax.swing.border.Border border) {
        if(upDown_ == null)
            super.border(border);
        else {
            border_ = border;
            upDown_.border(new javax.swing.border.CompoundBorder(border, marginBorder_));
        }
        return getWidget();
    }

    @Override
    public W rightAlign() {
        super.rightAlign();
        return getWidget();
    }

    @Override
    public W leftAlign() {
        super.leftAlign();
        return getWidget();
    }

    @Override
    public W centerAlign() {
        super.centerAlign();
        return getWidget();
    }

    @Override
    public W horizontalAlignment(int horizontalAlignment) {
        super.horizontalAlignment(horizontalAlignment);
        return getWidget();
    }
    
    @Override
    public W size(int width, int height) {
        super.size(width, height);
        return getWidget();
    }
    
    /**
     * Single-side margins zero the other three sides instead of keeping them; for example,
     * topMargin(4) ends as Insets(4, 0, 0, 0).
     */
    @Override
    public W topMargin(int topMargin) {
        return verticalMargin(topMargin, 0);
    }

    @Override
    public W leftMargin(int leftMargin) {
        return horizontalMargin(leftMargin, 0);
    }

    @Override
    public W bottomMargin(int bottomMargin) {
        return verticalMargin(0, bottomMargin);
    }

    @Override
    public W rightMargin(int rightMargin) {
        return horizontalMargin(0, rightMargin);
    }

    @Override
    public W verticalMargin(int topMargin, int bottomMargin) {
        return margin(topMargin, 0, bottomMargin, 0);
    }

    @Override
    public W horizontalMargin(int leftMargin, int rightMargin) {
        return margin(0, leftMargin, 0, rightMargin);
    }

    @Override
    public W margin(int topMargin, int leftMargin, int bottomMargin, int rightMargin) {
        return margin(new java.awt.Insets(topMargin, leftMargin, bottomMargin, rightMargin));
    }

    /**
     * With the up/down wrapper, the margin becomes an empty border inside border_ on the wrapper;
     * otherwise the superclass applies it to the field.
     */
    @Override
    public W margin(java.awt.Insets insets) {
        if(upDown_ != null) {
            marginBorder_ = new javax.swing.border.EmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
            upDown_.border(new javax.swing.border.CompoundBorder(border_, marginBorder_));
        }
        else
            super.margin(insets);
        return getWidget();
    }
            
    /**
     * One adapter is registered three times, as mouse, wheel and motion listener, so it receives
     * all three kinds of events.
     */
    @Override
    public W listener(MouseAdapter l) {
        return (W) listener((MouseListener)l).listener((MouseWheelListener)l).listener((MouseMotionListener)l);
    }
        
    @Override
    public W listener(MouseListener l) {
        super.listener(l);
        return getWidget();
    }
        
    @Override
    public W listener(MouseWheelListener l) {
        super.listener(l);
        return getWidget();
    }
        
    @Override
    public W listener(MouseMotionListener l) {
        super.listener(l);
        return getWidget();
    }
        
    @Override
    public W listener(FocusListener l) {
        super.listener(l);
        return getWidget();
    }
        
    @Override
    public W listener(KeyListener l) {
        super.listener(l);
        return getWidget();
    }
        
    @Override
    public W listener(ActionListener l) {
        super.listener(l);
        return getWidget();
    }

    @Override
    public W listener(javax.swing.event.DocumentListener l) {
        super.listener(l);
        return getWidget();
    }

    @Override
    public W listener(java.awt.event.ComponentListener l) {
        addComponentListener(l);
        return getWidget();
    }

    @Override
    public W listener(javax.swing.event.AncestorListener l) {
        this.addAncestorListener(l);
        return getWidget();
    }

    /**
     * Listeners are appended to listeners() with no duplicate check, and the typed listener
     * overloads below all funnel into this one.
     */
    @Override
    public W listener(ZentaviaListener l) {
        this.listeners().add(l);
        return getWidget();
    }

    @Override
    public W listener(TextListener l) {
        return listener((ZentaviaListener)l);
    }

    @Override
    public W listener(BackgroundListener l) {
        return listener((ZentaviaListener)l);
    }

    @Override
    public W listener(ForegroundListener l) {
        return listener((ZentaviaListener)l);
    }

    @Override
    public W listener(VisibilityListener l) {
        return listener((ZentaviaListener)l);
    }

    @Override
    public W listener(StateListener l) {
        return listener((ZentaviaListener)l);
    }
        

    @Override
    public W layout(String layoutConstraints) {
        super.layout(layoutConstraints);
        return getWidget();
    }

    @Override
    public W layout(String layoutConstraints, String columnConstraints) {
        super.layout(layoutConstraints, columnConstraints);
        return getWidget();
    }

    @Override
    public W layout(String layoutConstraints, String columnConstraints, String rowkConstraints) {
        super.layout(layoutConstraints, columnConstraints, rowkConstraints);
        return getWidget();
    }

    @Override
    public W layout(net.miginfocom.layout.LC lc) {
        super.layout(lc);
        return getWidget();
    }

    @Override
    public W layout(net.miginfocom.layout.LC lc, net.miginfocom.layout.AC colSpecs) {
        super.layout(lc, colSpecs);
        return getWidget();
    }

    @Override
    public W layout(net.miginfocom.layout.LC lc, net.miginfocom.layout.AC colSpecs, net.miginfocom.layout.AC rowSpecs) {
        super.layout(lc, colSpecs, rowSpecs);
        return getWidget();
    }

    @Override
    public W layout(java.awt.LayoutManager manager) {
        super.layout(manager);
        return getWidget();
    }
        
    /**
     * Active state maps directly onto Swing's enabled flag.
     */
    @Override
    public W active(boolean active) {
        setEnabled(active);
        return getWidget();
    }
    
    @Override
    public W activate() {
        return active(true);
    }
    
    @Override
    public W deactivate() {
        return active(false);
    }
    
    @Override
    public boolean isActive() {
        return isEnabled();
    }
    
    /**
     * Showing or hiding also applies to the wrapper panels, so a field placed through getUpDown or
     * getPlusMinus disappears together with its buttons. isDisplayed() checks only the field.
     */
    @Override
    public W display(boolean show) {
        setVisible(show);
        if(upDown_ != null)
            upDown_.setVisible(show);
        if(plusMinus_ != null)
            plusMinus_.setVisible(show);
        return getWidget();
    }
    
    @Override
    public W display() {
        return display(true);
    }
    
    @Override
    public W conceal() {
        return display(false);
    }
    
    @Override
    public boolean isDisplayed() {
        return isVisible();
    }
    
    /**
     * Unchecked cast; the fluent chains return the right type only when W is the concrete subclass
     * itself.
     */
    @Override
    public W getWidget() { return (W)this; }
        
    /**
     * The shorter showMessage overloads supply a null icon, PLAIN_MESSAGE as the type or a title
     * derived from the type, and all end in the four-argument version.
     */
    @Override
    public W showMessage(String message) {
        return showMessage(message, (Icon)null);
    }
    
    @Override
    public W showMessage(String message, String title) {
        return showMessage(message, title, (Icon)null);
    }
    
    @Override
    public W showMessage(String message, int messageType) {
        return showMessage(message, messageType, (Icon)null);
    }
    
    @Override
    public W showMessage(String message, Icon icon) {
        return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }
         
    @Override
    public W showMessage(String message, String title, int messageType) {
        return showMessage(message, title, messageType, (Icon)null);
    }
         
    @Override
    public W showMessage(String message, String title, Icon icon) {
        return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }
         
    @Override
    public W showMessage(String message, int messageType, Icon icon) {
        return showMessage(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
    }
         
    /**
     * Shows a modal JOptionPane dialog parented on this field; the call blocks until the user
     * dismisses it.
     */
    @Override
    public W showMessage(String message, String title, int messageType, Icon icon) {
        javax.swing.JOptionPane.showMessageDialog(getWidget(), message, title, messageType, icon);
        return getWidget();
    }
    
}
