package com.zentavia.client.gui.swing.widgets.table;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableSetterInterface;
import com.zentavia.dataHandling.ZentaviaCache;

import java.util.List;

/**
 * A very simple cache based table model. It is simply a view on a data cache.
 *
 * @param <E>
 * @param <K>
 */
public class ZentaviaCacheTableModel<E, K>
		extends
		GenericZentaviaTableModel<E, ZentaviaCache<K, E>> {

	/**
	 * Selects which cached list the table shows; it starts null until setCurrentKey is called.
	 */
	protected K	currentKey_;

	/**
	 * Creates a cache table model with no setter and some backing cache.
	 *
	 * @param columns table columns
	 * @param cacheHandler backing zentavia cache
	 */
	public ZentaviaCacheTableModel(final ZentaviaTableColumn[] columns, final ZentaviaCache<K, E> cacheHandler) {
		super(columns, cacheHandler);
	}

	/**
	 * Creates a cache table model with a setter and some backing cache.
	 *
	 * @param columns table columns
	 * @param cacheHandler backing zentavia cache
	 * @param setter table setter
	 */
	public ZentaviaCacheTableModel(final ZentaviaTableColumn[] columns, final ZentaviaCache<K, E> cacheHandler,
			final ZentaviaTableSetterInterface<E> setter) {
		super(columns, cacheHandler, setter);
	}

	@Override
	protected List<E> getCurrentList() {
		// Every row lookup and size goes through this key, so changing the key switches the whole
		// view.
		return getDataStorage().get(currentKey_);
	}

	@Override
	protected void initCache(final E item) {
		getDataStorage().initCache(item);
	}

	@Override
	protected void load(final E item) {
		getDataStorage().load(item);
	}

	@Override
	public boolean contains(final E item) {
		// get gives an empty list when no key is set or the key is not loaded, so the answer is
		// then false.
		return getDataStorage().get(currentKey_).contains(item);
	}

	@Override
	protected boolean currentCache(final E item) {
		// Keys are compared through their string form, ignoring case, so results for other keys
		// fire no table events.
		return (getDataStorage().key(getDataStorage().getKey(item))
				.equalsIgnoreCase(getDataStorage().key(currentKey_)));
	}

	/**
	 * @param currentKey the currentKey_ to set
	 */
	public void setCurrentKey(final K currentKey) {
		currentKey_ = currentKey;
		// The whole view changes with the key, so every row is redrawn rather than a range.
		fireTableDataChanged();
	}

	/**
	 * Determines if the given cache key is loaded in the backing store.
	 *
	 * @param key
	 * @return is the given key loaded
	 */
	public boolean isLoaded(final K key) {
		return getDataStorage().cacheLoaded(key);
	}
}
