/*
 * Builds one process-wide Typesafe Config. The first factory call fixes the environment and an
 * anchor class, seeds the config with JVM system properties over OS environment variables, then
 * layers named .conf class-path resources beneath them. Each file name is then treated as a key
 * whose environment-specific or caller-chosen subtree is lifted to the root with top priority.
 * Per-environment and swap subtrees, plus a few top-level trees, are then dropped. Later calls
 * reuse the instance and must ask for the same environment; values are read through config(),
 * which resolves substitutions.
 */
package com.zentavia.config;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;
import com.typesafe.config.ConfigObject;
import com.typesafe.config.ConfigValue;
import com.typesafe.config.ConfigValueType;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In fact, the class is one more version of singleton class.
 * The configuration files are loaded from disk only once per instance.
 *
 */
public class ConfigContext  {
	
		
	/**
	 * Class-path prefix for config resources; a file name such as logging resolves to
	 * com/zentavia/confs/logging.conf.
	 */
	private final static String CONFIG_FOLDER = "com/zentavia/confs/";
	
	/**
	 * System property read first when picking the environment; htx.deployType is the second
	 * choice.
	 */
	private static final String ENVIRONMENT_KEY = "environment";
	/**
	 * Subtree names removed under each loaded file key, alongside the per-environment subtrees.
	 */
	private static final String[] ADDITIONAL_CONF_KEYS_TO_REMOVE = { "swap" };
	/**
	 * Top-level paths dropped after loading; JVM system properties such as java.version put keys
	 * under several of these roots into the base config.
	 */
	private static final String[] UNUSED_CONF_PATHS_TO_REMOVE = { 
		"sun", 
		"java", 
		"jna", 
		"jboss", 
		"awt", 
		"ftp" 
	};

	private static Logger log_ = LoggerFactory.getLogger( ConfigContext.class );

	 
	/**
	 * Created and cleared only inside the class-synchronized getInstance and destroyInstance.
	 */
	private static ConfigContext instance_ = null;
	
	/**
	 * Replaced by every load and rewrite step because Config objects are immutable; substitutions
	 * stay unresolved until config().
	 */
	private Config conf_;
	private CONFIG_ENVIRONMENT env_; 
	//paths of all loaded config files
	private List<String> loadedFiles_;
	/**
	 * Its class loader finds the .conf resources, and if it sits in a jar only copies from that
	 * same jar are accepted.
	 */
	private Class<?> clazz_;

	
	public static ConfigContext server(){
		return forClass( "com.zentavia.server.Server" ).loadAndRewriteWithEnv( "logging", "hibernate" );
	}
	
	/**
	 * Loads the files once per instance, lifts each file's current-environment subtree, drops the
	 * other environment subtrees, then strips the unused top-level paths. Calling it again on the
	 * shared instance skips loading but repeats the rewrite, which finds nothing left to lift for
	 * keys already rewritten.
	 */
	@SuppressWarnings("unchecked")
	public ConfigContext loadAndRewriteWithEnv( String ... filesToLoad ) {
		return loadProjectRelatedConfigs( Lists.newArrayList( filesToLoad ) ) 
			.rewriteEnvSpecificKeysRemoveUnused( filesToLoad ).removeUnusedPaths();
	}
	
	/**
	 * A null environment means getInstance derives it from system properties.
	 */
	private static ConfigContext forClass(String className) {
		return forClass( className, null );
	}

	
	private ConfigContext removeUnusedPaths() {
		for(String path : UNUSED_CONF_PATHS_TO_REMOVE) {
			conf_ = conf_.withoutPath( path );
		}
		return this;
	}

	/**
	 * The lifted subtree lands at the root, not under the key, and wins over everything, including
	 * system properties. Example with env prd: logging.prd.level=WARN becomes level=WARN, then
	 * logging.test through logging.prd and logging.swap are removed whether or not a match was
	 * found.
	 */
	private ConfigContext rewriteEnvSpecificKeysRemoveUnused(
			String... keys) {
		for(String key : keys) {
			if ( conf_.hasPath( key + "." + env_.name() ) ) {
				 conf_ = conf_.getConfig( key + "." + env_.name() ).withFallback( conf_ );
			}
			for(CONFIG_ENVIRONMENT env : CONFIG_ENVIRONMENT.values()) {
				conf_ = conf_.withoutPath( key + "." + env.name() );
			}
			for(String addConf : ADDITIONAL_CONF_KEYS_TO_REMOVE) {
				conf_ = conf_.withoutPath( key + "." + addConf );
			}
		}
		return this;
	}

