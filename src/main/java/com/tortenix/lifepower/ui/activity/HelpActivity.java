/*
 * Pages through numbered help pages stored as local HTML assets. index starts at 1 and each next
 * press increments it. changeContent builds the asset name from index and loads it into the
 * WebView.
 */
package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.ui.base.BaseActivity;

public class HelpActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_help;
    }

    @Override
    protected void initViewsAndEvents() {
        if (tvTitle != null){
            tvTitle.setText("帮助");
        }

        webInfo.getSettings().setUseWideViewPort(true);
        webInfo.getSettings().setLoadWithOverviewMode(true);
        webInfo.getSettings().setJavaScriptEnabled(true);
        webInfo.getSettings().setBuiltInZoomControls(true);
        webInfo.getSettings().setSupportZoom(true);

        changeContent();
    }

    @OnClick(R.id.btn_next)
    void gotoNext(){
        index++;

        changeContent();
    }

    /**
     * Starts at 1 because the asset names are numbered from help1.html.
     */
    int index = 1;
    private void changeContent(){
        // Example: the seventh press moves index from 7 to 8, loads help8.html and hides the
        // button, so 8 is the last page the user can reach.
        if (index==8){
            btnNext.setVisibility(View.GONE);
        }

        webInfo.clearHistory();

        webInfo.loadUrl("file:///android_asset/html/help/help"+index+".html");


    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Bind(R.id.btn_next) Button btnNext;
    @Bind(R.id.web_info) WebView webInfo;
}
