/*
 * Declares a user-info presenter that loads, updates a Member, and adds family members.
 */
package com.tortenix.lifepower.presenter;

import com.tortenix.lifepower.model.gbean.Member;

public interface UserInfoPresenter {

	void updateUserInfo(Member member);

	void initialized();

	void addFamilyMember(Member member);

	void onDestroy();
}
