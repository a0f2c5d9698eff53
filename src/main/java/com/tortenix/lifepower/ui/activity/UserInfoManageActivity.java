/*
 * Reuses the inherited profile form for family members, with the fid extra choosing between adding
 * (0) and editing. When editing, initializeViews, the UserInfoManageView callback, reads the
 * member from the local table. If the row is missing, it fetches the family list from the server
 * and reads the table again in onNext. show then copies the stored fields into the form.
 * saveAction builds a Member from the form and hands it to the presenter's add or update call, and
 * vSuccess closes the screen.
 */
package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.interactor.impl.MemberManageInteractorImpl;
import com.tortenix.lifepower.model.dbhelper.MemberDbHelper;
import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.presenter.UserInfoPresenter;
import com.tortenix.lifepower.presenter.impl.UserInfoPresenterImpl;
import com.tortenix.lifepower.view.UserInfoManageView;

import java.util.List;

import rx.Subscriber;

/**
 * Adds a family member (no "fid" extra, or 0) or edits the member with that fid, the owner
 * included. Same form, pickers and binder as RegisterUserInfoActivity (aty_user_info_manage); only
 * loading and saving differ.
 */
public class UserInfoManageActivity extends RegisterUserInfoActivity implements UserInfoManageView {

    private UserInfoPresenter userInfoPresenter;
    /**
     * Stays 0 when the intent has no extras or no fid key, and 0 means a new member is being
     * added.
     */
    private int fid;
    /**
     * The stored row of the edited member; null when adding or when the row is not stored yet.
     */
    private Member member;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt returns 0 when the key is absent.
        fid = extras.getInt(MemberManageActivity.KEY_FID);
    }

    @Override
    protected void initViewsAndEvents() {
        // The inherited setup runs first so its views exist before the presenter is created and
        // started.
        super.initViewsAndEvents();
        userInfoPresenter = new UserInfoPresenterImpl(this);
        userInfoPresenter.initialized();
    }

    @Override
    public void initializeViews() {
        if (fid == 0) {
            setActionBarTitle("新增家庭成员");
            return;
        }
        // Only a member other than the one whose id is stored as patientId gets this title; that
        // member's own record keeps the title set earlier. A missing or non-numeric patientId
        // reads as 0, which cannot match the nonzero fid here.
        if (fid != StringUtils.toInt(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "patientId", ""), 0)) {
            setActionBarTitle("家庭成员资料");
        }
        member = MemberDbHelper.getInstance(this).findMemberByFid(fid);
        if (member != null) {
            show();
            return;
        }
        // Not stored yet (right after login): the family list from the server fills the table.
        Subscriber<List<Member>> load = new Subscriber<List<Member>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showToast("网络异常，加载错误");
            }

            @Override
            public void onNext(List<Member> members) {
                // The list argument is not used; the table is queried again, and a fid that is
                // still not found leaves the form empty.
                member = MemberDbHelper.getInstance(UserInfoManageActivity.this).findMemberByFid(fid);
                if (member != null) {
                    show();
                }
            }
        };
        // Added to _subscriptions so BaseActivity's onDestroy unsubscribes it if the screen closes
        // before the fetch ends.
        _subscriptions.add(load);
        new MemberManageInteractorImpl().fetchFamilyMemberList(load);
    }

    private void show() {
        tvName.setText(member.getName());
        // Gender 1 shows as 男, 2 as 女, anything else as empty text; saveAction maps these back,
        // and empty becomes 0.
        tvGender.setText(StringUtils.toInt(member.getGender()) == 1 ? "男" : StringUtils.toInt(member.getGender()) == 2 ? "女" : "");
        tvBirthday.setText(member.getBirthday());
        // A null height or weight shows as empty text instead of the word "null".
        tvHeight.setText(member.getHeight() == null ? "" : member.getHeight() + "");
        tvWeight.setText(member.getWeight() == null ? "" : member.getWeight() + "");
        tvMobile.setText(member.getMobile());
        tvEmail.setText(member.getEmail());
    }

    @Override
    void saveAction() {
        Member m = new Member();
        if (member != null) {
            // Keeps the stored row's id and picture path, which the form cannot edit. When member
            // is null (adding, or a row never found) both stay unset.
            m.setId(member.getId());
            m.setPicturePath(member.getPicturePath());
        }
        String gender = tvGender.getText().toString();
        m.setName(tvName.getText().toString());
        m.setGender("男".equals(gender) ? 1 : "女".equals(gender) ? 2 : 0);
        m.setBirthday(tvBirthday.getText().toString());
        m.setHeight(StringUtils.toInt(tvHeight.getText().toString()));
        m.setWeight(StringUtils.toInt(tvWeight.getText().toString()));
        m.setMobile(tvMobile.getText().toString());
        m.setEmail(tvEmail.getText().toString());
        if (fid == 0) {
            userInfoPresenter.addFamilyMember(m);
        } else {
            // fid is set only on updates; an added member goes out without one.
            m.setFid(fid);
            userInfoPresenter.updateUserInfo(m);
        }
    }

    @Override
    public void vSuccess() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guards against the presenter not having been created; it is released before super
        // unsubscribes the remaining requests.
        if (userInfoPresenter != null) {
            userInfoPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
