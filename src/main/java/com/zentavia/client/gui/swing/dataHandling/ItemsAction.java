/*
 * Describes a change to a list of items as an Action kind together with the items it concerns. The
 * setters are private, so the kind and the list are fixed by the constructor that was chosen. A
 * bare list means ADD, a single item goes with the given kind, and a from/to pair becomes a
 * two-element MOVE. The accessors return null when the needed items are absent.
 */
package com.zentavia.client.gui.swing.dataHandling;

import java.util.ArrayList;
import java.util.List;

public class ItemsAction<E> {

	public static enum Action {
		LOAD,
		ADD,
		UPDATE,
		DELETE,
		MOVE,
		CLEAR,
		RELOAD,
		INIT_CACHE
	}
	
	private List<E> list_;
	private Action action_;
	
	/**
	 * Defaults to ADD. The list is kept by reference, so the caller's later changes to it show
	 * through getList.
	 */
	public ItemsAction(List<E> list) {
		this(Action.ADD);
		this.setList(list);
	}
	
	public ItemsAction(Action action) {
		this.setAction(action);
	}
	
	public ItemsAction(Action action, List<E> list) {
		this(action);
		this.setList(list);
	}
	
	public ItemsAction(Action action, E item) {
		this(action);
		this.addItem(item);
	}
	
	public ItemsAction(E from, E to) {
		this(Action.MOVE);
		this.addItem(from);
		this.addItem(to);
	}
	
	private void setAction(Action action) {
		this.action_ = action;
	}

	private void addItem(E item) {
		// The list is created only when the first item is added, with room for one item.
		if(this.list_ == null)
			this.list_ = new ArrayList<>(1);
		this.list_.add(item);
	}

	public List<E> getList() {
		return this.list_;
	}
	
	private void setList(List<E> list) {
		this.list_ = list;
	}
	
	public E getItem() {
		// getItem and getFrom both read the first element.
		if(this.list_ == null || this.list_.size() == 0)
			return null;
		return this.list_.get(0);
	}
	
	public E getFrom() {
		if(this.list_ == null || this.list_.size() == 0)
			return null;
		return this.getList().get(0);
	}
	
	public E getTo() {
		// Needs at least two elements: ItemsAction(a, b) gives getTo() == b, and a list with one
		// element gives null.
		if(this.list_ == null || this.list_.size() < 2)
			return null;
		return this.getList().get(1);
	}
	
	public boolean isLoad() {
		return this.action_ == Action.LOAD;
	}
	
	public boolean isAdd() {
		return this.action_ == Action.ADD;
	}
	
	public boolean isUpdate() {
		return this.action_ == Action.UPDATE;
	}
	
	public boolean isDelete() {
		return this.action_ == Action.DELETE;
	}
	
	public boolean isMove() {
		return this.action_ == Action.MOVE;
	}
	
	public boolean isClear() {
		return this.action_ == Action.CLEAR;
	}
	
	public boolean isReload() { return this.action_ == Action.RELOAD; }
	
	public boolean isInitCache() { return this.action_ == Action.INIT_CACHE; }
	
}
