/*
 * A Swing table view for order quotes, wired to an OrderController. Every column shares one
 * OrderEditor, which is created on first use. Editing is refused for quotes in a terminal state.
 * Tooltip placement is limited to the info cell of killed quotes, the same case for which
 * OrderLabels supplies tooltip text.
 */
package com.zentavia.dx.client.trader.order.table;

import com.zentavia.client.framework.mvc.table.ZentaviaTableView;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTableModel;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableComparator;
import com.zentavia.client.gui.swing.widgets.table.editor.ZentaviaCellEditor;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaCellRenderer;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.dx.client.trader.order.OrderController;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.EventObject;

public class OrderTable extends ZentaviaTableView<OrderController, Quote>
{       
   private OrderEditor editor_;
   
   public OrderTable(ZentaviaTableColumn[] columns ,ZentaviaTableModel<Quote> model , ZentaviaTableComparator<Quote> comparator , ZentaviaCellRenderer<Quote> cellRenderer , OrderController controller)
   {
      super(columns , model , comparator , cellRenderer , controller);
      // Rows get no alternating stripe and no selection colour, so the per-cell colours alone mark
      // each quote.
      getCellRenderer().doNotAlternate().noSelectionColor();
   }
   
   @Override
   public ZentaviaCellEditor getCellEditor(int column)
   {
      // Created on first request and reused for every column; getEditor returns null until then.
      if (editor_ == null)
      {
         editor_ = new OrderEditor();
      }
      return editor_;
   }

   @Override
   public boolean editCellAt(int row, int column, EventObject e)
   {       
      // Quotes in a terminal state refuse editing, so no editor opens and no edit reaches the
      // setter for them.
      if (getValueAt(row).getState().isTerminal()) return false;
      
     return super.editCellAt(row, column, e);     
   }
   
   @Override
   public Point getToolTipLocation(MouseEvent e)
   {  
      int row = rowAtPoint(e.getPoint());
      int column = columnAtPoint(e.getPoint());
        
      // A point outside any cell returns null, which leaves the tooltip at Swing's default
      // location.
      if (row == -1 || column == -1) return null;
        
      Quote quote = getValueAt(row);
              
      if (quote.getState().isKilled() && quote.getKilledBy() != null) 
      {
          if (OrderColumns.COLUMNS[column] == OrderColumns.INFO)
          {
                // Offsets the tooltip 10 pixels right and down from the cursor; a mouse at (100,
                // 40) gives (110, 50).
                return new Point(e.getX() + 10, e.getY() + 10);  
          }                             
      }
  
      return null;
   }

   public OrderEditor getEditor()
   {
      return editor_;
   }
}
