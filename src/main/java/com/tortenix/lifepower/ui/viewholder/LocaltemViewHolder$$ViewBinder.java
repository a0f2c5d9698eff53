/*
 * Connects LocaltemViewHolder to the views of one inflated row. bind looks up ten views by
 * resource id in source and stores each one in the holder field of the same name. unbind sets
 * those ten fields back to null. The holder's fields must stay non-private and keep these names
 * and view types, because this class assigns them directly.
 */
package com.tortenix.lifepower.ui.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortenix.lifepower.R;

public class LocaltemViewHolder$$ViewBinder<T extends LocaltemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and then cast in a pair of calls. The quoted field name is the text
   * ButterKnife puts in its error when a required view is absent or has another type. A layout
   * that drops or retypes one of these ids therefore fails while binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_info, "field 'tvUserInfo'");
    target.tvUserInfo = finder.castView(view, R.id.tv_user_info, "field 'tvUserInfo'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_collect_time, "field 'tvCollectTime'");
    target.tvCollectTime = finder.castView(view, R.id.tv_collect_time, "field 'tvCollectTime'");
    view = finder.findRequiredView(source, R.id.tv_format, "field 'tvFormat'");
    target.tvFormat = finder.castView(view, R.id.tv_format, "field 'tvFormat'");
    view = finder.findRequiredView(source, R.id.tv_event, "field 'tvEvent'");
    target.tvEvent = finder.castView(view, R.id.tv_event, "field 'tvEvent'");
    view = finder.findRequiredView(source, R.id.ch_tag, "field 'chTag'");
    target.chTag = finder.castView(view, R.id.ch_tag, "field 'chTag'");
    view = finder.findRequiredView(source, R.id.item_left, "field 'itemLeft'");
    target.itemLeft = finder.castView(view, R.id.item_left, "field 'itemLeft'");
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete'");
    target.llDelete = finder.castView(view, R.id.ll_delete, "field 'llDelete'");
    view = finder.findRequiredView(source, R.id.item_right, "field 'itemRight'");
    target.itemRight = finder.castView(view, R.id.item_right, "field 'itemRight'");
    view = finder.findRequiredView(source, R.id.tv_show, "field 'tvShow'");
    target.tvShow = finder.castView(view, R.id.tv_show, "field 'tvShow'");
  }

  /**
   * Clears every bound field so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.tvUserInfo = null;
    target.tvRemark = null;
    target.tvCollectTime = null;
    target.tvFormat = null;
    target.tvEvent = null;
    target.chTag = null;
    target.itemLeft = null;
    target.llDelete = null;
    target.itemRight = null;
    target.tvShow = null;
  }
}
