/*
 * Wraps a Swing LineBorder so that widget code can treat it as a ZentaviaWidget while it still
 * paints as an ordinary border. The only state it keeps is a theme colour key, an optional widget
 * id, a loggable flag and a list of listeners. The constructor, background(Theme.Color...) and
 * redraw all go through the same background setter. That setter turns the key into LineBorder's
 * lineColor through Colors.get and then hands the old key to ZentaviaWidget.triggerBackground, so
 * the painted colour and the listener notification change together. Each family of convenience
 * overloads (font, alignment, margin, layout, message, confirm and input dialogs) fills in
 * defaults and forwards until it reaches a core overload that throws
 * UnsupportedOperationException.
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

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.layout.AC;
import net.miginfocom.layout.LC;
import net.miginfocom.swing.MigLayout;

/**
 * Adapts a Swing LineBorder to the ZentaviaWidget interface. Only the line colour (set through a
 * theme background), thickness, rounded corners, widget id, loggable flag and background listeners
 * are supported. Every other widget operation ends in UnsupportedOperationException, so callers
 * must not treat this border like a component.
 */
public class ZentaviaLineBorder extends LineBorder implements ZentaviaWidget<ZentaviaLineBorder> {
  /**
   * A single-constant enum; being a java.lang.Enum, its constant can be passed to widgetId(Enum)
   * and would then be the name returned by toString.
   */
  public enum Id {
    LineBorder
  }

  /**
   * Theme key for the line colour. It is null only between the super call and the background call
   * in the constructor, so background() returns null if read during that window.
   */
  protected Theme.Color background_;

  /**
   * Raw Enum id set through widgetId(Enum). It stays null until a caller sets one, and toString
   * checks for that null.
   */
  private java.lang.Enum widgetId_;
  /**
   * Set by loggable() and cleared by nonLoggable(); as a boolean field it starts false.
   */
  private boolean loggable_;

  /**
   * Field initializers run after super(...) returns but before the constructor body, so this list
   * already exists when the constructor's background call reaches triggerBackground. Only the
   * ZentaviaListener overload of listener adds to it.
   */
  private List<ZentaviaListener> listeners_ = new ArrayList<>();

  /**
   * Builds the border with the default border-background theme colour and registers that key as
   * the current background.
   */
  public ZentaviaLineBorder() {
    // LineBorder needs a Color at construction, so the theme colour is looked up here once. The
    // background call below sets lineColor again from the same key and also records the key in
    // background_.
    super(Colors.get(Theme.Color.BORDER_BACKGROUND));
    // Without this call background_ would stay null, and the first redraw would pass null into
    // Colors.get. Here the old value handed to triggerBackground is null, because background_ has
    // not been set yet.
    background(Theme.Color.BORDER_BACKGROUND);
  }

  /**
   * Writes LineBorder's protected thickness field directly and returns this for chaining.
   * LineBorder reports this thickness as every side of its insets, so changing it after layout
   * alters the space the border claims. No range check is made, so zero or negative values are
   * stored as given.
   */
  public ZentaviaLineBorder thickness(int thickness) {
    this.thickness = thickness;
    return this;
  }

  /**
   * Sets LineBorder's protected roundedCorners flag. This class has no way to clear it again.
   */
  public ZentaviaLineBorder roundedCorners() {
    roundedCorners = true;
    return this;
  }

  @Override
  public String toString() {
    // Falls back to the fixed label when no id has been set. Otherwise it uses the enum constant's
    // name, so an id such as Id.LineBorder prints as "LineBorder".
    return widgetId() == null ? "Zentavia" : widgetId().name();
  }

