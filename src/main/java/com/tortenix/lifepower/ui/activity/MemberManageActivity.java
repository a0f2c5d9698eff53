/*
 * Shows the family member list in one of two modes chosen by the KEY_CHOSE extra. In pick mode a
 * tapped member's fid goes back to the caller and the screen closes. Otherwise the tap opens
 * UserInfoManageActivity for that member. MemberManagePresenterImpl is created and initialized in
 * initViewsAndEvents, and onResume asks it to update, so the list reloads each time the screen
 * resumes. initializeViews builds the adapter that update fills.
 */
package com.tortenix.lifepower.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.tortenix.core.adapter.ListViewDataAdapter;
import com.tortenix.core.adapter.ViewHolderBase;
import com.tortenix.core.adapter.ViewHolderCreator;
import com.tortenix.core.netstatus.NetUtils;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.presenter.MemberManagePresenter;
import com.tortenix.lifepower.presenter.impl.MemberManagePresenterImpl;
import com.tortenix.lifepower.ui.base.BaseActivity;
import com.tortenix.lifepower.ui.viewholder.MemberViewHolder;
import com.tortenix.lifepower.view.MemberManageView;

import java.util.List;

/**
 * Description: 选择亲属
 */
public class MemberManageActivity extends BaseActivity implements
        MemberManageView{

    /**
     * Boolean extra read in getBundleExtras; true switches the screen to pick mode.
     */
    public static final String KEY_CHOSE = "chose";

    /**
     * Key for the member id, used both for the pick-mode result extra and for the bundle sent to
     * UserInfoManageActivity.
     */
    public static final String KEY_FID = "fid";

    @Bind(R.id.lv_member) ListView lvMember;

    private ListViewDataAdapter<Member> memberListViewDataAdapter;
    private MemberManagePresenter memberManagePresenter;
    /**
     * Public and set only from the extras; onListItemClick reads it on each tap.
     */
    public boolean isChosen = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_member_manage;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getBoolean returns false when the key is absent, so callers that omit it get the edit
        // mode.
        isChosen = extras.getBoolean(KEY_CHOSE);
    }

    @Override
    protected void initViewsAndEvents() {
        memberManagePresenter = new MemberManagePresenterImpl(MemberManageActivity.this);
        memberManagePresenter.initialized();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume, so returning from UserInfoManageActivity reloads the list; it
        // relies on initViewsAndEvents having created the presenter.
        memberManagePresenter.update();
    }

    @Override
    public void initializeViews() {

        if(tvTitle!=null){
            tvTitle.setText("亲属列表");
        }
        memberListViewDataAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<Member>() {
            @Override
            public ViewHolderBase<Member> createViewHolder(int position) {
                return new MemberViewHolder();
            }
        });
        lvMember.setAdapter(memberListViewDataAdapter);

        // Only warns; the list is still built and the presenter still asked to update.
        if(!NetUtils.isNetworkAvailable(this)){
            showToast("网络不可用");
        }
    }

    @Override
    public void update(List<Member> list) {
        // The adapter's list is cleared and refilled in place, so positions in onListItemClick
        // refer to the latest update.
        memberListViewDataAdapter.getDataList().clear();
        memberListViewDataAdapter.getDataList().addAll(list);
        memberListViewDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void loading(String msg) {
        showLoading(msg);
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @OnClick(R.id.ibtn_add_member) void addMemberAction(){
        Bundle bd = new Bundle();

        // The bundle carries no KEY_FID, unlike the edit path in onListItemClick.
        readyGo(UserInfoManageActivity.class, bd);
    }
    @OnItemClick(R.id.lv_member) void onListItemClick(AdapterView<?> parent, View view, int position, long id){
        // Pick mode returns the tapped member's fid with RESULT_OK and finishes. Otherwise the
        // same fid goes into a bundle as an int for UserInfoManageActivity.
        if(isChosen) {
            Intent intent = new Intent();
            intent.putExtra(KEY_FID, memberListViewDataAdapter.getDataList().get(position).getFid());
            setResult(RESULT_OK, intent);
            finish();
        }else{
            Bundle bd = new Bundle();
            bd.putInt(KEY_FID, memberListViewDataAdapter.getDataList().get(position).getFid());
            readyGo(UserInfoManageActivity.class, bd);
        }
    }

    @Override
    protected void onDestroy() {

        if(memberManagePresenter!=null){
            // The presenter is released before super.onDestroy, and skipped when
            // initViewsAndEvents never created it.
            memberManagePresenter.onDestory();
        }
        super.onDestroy();
    }
}
