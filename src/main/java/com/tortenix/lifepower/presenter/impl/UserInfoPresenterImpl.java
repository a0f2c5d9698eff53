/*
 * Validates a family member's form fields and, when they pass, hands the Member to a
 * UserInfoInteractor with an RxJava Subscriber that turns the server Result into view messages.
 * Update and add follow the same path and differ only in the interactor call and the messages
 * shown. Validation failures, network errors and result codes all reach the view through
 * showMessage. vSuccess is called only when the result code is 1. The subscriber last handed out
 * is kept so that onDestroy can unsubscribe it.
 */
package com.tortenix.lifepower.presenter.impl;

import com.tortenix.core.utils.StringUtils;
import com.tortenix.lifepower.interactor.UserInfoInteractor;
import com.tortenix.lifepower.interactor.impl.UserInfoInteractorImpl;
import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.model.response.Result;
import com.tortenix.lifepower.presenter.UserInfoPresenter;
import com.tortenix.lifepower.view.UserInfoManageView;

import rx.Subscriber;

public class UserInfoPresenterImpl implements UserInfoPresenter {

    private UserInfoManageView userInfoManageView;
    private UserInfoInteractor userInfoInteractor;
    /**
     * Holds only the most recently created subscriber. Each update or add call that passes
     * validation replaces it, and onDestroy unsubscribes whichever one it holds at that moment.
     */
    private Subscriber<Result> subscriber;

    public UserInfoPresenterImpl(UserInfoManageView userInfoManageView) {
        this.userInfoManageView = userInfoManageView;
        userInfoInteractor = new UserInfoInteractorImpl();
    }

    @Override
    public void initialized() {
        userInfoManageView.initializeViews();
    }

    @Override
    public void updateUserInfo(Member member) {
        // Nothing reaches the interactor unless every field passes, and validateParams has already
        // shown the reason when it returns false.
        if (validateParams(member)) {
            subscriber = getUpdateMemberSubscriber();
            userInfoInteractor.updateUserInfo(member, subscriber);
        }
    }

    @Override
    public void addFamilyMember(Member member) {
        if (validateParams(member)) {
            subscriber = getAddMemberSubscriber();
            userInfoInteractor.addFamilyMember(member, subscriber);
        }
    }

    @Override
    public void onDestroy() {
        // The field is still null if no request has passed validation yet. The isUnsubscribed
        // check skips unsubscribing a subscriber that has already finished.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }

    private Subscriber<Result> getUpdateMemberSubscriber() {
        return new Subscriber<Result>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                userInfoManageView.showMessage("网络异常，修改家庭成员信息失败");
            }

            @Override
            public void onNext(Result result) {
                // A result code of 1 counts as success. Any other value shows the failure message
                // and skips vSuccess.
                if (result.getResult() == 1) {
                    userInfoManageView.showMessage("修改家庭成员信息成功");
                    userInfoManageView.vSuccess();
                } else {
                    userInfoManageView.showMessage("修改家庭成员信息失败");
                }
            }
        };
    }

    private Subscriber<Result> getAddMemberSubscriber() {
        return new Subscriber<Result>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                userInfoManageView.showMessage("网络异常，新增家庭成员信息失败");
            }

            @Override
            public void onNext(Result result) {
                if (result.getResult() == 1) {
                    userInfoManageView.showMessage("新增家庭成员信息成功");
                    userInfoManageView.vSuccess();
                } else {
                    userInfoManageView.showMessage("新增家庭成员信息失败");
                }
            }
        };
    }

    /**
     * Checks name, gender, birthday, height and weight in that order and shows a prompt for the
     * first field that fails, so the user sees one message at a time. Gender must convert to
     * exactly 1 or 2, so a gender of "3" fails. A height or weight that converts to 0, such as
     * "0", also fails.
     */
    private boolean validateParams(Member member) {
        boolean result = false;
        if (StringUtils.isEmpty(member.getName())) {
            userInfoManageView.showMessage("请填写姓名");
        } else if (StringUtils.toInt(member.getGender()) != 1 && StringUtils.toInt(member.getGender()) != 2) {
            userInfoManageView.showMessage("请选择性别");
        } else if (StringUtils.isEmpty(member.getBirthday())) {
            userInfoManageView.showMessage("请选择出生日期");
        } else if (StringUtils.toInt(member.getHeight()) == 0) {
            userInfoManageView.showMessage("请选择身高");
        } else if (StringUtils.toInt(member.getWeight()) == 0) {
            userInfoManageView.showMessage("请选择体重");
        } else {
            result = true;
        }
        return result;
    }
}
