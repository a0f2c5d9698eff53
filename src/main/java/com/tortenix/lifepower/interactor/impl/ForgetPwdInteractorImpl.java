/*
 * Sends a forgotten-password request for a login name with a vKey and a vCode that ParamUtils
 * derives from it. The call runs on io and the response reaches the subscriber on the main thread.
 */
package com.tortenix.lifepower.interactor.impl;

import com.tortenix.lifepower.api.ZrqApiService;
import com.tortenix.lifepower.interactor.ForgetPwdInteractor;
import com.tortenix.lifepower.model.request.ForgetPwdRequest;
import com.tortenix.lifepower.model.response.ForgetPwdResponse;
import com.tortenix.lifepower.utils.ParamUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPwdInteractorImpl implements ForgetPwdInteractor {

    @Override
    public void forgetPwd(String loginName, Subscriber<ForgetPwdResponse> subscriber) {
        ForgetPwdRequest request = new ForgetPwdRequest();
        String vKey = ParamUtils.getVKey();
        // The vCode is computed from this vKey, so both must come from the same call and be sent
        // together.
        String vCode = ParamUtils.getVCode(vKey);
        request.setLoginName(loginName);
        request.setvKey(vKey);
        request.setvCode(vCode);
        new ZrqApiService().createZrqApi().forgetPwd(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
