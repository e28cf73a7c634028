/*
 * Decides whether an auction may be joined. The auction groups read from the settings model's
 * auctionGroups list property must be non-empty and must contain the auction's own group. A null
 * auction, or an auction with no group, yields false.
 */
package com.zentavia.client.util;

import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.Auction;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.AuctionGroup;

import java.util.List;

public class AuctionUtil
{
    public static boolean canParticipate(Auction auc, ISettingsModel model)
    {
        final List<AuctionGroup> groups = AuctionGroup.auctionGroups(model.getListProperty(DxProperty.auctionGroups));
        
        return
                auc != null
                && !groups.isEmpty()
                && auc.getAuctionGroup() != null
                && groups.contains(auc.getAuctionGroup());            
    }
}
