/*
 * Supplies the colours, cell text, fonts and tooltips for a table of Quote rows. Every method
 * turns the column index into a descriptor through OrderColumns.COLUMNS and compares it by
 * identity with the OrderColumns constants. The quote's state, such as killed, filled or stale,
 * together with the column then picks the result. The only state kept is the font size: redraw
 * stores it when settings change, and getFontSize reads it.
 */
package com.zentavia.dx.client.trader.order.table;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.business.QuoteKnowledge;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.OrderType;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.util.DateHelper;

import java.util.Date;

public class OrderLabels extends ZentaviaTableLabels<Quote>
{                
   /**
    * Starts as normal and is replaced only by redraw, so sizes follow the default until a fontSize
    * change arrives.
    */
   protected FontSize fontSize_ = FontSize.normal;
   
   public OrderLabels()
   {
      
   }
   
   @Override
   public Theme.Color getForeground(Quote quote, int column)
   {
      // The lookup runs before the null check, so an out-of-range column throws even for an empty
      // row.
      ZentaviaTableColumn colInfo = OrderColumns.COLUMNS[column];
      
      if (quote == null)
      {
         return Theme.Color.TABLE_FOREGROUND;       
      }
      
      // Killed or filled quotes are greyed in every column, ahead of the stale, time and direction
      // rules below.
      if (quote.getState().isKilledOrFilled())
      {
         return Theme.Color.DISABLED;
      }
      
      // Stale quotes keep the attention colour in all columns, so the time and direction rules
      // below never apply to them.
      if(quote.getState() == QuoteState.ZOMB){
         return Theme.Color.ATTENTION_FG;
      }
      
      if (colInfo == OrderColumns.TIME)
      { 
         if (quote.isFlashing())
         {
            return Theme.Color.FLASHING_ON_FOREGROUND;
         }
         
         // Falls back to the creation time when the quote has never been updated.
         Date date = (quote.getUpdatedTime() == null) ? quote.getTime() : quote.getUpdatedTime();
       
         long secondsPassed = DateHelper.diffSeconds(date, new Date());
         
         // A cleared quote updated 3 seconds ago gets the fresh colour; at 7 seconds or more, or
         // while not cleared, it falls through to the block-book check.
         if (secondsPassed < 7 && QuoteKnowledge.hasCleared(quote))
         {
            return Theme.Color.FRESHLY_UPDATED_QUOTE_FG;
         }
      }
      else if (colInfo == OrderColumns.DIR)
      {
         // The direction text reuses the bid and offer background colours and returns before the
         // block-book check.
         return (quote.getDir().isBid()) ? Theme.Color.BID_BACKGROUND : Theme.Color.OFFER_BACKGROUND;
      }
      
      if(quote.getBlockBook()){
      	return Theme.Color.BLOCK_BOOK_TABLE_FG;
      }
      return Theme.Color.FOREGROUND;
   }
   
   @Override
   public Theme.Color getBackground(Quote quote , int column)
   {
      
      ZentaviaTableColumn colInfo = OrderColumns.COLUMNS[column];
      
      if (quote == null)
      {
         return Theme.Color.TABLE_BACKGROUND;
      }
    
      if (colInfo == OrderColumns.TIME) 
      {       
         if (quote.isFlashing())
         {
            return Theme.Color.FLASHING_ON_BACKGROUND;
         }
         
         // An uncleared quote's time cell is flagged ahead of block-book shading; other columns
         // only get block-book or plain background.
         if (!QuoteKnowledge.hasCleared(quote))
         {
            return Theme.Color.NOT_CLEARED_BG;
         }       
      }
      
      if(quote.getBlockBook()){
         return Theme.Color.BLOCK_BOOK_TABLE_BG;
         }
      
      return Theme.Color.TABLE_BACKGROUND;
   }
   

   
   @Override
   public Object getValue(Quote quote , int column) 
   {
      // Unlike the colour methods there is no null check; every listed column dereferences the
      // quote.
      ZentaviaTableColumn colInfo = OrderColumns.COLUMNS[column];
      
      if (colInfo == OrderColumns.TIME) 
      { 
         // Flashing quotes read "Trading" in place of a time.
         return (quote.isFlashing()) ? "Trading" : quote.getUpdatedTime();              
      }
      else if (colInfo == OrderColumns.PRODUCT) 
      {
         if (quote.getProduct() == null)
         {
            return "no product";
         }
         return ("" + quote.getProduct().getAlias());
      }      
      else if (colInfo == OrderColumns.DIR) 
      {           
         // Orders always read BUY or SELL; other quote types read BID or OFFER unless they are
         // trade-time-only.
         if (quote.getType().isOrder())
         {
            return (quote.getDir().isBid() ? "BUY" : "SELL");               
         }
         else
         {
            if (quote.getTradeTimeOnly())
            {
               return (quote.getDir().isBid() ? "BUY" : "SELL");
            }
            return (quote.getDir().isBid() ? "BID" : "OFFER");
         }
      }
      else if (colInfo == OrderColumns.QTY) 
      {
         return DisplayFormat.strQty(quote.getTotalQty());
      }
      else if (colInfo == OrderColumns.SHOW) 
      {
         // The display quantity shows only when some quantity is hidden; with a hidden quantity of
         // 0 the cell stays blank.
         return quote.getHiddenQty() > 0 ? DisplayFormat.strQty(quote.getDisplayQty()) : "";
      }
      else if (colInfo == OrderColumns.PRICE) 
      {    
         return showPriceOrderType(quote);
      }
      else if (colInfo == OrderColumns.FILL) 
      {
         return showFill(quote); 
      }
      else if (colInfo == OrderColumns.INFO) 
      {
         return showInfo(quote);
      }
      else if (colInfo == OrderColumns.KILL)
      {
         // The KILL text appears only for cleared quotes that are neither killed nor filled;
         // otherwise the cell falls through to an empty string.
         if (!quote.getState().isKilled() && !quote.getState().isFill() && QuoteKnowledge.hasCleared(quote))
         {
            return "KILL";
         }
      }   
      return "";
   }
   
