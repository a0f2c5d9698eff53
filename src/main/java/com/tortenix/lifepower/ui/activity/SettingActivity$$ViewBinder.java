/*
 * Connects the four rows of the settings screen to SettingActivity's navigation methods. bind
 * finds each row by id, throwing if one is missing, and sets a click listener that calls the
 * matching open method. No views are stored in fields, so unbind has nothing to clear.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class SettingActivity$$ViewBinder<T extends com.tortenix.lifepower.ui.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_acount, "method 'openModifyPwd'");
    // Debouncing keeps a fast double tap from opening the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openModifyPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_message, "method 'openMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_safe, "method 'openSafe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSafe();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_edit_tel, "method 'openModifyTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openModifyTel();
      }
    });
  }

  /**
   * Empty because bind assigns no fields. The click listeners stay attached to the rows.
   */
  @Override public void unbind(T target) {
  }
}
