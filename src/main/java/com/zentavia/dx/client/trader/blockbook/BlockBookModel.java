/*
 * Keeps the block book's table of open block markets and drives five per-row timers from incoming
 * market updates. Each update goes through process, which decides whether the product joins or
 * leaves the visible product id list. It then starts or stops the interest, new-price, timeout and
 * refresh timers, and finally hands the update to the base table model. The timers are built with
 * this model, which exposes the repaint, quote-kill and refresh-event methods. Cell repaints and
 * table resorts are queued onto the event dispatch thread through edtLater. In redraw, settings
 * changes reset refresh delays and rebuild visibility, killing my quotes in markets the controller
 * no longer allows.
 */
package com.zentavia.dx.client.trader.blockbook;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.Util;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.framework.mvc.table.ListTableModel;
import com.zentavia.client.gui.ActionUtil;
import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaListTableModel;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.dataHandling.ZentaviaList;
import com.zentavia.dx.client.trader.blockbook.timer.AttentionTimer;
import com.zentavia.dx.client.trader.blockbook.timer.InterestTimer;
import com.zentavia.dx.client.trader.blockbook.timer.NewPriceTimer;
import com.zentavia.dx.client.trader.blockbook.timer.RefreshTimer;
import com.zentavia.dx.client.trader.blockbook.timer.TimeoutTimer;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.util.DateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("serial")
public class BlockBookModel extends ListTableModel<BlockBookController, BlockMarket> {
  /**
   * Unlike the other four timers, this one is built with the controller rather than with this
   * model.
   */
  private final TimeoutTimer timeoutTimer_ = new TimeoutTimer(getController());
  private final AttentionTimer attentionTimer_ = new AttentionTimer(this);
  private final InterestTimer interestTimer_ = new InterestTimer(this);
  private final NewPriceTimer newPriceTimer_ = new NewPriceTimer(this);
  private final RefreshTimer refreshTimer_ = new RefreshTimer(this);
  //ids of the products currently shown in the block book
  private List<Long> visibleProducts_;

  BlockBookModel(BlockBookController controller)
  {
    super(controller);
    visibleProducts_ = new ArrayList<Long>();
  }

  TimeoutTimer getTimeoutTimer() {
    return timeoutTimer_;
  }

  AttentionTimer getAttentionTimer() {
    return attentionTimer_;
  }
  
  InterestTimer getInterestTimer() {
    return interestTimer_;
  }
  
  NewPriceTimer getNewPriceTimer() {
    return newPriceTimer_;
  }

  RefreshTimer getRefreshTimer() {
    return refreshTimer_;
  }
  
  private void startTimeoutTimer(BlockMarket entry) {
    timeoutTimer_.addEntry(entry);
  }
  
  /**
   * Besides registering with the attention timer, this also starts the timeout timer and repaints
   * the alias cell so it is redrawn with the new attention state.
   */
  private void startAttentionTimer(BlockMarket attentionEntry) {
    attentionTimer_.addEntry(attentionEntry);
    startTimeoutTimer(attentionEntry);
    updateCell(attentionEntry, ZentaviaTableColumn.getIndex(BlockBookColumns.COLUMNS, BlockBookColumns.ALIAS));
  }

  private void startInterestTimer(BlockMarket interestEntry) {
    interestTimer_.addEntry(interestEntry);
  }

  /**
   * Only repaints the alias cell; it does not remove the entry from the attention timer.
   */
  public void removeAttention(BlockMarket attentionEntry) {
    updateCell(attentionEntry, ZentaviaTableColumn.getIndex(BlockBookColumns.COLUMNS, BlockBookColumns.ALIAS));
  }
  
  /**
   * Repaints the refresh qty cell of the given side and the alias cell
   */
  public void flashRefreshCell(BlockMarket entry, MarketKnowledge.Side side) {
    // The side picks the quantity column: Buy repaints BUY_QTY, Sell repaints SELL_QTY.
    updateCell(entry, ZentaviaTableColumn.getIndex(BlockBookColumns.COLUMNS, (side.isBuy() ? BlockBookColumns.BUY_QTY : BlockBookColumns.SELL_QTY)));
    updateCell(entry, ZentaviaTableColumn.getIndex(BlockBookColumns.COLUMNS, BlockBookColumns.ALIAS));
  }

  /**
   * Both price columns are repainted whichever side changed.
   */
  public void flashPriceCell(BlockMarket interestEntry) {
    updateCell(interestEntry, ZentaviaTableColumn.getIndex(BlockBookColumns.COLUMNS, BlockBookColumns.BID_PRICE));
    updateCell(interestEntry, ZentaviaTableColumn.getIndex(BlockBookColumns.COLUMNS, BlockBookColumns.OFFER_PRICE));
  }
  
  boolean needsAttention(BlockMarket entry) {
    return attentionTimer_.containsEntry(entry);
  }
  
  void startNewPriceTimer(BlockMarket entry, MarketKnowledge.Side side) {
    newPriceTimer_.addEntry(entry, side);
  }
  
