/*
 * Base for dispatchable events: subclasses supply getType, and each event carries one main payload
 * plus two separate key-value maps, one keyed by String and one by enum, that share no entries.
 * The source service is transient and is lost when an event is serialized, while topic, broadcast
 * flag and sequence number travel with it.
 */
package com.zentavia.comm.msg;

import com.zentavia.service.IService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Dispatchable event */
public abstract class Event implements Serializable
{
    private static final long serialVersionUID = 3322827052630629642L;
    protected transient Logger log_ = LoggerFactory.getLogger(getClass());

    public static final String COORDINATES = "coordinates";

    protected HashMap<String, Object> dataMap_ = new HashMap<String, Object>();
    protected HashMap<Enum<?>, Object> dataMapEnum_ = new HashMap<Enum<?>, Object>();

    private Object data_;
    private transient IService source_;
    private String topic_;
    private boolean broadcast_ = false;
    /**
     * Stays -1 until setSequenceNumber is called.
     */
    private long sequenceNumber_ = -1;

    public abstract String getType();

    public IService getSource() { return source_; }
    public void setSource(IService source) { source_ = source; }

    public Object getData(Enum<?> key) { return dataMapEnum_.get(key); }
    /**
     * The cast throws ClassCastException when the payload is not a String; a null payload returns
     * null.
     */
    public String getDataAsStr() { return (String)getData(); }
    public Object getData() { return data_; }
    public void setData(Object data) { data_ = data; }
    
    public String getDataAsStr(String key) { return (String)getData(key); }
    public Object getData(String key) { return dataMap_.get(key); }
    public void setData(Enum<?> key, Object data) { dataMapEnum_.put(key, data); }
    public void setData(String key, Object data) { dataMap_.put(key, data); }
    
    /**
     * Replaces the main payload with a new one-element ArrayList holding data, so passing "x"
     * makes getData() return [x].
     */
    public void setDataAsList(Object data)
    {
        List<Object> list = new ArrayList<Object>();
        list.add(data);
        setData(list);
    }

    public String getTopic() { return topic_; }
    public void setTopic(String topic) { topic_ = topic; }

    public boolean isBroadcast() { return broadcast_; }

    public void setBroadcast(boolean broadcast) { broadcast_ = broadcast; }

    public long getSequenceNumber() { return sequenceNumber_; }

    public void setSequenceNumber(long sequenceNumber) { sequenceNumber_ = sequenceNumber; }
}
