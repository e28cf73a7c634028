/*
 * Lets rows of a ZentaviaTable be dragged and dropped through Swing's TransferHandler. A drag
 * starts in createTransferable, which wraps the selected row's object in a
 * ZentaviaTableDragObject. While dragging, canImport asks the subclass's valid using the raw drop
 * row. On drop, importData recomputes the source row and direction, adjusts drops past the end,
 * then calls valid and imported. When the drag ends, exportDone passes matching actions on to
 * exported, and Direction compares the source row with the target row.
 */
package com.zentavia.client.gui.swing.widgets.table.dnd;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Swing transfer handler for row drag and drop in a ZentaviaTable; subclasses decide validity with
 * valid, apply the drop with imported and react to a finished export with exported.
 */
public abstract class ZentaviaTableDragAndDrop<I> extends TransferHandler implements ZentaviaRedrawable<ZentaviaTableDragAndDrop<I>> {

    public enum Id {
        DND
    }

    /**
     * Logger named after the runtime subclass, so warnings from getObject name the concrete
     * handler.
     */
    protected Logger                                                 log_ = LoggerFactory
            .getLogger(getClass());
    /**
     * Set to Id.DND by both constructors and read back by widgetId and toString.
     */
    private Enum widgetId_;
    /**
     * Read only by canImport, so it decides whether Swing offers a drop while dragging; importData
     * does not check it.
     */
    private boolean                                                  importable_;
    /**
     * Bit mask of TransferHandler actions such as COPY, MOVE or COPY_OR_MOVE; returned as the
     * source actions and used by exportDone to filter finished actions.
     */
    private int                                                      action_;

    /**
     * Importable by default.
     */
    public ZentaviaTableDragAndDrop(int action) {
        this(action, true);
    }

    public ZentaviaTableDragAndDrop(int action, boolean importable) {
        widgetId(Id.DND);
        action_ = action;
        importable_ = importable;
    }

    @Override
    public boolean importData(TransferHandler.TransferSupport support) {
        // A paste calls importData without canImport, and has no drop location.
        if (!support.isDrop()) {
            return false;
        }
        I object = getObject(support);
        ZentaviaTable<I> table = (ZentaviaTable<I>) support.getComponent();
        // Row the dragged object currently sits in, used only to derive the direction.
        int objectRow = table.getObjectRow(object);
        int droppedRow = ((JTable.DropLocation) support.getDropLocation()).getRow();
        int droppedColumn = ((JTable.DropLocation) support.getDropLocation()).getColumn();
        // Example: an object at row 2 dropped on row 5 gives DOWN, dropped on row 1 gives UP, and
        // dropped on row 2 gives NONE.
        Direction direction = Direction.getDirection(objectRow, droppedRow);
        // A drop below the last row reports a row equal to the row count, so it is clamped to the
        // last index and marked LAST; with 4 rows, row 4 becomes 3, and in an empty table row 0
        // becomes -1 and stays LAST.
        if (droppedRow == table.getRowCount()) {
            droppedRow = table.getRowCount() - 1;
            direction = Direction.LAST;
        }
        // A row of -1 means no row lies under the drop point; unless it was set to LAST above, the
        // direction becomes NONE.
        if (droppedRow == -1 && !direction.isLast()) {
            direction = Direction.NONE;
        }
        // Validity is checked again with the adjusted row and direction, and imported runs only if
        // valid returns true.
        return valid(table, droppedColumn, droppedRow, object, direction)
                && imported(table, droppedColumn, droppedRow, object, direction);
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        // valid(support) works with the unadjusted drop row and direction, so a subclass's valid
        // can get different arguments here than in importData for the same drop.
        return valid(support) && importable_;
    }

