/*
 * Builds a settings panel with two buttons that restore defaults through the SettingsController,
 * each paired with a label. The constructor sizes the panel to the shared preferences dimensions,
 * keeps the controller, sets layout and background, then adds the widgets in init and repaints.
 * Each button asks for confirmation first and calls reset or resetAll only on
 * JOptionPane.YES_OPTION.
 */
package com.zentavia.client.gui.swing.settings;

import com.zentavia.client.framework.settings.SettingsController;
import com.zentavia.client.gui.swing.SwingPanelView;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.comm.dto.Theme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class ResetView extends SwingPanelView 
{
	private static final String RESET_BUTTON_TEXT 	 = "Restore Defaults";
	private static final String RESET_LABEL_TEXT  	 = "Window properties remain same";
	private static final String RESET_ALL_BUTTON_TEXT= "Reset";
	private static final String RESET_ALL_LABEL_TEXT = "Restore default settings and window properties";
	
	protected static final int BUTTON_FONT_SIZE = 2;

	protected SettingsController controller_;

	public ResetView(SettingsController controller) 
	{
		super(AbstractSettingsView.PREFERENCES_WIDTH, AbstractSettingsView.PREFERENCES_HEIGHT, true);
		
		controller_ = controller;
		
		// The layout has to be set before init adds widgets; with three cells per row, row one is
		// reset spanning cells 1-2 plus its label in cell 3, and row two is resetAll in cell 1
		// plus its label spanning cells 2-3.
		panel_.layout("wrap 3, ins 20 n n n, fillx").background( Theme.Color.BACKGROUND );

		init();
		
		repaint();
	}
	
	private void init()
	{
		ZentaviaButton reset = new ZentaviaButton().text(RESET_BUTTON_TEXT).fontSize( BUTTON_FONT_SIZE );
		ZentaviaButton resetAll = new ZentaviaButton().text( RESET_ALL_BUTTON_TEXT ).fontSize( BUTTON_FONT_SIZE );
		
		panel_.add( reset, "span 2" );
		panel_.add( new ZentaviaLabel().text( RESET_LABEL_TEXT ) );
		panel_.add( resetAll );
		panel_.add( new ZentaviaLabel().text( RESET_ALL_LABEL_TEXT ), "span 2" );
		
		reset.addActionListener( new ActionListener() 
		{
			@Override
			public void actionPerformed( ActionEvent e ) 
			{
				// Any result other than YES_OPTION leaves the settings unchanged.
				if (showConfirmation("Are you sure you want to restore defaults?") == JOptionPane.YES_OPTION)
				{
					controller_.reset();
				}
			}
		});
		
		resetAll.addActionListener( new ActionListener() 
		{
			@Override
			public void actionPerformed( ActionEvent e ) 
			{
				if (showConfirmation( "Are you sure you want to restore defaults and reset all windows?" ) == JOptionPane.YES_OPTION)
				{
					controller_.resetAll();
				}
			}
		});
	}
}
