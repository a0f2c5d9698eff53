package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.ui.base.NobarBaseActivity;

/**
 * Home: MainFragment as content and LeftFragment as the drawer, both declared in aty_main.
 */
public class MainActivity extends NobarBaseActivity {

    private DrawerLayout mDrawerLayout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_main;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    /**
     * Opens the side menu (LeftFragment).
     */
    public void showMenu() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }
}
