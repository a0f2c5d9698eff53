/*
 * Binds InputActivity's two text editors and the two layouts the activity toggles between into the
 * target, and makes the clear button call clearText. unbind nulls the four stored views; the clear
 * button is not kept as a field, so it needs no clearing.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class InputActivity$$ViewBinder<T extends InputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both editors and both layouts are looked up whichever mode the activity uses, so the layout
    // must contain all four ids.
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.et_big, "field 'etBig'");
    target.etBig = finder.castView(view, R.id.et_big, "field 'etBig'");
    view = finder.findRequiredView(source, R.id.ll_small, "field 'llSmall'");
    target.llSmall = finder.castView(view, R.id.ll_small, "field 'llSmall'");
    view = finder.findRequiredView(source, R.id.ll_big, "field 'llBig'");
    target.llBig = finder.castView(view, R.id.ll_big, "field 'llBig'");
    view = finder.findRequiredView(source, R.id.ibtn_clear, "method 'clearText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clearText();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etInput = null;
    target.etBig = null;
    target.llSmall = null;
    target.llBig = null;
  }
}
