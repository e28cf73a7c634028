/*
 * Turns a JTextArea into a read-only-style label whose text wraps at word boundaries, configured
 * through fluent setters that each return getWidget(). The text, background and foreground setters
 * capture the old value first, then pass it with this widget to the ZentaviaWidget trigger
 * helpers. Those helpers work with the listeners kept in listeners_. Every font overload ends in
 * the five-argument font method, which stores the size and builds the Font through
 * ZentaviaWidget.makeFont. The name, style, spacing and ligature getters read back from the
 * current Font, so only the size is held in a field. Alignment, icons and several listener kinds
 * throw UnsupportedOperationException, while the dialog helpers delegate to JOptionPane with this
 * widget as parent.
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
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.layout.AC;
import net.miginfocom.layout.LC;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrapped Label
 */
public class ZentaviaWrapLabel extends JTextArea implements ZentaviaWidget<ZentaviaWrapLabel>{

    /**
     * Default widget id, assigned in the constructor and replaceable through widgetId(Enum).
     */
    public enum Id {
        WrapLabel
    }

	/**
	 * Built from getClass(), so a subclass logs under its own class name.
	 */
	protected Logger log_ = LoggerFactory.getLogger(getClass());
	/**
	 * Theme key for the background, null while none is set; background(...) keeps the component
	 * opaque only while this is non-null.
	 */
	protected Theme.Color background_;
	private Theme.Color foreground_;
	/**
	 * The only font attribute held in a field; the name, style, spacing and ligature getters read
	 * from getFont() instead.
	 */
	private int fontSize_;
	private Enum widgetId_;
	/**
	 * Read by the constructor's mouse-press handler to decide whether a press is logged; the
	 * constructor sets it to true, so presses are logged until nonLoggable() is called.
	 */
	private boolean loggable_;
    /**
     * Set by makeClickable and read by its adapter on mouse exit and enter, together with hover_.
     */
    private Theme.Color normal_;
    private Theme.Color hover_;
    /**
     * Holds the ZentaviaListener instances accepted by listener(ZentaviaListener), returned as the
     * live list by listeners().
     */
    private List<ZentaviaListener> listeners_;

	/**
	 * totLen becomes the initial width and 20 the initial height; only the current size is set
	 * here, unlike size(width, height), which also fixes the minimum, maximum and preferred sizes.
	 */
	public ZentaviaWrapLabel(int totLen) {

        widgetId(Id.WrapLabel);
		// Created before the first setter in the chain below, because foreground(...) already
		// passes this widget to a trigger helper and listeners() must then return a list rather
		// than null.
		listeners_ = new ArrayList<ZentaviaListener>();

        // Line wrap with word style breaks lines between words; with line wrap alone a long word
        // would be split at the edge.
        setLineWrap(true);
        setWrapStyleWord(true);

        setSize(new Dimension(totLen,20));

        // fontName runs while fontSize_ still holds its default 0, so the name is applied with
        // size 0, and fontSize(0) keeps that size. plain() then rebuilds the font with Font.PLAIN,
        // keeping the spacing and ligature read from the font just built.
        this.foreground(Theme.Color.FOREGROUND)
                .fontName(Colors.getFontName()).fontSize(0).plain()
                .loggable()
                .listener(new MouseAdapter(){
                    @Override
                    public void mousePressed(MouseEvent e) {
                        // Checked on each press rather than at registration, so loggable() and
                        // nonLoggable() take effect at any time; the message uses toString(),
                        // which may return just the component name.
                        if (loggable_) {
                            log_.info("Clicked " + ZentaviaWrapLabel.this.toString());
                        }
                    }
                })
                .listener(new ComponentAdapter(){
                    @Override
                    public void componentShown(ComponentEvent e) {
                        // The flag passed is the opposite of the new state, in the same leading
                        // position where the other trigger calls in this class pass the old value.
                        ZentaviaWidget.triggerVisibility(false, getWidget());
                    }

                    @Override
                    public void componentHidden(ComponentEvent e) {
                        ZentaviaWidget.triggerVisibility(true, getWidget());
                    }
                });
	}


