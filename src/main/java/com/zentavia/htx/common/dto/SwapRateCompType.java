/*
 * Lists rate compounding choices with short labels, and getByIndex and getIndex convert between
 * constants and their declaration-order positions.
 */
package com.zentavia.htx.common.dto;

public enum SwapRateCompType {

	Annual("Ann"), 
	SemiAnnual("SemiAnn"), 
	AtMaturity("At Maturity"), 
	;
	
	
	private String shortTerm_;
	
	private SwapRateCompType(String shortTerm) {
		shortTerm_ = shortTerm;
	}

	static public SwapRateCompType getByIndex(int index) {
		int pos = 0;
		for(SwapRateCompType term : SwapRateCompType.values()) {
			if (index == pos)
				return term;
			pos++;
		}
		return null;
	}
	
	/**
	 * A null or unmatched argument returns 0, the same value that Annual maps to.
	 */
	static public int getIndex(SwapRateCompType itemIn) {
		int index = 0;
		for(SwapRateCompType item : SwapRateCompType.values()) {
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
