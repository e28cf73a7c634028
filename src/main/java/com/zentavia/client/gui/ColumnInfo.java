/*
 * Describes one table column: its display and CSV names, value type, width and alignment, and
 * whether it can be edited, resized, searched and sorted. Values are set either through a chain of
 * constructors or through fluent methods. Each constructor in the chain fills one default and
 * passes on to the next. Each fluent method changes one field and returns this. Static helpers
 * work over arrays of columns to list their names, find an index and compute the width a table
 * needs.
 */
package com.zentavia.client.gui;

import com.zentavia.client.gui.laf.ZentaviaScrollBarUI;

import javax.swing.SwingConstants;

public class ColumnInfo
{
	/**
	 * Kind of value a column shows; the fluent methods alpha through dynamic each pick one.
	 */
	public enum Type
	{
		ALPHA,
		INTEGER,
		DECIMAL,
		DATE,
		BOOLEAN,
		OBJECT,
		DYNAMIC
	}

	private String csvName_;
	private String name_;
	private Type type_;
	private int width_;
	/**
	 * A SwingConstants value when set by leftAlign, centerAlign or rightAlign; the constructors
	 * store whatever int they are given.
	 */
	private int alignment_;
	private boolean editable_;
	private boolean resizable_;
	private boolean searchable_;
	private boolean sortable_;

	/**
	 * Defaults to a width of 100.
	 */
	public ColumnInfo(String name_)
	{
		this(name_, 100);
	}


	/**
	 * Uses the display name as the CSV name too. The column ends up as an object column that is
	 * left aligned, not editable, resizable, not searchable and sortable.
	 */
	public ColumnInfo(String name_, int width_)
	{
		setWidth(width_);
		setName(name_);
		setCsvName(name_);
		object();
		leftAlign();
		notEditable();
		notResizable();
		resizable();
		notSearchable();
		sortable();
	}


	/**
	 * Each shorter constructor fills the next flag with a default and calls the longer one: not
	 * editable, resizable, not searchable, then sortable.
	 */
	public ColumnInfo(int width_, String name_, String csvname_, Type type_, int alignment_)
	{
		this(width_, name_, csvname_, type_, alignment_, false);
	}


	public ColumnInfo(int width_, String name_, String csvname_, Type type_, int alignment_,
		boolean editable_)
	{
		this(width_, name_, csvname_, type_, alignment_, editable_, true);
	}


	public ColumnInfo(int width_, String name_, String csvname_, Type type_, int alignment_,
		boolean editable_, boolean resizable_)
	{
		this(width_, name_, csvname_, type_, alignment_, editable_, resizable_, false);
	}


	public ColumnInfo(int width_, String name_, String csvname_, Type type_, int alignment_,
		boolean editable_, boolean resizable_, boolean searchable_)
	{
		this(width_, name_, csvname_, type_, alignment_, editable_, resizable_, searchable_, true);
	}


	public ColumnInfo(int width_, String name_, String csvname_, Type type_, int alignment_,
		boolean editable_, boolean resizable_, boolean searchable_, boolean sortable_)
	{
		setWidth(width_);
		setName(name_);
		setCsvName(csvname_);
		setType(type_);
		setAlignment(alignment_);
		setEditable(editable_);
		setResizable(resizable_);
		setSearchable(searchable_);
		setSortable(sortable_);
	}


	/**
	 * Constructors without a CSV name pass an empty one.
	 */
	public ColumnInfo(int width_, String name_, Type type_, int alignment_)
	{
		this(width_, name_, type_, alignment_, false);
	}


	public ColumnInfo(int width_, String name_, Type type_, int alignment_, boolean editable_)
	{
		this(width_, name_, type_, alignment_, editable_, true);
	}


	public ColumnInfo(int width_, String name_, Type type_, int alignment_, boolean editable_,
		boolean resizable_)
	{
		this(width_, name_, type_, alignment_, editable_, resizable_, false);
	}


	public ColumnInfo(int width_, String name_, Type type_, int alignment_, boolean editable_,
		boolean resizable_, boolean searchable_)
	{
		this(width_, name_, type_, alignment_, editable_, resizable_, searchable_, true);
	}


	public ColumnInfo(int width_, String name_, Type type_, int alignment_, boolean editable_,
		boolean resizable_, boolean searchable_, boolean sortable_)
	{
		this(width_, name_, "", type_, alignment_, editable_, resizable_, searchable_, sortable_);
	}


	public static String[] getColumnNames(ColumnInfo[] cols_)
	{
		// Names come back in the same order as the columns.
		String[] names = new String[cols_.length];

		for (int i = 0; i < names.length; i++)
		{
			names[i] = cols_[i].getName();
		}

		return names;
	}


	public String getName()
	{
		return name_;
	}


	public void setName(String name_)
	{
		this.name_ = name_;
	}


