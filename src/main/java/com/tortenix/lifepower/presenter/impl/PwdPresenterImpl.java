/*
 * Sets a new password for a given account. validateParams checks only the new password and its
 * repeat, then shows progress and passes the account, the old password and the new password to the
 * interactor. The subscriber hides progress and shows fixed texts for success, failure and error.
 * onDestroy cancels the pending request.
 */
package com.tortenix.lifepower.presenter.impl;

import com.tortenix.core.utils.StringUtils;
import com.tortenix.lifepower.interactor.PwdInteractor;
import com.tortenix.lifepower.interactor.impl.PwdInteractorImpl;
import com.tortenix.lifepower.model.response.Result;
import com.tortenix.lifepower.presenter.PwdPresenter;
import com.tortenix.lifepower.view.ModifyPwdView;

import rx.Subscriber;

public class PwdPresenterImpl implements PwdPresenter {

    private ModifyPwdView modifyPwdView;
    private PwdInteractor pwdInteractor;
    private Subscriber<Result> subscriber;

    public PwdPresenterImpl(ModifyPwdView modifyPwdView) {
        this.modifyPwdView = modifyPwdView;
        this.pwdInteractor = new PwdInteractorImpl();
    }

    @Override
    public void validateParams(String accout, String oldPwd, String newPwd, String pwdAgain) {
        if (StringUtils.isEmpty(newPwd)) {
            modifyPwdView.showMessage("请输入密码");
            return;
        }

        if (StringUtils.isEmpty(pwdAgain)) {
            modifyPwdView.showMessage("请再次输入密码");
            return;
        }

        // newPwd is non-empty here; the comparison is exact.
        if (!newPwd.equals(pwdAgain)) {
            modifyPwdView.showMessage("两次输入的密码不一致");
            return;
        }

        modifyPwdView.showProgress();
        // A new call replaces this field, so onDestroy cancels only the latest request.
        subscriber = getSubscriber();
        pwdInteractor.modifyPwd(accout, oldPwd, newPwd, subscriber);
    }

    private Subscriber<Result> getSubscriber() {
        return new Subscriber<Result>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                modifyPwdView.hideProgress();
                // Every error shows the same fixed text, whatever its cause.
                modifyPwdView.showMessage("修改密码失败,请确认输入验证码正确");
            }

            @Override
            public void onNext(Result result) {
                modifyPwdView.hideProgress();
                if(result.getResult() == 1){
                    modifyPwdView.showMessage("修改密码成功");
                    modifyPwdView.modifySuccess();
                }else{
                    // Unlike ModifyPwdPresenterImpl, the server's message is not shown here, only
                    // a fixed failure text.
                    modifyPwdView.showMessage("修改密码失败");
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        if(subscriber != null && !subscriber.isUnsubscribed()){
            subscriber.unsubscribe();
        }
    }
}
