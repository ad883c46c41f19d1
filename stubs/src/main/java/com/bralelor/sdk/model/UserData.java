/*
 * Stand-in for the host platform's SDK model (the real SDK ships with the host): only the members the plug-in uses.
 */
package com.bralelor.sdk.model;

public class UserData {
	private String cluster_name;
	private String cluster_role_name;
	private long server_id;
	private String agentInstallMethod;

	public String getCluster_name() {
		return cluster_name;
	}

	public String getCluster_role_name() {
		return cluster_role_name;
	}

	public long getServer_id() {
		return server_id;
	}

	public String getAgentInstallMethod() {
		return agentInstallMethod;
	}
}
