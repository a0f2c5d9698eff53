/*
 * Request body naming the record to delete by id, with the token and uPlatform; an id that is
 * never set stays 0.
 */
package com.tortenix.lifepower.model.request;

public class DeleteHolterECGRequest {

    private int id;
    private String token;
    private String uPlatform;

    public void setId(int id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setuPlatform(String uPlatform) {
        this.uPlatform = uPlatform;
    }
}
