/*
 * Connects MainFragment's layout to its code. The info icon is stored in the ivinfo field and also
 * wired to onInfo. The more icon and the four type rows (cloud, box, report, lifepower) only get
 * debounced click listeners, which call more, cloud, box, report and rlBlfClick. Because ivinfo is
 * the only view kept in a field, unbind has just that one reference to clear.
 */
package com.tortenix.lifepower.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so the description names both for
    // the error raised when iv_info is missing.
    view = finder.findRequiredView(source, R.id.iv_info, "field 'ivinfo' and method 'onInfo'");
    target.ivinfo = finder.castView(view, R.id.iv_info, "field 'ivinfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInfo();
      }
    });
    // These five rows are looked up only to attach listeners, so nothing about them needs undoing
    // in unbind.
    view = finder.findRequiredView(source, R.id.iv_more, "method 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.more();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_type_clound, "method 'cloud'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cloud();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_type_box, "method 'box'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.box();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_type_report, "method 'report'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.report();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_type_lifepower, "method 'rlBlfClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rlBlfClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivinfo = null;
  }
}
