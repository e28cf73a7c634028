package com.zentavia.client.framework.meta;

import com.zentavia.client.gui.swing.ZentaviaMover;
import com.zentavia.client.gui.swing.ZentaviaResizer;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;
import com.zentavia.client.gui.swing.widgets.ZentaviaShadowPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;
import com.zentavia.client.gui.swing.widgets.listeners.BackgroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.ForegroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.ZentaviaListener;
import com.zentavia.client.gui.swing.widgets.listeners.StateListener;
import com.zentavia.client.gui.swing.widgets.listeners.TextListener;
import com.zentavia.client.gui.swing.widgets.listeners.VisibilityListener;
import com.zentavia.comm.CommConstants;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JFrame;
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
 * This is a JFrame implementation which is part of the 'zentavia canvas'.
 */
@SuppressWarnings({"serial","rawtypes","unchecked"})
public class Window extends JFrame implements ZentaviaWidget<Window> {
	//
	// ZENTAVIA CONSTANTS
	/**
	 * Id's for common windows.
	 */
	public enum Id {
		Window
	};

	//
	// Debugging
	protected Logger log_ = LoggerFactory.getLogger(getClass());

	//
	// General fields
	private Theme.Icon icon_;
	private ZentaviaPanel glass_;
	private ZentaviaShadowPanel shadowPanel_;
	private ZentaviaResizer resizer_;
	private ZentaviaMover mover_;
	private Enum widgetId_;
	private boolean loggable_;
	private WindowInfo windowInfo_;
	private List<ZentaviaListener> listeners_;

