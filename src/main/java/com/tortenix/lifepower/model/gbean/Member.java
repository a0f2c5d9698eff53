/*
 * Holds one MEMBER row as boxed nullable fields, filled by MemberDao through the full constructor
 * and read by it through the getters.
 */
package com.tortenix.lifepower.model.gbean;

/**
 * Entity for MemberDao: a family member (fid is the server id), mirrored from GetFamily.
 */
public class Member {

    /**
     * Null until MemberDao inserts the row and writes the SQLite row id back.
     */
    private Long id;
    /**
     * Kept apart from id: id is the local row key, while fid is stored as an ordinary INTEGER
     * column with no uniqueness rule, so two members can share a fid.
     */
    private Integer fid;
    private String name;
    private Integer gender;
    /**
     * Stored as TEXT exactly as given; no date parsing or check happens here or in MemberDao.
     */
    private String birthday;
    private Integer height;
    private Integer weight;
    private String mobile;
    private String email;
    private String picturePath;

    public Member() {
    }

    /**
     * Parameter order matches MemberDao's ordinals 0 to 9. mobile and email are adjacent Strings,
     * so swapping them would compile and store each in the other's column.
     */
    public Member(Long id, Integer fid, String name, Integer gender, String birthday,
            Integer height, Integer weight, String mobile, String email, String picturePath) {
        this.id = id;
        this.fid = fid;
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.mobile = mobile;
        this.email = email;
        this.picturePath = picturePath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }
}
