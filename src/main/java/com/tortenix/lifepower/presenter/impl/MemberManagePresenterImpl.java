/*
 * Loads the family member list into its view. update shows a loading state, cancels any fetch
 * still running and starts a new one through the interactor. The subscriber hides the loading
 * state and passes the list or an error message to the view, and onDestory cancels the latest
 * fetch.
 */
package com.tortenix.lifepower.presenter.impl;

import com.tortenix.core.utils.WLoger;
import com.tortenix.lifepower.interactor.MemberManageInteractor;
import com.tortenix.lifepower.interactor.impl.MemberManageInteractorImpl;
import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.presenter.MemberManagePresenter;
import com.tortenix.lifepower.view.MemberManageView;

import java.util.List;

import rx.Subscriber;

/**
 * Class:MemberManagePresenterImpl
 * Project:LifePower
 * Packet:com.tortenix.lifepower.presenter.impl
 * Class: 家庭成员页面逻辑处理主持类
 */
public class MemberManagePresenterImpl implements MemberManagePresenter {

    private MemberManageView memberManageView;
    /**
     * Holds only the subscriber of the latest fetch; update replaces it on every call.
     */
    private Subscriber<List<Member>> subscriber;
    private MemberManageInteractor memberManageInteractor;

    public MemberManagePresenterImpl(MemberManageView memberManageView) {
        this.memberManageView = memberManageView;
        this.memberManageInteractor = new MemberManageInteractorImpl();
    }

    @Override
    public void initialized() {
        // Setting up the view is delegated entirely to the view.
        memberManageView.initializeViews();
    }

    /**
     * Each call cancels the fetch still pending and replaces the stored subscriber, so onDestory
     * cancels the only fetch left.
     */
    @Override
    public void update() {
        // The loading state shown here is dismissed by both onError and onNext.
        memberManageView.loading("加载中");
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        subscriber = getSubscriber();
        memberManageInteractor.fetchFamilyMemberList(subscriber);
    }

    @Override
    public void onDestory() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }

    private Subscriber<List<Member>> getSubscriber() {
        return new Subscriber<List<Member>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                memberManageView.dismissLoading();
                memberManageView.showMessage("网络异常，加载错误");
            }


            @Override
            public void onNext(List<Member> members) {
                WLoger.debug("member size:" + members.size());
                // The loading state is dismissed before the list is handed over, and the view
                // replaces its content with this list.
                memberManageView.dismissLoading();
                memberManageView.update(members);
            }
        };
    }
}
