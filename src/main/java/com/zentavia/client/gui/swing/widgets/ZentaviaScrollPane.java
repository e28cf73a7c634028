/*
 * Wraps a Swing JScrollPane in the project's fluent widget API, in which each setter returns the
 * pane through getWidget so calls can be chained. The constructor sets up state in a fixed order:
 * widget id, border, listener list, background, mouse and component listeners, the custom scroll
 * bars, and a UI change listener. Settings changes arrive through redraw, which reapplies the
 * stored background and passes the call on to redrawable children of the pane and of its viewport.
 * Members that do not fit a scroll pane throw UnsupportedOperationException, and each family of
 * dialog overloads fills in defaults until one call reaches JOptionPane.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.laf.ZentaviaScrollBarUI;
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
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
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
 * Passes itself as the type argument of ZentaviaWidget so the inherited fluent methods return
 * ZentaviaScrollPane and chains keep the concrete type.
 */
public class ZentaviaScrollPane extends JScrollPane implements ZentaviaWidget<ZentaviaScrollPane>{

	/* --------------
	 * Static Members
	 * -------------- */
	
	public enum Id {
		/**
		 * The single id of this widget kind; the constructor assigns it and also hands it to
		 * UIChangeListener, and toString prints its name.
		 */
		ScrollPane,
	}
	
	/**
	 * Created per instance from getClass(), so a subclass logs under its own class name; it serves
	 * the click log and the null-id warnings in addWidget.
	 */
	protected Logger log_ = LoggerFactory.getLogger(getClass());

	/* -------------
	 * Class Members
	 * ------------- */

	protected Theme.Color background_;
	/**
	 * A raw Enum so an id from any enum can be stored; it starts as Id.ScrollPane, and toString
	 * uses its fallback text only after widgetId(null).
	 */
	private Enum widgetId_;
	/**
	 * False until loggable() is called; it is read on every mouse press to decide whether that
	 * press is logged.
	 */
	private boolean loggable_;
	/**
	 * Chooses the scroll bar thickness in setScrollbar; only wider() sets it, and nothing here
	 * sets it back to false.
	 */
	private boolean wider_ = false;
	/**
	 * Holds the Zentavia listeners accepted by listener(ZentaviaListener); the constructor
	 * allocates it before background(...) and the listener registrations run, so listeners()
	 * already returns a list by then.
	 */
	private List<ZentaviaListener> listeners_;

	/* ------------ 
	 * Dynamic Area
	 * ------------ */

