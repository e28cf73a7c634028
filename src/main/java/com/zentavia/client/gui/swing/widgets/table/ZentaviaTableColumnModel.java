package com.zentavia.client.gui.swing.widgets.table;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;

import javax.swing.table.DefaultTableColumnModel;

public class ZentaviaTableColumnModel extends DefaultTableColumnModel
{
    /**
     * Replaces all columns with the Swing columns of the given array, without firing column model
     * events.
     */
    public void columns(ZentaviaTableColumn[] columns)
    {
        tableColumns.clear();

        for (int i = 0; i < columns.length; i++)
        {
            // getSwingColumn builds a new column on each call, so the index is set on the one added.
            tableColumns.add(columns[i].getSwingColumn());
            tableColumns.get(i).setModelIndex(i);
        }
    }
}
