/*
 * A named controller that exposes its view and layout info and opens, moves, closes or toggles it.
 */
package com.zentavia.client.framework.controller;

import com.zentavia.client.framework.Position;

public interface IViewController<V extends View>
{
	V getView();
	
	ViewInfo getInfo();
	
	String getName();

	void openView();

	void moveView(Position position);

	void closeView();

	void changeViewState();
}
