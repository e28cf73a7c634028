/*
 * Filters every insert and replace on a Swing text document. An edit is first checked against the
 * configured character rules and, if it passes, written through the bypass with an optional length
 * cap and upper-casing. Rules are set by chained calls, each returning the filter. Text containing
 * any accepted character passes the checks at once; rejected characters are tested last. Inserts
 * are checked only for integer, decimal and rejected-character rules, while replaces also apply
 * noNumbers and lettersOnly and test decimals against the whole resulting text. When disabled,
 * edits go straight through unchanged.
 */
package com.zentavia.client.gui.swing;

import com.zentavia.dataHandling.ZentaviaList;
import com.zentavia.util.DoubleHelper;
import com.zentavia.util.IntegerHelper;
import com.zentavia.util.NumericUtil;
import com.zentavia.util.StringUtil;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CharacterPolice extends DocumentFilter {

    protected Logger log_ = LoggerFactory.getLogger(getClass());
    /**
     * Maximum document length; zero or below, such as the default -1, means no cap.
     */
    private int limit_;
    private boolean uppercaseOnly_;
    private boolean integerOnly_;
    private boolean decimalOnly_;
    private boolean noNumbers_;
    private boolean lettersOnly_;
    /**
     * When true, both insert and replace bypass every rule, the cap and upper-casing.
     */
    private boolean disabled_;
    /**
     * Any edit whose text contains one of these is refused, unless an accepted character has
     * already let it through.
     */
    private ZentaviaList<Character> rejectedCharacters_;
    /**
     * An edit whose text contains one of these passes the checks outright, though the cap and
     * upper-casing still apply.
     */
    private ZentaviaList<Character> acceptedCharacters_;

    public CharacterPolice() {
	setLimit(-1);
	rejectedCharacters_ = new ZentaviaList<Character>();
	acceptedCharacters_ = new ZentaviaList<Character>();
    }

    public CharacterPolice setLimit(int number) {
	limit_ = number;
	return this;
    }

    public CharacterPolice uppercaseOnly() {
	uppercaseOnly_ = true;
	return this;
    }

    public CharacterPolice integerOnly() {
	integerOnly_ = true;
	return this;
    }

    public CharacterPolice decimalOnly() {
	decimalOnly_ = true;
	return this;
    }

    public CharacterPolice noNumbers() {
	noNumbers_ = true;
	return this;
    }

    public CharacterPolice lettersOnly() {
	lettersOnly_ = true;
	return this;
    }

    /**
     * Clears every character rule and both lists, but leaves the limit and the disabled flag as
     * they were.
     */
    public CharacterPolice anyCharacter() {
	noNumbers_ = false;
	lettersOnly_ = false;
	decimalOnly_ = false;
	uppercaseOnly_ = false;
	integerOnly_ = false;
	rejectedCharacters_.clear();
	acceptedCharacters_.clear();
	return this;
    }

    public CharacterPolice addRejectedCharacter(char character) {
	rejectedCharacters_.add(character);
	return this;
    }

    public CharacterPolice removeRejectedCharacter(Character character) {
	rejectedCharacters_.remove(character);
	return this;
    }

    public CharacterPolice addAcceptedCharacter(char character) {
	acceptedCharacters_.add(character);
	return this;
    }

    public CharacterPolice removeAcceptedCharacter(Character character) {
	acceptedCharacters_.remove(character);
	return this;
    }

    /**
     * Returns the list held in the field, so changes a caller makes to it change the filter's
     * rules.
     */
    public ZentaviaList<Character> getRejectedCharacters() {
	return rejectedCharacters_;
    }

    public ZentaviaList<Character> getAcceptedCharacters() {
	return acceptedCharacters_;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
	if (disabled_) {
	    fb.insertString(offset, text, attr);
	} else if (checkInsert(fb, offset, text, attr)) {
	    insert(fb, offset, text, attr);
	}
    }

    protected boolean checkInsert(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
	for (Character character : acceptedCharacters_.getList()) {
	    if (text.contains(character.toString())) {
		return true;
	    }
	}
	// A lone space is refused even if the integer helper would accept it.
	if (integerOnly_ && (!IntegerHelper.isValid(text) || text.equals(" "))) {
	    return false;
	}
	if (decimalOnly_ && (!DoubleHelper.isValid(text) || text.equals(" "))) {
	    return false;
	}
	for (Character character : rejectedCharacters_.getList()) {
	    if (text.contains(character.toString())) {
		return false;
	    }
	}
	return true;
    }

    protected void insert(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
	if (limit_ > 0) {
	    int size = fb.getDocument().getLength() + text.length();
	    if (size > limit_) {
		// At or past the limit nothing is added, though an empty string is still passed to the
		// bypass.
		if (offset >= limit_) {
		    text = "";
		    fb.insertString(offset, text, attr);
		} else {
		    int room = Math.max(0, limit_ - fb.getDocument().getLength());
		    if (text.length() > room) {
			// Keeps only what fits in the room left, e.g. limit 5, length 3 and "abcd" keeps "ab".
			text = text.substring(0, room);
		    }
		    if (uppercaseOnly_) {
			text = text.toUpperCase();
		    }
		    // Inserts the trimmed text, which never pushes the length past the limit.
		    fb.insertString(offset, text, attr);
		}
	    } else {
		if (uppercaseOnly_) {
		    fb.insertString(offset, text.toUpperCase(), attr);
		} else {
		    fb.insertString(offset, text, attr);
		}
	    }
	} else {
	    if (uppercaseOnly_) {
		fb.insertString(offset, text.toUpperCase(), attr);
	    } else {
		fb.insertString(offset, text, attr);
	    }
	}
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attr) throws BadLocationException {
	if (disabled_) {
	    fb.replace(offset, length, text, attr);
	} else if (checkReplace(fb, offset, length, text, attr)) {
	    replaceString(fb, offset, length, text, attr);
	}
    }

    protected boolean checkReplace(FilterBypass fb, int offset, int length, String text, AttributeSet attr) throws BadLocationException {
	for (Character character : acceptedCharacters_.getList()) {
	    if (text.contains(character.toString())) {
		return true;
	    }
	}
	// Empty replacement text, as in a plain deletion, skips the number checks.
	if (integerOnly_ && !text.isEmpty() && !IntegerHelper.isValid(text)) {
	    return false;
	}
	if (decimalOnly_ && !text.isEmpty()) {
	    // Decimals are judged on the text the document would hold afterwards, with ".", "-" and
	    // "-." allowed as unfinished entries; e.g. typing "-" at offset 0 of "1.5" tests "-1.5".
	    String newText = constructReplaceString(fb, offset, length, text, attr);
	    if(!NumericUtil.isDouble(newText) && !newText.equals(".") && !newText.equals("-") && !newText.equals("-.")) {
		return false;
	    }
	}
	if ((decimalOnly_ || integerOnly_) && text.equals(" ")) {
	    return false;
	}
	if (noNumbers_ && StringUtil.containsDigits(text)) {
	    return false;
	}
	if (lettersOnly_ && !StringUtil.alphaOnly(text)) {
	    return false;
	}
	for (Character character : rejectedCharacters_.getList()) {
	    if (text.contains(character.toString())) {
		return false;
	    }
	}
	return true;
    }

    protected void replaceString(FilterBypass fb, int offset, int length, String text, AttributeSet attr) throws BadLocationException {
	if (limit_ > 0) {
	    // The replaced length is subtracted because those characters leave the document.
	    int size = fb.getDocument().getLength() + text.length() - length;
	    if (size > limit_) {
		if (offset >= limit_) {
		    text = "";
		    fb.replace(offset, length, text, attr);
		} else {
		    // Room counts the length left after the selection is removed; e.g. limit 5, length 5,
		    // replacing 2 characters with "xyz" leaves room 2 and keeps "xy".
		    int room = Math.max(0, limit_ - (fb.getDocument().getLength() - length));
		    if (text.length() > room) {
			text = text.substring(0, room);
		    }
		    if (uppercaseOnly_) {
			text = text.toUpperCase();
		    }
		    fb.replace(offset, length, text, attr);
		}
	    } else {
		if (uppercaseOnly_) {
		    fb.replace(offset, length, text.toUpperCase(), attr);
		} else {
		    fb.replace(offset, length, text, attr);
		}
	    }
	} else {
	    if (uppercaseOnly_) {
		fb.replace(offset, length, text.toUpperCase(), attr);
	    } else {
		fb.replace(offset, length, text, attr);
	    }
	}
    }

    /**
     * Builds the text after inserting at offset, with length used as the end position of the tail,
     * so passing the document length gives the whole result.
     */
    protected String constructInsertString(FilterBypass fb, int offset, int length, String text, AttributeSet attr) throws BadLocationException {
	return fb.getDocument().getText(0, offset) + text
		+ fb.getDocument().getText(offset, length - offset);
    }

    protected String constructReplaceString(FilterBypass fb, int offset, int length, String text, AttributeSet attr) throws BadLocationException {
	String original = fb.getDocument().getText(0, fb.getDocument().getLength());
	// With an empty document the result is just the new text, since there is nothing to splice.
	if(original.isEmpty()) {
	    return text;
	}
	// Splices text over the replaced span, e.g. "12.5" with offset 2, length 0 and "3" gives
	// "123.5".
	return original.substring(0, offset) + text
		+ original.substring(offset + length);
    }

    public CharacterPolice disable() {
	disabled_ = true;
	return this;
    }

    public CharacterPolice enable() {
	disabled_ = false;
	return this;
    }

}
