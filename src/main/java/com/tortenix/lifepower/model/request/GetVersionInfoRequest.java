/*
 * Declares a request type with no fields or methods, so its instances carry no data.
 */
package com.tortenix.lifepower.model.request;

public class GetVersionInfoRequest {
}
