/*
 * Sends a password change for the logged-in account, using the account and token from the stored
 * session. The result reaches the subscriber on the main thread.
 */
package com.tortenix.lifepower.interactor.impl;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.api.ZrqApiService;
import com.tortenix.lifepower.interactor.ModifyPwdInteractor;
import com.tortenix.lifepower.model.request.UpdatePwdRequest;
import com.tortenix.lifepower.model.response.Result;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPwdInteractorImpl implements ModifyPwdInteractor {

    /**
     * Logged in: the account and token come from the stored session.
     */
    @Override
    public void modifyPwd(String oldPwd, String newPwd, Subscriber<Result> subscriber) {
        UpdatePwdRequest request = new UpdatePwdRequest();
        // Missing preferences are sent as empty strings.
        request.setLoginName(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "account", ""));
        request.setToken(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "token", ""));
        request.setOldPwd(oldPwd);
        request.setNewPwd(newPwd);
        // The same platform value the other requests use.
        request.setuPlatform("20");
        // The request itself runs on an io thread.
        new ZrqApiService().createZrqApi().updatePwd(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