	/**
	 * Constructor, requires a name
	 * @param name
	 */
	public Window(String name) {
		// Set our name
		setName("ZentaviaZentavia");
		// The name argument is stored only in the WindowInfo. The component name is always the
		// fixed literal, and toString reports the widget id instead.
		widgetId(Id.Window);

		// Init
		listeners_ = new ArrayList<ZentaviaListener>();
		windowInfo_ = new WindowInfo(name);
		// Runs before shadowPanel_ exists, so the overridden setContentPane replaces the pane
		// outright. The layout wraps after one column, giving one widget per row. Hide mode 3
		// means hidden components take no space and leave no gaps.
		setContentPane(new ZentaviaPanel().layout(new LC().wrapAfter(1).hideMode(3)));
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setIconImage(CommConstants.WINDOW_ICON.getImage());

		// Focus
		listener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent event) {
				if(loggable_) {
					log_.info("Focused on " + Window.this.toString());
				}
			}
		}).listener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent event) {
				Window cur = (Window)event.getSource();
				// Keeps the WindowInfo width and height in step with user resizes, so getInfo()
				// reflects the live bounds that update() can later restore.
				cur.getInfo().width(cur.getWidth()).height(cur.getHeight());
			}

			@Override
			public void componentMoved(ComponentEvent event) {
				Window cur = (Window)event.getSource();
				// Mirrors user moves into the WindowInfo. For example, dragging the frame to
				// 200,150 stores x=200, y=150.
				cur.getInfo().x(cur.getX()).y(cur.getY());
			}

			@Override
			public void componentShown(ComponentEvent event) {
				// Fires on every setVisible(true), including those made through display(). The
				// flag passed here is the inverse of the one in componentHidden.
				ZentaviaWidget.triggerVisibility(false, Window.this);
			}

			@Override
			public void componentHidden(ComponentEvent event) {
				ZentaviaWidget.triggerVisibility(true, Window.this);
			}
		});

		// Glass pane with a translucent background
		glass_ = new ZentaviaPanel();
		// Black with alpha 100 of 255, about 39% opaque, so content under the glass pane stays
		// visible but dimmed.
		glass_.setBackground(new Color(0,0,0,100));
		setGlassPane(new ZentaviaShadowPanel(glass_));
	}

	/**
	 * This constructor uses the window info, updating all the size information
	 * @param info
	 */
	public Window(WindowInfo info) {
		this(info.getName());
		// Applied after this(...) has built the content pane and listeners, so the location and
		// size from the info take effect on a fully set up frame.
		update(info);
	}

	/**
	 * Returns the window info
	 * @return
	 */
	public WindowInfo getInfo() {
		return windowInfo_;
	}

	/**
	 * Updates sizes with the info data
	 * @param info
	 */
	public void update(WindowInfo info) {
		setLocation(info.getX(), info.getY());
		// Copies the position into our own info right away. The componentMoved listener would only
		// do this later, once the event is dispatched.
		getInfo().x(info.getX()).y(info.getY());
		// Without a stored size, the frame keeps whatever size it already has and only the
		// location changes.
		if(info.hasSize()) {
			Dimension dim = new Dimension(info.getWidth(), info.getHeight());
			setSize(dim);
			// Preferred size is set as well, so a later pack() keeps the stored size instead of
			// shrinking to fit the content.
			setPreferredSize(dim);
			getInfo().width(info.getWidth()).height(info.getHeight());
		}
	}

	/**
	 * Disables left to right resizing, requires the resizer to be turned on
	 * @return
	 */
	public Window noHorizontalResize() {
		// resizer_ is only created by removeHeader(). Calling this on a decorated window throws
		// NullPointerException.
		resizer_.lockHorizontal();
		return getWidget();
	}

	/**
	 * Disables down to up resizing, requires the resizer to be turned on
	 * @return
	 */
	public Window noVerticalResize() {
		// Same precondition as noHorizontalResize: removeHeader() must have run first, or resizer_
		// is null.
		resizer_.lockVertical();
		return getWidget();
	}

	/**
	 * Window can't be resized
	 * @return
	 */
	public Window noResize() {
		// With no custom resizer, resizing is controlled by the native frame, so the frame's
		// resizable flag is switched off instead.
		if(resizer_ == null) {
			setResizable(false);
			return getWidget();
		}
		return noHorizontalResize().noVerticalResize();
	}

	/**
	 * Redraws the background with the window border color.
	 * @return
	 */
	public Window redrawBorderBg() {
		background(Theme.Color.WINDOW_BORDER_COLOR);
		return getWidget();
	}

	/**
	 * This will remove the header section, allowing for any section to be used as
	 * the top level mover.
	 * This will also setup the resizer, allowing for dragging around borders to resize.
	 * NOTE: This is a one way street, can't undo once set!
	 * @return
	 */
	public Window removeHeader() {
		// Swing rejects setUndecorated once the frame is displayable, so this must be called
		// before the window is first shown or packed.
		setUndecorated(true);

		// Allows dragging the window around
		mover_ = new ZentaviaMover(this);

		// Setup resizable ability on a shadow panel.
		shadowPanel_ = new ZentaviaShadowPanel(this);
		// Once shadowPanel_ is non-null, the overridden setContentPane adds panels into it rather
		// than replacing the pane. That is why the shadow panel is installed through
		// super.setContentPane below.
		resizer_ = new ZentaviaResizer(shadowPanel_);

		// Drag insets, larger at the bottom
		int padding = 5;
		// The drag band is 5 px on the top, left and right edges and 25 px at the bottom, giving
		// Insets(5,5,25,5).
		int lowerPadding = 25;
		resizer_.setDragInsets(new Insets(padding,padding,lowerPadding,padding));
		// The top edge and horizontal resizing start locked, so by default only the bottom can be
		// dragged. noVerticalResize() locks that as well.
		resizer_.lockTop();
		resizer_.lockHorizontal();

		// Set content pane, in our custom border.
		super.setContentPane(shadowPanel_);

		// Redraw with the border color
		background(Theme.Color.WINDOW_BORDER_COLOR);
		// From here on, getContentPane() returns the shadow panel, and background changes apply to
		// it.
		return getWidget();
	}

	/**
	 * Returns the resizer, may be null.  This is useful for listening to when
	 * a drag is happening
	 * @return
	 */
	public ZentaviaResizer getResizer() {
		return resizer_;
	}

	/**
	 * Allowing any component to be registered will allow for it to be dragged
	 * around and the window moved.
	 * @param components
	 * @return
	 */
	public Window registerComponent(Component... components) {
		// Before removeHeader() there is no mover, so registration is silently ignored and the
		// call stays chainable.
		if(mover_ != null) {
			mover_.registerComponent(components);
		}
		return getWidget();
	}

	/**
	 * Unregisters components from dragging
	 * @param components
	 * @return
	 */
	public Window unRegisterComponent(Component... components) {
		if(mover_ != null) {
			mover_.unRegisterComponent(components);
		}
		return getWidget();
	}

	/**
	 * Sets a main panel, will add it to the shadow panel if one is set.
	 */
	@Override
	public void setContentPane(Container contentPane) {
		// Before removeHeader(), the pane is replaced. After it, each call adds another child to
		// the shadow panel and earlier panels are kept.
		if(shadowPanel_ == null) {
			// Quick setup when no mover is defined
			super.setContentPane(contentPane);
			return;
		}
		shadowPanel_.add(contentPane);
	}

	/**
	 * Returns main panel
	 */
	@Override
	public ZentaviaPanel getContentPane() {
		// The cast throws ClassCastException if a pane that is not a ZentaviaPanel was ever
		// installed through super.setContentPane.
		return (ZentaviaPanel)super.getContentPane();
	}

	/**
	 * Returns the glass pane
	 */
	@Override
	public ZentaviaShadowPanel getGlassPane() {
		return (ZentaviaShadowPanel)super.getGlassPane();
	}

	/**
	 * Name
	 */
	@Override
	public String toString() {
		// A null widget id falls back to a fixed label, so log lines never print "null".
		return widgetId() == null ? "Zentavia" : widgetId().name();
	}

	/**
	 * When redrawing a main canvas, iterates and redraws the
	 * widgets accordingly
	 */
	@Override
	public void redraw(ISettingsModel colorProfile, ChangedSettings change) {
		// Only the content pane's direct children are visited. Nested widgets are reached only
		// through a child's own redraw.
		for(Component cur : getContentPane().getComponents()) {
			if(cur instanceof ZentaviaRedrawable) {
				((ZentaviaRedrawable)cur).redraw(colorProfile, change);
			}
		}
	}

	/**
	 * Sets the id
	 * @param id
	 * @return
	 */
	@Override
	public Window widgetId(Enum id) {
		widgetId_ = id;
		return getWidget();
	}

	/**
	 * Returns the id
	 */
	@Override
	public Enum widgetId() {
		return widgetId_;
	}

	/**
	 * Returns the widget with the requested id, or null
	 */
	@Override
	public <R extends ZentaviaRedrawable> R getWidget(Enum id) {
		return (R)ZentaviaRedrawable.getWidget(id, this);
	}

	/**
	 * Background
	 */
	@Override
	public Window background(Theme.Color... color) {
		// The old color is read before the change, so background listeners receive the previous
		// value and not the new one.
		Theme.Color oldColor = background();
		getContentPane().background(color);
		ZentaviaWidget.triggerBackground(oldColor, this);
		return getWidget();
	}

	/**
	 * Returns the background
	 */
	@Override
	public Theme.Color background() {
		// Reads from the current content pane. After removeHeader() that is the shadow panel.
		return getContentPane().background();
	}

	/**
	 * Foreground
	 */
	@Deprecated
	@Override
	public Window foreground(Theme.Color... color) {
		throw new UnsupportedOperationException("Can't set foreground for Zentavia");
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Theme.Color foreground() {
		throw new UnsupportedOperationException("Zentavia has no foreground");
	}

	/**
	 * Font and the extended options
	 */
	@Deprecated
	@Override
	public Window font(String name, int fontSize, int fontStyle, float fontSpacing, boolean ligature) {
		throw new UnsupportedOperationException("Can't set font for Zentavia");
	}

	@Deprecated
	@Override
	public Window font(String name, int fontSize, int fontStyle, float fontSpacing) {
		// Every font overload ends either in the five-argument form or in a font getter, and both
		// throw. Any font call therefore raises UnsupportedOperationException.
		return font(name, fontSize, fontStyle, fontSpacing, fontLigature());
	}

	@Deprecated
	@Override
	public Window font(String name, int fontSize, int fontStyle, boolean ligature) {
		return font(name, fontSize, fontStyle, fontSpacing(), ligature);
	}

	@Deprecated
	@Override
	public Window font(String name, int fontSize, int fontStyle) {
		return font(name, fontSize, fontStyle, fontSpacing());
	}

	@Deprecated
	@Override
	public Window font(String name, int fontSize, float fontSpacing, boolean ligature) {
		return font(name, fontSize, fontStyle(), fontSpacing, ligature);
	}

	@Deprecated
	@Override
	public Window font(String name, int fontSize, float fontSpacing) {
		return font(name, fontSize, fontStyle(), fontSpacing);
	}

	@Deprecated
	@Override
	public Window font(String name, int fontSize, boolean ligature) {
		return font(name, fontSize, fontStyle(), ligature);
	}

	@Deprecated
	@Override
	public Window font(String name, int fontSize) {
		return font(name, fontSize, fontStyle());
	}

	@Deprecated
	@Override
	public Window font(String name, float fontSpacing, boolean ligature) {
		return font(name, fontSize(), fontSpacing, ligature);
	}

	@Deprecated
	@Override
	public Window font(String name, float fontSpacing) {
		return font(name, fontSize(), fontSpacing);
	}

	@Deprecated
	@Override
	public Window font(String name, boolean ligature) {
		return font(name, fontSize(), ligature);
	}

	@Deprecated
	@Override
	public Window font(int fontSize, int fontStyle, float fontSpacing, boolean ligature) {
		return font(fontName(), fontSize, fontStyle, fontSpacing, ligature);
	}

	@Deprecated
	@Override
	public Window font(int fontSize, int fontStyle, float fontSpacing) {
		return font(fontName(), fontSize, fontStyle, fontSpacing);
	}

	@Deprecated
	@Override
	public Window font(int fontSize, int fontStyle, boolean ligature) {
		return font(fontName(), fontSize, fontStyle, ligature);
	}

	@Deprecated
	@Override
	public Window font(int fontSize, int fontStyle) {
		return font(fontSize, fontStyle, fontSpacing());
	}

	@Deprecated
	@Override
	public Window font(int fontSize, float fontSpacing) {
		return font(fontSize, fontStyle(), fontSpacing);
	}

	@Deprecated
	@Override
	public Window font(int fontSize, boolean ligature) {
		return font(fontName(), fontSize, ligature);
	}

	@Deprecated
	@Override
	public Window font(float fontSpacing, boolean ligature) {
		return font(fontName(), fontSpacing, ligature);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window fontName(String fontName) {
		// fontSize() throws before the setter is reached.
		return font(fontName, fontSize());
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public String fontName() {
		throw new UnsupportedOperationException("Zentavia has no font name");
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window fontSize(int fontSize) {
		return font(fontName(), fontSize);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public int fontSize() {
		throw new UnsupportedOperationException("Zentavia has no font size");
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window fontStyle(int fontStyle) {
		return font(fontName(), fontSize(), fontStyle);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public int fontStyle() {
		throw new UnsupportedOperationException("Zentavia has no font style");
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window plain() {
		// plain, bold and italic route through fontStyle, which throws when it calls fontName().
		return fontStyle(Font.PLAIN);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window bold() {
		return fontStyle(Font.BOLD);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window italic() {
		return fontStyle(Font.ITALIC);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window fontSpacing(float spacing) {
		return font(fontName(), spacing);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public float fontSpacing() {
		throw new UnsupportedOperationException("Zentavia has no font spacing");
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window fontLigature(boolean on) {
		return font(fontName(), on);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public boolean fontLigature() {
		throw new UnsupportedOperationException("Zentavia has no font ligature");
	}

	/**
	 * Sets the title and notifies text listeners
	 */
	@Override
	public Window text(String text) {
		// The old title is captured before setTitle, so text listeners get the prior value.
		String oldText = text();
		setTitle(text);
		ZentaviaWidget.triggerText(oldText, this);
		return getWidget();
	}

	/**
	 * Text
	 */
	@Override
	public String text() {
		return getTitle();
	}

	/**
	 * True when empty
	 */
	@Override
	public boolean isEmpty() {
		// Whitespace-only titles count as empty.
		return text().trim().isEmpty();
	}

	/**
	 * Affects log messages
	 * @return
	 */
	@Override
	public Window loggable() {
		loggable_ = true;
		return getWidget();
	}

	/**
	 * Affects log messages
	 * @return
	 */
	@Override
	public Window nonLoggable() {
		loggable_ = false;
		return getWidget();
	}

	/**
	 * Border
	 */
	@Deprecated
	@Override
	public Window noBorder() {
		// border(null) always throws, so this never removes anything.
		return border(null);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window border(Border border) {
		throw new UnsupportedOperationException("Border not supported for Zentavia");
	}

	/**
	 * Alignment
	 */
	@Deprecated
	@Override
	public Window topAlign() {
		return verticalAlignment(SwingConstants.TOP);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window rightAlign() {
		return horizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window bottomAlign() {
		return verticalAlignment(SwingConstants.BOTTOM);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window leftAlign() {
		return horizontalAlignment(SwingConstants.LEFT);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window centerAlign() {
		// The horizontal call throws first, so the vertical call is never reached.
		return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window verticalAlignment(int alignment) {
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window horizontalAlignment(int alignment) {
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	/**
	 * Size
	 */
	@Override
	public Window size(int width, int height) {
		Dimension dim = new Dimension(width, height);
		setSize(dim);
		// Minimum, maximum and preferred sizes all equal the given size, which pins the frame.
		// Through the setMinimumSize override, the resizer minimum is pinned too.
		setMinimumSize(dim);
		setMaximumSize(dim);
		setPreferredSize(dim);
		return getWidget();
	}

	/**
	 * Updates use of min size
	 */
	@Override
	public void setMinimumSize(Dimension min) {
		super.setMinimumSize(min);
		// The resizer exists only after removeHeader(). A minimum set earlier is not passed on to
		// a resizer created later.
		if(resizer_ != null) {
			resizer_.setMinimumSize(min);
		}
	}

	/**
	 * Margin
	 */
	@Deprecated
	@Override
	public Window topMargin(int topPad) {
		// All margin overloads end in margin(Insets), which always throws.
		return verticalMargin(topPad, 0);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window leftMargin(int padding) {
		return horizontalMargin(padding, 0);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window bottomMargin(int padding) {
		return verticalMargin(0, padding);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window rightMargin(int padding) {
		return horizontalMargin(0, padding);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window verticalMargin(int top, int bottom) {
		return margin(top,0,bottom,0);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window horizontalMargin(int left, int right) {
		return margin(0,left,0,right);
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window margin(int top, int left, int bottom, int right) {
		return margin(new Insets(top,left,bottom,right));
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window margin(Insets insets) {
		throw new UnsupportedOperationException("Margin not supported for Zentavia");
	}

	/**
	 * Listeners
	 * @return
	 */
	@Override
	public Window listener(MouseAdapter ml) {
		// MouseAdapter implements all three mouse interfaces, so one adapter is registered for
		// clicks, wheel and motion.
		return listener((MouseListener)ml).listener((MouseWheelListener)ml).listener((MouseMotionListener)ml);
	}

	/**
	 * Mouse Listener
	 */
	@Override
	public Window listener(MouseListener l) {
		addMouseListener(l);
		return getWidget();
	}

	/**
	 * Mouse Wheel Listener
	 */
	@Override
	public Window listener(MouseWheelListener l) {
		addMouseWheelListener(l);
		return getWidget();
	}

	/**
	 * Mouse Motion Listener
	 */
	@Override
	public Window listener(MouseMotionListener l) {
		addMouseMotionListener(l);
		return getWidget();
	}

	/**
	 * Focus Listener
	 */
	@Override
	public Window listener(FocusListener l) {
		addFocusListener(l);
		return getWidget();
	}

	/**
	 * Key Listener
	 */
	@Override
	public Window listener(KeyListener l) {
		addKeyListener(l);
		return getWidget();
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window listener(ActionListener l) {
		throw new UnsupportedOperationException("Action Listeners not supported for Zentavia");
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window listener(ChangeListener listener) {
		throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Override
	public Window listener(DocumentListener listener) {
		throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
	}

	/**
	 * Component listener
	 */
	@Override
	public Window listener(ComponentListener listener) {
		addComponentListener(listener);
		return getWidget();
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window listener(ListSelectionListener listener) {
		throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
	}

	/**
	 * Throws an error, command not supported for this canvas
	 */
	@Deprecated
	@Override
	public Window listener(AncestorListener listener) {
		throw new UnsupportedOperationException("Ancestor Listener not supported for Zentavia");
	}

	/**
	 * Adds a property changed listener
	 */
	@Override
	public Window listener(PropertyChangeListener listener) {
		addPropertyChangeListener(listener);
		return getWidget();
	}

	/**
	 * Adds a property changed listener
	 * @param name
	 */
	@Override
	public Window listener(String name, PropertyChangeListener listener) {
		addPropertyChangeListener(name, listener);
		return getWidget();
	}

	/**
	 * Adds any listener for zentavia
	 */
	@Override
	public Window listener(ZentaviaListener<Window> listener) {
		// Listeners flagged as foreground-only or state-only are rejected before they are stored,
		// since this window has no foreground or state.
		if(listener.isForegroundOnly()) {
			throw new UnsupportedOperationException("Foreground listener not supported for Zentavia");
		}
		else if(listener.isStateOnly()) {
			throw new UnsupportedOperationException("State listener not supported for Zentavia");
		}
		// Adds to the live list returned by listeners(), so duplicates are kept and each one is
		// notified.
		listeners().add(listener);
		return getWidget();
	}

	/**
	 * Adds a text listener
	 */
	@Override
	public Window listener(TextListener<Window> listener) {
		return listener((ZentaviaListener)listener);
	}

	/**
	 * Adds a background listener
	 */
	@Override
	public Window listener(BackgroundListener<Window> listener) {
		return listener((ZentaviaListener)listener);
	}

	/**
	 * Adds a foreground listener
	 */
	@Deprecated @Override
	public Window listener(ForegroundListener<Window> listener) {
		return listener((ZentaviaListener)listener);
	}

	/**
	 * Adds a visibility listener
	 */
	@Override
	public Window listener(VisibilityListener<Window> listener) {
		return listener((ZentaviaListener)listener);
	}

	/**
	 * Adds a state listener
	 */
	@Override
	@Deprecated
	public Window listener(StateListener<Window> listener) {
		return listener((ZentaviaListener)listener);
	}

	/**
	 * Returns the listeners that need to be called, useful for redrawing
	 * or calling watchers
	 * @return
	 */
	@Override
	public List<ZentaviaListener> listeners() {
		return listeners_;
	}

	/**
	 * Layout information
	 */
	@Override
	public Window layout(String layout) {
		// Empty constraint strings leave columns and rows at MigLayout defaults.
		return layout(layout,"");
	}

	/**
	 * Layout information
	 */
	@Override
	public Window layout(String layout, String colConstraints) {
		return layout(layout, colConstraints, "");
	}

	/**
	 * Layout information
	 */
	@Override
	public Window layout(String layout, String colConstraints, String rowConstraints) {
		return layout(new MigLayout(layout, colConstraints, rowConstraints));
	}

	/**
	 * Layout information
	 */
	@Override
	public Window layout(LC layoutConstraints) {
		// A null AC leaves that axis at MigLayout defaults.
		return layout(layoutConstraints, null);
	}

	/**
	 * Layout information
	 */
	@Override
	public Window layout(LC layoutConstraints, AC colConstraints) {
		return layout(layoutConstraints, colConstraints, null);
	}

	/**
	 * Layout information
	 */
	@Override
	public Window layout(LC layout, AC colConstraints, AC rowConstraints) {
		return layout(new MigLayout(layout, colConstraints, rowConstraints));
	}

	/**
	 * Sets the layout of the content pane
	 */
	@Override
	public Window layout(LayoutManager layout) {
		// The layout goes to the content pane, not the frame. After removeHeader() that means the
		// shadow panel.
		getContentPane().layout(layout);
		return getWidget();
	}

	/**
	 * Adds to the content pane
	 */
	@Override
	public Window addWidget(ZentaviaWidget widget) {
		getContentPane().addWidget(widget);
		return getWidget();
	}

	/**
	 * Adds to the content pane with constraints
	 */
	@Override
	public Window addWidget(ZentaviaWidget widget, Object constraint) {
		getContentPane().addWidget(widget, constraint);
		return getWidget();
	}

	/**
	 * True will enable the window
	 */
	@Override
	public Window active(boolean enable) {
		// A disabled frame stops receiving user input events.
		setEnabled(enable);
		return getWidget();
	}

	/**
	 * Enables the widget
	 * @return
	 */
	@Override
	public Window activate() {
		return active(true);
	}

	/**
	 * Disables the window
	 */
	@Override
	public Window deactivate() {
		return active(false);
	}

	/**
	 * Returns true if section is active, otherwise returns false
	 * @return
	 */
	@Override
	public boolean isActive() {
		return isEnabled();
	}

	/**
	 * Shows or hides the canvas
	 * @return
	 */
	@Override
	public Window display(boolean show) {
		// Also fires the componentShown or componentHidden listener set up in the constructor, and
		// that listener triggers the visibility listeners.
		setVisible(show);

		return getWidget();
	}

	/**
	 * Shows the canvas
	 * @return
	 */
	@Override
	public Window display() {
		return display(true);
	}

	/**
	 * Hides the canvas
	 * @return
	 */
	@Override
	public Window conceal() {
		return display(false);
	}

	/**
	 * Returns true if the section is being displayed
	 * @return
	 */
	@Override
	public boolean isDisplayed() {
		return isVisible();
	}

	/**
	 * Sets the window icon
	 */
	@Override
	public Window image(Theme.Icon... icons) {
		// A null array clears the icon. An empty array throws ArrayIndexOutOfBoundsException, and
		// any icon after the first is ignored.
		if(icons == null) {
			icon_ = null;
		}
		else {
			icon_ = icons[0];
		}

		// Update window
		setIconImage(Colors.get(image()).getImage());
		return getWidget();
	}

	/**
	 * Gets the current image
	 */
	@Override
	public Theme.Icon image() {
		return icon_;
	}

	/**
	 * Returns the panels which moves the canvas
	 * @return
	 */
	@Override
	public Component[] getMovableSection() {
		// A window has no movable sections of its own. Dragging is handled by the mover after
		// removeHeader().
		return new Component[0];
	}

	/**
	 * Returns window as widget
	 */
	@Override
	public Window getWidget() {
		return this;
	}

	/**
	 * Message dialog
	 */
	@Override
	public Window showMessage(String message) {
		return showMessage(message, (Icon)null);
	}

	/**
	 * Message dialog
	 */
	@Override
	public Window showMessage(String message, String title) {
		return showMessage(message, title, null);
	}

	/**
	 * Message dialog
	 */
	@Override
	public Window showMessage(String message, int type) {
		return showMessage(message, type, null);
	}

	/**
	 * Message dialog
	 */
	@Override
	public Window showMessage(String message, Icon icon) {
		return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	/**
	 * Message dialog
	 */
	@Override
	public Window showMessage(String message, String title, int type) {
		return showMessage(message, title, type, null);
	}

	/**
	 * Message dialog
	 */
	@Override
	public Window showMessage(String message, String title, Icon icon) {
		return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	/**
	 * Message dialog
	 */
	@Override
	public Window showMessage(String message, int type, Icon icon) {
		return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
	}

	/**
	 * Message dialog, full options
	 */
	@Override
	public Window showMessage(String message, String title, int type, Icon icon) {
		// This frame is the dialog parent, so the dialog is positioned relative to it and blocks
		// until dismissed.
		JOptionPane.showMessageDialog(getWidget(), message, title, type, icon);
		return getWidget();
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE());
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE());
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, int messageType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, Icon icon) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, Object[] options) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, int messageType) {
		return showConfirm(message,title,messageType,(Icon)null);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, Icon icon) {
		return showConfirm(message,title,ZentaviaWidget.PLAIN_MESSAGE(),icon);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, Object[] options) {
		return showConfirm(message,title,ZentaviaWidget.PLAIN_MESSAGE(),options);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, int messageType, Icon icon) {
		return showConfirm(message,ZentaviaWidget.titleFromType(messageType),messageType,icon);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, int messageType, int optionType) {
		return showConfirm(message,ZentaviaWidget.titleFromType(messageType),messageType,optionType);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, int messageType, Object[] options) {
		return showConfirm(message,ZentaviaWidget.titleFromType(messageType), messageType,options);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, Icon icon, Object[] options) {
		return showConfirm(message,ZentaviaWidget.PLAIN_MESSAGE(),icon,options);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, Object[] options, Object initialValue) {
		return showConfirm(message,ZentaviaWidget.PLAIN_MESSAGE(),options,initialValue);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon) {
		// The default option set is yes/no when only an icon is given.
		return showConfirm(message,title,messageType,icon,ZentaviaWidget.YES_NO());
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, int optionType) {
		return showConfirm(message,title,messageType,(Icon)null,optionType);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, Object[] options) {
		return showConfirm(message,title,messageType,ZentaviaWidget.optionTypeFromOptions(options),options);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, Object initialValue) {
		return showConfirm(message,title,messageType,(Icon)null,initialValue);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, Icon icon, int optionType) {
		return showConfirm(message,title,icon,optionType,ZentaviaWidget.objectsFromType(optionType));
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, Icon icon, Object[] options) {
		return showConfirm(message,title,icon,ZentaviaWidget.optionTypeFromOptions(options),options);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, Icon icon, Object initialValue) {
		return showConfirm(message,title,icon,ZentaviaWidget.YES_NO(),initialValue);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, Object[] options, int optionType) {
		return showConfirm(message,title,null,optionType,options);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, Object[] options, Object initialValue) {
		return showConfirm(message,title,ZentaviaWidget.PLAIN_MESSAGE(),null,ZentaviaWidget.optionTypeFromOptions(options),options,initialValue);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, int messageType, Icon icon, int optionType) {
		return showConfirm(message,ZentaviaWidget.titleFromType(messageType), messageType,icon,optionType,ZentaviaWidget.objectsFromType(optionType));
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, int messageType, Icon icon, Object[] options) {
		return showConfirm(message,ZentaviaWidget.titleFromType(messageType), messageType,icon,ZentaviaWidget.optionTypeFromOptions(options),options);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, int messageType, Icon icon, Object initialValue) {
		return showConfirm(message,ZentaviaWidget.titleFromType(messageType),messageType,icon,ZentaviaWidget.YES_NO(),ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()),initialValue);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, int messageType, int optionType, Object[] options) {
		return showConfirm(message,ZentaviaWidget.titleFromType(messageType),messageType,null,optionType,options);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, int messageType, int optionType, Object initialValue) {
		return showConfirm(message,ZentaviaWidget.titleFromType(messageType),messageType,null,optionType,ZentaviaWidget.objectsFromType(optionType),initialValue);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, int messageType, Object[] options, Object initialValue) {
		return showConfirm(message,ZentaviaWidget.titleFromType(messageType),messageType,null,ZentaviaWidget.optionTypeFromOptions(options),options,initialValue);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, Icon icon, int optionType, Object[] options) {
		return showConfirm(message,ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),ZentaviaWidget.PLAIN_MESSAGE(),icon,optionType,options);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, Icon icon, int optionType, Object initialValue) {
		return showConfirm(message,ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),ZentaviaWidget.PLAIN_MESSAGE(),icon,optionType,ZentaviaWidget.objectsFromType(optionType),initialValue);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, Icon icon, Object[] options, Object initialValue) {
		return showConfirm(message,ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),ZentaviaWidget.PLAIN_MESSAGE(),icon,ZentaviaWidget.optionTypeFromOptions(options),options,initialValue);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType) {
		return showConfirm(message,title,messageType,icon,optionType,ZentaviaWidget.objectsFromType(optionType),null);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
		return showConfirm(message,title,messageType,icon,ZentaviaWidget.optionTypeFromOptions(options),options);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, Object initialValue) {
		// Here the default option set is OK/cancel, not yes/no.
		return showConfirm(message,title,messageType,icon,ZentaviaWidget.OK_CANCEL(),null,initialValue);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
		return showConfirm(message,title,messageType,null,optionType,options);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, int optionType, Object initialValue) {
		return showConfirm(message,title,messageType,null,optionType,null,initialValue);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, Object[] options, Object initialValue) {
		return showConfirm(message,title,messageType,null,ZentaviaWidget.optionTypeFromOptions(options),options,initialValue);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, Icon icon, int optionType, Object[] options) {
		return showConfirm(message,title,ZentaviaWidget.PLAIN_MESSAGE(),icon,optionType,options);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, Icon icon, int optionType, Object initialValue) {
		return showConfirm(message,title,ZentaviaWidget.PLAIN_MESSAGE(),icon,optionType,null,initialValue);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, Icon icon, Object[] options, Object initialValue) {
		return showConfirm(message,title,ZentaviaWidget.PLAIN_MESSAGE(),icon,ZentaviaWidget.optionTypeFromOptions(options),options,initialValue);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options) {
		return showConfirm(message,title,messageType,icon,optionType,options,null);
	}

	/**
	 * Confirm dialog
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options, Object initialValue) {
		// Returns the index of the chosen option, or JOptionPane.CLOSED_OPTION (-1) when the
		// dialog is closed without a choice.
		return JOptionPane.showOptionDialog(getWidget(),message,title,optionType,messageType,icon,options,initialValue);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message) {
		return showInput(message,ZentaviaWidget.PLAIN_MESSAGE());
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, String title) {
		return showInput(message,title,(Icon)null);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, int type) {
		return showInput(message,type,(Icon)null);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, Icon icon) {
		return showInput(message,ZentaviaWidget.PLAIN_MESSAGE(),icon);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, Object[] options) {
		return showInput(message,(Icon)null,options);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, Object initialValue) {
		return showInput(message,(Icon)null,initialValue);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, String title, int type) {
		return showInput(message,title,type,(Icon)null);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, String title, Icon icon) {
		return showInput(message,title,ZentaviaWidget.PLAIN_MESSAGE(),icon);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, String title, Object[] options) {
		return showInput(message,title,(Icon)null,options);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, String title, Object initialValue) {
		return showInput(message,title,(Icon)null,initialValue);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, int type, Icon icon) {
		return showInput(message,ZentaviaWidget.titleFromType(type),type,icon);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, int type, Object[] options) {
		return showInput(message,ZentaviaWidget.titleFromType(type),type,options);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, int type, Object initialValue) {
		// The initial value is passed on as the dialog default.
		return showInput(message,ZentaviaWidget.titleFromType(type),type,null,null,initialValue);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, Icon icon, Object[] options) {
		return showInput(message,ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),ZentaviaWidget.PLAIN_MESSAGE(),icon,options);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, Icon icon, Object initialValue) {
		return showInput(message,ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),ZentaviaWidget.PLAIN_MESSAGE(),icon,null,initialValue);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, Object[] options, Object initialValue) {
		// The initial value is passed on as the default selection.
		return showInput(message,ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),ZentaviaWidget.PLAIN_MESSAGE(),null,options,initialValue);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, String title, int type, Icon icon) {
		return showInput(message,title,type,icon,null);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, String title, int type, Object[] options) {
		return showInput(message,title,type,null,options);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, String title, int type, Object initialValue) {
		return showInput(message,title,type,null,null,initialValue);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, String title, Icon icon, Object[] options) {
		return showInput(message,title,ZentaviaWidget.PLAIN_MESSAGE(),icon,options);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, String title, Icon icon, Object initialValue) {
		return showInput(message,title,ZentaviaWidget.PLAIN_MESSAGE(),icon,null,initialValue);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, String title, Object[] options, Object initialValue) {
		return showInput(message,title,ZentaviaWidget.PLAIN_MESSAGE(),null,options,initialValue);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, String title, int type, Icon icon, Object[] options) {
		return showInput(message,title,type,icon,options,null);
	}

	/**
	 * Input dialog
	 */
	@Override
	public String showInput(String message, String title, int type, Icon icon, Object[] options, Object initialValue) {
		// Returns null when the user cancels. With an options array, a selected object that is not
		// a String is returned as its string form.
		return Objects.toString(JOptionPane.showInputDialog(getWidget(),message,title,type,icon,options,initialValue), null);
	}

	/**
	 * Returns the window ancestor
	 */
	@Override
	public Window getWindow() {
		// For a top-level frame with no owning window, SwingUtilities.getWindowAncestor returns
		// null.
		return (Window)SwingUtilities.getWindowAncestor(getWidget());
	}
}
