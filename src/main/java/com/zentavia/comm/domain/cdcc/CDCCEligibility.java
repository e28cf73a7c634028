/*
 * Common contract for eligibility records, each exposing a status string.
 */
package com.zentavia.comm.domain.cdcc;

public interface CDCCEligibility {
	
	String getStatus();

}