    /**
     * Uses the two label highlight theme colors as the normal and hover foregrounds.
     */
    public ZentaviaWrapLabel makeClickable(final Runnable runnable) {
        return this.makeClickable(Theme.Color.LABEL_HIGHLIGHT_FG, Theme.Color.LABEL_HOVER_HIGHLIGHT_FG, runnable);
    }

    /**
     * Sets the foreground to the normal color at once, then adds an adapter that runs the runnable
     * on each press and swaps between hover_ and normal_ on enter and exit. Each call adds a
     * further adapter, and all of them read the shared normal_ and hover_ fields, so the colors
     * from the latest call apply to every adapter. The adapter goes through
     * listener(MouseAdapter), so it is also registered for wheel and motion events.
     */
    public ZentaviaWrapLabel makeClickable(Theme.Color normal, Theme.Color hover, final Runnable runnable) {
        this.normal_ = normal;
        this.hover_ = hover;
        return this.foreground(normal_).listener(new MouseAdapter(){
            @Override
            public void mousePressed(MouseEvent e) {
                runnable.run();
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                foreground(hover_);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                foreground(normal_);
            }
        });
    }

    public ZentaviaWrapLabel name(String widgetName){
		this.setName(widgetName);
		return this;
	}

	public String toString(){
		// getName() may be null here, so equals is called on the constant. A name of "Zentavia"
		// makes the label describe itself by its text; any other name is returned as it is.
		if ("Zentavia".equals(getName())) {
			return "Wrap Label: " + text();
		}
		return getName();
	}

	/**
	 * Child components are visited whatever the change flags say, so nested redrawable widgets get
	 * each notification even when this label itself needs no repaint.
	 */
	public void redraw(ISettingsModel model, ChangedSettings changedSettings){

		// Re-applies the current theme keys and size through their own setters, so the colors are
		// looked up again through Colors.get and the font is rebuilt. The trigger helpers also
		// fire, with an old value equal to the new one.
		if (changedSettings.requiresRedraw()) {
			background(background())
			.foreground(foreground())
			.fontSize(fontSize());
		}

		// JTextArea is a Container, so components added through addWidget are reached here.
		for (Component child: this.getComponents()) {
			if (child instanceof ZentaviaRedrawable) {
				((ZentaviaRedrawable)child).redraw(model, changedSettings);
			}
		}
	}

	public ZentaviaWrapLabel widgetId(Enum widgetId){
		widgetId_ = widgetId; return getWidget();
	}

	public Enum widgetId(){
		return widgetId_;
	}

