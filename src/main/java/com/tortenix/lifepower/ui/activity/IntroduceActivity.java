/*
 * Shows a product introduction screen that switches between two texts. about swaps the toolbar
 * title, the body text and the button label together. more opens an external web page and dismiss
 * finishes the activity. tvInfo and btnAbout are filled by the binder.
 */
package com.tortenix.lifepower.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.ui.base.BaseActivity;

public class IntroduceActivity extends BaseActivity {

    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.btn_about)
    Button btnAbout;

    /**
     * Starts false while the product text shows, and becomes true after about has switched to the
     * about text; each about click reads it and flips it.
     */
    private boolean aboutHolter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_introduce;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        if (mToolbar != null) {
            // Clears the navigation icon so the toolbar shows none.
            mToolbar.setNavigationIcon(null);
            mToolbar.setTitle("Holter产品介绍");
        }
    }
    @OnClick(R.id.tv_about_more) void more(){
        Uri uri = Uri.parse("http://www.product-site.example");

        // ACTION_VIEW hands the address to whatever app handles it; startActivity throws
        // ActivityNotFoundException when no app can.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        startActivity(intent);
    }
    @OnClick(R.id.btn_about) void about(){
        // Each branch sets title, body and button label together, so the button always names the
        // text the next click will show.
        if(aboutHolter) {
            mToolbar.setTitle("Holter产品介绍");
            tvInfo.setText(R.string.about_product);
            btnAbout.setText("关于Holter");
            aboutHolter = false;
        }else{
            mToolbar.setTitle("关于Holter");
            tvInfo.setText(R.string.about_holter);
            btnAbout.setText("Holter产品介绍");
            aboutHolter = true;
        }
    }
    @OnClick(R.id.btn_dismiss) void dismiss(){
        finish();
    }
}
