package com.zentavia.htx.common.dto;

import java.io.Serializable;

/**
 * Database connection pool figures.
 */
public class DatabaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int poolSize_;
	private int busyPoolSize_;

	public DatabaseInfo() {
	}

	@Override
	public String toString() {
		return "db pool " + busyPoolSize_ + "/" + poolSize_;
	}

	public int getPoolSize() {
		return poolSize_;
	}

	public void setPoolSize(int poolSize) {
		poolSize_ = poolSize;
	}

	public int getBusyPoolSize() {
		return busyPoolSize_;
	}

	public void setBusyPoolSize(int busyPoolSize) {
		busyPoolSize_ = busyPoolSize;
	}
}
