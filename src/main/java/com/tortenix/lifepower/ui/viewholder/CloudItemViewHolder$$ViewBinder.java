/*
 * Fills the fifteen view fields of CloudItemViewHolder from its inflated row layout and clears
 * them on unbind. ButterKnife.bind in CloudItemViewHolder.createView reaches this class by its
 * name. Adding, renaming or retyping a bound field in the holder therefore needs the same change
 * in both methods here.
 */
package com.tortenix.lifepower.ui.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortenix.core.view.circleprogress.CircleProgressView;
import com.tortenix.lifepower.R;

public class CloudItemViewHolder$$ViewBinder<T extends CloudItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing from source, or a view's type does not match its
   * field, the call fails with the quoted field name in the message. The cloud item layout must
   * therefore contain all fifteen ids, with types matching the fields.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tv_analyze, "field 'tvAnalyze'");
    target.tvAnalyze = finder.castView(view, R.id.tv_analyze, "field 'tvAnalyze'");
    view = finder.findRequiredView(source, R.id.tv_download, "field 'tvDownload'");
    target.tvDownload = finder.castView(view, R.id.tv_download, "field 'tvDownload'");
    view = finder.findRequiredView(source, R.id.cpb_analyzing, "field 'cpbAnalyzing'");
    target.cpbAnalyzing = finder.castView(view, R.id.cpb_analyzing, "field 'cpbAnalyzing'");
    view = finder.findRequiredView(source, R.id.cpb_reanalyzing, "field 'cpbReAnalyzing'");
    target.cpbReAnalyzing = finder.castView(view, R.id.cpb_reanalyzing, "field 'cpbReAnalyzing'");
    view = finder.findRequiredView(source, R.id.item_left, "field 'itemLeft'");
    target.itemLeft = finder.castView(view, R.id.item_left, "field 'itemLeft'");
    view = finder.findRequiredView(source, R.id.item_right, "field 'itemRight'");
    target.itemRight = finder.castView(view, R.id.item_right, "field 'itemRight'");
    // The layout id is ch_tag while the field is cbTag. What must match is the id used here and
    // the @Bind id in the holder, not the names.
    view = finder.findRequiredView(source, R.id.ch_tag, "field 'cbTag'");
    target.cbTag = finder.castView(view, R.id.ch_tag, "field 'cbTag'");
    view = finder.findRequiredView(source, R.id.ll_remark, "field 'llRemark'");
    target.llRemark = finder.castView(view, R.id.ll_remark, "field 'llRemark'");
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit'");
    target.llEdit = finder.castView(view, R.id.ll_edit, "field 'llEdit'");
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete'");
    target.llDelete = finder.castView(view, R.id.ll_delete, "field 'llDelete'");
  }

  /**
   * Drops all fifteen references, so the holder no longer points into the row's view tree; the
   * views are null again until the next bind.
   */
  @Override public void unbind(T target) {
    target.tvUserInfo = null;
    target.tvRemark = null;
    target.tvCollectTime = null;
    target.tvFormat = null;
    target.tvEvent = null;
    target.tvAnalyze = null;
    target.tvDownload = null;
    target.cpbAnalyzing = null;
    target.cpbReAnalyzing = null;
    target.itemLeft = null;
    target.itemRight = null;
    target.cbTag = null;
    target.llRemark = null;
    target.llEdit = null;
    target.llDelete = null;
  }
}
