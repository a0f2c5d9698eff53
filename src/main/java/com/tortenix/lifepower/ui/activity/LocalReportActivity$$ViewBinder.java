/*
 * Binds LocalReportActivity's header text and report list. bind stores both views in the target's
 * fields and forwards each item click to localItemClick with the parent, row view, position and
 * row id. unbind clears both fields.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.tortenix.lifepower.R;

/**
 * tv_list_info and lv_local_report are required. Item clicks go straight to localItemClick with no
 * debouncing, unlike the button clicks in other binders.
 */
public class LocalReportActivity$$ViewBinder<T extends LocalReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_list_info, "field 'tvListInfo'");
    target.tvListInfo = finder.castView(view, R.id.tv_list_info, "field 'tvListInfo'");
    // The same view is cast to the field's type and to AdapterView for the listener, so it must be
    // an AdapterView or the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.lv_local_report, "field 'lvLocalReport' and method 'localItemClick'");
    target.lvLocalReport = finder.castView(view, R.id.lv_local_report, "field 'lvLocalReport'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.localItemClick(p0, p1, p2, p3);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvListInfo = null;
    target.lvLocalReport = null;
  }
}