	/**
	 * Example: columns 100 and 50 wide give twice REGULAR_WIDTH plus 101, 51 and 1, that is 153
	 * more than the scroll bar allowance.
	 */
	public static int getTotalWidth(ColumnInfo[] cols_)
	{
		//this accounts for the scroll bar on the table
		int width = (ZentaviaScrollBarUI.REGULAR_WIDTH * 2);

		for (ColumnInfo col: cols_)
		{
			//this accounts for the border around the column
			width += col.getWidth() + 1;
		}

		//this accounts for the border at the end of the row
		width += 1;

		return width;
	}


	public int getWidth()
	{
		return width_;
	}


	public void setWidth(int width_)
	{
		this.width_ = width_;
	}


	public static int getIndex(ColumnInfo[] cols_, ColumnInfo col_)
	{
		// Matches with equals, which this class does not override, so only the same instance is
		// found; -1 means no match.
		for (int i = 0; i < cols_.length; i++)
		{
			if (cols_[i].equals(col_))
			{
				return i;
			}
		}

		return -1;
	}


	public boolean isSearchable()
	{
		return searchable_;
	}


	/**
	 * Private, like setSortable and setCsvName, so after construction searchable and notSearchable
	 * are the only ways to change this flag.
	 */
	private void setSearchable(boolean searchable_)
	{
		this.searchable_ = searchable_;
	}


	@Override
  public String toString()
	{
		// Renders every field as JSON-like text, with the string values in quotes.
		String text = "{";

		text += "\"name\": \"" + getName() + "\", ";
		text += "\"csv name\": \"" + getCsvName() + "\", ";
		text += "\"type\": \"" + getType() + "\", ";
		text += "\"width\": " + getWidth() + ", ";
		text += "\"alignment\": " + getAlignment() + ", ";
		text += "\"editable\": " + isEditable() + ", ";
		text += "\"resizable\": " + isResizable() + ", ";
		text += "\"searchable\": " + isSearchable() + ", ";
		text += "\"sortable\": " + isSortable() + " ";

		text += "}";

		return text;
	}


	public String getCsvName()
	{
		return csvName_;
	}


	public Type getType()
	{
		return type_;
	}


	public int getAlignment()
	{
		return alignment_;
	}


	public void setAlignment(int alignment_)
	{
		this.alignment_ = alignment_;
	}


	public boolean isEditable()
	{
		return editable_;
	}


	public void setEditable(boolean editable_)
	{
		this.editable_ = editable_;
	}


	public boolean isResizable()
	{
		return resizable_;
	}


	public void setResizable(boolean resizable_)
	{
		this.resizable_ = resizable_;
	}


	public boolean isSortable()
	{
		return sortable_;
	}


	private void setSortable(boolean sortable_)
	{
		this.sortable_ = sortable_;
	}


	public void setType(Type type_)
	{
		this.type_ = type_;
	}


	/**
	 * The CSV name is fixed once construction ends, since no public method changes it.
	 */
	private void setCsvName(String csvname_)
	{
		csvName_ = csvname_;
	}


	/**
	 * Fluent setters chain, for example new ColumnInfo("Qty", 60).integer().rightAlign().
	 */
	public ColumnInfo alpha()
	{
		type_ = Type.ALPHA;

		return this;
	}


	public ColumnInfo integer()
	{
		type_ = Type.INTEGER;

		return this;
	}


	public ColumnInfo decimal()
	{
		type_ = Type.DECIMAL;

		return this;
	}


	public ColumnInfo date()
	{
		type_ = Type.DATE;

		return this;
	}


	/**
	 * Named with a capital B because boolean is a Java keyword and cannot be a method name.
	 */
	public ColumnInfo Boolean()
	{
		type_ = Type.BOOLEAN;

		return this;
	}


	public ColumnInfo object()
	{
		type_ = Type.OBJECT;

		return this;
	}


	public ColumnInfo dynamic()
	{
		type_ = Type.DYNAMIC;

		return this;
	}


	public ColumnInfo leftAlign()
	{
		alignment_ = SwingConstants.LEFT;

		return this;
	}


	public ColumnInfo centerAlign()
	{
		alignment_ = SwingConstants.CENTER;

		return this;
	}


	public ColumnInfo rightAlign()
	{
		alignment_ = SwingConstants.RIGHT;

		return this;
	}


	public ColumnInfo editable()
	{
		editable_ = true;

		return this;
	}


	public ColumnInfo notEditable()
	{
		editable_ = false;

		return this;
	}


	public ColumnInfo resizable()
	{
		resizable_ = true;

		return this;
	}


	public ColumnInfo notResizable()
	{
		resizable_ = false;

		return this;
	}


	public ColumnInfo searchable()
	{
		searchable_ = true;

		return this;
	}


	public ColumnInfo notSearchable()
	{
		searchable_ = false;

		return this;
	}


	public ColumnInfo sortable()
	{
		sortable_ = true;

		return this;
	}


	public ColumnInfo notSortable()
	{
		sortable_ = false;

		return this;
	}
}
