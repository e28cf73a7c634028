package com.zentavia.htx.common.dto;

/**
 * Listed bond futures: two, five, ten and thirty year contracts.
 */
public enum FuturesSymbol {
	/**
	 * Listed shortest term first, as the class comment gives them: CGZ two, CGF five, CGB ten and
	 * LGB thirty years.
	 */
	CGZ, CGF, CGB, LGB;

	/** The ten and thirty year contracts round the months left to whole quarters. */
	public boolean isLGBorCGB() {
		return this == LGB || this == CGB;
	}
}
