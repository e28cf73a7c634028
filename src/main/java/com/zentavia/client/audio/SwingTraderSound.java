/*
 * Maps a trader sound cue and a numbered sound option to a relative audio file path, logging each
 * lookup at debug level. Option 1 uses the files under the trader folder. Option 2 mostly uses
 * top-level files, but its block-book cues still point into the trader folder.
 */
package com.zentavia.client.audio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwingTraderSound implements TraderSound {

    private Logger log_ = LoggerFactory.getLogger(getClass());

    @Override
    public String getAudio(Sound sound, int soundsOption) {
        log_.debug("Play sound: " + sound.name() + ", soundsOption=" + soundsOption);

        if( soundsOption == 1 ) {
            if(sound==Sound.Trade){
                return "trader/1 Trade - Wood_Notification17.wav";
            } else if( sound==Sound.PriceAtTop){
                return "trader/3 Price is At Top - Wood_Done2.wav";
            } else if(sound==Sound.QuoteKilled){
                return "trader/2 Quote killed - Wood_Up&Down6.wav";
            } else if(sound==Sound.QuoteTopped){
                return "trader/4 Price is Topped - Wood_Error4.wav";
            } else if(sound==Sound.QuoteAggressed){
                return "trader/5 Quote Aggressed - Wood_Notification11.wav";
            } else if(sound == Sound.BlockBookTrade){
                return "trader/6 BlockBook Trade - Wood_Notification15.wav";
            } else if(sound == Sound.BlockBookQuote){
                // In option 1, BlockBookQuote shares the PriceAtTop file.
                return "trader/3 Price is At Top - Wood_Done2.wav";
            }else if(sound == Sound.BlockPriceImproved){
                return "trader/blockPriceImproved.wav";
            }
        }
        else if(soundsOption == 2 ) {
            if(sound==Sound.Trade){
                return "ttrade.wav";
            } else if( sound==Sound.PriceAtTop){
                return "post.wav";
            } else if (sound==Sound.QuoteKilled){
                return "tkill.wav";
            } else if (sound==Sound.QuoteTopped){
                return "topped.wav";
            } else if(sound==Sound.QuoteAggressed){
                return "userLogin.wav";
            } else if(sound == Sound.BlockBookQuote){
                // Option 2 reuses option 1's price-at-top file for BlockBookQuote, so both options
                // sound alike for this cue.
                return "trader/3 Price is At Top - Wood_Done2.wav";
            } else if(sound == Sound.BlockBookTrade){
                return "trader/blockTrade.wav";
            } else if(sound == Sound.BlockPriceImproved) {
                return "trader/blockPriceImproved.wav";
            }
        }

        // Reached for any option other than 1 or 2 and for any cue the chosen branch does not
        // match, so the result can be null.
        return null;
    }
}