    @Override
    public int getSourceActions(JComponent c) {
        return action_;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ZentaviaTableDragObject<I> createTransferable(JComponent c) {
        ZentaviaTable<I> table = (ZentaviaTable<I>) c;
        // Only the first selected row is dragged, even when several rows are selected; with no
        // selection the drag is refused by an exception.
        int row = table.getSelectedRow();
        if (row == -1) {
            throw new IllegalStateException("Trying to drag null elements");
        }
        return new ZentaviaTableDragObject<I>(table.getValueAt(row));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void exportDone(JComponent c, Transferable t, int action) {
        // The subclass is told about the export only when the completed action is one of the
        // configured actions; other actions, such as NONE after a cancelled drag, are ignored.
        if (action != NONE && (action & action_) == action) {
            exported((ZentaviaTable<I>) c, (ZentaviaTableDragObject<I>) t);
        }
    }

    /**
     * Called after a completed export whose action lies within action_, with the table the row was
     * dragged from.
     */
    protected abstract void exported(ZentaviaTable<I> table, ZentaviaTableDragObject<I> dragObject);

    /**
     * Same lookups as importData but without the end-of-table adjustment; a null object makes the
     * drop invalid before the subclass is asked.
     */
    private boolean valid(TransferHandler.TransferSupport support) {
        if (!support.isDrop()) {
            return false;
        }
        I object = getObject(support);
        ZentaviaTable<I> table = (ZentaviaTable<I>) support.getComponent();
        int objectRow = table.getObjectRow(object);
        int droppedRow = ((JTable.DropLocation) support.getDropLocation()).getRow();
        int droppedColumn = ((JTable.DropLocation) support.getDropLocation()).getColumn();
        Direction direction = Direction.getDirection(objectRow, droppedRow);
        return object != null && valid(table, droppedColumn, droppedRow, object, direction);
    }

    /**
     * Applies an accepted drop; its result becomes importData's return value.
     */
    protected abstract boolean imported(ZentaviaTable<I> table, int column, int row, I object,
            Direction direction);

    @SuppressWarnings("unchecked")
    private I getObject(TransferHandler.TransferSupport support) {
        // Accepts only a transferable with exactly one flavor, as ZentaviaTableDragObject
        // provides; zero or several flavors give null.
        if (support.getTransferable().getTransferDataFlavors().length != 1) {
            log_.warn("Importing data failed, too many data flavors");
            return null;
        }
        Transferable transferable = support.getTransferable();
        DataFlavor flavor = transferable.getTransferDataFlavors()[0];
        if (!transferable.isDataFlavorSupported(flavor)) {
            log_.warn("Importing data failed, Data flavor not supported");
            return null;
        }
        try {
            // The cast is unchecked because of erasure, so a wrong type only surfaces later, where
            // the object is used.
            return (I) transferable.getTransferData(flavor);
        } catch (Exception e) {
            // Any failure while reading the data ends in null with a warning, and the exception
            // itself is not logged.
            log_.warn("Importing data failed. Couldn't get data from flavor");
        }
        return null;
    }

    /**
     * Decides whether the object may be dropped at the given cell; from canImport it gets the raw
     * row, from importData the adjusted one.
     */
    protected abstract boolean valid(ZentaviaTable<I> table, int column, int row, I object,
            Direction direction);

    @Override
    public String toString() {
        // Shows DND unless the id was replaced or cleared through widgetId.
        return widgetId() == null ? "Zentavia" : widgetId().name();
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {}

    @Override
    public ZentaviaTableDragAndDrop<I> widgetId(Enum widgetId) {
        widgetId_ = widgetId;
        return this;
    }

    @Override
    public Enum widgetId() {
        return widgetId_;
    }

    public enum Direction {
            NONE, UP, DOWN, LAST;

        public boolean isUp() {
            return this == UP;
        }

        public boolean isDown() {
            return this == DOWN;
        }

        public boolean isLast() {
            return this == LAST;
        }

        /**
         * A larger source row than target row means the row moves up: (5, 2) gives UP, (2, 5)
         * gives DOWN and equal rows give NONE; only importData sets LAST.
         */
        public static Direction getDirection(int from, int to) {
            return (from > to ? UP : from < to ? DOWN : NONE);
        }
    };

}
