/*
 * Serializable type with no state except its version id.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;

public class ExecutionReport implements Serializable {
	private static final long serialVersionUID = 1L;
}
