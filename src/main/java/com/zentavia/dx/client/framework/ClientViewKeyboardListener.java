/*
 * Turns key combinations into client requests sent through the controller held by the superclass.
 * A combination string has the form "<key code>.<modifier code>". register stores an Enum under
 * the Ctrl and Alt forms of a key. keyPressed first checks four fixed window shortcuts and only
 * then looks up registered combinations. A registered Ctrl combination asks to open the view named
 * by the Enum, and an Alt combination asks to change that view's state.
 */
package com.zentavia.dx.client.framework;

import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.gui.swing.listeners.GlobalKeyboardListener;
import com.zentavia.service.AbstractService;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingWorker;

public class ClientViewKeyboardListener extends GlobalKeyboardListener
{
	/**
	 * Keys use the same format keyPressed receives. For example, VK_A (65) with Ctrl is stored as
	 * "65.17".
	 */
	private final Map<String, Enum> actions_ = new HashMap<>();

	protected ClientViewKeyboardListener(AbstractService controller)
	{
		super(controller);
	}
	/**
	 * Registers both the Ctrl and Alt forms, so one key both opens the view and changes its state.
	 */
	protected void register(int key, Enum object)
	{
		registerCtrl(key, object);
		registerAlt(key, object);
	}
	protected void registerCtrl(int key, Enum object)
	{
		String sequence = key + "." + KeyEvent.VK_CONTROL;
		delay_.put(sequence, System.currentTimeMillis());
		actions_.put(sequence, object);
	}
	protected void registerAlt(int key, Enum object)
	{
		String sequence = key + "." + KeyEvent.VK_ALT;
		delay_.put(sequence, System.currentTimeMillis());
		actions_.put(sequence, object);
	}
	@Override
	public void keyPressed(String combination)
	{
		// The fixed shortcuts are tested first. A registered combination equal to one of them,
		// such as Ctrl+R, never reaches the actions_ lookup.
		if (combination.equalsIgnoreCase(KeyEvent.VK_R + "." + KeyEvent.VK_CONTROL))
		{
			log_.info("Pressed Ctrl + R (Repack and Reset Windows)");
			controller_.send(new ClientRequest(ClientRequest.Action.RESET_WINDOW_POSITIONS));
		}
		else if (combination.equalsIgnoreCase(KeyEvent.VK_F5 + "." + KeyEvent.VK_CONTROL))
		{
			log_.info("Pressed Ctrl + F5 (Repack Windows)");
			controller_.send(new ClientRequest(ClientRequest.Action.REPACK_WINDOWS));
		}
		else if (combination.equalsIgnoreCase(KeyEvent.VK_BACK_SPACE + "." + KeyEvent.VK_CONTROL))
		{
			log_.info("Pressed Ctrl + Bkspc (Close View)");
			controller_.send(new ClientRequest(ClientRequest.Action.CLOSE_VIEW));
		}
		else if (combination.equalsIgnoreCase(KeyEvent.VK_F5 + "." + KeyEvent.VK_SHIFT))
		{
			log_.info("Pressed Shift + F5 (Repack Current Window)");
			controller_.send(new ClientRequest(ClientRequest.Action.PACK_WINDOW));
		}
		else if (actions_.containsKey(combination))
		{
			String name = actions_.get(combination).name();
			ClientRequest.Action action;

			// Ctrl combinations end in ".17" and Alt combinations in ".18". Only these two kinds
			// are stored, so anything else falls to the Alt branch.
			if (combination.contains("."+KeyEvent.VK_CONTROL))
			{
				action = ClientRequest.Action.OPEN_VIEW;
				log_.info("Pressed Ctrl + key to open {}", name);
			}
			else
			{
				action = ClientRequest.Action.CHANGE_VIEW_STATE;
				log_.info("Pressed Alt + key to toggle {}", name);
			}

			// Calling run() executes doInBackground on the calling thread, so the request is sent
			// before keyPressed returns.
			new SwingWorker<Void, Void>()
			{
				@Override
				protected Void doInBackground()
				{
					controller_.send(new ClientRequest(action, name, false));
					return null;
				}
			}.run();

		}
	}

}
