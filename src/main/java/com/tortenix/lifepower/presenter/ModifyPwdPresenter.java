package com.tortenix.lifepower.presenter;

public interface ModifyPwdPresenter {

	void initlize();

	void validateParams(String s, String s1, String s2);

	/**
	 * Call this when the view is destroyed, so no result arrives at a dead view.
	 */
	void onDestroy();
}
