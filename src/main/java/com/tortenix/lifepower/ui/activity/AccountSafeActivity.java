/*
 * Account security screen that inflates its layout and sets the title text, guarding against the
 * inherited title view being null.
 */
package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.ui.base.BaseActivity;

public class AccountSafeActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_safe;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents() {
        if (tvTitle!=null) {
            tvTitle.setText("账号安全");
        }
    }
}
