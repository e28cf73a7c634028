/*
 * Provides a Swing date-entry widget: a panel holding a text field and a calendar button, which
 * opens a month view in an undecorated window just below the panel. Text and Date values pass
 * through one SimpleDateFormat, format_, built from strFormat_, and setDate, getDate, text and
 * format convert between them. The Enter key and the button both run autoCompleteDate and then a
 * validity check before they update the month view. When the month view's selection is set to a
 * non-empty value, the field text is rewritten, the window closes and each ZentaviaDateListener is
 * called. The other members are fluent ZentaviaWidget methods that forward to the text field or
 * the panel and return this, plus dialog helpers that end in JOptionPane.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.swing.CharacterPolice;
import com.zentavia.client.gui.swing.ContextMenuMouseListener;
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
import com.zentavia.util.DateUtil;
import com.zentavia.validation.ValidationException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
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
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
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

import org.jdesktop.swingx.event.DateSelectionEvent;
import org.jdesktop.swingx.event.DateSelectionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementing ZentaviaWidget with itself as the type argument lets each fluent setter below
 * return ZentaviaDateField, so calls chain as they do in the constructor.
 */
public class ZentaviaDateField extends JPanel implements ZentaviaWidget<ZentaviaDateField> {
    
    /**
     * The default widget id, set by the constructor. It names the widget in toString, in
     * focus-loss log lines and in the empty-field error from getDate.
     */
    public enum Id {
        DateField;
    }
    
   /**
    * Shared by all instances. It receives the focus-loss logging and the parse errors that
    * getDate, format and text(String) catch and log.
    */
   protected static Logger log_ = LoggerFactory.getLogger(ZentaviaDateField.class);

   /**
    * Validation pattern; the text is checked against it only while it is also the display format
    * set through format(String). Other display formats are checked by parsing with them.
    */
   public static String DATE_FULL_FORMAT = "yyyy-MM-dd";
   public static String DATE_FULL_ERROR  = " must be in the format yyyy-mm-dd; expected valid day but found ";

   /**
    * Theme color keys last passed to background(...) and foreground(...); redraw passes them back
    * in when settings change.
    */
   private Theme.Color background_;
   private Theme.Color foreground_;
   /**
    * fontSize() returns this stored value, not the text field's current font size, and redraw
    * rebuilds the font from it.
    */
   private int fontSize_;
   private Enum widgetId_;
   /**
    * When true, focus loss logs the current text; the constructor switches it on through
    * loggable().
    */
   private boolean loggable_;
   
    /**
     * The pattern behind format_. While it equals DATE_FULL_FORMAT, Enter and the calendar button
     * validate with validDate; with any other pattern they only check that getDate() returns
     * non-null.
     */
    private String strFormat_ = "yyyy-MM-dd";
    /**
     * Every Date/text conversion in this widget goes through this formatter, and format(String)
     * replaces it rather than changing it. SimpleDateFormat keeps mutable state, so calls should
     * stay on one thread.
     */
    private SimpleDateFormat format_;
    private ZentaviaTextField dateField_;
    private ZentaviaButton btnCalendar_;

    /**
     * A single month view is reused for every popup. Each showCalendarPopup call adds it to a
     * fresh window, and Swing's add detaches it from the previous parent.
     */
    private ZentaviaMonthView calendar_;
    /**
     * Set while a popup window exists. calendarButtonPressed opens nothing while it is non-null,
     * and hideCalendarPopup disposes the window and clears this field.
     */
    private JFrame popup_;

    /**
     * Decides what getDate does with empty text: true returns null (or today when
     * canNotHaveNullDate_ is set), and false throws ValidationException.
     */
    private boolean nullable_ = true;
    /**
     * When set, getDate starts from the current time instead of null. Empty text, and unparseable
     * text without throwOnError_, then both yield today.
     */
    private boolean canNotHaveNullDate_ = false;
    /**
     * When set, getDate throws ValidationException on unparseable text instead of logging the
     * error and returning the fallback value.
     */
    private boolean throwOnError_;

    /**
     * Holds the ZentaviaListener instances added through the typed listener(...) overloads;
     * listeners() returns this list itself.
     */
    private List<ZentaviaListener> listeners_;
   /**
    * Notified from the month view's selection listener with the first newly selected date.
    */
   private List<ZentaviaDateListener> selectionListeners_;
    
    /**
     * Builds the children, then the formatter, then shows today. The chain that follows applies
     * theme colors and font, and registers logging, visibility and enabled-state notifications.
     */
    public ZentaviaDateField() {
        setName("ZentaviaZentavia");
        widgetId(Id.DateField);

        listeners_ = new ArrayList<>();
      // Created before init() so that the month view's selection listener, which iterates
      // selectionListeners_, never sees null.
      selectionListeners_ = new ArrayList<>();

      // init() must run first because it creates dateField_ and calendar_, which setDate and the
      // chained setters below use.
      init();
       // Must be assigned before setDate(new Date()) below, which formats through it.
       format_ = new SimpleDateFormat(strFormat_);
        
        setPreferredSize(new Dimension(122, 23));
        
        // Starts with today's date written in the field and selected in the month view.
        setDate(new Date());
      
      // background only records the key and notifies, while foreground also sets the Swing colors.
      // The "enabled" property change fires after the value has changed, so !isEnabled() at the
      // end of the chain is the previous state handed to triggerState.
      background(Theme.Color.TEXT_FIELD_IDLE)
         .foreground(Theme.Color.TEXT_FIELD_FOREGROUND)
         .fontName(Colors.getFontName())
         .fontSize(0)
         .plain()
         .loggable()
         .listener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) { }
   
