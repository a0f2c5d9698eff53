/*
 * A settings menu whose four rows each open another screen through readyGo with no extras. It
 * keeps no state and ignores its launch extras.
 */
package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;

import butterknife.OnClick;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.ui.base.BaseActivity;

public class SettingActivity extends BaseActivity {
    @OnClick(R.id.rl_acount)
    void openModifyPwd() {
        readyGo(ModifyPwdActivity.class);
    }
    @OnClick(R.id.rl_message)
    void openMessage() {
        readyGo(MessageActivity.class);
    }
    @OnClick(R.id.rl_safe)
    void openSafe() {
        readyGo(AccountSafeActivity.class);
    }
    @OnClick(R.id.rl_edit_tel)
    void openModifyTel() {
        readyGo(UserModifyTelActivity.class);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_setting;
    }

    @Override
    protected void initViewsAndEvents() {
        // tvTitle comes from BaseActivity and may be null, in which case the screen simply has no
        // title text.
        if(tvTitle != null) {
            tvTitle.setText("设置");
        }
    }
}
