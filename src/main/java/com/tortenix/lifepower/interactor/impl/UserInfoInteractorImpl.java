/*
 * Turns a Member into server requests that add a family member or update a member's profile,
 * taking the account fields from the "zrq_share.pref" preferences. Both requests run on the io
 * scheduler and deliver to the caller's Subscriber on the main thread. The update path also keeps
 * local copies in step. After a reply of 1 it writes the member to the local database and, when
 * the member is the logged-in user, rewrites that user's stored profile keys. All of this happens
 * before the subscriber sees the Result.
 */
package com.tortenix.lifepower.interactor.impl;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.api.ZrqApiService;
import com.tortenix.lifepower.interactor.UserInfoInteractor;
import com.tortenix.lifepower.model.dbhelper.MemberDbHelper;
import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.model.request.AddFamilyRequest;
import com.tortenix.lifepower.model.request.UpdatePatientInfoRequest;
import com.tortenix.lifepower.model.response.Result;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserInfoInteractorImpl implements UserInfoInteractor {

    @Override
    public void addFamilyMember(Member member, Subscriber<Result> subscriber) {
        // The add request names the owning account by patientId, while the update request below
        // uses the login name instead.
        AddFamilyRequest request = new AddFamilyRequest();
        request.setPatientId(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "patientId", ""));
        request.setToken(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "token", ""));
        request.setuPlatform("20");
        // Member fields are copied as they are, with no checks; a null member throws a
        // NullPointerException here, before anything is sent.
        request.setPatientName(member.getName());
        request.setPatientSex(member.getGender());
        request.setBirthday(member.getBirthday());
        request.setHeight(member.getHeight());
        request.setWeight(member.getWeight());
        request.setMobile(member.getMobile());
        request.setEmail(member.getEmail());
        // The returned Subscription is not kept, so the call cannot be cancelled from this class.
        new ZrqApiService().createZrqApi().addFAmily(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Saves the member with member.getFid(). On success the stored row (when member has its id)
     * and, for the owner, the stored profile keys that uploads read are updated too.
     */
    @Override
    public void updateUserInfo(final Member member, Subscriber<Result> subscriber) {
        UpdatePatientInfoRequest request = new UpdatePatientInfoRequest();
        // Read from the "account" key, not from "patientId" as addFamilyMember does.
        request.setLoginName(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "account", ""));
        request.setToken(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "token", ""));
        request.setuPlatform("20");
        // The fid picks which member the server updates, and further down it decides whether the
        // owner's stored profile is rewritten.
        request.setFid(member.getFid());
        request.setPatientName(member.getName());
        request.setPatientSex(member.getGender());
        request.setBirthday(member.getBirthday());
        request.setHeight(member.getHeight());
        request.setWeight(member.getWeight());
        request.setMobile(member.getMobile());
        request.setEmail(member.getEmail());
        // doOnNext comes after observeOn, so the local writes run on the main thread and finish
        // before the subscriber's onNext gets the same Result.
        new ZrqApiService().createZrqApi().updatePatientInfo(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Result>() {
            @Override
            public void call(Result result) {
                // Any result other than 1 skips every local write, but the subscriber still
                // receives the Result and has to check it itself.
                if (result.getResult() != 1) {
                    return;
                }
                // A member without a local id is not inserted; only a row that already exists is
                // updated.
                if (member.getId() != null) {
                    MemberDbHelper.getInstance(LifePowerApplication.context()).update(member);
                }
                String patientId = PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "patientId", "");
                // Both ids go through StringUtils.toInt, so they are compared as numbers rather
                // than text, with 0 given as the fallback for the stored patientId.
                if (StringUtils.toInt(member.getFid()) == StringUtils.toInt(patientId, 0)) {
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "user_name", member.getName());
                    // Gender, height and weight are stored as ints while name and birthday stay
                    // strings, so readers of these keys must use the same types.
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "user_gender", StringUtils.toInt(member.getGender()));
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "user_birthday", member.getBirthday());
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "user_height", StringUtils.toInt(member.getHeight()));
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "user_weight", StringUtils.toInt(member.getWeight()));
                }
            }
        }).subscribe(subscriber);
    }
}
