package com.tortenix.lifepower.presenter;

public interface RegisterUserInfoPresenter {

	/**
	 * Sex, height and weight are plain ints with no unit conversion at this level.
	 */
	void validateUpdateUserInfo(String patientName, String birthday, int patientSex, int height, int weight, String patientMobile, String patientEmail);

	void onDestroy();
}
