/*
 * Connects the registration profile screen to RegisterUserInfoActivity. bind looks up seven value
 * TextViews by id, casts them and stores them in the target's fields. It then attaches click
 * listeners to seven tappable rows, and each listener calls the matching action method on the
 * target. unbind clears only the seven view fields and leaves the listeners in place.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenix.lifepower.R;

public class RegisterUserInfoActivity$$ViewBinder<T extends com.tortenix.lifepower.ui.activity.RegisterUserInfoActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is not in the layout, and the
    // description string names the field in that error. The screen therefore cannot start with a
    // missing row.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    // castView converts the found View to the field's declared type, TextView. If the layout uses
    // an incompatible view class under this id, it fails here with the same field description.
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    // The rows (rl_*) are the tap targets, while the tv_* views inside them only display values.
    // The listener goes on the row so that a tap anywhere on it triggers the action.
    view = finder.findRequiredView(source, R.id.rl_name, "method 'nameAction'");
    // A DebouncingOnClickListener ignores a second tap that arrives before the first one has been
    // handled. A quick double tap therefore opens one picker or input screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nameAction();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_gender, "method 'genderAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.genderAction();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_birthday, "method 'birthdayAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.birthdayAction();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_height, "method 'heightAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.heightAction();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weight, "method 'weightAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.weightAction();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_email, "method 'emailAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.emailAction();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mobile, "method 'mobileAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mobileAction();
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners set in bind stay on the row views and still
   * point at the target.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvEmail = null;
    target.tvMobile = null;
  }
}
