/*
 * Names the sound kinds the audio controller plays and maps a kind plus the configured sound index
 * to a file name.
 */
package com.zentavia.client.audio;

public interface TraderSound {

    String getAudio(Sound sound, int index);

    enum Sound {
        Trade,
        PriceAtTop,
        QuoteAggressed,
        QuoteKilled,
        QuoteTopped,
        BlockBookQuote,
        BlockBookTrade,
        BlockPriceImproved
    }
}
