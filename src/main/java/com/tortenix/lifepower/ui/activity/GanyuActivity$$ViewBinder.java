/*
 * Binds GanyuActivity's WebView into its webInfo field, failing with the quoted description if the
 * layout lacks it; unbind nulls the field again.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.tortenix.lifepower.R;

public class GanyuActivity$$ViewBinder<T extends GanyuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_info, "field 'webInfo'");
    target.webInfo = finder.castView(view, R.id.web_info, "field 'webInfo'");
  }

  @Override
  public void unbind(T target) {
    target.webInfo = null;
  }
}
