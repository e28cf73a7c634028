/*
 * Drives the main trader screen by extending the entries controller with a screen view and model,
 * reacting to client and model events, and registering extra entries controllers for individual
 * market views. Event handlers queue their view and model work through edtLater, so that work runs
 * later on the event thread rather than on the calling thread. Market views arrive through
 * NEW_MARKET_VIEW and are stored in the ScreenModel, and openWindow or a detached listed view
 * leads to registerView building a separate controller on the service bus. It also hands out the
 * message, block book and chat panels and reads from stored ViewInfo settings whether each one is
 * attached.
 */
package com.zentavia.dx.client.trader.screen;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.framework.meta.ViewInfo;
import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.Conversation;
import com.zentavia.client.model.obj.CountDownTimer;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.client.model.util.ModelUtil;
import com.zentavia.client.util.AuctionUtil;
import com.zentavia.comm.dto.ValueType;
import com.zentavia.dx.client.names.CommonControllerName;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.auction.AuctionController;
import com.zentavia.dx.client.trader.blockbook.BlockBookController;
import com.zentavia.dx.client.trader.chat.ChatController;
import com.zentavia.dx.client.trader.message.MessageController;
import com.zentavia.dx.client.trader.screen.entries.EntriesController;
import com.zentavia.dx.client.trader.screen.entries.EntriesModel;
import com.zentavia.dx.client.trader.screen.entries.EntriesView;
import com.zentavia.dx.client.trader.shared.MyMarket;
import com.zentavia.dx.client.trader.shared.SubmittedCache;
import com.zentavia.dx.settings.DxProperty;

import java.util.List;

public class ScreenController extends EntriesController {

	private final AuctionController auctionController_;
	private final ChatController chatController_;
	private final MessageController messageController_;
	private final BlockBookController blockBookController_;
	/**
	 * Only LOGGED_IN events after the first one re-run ready(); the first login just clears this
	 * flag.
	 */
	private boolean firstLogin = true;
	/**
	 * Last conversation delivered by NEW_MESSAGE; openChat sends it with OPEN_CHAT, and a null
	 * value switches the chat icon off.
	 */
	private Conversation conversation_;

	public ScreenController(ISettingsModel settingsModel, MyMarket myMarket, SubmittedCache submittedCache, AuctionController auctionController,
		ChatController chatController, MessageController messageController, BlockBookController blockBookController) {
		// A null market view is passed because the screen combines several views, and the
		// controller is named after TraderControllerName.Screen.
		super(settingsModel, myMarket, submittedCache, null, TraderControllerName.Screen.name());
		auctionController_ = auctionController;
		// add default table count to settings
		if (settings().getIntegerProperty(DxProperty.tableCount+"."+TraderControllerName.Screen.name()) == null) {
			((SettingsModel)settings()).setIntegerProperty(DxProperty.tableCount+"."+TraderControllerName.Screen.name(), 3);
		}
		chatController_ = chatController;
		messageController_ = messageController;
		blockBookController_ = blockBookController;
	}

	@Override
	protected EntriesView initView() {
		// The auction controller is passed on to the view along with this controller.
		ScreenView screenView = new ScreenView(this, auctionController_);
		screenView.init(determinator_);
		return screenView;
	}

	@Override
	protected EntriesModel initModel() {
		ScreenModel screenModel = new ScreenModel(this);
		screenModel.getInfo().show().attach();

		return screenModel;
	}

	@Override
	public void onEvent(ClientEvent ce) {
		super.onEvent(ce);
		// The base handler runs first, so the screen-specific branches below only add to its
		// handling.
		if (ce.getAction() == ClientEvent.Action.LOGGED_IN) {
			if (!firstLogin)
				edtLater(() -> ready());
			firstLogin = false;
		}  else if (ce.getAction() == ClientEvent.Action.NEW_MESSAGE) {
			edtLater(() -> {
				// The conversation is stored inside the queued task, so openChat, which sends it,
				// sees the last one applied there.
				conversation_ = (Conversation) ce.getData();
				((ScreenView)getView()).updateChatIcon(conversation_ != null);
			});
		} else if (ce.getAction() == ClientEvent.Action.EXCEL_STOP || ce.getAction() == ClientEvent.Action.EXCEL_START || ce.getAction() == ClientEvent.Action.EXCEL_ERROR || ce.getAction() == ClientEvent.Action.EXCEL_PAUSE) {
			// All four Excel actions go to the same view call, which picks the icon for each.
			edtLater(() -> {
				((ScreenView)getView()).updateExcelIcon(ce.getAction());
			});
		}
	}

