/*
 * Builds a modal, fixed-size message dialog with a word-wrapped, read-only message above an OK
 * button. The dialog handles its own button, so one click hides and disposes it. open centres it
 * on the screen, keeps it on top and shows it.
 */
package com.zentavia.client.gui.swing;

import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;

public class AutoCloseMessageDialog extends JDialog implements ActionListener {

	public AutoCloseMessageDialog(JFrame parent, String dialogTitle, String dialogMessage) {
		super(parent, dialogTitle, true);
		ZentaviaPanel panel = new ZentaviaPanel();
		setContentPane(panel);

		//making dialog size constant
		Dimension dimension = new Dimension(300, 170);

		setSize(dimension);
		setPreferredSize(dimension);
		setMaximumSize(dimension);
		setMinimumSize(dimension);

		//area and panel for message
		dimension = new Dimension(300, 100);

		ZentaviaPanel messagePane = new ZentaviaPanel();
		messagePane.setSize(dimension);
		messagePane.setPreferredSize(dimension);
		messagePane.setMaximumSize(dimension);
		messagePane.setMinimumSize(dimension);
		messagePane.add(new CustomWrappedLabel(dialogMessage));
		getContentPane().add(messagePane, BorderLayout.NORTH);

		//button panel
		ZentaviaPanel buttonPane = new ZentaviaPanel();
		ZentaviaButton button = new ZentaviaButton().text("OK");
		buttonPane.add(button);
		button.addActionListener(this);
		getContentPane().add(buttonPane, BorderLayout.EAST);

		//display
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setResizable(false);
		
		setForeground(Colors.get(Theme.Color.BACKGROUND));
		getContentPane().setForeground(Colors.get(Theme.Color.BACKGROUND));
		messagePane.setForeground(Colors.get(Theme.Color.BACKGROUND));
		buttonPane.setForeground(Colors.get(Theme.Color.BACKGROUND));
		pack();
	}

	public void open() {
		//center the dialog on the screen
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		// The offsets 150 and 85 are half the 300 by 170 size set in the constructor, which puts
		// the dialog's centre at the screen centre; change them together.
		setLocation((int)dimension.getWidth()/2 - 150, (int)dimension.getHeight()/2 - 85);

		setAlwaysOnTop(true);
		setModal(true);
		// Because the dialog is modal, this call blocks until the dialog is hidden, so the focus
		// request runs only after that.
		setVisible(true);
		requestFocus();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Hiding first releases the blocked open call; dispose then frees the window's native
		// resources.
		setVisible(false);
		dispose();
	}

	/**
	 * A text area dressed as a label, so long messages wrap at word boundaries within a 270-pixel
	 * width inside the 300-pixel panel.
	 */
	private class CustomWrappedLabel extends JTextArea {

		CustomWrappedLabel(String text) {
			super(text);
			// A null background makes the area show its parent panel's background.
			setBackground(null);
			setEditable(false);
			setBorder(null);
			setLineWrap(true); 
			setWrapStyleWord(true); 
			setFocusable(false);
			// JTextArea has no setResizable, so this inner-class call reaches the enclosing
			// dialog; the constructor's later setResizable(false) wins.
			setResizable(true);
			Dimension dimension = new Dimension(270, 100);
			setSize(dimension);
			setPreferredSize(dimension);
			setMaximumSize(dimension);
			setMinimumSize(dimension);
			setForeground(Colors.get(Theme.Color.FOREGROUND));
		}
	}
}
