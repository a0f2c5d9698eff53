/*
 * Connects MemberManageActivity's member list and add button. bind stores lv_member in the
 * target's field and forwards each item click, without debouncing, to onListItemClick. It then
 * gives ibtn_add_member a debounced listener that calls addMemberAction.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class MemberManageActivity$$ViewBinder<T extends MemberManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_member, "field 'lvMember' and method 'onListItemClick'");
    target.lvMember = finder.castView(view, R.id.lv_member, "field 'lvMember'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onListItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.ibtn_add_member, "method 'addMemberAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addMemberAction();
      }
    });
  }

  /**
   * Only lvMember was stored, so it is the only field cleared.
   */
  @Override public void unbind(T target) {
    target.lvMember = null;
  }
}
