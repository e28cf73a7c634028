package com.zentavia.client.gui.laf;

import com.zentavia.client.gui.SwingUtils;
import com.zentavia.client.gui.swing.widgets.WidgetProperties;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

import org.jdesktop.swingx.painter.AbstractPainter;

/**
 * This class controls the paint of the buttons in the application. It is
 * using the settings set directly on the ui and the theme colors, and it is
 * used as the "default" button for the app.
 * 
 */
public class ZentaviaButtonUI extends BasicButtonUI
{
	private AbstractPainter<AbstractButton> painter_;
	
	//colors
	private Theme.Color topBorder_ = Theme.Color.PAINTER_BORDER_BACKGROUND; 
	/**
	 * Initialized from the field above, so the border starts as a flat colour; only
	 * borderBackground changes both ends together.
	 */
	private Theme.Color bottomBorder_ = this.topBorder_;
	private Theme.Color disabledBorder_ = Theme.Color.BUTTON_DISABLED_BG; 
	private float[] borderFractions_ = {0f, 1f};
	
	private Theme.Color topBackground_ = Theme.Color.BUTTON_GENERIC_BACKGROUND; 
	/**
	 * Top and bottom start equal, so even with gradient_ on the bottom stop is just a darker shade
	 * of the same colour.
	 */
	private Theme.Color bottomBackground_ = this.topBackground_;
	private Theme.Color backgroundBackground_ = null;
	
	private Theme.Color topSelectedBg_ = Theme.Color.BUTTON_ON_BACKGROUND;
	private Theme.Color bottomSelectedBg_ = this.topSelectedBg_;
	
	private Theme.Color topDisabledBg_ = Theme.Color.BUTTON_DISABLED_BG;
	private Theme.Color bottomDisabledBg_ = this.topDisabledBg_;
	
	private Theme.Color disabledFg_ = Theme.Color.BUTTON_DISABLED_FG;
	
	private float[] bgFractions_ = {0f, 1f};
	
	private Theme.Color shade_ = Theme.Color.SHADE_BG;
	/**
	 * Inset of the painted shape from the component edge; width and height shrink by left+right
	 * and top+bottom, e.g. a 60x24 button paints a 56x20 shape.
	 */
	private Insets margin_ = new Insets(2, 2, 2, 2);
	
	private boolean gradient_ = false;
	
	// mouse states
	private boolean hover_ = false;
	/**
	 * Overwritten in the constructor from WidgetProperties, so this initial value never takes
	 * effect.
	 */
	private boolean border_ = true;
	/**
	 * Kept apart from the button's own enabled state; painting follows this flag, so callers must
	 * keep it in step through setEnable.
	 */
	private boolean enable_ = true;
	private boolean hasBg = true;
	private boolean round_ = false;
	

	/**
	 * Instantiates a new zentavia button ui.
	 * 
	 * @param button - the button for the ui
	 */
	public ZentaviaButtonUI(final AbstractButton button) {
		border_ = WidgetProperties.DRAW_BUTTON_BORDER;				
		// hover_ lives in this UI instance, so one instance must serve only the button passed
		// here; sharing it would let one button's hover light another's border.
		button.addMouseListener(new MouseAdapter()
		{
		    public void mouseEntered(MouseEvent e)
		    {
		    	hover_ = true;
		    	button.repaint();
		    }
		    public void mouseExited(MouseEvent e)
		    {
		    	hover_ = false;
		    	button.repaint();
		    }
		});
	}
	
