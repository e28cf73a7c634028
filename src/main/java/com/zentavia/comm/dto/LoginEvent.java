/*
 * A Serializable class with no state beyond its fixed serialVersionUID.
 */
package com.zentavia.comm.dto;

import java.io.Serializable;

public class LoginEvent implements Serializable {
	private static final long serialVersionUID = 1L;
}
