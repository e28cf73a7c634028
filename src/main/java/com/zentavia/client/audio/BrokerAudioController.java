/*
 * Turns client requests and model events into audio cues for a broker screen. Chat sends and
 * incoming direct messages play notification sounds, and speech requests are queued to one
 * background thread. Trades and quote events pass through filters on product type, auction,
 * off-screen and block-book flags and per-type settings before a sound file is chosen. Each entry
 * point dispatches on the action and casts the payload to the type that action carries. The speech
 * executor and synthesizer are shared by every call and are both shut down on the shutting-down
 * client event.
 */
package com.zentavia.client.audio;

import com.zentavia.client.ApplicationController;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.Message;
import com.zentavia.client.model.obj.QuoteEvent;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.client.speech.Mouth;
import com.zentavia.client.speech.SpeechPlayer;
import com.zentavia.client.speech.SynthMouth;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteKillReason;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.dto.TradeState;
import com.zentavia.htx.common.util.HtxBusinessUtil;
import com.zentavia.util.DateHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BrokerAudioController extends ApplicationController {

    // speech properties
    private final Mouth mouth_ = new SynthMouth();

    // speech executor pool
    private final ExecutorService speechPlayerPool_ = Executors.newSingleThreadExecutor();

    public BrokerAudioController(ISettingsModel model) {
        super(model);
    }

    @Override
    public void init() {
    }

    @Override
    public void onRequest(ClientRequest cr) {
        // A SPEAK_TEXT request carries its text as a String payload.
        if ( cr.getAction() == ClientRequest.Action.SPEAK_TEXT ) {
            sendSpeech((String) cr.getData());
        } else if ( cr.getAction() == ClientRequest.Action.MESSAGE ) {
            Message message = (Message) cr.getData();
            // Only a message with no received time plays the send sound, and only when chat sounds
            // are enabled.
            if ( message.getTimeReceived() == null && settings().getBooleanProperty(DxProperty.enableChatSounds)) {
                AudioPlayer.playSound("broker_send_msg.wav");
            }
        }
    }

    @Override
    public void onEvent(ClientEvent ce) {
        if ( ce.getAction() == ClientEvent.Action.SHUTTING_DOWN ) {
            // The pool stops accepting speech first, then the synthesizer is shut down; later
            // submissions are rejected by the executor.
            speechPlayerPool_.shutdown();
            mouth_.shutdown();
        }
    }

    @Override
    public void onEvent(ModelEvent<?> me) {
        if ( me.getAction() == ModelEvent.Action.TRADE ) {
            Trade trade = (Trade) me.getData();
            audioTrade(trade);

        } else if (me.getAction() == ModelEvent.Action.QUOTE_EVENT) {
            QuoteEvent qe = (QuoteEvent) me.getData();
            MarketDepth depth = (MarketDepth) me.getData(ModelEvent.Data.DEPTH);
            audioQuoteEvent(qe, depth);
        } else if (me.getAction() == ModelEvent.Action.PRICE_WORSE) {
            MarketDepth md = (MarketDepth) me.getData();
                // Checks run in order: Canada, then CMB, then provincial excluding CMB. A CMB
                // product with CMB worse-price audio off therefore stays silent even if it is also
                // provincial.
                if (md.getProduct().getSecurity1().getType().isCanada() && settings().getBooleanProperty(DxProperty.audioCanadaWorsePrice)) {
                    log_.info("Play PRICE_WORSE for canada");
                    AudioPlayer.playSound("tkill2.wav");
                } else if (md.getProduct().getSecurity1().getCmb() && settings().getBooleanProperty(DxProperty.audioCmbWorsePrice)) {
                    log_.info("Play PRICE_WORSE for cmb");
                    AudioPlayer.playSound("cmbWorsePrice.wav");
                } else if (md.getProduct().getSecurity1().getType().isProv() && ! md.getProduct().getSecurity1().getCmb() && settings().getBooleanProperty(DxProperty.audioProvWorsePrice)) {
                    log_.info("Play PRICE_WORSE for Prov");
                    AudioPlayer.playSound("provWorsePrice.wav");
                }
        } else if (me.getAction() == ModelEvent.Action.MESSAGE) {
            Message message = (Message) me.getData();
            // Plays only for a direct message with no group, not yet received, addressed to the
            // logged-in user, with chat sounds on.
            if (message.getGroupId() == null && message.getTimeReceived() == null && settings().getMyUsername().equals(message.getReceiver().getUsername()) && settings().getBooleanProperty(DxProperty.enableChatSounds)) {
                AudioPlayer.playSound("boop.wav", true);
            }
        }
    }

    /**
     * Futures, auction trades and off-screen trades are silent. A first-broadcast block-book trade
     * plays the block sound, and other trades sound only while FLASHING. Within the T-bill/repo
     * and provincial/CMB/corporate groups an electronic aggressor picks a group-specific file,
     * otherwise bvTrade.wav.
     */
    private void audioTrade(Trade trade) {
        if ( trade.getProduct().getType().isFutureProduct())
            return;

        if(trade.getAuctionId() !=null)
            return;

        if(trade.isOffScreen())
            return;

        // When any part of this test fails, such as block sounds being disabled, a block-book
        // trade falls through to the FLASHING branch and can still play a per-type sound.
        if (trade.getBlockBook() && trade.getFirstBroadcast() && settings().getBooleanProperty(DxProperty.enableBlockBookSounds)) {
            // An expanded block trade returns here silently instead of reaching the FLASHING
            // branch.
            if(trade.getExpandedTradeId() != null)
                return;
                AudioPlayer.playSound("blockTrade.wav");
        } else if (trade.getState() == TradeState.FLASHING ){

            if( trade.getProduct().getSecurity1().getType().isCanada() && settings().getBooleanProperty(DxProperty.audioCanada)) {
                AudioPlayer.playSound("beTrade.wav");
            } else if (
                (trade.getProduct().getSecurity1().getType().isTBill() && settings().getBooleanProperty(DxProperty.audioTbill)) || (trade.getProduct().getSecurity1().getType().isRepo() && settings().getBooleanProperty(DxProperty.audioRepo))
                ) {
                if (trade.getAggressor().isElectronic()){
                    AudioPlayer.playSound("beTrade.wav");
                } else {
                    AudioPlayer.playSound("bvTrade.wav");
                }
            } else if (
                (trade.getProduct().getSecurity1().getType().isProv() && ! trade.getProduct().getSecurity1().getCmb() && settings().getBooleanProperty(DxProperty.audioProv))
                   || (trade.getProduct().getSecurity1().getCmb() && settings().getBooleanProperty(DxProperty.audioCmb))
                || (trade.getProduct().getSecurity1().getType().isCorp() && settings().getBooleanProperty(DxProperty.audioCorp))
                ) {
                if (trade.getAggressor().isElectronic()){
                    AudioPlayer.playSound("corpProvTrade.wav");
                } else {
                    AudioPlayer.playSound("bvTrade.wav");
                }
            }
        }
    }

    /**
     * A quote event with a trade state is treated as a quantity change from a trade; the kill path
     * uses this to stay silent.
     */
    private boolean isBrokerTradeQtyChanged(QuoteEvent qe){
        return qe.getTradeState() != null;
    }



    private void audioQuoteEvent(QuoteEvent qe, MarketDepth depth) {
        if ( qe.getProduct().getType().isFutureProduct() )
            return;

        // Block-book quotes are gated only by the block setting. Other quotes return early when
        // the setting for their security type is off.
        if ( qe.getQuote().getBlockBook() ) {
            if (!settings().getBooleanProperty(DxProperty.enableBlockBookSounds)){
                return;
            }
        } else if (qe.getProduct().getSecurity1().getType().isCanada() && !settings().getBooleanProperty(DxProperty.audioCanada) || (qe.getProduct().getSecurity1().getType().isTBill() && !
            settings().getBooleanProperty(DxProperty.audioTbill)) || (qe.getProduct().getSecurity1().getType().isRepo() && !settings().getBooleanProperty(DxProperty.audioRepo)) || (qe.getProduct().getSecurity1().getType().isProv() && ! qe.getProduct().getSecurity1().getCmb() && !settings().getBooleanProperty(DxProperty.audioProv)) || (qe.getProduct().getSecurity1().getCmb() && !settings().getBooleanProperty(DxProperty.audioCmb))
                ) {
            return;
        }
        // A LIVE quote with available 5 and filled 2 plays residual.wav. Available 5 and filled 0
        // takes the fresh-quote path. Available 0 and filled 2 matches neither branch and is
        // silent.
        if ( qe.getState() == QuoteState.LIVE) /**quote live**/ {
            if (qe.getAvailableQty() > 0 && qe.getFilledQty() > 0) /** Check quote is residual**/{
                AudioPlayer.playSound("residual.wav");

            } else if (qe.getFilledQty() == 0) /** check quote is active/fresh**/ {
                // Fresh quotes need market depth to compare against; without it they are silent.
                if ( depth == null)
                    return;
                    if ( qe.getQuote().getBlockBook() ) {
                        // A block quote sounds only if it was not reposted and its creation and
                        // update times compare equal. The return skips the best-price check either
                        // way.
                        if(qe.getState() == QuoteState.LIVE && !qe.getQuote().getReposted() && DateHelper.compare(qe.getQuote().getTime(), qe.getQuote().getUpdatedTime()) == 0)
                            AudioPlayer.playSound("blockQuote.wav");
                        return;
                    }
                                // post.wav plays when there is no best price yet, or when the
                                // comparison, which takes the bid flag, product type and
                                // price-unit flag, returns zero or more.
                                if (depth.getBestQuotePrice() == null || HtxBusinessUtil.compare(qe.getPrice(), depth.getBestQuotePrice(), qe.getDir().isBid(), qe.getProduct().getType(), qe.getProduct().getUnit().isPrice()) >= 0) {
                    AudioPlayer.playSound("post.wav");
                }
            }

        }  /** Check quote is killed**/
        else if ( qe.getState() == QuoteState.KILL ) {
            // Kills caused by a trade quantity change are silent, and so are kills with no depth.
            if (isBrokerTradeQtyChanged(qe)){
                return;
            }
            if ( depth == null)
                return;
            if ( qe.getQuote().getBlockBook() ) {
                // Block kills play tkill.wav except for the after-workup-with-repost reason, then
                // return before the price comparison.
                if (qe.getQuote().getKillReason() != QuoteKillReason.AfterWorkupWithRepost) /**check quote kill reason if kill reason is after work up do not play the block side**/ {
                    AudioPlayer.playSound("tkill.wav");
                }
                return;
            }
                // A non-block kill is silent when the comparison against the best price is
                // negative; otherwise it plays tkill.wav.
                if ( HtxBusinessUtil.compare(qe.getPrice(), depth.getBestQuotePrice(), qe.getDir().isBid(), qe.getProduct().getType(), qe.getProduct().getUnit().isPrice()) < 0 ) {
                    return;
                }
                AudioPlayer.playSound("tkill.wav");
        }
    }

    private void sendSpeech(String wordSpeech) {
        // submit returns at once, so the caller is not blocked while the text is spoken.
        speechPlayerPool_.submit(new SpeechPlayer(wordSpeech, mouth_));
    }

}
