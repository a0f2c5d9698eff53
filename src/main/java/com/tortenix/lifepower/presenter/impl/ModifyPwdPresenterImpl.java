/*
 * Changes the password for the signed-in user. validateParams checks the old password, the new one
 * and its repeat, then shows progress and sends the change through the interactor. The subscriber
 * hides progress and reports success, a server message or a network error, and onDestroy cancels
 * the pending request.
 */
package com.tortenix.lifepower.presenter.impl;

import com.tortenix.core.utils.StringUtils;
import com.tortenix.lifepower.interactor.ModifyPwdInteractor;
import com.tortenix.lifepower.interactor.impl.ModifyPwdInteractorImpl;
import com.tortenix.lifepower.model.response.Result;
import com.tortenix.lifepower.presenter.ModifyPwdPresenter;
import com.tortenix.lifepower.view.ModifyPwdView;

import rx.Subscriber;

/**
 * desc:  密码修改主持类
 */
public class ModifyPwdPresenterImpl implements ModifyPwdPresenter {

    private ModifyPwdView modifyPwdView;
    private ModifyPwdInteractor modifyPwdInteractor;
    private Subscriber<Result> subscriber;

    public ModifyPwdPresenterImpl(ModifyPwdView modifyPwdView) {
        this.modifyPwdView = modifyPwdView;
        this.modifyPwdInteractor = new ModifyPwdInteractorImpl();
    }

    @Override
    public void initlize() {
        modifyPwdView.initializeViews();
    }

    @Override
    public void validateParams(String oldPwd, String newPwd, String pwdAgain) {
        // The checks run in order, and the first failure shows its prompt and returns without
        // sending.
        if (StringUtils.isEmpty(oldPwd)) {
            modifyPwdView.showMessage("请输入旧密码");
            return;
        }

        if (StringUtils.isEmpty(newPwd)) {
            modifyPwdView.showMessage("请输入新密码");
            return;
        }

        if (StringUtils.isEmpty(pwdAgain)) {
            modifyPwdView.showMessage("请再次输入新密码");
            return;
        }

        // newPwd is known to be non-empty here; the comparison is exact and case-sensitive.
        if (!newPwd.equals(pwdAgain)) {
            modifyPwdView.showMessage("两次输入的密码不一致");
            return;
        }

        modifyPwdView.showProgress();
        // A new call replaces this field, so onDestroy cancels only the latest request.
        subscriber = getSubscriber();
        modifyPwdInteractor.modifyPwd(oldPwd, newPwd, subscriber);
    }

    private Subscriber<Result> getSubscriber() {
        return new Subscriber<Result>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                modifyPwdView.hideProgress();
                modifyPwdView.showMessage("网络异常,修改密码失败");
            }

            @Override
            public void onNext(Result updatePwdResponse) {
                modifyPwdView.hideProgress();
                // A result of 1 shows the success text first and then calls modifySuccess.
                if(updatePwdResponse.getResult() == 1){
                    modifyPwdView.showMessage("修改密码成功");
                    modifyPwdView.modifySuccess();
                }else{
                    String msg = updatePwdResponse.getMsg();
                    // An empty server message is replaced by a fixed failure text.
                    if(StringUtils.isEmpty(msg)) msg = "修改密码失败";
                    modifyPwdView.showMessage(msg);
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
