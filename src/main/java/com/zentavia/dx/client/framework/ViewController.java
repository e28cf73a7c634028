/*
 * Base controller for a named view. It registers itself with the window registry, exposes its
 * view, and turns openView, moveView, closeView and changeViewState into client requests that
 * carry its name. init sends the registration request, runs initModel, then schedules initView
 * through edtLater for subclasses to override. getInfo and close call view_ directly, so view_
 * must be set before either is called.
 */
package com.zentavia.dx.client.framework;

import com.zentavia.client.ApplicationController;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.framework.Position;
import com.zentavia.client.framework.controller.IViewController;
import com.zentavia.client.framework.controller.View;
import com.zentavia.client.framework.controller.ViewInfo;
import com.zentavia.client.gui.swing.settings.ISettingsModel;

public class ViewController<V extends View> extends ApplicationController implements IViewController<V>
{
	protected V view_;

	private final String name_;

	protected ViewController(Enum name, ISettingsModel settingsModel)
	{
		super(settingsModel);
		name_ = name.name();
	}

	/**
	 * Rejects any name containing a space, for example "My View", by throwing after name_ is
	 * assigned. The Enum constructor performs no such check.
	 */
	public ViewController(String name, ISettingsModel settingsModel)
	{
		super(settingsModel);
		name_ = name;
		if (name.contains(" "))
			throw new IllegalArgumentException("View name must not contain any spaces");
		log_.info("Making dynamic view |" + name + "|");
	}

	@Override
	public void init() throws Exception
	{
		// Registration is sent before initView is scheduled, so the registry can hold this
		// controller while view_ is still unset.
		send(new ClientRequest(ClientRequest.Action.REGISTER_VIEW_CONTROLLER, this, false));
		initModel();
		edtLater(new Runnable() {
			@Override
			public void run() {
				initView();
			}
		});
	}

	@Override
	public V getView()
	{
		return view_;
	}

	@Override
	public ViewInfo getInfo()
	{
		return view_.getInfo();
	}

	@Override
	public void close()
	{
		// The view is closed before the controller's own superclass close.
		view_.close();
		super.close();
	}

	private void initModel()
	{

	}

	protected void initView()
	{
	}

	@Override
	public String getName()
	{
		return name_;
	}

	@Override
	public void openView()
	{
		send(new ClientRequest(ClientRequest.Action.OPEN_VIEW, getName(), false));
	}

	@Override
	public void moveView(Position position)
	{
		ClientRequest request = new ClientRequest(ClientRequest.Action.MOVE_VIEW);
		request.setData(ClientRequest.Data.CONTROLLER, this);
		request.setData(ClientRequest.Data.POSITION, position);
		send(request);
	}

	@Override
	public void closeView()
	{
		send(new ClientRequest(ClientRequest.Action.CLOSE_VIEW, getName(), false));
	}

	@Override
	public void changeViewState()
	{
		send(new ClientRequest(ClientRequest.Action.VIEW_STATE, getName(), false));
	}






}
