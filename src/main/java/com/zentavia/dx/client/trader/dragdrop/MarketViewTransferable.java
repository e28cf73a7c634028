/*
 * Wraps one MarketView so AWT/Swing data transfer can carry it. It offers exactly one flavor,
 * whose representation class is MarketView, and ScreenDnd checks drops against it.
 */
package com.zentavia.dx.client.trader.dragdrop;

import com.zentavia.client.model.obj.MarketView;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

class MarketViewTransferable implements java.awt.datatransfer.Transferable {
    static final DataFlavor MarketView_DATA_FLAVOR = new DataFlavor(MarketView.class, "java/MarketView");
    private MarketView marketView_;

    public MarketViewTransferable(MarketView marketView) {
        marketView_ = marketView;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{MarketView_DATA_FLAVOR};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Matching uses DataFlavor.equals, which compares MIME type and representation class, not
        // instance identity.
        return flavor.equals(MarketView_DATA_FLAVOR);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // The flavor argument is not checked; the view passed to the constructor is returned as
        // is.
        return marketView_;
    }
}
