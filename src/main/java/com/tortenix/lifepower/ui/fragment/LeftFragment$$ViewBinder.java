/*
 * Connects LeftFragment to its layout. bind looks up nine profile views by id, casts each to its
 * field type and stores it on the fragment, then attaches click handlers to the family-member and
 * settings rows that call setFamilyMember and settingsAction. unbind clears only the nine view
 * fields; the two rows are never stored in fields, so there is nothing to clear for them.
 */
package com.tortenix.lifepower.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class LeftFragment$$ViewBinder<T extends LeftFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so each id must exist in the fragment's layout or binding
    // stops with an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_family_member, "method 'setFamilyMember'");
    // DebouncingOnClickListener suppresses repeated clicks delivered in quick succession, so a
    // fast double tap triggers setFamilyMember once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setFamilyMember();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_settings, "method 'settingsAction'");
    // The settings row is wired the same way; its view is used only for the listener and is not
    // kept on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settingsAction();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.tvAccount = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvEmail = null;
    target.tvMobile = null;
    target.tvHeight = null;
    target.tvWeight = null;
  }
}