	private ConfigContext loadProjectRelatedConfigs(List<String> filesToLoad) {
		//load only if we didn't loaded once
		if (! loadedFiles_.isEmpty()) return this;
		
		// Iterables.transform is lazy; copying into a new list runs apply for every file right
		// here, which is where conf_ gets extended, and the list keeps one entry per requested
		// file.
		loadedFiles_ = Lists.newArrayList( Iterables.transform( filesToLoad, new Function<String, String>() {
	
			@Override
			public String apply(String input) {
				final String url = CONFIG_FOLDER + input + ".conf";
				log_.debug( "Loading conf={}", url );			
				
				String jarLocation = getJarLocationByClazz();
				
				log_.debug( "Class location={}", jarLocation );
				URL resourceURL;
				// Inside a jar the resource must come from the anchor class's own jar and a miss
				// throws; from a class directory the first match on the class path is used and a
				// miss only logs a warning.
				if (jarLocation != null) {
					Optional<URL> result;
					try {
						// getResources returns every copy of the path visible to the class loader,
						// so the same file name present in several jars is narrowed down here.
						result = Iterables.tryFind( Collections.list(
								clazz_.getClassLoader().getResources(
								url ) ),
								new Predicate<URL>() {

									@Override
									public boolean apply(URL input) {
										//must be a jar reference into the same jar as the class
										return input.getPath().contains("!")
												&& jarLocation.equals( getJarLocationURL(input) );			
									}

								
								} );
					} catch (IOException e) {
						throw new IllegalArgumentException( "The configuration file '" + url + "' has not been found", e );
					}
					
					if (!result.isPresent()) throw new IllegalArgumentException( "The configuration file '" + url + "' has not been found" );
					resourceURL = result.get();
				} else {
					resourceURL = clazz_.getClassLoader().getResource( url );
				}
				
				InputStream is = null;
				// A failed open is only logged, so that file contributes nothing, yet its path is
				// still recorded below.
				try {
					is = resourceURL != null ? resourceURL.openStream() : null;
				} catch (IOException e) { 
					log_.warn( "We were unable to open the resource={}", resourceURL );
				}
				if (is != null) {
					final InputStream fis = is;
					final Reader fisReader = new InputStreamReader( fis, StandardCharsets.UTF_8 );
					// Each file is added as a fallback, so system properties, environment
					// variables and earlier files win over it; with logging then hibernate, a key
					// defined in both keeps the logging value.
					conf_ = conf_
							.withFallback( 
									ConfigFactory.parseReader( new Reader() {									
										@Override
										public int read(char[] cbuf, int off, int len) throws IOException {
											return fisReader.read( cbuf, off, len );
										}
										
										@Override
										public void close() throws IOException {
											fisReader.close();
										}
									} ) 
							);
				} else {
					log_.warn("Didn't find conf={}", url);
				}
				
				// Records the resource path for lightDump, or a marker text holding the attempted
				// resource name when nothing was found.
				return resourceURL != null ? resourceURL.getPath() : "#Resource os not found#:="+url;
			}

		} ) );
		return this;
	}

	
	private static ConfigContext forClass(String className, CONFIG_ENVIRONMENT env) {
		Class<?> clazz;
		try {
			clazz = Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException( "We were unable to find the class with name=" + className + " for Config loading" );
		}
		return forClass( clazz, env );
	}


	private String getJarLocationByClazz() {
		// For com.zentavia.server.Server this looks up com/zentavia/server/Server.class.
		String classAsResource = clazz_.getName().replace( '.', '/' ) + ".class";
		
		log_.debug("Going to look for classAsResource={}", classAsResource);
		
		URL url = clazz_.getClassLoader().getResource( classAsResource );

		log_.debug("URL={}", url);
		
		// A ! in the path marks an entry inside a jar; for a class directory null is returned,
		// which switches loading to plain getResource.
		if(url.getPath().contains( "!" )) {		
			return getJarLocationURL( url );
		}
		return null;
	}

	private String getJarLocationURL(URL url) {
	 // Takes the text from the first slash up to the !; for
	 // jar:file:/opt/app/core.jar!/com/zentavia/confs/logging.conf the path is
	 // file:/opt/app/core.jar!/... and the result is /opt/app/core.jar.
	 return url.getPath().substring(url.getPath().indexOf('/'),url.getPath().indexOf('!') ); 
	}

	private static ConfigContext forClass(Class<?> clazz, CONFIG_ENVIRONMENT env) {
		return getInstance( env, clazz );
	}

