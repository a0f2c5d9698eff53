/*
 * Shows the family member screen: it supplies its layout id, warns on setup when there is no
 * network, titles the screen, and the add button opens UserInfoManageActivity.
 */
package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortenix.core.netstatus.NetUtils;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.ui.base.BaseActivity;

/**
 * 家人界面
 */
public class FamilyMemberActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_family_member;
    }

    @Override
    protected void initViewsAndEvents() {
        // Only the offline case acts: it shows a network-unavailable toast, and the screen still
        // opens.
        if(NetUtils.isNetworkAvailable(this))
            {
            }else{
                showToast("网络不可用");
            }

        if (tvTitle != null){
            tvTitle.setText("亲友列表");
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @OnClick(R.id.ibtn_add_member)
    void addMember(){
        readyGo(UserInfoManageActivity.class);
    }

    @Bind(R.id.lv_family)
    ListView lvFamily;

}
