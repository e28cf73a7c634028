/*
 * Text field that completes the typed text to the first entry of data_ that starts with it,
 * ignoring case, and selects the added tail so further typing overwrites it. A key listener flags
 * backspace presses and beeps on delete. The custom document reads that flag in remove to step the
 * selection back one character instead of deleting plainly. insertString re-runs the lookup after
 * every insertion.
 */
package com.zentavia.client.gui.swing.widgets;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class ZentaviaAutoComplete extends ZentaviaTextField {
	private List<String> data_ = new ArrayList<String>();
    private boolean hitBackspace_, hitBackspaceOnSelection_;

	public ZentaviaAutoComplete() {
		KeyListener editorKeyListener = new KeyAdapter() {
			@Override public void keyPressed(KeyEvent e) {
				// The flag is reset on every key press, so only a removal that directly follows a
				// backspace press takes the special path.
				hitBackspace_ = false;
                switch (e.getKeyCode()) {
                    // determine if the pressed key is backspace
                    // (needed by the remove method)
                    case KeyEvent.VK_BACK_SPACE:
                        hitBackspace_ = true;
                        // A non-empty selection means a completion is showing, and backspace then
                        // also drops one typed character.
                        hitBackspaceOnSelection_ = getSelectionStart() != getSelectionEnd();
                        break;
                    // ignore delete key
                    case KeyEvent.VK_DELETE:
                        e.consume();
                        getToolkit().beep();
                        break;
                }
            }
        };
        final PlainDocument document = new PlainDocument() {
			@Override
            public void remove(int offs, int len) throws BadLocationException {
                if (hitBackspace_) {
                    hitBackspace_ = false;
                    // user hit backspace => move the selection backwards
                    if (offs > 0) {
                        // Example: with data ["Apple"], typing "ap" shows "Apple" with "ple"
                        // selected. Backspace arrives with offs 2, which steps to 1, keeping "A".
                        // That completes again to "Apple", now with "pple" selected.
                        if (hitBackspaceOnSelection_) {
                            offs--;
                        }
                    } else {
                        // User hit backspace with the cursor positioned on the start => beep
                        getToolkit().beep();
                    }
					// At offs 0 the kept text is empty, and an empty pattern matches the first
					// non-null entry, which is then shown fully selected.
					String text = text().substring(0, offs);

                    // The super calls skip these overrides, so rewriting the text doesn't trigger
                    // completion again.
                    super.remove(0, getLength());
                    super.insertString(0, text, null);

                    String item = lookupItem(getText(0, getLength()));
                    if (item != null) {
                        super.remove(0, getLength());
                        super.insertString(0, item, null);
			            highlightCompletedText(offs);
                    }
                } else {
                    super.remove(offs, len);
                }
            }

			@Override
            public void insertString(int offs, String text, AttributeSet attributes) throws BadLocationException {
                super.insertString(offs, text, attributes);
                String item = lookupItem(getText(0, getLength()));
                if (item != null) {
                    super.remove(0, getLength());
                    super.insertString(0, item, null);
	                // The selection runs from just after the inserted text to the end; typing "b"
	                // against "Berlin" gives "Berlin" with "erlin" selected.
	                highlightCompletedText(offs+text.length());
	            }
            }
        };
		listener(editorKeyListener);
		setDocument(document);
		highlightCompletedText(0);
	}

	private void highlightCompletedText(int start) {
        // Putting the caret at the end and then moving it back to start selects from start to the
        // end.
        setCaretPosition(text().length());
        moveCaretPosition(start);
    }
	
	private String lookupItem(String pattern) {
		int n = data_.size();
		// The scan runs in list order, so the first matching entry wins.
		for (int i = 0; i < n; i++) {
			String currentItem = data_.get(i);
			if (currentItem != null && startsWithIgnoreCase(currentItem, pattern))
				return currentItem;
		}
		return null;
	}

	private boolean startsWithIgnoreCase(String str1, String str2) {
		return (str1.toUpperCase()).startsWith(str2.toUpperCase());
    }

	public void setData(List<String> data) {
		// Keeps the caller's list itself, unsorted; addData then adds to and sorts that same list.
		this.data_ = data;
	}

	public void addData(String data) {
		if (!data_.contains(data)) {
			data_.add(data);
			Collections.sort(data_);
        }
    } 
}
