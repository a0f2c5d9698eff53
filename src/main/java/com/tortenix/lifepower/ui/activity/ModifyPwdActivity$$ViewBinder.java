/*
 * Connects ModifyPwdActivity to its layout: bind looks up the three password fields and the apply
 * button in source and stores the fields on the target, and unbind clears those fields again.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class ModifyPwdActivity$$ViewBinder<T extends com.tortenix.lifepower.ui.activity.ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when an id is missing, so the bound
    // layout must contain all four ids.
    View view;
    view = finder.findRequiredView(source, R.id.et_oldpwd, "field 'etOldpwd'");
    target.etOldpwd = finder.castView(view, R.id.et_oldpwd, "field 'etOldpwd'");
    view = finder.findRequiredView(source, R.id.et_newPwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_newPwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.et_pwd_again, "field 'etPwdAgain'");
    target.etPwdAgain = finder.castView(view, R.id.et_pwd_again, "field 'etPwdAgain'");
    view = finder.findRequiredView(source, R.id.btn_apply, "method 'applyAction'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.applyAction();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etOldpwd = null;
    target.etNewPwd = null;
    target.etPwdAgain = null;
  }
}
