package com.zentavia.client.gui.swing.listeners;

import com.zentavia.service.AbstractService;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sees every key event through the dispatcher and drops a key sequence repeated within THRESHOLD
 * milliseconds before calling keyPressed(String).
 */
public abstract class GlobalKeyboardListener implements KeyListener, KeyEventDispatcher
{
	protected Logger log_ = LoggerFactory.getLogger(getClass());
	
    /**
     * Added to a key code when no modifier is held, so key code 65 alone gives "65.EMPTY" and
     * never matches a modified sequence.
     */
    protected final static String EMPTY = ".EMPTY";
    /**
     * In milliseconds; a repeat whose gap is at or below this value is suppressed.
     */
    protected int THRESHOLD = 1550;

    protected AbstractService controller_;

    /**
     * Last press time per key sequence, filled by the first press or by registration.
     */
    protected HashMap<String, Long> delay_;
    
    /**
     * used to stop keys from spamming if fired in quick succession
     */
    private boolean keyJamProtector_;

    /**
     * Creates the listener with an empty delay map and the key jam protector turned on
     */
    public GlobalKeyboardListener(AbstractService controller)
    {
	controller_ = controller;

	delay_ = new HashMap<String, Long>();
	
	turnOnKeyJamProtector();
    }

    protected void turnOnKeyJamProtector()
    {
	keyJamProtector_ = true;
    }

    protected void turnOffKeyJamProtector()
    {
	keyJamProtector_ = false;
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent e)
    {
	if (e.getID() == KeyEvent.KEY_PRESSED)
	{
	    keyPressed(e);
	}
	else if (e.getID() == KeyEvent.KEY_RELEASED)
	{
	    keyReleased(e);
	}
	else if (e.getID() == KeyEvent.KEY_TYPED)
	{
	    keyTyped(e);
	}

	// Let everything else do what they were already doing
	return false;
    }

    @Override
    public void keyTyped(KeyEvent e)
    {
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
	boolean fireEvent = true;
	String key = obtainKey(e);

	// The first press of an unseen sequence only records its time and fires; later presses are
	// compared with the stored time.
	if (delay_.containsKey(key) && keyJamProtector_)
	{
	    long now = System.currentTimeMillis();
	    long past = delay_.get(key);

	    // The time is refreshed even when the press is suppressed, so presses at 0, 1000 and 2000
	    // ms are all dropped after the first, each gap being 1000 ≤ 1550.
	    delay_.put(key, now);

	    // If the key is spammed such that the time difference is below the threshold, we want to disable it
	    if (now - past <= THRESHOLD)
	    {
		String mask = "";

		if (e.isShiftDown())
		    mask = "SHIFT + ";
		if (e.isControlDown())
		    mask = "CTRL + ";
		if (e.isAltDown())
		    mask = "ALT + ";
		if (e.isMetaDown())
		    mask = "META + ";
		if (e.isAltGraphDown())
		    mask = "ALT GRAPH + ";

		log_.info("Spamming |" + mask + e.getKeyCode() + "| key");

		// Don't fire the event
		fireEvent = false;
	    }
	}
	else if (keyJamProtector_)
	{
	    delay_.put(key, System.currentTimeMillis());
	}

	// Only fire this if the key wasn't spammed
	if (fireEvent)
	    keyPressed(key);
    }

    /**
     * Do something with the event if triggered
     * 
     * @param key
     *            the key sequence to process
     */
    public abstract void keyPressed(String key);

    @Override
    public void keyReleased(KeyEvent e)
    {
    }

    // Builds the key sequence from the key code and the pressed modifiers
    private String obtainKey(KeyEvent e)
    {
	boolean found = false;
	String keys = String.valueOf(e.getKeyCode());

	if (e.isShiftDown())
	{
	    keys += "." + KeyEvent.VK_SHIFT;
	    found = true;
	}
	if (e.isControlDown())
	{
	    keys += "." + KeyEvent.VK_CONTROL;
	    found = true;
	}
	if (e.isAltDown())
	{
	    keys += "." + KeyEvent.VK_ALT;
	    found = true;
	}
	if (e.isMetaDown())
	{
	    keys += "." + KeyEvent.VK_META;
	    found = true;
	}
	if (e.isAltGraphDown())
	{
	    keys += "." + KeyEvent.VK_ALT_GRAPH;
	    found = true;
	}

	if (!found)
	{
	    keys += EMPTY;
	}

	return keys;
    }
}
