/*
 * Stand-in for the host platform's SDK (the real SDK ships with the host): only the members the plug-in uses.
 */
package com.bralelor.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the class the host loads as a plug-in's entry point. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface F2CPlugin {
}
