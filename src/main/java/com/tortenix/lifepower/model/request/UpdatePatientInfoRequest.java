package com.tortenix.lifepower.model.request;

/**
 * Updates the profile of fid (the owner when fid is null); null fields are left as they are.
 * code is the SendCode code, required by the server only when it is sent (new mobile).
 */
public class UpdatePatientInfoRequest {

    private String loginName;
    private String token;
    private String uPlatform;
    private Integer fid;
    private String patientName;
    private Integer patientSex;
    private String birthday;
    private Integer height;
    private Integer weight;
    private String mobile;
    private String email;
    private String code;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setuPlatform(String uPlatform) {
        this.uPlatform = uPlatform;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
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

    public void setCode(String code) {
        this.code = code;
    }
}
