/*
 * Main menu screen that sets its title and opens one of four screens through readyGo when a row is
 * clicked. The binder does the row-to-handler wiring.
 */
package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;

import butterknife.OnClick;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.ui.base.BaseActivity;

public class LifePowerActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_lifepower;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        // tvTitle is checked because setText on a null reference would throw.
        if(tvTitle!=null) {
            tvTitle.setText("LIFEPOWER");
        }
    }

    @OnClick(R.id.rl_gaisu)
    void openGaisu(){
        readyGo(GaiSuActivity.class);
    }
    @OnClick(R.id.rl_about)
    void openAbout(){
        readyGo(GanyuActivity.class);
    }
    @OnClick(R.id.rl_help)
    void openHelp(){
        readyGo(HelpActivity.class);
    }
    @OnClick(R.id.rl_jd)
    void openJd(){
        readyGo(BaoGaoActivity.class);
    }
}
