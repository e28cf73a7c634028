/*
 * Single-method callback that is handed the new Date through dateChanged.
 */
package com.zentavia.client.gui.swing.widgets;

import java.util.Date;

public interface ZentaviaDateListener {
    
    public void dateChanged(Date date);
    
}
