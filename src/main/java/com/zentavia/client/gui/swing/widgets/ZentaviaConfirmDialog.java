/*
 * Shows a message above two or three buttons and records which one was pressed. initPanel builds
 * the message and all three buttons, with the third hidden. The constructors then set the button
 * texts and attach the focus listener, so the buttons must already exist once the superclass
 * constructor returns. Each button has this dialog as its action listener, so a press both stores
 * 0, 1 or 2 in result_ and closes the window.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.JFrame;

public class ZentaviaConfirmDialog extends ZentaviaAbstractDialog
{
	/**
	 * These fields have no initializer, so values set while the superclass constructor runs are
	 * kept. focusListener_ does have an initializer and stays null until that constructor returns,
	 * so it is attached in the constructor bodies.
	 */
	private ZentaviaButton button0_;
	private ZentaviaButton button1_;
	private ZentaviaButton button2_;
	private ZentaviaLabel lblMessage_;

	/**
	 * Passed to each button as its widgetId: btn0, btn1 and btn2 go to button0_, button1_ and
	 * button2_ in that order.
	 */
	public enum Id {
		btn0,
		btn1,
		btn2
	}

	public ZentaviaConfirmDialog(JFrame parent, String message, String optionNo, String optionYes) {
		// A null title goes through the five-argument constructor, which also passes null for both
		// colours.
		this(parent, message, optionNo, optionYes, null);
	}

	public ZentaviaConfirmDialog(JFrame parent, String message, String optionNo, String optionYes, Theme.Color dialogBg, Theme.Color dialogFg) {
		this(parent, message, optionNo, optionYes, null, dialogBg, dialogFg);
	}

	public ZentaviaConfirmDialog(JFrame parent, String message, String btn0Text, String btn1Text, String title) {
		this(parent, message, btn0Text, btn1Text, title, null, null);
	}

	public ZentaviaConfirmDialog(JFrame parent, String message, String btn0Text, String btn1Text, String title, Theme.Color dialogBg, Theme.Color dialogFg) {
		super(parent, message, title, dialogBg, dialogFg);

		// Null texts fall back to NO and YES. For example, ZentaviaConfirmDialog(parent, msg)
		// reaches this line with both texts null and shows NO and YES.
		button0_.text(btn0Text != null ? btn0Text : "NO").listener(focusListener_);
		button1_.text(btn1Text != null ? btn1Text : "YES").listener(focusListener_);
	}

	public ZentaviaConfirmDialog(JFrame parent, String message, String btn0Text, String btn1Text, String btn2Text, String title) {
		super(parent, message, title);

		button0_.text(btn0Text != null ? btn0Text : "NO" ).listener(focusListener_);
		button1_.text(btn1Text != null ? btn1Text : "YES").listener(focusListener_);
		// display() reveals the third button, which initPanel leaves concealed; only this
		// constructor shows it.
		button2_.text(btn2Text != null ? btn2Text : "Cancel").display().listener(focusListener_);
	}

	public ZentaviaConfirmDialog(JFrame parent, String message, String btn0Text, String btn1Text, String title, int buttonWidth) {
		super(parent, message, title);

		button0_.text(btn0Text != null ? btn0Text : "NO" ).listener(focusListener_);
		button1_.text(btn1Text != null ? btn1Text : "YES").listener(focusListener_);
		// Replaces the 80-pixel width set in initPanel. The height stays 24 so the buttons still
		// fit the fixed 24-pixel button row.
		button0_.sizeExact(buttonWidth, 24);
		button1_.sizeExact(buttonWidth, 24);
	}

	public ZentaviaConfirmDialog(JFrame parent, String message) {
		this(parent, message, null, null);
	}

	@Override
	public String getMessage() {
		return lblMessage_.text();
	}

	@Override
	protected void initPanel(String message) {
		loggable_ = true;

		// The row spec gives the message row all the free height and fixes the button row at 24
		// pixels, which matches the buttons' exact height.
		panel_ = new ZentaviaPanel().background(dialogBg_).layout("wrap 1, ins 0, fill, hidemode 3", "", "16[grow]36![24!]14!");

		ZentaviaPanel pnlOne = new ZentaviaPanel().background(dialogBg_).layout("wrap 1, fill", "24![grow]91!");

		lblMessage_ = new ZentaviaLabel().fontName("Roboto").fontSize(2).foreground(dialogFg_).text(message);
		pnlOne.add(lblMessage_, "grow");

		panel_.setMinimumSize(new Dimension(324, 118));

		// "gapx 8" = horizontal gap between buttons
		// hidemode 3 - hidden buttons take no space
		ZentaviaPanel pnlButtons = new ZentaviaPanel().layout("wrap 3, gapx 8, ins 0 0 0 0, fill, hidemode 3", "[grow]14![82:pref][]32!");
		pnlButtons.setBackground(Colors.get(dialogBg_));

		button0_ = new ZentaviaButton()
				.name("Confirm Dialog No").fontName("Roboto").sizeExact(80, 24).noBorder().fontSize(2)
				.background(Theme.Color.BUTTON_BG).foreground(Theme.Color.BUTTON_ON_FG).widgetId(Id.btn0);
		button0_.listener(this);

		button1_ = new ZentaviaButton()
				.name("Confirm Dialog Yes").fontName("Roboto").sizeExact(80, 24).noBorder().fontSize(2)
				.background(Theme.Color.BUTTON_BG).foreground(Theme.Color.BUTTON_ON_FG).widgetId(Id.btn1);
		button1_.listener(this);

		button2_ = new ZentaviaButton()
				.name("Confirm Dialog Cancel").fontName("Roboto").sizeExact(80, 24).noBorder().fontSize(2)
				.background(Theme.Color.BUTTON_BG).foreground(Theme.Color.BUTTON_ON_FG).widgetId(Id.btn2);
		// Concealed by default, so the dialog shows two buttons unless a constructor calls
		// display().
		button2_.conceal().listener(this);

		// buttons aligned to the right, the first one growing to fill the free space
		pnlButtons.add(button0_, "grow, alignx right");
		pnlButtons.add(button1_, "alignx right");
		pnlButtons.add(button2_, "alignx right, gapx 14, w 82");

		panel_.add(pnlOne, "grow");
		panel_.add(pnlButtons, "grow, alignx right, aligny bottom");
	}


	private FocusListener focusListener_ = new FocusListener() {
		@Override
		public void focusGained(FocusEvent e) {
			Font btnFont = e.getComponent().getFont();

			//noinspection unchecked
			Map<TextAttribute, Integer> attributes = (Map<TextAttribute, Integer>)btnFont.getAttributes();
			// deriveFont returns a new Font rather than changing btnFont, so the result has to be
			// set back on the component.
			attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
			btnFont = btnFont.deriveFont(attributes);

			e.getComponent().setFont(btnFont);
		}

		@Override
		public void focusLost(FocusEvent e) {
			Font btnFont = e.getComponent().getFont();

			//noinspection unchecked
			Map<TextAttribute, Object> attributes = (Map<TextAttribute, Object>)btnFont.getAttributes();
			// Undoes the underline that focusGained added, so only the focused button is
			// underlined.
			attributes.put(TextAttribute.UNDERLINE, null);
			btnFont = btnFont.deriveFont(attributes);

			e.getComponent().setFont(btnFont);
		}
	};

	@Override
	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();

		// Pressing YES gives 1 and NO gives 0. Any other source leaves result_ as it was, but the
		// dialog is still disposed.
		if      (source == button1_) result_ = 1;
		else if (source == button2_) result_ = 2;
		else if (source == button0_) result_ = 0;

		dispose();
	}
}
