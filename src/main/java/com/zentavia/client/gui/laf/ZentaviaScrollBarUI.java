package com.zentavia.client.gui.laf;

import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * This class is responsible for the creation of the user interface of a scrollbar. 
 * 
 */
public class ZentaviaScrollBarUI extends BasicScrollBarUI 
{
	/** The regular width. */
	public static int REGULAR_WIDTH = 4;
	
	/** The wider width. */
	public static int WIDER_WIDTH = 8;
	
	/** The is dragged. */
	boolean isDragged = false;
	
	/** The is hover. */
	boolean isHover = false;
	
	/**
	 * Sets panel state (mouse behavior).
	 * 
	 * @param b - is dragged
	 */
	public void setDragged(final boolean b) {
		this.isDragged = b;
	}
	
	@Override
	protected void paintTrack(final Graphics g, final JComponent c, final Rectangle trackBounds) {
		// The track is painted REGULAR_WIDTH thick across the scrollbar whatever the scrollbar's real thickness.
		g.setColor(Colors.get(Theme.Color.SCROLL_TRACK));
		if(scrollbar.getOrientation() == JScrollBar.VERTICAL) {
			g.fillRect((int)trackBounds.getX(), (int)trackBounds.getY(),
					REGULAR_WIDTH, (int)trackBounds.getHeight());
		} else {
			g.fillRect((int)trackBounds.getX(), (int)trackBounds.getY(),
					(int)trackBounds.getWidth(), REGULAR_WIDTH);
		}
	}
	
	@Override
	protected void paintThumb(final Graphics g, final JComponent c, final Rectangle trackBounds) {
		// isHover is never set in this class, so only setDragged changes the thumb colour here.
		if (isHover || isDragged) {
            g.setColor(Colors.get(Theme.Color.SCROLL_THUMB_ACTIVE));
        } else {
        	g.setColor(Colors.get(Theme.Color.SCROLL_THUMB_INACTIVE));
        }
		
		// The thumb is REGULAR_WIDTH thick across the scrollbar, with the corner arc also
		// REGULAR_WIDTH, so the ends are fully rounded.
		if(scrollbar.getOrientation() == JScrollBar.VERTICAL) {
			g.fillRoundRect((int)trackBounds.getX(), (int)trackBounds.getY(), 
					REGULAR_WIDTH, (int)trackBounds.getHeight(), REGULAR_WIDTH, REGULAR_WIDTH);
        } else {
        	g.fillRoundRect((int)trackBounds.getX(), (int)trackBounds.getY(), 
        			(int)trackBounds.getWidth(), REGULAR_WIDTH, REGULAR_WIDTH, REGULAR_WIDTH);
        }
	}
	
	@Override    
	protected JButton createDecreaseButton(final int orientation) {
		// Both arrow buttons are zero-sized, so the thumb and track fill the whole scrollbar.
		return createZeroButton();
	}
	
	@Override
	protected JButton createIncreaseButton(final int orientation) {
        return createZeroButton();
    }

	/**
	 * Creates the zero width/height button.
	 * 
	 * @return the button with zero dimension
	 */
	private JButton createZeroButton() {
		JButton button = new JButton();
		// Preferred, minimum and maximum are all set so no layout can give the arrow button any
		// space.
		button.setPreferredSize(new Dimension(0, 0));
		button.setMinimumSize(new Dimension(0, 0));
		button.setMaximumSize(new Dimension(0, 0));
		return button;
	}
}
