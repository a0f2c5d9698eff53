/*
 * Launcher screen driven by SplashPresenterImpl. initViewsAndEvents creates and starts the
 * presenter, and the SplashView methods initializeViews and waitForAWhile are its callbacks: the
 * first fills in the texts, the second starts the delay. When the delay ends, mGoRunnable reads
 * the has_login flag and replaces this screen with MainActivity or LoginActivity.
 */
package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.presenter.Presenter;
import com.tortenix.lifepower.presenter.impl.SplashPresenterImpl;
import com.tortenix.lifepower.ui.base.NobarBaseActivity;
import com.tortenix.lifepower.view.SplashView;

/**
 * Launcher screen: shows the version and copyright while the presenter syncs the profile, the
 * family members and the version info, then opens the home screen if logged in, else login.
 */
public class SplashActivity extends NobarBaseActivity implements SplashView {

    private Presenter mSplashPresenter;
    /**
     * The Handler is created with the activity, on the main thread, so mGoRunnable runs on that
     * thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mGoRunnable = new Runnable() {
        @Override
        public void run() {
            // has_login defaults to false, so a missing preference leads to the login screen.
            if (PreferenceHelper.readBoolean(LifePowerApplication.context(), "zrq_share.pref", "has_login", false)) {
                readyGoThenKill(MainActivity.class);
            } else {
                readyGoThenKill(LoginActivity.class);
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_splash;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        mSplashPresenter = new SplashPresenterImpl(this, this);
        mSplashPresenter.initialized();
    }

    @Override
    public void initializeViews(String versionName, String copyright) {
        ((TextView) findViewById(R.id.tv_version)).setText(versionName);
        ((TextView) findViewById(R.id.tv_copyright)).setText(copyright);
    }

    @Override
    public void waitForAWhile() {
        // The delay is 2000 ms; onDestroy removes the pending runnable, so a splash closed early
        // does not open the next screen.
        mHandler.postDelayed(mGoRunnable, 2000);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mGoRunnable);
        if (mSplashPresenter != null) {
            mSplashPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
