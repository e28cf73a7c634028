/*
 * Builds the panel of a dialog that asks for a new password twice, checks the entries when Save is
 * pressed and passes a valid password to the main controller. The constructor stores the dialog,
 * the controller and the PasswordChange mode, then calls init, which stacks the title, content and
 * button panels. Every field must exist before addListeners attaches focus handlers to the fields.
 * A failed check writes its message to passwordCheck_ and records in errorRelatedTo_ which field
 * it concerns; focusing a field clears that message and restores normal colours. Save and Cancel
 * share one listener that sets result_, which is read through getResult.
 */
package com.zentavia.dx.client.common.main;

import com.zentavia.client.framework.mvc.dialog.DialogView;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaLineBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPasswordField;
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;
import com.zentavia.comm.dto.Theme.Color;
import com.zentavia.comm.dto.Theme.Icon;
import com.zentavia.htx.common.dto.PasswordChange;

import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class ChangePasswordPanel extends ZentaviaPanel
{

	public enum Id
	{
		MainPanel,
		TitlePanel,
		ContentPanel,
		NewPassword,
		ConfirmPassword,
		NewPasswordVisibility,
		ConfirmPasswordVisibility,
		Close,
		Cancel,
		Save,
	}

	private DialogView dialogView_;
	private AbstractMainController mainController_;
	private PasswordChange passwordChange_;

	private ZentaviaPasswordField newPassword_;
	private ZentaviaPasswordField confirmPassword_;
	private ZentaviaLabel lblMessage_;
	private ZentaviaLabel lblNewPassword_;
	private ZentaviaLabel lblConfirmPassword_;
	private ZentaviaToggle visibilityNP_;
	private ZentaviaToggle visibilityCP_;
	private ZentaviaLabel passwordCheck_;

	/**
	 * Starts at 0 and is set to 0 by Cancel. Any Save press sets it to 1, whether or not
	 * validation passes.
	 */
	private int result_;
	private ZentaviaButton btnClose_;
	private ZentaviaButton cancel_;
	private ZentaviaButton save_;

	private ZentaviaLabel lblTitle_;
	/**
	 * Null until the first failed save. It then holds "New", "Confirm" or "New|Confirm". The focus
	 * handlers test it with contains, so "New|Confirm" matches both fields.
	 */
	private String errorRelatedTo_ = null;
	private ZentaviaPanel pnlTitle_;

	public ChangePasswordPanel(DialogView dialogView, AbstractMainController mainController, PasswordChange passwordChange)
	{
		dialogView_ = dialogView;
		mainController_ = mainController;
		passwordChange_ = passwordChange;
		init();
	}

	private void init()
	{
		result_ = 0;
		layout("wrap 1, ins 0 0 0 0, fill, hidemode 3, height 422!", "", "0![]0![]8!");
		background(Color.SETTINGS_BG);
		widgetId(Id.MainPanel);
		border(new ZentaviaLineBorder().thickness(2).background(Color.WINDOW_BORDER_COLOR));

		createTitlePanel();
		addWidget(pnlTitle_, "grow");

		ZentaviaPanel pnlContent = createContentPanel();
		addWidget(pnlContent, "grow");

		ZentaviaPanel pnlButtons = createPanelButtons();
		addWidget(pnlButtons, "growx");

		addListeners();
	}

	private void createTitlePanel()
	{
		pnlTitle_ = new ZentaviaPanel().
				layout("wrap 2, ins 3 0 0 0, gapx 0, fillx, hidemode 3", "14![grow][30!]12!").
				background(Color.SETTINGS_BG);

		lblTitle_ = new ZentaviaLabel()
				.text("Password Expired")
				.bold()
				.fontSize(5)
				.background(Color.SETTINGS_BG)
				.foreground(Color.FOREGROUND);

		pnlTitle_.addWidget(lblTitle_,
				"grow, aligny top, height 34!");

		// The close button disposes the dialog without touching result_. result_ therefore keeps
		// its last value, which is 0 unless Save was pressed earlier.
		btnClose_ = new ZentaviaButton().name("Password Expired Close Button").image(Icon.CLOSE).listener((ActionListener) e -> dialogView_.dispose()).undecorated();
		pnlTitle_.addWidget(btnClose_, "align right");
	}

	public ZentaviaPanel getPanelTitle()
	{
		return pnlTitle_;
	}

	public ZentaviaLabel getLblTitle()
	{
		return lblTitle_;
	}

	private ZentaviaPanel createContentPanel()
	{
		initFields();

		ZentaviaPanel panel = new ZentaviaPanel()
				.layout("wrap 2, ins 0, fill, hidemode 3", "48![240!][30!]42!",
						"20![30!]20![16!][35!]42![20!][35!]20![20!]6!")
				.background(Color.SETTINGS_BG)
				.widgetId(Id.ContentPanel);

		panel.addWidget(lblMessage_, "grow, span 2");

		panel.addWidget(lblNewPassword_, "grow, span 2");
		panel.addWidget(newPassword_, "grow, width 240!");
		panel.addWidget(visibilityNP_, "grow");

		panel.addWidget(lblConfirmPassword_, "grow, span 2");
		panel.addWidget(confirmPassword_, "grow, width 240!");
		panel.addWidget(visibilityCP_, "grow");

		panel.addWidget(passwordCheck_, "span 2, grow");

		return panel;
	}

	private void initFields()
	{
		lblMessage_ = new ZentaviaLabel()
				.text("Please enter a new password")
				.fontName("Roboto")
				.fontSize(4)
				.foreground(Color.SETTINGS_LABEL_FG);

		lblNewPassword_ = new ZentaviaLabel()
				.text("New Password")
				.fontName("Roboto")
				.fontSize(1)
				.foreground(Color.SETTINGS_LABEL_FG);

		newPassword_ = new ZentaviaPasswordField()
				.fullBorder(false)
				.foreground(Color.FOREGROUND)
				.fontName("Roboto")
				.fontSize(2)
				.label(lblNewPassword_)
				.widgetId(Id.NewPassword);
		lblConfirmPassword_ = new ZentaviaLabel()
				.text("Confirm New Password")
				.fontName("Roboto")
				.fontSize(1)
				.foreground(Color.SETTINGS_LABEL_FG);

		confirmPassword_ = new ZentaviaPasswordField()
				.fullBorder(false)
				.foreground(Color.FOREGROUND)
				.fontName("Roboto")
				.fontSize(2)
				.label(lblConfirmPassword_)
				.widgetId(Id.ConfirmPassword);

		passwordCheck_ = new ZentaviaLabel()
				.text("")
				.fontName("Roboto")
				.fontSize(1)
				.leftAlign()
				.foreground(Color.LABEL_WARNING_FG);

		// The toggles later switch each field between this bullet and echo char 0.
		newPassword_.setEchoChar('\u2022');
		confirmPassword_.setEchoChar('\u2022');
		visibilityNP_ = new ZentaviaToggle().passwordToggle(newPassword_).widgetId(Id.NewPasswordVisibility);
		visibilityCP_ = new ZentaviaToggle().passwordToggle(confirmPassword_).widgetId(Id.ConfirmPasswordVisibility);

		// Each toggle copies its state onto the other toggle and the other field through
		// toggleOneForAll. Both passwords are then shown or hidden together; the toggle's own
		// field is bound through passwordToggle.
		visibilityNP_.listener((ActionListener) e -> toggleOneForAll(visibilityNP_.isSelected(), new ZentaviaToggle[]{visibilityCP_}, new ZentaviaPasswordField[]{confirmPassword_}));
		visibilityCP_.listener((ActionListener) e -> toggleOneForAll(visibilityCP_.isSelected(), new ZentaviaToggle[]{visibilityNP_}, new ZentaviaPasswordField[]{newPassword_}));
	}

	/**
	 * Both buttons use this size: 2 when a main controller was supplied, 4 when it is null.
	 */
	private int getFontSize()
	{
		if(mainController_ != null)
			return 2;
		return 4;
	}

	private ZentaviaPanel createPanelButtons()
	{
		// Cancel sets result 0 and always closes. Any other source counts as Save: it sets result
		// 1 and closes only if the trimmed warning text is empty. The single space written by the
		// focus handlers also trims to empty.
		ActionListener actionListener = e ->
		{
			Object source = e.getSource();
			if(source == cancel_)
			{
				result_ = 0;
				dialogView_.dispose();
				return;
			}

			result_ = 1;
			if(passwordCheck_.getText().trim().isEmpty())
				dialogView_.dispose();
		};

		cancel_ = new ZentaviaButton().
				name("Password Expired Cancel Button").
				text("CANCEL").
				listener(actionListener).
				fontName("Roboto").
				fontSize(getFontSize()).
				sizeExact(80, 32).
				background(Color.BUTTON_BG).
				foreground(Color.BUTTON_ON_FG).
				widgetId(Id.Cancel);

		save_ = new ZentaviaButton().
				name("Password Expired Save Button").
				text("SAVE").
				listener(actionListener).
				fontName("Roboto").
				fontSize(getFontSize()).
				sizeExact(80, 32).
				background(Color.BUTTON_BG).
				foreground(Color.BUTTON_ON_FG).
				widgetId(Id.Save);

		ZentaviaPanel pnlButtons = new ZentaviaPanel().
				layout("wrap 2, fill, ins 0", "[grow]16![80!]32!", "[]0!").
				background(Color.SETTINGS_BG);
		pnlButtons.add(cancel_, "growx, alignx right, aligny bottom");
		pnlButtons.add(save_, "alignx right, aligny bottom");

		// In Immediate mode, neither Cancel nor the title close button can dismiss the dialog.
		if(passwordChange_ == PasswordChange.Immediate)
		{
			cancel_.setEnabled(false);
			cancel_.active(false);
			btnClose_.setEnabled(false);
			btnClose_.active(false);
		}

		return pnlButtons;


	}

	/**
	 * Blanks the warning with a single space only when the last error involved the new password.
	 * Both fields' borders and labels are reset in every case, because a mismatch marks both
	 * fields.
	 */
	private void changeNewPassword()
	{
		if(errorRelatedTo_ != null && errorRelatedTo_.contains("New"))
			passwordCheck_.text(" ");
		newPassword_.borderColor(Color.PAINTER_BORDER_BACKGROUND);
		newPassword_.repaint();
		lblNewPassword_.foreground(Color.SETTINGS_LABEL_FG);
		confirmPassword_.borderColor(Color.PAINTER_BORDER_BACKGROUND);
		confirmPassword_.repaint();
		lblConfirmPassword_.foreground(Color.SETTINGS_LABEL_FG);
	}

	/**
	 * Mirror of changeNewPassword, keyed on "Confirm". Both fields are likewise restored.
	 */
	private void changeConfirmPassword()
	{
		if(errorRelatedTo_ != null && errorRelatedTo_.contains("Confirm"))
			passwordCheck_.text(" ");
		confirmPassword_.borderColor(Color.PAINTER_BORDER_BACKGROUND);
		confirmPassword_.repaint();
		lblConfirmPassword_.foreground(Color.SETTINGS_LABEL_FG);
		lblNewPassword_.foreground(Color.SETTINGS_LABEL_FG);
		newPassword_.borderColor(Color.PAINTER_BORDER_BACKGROUND);
		newPassword_.repaint();
	}

	private void addListeners()
	{
		newPassword_.listener(new FocusAdapter()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
				changeNewPassword();
			}

			@Override
			public void focusLost(FocusEvent e)
			{
			}
		});

		confirmPassword_.listener(new FocusAdapter()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
				changeConfirmPassword();
			}

			@Override
			public void focusLost(FocusEvent e)
			{
			}
		});

		// save_ already carries the shared listener from createPanelButtons. This adds validation
		// as a second listener on the same button.
		save_.listener((ActionListener) e -> saveProcess());
	}

	/**
	 * Rules are checked in order and only the first failure is reported: new password length, then
	 * confirmation length, then equality. For example, new "abcdefgh" (8 characters) with
	 * confirmation "abcdefg" (7) gives the confirmation-length message, while "abcdefgX" gives the
	 * mismatch message. On success the warning is emptied and the password is saved only if a
	 * controller is present.
	 */
	private void saveProcess()
	{
		if(newPassword_.text().length() < 8)
		{
			passwordCheck_.setText("Password must be at least 8 characters");
			newPassword_.borderColor(Color.ERROR);

			lblNewPassword_.foreground(Color.ERROR);
			errorRelatedTo_ = "New";
		}
		else if(confirmPassword_.text().length() < 8)
		{
			passwordCheck_.setText("Confirm Password must be at least 8 characters");
			confirmPassword_.borderColor(Color.ERROR);
			lblConfirmPassword_.foreground(Color.ERROR);
			errorRelatedTo_ = "Confirm";
		}
		else if(!newPassword_.text().equals(confirmPassword_.text()))
		{
			passwordCheck_.setText("Passwords do not match");
			lblNewPassword_.foreground(Color.ERROR);
			lblConfirmPassword_.foreground(Color.ERROR);
			newPassword_.borderColor(Color.ERROR);
			newPassword_.repaint();
			confirmPassword_.borderColor(Color.ERROR);
			confirmPassword_.repaint();
			errorRelatedTo_ = "New|Confirm";
		}
		else
		{
			passwordCheck_.setText("");
			if(mainController_ != null)
				mainController_.saveNewPassword(newPassword_.text());
		}

	}

	/**
	 * The two arrays are parallel, so pwFields needs at least as many entries as impactedButtons.
	 * Echo char 0 makes a JPasswordField display its text in plain form.
	 */
	private void toggleOneForAll(boolean selected, ZentaviaToggle[] impactedButtons, ZentaviaPasswordField[] pwFields)
	{
		for(int i = 0; i < impactedButtons.length; i++)
		{
			impactedButtons[i].setSelected(selected);
			if(selected)
				pwFields[i].setEchoChar((char) 0);
			else
				pwFields[i].setEchoChar('\u2022');
		}
	}

	public int getResult()
	{
		return result_;
	}
}