	/**
	 * Searches from this widget as the root through ZentaviaRedrawable.getWidget; the result type
	 * is inferred from the caller's target.
	 */
	public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId){
		return ZentaviaRedrawable.getWidget(widgetId, this);
	}

	/**
	 * Only colors[0] is used, extra values are ignored, and an empty call fails on the array
	 * access. Passing null makes the area non-opaque, so its parent's background shows through.
	 */
	public ZentaviaWrapLabel background(Theme.Color... colors){
		Theme.Color oldVal = background();
		background_ = colors[0];
		// Opacity follows the field just set: for example, background(null) gives
		// setOpaque(false), and any color key gives setOpaque(true).
		this.setOpaque(this.background() != null);
		this.setBackground(Colors.get(background()));
		ZentaviaWidget.triggerBackground(oldVal, getWidget());
		return getWidget();
	}

	public Theme.Color background(){
		return background_;
	}

	/**
	 * Like background(...): the old key is captured first for the trigger helper, only colors[0]
	 * is used, and an empty call fails on the array access.
	 */
	public ZentaviaWrapLabel foreground(Theme.Color... colors){
		Theme.Color oldVal = foreground();
		foreground_ = colors[0];
		this.setForeground(Colors.get(foreground()));
		ZentaviaWidget.triggerForeground(oldVal, getWidget());
		return getWidget();
	}

	public Theme.Color foreground(){
		return foreground_;
	}

	/**
	 * The end of every font overload. The size is stored before makeFont is called because
	 * fontSize() reads the field, not the font. Any attribute a shorter overload leaves out is
	 * read back from the current font, so changing one attribute keeps the others.
	 */
	public ZentaviaWrapLabel font(String name, int size, int style, float spacing, boolean ligature){
		fontSize_ = size;
		this.setFont(ZentaviaWidget.makeFont(name, fontSize(), style, spacing, ligature));
		return getWidget();
	}

	/**
	 * Example chain: fontStyle(Font.BOLD) calls font(name, fontSize_, BOLD), which adds the
	 * current spacing here, then the current ligature flag in the four-float overload, and reaches
	 * the five-argument method.
	 */
	public ZentaviaWrapLabel font(String name, int size, int style, float spacing){
		return font(name, size, style, spacing, this.fontLigature());
	}

	public ZentaviaWrapLabel font(String name, int size, int style, boolean ligature){
		return font(name, size, style, this.fontSpacing(), ligature);
	}

	public ZentaviaWrapLabel font(String name, int size, int style){
		return font(name, size, style, this.fontSpacing());
	}

	public ZentaviaWrapLabel font(String name, int size, float spacing, boolean ligature){
		return font(name, size, this.fontStyle(), spacing, ligature);
	}

	public ZentaviaWrapLabel font(String name, int size, float spacing){
		return font(name, size, this.fontStyle(), spacing);
	}

	public ZentaviaWrapLabel font(String name, int size, boolean ligature){
		return font(name, size, this.fontStyle(), ligature);
	}

	public ZentaviaWrapLabel font(String name, int size){
		return font(name, size, this.fontStyle());
	}

	public ZentaviaWrapLabel font(String name, float spacing, boolean ligature){
		return font(name, this.fontSize(), spacing, ligature);
	}

	public ZentaviaWrapLabel font(String name, float spacing){
		return font(name, this.fontSize(), spacing);
	}

	public ZentaviaWrapLabel font(String name, boolean ligature){
		return font(name, this.fontSize(), ligature);
	}

	@Override
	public ZentaviaWrapLabel font(int size, int style, float spacing, boolean ligature){
		return font(this.fontName(), size, style, spacing, ligature);
	}

	@Override
	public ZentaviaWrapLabel font(int size, int style, float spacing){
		return font(this.fontName(), size, style, spacing);
	}

	@Override
	public ZentaviaWrapLabel font(int size, int style, boolean ligature){
		return font(this.fontName(), size, style, ligature);
	}

	@Override
	public ZentaviaWrapLabel font(int size, int style){
		return font(size, style, this.fontSpacing());
	}

	@Override
	public ZentaviaWrapLabel font(int size, float spacing){
		return font(size, this.fontStyle(), spacing);
	}

	public ZentaviaWrapLabel font(int size, boolean ligature){
		return font(this.fontName(), size, ligature);
	}

	public ZentaviaWrapLabel font(float spacing, boolean ligature){
		return font(this.fontName(), spacing, ligature);
	}

	public ZentaviaWrapLabel fontName(String name){
		return font(name, this.fontSize());
	}

	/**
	 * Read from the live Font, so it reports whatever makeFont produced rather than the name that
	 * was requested.
	 */
	public String fontName(){
		return getFont().getName();
	}

	public ZentaviaWrapLabel fontSize(int size){
		return font(this.fontName(), size);
	}

	public int fontSize(){ return fontSize_; }

	/**
	 * Keeps the current name and size; plain(), bold() and italic() each replace the whole style
	 * rather than adding to it, so bold() after italic() gives bold only.
	 */
	public ZentaviaWrapLabel fontStyle(int style){
		return font(this.fontName(), this.fontSize(), style);
	}

	public int fontStyle(){
		return getFont().getStyle();
	}

	public ZentaviaWrapLabel plain(){ return fontStyle(Font.PLAIN); }

	public ZentaviaWrapLabel bold(){ return fontStyle(Font.BOLD); }

	public ZentaviaWrapLabel italic(){ return fontStyle(Font.ITALIC); }

	public ZentaviaWrapLabel fontSpacing(float spacing){
		return font(this.fontName(), spacing);
	}

	/**
	 * Tracking is stored as a Float font attribute; a font without it reports 0.
	 */
	public float fontSpacing(){
		float spacing = 0f;
		if (getFont().getAttributes().get(TextAttribute.TRACKING) != null)
			spacing = (Float)getFont().getAttributes().get(TextAttribute.TRACKING);
		return spacing;
	}

	public ZentaviaWrapLabel fontLigature(boolean on){
		return font(this.fontName(), on);
	}

	/**
	 * True only when the LIGATURES attribute is present and equals LIGATURES_ON; a missing
	 * attribute counts as off.
	 */
	public boolean fontLigature(){
		boolean ligature = false;
		if (getFont().getAttributes().get(TextAttribute.LIGATURES) != null)
			ligature = ((Integer)getFont().getAttributes().get(TextAttribute.LIGATURES)).intValue() == TextAttribute.LIGATURES_ON;
		return ligature;
	}

	/**
	 * The old text is read before setText so the trigger helper can receive both values.
	 */
	public ZentaviaWrapLabel text(String text){
		String oldVal = text();
		this.setText(text);
		ZentaviaWidget.triggerText(oldVal, getWidget());
		return getWidget();
	}

	public String text(){
		return this.getText();
	}

	/**
	 * Whitespace-only text counts as empty: for example, "  \n" trims to "" and gives true.
	 */
	public boolean isEmpty(){
		return text().trim().isEmpty();
	}

	public ZentaviaWrapLabel loggable(){
		loggable_ = true;
		return getWidget();
	}

	public ZentaviaWrapLabel nonLoggable(){
		loggable_ = false;
		return getWidget();
	}

	public ZentaviaWrapLabel noBorder(){ return border(null); }

	public ZentaviaWrapLabel border(Border border){
		this.setBorder(border);
		return getWidget();
	}

	 /**
	  * Every alignment helper ends in verticalAlignment or horizontalAlignment, and both always
	  * throw, so none of these helpers returns normally.
	  */
	 public ZentaviaWrapLabel topAlign(){
		 return verticalAlignment(JLabel.TOP);
	 }

	   public ZentaviaWrapLabel rightAlign(){
		  return horizontalAlignment(JLabel.RIGHT);
	   }

	   public ZentaviaWrapLabel bottomAlign(){
		  return verticalAlignment(JLabel.BOTTOM);
	   }

	   public ZentaviaWrapLabel leftAlign(){
		   return horizontalAlignment(JLabel.LEFT);
	   }

	   /**
	    * Throws at the horizontal call, before the vertical one is reached.
	    */
	   public ZentaviaWrapLabel centerAlign(){
		   return horizontalAlignment(JLabel.CENTER).verticalAlignment(JLabel.CENTER);
	   }

	   public ZentaviaWrapLabel verticalAlignment(int vAlign){
		   throw new UnsupportedOperationException("Wrap label does not support vertical alignment");
	   }

	   public ZentaviaWrapLabel horizontalAlignment(int hAlign){
		   throw new UnsupportedOperationException("Wrap label does not support horizontal alignment");
	   }

	/**
	 * Fixing the minimum, maximum and preferred sizes as well keeps a layout manager from resizing
	 * the area away from width by height.
	 */
	public ZentaviaWrapLabel size(int width, int height){
		Dimension dim = new Dimension(width, height);
		this.setSize(dim);
		this.setMinimumSize(dim);
		this.setMaximumSize(dim);
		this.setPreferredSize(dim);
		return getWidget();
	}

	 /**
	  * Each one-sided helper passes zeros for the other sides, and margin(Insets) replaces the
	  * whole margin: for example, topMargin(5) followed by leftMargin(3) leaves insets of (0, 3,
	  * 0, 0), not (5, 3, 0, 0).
	  */
	 public ZentaviaWrapLabel topMargin(int margin){
		   return verticalMargin(margin, 0);
	   }

	   public ZentaviaWrapLabel leftMargin(int margin){
		   return horizontalMargin(margin, 0);
	   }

	   public ZentaviaWrapLabel bottomMargin(int margin){
		   return verticalMargin(0, margin);
	   }

	   public ZentaviaWrapLabel rightMargin(int margin){
		   return horizontalMargin(0, margin);
	   }

	   public ZentaviaWrapLabel verticalMargin(int top, int bottom){
		   return margin(top, 0, bottom, 0);
	   }

	   public ZentaviaWrapLabel horizontalMargin(int left, int right){
		   return margin(0, left, 0, right);
	   }

	   public ZentaviaWrapLabel margin(int top, int left, int bottom, int right){
		   return margin(new Insets(top, left, bottom, right));
	   }

	   public ZentaviaWrapLabel margin(Insets margin){
		   this.setMargin(margin);
		   return getWidget();
	   }

	/**
	 * One adapter object is added under all three mouse interfaces, so its overrides receive
	 * button, wheel and motion events.
	 */
	public ZentaviaWrapLabel listener(MouseAdapter listener){
		return listener((MouseListener)listener)
				.listener((MouseWheelListener)listener)
				.listener((MouseMotionListener)listener);
	}

	public ZentaviaWrapLabel listener(MouseListener listener){
		this.addMouseListener(listener); return getWidget();
	}

	public ZentaviaWrapLabel listener(MouseWheelListener listener){
		this.addMouseWheelListener(listener); return getWidget();
	}

	public ZentaviaWrapLabel listener(MouseMotionListener listener){
		this.addMouseMotionListener(listener); return getWidget();
	}

	public ZentaviaWrapLabel listener(FocusListener listener){
		this.addFocusListener(listener); return getWidget();
	}

	public ZentaviaWrapLabel listener(KeyListener listener){
		this.addKeyListener(listener); return getWidget();
	}

	/**
	 * The deprecated listener kinds always throw; the marker flags them at compile time.
	 */
	@Deprecated
	public ZentaviaWrapLabel listener(ActionListener listener){
		throw new UnsupportedOperationException("Action Listeners not supported for Zentavia");
	}

	@Deprecated
	public ZentaviaWrapLabel listener(ChangeListener listener){
		throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
	}

	@Deprecated
	public ZentaviaWrapLabel listener(DocumentListener listener){
		throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
	}

	public ZentaviaWrapLabel listener(ComponentListener listener){
		this.addComponentListener(listener); return getWidget();
	}

	@Deprecated
	public ZentaviaWrapLabel listener(ListSelectionListener listener){
		throw new UnsupportedOperationException("List Listeners not supported for Zentavia");
	}

	public ZentaviaWrapLabel listener(AncestorListener listener){
		this.addAncestorListener(listener); return getWidget();
	}

	public ZentaviaWrapLabel listener(PropertyChangeListener listener){
		this.addPropertyChangeListener(listener); return getWidget();
	}

	public ZentaviaWrapLabel listener(String name, PropertyChangeListener listener){
		this.addPropertyChangeListener(name, listener); return getWidget();
	}

	/**
	 * Listeners that are state-only are rejected; all others are kept in the list that the
	 * ZentaviaWidget trigger helpers receive through getWidget().
	 */
	public ZentaviaWrapLabel listener(ZentaviaListener<ZentaviaWrapLabel> listener) {
		if (listener.isStateOnly()) {
			throw new UnsupportedOperationException("State listener not supported for Zentavia");
		} else {
			listeners().add(listener);
		}
		return getWidget();
	}

	/**
	 * The cast selects the generic ZentaviaListener overload, so each typed listener passes the
	 * same state-only check; without it the call would resolve back to this method.
	 */
	@Override
	public ZentaviaWrapLabel listener(TextListener<ZentaviaWrapLabel> listener){
		return listener((ZentaviaListener<ZentaviaWrapLabel>) listener);
	}

	@Override
	public ZentaviaWrapLabel listener(BackgroundListener<ZentaviaWrapLabel> listener){
		return listener((ZentaviaListener<ZentaviaWrapLabel>) listener);
	}

	@Override
	public ZentaviaWrapLabel listener(ForegroundListener<ZentaviaWrapLabel> listener){
		return listener((ZentaviaListener<ZentaviaWrapLabel>) listener);
	}

	@Override
	public ZentaviaWrapLabel listener(VisibilityListener<ZentaviaWrapLabel> listener){
		return listener((ZentaviaListener<ZentaviaWrapLabel>) listener);
	}

	/**
	 * Routed through the same state-only check, which throws for any listener whose isStateOnly()
	 * is true.
	 */
	@Deprecated
	public ZentaviaWrapLabel listener(StateListener<ZentaviaWrapLabel> listener) {
		return listener((ZentaviaListener<ZentaviaWrapLabel>) listener);
	}

	/**
	 * Returns the field itself, not a copy, so anything added here skips the state-only check in
	 * listener(ZentaviaListener).
	 */
	public List<ZentaviaListener> listeners() {
		return this.listeners_;
	}

	/**
	 * Empty strings stand for absent column and row constraints in the string form of MigLayout.
	 */
	public ZentaviaWrapLabel layout(String constraints){
		return this.layout(constraints, "");
	}

	public ZentaviaWrapLabel layout(String constraints, String cols){
		return this.layout(constraints, cols, "");
	}

	public ZentaviaWrapLabel layout(String constraints, String cols, String rows){
		return this.layout(new net.miginfocom.swing.MigLayout(constraints, cols, rows));
	}

	/**
	 * The object form uses null instead of empty strings for absent column and row constraints.
	 */
	public ZentaviaWrapLabel layout(LC constraints){
		return this.layout(constraints, null);
	}

	public ZentaviaWrapLabel layout(LC constraints, AC cols){
		return this.layout(constraints, cols, null);
	}

	public ZentaviaWrapLabel layout(LC constraints, AC cols, AC rows){
		return this.layout(new net.miginfocom.swing.MigLayout(constraints, cols, rows));
	}

	public ZentaviaWrapLabel layout(LayoutManager layout){
		this.setLayout(layout); return getWidget();
	}

	/**
	 * A widget with a null id is still added; the null only produces a warning and a stack dump.
	 * The cast to Component fails for a widget that is not a Component.
	 */
	public ZentaviaWrapLabel addWidget(ZentaviaWidget widget){
		if (widget.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}

		this.add((Component)widget);
		return getWidget();
	}

	public ZentaviaWrapLabel addWidget(ZentaviaWidget widget, Object constraints){
		if (widget.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}

		this.add((Component)widget, constraints);
		return getWidget();
	}

	public ZentaviaWrapLabel active(boolean enabled){
		this.setEnabled(enabled); return getWidget();
	}

	public ZentaviaWrapLabel activate(){ return active(true); }

	public ZentaviaWrapLabel deactivate(){ return active(false); }

	public boolean isActive(){
		return this.isEnabled();
	}

	/**
	 * setVisible changes fire componentShown or componentHidden, which the constructor's
	 * ComponentAdapter turns into visibility triggers.
	 */
	public ZentaviaWrapLabel display(boolean display){
		this.setVisible(display);
		return getWidget();
	}

	public ZentaviaWrapLabel display(){
		return display(true);
	}

	public ZentaviaWrapLabel conceal(){
		return display(false);
	}

	public boolean isDisplayed(){
		return this.isVisible();
	}

	/**
	 * Both icon accessors always throw, because a text area has no icon slot.
	 */
	@Override
	public ZentaviaWrapLabel image(Theme.Icon... icon) {
	    throw new UnsupportedOperationException("Wrap label does not support icon");
	}

	@Override
    public Theme.Icon image() {
        throw new UnsupportedOperationException("Wrap label does not support icon");
    }

	/**
	 * An empty array, so no part of this widget is reported as movable.
	 */
	public Component[] getMovableSection() {
		return new Component[0];
	}

	/**
	 * The shared return value of every fluent setter and the widget passed to each trigger helper.
	 */
	public ZentaviaWrapLabel getWidget() {
		return this;
	}

	/**
	 * Example chain: showMessage("x") adds a null icon, then PLAIN_MESSAGE(), then titleFromType
	 * of that type, and ends in the four-argument overload.
	 */
	public ZentaviaWrapLabel showMessage(String message){
		return showMessage(message, (Icon)null);
	}

	public ZentaviaWrapLabel showMessage(String message, String title){
		return showMessage(message, title, (Icon)null);
	}

	public ZentaviaWrapLabel showMessage(String message, int messageType){
		return showMessage(message, messageType, (Icon)null);
	}

	public ZentaviaWrapLabel showMessage(String message, Icon icon){
		return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	public ZentaviaWrapLabel showMessage(String message, String title, int messageType){
		return showMessage(message, title, messageType, (Icon)null);
	}

	public ZentaviaWrapLabel showMessage(String message, String title, Icon icon){
		return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	public ZentaviaWrapLabel showMessage(String message, int messageType, Icon icon){
		return showMessage(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
	}

	/**
	 * A modal dialog centred on this widget's window; the call returns only after the user closes
	 * it.
	 */
	public ZentaviaWrapLabel showMessage(String message, String title, int messageType, Icon icon){
		JOptionPane.showMessageDialog(getWidget(), message, title, messageType, icon);
		return getWidget();
	}

	/**
	 * Example chain: showConfirm("Q") adds PLAIN_MESSAGE(), then titleFromType of it, then a null
	 * icon, then YES_NO(), and ends in the seven-argument overload with objectsFromType(YES_NO())
	 * as options and a null initial value.
	 */
	public int showConfirm(String message){
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE());
	}

	public int showConfirm(String message, String title){
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE());
	}

	public int showConfirm(String message, int messageType){
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType);
	}

	public int showConfirm(String message, Icon icon){
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	public int showConfirm(String message, Object[] options){
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options);
	}

	public int showConfirm(String message, String title, int messageType){
		return showConfirm(message, title, messageType, (Icon)null);
	}

	public int showConfirm(String message, String title, Icon icon){
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	public int showConfirm(String message, String title, Object[] options){
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), options);
	}

	public int showConfirm(String message, int messageType, Icon icon){
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
	}

	public int showConfirm(String message, int messageType, int optionType){
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, optionType);
	}

	public int showConfirm(String message, int messageType, Object[] options){
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, options);
	}

	public int showConfirm(String message, Icon icon, Object[] options){
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	public int showConfirm(String message, Object[] options, Object initVal){
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initVal);
	}

	/**
	 * YES_NO() is the default option type for overloads given a message type and icon but no
	 * options.
	 */
	public int showConfirm(String message, String title, int messageType, Icon icon){
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
	}

	public int showConfirm(String message, String title, int messageType, int optionType){
		return showConfirm(message, title, messageType, (Icon)null, optionType);
	}

	public int showConfirm(String message, String title, int messageType, Object[] options){
		return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	public int showConfirm(String message, String title, int messageType, Object initVal){
		return showConfirm(message, title, messageType, (Icon)null, initVal);
	}

	public int showConfirm(String message, String title, Icon icon, int optionType){
		return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
	}

	public int showConfirm(String message, String title, Icon icon, Object[] options){
		return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	public int showConfirm(String message, String title, Icon icon, Object initVal){
		return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initVal);
	}

	public int showConfirm(String message, String title, Object[] options, int optionType){
		return showConfirm(message, title, (Icon)null, optionType, options);
	}

	public int showConfirm(String message, String title, Object[] options, Object initVal){
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, ZentaviaWidget.optionTypeFromOptions(options), options, initVal);
	}

	public int showConfirm(String message, int messageType, Icon icon, int optionType){
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
	}

	public int showConfirm(String message, int messageType, Icon icon, Object[] options){
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	public int showConfirm(String message, int messageType, Icon icon, Object initVal){
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initVal);
	}

	public int showConfirm(String message, int messageType, int optionType, Object[] options){
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon)null, optionType, options);
	}

	public int showConfirm(String message, int messageType, int optionType, Object initVal){
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon)null, optionType, ZentaviaWidget.objectsFromType(optionType), initVal);
	}

	public int showConfirm(String message, int messageType, Object[] options, Object initVal){
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon)null, ZentaviaWidget.optionTypeFromOptions(options), options, initVal);
	}

	public int showConfirm(String message, Icon icon, int optionType, Object[] options){
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}

	public int showConfirm(String message, Icon icon, int optionType, Object initVal){
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType), initVal);
	}

	public int showConfirm(String message, Icon icon, Object[] options, Object initVal){
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initVal);
	}

	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType){
		return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), null);
	}

	public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options){
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	/**
	 * Here the default option type is OK_CANCEL() with null options, whereas the title, icon and
	 * initial-value overload above uses YES_NO().
	 */
	public int showConfirm(String message, String title, int messageType, Icon icon, Object initVal){
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initVal);
	}

	public int showConfirm(String message, String title, int messageType, int optionType, Object[] options){
		return showConfirm(message, title, messageType, (Icon)null, optionType, options);
	}

	/**
	 * Options are null, so JOptionPane builds the buttons from optionType, and initVal only
	 * matches if it equals one of those built-in values.
	 */
	public int showConfirm(String message, String title, int messageType, int optionType, Object initVal){
		return showConfirm(message, title, messageType, (Icon)null, optionType, null, initVal);
	}

	public int showConfirm(String message, String title, int messageType, Object[] options, Object initVal){
		return showConfirm(message, title, messageType, (Icon)null, ZentaviaWidget.optionTypeFromOptions(options), options, initVal);
	}

	public int showConfirm(String message, String title, Icon icon, int optionType, Object[] options){
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}

	public int showConfirm(String message, String title, Icon icon, int optionType, Object initVal){
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, null, initVal);
	}

	public int showConfirm(String message, String title, Icon icon, Object[] options, Object initVal){
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initVal);
	}

	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options){
		return showConfirm(message, title, messageType, icon, optionType, options, null);
	}

	/**
	 * The parameters take messageType before optionType, while showOptionDialog expects optionType
	 * first, so the two are swapped in this call. The result is the index of the chosen option, or
	 * JOptionPane.CLOSED_OPTION when the dialog is closed.
	 */
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options, Object initVal){
		return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options, initVal);
	}

	/**
	 * The chain adds PLAIN_MESSAGE(), titleFromType of it and a null icon, then ends in the
	 * six-argument overload with null options and a null initial value.
	 */
	public String showInput(String message){
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
	}

	public String showInput(String message, String title){
		return showInput(message, title, (Icon)null);
	}

	public String showInput(String message, int messageType){
		return showInput(message, messageType, (Icon)null);
	}

	public String showInput(String message, Icon icon){
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	public String showInput(String message, Object[] options){
		return showInput(message, (Icon)null, options);
	}

	/**
	 * A String argument binds to the more specific (message, title) overload, so a String initial
	 * value passed in this two-argument form is shown as the title instead.
	 */
	public String showInput(String message, Object initVal){
		return showInput(message, (Icon)null, initVal);
	}

	public String showInput(String message, String title, int messageType){
		return showInput(message, title, messageType, (Icon)null);
	}

	public String showInput(String message, String title, Icon icon){
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	public String showInput(String message, String title, Object[] options){
		return showInput(message, title, (Icon)null, options);
	}

	public String showInput(String message, String title, Object initVal){
		return showInput(message, title, (Icon)null, initVal);
	}

	public String showInput(String message, int messageType, Icon icon){
		return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
	}

	public String showInput(String message, int messageType, Object[] options){
		return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, options);
	}

	public String showInput(String message, int messageType, Object initVal){
		return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, initVal);
	}

	public String showInput(String message, Icon icon, Object[] options){
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	public String showInput(String message, Icon icon, Object initVal){
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initVal);
	}

	public String showInput(String message, Object[] options, Object initVal){
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), null, options, initVal);
	}

	public String showInput(String message, String title, int messageType, Icon icon){
		return showInput(message, title, messageType, icon, null);
	}

	public String showInput(String message, String title, int messageType, Object[] options){
		return showInput(message, title, messageType, null, options);
	}

	public String showInput(String message, String title, int messageType, Object initVal){
		return showInput(message, title, messageType, null, null, initVal);
	}

	public String showInput(String message, String title, Icon icon, Object[] options){
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	public String showInput(String message, String title, Icon icon, Object initVal){
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initVal);
	}

	public String showInput(String message, String title, Object[] options, Object initVal){
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, options, initVal);
	}

	public String showInput(String message, String title, int messageType, Icon icon, Object[] options){
		return showInput(message, title, messageType, icon, options, null);
	}

	/**
	 * All showInput overloads end here. With options, the user picks one, and a non-String one is
	 * returned as its string form. Null is returned on cancel.
	 */
	public String showInput(String message, String title, int messageType, Icon icon, Object[] options, Object initVal){
		// Without options JOptionPane shows a text field prefilled with initVal. With options it
		// shows a selector starting at initVal.
		return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, messageType, icon, options, initVal), null);
	}

	/**
	 * getWindowAncestor gives null while the widget is not inside a window, and that null is
	 * returned as it is. Any other ancestor window is cast to the framework Window type.
	 */
	public Window getWindow() {
		return (Window) SwingUtilities.getWindowAncestor(getWidget());
	}
}
