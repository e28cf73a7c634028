/*
 * Limits a text field to decimal input and, optionally, to an inclusive range. The constructor
 * switches the base CharacterPolice to decimal-only mode and clears both bounds. minimum and
 * maximum set the bounds and return this for chaining. checkReplace runs the base check first and
 * skips the range test when no bound is set. Otherwise it parses the text the edit would produce
 * and compares it with each bound through DoubleHelper.compareDecimal.
 */
package com.zentavia.client.swing;

import com.zentavia.client.gui.swing.CharacterPolice;
import com.zentavia.util.DoubleHelper;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class NumberCharacterPolice extends CharacterPolice
{
    /**
     * Null means that side of the range is unbounded; hasNoRange is true only when both bounds are
     * null.
     */
    private Double minimum_;
    private Double maximum_;
    
    public NumberCharacterPolice()
    {
        super.decimalOnly();
        noRange();
    }
    
    @Deprecated public CharacterPolice uppercaseOnly()
    {
        throw new RuntimeException("This is number character police. What the heck are you doing?");
    }
    
    @Override protected boolean checkReplace(DocumentFilter.FilterBypass fb,
            int offset,  int length, String text,  AttributeSet attr) throws BadLocationException
    {
        if (!super.checkReplace(fb, offset, length, text, attr))
        {
            return false;
        }
        
        if (hasNoRange())
        {
            return true;
        }
        
        final String newText = constructReplaceString(fb, offset, length, text, attr);

        // Partial entries that cannot yet parse as a number are allowed here so the user can keep
        // typing.
        if (newText.isEmpty() || newText.equals(".") || newText.equals("-") || newText.equals("-."))
        {
            return true;
        }
        
        final Double newValue = Double.valueOf(newText);
        
        // Both bounds are inclusive. A non-negative value below the minimum is let through, since
        // further digits may still bring it up to the minimum, so with minimum 10 the first digit "1" is accepted.
        return (meetsMimimum(newValue) || newValue >= 0) && meetsMaximum(newValue);
    }

    public NumberCharacterPolice minimum(double minimum)
    {
        minimum_ = minimum;
        return this;
    }
    
    public NumberCharacterPolice unsetMinimum()
    {
        minimum_ = null;
        return this;
    }
    
    private boolean meetsMimimum(double value)
    {
        return minimum_ == null || DoubleHelper.compareDecimal(value, minimum_) >= 0;
    }

    public NumberCharacterPolice maximum(double maximum)
    {
        maximum_ = maximum;
        return this;
    }

    public NumberCharacterPolice unsetMaximum()
    {
        maximum_ = null;
        return this;
    }
    
    private boolean meetsMaximum(double value)
    {
        return maximum_ == null || DoubleHelper.compareDecimal(value, maximum_) <= 0;
    }

    public NumberCharacterPolice noRange()
    {
        return unsetMinimum().unsetMaximum();
    }
    
    private boolean hasNoRange()
    {
        return minimum_ == null && maximum_ == null;
    }
}