  /**
   * Linear scan over the table rows comparing product ids by value; the first match wins and null
   * means the product has no row.
   */
  BlockMarket getEntry(long productId) {
    for(int row = 0; row < this.getTableModel().size(); row++) {
      if (this.getTableModel().getValueAt(row).getProductId().longValue() == productId) {
        return this.getTableModel().getValueAt(row);
      }
    }
    return null;
  }
  
  @Override
  protected ZentaviaListTableModel<BlockMarket> initModel() {
    // The list keeps only markets whose state is open and matches items by product id rather than
    // by object identity.
    return new ZentaviaListTableModel<BlockMarket>(
        BlockBookColumns.COLUMNS, 
        new ZentaviaList<BlockMarket>() {
          @Override
          public boolean valid(BlockMarket item) {
            return item.getState().isOpen();
          }
  
          @Override
          public boolean equal(BlockMarket item1, BlockMarket item2) {
            return item1.getProductId().equals(item2.getProductId());
          }
        }, 
        new BlockBookSetter(getController()));
  }
  
  @Override
  public void close() {
    // All five timers are closed before the base model is closed.
    timeoutTimer_.close();
    attentionTimer_.close();
    interestTimer_.close();
    newPriceTimer_.close();
    refreshTimer_.close();
    super.close();
  }
  
