/*
 * Binds the two views that CloudActivity needs to its fields and sends item clicks on the cloud
 * list to cloudItemClick. unbind clears both fields again.
 */
package com.tortenix.lifepower.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortenix.core.view.swipeview.SwipeListView;
import com.tortenix.lifepower.R;

public class CloudActivity$$ViewBinder<T extends com.tortenix.lifepower.ui.activity.CloudActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_list_info, "field 'tvListInfo'");
    target.tvListInfo = finder.castView(view, R.id.tv_list_info, "field 'tvListInfo'");
    // The description names both the field and the click method, so a missing lv_cloud view is
    // reported against both. The listener below is attached to the same view that was cast into
    // lvCloud.
    view = finder.findRequiredView(source, R.id.lv_cloud, "field 'lvCloud' and method 'cloudItemClick'");
    target.lvCloud = finder.castView(view, R.id.lv_cloud, "field 'lvCloud'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3
        ) {
          target.cloudItemClick(p0, p1, p2, p3
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views. Any later use of tvListInfo
    // or lvCloud after unbind would hit null.
    target.tvListInfo = null;
    target.lvCloud = null;
  }
}
