/*
 * Binds BoxActivity's header TextView and SwipeListView by layout id. findRequiredView fails at
 * bind time if either view is missing, and castView fails if a view has the wrong type.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortenix.core.view.swipeview.SwipeListView;
import com.tortenix.lifepower.R;

public class BoxActivity$$ViewBinder<T extends BoxActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_list_info, "field 'tvListInfo'");
    target.tvListInfo = (TextView) finder.castView(view, R.id.tv_list_info, "field 'tvListInfo'");
    view = finder.findRequiredView(source, R.id.lv_box, "field 'lvBox'");
    target.lvBox = (SwipeListView) finder.castView(view, R.id.lv_box, "field 'lvBox'");
  }

  /**
   * Nulling both fields drops the activity's references to its views once unbinding happens.
   */
  @Override public void unbind(T target) {
    target.tvListInfo = null;
    target.lvBox = null;
  }
}
