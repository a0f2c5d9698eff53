/*
 * Binds ReportActivity's page container (a DirectionalViewPager) and its timeline strip (a
 * LinearLayout) by id, throwing if either is missing from the layout. unbind nulls both fields.
 */
package com.tortenix.lifepower.ui.activity;

import android.support.v4.view.DirectionalViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tortenix.lifepower.R;

public class ReportActivity$$ViewBinder<T extends com.tortenix.lifepower.ui.activity.ReportActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.time_container, "field 'timeContainer'");
    target.timeContainer = finder.castView(view, R.id.time_container, "field 'timeContainer'");
  }

  /**
   * After unbind, any code touching container or timeContainer would get null.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.timeContainer = null;
  }
}
