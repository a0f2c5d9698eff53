/*
 * A screen with no extras and no logic of its own: it inflates aty_message and sets the title text
 * only when the base class supplies a title view.
 */
package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.ui.base.BaseActivity;

public class MessageActivity extends BaseActivity{
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_message;
    }

    @Override
    protected void initViewsAndEvents() {
        if(tvTitle!=null) {
            tvTitle.setText("消息");
        }
    }
}
