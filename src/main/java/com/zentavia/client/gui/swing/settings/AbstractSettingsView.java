/*
 * Base Swing panel for a settings dialog, with a tab strip above OK and CANCEL buttons. Subclasses
 * fill the tabs in init(), and the buttons are wired to the SettingsController. When OK is pressed
 * with the Password tab showing, the password view is validated first, and a rejected entry stops
 * the save. Otherwise controller ok() runs. The abstract hooks leave model sync, login state and
 * teardown to subclasses.
 */
package com.zentavia.client.gui.swing.settings;

import com.zentavia.client.framework.settings.SettingsController;
import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.swing.SwingPanelView;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaTabs;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.event.ActionListener;

import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSettingsView extends SwingPanelView 
{
	/**
	 * Shared dialog size; PasswordView sizes its own panel from these two values.
	 */
	public static final int PREFERENCES_HEIGHT = 333;
	public static final int PREFERENCES_WIDTH  = 413;

	/**
	 * Tab titles; the OK handler compares the selected tab's title against PASSWORD_SETTINGS to
	 * decide whether to validate a password change first.
	 */
	protected static final String PASSWORD_SETTINGS = "Password";
	protected static final String RESET_SETTINGS = "Reset";

	private static final Logger log_ = LoggerFactory.getLogger(AbstractSettingsView.class);

	protected SettingsController controller_;
	protected SettingsModel model_;

	protected ZentaviaTabs settings_;

	protected PasswordView passwordView_;
	protected ResetView resetView_;

	public AbstractSettingsView(SettingsController controller)
	{
		super(controller.getPanel());
		
		model_ = controller.getModel();
		
		// Three columns of 100 fixed, growing and 95 fixed pixels, wrapping after three cells: the
		// tabs span the whole row, OK fills the first two columns right-aligned, and CANCEL takes
		// the last one.
		panel_.setLayout(new MigLayout("wrap 3, hidemode 3, fill", "[100!][grow][95!]"));
		panel_.setBackground(Colors.get( Theme.Color.BACKGROUND ));
		panel_.setOpaque(true);
		panel_.setVisible(true);
		
		controller_ = controller;
		
		settings_ = new ZentaviaTabs().background( Theme.Color.BACKGROUND ).foreground( Theme.Color.FOREGROUND );
		
		ZentaviaButton ok_ = new ZentaviaButton().text("OK").showBorder().borderBackground( Theme.Color.SETTINGS_OK_CANCEL_BORDER ).background( Theme.Color.SETTINGS_OK_CANCEL_BACKGROUND ).foreground( Theme.Color.SETTINGS_OK_CANCEL_FOREGROUND );
		ZentaviaButton cancel_ = new ZentaviaButton().text("CANCEL").showBorder().borderBackground( Theme.Color.SETTINGS_OK_CANCEL_BORDER ).background( Theme.Color.SETTINGS_OK_CANCEL_BACKGROUND ).foreground( Theme.Color.SETTINGS_OK_CANCEL_FOREGROUND );
		
		panel_.add(settings_, "span 3");
		panel_.add(ok_, "span 2, alignx right");
		panel_.add(cancel_, "width 70, gapright 15");

		// Runs after controller_, model_ and settings_ are set, so subclasses may use them when
		// adding tabs; init() must also create passwordView_ whenever a Password tab exists,
		// because the OK handler calls it.
		init();
		repaint();				
		
		ok_.listener((ActionListener)(e) -> 
		{
			if(settings_.getTitleAt(settings_.getSelectedIndex()) != null &&
			   settings_.getTitleAt(settings_.getSelectedIndex()).equals(PASSWORD_SETTINGS))
			{
				// A non-empty result is the hash that performValidation has already stored in the
				// model; it is also passed to controller_.update before ok() runs.
				String newPasswordMD5 = passwordView_.performValidation();

				// Null if the validation failed, empty if nothing was entered
				if(newPasswordMD5 == null)
				{
					return;
				}
				
				if(!newPasswordMD5.isEmpty())
				{
					controller_.update(newPasswordMD5);
				}
			}		
				
			// Reached for any other tab and for a blank or accepted password; exceptions from ok()
			// are only logged at info level.
			try {
				controller_.ok();
			} catch (Exception ex) {
				log_.info("Message shown: " + ex.getMessage());
			}
		});
		
		cancel_.listener((ActionListener)(e) -> controller_.cancel());
	}

	protected abstract void init();

	public abstract void applyModel();

	public abstract void readModel();
	
	public abstract void loggedIn();
	
	public abstract void loggedOut();
	
	public abstract void updatedProperties();

	public abstract void reset();
	
	public abstract void close();
}
