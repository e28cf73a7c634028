/*
 * Three indicator values, held by MarketPrice's bid and ask indicator fields.
 */
package com.zentavia.htx.common.dto;

public enum MarketPriceDirection {
  UP, EQ, DN
}
