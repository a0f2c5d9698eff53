/*
 * Login screen that passes the typed account and password to LoginPresenterImpl and reacts to its
 * LoginView callbacks. Progress callbacks show and hide a loading indicator, messages become
 * toasts, and success calls readyGoThenKill with MainActivity. Register and forgot-password clicks
 * open their own screens through readyGo. The presenter exists only after initViewsAndEvents, so
 * login depends on that having run.
 */
package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortenix.core.netstatus.NetUtils;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.presenter.LoginPresenter;
import com.tortenix.lifepower.presenter.impl.LoginPresenterImpl;
import com.tortenix.lifepower.ui.base.NobarBaseActivity;
import com.tortenix.lifepower.view.LoginView;

public class LoginActivity extends NobarBaseActivity implements
        LoginView {

    @Bind(R.id.et_account) EditText etAccount;
    @Bind(R.id.et_pwd) EditText etPwd;

    /**
     * Null until initViewsAndEvents; onDestroy checks for that before releasing it.
     */
    private LoginPresenter mLoginPresenter = null;

    @OnClick(R.id.btn_login) void login(){
        // Both fields are passed as typed, empty strings included; any checking is left to
        // validateCredentials.
        mLoginPresenter.validateCredentials(
                etAccount.getText().toString(),
                etPwd.getText().toString());
    }
    @OnClick(R.id.btn_register) void register(){
        readyGo(RegisterActivity.class);
    }
    @OnClick(R.id.tv_forget_pwd) void forgetPwd(){
        readyGo(ForgetPwdActivity.class);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_login;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        mLoginPresenter = new LoginPresenterImpl(LoginActivity.this);

        // Only warns; the screen stays usable and login can still be attempted.
        if(!NetUtils.isNetworkAvailable(this)){
            showToast("网络不可用");
        }
    }

    @Override
    protected void onDestroy() {
        // Here the superclass is destroyed before the presenter is released, the opposite order to
        // the other activities in this package.
        super.onDestroy();
        if(mLoginPresenter!=null){
            mLoginPresenter.onDestroy();
        }
    }

    @Override
    public void showProgress() {
        showLoading("加载中...");
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
    //登录成功后跳转至主页
    @Override
    public void loginSuccess() {
        readyGoThenKill(MainActivity.class);
    }
}
