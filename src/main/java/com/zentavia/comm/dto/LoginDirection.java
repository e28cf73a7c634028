/*
 * An enum with no constants, so it has no values besides null.
 */
package com.zentavia.comm.dto;

public enum LoginDirection {
}
