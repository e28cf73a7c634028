/*
 * Callback that receives a named source and an untyped parameter.
 */
package com.zentavia.client.gui.swing.listeners;

public interface ActionListener 
{
	public abstract void actionPerformed(String source, Object param);
}
