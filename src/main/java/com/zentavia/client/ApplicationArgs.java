package com.zentavia.client;

import com.zentavia.client.gui.swing.settings.Environment;
import com.zentavia.comm.CommConstants;
import com.zentavia.config.ConfigContext;

import java.util.List;

/**
 * Holds the start-up settings gathered by ApplicationArgReader.
 */
public class ApplicationArgs {

    private CommConstants.Domain domain_;
    private Environment env_;
    private String propSuffix_;
    private List<String> hosts_;
    private String debug_;
    private boolean allowExcel_;
    private ConfigContext.CONFIG_ENVIRONMENT environment_;

    /**
     * @return the domain_
     */
    public CommConstants.Domain getDomain() {
        return domain_;
    }

    /**
     * @param domain the domain to set
     */
    public void setDomain(CommConstants.Domain domain) {
        this.domain_ = domain;
    }

    /**
     * @return the env_
     */
    public Environment getEnv() {
        return env_;
    }

    /**
     * @param env the env_ to set
     */
    public void setEnv(Environment env) {
        this.env_ = env;
    }

    /**
     * @return the propSuffix_
     */
    public String getPropSuffix() {
        return propSuffix_;
    }

    /**
     * @param suffix the propSuffix_ to set
     */
    public void setPropSuffix(String suffix) {
        this.propSuffix_ = suffix;
    }

    /**
     * @return the hosts_
     */
    public List<String> getHosts() {
        return hosts_;
    }

    /**
     * @param hosts the hosts_ to set
     */
    public void setHosts(List<String> hosts) {
        // The list is stored as given, not copied.
        this.hosts_ = hosts;
    }

    /**
     * @return the debug_
     */
    public String getDebug() {
        return debug_;
    }

    /**
     * @param debug the debug_ to set
     */
    public void setDebug(String debug) {
        this.debug_ = debug;
    }

    /**
     * @return the environment_
     */
    public ConfigContext.CONFIG_ENVIRONMENT getEnvironment() {
        return environment_;
    }

    /**
     * @param environment the environment_ to set
     */
    public void setEnvironment(ConfigContext.CONFIG_ENVIRONMENT environment) {
        this.environment_ = environment;
    }

    /**
     * @return the allowExcel_
     */
    public boolean isAllowExcel() {
        return allowExcel_;
    }

    /**
     * @param allowExcel the allowExcel_ to set
     */
    public void setAllowExcel(boolean allowExcel) {
        this.allowExcel_ = allowExcel;
    }

}
