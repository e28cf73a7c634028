/*
 * Builds the settings panel where a user changes their password, with three masked fields, a
 * show-text toggle beside each, and a single warning label under them. updateModel runs
 * performValidation, which checks the three entries in a fixed order and hashes them with MD5. If
 * a check fails, it colours the fields involved, records them in errorRelatedTo_ and throws. If
 * all pass, it writes the new hash to the settings model and hands it to the SettingsController.
 * Focus listeners on each field clear the error marks that belong to it. setLastUsedPassword must
 * supply the current hash before validation, because the current-password check compares against
 * it.
 */
package com.zentavia.client.framework.settings;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPasswordField;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.util.CommonUtil;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

public class PasswordView extends ZentaviaPanel {

	private static final String CURRENT_PASSWORD = "Current Password";
	private static final String NEW_PASSWORD = "New Password";
	private static final String CONFIRM_PASSWORD = "Confirm New Password";
	
	private static final String OLD_PASSWORD_WRONG = "Entered old password does not match your current password.";
	private static final String PASSWORDS_INVALID = "Invalid password. Password needs to be at least 8 characters.";
	private static final String PASSWORDS_DO_NOT_MATCH = "New passwords do not match";
	private static final String PASSWORDS_SAME = "New and old password are the same";

	/**
	 * Echo characters, border colours and text of these fields are changed by the toggles, focus
	 * handlers and validation below.
	 */
	protected ZentaviaPasswordField currentPassword_;
	protected ZentaviaPasswordField newPassword_;
	protected ZentaviaPasswordField confirmPassword_;

	private ZentaviaLabel passwordCheck_;
	private ZentaviaLabel lblCurrentPassword_;
	private ZentaviaLabel lblNewPassword_;
	private ZentaviaLabel lblConfirmPassword_;

	private SettingsController settings_;
	private ZentaviaToggle visibilityOP_;
	private ZentaviaToggle visibilityNP_;
	private ZentaviaToggle visibilityCP_;
	
	/**
	 * First word of each label tied to the last validation error, e.g. "New" or "New|Confirm";
	 * null after reset.
	 */
	private String errorRelatedTo_ = null;
	/**
	 * MD5 hex of the account's current password; while null, every non-empty submission fails the
	 * current-password check.
	 */
	private String lastUsedPassword_ = null;

	/**
	 * Widget ids given to the three visibility toggles.
	 */
	public enum Id {
		
		ShowCurrentPassword,
		ShowNewPassword,
		ShowConfirmPassword
	}

	public PasswordView(SettingsController settings) {

		settings_ = settings;
		// Outer layout has one column: the separator row, a fixed 24-pixel gap, then a growing row
		// that holds pnlMain.
		layout("wrap 1, ins 0 0 0 0, gapx 0, gapy 0, fill", "[]", "[]24![grow]")
			.background(Theme.Color.SETTINGS_BG);
		
		add(new ZentaviaSeparator(0).background(Theme.Color.HR_BG), "growx, aligny top, height 1!");
		
		init();
		repaint();
	}

