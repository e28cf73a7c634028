package com.zentavia.client.gui.swing.widgets.table;

import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableSetterInterface;
import com.zentavia.dataHandling.ZentaviaResult;
import com.zentavia.dataHandling.ZentaviaStorageDataFramework;
import com.zentavia.util.CommonUtil;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.TableRowSorter;

/**
 * A zentavia table model backed by a some sort of zentavia collection.
 *
 * @param <D> data handling type
 */
public abstract class ZentaviaFrameworkTableModel<E, D extends ZentaviaStorageDataFramework<E>>
		extends
		ZentaviaTableModel<E> {

	public static final boolean CHECK_THREADS = true;
	protected D					dataStorage_;

	protected TableRowSorter<ZentaviaTableModel<E>> sorter_;

	/**
	 * Creates a basic table model with no setter and some backing storage.
	 *
	 * @param columns data columns for the table
	 * @param dataFramework backing data storage
	 */
	ZentaviaFrameworkTableModel(final ZentaviaTableColumn[] columns, final D dataFramework) {
		this(columns, dataFramework, null);
	}

	/**
	 * Creates a basic table model with a setter and some backing storage.
	 *
	 * @param columns data columns for the table
	 * @param dataFramework backing data storage
	 * @param setter table setter interface
	 */
	ZentaviaFrameworkTableModel(final ZentaviaTableColumn[] columns, final D dataFramework,
			final ZentaviaTableSetterInterface<E> setter) {
		super(columns, setter);
		dataStorage_ = dataFramework;
	}

	/**
	 * Returns the current list to manipulate. For a cache backing store the list will be retrieved via key.
	 *
	 * @return relevant list in the backing storage
	 */
	protected abstract List<E> getCurrentList();

	@Override
	public void process(final ItemsAction<E> action) {
		// Only logs and dumps the stack; processing still goes ahead off the dispatch thread.
		if (CHECK_THREADS && !SwingUtilities.isEventDispatchThread()) {
			log_.error("Not on event dispatch thread");
			CommonUtil.dumpStackTrace();
		}
		if (action.isClear()) {
			getCurrentList().clear();
			fireTableDataChanged();
		} else if (action.isMove()) {
			// A move removes the old item then adds the new one, so both obey the editing rules of
			// remove and add.
			remove(action.getFrom());
			add(action.getTo());
		} else if (action.isReload()) {
			// Reload is a clear followed by a load, so listeners see two full data-changed events.
			process(new ItemsAction<E>(ItemsAction.Action.CLEAR));
			process(new ItemsAction<E>(ItemsAction.Action.LOAD, action.getList()));
		} else if (action.isInitCache()) {
			initCache(action.getItem());
		} else {
			// Load, add, delete and update all walk the action's list; an action of any other kind
			// does nothing here.
			for (final E item : action.getList()) {
				if (action.isLoad()) {
					// Do not fire for each item
					load(item);
				} else if (action.isAdd()) {
					add(item);
				} else if (action.isDelete()) {
					remove(item);
				} else if (action.isUpdate()) {
					update(item);
				}
			}
			// Load adds quietly per item and fires one data-changed event at the end instead of
			// one per row.
			if (action.isLoad()) {
				fireTableDataChanged();
			}
		}
	}

	/**
	 *
	 * @param item
	 * @return does the current item belong in the current cache
	 */
	protected boolean currentCache(final E item) {
		return true;
	}

	/**
	 * For caching models will initialize the caches for the given item.
	 *
	 * @param item
	 */
	protected abstract void initCache(final E item);

	/**
	 * Loads the item into the backing store
	 */
	protected abstract void load(final E t);

	/**
	 * Adds the item to the backing storage.
	 */
	protected void add(final E item) {
		// While a cell is being edited only a mock add runs, and only its update results are
		// applied for real, so rows are not inserted under the editor.
		if (getTable().isEditing()) {
			final List<ZentaviaResult<E>> results = getDataStorage().mockAdd(item);
			for (final ZentaviaResult<E> result : results) {
				if (result.isUpdate()) {
					// For updates we need to still act on them
					process(getDataStorage().add(result.getItem()));
				}
			}
		} else {
			process(getDataStorage().add(item));
		}
	}

	/**
	 * Deletes the item from the local view of the server.
	 */
	protected void remove(final E item) {
		// Only allow deletes if we are not currently editing
		if (!getTable().isEditing()) {
			// A delete during editing is dropped, not queued.
			process(getDataStorage().remove(item));
		}
	}

	/**
	 * Handles the update of a zentavia object in the server.
	 */
	protected void update(final E item) {
		// For now simply call an add
		add(item);
	}

	/**
	 *
	 * @param results
	 */
	protected final void process(final List<ZentaviaResult<E>> results) {
		// Results are fired in list order, so their indices must be valid at the moment each one
		// is fired.
		for (final ZentaviaResult<E> result : results) {
			process(result);
		}
	}

	/**
	 * Processes the result and updates table views.
	 *
	 * @param result
	 */
	protected void process(final ZentaviaResult<E> result) {
		// Sometimes a result may come in after the cache is cleared and it doesnt match anymore
		if (!result.isNone() && currentCache(result.getItem())) {
			if (result.isAdd()) {
				fireTableRowsInserted(result.getStartIndex(), result.getEndIndex());
			} else if (result.isUpdate()) {
				fireTableRowsUpdated(result.getStartIndex(), result.getEndIndex());
			} else if (result.isDelete()) {
				fireTableRowsDeleted(result.getStartIndex(), result.getEndIndex());
			}
		}
	}

	/**
	 * @return the dataStorage
	 */
	protected D getDataStorage() {
		return dataStorage_;
	}

	/**
	 * @param sorter
	 */
	public void setSorter(final TableRowSorter<ZentaviaTableModel<E>> sorter) {
		sorter_ = sorter;
	}

	/**
	 * Resorts the table
	 */
	public void resort() {
		// Fails if setSorter has not been called first.
		sorter_.sort();
	}
}
