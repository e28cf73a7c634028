/*
 * Commits edits to block book price cells. The typed value, in string form, is checked against the
 * product's price increment. If the check returns a message, it is shown; otherwise a quote is
 * posted on the side that the edited column maps to.
 */
package com.zentavia.dx.client.trader.blockbook;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableSetter;
import com.zentavia.client.model.obj.BlockMarket;

@SuppressWarnings("serial")
public class BlockBookSetter extends ZentaviaTableSetter<BlockMarket> {
  private BlockBookController controller_;
  
  public BlockBookSetter(BlockBookController controller) {
    controller_ = controller;
  }
  
  @Override
  public void setValue(BlockMarket entry, Object value, int column) {
    MarketKnowledge.Side side = BlockBookColumns.getSide(column);
    String message = ProductKnowledge.validatePriceIncrement(
        entry.getProduct(), String.valueOf(value));
    if (message != null) {
      controller_.showMessage(message);
    } else {
      // The cast assumes the cell editor delivers a Double.
      controller_.postQuote(entry, side, (Double)value);
    }
  }
}
