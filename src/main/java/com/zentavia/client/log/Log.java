/*
 * Holds a named, ordered list of text records. toString joins the name and every record with no
 * separator added, and copy returns a separate Log whose list starts with a time header.
 */
package com.zentavia.client.log;

import com.zentavia.lang.datetime.AdjustedTime;

import java.util.ArrayList;
import java.util.List;

/* This class is used to store logs */
public class Log
{
    private String name_;

    private List<String> records_ = new ArrayList<>();

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append(name_);

        synchronized (records_)
        {
            for (String record : records_)
            {
                sb.append(record);
            }
        }
        return sb.toString();
    }

    public Log copy()
    {
        // The records go into a new list, so later add or remove calls on either Log leave the
        // other unchanged.
        List<String> copyRecords = new ArrayList<>(records_);
        copyRecords.add(0, "[currTime: " + System.currentTimeMillis() +
                " AdjTime: " + AdjustedTime.currentTimeMillis() + " delta:" + AdjustedTime.delta() + "]\n");
        Log copy = new Log();

        // Concatenating with "" turns a null name into the text "null".
        copy.setName(""+name_);
        copy.setRecords(copyRecords);

        return copy;
    }

    private void setRecords(List<String> records)
    {
        records_ = records;
    }

    public void add(String record)
    {
        records_.add(record);
    }

    public void remove(int index)
    {
        records_.remove(index);
    }

    public int size()
    {
        return records_.size();
    }

    public String getName()
    {
        return name_;
    }

    public void setName(String name)
    {
        name_ = name;
    }
}
