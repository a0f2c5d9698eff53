/*
 * Changes the account's phone number in two requests. sendCode posts the entered number, the
 * stored account and token, and a fresh vKey/vCode pair so the server texts a code. apply sends
 * the number and that code and closes the screen when the result is 1. Both calls run on the io
 * scheduler and deliver on the main thread. Each shows the loading dialog and is added to
 * _subscriptions so leaving the screen cancels it. A failed result shows the server's msg, or a
 * default text when msg is empty.
 */
package com.tortenix.lifepower.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.api.ZrqApiService;
import com.tortenix.lifepower.model.request.SendCodeRequest;
import com.tortenix.lifepower.model.request.UpdatePatientInfoRequest;
import com.tortenix.lifepower.model.response.Result;
import com.tortenix.lifepower.model.response.SendCodeResponse;
import com.tortenix.lifepower.ui.base.BaseActivity;
import com.tortenix.lifepower.utils.ParamUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Changes the account's phone number: SendCode sends a code to the new number, then
 * UpdatePatientInfo saves the number with that code, which the server checks.
 */
public class UserModifyTelActivity extends BaseActivity {

    private EditText etMobile;
    private EditText etCode;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_user_modify_tel;
    }

    /**
     * The screen reads no extras.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        setActionBarTitle("修改手机号码");
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etCode = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.btn_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    private void sendCode() {
        String mobile = etMobile.getText().toString();
        // Only an empty number is rejected here; no format check is made.
        if (StringUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }
        // The key is computed once and passed to getVCode, so the vCode sent always belongs to the
        // vKey sent with it.
        String vKey = ParamUtils.getVKey();
        SendCodeRequest request = new SendCodeRequest();
        request.setLoginName(readPref("account"));
        request.setToken(readPref("token"));
        request.setMobile(mobile);
        request.setvKey(vKey);
        request.setvCode(ParamUtils.getVCode(vKey));
        // Same platform value as in apply.
        request.setuPlatform("20");
        showLoading("加载中");
        // The network call runs on the io scheduler and the callbacks on the main thread, where
        // the dialog and toasts can be touched.
        _subscriptions.add(new ZrqApiService().createZrqApi().sendCode(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SendCodeResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted does nothing, so both onError and onNext must hide the
                        // dialog themselves.
                        hideLoading();
                        showToast("网络异常，获取验证码失败");
                    }

                    @Override
                    public void onNext(SendCodeResponse sendCodeResponse) {
                        hideLoading();
                        // 1 means the code was sent; any other value shows the server's msg, or
                        // the default when msg is empty.
                        if (sendCodeResponse.getResult() == 1) {
                            showToast("验证码已发送至您的手机");
                        } else {
                            showToast(StringUtils.isEmpty(sendCodeResponse.getMsg()) ? "获取验证码失败" : sendCodeResponse.getMsg());
                        }
                    }
                }));
    }

    private void apply() {
        String mobile = etMobile.getText().toString();
        String code = etCode.getText().toString();
        if (StringUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }
        // Both the number and the code are required before the request is built.
        if (StringUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        UpdatePatientInfoRequest request = new UpdatePatientInfoRequest();
        request.setLoginName(readPref("account"));
        request.setToken(readPref("token"));
        request.setuPlatform("20");
        request.setMobile(mobile);
        request.setCode(code);
        showLoading("保存中...");
        _subscriptions.add(new ZrqApiService().createZrqApi().updatePatientInfo(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showToast("网络异常，修改手机号码失败");
                    }

                    @Override
                    public void onNext(Result result) {
                        hideLoading();
                        if (result.getResult() == 1) {
                            showToast("修改手机号码成功");
                            // The screen closes only on success, so after a failure the user can
                            // correct the input and retry.
                            finish();
                        } else {
                            showToast(StringUtils.isEmpty(result.getMsg()) ? "修改手机号码失败" : result.getMsg());
                        }
                    }
                }));
    }

    private String readPref(String key) {
        // Every account value comes from the "zrq_share.pref" file; a missing key gives an empty
        // string.
        return PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", key, "");
    }
}
