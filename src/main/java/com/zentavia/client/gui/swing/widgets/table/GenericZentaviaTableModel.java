package com.zentavia.client.gui.swing.widgets.table;

import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableSetterInterface;
import com.zentavia.dataHandling.ZentaviaStorageDataFramework;

/**
 * A base zentavia components table model with some common functionality.
 *
 * @param <E>
 * @param <D>
 */
public abstract class GenericZentaviaTableModel<E, D extends ZentaviaStorageDataFramework<E>>
		extends ZentaviaFrameworkTableModel<E, D> {

	/**
	 * Creates a basic table model with no setter and some backing storage.
	 *
	 * @param columns
	 * @param dataFramework
	 */
	GenericZentaviaTableModel(final ZentaviaTableColumn[] columns, final D dataFramework) {
		super(columns, dataFramework);
	}

	/**
	 * Creates a basic table model with a setter and some backing storage.
	 *
	 * @param columns
	 * @param dataFramework
	 * @param setter
	 */
	GenericZentaviaTableModel(final ZentaviaTableColumn[] columns, final D dataFramework,
			final ZentaviaTableSetterInterface<E> setter) {
		super(columns, dataFramework, setter);
	}

	@Override
	public E getValueAt(final int row) {
		// A null or empty current list yields null for any row, so no index check is made in that
		// case; otherwise an out-of-range row goes straight to the list's get.
		if (getCurrentList() == null || getCurrentList().isEmpty()) {
			return null;
		} else {
			return getCurrentList().get(row);
		}
	}

	@Override
	public int size() {
		// Unlike getValueAt, this does not guard against a null current list.
		return getCurrentList().size();
	}

	/**
	 * Membership is checked against the current view: the whole list, or for caches the list under
	 * the current key.
	 */
	public abstract boolean contains(final E item);
}
