/*
 * Binds the comparison screen's date label, six line charts and ten metric labels from a layout
 * onto fields of a ContrastActivity, and routes each label's click to the matching method on that
 * activity. The bind method looks up each view by id, casts it to the field's type and assigns it,
 * and clickable labels also get a listener that calls back into the target. Bind must run after
 * the activity's layout is set so the ids can be found; unbind later clears every field it set.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

import lecho.lib.hellocharts.view.LineChartView;

public class ContrastActivity$$ViewBinder<T extends ContrastActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source through the finder, cast and stored on target. The quoted
   * text in each call names the field and method and is only used in the error raised when the id
   * is missing or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so a layout without any of these ids stops
    // binding at that view.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvdate' and method 'openDatePicker'");
    target.tvdate = finder.castView(view, R.id.tv_date, "field 'tvdate'");
    // DebouncingOnClickListener swallows rapid repeat taps, so a double tap opens the date picker
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDatePicker();
      }
    });
    // The six charts are bound as plain fields with no listener; the activity draws them itself
    // after data arrives.
    view = finder.findRequiredView(source, R.id.chart_yl, "field 'chart_yl'");
    target.chart_yl = finder.castView(view, R.id.chart_yl, "field 'chart_yl'");
    view = finder.findRequiredView(source, R.id.chart_pl, "field 'chart_pl'");
    target.chart_pl = finder.castView(view, R.id.chart_pl, "field 'chart_pl'");
    view = finder.findRequiredView(source, R.id.chart_sl, "field 'chart_sl'");
    target.chart_sl = finder.castView(view, R.id.chart_sl, "field 'chart_sl'");
    view = finder.findRequiredView(source, R.id.chart_cs, "field 'chart_cs'");
    target.chart_cs = finder.castView(view, R.id.chart_cs, "field 'chart_cs'");
    view = finder.findRequiredView(source, R.id.chart_sy, "field 'chart_sy'");
    target.chart_sy = finder.castView(view, R.id.chart_sy, "field 'chart_sy'");
    view = finder.findRequiredView(source, R.id.chart_py, "field 'chart_py'");
    target.chart_py = finder.castView(view, R.id.chart_py, "field 'chart_py'");
    // The six labels from tx_tp to tx_hfnu each switch which series chart_py shows.
    view = finder.findRequiredView(source, R.id.tx_tp, "field 'tx_tp' and method 'tp'");
    target.tx_tp = finder.castView(view, R.id.tx_tp, "field 'tx_tp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tp();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_vlf, "field 'tx_vlf' and method 'vlf'");
    target.tx_vlf = finder.castView(view, R.id.tx_vlf, "field 'tx_vlf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vlf();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_lf, "field 'tx_lf' and method 'lf'");
    target.tx_lf = finder.castView(view, R.id.tx_lf, "field 'tx_lf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lf();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_lfnu, "field 'tx_lfnu' and method 'lfnu'");
    target.tx_lfnu = finder.castView(view, R.id.tx_lfnu, "field 'tx_lfnu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lfnu();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_hf, "field 'tx_hf' and method 'hf'");
    target.tx_hf = finder.castView(view, R.id.tx_hf, "field 'tx_hf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hf();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_hfnu, "field 'tx_hfnu' and method 'hfnu'");
    target.tx_hfnu = finder.castView(view, R.id.tx_hfnu, "field 'tx_hfnu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hfnu();
      }
    });
    // The four labels from tx_nn to tx_triidx each switch which series chart_sy shows.
    view = finder.findRequiredView(source, R.id.tx_nn, "field 'tx_nn' and method 'nn'");
    target.tx_nn = finder.castView(view, R.id.tx_nn, "field 'tx_nn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nn();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_sdann, "field 'tx_sdann' and method 'sdann'");
    target.tx_sdann = finder.castView(view, R.id.tx_sdann, "field 'tx_sdann'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sdann();
      }
    });
    view = finder.findRequiredView(source, R.id.tx_sdnnx, "field 'tx_sdnnx' and method 'sdnnx'");
    target.tx_sdnnx = finder.castView(view, R.id.tx_sdnnx, "field 'tx_sdnnx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sdnnx();
      }
    });
    // The field is tx_triidx but the handler is striidx; both names must match the activity
    // exactly or binding will not compile.
    view = finder.findRequiredView(source, R.id.tx_triidx, "field 'tx_triidx' and method 'striidx'");
    target.tx_triidx = finder.castView(view, R.id.tx_triidx, "field 'tx_triidx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.striidx();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views, which
   * are released with the layout.
   */
  @Override public void unbind(T target) {
    target.tvdate = null;
    target.chart_yl = null;
    target.chart_pl = null;
    target.chart_sl = null;
    target.chart_cs = null;
    target.chart_sy = null;
    target.chart_py = null;
    target.tx_tp = null;
    target.tx_vlf = null;
    target.tx_lf = null;
    target.tx_lfnu = null;
    target.tx_hf = null;
    target.tx_hfnu = null;
    target.tx_nn = null;
    target.tx_sdann = null;
    target.tx_sdnnx = null;
    target.tx_triidx = null;
  }
}
