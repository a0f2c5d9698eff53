package com.tortenix.lifepower.ui.activity;

import com.tortenix.lifepower.R;

/**
 * The installed version and the update check; both come from AboutActivity (and its binder), only
 * the layout and the title differ.
 */
public class VersionActivity extends AboutActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_version;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        setActionBarTitle("版本信息");
    }
}
