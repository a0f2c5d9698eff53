/*
 * Wires RegisterActivity to its layout: bind stores the account field and the two password fields
 * on the target and attaches debouncing listeners so the next and previous buttons call nextPage
 * and back. unbind clears the three field references and leaves the listeners in place.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class RegisterActivity$$ViewBinder<T extends com.tortenix.lifepower.ui.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when an id is missing, so the bound
    // layout must contain all five ids.
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.et_pwd_again, "field 'etPwdAgain'");
    target.etPwdAgain = finder.castView(view, R.id.et_pwd_again, "field 'etPwdAgain'");
    view = finder.findRequiredView(source, R.id.btn_next_page, "method 'nextPage'");
    // The debouncing listener ignores a repeat tap that comes before the first tap has been
    // handled; the back button below is wired the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.nextPage();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pre_page, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etAccount = null;
    target.etPwd = null;
    target.etPwdAgain = null;
  }
}
