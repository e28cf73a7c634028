// Stand-in for the jacob COM bridge to Excel (not this project's code): a COM object handle.
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

/** A handle on an object of the in-memory Excel host: the application, a workbook, a range... */
public class ActiveXComponent extends Dispatch {

	/** Starts a new Excel ("Excel.Application"); it becomes the running one if none was. */
	public ActiveXComponent(String progId) {
		super(progId);
	}

	private ActiveXComponent(Dispatch dispatch) {
		super(dispatch);
	}

	/** The running instance of progId, or null when none runs. */
	public static ActiveXComponent connectToActiveInstance(String progId) {
		Dispatch running = activeInstance(progId);
		return running == null ? null : new ActiveXComponent(running);
	}

	public Variant getProperty(String name) {
		return invokeMember(name);
	}

	public ActiveXComponent getPropertyAsComponent(String name) {
		return new ActiveXComponent(invokeObject(name));
	}

	public void setProperty(String name, boolean value) {
		putMember(name, new Variant(value));
	}

	public void setProperty(String name, Variant value) {
		putMember(name, value);
	}

	public Variant invoke(String name) {
		return invokeMember(name);
	}

	public Variant invoke(String name, String arg) {
		return invokeMember(name, new Variant(arg));
	}

	public ActiveXComponent invokeGetComponent(String name) {
		return new ActiveXComponent(invokeObject(name));
	}

	public ActiveXComponent invokeGetComponent(String name, Variant arg) {
		return new ActiveXComponent(invokeObject(name, arg));
	}
}
