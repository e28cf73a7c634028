/*
 * Wraps a JTextArea in a borderless scroll pane on a MigLayout panel and exposes it through the
 * framework's fluent widget API, where setters return this widget for chaining. Text inserted or
 * replaced in the editor, typed or set through text(...), passes through a CharacterPolice
 * document filter whose rules are chosen by calls such as numeric() or charLimit(). Mouse and
 * focus events on the inner editor swap the panel's line border between a focus colour and an idle
 * colour unless highlighting is off. The font overloads funnel into one five-argument font method,
 * and the dialog overloads fill in defaults and end in a single JOptionPane call.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.swing.CharacterPolice;
import com.zentavia.client.gui.swing.ContextMenuMouseListener;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.listeners.ZentaviaListener;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;
import com.zentavia.lang.ext.PlatformInfo;
import com.zentavia.util.CommonUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.awt.Toolkit;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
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

/**
 * Scrollable text area widget with character filtering and a highlightable border.
 *
 */
public class ZentaviaTextArea extends ZentaviaPanel {
   /**
    * The constructor passes this constant to widgetId(...), so toString() and the focus-lost log
    * line name the widget by it unless widgetId(...) replaces it later.
    */
   public enum Id { TextArea }
   /**
    * Named after the runtime class, so subclasses log under their own name; like every field
    * initializer here it is assigned only after the superclass constructor has returned.
    */
   protected Logger log_ = LoggerFactory.getLogger(getClass());
   /**
    * Holds a theme key, not a resolved colour; Colors.get turns it into a colour each time it is
    * applied, which lets redraw() re-resolve it after a theme change.
    */
   private Theme.Color background_;
   /**
    * Theme key for the editor's text colour, resolved through Colors.get when applied; redraw()
    * re-applies it.
    */
   private Theme.Color foreground_;
   /**
    * Size last passed to the five-argument font method; fontSize() returns this cached value
    * instead of reading a size back from a Font.
    */
   private int fontSize_;
   private Enum widgetId_;
   /**
    * When true, losing focus writes the whole current text and the widget id to the log;
    * loggable() sets it, nonLoggable() clears it, and it starts false.
    */
   private boolean loggable_;
   private ZentaviaScrollPane scrollPane_;
   /**
    * Read only by the five-argument font method, where it makes each font change set the scroll
    * pane's minimum height to the editor's preferred height.
    */
   private boolean hideScrollBar_ = false;
   /**
    * The editor that receives text, the font, focus and key listeners, and, once it exists, mouse
    * listeners; it is null until the constructor creates it, which is why background(...) and the
    * mouse listener methods test it.
    */
   private JTextArea textArea_;
   /**
    * Installed as the document's filter, so rules changed later apply to later inserts and
    * replaces only; text already in the document is not re-checked.
    */
   private CharacterPolice police_;
   /**
    * Returned as the live list by listeners(); no code in this class adds to it.
    */
   private List<ZentaviaListener> listeners_;
   private boolean undecorated_ = false;
   /**
    * Gates both border swaps; the five-argument constructor overwrites this initial value with its
    * argument, and undecorated() clears it so no later event draws a border.
    */
   private boolean highlightBorder_ = true;
   
   /**
    * Shortest form: normal scroll bar width, no grow behaviour, border highlighting on.
    */
   public ZentaviaTextArea(int rows, int columns) {
      this(rows, columns, false, false);
   }

   public ZentaviaTextArea(int rows, int columns, boolean widerBar) {
      this(rows, columns, widerBar, false);
   }

