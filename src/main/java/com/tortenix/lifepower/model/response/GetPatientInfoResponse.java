/*
 * Result plus the profile, which Gson reads from the capitalised key PatientInfo and leaves null
 * when the answer lacks it.
 */
package com.tortenix.lifepower.model.response;

import com.google.gson.annotations.SerializedName;
import com.tortenix.lifepower.model.bean.PatientInfo;

public class GetPatientInfoResponse extends Result {

    @SerializedName("PatientInfo")
    private PatientInfo patientInfo;

    public PatientInfo getPatientInfo() {
        return patientInfo;
    }
}
