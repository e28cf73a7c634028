package com.zentavia.util.start;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A utility class to parse command line arguments.
 * Note that all arguments must have the format of <em>name=value</em>.
 * The same name may be given several times.
 *
 */
public class ArgumentReader {
    private Map<String, List<String>> params_ = new HashMap<>();

    /**
     * Constructor.
     * @param args are the key-value items coming as arguments.
     */
    public ArgumentReader(String[] args) {
        read(args);
    }

    /**
     * Splits on the first '=', so values may contain '='; "a=b=c" gives key "a" and value "b=c".
     * An empty value such as "a=" is kept.
     */
    private void read(String[] args) {
        for (String arg : args) {
            int index = arg.indexOf("=");
            // Rejects both a missing '=' (-1) and an empty key ("=x", index 0), and aborts the
            // whole parse.
            if (index < 1) {
                throw new RuntimeException("command-line parameters must be of the form 'key=value'");
            }
            String key = arg.substring(0, index);
            String value = arg.substring(index + 1);
            List<String> list = this.params_.get(key);
            if (list == null) {
                list = new ArrayList<>();
                this.params_.put(key, list);
            }
            // Repeated keys accumulate in argument order, so getParam returns the first
            // occurrence.
            list.add(value);
        }
    }

    /**
     * Allows to use a default value if the command-line doesn't have the key
     * @param name is the key we should use to search for the needed value
     * @param def is the default value to use
     * @return the first value in the list for the given key in the command
     * line. If the key was not there, then returns the specified default value.
     */
    public String getParam(String name, String def) {
        String param = getParam(name);
        if (param == null) {
            return def;
        }
        return param;
    }

    /**
     * @param name is the key we should use to search for the needed value
     * @return the first value in the list for the given key in the command
     * line, or null if the key was not there.
     */
    public String getParam(String name) {
        List<String> list = this.params_.get(name);
        if (list == null) {
            return null;
        }
        // Lists are only created when a value is added, so this list is never empty.
        return list.get(0);
    }

    /**
     * @param name is the key we want to use to search for the values
     * @param separator is the character to use between value items
     * @return a string with the joined values of the key (if it is found) using
     * the specified separator in between each item; or null if the key was
     * missing completely.
     */
    @SuppressWarnings("RedundantIfStatement")
    public String getJoinedParams(String name, char separator) {
        // getParamList never returns null, so an absent key shows up as an empty list; e.g. values
        // "a","b" with ',' give "a,b".
        List<String> list = getParamList(name);
        if (list.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String param : list) {
            if (!first) {
                sb.append(separator);
            }
            sb.append(param);
            first = false;
        }
        return sb.toString();
    }

    /**
     * @param name is the key we should use to search for the needed value
     * @return a copy of the list inside the command line for the given key
     */
    public List<String> getParamList(String name) {
        // Returns a copy so callers cannot change the parsed arguments.
        List<String> ret = new ArrayList<>();
        List<String> list = this.params_.get(name);
        if (list != null) {
            ret.addAll(list);
        }
        return ret;
    }

    /**
     * @param name is the key we want to use to search for the values
     * @param separator is the character to use between value items
     * @param def is the default string to use if no value was found for the key
     * in the command line.
     * @return a string with the joined values of the key (if it is found) using
     * the specified separator in between each item; or the specified default
     * value if the key was missing completely.
     */
    @SuppressWarnings("RedundantIfStatement")
    public String getJoinedParams(String name, char separator, String def) {
        List<String> list = getParamList(name);
        if (list.isEmpty()) {
            return def;
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String param : list) {
            if (!first) {
                sb.append(separator);
            }
            sb.append(param);
            first = false;
        }
        return sb.toString();
    }

    /**
     * @param name is the key we should use to search for the needed value
     * @return the size of the list for the given key in the command line
     */
    public int getParamCount(String name) {
        List<String> list = this.params_.get(name);
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
