/*
 * Describes one table column through chained setters that each change a field and return the same
 * object, so the last call wins. The constructor fills in defaults: the CSV name equals the name,
 * the type is OBJECT, the column is resizable, sortable, selectable and may reduce its font, cells
 * use the label component, and there are no borders. The width() and minWidth() getters return the
 * content width plus the horizontal gaps plus one pixel for each side border. getSwingColumn turns
 * these values into a Swing TableColumn. The static helpers work over a whole array of columns:
 * header names, index lookup, fixed total width and whether any column can sort.
 */
package com.zentavia.client.gui.swing.widgets.table.components;

import com.zentavia.client.gui.swing.widgets.table.ZentaviaTableCellComponent;

import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

public class ZentaviaTableColumn
{
   private String name_;
   private String csvName_;
   private String format_;

   private int width_;
   /**
    * A null value means no minimum is set; getWidth and getSwingColumn skip the minimum in that
    * case.
    */
   private Integer minWidth_;
   private Type type_;
   private int alignment_;

   private boolean editable_;
   private boolean resizable_;
   private boolean searchable_;
   private boolean sortable_;
   private boolean reduceFontToFit_;
   private boolean selectable_;

   private ZentaviaTableCellComponent cellComponent_;

   /**
    * border_ and gap_ are both indexed by DIRECTION ordinal (TOP, LEFT, BOTTOM, RIGHT), so
    * reordering that enum changes which side each entry refers to.
    */
   private boolean[] border_;
   private int[] gap_;



   public ZentaviaTableColumn(String name)
   {
      this(name,
           100);
   }



   /**
    * Order matters here: gap_ starts as left 4 and right 4, then leftAlign zeroes the right gap,
    * so a new column has only a 4-pixel left gap. width(100) then gives width() = 0 + 4 + 100 + 0
    * + 0 = 104.
    */
   public ZentaviaTableColumn(String name,
                             int width)
   {
      name(name);
      csvName(name);
      object();
      resizable_ = true;
      sortable_ = true;
      reduceFontToFit_ = true;
      selectable_ = true;
      cellComponent_ = ZentaviaTableCellComponent.label;
      border_ = new boolean[DIRECTION.values().length];
      gap_ = new int[] {0, 4, 0, 4};
      leftAlign();
      width(width);
   }



   /**
    * Uses the CSV name unless it is null or blank after trimming, and falls back to the display
    * name otherwise. For example, csvName "  " yields name(). The result keeps the array's order
    * and length.
    */
   public static String[] getColumnNames(ZentaviaTableColumn[] columns)
   {
      String[] names = new String[columns.length];
      for (int i = 0; i < names.length; i++)
      {
         if (columns[i].csvName() == null || columns[i].csvName().trim().isEmpty())
         {
            names[i] = columns[i].name();
         }
         else
         {
            names[i] = columns[i].csvName();
         }
      }
      return names;
   }



   /**
    * equals is not overridden in this class, so only the same instance matches. Returns -1 when
    * the column is absent.
    */
   public static int getIndex(ZentaviaTableColumn[] columns,
                              ZentaviaTableColumn column)
   {
      for (int i = 0; i < columns.length; i++)
      {
         if (columns[i].equals(column))
         {
            return i;
         }
      }
      return -1;
   }



   /**
    * Counts only columns that cannot be resized or that have a minimum, using the minimum when one
    * is set. Example: a non-resizable column with width 50 gives 54, a resizable column without a
    * minimum adds nothing, and a resizable column with minimum 30 gives 34, for a total of 88. An
    * empty array gives 0.
    */
   public static int getWidth(ZentaviaTableColumn[] columns)
   {
      int width = 0;
      for (ZentaviaTableColumn column : columns)
      {
         if (!column.isResizable() || column.minWidth() != null)
         {
            width += column.minWidth() == null ? column.width() : column.minWidth();
         }
      }

      return width;
   }



   /**
    * Returns true at the first sortable column. An empty array or an array with no sortable column
    * gives false.
    */
   public static boolean isSortable(ZentaviaTableColumn[] columns)
   {
      for (ZentaviaTableColumn column : columns)
      {
         if (column.isSortable())
         {
            return true;
         }
      }

      return false;
   }



   /**
    * The chosen value selects the comparison branch in ZentaviaTableComparator.compare. OBJECT and
    * DYNAMIC have no branch there, so sorting such a column ends in UnsupportedOperationException.
    */
   public static enum Type
   {
      TEXT,
      INTEGER,
      DECIMAL,
      BOOLEAN,
      DATETIME,
      DATE,
      DAY,
      TIME,
      OBJECT,
      DYNAMIC;

      public boolean isText()
      {
         return this == TEXT;
      }


      public boolean isInteger()
      {
         return this == INTEGER;
      }


      public boolean isDecimal()
      {
         return this == DECIMAL;
      }


      public boolean isBoolean()
      {
         return this == BOOLEAN;
      }


      public boolean isDatetime()
      {
         return this == DATETIME;
      }


