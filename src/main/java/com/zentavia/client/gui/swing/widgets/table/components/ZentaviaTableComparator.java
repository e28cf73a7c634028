/*
 * Builds one Comparator per sortable column for row objects of type I, reading each cell through
 * labels_ and choosing the comparison from the column's Type. compare first orders null rows and
 * then null cell values through NullComparator, which returns 2 when neither side is null. After
 * that it dispatches on the type. Both values must have the same supported class or the call
 * throws ClassCastException, and a type with no branch logs an error and throws
 * UnsupportedOperationException. The date-like types share compareDateTypes, which uses its
 * pattern only for string values. widgetId only feeds toString, and redraw does nothing.
 */
package com.zentavia.client.gui.swing.widgets.table.components;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.util.BooleanHelper;
import com.zentavia.util.DateHelper;
import com.zentavia.util.DoubleHelper;
import com.zentavia.util.IntegerHelper;
import com.zentavia.util.NullComparator;

import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZentaviaTableComparator<I>
   implements ZentaviaRedrawable<ZentaviaTableComparator<I>>
{
   public static enum Id
   {
      TableComparator;
   }

   protected static Logger logger_ = LoggerFactory.getLogger(ZentaviaTableComparator.class);
   protected Logger log_;

   private Enum widgetId_;

   /**
    * Has one slot per column. A slot stays null for a column that is not sortable, and every slot
    * is null when labels is null.
    */
   protected Comparator<I>[] comparators_;
   protected ZentaviaTableLabels<I> labels_;
   protected ZentaviaTableColumn[] columns_;



   @SuppressWarnings("unchecked")
   public ZentaviaTableComparator(ZentaviaTableLabels<I> labels,
                                 ZentaviaTableColumn[] columns)
   {
      log_ = LoggerFactory.getLogger(getClass());
      widgetId(Id.TableComparator);

      labels_ = labels;
      columns_ = columns;
      // Java cannot create a generic array directly, so a raw Comparator array is used; this is
      // the unchecked conversion the annotation suppresses.
      comparators_ = new Comparator[columns_.length];

      if (labels_ != null)
      {
         for (int i = 0; i < columns_.length; i++)
         {
            // The lambda can only capture an effectively final local, so this copy gives each
            // comparator its own fixed column index.
            final int column = i;
            if (columns_[column].isSortable())
            {
               comparators_[column] = (object1, object2) -> {
                  return compare(object1, object2, column);
               };
            }
         }
      }
   }



   /**
    * Example: with two non-null rows whose TEXT cells are "b" and "a", both null checks pass with
    * 2 and compareText returns a positive number, so the first row sorts after the second.
    */
   public int compare(I object1,
                      I object2,
                      int column)
   {
      // Null check (2 means neither value is null)
      int value = NullComparator.compare(object1, object2);
      if (value != 2)
         return value;

      // labels_ is not null-checked here; the constructor builds comparators only when labels is
      // present.
      Object o1 = labels_.getValue(object1, column);
      Object o2 = labels_.getValue(object2, column);

      // Null check
      int value2 = NullComparator.compare(o1, o2);
      if (value2 != 2)
         return value2;

      // Text
      if (columns_[column].type().isText())
      {
         return compareText(o1, o2);
      }
      else if (columns_[column].type().isInteger())
      {
         return compareInteger(o1, o2);
      }
      else if (columns_[column].type().isDecimal())
      {
         return compareDecimal(o1, o2);
      }
      else if (columns_[column].type().isBoolean())
      {
         return compareBoolean(o1, o2);
      }
      else if (columns_[column].type().isDatetime())
      {
         return compareDateTime(o1, o2);
      }
      else if (columns_[column].type().isDate())
      {
         return compareDate(o1, o2);
      }
      else if (columns_[column].type().isDay())
      {
         return compareDay(o1, o2);
      }
      else if (columns_[column].type().isTime())
      {
         return compareTime(o1, o2);
      }

      // New columns default to OBJECT and sortable, so a column that sorts needs a type with a
      // branch above set first, or this exception is reached.
      log_.error("Column named |" + columns_[column].name() + "| sorting values not found! Please implement!!!");
      throw new UnsupportedOperationException();
   }



   public Comparator<I> getComparator(int column)
   {
      return comparators_[column];
   }



   /**
    * Returns the first column's comparator, which is null if column 0 is not sortable.
    */
   public Comparator<I> getComparator()
   {
      return comparators_[0];
   }



   public ZentaviaTableLabels<I> getLabels()
   {
      return labels_;
   }



   public ZentaviaTableColumn[] getColumns()
   {
      return columns_;
   }



   private static int compareText(Object o1,
                                  Object o2)
   {
      if (o1 instanceof String && o2 instanceof String)
      {
         String s1 = (String)o1;
         String s2 = (String)o2;

         // String.compareTo compares UTF-16 code units, so it is case-sensitive; "Zeta" sorts
         // before "apple".
         return s1.compareTo(s2);
      }

      throw new ClassCastException("Tried comparing " + o1.getClass() + " and " + o2.getClass() + " when was expecting strings.");
   }



   private static int compareInteger(Object o1,
                                     Object o2)
   {
      // Both values must share the same boxed class. For example, an Integer compared with a Long
      // matches no branch and reaches the ClassCastException.
      if (o1 instanceof Short && o2 instanceof Short)
      {
         Short s1 = (Short)o1;
         Short s2 = (Short)o2;

         return s1.compareTo(s2);
      }
      if (o1 instanceof Integer && o2 instanceof Integer)
      {
         Integer i1 = (Integer)o1;
         Integer i2 = (Integer)o2;

         return i1.compareTo(i2);
      }
      else if (o1 instanceof Long && o2 instanceof Long)
      {
         Long l1 = (Long)o1;
         Long l2 = (Long)o2;

         return l1.compareTo(l2);
      }
      else if (o1 instanceof String && o2 instanceof String)
      {
         String s1 = (String)o1;
         String s2 = (String)o2;

         return IntegerHelper.compareFromString(s1, s2);
      }

      throw new ClassCastException("Tried comparing " + o1.getClass() + " and " + o2.getClass() + " when was expecting integers.");
   }



   private static int compareDecimal(Object o1,
                                     Object o2)
   {
      if (o1 instanceof Double && o2 instanceof Double)
      {
         Double d1 = (Double)o1;
         Double d2 = (Double)o2;

         // Double.compareTo orders NaN above every other value and -0.0 below 0.0.
         return d1.compareTo(d2);
      }
      else if (o1 instanceof Float && o2 instanceof Float)
      {
         Float f1 = (Float)o1;
         Float f2 = (Float)o2;

         return f1.compareTo(f2);
      }
      else if (o1 instanceof String && o2 instanceof String)
      {
         String s1 = (String)o1;
         String s2 = (String)o2;

         return DoubleHelper.compareFromString(s1, s2);
      }

      throw new ClassCastException("Tried comparing " + o1.getClass() + " and " + o2.getClass() + " when was expecting decimals.");
   }



   private static int compareBoolean(Object o1,
                                     Object o2)
   {
      if (o1 instanceof Boolean && o2 instanceof Boolean)
      {
         Boolean b1 = (Boolean)o1;
         Boolean b2 = (Boolean)o2;

         // Boolean.compareTo places false before true.
         return b1.compareTo(b2);
      }
      else if (o1 instanceof String && o2 instanceof String)
      {
         String s1 = (String)o1;
         String s2 = (String)o2;

         return BooleanHelper.compareFromString(s1, s2);
      }

      throw new ClassCastException("Tried comparing " + o1.getClass() + " and " + o2.getClass() + " when was expecting booleans.");
   }



   private static int compareDateTime(Object o1,
                                      Object o2)
   {
      // The pattern is used only when both values are strings; Date and LocalDateTime values
      // ignore it.
      int response = compareDateTypes(o1, o2, "yyyy-MM-dd HH:mm:ss");
      if (response != 2)
         return response;

      throw new ClassCastException("Tried comparing " + o1.getClass() + " and " + o2.getClass() + " when was expecting date time.");
   }



   private static int compareDate(Object o1,
                                  Object o2)
   {
      int response = compareDateTypes(o1, o2, "yyyy-MM-dd");
      if (response != 2)
         return response;

      throw new ClassCastException("Tried comparing " + o1.getClass() + " and " + o2.getClass() + " when was expecting date.");
   }



   private static int compareDay(Object o1,
                                 Object o2)
   {
      int response = compareDateTypes(o1, o2, "EEE, MMMM dd");
      if (response != 2)
         return response;

      throw new ClassCastException("Tried comparing " + o1.getClass() + " and " + o2.getClass() + " when was expecting day.");
   }



   private static int compareTime(Object o1,
                                  Object o2)
   {
      int response = compareDateTypes(o1, o2, "HH:mm:ss");
      if (response != 2)
         return response;

      throw new ClassCastException("Tried comparing " + o1.getClass() + " and " + o2.getClass() + " when was expecting time.");
   }



   // Returns 2 when the values are not of a supported date type
   private static int compareDateTypes(Object o1,
                                       Object o2,
                                       String format)
   {
      if (o1 instanceof Date && o2 instanceof Date)
      {
         Date d1 = (Date)o1;
         Date d2 = (Date)o2;

         return DateHelper.compare(d1, d2);
      }
      else if (o1 instanceof LocalDateTime && o2 instanceof LocalDateTime)
      {
         LocalDateTime d1 = (LocalDateTime)o1;
         LocalDateTime d2 = (LocalDateTime)o2;

         // LocalDateTime.compareTo can return magnitudes other than 1, for example 2 for dates two
         // years apart. signum keeps the result in -1..1, so it is never mistaken for the sentinel
         // 2.
         return Integer.signum(d1.compareTo(d2));
      }
      else if (o1 instanceof String && o2 instanceof String)
      {
         String s1 = (String)o1;
         String s2 = (String)o2;

         return DateHelper.compare(s1, s2, format);
      }

      return 2;
   }



   @Override
   public String toString()
   {
      // Falls back to "Zentavia" when no widget id is set.
      return widgetId() == null ? "Zentavia" : widgetId().name();
   }



   @Override
   public void redraw(ISettingsModel model,
                      ChangedSettings changedSettings)
   {
      // Not implemented
   }



   @Override
   public ZentaviaTableComparator<I> widgetId(Enum widgetId)
   {
      widgetId_ = widgetId;
      return this;
   }



   @Override
   public Enum widgetId()
   {
      return widgetId_;
   }
}