	/**
	 * Static synchronized, so it shares the class lock with destroyInstance; only the first call's
	 * environment and class take effect.
	 */
	private static synchronized ConfigContext getInstance(
			CONFIG_ENVIRONMENT env, 
			Class<?> clazz 
	) {
		log_.debug( "Passed env was={}", env == null ? "NULL" : env );
		
		// A null environment is re-read from system properties on every call, so after serverTest
		// created a test instance, server() without an environment property resolves to dev and
		// throws below.
		CONFIG_ENVIRONMENT requestedEnv = env == null ? CONFIG_ENVIRONMENT.currentEnv() : env;
		
		if (instance_ == null) {
			instance_ = new ConfigContext();
			initConfigContext( instance_, requestedEnv, clazz );
		} else {
			if (instance_.env_ != requestedEnv) {
				throw new IllegalArgumentException( "We cannot create ConfigContext for the '" + requestedEnv + "' requested ENV. There is already created instance_ with '" + instance_.env_ + "' ENV." );
			} 
			// A different anchor class is tolerated: the existing instance, still tied to its
			// first class, is returned.
			if (instance_.clazz_ != clazz) {
				log_.info("Requested ConfigContext for the Class={} " +
						"but it was already created for the Class={}. " +
						"Returned _old_ one."
						, clazz.getCanonicalName()
						, instance_.clazz_.getCanonicalName()
					);
			}
		}
		return instance_;
	}

	private static void initConfigContext(ConfigContext cc,
			CONFIG_ENVIRONMENT requestedEnv, Class<?> clazz) {
		cc.env_ = requestedEnv;
		// System properties win over environment variables, and both over any file loaded later,
		// because files are added only as fallbacks.
		cc.conf_ = ConfigFactory.systemProperties()
				.withFallback( ConfigFactory.systemEnvironment() );
		cc.loadedFiles_ = new ArrayList<String>();
		cc.clazz_ = clazz;
	}
	
	
	/**
	 * Forces the test environment; fails if the shared instance already exists for another
	 * environment.
	 */
	public static ConfigContext serverTest() {
		return forClass( "com.zentavia.server.Server", CONFIG_ENVIRONMENT.test ).loadAndRewriteWithEnv( 
				"logging", 
				"hibernate"
		);
	}

	
	public static ConfigContext shared() {
		return forClass( "com.zentavia.config.ConfigContext" )
			.loadAndRewriteWithEnv(							
				"logging"							
		);
	}
	
	public static ConfigContext sharedServerTest() {
		return forClass( "com.zentavia.dao.DAO", CONFIG_ENVIRONMENT.test )
			.loadAndRewriteWithEnv(							
				"logging",
				"hibernate"							
		);
	}
	
	public static ConfigContext dxCommonTest() {
		return forClass( "com.zentavia.BusinessConstants", CONFIG_ENVIRONMENT.test ).loadAndRewriteWithEnv(							
				"logging"							
		);
	}
	
	public static ConfigContext mobileTest() {
		return forClass( "com.zentavia.mobile.server.MobileComponent", CONFIG_ENVIRONMENT.test )
			.loadAndRewriteWithEnv(							
				"logging",
				"hibernate"
		);
	}
	
	public static ConfigContext mobile() {
		return forClass( "com.zentavia.mobile.server.MobileComponent" )
				.loadAndRewriteWithEnv(							
					"logging",
					"hibernate"
		);
	}
	
	public static ConfigContext  mw() {
		return forClass( "com.zentavia.mw.MwManager" ).loadAndRewriteWithEnv( "logging" ); 
	}
	
	public static ConfigContext  client(CONFIG_ENVIRONMENT env) {		
		return forClass( "com.zentavia.client.swing.client.Application", env ).loadAndRewriteWithEnv( "logging" );
	}
	
	public static ConfigContext  clientTest() {		
		return forClass( "com.zentavia.client.Application", CONFIG_ENVIRONMENT.test ).loadAndRewriteWithEnv( "logging" );
	}

	public static ConfigContext ngx( ) {
		return forClass( "com.zentavia.ngx.ice.NgxIceComponent" ).loadAndRewriteWithEnv( "logging" );
	}	
	
	public static ConfigContext ngxTest( ) {
		return forClass( "com.zentavia.ngx.ice.NgxIceComponent", CONFIG_ENVIRONMENT.test ).loadAndRewriteWithEnv( "logging" );
	}
	
	public static ConfigContext fix() {
		return forClass( "com.zentavia.fix2.FixEngineComponent" ).loadAndRewriteWithEnv( "logging" ); 
	}
	
