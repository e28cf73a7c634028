/*
 * Describes one setting: its key, alternative keys, optional dynamic suffix, value type, default
 * value, origin, when a change takes effect, and redraw, delete and editable flags. Instances are
 * built by chaining fluent methods that each mutate this object and return it. The default is kept
 * as text and parsed back into a typed object on demand through TypeConverter, according to the
 * declared type. Call order matters: key() resets the type to String and every defaultValue
 * overload sets the type too, so the last of these calls decides it.
 */
package com.zentavia.settings;

import com.zentavia.comm.dto.ValueType;
import com.zentavia.util.DateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PropertyMeta {

  private String key_;
  /**
   * Extra names matched by containsAlternativeKey; duplicates are kept and matching is exact.
   */
  private List<String> alternativeKey_ = new ArrayList<String>();
  private String defaultValue_ = "";
  private String description_ = "";
  private ValueType type_;
  private PropertyOrigin origin_ = PropertyOrigin.Cloud;
  private TakenEffect effect_ = TakenEffect.Immediate;
  /**
   * Suffix appended by getFullKey; null means the property is not dynamic.
   */
  private String dynamic_;
  /**
   * Holds the default for Enum-typed properties; getDefaultValue returns its name in place of
   * defaultValue_.
   */
  private Enum enum_;
  private boolean requiresRedraw_;
  private boolean delete_;
  private boolean isEditable_;

  public PropertyMeta(){
	  
  }
  
  /**
   * Builds a new instance field by field; the alternative keys, delete flag and editable flag are
   * not carried over and start at their field defaults in the copy.
   */
  public  PropertyMeta copy() {
    PropertyMeta property = new PropertyMeta();
    property.key_ = key_;
    property.defaultValue_ = defaultValue_;
    property.description_ = description_;
    property.type_ = type_;
    property.origin_ = origin_;
    property.effect_ = effect_;
    property.dynamic_ = dynamic_;
    property.enum_ = enum_;
    property.requiresRedraw_ = requiresRedraw_;
    return property;
  }

  public boolean isDynamic() {
    return dynamic_ != null;
  }

  public void setDynamic(String dynamic) {
    dynamic_ = dynamic;
  }

  public boolean requiresRedraw() {
    return requiresRedraw_;
  }

  public PropertyMeta requireRedraw() {
    requiresRedraw_ = true;
    return this;
  }

  public boolean containsAlternativeKey(String key) {
    return alternativeKey_.contains(key);
  }

  /**
   * Joins key and dynamic suffix with a dot, so key font after dynamic() gives font.Dynamic;
   * otherwise the plain key is returned.
   */
  public String getFullKey() {
    if (isDynamic()) {
      return getKey() + "." + dynamic_;
    }
    return getKey();
  }


  public String getKey() {
    return key_;
  }

  public void setKey(String key) {
    key_ = key;
  }

  public void setDefaultValue(String defaultValue) {
    defaultValue_ = defaultValue;
  }

  public String getDescription() {
    return description_;
  }

  public void setDescription(String description) {
    description_ = description;
  }

  public ValueType getType() {
    return type_;
  }

  public void setType(ValueType type) {
    type_ = type;
  }

  public PropertyOrigin getOrigin() {
    return origin_;
  }

  public void setOrigin(PropertyOrigin origin) {
    origin_ = origin;
  }

  public boolean isEditable() {
    return isEditable_;
  }

  public void setEditable(boolean editable) {
    isEditable_ = editable;
  }

  public PropertyMeta alternative(String key) {
    alternativeKey_.add(key);
    return this;
  }

  public PropertyMeta key(Enum<?> e) {
    return key(e.name());
  }
  
  /**
   * Also resets the type to String, so call key first and any type or defaultValue method after
   * it, or the declared type is lost.
   */
  public PropertyMeta key(String key) {
    setKey(key);

    return string();
  }

  // Use these to declare the type.
  public PropertyMeta string() {
    return type(ValueType.String);
  }

  public PropertyMeta integer() {
    return type(ValueType.Integer);
  }

  public PropertyMeta decimal() {
    return type(ValueType.Double);
  }

  public PropertyMeta date() {
    return type(ValueType.Date);
  }

  public PropertyMeta bool() {
    return type(ValueType.Boolean);
  }

  public PropertyMeta list() {
    return type(ValueType.List);
  }

  public PropertyMeta en() {
    return type(ValueType.Enum);
  }
  
  /**
   * Overwrites whatever type was set before, including one set by a defaultValue overload; the
   * stored default text is left as is.
   */
  public PropertyMeta type(ValueType type) {
    setType(type);
    return this;
  }

  public PropertyMeta description(String humanDescription) {
    setDescription(humanDescription);
    return this;
  }

  public PropertyMeta dynamic() {
    setDynamic("Dynamic");
    return this;
  }

  public PropertyMeta local() {
    setOrigin(PropertyOrigin.Local);
    return this;
  }

  public PropertyMeta cloud() {
    setOrigin(PropertyOrigin.Cloud);
    return this;
  }

  public PropertyMeta delete() {
    delete_ = true;
    return this;
  }

  /**
   * Logoff and restart each replace the previous effect, so the last call wins; the field starts
   * as Immediate.
   */
  public PropertyMeta logoffRequired() {
    effect_ = TakenEffect.Logoff;
    return this;
  }

  public PropertyMeta restartRequired() {
    effect_ = TakenEffect.Restart;
    return this;
  }

  public TakenEffect getEffect() {
    return effect_;
  }

  /**
   * The is* checks dereference getType(), so they need a type to have been set; a new instance
   * starts with none.
   */
  public boolean isText() {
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

  private boolean isJSON() {
    return getType().isJSON();
  }

  public boolean isEnum() {
    return getType().isEnum();
  }
  
  @Override
  public String toString() {
    // Builds the key, then =default, then the type unless it is String, then the (cloud) and
    // (dynamic) markers; an Integer default 12 on key size with cloud origin gives size=12, the
    // type's text and (cloud).
    String response = getKey();
    if (getDefaultValue() != null) {
      response += "=" + getDefaultValue();
    }
    if (!getType().isString()) {
      response += " " + getType();
    }
    if (getOrigin().isCloud()) {
      response += " (cloud)";
    }
    if (isDynamic()) {
      response += " (dynamic)";
    }
    return response;
  }

  /* Define the default values. */
  /**
   * @return Returns the default value.
   */
  public String getDefaultValue() {
    // Enum-typed properties keep their default in enum_, so its constant name is returned instead
    // of the stored string.
    if (isEnum()) {
      return enum_.name();
    }
    return defaultValue_;
  }

  /**
   * Tries each type check in turn and delegates to the matching typed getter; a type that matches
   * none ends in IllegalStateException.
   */
  public Object getDefaultObjectValue() {
    if (isText()) {
      return getDefaultStringValue();
    } else if (isDecimal()) {
      return getDefaultDoubleValue();
    } else if (isInteger()) {
      return getDefaultIntegerValue();
    } else if (isDate()) {
      return getDefaultDateValue();
    } else if (isBoolean()) {
      return getDefaultBooleanValue();
    } else if (isList()) {
      return getDefaultListValue();
    } else if (isJSON()) {
      return getDefaultJsonValue();
    } else if (isEnum()) {
      return getDefaultEnumValue();
    }
    throw new IllegalStateException("Property " + key_ + "=" + defaultValue_ + " is not anything, it is " + getType());
  }

  public String getDefaultStringValue() {
    if (isText()) {
      return defaultValue_;
    }
    throw new IllegalStateException("Property " + key_ + "=" + defaultValue_ + " is not a String, it is "
        + getType());
  }

  /**
   * Parses the stored text; an empty default, the field's initial value, gives null, and
   * non-numeric text throws NumberFormatException.
   */
  public Integer getDefaultIntegerValue() {
    if (isInteger()) {
      return TypeConverter.convertToInteger(defaultValue_);
    }
    throw new IllegalStateException("Property " + key_ + "=" + defaultValue_ + " is not a Integer, it is "
        + getType());
  }

  public Double getDefaultDoubleValue() {
    if (isDecimal()) {
      return TypeConverter.convertToDouble(defaultValue_);
    }
    throw new IllegalStateException("Property " + key_ + "=" + defaultValue_ + " is not a Double, it is "
        + getType());
  }

  public Date getDefaultDateValue() {
    if (isDate()) {
      // Checked before parsing so a null default yields null instead of reaching DateHelper.
      if (defaultValue_ == null) {
        return null;
      }
      return DateHelper.stringToDate(defaultValue_);
    }
    throw new IllegalStateException("Property " + key_ + "=" + defaultValue_ + " is not a Date, it is " + getType());
  }

  public Boolean getDefaultBooleanValue() {
    if (isBoolean()) {
      // Boolean.valueOf is true only for true in any letter case; anything else, including the
      // empty initial default, gives false.
      return Boolean.valueOf(defaultValue_);
    }
    throw new IllegalStateException("Property " + key_ + "=" + defaultValue_ + " is not a Boolean, it is "
        + getType());
  }

  public List<String> getDefaultListValue() {
    if (isList()) {
      return TypeConverter.convertToList(defaultValue_);
    }
    throw new IllegalStateException("Property " + key_ + "=" + defaultValue_ + " is not a List, it is " + getType());
  }

  public String getDefaultJsonValue() {
    if (isJSON()) {
      return defaultValue_;
    }
    throw new IllegalStateException("Property " + key_ + "=" + defaultValue_ + " is not a Json, it is " + getType());
  }

  public Enum getDefaultEnumValue() {
    if (isEnum()) {
      return enum_;
    }
    throw new IllegalStateException("Property " + key_ + "=" + defaultValue_ + " is not an enum, it is " + getType());
  }

  /**
   * Each overload stores the value as text and sets the matching type, so it also replaces any
   * type declared earlier.
   */
  public PropertyMeta defaultValue(String defaultValue) {
    setDefaultValue(defaultValue);
    setType(ValueType.String);
    return this;
  }

  public PropertyMeta defaultValue(int defaultValue) {
    setDefaultValue(Integer.toString(defaultValue));
    setType(ValueType.Integer);
    return this;
  }

  public PropertyMeta defaultValue(double defaultValue) {
    setDefaultValue(Double.toString(defaultValue));
    setType(ValueType.Double);
    return this;
  }

  public PropertyMeta defaultValue(Date defaultValue) {
    setDefaultValue(DateHelper.dateToStr(defaultValue));
    setType(ValueType.Date);
    return this;
  }

  public PropertyMeta defaultValue(boolean defaultValue) {
    setDefaultValue(Boolean.toString(defaultValue));
    setType(ValueType.Boolean);
    return this;
  }

  public PropertyMeta defaultValue(List<String> value) {
    // Prefixes every element with a comma and then drops the first character, so [a, b] builds
    // ,a,b and stores a,b.
    StringBuilder val = new StringBuilder();
    for (String v : value) {
      val.append(",");
      val.append(v);
    }
    // an empty list has no leading separator to strip
    setDefaultValue(val.length() > 0 ? val.substring(1) : "");
    setType(ValueType.List);
    return this;
  }

  public PropertyMeta defaultValue(Enum value) {
    // Only enum_ changes here; defaultValue_ keeps whatever text it had, which getDefaultValue
    // ignores for Enum types.
    enum_ = value;
    setType(ValueType.Enum);
    return this;
  }
  
  public boolean isDelete() {
    return delete_;
  }

  public PropertyMeta editable() {
    setEditable(true);
    return this;
  }
}
