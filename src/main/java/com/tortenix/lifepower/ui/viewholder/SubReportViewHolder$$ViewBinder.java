/*
 * Connects SubReportViewHolder to one inflated report row. bind looks up the index, begin date,
 * begin time, end date and end time views by id in source and stores each in the holder field of
 * the same name. unbind sets all five fields back to null. A missing id, or a view of another
 * type, stops binding, and ButterKnife's error carries the quoted field name.
 */
package com.tortenix.lifepower.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortenix.lifepower.R;

public class SubReportViewHolder$$ViewBinder<T extends SubReportViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.tv_begin_date, "field 'tvBeginDate'");
    target.tvBeginDate = finder.castView(view, R.id.tv_begin_date, "field 'tvBeginDate'");
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime'");
    target.tvBeginTime = finder.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
  }

  @Override public void unbind(T target) {
    target.tvIndex = null;
    target.tvBeginDate = null;
    target.tvBeginTime = null;
    target.tvEndDate = null;
    target.tvEndTime = null;
  }
}
