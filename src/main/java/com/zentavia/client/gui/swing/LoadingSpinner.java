/*
 * Paints a fading grey veil and a rotating twelve-spoke wait indicator over a panel through a
 * layer. A Swing timer ticking about 24 times a second turns the indicator, steps the fade and
 * fires a tick property change that the layer turns into a repaint. start fades in over 15 ticks;
 * stop fades out, and the timer stops once the fade reaches zero.
 */
package com.zentavia.client.gui.swing;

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

public class LoadingSpinner extends LayerUI<ZentaviaPanel> implements ActionListener {

	protected Logger log_ = LoggerFactory.getLogger(getClass().getName());
	private boolean running_;
	private boolean fadingOut_;
	private Timer timer_;
	private int angle_;
	private int fadeCount_;
	private int fadeLimit_ = 15;

	@Override
	public void paint(Graphics graphics, JComponent component) {
		int w = component.getWidth();
		int h = component.getHeight();

		super.paint(graphics, component);

		if (!running_) {
			return;
		}

		Graphics2D g2 = (Graphics2D) graphics.create();

		float fade = (float) fadeCount_ / (float) fadeLimit_;

		// Gray it out.
		Composite urComposite = g2.getComposite();
		// The veil is at most half opaque, reached when the fade is full.
		float alpha = 0.5f * fade;
		if (alpha > 1f) {
			alpha = 1f;
		} else if (alpha < 0f) {
			alpha = 0f;
		}
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		g2.fillRect(0, 0, w, h);
		g2.setComposite(urComposite);

		// Paint the wait indicator.
		int s = Math.min(w, h) / 5;
		int cx = w / 2;
		int cy = h / 2;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setStroke(new BasicStroke(s / 4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.setPaint(Color.white);
		g2.rotate(Math.PI * angle_ / 180, cx, cy);
		// Each pass turns 30 degrees back, and the alpha set at its end applies to the next spoke;
		// the first is drawn at the graphics' own opacity and the rest fade from full fade down to
		// fade/11.
		for (int i = 0; i < 12; i++) {
			float scale = (11.0f - i) / 11.0f;
			g2.drawLine(cx + s, cy, cx + s * 2, cy);
			g2.rotate(-Math.PI / 6, cx, cy);
			alpha = scale * fade;
			if (alpha > 1f) {
				alpha = 1f;
			} else if (alpha < 0f) {
				alpha = 0f;
			}
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		}

		g2.dispose();
	}

	@Override
	public void applyPropertyChange(PropertyChangeEvent e, JLayer l) {
		if ("tick".equals(e.getPropertyName())) {
			l.repaint();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (running_) {
			firePropertyChange("tick", 0, 1);
			angle_ += 3;
			if (angle_ >= 360) {
				angle_ = 0;
			}
			if (fadingOut_) {
				if (--fadeCount_ <= 0) {
					fadeCount_ = 0;
					running_ = false;
					timer_.stop();
				}
			} else if (fadeCount_ < fadeLimit_) {
				fadeCount_++;
			}
		}
	}

	public void start() {
		if (running_) {
			return;
		}

		// Start the animation timer.
		running_ = true;
		fadingOut_ = false;
		fadeCount_ = 0;
		int fps = 24;
		// Integer division gives 41 ms per tick.
		int tick = 1000 / fps;
		timer_ = new Timer(tick, this);
		timer_.start();
		try {
			// Blocks the calling thread for 150 ms after the timer starts.
			Thread.sleep(150);
		} catch (InterruptedException ignore) {
		}
	}

	/**
	 * Only flags the fade-out; start returns early until the fade ends, because running_ stays
	 * true until then.
	 */
	public void stop() {
		fadingOut_ = true;
	}

	public boolean isRunning() {
		return running_;
	}
}
