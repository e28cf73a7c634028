/*
 * Keeps a window's rows and finds them by row index or by a view they hold; rows count as equal
 * when their indexes match.
 */
package com.zentavia.client.framework.window;

import com.zentavia.client.framework.controller.IViewController;
import com.zentavia.dataHandling.ZentaviaList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("serial")
public class WindowRows extends ZentaviaList<WindowRow>
{
	/**
	 * Collects the rows whose index is strictly greater than row_, sorted ascending by index, or
	 * descending when reverse_ is set. For example, rows 0, 2 and 5 with row_ 1 give 2, 5, or 5,
	 * 2.
	 */
	List<WindowRow> getAllBelow(int row_, boolean reverse_)
	{
		List<WindowRow> list = new ArrayList<WindowRow>();

		for (WindowRow row : getList())
		{
			if (row_ < row.getRow())
			{
				list.add(row);
			}
		}

		Collections.sort(list, new Comparator<WindowRow>()
		{
			public int compare(WindowRow wr1_, WindowRow wr2_)
			{
				return Integer.compare(wr1_.getRow(), wr2_.getRow());
			}
		});

		if (reverse_)
		{
			Collections.reverse(list);
		}

		return list;
	}


	/**
	 * Returns the first row with that index, or null if none has it.
	 */
	public WindowRow getRow(int row_)
	{
		for (WindowRow row : getList())
		{
			if (row_ == row.getRow())
			{
				return row;
			}
		}

		return null;
	}


	public WindowRow getRow(IViewController view_)
	{
		for (WindowRow row : getList())
		{
			if (row.contains(view_))
			{
				return row;
			}
		}

		return null;
	}


	@Override
	public boolean equal(WindowRow item1_, WindowRow item2_)
	{
		return item1_.getRow() == item2_.getRow();
	}
}
