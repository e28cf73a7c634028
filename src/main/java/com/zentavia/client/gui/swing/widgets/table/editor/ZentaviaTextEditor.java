/*
 * Edits text cells with a text field that selects all of its content on focus, so typing replaces
 * the old value, and passes settings redraws on to that field.
 */
package com.zentavia.client.gui.swing.widgets.table.editor;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class ZentaviaTextEditor extends ZentaviaCellEditor<String, ZentaviaTextField> {

    @Override
    protected ZentaviaWidget<ZentaviaTextField> initComponent(){
        return new ZentaviaTextField().nonLoggable().listener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                getComponent().selectAll();
            }
        });
    }

    @Override
    public String getCellEditorValue() {
        return getComponent().text();
    }

    @Override
    protected void setCellEditorValue(Object value) {
        if (value instanceof String) {
            // Non-string values, including null, are ignored, so the previous text stays.
            getComponent().text((String) value);
        }
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        // The field applies the settings itself; the editor adds nothing of its own.
        getComponent().redraw(model, changedSettings);
    }

}
