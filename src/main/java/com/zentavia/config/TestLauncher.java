/*
 * Loads the shared logging configuration, initializes logging from it, then logs the active
 * environment and each config file path recorded.
 */
package com.zentavia.config;

import com.zentavia.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestLauncher {

		private static Logger log_ = LoggerFactory.getLogger( TestLauncher.class );  
		public static void main(String[] args) {
			ConfigContext currentContext = ConfigContext.shared();
			LogUtil.initWithConfigContext( currentContext );
			currentContext.lightDump( log_ );
		}
		
}
