package com.zentavia.client.model.obj;

/**
 * Credit check result attached to a market entry.
 */
public class CreditCheck {
}
