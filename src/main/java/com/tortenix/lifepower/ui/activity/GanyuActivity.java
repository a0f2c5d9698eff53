/*
 * Shows the bundled about page in a WebView: setup titles the screen, configures the WebView to
 * fit and zoom, and loads one local HTML asset.
 */
package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.ui.base.BaseActivity;

public class GanyuActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_baogao;
    }

    @Override
    protected void initViewsAndEvents() {
        if (tvTitle != null){
            tvTitle.setText("关于");
        }

        // These settings match GaiSuActivity and HelpActivity: fit-to-width display, zoom and
        // JavaScript for the asset page.
        webInfo.getSettings().setUseWideViewPort(true);
        webInfo.getSettings().setLoadWithOverviewMode(true);
        webInfo.getSettings().setJavaScriptEnabled(true);
        webInfo.getSettings().setBuiltInZoomControls(true);
        webInfo.getSettings().setSupportZoom(true);

        changeContent();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    private void changeContent(){
        webInfo.clearHistory();

        webInfo.loadUrl("file:///android_asset/html/about/about.html");
    }

    @Bind(R.id.web_info) WebView webInfo;
}
