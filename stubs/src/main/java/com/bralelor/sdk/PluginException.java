/*
 * Stand-in for the host platform's SDK (the real SDK ships with the host): only the members the plug-in uses.
 */
package com.bralelor.sdk;

public class PluginException extends Exception {

	public PluginException(String message) {
		super(message);
	}

	public PluginException(String message, Throwable cause) {
		super(message, cause);
	}

	public PluginException(Throwable cause) {
		super(cause);
	}
}
