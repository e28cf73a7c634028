/*
 * Where a view is placed relative to another view when docking; NONE means no side, and yAxis
 * holds only for TOP and BOTTOM.
 */
package com.zentavia.client.framework;

public enum Position
{
	NONE,
	TOP,
	BOTTOM,
	LEFT,
	RIGHT,
	CENTER;	

	public boolean isTop()
	{
		return this == TOP;
	}
	
	public boolean isBottom()
	{
		return this == BOTTOM;
	}
	
	public boolean isLeft()
	{
		return this == LEFT;
	}
	
	public boolean isRight()
	{
		return this == RIGHT;
	}
	
	public boolean isCenter()
	{
		return this == CENTER;
	}
	
	public boolean yAxis()
	{
		return isTop() || isBottom();
	}
}
