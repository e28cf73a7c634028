/*
 * Base class for a controller's Swing view: it builds the ViewPanel that holds the component and
 * its ViewInfo, and offers JOptionPane dialogs centered on that component. The static helpers
 * build and parse the settings key under which WindowModel stores each view's position, made of
 * the viewController property name, a dot and the controller name.
 */
package com.zentavia.client.framework.controller;

import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.constants.CommonProperty;

import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class View<C extends IViewController>
{
	/**
	 * With the enum constant's name this is "viewController.", so a controller named Orders is
	 * stored under "viewController.Orders".
	 */
	public static final String KEY = CommonProperty.viewController.name() + '.';
	protected Logger log_ = LoggerFactory.getLogger(getClass());
    private ViewPanel component_;
	private C controller_;
	
	protected View(C controller, String name)
	{
		controller_ = controller;
		
		// The panel gets its own ViewInfo for the name, and getInfo reads through to it.
		component_ = new ViewPanel(name, controller_, new ViewInfo(name));		
	}
			
	public void close(){}	
	
	public ZentaviaPanel getComponent(){ return component_.getComponent(); }

	public ViewPanel getPanel(){ return component_; }
	
	protected C getController(){ return controller_; }	
		
	public ViewInfo getInfo() { return component_.getInfo(); }
	
	/**
	 * Validates and packs the dialog, centers it on this view, then shows it always on top.
	 */
	public void showPopup(JDialog dialogEditAdd)
	{
		dialogEditAdd.validate();
		dialogEditAdd.pack();

		dialogEditAdd.setLocationRelativeTo(getComponent());
		dialogEditAdd.setAlwaysOnTop(true);
		dialogEditAdd.setVisible(true);
		dialogEditAdd.requestFocus();
	}
				
	public void showMessage(String message){ JOptionPane.showMessageDialog(getComponent(), message); }
	
	public void showMessage(String message, String title, int type)
	{
		JOptionPane.showMessageDialog(getComponent(), message, title, type);
	}

	public int showConfirmation(String message){ return JOptionPane.showConfirmDialog(getComponent(), message, "Confirm", JOptionPane.YES_NO_OPTION); }
	
	public int showConfirmation(String message, String title, int type)
	{
		return JOptionPane.showConfirmDialog(getComponent(), message, title, type);
	}

	public int showConfirmation(final String message, final String title, final Object[] options)
	{
		return showConfirmation(message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, Integer.valueOf(0));
	}
	
	public int showConfirmation(final String message, final String title, final Object[] options, final Object initialValue)
	{		
		return showConfirmation(message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, initialValue);
	}
	
	/**
	 * initialValue must be an Integer index into options, because it picks the preselected option;
	 * the overloads without it pass 0, the first option.
	 */
	public int showConfirmation(String message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue)
	{	
		return JOptionPane.showOptionDialog(getComponent(), message, title, optionType, messageType, icon, options, options[(Integer)initialValue]);
	}
	
	public int showOptionMessage(String message, String title, int type)
	{
		return showOptionMessage(message, title, type, null);		
	}	

	public int showOptionMessage(String message, String title, int type, Object[] options)
	{
		// Exactly three options give YES_NO_CANCEL_OPTION; null or any other count gives
		// YES_NO_OPTION.
		return JOptionPane.showOptionDialog(getComponent(), message, title, options == null ? JOptionPane.YES_NO_OPTION : options.length == 2 ?
				JOptionPane.YES_NO_OPTION : options.length == 3 ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION, type, null, options, JOptionPane.YES_OPTION);
	}	

	public String showInputDialog(String message, String title, int type)
	{
		return showInputDialog(message, title, type, null);		
	}
	
	public String showInputDialog(String message, String title, int type, Object[] options)
	{
		// A cancelled dialog returns null, otherwise the chosen or typed value as a string.
		return Objects.toString(JOptionPane.showInputDialog(getComponent(), message, title, type, null, options, options == null ? "" : Integer.valueOf(0)), null);
	}
	
	public void show() { getPanel().setVisible(true); }
	
	public void hide() { getPanel().setVisible(false); }

	public static String formKey(IViewController viewController){ return KEY + viewController.getName(); }
	/**
	 * getKeyName drops everything through the first occurrence of KEY, while getNameFromKey
	 * assumes the key starts with KEY and drops that many characters.
	 */
	public static String getKeyName(String key){ return key.substring(key.indexOf(KEY) + KEY.length()); }
	public static String getNameFromKey(String key){ return key.substring(KEY.length()); }
}
