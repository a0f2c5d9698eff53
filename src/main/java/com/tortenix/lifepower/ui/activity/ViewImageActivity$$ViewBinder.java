/*
 * Connects ViewImageActivity's four view fields to its layout. bind looks up each view by resource
 * id through the ButterKnife Finder, casts it to the field's declared type and stores it on the
 * target. unbind sets the same four fields back to null so the activity no longer holds the views.
 */
package com.tortenix.lifepower.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.widget.TouchImageView;

public class ViewImageActivity$$ViewBinder<T extends ViewImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id stops binding with an error that names the quoted
    // field.
    view = finder.findRequiredView(source, R.id.iv_show, "field 'ivShow'");
    target.ivShow = finder.castView(view, R.id.iv_show, "field 'ivShow'");
    view = finder.findRequiredView(source, R.id.fl_show, "field 'flshow'");
    target.flshow = finder.castView(view, R.id.fl_show, "field 'flshow'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.viewGroup, "field 'viewGroup'");
    target.viewGroup = finder.castView(view, R.id.viewGroup, "field 'viewGroup'");
  }

  @Override public void unbind(T target) {
    target.ivShow = null;
    target.flshow = null;
    target.viewPager = null;
    target.viewGroup = null;
  }
}
