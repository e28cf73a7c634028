/*
 * Turns client and model events into sound cues and spoken trade announcements, each gated by the
 * user's settings. Both onEvent overloads and onRequest dispatch on the event action to private
 * helpers. Each helper checks its enable flag, then plays either a fixed wav file through
 * AudioPlayer or a file that the injected TraderSound picks from the sound kind and the configured
 * sound index. Spoken announcements are built as text and queued on a single-thread executor that
 * runs SpeechPlayer against a shared SynthMouth, so phrases play one after another. The mouth and
 * executor are created only when phonetics and speech are both on, in the constructor or later in
 * propertiesUpdated, and are shut down on SHUTTING_DOWN.
 */
package com.zentavia.client.audio;

import com.zentavia.client.ApplicationController;
import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.QuoteKnowledge;
import com.zentavia.client.business.TradeKnowledge;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.gui.MyProfile;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.client.model.obj.MarketDepth;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Message;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.client.model.obj.QuoteEvent;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.client.speech.SpeechPlayer;
import com.zentavia.client.speech.SynthMouth;
import com.zentavia.client.util.AuctionUtil;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.QuoteKillReason;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.dto.TradeState;
import com.zentavia.util.DateHelper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TraderAudioController extends ApplicationController {
    private final static Logger log_ = LoggerFactory.getLogger(TraderAudioController.class);
    /**
     * Speech synthesizer handed to each SpeechPlayer; stays null until phonetics and speech are
     * both enabled.
     */
    private SynthMouth mouth_;
    /**
     * Single-thread executor that serializes speech playback; it is null under the same condition
     * as mouth_.
     */
    private ExecutorService speechPlayerPool_;
    /**
     * Wall-clock millis of the last futures trade sound; 0 means none has played yet, which
     * audioTrade treats as ready to play.
     */
    private long lastTradeTime_ = 0;
    /**
     * Maps a Sound kind plus the user's sound-scheme index to the name passed to AudioPlayer.
     */
    private TraderSound sound_;

    public TraderAudioController(ISettingsModel settings, TraderSound sound) {
        super(settings);
        sound_ = sound;
        // Speech resources are created only when both flags are on; otherwise they stay null and
        // propertiesUpdated may create them later.
        if (settings().getBooleanProperty(DxProperty.phonetics) && settings().getBooleanProperty(DxProperty.enableAudioSpeech)) {
            mouth_ = new SynthMouth();
            speechPlayerPool_ = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    public void onEvent(ClientEvent ce) {
        // The null checks are needed because speech resources exist only if both speech flags were
        // on at construction or at a later settings update.
        if (ce.getAction() == ClientEvent.Action.SHUTTING_DOWN) {
            if (speechPlayerPool_ != null) {
                speechPlayerPool_.shutdown();
            }
            if (mouth_ != null) {
                this.mouth_.shutdown();
            }
        } else if (ce.getAction() == ClientEvent.Action.FLASHING_STARTED) {
            // The market entries travel with the flashing trade; audioSpeech reads the first one
            // to inspect the book at the trade price.
            final List<MarketEntry> entries = (List<MarketEntry>) ce.getData(ClientEvent.Data.MARKET_ENTRIES);
            audioSpeech((Trade) ce.getData(ClientEvent.Data.TRADE), entries);
        } else if (ce.getAction() == ClientEvent.Action.BLOCK_BOOK_VISIBILITY) {
            if (settings().getBooleanProperty(DxProperty.enableBlockBookSounds)) {
                AudioPlayer.playSound("addBlockBook.wav");
            }
        } else if (ce.getAction() == ClientEvent.Action.REFRESH_BB) {
            if (settings().getBooleanProperty(DxProperty.enableBlockBookSounds)) {
                AudioPlayer.playSound("refreshBlockBook.wav");
            }
        }
    }

    @Override
    public void onRequest(ClientRequest cr) {
        if (cr.getAction() == ClientRequest.Action.MESSAGE) {
            final Message message = (Message) cr.getData();
            // Outgoing chat is recognized by a null receive time with this user as sender; the
            // incoming counterpart is handled in the ModelEvent MESSAGE branch.
            if (message.getTimeReceived() == null && message.getSender().getUsername().equals(settings().getMyUsername())) {
                if (settings().getBooleanProperty(DxProperty.enableChatSounds)) {
                    AudioPlayer.playSound("trader_send_msg.wav");
                }
            }
        }
    }

    /**
     * Builds a phrase from the product's speech name plus up or down, sometimes followed by Buying
     * or Selling, and queues it. The extra word depends on which side of the first market entry
     * still has quotes at the trade price, and on whether the last trade's aggressor quote has
     * quantity left.
     */
    private void audioSpeech(Trade trade, List<MarketEntry> entries) {
        // The same two flags gate the creation of mouth_ and speechPlayerPool_, which sendSpeech
        // uses.
        if (settings().getBooleanProperty(DxProperty.phonetics)
                && settings().getBooleanProperty(DxProperty.enableAudioSpeech)
                && trade.getProduct() != null
                && !trade.getProduct().getSpeechName().isEmpty()
                && trade.getDir() != null) {
            if (entries.isEmpty()) {
                log_.warn("Received a trade but no market entries");
                return;
            }
            final MarketEntry entry = entries.get(0);
            final List<Quote> bidQuotes = entry.getDepthBid().getAvailableQuotesAtPrice(trade.getPrice());
            final List<Quote> offerQuotes = entry.getDepthOffer().getAvailableQuotesAtPrice(trade.getPrice());
            // A down trade reads the bid side's trades and an up trade the offer side's; the last
            // trade in that list supplies the aggressor quote checked below.
            final List<Trade> trades = trade.getDir().isDown() ? entry.getDepthBid().getTrades() : entry.getDepthOffer().getTrades();
            if (trades == null || trades.isEmpty()) {
                log_.warn("Received Market with no trades");
                return;
            }
            final Trade lastTrade = trades.get(trades.size() - 1);
            String speech = trade.getProduct().getSpeechName() + (trade.getDir().isUp() ? " up" : " down");

            // Example for a down trade: quotes left on the bid at the trade price but none on the
            // offer gives "name down. Buying"; no bid quotes and an aggressor with quantity still
            // available gives "name down. Selling"; otherwise only "name down" is spoken.
            if (trade.getDir().isDown()) {
                if (!bidQuotes.isEmpty() && offerQuotes.isEmpty()) {
                    speech += ". Buying";
                } else if (bidQuotes.isEmpty() && lastTrade.getAggressorQuote().getAvailableQty() > 0) {
                    speech += ". Selling";
                }
            } else {
                // Up trades mirror this: offer quotes left with none on the bid means Selling, and
                // no offer quotes with aggressor quantity left means Buying.
                if (bidQuotes.isEmpty() && !offerQuotes.isEmpty()) {
                    speech += ". Selling";
                } else if (offerQuotes.isEmpty() && lastTrade.getAggressorQuote().getAvailableQty() > 0) {
                    speech += ". Buying";
                }
            }
            sendSpeech(speech);
        }
    }

    private void sendSpeech(String wordSpeech) {
        // Each phrase becomes its own task; the single worker thread keeps the phrases in
        // submission order.
        speechPlayerPool_.submit(new SpeechPlayer(wordSpeech, mouth_));
    }

    @Override
    public void onEvent(ModelEvent<?> me) {
        if (me.getAction() == ModelEvent.Action.TRADE) {
            Trade trade = (Trade) me.getData();
            audioTrade(trade);
        } else if (me.getAction() == ModelEvent.Action.QUOTE_EVENT) {
            QuoteEvent qe = (QuoteEvent) me.getData();
            audioQuoteEvent(qe);
        } else if (me.getAction() == ModelEvent.Action.BLOCK_PRICE_IMPROVED) {
            audioBlockPriceImproved();
        } else if (me.getAction() == ModelEvent.Action.PRICE_CHANGE) {
            final MarketDepth depth = (MarketDepth) me.getData();
            audioPriceChange(depth);
        } else if (me.getAction() == ModelEvent.Action.FIRST_QUOTE_IS_MINE) {
            audioFirstQuoteIsMine();
        } else if (me.getAction() == ModelEvent.Action.AUCTION_MARKET_SIZE_CHANGED) {
            if (!settings().getBooleanProperty(DxProperty.enableAudioAuction)) return;
            AudioPlayer.playSound("post.wav");
        } else if (me.getAction() == ModelEvent.Action.AUCTION) {
            // Only auction updates flagged as a state change get a chime; other auction updates
            // are ignored.
            final boolean stateChanged = (boolean) me.getData(ModelEvent.Data.STATE_CHANGED);
            if (stateChanged) {
                audioAuction((Auction) me.getData());
            }
        } else if (me.getAction() == ModelEvent.Action.AUCTION_WINDOW_POPUP) {
            log_.info("Audio Controller got the AUCTION_WINDOW_POPUP event for Auction={}", me.getData());
            // The popup chime uses the same permission check as the auction state chimes and
            // reuses the Announced sound.
            if (auctionAudioIsAllowed((Auction) me.getData())) {
                AudioPlayer.playSound("chime1.wav");
            }
        } else if (me.getAction() == ModelEvent.Action.MESSAGE) {
            final Message message = (Message) me.getData();
            // Incoming chat: no receive time and this user as receiver.
            if (message.getTimeReceived() == null && settings().getMyUsername().equals(message.getReceiver().getUsername())) {
                if (settings().getBooleanProperty(DxProperty.enableChatSounds)) {
                    AudioPlayer.playSound("boop.wav");
                }
            }
        }
    }

    /**
     * Chooses a trade sound. Auction trades only ever give the block sound, for this user's
     * flashing trades, and then stop. Other trades sound only when phonetics is off or the product
     * has no speech name, so with phonetics on and a speech name no trade sound plays here.
     */
    private void audioTrade(Trade trade) {
        if (trade.getAuctionId() != null) {
            if (TradeKnowledge.isMyTrade(trade, settings().getStringProperty(CommonProperty.username))) {
                if (trade.getState() == TradeState.FLASHING) {
                    if (!settings().getBooleanProperty(DxProperty.enableAudioAuction)) return;
                    AudioPlayer.playSound("block.wav");
                }
            }
            return;
        }

        if (!settings().getBooleanProperty(DxProperty.phonetics) || trade.getProduct().getSpeechName().isEmpty()) {
            // Trades whose aggressee or aggressor quote is marked offscreen stay silent; a missing
            // side or quote counts as not offscreen.
            if ((trade.getAggressee() == null || trade.getAggressee().getQuote() == null || !trade.getAggressee().getQuote().getOffscreen()) &&
                    (trade.getAggressor() == null || trade.getAggressor().getQuote() == null || !trade.getAggressor().getQuote().getOffscreen())) {
                // Block book trades sound only on their first broadcast.
                if (trade.getBlockBook() && trade.getFirstBroadcast()) {
                    if (settings().getBooleanProperty(DxProperty.enableBlockBookSounds)) {
                        // An expanded trade id returns from the whole method, so the futures and
                        // flashing trade sounds below are skipped as well.
                        if (trade.getExpandedTradeId() != null) return;
                        AudioPlayer.playSound(sound_.getAudio(TraderSound.Sound.BlockBookTrade, settings().getIntegerProperty(DxProperty.sounds)));
                    }
                }
                // Customer-displayed futures trades get a throttled sound while LIVE; every other
                // trade falls to the FLASHING trade sound.
                if (trade.getDisplayCustomer() && trade.getProduct().getType().isFutureProduct()) {
                    if (trade.getState() == TradeState.LIVE) {
                        if (settings().getBooleanProperty(DxProperty.enableAudioFuturesTrade)) {
                            // play the futures sound at most once every 3 seconds
                            long duration = (Calendar.getInstance()).getTimeInMillis() - lastTradeTime_;
                            // Example: a sound at t=10000 ms leaves lastTradeTime_ at 10000, so a
                            // trade at 12500 (duration 2500) is silent, while one at 13001 plays
                            // and resets the timestamp.
                            if (lastTradeTime_ == 0 || duration > 3000) {
                                AudioPlayer.playSound("futuresTrade.wav");
                                lastTradeTime_ = (Calendar.getInstance()).getTimeInMillis();
                            }
                        }
                    }
                } else if (trade.getState() == TradeState.FLASHING && settings().getBooleanProperty(CommonProperty.enableAudioTrade)) {
                    AudioPlayer.playSound(sound_.getAudio(TraderSound.Sound.Trade, settings().getIntegerProperty(DxProperty.sounds)));
                }
            }
        }
    }

    private void audioBlockPriceImproved() {
        if (!settings().getBooleanProperty(DxProperty.enableBlockBookSounds)) {
            return;
        }
        AudioPlayer.playSound(sound_.getAudio(TraderSound.Sound.BlockPriceImproved, settings().getIntegerProperty(DxProperty.sounds)));
    }

    /**
     * Sounds for events on this user's own quotes, with separate branches for kill, fill or
     * partial fill, and a new live block book quote.
     */
    private void audioQuoteEvent(QuoteEvent qe) {
        if (QuoteKnowledge.isMyQuote(qe, settings().getMyUsername())) {
            if (qe.getState() == QuoteState.KILL) {
                // Events carrying a trade state are skipped for kills and fills alike.
                if (isBrokerTradeQtyChanged(qe)) {
                    return;
                }
                if (qe.getQuote().getBlockBook()) {
                    // Block book kills caused by a workup with repost stay silent; either way,
                    // block book kills return here and never use the general kill setting.
                    if (qe.getQuote().getKillReason() != QuoteKillReason.AfterWorkupWithRepost) {
                        if (settings().getBooleanProperty(DxProperty.enableBlockBookSounds)) {
                            AudioPlayer.playSound(sound_.getAudio(TraderSound.Sound.QuoteKilled, settings().getIntegerProperty(DxProperty.sounds)));
                        }
                    }
                    return;
                }
                if (settings().getBooleanProperty(CommonProperty.enableAudioKill)) {
                    AudioPlayer.playSound(sound_.getAudio(TraderSound.Sound.QuoteKilled, settings().getIntegerProperty(DxProperty.sounds)));
                    return;
                }
            }
            if (qe.getState() == QuoteState.FILL || qe.getState() == QuoteState.PFIL) {
                if (settings().getBooleanProperty(DxProperty.enableAudioQuoteAggressed)) {
                    if (qe.getQuote().getBlockBook()) return;
                    if (isBrokerTradeQtyChanged(qe)) {
                        return;
                    }
                    // With phonetics on and a product speech name, the aggressed sound is
                    // suppressed.
                    if (qe.getProduct() != null && !qe.getProduct().getSpeechName().isEmpty()) {
                        if (settings().getBooleanProperty(DxProperty.phonetics)) return;
                    }
                    AudioPlayer.playSound(sound_.getAudio(TraderSound.Sound.QuoteAggressed, settings().getIntegerProperty(DxProperty.sounds)));
                }
            }

            if (qe.getState() == QuoteState.LIVE && qe.getQuote().getBlockBook() && !qe.getQuote().getReposted()) {
                // Plays only for a block quote whose creation time and updated time compare equal
                // under DateHelper.
                if (settings().getBooleanProperty(DxProperty.enableBlockBookSounds) && DateHelper.compare(qe.getQuote().getTime(), qe.getQuote().getUpdatedTime()) == 0) {
                    AudioPlayer.playSound(sound_.getAudio(TraderSound.Sound.BlockBookQuote, settings().getIntegerProperty(DxProperty.sounds)));
                }
            }
        }
    }

    /**
     * Treats any quote event that carries a trade state as a broker trade quantity change; the
     * kill and fill branches use it to skip their sounds.
     */
    private boolean isBrokerTradeQtyChanged(QuoteEvent qe) {
        return qe.getTradeState() != null;
    }

    /**
     * Rank 0 from MarketKnowledge.findMyRank plays the at-top sound and rank 1 the topped sound;
     * any other rank is silent.
     */
    private void audioPriceChange(MarketDepth depth) {
        log_.debug("Received price change");
        final int rank = MarketKnowledge.findMyRank(depth, settings().getMyUsername());
        if (rank == 0) {
            if (settings().getBooleanProperty(CommonProperty.enableAudioPost)) {
                AudioPlayer.playSound(sound_.getAudio(TraderSound.Sound.PriceAtTop, settings().getIntegerProperty(DxProperty.sounds)));
            }
        } else if (rank == 1) {
            if (settings().getBooleanProperty(CommonProperty.enableAudioTopped)) {
                AudioPlayer.playSound(sound_.getAudio(TraderSound.Sound.QuoteTopped, settings().getIntegerProperty(DxProperty.sounds)));
            }
        }
    }

    /**
     * Reuses the QuoteTopped sound under its own setting.
     */
    private void audioFirstQuoteIsMine() {
        if (settings().getBooleanProperty(DxProperty.enableAudioClearingQuote)) {
            AudioPlayer.playSound(sound_.getAudio(TraderSound.Sound.QuoteTopped, settings().getIntegerProperty(DxProperty.sounds)));
        }
    }

    /**
     * Maps Announced, Cancelled, Closed and Open to chimes 1, 4, 3 and 2; any other state leaves
     * sound null, and nothing plays.
     */
    private void audioAuction(Auction auction) {
        if (!auctionAudioIsAllowed(auction)) return;

        String sound = null;
        switch (auction.getState()) {
            case Announced:
                sound = "chime1.wav";
                break;
            case Cancelled:
                sound = "chime4.wav";
                break;
            case Closed:
                sound = "chime3.wav";
                break;
            case Open:
                sound = "chime2.wav";
                break;
        }
        log_.debug("auction state is " + auction.getState() + "; sound=" + sound);
        if (sound != null) {
            AudioPlayer.playSound(sound);
        }
    }

    /**
     * All three must hold: the profile allows auctions, auction audio is on, and AuctionUtil
     * reports this user can take part in the auction.
     */
    private boolean auctionAudioIsAllowed(Auction auction) {
        return MyProfile.getInstance().canAuction() && settings().getBooleanProperty(DxProperty.enableAudioAuction) && AuctionUtil.canParticipate(auction, settings());
    }

    /**
     * Nothing to set up here; speech resources are created in the constructor or in
     * propertiesUpdated.
     */
    @Override
    public void init() {
    }

    /**
     * Creates missing speech resources when either speech flag changes and both are now on.
     * Turning a flag off leaves existing resources in place; speech then stops only because
     * audioSpeech checks the flags.
     */
    @Override
    protected void propertiesUpdated(final ChangedSettings changedSettings) {
        if (changedSettings.contains(DxProperty.phonetics) || changedSettings.contains(DxProperty.enableAudioSpeech)) {
            if (settings().getBooleanProperty(DxProperty.phonetics) && settings().getBooleanProperty(DxProperty.enableAudioSpeech)) {
                // The null checks keep a repeated toggle from replacing an executor or mouth that
                // already exists.
                if (mouth_ == null) {
                    mouth_ = new SynthMouth();
                }

                if (speechPlayerPool_ == null) {
                    speechPlayerPool_ = Executors.newSingleThreadExecutor();
                }
            }
        }
    }
}
