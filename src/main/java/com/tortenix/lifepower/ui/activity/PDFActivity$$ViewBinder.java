/*
 * Binds PDFActivity's pdflayout container from the layout, failing if the id is absent, and clears
 * the field again on unbind.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tortenix.lifepower.R;

public class PDFActivity$$ViewBinder<T extends com.tortenix.lifepower.ui.activity.PDFActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pdflayout, "field 'pdflayout'");
    target.pdflayout = finder.castView(view, R.id.pdflayout, "field 'pdflayout'");
  }

  @Override
  public void unbind(T target) {
    target.pdflayout = null;
  }
}
