package com.tortenix.lifepower.presenter.impl;

import android.content.Context;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.interactor.SplashInteractor;
import com.tortenix.lifepower.interactor.impl.SplashInteractorImpl;
import com.tortenix.lifepower.model.bean.PatientInfo;
import com.tortenix.lifepower.model.dbhelper.MemberDbHelper;
import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.model.response.FamilyMember;
import com.tortenix.lifepower.model.response.GetFamilyResponse;
import com.tortenix.lifepower.model.response.GetPatientInfoResponse;
import com.tortenix.lifepower.model.response.GetVersionInfoResponse;
import com.tortenix.lifepower.presenter.Presenter;
import com.tortenix.lifepower.view.SplashView;

import java.util.List;

import rx.Subscriber;

/**
 * Description : Presenter 实现
 */
public class SplashPresenterImpl implements Presenter {
    private Context mContext = null;
    private SplashView mSplashView = null;
    private SplashInteractor mSplashInteractor = null;

    private int count = 0;
    private Subscriber<GetPatientInfoResponse> getPatientInfoResponseSubscriber;
    private Subscriber<GetFamilyResponse> familyMemberSubscriber;
    private Subscriber<GetVersionInfoResponse> versionInfoResponseSubscriber;

    public SplashPresenterImpl(SplashView mSplashView, Context context) {
        if (mSplashView == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.mSplashView = mSplashView;
        this.mContext = context;
        mSplashInteractor = new SplashInteractorImpl();
        // Built here rather than in initialized, so all three fields are set before initialized or
        // onDestroy runs.
        getPatientInfoResponseSubscriber = getPatientInfoResponseSubscriber();
        familyMemberSubscriber = familyMemberSubscriber();
        versionInfoResponseSubscriber = getVersionInfoResponseSubscriber();
    }

    @Override
    public void initialized() {
        mSplashInteractor.synUserInfo(getPatientInfoResponseSubscriber);
        mSplashInteractor.synFamilyMember(familyMemberSubscriber);
        mSplashInteractor.getApkVersionInfo(versionInfoResponseSubscriber);
        // The view gets its text right after the requests are started, without waiting for any of
        // them to reply.
        mSplashView.initializeViews(mSplashInteractor.getVersionName(mContext), mSplashInteractor.getCopyright(mContext));
        mSplashView.waitForAWhile();
    }

    private Subscriber<GetPatientInfoResponse> getPatientInfoResponseSubscriber() {
        return new Subscriber<GetPatientInfoResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(GetPatientInfoResponse getPatientInfoResponse) {
                // A result code of 1 marks success; with any other code nothing is written and the
                // previous name and gender remain.
                if (getPatientInfoResponse.getResult() == 1) {
                    PatientInfo patientInfo = getPatientInfoResponse.getPatientInfo();
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "user_name", patientInfo.getPatientName());
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "user_gender", patientInfo.getPatientSex());
                }
            }
        };
    }

    private Subscriber<GetFamilyResponse> familyMemberSubscriber() {
        return new Subscriber<GetFamilyResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(GetFamilyResponse getFamilyResponse) {
                if (getFamilyResponse.getResult() == 1) {
                    List<FamilyMember> familyMembers = getFamilyResponse.getFamilyMemberList();
                    // The whole table is cleared before the loop, so it ends up holding exactly
                    // the members in this reply; an empty list leaves it empty.
                    MemberDbHelper.getInstance(LifePowerApplication.context()).deleteAll();
                    // Each FamilyMember is copied field by field into a new Member, with patient
                    // sex stored as gender and patient name stored as name.
                    for (FamilyMember m : familyMembers) {
                        Member member = new Member();
                        member.setBirthday(m.getBirthday());
                        member.setEmail(m.getEmail());
                        member.setFid(m.getFid());
                        member.setGender(m.getPatientSex());
                        member.setHeight(m.getHeight());
                        member.setWeight(m.getWeight());
                        member.setMobile(m.getMobile());
                        member.setName(m.getPatientName());
                        member.setPicturePath(m.getPicturePath());
                        MemberDbHelper.getInstance(LifePowerApplication.context()).insert(member);
                    }
                }
            }
        };
    }

    private Subscriber<GetVersionInfoResponse> getVersionInfoResponseSubscriber() {
        return new Subscriber<GetVersionInfoResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(GetVersionInfoResponse getVersionInfoResponse) {
                if (getVersionInfoResponse.getResult() == 1) {
                    // The version arrives as a string and is stored as an int under
                    // key_apk_version, with the download path under key_apk_path.
                    int version = StringUtils.toInt(getVersionInfoResponse.getVersion());
                    String apkPath = getVersionInfoResponse.getApkPath();
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "key_apk_version", version);
                    PreferenceHelper.write(LifePowerApplication.context(), "zrq_share.pref", "key_apk_path", apkPath);
                }
            }
        };
    }


    /**
     * Each subscriber is cancelled only if set and still subscribed, so calling this after all
     * replies have arrived does nothing.
     */
    @Override
    public void onDestroy() {
        if (getPatientInfoResponseSubscriber != null && !getPatientInfoResponseSubscriber.isUnsubscribed()) {
            getPatientInfoResponseSubscriber.unsubscribe();
        }
        if (familyMemberSubscriber != null && !familyMemberSubscriber.isUnsubscribed()) {
            familyMemberSubscriber.unsubscribe();
        }
        if (versionInfoResponseSubscriber != null && !versionInfoResponseSubscriber.isUnsubscribed()) {
            versionInfoResponseSubscriber.unsubscribe();
        }
    }
}
