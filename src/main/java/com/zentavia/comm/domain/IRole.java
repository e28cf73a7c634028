/*
 * Contract for a role that exposes only its name.
 */
package com.zentavia.comm.domain;

public interface IRole {
	
	String getName();

}
