/*
 * Runtime annotation for getters; ignore=true makes AutoConverter skip that property unless it was
 * built to ignore tags.
 */
package com.zentavia.comm.converter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD })
public @interface ConverterTag { boolean ignore(); }