      public boolean isDate()
      {
         return this == DATE;
      }


      public boolean isDay()
      {
         return this == DAY;
      }


      public boolean isTime()
      {
         return this == TIME;
      }


      public boolean isObject()
      {
         return this == OBJECT;
      }


      public boolean isDynamic()
      {
         return this == DYNAMIC;
      }
   }



   /**
    * Builds JSON-like text for logging. The format, minimum width, borders, gaps and cell
    * component are not included.
    */
   @Override
   public String toString()
   {
      String text = "{";
      text += "\"name\": \"" + name() + "\", ";
      text += "\"csv name\": \"" + csvName() + "\", ";
      text += "\"type\": \"" + type() + "\", ";
      text += "\"width\": " + width() + ", ";
      text += "\"alignment\": " + alignment() + ", ";
      text += "\"editable\": " + isEditable() + ", ";
      text += "\"resizable\": " + isResizable() + ", ";
      text += "\"searchable\": " + isSearchable() + ", ";
      text += "\"sortable\": " + isSortable() + " ";
      text += "}";
      return text;
   }



   public String name()
   {
      return name_;
   }



   public ZentaviaTableColumn name(String name)
   {
      name_ = name;

      return this;
   }



   public String csvName()
   {
      return csvName_;
   }



   public ZentaviaTableColumn csvName(String name)
   {
      csvName_ = name;
      return this;
   }



   public String format()
   {
      return format_;
   }



   public ZentaviaTableColumn format(String format)
   {
      format_ = format;
      return this;
   }



   /**
    * Example: with width(100), a left border and the default left gap of 4, this returns 1 + 4 +
    * 100 + 0 + 0 = 105, not the 100 that was passed in.
    */
   public int width()
   {
      return getLeftBorder() + leftGap() + width_ + rightGap() + getRightBorder();
   }



   public Integer minWidth()
   {
      if (minWidth_ == null)
         return null;
      else
         return getLeftBorder() + leftGap() + minWidth_ + rightGap() + getRightBorder();
   }



   /**
    * Stores the content width only; gaps and borders are added each time width() or minWidth() is
    * read.
    */
   public ZentaviaTableColumn width(int width)
   {
      width_ = width;

      return this;
   }



   /**
    * The argument must not be null, because it is unboxed into the int width_. The call also
    * replaces any earlier width(int), so call width(int) afterwards to start the column wider than
    * its minimum.
    */
   public ZentaviaTableColumn minWidth(Integer minWidth)
   {
      minWidth_ = minWidth;

      // The width starts out at the minimum width
      width_ = minWidth_;

      return this;
   }



   public Type type()
   {
      return type_;
   }



   public ZentaviaTableColumn text()
   {
      type_ = Type.TEXT;
      return this;
   }



   public ZentaviaTableColumn integer()
   {
      type_ = Type.INTEGER;
      return this;
   }



   public ZentaviaTableColumn decimal()
   {
      type_ = Type.DECIMAL;
      return this;
   }



   public ZentaviaTableColumn datetime()
   {
      type_ = Type.DATETIME;
      return this;
   }



   public ZentaviaTableColumn date()
   {
      type_ = Type.DATE;
      return this;
   }



   public ZentaviaTableColumn day()
   {
      type_ = Type.DAY;
      return this;
   }



   public ZentaviaTableColumn time()
   {
      type_ = Type.TIME;
      return this;
   }



   public ZentaviaTableColumn Boolean()
   {
      type_ = Type.BOOLEAN;
      return this;
   }



   public ZentaviaTableColumn object()
   {
      type_ = Type.OBJECT;
      return this;
   }



   public ZentaviaTableColumn dynamic()
   {
      type_ = Type.DYNAMIC;
      return this;
   }



   public int alignment()
   {
      return alignment_;
   }



   /**
    * Zeroes only the right gap and keeps the left one. A gap setter called after any alignment
    * method overrides it, while an alignment method called after a gap setter wipes that gap.
    */
   public ZentaviaTableColumn leftAlign()
   {
      alignment_ = SwingConstants.LEFT;

      rightGap(0);

      return this;
   }



   /**
    * Zeroes both horizontal gaps, so the content width fills the column between any borders.
    */
   public ZentaviaTableColumn centerAlign()
   {
      alignment_ = SwingConstants.CENTER;

      rightGap(0).leftGap(0);

      return this;
   }



   /**
    * Zeroes the left gap and leaves the right gap as it was. On a default column the right gap is
    * already 0 from leftAlign, so there is no horizontal gap unless rightGap(int) is called
    * afterwards.
    */
   public ZentaviaTableColumn rightAlign()
   {
      alignment_ = SwingConstants.RIGHT;

      leftGap(0);

      return this;
   }



   public boolean isEditable()
   {
      return editable_;
   }



   /**
    * This and the other flag setters below only move a flag away from its constructor default;
    * none of them can switch it back.
    */
   public ZentaviaTableColumn editable()
   {
      editable_ = true;
      return this;
   }



