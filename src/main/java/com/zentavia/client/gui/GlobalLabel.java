/*
 * Builds a record-count label: the formatted total and name, prefixed by "N of " only when fewer
 * records are displayed than exist.
 */
package com.zentavia.client.gui;

import com.zentavia.client.DisplayFormat;

public class GlobalLabel
{
	public static String numberOfRecords(int total_, int displayed_, String name_)
	{
		StringBuilder sb = new StringBuilder();

		if (displayed_ < total_)
		{
			sb.append(displayed_).append(" of ");
		}

		sb.append(DisplayFormat.strNumber(total_)).append(" ").append(name_);

		return sb.toString();
	}
}
