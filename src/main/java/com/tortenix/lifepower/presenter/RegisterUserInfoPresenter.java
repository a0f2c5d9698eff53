package com.tortenix.lifepower.presenter;

public interface RegisterUserInfoPresenter {

	/**
	 * Age, height and weight are plain ints with no unit conversion at this level.
	 */
	void validateUpdateUserInfo(String token, String name, int age, int height, int weight, String gender, String address);

	void onDestroy();
}
