/*
 * Wires IntroduceActivity's views to its fields and click handlers. bind looks up each required
 * view in source and casts tv_info and btn_about into the target's fields. It then attaches
 * debounced listeners that call about, more and dismiss.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class IntroduceActivity$$ViewBinder<T extends IntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    // One lookup serves both the field cast and the listener, so btn_about is stored and made
    // clickable in a single step.
    view = finder.findRequiredView(source, R.id.btn_about, "field 'btnAbout' and method 'about'");
    target.btnAbout = finder.castView(view, R.id.btn_about, "field 'btnAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about_more, "method 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.more();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_dismiss, "method 'dismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  /**
   * Only the two stored fields are nulled; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvInfo = null;
    target.btnAbout = null;
  }
}
