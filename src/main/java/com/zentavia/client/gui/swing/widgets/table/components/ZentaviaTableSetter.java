/*
 * Serves as the base for table cell setters: subclasses supply setValue, and the constructor
 * creates a logger for the concrete class. The widget id is fixed to Setter, and redraw does
 * nothing.
 */
package com.zentavia.client.gui.swing.widgets.table.components;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ZentaviaTableSetter<I>
   implements ZentaviaTableSetterInterface<I>
{
   protected Logger log_;



   public static enum Id
   {
      Setter;
   }



   public ZentaviaTableSetter()
   {
      log_ = LoggerFactory.getLogger(getClass());
   }



   @Override
   public void redraw(ISettingsModel model,
                      ChangedSettings changedSettings)
   {
      // Not implemented
   }



   @Override
   public Object widgetId(Enum widgetId)
   {
      // Stores nothing: returns this only when asked for Setter and null for any other id.
      if (Id.Setter == widgetId)
         return this;
      else
         return null;
   }



   @Override
   public Enum widgetId()
   {
      return Id.Setter;
   }
}
