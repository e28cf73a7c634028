/*
 * Edits date cells with a date field: string, LocalDateTime or Date input is turned into a Date
 * for display, and the field's Date is returned.
 */
package com.zentavia.client.gui.swing.widgets.table.editor;

import com.zentavia.client.gui.swing.widgets.ZentaviaDateField;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;
import com.zentavia.util.DateHelper;

import java.time.LocalDateTime;
import java.util.Date;

public class ZentaviaDateEditor extends ZentaviaCellEditor<Date, ZentaviaDateField> {

    @Override
    protected ZentaviaWidget<ZentaviaDateField> initComponent() {
        return new ZentaviaDateField();
    }

    @Override
    public Date getCellEditorValue() {
        return getComponent().getDate();
    }

    @Override
    protected void setCellEditorValue(Object value) {
        // Null and values of other types leave the field as it was.
        if (value instanceof String) {
            // Strings are parsed with the fixed pattern yyyy-MM-dd HH:mm:ss; how other formats end
            // up depends on DateHelper.
            getComponent().setDate(DateHelper.stringToDate((String) value, "yyyy-MM-dd HH:mm:ss"));
        } else if (value instanceof LocalDateTime) {
            getComponent().setDate(DateHelper.dateFromLocalDateTime((LocalDateTime) value));
        } else if (value instanceof Date) {
            getComponent().setDate((Date) value);
        }
    }
}
