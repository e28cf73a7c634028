/*
 * A typed setting stored as a string value plus a ValueType tag, a client lock flag and a domain.
 * Fluent methods build an instance step by step, and key() resets the tag to String, so the type
 * has to be chosen after the key. Typed getters check the tag and convert the string through
 * TypeConverter, throwing IllegalStateException on a mismatch. Typed setters set the tag first,
 * then marshall the value into its string form.
 */
package com.zentavia.client.model.obj;

import com.zentavia.comm.CommConstants.Domain;
import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.comm.dto.IUserProperty;
import com.zentavia.comm.dto.ValueType;
import com.zentavia.settings.PropertyMeta;
import com.zentavia.settings.TypeConverter;

import java.util.Date;
import java.util.List;

public class UserProperty implements IUserProperty {

	private Long id_;
	private String key_;
	private String value_;
	private ValueType type_;
	private boolean clientLock_;
	private Domain domain_;

	public UserProperty readProperty(PropertyMeta meta) {
		// Mutates and returns this instance rather than a new one; the key call resets the type to
		// String, then the meta's type replaces it after the default value is stored.
		return key(meta.getFullKey()).value(meta.getDefaultValue()).type(meta.getType());
	}

	public UserProperty copyProperty() {
		// Copies key, value, type and lock into a new instance; id and domain are left unset in
		// the copy.
		return new UserProperty().key(getKey()).value(getValue()).type(getType()).clientLock(getClientLock());
	}

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	@Override
	public String getKey() {
		return key_;
	}

	public void setKey(String key) {
		key_ = key;
	}

	@Override
	public String getValue() {
		return value_;
	}

	//IMPORTANT: Does not care about type, the caller is responsible
	public boolean setValue(String value) {
		// Returns whether the stored value changed: null to null gives false, null to "a" gives
		// true, "a" to "a" gives false. The old value is replaced either way.
		if (value_ == null && value == null) return false;
		boolean change = value == null || value_ == null || !value.equals(value_);
		value_ = value;
		return change;
	}

	@Override
	public ValueType getType() {
		return type_;
	}

	public void setType(ValueType type) {
		type_ = type;
	}

	//Builder-like patterns
	//////////////////////

	//Key
	public UserProperty key(Enum<?> e) {
		return key(e.name());
	}
	public UserProperty key(String key) {
		setKey(key);
		// Resets the type, so key("k").integer() ends as Integer while integer().key("k") ends as
		// String.
		return string();
	}

	//Type
	public UserProperty string() {
		return type(ValueType.String);
	}
	public UserProperty integer() {
		return type(ValueType.Integer);
	}
	public UserProperty decimal() {
		return type(ValueType.Double);
	}
	public UserProperty date() {
		return type(ValueType.Date);
	}
	public UserProperty bool() {
		return type(ValueType.Boolean);
	}
	public UserProperty list() {
		return type(ValueType.List);
	}
	public UserProperty json() {
		return type(ValueType.JSON);
	}
	public UserProperty en() {
		return type(ValueType.Enum);
	}

	//Value: stored as given, no conversion
	public UserProperty value(String value) {
		// Discards setValue's change result; the string is stored unconverted and its type left as
		// is.
		setValue(value);
		return this;
	}

	//Type
	public UserProperty type(ValueType type) {
		setType(type);
		return this;
	}

	public UserProperty clientLock(boolean lock) {
		setClientLock(lock);
		return this;
	}

	//Type
	///////
	public boolean isText() {
		// The type must be set before any of these checks, since each calls a method on getType().
		return getType().isString();
	}
	public boolean isInteger() {
		return getType().isInteger();
	}	
	public boolean isDecimal() {
		return getType().isDecimal();
	}
	public boolean isDate() {
		return getType().isDate();
	}
	public boolean isBoolean() {
		return getType().isBoolean();
	}
	public boolean isList() {
		return getType().isList();
	}
	public boolean isJSON() {
		return getType().isJSON();
	}
	public boolean isEnum() {
		return getType().isEnum();
	}

	@Override
	public String toString() {
		String response = getKey() + "=" + getValue();
		// Only non-String types are shown, for example "size=3 (Integer) LOCK" for a locked
		// integer property.
		if (getType() != ValueType.String) {
			response += " (" + getType() + ")";
		}
		if (getClientLock()) {
			response += " LOCK";
		}
		return response;
	}

