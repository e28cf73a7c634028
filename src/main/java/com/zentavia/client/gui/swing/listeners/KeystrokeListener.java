package com.zentavia.client.gui.swing.listeners;

import com.zentavia.comm.msg.Event;
import com.zentavia.comm.msg.Request;
import com.zentavia.service.AbstractService;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps key sequences, built the same way as obtainKey builds them, to items of type E.
 */
public abstract class KeystrokeListener<E> extends GlobalKeyboardListener
{
	protected Map<String,E> actions_ = new HashMap<String,E>();
	
	public KeystrokeListener(AbstractService controller)
	{
		super(controller);
	}

	/**
	 * Send an {@link Event} to all connections of the controller.
	 */
	public void send(Event e)
	{
		controller_.sendToAll(e);
	}

	/**
	 * Send a {@link Request} to all connections of the controller.
	 */
	public void send(Request r)
	{
		controller_.sendToAll(r);
	}

	/**
	 * Registers a key without modifiers
	 * 
	 * @param key
	 *            the key code to register
	 * @param object
	 *            the item that this specific key represents
	 */
	public void register(int key, E object)
	{
		// Adds EMPTY to match what obtainKey builds for an unmodified key, e.g. 65 becomes
		// "65.EMPTY".
		registerObject(key+EMPTY, object);
	}

	/**
	 * Registers the sequence and starts its spam delay
	 * 
	 * @param sequence
	 *            the sequence of numbers that make up this combination
	 * @param object
	 *            the item to associate with this hotkey
	 */
	private void registerObject(String sequence, E object)
	{
		// Seeding the time means a first press within THRESHOLD of registering is treated as spam
		// and dropped.
		delay_.put(sequence, System.currentTimeMillis());
		register(sequence, object);
	}

	/**
	 * Associates the sequence with the item
	 * 
	 * @param sequence
	 *            the sequence of numbers that make up this combination
	 * @param object
	 *            the item to associate with this hotkey
	 */
	public void register(String sequence, E object)
	{
		actions_.put(sequence, object);
	}

	/**
	 * Registers a key with one modifier
	 * 
	 * @param key
	 *            the key code
	 * @param mask
	 *            the key mask used with the code
	 * @param object
	 *            the item that this specific key represents
	 */
	public void register(int key, int mask, E object)
	{
		// The mask must be a VK modifier code such as KeyEvent.VK_CONTROL to match the sequence
		// obtainKey builds.
		registerObject(key + "." + mask, object);
	}

	/**
	 * Registers a key with two modifiers, sorted ascending
	 * 
	 * @param key
	 *            the key code
	 * @param mask1
	 *            the key mask used with the code
	 * @param mask2
	 *            the 2nd key mask used with the code
	 * @param object
	 *            the item that this specific key represents
	 */
	public void register(int key, int mask1, int mask2, E object)
	{
		// Masks are put in ascending order to match obtainKey; two equal masks register nothing.
		if (mask1 < mask2)
			registerObject(key + "." + mask1 + "." + mask2, object);
		else if (mask2 < mask1)
			registerObject(key + "." + mask2 + "." + mask1, object);

	}

	/**
	 * Registers a key with three modifiers, sorted ascending
	 * 
	 * @param key
	 *            the key code
	 * @param mask1
	 *            the key mask used with the code
	 * @param mask2
	 *            the 2nd key mask used with the code
	 * @param mask3
	 *            the 3rd key mask used with the code
	 * @param object
	 *            the item that this specific key represents
	 */
	public void register(int key, int mask1, int mask2, int mask3, E object)
	{
		// The smallest mask goes first, then the other two in order; if any two masks are equal
		// nothing is registered.
		if (mask1 < mask2 && mask1 < mask3)
		{
			if (mask2 < mask3)
				registerObject(key + "." + mask1 + "." + mask2 + "." + mask3, object);
			else if (mask3 < mask2)
				registerObject(key + "." + mask1 + "." + mask3 + "." + mask2, object);
		}
		else if (mask2 < mask1 && mask2 < mask3)
		{
			if (mask1 < mask3)
				registerObject(key + "." + mask2 + "." + mask1 + "." + mask3, object);
			else if (mask3 < mask1)
				registerObject(key + "." + mask2 + "." + mask3 + "." + mask1, object);
		}
		else if (mask3 < mask1 && mask3 < mask2)
		{
			if (mask1 < mask2)
				registerObject(key + "." + mask3 + "." + mask1 + "." + mask2, object);
			else if (mask2 < mask1)
				registerObject(key + "." + mask3 + "." + mask2 + "." + mask1, object);
		}
	}

	/**
	 * Children are visited before the name check, so children of an excluded container still get
	 * the listener. Names match ignoring case, and a component with a null name is never excluded.
	 */
	public void assignToComponents(Component component, String... names)
	{
		// If something is holding components (such as tab); must assign hotkeys to it as well
		if (component instanceof Container)
		{
			for (Component subComponent : ((Container) component).getComponents())
			{
				assignToComponents(subComponent, names);
			}
		}

		boolean found = false;
		for (String name : names)
		{
			if (component.getName() != null && component.getName().equalsIgnoreCase(name))
			{
				found = true;
				break;
			}
		}

		if (!found)
		{
			component.addKeyListener(this);
		}
	}
}
