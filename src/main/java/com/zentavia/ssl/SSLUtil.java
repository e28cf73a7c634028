package com.zentavia.ssl;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;

/**
 * TLS engines for the client side of a connection.
 */
public class SSLUtil {

	/**
	 * @return a client-mode engine of the JVM's default TLS context for the given server, so the
	 *         server certificate is checked against the JVM's default trust store
	 *         (javax.net.ssl.trustStore if set) and has to be issued for host.
	 */
	public static SSLEngine createClientEngine(String host, int port) throws GeneralSecurityException {
		SSLEngine engine = SSLContext.getDefault().createSSLEngine(host, port);
		engine.setUseClientMode(true);
		SSLParameters parameters = engine.getSSLParameters();
		parameters.setEndpointIdentificationAlgorithm("HTTPS");
		engine.setSSLParameters(parameters);
		return engine;
	}
}
