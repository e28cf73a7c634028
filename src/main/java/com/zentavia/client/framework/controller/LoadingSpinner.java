/*
 * Paints a busy indicator over a ZentaviaPanel in a JLayer: a gray wash plus twelve rotating
 * spokes that fade in and out. start creates a Swing Timer, and each tick in actionPerformed
 * advances the angle and fade counter and fires a "tick" property change, which
 * applyPropertyChange turns into a repaint that paint draws from those fields. stop only flags the
 * fade-out, and the timer stops itself once the counter is back at zero.
 */
package com.zentavia.client.framework.controller;

import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JLayer;
import javax.swing.Timer;
import javax.swing.plaf.LayerUI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoadingSpinner extends LayerUI<ZentaviaPanel> implements ActionListener
{
	protected Logger log_ = LoggerFactory.getLogger(getClass().getName());
	private boolean running_;
	private boolean fadingOut_;
	private Timer timer_;
	private int angle_;
    private int fadeCount_;
    private int fadeLimit_ = 15; //number of steps for fading in and fading out

    @Override public void paint(Graphics g, JComponent c)
    {
        int w = c.getWidth();
        int h = c.getHeight();

        // Paint the view.
        super.paint(g, c);

        if (!running_) return;
        
        Graphics2D g2 = (Graphics2D) g.create();
        // fade goes from 0 to 1 as fadeCount_ goes from 0 to 15; the wash alpha is half of it, so
        // at most 0.5.
        float fade = (float) fadeCount_ / (float) fadeLimit_;
        // Gray it out.
        Composite urComposite = g2.getComposite();
        float alpha = 0.5f * fade;
        if (alpha > 1.0f)
        {
            alpha = 1.0f;
        }
        else if (alpha < 0.0f)
        {
            alpha = 0.0f;
        }
        g2.setComposite(
                AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        g2.fillRect(0, 0, w, h);
        g2.setComposite(urComposite);

        // Paint the wait indicator.
        int s = Math.min(w, h) / 5;
        int cx = w / 2;
        int cy = h / 2;
        g2.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(
                new BasicStroke(s / 4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setPaint(Color.white);
        // Each spoke turns the canvas by -30 degrees, so twelve spokes cover the circle; the alpha
        // set after a spoke applies to the next spoke drawn, which gives the trailing tail.
        g2.rotate(Math.PI * angle_ / 180, cx, cy);
        for (int i = 0; i < 12; i++)
        {
            float scale = (11.0f - i) / 11.0f;
            g2.drawLine(cx + s, cy, cx + s * 2, cy);
            g2.rotate(-Math.PI / 6, cx, cy);
            alpha = scale * fade;
            if (alpha > 1.0f)
            {
                alpha = 1.0f;
            }
            else if (alpha < 0.0f)
            {
                alpha = 0.0f;
            }
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        }

        g2.dispose();
    }

    @Override public void applyPropertyChange(PropertyChangeEvent pce, JLayer l)
    {
        if ("tick".equals(pce.getPropertyName()))
        {
            l.repaint();
        }
    }

    @Override public void actionPerformed(ActionEvent e)
    {
        if (running_)
        {
            firePropertyChange("tick", 0, 1);
            // At 3 degrees per tick and a 41 ms tick (1000 / 24 with integer division), one turn
            // takes 120 ticks, about 4.9 seconds.
            angle_ += 3;
            if (angle_ >= 360)
            {
                angle_ = 0;
            }
            // Fading out counts down and ends the run at zero; fading in counts up to fadeLimit_
            // and holds there.
            if (fadingOut_)
            {
                fadeCount_--;
                if (fadeCount_ <= 0)
                {
                    fadeCount_ = 0;
                    running_ = false;
                    timer_.stop();
                }
            }
            else if (fadeCount_ < fadeLimit_)
            {
                fadeCount_++;
            }
        }
    }

	public void start()
	{
		// A start while running is ignored and keeps the current timer, even during fade-out,
		// which then continues.
		if (running_) return;
		running_ = true;
		fadingOut_ = false;
		fadeCount_ = 0;
		int fps = 24;
		int tick = 1000 / fps;
	    timer_ = new Timer(tick, this);
	    timer_.start();
	    
	    try
	    {
			// Blocks the calling thread for 150 ms after the timer starts; an interrupt ends the
			// wait early and is swallowed.
			Thread.sleep(150);
		}
	    catch (InterruptedException e){}
	}

	public void stop()
	{
		//the timer is stopped in actionPerformed once the fade counter reaches 0,
		   //so the fade-out is painted completely - the fade counter is decremented in actionPerformed
		fadingOut_ = true;
	}
	
	public boolean isRunning(){ return running_; }	
}
