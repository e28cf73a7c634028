/*
 * Wraps a ZentaviaTable in a scroll pane whose viewport and all eight corner keys use the table
 * background colour. The wheel step is one row height. On each resize, the page step is recomputed
 * as the visible height minus the header height minus 8 pixels, rounded down to whole rows and
 * then reduced by one more row.
 */
package com.zentavia.client.gui.swing.widgets.table.components;

import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaScrollPane;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.comm.dto.Theme;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;

public class ZentaviaTableScrollPane<I>
   extends ZentaviaScrollPane
{
   public static enum Id
   {
      TableScrollPane;
   }

   private ZentaviaTable<I> table_;



   public ZentaviaTableScrollPane(ZentaviaTable<I> table)
   {
      super(table);

      background(Theme.Color.TABLE_BACKGROUND);
      widgetId(Id.TableScrollPane);
      table_ = table;

      // Mouse scroll increments
      getVerticalScrollBar().setUnitIncrement(table_.getRowHeight());

      // Page scroll increments
      getVerticalScrollBar().setBlockIncrement(getHeight()
                                               - (table_.getTableHeader() == null ? 0 : table_.getTableHeader().getHeight())
                                               - 8);
      listener(new ComponentAdapter()
      {
         @Override
         public void componentResized(ComponentEvent e)
         {
            // Page scroll increments aligned to row increments
            int scrollPixels = getHeight()
                               - (table_.getTableHeader() == null ? 0 : table_.getTableHeader().getHeight())
                               - 8;
            // Example: height 300, header 20 and row height 20 give 300 - 20 - 8 = 272, then 272 -
            // (272 % 20) - 20 = 272 - 12 - 20 = 240 pixels, which is 12 whole rows.
            scrollPixels = scrollPixels - (scrollPixels % table_.getRowHeight()) - table_.getRowHeight();
            getVerticalScrollBar().setBlockIncrement(scrollPixels);
         }
      });
   }



   public ZentaviaTable<I> getTable()
   {
      return table_;
   }



   @Override
   public ZentaviaTableScrollPane<I> getWidget()
   {
      return this;
   }



   @Override
   public ZentaviaScrollPane background(Theme.Color... colors)
   {
      super.background(colors);

      setBackground("LOWER_LEFT_CORNER", colors);
      setBackground("LOWER_RIGHT_CORNER", colors);
      setBackground("UPPER_LEFT_CORNER", colors);
      setBackground("UPPER_RIGHT_CORNER", colors);
      setBackground("LOWER_LEADING_CORNER", colors);
      setBackground("LOWER_TRAILING_CORNER", colors);
      setBackground("UPPER_LEADING_CORNER", colors);
      setBackground("UPPER_TRAILING_CORNER", colors);

      return getWidget();
   }



   /**
    * Reuses a ZentaviaPanel that is already in the corner, so repeated background calls recolour
    * it rather than replace it. A missing corner, or any other component there, is replaced with a
    * new ZentaviaPanel.
    */
   private void setBackground(String key,
                              Theme.Color... colors)
   {
      JComponent component = (JComponent)getCorner(key);
      ZentaviaPanel panel;
      if (component instanceof ZentaviaPanel)
         panel = (ZentaviaPanel)component;
      else
         panel = new ZentaviaPanel();

      panel.background(colors);
      setCorner(key, panel);
   }
}
