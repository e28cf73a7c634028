/*
 * Edits integer cells with an integer field, accepting strings as well as Short, Long or Integer
 * values.
 */
package com.zentavia.client.gui.swing.widgets.table.editor;

import com.zentavia.client.gui.swing.widgets.ZentaviaIntegerField;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;

public class ZentaviaIntegerEditor extends ZentaviaCellEditor<Integer, ZentaviaIntegerField> {

    @Override
    protected ZentaviaWidget<ZentaviaIntegerField> initComponent() {
        return new ZentaviaIntegerField();
    }

    @Override
    public Integer getCellEditorValue() {
        return getComponent().getValue();
    }

    @Override
    protected void setCellEditorValue(Object value) {
        // Any other type, including null, leaves the field unchanged.
        if (value instanceof String) {
            getComponent().text((String) value);
        } else if (value instanceof Short) {
            getComponent().text(Integer.valueOf((Short) value));
        } else if (value instanceof Long) {
            // intValue keeps the low 32 bits, so a Long outside the int range shows a different
            // number: 2^32 + 5 shows as 5.
            getComponent().text(Integer.valueOf(((Long) value).intValue()));
        } else if (value instanceof Integer) {
            getComponent().text(Integer.valueOf((Integer) value));
        }
    }
}
