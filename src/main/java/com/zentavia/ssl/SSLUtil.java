package com.zentavia.ssl;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

/**
 * TLS engines for the client side of a connection.
 */
public class SSLUtil {

	/**
	 * @return a client-mode engine of the JVM's default TLS context, so the server certificate is
	 *         checked against the JVM's default trust store (javax.net.ssl.trustStore if set).
	 */
	public static SSLEngine createClientEngine() throws GeneralSecurityException {
		// getDefault() builds its context once, so a trust store property set after the first call
		// is not picked up.
		SSLEngine engine = SSLContext.getDefault().createSSLEngine();
		// Has to be set before the first handshake, because the mode cannot change afterwards.
		engine.setUseClientMode(true);
		return engine;
	}
}
