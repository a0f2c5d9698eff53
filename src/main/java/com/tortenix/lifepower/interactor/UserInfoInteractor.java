/*
 * Contract for adding a family Member or updating user info from one, each acknowledged with a
 * Result.
 */
package com.tortenix.lifepower.interactor;

import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.model.response.Result;

import rx.Subscriber;

public interface UserInfoInteractor {

    void addFamilyMember(Member member, Subscriber<Result> subscriber);

    void updateUserInfo(Member member, Subscriber<Result> subscriber);

}
