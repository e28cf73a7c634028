/*
 * Wraps one MarketEntry so AWT/Swing data transfer can carry it. It offers exactly one flavor,
 * whose representation class is MarketEntry.
 */
package com.zentavia.dx.client.trader.dragdrop;

import com.zentavia.client.model.obj.MarketEntry;

import java.awt.datatransfer.DataFlavor;

class MarketEntryTransferable implements java.awt.datatransfer.Transferable {
    static final java.awt.datatransfer.DataFlavor MarketEntry_DATA_FLAVOR = new java.awt.datatransfer.DataFlavor(MarketEntry.class, "java/MarketEntry");
    private MarketEntry marketEntry_;    

    MarketEntryTransferable(MarketEntry marketEntry) {
        marketEntry_ = marketEntry;
    }


    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{MarketEntry_DATA_FLAVOR};
    }

    @Override
    public boolean isDataFlavorSupported(java.awt.datatransfer.DataFlavor flavor) {
        // DataFlavor.equals compares MIME type and representation class rather than identity, so
        // an equivalent flavor built elsewhere also matches.
        return flavor.equals(MarketEntry_DATA_FLAVOR);
    }

    @Override
    public Object getTransferData(java.awt.datatransfer.DataFlavor flavor) throws java.awt.datatransfer.UnsupportedFlavorException, java.io.IOException {
        // The flavor argument is not checked here; the entry passed to the constructor is returned
        // as is.
        return marketEntry_;
    }

}
