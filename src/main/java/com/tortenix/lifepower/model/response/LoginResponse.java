/*
 * Extends Result with the login outcome: the Strings password, UserID, drAccount and token plus an
 * int OrgID, each with a plain getter and setter.
 */
package com.tortenix.lifepower.model.response;

public class LoginResponse extends Result {

    private String password;
    private String UserID;
    private String drAccount;
    /**
     * An int, so a missing OrgID reads as 0 and can't be told apart from a real 0.
     */
    private int OrgID;
    private String token;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setDrAccount(String drAccount) {
        this.drAccount = drAccount;
    }

    public void setOrgID(int OrgID) {
        this.OrgID = OrgID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public String getUserID() {
        return UserID;
    }

    public String getDrAccount() {
        return drAccount;
    }

    public int getOrgID() {
        return OrgID;
    }

    public String getToken() {
        return token;
    }

    /**
     * Appends all five fields after super.toString(), with Strings in single quotes and OrgID
     * bare. password and token are printed in full.
     */
    @Override
    public String toString() {
        return super.toString() + "LoginResponse{" +
                "password='" + password + '\'' +
                ", UserID='" + UserID + '\'' +
                ", drAccount='" + drAccount + '\'' +
                ", OrgID=" + OrgID +
                ", token='" + token + '\'' +
                '}';
    }
}
