/*
 * Sets a new password for an account whose name and old password arrive in the extras, then sends
 * the user to the login screen. getBundleExtras has to run before applyAction, because the click
 * passes the stored account and old password together with the two typed entries to the
 * PwdPresenter. Success and the register link both call BaseAppManager's clearToTop before opening
 * the next screen.
 */
package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortenix.core.base.BaseAppManager;
import com.tortenix.core.netstatus.NetUtils;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.presenter.PwdPresenter;
import com.tortenix.lifepower.presenter.impl.PwdPresenterImpl;
import com.tortenix.lifepower.ui.base.NobarBaseActivity;
import com.tortenix.lifepower.view.ModifyPwdView;

public class PwdActivity extends NobarBaseActivity implements ModifyPwdView {
    public static final String KEY_ACCOUT="key_accout";
    public static final String KEY_OLDPWD="key_old_pwd";
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.et_pwd_again)
    EditText etPwdAgain;
    private PwdPresenter pwdPresenter;
    private String acount;
    private String oldPwd;
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getString returns null for a missing key, and applyAction passes such nulls on to
        // the presenter as they are.
        acount=extras.getString(KEY_ACCOUT);
        oldPwd=extras.getString(KEY_OLDPWD);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_pwd;
    }

    @Override
    protected void initViewsAndEvents() {
        pwdPresenter =new PwdPresenterImpl(this);
        // The network check only warns; the form stays usable without a connection.
        if (!NetUtils.isNetworkAvailable(this)) {
            showToast("网络不可用");
        }
    }

    @Override
    public void initializeViews() {

    }

    @OnClick(R.id.btn_apply)
    void applyAction(){
        // Argument order is account, old password, new password, repeated new password; all
        // validation happens in the presenter.
        pwdPresenter.validateParams(acount, oldPwd, etPwd.getText().toString(), etPwdAgain.getText().toString());
    }

    @OnClick(R.id.tv_register)
    void registerAction(){
        BaseAppManager.getInstance().clearToTop();
        readyGo(RegisterActivity.class);
    }

    @OnClick(R.id.btn_back)
    void backAction(){
        finish();
    }
    @Override
    public void showProgress() {
        showLoading("加载中");
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void modifySuccess() {
        // Reached through the presenter once the change succeeds, the stack is cleared before the
        // login screen opens.
        BaseAppManager.getInstance().clearToTop();
        readyGo(LoginActivity.class);
    }
}
