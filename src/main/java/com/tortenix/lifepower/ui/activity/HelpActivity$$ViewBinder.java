/*
 * Binds HelpActivity's WebView and next button. The button is stored in the target, and its
 * debounced clicks call gotoNext to advance the help page. unbind nulls both fields.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_info, "field 'webInfo'");
    target.webInfo = finder.castView(view, R.id.web_info, "field 'webInfo'");
    // One lookup serves both the btnNext field and the click handler, so both fail together if the
    // id is missing.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'gotoNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.gotoNext();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.webInfo = null;
    target.btnNext = null;
  }
}
