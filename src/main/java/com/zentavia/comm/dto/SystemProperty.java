/*
 * A Serializable class with no fields and only an empty public no-argument constructor.
 */
package com.zentavia.comm.dto;

import java.io.Serializable;

/**
 * Wire partner of client.model.obj.SystemProperty.
 */
public class SystemProperty implements Serializable {
	private static final long serialVersionUID = 1L;

	public SystemProperty() {
	}
}