  @Override
  public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
    super.redraw(model, changedSettings);
    // If either refresh setting changed, both current delays are passed again, cash first and then
    // spread.
    if (changedSettings.contains(DxProperty.bbCashQuoteRefreshTime) ||
        changedSettings.contains(DxProperty.bbSpreadQuoteRefreshTime)) {
      refreshTimer_.setDelay(
          model.getIntegerProperty(DxProperty.bbCashQuoteRefreshTime), 
          model.getIntegerProperty(DxProperty.bbSpreadQuoteRefreshTime));
    }
    if (changedSettings.contains(DxProperty.blockBookGroups)) {
      // The visible list is rebuilt from scratch and replaces the old one only after every row has
      // been checked.
      List<Long> newList = new ArrayList<Long>();
      // If the user changes the filter for market groups, kill any resting
      // quotes that would be outside of the new filter settings
      if (getTableModel().size() > 0) {
        for (int row = 0; row < getTableModel().size(); row ++) {
          BlockMarket entry = getTableModel().getValueAt(row);
          // An allowed market stays visible if it already was, or if it has any bid or offer
          // depth. A market that is not allowed is left out of the new list, and if it was
          // visible, all of my block book quotes on both sides are killed. Example: product 7 was
          // visible, is now disallowed and holds two of my bids and no offers, so two kill actions
          // are sent and 7 is dropped.
          if (getController().canBlockBook(entry)) {
            if (shouldBeVisible(entry.getProductId()) || !entry.getBidDepth().isEmpty() || !entry.getOfferDepth().isEmpty()) {
              newList.add(entry.getProductId());
            }
          }
          else if (shouldBeVisible(entry.getProduct().getId())) {
            if (!entry.getBidDepth().isEmpty()) {
              List<Quote> bids = entry.getBidDepth().getMyBBQuotes(getController().settings().getMyUsername());
              for(Quote quote : bids) {
                getController().send(ActionUtil.smartKill(quote, getController().settings().getMyUsername()));
              }
            }

            if (!entry.getOfferDepth().isEmpty()) {
              List<Quote> offers = entry.getOfferDepth().getMyBBQuotes(getController().settings().getMyUsername());
              for(Quote quote : offers) {
                getController().send(ActionUtil.smartKill(quote, getController().settings().getMyUsername()));
              }
            }
          }
        }
        // This replacement only happens when the table has rows; with an empty table the previous
        // list is kept unchanged.
        visibleProducts_ = newList;
        getController().edtLater(new Runnable() {
          public void run() {
            BlockBookTable table = getController().getView().getTable();
            table.resort();
          }
        });
      }
    }
  }
  
  /**
   * Repaints a single cell on the event dispatch thread.
   */
  private void updateCell(BlockMarket entry, int column) {
    // The row is looked up when the runnable runs on the event dispatch thread, not when it is
    // queued, so it matches the table at that moment.
    getController().edtLater(new Runnable() {
      public void run() {
        getTableModel().fireTableCellUpdated(getTableModel().getRow(entry), column);
      }
    });
  }
  
  /**
   * Stops all timers for the given entry.
   */
  void stopTimers(BlockMarket entry) {
    // The side-keyed timers need one stop call per side, so each is stopped for both Buy and Sell.
    attentionTimer_.stopTimer(entry);
    timeoutTimer_.stopTimer(entry);
    interestTimer_.stopTimer(entry);
    newPriceTimer_.stopTimer(entry, MarketKnowledge.Side.Buy);
    newPriceTimer_.stopTimer(entry, MarketKnowledge.Side.Sell);
    refreshTimer_.stopTimer(entry, MarketKnowledge.Side.Buy);
    refreshTimer_.stopTimer(entry, MarketKnowledge.Side.Sell);
  }
  
  private void stopInterestTimer(BlockMarket entry) {
    interestTimer_.stopTimer(entry);
  }
  
  /**
   * Checks whether any of my block book quotes in the given direction is less
   * than 28 seconds old.
   * 
   * @param entry  The block to check
   * @param username The username of this session whose quotes are checked
   * @param dir The quote direction to check
   */
  static boolean newInterest(BlockMarket entry, String username, QuoteDirection dir) {
    // With a quote whose DateHelper.diffSeconds age against now is 27, this returns true at once;
    // an age of 28 does not count.
    Date now = new Date();
    for (Quote quote : entry.getDepth(dir).getMyBBQuotes(username)) {
      if (DateHelper.diffSeconds(quote.getTime(), now) < 28L) {
        return true;
      }
    }
    return false;
  }

  boolean shouldBeVisible(Long productId) {
    return visibleProducts_.contains(productId);
  }
  
  /**
   * The guard makes the attention timer and the resort run only once per newly visible product.
   */
  void addBlockBookVisibility(Long productId) {
    if(!shouldBeVisible(productId)) {
      visibleProducts_.add(productId);
      startAttentionTimer(getEntry(productId));
      getController().edtLater(new Runnable() {
        public void run() {
          BlockBookTable table = getController().getView().getTable();
          table.resort();
        }
      });
    }
  }
  
  public void removeBlockBookVisibility(Long productId) {
    if (shouldBeVisible(productId)) {
      // Because productId is a Long, this calls remove(Object) and drops the id by value, not by
      // index.
      visibleProducts_.remove(productId);
      getController().edtLater(new Runnable() {
        public void run() {
          BlockBookTable table = getController().getView().getTable();
          table.resort();
        }
      });
    }
  }
  
  @Override
  public void process(ItemsAction<BlockMarket> action) {
    BlockMarket entry = action.getItem();
    String username = getController().settings().getMyUsername();
    // Delete hides the product. An update shows it when either side holds any quote, not just
    // mine. Other action kinds leave visibility alone.
    if (action.isDelete()) {
      removeBlockBookVisibility(entry.getProductId());
    }
    else if (action.isUpdate()) {
      if (!entry.getBidDepth().getQuotes().isEmpty() || !entry.getOfferDepth().getQuotes().isEmpty()) {
        addBlockBookVisibility(entry.getProductId());
      }
    }
    // The interest timer runs while either direction holds one of my recent quotes and is stopped
    // otherwise.
    if (newInterest(entry, username, QuoteDirection.B) || newInterest(entry, username, QuoteDirection.O)) {
      startInterestTimer(entry);
    } else {
      stopInterestTimer(entry);
    }
    
    // Note that if the market is trading, it is possible that both bids and offers could be updated at the same time
    if (entry.getBidDepth().isPriceChanged()) {
      startNewPriceTimer(entry, MarketKnowledge.Side.Buy);
    }
    else if (entry.getOfferDepth().isPriceChanged()) {
      startNewPriceTimer(entry, MarketKnowledge.Side.Sell);
    }
    
    // Start the timeout timer for this entry.
    startTimeoutTimer(entry);
    // If the market is suspended, do not update the refresh timer.
    if(!entry.getState().isSuspended()) {
      updateRefresh(entry, username);
    }
    
    // The base model applies the row change only after all timer bookkeeping is done.
    super.process(action);
  }
  
  private void updateRefresh(BlockMarket entry, String username) {
    updateRefresh(entry, MarketKnowledge.Side.Buy, username);
    updateRefresh(entry, MarketKnowledge.Side.Sell, username);
  }
  
  private void updateRefresh(BlockMarket entry, MarketKnowledge.Side side, String username) {
    MarketDepth depth = side.isBuy() ? entry.getBidDepth() : entry.getOfferDepth();
    if(!depth.getMyBBQuotes(username).isEmpty()) {
      refreshTimer_.updateRefresh(entry, side, username);
      refreshTimer_.addEntry(entry, side, username);
    }
    else {
      refreshTimer_.stopTimer(entry, side);
    }
  }
  
  public void quoteTimedOut(MarketDepth depth) {
    String username = getController().settings().getMyUsername();
    // Only the first of my block book quotes in the depth is killed, so the depth must hold at
    // least one.
    Util.killQuote(depth.getMyBBQuotes(getController().settings().getMyUsername()).get(0), getController(), username);
  }
  
  void refreshCounter(BlockMarket entry, MarketKnowledge.Side side) {
    // This uses the two-argument updateRefresh without a username, then repaints that side's
    // quantity cell and the alias cell.
    refreshTimer_.updateRefresh(entry, side);
    flashRefreshCell(entry, side);
  }
  
  public void sendRefreshEvent(MarketDepth depth) {
    // The REFRESH_BB event carries only the first of my quotes in the depth, which must therefore
    // not be empty.
    Quote quote = depth.getMyBBQuotes(getController().settings().getMyUsername()).get(0);
    ClientEvent refresh = new ClientEvent(ClientEvent.Action.REFRESH_BB, quote);
    getController().send(refresh);
  }
}
