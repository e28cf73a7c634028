/*
 * Wraps a Swing list as a chainable, theme-aware widget: every setter returns the same instance,
 * so calls such as foreground(...).fontSize(...).plain() can be strung together. Theme colors and
 * the requested font size are kept in fields and applied again by redraw, while font name, style,
 * tracking and ligatures are read back from the current Font. The many font, layout and dialog
 * overloads each fill in missing arguments and forward until they reach a single method that does
 * the work: the five-argument font, layout with a LayoutManager, showMessageDialog,
 * showOptionDialog or showInputDialog. Text, icons, margins, alignment and action, change and
 * document listeners all throw UnsupportedOperationException.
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
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JToolTip;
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
 * T is the element type of the list model, but the widget type parameter is the raw ZentaviaList,
 * so every fluent method returns the raw type and T is lost once a chain starts.
 */
public class ZentaviaList<T> extends JList<T> implements ZentaviaWidget<ZentaviaList> {
  ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Widget ids
  public enum Id { List }

  ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Class properties
  protected Logger log_ = LoggerFactory.getLogger(getClass());
  /**
   * Theme color last passed to background; null leaves the list non-opaque, and redraw passes the
   * stored value back through background so a null stays transparent.
   */
  protected Theme.Color background_;
  /**
   * Theme color last passed to foreground, kept so redraw can resolve it through Colors.get again.
   */
  private Theme.Color foreground_;
  /**
   * Size as last requested through font, not read from the built Font; fontSize() returns this
   * value and the overloads that take no size reuse it.
   */
  private int fontSize_;
  /**
   * Set only by customToolTip() and never cleared by any method here; it switches createToolTip
   * and getToolTipLocation onto the custom path.
   */
  private boolean customToolTip_;
  /**
   * Field initializers run before the constructor body while customToolTip_ still holds its
   * default false, so this starts as a standard tip; createToolTip replaces it with each custom
   * tip it builds, and getToolTipLocation reads its width.
   */
  private JToolTip lastTip_ = createToolTip();  // Will be used only if displaying a custom tool tip
  /**
   * Typed as any Enum; the constructor sets Id.List and widgetId(Enum) can replace it.
   */
  private Enum widgetId_;
  /**
   * Read on every mouse press by the constructor's mouse listener, so loggable() or nonLoggable()
   * take effect at once, not only at registration.
   */
  private boolean loggable_;
  /**
   * Widget-level listeners added through listener(ZentaviaListener); listeners() returns this same
   * list object, so changes made through it change what is registered.
   */
  private List<ZentaviaListener> listeners_;

  ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Constructor
  public ZentaviaList() {
    // This default name is the value toString checks for; any other name makes toString return the
    // name itself.
    setName("Zentavia");
    widgetId(ZentaviaList.Id.List);
    // Created before the fluent chain below, which calls setters that hand this widget to the
    // ZentaviaWidget trigger methods.
    listeners_ = new ArrayList<>();
    // Order matters: fontName runs while fontSize_ is still 0, so it builds a font of size 0 with
    // the given name; fontSize(0) then applies again with that name, and plain() rebuilds with
    // Font.PLAIN. Each step reads name, style, tracking and ligatures back from getFont(), so the
    // list must already hold a non-null font here. The MouseAdapter is registered as mouse, wheel
    // and motion listener by listener(MouseAdapter).
    foreground(Theme.Color.FOREGROUND).fontName(Colors.getFontName()).fontSize(0).plain().loggable().listener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        // Checked at press time, so calling nonLoggable() after construction stops the logging.
        if (loggable_) {
          // Unless renamed, toString yields "Zentavia list" here.
          log_.info("Clicked " + ZentaviaList.this.toString());
        }
      }
    }).listener(new ComponentAdapter() {
      @Override
      public void componentShown(ComponentEvent e) {
        // A shown event passes false and a hidden event passes true; the two handlers mirror each
        // other, so a change to one flag needs the matching change in the other.
        ZentaviaWidget.triggerVisibility(false, ZentaviaList.this);
      }

      @Override
      public void componentHidden(ComponentEvent e) {
        // Mirror of componentShown with the flag inverted.
        ZentaviaWidget.triggerVisibility(true, ZentaviaList.this);
      }
    });
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // ZentaviaList-only fluent setters
  public ZentaviaList name(String widgetName) {
    // Returns this directly rather than through getWidget; passing "Zentavia" again restores the
    // default toString text.
    setName(widgetName);  // Set a name for toString
    return this;
  }

  public boolean isCustomToolTip() {
    return customToolTip_;
  }

  /**
   * Affects only tips created after this call; a tip built earlier stays in lastTip_ until Swing
   * asks for a new one.
   */
  public ZentaviaList customToolTip() {  // Ask for custom tool tip on-demand
    customToolTip_ = true;
    return this;
  }

  @Override
  public JToolTip createToolTip() {
    // Until customToolTip() is called, Swing's standard tip is returned and lastTip_ is left
    // unchanged.
    if (!customToolTip_) {
      return super.createToolTip();
    }
    // Each new custom tip is remembered so getToolTipLocation can center on its width.
    JToolTip tip = new ConversationToolTip(this);
    lastTip_ = tip;
    return tip;
  }

  @Override
  public Point getToolTipLocation(MouseEvent e) {
    if (!customToolTip_) {
      return super.getToolTipLocation(e);
    }
    // Using a custom tool tip: center it below the hovered 44px cell
    int index = locationToIndex(e.getPoint());
    // Example: index 3 gives mid = 3 * 44 + 22 = 154; a 100px-wide tip then starts at x = 104. The
    // x ignores the list's real cell bounds and takes cells to run left to right at a fixed 44px.
    int mid = (index * 44) + 22;
    // The tip is placed 2px below the list's bottom edge, using the width of the most recently
    // created tip.
    return new Point(mid - (lastTip_.getWidth() / 2), getHeight() + 2);
  }

  public ZentaviaList noSelection() {
    // Leaves the selection model unchanged
    return this;
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // ZentaviaList-only methods
  public void updateList(List<T> messages) {
    // Java cannot create a T[] directly, so an Object[] is cast; because T is erased, the cast
    // does not fail and the array can be stored freely.
    T[] model = (T[])new Object[messages.size()];
    int i = 0;
    for (T mm : messages) {
      model[i++] = mm;
    }
    // setListData installs a new model backed by this array, so later changes to messages do not
    // show in the list, and JList clears the selection when the model is replaced; reselect
    // afterwards, for example with select. An empty list gives an empty model.
    setListData(model);
  }

  /**
   * Number of rows in the list model
   */
  public int getRowCount() {
    return getModel().getSize();
  }

  public void select(Object o) {
    for (int i = 0; i < getModel().getSize(); i++) {
      // Calls equals on each row, so every model element must be non-null.
      if (getModel().getElementAt(i).equals(o)) {
        // Each match replaces the previous selection, so with duplicates the last equal row wins:
        // rows [a, b, a] with o = a select index 2. When nothing matches, the selection is left as
        // it was.
        setSelectedIndex(i);
      }
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // ZentaviaList overrides
  @Override
  public String toString() {
    // Needs a non-null name; the constructor sets the default one and name(String) can replace it.
    if (getName().equals("Zentavia")) {
      return "Zentavia list";
    }
    return getName();
  }

  @Override
  public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
    // Color/Font
    if (changedSettings.requiresRedraw()) {
      // Applying the stored values again makes Colors.get and makeFont run once more, so the
      // component takes up whatever they return now; a null background is passed back as a
      // one-element array holding null, so the list stays non-opaque. Name, style, tracking and
      // ligatures are read back from the current Font and keep their values.
      background(background()).foreground(foreground()).fontSize(fontSize());
    }
    // Redraw any Zentavia children
    for (Component component : getComponents()) {
      // Only direct children are visited; each ZentaviaRedrawable child receives the same model
      // and changedSettings whether or not requiresRedraw was true for this list.
      if (component instanceof ZentaviaRedrawable) {
        ((ZentaviaRedrawable)component).redraw(model, changedSettings);
      }
    }
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // ZentaviaWidget implementation
  @Override
  public ZentaviaList widgetId(Enum widgetId) {
    widgetId_ = widgetId;
    return getWidget();
  }

  @Override
  public Enum widgetId() {
    return widgetId_;
  }

  @Override
  public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId) {
    // Lookup is delegated to ZentaviaRedrawable.getWidget with this list as the root, and the
    // result is returned as whatever R the caller expects.
    return ZentaviaRedrawable.getWidget(widgetId, this);
  }

  @Override
  public ZentaviaList background(Theme.Color... colors) {
    // The previous color is captured before the field changes so triggerBackground receives it
    // alongside the widget that now holds the new one.
    Theme.Color oldValue = background();
    // Only the first color is used and any extra ones are ignored; a call with no arguments throws
    // ArrayIndexOutOfBoundsException.
    background_ = colors[0];
    setOpaque(background() != null);  // Non-opaque is transparent
    setBackground(Colors.get(background()));
    ZentaviaWidget.triggerBackground(oldValue, this);
    return getWidget();
  }

  @Override
  public Theme.Color background() {
    return background_;
  }

  @Override
  public ZentaviaList foreground(Theme.Color... colors) {
    // Same order as background: old value, field, Swing color, trigger, but with no opacity step.
    Theme.Color oldValue = foreground();
    // Only the first color counts, and an empty call throws as in background.
    foreground_ = colors[0];
    setForeground(Colors.get(foreground()));
    ZentaviaWidget.triggerForeground(oldValue, this);
    return getWidget();
  }

  @Override
  public Theme.Color foreground() {
    return foreground_;
  }

  @Override
  public ZentaviaList font(String name, int size, int style, float spacing, boolean ligature) {
    // The size is stored before the font is built, so makeFont receives it through fontSize() and
    // later overloads reuse the requested value, since fontSize() never reads the Font.
    fontSize_ = size;
    // Every font overload ends here; makeFont alone turns name, size, style, tracking and ligature
    // into the Font that Swing uses.
    setFont(ZentaviaWidget.makeFont(name, fontSize(), style, spacing, ligature));
    return getWidget();
  }

  @Override
  public ZentaviaList font(String name, int size, int style, float spacing) {
    // Ligatures come from the current Font, so changing only spacing keeps them as they were.
    return font(name, size, style, spacing, fontLigature());
  }

  @Override
  public ZentaviaList font(String name, int size, int style, boolean ligature) {
    // Spacing comes from the current TRACKING attribute, or 0 when none is set.
    return font(name, size, style, fontSpacing(), ligature);
  }

  @Override
  public ZentaviaList font(String name, int size, int style) {
    return font(name, size, style, fontSpacing());
  }

  @Override
  public ZentaviaList font(String name, int size, float spacing, boolean ligature) {
    // Style is taken from the current Font, so name and size can change without losing bold or
    // italic.
    return font(name, size, fontStyle(), spacing, ligature);
  }

  @Override
  public ZentaviaList font(String name, int size, float spacing) {
    return font(name, size, fontStyle(), spacing);
  }

  @Override
  public ZentaviaList font(String name, int size, boolean ligature) {
    return font(name, size, fontStyle(), ligature);
  }

  @Override
  public ZentaviaList font(String name, int size) {
    return font(name, size, fontStyle());
  }

  @Override
  public ZentaviaList font(String name, float spacing, boolean ligature) {
    // Size comes from the stored fontSize_, not from the Font.
    return font(name, fontSize(), spacing, ligature);
  }

  @Override
  public ZentaviaList font(String name, float spacing) {
    return font(name, fontSize(), spacing);
  }

  @Override
  public ZentaviaList font(String name, boolean ligature) {
    return font(name, fontSize(), ligature);
  }

  @Override
  public ZentaviaList font(int size, int style, float spacing, boolean ligature) {
    // Name is read from getFont().getName().
    return font(fontName(), size, style, spacing, ligature);
  }

  @Override
  public ZentaviaList font(int size, int style, float spacing) {
    return font(fontName(), size, style, spacing);
  }

  @Override
  public ZentaviaList font(int size, int style, boolean ligature) {
    return font(fontName(), size, style, ligature);
  }

  @Override
  public ZentaviaList font(int size, int style) {
    // Example: font(14, Font.BOLD) goes to font(14, BOLD, fontSpacing()), then to font(fontName(),
    // 14, BOLD, spacing), and finally to the five-argument form with fontLigature(); only size and
    // style change.
    return font(size, style, fontSpacing());
  }

  @Override
  public ZentaviaList font(int size, float spacing) {
    return font(size, fontStyle(), spacing);
  }

  @Override
  public ZentaviaList font(int size, boolean ligature) {
    return font(fontName(), size, ligature);
  }

  @Override
  public ZentaviaList font(float spacing, boolean ligature) {
    // Chains through font(name, fontSize(), spacing, ligature) to the five-argument form with
    // fontStyle(), so only tracking and ligatures change.
    return font(fontName(), spacing, ligature);
  }

  @Override
  public ZentaviaList fontName(String name) {
    // Keeps the stored size; style, spacing and ligatures come from the current Font.
    return font(name, fontSize());
  }

  @Override
  public String fontName() {
    // Reads the live Font rather than a stored field, unlike fontSize().
    return getFont().getName();
  }

  @Override
  public ZentaviaList fontSize(int size) {
    // Name, style, spacing and ligatures are read back, so only the size changes.
    return font(fontName(), size);
  }

  @Override
  public int fontSize() {
    // Returns what was last requested, which redraw applies again.
    return fontSize_;
  }

  @Override
  public ZentaviaList fontStyle(int style) {
    return font(fontName(), fontSize(), style);
  }

  @Override
  public int fontStyle() {
    // Read from the live Font, so it reflects whatever makeFont produced.
    return getFont().getStyle();
  }

  @Override
  public ZentaviaList plain() {
    return fontStyle(Font.PLAIN);
  }

  @Override
  public ZentaviaList bold() {
    // plain, bold and italic replace the style outright, so bold() after italic() gives Font.BOLD
    // alone, not bold italic.
    return fontStyle(Font.BOLD);
  }

  @Override
  public ZentaviaList italic() {
    return fontStyle(Font.ITALIC);
  }

  @Override
  public ZentaviaList fontSpacing(float spacing) {
    return font(fontName(), spacing);
  }

  @Override
  public float fontSpacing() {
    // Returns 0 when TRACKING is not set; a value that is present is cast to Float.
    if (getFont().getAttributes().get(TextAttribute.TRACKING) != null) {
      return (Float)getFont().getAttributes().get(TextAttribute.TRACKING);
    }
    return 0.0f;
  }

  @Override
  public ZentaviaList fontLigature(boolean on) {
    return font(fontName(), on);
  }

  @Override
  public boolean fontLigature() {
    if (getFont().getAttributes().get(TextAttribute.LIGATURES) != null) {
      // True only when LIGATURES is present and equals LIGATURES_ON; an absent attribute counts as
      // off, and a present one is cast to Integer.
      return ((Integer)getFont().getAttributes().get(TextAttribute.LIGATURES)).intValue() == TextAttribute.LIGATURES_ON;
    }
    return false;
  }

  @Override
  public ZentaviaList text(String text) {
    // A list holds rows rather than a single string, so both text accessors throw.
    throw new UnsupportedOperationException("Text not supported for Zentavia");
  }

  @Override
  public String text() {
    throw new UnsupportedOperationException("Text not supported for Zentavia");
  }

  @Override
  public boolean isEmpty() {
    // Calls text(), which always throws, so isEmpty throws UnsupportedOperationException as well.
    return text().trim().isEmpty();
  }

  @Override
  public ZentaviaList loggable() {
    loggable_ = true;
    return getWidget();
  }

  @Override
  public ZentaviaList nonLoggable() {
    loggable_ = false;
    return getWidget();
  }

  @Override
  public ZentaviaList noBorder() {
    // border(null) removes any border on the list, including one installed by the look and feel.
    return border(null);
  }

  @Override
  public ZentaviaList border(Border border) {
    setBorder(border);
    return getWidget();
  }

  @Override
  public ZentaviaList topAlign() {
    // All alignment helpers end in verticalAlignment or horizontalAlignment, and both throw, so
    // each helper throws; centerAlign fails at its first call.
    return verticalAlignment(SwingConstants.TOP);
  }

  @Override
  public ZentaviaList rightAlign() {
    return horizontalAlignment(SwingConstants.RIGHT);
  }

  @Override
  public ZentaviaList bottomAlign() {
    return verticalAlignment(SwingConstants.BOTTOM);
  }

  @Override
  public ZentaviaList leftAlign() {
    return horizontalAlignment(SwingConstants.LEFT);
  }

  @Override
  public ZentaviaList centerAlign() {
    return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER);
  }

  @Override
  public ZentaviaList verticalAlignment(int alignment) {
    throw new UnsupportedOperationException("Vertical alignment not supported for Zentavia");
  }

  @Override
  public ZentaviaList horizontalAlignment(int alignment) {
    throw new UnsupportedOperationException("Vertical alignment not supported for Zentavia");
  }

  @Override
  public ZentaviaList size(int width, int height) {
    // One Dimension for all four sizes pins the list, so layouts that honor minimum, maximum and
    // preferred sizes can neither stretch nor shrink it.
    Dimension dimension = new Dimension(width, height);
    setSize(dimension);
    setMinimumSize(dimension);
    setMaximumSize(dimension);
    setPreferredSize(dimension);
    return getWidget();
  }

  @Override
  public ZentaviaList topMargin(int top) {
    // The single-side margin helpers pass 0 for the other sides and all reach margin(Insets),
    // which throws.
    return verticalMargin(top, 0);
  }

  @Override
  public ZentaviaList leftMargin(int left) {
    return horizontalMargin(left, 0);
  }

  @Override
  public ZentaviaList bottomMargin(int bottom) {
    return verticalMargin(0, bottom);
  }

  @Override
  public ZentaviaList rightMargin(int right) {
    return horizontalMargin(0, right);
  }

  @Override
  public ZentaviaList verticalMargin(int top, int bottom) {
    return margin(top, 0, bottom, 0);
  }

  @Override
  public ZentaviaList horizontalMargin(int left, int right) {
    return margin(0, left, 0, right);
  }

  @Override
  public ZentaviaList margin(int top, int left, int bottom, int right) {
    return margin(new Insets(top, left, bottom, right));
  }

  @Override
  public ZentaviaList margin(Insets margin) {
    throw new UnsupportedOperationException("Margins not supported for Zentavia");
  }

  @Override
  public ZentaviaList listener(MouseAdapter listener) {
    // One adapter is registered as three listener types so it receives presses, wheel turns and
    // motion from a single object.
    return listener((MouseListener)listener).listener((MouseWheelListener)listener).listener((MouseMotionListener)listener);
  }

  @Override
  public ZentaviaList listener(MouseListener listener) {
    addMouseListener(listener);
    return getWidget();
  }

  @Override
  public ZentaviaList listener(MouseWheelListener listener) {
    addMouseWheelListener(listener);
    return getWidget();
  }

  @Override
  public ZentaviaList listener(MouseMotionListener listener) {
    addMouseMotionListener(listener);
    return getWidget();
  }

  @Override
  public ZentaviaList listener(FocusListener listener) {
    addFocusListener(listener);
    return getWidget();
  }

  @Override
  public ZentaviaList listener(KeyListener listener) {
    addKeyListener(listener);
    return getWidget();
  }

  @Deprecated
  @Override
  public ZentaviaList listener(ActionListener listener) {
    // Action, change and document listeners throw, while the deprecated ListSelectionListener
    // overload below does register.
    throw new UnsupportedOperationException("Action Listeners not supported for Zentavia");
  }

  @Deprecated
  @Override
  public ZentaviaList listener(ChangeListener listener) {
    throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
  }

  @Deprecated
  @Override
  public ZentaviaList listener(DocumentListener listener) {
    throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaList listener(ComponentListener listener) {
    addComponentListener(listener);
    return getWidget();
  }

  @Deprecated
  @Override
  public ZentaviaList listener(ListSelectionListener listener) {
    // Registers with JList's own selection support despite the deprecation, so selection events do
    // arrive.
    addListSelectionListener(listener);
    return getWidget();
  }

  @Override
  public ZentaviaList listener(AncestorListener listener) {
    addAncestorListener(listener);
    return getWidget();
  }

  @Override
  public ZentaviaList listener(PropertyChangeListener listener) {
    addPropertyChangeListener(listener);
    return getWidget();
  }

  @Override
  public ZentaviaList listener(String propertyName, PropertyChangeListener listener) {
    addPropertyChangeListener(propertyName, listener);
    return getWidget();
  }

  @Override
  public ZentaviaList listener(ZentaviaListener<ZentaviaList> listener) {
    // State-only listeners are rejected before being stored; every typed overload below reaches
    // here through a raw cast, so a StateListener that reports isStateOnly throws from its own
    // overload too.
    if (listener.isStateOnly()) {
      throw new UnsupportedOperationException("State listener not supported for Zentavia");
    }
    // No duplicate check: the same listener added twice appears twice in listeners().
    listeners().add(listener);
    return getWidget();
  }

  @Override
  public ZentaviaList listener(TextListener<ZentaviaList> listener) {
    return listener((ZentaviaListener)listener);
  }

  @Override
  public ZentaviaList listener(BackgroundListener<ZentaviaList> listener) {
    return listener((ZentaviaListener)listener);
  }

  @Override
  public ZentaviaList listener(ForegroundListener<ZentaviaList> listener) {
    return listener((ZentaviaListener)listener);
  }

  @Override
  public ZentaviaList listener(VisibilityListener<ZentaviaList> listener) {
    return listener((ZentaviaListener)listener);
  }

  @Deprecated
  @Override
  public ZentaviaList listener(StateListener<ZentaviaList> listener) {
    return listener((ZentaviaListener)listener);
  }

  @Override
  public List<ZentaviaListener> listeners() {
    return listeners_;
  }

  @Override
  public ZentaviaList layout(String layout) {
    // The String forms fill missing constraints with "" and the LC forms with null; both build a
    // MigLayout and end at setLayout.
    return layout(layout, "");
  }

  @Override
  public ZentaviaList layout(String layout, String colConstraints) {
    return layout(layout, colConstraints, "");
  }

  @Override
  public ZentaviaList layout(String layout, String colConstraints, String rowConstraints) {
    return layout(new MigLayout(layout, colConstraints, rowConstraints));
  }

  @Override
  public ZentaviaList layout(LC layout) {
    return layout(layout, null);
  }

  @Override
  public ZentaviaList layout(LC layout, AC colConstraints) {
    return layout(layout, colConstraints, null);
  }

  @Override
  public ZentaviaList layout(LC layout, AC colConstraints, AC rowConstraints) {
    return layout(new MigLayout(layout, colConstraints, rowConstraints));
  }

  @Override
  public ZentaviaList layout(LayoutManager layout) {
    // Applies to child components added through addWidget.
    setLayout(layout);
    return getWidget();
  }

  @Override
  public ZentaviaList addWidget(ZentaviaWidget widget) {
    if (widget.widgetId() == null) {
      // A missing id is only reported: the warning and stack dump are logged and the widget is
      // still added.
      log_.warn("Adding widget with null id");
      CommonUtil.dumpStackTrace();
    }
    // The cast assumes every ZentaviaWidget is also an AWT Component; any other implementation
    // throws here.
    add((Component)widget);
    return getWidget();
  }

  @Override
  public ZentaviaList addWidget(ZentaviaWidget widget, Object constraints) {
    if (widget.widgetId() == null) {
      log_.warn("Adding widget with null id");
      CommonUtil.dumpStackTrace();
    }
    // Same id check as above; constraints go unchanged to Container.add, so they must suit the
    // installed layout manager, such as a MigLayout constraint string.
    add((Component)widget, constraints);
    return getWidget();
  }

  @Override
  public ZentaviaList active(boolean active) {
    // Active maps to Swing's enabled flag, which isActive reads back.
    setEnabled(active);
    return getWidget();
  }

  @Override
  public ZentaviaList activate() {
    return active(true);
  }

  @Override
  public ZentaviaList deactivate() {
    return active(false);
  }

  @Override
  public boolean isActive() {
    return isEnabled();
  }

  @Override
  public ZentaviaList display(boolean show) {
    // setVisible fires componentShown or componentHidden when the visibility changes, which
    // reaches the adapter registered in the constructor.
    setVisible(show);
    return getWidget();
  }

  @Override
  public ZentaviaList display() {
    return display(true);
  }

  @Override
  public ZentaviaList conceal() {
    return display(false);
  }

  @Override
  public boolean isDisplayed() {
    return isVisible();
  }

  @Override
  public ZentaviaList image(Theme.Icon... icons) {
    throw new UnsupportedOperationException("Icon not supported for Zentavia");
  }

  @Override
  public Theme.Icon image() {
    throw new UnsupportedOperationException("Icon not supported for Zentavia");
  }

  @Override
  public Component[] getMovableSection() {
    // Returns a new empty array each call, so no component of this list is offered as a movable
    // section.
    return new Component[0];
  }

  @Override
  public ZentaviaList getWidget() {
    // Every fluent method returns this list through here.
    return this;
  }

  @Override
  public ZentaviaList showMessage(String message) {
    // The cast selects the Icon overload over the String title one; a bare null would be ambiguous
    // between them.
    return showMessage(message, (Icon)null);
  }

  @Override
  public ZentaviaList showMessage(String message, String title) {
    return showMessage(message, title, null);
  }

  @Override
  public ZentaviaList showMessage(String message, int type) {
    return showMessage(message, type, null);
  }

  @Override
  public ZentaviaList showMessage(String message, Icon icon) {
    // Plain message type is the default when none is given.
    return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
  }

  @Override
  public ZentaviaList showMessage(String message, String title, int type) {
    return showMessage(message, title, type, null);
  }

  @Override
  public ZentaviaList showMessage(String message, String title, Icon icon) {
    return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
  }

  @Override
  public ZentaviaList showMessage(String message, int type, Icon icon) {
    // The title is derived from the message type.
    return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
  }

  @Override
  public ZentaviaList showMessage(String message, String title, int type, Icon icon) {
    // Blocks until the user closes the dialog, which is placed relative to this list.
    JOptionPane.showMessageDialog(getWidget(), message, title, type, icon);
    return getWidget();
  }

  @Override
  public int showConfirm(String message) {
    // Example chain: showConfirm("Delete?") goes to the message-type overload with PLAIN_MESSAGE,
    // then adds titleFromType, then a null icon, then YES_NO, then the options from
    // objectsFromType(YES_NO) with a null initial value, ending in showOptionDialog.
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
    // The (Icon) cast selects the icon overload among those taking String, String, int and one
    // more argument.
    return showConfirm(message, title, messageType, (Icon)null);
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
    // Defaults to YES_NO when no option type is given.
    return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
  }

  @Override
  public int showConfirm(String message, String title, int messageType, int optionType) {
    return showConfirm(message, title, messageType, (Icon)null, optionType);
  }

  @Override
  public int showConfirm(String message, String title, int messageType, Object[] options) {
    // The option type is derived from the options array.
    return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
  }

  @Override
  public int showConfirm(String message, String title, int messageType, Object initialValue) {
    return showConfirm(message, title, messageType, (Icon)null, initialValue);
  }

  @Override
  public int showConfirm(String message, String title, Icon icon, int optionType) {
    // Options are derived from the option type, the reverse of the overload above.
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
    return showConfirm(message, title, (Icon)null, optionType, options);
  }

  @Override
  public int showConfirm(String message, String title, Object[] options, Object initialValue) {
    return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), (Icon)null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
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
    return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon)null, optionType, options);
  }

  @Override
  public int showConfirm(String message, int messageType, int optionType, Object initialValue) {
    return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon)null, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
  }

  @Override
  public int showConfirm(String message, int messageType, Object[] options, Object initialValue) {
    return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon)null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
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
    // The buttons come from objectsFromType(optionType), so the result is an index into that
    // array.
    return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), null);
  }

  @Override
  public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
    return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
  }

  @Override
  public int showConfirm(String message, String title, int messageType, Icon icon, Object initialValue) {
    // This overload defaults to OK_CANCEL with null options, unlike the YES_NO default used by the
    // overloads without an option type.
    return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue);
  }

  @Override
  public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
    return showConfirm(message, title, messageType, (Icon)null, optionType, options);
  }

  @Override
  public int showConfirm(String message, String title, int messageType, int optionType, Object initialValue) {
    // With null options, JOptionPane shows the standard buttons for optionType.
    return showConfirm(message, title, messageType, (Icon)null, optionType, null, initialValue);
  }

  @Override
  public int showConfirm(String message, String title, int messageType, Object[] options, Object initialValue) {
    return showConfirm(message, title, messageType, (Icon)null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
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
    // Note that JOptionPane takes optionType before messageType. Returns the index of the chosen
    // entry in options, or JOptionPane.CLOSED_OPTION (-1) when the dialog is closed; with null
    // options it returns the option-type constant such as YES_OPTION.
    return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options, initialValue);
  }

  @Override
  public String showInput(String message) {
    // Example chain: showInput("Name?") adds PLAIN_MESSAGE, then a null icon, then titleFromType,
    // then null options and a null initial value before reaching showInputDialog, which shows a
    // text field because there are no options.
    return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
  }

  @Override
  public String showInput(String message, String title) {
    return showInput(message, title, (Icon)null);
  }

  @Override
  public String showInput(String message, int type) {
    return showInput(message, type, (Icon)null);
  }

  @Override
  public String showInput(String message, Icon icon) {
    return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
  }

  @Override
  public String showInput(String message, Object[] options) {
    return showInput(message, (Icon)null, options);
  }

  /**
   * A String second argument binds to the title overload instead, because String is more specific
   * than Object; cast to Object to reach this one.
   */
  @Override
  public String showInput(String message, Object initialValue) {
    return showInput(message, (Icon)null, initialValue);
  }

  @Override
  public String showInput(String message, String title, int type) {
    return showInput(message, title, type, (Icon)null);
  }

  @Override
  public String showInput(String message, String title, Icon icon) {
    return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
  }

  @Override
  public String showInput(String message, String title, Object[] options) {
    return showInput(message, title, (Icon)null, options);
  }

  @Override
  public String showInput(String message, String title, Object initialValue) {
    return showInput(message, title, (Icon)null, initialValue);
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
    // No icon and no options, so the dialog shows a text field prefilled with initialValue.
    return showInput(message, ZentaviaWidget.titleFromType(type), type, (Icon)null, null, initialValue);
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
    // With options, the dialog offers a choice among them rather than a free text field.
    return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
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

  /**
   * Every showInput overload ends here. JOptionPane returns null on cancel; with an options array
   * it returns the chosen object, and a non-String one is returned as its string form.
   */
  @Override
  public String showInput(String message, String title, int type, Icon icon, Object[] options, Object initialValue) {
    return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, type, icon, options, initialValue), null);
  }

  @Override
  public Window getWindow() {
    // Null when the list is not inside a window; otherwise the ancestor must be an instance of the
    // imported Window class for the cast to succeed.
    return (Window) SwingUtilities.getWindowAncestor(getWidget());
  }
}
