/*
 * First step of registration: the account and two password texts go to a RegisterPresenter for
 * validation, and the presenter answers through the RegisterView callbacks. initViewsAndEvents
 * creates the presenter and shows a toast if the network is down. registerSuccess moves on to
 * RegisterUserInfoActivity through readyGoThenKill, and onDestroy releases the presenter before
 * the base class tears down.
 */
package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortenix.core.netstatus.NetUtils;
import com.tortenix.core.utils.WLoger;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.presenter.RegisterPresenter;
import com.tortenix.lifepower.presenter.impl.RegisterPresenterImpl;
import com.tortenix.lifepower.ui.base.NobarBaseActivity;
import com.tortenix.lifepower.view.RegisterView;

public class RegisterActivity extends NobarBaseActivity implements RegisterView{
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.et_pwd_again)
    EditText etPwdAgain;

    private RegisterPresenter registerPresenter;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_register;
    }

    @Override
    protected void initViewsAndEvents() {
        registerPresenter=new RegisterPresenterImpl(this);
        if (!NetUtils.isNetworkAvailable(this)) {
            showToast("网络不可用");
        }
    }

    @Override
    protected void onDestroy() {
        if (registerPresenter!=null) {
            registerPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_next_page)
    void nextPage(){
        // Texts are passed as account, password, repeated password; all checks happen in the
        // presenter, which reports problems through showMessage.
        registerPresenter.validateRegister(etAccount.getText().toString(),
                etPwd.getText().toString(),etPwdAgain.getText().toString());
    }

    @OnClick(R.id.btn_pre_page)
    void back(){
       finish();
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

    @Override
    public void registerSuccess() {
        WLoger.debug("registerSuccess");
        // Called by the presenter only after validation and registration succeed.
        readyGoThenKill(RegisterUserInfoActivity.class);
    }
}
