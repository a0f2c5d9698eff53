/*
 * Runs the login screen's two-step sign-in. validateCredentials checks the input, stores the
 * account name and starts the login request. A successful login stores the session fields, sets
 * has_login and starts a profile request. A successful profile stores the user fields and calls
 * loginSuccess; a failed profile clears has_login again. Both subscribers are held in fields: the
 * login callback reads the profile subscriber, and onDestroy cancels both.
 */
package com.tortenix.lifepower.presenter.impl;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.core.utils.WLoger;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.interactor.LeftInteractor;
import com.tortenix.lifepower.interactor.LoginInteractor;
import com.tortenix.lifepower.interactor.MemberManageInteractor;
import com.tortenix.lifepower.interactor.impl.LeftInteractorImpl;
import com.tortenix.lifepower.interactor.impl.LoginInteractorImpl;
import com.tortenix.lifepower.interactor.impl.MemberManageInteractorImpl;
import com.tortenix.lifepower.model.bean.PatientInfo;
import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.model.response.GetPatientInfoResponse;
import com.tortenix.lifepower.model.response.LoginResponse;
import com.tortenix.lifepower.presenter.LoginPresenter;
import com.tortenix.lifepower.view.LoginView;

import java.util.List;

import rx.Subscriber;

/**
 * Class:LoginPresenterImpl
 * Project:LifePower
 * Packet:com.tortenix.lifepower.presenter.impl
 * Class: 登录页面逻辑处理主持类
 */
public class LoginPresenterImpl implements LoginPresenter {

    private LoginView loginView;
    private LeftInteractor leftInteractor;
    private LoginInteractor loginInteractor;
    private MemberManageInteractor memberManageInteractor;
    /**
     * Built in validateCredentials together with the login subscriber, and read later by the login
     * callback when it starts the profile request.
     */
    private Subscriber<GetPatientInfoResponse> getPatientInfoResponseSubscriber;
    private Subscriber<LoginResponse> loginResponseSubscriber;

    /**
     * The interactors are created here, so each presenter has its own; the view is kept for every
     * callback to report to.
     */
    public LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
        this.leftInteractor = new LeftInteractorImpl();
        this.loginInteractor = new LoginInteractorImpl();
        this.memberManageInteractor = new MemberManageInteractorImpl();
    }


    @Override
    public void validateCredentials(String username, String password) {
        // The checks run in order, and the first empty field shows its prompt and returns before
        // any progress or request starts.
        if (StringUtils.isEmpty(username)) {
            loginView.showMessage("请输入账号");
            return;
        }

        if (StringUtils.isEmpty(password)) {
            loginView.showMessage("请输入密码");
            return;
        }

        loginView.showProgress();
        // The account is written before the request runs, so it stays stored even when login
        // fails.
        PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "account", username);
        loginResponseSubscriber = loginResponseSubscriber();
        // This must be assigned before login starts, because a fast login response reads this
        // field when it requests the profile.
        getPatientInfoResponseSubscriber = getPatientInfoResponseSubscriber();
        loginInteractor.login(username, password, loginResponseSubscriber);
    }

    /**
     * The login and profile subscriptions are cancelled, which stops their callbacks from reaching
     * loginView after teardown.
     */
    @Override
    public void onDestroy() {
        // Both fields stay null until validateCredentials has run, hence the null checks; the
        // isUnsubscribed check skips cancelling twice.
        if (loginResponseSubscriber != null && !loginResponseSubscriber.isUnsubscribed()) {
            loginResponseSubscriber.unsubscribe();
        }
        if (getPatientInfoResponseSubscriber != null && !getPatientInfoResponseSubscriber.isUnsubscribed()) {
            getPatientInfoResponseSubscriber.unsubscribe();
        }
    }

    private Subscriber<LoginResponse> loginResponseSubscriber(){
        return new Subscriber<LoginResponse>() {
            @Override
            public void onCompleted() {
                // Progress is hidden here and also in onNext and onError, so it hides whichever
                // way the stream ends.
                loginView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                WLoger.debug(e.getMessage());
                loginView.hideProgress();
                loginView.showMessage("网络异常，请重试");
            }

            @Override
            public void onNext(LoginResponse loginResponse) {
                loginView.hideProgress();
                // Only a result of 1 counts as success; any other value shows the server's
                // message.
                if (loginResponse.getResult() == 1) {
                    // has_login is set to true before the profile is known; both profile failure
                    // paths set it back to false.
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "has_login", true);
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "patientId", loginResponse.getID());
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "token", loginResponse.getToken());
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "userId", loginResponse.getUserID());
                    // The login chains into the profile request here, and loginSuccess waits for
                    // the profile subscriber.
                    leftInteractor.getUserInfo(getPatientInfoResponseSubscriber);
                } else {
                    String msg = loginResponse.getMsg();
                    // An empty server message falls back to a fixed failure text.
                    if(StringUtils.isEmpty(msg)) msg = "登录失败";
                    loginView.showMessage(msg);
                }
            }
        };
    }

    private Subscriber<List<Member>> getSubscriber() {
        return new Subscriber<List<Member>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }


            @Override
            public void onNext(List<Member> members) {
            }
        };
    }


    private Subscriber<GetPatientInfoResponse> getPatientInfoResponseSubscriber() {
        return new Subscriber<GetPatientInfoResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                WLoger.debug(e.getMessage());
                // A profile error clears only has_login; the patientId, token and userId written
                // by the login callback remain.
                PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "has_login", false);
                loginView.hideProgress();
                loginView.showMessage("网络异常，请重试");
            }


            @Override
            public void onNext(GetPatientInfoResponse getPatientInfoResponse) {
                // A null response or a result other than 1 is reported as a failure, and has_login
                // is cleared again; the token written earlier stays stored.
                if (getPatientInfoResponse != null && getPatientInfoResponse.getResult() == 1) {
                    //保存个人信息
                    PatientInfo patientInfo = getPatientInfoResponse.getPatientInfo();
                    WLoger.debug(patientInfo.toString());
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "user_name", patientInfo.getPatientName());
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "user_gender", patientInfo.getPatientSex());
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "user_birthday", patientInfo.getBirthday());
                    // Weight and height are stored as int values produced by StringUtils.toInt
                    // from the profile fields.
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "user_weight", StringUtils.toInt(patientInfo.getWeight()));
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "user_height", StringUtils.toInt(patientInfo.getHeight()));
                    loginView.hideProgress();
                    // loginSuccess is called only after every profile field has been written.
                    loginView.loginSuccess();
                } else {
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "has_login", false);
                    loginView.hideProgress();
                    loginView.showMessage("登录失败，获取用户信息不成功");
                }
            }
        };
    }


}
