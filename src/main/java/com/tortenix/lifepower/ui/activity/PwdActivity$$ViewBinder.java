/*
 * Wires PwdActivity to its layout: bind stores the two password fields on the target and attaches
 * debouncing listeners so the register link, the apply button and the back button call
 * registerAction, applyAction and backAction. unbind clears only the two field references.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class PwdActivity$$ViewBinder<T extends com.tortenix.lifepower.ui.activity.PwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required; a missing id makes bind fail with the quoted description.
    View view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.et_pwd_again, "field 'etPwdAgain'");
    target.etPwdAgain = finder.castView(view, R.id.et_pwd_again, "field 'etPwdAgain'");
    view = finder.findRequiredView(source, R.id.tv_register, "method 'registerAction'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled;
    // the two buttons below use the same kind of listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.registerAction();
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
    // The three listeners stay attached; only the fields are nulled.
    target.etPwd = null;
    target.etPwdAgain = null;
  }
}
