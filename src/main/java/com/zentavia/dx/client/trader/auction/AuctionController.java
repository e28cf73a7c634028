/*
 * Connects the auction window to the client's event streams. Communication events and model events
 * are routed to the notification panel, the auction panel and the view, with most UI work posted
 * through edtLater. Auction state changes drive the panel: Open shows everything, Closed disables
 * it, and Finished asks for the view to be closed. init builds both panels before super.init(),
 * because initView passes these fields to the view. A global key listener tracks which keys are
 * held, so that repeated Enter presses while Enter is held down are swallowed.
 */
package com.zentavia.dx.client.trader.auction;

import com.zentavia.client.auction.AuctionMode;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.CommEvent;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.CountDownTimer;
import com.zentavia.client.model.obj.InfoMessage;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.QuoteEvent;
import com.zentavia.client.model.util.ModelUtil;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.auction.notification.AuctionNotificationPanel;
import com.zentavia.dx.client.trader.auction.panel.AuctionPanel;
import com.zentavia.dx.client.trader.auction.tools.AuctionConfirmDialog;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.AuctionState;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;

public class AuctionController extends ViewController<AuctionView, AuctionModel> {

  private AuctionNotificationPanel auctionNotifyPanel_;
  private AuctionPanel auctionPanel_;
  /**
   * Key code to whether the last event seen for that key was a press; a missing entry means the
   * key is up. It is read and written only from the AWT key listener.
   */
  private HashMap<Integer, Boolean> keyIsDown_ = new HashMap<Integer, Boolean>();

  public AuctionController(ISettingsModel settings) {
    super(settings, TraderControllerName.Auction);
  }

  @Override
  public void init() throws Exception {
    // Both panels must exist before the view is built, since initView hands these fields to
    // AuctionView.
    auctionNotifyPanel_ = new AuctionNotificationPanel(AuctionMode.TraderLarge, this);
    auctionPanel_ = new AuctionPanel(this);

    addListener();

    super.init();
  }

  @Override
  protected void propertiesUpdated(ChangedSettings changedSettings) {
  }

  @Override
  public void onEvent(CommEvent ce) {
    if (ce.getAction() == CommEvent.Action.QUOTE_EVENT) {
      edtLater(() -> {
        QuoteEvent quoteEvent = (QuoteEvent) ce.getData();

        // A rejection is shown only when all four hold: the quote carries an auction id, the
        // trader has canAuction, the quote state is killed, and its id is -1.
        if (quoteEvent.getQuote().getAuctionId() != null && settings().getBooleanProperty(DxProperty.canAuction)
            && quoteEvent.getQuote().getState().isKilled() && quoteEvent.getQuote().getId() == -1) {
          getView().rejectedOrder(quoteEvent.getQuote());
        }
      });
    } else if (ce.getAction() == CommEvent.Action.INFO_MESSAGE) {
      edtLater(() -> {
        InfoMessage msg = (InfoMessage) ce.getData();
        // Only auction-typed info messages are shown; they open an info dialog through
        // showMessage.
        if (msg.getMessageType().isAuction()) {
          this.showMessage(msg.getMsg());
        }
      });
    }
  }

  @Override
  public void onEvent(ModelEvent<?> me) {

    if (me.getAction() == ModelEvent.Action.COUNT_DOWN_TIMER) {
      CountDownTimer cdt = (CountDownTimer) me.getData();
      // Runs on the calling thread rather than through edtLater, and then falls through so the
      // view also receives the event.
      auctionNotifyPanel_.onCountDownTimerEvent(cdt, false);
    } else if (me.getAction() == ModelEvent.Action.AUCTION) {
      handleAuctionUpdate((Auction) me.getData());
      // The notification panel gets the auction directly here, while handleAuctionUpdate queues
      // its own notification update. The event then also reaches the view, which updates the
      // auction panel again.
      auctionNotifyPanel_.handleAuctionUpdate((Auction) me.getData());
    } else if (me.getAction() == ModelEvent.Action.AUCTION_WINDOW_POPUP) {
      log_.info("NEW Swing AuctionController got the AUCTION_WINDOW_POPUP popup for the Auction={}", me.getData());
      edtLater(this::bringToFront);
    } else if (me.getAction() == ModelEvent.Action.LOADED_AUCTIONS) {
      @SuppressWarnings("unchecked")
      List<Auction> auctions = (List<Auction>) me.getData();
      // If no current auction can be chosen from the list, the window is left unchanged.
      Auction auction = ModelUtil.determineCurrentAuction(auctions);
      if (auction != null) {
        edtLater(() -> auctionPanel_.updateAuctionWindow(auction));
      }
    } else if (me.getAction() == ModelEvent.Action.AUCTION_MARKET_DEPTH) {
      MarketDepth depth = (MarketDepth) me.getData("depth");
      MarketDepth depthOther = (MarketDepth) me.getData("depthOther");
      log_.info("Trader received depth: {}, depthOther:{}", depth, depthOther);
      // With both depths missing, nothing is drawn and the view is not told.
      if (depth == null && depthOther == null) {
        return;
      }
      edtLater(() -> auctionPanel_.updateByMarketDepth(depth, depthOther));
      // Depth events return early so that they never reach the generic forward below.
      return;
    }
    // Every other action, including the ones handled above, is forwarded to the view, which acts
    // only on AUCTION and flash actions and ignores everything when canAuction is off.
    edtLater(() -> getView().onEvent(me));
  }

