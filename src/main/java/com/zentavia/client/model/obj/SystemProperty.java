/*
 * Holds a typed configuration entry: a key, a value always stored as a String, and a ValueType
 * that tells how to read that value. Fluent builder methods set the key, type and value in a
 * chain. The typed getters check the type and convert the stored text through TypeConverter,
 * throwing IllegalStateException on a mismatch. The typed setters set the type and marshal their
 * input back to text, and setValue reports whether the stored text changed.
 */
package com.zentavia.client.model.obj;

import com.zentavia.comm.dto.ValueType;
import com.zentavia.settings.TypeConverter;

import java.util.Date;
import java.util.List;

public class SystemProperty
{
    //*****************************************
    // Fields
    //*****************************************

    private Long id_;

    private String key_;

    /**
     * Always text; the typed readers and writers convert to and from it.
     */
    private String value_;

    /**
     * Null after the no-argument constructor until a setter, a builder method or a typed setter
     * assigns it.
     */
    private ValueType type_;

    public SystemProperty()
    {
    }

    public SystemProperty(String key, String value, ValueType type)
    {
        // Runs the empty constructor before the three fields are assigned.
        this();
        key_ = key;
        value_ = value;
        type_ = type;
    }

    //******************************************
    // Accessors / Mutators
    //******************************************

    /**
     * @return Returns the key.
     */
    public String getKey()
    {
        return key_;
    }

    /**
     * @param key
     *            The key to set.
     */
    public void setKey(String key)
    {
        this.key_ = key;
    }

    /**
     * @return Returns the value.
     */
    public String getValue()
    {
        return value_;
    }

    /**
     * @param value
     *            The value to set.
     * @return whether the value changed
     */
    public boolean setValue(String value)
    {
        // Special case nulls
        if ((value_ == null) && (value == null))
        {
            return false; // no change
        }

        // If exactly one is null it's a change, else let equals determine if it is
        boolean change = (value == null) || (value_ == null) || !value.equals(value_);

        // The value is stored even when unchanged. "5" to "5" returns false, null to "5" and "5"
        // to "6" return true, and null to null already returned false above.
        this.value_ = value;
        return change;
    }

    public ValueType getType()
    {
        return type_;
    }

    public void setType(ValueType type)
    {
        this.type_ = type;
    }

    //*****************************************
    // Builder Methods
    //*****************************************

    public SystemProperty key(Enum<?> keyEnum)
    {
        // Uses the constant's name(), so constant MAX_SIZE gives the key "MAX_SIZE".
        return key(keyEnum.name());
    }

    public SystemProperty key(String key)
    {
        setKey(key);
        // Resets the type to String, so key must be called before integer(), date() or the other
        // type builders. new SystemProperty().integer().key("k") ends up as a String property.
        return string();
    }

    public SystemProperty string()
    {
        return type(ValueType.String);
    }

    public SystemProperty integer()
    {
        return type(ValueType.Integer);
    }

    public SystemProperty decimal()
    {
        return type(ValueType.Double);
    }

    public SystemProperty date()
    {
        return type(ValueType.Date);
    }

    public SystemProperty bool()
    {
        return type(ValueType.Boolean);
    }

    public SystemProperty list()
    {
        return type(ValueType.List);
    }

    public SystemProperty json()
    {
        return type(ValueType.JSON);
    }

    public SystemProperty en()
    {
        return type(ValueType.Enum);
    }

    public SystemProperty value(String value)
    {
        // The change flag from setValue is dropped here; call setValue directly to learn whether
        // the value changed.
        setValue(value);
        return this;
    }

    public SystemProperty type(ValueType type)
    {
        setType(type);
        return this;
    }

    //*****************************************
    // Queries
    //*****************************************

    public boolean isText()
    {
        // Every query dereferences the type, so a property built without a type throws
        // NullPointerException here and in the typed getters that rely on these queries.
        return getType().isString();
    }

    public boolean isInteger()
    {
        return getType().isInteger();
    }

    public boolean isDecimal()
    {
        return getType().isDecimal();
    }

    public boolean isDate()
    {
        return getType().isDate();
    }

    public boolean isBoolean()
    {
        return getType().isBoolean();
    }

    public boolean isList()
    {
        return getType().isList();
    }

    public boolean isJSON()
    {
        return getType().isJSON();
    }

    public boolean isEnum()
    {
        return getType().isEnum();
    }

    //*****************************************
    // Object utility methods
    //*****************************************

    @Override
    public String toString()
    {
        String response = getKey() + "=" + getValue();
        // Reference comparison is enough for enum constants. Key k with value 5 and type Integer
        // prints "k=5 (Integer)", a String property prints just "k=5", and a null type appends "
        // (null)".
        if (getType() != ValueType.String)
        {
            response += " (" + getType() + ")";
        }
        return response;
    }