	//Reading
	/////////
	public String getStringValue() {
		// Each reader checks the tag first and converts only on a match, so a value stored as
		// Integer cannot be read through getStringValue.
		if (isText()) {
			return TypeConverter.convertToString(value_);
		}
		throw new IllegalStateException("Property " + key_ + "=|" + value_ + "| is not a Text, it is " + getType());
	}
	public Integer getIntegerValue() {
		if (isInteger()) {
			return TypeConverter.convertToInteger(value_);
		}
		throw new IllegalStateException("Property " + key_ + "=|" + value_ + "| is not an Integer, it is " + getType());
	}	
	public Double getDoubleValue() {
		if (isDecimal()) {
			return TypeConverter.convertToDouble(value_);
		}
		throw new IllegalStateException("Property " + key_ + "=|" + value_ + "| is not a Decimal, it is " + getType());
	}
	public Date getDateValue() {
		if (isDate()) {
			return TypeConverter.convertToDate(value_);
		}
		throw new IllegalStateException("Property " + key_ + "=|" + value_ + "| is not a Date, it is " + getType());
	}
	public Boolean getBooleanValue() {
		if (isBoolean()) {
			return TypeConverter.convertToBoolean(value_);
		}
		throw new IllegalStateException("Property " + key_ + "=|" + value_ + "| is not a Boolean, it is " + getType());
	}
	public List<String> getListValue() {
		if (isList()) {
			return TypeConverter.convertToList(value_);
		}
		throw new IllegalStateException("Property " + key_ + "=|" + value_ + "| is not a List, it is " + getType());
	}
	public String getJsonValue() {
		if (isJSON()) {
			return TypeConverter.convertToJson(value_);
		}
		throw new IllegalStateException("Property " + key_ + "=|" + value_ + "| is not a JSON, it is " + getType());
	}
	public <T extends Enum<T>> T getEnumValue(Class<T> enumType) {
		if (isEnum()) {
			// Enum.valueOf needs value_ to match a constant's exact name and throws otherwise.
			return Enum.valueOf(enumType, value_);
		}
		throw new IllegalStateException("Property " + key_ + "=|" + value_ + " is not an Enum, it is " + getType());
	}

	//Writing
	/////////
	public UserProperty setStringValue(String value) {
		// Each writer overwrites the type tag, so a property can change type through these calls.
		type_ = ValueType.String;
		value_ = TypeConverter.marshall(value, type_);
		return this;
	}
	public UserProperty setIntegerValue(Integer value) {
		type_ = ValueType.Integer;
		value_ = TypeConverter.marshall(value, type_);
		return this;
	}
	public UserProperty setDoubleValue(Double value) {
		type_ = ValueType.Double;
		value_ = TypeConverter.marshall(value, type_);
		return this;
	}
	public UserProperty setDateValue(Date value) {
		type_ = ValueType.Date;
		value_ = TypeConverter.marshall(value, type_);
		return this;
	}
	public UserProperty setBooleanValue(Boolean value) {
		type_ = ValueType.Boolean;
		// Uses the one-argument marshall, unlike the other writers, which pass the type along.
		value_ = TypeConverter.marshall(value);
		return this;
	}
	public UserProperty setListValue(List<String> value) {
		type_ = ValueType.List;
		value_ = TypeConverter.marshall(value, type_);
		return this;
	}
	public UserProperty setJsonValue(String value) {
		type_ = ValueType.JSON;
		value_ = TypeConverter.marshall(value, type_);
		return this;
	}
	public UserProperty setEnumValue(Enum value) {
		type_ = ValueType.Enum;
		value_ = TypeConverter.marshall(value, type_);
		return this;
	}

	public boolean getClientLock() {
		return clientLock_;
	}

	public void setClientLock(boolean clientLock) {
		clientLock_ = clientLock;
	}

	public boolean applyLock(boolean lock) {
		// Returns true only when the flag actually changed, letting callers detect a real change
		// the same way setValue does.
		if (clientLock_ != lock) {
			clientLock_ = lock;
			return true;
		}
		return false;
	}

	@ConverterTag(ignore = true)
	public Domain getDomain() {
		return domain_;
	}

	public void setDomain(Domain domain) {
		domain_ = domain;
	}
}
