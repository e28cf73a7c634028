/*
 * Swing transfer handler that takes drops only on JTable components carrying the MarketView
 * flavor. As a drag source it offers copy or move.
 */
package com.zentavia.dx.client.trader.dragdrop;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScreenDnd extends TransferHandler {
    private Logger log_ = LoggerFactory.getLogger(getClass());


    @Override
    public boolean canImport(TransferSupport support) {
        // Both conditions must hold: the drop target is a JTable and the transfer offers the
        // MarketView flavor. Any other component or flavor is rejected.
        return support.getComponent() instanceof JTable && support.isDataFlavorSupported(MarketViewTransferable.MarketView_DATA_FLAVOR);
    }

    @Override
    public boolean importData(TransferSupport support) {
        boolean accept = false;
        // importData reuses canImport, so it applies the same JTable and flavor test before
        // reading anything.
        if (canImport(support)) {
            try {
                Transferable t = support.getTransferable();
                t.getTransferData(MarketViewTransferable.MarketView_DATA_FLAVOR);
            } catch (Exception exp) {
                // Only the exception message is logged, without the stack trace, and false is
                // still returned.
                log_.error(exp.getMessage());
            }
        }

        return accept;
    }

    @Override
    public int getSourceActions(JComponent c) {
        return COPY_OR_MOVE;
    }
}
