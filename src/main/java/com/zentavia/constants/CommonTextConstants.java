/*
 * String constants shared for display text: placeholders for blank labels, empty and missing data,
 * a list separator, the words for common actions, plus mask and name strings. Every member is
 * static final, so the class holds no state.
 */
package com.zentavia.constants;

public class CommonTextConstants {
	
	// ------------------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------------------	
	public final static String EMPTY_LABEL_STRING = " ";
	public final static String EMPTY_STRING = ""; 
	public final static String DASH_STRING = "-";
	public final static String EMPTY_DATA = "---"; 
	public final static String SEPARATOR = ", ";
	
	public final static String OK_TEXT = "OK";
	public final static String SAVE_TEXT = "Save"; 
	public final static String CANCEL_TEXT = "CANCEL";
	public final static String DELETE_TEXT = "Delete";
	public final static String EDIT_TEXT = "Edit";
	public final static String COPY_TEXT = "Copy";
	
	public final static String MASK = "#";
	public final static String NAME = "name."; 
}
