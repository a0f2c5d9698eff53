/*
 * Extends Result with a list of HolterEcg entries. Each entry is a mutable record with fields such
 * as collectTime, channel, eventCount, length, filePath, the sleep times, and name, sex, age,
 * height and weight. Gson annotations bind the outer list to the JSON key List, while the entries
 * carry no annotations, so their field names alone decide which keys they read. Every HolterEcg
 * field has one getter and one setter that only read or write that field.
 */
package com.tortenix.lifepower.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetHolterEcgResponse extends Result {

    /**
     * SerializedName maps the capitalized JSON key List onto this field. Expose matters only when
     * the Gson instance is built with excludeFieldsWithoutExposeAnnotation. In that mode only
     * annotated fields are read, and no HolterEcg field is annotated.
     */
    @Expose
    @SerializedName("List")
    private List<HolterEcg> list;

    public List<HolterEcg> getList() {
        return list;
    }

    public void setList(List<HolterEcg> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so code outside creates one as response.new HolterEcg(), because
     * each instance is tied to an enclosing GetHolterEcgResponse.
     */
    public class HolterEcg {
        /**
         * Under Gson's default naming each field reads the JSON key spelled exactly like it, case
         * included. Renaming Status, isMmportance or report_split therefore changes which key
         * fills it.
         */
        private int id;
        private int patientID;
        private String userid;
        private int Status;
        private int isApply;
        private int isMmportance;
        private String collectTime;
        private int channel;
        private int eventCount;
        /**
         * length is a String here, as in AddHolterECGRequest, while channel and eventCount are
         * ints in both classes.
         */
        private String length;
        private int age;
        private String fileCode;
        private String filePath;
        /**
         * The sleep start and end times stay raw Strings, under the same names that
         * ReAnalyzeRequest uses.
         */
        private String sleepSTime;
        private String sleepETime;
        private String name;
        /**
         * sex, height and weight, like the other int fields, stay 0 when their key is missing, so
         * an absent value and a real 0 look the same.
         */
        private int sex;
        private int height;
        private int weight;
        private String remark;
        private String report_split;

        public String getReport_split() {
            return report_split;
        }

        public void setReport_split(String report_split) {
            this.report_split = report_split;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getSleepETime() {
            return sleepETime;
        }

        public void setSleepETime(String sleepETime) {
            this.sleepETime = sleepETime;
        }

        public String getSleepSTime() {
            return sleepSTime;
        }

        public void setSleepSTime(String sleepSTime) {
            this.sleepSTime = sleepSTime;
        }

        /**
         * Setters and getters are mixed in no fixed order, and each touches only its own field,
         * with no validation.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setPatientID(int patientID) {
            this.patientID = patientID;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setIsApply(int isApply) {
            this.isApply = isApply;
        }

        public void setCollectTime(String collectTime) {
            this.collectTime = collectTime;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setEventCount(int eventCount) {
            this.eventCount = eventCount;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public int getId() {
            return id;
        }

        public int getPatientID() {
            return patientID;
        }

        public String getUserid() {
            return userid;
        }

        public int getStatus() {
            return Status;
        }

        public int getIsApply() {
            return isApply;
        }

        public String getCollectTime() {
            return collectTime;
        }

        public int getChannel() {
            return channel;
        }

        public int getEventCount() {
            return eventCount;
        }

        public String getLength() {
            return length;
        }

        public String getFileCode() {
            return fileCode;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public int getIsMmportance() {
            return isMmportance;
        }

        public void setFileCode(String fileCode) {
            this.fileCode = fileCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setIsMmportance(int isMmportance) {
            this.isMmportance = isMmportance;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }
}
