/*
 * Request body for adding a family member under the owner given by PatientId, along with the
 * member's profile and the session token.
 */
package com.tortenix.lifepower.model.request;

/**
 * Adds a family member to the owner PatientId; the answer's ID is the new member's fid.
 */
public class AddFamilyRequest {

    /**
     * The owner's id is held as a String, unlike the int ids in the other requests.
     */
    private String PatientId;
    private String token;
    private String uPlatform;
    private String patientName;
    /**
     * patientSex, height and weight are boxed, so any of them that is never set stays null instead
     * of 0.
     */
    private Integer patientSex;
    private String birthday;
    private Integer height;
    private Integer weight;
    private String mobile;
    private String email;

    public void setPatientId(String PatientId) {
        this.PatientId = PatientId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setuPlatform(String uPlatform) {
        this.uPlatform = uPlatform;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientSex(Integer patientSex) {
        this.patientSex = patientSex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
