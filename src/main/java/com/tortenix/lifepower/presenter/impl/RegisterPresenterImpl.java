/*
 * Registers a new account. validateRegister checks the account, the password and its repeat, then
 * shows progress and sends the registration with a subscriber bound to the account. On a result of
 * 1, the subscriber stores patientId, token, userId and the account, then calls registerSuccess.
 * Otherwise it shows the server message or a fallback text, and onDestroy cancels the pending
 * request.
 */
package com.tortenix.lifepower.presenter.impl;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.interactor.RegisterInteractor;
import com.tortenix.lifepower.interactor.impl.RegisterInteractorImpl;
import com.tortenix.lifepower.model.response.RegisterResponse;
import com.tortenix.lifepower.presenter.RegisterPresenter;
import com.tortenix.lifepower.view.RegisterView;

import rx.Subscriber;

/**
 * Class:RegisterPresenterImpl
 * Project:LifePower
 * Packet:com.tortenix.lifepower.presenter.impl
 * Class: 注册页面逻辑处理主持类
 */
public class RegisterPresenterImpl implements RegisterPresenter {

    private RegisterView registerView;
    private RegisterInteractor registerInteractor;
    private Subscriber<RegisterResponse> subscriber;

    public RegisterPresenterImpl(RegisterView registerView) {
        this.registerView = registerView;
        this.registerInteractor = new RegisterInteractorImpl();
    }

    /**
     * The account is captured as a final parameter so the callback can store it; it is written
     * only on success, whereas LoginPresenterImpl stores the account before the request.
     */
    private Subscriber<RegisterResponse> responseSubscriber(final String accout){
        return new Subscriber<RegisterResponse>() {
            @Override
            public void onCompleted() {
                // Progress is hidden in every callback, so it hides however the stream ends.
                registerView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                registerView.hideProgress();
                registerView.showMessage("网络异常，请重试");
            }

            @Override
            public void onNext(RegisterResponse registerResponse) {
                registerView.hideProgress();
                if (registerResponse.getResult() == 1) {
                    // These use the same preference file and keys as the login flow; has_login is
                    // not written here.
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "patientId", registerResponse.getID());
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "token", registerResponse.getToken());
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "userId", registerResponse.getUserID());
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "account", accout);

                    // registerSuccess is called only after all four values are stored.
                    registerView.registerSuccess();
                } else {
                    String msg = registerResponse.getMsg();
                    // An empty server message falls back to a fixed failure text.
                    if(StringUtils.isEmpty(msg)){
                        msg = "注册失败";
                    }
                    registerView.showMessage(msg);
                }
            }
        };
    }

    @Override
    public void validateRegister(String username, String password, String affirmPassword) {
        // The checks run in order, and the first failure shows its prompt and returns before
        // progress is shown.
        if (StringUtils.isEmpty(username)) {
            registerView.showMessage("请输入账号");
            return;
        }

        if (StringUtils.isEmpty(password)) {
            registerView.showMessage("请输入密码");
            return;
        }

        if (StringUtils.isEmpty(affirmPassword)) {
            registerView.showMessage("请再次输入密码");
            return;
        }

        // password is known to be non-empty here; the comparison is exact and case-sensitive.
        if (!password.equals(affirmPassword)) {
            registerView.showMessage("两次输入密码不一致");
            return;
        }

        registerView.showProgress();
        // Each call builds a new subscriber bound to this username and replaces the field, so
        // onDestroy cancels only the latest request.
        subscriber = responseSubscriber(username);
        registerInteractor.register(username, password, subscriber);

    }

    @Override
    public void onDestroy() {
        // The field is null until validateRegister has sent a request; the isUnsubscribed check
        // skips cancelling twice.
        if(subscriber != null && !subscriber.isUnsubscribed()){
            subscriber.unsubscribe();
        }
    }
}
