/*
 * Links each payment frequency constant to a short description and converts between constants and
 * their declaration-order positions.
 */
package com.zentavia.htx.common.dto;

public enum SwapFrequency {

	Monthly("Mon"), 
	Quarterly("Qtr"), 
	SemiAnnual("SemiAnnual"), 
	Annual("Annual"), 
	AtMaturity("AtMaturity")
	;
	
	
	private String desc_;
	
	private SwapFrequency(String desc) {
		desc_ = desc;
	}

	/**
	 * Positions follow declaration order, so 2 gives SemiAnnual, while negative or out-of-range
	 * values give null.
	 */
	static public SwapFrequency getByIndex(int index) {
		int pos = 0;
		for(SwapFrequency term : SwapFrequency.values()) {
			if (index == pos)
				return term;
			pos++;
		}
		return null;
	}
	
	static public int getIndex(SwapFrequency itemIn) {
		int index = 0;
		for(SwapFrequency item : SwapFrequency.values()) {
			if (item == itemIn)
				return index;
			index++;
		}
		return 0;
	}
	
	public String getDesc() {
		return desc_;
	}
	
	
}