	private void init() {

		final String LABEL_FONT_NAME = "Roboto";

		lblCurrentPassword_ = new ZentaviaLabel()
			.text(CURRENT_PASSWORD)
			.fontName(LABEL_FONT_NAME)
			.fontSize(1)
			.foreground(Theme.Color.SETTINGS_LABEL_FG);

		currentPassword_ = new ZentaviaPasswordField()
				.fullBorder(false)
				.foreground(Theme.Color.FOREGROUND)
				.font(LABEL_FONT_NAME, 2, 0)
				.label(lblCurrentPassword_);

		lblNewPassword_ = new ZentaviaLabel()
			.text(NEW_PASSWORD)
			.fontName(LABEL_FONT_NAME)
			.fontSize(1)
			.foreground(Theme.Color.SETTINGS_LABEL_FG);

		newPassword_ = new ZentaviaPasswordField()
				.fullBorder(false)
				.foreground(Theme.Color.FOREGROUND)
				.font(LABEL_FONT_NAME, 2, 0)
				.label(lblNewPassword_);

		lblConfirmPassword_ = new ZentaviaLabel()
			.text(CONFIRM_PASSWORD)
			.fontName(LABEL_FONT_NAME)
			.fontSize(1)
			.foreground(Theme.Color.SETTINGS_LABEL_FG);

		confirmPassword_ = new ZentaviaPasswordField()
				.fullBorder(false)
				.foreground(Theme.Color.FOREGROUND)
				.font(LABEL_FONT_NAME, 2, 0)
				.label(lblConfirmPassword_);
		
		passwordCheck_ = new ZentaviaLabel()
				.text("")
				.fontName(LABEL_FONT_NAME)
				.fontSize(1)
				.leftAlign()
				.foreground(Theme.Color.LABEL_WARNING_FG);

		// Bullet echo masks the typed characters; toggleOneForAll switches between this and 0,
		// which shows plain text.
		currentPassword_.setEchoChar('\u2022');
		newPassword_.setEchoChar('\u2022');
		confirmPassword_.setEchoChar('\u2022');

		visibilityOP_ = new ZentaviaToggle()
			.passwordToggle(currentPassword_)
			.widgetId(Id.ShowCurrentPassword);

		visibilityNP_ = new ZentaviaToggle()
			.passwordToggle(newPassword_)
			.widgetId(Id.ShowNewPassword);
		
		visibilityCP_ = new ZentaviaToggle()
			.passwordToggle(confirmPassword_)
			.widgetId(Id.ShowConfirmPassword);
		
		// Toggling visibility on one field applies it to the other two as well
		visibilityOP_.addActionListener(e -> 
			toggleOneForAll(visibilityOP_.isSelected(), new ZentaviaToggle[] { visibilityNP_, visibilityCP_ }, new ZentaviaPasswordField[] { newPassword_, confirmPassword_ })
		);
		
		visibilityNP_.addActionListener(e -> 
			toggleOneForAll(visibilityNP_.isSelected(), new ZentaviaToggle[] { visibilityOP_, visibilityCP_ }, new ZentaviaPasswordField[] { currentPassword_, confirmPassword_ })
		);
		
		visibilityCP_.addActionListener(e -> 
			toggleOneForAll(visibilityCP_.isSelected(), new ZentaviaToggle[] { visibilityOP_, visibilityNP_ }, new ZentaviaPasswordField[] { currentPassword_, newPassword_ })
		);
		

		// Four columns per row: field (180), toggle (10), field (180), toggle (10); the
		// current-password field takes the first row alone.
		ZentaviaPanel pnlMain = new ZentaviaPanel()
				.layout("wrap 4, ins 0 0 0 0, fillx", 
						"48![180!]0![10!]54![180!]0![10!]48!",
						"16![14!][30!]"
							+ "30![14!][30!]")
			.background(Theme.Color.SETTINGS_BG);

		pnlMain.add(lblCurrentPassword_, "span 4");
		pnlMain.add(currentPassword_, "grow, width 180!");
		pnlMain.add(visibilityOP_, "span 3, alignx left");

		pnlMain.add(lblNewPassword_, "span 2");
		pnlMain.add(lblConfirmPassword_, "span 2");

		pnlMain.add(newPassword_, "grow, width 180!");
		pnlMain.add(visibilityNP_, "grow, alignx left");
		pnlMain.add(confirmPassword_, "grow, width 180!");
		pnlMain.add(visibilityCP_, "grow, alignx left");

		pnlMain.add(passwordCheck_, "span 3, alignx left, aligny top");

		add(pnlMain, "grow, aligny top");
		
		addListeners();
	}
	
	private void addListeners() {
		
		currentPassword_.listener(new FocusAdapter() {
			
			public void focusGained(FocusEvent e) {
				changeCurrentPassword();
			}
			
		});
		
		newPassword_.listener(new FocusAdapter() {

			public void focusGained(FocusEvent e) {
				changeNewPassword();
			}

		});
	
		confirmPassword_.listener(new FocusAdapter() {
	
			public void focusGained(FocusEvent e) {
				changeConfirmPassword();
			}
	
		});

		// Non-focusable toggles leave keyboard focus in the password fields when clicked.
		visibilityOP_.focusable(false);
		visibilityNP_.focusable(false);
		visibilityCP_.focusable(false);
	}
	
