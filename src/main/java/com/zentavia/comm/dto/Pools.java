package com.zentavia.comm.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The thread pools of a process, read in one profiling pass.
 */
public class Pools implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<PoolInfo> pools_ = new ArrayList<>();

	public Pools() {
	}

	public Pools(List<PoolInfo> pools) {
		setPools(pools);
	}

	/**
	 * The held list itself, not a copy: changes to it change this object.
	 */
	public List<PoolInfo> getPools() {
		return pools_;
	}

	/** The list is copied into an ArrayList, the only list type sent on the wire. */
	public void setPools(List<PoolInfo> pools) {
		// A null list stays null, and getPools then returns null.
		pools_ = pools == null ? null : new ArrayList<>(pools);
	}

	@Override
	public String toString() {
		return "Pools" + pools_;
	}
}
