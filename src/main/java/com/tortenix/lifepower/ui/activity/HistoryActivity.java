/*
 * Serves as a hub for history data: it titles the screen and sends each row tap to another screen,
 * either a local report list, a contrast view or the help pages.
 */
package com.tortenix.lifepower.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.ui.base.BaseActivity;

public class HistoryActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_history;
    }

    @Override
    protected void initViewsAndEvents() {
        if (tvTitle != null){
            tvTitle.setText("历史数据");
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @OnClick(R.id.rl_local)
    void openLocalReport(){
        // Unlike the other rows, this builds the intent itself so it can pass an int extra named
        // type set to 2.
        Bundle bd = new Bundle();
        bd.putInt("type", 2);
        Intent intent = new Intent(this, LocalReportActivity.class);
        intent.putExtras(bd);
        startActivity(intent);
    }

    @OnClick(R.id.rl_contrast)
    void openContrast(){
        readyGo(ContrastActivity.class);
    }

    @OnClick(R.id.rl_score)
    void openHelp(){
        readyGo(HelpActivity.class);
    }
}
