/*
 * Every screen gets a fixed startup order in onCreate: register with BaseAppManager, create the
 * subscription set, pass extras to getBundleExtras, set the layout, then run initViewsAndEvents.
 * setContentView binds ButterKnife views and wires the toolbar's back icon to finish. onDestroy
 * undoes this: it hides the loading dialog, unsubscribes every Rx subscription, unbinds the views
 * and unregisters the screen. Subclasses add their requests to _subscriptions and use the shared
 * toast, loading-dialog and readyGo helpers.
 */
package com.tortenix.lifepower.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.tortenix.core.base.BaseAppManager;
import com.tortenix.lifepower.R;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens. The toolbar (@id/toolbar, @id/toolbar_title of common_toolbar) is used
 * on its own, without setSupportActionBar, so that screens can inflate menus straight onto it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null when the layout has no toolbar.
     */
    protected Toolbar mToolbar;
    protected TextView tvTitle;
    /**
     * Created before any subclass hook runs and unsubscribed in onDestroy; RxJava unsubscribes
     * anything added after that at once.
     */
    protected CompositeSubscription _subscriptions;

    /**
     * Created on the first showLoading and reused afterwards.
     */
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else; removeActivity in onDestroy balances it.
        BaseAppManager.getInstance().addActivity(this);
        _subscriptions = new CompositeSubscription();
        // getBundleExtras runs before setContentView, so subclasses may only store values there
        // and must not touch views.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        setContentView(getContentViewLayoutID());
        initViewsAndEvents();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView because the views exist only then.
        ButterKnife.bind(this);
        // Layouts without these ids leave both fields null.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.toolbar_title);
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        // Cancels requests still running so their callbacks do not reach the destroyed screen.
        _subscriptions.unsubscribe();
        ButterKnife.unbind(this);
        BaseAppManager.getInstance().removeActivity(this);
    }

    protected abstract int getContentViewLayoutID();

    /**
     * Called only when the starting intent carries extras, before the layout is set.
     */
    protected abstract void getBundleExtras(Bundle extras);

    /**
     * Called once the layout is set and bound.
     */
    protected abstract void initViewsAndEvents();

    protected void setActionBarTitle(String title) {
        // Needs a layout with @id/toolbar_title; tvTitle is null otherwise.
        tvTitle.setText(title);
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGo(clazz);
        finish();
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showLoading(String msg) {
        // Not cancelable, so the back key cannot dismiss the dialog while a request runs.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        // A second call while the dialog is showing only changes its message and does not open
        // another one.
        mLoadingDialog.setMessage(msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Safe to call when nothing is showing; presenters may call it twice.
     */
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected void showWaitDialog() {
        showLoading("请稍候...");
    }

    protected void hideWaitDialog() {
        hideLoading();
    }
}
