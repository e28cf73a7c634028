package com.zentavia.client.gui.swing.widgets;

import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * Message dialog with a single OK button; open() returns 0 once it is closed.
 */
public class ZentaviaInfoDialog extends ZentaviaAbstractDialog
{
	private ZentaviaButton button_;
	private ZentaviaLabel lblMessage_;

	public enum Id {
		btnOk
	}

	public ZentaviaInfoDialog(JFrame parent, String message) {
		super(parent, message);
	}

	public ZentaviaInfoDialog(JFrame parent, String message, String title) {
		super(parent, message, title);
	}

	public ZentaviaInfoDialog(JFrame parent, String message, String title, Theme.Color dialogBg, Theme.Color dialogFg) {
		super(parent, message, title, dialogBg, dialogFg);
	}

	@Override
	public String getMessage() {
		return lblMessage_.text();
	}

	@Override
	protected void initPanel(String message) {
		loggable_ = true;

		// Same rows as the confirm dialog: top gap, the growing message row, a fixed gap, the
		// button row and a bottom gap.
		panel_ = new ZentaviaPanel().background(dialogBg_).layout("wrap 1, ins 0, fill, hidemode 3", "", "16[grow]36![24!]14!");

		ZentaviaPanel pnlMessage = new ZentaviaPanel().background(dialogBg_).layout("wrap 1, fill", "24![grow]24!");

		lblMessage_ = new ZentaviaLabel().fontName("Roboto").fontSize(2).foreground(dialogFg_).text(message);
		pnlMessage.add(lblMessage_, "grow");

		// Keeps the dialog at least 324 by 118, however short the message.
		panel_.setMinimumSize(new Dimension(324, 118));

		ZentaviaPanel pnlButtons = new ZentaviaPanel().layout("ins 0 0 0 0, fill", "[grow]32!");
		// This panel takes its background through Swing directly, from the same dialog colour key.
		pnlButtons.setBackground(Colors.get(dialogBg_));

		// The widget id lets getWidget(Id.btnOk) find the button.
		button_ = new ZentaviaButton()
				.name("Info Dialog Ok").text("OK").fontName("Roboto").sizeExact(80, 24).noBorder().fontSize(2)
				.background(Theme.Color.BUTTON_BG).foreground(Theme.Color.BUTTON_ON_FG).widgetId(Id.btnOk);
		button_.listener(this);

		pnlButtons.add(button_, "alignx right");

		panel_.add(pnlMessage, "grow");
		panel_.add(pnlButtons, "grow, alignx right, aligny bottom");

		// Enter and Space close the dialog through the focused button.
		getRootPane().setDefaultButton(button_);
	}

	/**
	 * Every action received here, such as a press of OK, sets result 0 and closes the dialog.
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		result_ = 0;
		dispose();
	}
}
