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

        for (ZentaviaTableColumn column : columns)
        {
            tableColumns.add(column.getSwingColumn());
        }
    }
}
