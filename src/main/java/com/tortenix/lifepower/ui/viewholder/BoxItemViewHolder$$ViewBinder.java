/*
 * Looks up each view that the BoxItemViewHolder row needs in the inflated item layout and stores
 * it in the holder's package-visible fields, then clears those fields again on unbind.
 * ButterKnife.bind in BoxItemViewHolder.createView reaches this class by its name, so every @Bind
 * field in the holder needs a matching lookup in bind and a matching reset in unbind.
 */
package com.tortenix.lifepower.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortenix.core.view.circleprogress.CircleProgressView;
import com.tortenix.lifepower.R;

public class BoxItemViewHolder$$ViewBinder<T extends BoxItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView fails when the id is missing from source, and
   * castView fails when the view does not match the field's type. The quoted field name only
   * labels that failure message, so the item layout must contain all ten ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_colecttime, "field 'tvColecttime'");
    target.tvColecttime = finder.castView(view, R.id.tv_colecttime, "field 'tvColecttime'");
    view = finder.findRequiredView(source, R.id.tv_format, "field 'tvFormat'");
    target.tvFormat = finder.castView(view, R.id.tv_format, "field 'tvFormat'");
    view = finder.findRequiredView(source, R.id.tv_event, "field 'tvEvent'");
    target.tvEvent = finder.castView(view, R.id.tv_event, "field 'tvEvent'");
    view = finder.findRequiredView(source, R.id.tv_record_status, "field 'tvRecordStatus'");
    target.tvRecordStatus = finder.castView(view, R.id.tv_record_status, "field 'tvRecordStatus'");
    view = finder.findRequiredView(source, R.id.cpb_uploading, "field 'circularProgressBar'");
    target.circularProgressBar = finder.castView(view, R.id.cpb_uploading, "field 'circularProgressBar'");
    view = finder.findRequiredView(source, R.id.cpb_error, "field 'errCircularPB'");
    target.errCircularPB = finder.castView(view, R.id.cpb_error, "field 'errCircularPB'");
    view = finder.findRequiredView(source, R.id.item_left, "field 'itemLeft'");
    target.itemLeft = finder.castView(view, R.id.item_left, "field 'itemLeft'");
    view = finder.findRequiredView(source, R.id.item_right, "field 'itemRight'");
    target.itemRight = finder.castView(view, R.id.item_right, "field 'itemRight'");
    view = finder.findRequiredView(source, R.id.img_upload, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.img_upload, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete'");
    target.llDelete = finder.castView(view, R.id.ll_delete, "field 'llDelete'");
  }

  /**
   * Nulls every field that bind set, so the holder stops referencing the row's views. Any use of
   * those views after this point would hit null.
   */
  @Override public void unbind(T target) {
    target.tvColecttime = null;
    target.tvFormat = null;
    target.tvEvent = null;
    target.tvRecordStatus = null;
    target.circularProgressBar = null;
    target.errCircularPB = null;
    target.itemLeft = null;
    target.itemRight = null;
    target.imageView = null;
    target.llDelete = null;
  }
}
