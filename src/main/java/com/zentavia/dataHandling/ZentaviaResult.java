/*
 * Records the outcome of one store operation: the action taken, the item involved and a start and
 * end index range. The shorter constructors chain to the full one, so a default result is NONE
 * with both indexes -1 and no item, and a single-index result sets start and end to the same
 * position.
 */
package com.zentavia.dataHandling;

public class ZentaviaResult<I> {
	// ------------------------------------------------------------------------
	// Fields
	// ------------------------------------------------------------------------
	private ZentaviaAction action_;
	private I item_;
	private int startIndex_;
	private int endIndex_;

	// ------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------
	public ZentaviaResult() {
		this(ZentaviaAction.NONE);
	}

	public ZentaviaResult(ZentaviaAction action) {
		this(action, -1);
	}

	public ZentaviaResult(ZentaviaAction action, int index) {
		this(action, index, index);
	}

	public ZentaviaResult(ZentaviaAction action, int index, I item) {
		this(action, index, index, item);
	}

	public ZentaviaResult(ZentaviaAction action, int startIndex, int endIndex) {
		this(action, startIndex, endIndex, null);
	}

	public ZentaviaResult(ZentaviaAction action, int startIndex, int endIndex, I item) {
		action_ = action;
		startIndex_ = startIndex;
		endIndex_ = endIndex;
		item_ = item;
	}

	// ------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------
	public ZentaviaAction getAction() {
		return action_;
	}

	public int getStartIndex() {
		return startIndex_;
	}

	public int getEndIndex() {
		return endIndex_;
	}

	public I getItem() {
		return item_;
	}

	public boolean isNone() {
		return action_.isNone();
	}

	public boolean isAdd() {
		return action_.isAdd();
	}

	public boolean isUpdate() {
		return action_.isUpdate();
	}

	public boolean isDelete() {
		return action_.isDelete();
	}

	@Override
	public String toString() {
		// Example: new ZentaviaResult(ADD, 2, item) prints "Action: ADD from 2 to 2 item "
		// followed by the item's text.
		return "Action: " + action_ + " from " + startIndex_ + " to " + endIndex_ + " item " + item_;
	}
}
