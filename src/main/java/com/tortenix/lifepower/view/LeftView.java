/*
 * A single callback that fills the view from the patient's PatientInfo.
 */
package com.tortenix.lifepower.view;

import com.tortenix.lifepower.model.bean.PatientInfo;

public interface LeftView {

    void initializeViews(PatientInfo patientInfo);
}