	@Override
	public void onEvent(ModelEvent<?> me) {
		super.onEvent(me);
		// Every new market view is added to the screen model, but a separate controller is
		// registered only when its name is listed in marketViewList and it is detached.
		if (me.getAction() == ModelEvent.Action.NEW_MARKET_VIEW) {
			MarketView marketView = (MarketView) me.getData();
			edtLater(() -> ((ScreenModel)getModel()).addMarket(marketView));
			// This check runs on the calling thread, while the registration itself is queued for
			// the event thread.
			if (settings().getListProperty(DxProperty.marketViewList).contains(marketView.getName()) && isDetached(marketView.getName()))
				edtLater(() -> registerView(marketView));
		}
		if (me.getAction() == ModelEvent.Action.LOADED_AUCTIONS) {
			@SuppressWarnings("unchecked")
			List<Auction> auctions = (List<Auction>)me.getData();
			// A null result means no current auction, and the view is left unchanged.
			Auction auction = ModelUtil.determineCurrentAuction(auctions);
			if (auction != null)
				edtLater(() -> {((ScreenView)getView()).onCurrentAuction(auction);});
		} 
		if (me.getAction() == ModelEvent.Action.COUNT_DOWN_TIMER) {
			// Users who cannot auction get neither countdown nor auction updates; the return just
			// ends this handler.
			if (!MyProfile.getInstance().canAuction()) return;
			CountDownTimer cdt = ((CountDownTimer)me.getData());
			edtLater(() -> {((ScreenView)getView()).onCountDownTimerEvent(cdt);});
		} else if (me.getAction() == ModelEvent.Action.AUCTION) {
			if (!MyProfile.getInstance().canAuction()) return;
			Auction auc = (Auction)me.getData();
			// Auctions the user may not take part in under the current settings are dropped here.
			if (!AuctionUtil.canParticipate(auc, settings())) return;
			edtLater(() -> {((ScreenView)getView()).onAuctionUpdateEvent(auc);});
		} else if (me.getAction() == ModelEvent.Action.MARKET_ENTRIES) {
			// The entries are scanned on the event thread, and at most one trade ticket opens per
			// event because each send is followed by a return.
			edtLater(() -> {
				@SuppressWarnings("unchecked")
				List<MarketEntry> entries = (List<MarketEntry>) me.getData();
				
				for (MarketEntry entry : entries ) {
					// A ticket qualifies only if the entry flashes, ticket popups are on, quick
					// buy/sell is inactive and the flash began under 1000 ms ago; a flash 400 ms
					// old qualifies, one 1200 ms old does not, and a null flash time never does.
					if (entry.isFlashing() && settings().getBooleanProperty(DxProperty.popupTradeTicket) && 
							((entry.getFlashTime() != null && System.currentTimeMillis()-entry.getFlashTime().getTime() < 1000)) 
							&& !getView().isQuickBuySellActive() ) {
						// open trade ticket 
						
						ClientRequest cr = new ClientRequest(ClientRequest.Action.OPEN_TICKET);
						cr.setData(ClientRequest.Data.ENTRY, entry);
						cr.setData(ClientRequest.Data.TOGGLE_VISIBILITY, false);
						
						// A flashing bid on which the user has a traded side opens a Buy ticket
						// and stops the scan.
						if (entry.getDepthBid().isFlashing() && entry.getDepthBid().myTradedSide(settings().getMyUsername()) != null) {
							cr.setData(ClientRequest.Data.SIDE,(entry.getDepthBid().isFlashing()?MarketKnowledge.Side.Buy:MarketKnowledge.Side.Sell));
							send(cr);
							return;
						}
						// Otherwise a flashing offer with a traded side for the user opens a Sell
						// ticket; if neither side matches, the scan moves to the next entry.
						if (entry.getDepthOffer().isFlashing() && entry.getDepthOffer().myTradedSide(settings().getMyUsername()) != null) {
							cr.setData(ClientRequest.Data.SIDE, (entry.getDepthOffer().isFlashing()?MarketKnowledge.Side.Sell:MarketKnowledge.Side.Buy));
							send(cr);
							return;
						}
					}
				}
			});
		}  else if (me.getAction() == ModelEvent.Action.MARKET_VIEW_NAMES) {
			((ScreenModel)getModel()).loadViewNames(settings().getListProperty(DxProperty.marketViewList));
			edtLater(() -> {
				getModel().reloadModel(getColumnCount());
			});
		}
	}

