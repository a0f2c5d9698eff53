/*
 * Connects FamilyMemberActivity to its layout: bind finds the family list and stores it in the
 * target, then makes the add-member button call addMember. unbind nulls the stored list.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class FamilyMemberActivity$$ViewBinder<T extends FamilyMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a missing
    // view shows up at bind time.
    view = finder.findRequiredView(source, R.id.lv_family, "field 'lvFamily'");
    target.lvFamily = finder.castView(view, R.id.lv_family, "field 'lvFamily'");
    view = finder.findRequiredView(source, R.id.ibtn_add_member, "method 'addMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addMember();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lvFamily = null;
  }
}