	@Override
	public void paint(final Graphics g, final JComponent c) {
		AbstractButton b = (AbstractButton)c;
		ButtonModel model = b.getModel();
		Graphics2D g2d = (Graphics2D)g;
		// Antialiasing is set on the passed Graphics and stays on for the rest of this paint,
		// including the text drawn by super.paint.
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// pressed state
	    if (model.isPressed() && border_ && enable_)
	    {
	        // Runs before the background fill, so anything BasicButtonUI paints for the pressed
	        // state is drawn over by the shape below.
	        paintButtonPressed(g, b);
	    }
	    
	    // paint background
	    if (backgroundBackground_ != null) {
	    	g2d.setColor(backgroundBackground_.getColor());
	    	g.fillRect(0, 0, c.getWidth(), c.getHeight());
	    }
	    
	    // paint button shape
	    if (hasBg && b.getIcon() == null) {
		    // Skipped for icon buttons so the icon shows without a filled shape behind it.
		    g2d.setPaint(getBackgroundPaint(b, model));
		    // Arc size equal to the full shape size makes a pill or ellipse; otherwise corners use
		    // a fixed 8px arc.
		    if (round_)
		    	{g.fillRoundRect(margin_.left, margin_.top, 
		    		c.getWidth()-margin_.left-margin_.right, 
		    		c.getHeight()-margin_.top-margin_.bottom, 
		    		c.getWidth()-margin_.left-margin_.right, 
		    		c.getHeight()-margin_.top-margin_.bottom);}
		    else {g.fillRoundRect(margin_.left, margin_.top, c.getWidth()-margin_.left-margin_.right, 
		    		c.getHeight()-margin_.top-margin_.bottom, 8, 8);}
	    }
	    
	    // paint button borders
	    if (border_) {
		    g2d.setPaint(getBorderPaint(b));
		    	// The 2px stroke is set only for round borders and is not reset, so later drawing
		    	// on this Graphics keeps it.
		    	if (round_) {
		    		((Graphics2D)g).setStroke(new BasicStroke(2));
		    		g.drawRoundRect(margin_.left, margin_.top, 
		    				c.getWidth()-margin_.left-margin_.right, 
		    				c.getHeight()-margin_.top-margin_.bottom, 
		    				c.getWidth()-margin_.left-margin_.right, 
		    				c.getHeight()-margin_.top-margin_.bottom);
		    	}
		    else {g.drawRoundRect(margin_.left, margin_.top, c.getWidth()-margin_.left-margin_.right, 
		    		c.getHeight()-margin_.top-margin_.bottom, 8, 8);}
	    }
	    	    
	    // Called last so the text and icon are drawn over the custom background and border.
	    super.paint(g, c);
	}
	
	@Override
	protected void paintText(final Graphics g, final JComponent c, final Rectangle textRect, 
			final String text) {
		AbstractButton b = (AbstractButton)c;
        b.getModel();
        FontMetrics fm =     SwingUtils.getFontMetrics(c, g);
        int mnemIndex = b.getDisplayedMnemonicIndex();
        
        // Enabled text moves by getTextShiftOffset when pressed; disabled text never moves.
        if (enable_) {
        	g.setColor(b.getForeground());
        	SwingUtils.drawStringUnderlineCharAt(g, text, mnemIndex,
        			textRect.x + getTextShiftOffset(),
        			textRect.y + fm.getAscent() + getTextShiftOffset());
        }else {
        	g.setColor(Colors.get(disabledFg_));
        	SwingUtils.drawStringUnderlineCharAt(g, text, mnemIndex,
        			textRect.x, textRect.y + fm.getAscent());
        }
	}
	
	/**
	 * Returns the gradient paint used for the background depending on the state of the button.
	 * 
	 * @param button - button
	 * @param model - model of the button
	 * @return the background paint
	 */
	protected Paint getBackgroundPaint(final AbstractButton button, final ButtonModel model) {
		Color[] colors;
		
		// The disabled look wins over selected and pressed.
		if (!enable_) {
    		colors = new Color[] { Colors.get(topDisabledBg_), gradient_? Colors.get(bottomDisabledBg_) : 
    			Colors.get(topDisabledBg_)};
    	}else {
    		if (model.isSelected())
    		{ colors = new Color[] { Colors.get(topSelectedBg_), gradient_? Colors.get(bottomSelectedBg_).darker() : 
	    		Colors.get(topSelectedBg_) }; }
	    	else if (model.isPressed() && hasBg)
	    	{ colors = new Color[] { Colors.get(topBackground_).darker(), Colors.get(topBackground_).darker() }; }
	        else
	        { colors = new Color[] { Colors.get(topBackground_), gradient_? Colors.get(bottomBackground_).darker() 
	        		: Colors.get(topBackground_) }; }
    	}
		
		// The gradient runs top to bottom starting at y=2; bgFractions_ must match colors in
		// length and be increasing.
		LinearGradientPaint gradient = new LinearGradientPaint(0,2,0,button.getHeight(),bgFractions_,colors);
		return gradient;
	}
	
