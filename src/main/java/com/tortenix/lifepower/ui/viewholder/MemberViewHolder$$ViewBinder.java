/*
 * Connects MemberViewHolder to one inflated member row. bind finds the avatar, name and gender
 * views by id in source and stores each in the matching holder field. If a view is missing or has
 * another type, ButterKnife's error carries the quoted name. unbind sets the three fields back to
 * null.
 */
package com.tortenix.lifepower.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortenix.lifepower.R;

public class MemberViewHolder$$ViewBinder<T extends MemberViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_member_avatar, "field 'ivMemberAvatar'");
    target.ivMemberAvatar = finder.castView(view, R.id.iv_member_avatar, "field 'ivMemberAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
  }

  @Override public void unbind(T target) {
    target.ivMemberAvatar = null;
    target.tvName = null;
    target.tvGender = null;
  }
}
