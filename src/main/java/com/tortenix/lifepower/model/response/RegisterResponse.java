/*
 * Extends Result with the same five fields as LoginResponse: password, UserID, drAccount, OrgID
 * and token. They are declared again here rather than shared, each with a plain getter and setter.
 */
package com.tortenix.lifepower.model.response;

public class RegisterResponse extends Result {
    private String password;
    private String UserID;
    private String drAccount;
    /**
     * Defaults to 0 when never set.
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
     * Unlike LoginResponse, this prints Strings without quotes, so a null field and the text null
     * look the same. password and token appear in full after Result's own text.
     */
    @Override
    public String toString() {
        return super.toString() + "RegisterResponse{" +
                "password=" + password +
                ", UserID=" + UserID +
                ", drAccount=" + drAccount +
                ", OrgID=" + OrgID +
                ", token=" + token +
                '}';
    }
}
