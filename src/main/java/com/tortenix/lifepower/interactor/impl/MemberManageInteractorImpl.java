/*
 * Loads the family member list for the stored patient and keeps the local member table in step
 * with it. The response is mapped to Member objects on an io thread, and the table is rewritten
 * there too. The resulting list reaches the subscriber on the main thread.
 */
package com.tortenix.lifepower.interactor.impl;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.api.ZrqApiService;
import com.tortenix.lifepower.interactor.MemberManageInteractor;
import com.tortenix.lifepower.model.dbhelper.MemberDbHelper;
import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.model.request.GetFamilyRequest;
import com.tortenix.lifepower.model.response.FamilyMember;
import com.tortenix.lifepower.model.response.GetFamilyResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MemberManageInteractorImpl implements MemberManageInteractor {

    /**
     * Fetches the family from the server and replaces the member table with it (on io); when the
     * server refuses, the stored members are delivered instead.
     */
    @Override
    public void fetchFamilyMemberList(Subscriber<List<Member>> subscriber) {
        // Missing preferences become empty strings, so the request is still sent; "20" is the same
        // platform value the other requests use.
        GetFamilyRequest request = new GetFamilyRequest(
                PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "patientId", ""),
                PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "token", ""), "20");
        new ZrqApiService().createZrqApi().getFamily(request).map(new Func1<GetFamilyResponse, List<Member>>() {
            @Override
            public List<Member> call(GetFamilyResponse getFamilyResponse) {
                // This block runs on the io thread, because subscribeOn applies to the whole chain
                // above observeOn.
                MemberDbHelper memberDbHelper = MemberDbHelper.getInstance(LifePowerApplication.context());
                // Only result 1 counts as success; any other result delivers the stored rows
                // unchanged. A failed call goes to onError and does not reach this fallback.
                if (getFamilyResponse.getResult() != 1) {
                    return memberDbHelper.loadAll();
                }
                List<Member> members = new ArrayList<>();
                for (FamilyMember m : getFamilyResponse.getFamilyMemberList()) {
                    Member member = new Member();
                    member.setBirthday(m.getBirthday());
                    member.setEmail(m.getEmail());
                    member.setFid(m.getFid());
                    // The server's patientSex and patientName fill gender and name.
                    member.setGender(m.getPatientSex());
                    member.setHeight(m.getHeight());
                    member.setWeight(m.getWeight());
                    member.setMobile(m.getMobile());
                    member.setName(m.getPatientName());
                    member.setPicturePath(m.getPicturePath());
                    members.add(member);
                }
                // Deleting before inserting makes the table match the server list exactly; an
                // empty list leaves the table empty.
                memberDbHelper.deleteAll();
                memberDbHelper.insertAll(members);
                return members;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
