package com.zentavia.comm.dto;

/**
 * Finds the class loader that resources (theme icons) are read through.
 */
public class ResourceExplorer {

	private ResourceExplorer() {
	}

	/**
	 * The current thread's context class loader, or the loader of this class when the thread has
	 * none (threads created by some native code or containers).
	 */
	public static ClassLoader getContextClassLoader() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// Checked on every call, since each thread has its own context loader and it can be
		// changed.
		if (loader == null)
			loader = ResourceExplorer.class.getClassLoader();
		return loader;
	}
}
