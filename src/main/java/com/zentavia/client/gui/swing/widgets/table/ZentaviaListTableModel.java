package com.zentavia.client.gui.swing.widgets.table;

import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableSetterInterface;
import com.zentavia.dataHandling.ZentaviaList;

import java.util.List;

/**
 * Table based on a zentavia list.
 *
 * @param <E>
 */
public class ZentaviaListTableModel<E>
		extends
		GenericZentaviaTableModel<E, ZentaviaList<E>> {

	/**
	 * Instantiates a table collection model with no setter.
	 *
	 * @param columns
	 */
	public ZentaviaListTableModel(final ZentaviaTableColumn[] columns) {
		// Each model made this way owns a fresh, empty list.
		super(columns, new ZentaviaList<E>());
	}

	/**
	 * Instantiates a table collection model with no setter and the specified backing list.
	 *
	 * @param columns
	 * @param list
	 */
	public ZentaviaListTableModel(final ZentaviaTableColumn[] columns, final ZentaviaList<E> list) {
		super(columns, list);
	}

	/**
	 * Instantiates a table collection with a setter.
	 *
	 * @param columns
	 * @param setter
	 */
	public ZentaviaListTableModel(final ZentaviaTableColumn[] columns, final ZentaviaTableSetterInterface<E> setter) {
		super(columns, new ZentaviaList<E>(), setter);
	}

	public ZentaviaListTableModel(final ZentaviaTableColumn[] columns, final ZentaviaList<E> list,
			final ZentaviaTableSetterInterface<E> setter) {
		super(columns, list, setter);
	}

	@Override
	protected final List<E> getCurrentList() {
		// Lists dont really provide a cache key, this method only applies for caches
		return getDataStorage().getList();
	}

	@Override
	protected final void initCache(final E t) {
		// No cache implementation here
	}

	@Override
	protected void load(final E item) {
		// Dont fire here, process will fire after loading
		getDataStorage().add(item);
	}

	@Override
	public boolean contains(final E item) {
		return getDataStorage().contains(item);
	}

	// Synchronize with incoming thread
	@Override
	public void process(final ItemsAction<E> action) {
		// Locks the backing list for the whole action, including nested process calls, so other
		// threads holding the same lock cannot change it mid-action.
		synchronized (dataStorage_) {
			super.process(action);
		}
	}
}
