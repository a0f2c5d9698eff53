/*
 * Sends the profile entered at registration as a patient info update, together with the stored
 * account and token. The request runs on an io thread, and the result reaches the subscriber on
 * the main thread.
 */
package com.tortenix.lifepower.interactor.impl;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.api.ZrqApiService;
import com.tortenix.lifepower.interactor.RegisterUserInfoInteractor;
import com.tortenix.lifepower.model.request.UpdatePatientInfoRequest;
import com.tortenix.lifepower.model.response.Result;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterUserInfoInteractorImpl implements RegisterUserInfoInteractor {

    /**
     * Saves the new account's own profile (no fid: the owner). The presenter passes the mobile and
     * the email in the last two places.
     */
    @Override
    public void registerUserInfo(Subscriber<Result> subscriber, String name, int gender, int height, int weight,
                                 String birthday, String mobile, String email) {
        UpdatePatientInfoRequest request = new UpdatePatientInfoRequest();
        // Missing stored values are sent as empty strings.
        request.setLoginName(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "account", ""));
        request.setToken(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "token", ""));
        request.setuPlatform("20");
        request.setPatientName(name);
        // gender goes into patientSex, the field that MemberManageInteractorImpl reads back as
        // gender.
        request.setPatientSex(gender);
        request.setHeight(height);
        request.setWeight(weight);
        request.setBirthday(birthday);
        request.setMobile(mobile);
        request.setEmail(email);
        // No fid is set on the request, unlike the member rows built from the family list.
        new ZrqApiService().createZrqApi().updatePatientInfo(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
