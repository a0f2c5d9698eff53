/*
 * Holds a patient id, a token and uPlatform, all set at construction and changeable later through
 * setters.
 */
package com.tortenix.lifepower.model.request;

public class GetFamilyRequest {

    private String PatientId;
    private String token;
    private String uPlatform;

    /**
     * This is the only constructor, so all three values are needed and Java adds no no-argument
     * one. The patientID argument lands in the capitalized PatientId field.
     */
    public GetFamilyRequest(String patientID, String token, String uPlatform) {
        PatientId = patientID;
        this.token = token;
        this.uPlatform = uPlatform;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String PatientId) {
        this.PatientId = PatientId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getuPlatform() {
        return uPlatform;
    }

    public void setuPlatform(String uPlatform) {
        this.uPlatform = uPlatform;
    }
}
