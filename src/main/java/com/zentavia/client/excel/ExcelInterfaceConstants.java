/*
 * Shared string constants for the Excel interface: an id delimiter, several suffix tags, the Excel
 * COM program identifier, and "0" as a none marker.
 */
package com.zentavia.client.excel;

public class ExcelInterfaceConstants
{
	public static final String ID_DELIMITER = ":";
	public static final String EXCEL_SUFFIX = "ZENTAVIA";
	public static final String REPO_SUFFIX = "REPO";
	public static final String BASIS_SUFFIX = "BAS";
	public static final String CODE_SUFFIX = "CODE";
	public static final String FUTURE_SUFFIX = "FUT";
	public static final String EXCEL_ID = "Excel.Application";
	public static final String NONE = "0";
}
