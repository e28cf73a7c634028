/*
 * Limits a numeric text field to a chosen number of digits after the decimal point, on top of the
 * range and number checks inherited from NumberCharacterPolice. Each proposed edit must first pass
 * the parent's checkReplace. Only then is the text the edit would produce, built by
 * constructReplaceString, tested against decimalDigits_. The setters return this, so calls chain,
 * and the case and integer modes of the base class are turned into exceptions.
 */
package com.zentavia.client.swing;

import com.zentavia.client.gui.swing.CharacterPolice;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class DecimalCharacterPolice extends NumberCharacterPolice
{
    /**
     * Allowed digits after the point. The constructor sets -1, meaning no limit; 0 forbids a point
     * altogether.
     */
    private int decimalDigits_;
    
    public DecimalCharacterPolice()
    {
        noDecimalDigitLimit();
    }

    /**
     * Throws every time, because letter-case modes make no sense for a decimal field.
     */
    @Deprecated public CharacterPolice uppercaseOnly()
    {
        throw new RuntimeException("This is decimal character police. What the heck are you doing?");
    }
    
    @Deprecated public CharacterPolice integerOnly()
    {
        throw new RuntimeException("This is decimal character police. What the heck are you doing?");
    }
    
    @Deprecated public CharacterPolice decimalOnly()
    {
        throw new RuntimeException("This is decimal character police. What the heck are you doing?");
    }

    @Override protected boolean checkReplace(DocumentFilter.FilterBypass fb,
            int offset,  int length, String text,  AttributeSet attr) throws BadLocationException
    {
        if (!super.checkReplace(fb, offset, length, text, attr))
        {
            return false;
        }
        
        if (decimalDigits_ < 0)
        {
            return true;
        }
        
        final String newText = constructReplaceString(fb, offset, length, text, attr);

        if (decimalDigits_ == 0)
        {
            return !newText.contains(".");
        }

        // Text with no point, or just "-", passes. Example with a limit of 2: "3.14" gives 4 - 1 -
        // 1 = 2 and is accepted, while "3.141" gives 3 and is refused.
        if (!newText.isEmpty() && !newText.equals("-") && newText.contains("."))
        {
            return (newText.length() - newText.indexOf('.') - 1) <= decimalDigits_;
        }

        return true;
    }

    @Override public DecimalCharacterPolice minimum(double minimum){return (DecimalCharacterPolice)super.minimum(minimum);}
    @Override public DecimalCharacterPolice maximum(double maximum){return (DecimalCharacterPolice)super.maximum(maximum);}
    @Override public DecimalCharacterPolice noRange(){return (DecimalCharacterPolice)super.noRange();}
    public DecimalCharacterPolice decimalDigits(int decimalDigits){decimalDigits_ = decimalDigits;return this;}
    public DecimalCharacterPolice noDecimalDigitLimit(){return decimalDigits(-1);}
}
