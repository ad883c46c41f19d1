/*
 * Adds no fields to the base request, so only the inherited fields are carried.
 */
package com.bralelor.qingcloudplugin.model.request;

public class GetInstanceTypesRequest extends QingCloudBaseRequest {
}
