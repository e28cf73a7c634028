package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;

import java.awt.Component;
import java.awt.Container;

/**
 * Root of the widget library: anything that carries a widget id and follows settings changes.
 *
 * @param <W> type returned by the fluent setters
 */
public interface ZentaviaRedrawable<W> {

	/**
	 * Apply a settings change (colour scheme, font size, ...) to this object and the parts it holds.
	 *
	 * @param model   - settings after the change
	 * @param changed - the properties that changed
	 */
	void redraw(ISettingsModel model, ChangedSettings changed);

	/**  Set the id used to find this object with getWidget. */
	W widgetId(Enum id);

	Enum widgetId();

	/**
	 * Find the widget with the given id below root. The direct children of a container are
	 * checked first, then each child is searched in turn: a child widget through its own
	 * getWidget(Enum), so widgets that hold parts outside their component tree (dialogs, table
	 * editors, headers) are searched too, any other container child by walking its components.
	 * Ids are compared by identity.
	 *
	 * @param id   - widget id
	 * @param root - object to search from, usually the widget itself
	 *
	 * @return the widget, or null when none below root has the id
	 */
	@SuppressWarnings("unchecked")
	static <R extends ZentaviaRedrawable> R getWidget(Enum<?> id, Object root) {
		// Leaf components have no children to search, and a null id matches nothing.
		if (id == null || !(root instanceof Container))
			return null;

		Component[] components = ((Container) root).getComponents();
		// Direct children are checked before any descent, so a match at this level wins over a
		// deeper one.
		for (Component component : components)
			if (component instanceof ZentaviaRedrawable && ((ZentaviaRedrawable) component).widgetId() == id)
				return (R) component;

		for (Component component : components) {
			// A widget searches itself, which also covers parts it holds outside its component
			// tree.
			ZentaviaRedrawable widget = component instanceof ZentaviaWidget
					? ((ZentaviaWidget<?>) component).getWidget(id)
					: getWidget(id, component);
			// The first match in component order is returned; later duplicates are never reached.
			if (widget != null)
				return (R) widget;
		}
		return null;
	}
}
