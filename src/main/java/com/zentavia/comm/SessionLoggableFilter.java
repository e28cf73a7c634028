/*
 * Payloads implementing this expose an enum constant, which Session.filteredByPayloadType checks
 * to decide whether to skip logging.
 */
package com.zentavia.comm;

public interface SessionLoggableFilter<T extends Enum> {
		public T getEnumFilter();
}