  @Override
  public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
    // Reapplies the current key so that Colors.get runs again and lineColor is looked up afresh.
    // The model and changedSettings arguments are not read. Because the old and new keys are equal
    // here, triggerBackground receives the same key it is about to see as current.
    background(background());
  }

  /**
   * Stores any enum constant as the id and returns this. Inside the method the parameter named Id
   * shadows the nested enum of the same name.
   */
  @Override
  public ZentaviaLineBorder widgetId(Enum Id) {
    widgetId_ = Id;
    return this;
  }

  /**
   * Returns the raw id as stored, which is null if widgetId(Enum) was never called.
   */
  @Override
  public java.lang.Enum widgetId() {
    return widgetId_;
  }

  @Override
  public <R extends ZentaviaRedrawable> R getWidget(Enum id) {
    // A border holds no child widgets, so any lookup by id fails at once.
    throw new UnsupportedOperationException("Zentavia can't have any widgets on it");
  }

  @Override
  public ZentaviaLineBorder background(Theme.Color... backgroundThemes) {
    // The previous key must be read before the field is overwritten, because triggerBackground is
    // given both the old key and this widget, whose background() already returns the new one.
    Theme.Color oldValue = background();
    // Only the first theme colour is used and any further ones are ignored. An empty varargs array
    // throws ArrayIndexOutOfBoundsException here, before any field has changed.
    this.background_ = backgroundThemes[0];
    // The painted colour is taken from the key stored on the line above, so the key and lineColor
    // cannot drift apart after this call.
    this.lineColor = Colors.get(background());
    // Notification comes last so that whatever triggerBackground reaches already sees both the new
    // key and the new lineColor.
    ZentaviaWidget.triggerBackground(oldValue, this);
    // getWidget() returns this, so the call chains like the other setters.
    return getWidget();
  }

  @Override
  public Theme.Color background() {
    return background_;
  }

  @Override
  public ZentaviaLineBorder foreground(Theme.Color... foregroundThemes) {
    throw new UnsupportedOperationException("Foreground not supported for Zentavia");
  }

  @Override
  public Theme.Color foreground() {
    throw new UnsupportedOperationException("Foreground not supported for Zentavia");
  }

  /**
   * Core font overload. Each of the other font setters either throws inside one of the font
   * getters while its arguments are being built, or ends up here.
   */
  @Override
  public ZentaviaLineBorder font(String name, int size, int style, float spacing, boolean ligature) {
    throw new UnsupportedOperationException("Font not supported for Zentavia");
  }

  /**
   * Fills in the missing ligature flag by calling fontLigature(), which throws before this method
   * can forward the call.
   */
  @Override
  public ZentaviaLineBorder font(String name, int size, int style, float spacing) {
    return font(name, size, style, spacing, fontLigature());
  }

  @Override
  public ZentaviaLineBorder font(String name, int size, int style, boolean ligature) {
    return font(name, size, style, fontSpacing(), ligature);
  }

  /**
   * Asks for the current spacing as the default. fontSpacing() throws, so the call never reaches
   * the four-argument form.
   */
  @Override
  public ZentaviaLineBorder font(String name, int size, int style) {
    return font(name, size, style, fontSpacing());
  }

  @Override
  public ZentaviaLineBorder font(String name, int size, float spacing, boolean ligature) {
    return font(name, size, fontStyle(), spacing, ligature);
  }

  @Override
  public ZentaviaLineBorder font(String name, int size, float spacing) {
    return font(name, size, fontStyle(), spacing);
  }

  @Override
  public ZentaviaLineBorder font(String name, int size, boolean ligature) {
    return font(name, size, fontStyle(), ligature);
  }

  @Override
  public ZentaviaLineBorder font(String name, int size) {
    return font(name, size, fontStyle());
  }

  @Override
  public ZentaviaLineBorder font(String name, float spacing, boolean ligature) {
    return font(name, fontSize(), spacing, ligature);
  }

  @Override
  public ZentaviaLineBorder font(String name, float spacing) {
    return font(name, fontSize(), spacing);
  }

  @Override
  public ZentaviaLineBorder font(String name, boolean ligature) {
    return font(name, fontSize(), ligature);
  }

  /**
   * fontName() is evaluated as an argument before the five-argument call, so its exception is the
   * one the caller sees.
   */
  @Override
  public ZentaviaLineBorder font(int size, int style, float spacing, boolean ligature) {
    return font(fontName(), size, style, spacing, ligature);
  }

  @Override
  public ZentaviaLineBorder font(int size, int style, float spacing) {
    return font(fontName(), size, style, spacing);
  }

  @Override
  public ZentaviaLineBorder font(int size, int style, boolean ligature) {
    return font(fontName(), size, style, ligature);
  }

  /**
   * Goes through font(int, int, float), which in turn calls fontName(); the exception comes from
   * fontSpacing() first, because it is evaluated as an argument here.
   */
  @Override
  public ZentaviaLineBorder font(int size, int style) {
    return font(size, style, fontSpacing());
  }

  @Override
  public ZentaviaLineBorder font(int size, float spacing) {
    return font(size, fontStyle(), spacing);
  }

  @Override
  public ZentaviaLineBorder font(int size, boolean ligature) {
    return font(fontName(), size, ligature);
  }

  @Override
  public ZentaviaLineBorder font(float spacing, boolean ligature) {
    return font(fontName(), spacing, ligature);
  }

  /**
   * Uses fontSize() as the default size, so setting only the name fails inside that getter.
   */
  @Override
  public ZentaviaLineBorder fontName(String name) {
    return font(name, fontSize());
  }

  @Override
  public String fontName() {
    throw new UnsupportedOperationException("Font not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder fontSize(int size) {
    return font(fontName(), size);
  }

  @Override
  public int fontSize() {
    throw new UnsupportedOperationException("Font not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder fontStyle(int style) {
    return font(fontName(), fontSize(), style);
  }

  @Override
  public int fontStyle() {
    throw new UnsupportedOperationException("Font not supported for Zentavia");
  }

  /**
   * Like bold() and italic(), this is a one-line alias that passes an AWT Font style constant to
   * fontStyle(int). That method calls fontName() first, which throws.
   */
  @Override
  public ZentaviaLineBorder plain() {
    return fontStyle(Font.PLAIN);
  }

  @Override
  public ZentaviaLineBorder bold() {
    return fontStyle(Font.BOLD);
  }

  @Override
  public ZentaviaLineBorder italic() {
    return fontStyle(Font.ITALIC);
  }

  @Override
  public ZentaviaLineBorder fontSpacing(float spacing) {
    return font(fontName(), spacing);
  }

  @Override
  public float fontSpacing() {
    throw new UnsupportedOperationException("Font not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder fontLigature(boolean utilize) {
    return font(fontName(), utilize);
  }

  @Override
  public boolean fontLigature() {
    throw new UnsupportedOperationException("Font not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder text(String text) {
    throw new UnsupportedOperationException("Text not supported for Zentavia");
  }

  @Override
  public String text() {
    throw new UnsupportedOperationException("Text not supported for Zentavia");
  }

  @Override
  public boolean isEmpty() {
    // Delegates to text(), so it throws the text exception instead of answering true or false.
    return text().trim().isEmpty();
  }

  /**
   * Sets the flag and returns this. Calling it again has no further effect.
   */
  @Override
  public ZentaviaLineBorder loggable() {
    loggable_ = true;
    return getWidget();
  }

  @Override
  public ZentaviaLineBorder nonLoggable() {
    loggable_ = false;
    return getWidget();
  }

  @Override
  public ZentaviaLineBorder noBorder() {
    throw new UnsupportedOperationException("Border not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder border(Border border) {
    throw new UnsupportedOperationException("Border not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder topAlign() {
    return verticalAlignment(SwingConstants.TOP);
  }

  @Override
  public ZentaviaLineBorder rightAlign() {
    return horizontalAlignment(SwingConstants.RIGHT);
  }

  @Override
  public ZentaviaLineBorder bottomAlign() {
    return verticalAlignment(SwingConstants.BOTTOM);
  }

  @Override
  public ZentaviaLineBorder leftAlign() {
    return horizontalAlignment(SwingConstants.LEFT);
  }

  @Override
  public ZentaviaLineBorder centerAlign() {
    // horizontalAlignment throws first, so the chained verticalAlignment call is never reached.
    return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER);
  }

  @Override
  public ZentaviaLineBorder verticalAlignment(int alignment) {
    throw new UnsupportedOperationException("Alignment not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder horizontalAlignment(int alignment) {
    throw new UnsupportedOperationException("Alignment not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder size(int width, int height) {
    throw new UnsupportedOperationException("Size not supported for Zentavia");
  }

  /**
   * Each single-side margin setter passes zeros for the other sides through verticalMargin or
   * horizontalMargin down to margin(Insets). For example, topMargin(5) becomes margin(5, 0, 0, 0).
   */
  @Override
  public ZentaviaLineBorder topMargin(int size) {
    return verticalMargin(size, 0);
  }

  @Override
  public ZentaviaLineBorder leftMargin(int size) {
    return horizontalMargin(size, 0);
  }

  @Override
  public ZentaviaLineBorder bottomMargin(int size) {
    return verticalMargin(0, size);
  }

  @Override
  public ZentaviaLineBorder rightMargin(int size) {
    return horizontalMargin(0, size);
  }

  @Override
  public ZentaviaLineBorder verticalMargin(int top, int bottom) {
    return margin(top, 0, bottom, 0);
  }

  @Override
  public ZentaviaLineBorder horizontalMargin(int left, int right) {
    return margin(0, left, 0, right);
  }

  @Override
  public ZentaviaLineBorder margin(int top, int left, int bottom, int right) {
    // An Insets object is built before the Insets overload is called, and that overload then
    // throws.
    return margin(new Insets(top, left, bottom, right));
  }

  @Override
  public ZentaviaLineBorder margin(Insets margin) {
    throw new UnsupportedOperationException("Margin not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(MouseAdapter mouseAdapter) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(MouseListener mouseListener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(MouseWheelListener mouseWheelListener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(MouseMotionListener mouseMotionListener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(FocusListener focusListener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(KeyListener keyListener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(ActionListener actionListener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(ChangeListener changeListener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(DocumentListener documentListener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(ComponentListener componentListener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(ListSelectionListener listSelectionListener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(AncestorListener ancestorListener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(PropertyChangeListener propertyChangeListener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(String propertyName, PropertyChangeListener propertyChangeListener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  /**
   * The only listener overload that stores anything. Every other typed overload throws, except the
   * BackgroundListener one, which forwards here.
   */
  @Override
  public ZentaviaLineBorder listener(ZentaviaListener<ZentaviaLineBorder> listener) {
    // The check comes before the add, so a rejected listener never enters the list. A null
    // listener fails with NullPointerException on this call.
    if (!listener.isBackgroundOnly()) {
      throw new UnsupportedOperationException("Zentavia supports only background listeners");
    }

    // Adding the same listener twice stores it twice, because the ArrayList keeps duplicates.
    listeners().add(listener);
    return getWidget();
  }

  @Override
  public ZentaviaLineBorder listener(TextListener<ZentaviaLineBorder> listener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(BackgroundListener<ZentaviaLineBorder> listener) {
    // The raw cast sends the call to the ZentaviaListener overload, where the background-only check
    // and the storage happen. Without the cast, overload resolution would pick this same method
    // again and recurse.
    return listener((ZentaviaListener)listener);
  }

  @Override
  public ZentaviaLineBorder listener(ForegroundListener<ZentaviaLineBorder> listener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(VisibilityListener<ZentaviaLineBorder> listener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder listener(StateListener<ZentaviaLineBorder> listener) {
    throw new UnsupportedOperationException("Listeners not supported for Zentavia");
  }

  /**
   * Returns the field itself and not a copy, so callers that change the returned list change this
   * widget's registered listeners.
   */
  @Override
  public List<ZentaviaListener> listeners() {
    return listeners_;
  }

  /**
   * Missing column and row constraints default to empty strings as the call moves on to the
   * three-string form.
   */
  @Override
  public ZentaviaLineBorder layout(String layoutConstraints) {
    return layout(layoutConstraints, "");
  }

  @Override
  public ZentaviaLineBorder layout(String layoutConstraints, String colConstraints) {
    return layout(layoutConstraints, colConstraints, "");
  }

  @Override
  public ZentaviaLineBorder layout(String layoutConstraints, String colConstraints, String rowConstraints) {
    // A MigLayout is built from the strings before layout(LayoutManager) throws, so malformed
    // constraint text is parsed before the unsupported-operation error.
    return layout(new MigLayout(layoutConstraints, colConstraints, rowConstraints));
  }

  @Override
  public ZentaviaLineBorder layout(LC layoutConstraints) {
    // The LC forms default the missing column and row specs to null, not to an empty AC, before
    // building a MigLayout.
    return layout(layoutConstraints, null);
  }

  @Override
  public ZentaviaLineBorder layout(LC layoutConstraints, AC colSpecs) {
    return layout(layoutConstraints, colSpecs, null);
  }

  @Override
  public ZentaviaLineBorder layout(LC layoutConstraints, AC colSpecs, AC rowSpecs) {
    return layout(new MigLayout(layoutConstraints, colSpecs, rowSpecs));
  }

  /**
   * Core layout overload; every string and LC variant funnels into this throw.
   */
  @Override
  public ZentaviaLineBorder layout(LayoutManager layoutManager) {
    throw new UnsupportedOperationException("Layout not supported for Zentavia");
  }

  @Override
  public ZentaviaLineBorder addWidget(ZentaviaWidget widget) {
    throw new UnsupportedOperationException("Can't add anything to Zentavia");
  }

  @Override
  public ZentaviaLineBorder addWidget(ZentaviaWidget widget, Object MigConstraints) {
    throw new UnsupportedOperationException("Can't add anything to Zentavia");
  }

  @Override
  public ZentaviaLineBorder active(boolean enable) {
    throw new UnsupportedOperationException("Can't enable or disable a Zentavia");
  }

  /**
   * activate and deactivate only pick the boolean for active(boolean), which throws.
   */
  @Override
  public ZentaviaLineBorder activate() {
    return active(true);
  }

  @Override
  public ZentaviaLineBorder deactivate() {
    return active(false);
  }

  @Override
  public boolean isActive() {
    throw new UnsupportedOperationException("Can't enable or disable a Zentavia");
  }

  @Override
  public ZentaviaLineBorder display(boolean show) {
    throw new UnsupportedOperationException("Can't show or hide a Zentavia");
  }

  /**
   * display() and conceal() only pick the boolean for display(boolean), which throws.
   */
  @Override
  public ZentaviaLineBorder display() {
    return display(true);
  }

  @Override
  public ZentaviaLineBorder conceal() {
    return display(false);
  }

  @Override
  public boolean isDisplayed() {
    throw new UnsupportedOperationException("Can't show or hide a Zentavia");
  }

  @Override
  public ZentaviaLineBorder image(Theme.Icon... icons) {
    throw new UnsupportedOperationException("Can't attach image to Zentavia");
  }

  @Override
  public Theme.Icon image() {
    throw new UnsupportedOperationException("Zentavia does not contain an image");
  }

  @Override
  public Component[] getMovableSection() {
    throw new UnsupportedOperationException("Zentavia doesn't have any movable sections");
  }

  /**
   * Returns this. The setters in this class return through it so chained calls keep the concrete
   * ZentaviaLineBorder type.
   */
  @Override
  public ZentaviaLineBorder getWidget() {
    return this;
  }

  /**
   * The cast picks showMessage(String, Icon); an untyped null would match both the String-title
   * and the Icon overloads, and the call would not compile.
   */
  @Override
  public ZentaviaLineBorder showMessage(String message) {
    return showMessage(message, (Icon)null);
  }

  @Override
  public ZentaviaLineBorder showMessage(String message, String title) {
    return showMessage(message, title, null);
  }

  @Override
  public ZentaviaLineBorder showMessage(String message, int messageType) {
    return showMessage(message, messageType, null);
  }

  @Override
  public ZentaviaLineBorder showMessage(String message, Icon icon) {
    return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
  }

  @Override
  public ZentaviaLineBorder showMessage(String message, String title, int messageType) {
    return showMessage(message, title, messageType, null);
  }

  @Override
  public ZentaviaLineBorder showMessage(String message, String title, Icon icon) {
    return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
  }

  /**
   * The title is derived from the message type through ZentaviaWidget.titleFromType before the
   * core overload is called.
   */
  @Override
  public ZentaviaLineBorder showMessage(String message, int messageType, Icon icon) {
    return showMessage(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
  }

  /**
   * Core message overload; the shorter showMessage variants fill in a plain type, a derived title
   * or a null icon and then call this.
   */
  @Override
  public ZentaviaLineBorder showMessage(String message, String title, int messageType, Icon icon) {
    throw new UnsupportedOperationException("Can't show message on Zentavia");
  }

  /**
   * The confirm overloads fill in defaults (plain message type, a title from titleFromType,
   * YES_NO(), options from objectsFromType) and forward until they reach the seven-argument form,
   * which throws.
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
  public int showConfirm(String message, int optionType) {
    return showConfirm(message, ZentaviaWidget.titleFromType(optionType), optionType);
  }

  @Override
  public int showConfirm(String message, Icon icon) {
    return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
  }

  @Override
  public int showConfirm(String message, Object[] objects) {
    return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), objects);
  }

  /**
   * The cast selects the Icon overload. With a bare null, the Icon, Object[] and Object
   * fourth-parameter forms all apply, and Icon and Object[] are unrelated types, so the call would
   * be ambiguous.
   */
  @Override
  public int showConfirm(String message, String title, int optionType) {
    return showConfirm(message, title, optionType, (Icon)null);
  }

  @Override
  public int showConfirm(String message, String title, Icon icon) {
    return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
  }

  @Override
  public int showConfirm(String message, String title, Object[] objects) {
    return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), objects);
  }

  @Override
  public int showConfirm(String message, int optionType, Icon icon) {
    return showConfirm(message, ZentaviaWidget.titleFromType(optionType), optionType, icon);
  }

  @Override
  public int showConfirm(String message, int optionType, int yesNo) {
    return showConfirm(message, ZentaviaWidget.titleFromType(optionType), optionType, yesNo);
  }

  /**
   * This overload does not pass optionType on: it only turns it into a title and forwards the
   * objects to the (String, String, Object[]) form.
   */
  @Override
  public int showConfirm(String message, int optionType, Object[] objects) {
    return showConfirm(message, ZentaviaWidget.titleFromType(optionType), objects);
  }

  @Override
  public int showConfirm(String message, Icon icon, Object[] objects) {
    return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon, objects);
  }

  @Override
  public int showConfirm(String message, Object[] objects, Object defaultObject) {
    return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), objects, defaultObject);
  }

  @Override
  public int showConfirm(String message, String title, int optionType, Icon icon) {
    return showConfirm(message, title, optionType, icon, ZentaviaWidget.YES_NO());
  }

  @Override
  public int showConfirm(String message, String title, int optionType, int yesNo) {
    return showConfirm(message, title, optionType, null, yesNo);
  }

  @Override
  public int showConfirm(String message, String title, int optionType, Object[] objects) {
    return showConfirm(message, title, optionType, ZentaviaWidget.optionTypeFromOptions(objects), objects);
  }

  /**
   * The Icon cast chooses between the five-argument forms whose fourth parameter is Icon or
   * Object[], so the default object goes to the one that takes an icon.
   */
  @Override
  public int showConfirm(String message, String title, int optionType, Object defaultObject) {
    return showConfirm(message, title, optionType, (Icon)null, defaultObject);
  }

  @Override
  public int showConfirm(String message, String title, Icon icon, int yesNo) {
    return showConfirm(message, title, icon, yesNo, ZentaviaWidget.objectsFromType(yesNo));
  }

  @Override
  public int showConfirm(String message, String title, Icon icon, Object[] objects) {
    return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(objects), objects);
  }

  @Override
  public int showConfirm(String message, String title, Icon icon, Object defaultObject) {
    return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), defaultObject);
  }

  @Override
  public int showConfirm(String message, String title, Object[] objects, int optionType) {
    return showConfirm(message, title, null, optionType, objects);
  }

  @Override
  public int showConfirm(String message, String title, Object[] objects, Object defaultObject) {
    return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), (Icon)null, ZentaviaWidget.optionTypeFromOptions(objects), objects, defaultObject);
  }

  @Override
  public int showConfirm(String message, int optionType, Icon icon, int yesNo) {
    return showConfirm(message, ZentaviaWidget.titleFromType(optionType), icon, yesNo, ZentaviaWidget.objectsFromType(yesNo));
  }

  @Override
  public int showConfirm(String message, int optionType, Icon icon, Object[] objects) {
    return showConfirm(message, ZentaviaWidget.titleFromType(optionType), icon, ZentaviaWidget.optionTypeFromOptions(objects), objects);
  }

  @Override
  public int showConfirm(String message, int optionType, Icon icon, Object defaultObject) {
    return showConfirm(message, ZentaviaWidget.titleFromType(optionType), optionType, icon, ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), defaultObject);
  }

  @Override
  public int showConfirm(String message, int optionType, int yesNo, Object[] objects) {
    return showConfirm(message, ZentaviaWidget.titleFromType(optionType), optionType, (Icon)null, yesNo, objects);
  }

  @Override
  public int showConfirm(String message, int optionType, int yesNo, Object defaultObject) {
    return showConfirm(message, ZentaviaWidget.titleFromType(optionType), optionType, (Icon)null, yesNo, ZentaviaWidget.objectsFromType(yesNo), defaultObject);
  }

  @Override
  public int showConfirm(String message, int optionType, Object[] objects, Object defaultObject) {
    return showConfirm(message, ZentaviaWidget.titleFromType(optionType), optionType, (Icon)null, ZentaviaWidget.optionTypeFromOptions(objects), objects, defaultObject);
  }

  @Override
  public int showConfirm(String message, Icon icon, int yesNo, Object[] objects) {
    return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, yesNo, objects);
  }

  @Override
  public int showConfirm(String message, Icon icon, int yesNo, Object defaultObject) {
    return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, yesNo, ZentaviaWidget.objectsFromType(yesNo), defaultObject);
  }

  @Override
  public int showConfirm(String message, Icon icon, Object[] objects, Object defaultObject) {
    return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(objects), objects, defaultObject);
  }

  @Override
  public int showConfirm(String message, String title, int optionType, Icon icon, int yesNo) {
    return showConfirm(message, title, optionType, icon, yesNo, ZentaviaWidget.objectsFromType(yesNo), null);
  }

  @Override
  public int showConfirm(String message, String title, int optionType, Icon icon, Object[] objects) {
    return showConfirm(message, title, optionType, icon, ZentaviaWidget.optionTypeFromOptions(objects), objects);
  }

  /**
   * The icon-and-default form fills in OK_CANCEL() and a null options array before calling the
   * seven-argument overload.
   */
  @Override
  public int showConfirm(String message, String title, int optionType, Icon icon, Object defaultObject) {
    return showConfirm(message, title, optionType, icon, ZentaviaWidget.OK_CANCEL(), null, defaultObject);
  }

  @Override
  public int showConfirm(String message, String title, int optionType, int yesNo, Object[] objects) {
    return showConfirm(message, title, optionType, null, yesNo, objects);
  }

  @Override
  public int showConfirm(String message, String title, int optionType, int yesNo, Object defaultObject) {
    return showConfirm(message, title, optionType, null, yesNo, null, defaultObject);
  }

  @Override
  public int showConfirm(String message, String title, int optionType, Object[] objects, Object defaultObject) {
    return showConfirm(message, title, optionType, null, ZentaviaWidget.optionTypeFromOptions(objects), objects, defaultObject);
  }

  @Override
  public int showConfirm(String message, String title, Icon icon, int yesNo, Object[] objects) {
    return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, yesNo, objects);
  }

  @Override
  public int showConfirm(String message, String title, Icon icon, int yesNo, Object defaultObject) {
    return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, yesNo, null, defaultObject);
  }

  @Override
  public int showConfirm(String message, String title, Icon icon, Object[] objects, Object defaultObject) {
    return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(objects), objects, defaultObject);
  }

  @Override
  public int showConfirm(String message, String title, int optionType, Icon icon, int yesNo, Object[] objects) {
    return showConfirm(message, title, optionType, icon, yesNo, objects, null);
  }

  /**
   * Core confirm overload; it throws instead of returning a choice index.
   */
  @Override
  public int showConfirm(String message, String title, int optionType, Icon icon, int yesNo, Object[] objects, Object defaultObject) {
    throw new UnsupportedOperationException("Can't show message on Zentavia");
  }

  /**
   * The input overloads likewise fill in a plain message type, a derived title, a null icon, null
   * options or a null default, and forward until they reach the six-argument form.
   */
  @Override
  public String showInput(String message) {
    return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
  }

  /**
   * The cast picks showInput(String, String, Icon); a bare null would match the Icon, Object[] and
   * Object third-parameter forms, and Icon and Object[] are unrelated types.
   */
  @Override
  public String showInput(String message, String title) {
    return showInput(message, title, (Icon)null);
  }

  @Override
  public String showInput(String message, int messageType) {
    return showInput(message, messageType, (Icon)null);
  }

  @Override
  public String showInput(String message, Icon icon) {
    return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
  }

  @Override
  public String showInput(String message, Object[] options) {
    return showInput(message, (Icon)null, options);
  }

  @Override
  public String showInput(String message, Object defaultValue) {
    return showInput(message, (Icon)null, defaultValue);
  }

  @Override
  public String showInput(String message, String title, int messageType) {
    return showInput(message, title, messageType, (Icon)null);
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
  public String showInput(String message, String title, Object defaultValue) {
    return showInput(message, title, (Icon)null, defaultValue);
  }

  @Override
  public String showInput(String message, int messageType, Icon icon) {
    return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
  }

  @Override
  public String showInput(String message, int messageType, Object[] options) {
    return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, options);
  }

  /**
   * Passes null options together with the default value, so the Object-default slot of the
   * six-argument form is filled directly.
   */
  @Override
  public String showInput(String message, int messageType, Object defaultValue) {
    return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon)null, null, defaultValue);
  }

  @Override
  public String showInput(String message, Icon icon, Object[] options) {
    return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
  }

  @Override
  public String showInput(String message, Icon icon, Object defaultValue) {
    return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, null, defaultValue);
  }

  @Override
  public String showInput(String message, Object[] options, Object defaultValue) {
    return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), null, options, defaultValue);
  }

  @Override
  public String showInput(String message, String title, int messageType, Icon icon) {
    return showInput(message, title, messageType, icon, null);
  }

  @Override
  public String showInput(String message, String title, int messageType, Object[] options) {
    return showInput(message, title, messageType, null, options);
  }

  @Override
  public String showInput(String message, String title, int messageType, Object defaultValue) {
    return showInput(message, title, messageType, null, null, defaultValue);
  }

  @Override
  public String showInput(String message, String title, Icon icon, Object[] options) {
    return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
  }

  @Override
  public String showInput(String message, String title, Icon icon, Object defaultValue) {
    return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, null, defaultValue);
  }

  @Override
  public String showInput(String message, String title, Object[] options, Object defaultValue) {
    return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, options, defaultValue);
  }

  @Override
  public String showInput(String message, String title, int messageType, Icon icon, Object[] options) {
    return showInput(message, title, messageType, icon, options, null);
  }

  /**
   * Core input overload; it throws instead of returning the entered text.
   */
  @Override
  public String showInput(String message, String title, int messageType, Icon icon, Object[] options, Object defaultValue) {
    throw new UnsupportedOperationException("Can't show message on Zentavia");
  }

  /**
   * A border is not placed in a component tree the way a widget is, so there is no owning window
   * to report and the method throws.
   */
  @Override
  public Window getWindow() {
    throw new UnsupportedOperationException("Zentavia can't know what window it is attached to");
  }
}
