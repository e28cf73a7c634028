/*
 * Holds the credentials and client details sent when logging in. Username, password, optional
 * domain and debug flag are set by the constructors; version, JVM, network, OS, app type and start
 * time are filled through setters afterwards. Every field is serialized with the object, but
 * toString yields only the username, so logging a Login shows that one field.
 */
package com.zentavia.comm.msg;

import java.io.Serializable;
import java.util.Date;

/** Login request */
public class Login implements Serializable
{
	private static final long serialVersionUID = -5729680947141345845L;
	private String username_;
	private String password_;
	private String domain_;
	private String version_;
	private String jvmVersion_;
    private String proxy_;
    private String ip_;
    private String build_;
    private String connectionType_; //e.g. DSL, VPN, etc
    private String os_;
    private boolean debug_;
    private AppType app_;
    private Date appStartDt_; //the date/time that the application was started (or recycled)

    /**
     * Leaves every field null and debug false, so each value must then be set through the setters.
     */
    public Login() {}

    /**
     * Delegates with a null domain, so objects built this way return null from getDomain().
     */
    public Login(String username, String password, boolean debug)
    {
    	this(username, password, null, debug);
    }

	public Login(String username, String password, String domain, boolean debug)
	{
		setUsername(username);
		setPassword(password);
		setDomain(domain);
		setDebug(debug);
	}

	/**
	 * Returns null when no username was set, since the field is returned as is.
	 */
	public String toString() { return username_; }

	public String getDomain() { return domain_; }

	public void setDomain(String domain) { domain_ = domain; }

	public String getPassword() { return password_; }

	public void setPassword(String password) { password_ = password; }

	public String getUsername() { return username_; }

	public void setUsername(String username) { username_ = username; }

	public String getVersion() { return version_; }

	public void setVersion(String version) { version_ = version; }

	public String getJvmVersion() { return jvmVersion_; }

	public void setJvmVersion(String jvmVersion) { jvmVersion_ = jvmVersion; }

	public String getProxy() { return proxy_; }

	public void setProxy(String proxy) { proxy_ = proxy; }

	public String getConnectionType() { return connectionType_; }

	public void setConnectionType(String connectionType)
	{
	    connectionType_ = connectionType;
    }

	public String getIp() { return ip_; }

	public void setIp(String ip) { ip_ = ip; }

	public String getBuild() { return build_; }

	public void setBuild(String build) { build_ = build; }

	public String getOs() { return os_; }

	public void setOs(String os) { os_ = os; }

	public boolean isDebug() { return debug_; }

	public void setDebug(boolean debug) { debug_ = debug; }

	public AppType getApp() { return app_; }

	public void setApp(AppType app) { app_ = app; }

	public Date getAppStartDt() { return appStartDt_; }

	public void setAppStartDt(Date appStartDt) { appStartDt_ = appStartDt; }
}
