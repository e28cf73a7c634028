/*
 * Draws a square checkbox icon of controlSize_ pixels for table cells: a rounded box filled with
 * the checkbox background and outlined in the checkbox foreground colour, with a two-stroke check
 * mark when the box's model is selected. Width and height both equal the size, and setIconSize
 * changes it for later paints.
 */
package com.zentavia.client.gui.swing.widgets.table.renderer;

import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme.Color;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.Serializable;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.plaf.UIResource;

public class ZentaviaTableCheckBoxIcon implements Icon, UIResource, Serializable {
	private int controlSize_;
	
    ZentaviaTableCheckBoxIcon(int size) {
    	controlSize_ = size;
    }
    
    @Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
        // The component must be a JCheckBox, otherwise the cast throws ClassCastException.
        JCheckBox cb = (JCheckBox) c;
        ButtonModel model = cb.getModel();
        g.setColor(Colors.get(Color.CHECKBOX_BG));
        // Using size - 1 keeps the one-pixel outline inside the reported icon bounds.
        g.fillRoundRect(x, y, controlSize_ - 1, controlSize_ - 1, 2, 2);        
        g.setColor(Colors.get(Color.CHECKBOX_FG));
        g.drawRoundRect(x, y, controlSize_ - 1, controlSize_ - 1, 2, 2);
        if (model.isSelected()) {
        	g.setColor(Colors.get(Color.CHECK_FG));
        	drawCheck(c, g, x, y);
        }
    }

    private void drawCheck(Component c, Graphics g, int x, int y) {
    	Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(new BasicStroke(1.1f));
        // For size 12 the tick runs from (x+2, y+6) down to (x+5, y+9), then up to (x+9, y+2).
        g2.drawLine(x + 2, (y + (controlSize_ / 2)), x + (controlSize_ / 3) + 1, y + controlSize_ - 3);        
        g2.drawLine(x + (controlSize_ / 3) + 1, y + controlSize_ - 3, x + controlSize_ - 3, y + 2);
	}
        
	@Override
	public int getIconWidth() {
        return controlSize_;
    }

	@Override
	public int getIconHeight() {
        return controlSize_;
    }
	
	public void setIconSize(int size) {
    	controlSize_ = size;
	}
}