	/**
	 * Runs when the current-password field gains focus and removes only the error marks tied to
	 * it. A leftover error for other fields keeps their colours.
	 */
	private void changeCurrentPassword() {
		
		// "Current Password".split(" ")[0] is "Current", so this matches only when the last error
		// named the current field.
		if (errorRelatedTo_ != null && errorRelatedTo_.contains(CURRENT_PASSWORD.split(" ")[0])) {
			passwordCheck_.text(" ");
		}
		
		currentPassword_.borderColor(Theme.Color.PAINTER_BORDER_BACKGROUND);
		lblCurrentPassword_.foreground(Theme.Color.SETTINGS_LABEL_FG);
		
		if (passwordCheck_.text().equals(OLD_PASSWORD_WRONG) || passwordCheck_.text().equals(PASSWORDS_SAME)) {
			passwordCheck_.text("");
		}
	}

	/**
	 * The new and confirm fields are reset together because a mismatch error marks both of them.
	 * The current field is also reset.
	 */
	private void changeNewPassword() {
		
		if (errorRelatedTo_ != null && errorRelatedTo_.contains(NEW_PASSWORD.split(" ")[0])) {
			passwordCheck_.text(" ");
		}
		
		newPassword_.borderColor(Theme.Color.PAINTER_BORDER_BACKGROUND);
		newPassword_.repaint();
		
		confirmPassword_.borderColor(Theme.Color.PAINTER_BORDER_BACKGROUND);
		confirmPassword_.repaint();
		
		lblNewPassword_.foreground(Theme.Color.SETTINGS_LABEL_FG);
		lblConfirmPassword_.foreground(Theme.Color.SETTINGS_LABEL_FG);
		
		currentPassword_.borderColor(Theme.Color.PAINTER_BORDER_BACKGROUND);
		lblCurrentPassword_.foreground(Theme.Color.SETTINGS_LABEL_FG);

		if (passwordCheck_.text().equals(PASSWORDS_INVALID) || passwordCheck_.text().equals(PASSWORDS_DO_NOT_MATCH) || passwordCheck_.text().equals(PASSWORDS_SAME)) {
			passwordCheck_.text("");
		}
	}

	private void changeConfirmPassword() {
	
		if (errorRelatedTo_ != null && errorRelatedTo_.contains(CONFIRM_PASSWORD.split(" ")[0])) {
			passwordCheck_.text(" ");
		}

		confirmPassword_.borderColor(Theme.Color.PAINTER_BORDER_BACKGROUND);
		confirmPassword_.repaint();
		
		newPassword_.borderColor(Theme.Color.PAINTER_BORDER_BACKGROUND);
		newPassword_.repaint();
		
		lblConfirmPassword_.foreground(Theme.Color.SETTINGS_LABEL_FG);
		lblNewPassword_.foreground(Theme.Color.SETTINGS_LABEL_FG);
		
		currentPassword_.borderColor(Theme.Color.PAINTER_BORDER_BACKGROUND);
		lblCurrentPassword_.foreground(Theme.Color.SETTINGS_LABEL_FG);

		if (passwordCheck_.text().equals(PASSWORDS_INVALID) || passwordCheck_.text().equals(PASSWORDS_DO_NOT_MATCH) || passwordCheck_.text().equals(PASSWORDS_SAME)) {
			passwordCheck_.text("");
		}
	}

	/**
	 * impactedButtons and pwFields must have the same length, since one index walks both arrays.
	 * The clicked toggle itself is not in them.
	 */
	private void toggleOneForAll(boolean selected, ZentaviaToggle[] impactedButtons,
			ZentaviaPasswordField[] pwFields) {

		for (int i = 0; i < impactedButtons.length; i++) {
			impactedButtons[i].setSelected(selected);
			if (selected) {
				pwFields[i].setEchoChar((char) 0);
			} else {
				pwFields[i].setEchoChar('\u2022');
			}
		}
	}

	public void setLastUsedPassword(String password) {
		lastUsedPassword_ = password;
	}

