package com.zentavia.client.comm.model.obj;

import com.zentavia.comm.converter.ConverterTag;
import com.zentavia.comm.dto.LoginDirection;
import com.zentavia.comm.msg.AppType;

import java.util.Date;

/**
 * Login event object.
 *
 */
public class LoginEvent {
    /**
     * Holds a login or logout record; fields stay null until set.
     */
    private Long id_;
    private Long userId_;
    private String username_;
    private String clientVersion_;
    private String jvmVersion_;
    private String ip_;
    private Date eventDt_;
    private LoginDirection dir_;
    private String connectionType_;
    private String proxy_;
    private String os_;
    private AppType appType_;
    private Date appStartDt_;
    
    /**
     * @return the id
     */
    public Long getId() {
        return id_;
    }
    /**
     * @param brokerId the id to set
     */
    public void setId(Long brokerId) {
        this.id_ = brokerId;
    }
    /**
     * @return the userId
     */
    public Long getUserId() {
        return userId_;
    }
    /**
     * @param userId the userId to set
     */
    public void setUserId(Long userId) {
        userId_ = userId;
    }
    /**
     * @return the clientVersion
     */
    @ConverterTag(ignore = true)
    public String getClientVersion() {
        return clientVersion_;
    }
    /**
     * @param clientVersion the clientVersion to set
     */
    public void setClientVersion(String clientVersion) {
        this.clientVersion_ = clientVersion;
    }
    /**
     * @return the jvmVersion
     */
    public String getJvmVersion() {
        return jvmVersion_;
    }
    /**
     * @param jvmVersion the jvmVersion to set
     */
    public void setJvmVersion(String jvmVersion) {
        this.jvmVersion_ = jvmVersion;
    }
    /**
     * @return the connectionType
     */
    public String getConnectionType() {
        return connectionType_;
    }
    /**
     * @param connectionType the connectionType to set
     */
    public void setConnectionType(String connectionType) {
        this.connectionType_ = connectionType;
    }
    /**
     * @return the ip
     */
    public String getIp() {
        return ip_;
    }
    /**
     * @param ip the ip to set
     */
    public void setIp(String ip) {
        this.ip_ = ip;
    }
    /**
     * @return the eventDt
     */
    public Date getEventDt() {
        return eventDt_;
    }
    /**
     * @param eventDt the eventDt to set
     */
    public void setEventDt(Date eventDt) {
        this.eventDt_ = eventDt;
    }
    /**
     * @return the username
     */
    public String getUsername() {
        return username_;
    }
    /**
     * @param username the username to set
     */
    public void setUsername(String username) {
        this.username_ = username;
    }

    /**
     * @return the dir
     */
    public LoginDirection getDir() {
        return dir_;
    }
    /**
     * @param dir the dir to set
     */
    public void setDir(LoginDirection dir) {
        this.dir_ = dir;
    }
    /**
     * @return the proxy
     */
    public String getProxy() {
        return proxy_;
    }
    /**
     * @param proxy the proxy to set
     */
    public void setProxy(String proxy) {
        this.proxy_ = proxy;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(id_).append(" userid=").append(userId_);
        sb.append(" version=").append(clientVersion_).append(" jvm=").append(jvmVersion_);
        sb.append(" ip=").append(ip_);
        // Proxy is printed only when it is neither null nor empty, keeping direct connections
        // short.
        if (proxy_ != null && !proxy_.isEmpty()) {
            sb.append(" proxy=").append(proxy_);
        }
        // appType and eventDt may print as "null" when unset.
        sb.append(" ").append(appType_);
        sb.append(" ").append(eventDt_);
        return sb.toString();
    }
    /**
     * @return the os
     */
    public String getOs() {
        return os_;
    }
    /**
     * @param os the os to set
     */
    public void setOs(String os) {
        this.os_ = os;
    }

    /**
     * @return the appType
     */
    public AppType getAppType() {
        return appType_;
    }

    /**
     * @param appType the appType to set
     */
    public void setAppType(AppType appType) {
        this.appType_ = appType;
    }

    /**
     * @return the appStartDt
     */
    public Date getAppStartDt() {
        return appStartDt_;
    }

    /**
     * @param appStartDt the appStartDt to set
     */
    public void setAppStartDt(Date appStartDt) {
        this.appStartDt_ = appStartDt;
    }
}
