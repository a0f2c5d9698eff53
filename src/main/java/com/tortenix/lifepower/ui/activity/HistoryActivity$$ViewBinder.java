/*
 * Hooks three rows of HistoryActivity's layout to its handlers: the local row calls
 * openLocalReport, the contrast row calls openContrast and the score row calls openHelp. No views
 * are stored as fields, which is why unbind has nothing to clear.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_local, "method 'openLocalReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openLocalReport();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_contrast, "method 'openContrast'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openContrast();
      }
    });
    // The score row's id is tied to openHelp, so tapping it opens the help pages.
    view = finder.findRequiredView(source, R.id.rl_score, "method 'openHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openHelp();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
