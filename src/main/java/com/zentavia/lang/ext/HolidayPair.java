/*
 * Pair specialised to a holiday name in the first slot and its date in the second, with named
 * accessors over the inherited fields.
 */
package com.zentavia.lang.ext;

import java.io.Serializable;
import java.util.Date;

public class HolidayPair extends Pair<String, Date> implements Serializable {

    public HolidayPair() {
    }

    public HolidayPair(String name, Date date) {
        super(name, date);
    }

    public String getName() {
        return getA();
    }

    public void setName(String a) {
        a_ = a;
    }

    public Date getDate() {
        return getB();
    }
    
    public void setDate(Date b) {
        b_ = b;
    }

    @Override
    public String toString() {
        // Prints as [name, date]; null fields appear as null.
        return "[" + a_ + ", " + b_ + "]";
    }
}
