/*
 * Lets the user change a password by handing the three typed values to a ModifyPwdPresenter and
 * reacting through the ModifyPwdView callbacks. initViewsAndEvents creates the presenter and calls
 * initlize, then shows a toast if there is no network. The apply button sends the texts for
 * validation, and modifySuccess shows a toast and closes the screen. onDestroy releases the
 * presenter before the base class tears down.
 */
package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortenix.core.netstatus.NetUtils;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.presenter.ModifyPwdPresenter;
import com.tortenix.lifepower.presenter.impl.ModifyPwdPresenterImpl;
import com.tortenix.lifepower.ui.base.BaseActivity;
import com.tortenix.lifepower.view.ModifyPwdView;

public class ModifyPwdActivity extends BaseActivity implements ModifyPwdView {

    @Bind(R.id.et_oldpwd)
    EditText etOldpwd;
    @Bind(R.id.et_newPwd)
    EditText etNewPwd;
    @Bind(R.id.et_pwd_again)
    EditText etPwdAgain;
    private ModifyPwdPresenter modifyPwdPresenter;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_modify_pwd;
    }

    @Override
    protected void initViewsAndEvents() {
        // applyAction calls this presenter, so it is created here during setup, before any click
        // can arrive.
        modifyPwdPresenter=new ModifyPwdPresenterImpl(this);
        modifyPwdPresenter.initlize();

        // The network check only warns; the screen still opens and the apply button stays usable.
        if (!NetUtils.isNetworkAvailable(this)) {
            showToast("网络不可用");
        }
    }

    @Override
    protected void onDestroy() {
        if (modifyPwdPresenter!=null) {
            modifyPwdPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_apply)
    void applyAction(){
        // Texts go in the order old, new, repeated new; all checking is left to the presenter,
        // which answers through showMessage or modifySuccess.
        modifyPwdPresenter.validateParams(etOldpwd.getText().toString(), etNewPwd.getText().toString(), etPwdAgain.getText().toString());
    }
    @Override
    public void initializeViews() {
        setActionBarTitle("修改登录密码");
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
        showToast("密码修改成功");
        // Closing the screen after the toast returns the user to whatever screen opened it.
        finish();
    }
}
