/*
 * Builds ApplicationArgs by layering sources: built-in defaults, then launch.properties from the
 * classpath, then the program arguments when there are any. Once any argument is present, domain,
 * environment, propSuffix, debug and the Excel flag are re-read from the arguments with their own
 * defaults, replacing properties values even when an argument is absent. Hosts are merged rather
 * than replaced. The merged result must name a domain and at least one host, or a RuntimeException
 * is thrown.
 */
package com.zentavia.client;

import com.zentavia.client.gui.swing.settings.Environment;
import com.zentavia.comm.CommConstants;
import com.zentavia.config.ConfigContext;
import com.zentavia.util.start.ArgumentReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationArgReader {
    /** Slf4j Logger. **/
    private static final Logger log_ = LoggerFactory.getLogger(ApplicationArgReader.class);

    public static ApplicationArgs parseApplicationArgs(String[] args) {

        ApplicationArgs applicationArg = new ApplicationArgs();
        String domain = null;
        List<String> hosts = new ArrayList<>();
        Environment env = Environment.DEV;
        ConfigContext.CONFIG_ENVIRONMENT configEnv = ConfigContext.CONFIG_ENVIRONMENT.dev;
        String propSuffix = "";
        String debug = "";
        boolean excel = false;

        // static-read

        String resource = "launch.properties";

        // A missing resource yields a null stream and is skipped. An IOException while reading is
        // ignored, leaving the defaults in place.
        try (InputStream is = ApplicationArgReader.class.getClassLoader().getResourceAsStream(resource)) {
            if (is != null) {
                Properties props = new Properties();
                props.load(is);
                log_.info("initializing from launch.properties {}", props);
                domain = props.getProperty("domain");
                if (props.containsKey("env")) {
                    // The same env value is upper-cased for Environment and lower-cased for
                    // CONFIG_ENVIRONMENT. A name matching neither makes valueOf throw
                    // IllegalArgumentException.
                    env = Environment.valueOf(props.getProperty("env", "dev").toUpperCase());
                    configEnv = ConfigContext.CONFIG_ENVIRONMENT.valueOf(props.getProperty("env", "dev").toLowerCase());
                }
                propSuffix = props.getProperty("propSuffix", "");
                if (props.containsKey("hosts")) {
                    // Hosts are split on commas without trimming.
                    hosts.addAll(Arrays.asList(props.getProperty("hosts").split(",")));
                }
            }

        } catch (IOException e) {

        }

        // dynamic-read

        if (args.length > 0) {

            log_.info("initializing from program args: {}", Arrays.toString(args));
            ArgumentReader argReader = new ArgumentReader(args);
            domain = argReader.getParam("domain");
            if (domain == null) {
                // userType is read only when domain is absent.
                domain = argReader.getParam("userType");
            }
            if (domain != null) {
                domain = domain.substring(0, 1).toUpperCase() + domain.substring(1).toLowerCase();
            }

            // Each key's hosts are placed ahead of the existing list, so later keys come first and
            // launch.properties hosts come last. For example, properties "a", server.host "b" and
            // default-hostname "c" give [c, b, a].
            for (String key : new String[] {
                "server.host",
                "server.hosts",
                "default-hostname"}) {
                String value = argReader.getJoinedParams(key, ',');
                if (value != null) {
                    List<String> newHosts = new ArrayList<>(Arrays.asList(value.split(",")));
                    newHosts.addAll(hosts);
                    hosts = newHosts;
                }
            }

            env = Environment.valueOf(argReader.getParam("environment", "DEV").toUpperCase());
            configEnv = ConfigContext.CONFIG_ENVIRONMENT.valueOf(argReader.getParam("environment", "dev").toLowerCase());
            propSuffix = argReader.getParam("propSuffix", "");
            debug = argReader.getParam("debug", "");
            String allowExcel = argReader.getParam("allowExcel");
            // Only the exact string "true" enables Excel. Any other value leaves it false.
            if (allowExcel != null && allowExcel.equals("true")) {
                excel = true;
            }

        }

        log_.info("Using args domain={}, hosts={}, env={}, env2={}, propSuffix={}, debug={}, excel={}", domain, hosts, env, configEnv, propSuffix, debug, excel);

        if (domain == null) {
            throw new RuntimeException("You must define a domain (Admin, Broker, Trader)");
        }

        // valueOf throws IllegalArgumentException when the normalized domain matches no constant.
        applicationArg.setDomain(CommConstants.Domain.valueOf(domain));

        if (hosts.isEmpty()) {
            throw new RuntimeException("You must define at least 1 server.host[s]");
        }

        applicationArg.setHosts(hosts);
        applicationArg.setEnv(env);
        applicationArg.setEnvironment(configEnv);
        applicationArg.setPropSuffix(propSuffix);
        applicationArg.setDebug(debug);
        applicationArg.setAllowExcel(excel);

        return applicationArg;

    }

}
