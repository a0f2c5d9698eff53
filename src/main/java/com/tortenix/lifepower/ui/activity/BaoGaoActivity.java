/*
 * Report-reading screen that sets its title, configures its web view for wide, zoomable pages with
 * JavaScript enabled, and then loads a bundled HTML page from the app's assets.
 */
package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.ui.base.BaseActivity;

public class BaoGaoActivity extends BaseActivity {

    @Bind(R.id.web_info)
    WebView webInfo;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_baogao;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents() {
        if (tvTitle!=null) {
            tvTitle.setText("报告解读");
        }
        //设置webview
        webInfo.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, overview mode fits the page to the screen width on
        // first load.
        webInfo.getSettings().setLoadWithOverviewMode(true);
        webInfo.getSettings().setJavaScriptEnabled(true);
        webInfo.getSettings().setBuiltInZoomControls(true);
        webInfo.getSettings().setSupportZoom(true);

        // The settings above are applied first so the page loads with them in effect.
        changeContent();
    }

    private void changeContent(){
        webInfo.clearHistory();
        webInfo.loadUrl("file:///android_asset/html/baogao/baogao.html");
    }

}
