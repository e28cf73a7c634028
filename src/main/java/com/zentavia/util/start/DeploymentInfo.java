package com.zentavia.util.start;

/**
 * Provides some information about the environment in which this is running.
 *
 */
public class DeploymentInfo {
    /**
     * values known that are valid for the 'htx.deployType' system property
     */
    public static enum Environment {
        dev,
        qat,
        uat,
        prd,
        crt,
        brt
    }

    /**
     * The current environment this is running
     */
    public static Environment ENVIRONMENT;
    static {
        // An unset property defaults to dev, and any unknown or differently cased value also falls
        // back to dev through the catch.
        String env = System.getProperty("htx.deployType");
        if (env == null) {
            env = "dev";
        }
        try {
            ENVIRONMENT = Environment.valueOf(env);
        } catch (Exception e) {
            ENVIRONMENT = Environment.dev;
        }
    }

}
