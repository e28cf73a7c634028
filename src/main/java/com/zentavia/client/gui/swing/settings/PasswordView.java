/*
 * Password-change panel with old, new and confirm fields, a show-passwords toggle and a live
 * status label. Key releases in the new and confirm fields drive validatingPassword for instant
 * feedback. performValidation runs the full checks when the settings dialog's OK is pressed. An
 * accepted change hashes the inputs with CommonUtil.md5, writes the new hash to the model's
 * password property and makes it the lastUsedPassword_ that the next change must match.
 * registerModel, updateModel and reset all just clear the three fields.
 */
package com.zentavia.client.gui.swing.settings;

import com.zentavia.client.framework.settings.SettingsController;
import com.zentavia.client.gui.swing.SwingPanelView;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPasswordField;
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.util.CommonUtil;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

public class PasswordView extends SwingPanelView 
{
	private static final String OLD_PASSWORD = "Old Password";
	private static final String NEW_PASSWORD = "New Password";
	private static final String CONFIRM_PASSWORD = "Confirm Password";
	private static final String SHOW_PASSWORD = "Show Passwords";
	private static final String OLD_PASSWORD_WRONG = "Current Password is incorrect.";
	private static final String PASSWORDS_INVALID 	= "Invalid password. Password needs to be at least 8 characters.";
	private static final String PASSWORDS_MATCH 	= "\u2714 Passwords Match";
	private static final String PASSWORDS_DO_NOT_MATCH = "\u2718 Passwords do not match";
	private static final String PASSWORDS_SAME 		= "New and Old Password are the same";
	private static final String PASSWORDS_TOO_SHORT = "Password must be at least 8 characters";

	/**
	 * Hash that the old-password field must match; while it is still null, every non-blank change
	 * attempt fails the old-password check.
	 */
	private String lastUsedPassword_ = null;
	private ZentaviaPasswordField oldPassword_;
	private ZentaviaPasswordField newPassword_;
	private ZentaviaPasswordField confirmPassword_;
	private ZentaviaToggle showPassword_;
	private ZentaviaLabel passwordCheck_;

	private SettingsController settings_;
	
	public PasswordView(SettingsController settings)
	{
		super(AbstractSettingsView.PREFERENCES_WIDTH,AbstractSettingsView.PREFERENCES_HEIGHT,true);
		
		settings_ = settings;
				
		// Two fixed 120-pixel columns, label then field, wrapping every two cells; the toggle and
		// status label each span both columns.
		panel_.layout("wrap 2, ins 20 n n n", "[120!][120!]").background( Theme.Color.BACKGROUND );
		
		init();
		
		repaint();		
	}