	/**
	 * Returns the gradient paint used for the borders depending on the state of the button.
	 * 
	 * @param button - button
	 * @return the border paint
	 */
	protected Paint getBorderPaint(final AbstractButton button) {
		Color[] colors;
		
	    // Hover or focus only brightens the border while enabled; a disabled button always gets
	    // the flat disabled border.
	    if ((hover_ || button.hasFocus() ) && enable_) {
	        colors = new Color[] { Colors.get(topBorder_).brighter(), gradient_ ? Colors.get(bottomBorder_).brighter() :
	        	Colors.get(topBorder_).brighter() };
	    } else {
	    	if (!enable_) {
	    		colors = new Color[] { Colors.get(disabledBorder_), Colors.get(disabledBorder_) };
	    	}else {
	    		colors = new Color[] { Colors.get(topBorder_), gradient_ ? Colors.get(bottomBorder_).darker() :
	    			Colors.get(topBorder_) };
	    	}
        }
	    
	    LinearGradientPaint gradient = new LinearGradientPaint(0,2,0,button.getHeight(),borderFractions_,colors);
	    return gradient;
	}
	
	/**
     * Getter for the border
     * 
     * @return the border
     */
    public Theme.Color getBorderColor() {
		return topBorder_;
	}
	
    
    /**
	 * Gets the background;.
	 * 
	 * @return the background
	 */
	public Theme.Color getBackground() {
		return topBackground_;
	}
	
	/**
	 * Sets the background.
	 * 
	 * @param b - background to set
	 * @return the zentavia button ui
	 */
	public ZentaviaButtonUI setBackground(final Theme.Color b) {		
		this.topBackground_ = b;
		// Resets the bottom stop too, so the gradient stays a shade of the new colour.
		this.bottomBackground_ = this.topBackground_;
		return this;
	}
	
	public ZentaviaButtonUI setBackgroundBackground(Theme.Color b) {		
		this.backgroundBackground_ = b;
		return this;
	}
	
	public ZentaviaButtonUI setSelectedBackground(final Theme.Color t) {
		this.topSelectedBg_ = t;
		this.bottomSelectedBg_ = this.topSelectedBg_;
		return this;
	}
	
	/**
     * Sets whether the border is painted.
     * @param border - border property to paint
     */
    public void paintBorder(final boolean border) {
		border_ = border;
	} 
    
    /**
     * Set the margin.
     * 
     * @param top - top margin
     * @param left - left margin
     * @param bottom - bottom margin
     * @param right - right margin
     */
    public void setMargin(final int top, final int left, final int bottom, final int right) {
    	this.margin_ = new Insets(top, left, bottom, right);
	}
    
    /**
     * Set enable/disable a button.
     * @param enable - enable/disable the button
     */
    public void setEnable (final boolean enable) {
    	this.enable_ = enable;
    }
    
    /**
     * Setting background.
     * 
     * @param bg - true to set background
     */
    public void background(final boolean bg) {
    	this.hasBg = bg;
    }
    
    /**
     * Define a border background.
     * 
     * @param color - border color
     */
    public void borderBackground(final Theme.Color color) {
    	this.topBorder_ = color;
    	this.bottomBorder_ = color;
    }
    
    /**
     * Define a disable background.
     * 
     * @param color - disable background
     */
    public void disableBackground(final Theme.Color color) {
    	this.topDisabledBg_ = color;
    	this.bottomDisabledBg_ = color;
    }
    
    /**
     * Define a disable foreground.
     * 
     * @param color - disable foreground
     */
    public void disableForeground(final Theme.Color color) {
    	this.disabledFg_ = color;
    }
    
    /**
     * Define the shape of the button.
     * 
     * @param round - rounded if true, otherwise not
     */
    public void setRound(final boolean round) {
    	this.round_ = round;
    }
    
    /**
     * The Insets object is kept as given, so changing it later changes the painted margin.
     */
    public void setMargin(Insets margin) {
        margin_ = margin;
    }
}
