/*
 * Base for dispatchable requests: subclasses supply getType, and each request holds one main
 * payload plus separate String-keyed and enum-keyed maps. Source and destination services are
 * transient. setSource, however, also records the source's hashCode in sourceHash_, which is
 * serialized, so that number survives after the service reference is gone.
 */
package com.zentavia.comm.msg;

import com.zentavia.service.IService;

import java.io.Serializable;
import java.util.HashMap;

/** Dispatchable request */
public abstract class Request implements Serializable
{
    private static final long serialVersionUID = 1073340465985767949L;

    protected HashMap<Enum<?>, Object> dataMapEnum_ = new HashMap<Enum<?>, Object>();

    private Object data_;
    private HashMap<String, Object> dataMap_ = new HashMap<String, Object>();
    private transient IService source_;
    private transient IService destination_; //used to explicitly target a single service
    /**
     * -1 until a non-null source is set or setSourceHash is called.
     */
    private int sourceHash_ = -1;
    private String topic_;
    private boolean broadcast_ = false;

    public abstract String getType();

    public IService getSource() { return source_; }

    /**
     * A null source clears source_ but keeps whatever hash was stored before.
     */
    public void setSource(IService source) {
    	source_ = source;
    	if (source_ != null) sourceHash_ = source_.hashCode();
    }

    public String getDataAsStr() { return (String)getData(); }

    public Object getData() { return data_; }

    public void setData(Object data) { data_ = data; }

    public String getDataAsStr(String key) { return (String)getData(key); }

    public Object getData(String key) { return dataMap_.get(key); }

    /**
     * Casts the enum-keyed value; a non-String value throws ClassCastException.
     */
    public String getDataAsStr(Enum<?> key) { return (String)getData(key); }

    public Object getData(Enum<?> key) { return dataMapEnum_.get(key); }

    public void setData(Enum<?> key, Object data) { dataMapEnum_.put(key, data); }

    public void setData(String key, Object data) { dataMap_.put(key, data); }

    public String getTopic() { return topic_; }

    public void setTopic(String topic) { topic_ = topic; }

    public boolean isBroadcast() { return broadcast_; }

    public void setBroadcast(boolean broadcast) {
    	broadcast_ = broadcast; }

    public IService getDestination() { return destination_; }

    public void setDestination(IService destination) { destination_ = destination; }

	public int getSourceHash() { return sourceHash_; }

	public void setSourceHash(int sourceHash) { sourceHash_ = sourceHash; }
}
