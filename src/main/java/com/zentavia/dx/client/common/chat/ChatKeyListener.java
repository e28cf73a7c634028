/*
 * After each key release, turns the chat input panel's border to the warning colour once the text
 * exceeds 500 characters, and restores the normal colour when it drops back to 500 or fewer. The
 * length seen at the last check is kept, so the border is changed and repainted only when the
 * limit is crossed.
 */
package com.zentavia.dx.client.common.chat;

import com.zentavia.client.gui.swing.widgets.ZentaviaRoundedPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextArea;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChatKeyListener implements KeyListener {

	protected Logger log_ = LoggerFactory.getLogger(getClass().getName());

	private final ZentaviaRoundedPanel pnlInput_;
	private ZentaviaTextArea chat_;

	/**
	 * -1 means no check yet, so the first release above the limit always recolours.
	 */
	private int previousLength_ = -1;

	public ChatKeyListener(final ZentaviaRoundedPanel pnlInput, final ZentaviaTextArea chat) {
		pnlInput_ = pnlInput;
		chat_ = chat;
	}

	@Override
	public void keyTyped(final KeyEvent e) {
	}

	@Override
	public void keyPressed(final KeyEvent e) {
	}

	@Override
	public void keyReleased(final KeyEvent e) {
		validate(e);
	}

	// --------- Private methods ----------

	private void validate(final KeyEvent e) {
		if (chat_.text().length() > 500) {
			// Example: going from 500 to 501 recolours, but going from 501 to 502 does nothing.
			if (previousLength_ == -1 || previousLength_ <= 500) {
				pnlInput_.setBorderColor(Colors.get(Theme.Color.LABEL_WARNING_FG));
				pnlInput_.repaint();
			}
		} else {
			if (previousLength_ > 500) {
				pnlInput_.setBorderColor(Colors.get(Theme.Color.CHAT_TITLE_BG));
				pnlInput_.repaint();
			}
		}
		
		previousLength_ = chat_.text().length();
	}
}
