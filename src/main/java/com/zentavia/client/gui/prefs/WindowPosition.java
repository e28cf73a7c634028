package com.zentavia.client.gui.prefs;

/**
 * This class keep all the controls for the windows positions and states.
 *
 */
public class WindowPosition 
{
	/** The Constant NOT_DEFINED. */
	public static int NOT_DEFINED = -7777;
	
	/** The window unique name. */
	private String name_;
	
	/** The pixel x coordinate. */
	private int x_;
	
	/** The pixel y coordinate. */
	private int y_;
	
	/** The width. */
	private int width_;
	
	/** The height. */
	private int height_;
	
	/** The parent's name (if relevant). */
	private String parent_;
	
	/** The flag if should display or not. */
	private boolean visible_;
	
	/**
	 * Instantiates a new window position.
	 * 
	 * @param name - unique name
	 * @param x - x coordinate
	 * @param y - y coordinate
	 * @param width - width
	 * @param height - height
	 * @param parent - parent name if relevant
	 * @param visible - flag if the panel should be visible
	 */
	public WindowPosition(final String name, final int x, final int y, 
			final int width, final int height, 
			final String parent, final boolean visible) {
		// No checks are made; coordinates may be negative, such as on screens left of or above the
		// primary one, and may hold NOT_DEFINED.
		this.name_ = name;
		this.x_ = x;
		this.y_ = y;
		this.width_ = width;
		this.height_ = height;
		this.parent_ = parent;
		this.visible_ = visible;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Gives, e.g., "view: main location: 10x20 800x600 type: null visible: true"; a null
		// parent prints as "null".
		buffer.append("view: ").append(name_).append(" location: ").append(x_).append("x").append(y_);
		buffer.append(" ").append(width_).append("x").append(height_);
		buffer.append(" type: ").append(parent_).append(" visible: ").append(visible_).append("");
		return buffer.toString();
	}
	
	/**
	 * Gets the window unique name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name_;
	}
	
	/**
	 * Sets the window unique name.
	 * 
	 * @param name - window unique name to set
	 */
	public void setName(final String name) {
		this.name_ = name;
	}
	
	/**
	 * Gets the pixel x coordinate.
	 * 
	 * @return the x
	 */
	public int getX() {
		return x_;
	}
	
	/**
	 * Sets the pixel x coordinate.
	 * 
	 * @param x - the x to set
	 */
	public void setX(final int x) {
		this.x_ = x;
	}
	
	/**
	 * Gets the pixel y coordinate.
	 * 
	 * @return the y
	 */
	public int getY() {
		return y_;
	}
	
	/**
	 * Sets the pixel y coordinate.
	 * 
	 * @param y - the y to set
	 */
	public void setY(final int y) {
		this.y_ = y;
	}
	
	/**
	 * Gets the parents name.
	 * 
	 * @return the parent
	 */
	public String getParent() {
		return parent_;
	}
	
	/**
	 * Sets the parents name.
	 * 
	 * @param parent - the parent to set
	 */
	public void setParent(final String parent) {
		this.parent_ = parent;
	}
	
	/**
	 * Checks if is flag if the panel should be visible.
	 * 
	 * @return the visible
	 */
	public boolean isVisible() {
		return visible_;
	}
	
	/**
	 * Sets the flag if the panel should be visible.
	 * 
	 * @param visible - the visible to set
	 */
	public void setVisible(final boolean visible) {
		this.visible_ = visible;
	}
	
	/**
	 * Gets the height.
	 * 
	 * @return the height
	 */
	public int getHeight() {
		return height_;
	}
	
	/**
	 * Sets the height.
	 * 
	 * @param height - the height to set
	 */
	public void setHeight(final int height) {
		this.height_ = height;
	}
	
	/**
	 * Gets the width.
	 * 
	 * @return the width
	 */
	public int getWidth() {
		return width_;
	}
	
	/**
	 * Sets the width.
	 * 
	 * @param width - the width to set
	 */
	public void setWidth(final int width) {
		this.width_ = width;
	}
}
