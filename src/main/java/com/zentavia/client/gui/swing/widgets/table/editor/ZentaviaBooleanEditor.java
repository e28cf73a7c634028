/*
 * Edits Boolean table cells with a dropdown offering true and false, and accepts either a Boolean
 * or its string form.
 */
package com.zentavia.client.gui.swing.widgets.table.editor;

import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdown;

import java.util.Arrays;

public class ZentaviaBooleanEditor extends ZentaviaCellEditor<Boolean, ZentaviaDropdown<Boolean>> {

    @Override
    protected ZentaviaWidget<ZentaviaDropdown<Boolean>> initComponent() {
        return new ZentaviaDropdown<Boolean>(false).addItems(Arrays.asList(new Boolean[] {true, false}));
    }

    @Override
    public Boolean getCellEditorValue() {
        return getComponent().getSelectedItem();
    }

    @Override
    public void setCellEditorValue(Object value) {
        // Values of any other type, including null, leave the dropdown unchanged.
        if (value instanceof String) {
            // Boolean.valueOf maps "true" in any letter case to true and every other string to
            // false, so "yes" selects false.
            getComponent().setSelectedItem(Boolean.valueOf((String) value));
        } else if (value instanceof Boolean) {
            getComponent().setSelectedItem(value);
        }
    }

}
