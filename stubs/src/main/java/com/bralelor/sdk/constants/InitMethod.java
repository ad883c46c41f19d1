/*
 * Stand-in for the host platform's SDK (the real SDK ships with the host): only the members the plug-in uses.
 */
package com.bralelor.sdk.constants;

public enum InitMethod {
	ALLOCATE_IP, SET_PASSWORD, SET_HOSTNAME, ADD_DOMAIN
}
