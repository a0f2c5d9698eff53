/*
 * Binds the report screen's web view into BaoGaoActivity's webInfo field, failing if the id is
 * absent, and sets the field back to null on unbind.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.tortenix.lifepower.R;

public class BaoGaoActivity$$ViewBinder<T extends BaoGaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_info, "field 'webInfo'");
    target.webInfo = finder.castView(view, R.id.web_info, "field 'webInfo'");
  }

  @Override public void unbind(T target) {
    target.webInfo = null;
  }
}
