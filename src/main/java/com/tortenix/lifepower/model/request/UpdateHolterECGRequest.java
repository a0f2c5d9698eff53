/*
 * Request body editing one record, id: its importance tag, its remark, the person details and the
 * sleep start and end, with fid naming the family member.
 */
package com.tortenix.lifepower.model.request;

public class UpdateHolterECGRequest {

    private String token;
    private String uPlatform;
    private int id;
    /**
     * Unlike the boxed filter in GetHolterEcgRequest, this is a primitive int, so it is always
     * present and is 0 when never set; id and fid behave the same way.
     */
    private int isMmportance;
    private String remark;
    private int fid;
    private String name;
    /**
     * age, height and weight are boxed and stay null when unset; sex is a String here but an
     * Integer in the family classes.
     */
    private Integer age;
    private Integer height;
    private Integer weight;
    private String sex;
    private String sleepSTime;
    private String sleepETime;

    public void setToken(String token) {
        this.token = token;
    }

    public void setuPlatform(String uPlatform) {
        this.uPlatform = uPlatform;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsMmportance(int isMmportance) {
        this.isMmportance = isMmportance;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSleepSTime(String sleepSTime) {
        this.sleepSTime = sleepSTime;
    }

    public void setSleepETime(String sleepETime) {
        this.sleepETime = sleepETime;
    }
}