   /**
    * Passes highlightBorder as true, so every constructor except the five-argument one highlights
    * the border.
    */
   public ZentaviaTextArea(int rows, int columns, boolean widerBar, boolean grow) {
      this(rows, columns, widerBar, grow, true);
   }

    
   /**
    * Order matters here: textArea_ is created before the listener chain so mouse listeners land on
    * the editor rather than the panel, the filter is installed before any user input, and the idle
    * border is set before the scroll pane is added. widerBar asks the scroll pane for its wider
    * bar, grow enables word wrapping with a one-line minimum height, and highlightBorder turns the
    * focus-colour border on or off.
    */
   public ZentaviaTextArea(int rows, int columns, boolean widerBar, boolean grow, boolean highlightBorder) {
      super();
      super.setName("ZentaviaZentavia");
      widgetId(Id.TextArea);
      highlightBorder_ = highlightBorder; 
      listeners_ = new ArrayList<>();
      // Zero insets and gaps with fill let the single scroll pane cover the whole panel; this runs
      // before textArea_ exists, which only touches the panel's layout.
      layout("fill, ins 0 0 0 0, gap 0 0");
      textArea_ = new JTextArea(rows, columns);
      // One pixel of left and right margin keeps text and caret off the panel border, with no top
      // or bottom margin.
      textArea_.setMargin(new Insets(0, 1, 0, 1));
      textArea_.setCaretColor(Theme.Color.TEXT_FIELD_CURSOR.getColor());
      textArea_.setSelectionColor(Colors.get(Theme.Color.TEXT_EDITOR_SELECTION));
      // Null sets make the editor inherit forward and backward traversal keys from its ancestors
      // instead of the set JTextArea installs for itself, so the container's traversal keys move
      // focus out of the editor.
      textArea_.setFocusTraversalKeys( KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
      textArea_.setFocusTraversalKeys( KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
      // On macOS the menu shortcut modifier is the Command key, so these bindings map Command+A,
      // C, X and V to action names that the text area's ActionMap resolves, alongside any
      // look-and-feel bindings.
      if(PlatformInfo.PLATFORM.isMac()) {
         int MASK = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
         textArea_.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_A, MASK), "select-all");
         textArea_.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_C, MASK), "copy");
         textArea_.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_X, MASK), "cut");
         textArea_.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_V, MASK), "paste");
      }
      // Styling chain: stores the theme keys, then builds the font by name, by size 0 and by plain
      // style, each step calling the five-argument font method again; scrollPane_ is still null
      // during these calls, so the hideScrollBar_ branch there cannot run yet.
      background(Theme.Color.TEXT_FIELD_IDLE)
      .foreground(Theme.Color.TEXT_FIELD_FOREGROUND)
      .fontName(Colors.getFontName())
      .fontSize(0)
      .plain()
      .listener(new ContextMenuMouseListener())
      .listener(new MouseAdapter() {
         public void mouseClicked(MouseEvent e) {
            setHighlightBorder();
         }
         public void mouseEntered(MouseEvent e){
            setHighlightBorder();
         }
         public void mouseExited(MouseEvent e) {
            resetBorder();
         }
      })
      .listener(new FocusListener() {
         public void focusGained(FocusEvent e) {
            setHighlightBorder();
         }
         public void focusLost(FocusEvent e) {

            resetBorder();
            // When loggable_ is set, the whole text is logged on every focus loss; a null id,
            // possible only after widgetId(null), is replaced by a fixed label.
            if(loggable_) {
               log_.info("Typed " + text() + " into " +                                                      // log
               (widgetId() == null ? "Zentavia" : widgetId()));
            }
         }
      })
      .listener(new ComponentAdapter() {
         public void componentShown(ComponentEvent e) {
            ZentaviaWidget.triggerVisibility(false, ZentaviaTextArea.this);                                   // trigger
         }
         public void componentHidden(ComponentEvent e) {
            ZentaviaWidget.triggerVisibility(true, ZentaviaTextArea.this);                                    // trigger
         }
      })
      .listener("enabled", (evt) -> ZentaviaWidget.triggerState(!isEnabled(), ZentaviaTextArea.this));      // trigger
      // The cast holds because a JTextArea's default document is a PlainDocument; since setText
      // edits this same document, text(...) values are filtered exactly like typed input.
      police_ = new CharacterPolice();
      ((AbstractDocument)textArea_.getDocument()).setDocumentFilter(police_);
      // Draws the idle border before any mouse or focus event, so a highlighted widget shows a
      // frame from the start.
      resetBorder();
      scrollPane_ = new ZentaviaScrollPane(textArea_);
      // Horizontal scrolling is disabled and the pane's own border is removed, leaving the panel
      // border as the only visible frame.
      scrollPane_.setHorizontalScrollBarPolicy(ZentaviaScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane_.setVerticalScrollBarPolicy(ZentaviaScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      scrollPane_.setBorder(null);
      if(widerBar) {
         scrollPane_.wider();
      }
      // "grow, push" lets the scroll pane take all space the panel's fill layout offers.
      addWidget(scrollPane_, "grow, push");
      if(grow) {
         // Grow mode: the minimum height is one line of the current font, so a layout may shrink
         // the area to a single line; e.g. a 17-pixel line and a 300-pixel preferred width give a
         // 300 x 17 minimum.
         scrollPane_.setMinimumSize(new Dimension(textArea_.getPreferredSize().width,
               textArea_.getFontMetrics(textArea_.getFont()).getHeight()));
         // Shift+Enter and Ctrl+Enter are bound to the "insert-break" action, which inserts a line
         // break; the variable is reused for the second stroke.
         InputMap input = textArea_.getInputMap();
         KeyStroke shiftEnter = KeyStroke.getKeyStroke("shift ENTER");
         input.put(shiftEnter, "insert-break");
         shiftEnter = KeyStroke.getKeyStroke("ctrl ENTER");
         input.put(shiftEnter, "insert-break");
         // Wrapping at word boundaries keeps long lines inside the viewport, since horizontal
         // scrolling is disabled above.
         textArea_.setLineWrap(true);
         textArea_.setWrapStyleWord(true);
         // Each key release calls resetRows(), which narrows the minimum width to 20 pixels and
         // relayouts so the area's height can follow the text.
         textArea_.addKeyListener(new KeyAdapter() {
               public void keyReleased(KeyEvent e) {
                  resetRows();
               }});
      }
      listener(ZentaviaWidget.UIChangeListener(ZentaviaTextArea.Id.TextArea));
   }
   /**
    * Keeps the minimum at 20 pixels wide and one font line high, then revalidate() queues a
    * relayout so the container re-reads the editor's preferred size after typing; with a 17-pixel
    * line the minimum becomes 20 x 17 however many lines are entered.
    */
   public void resetRows() {
      scrollPane_.setMinimumSize(new Dimension(20,  textArea_.getFontMetrics(
            textArea_.getFont()).getHeight()));
      revalidate();
   }
   /**
    * Returns the inner editor itself; changes made through it skip the triggers that text(...),
    * background(...) and foreground(...) fire.
    */
   public JTextArea getTextArea() {
      return textArea_;
   }
   /**
    * Draws a one-pixel line border in the theme's focus colour on the panel, but only while
    * highlightBorder_ is set; otherwise the current border is left unchanged.
    */
   private void setHighlightBorder() {
      if(highlightBorder_) {
         border(BorderFactory.createLineBorder(Colors.get(Theme.Color.FOCUS)));
      }
   }
   /**
    * Same gate as setHighlightBorder(), so after undecorated() neither mouse nor focus events can
    * restore a border.
    */
   private void resetBorder() {
      if(highlightBorder_) {
         border(BorderFactory.createLineBorder(Colors.get(
            Theme.Color.PAINTER_BORDER_BACKGROUND)));
      }
   }
   /************************************************
     TEXTAREA SPECIFIC FUNCTIONS  
   ************************************************/   
   public ZentaviaTextArea numeric() {
      police_.integerOnly();
      return getWidget();
   }
   /**
    * Removes the editor's and the panel's borders, clears highlightBorder_ so no event brings one
    * back, and makes the panel non-focusable; the inner text area's own focusability is not
    * changed.
    */
   public ZentaviaTextArea undecorated() {
      textArea_.setBorder(null);
      setBorder(null);
      highlightBorder_ = false;
      setFocusable(false);
      return getWidget();
   }
   public ZentaviaTextArea decimals() {
      police_.decimalOnly();
      return getWidget();
   }
   public ZentaviaTextArea uppercase() {
      police_.uppercaseOnly();
      return getWidget();
   }
   public ZentaviaTextArea lettersOnly() {
      police_.lettersOnly();
      return getWidget();
   }
   public ZentaviaTextArea addAcceptedCharacter(char c) {
      police_.addAcceptedCharacter(c);
      return getWidget();
   }
   /**
    * The limit is handed to police_ and takes effect on the next insert or replace; text already
    * in the editor is not trimmed by this call.
    */
   public ZentaviaTextArea charLimit(int limit) {
      police_.setLimit(limit);
      return getWidget();
   }
   public ZentaviaTextArea anyCharacter() {
      police_.anyCharacter();
      return getWidget();
   }
   /**
    * Wrapping is off by default unless the grow constructor argument turned it on; only that grow
    * path sets word-boundary wrapping.
    */
   public ZentaviaTextArea lineWrap(boolean lineWrap) {
      textArea_.setLineWrap(lineWrap);
      return getWidget();
   }
   /**
    * Rows and columns feed the JTextArea's preferred size in lines and character widths of its
    * font; in grow mode the scroll pane's minimum size is set separately.
    */
   public ZentaviaTextArea rows(int rows) {
      textArea_.setRows(rows);
      return getWidget();
   }
   public ZentaviaTextArea columns(int columns) {
      textArea_.setColumns(columns);
      return getWidget();
   }
   /**
    * Disables or enables the panel, which fires the "enabled" property listener from the
    * constructor, and makes the editor read-only or editable; the editor's background is then
    * re-applied from background_.
    */
   public ZentaviaTextArea setEditable(boolean editable) {
      setEnabled(editable);
      textArea_.setEditable(editable);
      textArea_.setBackground(Colors.get(background_));
      return getWidget();
   }

   /**
    * Binds only the unmodified key, since the modifier mask is 0, in the input map of the given
    * condition such as JComponent.WHEN_FOCUSED. The KeyStroke's toString() serves as the action
    * key, so binding the same key again replaces the earlier action; e.g. VK_ENTER maps "pressed
    * ENTER" to the action in both maps.
    */
   public void addInputKey(int condition, int keyCode, AbstractAction action) {
      InputMap inputMap = textArea_.getInputMap(condition);
      ActionMap actionMap = textArea_.getActionMap();
      KeyStroke enterStroke = KeyStroke.getKeyStroke(keyCode, 0);
      inputMap.put(enterStroke, enterStroke.toString());
      actionMap.put(enterStroke.toString(), action);
   }
   /* REDRAWABLE FUNCTIONS *****************************************************/
   public String toString() {
      // The constructor sets an id, so the text form appears only after widgetId(null); an area
      // holding "abc" then prints "Zentavia abc".
      return widgetId() == null ? "Zentavia " + text() :
         widgetId().name();
   }
   @SuppressWarnings("unchecked") 
   public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
      // Re-applying the stored keys and size makes Colors and makeFont resolve them anew after a
      // settings change; each trigger then receives the same key as old and new value.
      if(changedSettings.requiresRedraw()) {
         background(background()).foreground(foreground()).fontSize(fontSize());
      }
      // Passes the redraw on to each direct child that implements ZentaviaRedrawable, such as
      // widgets added with addWidget.
      for(Component component : getComponents()) {
         if(component instanceof ZentaviaRedrawable) {
            ((ZentaviaRedrawable)component).redraw(model, changedSettings);
         }
      }      
   }
   /* WIDGET INTERFACE FUNCTIONS ************************************************/
   @Override
   public ZentaviaTextArea widgetId(Enum widgetId) {
      // Only stores the id; getWidget(Enum) and toString() read it, and a null id makes addWidget
      // on another container log a warning.
      widgetId_ = widgetId;
      return getWidget();
   }
   @Override
   public Enum widgetId() {
      return widgetId_;
   }
   @Override
   public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId) {
      // Lookup is delegated to ZentaviaRedrawable.getWidget with this widget as the starting
      // point.
      return ZentaviaRedrawable.getWidget(widgetId, this);
   }
   /* BASIC FUNCTIONS ***********************************************************/
   @Override
   public ZentaviaTextArea background(Theme.Color... colors) {
      // Only colors[0] is used: extra keys are ignored and an empty argument list throws
      // ArrayIndexOutOfBoundsException. The old key is read first so triggerBackground receives
      // the previous value, and a null key makes the panel non-opaque.
      Theme.Color oldValue = background();
      background_ = colors[0];
      setOpaque(background() != null);
      // textArea_ is null until the constructor creates it, so a call made before then updates
      // only the panel's field and opacity.
      if(textArea_ != null) {
         textArea_.setBackground(Colors.get(background()));
      }
      ZentaviaWidget.triggerBackground(oldValue, this);
      return getWidget();
   }
   @Override
   public Theme.Color background() {
      return background_;
   }
   
   @Override
   public ZentaviaTextArea foreground(Theme.Color... colors) {
      // An explicit null array returns unchanged; otherwise colors[0] is used, and since textArea_
      // is not null-checked the editor must already exist.
      if(colors == null) {
         return getWidget();
      }
      Theme.Color oldValue = foreground();
      foreground_ = colors[0];
      textArea_.setForeground(Colors.get(foreground()));
      ZentaviaWidget.triggerForeground(oldValue, this);
      return getWidget();
   }
   @Override
   public Theme.Color foreground() {
      return foreground_;
   }
   @Override
   public ZentaviaTextArea font(String name, int size, int style, float spacing, boolean ligature) {      
      // All font overloads end here. The size is cached in fontSize_ and the Font built by
      // ZentaviaWidget.makeFont is set on textArea_ only, while fontName(), fontStyle(),
      // fontSpacing() and fontLigature() read getFont() of this panel.
      fontSize_ = size;
      textArea_.setFont(ZentaviaWidget.makeFont(name, fontSize(), style, spacing, ligature));
      // scrollPane_ is null during the constructor's styling chain, hence the check; with
      // hideScrollBar() set, the minimum height follows the editor's preferred height and the
      // minimum width stays at 20.
      if(scrollPane_ != null && hideScrollBar_) {
         scrollPane_.setMinimumSize(new Dimension(20, (int)textArea_.getPreferredSize().getHeight()));
      }
      return getWidget();
   }
   /**
    * Only sets the flag, which the five-argument font method reads, so it takes effect at the next
    * font change and must be called before a font setter to matter.
    */
   public ZentaviaTextArea hideScrollBar() {
      hideScrollBar_ = true;
      return getWidget();
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(java.lang.String, int, int, float)
    */
   @Override
   public ZentaviaTextArea font(String name, int size, int style, float spacing) {
      // The ligature flag not given here is read back through fontLigature(); the sibling
      // overloads likewise fill each missing part from fontName(), fontSize(), fontStyle() or
      // fontSpacing().
      return font(name, size, style, spacing, fontLigature());
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(java.lang.String, int, int, boolean)
    */
   @Override
   public ZentaviaTextArea font(String name, int size, int style, boolean ligature) {
      return font(name, size, style, fontSpacing(), ligature);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(java.lang.String, int, int)
    */
   @Override
   public ZentaviaTextArea font(String name, int size, int style) {
      return font(name, size, style, fontSpacing());
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(java.lang.String, int, float, boolean)
    */
   @Override
   public ZentaviaTextArea font(String name, int size, float spacing, boolean ligature) {
      return font(name, size, fontStyle(), spacing, ligature);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(java.lang.String, int, float)
    */
   @Override
   public ZentaviaTextArea font(String name, int size, float spacing) {
      return font(name, size, fontStyle(), spacing);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(java.lang.String, int, boolean)
    */
   @Override
   public ZentaviaTextArea font(String name, int size, boolean ligature) {
      return font(name, size, fontStyle(), ligature);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(java.lang.String, int)
    */
   @Override
   public ZentaviaTextArea font(String name, int size) {
      return font(name, size, fontStyle());
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(java.lang.String, float, boolean)
    */
   @Override
   public ZentaviaTextArea font(String name, float spacing, boolean ligature) {
      // Size comes from the cached fontSize_, not from a Font, so it keeps the last value passed
      // to the five-argument method.
      return font(name, fontSize(), spacing, ligature);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(java.lang.String, float)
    */
   @Override
   public ZentaviaTextArea font(String name, float spacing) {
      return font(name, fontSize(), spacing);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(java.lang.String, boolean)
    */
   @Override
   public ZentaviaTextArea font(String name, boolean ligature) {
      return font(name, fontSize(), ligature);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(int, int, float, boolean)
    */
   @Override
   public ZentaviaTextArea font(int size, int style, float spacing, boolean ligature) {
      return font(fontName(), size, style, spacing, ligature);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(int, int, float)
    */
   @Override
   public ZentaviaTextArea font(int size, int style, float spacing) {
      return font(fontName(), size, style, spacing);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(int, int, boolean)
    */
   @Override
   public ZentaviaTextArea font(int size, int style, boolean ligature) {
      return font(fontName(), size, style, ligature);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(int, int)
    */
   @Override
   public ZentaviaTextArea font(int size, int style) {
      // Spacing is filled in first, then the name: font(size, style) becomes font(size, style,
      // fontSpacing()), then font(fontName(), size, style, spacing), then the five-argument method
      // with fontLigature().
      return font(size, style, fontSpacing());
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(int, float)
    */
   @Override
   public ZentaviaTextArea font(int size, float spacing) {
      return font(size, fontStyle(), spacing);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(int, boolean)
    */
   @Override
   public ZentaviaTextArea font(int size, boolean ligature) {
      return font(fontName(), size, ligature);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#font(float, boolean)
    */
   @Override
   public ZentaviaTextArea font(float spacing, boolean ligature) {
      return font(fontName(), spacing, ligature);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#fontName(java.lang.String)
    */
   @Override
   public ZentaviaTextArea fontName(String name) {
      // Keeps the cached size and takes style, spacing and ligature from getFont():
      // fontName("Serif") runs font("Serif", fontSize()), font("Serif", size, fontStyle()),
      // font("Serif", size, style, fontSpacing()) and then the five-argument method.
      return font(name, fontSize());
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#fontName()
    */
   @Override
   public String fontName() {
      // Read from this panel's getFont(), not from textArea_.
      return getFont().getName();
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#fontSize(int)
    */
   @Override
   public ZentaviaTextArea fontSize(int size) {
      // Routes through font(fontName(), size), so style, spacing and ligature read from getFont()
      // are re-applied with the new size.
      return font(fontName(), size);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#fontSize()
    */
   @Override
   public int fontSize() {
      return fontSize_;
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#fontStyle(int)
    */
   @Override
   public ZentaviaTextArea fontStyle(int style) {
      return font(fontName(), fontSize(), style);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#fontStyle()
    */
   @Override
   public int fontStyle() {
      // Style is the bit set of Font.PLAIN (0), BOLD (1) and ITALIC (2) from getFont(); plain(),
      // bold() and italic() each replace it, so bold() then italic() yields ITALIC, not BOLD plus
      // ITALIC.
      return getFont().getStyle();
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#plain()
    */
   @Override
   public ZentaviaTextArea plain() {
      return fontStyle(Font.PLAIN);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#bold()
    */
   @Override
   public ZentaviaTextArea bold() {
      return fontStyle(Font.BOLD);
   }              
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#italic()
    */
   @Override
   public ZentaviaTextArea italic() {
      return fontStyle(Font.ITALIC);
   }        
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#fontSpacing(float)
    */
   @Override
   public ZentaviaTextArea fontSpacing(float spacing) {
      return font(fontName(), spacing);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#fontSpacing()
    */
   @Override
   public float fontSpacing() {
      // A missing TRACKING attribute counts as 0 spacing; a present value is cast from Object to
      // float, which succeeds only for a Float.
      if (getFont().getAttributes().get(TextAttribute.TRACKING) != null) {
         return (float) getFont().getAttributes().get(TextAttribute.TRACKING);
      }
      return 0;
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#fontLigature(boolean)
    */
   @Override
   public ZentaviaTextArea fontLigature(boolean on) {
      return font(fontName(), on);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#fontLigature()
    */
   @Override
   public boolean fontLigature() {
      // Ligatures count as on only when the LIGATURES attribute equals 1, the value of
      // TextAttribute.LIGATURES_ON; an absent attribute means off.
      if (getFont().getAttributes().get(TextAttribute.LIGATURES) != null ) {
         return (int) getFont().getAttributes().get(TextAttribute.LIGATURES) == 1;
      }
      return false;
   }
   @Override
   public ZentaviaTextArea text(String text) {
      // The old text is captured before setText so triggerText sees the previous value; the new
      // text passes through police_, so text() afterwards can differ from the argument.
      String oldValue = text();
      textArea_.setText(text);
      ZentaviaWidget.triggerText(oldValue, this);
      return getWidget();
   }
   
   @Override
   public String text() {
      return textArea_.getText();
   }    
   @Override
   public boolean isEmpty() {
      // Trimming makes text of only spaces, tabs or line breaks, such as " \n\t", count as empty.
      return text().trim().isEmpty();
   }
   @Override
   public ZentaviaTextArea loggable() {
      loggable_ = true;
      return getWidget();
   }
   @Override
   public ZentaviaTextArea nonLoggable() {
      loggable_ = false;
      return getWidget();
   }
   @Override
   public ZentaviaTextArea noBorder() {
      // The panel border stays removed only until the next mouse or focus event, when
      // setHighlightBorder() or resetBorder() draw one again unless highlightBorder_ is off.
      return border(null);
   }
   @Override
   public ZentaviaTextArea border(Border border) {
      // Sets the panel's border; the editor's own border is untouched.
      setBorder(border);
      return getWidget();
   }
   @Deprecated
   @Override
   public ZentaviaTextArea topAlign() {
      // Routes to verticalAlignment, which always throws UnsupportedOperationException;
      // rightAlign, leftAlign and centerAlign likewise throw through horizontalAlignment.
      return verticalAlignment(SwingConstants.TOP);
   }   
   @Override
   public ZentaviaTextArea rightAlign() {
      return horizontalAlignment(SwingConstants.RIGHT);
   }
   @Deprecated
   @Override
   public ZentaviaTextArea bottomAlign() {
      return verticalAlignment(SwingConstants.BOTTOM);
   }
   @Override
   public ZentaviaTextArea leftAlign() {
      return horizontalAlignment(SwingConstants.LEFT);
   }
   @Override
   public ZentaviaTextArea centerAlign() {
      return horizontalAlignment(SwingConstants.CENTER);
   }
   @Override
   public ZentaviaTextArea verticalAlignment(int alignment) {
      throw new UnsupportedOperationException("Alignment not supported for Zentavia");
   }
   @Override
   public ZentaviaTextArea horizontalAlignment(int alignment) {
      throw new UnsupportedOperationException("Alignment not supported for Zentavia");
   } 
   @Override
   public ZentaviaTextArea size(int width, int height) {
      // All four sizes are set to the same dimension, so layouts that honour minimum and maximum
      // keep the widget at exactly width by height, e.g. 200 x 80 for size(200, 80).
      setSize(new Dimension(width, height));
      setMinimumSize(new Dimension(width, height));
      setMaximumSize(new Dimension(width, height));
      setPreferredSize(new Dimension(width, height));
      return getWidget();
   }
   @Override
   public ZentaviaTextArea topMargin(int top) {
      // Each one-sided margin call passes 0 for the opposite side and for the other axis:
      // topMargin(5) becomes verticalMargin(5, 0) and then margin(5, 0, 0, 0).
      return verticalMargin(top, 0);
   }
   @Override
   public ZentaviaTextArea leftMargin(int left) {
      return horizontalMargin(left, 0);
   }
   @Override
   public ZentaviaTextArea bottomMargin(int bottom) {
      return verticalMargin(0, bottom);      
   }
   @Override
   public ZentaviaTextArea rightMargin(int right) {
      return horizontalMargin(0, right);
   }
   @Override
   public ZentaviaTextArea verticalMargin(int top, int bottom) {
      return margin(top, 0, bottom, 0);
   }
   @Override
   public ZentaviaTextArea horizontalMargin(int left, int right) {
      return margin(0, left, 0, right);
   }
   @Override
   public ZentaviaTextArea margin(int top, int left, int bottom, int right) {
      return margin(new Insets(top, left, bottom, right));
   }
   @Override
   public ZentaviaTextArea margin(Insets margin) {
      return getWidget();
   }
   
   
   /************************************************
    LISTENER ATTACHMENTS
   ************************************************/
   @Override
   public ZentaviaTextArea listener(MouseAdapter listener) {
      // MouseAdapter implements MouseListener, MouseWheelListener and MouseMotionListener; each
      // cast picks a different overload, so one adapter is registered three times and receives
      // every kind of mouse event.
      return listener((MouseListener)listener).
      listener((MouseWheelListener)listener).
      listener((MouseMotionListener)listener);
   }
   @Override
   public ZentaviaTextArea listener(MouseListener listener) {
      // Before textArea_ exists, mouse listeners go to the panel and stay there; afterwards they
      // go to the editor, so events over the text reach them.
      if(textArea_ != null) {
         textArea_.addMouseListener(listener);
      } else {
         super.addMouseListener(listener);
      }
      return getWidget();
   }
   @Override
   public ZentaviaTextArea listener(MouseWheelListener listener) {
      if(textArea_ != null) {
         textArea_.addMouseWheelListener(listener);
      } else {
         super.addMouseWheelListener(listener);
      }
      return getWidget();
   }
   @Override
   public ZentaviaTextArea listener(MouseMotionListener listener) {
      if(textArea_ != null) {
         textArea_.addMouseMotionListener(listener);
      } else { 
         super.addMouseMotionListener(listener);
      }
      return getWidget();
   }
   @Override
   public ZentaviaTextArea listener(FocusListener listener) {
      // Focus and key listeners always go to textArea_ without a null check, so they can only be
      // added once the constructor has created the editor.
      textArea_.addFocusListener(listener);
      return getWidget();
   }
   @Override
   public ZentaviaTextArea listener(KeyListener listener) {
      textArea_.addKeyListener(listener);
      return getWidget();
   }
   @Deprecated
   @Override
   public ZentaviaTextArea listener(ActionListener listener) {
      // Action listeners are refused with UnsupportedOperationException; change and list-selection
      // listeners below are refused the same way.
      throw new UnsupportedOperationException("Action Listeners not supported for Zentavia");
   }
   @Override
   public ZentaviaTextArea listener(ChangeListener listener) {
      throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
   }
   @Override
   public ZentaviaTextArea listener(DocumentListener listener) {
      return getWidget();
   }     
   @Override
   public ZentaviaTextArea listener(ComponentListener listener) {
      // Component, ancestor and property listeners attach to the panel, so componentShown and
      // componentHidden follow display(...) on this widget.
      addComponentListener(listener);
      return getWidget();
   }     
   @Deprecated
   @Override
   public ZentaviaTextArea listener(ListSelectionListener listener) {
      throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
   }
   @Override
   public ZentaviaTextArea listener(AncestorListener listener) {
      addAncestorListener(listener);
      return getWidget();
   }
   @Override
   public ZentaviaTextArea listener(PropertyChangeListener listener) {
      addPropertyChangeListener(listener);
      return getWidget();
   }
   @Override
   public ZentaviaTextArea listener(String propertyName, PropertyChangeListener listener) {
      addPropertyChangeListener(propertyName, listener);
      return getWidget();
   }     
   @Override
   public List<ZentaviaListener> listeners() {
      // Returns the field itself, so changes a caller makes to the list are seen by every later
      // caller.
      return listeners_;
   }     
   /************************************************
    LAYOUT OPERATIONS
   ************************************************/
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#layout(java.lang.String)
    */
   @Override
   public ZentaviaTextArea layout(String layout) {
      // String layouts default to empty column and row constraints and, like the LC forms with
      // null AC values, end in layout(LayoutManager).
      return layout(layout, "");
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#layout(java.lang.String,
    * java.lang.String)
    */
   @Override
   public ZentaviaTextArea layout(String layout, String colConstraints) {
      return layout(layout, colConstraints, "");
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#layout(java.lang.String,
    * java.lang.String, java.lang.String)
    */
   @Override
   public ZentaviaTextArea layout(String layout, String colConstraints, String rowConstraints) {
      // A new MigLayout is built on each call and replaces the one the constructor set with "fill,
      // ins 0 0 0 0, gap 0 0".
      return layout(new MigLayout(layout, colConstraints, rowConstraints));
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#layout(net.miginfocom.layout.LC)
    */
   @Override
   public ZentaviaTextArea layout(LC layout) {
      return layout(layout, null);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#layout(net.miginfocom.layout.LC,
    * net.miginfocom.layout.AC)
    */
   @Override
   public ZentaviaTextArea layout(LC layout, AC colConstraints) {
      return layout(layout, colConstraints, null);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#layout(net.miginfocom.layout.LC,
    * net.miginfocom.layout.AC, net.miginfocom.layout.AC)
    */
   @Override
   public ZentaviaTextArea layout(LC layout, AC colConstraints, AC rowConstraints) {
      return layout(new MigLayout(layout, colConstraints, rowConstraints));
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#layout(java.awt.LayoutManager)
    */
   @Override
   public ZentaviaTextArea layout(LayoutManager layout) {
      // Calls setLayout on this panel, so the new layout manager arranges its children from here
      // on.
      setLayout(layout);
      return getWidget();
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#addWidget(com.zentavia.client.gui.swing.widgets.ZentaviaWidget)
    */
   @Override
   public ZentaviaTextArea addWidget(ZentaviaWidget widget)  {
      // A widget without an id is still added, after a warning and a stack dump are written; the
      // constructor's scroll pane goes through the constrained overload instead.
      if(widget.widgetId() == null) {
         log_.warn("Adding widget with null id");
         CommonUtil.dumpStackTrace();
      }
      add((Component)widget);
      return getWidget();
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#addWidget(com.zentavia.client.gui.swing.widgets.ZentaviaWidget,
    * java.lang.Object)
    */
   @Override
   public ZentaviaTextArea addWidget(ZentaviaWidget widget, Object constraints) {
      if(widget.widgetId() == null) {
         log_.warn("Adding widget with null id");
         CommonUtil.dumpStackTrace();
      }
      add((Component)widget, constraints);
      return getWidget();
   }
   @Override
   public ZentaviaTextArea active(boolean active) {
      // Changes only the panel's enabled flag, which fires the constructor's "enabled" listener;
      // isActive() reads the same flag.
      setEnabled(active);
      return getWidget();
   }
   @Override
   public ZentaviaTextArea activate() {
      return active(true);
   }
   @Override
   public ZentaviaTextArea deactivate() {
      return active(false);
   }
   @Override
   public boolean isActive() {
      return isEnabled();
   }
   @Override
   public ZentaviaTextArea display(boolean show) {
      // Shows or hides the panel, which fires the componentShown or componentHidden handlers
      // registered in the constructor.
      setVisible(show);
      return getWidget();
   }
   @Override
   public ZentaviaTextArea display() {
      return display(true);
   }
   @Override
   public ZentaviaTextArea conceal() {
      return display(false);
   }
   @Override
   public boolean isDisplayed() {
      return isVisible();
   }
   @Deprecated
   @Override
   public ZentaviaTextArea image(Theme.Icon... icons) {
      // Image setting and getting are refused with UnsupportedOperationException.
      throw new UnsupportedOperationException("Image not supported for Zentavia");
   }   
   @Deprecated
   @Override
   public Theme.Icon image() {
      throw new UnsupportedOperationException("Image not supported for Zentavia");
   }
   @Override
   public Component[] getMovableSection() {
      // A new empty array, so this widget reports no movable sections.
      return new Component[0];
   }   
   @Override
   public ZentaviaTextArea getWidget() {
      // Every fluent method returns this, keeping chained calls typed as ZentaviaTextArea.
      return this;
   }
   /************************************************* 
    POP UP MESSAGE FUNCTIONS
   *************************************************/
   @Override
   public ZentaviaTextArea showMessage(String message) {
      // Each message overload fills what is missing, with PLAIN_MESSAGE() as default type, a title
      // from ZentaviaWidget.titleFromType when none is given and a null icon, and ends in the
      // four-argument form.
      return showMessage(message, (Icon)null);
   } 
   @Override
   public ZentaviaTextArea showMessage(String message, String title) {
      return showMessage(message, title, (Icon)null);
   } 
   @Override
   public ZentaviaTextArea showMessage(String message, int type) {
      return showMessage(message, type, (Icon) null);
   }
   @Override
   public ZentaviaTextArea showMessage(String message, Icon icon) {
      return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
   }
   @Override
   public ZentaviaTextArea showMessage(String message, String title,
         int type) {
      return showMessage(message, title, type, (Icon)null);
   }
   @Override
   public ZentaviaTextArea showMessage(String message, String title, Icon icon) {
      return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
   }
   @Override
   public ZentaviaTextArea showMessage(String message, int type, Icon icon) {
      return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
   }
   @Override
   public ZentaviaTextArea showMessage(String message, String title, int type,
         Icon icon) {
      // A modal JOptionPane message dialog parented on this widget; the call returns only after
      // the user dismisses it.
      JOptionPane.showMessageDialog(getWidget(), message, title,
            type, icon);
      return getWidget();
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String)
    */
   @Override
   public int showConfirm(String message) {
      // Each confirm overload fills missing parts and ends in the seven-argument form:
      // PLAIN_MESSAGE() as default type, titleFromType for the title, optionTypeFromOptions when
      // options are given and objectsFromType when only an option type is.
      return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE());
   }   
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
    * java.lang.String)
    */
   @Override
   public int showConfirm(String message, String title) {
      return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE());
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
    * int)
    */
   @Override
   public int showConfirm(String message, int messageType) {
      return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
    * javax.swing.Icon)
    */
   @Override
   public int showConfirm(String message, Icon icon) {
      return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
    * java.lang.Object[])
    */
   @Override
   public int showConfirm(String message, Object[] options) {
      return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
    * java.lang.String, int)
    */
   @Override
   public int showConfirm(String message, String title, int messageType) {
      return showConfirm(message, title, messageType, (Icon)null);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
    * java.lang.String, javax.swing.Icon)
    */
   @Override
   public int showConfirm(String message, String title, Icon icon) {
      return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
    * java.lang.String, java.lang.Object[])
    */
   @Override
   public int showConfirm(String message, String title, Object[] options) {
      return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), options);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
    * int, javax.swing.Icon)
    */
   @Override
   public int showConfirm(String message, int messageType, Icon icon) {
      return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
    * int, int)
    */
   @Override
   public int showConfirm(String message, int messageType, int optionType) {
      return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, optionType);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
    * int, java.lang.Object[])
    */
   @Override
   public int showConfirm(String message, int messageType, Object[] options) {
      return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, options);
   }
   /**
    * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
    * javax.swing.Icon, java.lang.Object[])
    */
   @Override
   public int showConfirm(String message, Icon icon, Object[] options) {
      return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
   }   
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.Object[], java.lang.Object)
       */
      @Override
      public int showConfirm(String message, Object[] options, Object initialValue) {
         return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initialValue);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, int, javax.swing.Icon)
       */
      @Override
      public int showConfirm(String message, String title, int messageType, Icon icon) {
         // With an icon but no option type or options, YES_NO() is the option type used.
         return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, int, int)
       */
      @Override
      public int showConfirm(String message, String title, int messageType, int optionType) {
         return showConfirm(message, title, messageType, (Icon)null, optionType);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, int, java.lang.Object[])
       */
      @Override
      public int showConfirm(String message, String title, int messageType, Object[] options) {
         return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, int, java.lang.Object)
       */
      @Override
      public int showConfirm(String message, String title, int messageType, Object initialValue) {
         return showConfirm(message, title, messageType, (Icon)null, initialValue);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, javax.swing.Icon, int)
       */
      @Override
      public int showConfirm(String message, String title, Icon icon, int optionType) {
         // Options are derived from the option type through objectsFromType, so the dialog's
         // buttons follow the chosen type.
         return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, javax.swing.Icon, java.lang.Object[])
       */
      @Override
      public int showConfirm(String message, String title, Icon icon, Object[] options) {
         return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, javax.swing.Icon, java.lang.Object)
       */
      @Override
      public int showConfirm(String message, String title, Icon icon, Object initialValue) {
         return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialValue);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, java.lang.Object[], int)
       */
      @Override
      public int showConfirm(String message, String title, Object[] options, int optionType) {
         return showConfirm(message, title, null, optionType, options);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, java.lang.Object[], java.lang.Object)
       */
      @Override
      public int showConfirm(String message, String title, Object[] options, Object initialValue) {
         return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null,
               ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * int, javax.swing.Icon, int)
       */
      @Override
      public int showConfirm(String message, int messageType, Icon icon, int optionType) {
         return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType,
               ZentaviaWidget.objectsFromType(optionType));
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * int, javax.swing.Icon, java.lang.Object[])
       */
      @Override
      public int showConfirm(String message, int messageType, Icon icon, Object[] options) {
         return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon,
               ZentaviaWidget.optionTypeFromOptions(options), options);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * int, javax.swing.Icon, java.lang.Object)
       */
      @Override
      public int showConfirm(String message, int messageType, Icon icon, Object initialValue) {
         // A default value with no option type uses YES_NO() and the options built from it, so
         // initialValue should be one of those objects to preselect a button.
         return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(),
               ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initialValue);
      }         
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * int, int, java.lang.Object[])
       */
      @Override
      public int showConfirm(String message, int messageType, int optionType, Object[] options) {
         return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon)null, optionType, options);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * int, int, java.lang.Object)
       */
      @Override
      public int showConfirm(String message, int messageType, int optionType, Object initialValue) {
         return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon)null,
               optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * int, java.lang.Object[], java.lang.Object)
       */
      @Override
      public int showConfirm(String message, int messageType, Object[] options, Object initialValue) {
         return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon)null,
               ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * javax.swing.Icon, int, java.lang.Object[])
       */
      @Override
      public int showConfirm(String message, Icon icon, int optionType, Object[] options) {         
         return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
               ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * javax.swing.Icon, int, java.lang.Object)
       */
      @Override
      public int showConfirm(String message, Icon icon, int optionType, Object initialValue) {
         return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
               ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
      }            
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * javax.swing.Icon, java.lang.Object[], java.lang.Object)
       */
      @Override
      public int showConfirm(String message, Icon icon, Object[] options, Object initialValue) {
         return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
               ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options),
               options, initialValue);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, int, javax.swing.Icon, int)
       */
      @Override
      public int showConfirm(String message, String title, int messageType, Icon icon, int optionType) {
         return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), null);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, int, javax.swing.Icon, java.lang.Object[])
       */
      @Override
      public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
         return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, int, javax.swing.Icon, java.lang.Object)
       */
      @Override
      public int showConfirm(String message, String title, int messageType, Icon icon, Object initialValue) {
         // With an initial value but no option type, OK_CANCEL() is used and options stay null, so
         // JOptionPane shows its standard buttons for that type.
         return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue);
      }     
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, int, int, java.lang.Object[])
       */
      @Override
      public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
         return showConfirm(message, title, messageType, (Icon)null, optionType, options);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, int, int, java.lang.Object)
       */
      @Override
      public int showConfirm(String message, String title, int messageType, int optionType, Object initialValue) {
         return showConfirm(message, title, messageType, (Icon)null,
               optionType, null, initialValue);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, int, java.lang.Object[], java.lang.Object)
       */
      @Override
      public int showConfirm(String message, String title, int messageType, Object[] options, Object initialValue) {
         return showConfirm(message, title, messageType, (Icon)null,
               ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, javax.swing.Icon, int, java.lang.Object[])
       */
      @Override
      public int showConfirm(String message, String title, Icon icon, int optionType, Object[] options) {
         return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, javax.swing.Icon, int, java.lang.Object)
       */
      @Override
      public int showConfirm(String message, String title, Icon icon, int optionType, Object initialValue) {
         return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, null, initialValue);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, javax.swing.Icon, java.lang.Object[], java.lang.Object)
       */
      @Override
      public int showConfirm(String message, String title, Icon icon, Object[] options, Object initialValue) {
         return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon,
               ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
      }                     
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, int, javax.swing.Icon, int, java.lang.Object[])
       */
      @Override
      public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options) {
         return showConfirm(message, title, messageType, icon, optionType,
               options, null);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showConfirm(java.lang.String,
       * java.lang.String, int, javax.swing.Icon, int, java.lang.Object[], java.lang.Object)
       */
      @Override
      public int showConfirm(String message, String title, int messageType, Icon icon,
            int optionType, Object[] options, Object initialValue) {
         // Returns the index of the chosen entry when options are given, e.g. 1 for "Discard" in
         // {"Save", "Discard"}, otherwise an option constant such as JOptionPane.YES_OPTION;
         // closing the dialog returns JOptionPane.CLOSED_OPTION (-1).
         return JOptionPane.showOptionDialog(getWidget(),
               message, title, optionType, messageType, icon, options, initialValue);
      }                                            
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String)
       */
      @Override
      public String showInput(String message) {
         // Each input overload supplies PLAIN_MESSAGE() as default type, a title from
         // titleFromType and null for a missing icon, options or initial value, and ends in the
         // six-argument form.
         return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
      }      
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * java.lang.String)
       */
      @Override
      public String showInput(String message, String title) {
         return showInput(message, title, (Icon)null);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * int)
       */
      @Override
      public String showInput(String message, int type) {
         return showInput(message, type, (Icon)null);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * javax.swing.Icon)
       */
      @Override
      public String showInput(String message, Icon icon) {
         return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * java.lang.Object[])
       */
      @Override
      public String showInput(String message, Object[] options) {
         return showInput(message, (Icon)null, options);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * java.lang.Object)
       */
      @Override
      public String showInput(String message, Object initialValue) {
         return showInput(message, (Icon)null, initialValue);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * java.lang.String, int)
       */
      @Override
      public String showInput(String message, String title, int type) {
         return showInput(message, title, type, (Icon)null);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * java.lang.String, javax.swing.Icon)
       */
      @Override
      public String showInput(String message, String title, Icon icon) {
         return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * java.lang.String, java.lang.Object[])
       */
      @Override
      public String showInput(String message, String title, Object[] options) {
         return showInput(message, title, (Icon)null, options);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * java.lang.String, java.lang.Object)
       */
      @Override
      public String showInput(String message, String title, Object initialValue) {
         return showInput(message, title, (Icon)null, initialValue);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * int, javax.swing.Icon)
       */
      @Override
      public String showInput(String message, int type, Icon icon) {
         return showInput(message, ZentaviaWidget.titleFromType(type), type, icon);
      }      
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * int, java.lang.Object[])
       */
      @Override
      public String showInput(String message, int type, Object[] options) {
         return showInput(message, ZentaviaWidget.titleFromType(type), type, options);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * int, java.lang.Object)
       */
      @Override
      public String showInput(String message, int type, Object initialValue) {
         // Options are null here, so the dialog shows a free-text field seeded with initialValue
         // rather than a list.
         return showInput(message, ZentaviaWidget.titleFromType(type), type, (Icon)null, null, initialValue);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * javax.swing.Icon, java.lang.Object[])
       */
      @Override
      public String showInput(String message, Icon icon, Object[] options) {
         return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
               ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * javax.swing.Icon, java.lang.Object)
       */
      @Override
      public String showInput(String message, Icon icon, Object initialValue) {
         return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
               ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * java.lang.Object[], java.lang.Object)
       */
      @Override
      public String showInput(String message, Object[] options, Object initialValue) {
         return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
               ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
      }      
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * java.lang.String, int, javax.swing.Icon)
       */
      @Override
      public String showInput(String message, String title, int type, Icon icon) {
         return showInput(message, title, type, icon, null);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * java.lang.String, int, java.lang.Object[])
       */
      @Override
      public String showInput(String message, String title, int type, Object[] options) {
         return showInput(message, title, type, null, options);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * java.lang.String, int, java.lang.Object)
       */
      @Override
      public String showInput(String message, String title, int type, Object initialValue) {
         return showInput(message, title, type, null, null, initialValue);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * java.lang.String, javax.swing.Icon, java.lang.Object[])
       */
      @Override
      public String showInput(String message, String title, Icon icon, Object[] options) {
         return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * java.lang.String, javax.swing.Icon, java.lang.Object)
       */
      @Override
      public String showInput(String message, String title, Icon icon, Object initialValue) {
         return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * java.lang.String, java.lang.Object[], java.lang.Object)
       */
      @Override
      public String showInput(String message, String title, Object[] options, Object initialValue) {
         return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(),
               null, options, initialValue);
      }
      
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * java.lang.String, int, javax.swing.Icon, java.lang.Object[])
       */
      @Override
      public String showInput(String message, String title, int type, Icon icon, Object[] options) {
         return showInput(message, title, type, icon, options, null);
      }
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#showInput(java.lang.String,
       * java.lang.String, int, javax.swing.Icon, java.lang.Object[],
       * java.lang.Object)
       */
      @Override
      public String showInput(String message, String title, int type, Icon icon,
            Object[] options, Object initialValue) {
         // This returns null when the dialog is cancelled. With a non-null options array the user
         // picks from a list, and a non-String chosen object is returned as its string form.
         return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title,
               type, icon, options, initialValue), null);
      }                       
      /**
       * @see com.zentavia.client.gui.swing.widgets.ZentaviaWidget#getWindow()
       */
      @Override
      public Window getWindow() {
         // getWindowAncestor returns null when this widget is not inside a window; otherwise the
         // AWT window is cast to the framework Window type, which requires the top-level window to
         // be one.
         return(Window)SwingUtilities.getWindowAncestor(getWidget());
      }      
   public ZentaviaTextArea borderColor(Theme.Color color) {
      return getWidget();
   }

   /**
    * Focus goes to the editor, so the focus listener fires and the highlight border appears.
    */
   public void requestFocus() {
      textArea_.requestFocus();
   }
   /**
    * Reports whether the inner editor has focus; the panel's own focus state is not consulted.
    */
   public boolean hasFocus() {
      return textArea_.hasFocus();
   }
}
