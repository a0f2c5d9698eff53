/*
 * Connects the four rows of the LifePower menu to LifePowerActivity's handlers. bind finds each
 * required row by id and attaches a debounced listener that calls openGaisu, openAbout, openHelp
 * or openJd. findRequiredView throws when an id is missing, so the layout must contain all four
 * rows.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class LifePowerActivity$$ViewBinder<T extends LifePowerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_gaisu, "method 'openGaisu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openGaisu();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "method 'openAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_help, "method 'openHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_jd, "method 'openJd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openJd();
      }
    });
  }

  /**
   * Empty because bind stores no views in target fields.
   */
  @Override public void unbind(final T target) {
  }
}
