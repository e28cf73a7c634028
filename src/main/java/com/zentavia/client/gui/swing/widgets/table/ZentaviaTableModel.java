/*
 * An abstract table model in which every column of a row returns the same row item; subclasses
 * supply the item count, item lookup and the handling of item actions. The column array gives each
 * column's name, the column count and editability, ignoring the row. An edit reaches the optional
 * setter only when the column is editable and the owning table's type editor accepts the value, so
 * setTable must be called before editing. redraw passes settings to the setter and refreshes all
 * rows when the settings require it.
 */
package com.zentavia.client.gui.swing.widgets.table;

import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableSetterInterface;

import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ZentaviaTableModel<E> extends AbstractTableModel implements ZentaviaRedrawable<ZentaviaTableModel<E>>
{
    public enum Id
    {
        TableModel
    }

    protected Logger log_ = LoggerFactory.getLogger(getClass());

    private Enum widgetId_;
    protected ZentaviaTableColumn[] columns_;
    protected ZentaviaTableSetterInterface<E> setter_;

    private ZentaviaTable<E> table_;

    ZentaviaTableModel(ZentaviaTableColumn[] columns)
    {
        this(columns,null);
    }

    ZentaviaTableModel(ZentaviaTableColumn columns[],ZentaviaTableSetterInterface<E> setter)
    {
        setColumns(columns);
        widgetId(ZentaviaTableModel.Id.TableModel);

        setter_ = setter;
    }

    public final String getColumnName(int col)
    {
        return columns_[col].name();
    }

    public final int getRowCount()
    {
        return size();
    }

    public final int getColumnCount()
    {
        return columns_.length;
    }

    /**
     * The row is ignored, so editability is decided per column.
     */
    public final boolean isCellEditable(int row, int column)
    {
        return columns_[column].isEditable();
    }

    public final void setColumns(ZentaviaTableColumn[] columns)
    {
        columns_ = columns;
    }

    public final ZentaviaTableColumn getColumn(int index)
    {
        return columns_[index];
    }

    public final ZentaviaTableColumn[] getColumns()
    {
        return columns_;
    }

    @Override
    public String toString()
    {
        return widgetId() == null ? "Zentavia" : widgetId().name();
    }

    public void redraw(ISettingsModel model, ChangedSettings changedSettings)
    {
        if (setter_ != null) setter_.redraw(model,changedSettings);

        if (changedSettings.requiresRedraw()) fireTableDataChanged();
    }

    public ZentaviaTableModel<E> widgetId(Enum widgetId)
    {
        widgetId_ = widgetId;

        return this;
    }

    public Enum widgetId()
    {
        return widgetId_;
    }

    /**
     * Ignores the column; renderers and labels derive each column's text from the row item.
     */
    public final Object getValueAt(int row, int column)
    {
        return getValueAt(row);
    }

    public void setValueAt(Object value,int row,int column)
    {
        if (isCellEditable(row,column))
        {
            // Without a setter an edit is dropped silently.
            if (setter_ != null)
            {
                if (shouldAcceptValue(column)) setter_.setValue(getValueAt(row),value,column);
            }
        }
    }

    public abstract E getValueAt(int row);

    public abstract void process(ItemsAction<E> action);

    public abstract int size();

    public int getRow(E item)
    {
        // Compares by identity and scans rows linearly. It returns the first matching row, or -1
        // when the item is not present.
        for (int row = 0; row < getRowCount(); row++)
        {
            if (getValueAt(row) == item) return row;
        }

        return -1;
    }

    public void updateRow(E item)
    {
        int row = getRow(item);

        // Items that are not present fire nothing.
        if (row >= 0) fireTableRowsUpdated(row,row);
    }

    public void setTable(ZentaviaTable<E> table)
    {
        table_ = table;
    }

    public ZentaviaTable<E> getTable()
    {
        return table_;
    }

    private boolean shouldAcceptValue(int column)
    {
        // Uses the table's type-based editor for the column and throws if setTable has not been
        // called.
        return getTable().getCellEditor(column).shouldAcceptValue();
    }

    public ZentaviaTableSetterInterface<E> getSetter()
    {
        return setter_;
    }
}