    //*****************************************
    // Getter / Setter's - Unmarshalling
    //*****************************************

    public String getStringValue()
    {
        // Each typed getter follows this pattern: check the type, convert value_ with the matching
        // TypeConverter method, or throw IllegalStateException naming the key, the value and the
        // actual type.
        if (isText())
        {
            return TypeConverter.convertToString(value_);
        }
        else
        {
            throw new IllegalStateException("Property " + key_ + "=|" + value_ + "| is not a Text, it is " + getType());
        }
    }

    public Integer getIntegerValue()
    {
        if (isInteger())
        {
            return TypeConverter.convertToInteger(value_);
        }
        else
        {
            throw new IllegalStateException("Property " + key_ + "=|" + value_ + "| is not an Integer, it is " + getType());
        }
    }

    public Double getDoubleValue()
    {
        if (isDecimal())
        {
            return TypeConverter.convertToDouble(value_);
        }
        else
        {
            throw new IllegalStateException("Property " + key_ + "=|" + value_ + "| is not a Decimal, it is " + getType());
        }
    }

    public Date getDateValue()
    {
        if (isDate())
        {
            return TypeConverter.convertToDate(value_);
        }
        else
        {
            throw new IllegalStateException("Property " + key_ + "=|" + value_ + "| is not a Date, it is " + getType());
        }
    }

    public Boolean getBooleanValue()
    {
        if (isBoolean())
        {
            return TypeConverter.convertToBoolean(value_);
        }
        else
        {
            throw new IllegalStateException("Property " + key_ + "=|" + value_ + "| is not a Boolean, it is " + getType());
        }
    }

    public List<String> getListValue()
    {
        if (isList())
        {
            return TypeConverter.convertToList(value_);
        }
        else
        {
            throw new IllegalStateException("Property " + key_ + "=|" + value_ + "| is not a List, it is " + getType());
        }
    }

    public String getJsonValue()
    {
        if (isJSON())
        {
            return TypeConverter.convertToJson(value_);
        }
        else
        {
            throw new IllegalStateException("Property " + key_ + "=|" + value_ + "| is not a JSON, it is " + getType());
        }
    }

    public <T extends Enum<T>> T getEnumValue(Class<T> enumType)
    {
        if (isEnum())
        {
            // Enum.valueOf needs the exact constant name. It throws IllegalArgumentException when
            // no constant matches and NullPointerException when value_ is null.
            return Enum.valueOf(enumType, value_);
        }
        else
        {
            throw new IllegalStateException("Property " + key_ + "=|" + value_ + " is not an Enum, it is " + getType());
        }
    }

    //*****************************************
    // Getter / Setter's - Marshalling
    //*****************************************

    public SystemProperty setStringValue(String inputValue)
    {
        // The typed setters write the fields directly rather than through setValue, so they report
        // no change and replace any earlier type. Each returns this for chaining.
        type_ = ValueType.String;
        value_ = TypeConverter.marshall(inputValue, type_);
        return this;
    }

    public SystemProperty setIntegerValue(Integer inputValue)
    {
        type_ = ValueType.Integer;
        value_ = TypeConverter.marshall(inputValue, type_);
        return this;
    }

    public SystemProperty setDoubleValue(Double inputValue)
    {
        type_ = ValueType.Double;
        value_ = TypeConverter.marshall(inputValue, type_);
        return this;
    }

    public SystemProperty setDateValue(Date inputValue)
    {
        type_ = ValueType.Date;
        value_ = TypeConverter.marshall(inputValue, type_);
        return this;
    }

    public SystemProperty setBooleanValue(Boolean inputValue)
    {
        type_ = ValueType.Boolean;
        // Uses the one-argument marshall overload, with no type passed.
        value_ = TypeConverter.marshall(inputValue);
        return this;
    }

    public SystemProperty setListValue(List<String> inputValue)
    {
        type_ = ValueType.List;
        value_ = TypeConverter.marshall(inputValue, type_);
        return this;
    }

    public SystemProperty setJsonValue(String inputValue)
    {
        type_ = ValueType.JSON;
        value_ = TypeConverter.marshall(inputValue, type_);
        return this;
    }

    public SystemProperty setEnumValue(Enum inputValue)
    {
        type_ = ValueType.Enum;
        value_ = TypeConverter.marshall(inputValue, type_);
        return this;
    }

    public Long getId()
    {
        return id_;
    }

    public void setId(Long id)
    {
        this.id_ = id;
    }

}
