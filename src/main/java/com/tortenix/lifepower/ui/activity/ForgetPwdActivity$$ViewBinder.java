/*
 * Binds ForgetPwdActivity to its layout. The phone and dynamic-password inputs are stored in the
 * target, and four buttons are hooked to its handlers: go to registration, request a dynamic
 * password, apply it and go back. unbind clears only the two stored inputs, since the buttons are
 * never kept as fields.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with the quoted description when the id is absent, so a
    // renamed view breaks binding when the screen opens rather than later.
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.et_dynamic_pwd, "field 'etDynamicPwd'");
    target.etDynamicPwd = finder.castView(view, R.id.et_dynamic_pwd, "field 'etDynamicPwd'");
    view = finder.findRequiredView(source, R.id.tv_register, "method 'registerAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.registerAction();
      }
    });
    // Clicks here call obtainDaynamicPwd, which copies the phone number before asking the
    // presenter for a dynamic password.
    view = finder.findRequiredView(source, R.id.btn_obtain_daynamic_pwd, "method 'obtainDaynamicPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.obtainDaynamicPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_apply, "method 'applyAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.applyAction();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'backAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.backAction();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etMobile = null;
    target.etDynamicPwd = null;
  }
}