  /**
   * The notification update is always queued. The Preview flag change runs on the calling thread,
   * and Finished sends CLOSE_VIEW for this controller instead of touching the panels.
   */
  private void handleAuctionUpdate(Auction auction) {
    edtLater(() -> auctionNotifyPanel_.onAuctionUpdateEvent(auction, false));
    if (auction.getState() == AuctionState.Preview) {
      MyProfile.getInstance().setStartParticipationFlashing(false);
    } else if (auction.getState() == AuctionState.Open) {
      edtLater(() -> auctionPanel_.showEverything(auction));
    } else if (auction.getState() == AuctionState.Closed) {
      edtLater(() -> auctionPanel_.disableEverything(auction));
    } else if (auction.getState() == AuctionState.Finished) {
      this.send(new ClientRequest(ClientRequest.Action.CLOSE_VIEW, TraderControllerName.Auction.toString(), false));
    }
  }

  @Override
  protected AuctionView initView() {
    return new AuctionView(this, auctionNotifyPanel_, auctionPanel_);
  }

  @Override
  protected AuctionModel initModel() {
    AuctionModel model = new AuctionModel(this);
    model.getInfo().detach();

    return model;
  }

  private void addListener() {
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    // A Toolkit-level listener with KEY_EVENT_MASK sees key events from every window of the
    // application, not just this one.
    AWTEventListener listener = new AWTEventListener() {
      public void eventDispatched(AWTEvent event) {
        if (event instanceof KeyEvent) {

          KeyEvent ke = (KeyEvent) event;
          Boolean keyAlreadyDown = keyIsDown_.get(ke.getKeyCode());
          log_.debug("event: " + ke.getID() + "; code: " + ke.getKeyCode() + "; keyIsDown_: " +
              keyIsDown_.get(ke.getKeyCode()));

          // A key never seen before counts as up.
          if (keyAlreadyDown == null) {
            keyAlreadyDown = false;
          }

          // key-pressed event
          if (ke.getID() == KeyEvent.KEY_PRESSED) {
            // A second KEY_PRESSED without a release in between is what a held, auto-repeating key
            // produces. For example, holding Enter stores true on the first press, consumes every
            // repeat, and the release resets the entry to false.
            if (keyAlreadyDown) {
              // key already in down state
              if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                ke.consume();
                log_.debug("Consumed key code [" + ke.getKeyCode() +
                    "] that was already in down state when key-pressed event was received");
              } else {
                log_.debug("Let through key code [" + ke.getKeyCode() +
                    "] that was already in down state when key-pressed event was received");
              }
            }
            keyAlreadyDown = true;
          } else if (ke.getID() == KeyEvent.KEY_RELEASED) {
            keyAlreadyDown = false;
          }

          // KEY_TYPED and other key events store the state unchanged.
          keyIsDown_.put(ke.getKeyCode(), keyAlreadyDown);

        }
      }
    };
    toolkit.addAWTEventListener(listener, AWTEvent.KEY_EVENT_MASK);

  }

  @Override
  public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
    if (getView() != null) {
      getView().redraw(model, changedSettings);
    }
  }

  public int openAuctionConfirmDialog(String message, Window window, String option0, String option1, JComponent object) {
    AuctionConfirmDialog dlg = new AuctionConfirmDialog(window, message, option0, option1, object);
    return dlg.run();
  }

  @Override
  public void showMessage(String message) {
    // Auction info messages from onEvent end up here.
    openInfoDialog(message);
  }

}
