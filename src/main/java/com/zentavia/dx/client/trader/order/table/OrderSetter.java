/*
 * Applies edits made in the order table's price, quantity and show cells. Each branch turns the
 * edited Double into a string and checks it against the quote's product through ProductKnowledge.
 * A non-null message is shown in an info dialog and the edit is dropped. Otherwise the matching
 * controller adjust method receives the number.
 */
package com.zentavia.dx.client.trader.order.table;

import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableSetter;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.dx.client.trader.order.OrderController;

public class OrderSetter extends ZentaviaTableSetter<Quote>
{

   private OrderController controller_;

   public OrderSetter(OrderController controller)
   {
      controller_ = controller;
   }

   @Override
   public void setValue(Quote quote, Object value, int column)
   {      
      // The cast assumes the editor delivers a Double; any other value type throws
      // ClassCastException.
      Double text = (Double) value;
      
      if (OrderColumns.COLUMNS[column] == OrderColumns.PRICE)
      {
         // Validation must come first: returning on a message keeps an invalid price from ever
         // reaching adjustPrice.
         String message = ProductKnowledge.validatePriceIncrement(quote.getProduct(), String.valueOf(text));
         if(message != null){
            controller_.openInfoDialog(message);
            return;
         }
         controller_.adjustPrice(quote, text);
      }
      else if (OrderColumns.COLUMNS[column] == OrderColumns.QTY)
      {
         String message = ProductKnowledge.validSize(quote.getProduct(), text+"");
         if(message != null){
            controller_.openInfoDialog(message);
            return;
         }
         controller_.adjustQty(quote, text);
      }
      else if (OrderColumns.COLUMNS[column] == OrderColumns.SHOW)
      {
         String message = ProductKnowledge.validShow(quote.getProduct(), text+"");
         if(message != null){
            controller_.openInfoDialog(message);
            return;
         }
         controller_.adjustShow(quote, text);
      }
   }
}
