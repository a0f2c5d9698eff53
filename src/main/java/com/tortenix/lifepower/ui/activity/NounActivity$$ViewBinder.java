/*
 * Wires NounActivity to its layout: bind stores the web view on the target and attaches debouncing
 * click listeners that call showMore, disclaimer and dismiss, while unbind clears only the webInfo
 * field.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class NounActivity$$ViewBinder<T extends com.tortenix.lifepower.ui.activity.NounActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every id here is required; a layout without one of them makes bind fail with the quoted
    // description.
    View view;
    view = finder.findRequiredView(source, R.id.web_info, "field 'webInfo'");
    target.webInfo = finder.castView(view, R.id.web_info, "field 'webInfo'");
    view = finder.findRequiredView(source, R.id.tv_about_more, "method 'showMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showMore();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_disclaimer, "method 'disclaimer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.disclaimer();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dismiss, "method 'dismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The three click listeners are not removed and still reference the target.
    target.webInfo = null;
  }
}
