/*
 * Stand-in for the host platform's SDK (the real SDK ships with the host): only the members the plug-in uses.
 */
package com.bralelor.sdk.model;

public enum F2CEntityType {
	VIRTUALMACHINE, LOADBALANCER, ROUTER, EIP, CLUSTER
}