   public boolean isResizable()
   {
      return resizable_;
   }



   public ZentaviaTableColumn notResizable()
   {
      resizable_ = false;
      return this;
   }



   public boolean isSearchable()
   {
      return searchable_;
   }



   public ZentaviaTableColumn searchable()
   {
      searchable_ = true;
      return this;
   }



   public boolean isSortable()
   {
      return sortable_;
   }



   public ZentaviaTableColumn notSortable()
   {
      sortable_ = false;
      return this;
   }



   public boolean isReduceFontToFit()
   {
      return reduceFontToFit_;
   }



   public ZentaviaTableColumn doNotReduceFont()
   {
      reduceFontToFit_ = false;
      return this;
   }



   public boolean isSelectable()
   {
      return selectable_;
   }



   public ZentaviaTableColumn notSelectable()
   {
      selectable_ = false;
      return this;
   }



   /**
    * Delegates to the current cell component, which is label unless button(), checkbox() or
    * panel() was called.
    */
   public boolean isButton()
   {
      return cellComponent_.isButton();
   }



   public boolean isCheckBox()
   {
      return cellComponent_.isCheckBox();
   }



   public boolean isPanel()
   {
      return cellComponent_.isPanel();
   }



   public ZentaviaTableColumn button()
   {
      cellComponent_ = ZentaviaTableCellComponent.button;
      return this;
   }



   public ZentaviaTableColumn checkbox()
   {
      cellComponent_ = ZentaviaTableCellComponent.checkbox;
      return this;
   }



   public ZentaviaTableColumn panel()
   {
      cellComponent_ = ZentaviaTableCellComponent.panel;
      return this;
   }



   public ZentaviaTableColumn label()
   {
      cellComponent_ = ZentaviaTableCellComponent.label;
      return this;
   }



   public static enum DIRECTION
   {
      TOP,
      LEFT,
      BOTTOM,
      RIGHT;
   }



   public int getTopBorder()
   {
      return getBorder(DIRECTION.TOP);
   }


   public int getLeftBorder()
   {
      return getBorder(DIRECTION.LEFT);
   }


   public int getBottomBorder()
   {
      return getBorder(DIRECTION.BOTTOM);
   }


   public int getRightBorder()
   {
      return getBorder(DIRECTION.RIGHT);
   }



   /**
    * A set border always counts as exactly one pixel in the width sums.
    */
   private int getBorder(DIRECTION direction)
   {
      return border_[direction.ordinal()] ? 1 : 0;
   }



   public ZentaviaTableColumn topBorder()
   {
      return border(DIRECTION.TOP);
   }


   public ZentaviaTableColumn leftBorder()
   {
      return border(DIRECTION.LEFT);
   }


   public ZentaviaTableColumn bottomBorder()
   {
      return border(DIRECTION.BOTTOM);
   }


   public ZentaviaTableColumn rightBorder()
   {
      return border(DIRECTION.RIGHT);
   }



   /**
    * Can only turn a border on; nothing in this class clears it.
    */
   public ZentaviaTableColumn border(DIRECTION direction)
   {
      border_[direction.ordinal()] = true;
      return this;
   }



   public int topGap()
   {
      return gap(DIRECTION.TOP);
   }


   public int leftGap()
   {
      return gap(DIRECTION.LEFT);
   }


   public int bottomGap()
   {
      return gap(DIRECTION.BOTTOM);
   }


   public int rightGap()
   {
      return gap(DIRECTION.RIGHT);
   }



   public int gap(DIRECTION direction)
   {
      return gap_[direction.ordinal()];
   }



   public ZentaviaTableColumn topGap(int value)
   {
      return gap(DIRECTION.TOP,
                 value);
   }


   public ZentaviaTableColumn leftGap(int value)
   {
      return gap(DIRECTION.LEFT,
                 value);
   }


   public ZentaviaTableColumn bottomGap(int value)
   {
      return gap(DIRECTION.BOTTOM,
                 value);
   }


   public ZentaviaTableColumn rightGap(int value)
   {
      return gap(DIRECTION.RIGHT,
                 value);
   }



   /**
    * The value is stored as given with no range check, and it feeds straight into width() and
    * minWidth().
    */
   public ZentaviaTableColumn gap(DIRECTION direction,
                                 int value)
   {
      gap_[direction.ordinal()] = value;
      return this;
   }



   /**
    * Width and preferred width both come from width(), so gaps and borders are included. A
    * non-resizable column also gets that value as its maximum so it cannot grow. The minimum is
    * applied only when one is set.
    */
   public TableColumn getSwingColumn()
   {
      TableColumn column = new TableColumn();
      column.setWidth(width());
      column.setPreferredWidth(width());

      // Set maximum width if resizable is disabled
      if (!isResizable())
         column.setMaxWidth(width());

      // Set resizable
      column.setResizable(isResizable());

      // Set minimum width
      if (minWidth() != null)
         column.setMinWidth(minWidth());

      return column;
   }
}
