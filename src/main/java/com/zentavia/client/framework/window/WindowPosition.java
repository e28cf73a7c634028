/*
 * Holds a window's location and size, each 300 by default, with chainable setters. getValue writes
 * them as text such as {x: 10, y: 20, width: 640, height: 480}, and fromValue reads that text
 * back.
 */
package com.zentavia.client.framework.window;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Position information for a {@link Window}
 */
public class WindowPosition {

	protected Logger log_;

	// ============ V A R I A B L E S ============
	private int x, y, width, height;
	// ============ C O N S T R U C T O R ============

	public WindowPosition() {
		log_ = LoggerFactory.getLogger(getClass());
		x(300).y(300);
		width(300).height(300);
	}

	public int getX() {
		return x;
	}

	public WindowPosition x(int x) {
		this.x = x;
		return this;
	}

	public int getY() {
		return y;
	}

	public WindowPosition y(int y) {
		this.y = y;
		return this;
	}

	public int getWidth() {
		return width;
	}

	public WindowPosition width(int width) {
		this.width = width;
		return this;
	}

	public int getHeight() {
		return height;
	}

	public WindowPosition height(int height) {
		this.height = height;
		return this;
	}

	/**
	 * A null position leaves all four values unchanged.
	 */
	public void update(WindowPosition position) {
		if (position == null) { return; }
		x(position.getX()).y(position.getY());
		width(position.getWidth()).height(position.getHeight());
	}

	public String getValue() {
		String value = "";
		value += "{";
		value += "x: " + getX() + ", ";
		value += "y: " + getY() + ", ";
		value += "width: " + getWidth() + ", ";
		value += "height: " + getHeight() + "";
		value += "}";
		return value;
	}

	/**
	 * A null value gives null. Text that lacks a field or its terminator, or holds a non-numeric
	 * value, makes substring or Integer.valueOf throw.
	 */
	public static WindowPosition fromValue(String value) {
		if (value == null) { return null; }
		WindowPosition position = new WindowPosition();
		position.x(Integer.valueOf(get(value, "x: ", ",")));
		position.y(Integer.valueOf(get(value, "y: ", ",")));
		position.width(Integer.valueOf(get(value, "width: ", ",")));
		position.height(Integer.valueOf(get(value, "height: ", "}")));
		return position;
	}

	/**
	 * Returns the trimmed text between first and the next occurrence of last. In the example
	 * above, "width: " and "," yield 640, while height ends at "}".
	 */
	private static String get(String value, String first, String last) {
		int start = value.indexOf(first) + first.length();
		int end = value.indexOf(last, start);
		return value.substring(start, end).trim();
	}

	/**
	 * Produces the same text as getValue.
	 */
	@Override
	public String toString() {
		String value = "";
		value += "{";
		value += "x: " + getX() + ", ";
		value += "y: " + getY() + ", ";
		value += "width: " + getWidth() + ", ";
		value += "height: " + getHeight() + "";
		value += "}";
		return value;
	}
}
