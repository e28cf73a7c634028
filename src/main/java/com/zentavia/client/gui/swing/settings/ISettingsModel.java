/*
 * Declares only read access to user settings. Each value kind (string, boolean, integer, double,
 * date, string list, JSON string, enum) has a getter by enum constant, one by string key, and a
 * default getter by enum constant alone. The remaining members return property metadata, lock
 * state, a readable description, a text dump of local values, key presence and the user's name.
 */
package com.zentavia.client.gui.swing.settings;

import com.zentavia.client.model.obj.UserProperty;
import com.zentavia.settings.PropertyMeta;

import java.util.Date;
import java.util.List;

public interface ISettingsModel 
{
	public abstract String getMyUsername();

	public abstract UserProperty getProperty( Enum e );

	public abstract UserProperty getProperty( String key );

	public abstract String getDefaultStringProperty( Enum e );

	public abstract String getStringProperty( Enum e );

	public abstract String getStringProperty( String key );

	public abstract Boolean getDefaultBooleanProperty( Enum e );

	public abstract Boolean getBooleanProperty( Enum e );

	public abstract Boolean getBooleanProperty( String key );

	public abstract Integer getDefaultIntegerProperty( Enum e );

	public abstract Integer getIntegerProperty( Enum e );

	public abstract Integer getIntegerProperty( String key );

	public abstract Double getDefaultDoubleProperty( Enum e );

	public abstract Double getDoubleProperty( Enum e );

	public abstract Double getDoubleProperty( String key );

	public abstract Date getDefaultDateProperty( Enum e );

	public abstract Date getDateProperty( Enum e );

	public abstract Date getDateProperty( String key );

	public abstract List<String> getDefaultListProperty( Enum e );

	public abstract List<String> getListProperty( Enum e );

	public abstract List<String> getListProperty( String key );

	public abstract String getDefaultJsonProperty( Enum e );

	public abstract String getJsonProperty( Enum e );

	public abstract String getJsonProperty( String key );

	public abstract Enum getDefaultEnumProperty( Enum e );

	/**
	 * The generic type is inferred from the caller's assignment, so no cast is needed, whereas the
	 * String-key overload returns a raw Enum.
	 */
	public abstract <E extends Enum<E>> E getEnumProperty( Enum e );

	public abstract Enum getEnumProperty( String key );

	public abstract String getHumanDescription( Enum e );

	public abstract String dumpLocal();

	public abstract PropertyMeta getMeta( Enum e );

	public abstract PropertyMeta getMeta( String key );

	public abstract boolean isLocked( Enum e );

	/**
	 * Lock checks, like metadata lookup, accept either an enum constant or a string key.
	 */
	public abstract boolean isLocked( String key );

	public abstract boolean containsProperty(String key);
}
