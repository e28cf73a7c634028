package com.zentavia.dx.client.trader.auction.panel;

import com.zentavia.client.events.ModelEvent.Action;
import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaDataTextField;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaScrollPane;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.AuctionMarket;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.util.AuctionUtil;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.auction.AuctionController;
import com.zentavia.dx.client.trader.auction.panel.AuctionInputPanel.Id;
import com.zentavia.htx.common.dto.AuctionState;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelListener;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.KeyStroke;

public class AuctionPanel extends View<AuctionController> {
	
	private ZentaviaPanel pnlAuctions_;
    private ZentaviaPanel pnlHeader_;
    private ZentaviaScrollPane pane_;
    private MouseWheelListener listener_;

    public AuctionPanel(AuctionController controller) {
		super(controller);
        initPanel();		
	}

    private void initPanel() {
        removeAll();

        //initializing the visual elements of the view
        layout("wrap 1, ins 0 0 0 0, gap 0, fillx", "[]", "[][]0!");
        pnlAuctions_ = new ZentaviaPanel().layout("wrap 1, insets 0 0 0 0, gap 0!, fillx");

        pane_ = new ZentaviaScrollPane(pnlAuctions_);
        pane_.setVerticalScrollBarPolicy(ZentaviaScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        pane_.setVisible(true);
        // Each wheel or arrow unit scrolls 20 pixels.
        pane_.getVerticalScrollBar().setUnitIncrement(20);
        
        // We want to disable the arrow key strokes in the scrollPane because otherwise it can cause conflict which gets reflected in a jerky
        // motion when you try to scroll.
        KeyStroke up = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
        KeyStroke down = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
        KeyStroke right = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
        KeyStroke left = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
        
        // Mapping the arrows to "none" takes them away from the scroll pane. The arrow keys are
        // then free for moveFocus, which moves between row spinners.
        pane_.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(up, "none");
        pane_.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(down, "none");
        pane_.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(right, "none");
        pane_.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(left, "none");

        //hiding auction table headers
        pnlHeader_ = new AuctionHeaderPanel(getController().settings());
        // The header stays hidden until showEverything sees a preview or open auction.
        pnlHeader_.setVisible(false);
        add(pnlHeader_, "grow, aligny top");
        add(pane_, "aligny top, grow");

        //now assign the listener to the scroll pane after it has been fully constructed
        //all components forward their mouse wheel events to the scroll pane through this listener.
        listener_ = e -> pane_.dispatchEvent(e);

        // The panel starts concealed and is shown only when an auction reaches preview or open.
        conceal();
    }

	/**
	 * Updates the auction window according to the state of the received auction.
     *
	 * @param auction the auction model item
	 */
	public void handleAuctionUpdate(Auction auction) {
		 // Auctions the user cannot take part in, and auctions still in the New state, never touch
		 // the model or the view.
		 if(!AuctionUtil.canParticipate(auction, getController().settings()) || auction.getState() == AuctionState.New) {
		        return;
		  }

		 // The model's auction is set before any branch runs. Rows created in the Preview branch
		 // read preview prices and the indicator from it.
		 getController().getModel().setAuction(auction);

		 if(auction.getState() == AuctionState.Preview) {
			  //Create and layout each market row.
	          loadAuctionMarkets(auction);
	          
			  //Make the auction view visible.
			  showEverything(auction);
	          
		 } else if(auction.getState() == AuctionState.Open) {
		      //start each auction market row
		      for(AuctionMarket market : auction.getAuctionMarkets()) {
		    	  AuctionMarketPanel amp = getController().getModel().getAuctionMarketPanelByProductId(market.getProduct().getId());
		    	  if(amp == null)
		    		  continue;
		    	  
		    	  amp.startAuctionMarket(market);
		      }
		      
	          //set the visibility of the window
	          showEverything(auction);
	          
		 } else if(auction.getState() == AuctionState.Matched) {
			  
			 //disable each auction market row
		      for(AuctionMarket market : auction.getAuctionMarkets()) {
		    	  AuctionMarketPanel amp = getController().getModel().getAuctionMarketPanelByProductId(market.getProduct().getId());
		    	  if(amp == null)
		    		  continue;
		    	  
		    	  AuctionMarket existing = auction.findAuctionMarketByProduct(market.getProduct().getId());
		    	  if(existing == null)
		    		  continue;
		    	  
		    	  // The first argument says which side is being closed. The second is true when
		    	  // this user's username is not in that side's depth, or when the side has no
		    	  // depth.
		    	  amp.postAuction(true,  existing.getBidDepth() == null || !existing.getBidDepth().contains(getController().settings().getStringProperty(CommonProperty.username)));
		    	  amp.postAuction(false, existing.getOfferDepth() == null || !existing.getOfferDepth().contains(getController().settings().getStringProperty(CommonProperty.username)));
		      }
		      
			 getController().getView().setKillAllVisibility(false);
			 
		 } else if(auction.getState() == AuctionState.Finished || auction.getState() == AuctionState.Cancelled) {
		      // Rows are disposed and the model is cleared before initPanel runs. initPanel calls
		      // removeAll and builds a new scroll pane, header and listener.
		      cleanup(auction);
			  pane_.setVisible(false);
			  pane_.removeAll();
			  // Rebuilding replaces listener_. Listeners attached to the old rows point to the old
			  // pane, and those rows are dropped along with it.
			  initPanel();

			  background(Theme.Color.BACKGROUND);
		 } else if(auction.getState() == AuctionState.Announced) {
			  // An announced auction only clears the old rows. The layout is not rebuilt, so the
			  // old pane and header stay in place.
			  cleanup(auction);
			  background(Theme.Color.BACKGROUND);
		 }

		 pnlAuctions_.validate();
	     pnlAuctions_.repaint();
	     pane_.validate();
	     pane_.repaint();
	}

	
	/**
	 * Load auction markets into the model and add a row for each market not shown yet.
	 *
	 * @param auction the auction model object
	 */
	private void loadAuctionMarkets(Auction auction) {
		 //auctions are shown in a one wide grid, in the order given by the model
		pnlAuctions_.layout("wrap 1, insets 0 0 0 0, gap 0, fillx");

		getController().getModel().loadAuctionMarkets(auction);
	      
		//The model object sorts the auction markets
		for(AuctionMarket market : getController().getModel().getSortedAuctionMarkets())
			addAuctionEntry(market.getProduct(), market);

		// The wheel listener is attached after every row exists, so that rows added in this call
		// forward wheel events to the scroll pane.
		addListener(pnlAuctions_);
	}


	/**
	 * This updates the market depth to the product referenced by the market depth.
     * 
	 * @param marketDepth
	 * @param action market depth_flash_on or flash_off
	 */
        public void auctionDepthFlash(MarketDepth marketDepth, Action action) {
		Long productId = marketDepth.getProduct() != null ? marketDepth.getProduct().getId() : marketDepth.getProductId();
		AuctionMarketPanel auctionMarketPanel = getController().getModel().getAuctionMarketPanelByProductId(productId);
		Auction auction = getController().getModel().getAuction();
		
		// Once the auction is over or cleared, flash events are ignored. The panel is
		// assumed to be non-null here.
		if(auction != null && !auction.getState().isOver())
			auctionMarketPanel.flashQuotesAndTrades(marketDepth, action == Action.AUCTION_MARKET_FLASH_ON);
	}
	
	/**
	 * Flashes the price of the given products.
     * 
	 * @param productsToFlash the products to flash
	 * @param action price flash_on or flash_off
	 */
	public void auctionPriceFlash(Set<Long> productsToFlash, Action action) {
		Auction auction = getController().getModel().getAuction();
		// A missing or closed auction ignores price flashes. Products with no row are skipped.
		if(auction == null || auction.getState().isClosed())
			return;
		
		for(Long id : productsToFlash) {
			AuctionMarketPanel auctionMarketPanel = getController().getModel().getAuctionMarketPanelByProductId(id);
			if(auction.getState() == null || auctionMarketPanel == null)
				continue;
			
			auctionMarketPanel.flashPrice(action == Action.AUCTION_MARKET_PRICE_FLASH_ON);
		}
	}
	
	/**
	 * Brings the top auction window into focus.
     * 
	 * @param auction the auction model
	 */
        public void showEverything(Auction auction) {
		// All visibility changes run later on the event thread, so they use the state of the
		// auction passed in, not the model's current state.
		getController().edtLater(() -> {
                        setVisible(true);
                        pane_.setVisible(true);
                        pnlHeader_.setVisible(auction.getState().isPreview() || auction.getState().isOpen());

                        if(auction.getState().isPreview()) {
                                for(AuctionMarket market : auction.getAuctionMarkets()) {
                                      AuctionMarketPanel amp = getController().getModel().getAuctionMarketPanelByProductId(market.getProduct().getId());
                                      if(amp == null)
                                              continue;

                                       amp.setupInPreview();
                                }
                         } else if(auction.getState().isOpen()) {
                                for(AuctionMarket market : auction.getAuctionMarkets()) {
                                      AuctionMarketPanel amp = getController().getModel().getAuctionMarketPanelByProductId(market.getProduct().getId());
                                      if(amp == null)
                                              continue;

                                       amp.setupInOpen();
                                }

                                // Initial focus goes to the button of the first sorted market. An
                                // open auction with no sorted markets would fail here.
                                AuctionMarket market = getController().getModel().getSortedAuctionMarkets().get(0);
                                AuctionMarketPanel marketPanel = getController().getModel().getAuctionMarketPanelByProductId(market.getProduct().getId());
                                marketPanel.focusOnElement(AuctionInputPanel.Id.Button, true);
                        }

                        getController().getView().setKillAllVisibility(auction.getState().isOpen());
                });
	}
	
	/**
	 * When the auction is closed, the market rows are processed as closed
     * 
	 * @param auction the auction model
	 */
        public void disableEverything(Auction auction) {
		// Only a closed auction is processed. The display calls are queued on the event thread,
		// while the rows are processed right away on the calling thread.
		if(!auction.getState().isClosed())
			return;
		
		getController().edtLater(() -> {
                        display();
                        pane_.display();
                        pnlHeader_.display();

                        getController().getView().setKillAllVisibility(false);
                });
		
		for(AuctionMarket market : auction.getAuctionMarkets()) {
			AuctionMarketPanel amp = getController().getModel().getAuctionMarketPanelByProductId(market.getProduct().getId());
			if(amp == null)
				continue;
			
			amp.processWhenClosed();
		}
	}
	
	/*
	 * Disposes all auction market rows and clears the current auction from the model.
	 */
	private void cleanup(Auction auction) {
		for(AuctionMarket market : auction.getAuctionMarkets()) {
	    	AuctionMarketPanel amp = getController().getModel().getAuctionMarketPanelByProductId(market.getProduct().getId());
	    	if(amp == null)
	    		continue;
		        
	        amp.dispose();
		}

		getController().getModel().clearAuctionMarkets();
		getController().getModel().setAuction(null);
		getController().getView().setKillAllVisibility(false);
	}

	/**
	 * Add an entry for a product into the auction window.
	 * Nothing is added if the product already exists
     * 
	 * @param product
	 */
	private void addAuctionEntry(Product product, AuctionMarket market) {
		// Adding a product twice does nothing. This lets loadAuctionMarkets run again for the same
		// auction without duplicate rows.
		if(getController().getModel().containsProduct(product.getId()))
			return;
		
		Auction auction = getController().getModel().getAuction();
		AuctionMarketPanel amp = new AuctionMarketPanel(getController(), market, product, auction.getPreviewPrices(), market.getPrice(), auction.getIndicator(), getController().settings());
	
		
		pnlAuctions_.add(amp);
		getController().getModel().addAuctionMarket(product.getId(), amp);
	}

	/**
	 * Update the contract market if is contained within the model already
     * 
	 * @param depth the market depth of the associated product
	 */
    public void updateByMarketDepth(MarketDepth depth, MarketDepth depthOther) {
        Auction auction = getController().getModel().getAuction();
        if(auction == null) {
            return;
        }

        // After the auction is over, depth updates are dropped so the final state of the rows is
        // kept.
        boolean postAuction = auction.getState().isOver();
        long productId = depth.getProduct() != null ? depth.getProduct().getId() : depth.getProductId();
        AuctionMarketPanel market = getController().getModel().getAuctionMarketPanelByProductId(productId);

        if(!postAuction && market != null) {
            market.processQuotesAndTrades(depth, depthOther);
        }
    }
 
 
	/**
	 * Loads the auction markets and displays the auction window for an open, preview or closed auction.
	 * 
	 * @param auction the auction model
	 */
    public void updateAuctionWindow(Auction auction) {
    	boolean doPack = false;
        
    	// Only Open, Preview and Closed auctions are loaded and shown. Any other state leaves the
    	// window as it is.
    	if(auction.getState() == AuctionState.Open || 
    			auction.getState() == AuctionState.Preview ||
    			auction.getState() == AuctionState.Closed) {
        	
        	getController().getModel().setAuction(auction);
        	loadAuctionMarkets(auction);
        	doPack = true;
        }
        
        if(auction.getState().isOpen()) {
        	for(AuctionMarket am : auction.getAuctionMarkets()) {
        		AuctionMarketPanel amp = getController().getModel().getAuctionMarketPanelByProductId(am.getProduct().getId());
        		// Every market of an open auction is expected to have a row by now, because
        		// loadAuctionMarkets has just run.
        		amp.setUpAuction(am);
        	}
        }
        
        if(doPack)
        	showEverything(auction);
    }

    /**
     * Sub forms should override this.
     * @param settings
     */
    @Override
    public void redraw(ISettingsModel settings, ChangedSettings changedSetting){
        super.redraw(settings, changedSetting);
    }
    
    /**
     * Recursively adds a mouse scroll listener to all components. Done so any mouse movements can be reported to the parent scroll pane
     * @param component
     */
    private void addListener(JComponent component) {
	      if(component.getComponentCount() > 0) {
	    	  for(Component component1 : component.getComponents()) {
	    		  // The cast assumes every child is a JComponent. Children are handled before
	    		  // their parent, and each level gets the listener.
	    		  addListener((JComponent)component1);
	    	  }
	      }
	      //data text fields do not get the scroll listener
	      if(component instanceof ZentaviaDataTextField)
	    	  return;
	      
	      component.removeMouseWheelListener(listener_);
	      component.addMouseWheelListener(listener_);
    }
    
    public void rejectOrder(Quote quote) {
    	AuctionMarketPanel amp = getController().getModel().getAuctionMarketPanelByProductId(quote.getProductId());
    	// A rejection for a product with no row is ignored.
    	if(amp == null)
    		return;
    	amp.rejectedOrder(quote);
    }

    public void moveFocus(AuctionInputPanel.Id widgetId, AuctionMarket auctionMarket, boolean isBid, int keyCode) {
    	AuctionInputPanel.Id nextId = null;
        AuctionMarket nextMarket = null;
        boolean nextIsBid = false;

        if(keyCode == KeyEvent.VK_UP) {
            if(widgetId == AuctionInputPanel.Id.Spinner) {
                nextId = AuctionInputPanel.Id.Spinner;
                nextMarket = getController().getModel().getPreviousAuctionMarket(auctionMarket);
                nextIsBid = isBid;
            }
        } else if(keyCode == KeyEvent.VK_DOWN) {
            if(widgetId == AuctionInputPanel.Id.Spinner) {
                nextId = AuctionInputPanel.Id.Spinner;
                nextMarket = getController().getModel().getNextAuctionMarket(auctionMarket);
                nextIsBid = isBid;
            }
        } else if(keyCode == KeyEvent.VK_LEFT) {
            // Left is only a move from the offer side to the bid side of the same market. It does
            // nothing on the bid side.
            if(!isBid && widgetId == AuctionInputPanel.Id.Spinner) {
                nextId = AuctionInputPanel.Id.Spinner;
                nextMarket = auctionMarket;
                nextIsBid = true;
            }
        } else if(keyCode == KeyEvent.VK_RIGHT) {
            // Right is only a move from the bid side to the offer side of the same market.
            if(isBid && widgetId == AuctionInputPanel.Id.Spinner) {
                nextId = AuctionInputPanel.Id.Spinner;
                nextMarket = auctionMarket;
                nextIsBid = false;
            }
        }
        
        // A null market means there is no neighbour in that direction, or the key/widget pair is
        // not a navigation move. Either way, focus stays where it is.
        if(nextMarket == null || nextMarket.getProduct() == null)
        	return;
        
        AuctionMarketPanel panel = getController().getModel().getAuctionMarketPanelByProductId(nextMarket.getProduct().getId());
        if(panel == null)
        	return;
        
        // The visibility check uses the incoming side, not nextIsBid. For up and down the two are
        // equal. For left and right, a hidden target ends navigation because only vertical keys
        // recurse.
        if(!panel.isVisible(isBid)) {
        	//user tried to reach a spinner that is not visible, keep navigating up/down arrows
        	if(keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN)
        		moveFocus(nextId, nextMarket, nextIsBid, keyCode);
        	
        	return;
        }
        
        Component component = panel.focusOnElement(nextId, nextIsBid);
        JViewport viewport = pane_.getViewport();
        Rectangle viewRect = viewport.getViewRect();
		Rectangle componentRect = component.getBounds();
		
		// Moving up only needs the focused row at the top of the viewport. The scroll changes only
		// when the row is not wholly inside the visible rectangle.
		if(!viewRect.contains(componentRect) && (keyCode == KeyEvent.VK_UP)) {
			Point location = new Point(componentRect.x, componentRect.y);
			viewport.setViewPosition(location);
		} else if(!viewRect.contains(componentRect) && (keyCode == KeyEvent.VK_DOWN)) {
			// Scrolls so the focused row's bottom edge lines up with the viewport's bottom edge.
			// Example: a row at y=500 with height 30 in a viewport 400 high gives a view y of
			// 500-400+30=130.
			Point location = new Point(viewRect.x, componentRect.y - viewRect.height + componentRect.height);
			viewport.setViewPosition(location);
		}
    }
	/**
	 * Removes all auction rows and detaches the mouse wheel listener
	 */
    @Override
    public void close() {
    	pnlAuctions_.removeAll();
    	pnlAuctions_.layout("");
    	// Only pnlAuctions_ loses the listener here. The listener on its rows is dropped when
    	// removeAll removes them.
    	pnlAuctions_.removeMouseWheelListener(listener_);
    }
}
