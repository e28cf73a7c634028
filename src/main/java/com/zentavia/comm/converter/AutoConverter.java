/*
 * Copies objects into instances of a paired class by reading each public no-argument getX and
 * passing the converted value to a matching setX through reflection. convert is the entry point;
 * it sends collections, maps and each getter to the helpers, which call convert again on nested
 * values, so whole object graphs are converted. The classes_ pairs, filled by the constructors and
 * register, are consulted at every level. Failures are logged and yield null instead of
 * propagating.
 */
package com.zentavia.comm.converter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoConverter {

    private final Logger log_ = LoggerFactory.getLogger(AutoConverter.class);
    /**
     * Stores both directions of each pair. Registering A with B, then A with C, leaves A mapping
     * to C while B and C both map to A.
     */
    private final Map<Class<?>, Class<?>> classes_ = new HashMap<Class<?>, Class<?>>();
    private boolean ignoreConverterTag_ = false;


    public AutoConverter(Class<?>[][] classes) {
        this(classes, false);
    }


    /**
     * Reads indexes 0 and 1 of each inner array, ignoring any further entries; a shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    public AutoConverter(Class<?>[][] classes, boolean ignoreConverterTag) {
        for (Class<?>[] classe : classes) {
            register(classe[0], classe[1]);
        }
        ignoreConverterTag_ = ignoreConverterTag;
    }


    public void register(Class<?> firstClass, Class<?> secondClass) {
        classes_.put(firstClass, secondClass);
        classes_.put(secondClass, firstClass);
    }


    /**
     * Unregistered types other than collections, maps and enums, such as String or Integer, come
     * back as the same reference.
     */
    @SuppressWarnings({"unchecked"})
    public Object convert(Object from) {
        if (from == null) return null;
        Class cFrom = from.getClass();
        if (cFrom.isPrimitive()) return from;
        if (from instanceof java.sql.Date) return new java.util.Date(((java.sql.Date)from).getTime());

        try {
            // check if we need to create a new object to copy the properties to
            //
            if (!classes_.containsKey(cFrom)) {
                if (from instanceof Collection) {
                    return convertCollection((Collection)from);
                }
                else if (from instanceof Map) {
                    return convertMap((Map)from);
                }
                else if (from instanceof Enum) {
                    log_.error("We have an unregistered enum [" + from.getClass() +"]");
                    return null;
                }
                else return from;
            }

            // put the parameters in the new objects
            //
            Class cTo = classes_.get(cFrom);
            // Enum constants are matched by name; a name missing from the target enum makes
            // valueOf throw, so convert returns null.
            if (from instanceof Enum) return Enum.valueOf(cTo, ((Enum)from).name());
            Object to = cTo.newInstance();
            for (Method method : cFrom.getMethods()) {
                // Only public get... methods with no parameters count, inherited ones included;
                // is... boolean getters are not copied.
                if (method.getName().startsWith("get") && !method.getName().equals("getClass") && method.getParameterTypes().length <= 0) {
                    if (!ignoreConverterTag_) {
                        ConverterTag tag = method.getAnnotation(ConverterTag.class);
                        if (tag != null && tag.ignore()) continue;
                    }

                    // One failing property aborts the whole object: the ConverterException reaches
                    // the outer catch and convert returns null.
                    try {
                        convertMethod(from, to, method);
                    }
                    catch (Exception e) {
                        log_.error("Failed to convert method [" + method + "]", e);
                        throw new ConverterException("Failed to convert [" + method + "]");
                    }
                }
            }

            return to;
        }
        catch (Exception e) {
            log_.error("Failed to convert [" + from + "]", e);
            return null;
        }
    }

    
    /**
     * Looks up a public setter taking exactly the getter's return type, or its registered partner:
     * a getter returning A, with A paired to B, needs setX(B). Without such a setter the property
     * is skipped.
     */
    private void convertMethod(Object from, Object to, Method method)
    throws Exception {

        // check if the return value's class is registered
        //
        Class<?> returnType = method.getReturnType();
        Class<?> convertedReturnType = returnType;
        if (classes_.containsKey(returnType)) convertedReturnType = classes_.get(returnType);

        // find the setter method
        //
        String setMethod = method.getName().replaceFirst("get", "set");
        Method toMethod;
        try { toMethod = to.getClass().getMethod(setMethod, convertedReturnType); }
        catch (NoSuchMethodException e) {
            log_.debug("IGNORED " + method + "; no method [" + setMethod + "] in [" + to.getClass().getName() + "]");
            return;
        }
        if (toMethod == null) return;

        // get method does it (recursively if must); then set as converted
        //
        Object value = method.invoke(from, (Object[])null);
        Object convertedValue = convert(value);
        toMethod.invoke(to, convertedValue);
    }


    /**
     * The result is built with the source map's own no-argument constructor; if two converted keys
     * are equal, the later entry wins.
     */
    private Map<Object, Object> convertMap(Map<?, ?> from)
    throws Exception {

        // stuff in the converted values
        //
        @SuppressWarnings({"unchecked"})
        Map<Object, Object> to = (Map<Object, Object>) from.getClass().newInstance();
        Iterator<?> it = from.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
            Object keyTo = convert(entry.getKey());
            Object valueTo = convert(entry.getValue());
            to.put(keyTo, valueTo);
        }

        // return the new map
        //
        return to;
    }


	/**
	 * Any Set becomes a HashSet, losing order and merging equal converted elements; every other
	 * collection becomes an ArrayList in iteration order.
	 */
	private Collection<Object> convertCollection(Collection<?> from)
    throws Exception {

        // copy the collection respective to the type then stick in converted children
        //
        Collection<Object> to;
        if (from instanceof Set) to = new HashSet<Object>();
        else to = new ArrayList<Object>();
        Collection<?> fromCopy = new ArrayList<Object>(from);
        for (Object fromObj : fromCopy) {
            Object toObject = convert(fromObj);
            to.add(toObject);
        }

        return to;
    }

}
