/*
 * Six enum constants, one of them held in Settings.ENV.
 */
package com.zentavia.client.gui.swing.settings;

public enum Environment
{
	PRD, 
	UAT, 
	QAT, 
	DEV,
	CRT, 
	BRT;
}
