/*
 * Carries one LOCAL_LIFE_POWER row as nullable boxed fields, so a SQL NULL column stays null
 * rather than becoming 0 or false. LocalLifePowerDao builds instances through the full constructor
 * when reading a cursor. It reads them back through the getters when binding an insert or update,
 * so field order and types must stay aligned with that DAO's Properties. Because it is
 * Serializable, a whole instance, Date included, can be written out by Java serialization.
 */
package com.tortenix.lifepower.model.gbean;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity for LocalLifePowerDao: a downloaded cloud record and its report image (localPath); passed in Intents.
 */
public class LocalLifePower implements Serializable {

    /**
     * Null until the row is inserted; the DAO then writes the SQLite row id here, and a non-null
     * value is bound as the _id key.
     */
    private Long id;
    private Integer holterId;
    private String fileCode;
    private String patientID;
    private String userID;
    private String remark;
    /**
     * Stored as INTEGER milliseconds since the epoch; a row read back gets a new Date holding the
     * same millisecond value.
     */
    private Date collectTime;
    private Integer chs;
    private Integer event;
    private String length;
    private String name;
    private Integer age;
    private Integer weight;
    private Integer height;
    /**
     * Has three states, null, true and false, stored as NULL, 1 and 0.
     */
    private Boolean tagged;
    private Integer gender;
    private String sleepSTime;
    private String sleepETime;
    private String filePath;
    private String report_split;
    private String localPath;

    public LocalLifePower() {
    }

    /**
     * Parameter order is the column order, ordinals 0 to 20, in which the DAO's readEntity passes
     * values. Swapping two parameters of the same type, such as sleepSTime and sleepETime, would
     * compile and silently swap the data.
     */
    public LocalLifePower(Long id, Integer holterId, String fileCode, String patientID,
            String userID, String remark, Date collectTime, Integer chs, Integer event,
            String length, String name, Integer age, Integer weight, Integer height,
            Boolean tagged, Integer gender, String sleepSTime, String sleepETime, String filePath,
            String report_split, String localPath) {
        this.id = id;
        this.holterId = holterId;
        this.fileCode = fileCode;
        this.patientID = patientID;
        this.userID = userID;
        this.remark = remark;
        this.collectTime = collectTime;
        this.chs = chs;
        this.event = event;
        this.length = length;
        this.name = name;
        this.age = age;
        this.weight = weight;
        this.height = height;
        this.tagged = tagged;
        this.gender = gender;
        this.sleepSTime = sleepSTime;
        this.sleepETime = sleepETime;
        this.filePath = filePath;
        this.report_split = report_split;
        this.localPath = localPath;
    }

    public Long getId() {
        return id;
    }

    /**
     * An id set by hand before insert becomes the row key as given, and a plain insert then fails
     * if that key is already taken.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getHolterId() {
        return holterId;
    }

    public void setHolterId(Integer holterId) {
        this.holterId = holterId;
    }

    public String getFileCode() {
        return fileCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public String getPatientID() {
        return patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored Date object itself, so mutating it changes this entity's field directly.
     */
    public Date getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(Date collectTime) {
        this.collectTime = collectTime;
    }

    public Integer getChs() {
        return chs;
    }

    public void setChs(Integer chs) {
        this.chs = chs;
    }

    public Integer getEvent() {
        return event;
    }

    public void setEvent(Integer event) {
        this.event = event;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    /**
     * Returns the boxed value, so unboxing it in a condition throws NullPointerException when the
     * column was NULL.
     */
    public Boolean getTagged() {
        return tagged;
    }

    public void setTagged(Boolean tagged) {
        this.tagged = tagged;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getSleepSTime() {
        return sleepSTime;
    }

    public void setSleepSTime(String sleepSTime) {
        this.sleepSTime = sleepSTime;
    }

    public String getSleepETime() {
        return sleepETime;
    }

    public void setSleepETime(String sleepETime) {
        this.sleepETime = sleepETime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getReport_split() {
        return report_split;
    }

    public void setReport_split(String report_split) {
        this.report_split = report_split;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * Like every setter here, this changes only this object; the row stays as it was until the
     * entity is saved through the DAO.
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
