/*
 * Lists rate reset intervals with short labels, and getByIndex and getIndex convert between
 * constants and their declaration-order positions.
 */
package com.zentavia.htx.common.dto;

public enum SwapRateResetType {

	Quarterly("Qtr"), 
	Monthly("Mon"), 
	;
	
	
	private String shortTerm_;
	
	private SwapRateResetType(String shortTerm) {
		shortTerm_ = shortTerm;
	}

	/**
	 * Quarterly is declared first, so 0 gives Quarterly and 1 gives Monthly, while any other value
	 * gives null.
	 */
	static public SwapRateResetType getByIndex(int index) {
		int pos = 0;
		for(SwapRateResetType term : SwapRateResetType.values()) {
			if (index == pos)
				return term;
			pos++;
		}
		return null;
	}
	
	static public int getIndex(SwapRateResetType itemIn) {
		int index = 0;
		for(SwapRateResetType item : SwapRateResetType.values()) {
			if (item == itemIn)
				return index;
			index++;
		}
		return 0;
	}
	
	public String getShortTerm() {
		return shortTerm_;
	}
	
	
}