            // Registered on the panel through listener(FocusListener), so it runs when the panel
            // loses focus, not the inner text field.
            @Override
            public void focusLost(FocusEvent e) {
               if (loggable_) {
                  log_.info("Typed " + text() + " into " + (widgetId() == null ? "Zentavia" : widgetId().name()));
               }
            }
         })
            .listener(new ComponentAdapter() {
               @Override
               public void componentShown(ComponentEvent e) {
                  // The flag is the visibility before the change, in the same way the background
                  // and text triggers receive the old value: false right after showing, true right
                  // after hiding.
                  ZentaviaWidget.triggerVisibility(false, ZentaviaDateField.this);
               }
               
               @Override
               public void componentHidden(ComponentEvent e) {
                  ZentaviaWidget.triggerVisibility(true, ZentaviaDateField.this);
               }
            })
            .listener("enabled", evt -> ZentaviaWidget.triggerState(!isEnabled(), this));
      }
    
    /**
     * Exposes the inner text field. Setting its text directly skips the month-view selection
     * update done by setDate and the text notification done by text(String).
     */
    public ZentaviaTextField getDateField() {
        return dateField_;
    }

    /**
     * Creates and wires the text field, the calendar button and the month view, lays them out in
     * two columns, and installs the Escape/Enter keys and the button action. It runs before
     * format_ exists, so everything here uses format_ only later, inside listeners.
     */
    private void init() {

        dateField_ = new ZentaviaTextField();
        dateField_.setHorizontalAlignment(ZentaviaTextField.CENTER);
        // The panel's ZentaviaBorder frames both children, so the field is transparent and draws
        // no border of its own.
        dateField_.setOpaque(false);
        dateField_.noBorder();
        dateField_.addMouseListener(new ContextMenuMouseListener());
        dateField_.setPreferredSize(new Dimension(100, 23));
        
        btnCalendar_ = new ZentaviaButton();
        // Loads the icon relative to this class's package and scales it to 16 by 16 pixels.
        btnCalendar_.setIcon(new ImageIcon(new ImageIcon(getClass().getResource("icons/calendar.9.png")).getImage().getScaledInstance(16, 16, Image.SCALE_DEFAULT)));
        btnCalendar_.setOpaque(false);
        btnCalendar_.setBackgroundBackground(Theme.Color.TEXT_FIELD_IDLE);
        btnCalendar_.setBackground(Theme.Color.TEXT_FIELD_IDLE);
        btnCalendar_.setForeground(new Color(24, 24, 24));
        btnCalendar_.noBorder();
        setBackground(new Color(24, 24, 24));
        // Non-focusable, so the button never takes keyboard focus; showCalendarPopup relies on the
        // panel itself getting focus.
        btnCalendar_.setFocusable(false);
        
        
        calendar_ = new ZentaviaMonthView();
        calendar_.setShowingLeadingDays(true);
        calendar_.setShowingTrailingDays(true);
        calendar_.setTraversable(true);
        // Seven blank strings, one for each weekday, leave the header row without day names.
        calendar_.setDaysOfTheWeek(new String[] {"    ", "    ", "    ", "    ", "    ", "    ", "    "});
        calendar_.setBoxPaddingX(10);
        // Sundays and Saturdays are drawn in dark red.
        calendar_.setDayForeground(Calendar.SUNDAY, new Color(160, 0, 0));
        calendar_.setDayForeground(Calendar.SATURDAY, new Color(160, 0, 0));
        calendar_.getSelectionModel().addDateSelectionListener(new DateSelectionListener() {
            @Override
            public void valueChanged(DateSelectionEvent event) {
                // Acts only on a DATES_SET event with at least one date. Clearing the selection
                // leaves it empty, so a clear never blanks the text.
                if (event.getEventType() == DateSelectionEvent.EventType.DATES_SET && !event.getSelection().isEmpty()) {
                    hideCalendarPopup();
               // Writes the chosen day in the current display format, which is not necessarily
               // yyyy-MM-dd.
               dateField_.setText(format_.format(event.getSelection().first()));

               Date date = event.getSelection().isEmpty()
                  ? null
                  : event.getSelection().first();
               
               // Each date listener gets the first date of the selection, in the order the
               // listeners were added.
               for (ZentaviaDateListener zentaviaDateListener : selectionListeners_) {
                  zentaviaDateListener.dateChanged(date);
                  }
                }
            }
        });
        
        // Sets up two columns: the text field grows to fill, and the button keeps its preferred
        // width with a 5-pixel gap after it. Hidemode 3 gives a hidden button no space, so
        // setButtonVisibility(false) lets the field take the full width.
        layout(new MigLayout("wrap 2, fill, ins 0, hidemode 3", "[grow,fill][]5"));
        
        add(dateField_, "growx");
        add(btnCalendar_);
      // This border paints around both children; noBorder() or border(...) replace it.
      border(new ZentaviaBorder(this, 1, 1, 1, 1).background(Theme.Color.PAINTER_BORDER_BACKGROUND));
      ((AbstractDocument) dateField_.getDocument()).setDocumentFilter(new CharacterPolice().integerOnly().addAcceptedCharacter('-').addAcceptedCharacter('/'));
        
        // Escape clears the field and the selection and moves the month view to the current month.
        // Enter expands a partial entry, validates it and brings the month view in line with it.
        dateField_.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e != null && e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    dateField_.setText("");
                    calendar_.clearSelection();
                    calendar_.ensureDateVisible(new Date());
               } else if (e != null && e.getKeyCode() == KeyEvent.VK_ENTER) {

                  try {
                      // Enter first expands a partial entry, then validates the full text in the
                      // display format.
                      boolean dateChanged = autoCompleteDate();
                      
                      // With the default pattern, validDate throws on bad text and control lands
                      // in the catch. With any other pattern, a null from getDate() does nothing
                      // here unless throwOnError_ makes getDate throw. With canNotHaveNullDate_,
                      // getDate returns today, so the check passes.
                      if (DATE_FULL_FORMAT.equals(strFormat_) ? validDate(dateField_.getText(), "DateField") : getDate() != null) {
                     // An expanded entry opens the popup on the month of the new date with nothing
                     // selected. An entry that was already complete is selected in the month view,
                     // and no popup opens.
                     if (dateChanged) {
                        calendar_.clearSelection();
                        calendar_.ensureDateVisible(getDate() != null ? getDate() : new Date());
                     showCalendarPopup();
                     } else {
                        calendar_.setSelectionDate(getDate() != null ? getDate() : new Date());
                     }
                  }
                  } catch (ValidationException ve) {
                     // The validation text appears in a modal dialog parented to this panel, and
                     // the field keeps the text that failed.
                     showMessage(ve.getMessage());
               }
            }
        }
        });
        
        // Button clicks open the popup through the same expand-then-validate path as Enter.
        btnCalendar_.addActionListener(e -> calendarButtonPressed());
    }
    
   /**
    * Appends with no duplicate check, so a listener added twice is called twice for each
    * selection.
    */
   public void addDateSelectionListener(ZentaviaDateListener zentaviaDateListener) {
      selectionListeners_.add(zentaviaDateListener);
    }
    
    /**
     * Attempts to automatically convert a not fully written date into fully written date.
     * 
     * ex. 
     *  (empty) -> today
     *  yy -> 20yy-01-01
     *  yyyy -> yyyy-01-01
     * 
     * @return true if the date was auto completed 
     */
    private boolean autoCompleteDate() {
        // Empty text becomes today in the display format. Only this branch uses format_; the other
        // two build the yyyy-MM-dd shape directly.
        if (dateField_.getText().isEmpty()) {
            dateField_.setText(format_.format(new Date()));
            return true;
        } else if (dateField_.getText().length() == 2) {
            dateField_.setText(String.format("20%s-01-01", dateField_.getText()));
            return true;
        } else if (dateField_.getText().length() == 4) {
            dateField_.setText(String.format("%s-01-01", dateField_.getText()));
            return true;
        }
        
        return false;
    }
    
    /**
     * Validate the date is yyyy-mm-dd.
     * 
     * @throws ValidationException if it is not.
     */
    public static boolean validDate(String text, String parameterName) {

      // Ten characters is the length of yyyy-MM-dd, and anything else fails before parsing. This
      // check also rejects extra trailing text, which DateFormat.parse alone would leave unread.
      if (text.length() != 10) {
         throw new ValidationException("Expecting YYYY-MM-DD, YYYY, or YY");
         }

        // Returns true whenever it returns at all; a bad date always leaves as a
        // ValidationException.
        try {
            // isDateFull throws ValidationException itself for a rolled-over day or month. That
            // exception passes straight through, because only ParseException is caught here.
            isDateFull(text, parameterName);
            return true;
        } catch (ParseException pe) {
         throw new ValidationException("Expecting YYYY-MM-DD, YYYY, or YY");
        }
    }

    /**
     * Validates the date is in the format yyyy-mm-dd.
     * 
     * @throws ValidationException if the date is not in the format yyyy-mm-dd.
     */
    private static void isDateFull(String dateStr, String parameterName) throws ParseException {
        
        // Each call builds a new formatter, so this static method shares no formatter state. The
        // formatter is lenient by default, so out-of-range fields roll over instead of failing the
        // parse.
        SimpleDateFormat df = new SimpleDateFormat(DATE_FULL_FORMAT);
        Calendar cal = DateUtil.adjustYear(DateUtil.calendar(df.parse(dateStr)));
        // Splitting the original text keeps the month and day as typed, for comparison with the
        // parsed calendar.
        String[] date = dateStr.split("-");
        
        String month = date[1];
        String day = date[2];

        // A rolled-over day shows up here. Month 02 with day 30 parses leniently into early March,
        // so the calendar's day of month is 1 or 2, not 30, and this throws.
        if (Integer.parseInt(day) != cal.get(Calendar.DAY_OF_MONTH)) {
         throw new ValidationException("Expecting YYYY-MM-DD, YYYY, or YY");
         }
        
        // Calendar.MONTH counts from 0, hence the + 1. Month 13 with a valid day rolls into
        // January of the next year, so the day matches, 1 differs from 13, and this throws.
        if (Integer.parseInt(month) != cal.get(Calendar.MONTH) + 1) {
         throw new ValidationException("Expecting YYYY-MM-DD, YYYY, or YY");
        }
    }
    
    /**
     * Change the Display Format for the date string.
     * 
     * Ex. MMM d yyyy
     */
    public ZentaviaDateField format(String format) {
        // Keeps the old formatter so the text now shown, written in the old pattern, can be read
        // back before it is rewritten in the new one.
        SimpleDateFormat oldFormat = format_;
        strFormat_ = format;
        format_ = new SimpleDateFormat(format);
        
        // Empty text stays empty.
        if (dateField_.getText().isEmpty()) return getWidget();
        
        // Fallback if the old text does not parse: the field is then rewritten with today's date
        // in the new pattern, and the parse error is only logged.
        Date oldDate = new Date();
        
        try{
            oldDate = oldFormat.parse(dateField_.getText());
        } catch (ParseException e) {
            log_.error(e.getMessage());
        }
        
        // For example, switching from yyyy-MM-dd to MMM d yyyy rewrites the shown date as month
        // name, day and year. From then on, Enter and the button validate through getDate() rather
        // than validDate.
        dateField_.setText(format_.format(oldDate));
        return getWidget();
    }
    
    /**
     * Override the date in the textbox to the date specified.  This will also change the date highlighted in the calendar.
     * 
     * @param date Date to use.
     */
    public void setDate(Date date) {
        // Null clears the text and the selection and moves the month view to the current month.
        // Neither branch fires a text notification.
        if (date == null) {
            dateField_.setText("");
            calendar_.clearSelection();
            calendar_.ensureDateVisible(new Date());
            return;
        }
        
        dateField_.setText(format_.format(date));
        // Selecting the date keeps the month view in step with the field.
        calendar_.setSelectionDate(date);
    }
    
    /**
     * Get the date from the date text field
     */
    public Date getDate() {
        
      // The fallback result: null, or the current time when canNotHaveNullDate_ is set.
      Date date = null;
      
      if (canNotHaveNullDate_) date = new Date();
      
        // Whitespace-only text counts as empty.
        if (dateField_.getText().trim().isEmpty()) {
            // With nullable(false), an empty field throws, naming the widget by its id.
            if (!nullable_) throw new ValidationException(widgetId_.name() + " field cannot be empty");
            else return date;
        }
        
        try {
            // DateFormat.parse reads from the start and may leave trailing characters unread, so
            // this can accept text that validDate would reject.
            date = format_.parse(dateField_.getText());
        } catch (ParseException e) {
            // On a parse failure, the fallback from above is returned unless throwOnError_ is set.
            log_.error(e.getMessage());
         
         if (throwOnError_) {
            throw new ValidationException("Date must be in the format " + strFormat_);
            }
        }
      
        return date;
    }
    
    /**
     * Does nothing while a popup is open. Otherwise it expands or validates the text, updates the
     * month view and opens the popup, even after a failed validation.
     */
    private void calendarButtonPressed() {
        if (popup_ == null) {
            
            try {
                // An expanded entry clears the selection, a valid complete entry is selected, and
                // anything else throws into the catch below. The month view then moves to the date
                // in the field.
                if (autoCompleteDate()) calendar_.clearSelection();
                else if (DATE_FULL_FORMAT.equals(strFormat_) ? validDate(dateField_.getText(), "DateField") : getDate() != null) calendar_.setSelectionDate(getDate());
                else throw new ValidationException("Date must be in the format " + strFormat_);
                calendar_.ensureDateVisible(getDate());
            } catch (ValidationException ve) {
                // Invalid text is replaced with today in the display format, and the month view
                // shows the current month before the popup opens.
                calendar_.clearSelection();
                dateField_.setText(format_.format(new Date()));
                calendar_.ensureDateVisible(new Date());
            }
            
            showCalendarPopup();
        }
    }
    
    private void showCalendarPopup() {
        // Opens only if the panel can take focus or already has it; otherwise nothing happens.
        if (requestFocusInWindow() || isFocusOwner()) {
         // getWindow casts the ancestor to the framework Window type, and its toString() becomes
         // the argument for the new window.
         Window ancestor = getWindow();
         popup_ = new Window(ancestor.toString());
            popup_.setLayout(new BorderLayout());
            // Undecorated, so the window shows only the month view, with no title bar.
            popup_.setUndecorated(true);
            popup_.add(calendar_);
            // pack sizes the window to the month view's preferred size before it is positioned.
            popup_.pack();
            
            updatePopupLocation();
            
            // When the window loses focus, for example after a click outside it, the popup is
            // disposed.
            popup_.addWindowFocusListener(new WindowFocusListener() {
                @Override
                public void windowGainedFocus(WindowEvent e) {

                }

                @Override
                public void windowLostFocus(WindowEvent e) {
                    hideCalendarPopup();
                }
            });
            
            popup_.setVisible(true);
            // Runs after showing, so the month displayed is the one holding the selected date.
            if (calendar_.getSelectionDate() != null) calendar_.ensureDateVisible(calendar_.getSelectionDate());
            
            calendar_.transferFocus();
            
            
        }
    }
    
    private void hideCalendarPopup() {
        // Calls after the first do nothing. Clearing popup_ lets the button open a new popup.
        if (popup_ != null) {
            popup_.dispose();
            popup_ = null;
        }
    }
    
    private void updatePopupLocation() {
        // Puts the top-left corner at the panel's left edge, just below its bottom edge, in screen
        // coordinates; getLocationOnScreen requires the panel to be showing.
        Point los = getLocationOnScreen();
        popup_.setLocation(los.x, los.y + getHeight());

    }
    
    @Override
    public void setEnabled(boolean enable) {
        // The text field is made non-editable rather than disabled, so its text stays readable and
        // selectable, while the button is disabled.
        super.setEnabled(enable);
        
        dateField_.setEditable(enable);
        btnCalendar_.setEnabled(enable);
    }
    
    public void setEditable(boolean editable) {
        // Delegates to setEnabled, so editability also drives the panel's enabled state and the
        // state notification.
        setEnabled(editable);
        btnCalendar_.setEnabled(editable);
    }
    
    public void setButtonVisibility(boolean visibility) {
        btnCalendar_.setVisible(visibility);
    }

   @Override
   public String toString() {
      // Uses the widget id when there is one; otherwise it uses the text.
      return widgetId() == null ? "Zentavia " + text() : widgetId().name();
   }

   @Override
   public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
      // Theme values are applied again only when the settings require a redraw. This looks up
      // current colors for the stored keys and rebuilds the font at the stored size.
      if (changedSettings.requiresRedraw()) {
         background(background())
            .foreground(foreground())
            .fontSize(fontSize());
         }

      // Children are redrawn in every case, as long as they implement ZentaviaRedrawable.
      for (Component component : getComponents()) {
         if (component instanceof ZentaviaRedrawable) {
            ((ZentaviaRedrawable) component).redraw(model, changedSettings);
         }
      }
   }

   @Override
   public ZentaviaDateField widgetId(Enum id) {
      widgetId_ = id;
      return getWidget();
    }

   @Override
   public Enum widgetId() {
      return widgetId_;
    }

   @Override
   public <R extends ZentaviaRedrawable> R getWidget(Enum id) {
      return ZentaviaRedrawable.getWidget(id, this);
   }

   @Override
   public ZentaviaDateField background(Theme.Color... colors) {
      // Only the first color is used, so at least one must be passed. This records the key and
      // notifies with the old one, but sets no Swing color itself.
      Theme.Color oldValue = background();
      background_ = colors[0];
      ZentaviaWidget.triggerBackground(oldValue, this);
      return getWidget();
   }

   @Override
   public Theme.Color background() {
      return background_;
    }

   @Override
   public ZentaviaDateField foreground(Theme.Color... colors) {
      // Looks up the key through Colors.get and applies the result to both the panel and the text
      // field.
      Theme.Color oldValue = foreground();
      foreground_ = colors[0];
      setForeground(Colors.get(foreground()));
      dateField_.setForeground(Colors.get(foreground()));
      ZentaviaWidget.triggerForeground(oldValue, this);
      return getWidget();
   }

   @Override
   public Theme.Color foreground() {
      return foreground_;
   }

   /**
    * All font overloads end here. The size is stored and the font is applied only to the text
    * field. fontName() and fontStyle() read the text field's font, while fontSpacing() and
    * fontLigature() read the panel's own font, not the text field's.
    */
   @Override
   public ZentaviaDateField font(String name, int size, int style, float spacing, boolean ligature) {
      fontSize_ = size;
      dateField_.setFont(ZentaviaWidget.makeFont(name, fontSize(), style, spacing, ligature));
      return getWidget();
   }

   @Override
   public ZentaviaDateField font(String name, int size, int style, float spacing) {
      // Each overload fills in its missing arguments and ends in the five-argument font. For
      // example, fontSize(14) calls font(fontName(), 14), then font(name, 14, fontStyle()), then
      // font(name, 14, style, fontSpacing()), then font(name, 14, style, spacing, fontLigature()).
      return font(name, size, style, spacing, fontLigature());
   }

   @Override
   public ZentaviaDateField font(String name, int size, int style, boolean ligature) {
      return font(name, size, style, fontSpacing(), ligature);
   }

   @Override
   public ZentaviaDateField font(String name, int size, int style) {
      return font(name, size, style, fontSpacing());
   }

   @Override
   public ZentaviaDateField font(String name, int size, float spacing, boolean ligature) {
      // Overloads without a style take it from the text field's current font.
      return font(name, size, fontStyle(), spacing, ligature);
   }

   @Override
   public ZentaviaDateField font(String name, int size, float spacing) {
      return font(name, size, fontStyle(), spacing);
   }

   @Override
   public ZentaviaDateField font(String name, int size, boolean ligature) {
      return font(name, size, fontStyle(), ligature);
   }

   @Override
   public ZentaviaDateField font(String name, int size) {
      return font(name, size, fontStyle());
   }

   @Override
   public ZentaviaDateField font(String name, float spacing, boolean ligature) {
      // Overloads without a size use the stored fontSize_.
      return font(name, fontSize(), spacing, ligature);
   }

   @Override
   public ZentaviaDateField font(String name, float spacing) {
      return font(name, fontSize(), spacing);
   }

   @Override
   public ZentaviaDateField font(String name, boolean ligature) {
      return font(name, fontSize(), ligature);
   }

   @Override
   public ZentaviaDateField font(int size, int style, float spacing, boolean ligature) {
      // Overloads without a name take the text field's current font name.
      return font(fontName(), size, style, spacing, ligature);
   }

   @Override
   public ZentaviaDateField font(int size, int style, float spacing) {
      return font(fontName(), size, style, spacing);
   }

   @Override
   public ZentaviaDateField font(int size, int style, boolean ligature) {
      return font(fontName(), size, style, ligature);
   }

   @Override
   public ZentaviaDateField font(int size, int style) {
      return font(size, style, fontSpacing());
   }

   @Override
   public ZentaviaDateField font(int size, float spacing) {
      return font(size, fontStyle(), spacing);
   }

   @Override
   public ZentaviaDateField font(int size, boolean ligature) {
      return font(fontName(), size, ligature);
   }

   @Override
   public ZentaviaDateField font(float spacing, boolean ligature) {
      return font(fontName(), spacing, ligature);
   }

   @Override
   public ZentaviaDateField fontName(String name) {
      // Keeps the stored size; style, spacing and ligature are filled in along the overload chain.
      return font(name, fontSize());
   }

   @Override
   public String fontName() {
      // Read from the text field's font, so it reflects whichever font was last applied there.
      return dateField_.getFont().getName();
   }

   @Override
   public ZentaviaDateField fontSize(int size) {
      return font(fontName(), size);
   }

   @Override
   public int fontSize() {
      return fontSize_;
   }

   @Override
   public ZentaviaDateField fontStyle(int style) {
      return font(fontName(), fontSize(), style);
   }

   @Override
   public int fontStyle() {
      return dateField_.getFont().getStyle();
   }

   @Override
   public ZentaviaDateField plain() {
      // plain, bold and italic replace the style rather than combine with it, so bold() after
      // italic() gives bold alone.
      return fontStyle(Font.PLAIN);
   }

   @Override
   public ZentaviaDateField bold() {
      return fontStyle(Font.BOLD);
   }

   @Override
   public ZentaviaDateField italic() {
      return fontStyle(Font.ITALIC);
   }

   @Override
   public ZentaviaDateField fontSpacing(float spacing) {
      return font(fontName(), spacing);
   }

   @Override
   public float fontSpacing() {
      // Reads TRACKING from the panel's font attributes, and gives 0 when the attribute is absent.
      if (getFont().getAttributes().get(TextAttribute.TRACKING) != null) {
         return (float) getFont().getAttributes().get(TextAttribute.TRACKING);
      }
      return 0;
   }

   @Override
   public ZentaviaDateField fontLigature(boolean on) {
      return font(fontName(), on);
   }

   @Override
   public boolean fontLigature() {
      if (getFont().getAttributes().get(TextAttribute.LIGATURES) != null) {
         // True only when the LIGATURES attribute of the panel's font equals LIGATURES_ON.
         return (int) getFont().getAttributes().get(TextAttribute.LIGATURES) == TextAttribute.LIGATURES_ON;
      }
      return false;
   }

   @Override
   public ZentaviaDateField text(String text) {
      // Takes the old text first, so triggerText reports the value before the change.
      String oldValue = text();
      // Null or empty input clears only the text; unlike setDate(null), it leaves the month view
      // selection as it was.
      if (text == null || text.isEmpty()) {
         dateField_.setText("");
      }
      else {
         try {
            // Parses in the display format and writes back through setDate, so the field ends up
            // holding the formatted date and the month view selection moves to it. Unparseable
            // text clears both the field and the selection.
            setDate(format_.parse(text));
         } catch (ParseException e) {
            log_.error(e.getMessage());
            setDate(null);
         }
      }
      // Called on every invocation, including the clearing paths.
      ZentaviaWidget.triggerText(oldValue, this);
      return getWidget();
   }

   @Override
   public String text() {
      return dateField_.getText();
   }

   @Override
   public boolean isEmpty() {
      // Whitespace-only text counts as empty.
      return text().trim().isEmpty();
   }

   @Override
   public ZentaviaDateField loggable() {
      loggable_ = true;
      return getWidget();
   }

   @Override
   public ZentaviaDateField nonLoggable() {
      loggable_ = false;
      return getWidget();
   }

   @Override
   public ZentaviaDateField noBorder() {
      // Removes the ZentaviaBorder set in init.
      return border(null);
   }

   @Override
   public ZentaviaDateField border(Border border) {
      setBorder(border);
      return getWidget();
   }

   @Override
    @Deprecated
   public ZentaviaDateField topAlign() {
      // Vertical alignment is unsupported, so topAlign and bottomAlign both throw through
      // verticalAlignment.
      return verticalAlignment(JLabel.TOP);
   }

   @Override
   public ZentaviaDateField rightAlign() {
      return horizontalAlignment(JLabel.RIGHT);
   }

   @Override
    @Deprecated
   public ZentaviaDateField bottomAlign() {
      return verticalAlignment(JLabel.BOTTOM);
   }

   @Override
   public ZentaviaDateField leftAlign() {
      return horizontalAlignment(JLabel.LEFT);
   }

   @Override
   public ZentaviaDateField centerAlign() {
      return horizontalAlignment(JLabel.CENTER);
   }

   @Override
    @Deprecated
   public ZentaviaDateField verticalAlignment(int alignment) {
      throw new UnsupportedOperationException("Alignment not supported for Zentavia");
   }

   @Override
   public ZentaviaDateField horizontalAlignment(int alignment) {
      // Aligns the text inside the field; init centres it.
      dateField_.setHorizontalAlignment(alignment);
      return getWidget();
   }

   @Override
   public ZentaviaDateField size(int width, int height) {
      // Uses one dimension as the current, minimum, maximum and preferred size, which pins the
      // widget under layout managers that respect those sizes.
      Dimension dimension = new Dimension(width, height);
      setSize(dimension);
      setMinimumSize(dimension);
      setMaximumSize(dimension);
      setPreferredSize(dimension);
      return getWidget();
    }

   @Override
   public ZentaviaDateField topMargin(int top) {
      // Every margin overload ends in margin(Insets) with zeros for the sides not given. For
      // example, topMargin(4) becomes verticalMargin(4, 0), which becomes margin(4, 0, 0, 0).
      return verticalMargin(top, 0);
   }

   @Override
   public ZentaviaDateField leftMargin(int left) {
      return horizontalMargin(left, 0);
   }

   @Override
   public ZentaviaDateField bottomMargin(int bottom) {
      return verticalMargin(0, bottom);
   }

   @Override
   public ZentaviaDateField rightMargin(int right) {
      return horizontalMargin(0, right);
   }

   @Override
   public ZentaviaDateField verticalMargin(int top, int bottom) {
      return margin(top, 0, bottom, 0);
   }

   @Override
   public ZentaviaDateField horizontalMargin(int left, int right) {
      return margin(0, left, 0, right);
   }

   @Override
   public ZentaviaDateField margin(int top, int left, int bottom, int right) {
      return margin(new Insets(top, left, bottom, right));
   }

   @Override
   public ZentaviaDateField margin(Insets margin) {
      return getWidget();
   }

   @Override
   public ZentaviaDateField listener(MouseAdapter listener) {
      // MouseAdapter implements all three mouse interfaces, so one adapter is registered on the
      // text field for clicks, wheel and motion.
      return listener((MouseListener) listener)
         .listener((MouseWheelListener) listener)
         .listener((MouseMotionListener) listener);
   }

   @Override
   public ZentaviaDateField listener(MouseListener listener) {
      // Mouse, key, action and document listeners attach to the inner text field. Focus,
      // component, ancestor and property-change listeners attach to the panel.
      dateField_.addMouseListener(listener);
      return getWidget();
   }

   @Override
   public ZentaviaDateField listener(MouseWheelListener listener) {
      dateField_.addMouseWheelListener(listener);
      return getWidget();
   }

   @Override
   public ZentaviaDateField listener(MouseMotionListener listener) {
      dateField_.addMouseMotionListener(listener);
      return getWidget();
   }

   @Override
   public ZentaviaDateField listener(FocusListener listener) {
      // Receives the panel's focus events, not the text field's.
      addFocusListener(listener);
      return getWidget();
   }

   @Override
   public ZentaviaDateField listener(KeyListener listener) {
      // Runs alongside init's Escape/Enter handler on the same field.
      dateField_.addKeyListener(listener);
      return getWidget();
   }

   @Override
   public ZentaviaDateField listener(ActionListener listener) {
      // JTextField fires action events on Enter, so this runs together with the Enter handling
      // from init.
      dateField_.addActionListener(listener);
      return getWidget();
   }

   @Override
   public ZentaviaDateField listener(ChangeListener listener) {
      throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
   }

   @Override
   public ZentaviaDateField listener(DocumentListener listener) {
      // Fires for every edit of the field's document, including the setText calls in setDate,
      // format and autoCompleteDate.
      dateField_.getDocument().addDocumentListener(listener);
      return getWidget();
   }

   @Override
   public ZentaviaDateField listener(ComponentListener listener) {
      addComponentListener(listener);
      return getWidget();
   }

   @Override
    @Deprecated
   public ZentaviaDateField listener(ListSelectionListener listener) {
      throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
   }

   @Override
   public ZentaviaDateField listener(AncestorListener listener) {
      addAncestorListener(listener);
      return getWidget();
   }

   @Override
   public ZentaviaDateField listener(PropertyChangeListener listener) {
      addPropertyChangeListener(listener);
      return getWidget();
   }

   @Override
   public ZentaviaDateField listener(String propertyName, PropertyChangeListener listener) {
      addPropertyChangeListener(propertyName, listener);
      return getWidget();
   }

   @Override
   public ZentaviaDateField listener(ZentaviaListener<ZentaviaDateField> listener) {
      // Appends to the list returned by listeners(), with no duplicate check.
      listeners().add(listener);
      return getWidget();
    }

   @Override
   public ZentaviaDateField listener(TextListener<ZentaviaDateField> listener) {
      // Each typed overload passes into the ZentaviaListener overload through a raw cast, so all
      // of them end up in the same list.
      return listener((ZentaviaListener) listener);
   }

   @Override
   public ZentaviaDateField listener(BackgroundListener<ZentaviaDateField> listener) {
      return listener((ZentaviaListener) listener);
   }

   @Override
   public ZentaviaDateField listener(ForegroundListener<ZentaviaDateField> listener) {
      return listener((ZentaviaListener) listener);
   }

   @Override
   public ZentaviaDateField listener(VisibilityListener<ZentaviaDateField> listener) {
      return listener((ZentaviaListener) listener);
   }

   @Override
   public ZentaviaDateField listener(StateListener<ZentaviaDateField> listener) {
      return listener((ZentaviaListener) listener);
   }

   @Override
   public List<ZentaviaListener> listeners() {
      // Returns the live list, so callers can add or remove listeners on it directly.
      return listeners_;
   }

   @Override
   public ZentaviaDateField layout(String layout) {
      // String forms default the missing constraints to empty strings, and LC forms pass null; all
      // of them build a MigLayout. Replacing init's layout changes how the text field and button
      // are arranged.
      return layout(layout, "");
   }

   @Override
   public ZentaviaDateField layout(String layout, String colConstraints) {
      return layout(layout, colConstraints, "");
   }

   @Override
   public ZentaviaDateField layout(String layout, String colConstraints, String rowConstraints) {
      return layout(new MigLayout(layout, colConstraints, rowConstraints));
   }

   @Override
   public ZentaviaDateField layout(LC layout) {
      return layout(layout, null);
   }

   @Override
   public ZentaviaDateField layout(LC layout, AC colConstraints) {
      return layout(layout, colConstraints, null);
   }

   @Override
   public ZentaviaDateField layout(LC layout, AC colConstraints, AC rowConstraints) {
      return layout(new MigLayout(layout, colConstraints, rowConstraints));
   }

   @Override
   public ZentaviaDateField layout(LayoutManager layout) {
      setLayout(layout);
      return getWidget();
   }

   @Override
   public ZentaviaDateField addWidget(ZentaviaWidget widget) {
      // A widget without an id is still added; only a warning and a stack trace are logged.
      if (widget.widgetId() == null) {
         log_.warn("Adding widget with null id");
         CommonUtil.dumpStackTrace();
      }
      // The widget must be a Component, or the cast fails.
      add((Component) widget);
      return getWidget();
   }

   @Override
   public ZentaviaDateField addWidget(ZentaviaWidget widget, Object constraints) {
      if (widget.widgetId() == null) {
         log_.warn("Adding widget with null id");
         CommonUtil.dumpStackTrace();
      }
      add((Component) widget, constraints);
      return getWidget();
   }

   @Override
   public ZentaviaDateField active(boolean active) {
      // Maps onto setEnabled, so it also switches the field's editability and the button.
      if (active) return activate();
      return deactivate();
   }

   @Override
   public ZentaviaDateField activate() {
      setEnabled(true);
      return getWidget();
   }

   @Override
   public ZentaviaDateField deactivate() {
      setEnabled(false);
      return getWidget();
   }

   @Override
   public boolean isActive() {
      return isEnabled();
   }

   @Override
   public ZentaviaDateField display(boolean show) {
      // display and conceal map onto setVisible, which fires the component-shown or
      // component-hidden events that the constructor forwards.
      if (show) return display();
      return conceal();
   }

   @Override
   public ZentaviaDateField display() {
      setVisible(true);
      return getWidget();
   }

   @Override 
   public ZentaviaDateField conceal() {
      setVisible(false);
      return getWidget();
   }
   
   public ZentaviaDateField nullable(boolean nullable) {
      // Can be set in either direction, unlike the two flags below.
      nullable_ = nullable;
      return getWidget();
   }
   
   public ZentaviaDateField canNotHaveNullDate() {
      // One-way: once set, no method clears this flag or throwOnError_.
      canNotHaveNullDate_ = true;
      return getWidget();
   }
   
   public ZentaviaDateField throwOnError() {
      throwOnError_ = true;
      return getWidget();
   }

   @Override
   public boolean isDisplayed() {
      return isVisible();
   }

   @Override
   @Deprecated
   public ZentaviaDateField image(Theme.Icon... icons) {
      throw new UnsupportedOperationException("Image not supported for Zentavia");
   }

   @Override
   @Deprecated
   public Theme.Icon image() {
      throw new UnsupportedOperationException("Image not supported for Zentavia");
   }

   @Override
   public Component[] getMovableSection() {
      return new Component[0];
   }

   @Override
   public ZentaviaDateField getWidget() {
      // Each fluent method returns this through getWidget.
      return this;
   }

   @Override
   public ZentaviaDateField showMessage(String message) {
      // Every showMessage overload ends in the four-argument version. A missing title comes from
      // ZentaviaWidget.titleFromType, and a missing type defaults to PLAIN_MESSAGE().
      return showMessage(message, (Icon) null);
   }

   @Override
   public ZentaviaDateField showMessage(String message, String title) {
      return showMessage(message, title, null);
   }

   @Override
   public ZentaviaDateField showMessage(String message, int type) {
      return showMessage(message, type, null);
   }

   @Override
   public ZentaviaDateField showMessage(String message, Icon icon) {
      return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
   }

   @Override
   public ZentaviaDateField showMessage(String message, String title, int type) {
      return showMessage(message, title, type, null);
    }

   @Override
   public ZentaviaDateField showMessage(String message, String title, Icon icon) {
      return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

   @Override
   public ZentaviaDateField showMessage(String message, int type, Icon icon) {
      return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
    }

   @Override
   public ZentaviaDateField showMessage(String message, String title, int type, Icon icon) {
      // Modal: it blocks until the dialog is closed and is placed relative to this panel. A null
      // icon lets JOptionPane choose the default icon for the type.
      JOptionPane.showMessageDialog(getWidget(), message, title, type, icon);
      return getWidget();
    }

   @Override
   public int showConfirm(String message) {
      // Every showConfirm overload ends in the seven-argument version. The type defaults to
      // PLAIN_MESSAGE() and the title to titleFromType of the type.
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
   public int showConfirm(String message, Object[] options, Object initialValue) {
      return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initialValue);
   }

   @Override
   public int showConfirm(String message, String title, int messageType, Icon icon) {
      // Forms that give neither options nor an option type default to YES_NO().
      return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
   }

   @Override
   public int showConfirm(String message, String title, int messageType, int optionType) {
      return showConfirm(message, title, messageType, null, optionType);
   }

   @Override
   public int showConfirm(String message, String title, int messageType, Object[] options) {
      // When options are given, the option type comes from optionTypeFromOptions; when only an
      // option type is given, options come from objectsFromType.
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
      return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), null);
   }

   @Override
   public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
      return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
   }

   @Override
   public int showConfirm(String message, String title, int messageType, Icon icon, Object initialValue) {
      // This form defaults to OK_CANCEL() with no explicit options, unlike the YES_NO() default
      // used by the other forms that lack an option type.
      return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue);
   }

   @Override
   public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
      return showConfirm(message, title, messageType, null, optionType, options);
   }

   @Override
   public int showConfirm(String message, String title, int messageType, int optionType, Object initialValue) {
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
      // Returns the index of the chosen entry in options, or the standard JOptionPane result
      // constant when options is null. Closing the dialog without a choice gives
      // JOptionPane.CLOSED_OPTION.
      return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options, initialValue);
   }

   @Override
   public String showInput(String message) {
      // Every showInput overload ends in the six-argument version, with the same title and type
      // defaults as showMessage.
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
      return showInput(message, ZentaviaWidget.titleFromType(type), type, (Icon) null, null, initialValue);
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
      // showInputDialog returns the chosen option or the typed text, and null on cancel.
      // Objects.toString with a null default keeps that null instead of producing the string null.
      return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, type, icon, options, initialValue), null);
    }
   
   @Override
   public Window getWindow() {
      // The ancestor must be the framework Window type imported here, which shadows
      // java.awt.Window. SwingUtilities returns null when the panel is not yet inside a window.
      return (Window) SwingUtilities.getWindowAncestor(getWidget());
    }
}
