package com.zentavia.htx.common.dto;

import java.io.Serializable;

/**
 * Credit check result attached to a market entry.
 */
public class CreditCheck implements Serializable {
	/**
	 * With the serial version fixed, adding fields later stays a compatible serialization change.
	 */
	private static final long serialVersionUID = 1L;
}
