/*
 * Carries one dragged row object as a Transferable with a single JVM-local object reference
 * flavor; ZentaviaTableDragAndDrop creates it and reads the object back through that flavor.
 */
package com.zentavia.client.gui.swing.widgets.table.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZentaviaTableDragObject<I> implements Transferable {

    private static Logger log_ = LoggerFactory.getLogger(ZentaviaTableDragObject.class);
    private I     object_;
    private DataFlavor flavor_;

    ZentaviaTableDragObject(I object) {
        object_ = object;
        try {
            // If creating the flavor fails, flavor_ stays null and the flavor array holds a null
            // entry.
            flavor_ = new DataFlavor("application/x-java-jvm-local-objectref");
        } catch (ClassNotFoundException e) {
            log_.warn("Couldn't create ZentaviaTableDragObject: {}", e);
        }
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {flavor_};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Matches by the full MIME type string rather than by DataFlavor equality.
        return flavor.getMimeType().equals(flavor_.getMimeType());
    }

    @Override
    public I getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException, IOException {
        if (isDataFlavorSupported(flavor)) {
            return object_;
        }
        // Returns null for an unsupported flavor instead of throwing UnsupportedFlavorException.
        return null;
    }

    /**
     * Direct access to the object, without any flavor check.
     */
    public I getTransferData() {
        return object_;
    }

}
