/*
 * Themed look for combo boxes. It replaces the arrow with an undecorated themed button, gives the
 * popup a padded scroller and a line border, and paints an optional background plus a single
 * underline whose colour follows focus in place of a full border. The setters change what paint
 * draws on the next repaint. The popup's scroller is captured when BasicComboPopup configures it,
 * and redraw reapplies the theme colour to that scroller and the popup border, so redraw needs the
 * popup to exist first.
 */
package com.zentavia.client.gui.laf;

import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLineBorder;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

public class ComboBoxUI extends BasicComboBoxUI {
   private boolean paintBorder_ = true;
   private Theme.Color border_ = Theme.Color.PAINTER_BORDER_BACKGROUND;
   private Theme.Color borderFocus_ = Theme.Color.FOCUS;
   /**
    * Off until background() is called, which turns it on.
    */
   private boolean paintBackground_ = false;
   private Theme.Color background_ = Theme.Color.BACKGROUND;
   private final Theme.Color popupBg_ = Theme.Color.COMBOBOX_BACKGROUND;
   private JScrollPane scroller_;
   
   @Override
   protected ZentaviaButton createArrowButton() {
      ZentaviaButton button = new ZentaviaButton()
         .nonLoggable()
         .foreground(Theme.Color.FUNCTION_BUTTON_FG)
         .image(Theme.Icon.ARROW_DROP_DOWN);
      button.undecorated();

      return button;
   }

   @Override
   protected ComboPopup createPopup() {
       // Overriding configureScroller applies the padding and colour when the base popup builds
       // its scroller, and keeps a reference to it for redraw.
       popup = new BasicComboPopup(comboBox) {
           @Override
           public void configureScroller() {
              super.configureScroller();
              // 8 px of padding above and below, none at the sides.
              scroller.setBorder(new EmptyBorder(8,0,8,0));
              scroller.setBackground(Colors.get(popupBg_));
              scroller_ = scroller;
           }
       };
       
       setPopupBorder();
       
       return popup;
   }
   
   private void setPopupBorder() {
      ((BasicComboPopup) popup).setBorder(new ZentaviaLineBorder().thickness(2).background(Theme.Color.WINDOW_BORDER_COLOR));
   }

   @Override
   public void paint( Graphics g, JComponent c ) {
       // Refreshed on every paint so the underline colour follows focus.
       hasFocus = comboBox.hasFocus();
       Rectangle r = rectangleForCurrentValue();
       if (paintBackground_) {
          g.setColor(Colors.get(background_));
          // draw a rect equivalent to the size of the editor PLUS the size of the nub
          g.fillRoundRect(r.x, r.y, r.x + r.width + arrowButton.getWidth(), r.y + r.height, 2, 2);
       }
       
       if (paintBorder_) {
          if (hasFocus) {
             g.setColor(Colors.get(borderFocus_));
          } else {
             g.setColor(Colors.get(border_));
          }
          // Draws only the bottom edge across the value area and the arrow button, which gives an
          // underline.
          g.drawLine(r.x, r.y + r.height, r.x + r.width + arrowButton.getWidth(), r.y + r.height);
       }
       
       // An editable combo shows its editor component, so the value is painted only when it is not
       // editable.
       if ( !comboBox.isEditable() ) {
           paintCurrentValue( g, r, false );
       }
   }
   
   public void paintBorder(boolean border) {
      paintBorder_ = border;
   }
   
   public void borderColor(Theme.Color border) {
      border_ = border;
   }
   
   public void borderFocusColor(Theme.Color borderFocus) {
      borderFocus_ = borderFocus;
   }
   
   public void background(Theme.Color color) {
      background_ = color;
      paintBackground_ = true;
   }
   
   /**
    * Can turn the background off again after background() turned it on, while keeping the chosen
    * colour.
    */
   public void paintBackground(boolean bg) {
      paintBackground_ = bg;
   }
   
   public void redraw() {
      // Throws NullPointerException if the popup scroller was never configured.
      scroller_.setBackground(Colors.get(popupBg_));
      setPopupBorder();
   }
}
