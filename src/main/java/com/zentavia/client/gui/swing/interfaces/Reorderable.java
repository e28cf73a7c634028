/*
 * Lets an implementer move an item from one index to another.
 */
package com.zentavia.client.gui.swing.interfaces;

public interface Reorderable 
{
	void reorder(int fromIndex, int toIndex);
}
