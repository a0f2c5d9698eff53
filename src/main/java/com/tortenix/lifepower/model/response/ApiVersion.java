/*
 * Extends Result with one ApiVersion String behind a getter and setter. toString appends it after
 * the text that Result's own toString returns.
 */
package com.tortenix.lifepower.model.response;

public class ApiVersion extends Result{

    private String ApiVersion;

    public void setApiVersion(String ApiVersion) {
        this.ApiVersion = ApiVersion;
    }

    public String getApiVersion() {
        return ApiVersion;
    }

    @Override
    public String toString() {
        return super.toString() + "ApiVersion{" +
                "ApiVersion='" + ApiVersion + '\'' +
                '}';
    }
}
