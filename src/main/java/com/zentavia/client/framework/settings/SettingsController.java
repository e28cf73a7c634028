/*
 * Contract the password panel uses to reach its settings controller: panel access, ok/cancel/reset
 * actions, the SettingsModel, and property setters that each return a UserProperty. PasswordView
 * calls getModel to store the new password hash and update to report it.
 */
package com.zentavia.client.framework.settings;

import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.model.obj.UserProperty;

import java.util.Date;
import java.util.List;

public interface SettingsController
{
	public ZentaviaPanel getPanel();

	public void ok() throws Exception;

	public void cancel();

	public void reset();

	public void resetAll();

	/**
	 * PasswordView calls this with the MD5 hex digest of a validated new password, not the plain
	 * text.
	 */
	public void update(String password);

	public SettingsModel getModel();

	/**
	 * One overload takes an enum constant as the property key, the other a plain string name.
	 */
	public UserProperty setProperty(Enum anEnum, String aValue);

	public UserProperty setProperty(String name, String aValue);

	public UserProperty setStringProperty(Enum anEnum, String aValue);

	public UserProperty setBooleanProperty(Enum anEnum, Boolean aValue);

	public UserProperty setIntegerProperty(Enum anEnum, Integer aValue);

	public UserProperty setDoubleProperty(Enum anEnum, Double aValue);

	public UserProperty setDateProperty(Enum anEnum, Date aValue);

	public UserProperty setListProperty(Enum anEnum, List<String> aValue);

	public UserProperty setJsonProperty(Enum anEnum, String aValue);

	public UserProperty setEnumProperty(Enum anEnum, Enum aValue);
}
