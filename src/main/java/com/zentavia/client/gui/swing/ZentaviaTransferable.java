/*
 * Carries one object through drag-and-drop within the same JVM, offering exactly one JVM-local
 * object flavor. The object is handed back by reference only when the requested flavor's MIME type
 * matches that flavor. Otherwise getTransferData returns null instead of throwing
 * UnsupportedFlavorException.
 */
package com.zentavia.client.gui.swing;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZentaviaTransferable implements Transferable
{
    private static Logger log_ = LoggerFactory.getLogger(ZentaviaTransferable.class);

    private Object object_;
    private DataFlavor flavor_;

    ZentaviaTransferable(Object object)
    {
        object_ = object;
        try
        {
            flavor_ = new DataFlavor(
                DataFlavor.javaJVMLocalObjectMimeType);
        }
        catch (ClassNotFoundException e)
        {
            log_.warn("Couldn't create ZentaviaTransferable: {}", e);
        }
    }

    @Override
    public DataFlavor[] getTransferDataFlavors()
    {
        // Returns a new one-element array on each call, and ZentaviaTransferHandler.getObject
        // accepts only single-flavor transferables.
        return new DataFlavor[] {flavor_};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        // Compares the full MIME type strings, parameters included, instead of using DataFlavor
        // equality.
        return (flavor.getMimeType().equals(flavor_.getMimeType()));
    }

    @Override
    public Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException, IOException
    {
        if (isDataFlavorSupported(flavor))
        {
            return object_;
        }
        else
        {
            return null;
        }
    }

}
