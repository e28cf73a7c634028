package com.zentavia.comm.dto;

import com.zentavia.comm.msg.AppType;

import java.io.Serializable;
import java.util.Date;

/**
 * Wire form of a login or logout record.
 */
public class LoginEvent implements Serializable {
	private static final long serialVersionUID = 1L;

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

	public Long getId() {
		return id_;
	}

	public void setId(Long id) {
		id_ = id;
	}

	public Long getUserId() {
		return userId_;
	}

	public void setUserId(Long userId) {
		userId_ = userId;
	}

	public String getUsername() {
		return username_;
	}

	public void setUsername(String username) {
		username_ = username;
	}

	public String getClientVersion() {
		return clientVersion_;
	}

	public void setClientVersion(String clientVersion) {
		clientVersion_ = clientVersion;
	}

	public String getJvmVersion() {
		return jvmVersion_;
	}

	public void setJvmVersion(String jvmVersion) {
		jvmVersion_ = jvmVersion;
	}

	public String getIp() {
		return ip_;
	}

	public void setIp(String ip) {
		ip_ = ip;
	}

	public Date getEventDt() {
		return eventDt_;
	}

	public void setEventDt(Date eventDt) {
		eventDt_ = eventDt;
	}

	public LoginDirection getDir() {
		return dir_;
	}

	public void setDir(LoginDirection dir) {
		dir_ = dir;
	}

	public String getConnectionType() {
		return connectionType_;
	}

	public void setConnectionType(String connectionType) {
		connectionType_ = connectionType;
	}

	public String getProxy() {
		return proxy_;
	}

	public void setProxy(String proxy) {
		proxy_ = proxy;
	}

	public String getOs() {
		return os_;
	}

	public void setOs(String os) {
		os_ = os;
	}

	public AppType getAppType() {
		return appType_;
	}

	public void setAppType(AppType appType) {
		appType_ = appType;
	}

	public Date getAppStartDt() {
		return appStartDt_;
	}

	public void setAppStartDt(Date appStartDt) {
		appStartDt_ = appStartDt;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(id_).append(" userid=").append(userId_).append(" ").append(username_);
		sb.append(" ").append(dir_);
		sb.append(" version=").append(clientVersion_).append(" jvm=").append(jvmVersion_);
		sb.append(" ip=").append(ip_);
		if (proxy_ != null && !proxy_.isEmpty()) {
			sb.append(" proxy=").append(proxy_);
		}
		sb.append(" ").append(appType_);
		sb.append(" ").append(eventDt_);
		return sb.toString();
	}
}
