/*
 * Loads startup data into the model in stages and tells the view through model events. The stages
 * depend on each other through the user_ field and the loaded flags: products need a user, market
 * views need products and a user, and market depths need market views and a user. A stage that is
 * not ready returns false, while true means it ran. Market views may be split into several
 * screens, and depths are attached to products, checked for staleness and fed to the trade
 * flasher.
 */
package com.zentavia.client.model;

import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.color.UserPropertyUtils;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.Market;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.client.model.obj.User;
import com.zentavia.client.model.obj.UserGroup;
import com.zentavia.client.model.util.ModelUtil;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.lang.assertion.Assertion;
import com.zentavia.service.IMessageDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class LoadingMechanism
{
  private final Logger log_ = LoggerFactory.getLogger(getClass());

  /**
   * This is null until setUser is called; every load step except loadAuctions refuses to run until
   * it is set.
   */
  private User user_;

  private final Model model_;
  private final IMessageDispatcher md_;
  private final TradeFlasher tf_;
  private final ISettingsModel settingsModel_;

  /**
   * Each flag is set by its matching load step and never reset here; loadedProducts_ gates market
   * views and loadedMarketViews_ gates depths.
   */
  private boolean loadedProducts_ = false;
  private boolean loadedMarketViews_ = false;
  private boolean loadedAuctions_ = false;

  LoadingMechanism(Model model, IMessageDispatcher md, TradeFlasher tf, ISettingsModel settingsModel)
  {
    this.model_ = model;
    this.md_ = md;
    this.tf_ = tf;
    this.settingsModel_ = settingsModel;
  }

  boolean hasLoadedAuctions()
  {
    return loadedAuctions_;
  }

  /**
   * Needs no user and no other stage; the flag is set even for an empty collection, and the call
   * always returns true.
   */
  boolean loadAuctions(Collection<Auction> auctions)
  {
    loadedAuctions_ = true;

    //there are no available auctions
    if (auctions.isEmpty())
    {
      return true;
    }

    for (Auction auction : auctions)
    {
      model_.updateAuction(auction);
    }

    return true;
  }

  boolean loadProducts(List<Product> products, boolean fullList)
  {
    if (user_ == null) {
      log_.info("User was not yet initialized");
      return false;
    }
    log_.info("Received " + products.size() + " products, fullList=" + fullList);
    model_.update(products);
    loadedProducts_ = true;

    // The event carries the model's whole product collection after the update, not just the
    // received batch.
    ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.LOAD_PRODUCTS, model_.getProducts());
    if (fullList)
    {
      me.setData(ModelEvent.Data.FULL_PRODUCT_LIST, true);
    }
    md_.send(me);
    return true;
  }

  boolean loadMarkets(List<Market> markets)
  {
    if (user_ == null)
    {
      return false;
    }

    model_.updateMarkets(markets);

    md_.send(new ModelEvent(ModelEvent.Action.LOAD_MARKETS, markets));
    return true;
  }

  boolean loadMarketViews(List<MarketView> marketViews)
  {
    if (!loadedProducts_)
    {
      return false;
    }
    if (user_ == null)
    {
      return false;
    }

    for (MarketView mv : marketViews)
    {
      // Super brokers and traders load every view; brokers load every non-electronic view and
      // electronic ones only when they can see e-markets; any other user loads none. The stage is
      // marked loaded either way.
      boolean load = false;

      // SuperBrokers load everything
      if(user_.isSuperBroker())
      {
        load = true;
      }
      // Traders also load everything (they select which ones to display)
      else if (user_.isTrader())
      {
        load = true;
      }
      // Brokers load electronic views only if they can see e-markets
      else if(user_.isBroker())
      {
        if(!mv.getElectronic() ||
            (mv.getElectronic() && user_.canSeeEMarkets()))
        {
          load = true;
        }
      }

      if (load)
        loadMarketView(mv);
    }
    loadedMarketViews_ = true;
    return true;
  }

  private boolean loadMarketView(MarketView mv)
  {
    Assertion.notNull(mv.getId());
    
    int numEntries = mv.getEntries().size();
    // Screens are counted from the entry count and the broker split-size setting, rounding up: 25
    // entries with a split of 10 give ceil(2.5) = 3.
    int numScreens = (int)Math.ceil((double)numEntries / settingsModel_.getIntegerProperty(DxProperty.brokerSplitSize));
    // a view without entries still gets one screen
    if (numEntries == 0) numScreens = 1;

    // Initialize products
    for (MarketEntry entry : mv.getEntries())
    {
      // Products are resolved by id before any split, so the split views hold entries that already
      // carry them.
      entry.setProduct(model_.getProducts().findProduct(entry.getProductId()));
    }

    // Dynamic views and views that fit one screen are stored whole; others are split by line
    // number into views named after the original with a 1-based suffix, all sharing the original
    // id.
    if (numScreens != 1 && !mv.isDynamic())
    {
      List<MarketView> views = new ArrayList<>();
      List<MarketEntry> entries = new ArrayList<>(mv.getEntries());  // Copy the entries so we don't alter the output passed in
      ModelUtil.sortEntries(entries);
      for (MarketEntry entry : entries)
      {
        int index = determineMarketIndex(entry.getLineNumber());
        // Sorted entries fill screen indexes in order; a skipped index gets an empty view.
        while (index >= views.size())
        {
          // Start new views up to this screen index
          MarketView view = new MarketView();
          view.setName(mv.getName() + "-" + (views.size() + 1));
          view.setId(mv.getId());
          views.add(view);
        }
        views.get(index).add(entry);
      }


      for (MarketView view : views )
      {
        model_.updateMarketView(view);
      }
    }
    else
    {
      model_.updateMarketView(mv);
    }
    return true;
  }

  // Order book for markets
  boolean loadMarketDepths(List<MarketDepth> depths)
  {
    // Depths need the market views loaded so each depth can be matched to existing market entries.
    if (!loadedMarketViews_ || user_ == null)
    {
      log_.info("Delaying: loaded market views {}, user {}", loadedMarketViews_, user_);
      return false;
    }

    for (MarketDepth depth : depths)
    {
      loadMarketDepth(depth);
    }

    // Find all markets the user is allowed (and wants) to see
    List<UserGroup> userGroups = model_.getUserGroups();
    Collection<MarketView> customMain = new LinkedList<>();
    List<MarketView> customElectronic = new ArrayList<>();

    for (MarketView mv : model_.getMarketViews())
    {
      // Roles are read from MyProfile here rather than from user_. Brokers get every stored view;
      // traders get first the views their properties or groups contain, then custom non-electronic
      // views, then custom electronic ones, and no other views.
      if(MyProfile.isBroker())
      {
        ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.NEW_MARKET_VIEW, mv);
        // Inform the View that we're loading at startup
        me.setData(ModelEvent.Data.STARTUP, true);
        md_.send(me);
      }
      else if(MyProfile.isTrader())
      {
        if (UserPropertyUtils.containsMarketView(user_, mv, userGroups))
        {
          ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.NEW_MARKET_VIEW, mv);
          // Inform the View that we're loading at startup
          me.setData(ModelEvent.Data.STARTUP, true);
          md_.send(me);
        }
        else if (mv.isCustom())
        {
          if (mv.getElectronic()) {
            customElectronic.add(mv);
          }
          else {
            customMain.add(mv);
          }
        }
      }
    }

    if (MyProfile.isTrader())
    {
      // Send custom markets
      for (MarketView mv : customMain)
      {
        ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.NEW_MARKET_VIEW, mv);
        // Inform the View that we're loading at startup
        me.setData(ModelEvent.Data.STARTUP, true);
        md_.send(me);
      }
      // Send custom markets
      for (MarketView mv : customElectronic)
      {
        ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.NEW_MARKET_VIEW, mv);
        // Inform the View that we're loading at startup
        me.setData(ModelEvent.Data.STARTUP, true);
        md_.send(me);
      }
    }

    // Sent for every role once the per-view events are out, carrying both the names and the full
    // list of views.
    ModelEvent<?> me = new ModelEvent<>(ModelEvent.Action.MARKET_VIEW_NAMES, model_.getMarketViewNames());
    me.setData(ModelEvent.Data.MARKET_VIEWS, model_.getMarketViews());
    md_.send(me);

    return true;
  }

  private void loadMarketDepth(MarketDepth md)
  {
    Product product = model_.getProducts().findProduct(md.getProductId());
    if (product == null)
    {
      log_.info("Got a market Depth for a product [" + md.getProductId() + "] that no longer exists. Ignoring.");
      return;
    }

    // The product is set on the depth, its quotes, its trades and their aggressor and aggressee
    // quotes before hidden quotes are filtered and the model is updated.
    md.setProduct(product);

    // Initialize quotes products
    for (Quote quote : md.getQuotes())
    {
      quote.setProduct(md.getProduct());
    }
    // Initialize trades products
    for (Trade trade : md.getTrades())
    {
      trade.setProduct(md.getProduct());

      // Initialize products
      if (trade.getAggresseeQuote() != null)
        trade.getAggresseeQuote().setProduct(md.getProduct());
      if (trade.getAggressorQuote() != null)
        trade.getAggressorQuote().setProduct(md.getProduct());
    }

    // Drop the hidden quotes
    md.filterHidden();

    List<MarketEntry> existingEntries = model_.findEntries(md.getProduct().getId());
    // A depth whose product sits in no market entry is not applied.
    if (existingEntries != null && !existingEntries.isEmpty())
    //-- Found product in at least one market so update each of those markets
    {
      // Make sure we're not processing an old message
      MarketDepth mdExisting = existingEntries.get(0).getDepth(md.getDir());
      // Staleness is judged only against the first entry's depth for the same direction: an
      // incoming event time earlier than the stored one drops the whole message.
      if(mdExisting.getEventDt() != null && md.getEventDt().before(mdExisting.getEventDt()))
      {
        log_.info("Received a message that is too late");
        return;
      }

      List<MarketEntry> entries = model_.update(md, false, true);
      model_.checkThreshold(entries.get(0).getMarket(), entries.get(0).getDepth(md.getDir()));
      // A depth with no trades stops the flash for the product's entries; one with any trade
      // starts it.
      if (md.getTrades().isEmpty())
      {
        tf_.stopFlash(md.getDir(), entries.get(0).getProduct(), entries);
      }
      else
      {
        tf_.startFlash(md.getDir(), entries.get(0).getProduct(), entries);
      }
    }
  }

  public User getUser()
  {
    return user_;
  }

  public void setUser(User user)
  {
    this.user_ = user;
  }

  private int determineMarketIndex(int lineNumber)
  {
    return lineNumber / settingsModel_.getIntegerProperty(DxProperty.brokerSplitSize);
  }

  private MarketEntry spacer(String mvName, int lineNumber, MarketView mv)
  {
    MarketEntry entry = new MarketEntry();
    entry.setId(Model.getNewMarketEntryId());
    entry.setMarketName(mvName);
    entry.setLineNumber(lineNumber);
    entry.setMarketView(mv);
    entry.setProductId(-1l);
    entry.setProduct(null);
    return entry;
  }
}
