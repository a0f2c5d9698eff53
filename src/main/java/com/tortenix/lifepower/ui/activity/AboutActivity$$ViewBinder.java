/*
 * Binds the about screen to an AboutActivity. bind stores the required info text view in the
 * target's field, then attaches click listeners to the introduce and check-version rows that call
 * the matching target methods. unbind clears only the text field and leaves the listeners in
 * place.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_app_info, "field 'tvAppInfo'");
    target.tvAppInfo = finder.castView(view, R.id.tv_app_info, "field 'tvAppInfo'");
    view = finder.findRequiredView(source, R.id.rl_introduce, "method 'introduceAction'");
    // DebouncingOnClickListener ignores clicks that arrive right after another one, so a quick
    // double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.introduceAction();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_check_version, "method 'checkVersionAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.checkVersionAction();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvAppInfo = null;
  }
}
