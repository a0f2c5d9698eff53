/*
 * Contract for loading the family member list as Member objects through an RxJava Subscriber.
 */
package com.tortenix.lifepower.interactor;

import com.tortenix.lifepower.model.gbean.Member;

import java.util.List;

import rx.Subscriber;

public interface MemberManageInteractor {

    void fetchFamilyMemberList(Subscriber<List<Member>> subscriber);

}
