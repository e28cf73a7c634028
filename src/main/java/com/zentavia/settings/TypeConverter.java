/*
 * Converts setting values between typed objects and their stored text. unmarshall picks a parser
 * from a PropertyMeta's declared type, while the marshall overloads choose a conversion from the
 * runtime class or from a given ValueType. The Object-level entry points map null to an empty
 * string, whereas the single-type overloads and converters return null.
 */
package com.zentavia.settings;

import com.zentavia.comm.dto.ValueType;
import com.zentavia.util.DateHelper;
import com.zentavia.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TypeConverter {

  public static Object unmarshall(String obj, PropertyMeta meta) {
    // Null input yields an empty String whatever the declared type, not null.
    if (obj == null)
      return "";

    ValueType type = meta.getType();
    if (type.isString())
      return obj;
    if (type.isInteger())
      return convertToInteger(obj);
    if (type.isDecimal())
      return convertToDouble(obj);
    if (type.isDate())
      return convertToDate(obj);
    if (type.isBoolean())
      return convertToBoolean(obj);
    if (type.isList())
      return convertToList(obj);
    if (type.isJSON())
      return convertToJson(obj);
    // The enum class is taken from the meta's default enum value, so Enum-typed metas need one set
    // through defaultValue(Enum).
    if (type.isEnum())
      return convertToEnum(obj, meta.getDefaultEnumValue());
    throw new IllegalArgumentException("Unknown " + type);
  }

  public static String marshall(Object obj) {
    if (obj == null)
      return "";

    // Dispatches on the runtime class; a class matching no branch, such as Long, falls back to
    // toString.
    if (obj instanceof Integer) {
      return marshall((Integer) obj);
    } else if (obj instanceof Double) {
      return marshall((Double) obj);
    } else if (obj instanceof Date) {
      return marshall((Date) obj);
    } else if (obj instanceof Boolean) {
      return marshall((Boolean) obj);
    } else if (obj instanceof List) {
      return marshall((List) obj);
    } else if (obj instanceof Enum) {
      return marshall((Enum) obj);
    } else if (obj instanceof String) {
      return marshall((String) obj);
    }
    // every things we can't convert is a String
    return obj.toString();
  }

  public static String marshall(Object obj, ValueType type) {
    if (obj == null)
      return "";

    // Casts by the declared type rather than inspecting the object, so a value whose class
    // disagrees, such as an Integer under a String type, throws ClassCastException.
    if (type.isString()) {
      return marshall((String) obj);
    }
    if (type.isInteger()) {
      return marshall((Integer) obj);
    }
    if (type.isDecimal()) {
      return marshall((Double) obj);
    }
    if (type.isDate())
      return marshall((Date) obj);
    if (type.isBoolean()) {
      return marshall((Boolean) obj);
    }
    if (type.isList()) {
      return marshall((List) obj);
    }
    if (type.isJSON()) {
      return marshall((String) obj);
    }
    if (type.isEnum())
      return marshall((Enum) obj);
    // every things we can't convert is a String
    return obj.toString();
  }

  /**
   * String settings don't need translation.
   * 
   * @param value
   * @return value
   */
  public static String marshall(String value) {
    return value;
  }

  public static String marshall(Integer value) {
    // The typed overloads return null for null, unlike the Object-level ones, which return an
    // empty string.
    if (value == null) {
      return null;
    }
    return String.valueOf(value);
  }

  public static String marshall(Double value) {
    if (value == null) {
      return null;
    }
    return String.valueOf(value);
  }

  public static String marshall(Date value) {
    if (value == null) {
      return null;
    }
    return DateHelper.dateToStr(value);
  }

  public static String marshall(Boolean value) {
    if (value == null) {
      return null;
    }
    return String.valueOf(value);
  }

  public static String marshall(List<String> value) {
    if (value == null) {
      return null;
    }

    return StringUtil.join(value);
  }

  
  public static String marshall(Enum value) {
    if (value == null) {
      return null;
    }

    return value.name();
  }

  /**
   * String settings don't need translation.
   * 
   * @param value
   * @return value
   */
  public static String convertToString(String value) {
    return value;
  }

  public static Integer convertToInteger(String value) {
    if (value == null || value.isEmpty()) {
      return null;
    }
    // Integer.valueOf throws NumberFormatException for text such as 12.0 or a value beyond the int
    // range.
    return Integer.valueOf(value);
  }

  public static Double convertToDouble(String value) {
    if (value == null || value.isEmpty()) {
      return null;
    }
    return Double.valueOf(value);
  }

  public static Date convertToDate(String value) {
    if (value == null || value.isEmpty()) {
      return null;
    }
    return DateHelper.stringToDate(value);
  }

  public static Boolean convertToBoolean(String value) {
    if (value == null || value.isEmpty()) {
      return null;
    }
    return Boolean.valueOf(value);
  }

  public static List<String> convertToList(String value) {
    if (value == null) {
      return null;
    }
    // An empty string gives an empty list rather than the single empty element that split would
    // produce.
    if (value.isEmpty()) {
      return new ArrayList<String>();
    }
    // The result is a fixed-size Arrays.asList view, and split drops trailing empty parts: a,,b
    // gives three elements but a,b,, gives two.
    return Arrays.asList(value.split(","));
  }

  public static String convertToJson(String value) {
    return value;
  }
  
  public static Enum convertToEnum(String value, Enum<?> e) {
    if (value == null) {
      return null;
    }
    // Looks up the constant named value in the class of the sample e; a name matching no constant
    // throws IllegalArgumentException.
    return Enum.valueOf(e.getClass(), value);
  }
}