	/**
	 * Creates a Zentavia ScrollPane
	 */
	public ZentaviaScrollPane(Component zentaviaWidget) {

		// The given component becomes the viewport's view, so redraw reaches it through the
		// viewport loop rather than through this pane's own children.
		super(zentaviaWidget);
		// Changes only the AWT component name; toString is overridden and reports the widget id
		// instead.
		setName("ZentaviaZentavia");

		// Done first, so toString, which the click log uses, already returns "ScrollPane" for any
		// later event.
		widgetId(Id.ScrollPane);

		// A null border removes the border the look-and-feel installed; under the Basic
		// look-and-feel family a later UI install may put one back, because it replaces only null
		// or UIResource borders.
		setBorder(null);
		listeners_ = new ArrayList<ZentaviaListener>();

		// The mouse press logs only while loggable() is on. The component handlers forward
		// visibility changes to the Zentavia visibility listeners.
		background(Theme.Color.TABLE_BACKGROUND)
			.listener(new MouseAdapter() {
				// listener(MouseAdapter) registers this adapter as mouse, wheel and motion
				// listener at once, so it receives all three event kinds, though only mousePressed
				// acts on them.
				@Override 
				public void mousePressed(MouseEvent e){
					if(loggable_) log_.info("Clicked " + ZentaviaScrollPane.this.toString());
				}
			})
			.listener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent e) {
					// These handlers fire only when visibility actually changes, for example
					// through display(boolean), which calls setVisible; display(true) on a pane
					// that is already visible triggers neither of them.
					ZentaviaWidget.triggerVisibility(false, ZentaviaScrollPane.this);
				}
				@Override
				public void componentHidden(ComponentEvent e) {
					ZentaviaWidget.triggerVisibility(true, ZentaviaScrollPane.this);
				}
			});
		
		// Runs while wider_ is still false, so the bars start at REGULAR_WIDTH; the vertical bar
		// is forced on here, and noBar() can turn it off later.
		setScrollbar();
		listener(ZentaviaWidget.UIChangeListener(Id.ScrollPane));
	}
	
	/**
	 * Turns both bars off. A later wider() call runs setScrollbar again and brings the vertical
	 * bar back, so in a chain noBar() has to come after wider().
	 */
	public ZentaviaScrollPane noBar() {
		setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Replaces any border set earlier through border() or noBorder(), so those calls have to
		// follow noBar() if a border is wanted.
		setBorder(null);
		return getWidget();
	}
	
	/**
	 * The vertical bar is always shown and the horizontal bar is never shown. Each call installs
	 * new ZentaviaScrollBarUI instances and sets the bar thickness from wider_.
	 */
	private void setScrollbar() {
		setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		int barWidth;
		if(wider_)
			barWidth = ZentaviaScrollBarUI.WIDER_WIDTH;
		else 
			barWidth = ZentaviaScrollBarUI.REGULAR_WIDTH;
		// Installs fresh UI objects on every call, so each wider() call replaces the bar UIs the
		// constructor installed instead of adjusting them.
		getVerticalScrollBar().setUI(new ZentaviaScrollBarUI());
		getHorizontalScrollBar().setUI(new ZentaviaScrollBarUI());
		// ScrollPaneLayout takes the vertical bar's preferred width for the bar's column and
		// stretches its length to fit, so the zero height has no effect; with wider_ true the
		// column becomes WIDER_WIDTH pixels wide.
		getVerticalScrollBar().setPreferredSize(new Dimension(barWidth, 0));
		// The same applies to the horizontal bar, whose height becomes barWidth, although the
		// policy set above keeps that bar hidden unless the policy is changed.
		getHorizontalScrollBar().setPreferredSize(new Dimension(0, barWidth));
	}
	
	public ZentaviaScrollPane wider() {
		// A one-way switch; the setScrollbar call that follows also resets both bar policies to
		// vertical always and horizontal never.
		wider_ = true;
		setScrollbar();
		return getWidget();
	}
	
	@Override
	public String toString(){
		// Gives "ScrollPane" for the default id; the fallback text appears only when the id was
		// cleared with widgetId(null).
		return widgetId() == null ? "Zentavia" : widgetId().name();
	}

	/* ----------------------------
	 * Overriding ZentaviaRedrawable
	 * ---------------------------- */

	/** Sets up the Zentavia with the correct settings */
	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		
		// The background is reapplied only when the change set asks for a redraw, while both child
		// loops below run on every call so children can handle their own settings.
		if (changedSettings.requiresRedraw()) {
			// Background
			background(background_);
		}
		
		// Loop components
		for(Component c : getComponents()){
			// A scroll pane's getComponents() lists its direct children, such as the viewport, the
			// scroll bars, any headers or corners, and widgets placed with addWidget; the view is
			// not among them.
			if (c instanceof ZentaviaRedrawable) 
				((ZentaviaRedrawable) c).redraw(model, changedSettings);
		}
		
		// Reaches the view passed to the constructor, which lives inside the viewport; without
		// this loop a redrawable view would never be redrawn.
		for(Component c : getViewport().getComponents()){
			if(c instanceof ZentaviaRedrawable) {
				((ZentaviaRedrawable) c).redraw(model, changedSettings);
			}
		}
	}

	/* ---------------------------
	 * Overriding ZentaviaIdentity
	 * --------------------------- */
	
	/** Set widget id 
	 * @param widgetId */
	@Override
	public ZentaviaScrollPane widgetId(Enum widgetId) {
		widgetId_ = widgetId;
		return getWidget();
	}

	/** Get widget id */
	@Override public Enum widgetId() { return widgetId_; }

	/** @see	ZentaviaWidget#getWidget(Enum)*/
	@Override public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId) {
		// Searches from the pane first and from the viewport second, and treats a null result as
		// not found; a match in the first search hides any match in the viewport.
		R w = ZentaviaRedrawable.getWidget(widgetId, this);
		if (w == null) {
			w = ZentaviaRedrawable.getWidget(widgetId, getViewport());
		}
		return w;
	}

	/* -----------------------------------
	 * Overriding ZentaviaSkinnableDesktop
	 * ----------------------------------- */

	/** @see	ZentaviaSkinnableDesktop#background(Theme.Color...)*/
	@Override
	public ZentaviaScrollPane background(Theme.Color...colors) {
		// Read before the field changes, so triggerBackground receives the previous color; on the
		// constructor's first call this value is null.
		Theme.Color oldValue = background();
		// Only the first color is kept and any others are ignored, so background(A, B) stores A;
		// an empty array makes this line throw ArrayIndexOutOfBoundsException before anything
		// changes.
		background_ = colors[0];
		// A null color leaves the pane non-opaque so its parent shows through; any other color
		// makes it opaque.
		setOpaque(background() != null);
		this.setBackground(Colors.get(background()));
		// The viewport gets the same color because it paints the part of the visible area that a
		// smaller view does not cover.
		this.getViewport().setBackground(Colors.get(background()));
		ZentaviaWidget.triggerBackground(oldValue, this);
		return getWidget();
	}

	/** Scrollpane background */
	@Override public Theme.Color background() { return background_; }

	/** @see	ZentaviaSkinnableDesktop#foreground(Theme.Color...)*/
	@Override @Deprecated
	public ZentaviaScrollPane foreground(Theme.Color...colors) { throw new UnsupportedOperationException("Can't set foreground for Zentavia"); }

	/** Scrollpane foreground */
	@Override @Deprecated
	public Theme.Color foreground() { throw new UnsupportedOperationException("Zentavia has no foreground"); }

	/** @see	ZentaviaSkinnableDesktop#font(String, int, int, float, boolean)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(String name, int size, int style, float spacing, boolean ligature) {
		// Every font member ends in an exception: the setters either funnel into this
		// five-argument overload or first call a getter such as fontStyle() or fontLigature(), and
		// each getter throws as well; plain(), bold() and italic() go through fontStyle(int) and
		// fail the same way.
		throw new UnsupportedOperationException("Can't set font for Zentavia");
	}

	/** @see	ZentaviaSkinnableDesktop#font(String, int, int, float)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(String name, int size, int style, float spacing) { return font(name, size, style, spacing, this.fontLigature()); }

	/** @see	ZentaviaSkinnableDesktop#font(String, int, int, boolean)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(String name, int size, int style, boolean ligature) { return font(name, size, style, this.fontSpacing(), ligature); }

	/** @see	ZentaviaSkinnableDesktop#font(String, int, int)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(String name, int size, int style) { return font(name, size, style, this.fontSpacing()); }

	/** @see	ZentaviaSkinnableDesktop#font(String, int, float, boolean)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(String name, int size, float spacing, boolean ligature) { return font(name, size, this.fontStyle(), spacing, ligature); }

	/** @see	ZentaviaSkinnableDesktop#font(String, int, float)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(String name, int size, float spacing) { return font(name, size, this.fontStyle(), spacing); }

	/** @see	ZentaviaSkinnableDesktop#font(String, int, boolean)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(String name, int size, boolean ligature) { return font(name, size, this.fontStyle(), ligature); }

	/** @see	ZentaviaSkinnableDesktop#font(String, int)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(String name, int size) { return font(name, size, this.fontStyle()); }

	/** @see	ZentaviaSkinnableDesktop#font(String, float, boolean)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(String name, float spacing, boolean ligature) { return font(name, this.fontSize(), spacing, ligature); }

	/** @see	ZentaviaSkinnableDesktop#font(String, float)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(String name, float spacing) { return font(name, this.fontSize(), spacing); }

	/** @see	ZentaviaSkinnableDesktop#font(String, boolean)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(String name, boolean ligature) { return font(name, this.fontSize(), ligature); }

	/** @see	ZentaviaSkinnableDesktop#font(int, int, float, boolean)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(int size, int style, float spacing, boolean ligature) { return font(this.fontName(), size, style, spacing, ligature); }

	/** @see	ZentaviaSkinnableDesktop#font(int, int, float)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(int size, int style, float spacing) { return font(this.fontName(), size, style, spacing); }

	/** @see	ZentaviaSkinnableDesktop#font(int, int, boolean)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(int size, int style, boolean ligature) { return font(this.fontName(), size, style, ligature); }

	/** @see	ZentaviaSkinnableDesktop#font(int, int)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(int size, int style) { return font(size, style, this.fontSpacing()); }

	/** @see	ZentaviaSkinnableDesktop#font(int, float)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(int size, float spacing) { return font(size, this.fontStyle(), spacing); }

	/** @see	ZentaviaSkinnableDesktop#font(int, boolean)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(int size, boolean ligature) { return font(this.fontName(), size, ligature); }

	/** @see	ZentaviaSkinnableDesktop#font(float, boolean)*/
	@Override @Deprecated
	public ZentaviaScrollPane font(float spacing, boolean ligature) { return font(this.fontName(), spacing, ligature); }

	/** @see	ZentaviaSkinnableDesktop#fontName(String)*/
	@Override @Deprecated
	public ZentaviaScrollPane fontName(String name) { return font(name, this.fontSize()); }

	/** Font name */
	@Override @Deprecated
	public String fontName() { throw new UnsupportedOperationException("Zentavia has no font name"); }

	/** @see	ZentaviaSkinnableDesktop#fontSize(int)*/
	@Override @Deprecated
	public ZentaviaScrollPane fontSize(int size) { return font(this.fontName(), size); }

	/** Font size */
	@Override @Deprecated
	public int fontSize() { throw new UnsupportedOperationException("Zentavia has no font size"); }

	/** @see	ZentaviaSkinnableDesktop#fontStyle(int)*/
	@Override @Deprecated
	public ZentaviaScrollPane fontStyle(int style) { return font(this.fontName(), this.fontSize(), style); }

	/** Font style */
	@Override @Deprecated
	public int fontStyle() { throw new UnsupportedOperationException("Zentavia has no font style"); }

	/** @see	ZentaviaSkinnableDesktop#plain()*/
	@Override @Deprecated
	public ZentaviaScrollPane plain() { return fontStyle(Font.PLAIN); }

	/** @see	ZentaviaSkinnableDesktop#bold()*/
	@Override @Deprecated
	public ZentaviaScrollPane bold() { return fontStyle(Font.BOLD); }

	/** @see	ZentaviaSkinnableDesktop#italic()*/
	@Override @Deprecated
	public ZentaviaScrollPane italic() { return fontStyle(Font.ITALIC); }

	/** @see	ZentaviaSkinnableDesktop#fontSpacing(float)*/
	@Override @Deprecated
	public ZentaviaScrollPane fontSpacing(float spacing) { return font(this.fontName(), spacing); }

	/** Font letter spacing */
	@Override @Deprecated
	public float fontSpacing() { throw new UnsupportedOperationException("Zentavia has no font spacing"); }

	/** @see	ZentaviaSkinnableDesktop#fontLigature(boolean)*/
	@Override @Deprecated
	public ZentaviaScrollPane fontLigature(boolean on) { return font(this.fontName(), on); }

	/** Font ligature status */
	@Override @Deprecated
	public boolean fontLigature() { throw new UnsupportedOperationException("Zentavia has no font ligature"); }

	/** @see	ZentaviaSkinnableDesktop#text(String)*/
	@Override @Deprecated
	public ZentaviaScrollPane text(String text) { throw new UnsupportedOperationException("Can't set a text for a Zentavia"); }

	/** Zentavia text */
	@Override @Deprecated
	public String text() { throw new UnsupportedOperationException("Zentavia can't have a text"); }
	
	/** @see ZentaviaSkinnableDesktop#isEmpty */
	@Override @Deprecated
	public boolean isEmpty() { return text().trim().isEmpty(); }

	/* -------------------------------
	 * Overriding ZentaviaDebuggableDesktop
	 * ------------------------------- */

	/** @see	ZentaviaDebuggableDesktop#loggable()*/
	@Override
	public ZentaviaScrollPane loggable() {
		// Turns on the click logging in the constructor's mouse listener; nothing else here reads
		// the flag.
		loggable_ = true;
		return getWidget();
	}

	/** @see	ZentaviaDebuggableDesktop#nonLoggable()*/
	@Override
	public ZentaviaScrollPane nonLoggable() { 
		// Turns click logging off again; a pane starts in this state.
		this.loggable_ = false;
		return getWidget(); 
	}

	/* --------------------------------
	 * Overriding ZentaviaMarginableDesktop
	 * -------------------------------- */

	/** @see	ZentaviaMarginableDesktop#noBorder()*/
	@Override	
	public ZentaviaScrollPane noBorder() {
		// Uses a zero-inset EmptyBorder instead of null, which also draws nothing; because it is
		// not a UIResource, a look-and-feel reinstall leaves it in place.
		return border(new EmptyBorder(0, 0, 0, 0));
	}

	/** @see	ZentaviaMarginableDesktop#border(Border)*/
	@Override	
	public ZentaviaScrollPane border(Border border) {
		// Accepts any border, including null; a later noBar() call clears it again.
		setBorder(border);
		return getWidget();
	}

	/* ---------------------------------
	 * Overriding ZentaviaAlignableDesktop
	 * --------------------------------- */

	/** @see	ZentaviaAlignableDesktop#topAlign()	 */
	@Override @Deprecated
	public ZentaviaScrollPane topAlign() { 
		// Every alignment member throws at once without changing any state, so a chain that calls
		// one stops there.
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	/** @see	ZentaviaAlignableDesktop#rightAlign()*/
	@Override @Deprecated
	public ZentaviaScrollPane rightAlign() {
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	/** @see	ZentaviaAlignableDesktop#bottomAlign()*/
	@Override @Deprecated
	public ZentaviaScrollPane bottomAlign() {
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	/** @see	ZentaviaAlignableDesktop#leftAlign()*/
	@Override @Deprecated
	public ZentaviaScrollPane leftAlign() {
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	/** @see	ZentaviaAlignableDesktop#centerAlign()*/
	@Override @Deprecated
	public ZentaviaScrollPane centerAlign() {
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	/** @see	ZentaviaAlignableDesktop#verticalAlignment(int)	 */
	@Override @Deprecated
	public ZentaviaScrollPane verticalAlignment(int alignment) { 
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	/** @see	ZentaviaAlignableDesktop#horizontalAlignment(int)*/
	@Override @Deprecated
	public ZentaviaScrollPane horizontalAlignment(int alignment) {
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	/* ------------------------------
	 * Overriding ZentaviaSizeableDesktop
	 * ------------------------------ */

	/** @see ZentaviaSizeableDesktop#size*/
	@Override
	public ZentaviaScrollPane size(int width, int height) {
		// Sets the current, minimum, maximum and preferred size to one Dimension, so a layout
		// manager that honours these hints can neither stretch nor shrink the pane; size(300, 200)
		// fixes it at 300 by 200 pixels.
		Dimension dim = new Dimension(width, height);
		this.setSize(dim);
		this.setMinimumSize(dim);
		this.setMaximumSize(dim);
		this.setPreferredSize(dim);
		return this.getWidget();
	}

	/** @see ZentaviaSizeableDesktop#topMargin(int)*/
	@Override
	public ZentaviaScrollPane topMargin(int top) {
		// Every margin member reaches margin(Insets) and throws; topMargin(5) goes to
		// verticalMargin(5, 0), then to margin(5, 0, 0, 0), then to margin(new Insets(5, 0, 0,
		// 0)).
		return verticalMargin(top, 0);
	}

	/** @see ZentaviaSizeableDesktop#leftMargin(int)*/
	@Override
	public ZentaviaScrollPane leftMargin(int left) {
		return horizontalMargin(left, 0);
	}

	/** @see ZentaviaSizeableDesktop#bottomMargin(int)*/
	@Override
	public ZentaviaScrollPane bottomMargin(int bottom) {
		return verticalMargin(0, bottom);
	}

	/** @see ZentaviaSizeableDesktop#rightMargin(int)*/
	@Override
	public ZentaviaScrollPane rightMargin(int right) {
		return horizontalMargin(0, right);
	}

	/** @see ZentaviaSizeableDesktop#verticalMargin(int, int)*/
	@Override
	public ZentaviaScrollPane verticalMargin(int top, int bottom) {
		return margin(top, 0, bottom, 0);
	}

	/** @see ZentaviaSizeableDesktop#horizontalMargin(int, int)*/
	@Override
	public ZentaviaScrollPane horizontalMargin(int left, int right) {
		// margin takes top, left, bottom, right, so the horizontal values go in the second and
		// fourth places: horizontalMargin(4, 8) becomes margin(0, 4, 0, 8).
		return margin(0, left, 0, right);
	}

	/** @see ZentaviaSizeableDesktop#margin(int, int, int, int)*/
	@Override
	public ZentaviaScrollPane margin(int top, int left, int bottom, int right) {
		return margin(new Insets(top, left, bottom, right));
	}

	/** @see ZentaviaSizeableDesktop#margin(Insets)*/
	@Override
	public ZentaviaScrollPane margin(Insets margin) {
		// The end of the margin chain; it throws before the Insets are used.
		throw new UnsupportedOperationException("Margin not supported for Zentavia");
	}

	/* -----------------------------------
	 * Overriding ZentaviaListenableDesktop
	 * ----------------------------------- */

	@Override
	public ZentaviaScrollPane listener(MouseAdapter listener) {
		// The casts choose the MouseListener, MouseWheelListener and MouseMotionListener
		// overloads; without them the call would resolve to this MouseAdapter overload again and
		// recurse without end. The same adapter ends up registered once for each of the three
		// kinds.
		return  listener((MouseListener) listener)
				.listener((MouseWheelListener) listener)
				.listener((MouseMotionListener) listener);
	}

	@Override
	public ZentaviaScrollPane listener(MouseListener listener) {
		addMouseListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaScrollPane listener(MouseWheelListener listener) {
		addMouseWheelListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaScrollPane listener(MouseMotionListener listener) {
		addMouseMotionListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaScrollPane listener(FocusListener listener) {
		addFocusListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaScrollPane listener(KeyListener listener) {
		addKeyListener(listener);
		return getWidget();
	}

	@Override @Deprecated
	public ZentaviaScrollPane listener(ActionListener listener) {
		// The action, change, document and list selection overloads throw at once and register
		// nothing.
		throw new UnsupportedOperationException("Action Listeners not supported for Zentavia");
	}

	@Override @Deprecated
	public ZentaviaScrollPane listener(ChangeListener listener) {
		throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
	}

	@Override @Deprecated
	public ZentaviaScrollPane listener(DocumentListener listener) {
		throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
	}

	@Override
	public ZentaviaScrollPane listener(ComponentListener listener) {
		addComponentListener(listener);
		return getWidget();
	}

	@Override @Deprecated
	public ZentaviaScrollPane listener(ListSelectionListener listener) {
		throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
	}

	@Override
	public ZentaviaScrollPane listener(AncestorListener listener) {
		addAncestorListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaScrollPane listener(PropertyChangeListener listener) {
		addPropertyChangeListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaScrollPane listener(String propertyName, PropertyChangeListener listener) {
		// Listens only to the named property; the one-argument overload above receives every
		// property change.
		addPropertyChangeListener(propertyName, listener);
		return getWidget();
	}

	/** These are the Zentavia listeners*/
	@Override public ZentaviaScrollPane listener(ZentaviaListener<ZentaviaScrollPane> listener) {
		// The checks run in the order foreground, text, state, and the first flag that is set
		// throws before the list is touched; a listener with none of the three flags set is
		// appended.
		if (listener.isForegroundOnly())
			throw new UnsupportedOperationException("Foreground listener not supported for Zentavia"); 
		if (listener.isTextOnly())
			throw new UnsupportedOperationException("Text listener not supported for Zentavia");
		if (listener.isStateOnly())
			throw new UnsupportedOperationException("State listener not supported for Zentavia");
		// Appends to an ArrayList, so a listener added twice is stored twice and calls keep the
		// order in which listeners were added.
		listeners().add(listener);
		return getWidget();
	}
	/**
	 * This listener is not supported, should never be used.
	 * @param listener		the listener
	 * @return				the widget
	 * @deprecated
	 */
	@Override @Deprecated public ZentaviaScrollPane listener(TextListener<ZentaviaScrollPane> listener) { return listener((ZentaviaListener<ZentaviaScrollPane>) listener); }

	/**
	 * The cast sends typed listeners to the general overload, so they pass through the same flag
	 * checks; the deprecated text, foreground and state overloads go the same way and are accepted
	 * or rejected only by those flags.
	 */
	@Override public ZentaviaScrollPane listener(BackgroundListener<ZentaviaScrollPane> listener) { return listener((ZentaviaListener<ZentaviaScrollPane>) listener); }
	/**
	 * This listener is not supported, should never be used.
	 * @param listener		the listener
	 * @return				the widget
	 * @deprecated
	 */
	@Override @Deprecated public ZentaviaScrollPane listener(ForegroundListener<ZentaviaScrollPane> listener) { return listener((ZentaviaListener<ZentaviaScrollPane>) listener); }

	@Override public ZentaviaScrollPane listener(VisibilityListener<ZentaviaScrollPane> listener) { return listener((ZentaviaListener<ZentaviaScrollPane>) listener); }
	/**
	 * This listener is not supported, should never be used.
	 * @param listener		the listener
	 * @return				the widget
	 * @deprecated
	 */
	@Override @Deprecated public ZentaviaScrollPane listener(StateListener<ZentaviaScrollPane> listener) { return listener((ZentaviaListener<ZentaviaScrollPane>) listener); }
	/**
	 * Returns the live list, not a copy, so changes made through it affect this pane directly.
	 */
	@Override public List<ZentaviaListener> listeners() { return listeners_; }

	/* -------------------
	 * Layout constructors
	 * ------------------- */
	
	@Override
	public ZentaviaScrollPane layout(String layout) {
		// The string overloads fill missing constraints with empty strings and the LC overloads
		// with null before they build a MigLayout; every path ends in layout(LayoutManager).
		return layout(layout, "");
	}
	
	@Override
	public ZentaviaScrollPane layout(String layout, String colConstraints) {
		return layout(layout, colConstraints, "");
	}
	
	@Override
	public ZentaviaScrollPane layout(String layout, String colConstraints, String rowConstraints) {
		return layout( new MigLayout(layout, colConstraints, rowConstraints));
	}
	
	@Override
	public ZentaviaScrollPane layout(LC layout) {
		return layout(layout, null);
	}
	
	@Override
	public ZentaviaScrollPane layout(LC layout, AC colConstraints) {
		return layout(layout, colConstraints, null);
	}
	
	@Override
	public ZentaviaScrollPane layout(LC layout, AC colConstraints, AC rowConstraints) {
		return layout( new MigLayout(layout, colConstraints, rowConstraints) );
	}
	
	@Override
	public ZentaviaScrollPane layout(LayoutManager layout) {
		// Replaces the scroll pane's own layout, the one that places the viewport and bars, and
		// not the layout of the view.
		this.setLayout(layout);
		return getWidget();
	}

	/* --------------
	 * Widget builder
	 * -------------- */
	
	/** @see ZentaviaSwitchableDesktop#addWidget(ZentaviaWidget)*/
	@Override
	public ZentaviaScrollPane addWidget(ZentaviaWidget widget) {
		// A missing id is only reported: the warning and the stack dump go out, and the widget is
		// still added.
		if (widget.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}
		// Adds to the scroll pane itself, not to the viewport, so the widget sits beside the
		// viewport and bars and redraw reaches it in its first loop; the cast requires every
		// widget passed here to be a Component.
		add((Component) widget);
		return getWidget();
	}
	
	@Override
	public ZentaviaScrollPane addWidget(ZentaviaWidget widget, Object constraints) {
		if (widget.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}
		// Same as the one-argument form, but the constraints go to the pane's current layout
		// manager.
		add((Component) widget, constraints);
		return getWidget();
	}
	
	/**
	 * Activate or deactivate this widget
	 * @param	active	whether to activate
	 * @return	widget
	 */
	@Override
	public ZentaviaScrollPane active(boolean active) {
		// activate() and deactivate() both come here, and isActive() reads back the same enabled
		// flag.
		setEnabled(active);
		return getWidget();
	}
		
	/**
	 * Activate this widget
	 * @return	widget
	 */
	@Override
	public ZentaviaScrollPane activate() {
		return active(true);
	}
	
	/**
	 * Deactivate this widget
	 * @return	widget
	 */
	@Override
	public ZentaviaScrollPane deactivate() {
		return active(false);
	}
	
	/**
	 * Get whether the widget is active
	 * @return	whether the widget is active
	 */
	@Override
	public boolean isActive() {
		return isEnabled();
	}
	
	/**
	 * Display or conceal this widget
	 * @param	show	whether to display
	 * @return	widget
	 */
	@Override
	public ZentaviaScrollPane display(boolean show) {
		// setVisible fires componentShown or componentHidden only when the value changes; those
		// events reach the constructor's handlers and from there triggerVisibility.
		setVisible(show);
		return getWidget();
	}
		
	/**
	 * Display this widget
	 * @return	widget
	 */
	@Override
	public ZentaviaScrollPane display() {
		return display(true);
	}
	
	/**
	 * Conceal this widget
	 * @return	widget
	 */
	@Override
	public ZentaviaScrollPane conceal() {
		return display(false);
	}
	
	/**
	 * Get whether the widget is displayed
	 * @return	whether the widget is displayed
	 */
	@Override
	public boolean isDisplayed() {
		// Reports the component's own visible flag, which can be true while the pane is not on
		// screen, for example when an ancestor is hidden.
		return isVisible();
	}
	
	@Override @Deprecated
	public ZentaviaScrollPane image(Theme.Icon...icon) {
		throw new UnsupportedOperationException("Image not supported for Zentavia");
	}

	@Override @Deprecated
	public Theme.Icon image() {
		throw new UnsupportedOperationException("Image not supported for Zentavia");
	}
	
	@Override
	public Component[] getMovableSection() {
		// Returns a zero-length array rather than null, so callers can loop over the result
		// without a null check.
		return new Component[0];
	}

	@Override
	public ZentaviaScrollPane getWidget() {
		// Every fluent setter here ends with this call, so each one returns the pane itself.
		return this;
	}

	/* -----------------
	 * Show dialog popup
	 * ----------------- */
	
	@Override
	public ZentaviaScrollPane showMessage(String message) {
		// The cast picks showMessage(String, Icon) over showMessage(String, String), between which
		// a bare null would be ambiguous. Every message overload ends in the four-argument one,
		// with PLAIN_MESSAGE() and a title from titleFromType filled in when they are not given.
		return showMessage(message, (Icon) null);
	}

	@Override
	public ZentaviaScrollPane showMessage(String message, String title) {
		return showMessage(message, title, null);
	}

	@Override
	public ZentaviaScrollPane showMessage(String message, int type) {
		return showMessage(message, type, null);
	}

	@Override
	public ZentaviaScrollPane showMessage(String message, Icon icon) {
		return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public ZentaviaScrollPane showMessage(String message, String title, int type) {
		return showMessage(message, title, type, null);
	}

	@Override
	public ZentaviaScrollPane showMessage(String message, String title, Icon icon) {
		return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public ZentaviaScrollPane showMessage(String message, int type, Icon icon) {
		return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
	}

	@Override
	public ZentaviaScrollPane showMessage(String message, String title, int type, Icon icon) {
		// showMessageDialog is modal and blocks the calling thread until the dialog is closed;
		// with the pane as parent, the dialog is placed relative to the pane's window.
		JOptionPane.showMessageDialog(getWidget(), message, title, type, icon);
		return getWidget();
	}

	@Override
	public int showConfirm(String message) {
		// Every confirm overload fills in defaults until the seven-argument form is reached; a
		// bare message gets PLAIN_MESSAGE(), its title, a null icon, YES_NO(), the options from
		// objectsFromType, and a null initial value.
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
		// The cast selects the Icon overload; a bare null would fit the Icon, Object[] and Object
		// variants, and the first two are equally specific.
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
		return showConfirm(message, title, messageType, null, optionType);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Object[] options) {
		// When only options are given, optionTypeFromOptions derives the option type from the
		// array.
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
		// An icon with an initial value defaults to YES_NO() here, whereas the variant that also
		// takes a message type defaults to OK_CANCEL().
		return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialValue);
	}

	@Override
	public int showConfirm(String message, String title, Object[] options, int optionType) {
		return showConfirm(message, title, null, optionType, options);
	}

	@Override
	public int showConfirm(String message, String title, Object[] options, Object initialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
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
	public int showConfirm(String message, int messageType, Icon icon, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initialValue);
	}

	@Override
	public int showConfirm(String message, int messageType, int optionType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, options);
	}

	@Override
	public int showConfirm(String message, int messageType, int optionType, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
	}

	@Override
	public int showConfirm(String message, int messageType, Object[] options, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	public int showConfirm(String message, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}

	@Override
	public int showConfirm(String message, Icon icon, int optionType, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
	}

	@Override
	public int showConfirm(String message, Icon icon, Object[] options, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}
		
	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType) {
		// With an option type but no options, objectsFromType supplies a matching array, so the
		// dialog shows those objects as its buttons and returns the index of the one chosen.
		return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), null);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, Object initialValue) {
		// Passes OK_CANCEL() with null options, so JOptionPane uses its own buttons for that type,
		// and the result is an option constant rather than an index.
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
		return showConfirm(message, title, messageType, null, optionType, options);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, int optionType, Object initialValue) {
		// Options stay null here as well, so the initial value is passed on without a custom
		// options array.
		return showConfirm(message, title, messageType, null, optionType, null, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Object[] options, Object initialValue) {
		return showConfirm(message, title, messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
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
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}
	
	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, title, messageType, icon, optionType, options, null);
	}
	
	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options, Object initialValue) {
		// JOptionPane takes optionType before messageType, the reverse of this method's parameter
		// order. The result is the index of the chosen entry when options is non-null, the chosen
		// option constant otherwise, and CLOSED_OPTION when the dialog is closed without a choice.
		return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options, initialValue);
	}
	
	
	@Override
	public String showInput(String message) {
		// Every input overload ends in the six-argument form; a bare message gets PLAIN_MESSAGE(),
		// its title, a null icon, no options and no initial value.
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
	}

	@Override
	public String showInput(String message, String title) {
		// Without the cast, null would fit the Icon, Object[] and Object overloads at once, and
		// the first two are equally specific.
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
		// The cast selects showInput(String, Icon, Object[]) over the variant whose second
		// argument is a String title, which null would also fit.
		return showInput(message, (Icon) null, options);
	}
	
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
		// Only one six-argument overload exists, so the two nulls need no cast here.
		return showInput(message, ZentaviaWidget.titleFromType(type), type, null, null, initialValue);
	}

	@Override
	public String showInput(String message, Icon icon, Object[] options) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	@Override
	public String showInput(String message, Icon icon, Object initialValue) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
	}

	@Override
	public String showInput(String message, Object[] options, Object initialValue) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
	}

	@Override
	public String showInput(String message, String title, int type, Icon icon) {
		// The null fills the options slot of the five-argument form, so the dialog offers a free
		// text field instead of a list of choices.
		return showInput(message, title, type, icon, null);
	}

	@Override
	public String showInput(String message, String title, int type, Object[] options) {
		return showInput(message, title, type, null, options);
	}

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
		// This returns null on cancel. If an options array is given, the chosen element is
		// returned, a non-String one as its string form.
		return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, type, icon, options, initialValue), null);
	}		
				
	/* -----------------------------------
	 * Local methods
	 * ----------------------------------- */
	
	@Override
	public Window getWindow() {
		// SwingUtilities.getWindowAncestor returns null when the pane is in no window, and null
		// passes the cast; otherwise the ancestor must be of the imported framework Window type,
		// not only a java.awt.Window, or the cast throws ClassCastException.
		return (Window) SwingUtilities.getWindowAncestor(getWidget());
	}
	
}