	/**
	 * Returns null when all three fields are empty, meaning no change; otherwise returns the new
	 * MD5 or throws on the first failed check. The checks run in this order: length under 8, wrong
	 * current password, confirm mismatch, new equals old. Example: a 5-character new password
	 * fails the length check even when the current password is also wrong.
	 */
	private String performValidation() throws Exception {
		
		if (currentPassword_.getPassword().length == 0 && newPassword_.getPassword().length == 0 && confirmPassword_.getPassword().length == 0) {
			return null;
		}

		// Length counts chars of the raw new entry; an empty new field with a filled current field
		// fails here.
		if (newPassword_.getPassword().length < 8) {
			
			passwordCheck_.text(PASSWORDS_INVALID);
			newPassword_.borderColor(Theme.Color.ERROR);
			lblNewPassword_.foreground(Theme.Color.ERROR);
			errorRelatedTo_ = NEW_PASSWORD.split(" ")[0];

			throw new Exception(PASSWORDS_INVALID);
		}

		String oldPassword = CommonUtil.md5(new String(currentPassword_.getPassword()));
		
		String newPassword = CommonUtil.md5(new String(newPassword_.getPassword()));
		String confirmPassword = CommonUtil.md5(new String(confirmPassword_.getPassword()));
		
		// Compares digests, not plain text: the typed current password is hashed and matched
		// against lastUsedPassword_.
		if (!oldPassword.equals(lastUsedPassword_)) {

			passwordCheck_.text(OLD_PASSWORD_WRONG);
			currentPassword_.borderColor(Theme.Color.ERROR);
			lblCurrentPassword_.foreground(Theme.Color.ERROR);
			
			errorRelatedTo_ = CURRENT_PASSWORD.split(" ")[0];
			throw new Exception(OLD_PASSWORD_WRONG);
		}

		if (!newPassword.equals(confirmPassword)) {

			passwordCheck_.text(appendSpaces(PASSWORDS_DO_NOT_MATCH));
			lblNewPassword_.foreground(Theme.Color.ERROR);
			lblConfirmPassword_.foreground(Theme.Color.ERROR);
			newPassword_.borderColor(Theme.Color.ERROR);
			confirmPassword_.borderColor(Theme.Color.ERROR);
			
			// Both field names are joined, so the new and confirm focus handlers each find their
			// word with contains.
			errorRelatedTo_ = NEW_PASSWORD.split(" ")[0] + "|" + CONFIRM_PASSWORD.split(" ")[0];
			throw new Exception(PASSWORDS_DO_NOT_MATCH);
		}

		// Same-password detection also uses digests, so this runs only after the current entry is
		// known to be correct.
		if (oldPassword.equals(newPassword)) {

			passwordCheck_.text(PASSWORDS_SAME);
			newPassword_.borderColor(Theme.Color.ERROR);
			lblNewPassword_.foreground(Theme.Color.ERROR);
			
			errorRelatedTo_ = NEW_PASSWORD.split(" ")[0];
			throw new Exception(PASSWORDS_SAME);
		}
		
		// The model is updated only after every check has passed.
		settings_.getModel().setStringProperty(CommonProperty.password, newPassword);

		return newPassword;
	}
	
	/**
	 * Returns str followed by a fixed run of spaces.
	 */
	private String appendSpaces(String str) {
		
		return new StringBuilder(str).append("                                                                                                                  ").toString();
	}
	
	/**
	 * Clears the three entries only; messages, colours and errorRelatedTo_ are left as they are.
	 */
	public void registerModel() {
		
		currentPassword_.setText("");
		newPassword_.setText("");
		confirmPassword_.setText("");
	}
	
	/**
	 * A null result, meaning all fields were empty, skips both steps. A validation exception
	 * propagates to the caller before either step runs.
	 */
	public void updateModel() throws Exception {
		
		String newPasswordMD5 = performValidation();

		if (newPasswordMD5 != null) {
			// Storing the new hash makes later submissions check the current password against the
			// one just set.
			setLastUsedPassword(newPasswordMD5);
			settings_.update(newPasswordMD5);
		}
	}
	
	/**
	 * Unlike registerModel, this also clears the warning text, the error tracking and every error
	 * colour.
	 */
	public void reset() {
		
		currentPassword_.setText("");
		newPassword_.setText("");
		confirmPassword_.setText("");
		passwordCheck_.setText("");
		
		errorRelatedTo_ = null;

		lblNewPassword_.foreground(Theme.Color.SETTINGS_LABEL_FG);
		lblConfirmPassword_.foreground(Theme.Color.SETTINGS_LABEL_FG);
		lblCurrentPassword_.foreground(Theme.Color.SETTINGS_LABEL_FG);
		newPassword_.borderColor(Theme.Color.PAINTER_BORDER_BACKGROUND);
		confirmPassword_.borderColor(Theme.Color.PAINTER_BORDER_BACKGROUND);
		currentPassword_.borderColor(Theme.Color.PAINTER_BORDER_BACKGROUND);
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		super.redraw(model, changedSettings);
	}
}
