/*
 * Receives window-related client requests and events and forwards each one to the matching
 * WindowModel method. init builds the model from the settings, and model_ is null until then, so
 * init must run before any request or event arrives. Requests are matched on their action in one
 * if-else chain, and any action not listed is ignored.
 */
package com.zentavia.dx.client.framework;

import com.zentavia.client.ApplicationController;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.framework.Position;
import com.zentavia.client.framework.WindowModel;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.framework.settings.SettingsModel;

import java.awt.Point;

class DxWindowRegistryController extends ApplicationController
{
	private WindowModel model_;

	public DxWindowRegistryController(ISettingsModel model)
	{
		super(model);
	}

	@Override
	public void onRequest(ClientRequest r)
	{
		if(r.getAction() == ClientRequest.Action.REGISTER_VIEW_CONTROLLER)
		{
			// The data is the controller itself, as sent by ViewController.init.
			ViewController controller = (ViewController) r.getData();
			model_.add(controller);
		}
		else if(r.getAction() == ClientRequest.Action.OPEN_VIEW)
		{
			String name;
			// Callers may pass either an Enum or a String view name; both are reduced to the name
			// string. ViewController.openView and the keyboard listener send a String.
			if(r.getData() instanceof Enum)
			{
				Enum viewName = (Enum) r.getData();
				name = viewName.name();
			}
			else
			{
				name = (String) r.getData();
			}
			Point point = (Point) r.getData(ClientRequest.Data.POSITION);
			model_.openView(name, point);
		}
		else if(r.getAction() == ClientRequest.Action.MOVE_VIEW)
		{
			// Reads the keyed data that ViewController.moveView sets: the controller and the
			// target Position.
			model_.move((ViewController) r.getData(ClientRequest.Data.CONTROLLER), (Position) r.getData(ClientRequest.Data.POSITION));
		}
		else if(r.getAction() == ClientRequest.Action.VIEW_STATE)
		{
			String name = (String) r.getData();
			model_.changeViewState(name);
		}
		else if(r.getAction() == ClientRequest.Action.ESC_PRESSED)
		{
			model_.resetViewStates();
		}
		else if(r.getAction() == ClientRequest.Action.RESET_WINDOW_POSITIONS)
		{
			model_.resetWindowPosition();
		}
		else if(r.getAction() == ClientRequest.Action.REPACK_WINDOWS)
		{
			model_.repackWindowPosition();
		}
		else if(r.getAction() == ClientRequest.Action.RESET_APPLICATION)
		{
			model_.resetWindows();
		}
		else if(r.getAction() == ClientRequest.Action.CLOSE_VIEW)
		{
			String name = (String) r.getData();
			model_.closeView(name);
		}
	}

	@Override
	public void onEvent(ClientEvent e)
	{
		if(e.getAction() == ClientEvent.Action.LOGGED_IN)
		{
			model_.loggedIn();
		}
		else if(e.getAction() == ClientEvent.Action.SHUTTING_DOWN)
		{
			model_.shutdown();
		}
	}

	@Override
	public void init()
	{
		// The settings object must be a concrete SettingsModel, or this cast throws
		// ClassCastException.
		model_ = new WindowModel((SettingsModel) settings());
	}
}
