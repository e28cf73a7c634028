/*
 * Provides a drag-and-drop base for JTables, where subclasses decide through valid, imported and
 * exported what a drop accepts, what it does and what follows a finished drag. Exporting wraps the
 * value in column 0 of the selected row in a ZentaviaTransferable. Importing reads the single
 * object from the incoming transferable and checks it with valid, together with the drop row and
 * column. It then passes the object to imported. The component and drop location are cast to
 * JTable and JTable.DropLocation, so the handler only works on tables.
 */
package com.zentavia.client.gui.swing;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to handle generic Drag-n-Drop from JTables.
 * It provides methods to initiate the internal Transferable for the DnD
 *
 */
public abstract class ZentaviaTransferHandler extends TransferHandler
{
    protected Logger log_ = LoggerFactory.getLogger(getClass());

    private boolean importable_;
    /**
     * Bit mask of TransferHandler actions, returned as the source actions and used to filter
     * exportDone.
     */
    private int action_;

    public ZentaviaTransferHandler(int action)
    {
        // This constructor accepts drops by default.
        this(action, true);
    }

    public ZentaviaTransferHandler(int action, boolean importable)
    {
        action_ = action;
        importable_ = importable;
    }

    @Override
    public boolean importData(TransferSupport support)
    {
        // valid is evaluated first and short-circuits. getObject runs again inside this
        // expression, so the transferable's data is read more than once per drop.
        return (valid(support)
            && imported((JTable)support.getComponent(),
                        ((JTable.DropLocation)support.getDropLocation()).getColumn(),
                        ((JTable.DropLocation)support.getDropLocation()).getRow(),
                        getObject(support)));
    }

    @Override
    public boolean canImport(TransferSupport support)
    {
        // With importable_ false, every drop is refused even when the subclass's valid accepts it.
        return valid(support) && importable_;
    }

    @Override
    public int getSourceActions(JComponent c)
    {
        return action_;
    }

    @Override
    protected ZentaviaTransferable createTransferable(JComponent c)
    {
        JTable table = (JTable)c;
        // Only the first selected row is dragged, and only its column 0 value, even when several
        // rows are selected.
        int selectedRow = table.getSelectedRow();
        if (selectedRow == -1)
        {
            throw new IllegalStateException("Trying to drag null elements");
        }

        return new ZentaviaTransferable(table.getValueAt(selectedRow, 0));
    }

    @Override
    protected void exportDone(JComponent c, Transferable t, int action)
    {
        // exported is called only when the completed action is one of the configured ones, e.g. a
        // MOVE handler ignores a COPY.
        if (action != NONE && (action & action_) == action)
        {
            // Example: with action_ set to COPY_OR_MOVE (3), a completed MOVE (2) gives 2 & 3 = 2
            // and calls exported. With action_ set to MOVE (2), a COPY (1) gives 0 and is skipped.
            exported((JTable)c, (ZentaviaTransferable)t);
        }
    }

    protected abstract void exported(JTable table, ZentaviaTransferable transferable);

    private boolean valid(TransferSupport info)
    {
        Object object = getObject(info);
        // isDrop is false for clipboard pastes, so only drag-and-drop drops can pass this check.
        return info.isDrop() && (object != null)
            && valid((JTable)info.getComponent(),
                     ((JTable.DropLocation)info.getDropLocation()).getColumn(),
                     ((JTable.DropLocation)info.getDropLocation()).getRow(),
                     object);
    }

    protected abstract boolean imported(JTable table, int column, int row,
        Object object);

    private Object getObject(TransferSupport info)
    {
        // Only transferables offering exactly one flavor, like ZentaviaTransferable, are read.
        // Returning null makes valid fail.
        if (info.getTransferable().getTransferDataFlavors().length != 1)
        {
            log_.warn("Importing data failed, too many data flavors");
            return null;
        }

        Transferable transferable = info.getTransferable();
        // The single offered flavor is used as it is and is not matched against an expected type.
        DataFlavor flavor = transferable.getTransferDataFlavors()[0];
        if (!transferable.isDataFlavorSupported(flavor))
        {
            log_.warn("Importing data failed, Data flavor not supported");
            return null;
        }

        try
        {
            // Any exception while reading is logged and turned into null, which valid treats as a
            // rejected drop.
            return transferable.getTransferData(flavor);
        }
        catch (Exception e)
        {
            log_.warn("Importing data failed. Couldn't get data from flavor");
            return null;
        }
    }

    protected abstract boolean valid(JTable table, int column, int row, Object transferable);
}