	private void init() 
	{
		oldPassword_     = new ZentaviaPasswordField();
		newPassword_     = new ZentaviaPasswordField();
		confirmPassword_ = new ZentaviaPasswordField();
		showPassword_    = new ZentaviaToggle().text(SHOW_PASSWORD); 
		passwordCheck_   = new ZentaviaLabel().text("").fontName("Helvetica").fontSize(2).fontStyle(Font.BOLD);
		
		panel_.add( new ZentaviaLabel().text(OLD_PASSWORD) );
		panel_.add(oldPassword_);
		
		panel_.add( new ZentaviaLabel().text(NEW_PASSWORD) );
		panel_.add(newPassword_);
		
		panel_.add( new ZentaviaLabel().text(CONFIRM_PASSWORD) );
		panel_.add(confirmPassword_);
		
		panel_.add(showPassword_,"span 2");
		panel_.add(passwordCheck_,"span 2");
		
		oldPassword_.setEchoChar('\u25CF');
		newPassword_.setEchoChar('\u25CF');
		confirmPassword_.setEchoChar('\u25CF');
		
		// Switches all three fields together between echo char 0 and the bullet set above, then
		// repaints.
		showPassword_.addActionListener( new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if( showPassword_.isSelected() )
				{
					oldPassword_.setEchoChar((char)0);
					newPassword_.setEchoChar((char)0);	
					confirmPassword_.setEchoChar((char)0);
				}
				else
				{
					oldPassword_.setEchoChar('\u25CF');
					newPassword_.setEchoChar('\u25CF');
					confirmPassword_.setEchoChar('\u25CF');
				}
				repaint();
			}
		});
		
		// Only the new and confirm fields give live feedback; edits in the old field are checked
		// only when OK is pressed.
		newPassword_.addKeyListener( new KeyAdapter() 
		{
			@Override
			public void keyReleased( KeyEvent e ) 
			{
				validatingPassword();
			}
		});
		
		confirmPassword_.addKeyListener( new KeyAdapter() 
		{
			@Override
			public void keyReleased( KeyEvent e ) 
			{
				validatingPassword();
			}
		});
	}

	/**
	 * Checks run in order and the first hit wins. A new password under 8 chars shows the too-short
	 * warning whatever confirm holds. An empty confirm clears the text but keeps the last color.
	 * Otherwise the two fields are compared as strings: new abcdefgh with confirm abcdefg shows
	 * the mismatch warning.
	 */
	private void validatingPassword() 
	{	
		if( newPassword_.getPassword().length < 8 )
		{
			passwordCheck_.setForeground( Colors.get( Theme.Color.LABEL_WARNING_FG ) );
			passwordCheck_.setText( PASSWORDS_TOO_SHORT );
		}
		// If confirm field is empty just don't respond
		else if (confirmPassword_.getPassword().length == 0)
		{
			passwordCheck_.setText("");
		}
		else
		{
			if( new String(newPassword_.getPassword()).equals(new String(confirmPassword_.getPassword())) )
			{
				passwordCheck_.setForeground( Colors.get( Theme.Color.LABEL_OK_FG ) );
				passwordCheck_.setText( PASSWORDS_MATCH );
			}
			else
			{
				passwordCheck_.setForeground( Colors.get( Theme.Color.LABEL_WARNING_FG ) );
				passwordCheck_.setText( PASSWORDS_DO_NOT_MATCH );
			}
		}
	}

	/**
	 * Called by the OK handler. It returns null after showing an error dialog, or the new hash
	 * after storing it. Checks run in order: all blank, new length, old matches lastUsedPassword_,
	 * new equals confirm, old differs from new. A filled old field with a blank new one fails the
	 * length check.
	 */
	String performValidation()
	{
		// Return an empty string if no password change has been made
		if (
			oldPassword_.getPassword().length == 0 && newPassword_.getPassword().length == 0 && confirmPassword_.getPassword().length == 0
			)
		{
			return "";
		}

		// check password length, must be 8 or more 
		if (newPassword_.getPassword().length < 8)
		{
			showMessage( PASSWORDS_INVALID, "Error Validating", JOptionPane.ERROR_MESSAGE);			
			return null;
		}
		
		// Declared outside the try so the hash is still available for the model update below.
		String newPassword;
		try
		{
			// All three fields are hashed before any comparison, so every check, including the one
			// against lastUsedPassword_, compares hashes.
			String oldPassword	    = CommonUtil.md5( new String( oldPassword_.getPassword() ) );
			
			newPassword	            = CommonUtil.md5( new String( newPassword_.getPassword() ) );
			String confirmPassword  = CommonUtil.md5( new String( confirmPassword_.getPassword() ) );
			
			// The old password has to match the last used password to be changed
			if ( !oldPassword.equals(lastUsedPassword_) )
			{
				showMessage( OLD_PASSWORD_WRONG, "Error Validating", JOptionPane.ERROR_MESSAGE);			
				return null;
			}

			// If these fields didn't match, obviously there was something wrong
			if (!newPassword.equals(confirmPassword))
			{
				showMessage( PASSWORDS_DO_NOT_MATCH, "Error Validating", JOptionPane.ERROR_MESSAGE);			
				return null;
			}

			// If the two passwords are the same, then there's no point in all this
			if( oldPassword.equals( newPassword ) )
			{
				showMessage( PASSWORDS_SAME, "Error Validating", JOptionPane.ERROR_MESSAGE);			
				return null;
			}
		}
		catch ( Exception e )
		{
			log_.warn("Couldn't perform validation: {}", e);
			
			return null;
		}
		
		// Stored here; the caller still passes the returned hash on to controller_.update.
		settings_.getModel().setStringProperty( CommonProperty.password, newPassword );
		
		// The new hash becomes the value that the next change's old-password field must hash to.
		setLastUsedPassword(newPassword);
		
		return newPassword;
	}

	public void registerModel()
	{	
		// Clear Password Values
		oldPassword_.setText("");
		newPassword_.setText("");
		confirmPassword_.setText("");
	}
	
	public void updateModel()
	{	
		// Clear Password Values
		oldPassword_.setText("");
		newPassword_.setText("");
		confirmPassword_.setText("");
	}
		
	public void reset()
	{	
		// Clear Password Values
		oldPassword_.setText("");
		newPassword_.setText("");
		confirmPassword_.setText("");
	}

	/**
	 * Expects the hash, not plain text, since performValidation compares it with the hashed old
	 * field.
	 */
	public void setLastUsedPassword( String password )
	{
		lastUsedPassword_ = password;
	}
}
