/*
 * Shows a four-page product overview from bundled HTML assets in one WebView. index selects the
 * page. Each press of the next button increments it, and changeContent loads the matching page and
 * relabels the button.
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

public class GaiSuActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_gaisu;
    }

    @Override
    protected void initViewsAndEvents() {

        if (tvTitle != null){
            tvTitle.setText("概述");
        }

        // Wide viewport with overview mode fits the page width to the screen, and zoom support
        // lets the user enlarge it; JavaScript is enabled for the asset pages.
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

    @OnClick(R.id.btn_next)
    void gotoNext(){
        index++;
        changeContent();
    }

    /**
     * Starts at 0 so the first page appears on setup; values above 3 load nothing.
     */
    int index = 0;
    private void changeContent(){

        if (index<=3) {
            webInfo.clearHistory();
            switch (index) {
                case 0:
                    btnNext.setText("关于HRV");
                    webInfo.loadUrl("file:///android_asset/html/product/product.html");
                    break;
                case 1:
                    btnNext.setText("HRV与亚健康");
                    webInfo.loadUrl("file:///android_asset/html/product/product2.html");
                    break;
                case 2:
                    btnNext.setText("HRV的时域，频域指标");
                    webInfo.loadUrl("file:///android_asset/html/product/product3.html");
                    break;
                case 3:
                    // At the last page the next button is hidden, so the user cannot push index
                    // past 3.
                    btnNext.setVisibility(View.GONE);
                    webInfo.loadUrl("file:///android_asset/html/product/product4.html");
                    break;
            }
        }
    }

    @Bind(R.id.web_info) WebView webInfo;
    @Bind(R.id.btn_next) Button btnNext;
}