	public static ConfigContext bloomberg() {
		return forClass( "com.zentavia.feed.bloomberg.BloombergComponent" ).loadAndRewriteWithEnv( "logging" );
	}

	public static ConfigContext indexReader() {
		return forClass( "com.zentavia.ngx.index.NgxIndexComponent" ).loadAndRewriteWithEnv( "logging" );
	}


	public static ConfigContext page() {
		return forClass( "com.zentavia.server.PageFeedLauncher" ).loadAndRewriteWithEnv( "logging" );
	}
	
	public static ConfigContext stp() {
		return forClass( "com.zentavia.server.StpComponentLauncher" ).loadAndRewriteWithEnv( "logging" );
	}
	
	/**
	 * 
	 * @param specForRewrite - config key mapped to the specific sub-key whose settings take precedence
	 * @param filesToLoad - names of the config files to load
	 */
	public ConfigContext loadAndRewriteWithSpec( Map<String, String> specForRewrite,
			String... filesToLoad
	) {
		ConfigContext cc = loadProjectRelatedConfigs( Lists.newArrayList( filesToLoad ) );
		
		// Entries run in the map's iteration order; each lift is placed in front of the current
		// config, so a later entry wins over an earlier one on shared keys.
		for(String key : specForRewrite.keySet() ) {
			cc = cc.useSpecificConfigurationInstead( key, specForRewrite.get( key ) );
		}
		
		return cc.removeUnusedPaths();
		
	}

	

	private ConfigContext useSpecificConfigurationInstead(String confKey, 
			String specificKey
	) {
		// Only the specificKey subtree is removed here; confKey's environment subtrees are handled
		// by the call on the last line. Example for blCache: blcache.logging is lifted to the
		// root, then blcache.<env> is lifted on top of it.
		if ( conf_.hasPath( confKey + "." + specificKey ) ) {
			 conf_ = conf_.getConfig( confKey + "." + specificKey ).withFallback( conf_ );
			 //drop the specificKey namespace once merged
			 conf_ = conf_.withoutPath( confKey + "." + specificKey );
		}
		return rewriteEnvSpecificKeysRemoveUnused( confKey );
	}


	public static ConfigContext dxFix() {
		return forClass( "com.zentavia.fix2.adapters.FixEngineHtxComponent" ).loadAndRewriteWithEnv( "logging" );
	}
	
	public static ConfigContext dxLoadTester() {
		return forClass( "com.zentavia.client.comm.load.Application" ).loadAndRewriteWithEnv( "logging" );
	}
	
	public static ConfigContext dxFixTest() {
		return forClass( "com.zentavia.fix2.adapters.FixEngineHtxComponent", CONFIG_ENVIRONMENT.test ).loadAndRewriteWithEnv( 
				"logging");
	}

	public static ConfigContext blCache() {
		return forClass( "com.zentavia.feed.bloomberg.BloombergCache" )
				.loadAndRewriteWithSpec( 
					ImmutableMap.of("blcache", "logging" ), "blcache" );
	}
	
	public static ConfigContext bmomq() {
		return forClass( "com.zentavia.bmomq.MqComponent" ).loadAndRewriteWithEnv( "logging" );		
	}

	static ConfigContext bmomqTest() {
		return forClass( "com.zentavia.bmomq.MqComponent", CONFIG_ENVIRONMENT.test ).loadAndRewriteWithEnv( "logging" );
	}

	public static ConfigContext candeal() {
		return forClass( "com.zentavia.candeal.PricingComponent").loadAndRewriteWithEnv( "logging" );
	}

	public static ConfigContext sttrf() {
		return forClass( "com.zentavia.sttrf.SttrfFeedComponent").loadAndRewriteWithEnv( "logging" );
	}
	

	public static ConfigContext mx() {
		return forClass( "com.zentavia.mx.component.MxComponent").loadAndRewriteWithEnv( "logging" );
	}
	
	public static ConfigContext web() {
		return forClass( "com.zentavia.web.components.WebComponent").loadAndRewriteWithEnv( "logging" );
	}
	
	public static ConfigContext eventViewer() {
		return forClass( "com.zentavia.eventviewer.EventViewerComponent").loadAndRewriteWithEnv( "logging" );
	}
	
	
	//----------------------------- UTIL Methods

	public static ConfigContext forClass(Class<?> clazz) {
		return forClass( clazz, null );
	}
	
	public static ConfigContext forClassName(String className) {
		return forClass( className, null );
	}
	
