/*
 * Holds the auction window's state. It keeps the current auction, a map from product id to market
 * panel, and a list of markets ordered by AuctionMarketSorter that is used for next/previous
 * navigation. close clears all three.
 */
package com.zentavia.dx.client.trader.auction;

import com.zentavia.client.framework.mvc.Model;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.AuctionMarket;
import com.zentavia.dx.client.trader.auction.panel.AuctionMarketPanel;
import com.zentavia.dx.client.trader.auction.tools.AuctionMarketSorter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionModel extends Model<AuctionController> {

  /**
   * Stays null until loadAuctionMarkets runs, so navigation must not be called before that.
   */
  private List<AuctionMarket> sortedAuctionMarkets_;

  AuctionModel(AuctionController controller) {
    super(controller);
  }

  /**
   * Only addAuctionMarket locks this map; reads and clear do not.
   */
  private final Map<Long, AuctionMarketPanel> auctionMarketPanels_ = new HashMap<Long, AuctionMarketPanel>();
  private Auction auction_ = null;

  public void loadAuctionMarkets(Auction auction) {
    sortedAuctionMarkets_ = AuctionMarketSorter.sort(auction);
  }

  public List<AuctionMarket> getSortedAuctionMarkets() {
    return sortedAuctionMarkets_;
  }

  public AuctionMarketPanel getAuctionMarketPanelByProductId(Long id) {
    return auctionMarketPanels_.get(id);
  }

  public AuctionMarket getNextAuctionMarket(AuctionMarket auctionMarket) {
    int index = sortedAuctionMarkets_.indexOf(auctionMarket);
    // With the list [A, B, C], next(B) is C. Both next(C) and a market not in the list give null.
    if (index >= 0 && index != sortedAuctionMarkets_.size() - 1) {
      return sortedAuctionMarkets_.get(index + 1);
    } else {
      return null;
    }
  }

  public AuctionMarket getPreviousAuctionMarket(AuctionMarket auctionMarket) {
    int index = sortedAuctionMarkets_.indexOf(auctionMarket);
    // Covers both a market not in the list (-1) and the first one (0). With [A, B, C], previous(B)
    // is A.
    if (index < 1) {
      return null;
    } else {
      return sortedAuctionMarkets_.get(index - 1);
    }
  }

  public void clearAuctionMarkets() {
    // Only the panel map is cleared; the sorted list and the auction are kept.
    auctionMarketPanels_.clear();
  }

  public boolean containsProduct(Long productId) {
    return auctionMarketPanels_.containsKey(productId);
  }

  public void addAuctionMarket(Long productId, AuctionMarketPanel amp) {
    synchronized (auctionMarketPanels_) {
      auctionMarketPanels_.put(productId, amp);
    }
  }

  public Auction getAuction() {
    return auction_;
  }

  public void setAuction(Auction auction) {
    this.auction_ = auction;
  }

  @Override
  public void close() {
    // The list is null if markets were never loaded.
    if (sortedAuctionMarkets_ != null) {
      sortedAuctionMarkets_.clear();
    }
    this.auctionMarketPanels_.clear();
    this.auction_ = null;
  }
}
