package com.zentavia.client.gui.swing.widgets.table.components;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;

import javax.swing.RowFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ZentaviaTableFilter<I>
   extends RowFilter<Object, Object>
   implements ZentaviaRedrawable<ZentaviaTableFilter<I>>
{
   protected Logger log_;



   public static enum Id
   {
      Filter;
   }



   private Enum widgetId_;



   public ZentaviaTableFilter()
   {
      log_ = LoggerFactory.getLogger(getClass());
      widgetId_ = Id.Filter;
   }



   @Override
   public boolean include(Entry<?, ?> entry)
   {
      // The cast is unchecked, so the value in column 0 must be the row object of type I.
      return include((I)entry.getValue(0));
   }



   public abstract boolean include(I row);



   @Override
   public void redraw(ISettingsModel model,
                      ChangedSettings changedSettings)
   {
      // Not implemented
   }



   @Override
   public ZentaviaTableFilter<I> widgetId(Enum widgetId)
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
