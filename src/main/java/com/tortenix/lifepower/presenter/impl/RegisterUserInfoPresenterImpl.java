/*
 * Checks a new user's profile fields in order and, once all pass, sends them to the register
 * interactor while the view shows progress. Each failed check shows a prompt through the view and
 * returns before any request is made, so one submit shows at most one message. The reply comes
 * back through a Subscriber kept in a field. That subscriber turns a result code of 1 into the
 * view's success callback and any other code into an error message. onDestroy cancels it so a late
 * reply does not reach a closed view.
 */
package com.tortenix.lifepower.presenter.impl;

import com.tortenix.core.utils.StringUtils;
import com.tortenix.lifepower.interactor.RegisterUserInfoInteractor;
import com.tortenix.lifepower.interactor.impl.RegisterUserInfoInteractorImpl;
import com.tortenix.lifepower.model.response.Result;
import com.tortenix.lifepower.presenter.RegisterUserInfoPresenter;
import com.tortenix.lifepower.view.RegisterUserInfoView;

import rx.Subscriber;

public class RegisterUserInfoPresenterImpl implements
        RegisterUserInfoPresenter {
    private RegisterUserInfoView registerUserInfoView;
    private RegisterUserInfoInteractor registerUserInfoInteractor;
    private Subscriber<Result> subscriber;
    public RegisterUserInfoPresenterImpl(RegisterUserInfoView registerUserInfoView) {
        this.registerUserInfoView = registerUserInfoView;
        this.registerUserInfoInteractor = new RegisterUserInfoInteractorImpl();
    }

    @Override
    public void validateUpdateUserInfo(String patientName, String birthday, int patientSex, int height, int weight,String patientMobile,String patientEmail) {
        if(StringUtils.isEmpty(patientName)){
            registerUserInfoView.showMessage("请填写姓名");
            return;
        }
        if(StringUtils.isEmpty(birthday)){
            registerUserInfoView.showMessage("请选择出生日期");
            return;
        }
        // Sex values below 1 count as not chosen, so 0 from an untouched selector is rejected.
        if(patientSex < 1){
            registerUserInfoView.showMessage("请选择性别");
            return;
        }
        // A height or weight of 0 is taken to mean nothing was entered.
        if(height == 0){
            registerUserInfoView.showMessage("请填写身高");
            return;
        }
        if(weight == 0){
            registerUserInfoView.showMessage("请填写体重");
            return;
        }
        registerUserInfoView.showProgress();
        // A new subscriber replaces the field on each submit, after the earlier one is cancelled, so
        // onDestroy cancels the only request left.
        if(subscriber != null && !subscriber.isUnsubscribed()){
            subscriber.unsubscribe();
        }
        subscriber = updatePatientInfoResponseSubscriber();
        // The argument order differs from this method's own parameters: birthday moves after
        // weight here.
        registerUserInfoInteractor.registerUserInfo(subscriber, patientName, patientSex, height, weight,birthday,patientMobile,patientEmail);
    }

    @Override
    public void onDestroy() {
        if(subscriber != null && !subscriber.isUnsubscribed()){
            subscriber.unsubscribe();
        }
    }

    private Subscriber<Result> updatePatientInfoResponseSubscriber() {
        return new Subscriber<Result>() {
            @Override
            public void onCompleted() {
                registerUserInfoView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                registerUserInfoView.showMessage("网络异常，请重试");
                registerUserInfoView.hideProgress();
            }

            @Override
            public void onNext(Result updatePatientInfoResponse) {
                registerUserInfoView.hideProgress();
                // Progress is hidden before the result code is inspected, so both branches leave
                // the view idle.
                if(updatePatientInfoResponse.getResult() == 1){
                    registerUserInfoView.registerUserInfoSuccess();
                }else{
                    registerUserInfoView.showMessage("保存失败，请重试");
                }
            }
        };
    }
}
