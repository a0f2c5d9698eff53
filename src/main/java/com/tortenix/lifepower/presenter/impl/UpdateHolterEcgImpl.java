/*
 * Sends edits to a cloud-stored record through the cloud interactor and reports each outcome on a
 * list view. Every action first shows a loading indicator, then stores a freshly built subscriber
 * in a field and passes it to the interactor. That subscriber hides the indicator on a reply or an
 * error and shows a message. Member and remark edits, deletes and downloads also call
 * updateSuccess on success, while tag changes and analysis requests only show a message.
 * Result-based actions share one subscriber field and downloads use another; onDestory cancels
 * whichever of the two is still running.
 */
package com.tortenix.lifepower.presenter.impl;

import com.tortenix.lifepower.interactor.CloudInteractor;
import com.tortenix.lifepower.interactor.impl.CloudInteractorImpl;
import com.tortenix.lifepower.model.gbean.CloudLifePower;
import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.model.response.Result;
import com.tortenix.lifepower.presenter.UpdateHolterEcg;
import com.tortenix.lifepower.view.CloudListView;

import rx.Subscriber;

public class UpdateHolterEcgImpl implements UpdateHolterEcg{
    private Subscriber<Result> updateSubscriber;
    private Subscriber<Boolean> downloadLocalSubscriber;
    private CloudListView cloudListView;
    private CloudInteractor cloudInteractor;
    public UpdateHolterEcgImpl(CloudListView cloudListView) {
        this.cloudListView = cloudListView;
        cloudInteractor = new CloudInteractorImpl();
    }

    @Override public void updateMember(CloudLifePower lifePower, Member member) {
        cloudListView.showLoading("加载中");
        updateSubscriber = getSubscriber();
        // Passes the member with a null remark and the record's current tagged value, so the tag
        // is sent unchanged.
        cloudInteractor.updateLifePowerECG(lifePower,member,null,lifePower.getTagged(),updateSubscriber);
    }

    @Override public void updateRemark(CloudLifePower lifePower, String remark) {
        cloudListView.showLoading("加载中");
        updateSubscriber = getSubscriber();
        // Same call as updateMember, with the member null and the new remark in its place.
        cloudInteractor.updateLifePowerECG(lifePower,null,remark,lifePower.getTagged(),updateSubscriber);
    }

    @Override public void updateTagged(CloudLifePower lifePower, boolean tagged) {
        cloudListView.showLoading("加载中");
        updateSubscriber = getTaggedSubscriber();
        // Member and remark are null, and the new tagged value replaces the record's own. The
        // reply goes to a subscriber that does not call updateSuccess.
        cloudInteractor.updateLifePowerECG(lifePower,null,null,tagged,updateSubscriber);
    }

    @Override public void deleteCloudLifePower(CloudLifePower lifePower) {
        cloudListView.showLoading("加载中");
        updateSubscriber = getDeleteSubscriber();
        cloudInteractor.deleteCloudLifePower(lifePower,updateSubscriber);
    }

    /**
     * reAnalyze and analyze differ only in the interactor method they call; both use the analysis
     * subscriber and its messages.
     */
    @Override public void reAnalyze(CloudLifePower lifePower) {
        cloudListView.showLoading("加载中");
        updateSubscriber = getAnalyzeSubscriber();
        cloudInteractor.reAnalyzeCloudLifePower(lifePower,updateSubscriber);
    }

    @Override public void analyze(CloudLifePower lifePower) {
        cloudListView.showLoading("加载中");
        updateSubscriber = getAnalyzeSubscriber();
        cloudInteractor.analyzeCloudLifePower(lifePower,updateSubscriber);
    }

    @Override public void downloadLocal(CloudLifePower lifePower) {
        cloudListView.showLoading("加载中");
        downloadLocalSubscriber = getDownloadLocalSubscriber();
        cloudInteractor.downloadCloudLifePower(lifePower,downloadLocalSubscriber);
    }

    /**
     * Each field is cancelled only if set and still subscribed, so calling this before any action,
     * or after replies have arrived, does nothing.
     */
    @Override public void onDestory() {
        if(updateSubscriber != null && !updateSubscriber.isUnsubscribed()){
            updateSubscriber.unsubscribe();
        }
        if (downloadLocalSubscriber != null && !downloadLocalSubscriber.isUnsubscribed()){
            downloadLocalSubscriber.unsubscribe();
        }
    }

    /**
     * Works like getSubscriber but without updateSuccess, so a tag change shows only a message and
     * the view is not told of success through updateSuccess.
     */
    private Subscriber<Result> getTaggedSubscriber(){
        return new Subscriber<Result>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                cloudListView.hideLoading();
                cloudListView.showMessage("网络异常，更新Lifepower记录失败");
            }

            @Override public void onNext(Result result) {
                cloudListView.hideLoading();
                // A result code of 1 means success; any other code shows the failure message.
                if(result.getResult() == 1){
                    cloudListView.showMessage("更新Lifepower记录成功");
                }else{
                    cloudListView.showMessage("更新Lifepower记录失败");
                }
            }
        };
    }

    /**
     * Used for member and remark edits. On result code 1 it calls updateSuccess before showing the
     * success message.
     */
    private Subscriber<Result> getSubscriber(){
        return new Subscriber<Result>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                cloudListView.hideLoading();
                cloudListView.showMessage("网络异常，更新Lifepower记录失败");
            }

            @Override public void onNext(Result result) {
                cloudListView.hideLoading();
                if(result.getResult() == 1){
                    cloudListView.updateSuccess();
                    cloudListView.showMessage("更新Lifepower记录成功");
                }else{
                    cloudListView.showMessage("更新Lifepower记录失败");
                }
            }
        };
    }

    /**
     * Error and failure messages here speak of deleting rather than updating; success also calls
     * updateSuccess.
     */
    private Subscriber<Result> getDeleteSubscriber(){
        return new Subscriber<Result>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                cloudListView.hideLoading();
                cloudListView.showMessage("网络异常，删除lifepower记录失败");
            }

            @Override public void onNext(Result result) {
                cloudListView.hideLoading();
                if(result.getResult() == 1){
                    cloudListView.updateSuccess();
                    cloudListView.showMessage("删除lifepower记录成功");
                }else{
                    cloudListView.showMessage("删除lifepower记录失败");
                }
            }
        };
    }

    /**
     * On code 1 the message says the record was submitted for analysis, and updateSuccess is not
     * called.
     */
    private Subscriber<Result> getAnalyzeSubscriber(){
        return new Subscriber<Result>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                cloudListView.hideLoading();
                cloudListView.showMessage("网络异常，分析lifepower记录失败");
            }

            @Override public void onNext(Result result) {
                cloudListView.hideLoading();
                if(result.getResult() == 1){
                    cloudListView.showMessage("lifepower记录已提交分析");
                }else{
                    cloudListView.showMessage("lifepower记录提交分析失败");
                }
            }
        };
    }

    private Subscriber<Boolean> getDownloadLocalSubscriber(){
        return new Subscriber<Boolean>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                cloudListView.hideLoading();
                cloudListView.showMessage("网络异常,下载lifepower记录失败");
            }

            // The reply is a plain success flag rather than a result code: true calls
            // updateSuccess, and false asks the user to retry.
            @Override public void onNext(Boolean success) {
                cloudListView.hideLoading();
                if(success){
                    cloudListView.updateSuccess();
                    cloudListView.showMessage("下载lifepower记录成功");
                }else{
                    cloudListView.showMessage("下载lifepower记录失败，请重试");
                }
            }
        };
    }
}
