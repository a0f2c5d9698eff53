/*
 * Holds the profile the server returns for the logged-in user; it has getters only, so its fields
 * are set by whatever parses the response.
 */
package com.tortenix.lifepower.model.bean;

/**
 * The logged-in user's own profile (GetPatientInfo). patientSex: 1 male, 2 female.
 */
public class PatientInfo {

    private String patientName;
    /**
     * This is an int, so a missing sex reads as 0, which is neither of the two values the class
     * comment lists.
     */
    private int patientSex;
    private String birthday;
    private String email;
    private String mobile;
    /**
     * Height and weight are Integer, so an absent value stays null, and unboxing it into an int
     * throws a NullPointerException.
     */
    private Integer height;
    private Integer weight;

    public String getPatientName() {
        return patientName;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        return "PatientInfo{" +
                "patientName='" + patientName + '\'' +
                ", patientSex=" + patientSex +
                ", birthday='" + birthday + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", height=" + height +
                ", weight=" + weight +
                '}';
    }
}
