/*
 * Plain entity for one cloud holter record: server holterId, file code, patient and user ids,
 * status, remark, collect time, channel and event counts, member profile data (name, age, weight,
 * height, gender), a tag flag, sleep start and end strings, a file path and report_split.
 * CloudHolterDbHelper hands it to CloudLifePowerDao for insert, update and delete. Weight, height
 * and gender start at 0 and every other field starts null.
 */
package com.tortenix.lifepower.model.gbean;

import java.util.Date;

public class CloudLifePower {

    /**
     * Row key, kept as a nullable Long, so a record can exist before it has one.
     */
    private Long id;
    /**
     * 服务器中hid
     */
    private Integer holterId;

    /**
     * 文件名编码
     */
    private String fileCode;
    /**
     * 成员Id
     */
    private String patientID;
    /**
     * 用户Id
     */
    private String userID;
    /**
     * 上传文件成功
     */
    private Integer status;

    /**
     * 发起方（保留服务器状态）
     */
    private Integer isApply;

    /**
     * 备注
     */
    private String remark;

    /**
     * 日志瞬时时间
     */
    private Date collectTime;

    /**
     * 通道
     */
    private Integer chs;

    /**
     * 事件总数
     */
    private Integer event;

    /**
     * 监护时长
     */
    private String length;
    /**
     * 姓名
     */
    private String name;

    /**
     * 年龄
     */
    private Integer age;

    /**
     * 体重
     */
    private Integer weight = 0;

    /**
     * 身高
     */
    private Integer height = 0;

    /**
     * 标记
     */
    private Boolean tagged;
    /**
     * 性别
     */
    private Integer gender = 0;
    /**
     * 睡眠开始时间
     */
    private String sleepSTime;
    /**
     * 睡眠结束时间
     */
    private String sleepETime;

    private String filePath;

    private String report_split;

    /**
     * Copies all 22 arguments into their fields. Field initialisers run before this body, so
     * passing null for weight, height or gender replaces the 0 default with null. The 0 defaults
     * survive only through the no-arg and id-only constructors.
     */
    public CloudLifePower(Long id, Integer holterId, String fileCode, String patientID, String userID,
            Integer status, Integer isApply, String remark, Date collectTime, Integer chs, Integer event,
            String length, String name, Integer age, Integer weight, Integer height, Boolean tagged,
            Integer gender, String sleepSTime, String sleepETime, String filePath, String report_split) {
        this.id = id;
        this.holterId = holterId;
        this.fileCode = fileCode;
        this.patientID = patientID;
        this.userID = userID;
        this.status = status;
        this.isApply = isApply;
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
    }

    /**
     * Leaves weight, height and gender at 0 and every other field null; setters fill in the rest.
     */
    public CloudLifePower() {
    }

    /**
     * Same defaults as the no-arg constructor, plus the given id.
     */
    public CloudLifePower(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getHolterId() {
        return this.holterId;
    }

    public void setHolterId(Integer holterId) {
        this.holterId = holterId;
    }

    public String getFileCode() {
        return this.fileCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public String getPatientID() {
        return this.patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsApply() {
        return this.isApply;
    }

    public void setIsApply(Integer isApply) {
        this.isApply = isApply;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored Date object itself rather than a copy, so changing it changes this
     * entity.
     */
    public Date getCollectTime() {
        return this.collectTime;
    }

    public void setCollectTime(Date collectTime) {
        this.collectTime = collectTime;
    }

    public Integer getChs() {
        return this.chs;
    }

    public void setChs(Integer chs) {
        this.chs = chs;
    }

    public Integer getEvent() {
        return this.event;
    }

    public void setEvent(Integer event) {
        this.event = event;
    }

    public String getLength() {
        return this.length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAge() {
        return this.age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getWeight() {
        return this.weight;
    }

    /**
     * setWeight(null) clears the 0 default. getWeight then returns null, and unboxing that result
     * to int throws NullPointerException.
     */
    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getHeight() {
        return this.height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    /**
     * Null when never set, with no default unlike weight, height and gender; using it directly in
     * an if condition throws NullPointerException.
     */
    public Boolean getTagged() {
        return this.tagged;
    }

    public void setTagged(Boolean tagged) {
        this.tagged = tagged;
    }

    public Integer getGender() {
        return this.gender;
    }

    /**
     * No range check: any Integer, including null, is stored as given.
     */
    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getSleepSTime() {
        return this.sleepSTime;
    }

    public void setSleepSTime(String sleepSTime) {
        this.sleepSTime = sleepSTime;
    }

    public String getSleepETime() {
        return this.sleepETime;
    }

    public void setSleepETime(String sleepETime) {
        this.sleepETime = sleepETime;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getReport_split() {
        return this.report_split;
    }

    public void setReport_split(String report_split) {
        this.report_split = report_split;
    }

}