   private String showFill(Quote quote)
   {
      StringBuilder sb = new StringBuilder();
 
      // A zero filled quantity yields an empty cell rather than "0".
      if (quote.getFilledQty() > 0)
      {
         sb.append(DisplayFormat.strQty(quote.getFilledQty()));          
      }
           
      return sb.toString();
   }
   
   private String showInfo(Quote quote)
   {
      StringBuilder sb = new StringBuilder();
           
      // The state can match at most one of the checks below, so the text is at most the NH prefix
      // plus one word, e.g. "NH Kill".
      if(quote.getNoHighlight()){
         sb.append("NH ");
      }
     
      if(quote.getState() == QuoteState.KILL){
         sb.append("Kill");
      }
      
      if(quote.getState() == QuoteState.FILL){
         sb.append("Fill");
      }
      
      if( quote.getState() == QuoteState.PFIL) {
         sb.append("Pfill");
      }
      
      if(quote.getState() == QuoteState.ZOMB){
         sb.append("Stale");
      }
      return sb.toString();
   }
      
   private String showPriceOrderType(Quote quote)
   {
      StringBuilder sb = new StringBuilder();
      
      // The tilde marking an L order type is added only for non-repo securities. The product is
      // dereferenced without the null guard that the product column uses.
      if (!quote.getProduct().getSecurity1().getType().isRepo()) {
          if (quote.getOrderType() == OrderType.L)
          {
             sb.append("~");
          }
      }
      
      sb.append(DisplayFormat.strPrice(quote.getPrice()));     
      return sb.toString();
   }
   
   @Override
   public void redraw(ISettingsModel model , ChangedSettings changedSettings)
   {     
      // Other changed settings are ignored; only a fontSize change replaces the cached size.
      if (changedSettings.contains(DxProperty.fontSize))
      {     
         fontSize_ = (FontSize) model.getEnumProperty(DxProperty.fontSize);            
      }     
   }
   
   @Override
   public String getFontName(Quote quote, int column) 
   {
      return "Roboto";
   }

   @Override
   public int getFontSize(Quote quote, int column) 
   {
      // The direction column takes its own size from FontSetting; all other columns share the
      // general size.
      if (OrderColumns.COLUMNS[column] == OrderColumns.DIR)
      {
         return FontSetting.orderTradeDir(fontSize_);
      }
     
      return FontSetting.size(fontSize_);
   }

   @Override
   public int getFontStyle(Quote quote, int column) 
   {  
      return plain();
   }
    
   @Override
   public float getFontSpacing(Quote quote, int column) 
   {
      return 0.0F;
   }

   @Override
   public boolean getFontLigature(Quote quote, int column) 
   {
      return false;
   }

   @Override
   public String getTooltipText(Quote quote, int column)
   {
      // Text is given only for a killed quote with a known killer in the info column, e.g. "By "
      // followed by that value; OrderTable places the tooltip under the same condition.
      if (OrderColumns.COLUMNS[column] == OrderColumns.INFO)
      {
         if (quote.getState().isKilled() && quote.getKilledBy() != null)
         {
        	 	return "By "+ quote.getKilledBy();
          }
      }
      return null;
   }
 
}
