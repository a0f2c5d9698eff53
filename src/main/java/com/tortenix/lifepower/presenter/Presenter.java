/*
 * Declares the minimal presenter lifecycle: initialize once, then release work on destroy.
 */
package com.tortenix.lifepower.presenter;

public interface Presenter {

	void initialized();

	void onDestroy();
}
