/*
 * Binds OtgActivity's tvListInfo and lvBox fields to the views with ids R.id.tv_list_info and
 * R.id.lv_box. findRequiredView fails when either view is missing, and unbind sets both fields
 * back to null.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenix.lifepower.R;

public class OtgActivity$$ViewBinder<T extends com.tortenix.lifepower.ui.activity.OtgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_list_info, "field 'tvListInfo'");
    target.tvListInfo = finder.castView(view, R.id.tv_list_info, "field 'tvListInfo'");
    view = finder.findRequiredView(source, R.id.lv_box, "field 'lvBox'");
    target.lvBox = finder.castView(view, R.id.lv_box, "field 'lvBox'");
  }

  /**
   * After unbind, the activity must not touch either view field until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvListInfo = null;
    target.lvBox = null;
  }
}
