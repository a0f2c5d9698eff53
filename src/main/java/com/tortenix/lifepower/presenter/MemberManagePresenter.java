/*
 * Declares a member-management presenter with setup, refresh and teardown steps.
 */
package com.tortenix.lifepower.presenter;

public interface MemberManagePresenter {

	void initialized();

	void update();

	void onDestory();
}
