/*
 * Shows a message as a read-only, word-wrapped text area with a right-aligned OK button below it
 * that closes the dialog.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JTextArea;

public class ZentaviaTextAreaDialog extends ZentaviaAbstractDialog {
	private CustomWrappedLabel lblMessage_;
	
	public ZentaviaTextAreaDialog(JFrame parent, String dialogMessage) {
		super(parent, dialogMessage);
	}
	
	protected void initPanel(String message) {
		loggable_ = false;
		// In MigLayout, "wrap 1" gives a single column, so the message and the button each take
		// their own row.
		panel_ =
			new ZentaviaPanel()
				.background(Theme.Color.SETTINGS_BG)
				.layout("wrap 1, fill");
		
		lblMessage_ = new CustomWrappedLabel(message);
		panel_.add(lblMessage_);
		
		ZentaviaButton button =
			new ZentaviaButton()
				.name("Text Area Dialog OK")
				.text("OK")
				.fontName("Roboto")
				.sizeExact(80, 24)
				.fontSize(2)
				.background(Theme.Color.BUTTON_BG)
				.foreground(Theme.Color.BUTTON_ON_FG);
		// The dialog listens to its own button, so the click is handled in actionPerformed.
		button.addActionListener(this);
		panel_
			.add(button, "align right");
	}
	
	public String getMessage() {
		return lblMessage_.getText();
	}
	
	public void actionPerformed(ActionEvent e) {
		setVisible(false);
		// dispose releases the window's native resources once it is hidden.
		this.dispose();
	}
	
	private class CustomWrappedLabel extends JTextArea {
		CustomWrappedLabel(String text) {
			super(text);
			setBackground(Colors.get(Theme.Color.SETTINGS_BG));
			setEditable(false);
			setBorder(null);
			setLineWrap(true);
			setWrapStyleWord(true);
			setFocusable(false);
			setResizable(true);
			// Width, preferred, minimum and maximum size are all fixed at 270 by 100, so the
			// layout cannot resize the area and text wraps inside that box.
			Dimension dimension = new Dimension(270, 100);
			setSize(dimension);
			setPreferredSize(dimension);
			setMaximumSize(dimension);
			setMinimumSize(dimension);
			setForeground(Colors.get(Theme.Color.FOREGROUND));
			// Size 2 is added to the base font size from Colors, and style 0 is Font.PLAIN.
			setFont(ZentaviaWidget.makeFont("Roboto", 2, 0));
		}
	}
}