	public void exportTradeSheet(String name) {
		send(new ClientRequest(ClientRequest.Action.EXPORT_TRADE_SHEET, name, true));
	}
	
	@Override
	public void close() {
		// Both closes are queued, so the model closes before the view, in submission order.
		edtLater(() -> getModel().close());
		edtLater(()->getView().close());
	}
	
	private void registerView(MarketView view) {
		if (view == null) return;
		
		// Spaces become underscores for the settings keys and the controller name; openWindow
		// reverses this to look up the view.
		String name = view.getName().replace(" ", "_");
		
		// A view without its own table count gets 2, unlike the screen's default of 3 set in the
		// constructor.
		if (settings().getIntegerProperty(DxProperty.tableCount+"."+name) == null)
			updateProperty(DxProperty.tableCount+"."+name, 2, ValueType.Integer);
		
		// An empty per-view font size falls back to the name of the global fontSize setting.
		if (settings().getStringProperty(DxProperty.viewFontSize+"."+name).isEmpty()) 
			updateProperty(DxProperty.viewFontSize+"."+name, settings().getEnumProperty(DxProperty.fontSize).name(), ValueType.String);
	
		EntriesController controller = new EntriesController(settings(), myMarket_, analyzer_.getSubmittedCache(), view, name);
		// A failed registration is only logged, and the method still copies block markets and may
		// open the view.
		try {
			serviceBus_.register(controller);
		} catch (Exception e) {
			log_.error(e.getMessage());
		}
			
		// The new controller starts with the block markets already known to the screen model.
		for (BlockMarket market : getModel().getBlockMarkets())
			controller.getModel().addBlockMarket(market);
		
		// The detached check uses the underscored name, which matches the key used for the view.
		if (isDetached(name)) {
			// open view since it is detached
			send(new ClientRequest(ClientRequest.Action.OPEN_VIEW, name, true));
		}
	}
	
	@Override
	public void openWindow(String name) {
		edtLater(() -> {
			// registerView returns at once when no view is stored under the name, but the
			// OPEN_VIEW request is still sent.
			registerView(((ScreenModel)getModel()).getMarketView(name.replace("_", " ")));
			send(new ClientRequest(ClientRequest.Action.OPEN_VIEW, name, true));
		});
	}

	ZentaviaPanel getMessagePanel() {
		return messageController_.getView();
	}
	
	ZentaviaPanel getBlockBookPanel() {
		return blockBookController_.getView();
	}

	ZentaviaPanel getChatPanel() {
		return chatController_.getView();
	}

	boolean isMessagePanelAttached() {
		// A missing or blank ViewInfo value counts as not attached; otherwise the parsed state
		// decides.
		String value = settings().getStringProperty(ViewInfo.key(TraderControllerName.Message.name()));
		if (value == null || value.trim().isEmpty())
			return false;
		return ViewInfo.fromValue(value).getState().isAttached();
	}

	boolean isChatPanelAttached() {
		String value = settings().getStringProperty(ViewInfo.key(CommonControllerName.Chat.name()));
		if (value == null || value.trim().isEmpty())
			return false;
		return ViewInfo.fromValue(value).getState().isAttached();			
	}

	boolean isBlockBookPanelAttached() {
		String value = settings().getStringProperty(ViewInfo.key(CommonControllerName.BlockBook.name()));
		if (value == null || value.trim().isEmpty())
			return false;
		return ViewInfo.fromValue(value).getState().isAttached();			
	}

	public void openChat() {
		send(new ClientEvent(ClientEvent.Action.OPEN_CHAT, conversation_));
	}
	
	/**
	 * When Excel is already activated, only a state change is requested; otherwise the Settings
	 * view opens on its EXCEL tab.
	 */
	public void changeExcelState(boolean excelActivated) {
		if (excelActivated) 
			edtLater(() -> send(new ClientRequest(ClientRequest.Action.EXCEL_CHANGE_STATE)));
		else {
			edtLater(() -> {
				send(new ClientRequest(ClientRequest.Action.OPEN_VIEW, CommonControllerName.Settings.name(), true));
				send(new ClientRequest(ClientRequest.Action.SETTING_CHANGE_TAB, "EXCEL"));
			});
		}
	}
}
