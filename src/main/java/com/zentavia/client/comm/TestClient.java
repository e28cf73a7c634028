/*
 * Command-line program that opens one authenticated session against a server and logs what arrives
 * on it. main first reads a java.util.logging configuration from a classpath resource. tryConnect
 * then loads connection settings from testclient.properties in the working directory, or from the
 * classpath when that file is absent. It passes them to Client.authenticate with this object as
 * listener. A null session closes the client and ends with an exception; otherwise the object also
 * registers itself on the session, so incoming AppObjects and the session close are logged.
 */
package com.zentavia.client.comm;

import com.zentavia.comm.ISessionListener;
import com.zentavia.comm.Session;
import com.zentavia.comm.client.Client;
import com.zentavia.comm.msg.AppObject;
import com.zentavia.comm.msg.AppType;
import com.zentavia.util.CommonUtil;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.logging.LogManager;

import org.openjdk.nashorn.api.scripting.URLReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Test client used to test the low level communication components.
 * 
 */
public class TestClient implements ISessionListener {
    
    /**
     * logger
     */
    private Logger log_ = LoggerFactory.getLogger(TestClient.class);
    
    /**
     * entry point
     * 
     * @param args command line arguments
     * @throws Exception on any failure
     */
    public static void main(String[] args) throws Exception {
        setupLogging();
        TestClient tc = new TestClient();
        tc.tryConnect();
    }

    private static void setupLogging() throws IOException {
        LogManager lm = LogManager.getLogManager();
        // The resource is looked up through the system class loader, so
        // testclient-logging.properties has to sit at the root of the classpath.
        InputStream is = ClassLoader.getSystemResourceAsStream("testclient-logging.properties");
        lm.readConfiguration(is);
        is.close();
    }
    
    private void tryConnect() throws Exception {
        log_.info("Starting test client...");
        log_.debug("debug message");
        Properties properties = loadProperties();
        log_.info("Using these properties: {}", properties);
        
        Client client = new Client();
        
        String host = (String) properties.get("server.host");
        // Integer.parseInt throws NumberFormatException when server.port is absent or not a whole
        // number, which ends the program before any connection attempt.
        int port = Integer.parseInt((String) properties.get("server.port"));
        // Boolean.parseBoolean yields true only for "true" in any letter case, so a missing useSSL
        // key means false.
        boolean useSSL = Boolean.parseBoolean((String) properties.get("useSSL"));
        String username = (String) properties.get("username");
        String password = CommonUtil.md5((String) properties.get("password"));
        String proxyType = (String) properties.get("proxy.type");
        String proxyHost = (String) properties.get("proxy.host");
        // Proxy host and port become JVM-wide system properties, each only when present, and are
        // set before authenticate is called; proxy.type is passed to authenticate directly
        // instead.
        if (proxyHost != null) {
            System.setProperty("http.proxyHost", proxyHost);
        }
        String proxyPort = (String) properties.get("proxy.port");
        if (proxyPort != null) {
            System.setProperty("http.proxyPort", proxyPort);
        }

        Session session = 
                client.authenticate("TestClient", host, port, useSSL, username, password, "Trader", proxyType, this, true, AppType.Broker);
        // A null session is taken as failed authentication, and the client is closed before the
        // exception is thrown.
        if (session == null) {
            //failed authentication
            client.close();
            throw new RuntimeException("Couldn't authenticate");
        }
        session.addSessionListener(this);
    }

    private Properties loadProperties() throws Exception {
        Properties properties = loadPropertiesFromFile();
        // loadPropertiesFromFile returns null only when the file does not exist, so a file in the
        // working directory takes precedence over the classpath copy.
        if (properties != null ) {
            return properties;
        }
        //load it from the classpath
        properties = loadPropertiesFromClasspath();
        return properties;
    }

    private Properties loadPropertiesFromFile() throws Exception {
        Properties properties = new Properties();
        File file = new File("testclient.properties");
        log_.info("Looking for properties in {}", file.getCanonicalPath());
        // Returning null rather than an empty Properties lets loadProperties tell a missing file
        // from an empty one.
        if (!file.exists()) {
            return (null);
        }
        properties.load(new FileReader(file));
        return properties;
    }

    private Properties loadPropertiesFromClasspath() throws Exception {
        Properties properties = new Properties();
        URL url = ClassLoader.getSystemResource("testclient.properties");
        log_.info("Looking for properties in {}", url);
        properties.load(new URLReader(url));
        return properties;
    }

    @Override
    public void sessionCreated(Session session) {
        // Any sessionCreated callback fails with UnsupportedOperationException; this client gets
        // its session from authenticate instead.
        throw new UnsupportedOperationException("sessionCreated is not supported here");
    }

    @Override
    public void processAppObject(AppObject obj, Session session) {
        log_.info("received AppObject: {}", obj);
    }

    @Override
    public void sessionClosed(Session session) {
        log_.info("sessionClosed");
    }
}
