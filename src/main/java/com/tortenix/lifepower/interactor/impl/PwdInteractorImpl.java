package com.tortenix.lifepower.interactor.impl;

import com.tortenix.lifepower.api.ZrqApiService;
import com.tortenix.lifepower.interactor.PwdInteractor;
import com.tortenix.lifepower.model.request.UpdatePwdRequest;
import com.tortenix.lifepower.model.response.Result;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PwdInteractorImpl implements PwdInteractor {

    /**
     * Forgotten-password flow: not logged in, so the first argument is the account, and oldPwd is
     * the one-time password; no token is sent.
     */
    @Override
    public void modifyPwd(String account, String oldPwd, String newPwd, Subscriber<Result> subscriber) {
        UpdatePwdRequest request = new UpdatePwdRequest();
        request.setLoginName(account);
        request.setOldPwd(oldPwd);
        request.setNewPwd(newPwd);
        request.setuPlatform("20");
        new ZrqApiService().createZrqApi().updatePwd(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
