/*
 * Two trader auction modes, each with a predicate matching its own constant.
 */
package com.zentavia.client.auction;

public enum AuctionMode {
    TraderSmall,TraderLarge,;

    public boolean isSmall(){
        return this == TraderSmall;
    }

    public boolean isLarge(){
        return this == TraderLarge;
    }

}
