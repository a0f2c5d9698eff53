/*
 * Runs the forgot-password flow. The user enters a phone number and requests a dynamic password
 * through a ForgetPwdPresenter, then enters the received password and moves on to PwdActivity with
 * the number and that password. The presenter is created on setup, reports progress and messages
 * back through the ForgetPwdView methods, and is released in onDestroy. The modbile field links
 * the request step to the apply step.
 */
package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortenix.core.netstatus.NetUtils;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.presenter.ForgetPwdPresenter;
import com.tortenix.lifepower.presenter.impl.ForgetPwdPresenterImpl;
import com.tortenix.lifepower.ui.base.NobarBaseActivity;
import com.tortenix.lifepower.view.ForgetPwdView;

/**
 * 忘记密码界面
 */
public class ForgetPwdActivity extends NobarBaseActivity implements ForgetPwdView{

    @Bind(R.id.et_mobile) EditText etMobile;
    @Bind(R.id.et_dynamic_pwd) EditText etDynamicPwd;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_forget_pwd;
    }

    @Override
    protected void initViewsAndEvents() {

        // The presenter must exist before any button can be pressed, since obtainDaynamicPwd calls
        // it without a null check.
        forgetPwdPresenter = new ForgetPwdPresenterImpl(this);
        if(NetUtils.isNetworkAvailable(this))
        {
        }else{
            showToast("网络不可用");
        }

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    private ForgetPwdPresenter forgetPwdPresenter;// 忘记密码p

    @OnClick(R.id.tv_register)
    void registerAction(){
        readyGoThenKill(RegisterActivity.class);
    }

    /**
     * This is set only when the obtain button is pressed, so applyAction sends that number, not
     * later edits to the field. If obtain was never pressed, applyAction sends the field's number.
     */
    private String modbile;

    @OnClick(R.id.btn_obtain_daynamic_pwd)
    void obtainDaynamicPwd(){
        modbile=etMobile.getText().toString();
        forgetPwdPresenter.forgetPwd(modbile);
    }

    @OnClick(R.id.btn_apply)
    void applyAction(){
        // Apply proceeds only when the dynamic-password field has text; otherwise a toast asks the
        // user to get one first.
        if (StringUtils.isEmpty(etDynamicPwd.getText().toString())){
            showToast("请先获取动态密码");
        }else {
            Bundle bd = new Bundle();
            bd.putString("key_accout",modbile == null ? etMobile.getText().toString() : modbile);
            bd.putString("key_old_pwd",etDynamicPwd.getText().toString());
            readyGo(PwdActivity.class,bd);
        }
    }

    @OnClick(R.id.btn_back)
    void backAction(){
        finish();
    }

    /**
     * Nothing happens on success; the user moves on by pressing apply.
     */
    @Override
    public void success() {

    }

    @Override
    public void loading(String msg) {
        showLoading(msg);
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that comes before initViewsAndEvents created the
        // presenter; the presenter is released before the base class teardown runs.
        if (forgetPwdPresenter!=null){
            forgetPwdPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
