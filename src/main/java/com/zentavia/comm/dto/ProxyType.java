package com.zentavia.comm.dto;

/**
 * How the client reaches the server. The description is what the proxyType setting stores and
 * the proxy dropdowns show, in this order.
 */
public enum ProxyType {
	NONE("None"), SOCKS("SOCKS5"), OVERRIDE("Override");

	private final String description_;

	private ProxyType(String description) {
		description_ = description;
	}

	public String getDescription() {
		return description_;
	}

	/**
	 * The type with this description, or null when there is none.
	 */
	public static ProxyType valueFromDescription(String description) {
		for (ProxyType type : values()) {
			// Exact, case-sensitive match; a null description matches nothing and gives null.
			if (type.description_.equals(description)) {
				return type;
			}
		}
		return null;
	}
}
