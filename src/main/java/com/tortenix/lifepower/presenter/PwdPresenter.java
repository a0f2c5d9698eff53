package com.tortenix.lifepower.presenter;

public interface PwdPresenter {

	/**
	 * The four strings are positional, so callers must pass them in the declared order.
	 */
	void validateParams(String s, String s1, String s2, String s3);

	void onDestroy();
}
