/*
 * Edits decimal cells with a numeric field that, on gaining focus, selects the digits after the
 * decimal point, so typing replaces the fraction. setSelectDecimal turns this selection off.
 */
package com.zentavia.client.gui.swing.widgets.table.editor;

import com.zentavia.client.gui.swing.widgets.ZentaviaDecimalField;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class ZentaviaDecimalEditor extends ZentaviaCellEditor<Double, ZentaviaDecimalField> {

    /**
     * Read on every focus gain, so a change also affects an editor that already exists.
     */
    private boolean selectDecimal_ = true;
    
    @Override
    protected ZentaviaWidget<ZentaviaDecimalField> initComponent(){
        ZentaviaDecimalField decimalField = new ZentaviaDecimalField().nonLoggable().roller().listener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (selectDecimal_ && text() != null) {
                    // indexOf gives -1 when there is no point, so the start becomes 0 and the
                    // whole text is selected; for "12.50" the start is 3 and "50" is selected.
                    int decimalPoint = text().indexOf('.') + 1;
                    getComponent().select(decimalPoint, text().length());
                }
            }
        });
        decimalField.setSelectionColor(Colors.get(Theme.Color.TEXT_EDITOR_SELECTED_BG));
        decimalField.setSelectedTextColor(Colors.get(Theme.Color.TEXT_FIELD_FOREGROUND));
        return decimalField;
    }

    @Override
    public Double getCellEditorValue() {
        return getComponent().getValue();
    }

    @Override
    protected void setCellEditorValue(Object value) {
        // Floats are widened to Double; other types, including null, leave the field unchanged.
        if (value instanceof String) {
            getComponent().text((String) value);
        } else if (value instanceof Float) {
            getComponent().text(Double.valueOf((Float) value));
        } else if (value instanceof Double) {
            getComponent().text((Double) value);
        }
    }

    /**
     * Returns this for chaining.
     */
    public ZentaviaDecimalEditor setSelectDecimal(boolean selectDecimal) {
        selectDecimal_ = selectDecimal;
        return this;
    }
    
    public boolean getSelectDecimal() {
        return selectDecimal_;
    }
    
}
