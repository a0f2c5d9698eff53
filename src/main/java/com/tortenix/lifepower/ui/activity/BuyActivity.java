/*
 * Buy screen whose single button hands the product site to whatever app handles ACTION_VIEW for
 * web links.
 */
package com.tortenix.lifepower.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.ui.base.BaseActivity;

/**
 * Buy: no payment in the app, only the product site opened in the browser.
 */
public class BuyActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_buy;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        setActionBarTitle("购买");
        findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is an implicit intent, so the system chooses the handling app; if no
                // installed app can view the link, startActivity throws ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.product-site.example")));
            }
        });
    }
}
