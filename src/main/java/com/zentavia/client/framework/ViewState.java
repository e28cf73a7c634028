/*
 * States of a view panel; WindowModel sets MOVING on the view being docked and WAITING on other
 * mobile views.
 */
package com.zentavia.client.framework;

public enum ViewState
{
	ATTACHED,
	DETACHED,
	WAITING,
	MOVING;	

	public boolean isAttached()
	{
		return this == ATTACHED;
	}
	public boolean isDetached()
	{
		return this == DETACHED;
	}
	public boolean isWaiting()
	{
		return this == WAITING;
	}	
	public boolean isMoving()
	{
		return this == MOVING;
	}
}
