package com.zentavia.util.start;

import com.zentavia.config.ConfigContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertyLoader {
    private static final Logger log_ = LoggerFactory.getLogger(PropertyLoader.class);

    /**
     * Strips every '-' and then any domain part, e.g. "web-01.example.org" gives "web01". Returns
     * "unknown" if the lookup fails.
     */
    public static String getMachineShortName() {
        try {
            String name = InetAddress.getLocalHost().getHostName();
            name = name.replaceAll("-", "");
            int index = name.indexOf('.');
            if (index > 0) {
                name = name.substring(0, index);
            }
            return name;
        } catch (Exception e) {
            log_.error("Could not determine machine's name", e);
        }
        return "unknown";
    }

    public static Properties load(ConfigContext.CONFIG_ENVIRONMENT env, String cname) throws FileNotFoundException {
        // Looks only for cfg/<env>/<cname>/<cname>.properties, first on disk and then on the
        // classpath.
        String cfg = "cfg/" + env.name() + "/" + cname + "/";
        Properties props = new Properties();
        if (doLoad(cfg + cname + ".properties", props)) {
            return props;
        }
        // no env properties file from classpath
        throw new FileNotFoundException("Property file for component='" + cname + "' and env='" + env.name() + "' not found");
    }

    /**
     * Just a convenience method hide the loading flow needed to read properties from file. If anything goes wrong, then it simply logs it.
     * @param fname is the path to the properties file
     * @param props is the object where the properties values should be set.
     * @return true if the properties were found and loaded, false in all other cases.
     */
    private static boolean doLoad(String fname, Properties props) {
        /*
         * Check local dir first
         */
        File file = new File(fname);
        log_.debug("looking for {}; exists? {}", file, file.exists());

        InputStream is;
        // A file relative to the working directory takes precedence over a classpath resource of
        // the same path.
        if (file.exists()) {
            try {
                is = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                log_.error("Couldn't read the file {}; e={}", fname, e);
                return false;
            }
        } else {
            /*
             * Next check classpath
             */
            is = ClassLoader.getSystemResourceAsStream(fname);
        }

        if (is == null) {
            log_.debug("Couldn't read properties from {}", fname);
            return false;
        }
        log_.info("Loading properties from {}", fname);
        try {
            // Loads into the caller's object, so keys read here overwrite keys already present.
            props.load(is);
        } catch (IOException e) {
            log_.error("Couldn't load properties from {}; e={}", fname, e);
            return false;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                log_.error("Couldn't close IS from {}; e={}", fname, e);
            }
        }
        return true;
    }

    /**
     * Tries each location in order and returns after the first one that loads, so later files are
     * never merged in. If none is found the defaults (or an empty set) come back rather than an
     * error. When defaults is given it is filled in place and returned.
     */
    public static Properties load(String fname, Properties defaults) throws Exception {
        File cwd = new File(".");
        // getCanonicalPath can throw IOException, which propagates since this method declares
        // Exception.
        log_.debug("Loading relative to {}", cwd.getCanonicalPath());

        Properties props = defaults;
        if (props == null) {
            props = new Properties();
        }

        String cfg = "cfg/" + fname + "/";

        /*
         * First try the module's master properties file: cfg/<fname>/<fname>.properties
         */
        if (doLoad(cfg + fname + ".properties", props)) {
            return props;
        }

        /*
         * If not found, then let's try the file for the role: cfg/<fname>-<htx.deployType>.properties
         * The role falls back to "dev" when htx.deployType is not set
         */

        String role = System.getProperty("htx.deployType");
        if (role == null) {
            role = "dev";
        }

        String path = "cfg/" + fname + "-" + role + ".properties";
        if (doLoad(path, props)) {
            return props;
        }

        String name;
        try {
            name = InetAddress.getLocalHost().getHostName();
            // Same host-name shortening as getMachineShortName, but a lookup failure is rethrown
            // here and ends the search.
            name = name.replaceAll("-", "");
            int index = name.indexOf('.');
            if(index > 0) {
                name = name.substring(0,index);
            }
            // The host-specific file sits in the module directory:
            // cfg/<fname>/<fname>-<host>.properties.
            path = cfg + fname + "-" + name + ".properties";
            if (doLoad(path, props)) {
                return props;
            }
        } catch (Exception e) {
            log_.warn("When loading host-specific properties: " + e);
            throw e;
        }

        path = "resources/cfg/env/" + role + "/" + fname + ".properties";
        if (doLoad(path, props)) {
            return props;
        }

        path = "cfg/env/" + role + "/" + fname + ".properties";
        if (doLoad(path, props)) {
            return props;
        }

        // let's try to see whether there's a module-specific props file
        path = "cfg/env/" + role + "/" + fname + "/" + fname + ".properties";
        if (doLoad(path, props)) {
            return props;
        }

        path = "cfg/" + fname + ".properties";
        if (doLoad(path, props)) {
            return props;
        }
        // no env properties file from classpath
        return props;
    }

    public static String propertiesToString(Properties props) {
        StringBuilder sb = new StringBuilder();
        List<String> keys = new ArrayList<>();
        int widest = 0;
        for (Object k : props.keySet()) {
            String key = (String) k;
            keys.add(key);
            if (key.length() > widest) {
                widest = key.length();
            }
        }
        Collections.sort(keys);
        // Pads keys to the longest key's width so the '=' signs line up; widest 5 gives "%-5s".
        String format = String.format("%%-%ds", widest);
        String key;
        boolean first = true;
        for (Object aKey : keys) {
            key = (String) aKey;
            if (!first) {
                sb.append("\n");
            }
            // Each line is tab-indented; lines are joined by newline with no trailing one, and an
            // empty set gives "".
            sb.append("\t").append(String.format(format, key)).append(" = ").append(props.get(key));
            first = false;
        }
        return sb.toString();
    }

    public static String findProperty(String propName, Properties props, String def) {
        // A JVM system property always overrides the file value.
        String ret = System.getProperty(propName);
        if (ret != null) {
            return ret;
        }
        if (props != null) {
            ret = props.getProperty(propName);
        }
        if (ret != null) {
            return ret;
        }
        return def;
    }

    /**
     * Allows to retrieve a subset of the properties that all share a specific prefix.
     * Before this method is used be sure to have loaded the properties first.
     * @param props is the full set of properties
     * @param prefix is the prefix that the properties in the given props must have
     * @return a new set of properties that will not have the prefix portion specified by the second argument.
     * It might be empty, but it will never be null.
     */
    public static Properties getPropertySubset(Properties props, String prefix) {
        Properties ret = new Properties();
        // Casting keys to String assumes every key is a String; the prefix is stripped, so prefix
        // "db." maps "db.url" to "url".
        for (Map.Entry e : props.entrySet()) {
            String key = (String) e.getKey();
            if (key.startsWith(prefix)) {
                ret.put(key.substring(prefix.length()), props.get(key));
            }
        }
        return ret;
    }

    public static String findProperty(String appName, int instance, String propName, Properties props, String def) {
        String ret = System.getProperty(propName);
        if (ret != null) {
            return ret;
        }
        if (props == null) {
            return def;
        }
        // suffixed
        String pName = String.format("%s.%d.%s", appName, instance, propName);
        ret = props.getProperty(pName);
        if (ret != null) {
            return ret;
        }
        // finally, base one
        ret = props.getProperty(propName);
        if (ret != null) {
            return ret;
        }
        return def;
    }

    /**
     * Checks every key rather than stopping at the first, so all missing ones are logged; returns
     * false if any is absent.
     */
    public static boolean require(Properties props, String... keys) {
        boolean ret = true;
        for (String key : keys) {
            if (Objects.isNull(props.get(key))) {
                log_.warn("Required property '{}' is missing", key);
                ret = false;
            }
        }
        return ret;
    }
}