	/**
	 * Creates a fresh context that is not the shared instance.
	 * 
	 * @param clazz
	 * @return
	 */
	public static ConfigContext emptyForClass(Class<?> clazz) {
		// Bypasses instance_: no singleton check, environment taken from system properties, and an
		// empty file list, so it loads on its own first loadAndRewrite call.
		final ConfigContext newCC = new ConfigContext();
		initConfigContext( newCC, CONFIG_ENVIRONMENT.currentEnv(), clazz );
		return newCC;
	}

	public static synchronized void destroyInstance() {
		// The next factory call builds a new instance, which may then use a different environment
		// or anchor class.
		instance_ = null;
	}

	private static String getLocalHostName() {
	    try {
	        System.setProperty("java.net.preferIPv4Stack" , "true");
	        return InetAddress.getLocalHost().getCanonicalHostName(); 
	    } catch (UnknownHostException unknownHost) { return null; }
	}
	
	
	public static  CONFIG_ENVIRONMENT currentEnvWithCheck() {
		// Prefers the shared instance's fixed environment, which can differ from the system
		// properties when a test factory forced it.
		return instance_ == null ? CONFIG_ENVIRONMENT.currentEnv() : instance_.env();
	}
	
	public CONFIG_ENVIRONMENT env() {
		return env_;
	}

	public static CONFIG_ENVIRONMENT currentEnv() {
		return CONFIG_ENVIRONMENT.currentEnv();
	}
	
	public static enum CONFIG_ENVIRONMENT {
		test, dev, qat, uat, brt, crt, prd;

		/**
		 * Checks environment, then htx.deployType, lowercases the value and maps it to a constant;
		 * absent or unknown values fall back to dev. Example: -Denvironment=PRD gives prd, while
		 * -Denvironment=staging logs a warning and gives dev.
		 */
		private static CONFIG_ENVIRONMENT currentEnv() {
			String v = null;
			if ( System.getProperty( ENVIRONMENT_KEY ) != null ) {
				v = System.getProperty( ENVIRONMENT_KEY ).toLowerCase();
				log_.info( "Found environment var '{}={}'", ENVIRONMENT_KEY, v );
			} else if ( System.getProperty( "htx.deployType" ) != null ) {
				v = System.getProperty( "htx.deployType" ).toLowerCase();
				log_.info( "Found environment var 'htx.deployType={}'", v );
			} else {
				log_.info( "No environment set in system properties" );
			}
			
			if (v != null) {
				try {
					return valueOf( v );
				} catch (IllegalArgumentException e) {
					log_.warn( "Unrecognized value for environment: '{}'", v );					
				}
			}
			log_.info( "Using default environment value 'dev'" );
			return dev;

		}

		public boolean isTest() {
			return this == test;
		}

		public boolean isPrd() {
			return this == prd;
		}

		public boolean isDev() {
			return this == dev;
		}
	}

	public void lightDump(Logger log) {
		log.debug("ConfigContext environment {} is loaded relative to {}", env_, clazz_.getCanonicalName() );
		// Lists each entry recorded by loadProjectRelatedConfigs, including not-found markers, at
		// info level.
		for(String file : loadedFiles_ ) {
			log.info("Logging: {} {}", env_, file);
		}		
	}
	
	public Properties getConfigPathAsProperties(String path) {
		// A null path flattens the whole resolved config; otherwise only that subtree is used, and
		// a missing path throws from getConfig.
		final ConfigObject root = path != null ? config().getConfig(path).root() : config().root(); 		
		final Properties properties = new Properties();
		// entrySet yields only leaf values keyed by dotted paths, wrapping in quotes any path
		// segment that needs quoting, hence unquote.
		for ( Map.Entry<String, ConfigValue> entry : root.toConfig().entrySet() ) {
			// Only string leaves are kept: a number such as a pool size of 10, or a boolean, is
			// skipped.
			if ( entry.getValue().valueType() == ConfigValueType.STRING ) {
				log_.debug( "Adding to props key '{}' and value '{}'",
						unquote( entry.getKey() ), entry.getValue().unwrapped()
					);
				properties.put( unquote( entry.getKey() ), entry.getValue().unwrapped() );
			}
		}
		return properties;
	}
	
	//removes every double quote from the given string
	private String unquote(String quotedString) {
		final StringBuilder sb = new StringBuilder();
		for(char chr : quotedString.toCharArray() ) {
			if (chr != '\"') sb.append(chr);
		}
		return sb.toString();
	}

	public Config config() {
		// Resolves ${...} substitutions on each call without changing conf_; an unresolvable
		// reference throws here rather than at load time.
		return conf_.resolve();		
	}
}
