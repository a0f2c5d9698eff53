/*
 * Read-only bean for one family member in a server answer; its fid is the id that
 * UpdatePatientInfoRequest and UpdateHolterECGRequest take to address the member.
 */
package com.tortenix.lifepower.model.response;

public class FamilyMember {

    /**
     * Every field is boxed, so any value missing from the answer reads as null.
     */
    private Integer fid;
    private String patientName;
    private Integer patientSex;
    private String birthday;
    private Integer height;
    private Integer weight;
    private String mobile;
    private String email;
    private String picturePath;

    public Integer getFid() {
        return fid;
    }

    public String getPatientName() {
        return patientName;
    }

    public Integer getPatientSex() {
        return patientSex;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWeight() {
        return weight;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getPicturePath() {
        return picturePath;
    }
}
