/*
 * Shows one Report as vertically swiped pages with a strip of timeline nodes beside them. The
 * report comes from the launch extras and goes to a presenter. The presenter's results arrive
 * through the ReportView methods: initializeViews sets up the toolbar and page listener, and
 * showFragment installs the page fragments. The strip is rebuilt from scratch whenever the
 * selected page changes, with the current page drawn as a large image node and the others as small
 * dots. The toolbar's report item opens PDFActivity with the same Report.
 */
package com.tortenix.lifepower.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.DirectionalViewPager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.tortenix.core.utils.DensityUtils;
import com.tortenix.core.utils.WLoger;
import com.tortenix.core.view.timeline.RoundTimelineView;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.gbean.Report;
import com.tortenix.lifepower.presenter.ReportPresenter;
import com.tortenix.lifepower.presenter.impl.ReportPresenterImpl;
import com.tortenix.lifepower.ui.adapter.ReportPageAdapter;
import com.tortenix.lifepower.ui.base.BaseActivity;
import com.tortenix.lifepower.view.ReportView;

import java.util.List;

public class ReportActivity extends BaseActivity implements ReportView {
    /**
     * Read from the launch extras and shared by the presenter call and the PDFActivity launch.
     */
    private Report report;
    private ReportPageAdapter reportPageAdapter;
    @Bind(R.id.container)
    DirectionalViewPager container;

    @Bind(R.id.time_container)
    LinearLayout timeContainer;
    private ReportPresenter reportPresenter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The launcher must put the Report under the key "bean"; the same key is used when
        // forwarding it to PDFActivity.
        report = (Report) extras.getSerializable("bean");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_report;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter must exist before initialized and updateFragment are called, and the
        // report must already be read from the extras.
        reportPresenter = new ReportPresenterImpl(this,this);
        reportPresenter.initialized();
        reportPresenter.updateFragment(report);
    }

    @Override
    public void initializeViews() {
        setActionBarTitle("报告");
        if(mToolbar != null) {
            mToolbar.inflateMenu(R.menu.menu_report);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    boolean handled=false;
                    if(item.getItemId() == R.id.item_report) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", report);
                        readyGo(PDFActivity.class, bundle);
                        handled=true;
                    }
                    return handled;
                }
            });
        }
        // Only page selection matters here. It uses the length field set in showFragment, not the
        // adapter's count.
        container.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds the whole strip so that only the newly selected node is enlarged.
                setTimeLine(length, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        if(reportPresenter != null) {
            reportPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        showLoading("加载中");
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
    /**
     * Page count from the last showFragment call. It is 0 until then, so a selection event before
     * that draws an empty strip.
     */
    private int length = 0;
    @Override
    public void showFragment(List<Fragment> fragmentList) {
        WLoger.debug("frg size:" + fragmentList.size());
        reportPageAdapter = new ReportPageAdapter(getSupportFragmentManager(), fragmentList);
        container.setAdapter(reportPageAdapter);
        // The orientation is set after the adapter, so the pages scroll vertically.
        container.setOrientation(DirectionalViewPager.VERTICAL); // 设置滑动方向为垂直
        length = fragmentList.size();
        // The strip starts with the first page selected, matching the pager's initial position.
        setTimeLine(fragmentList.size(), 0);
    }

    /**
     * The length parameter shadows the field. Every call clears the strip and adds exactly length
     * nodes. For example, length 3 and curIndex 1 give dot(0) of type 0, image node(1) of type 1
     * and dot(2) of type 3.
     */
    private void setTimeLine(int length, int curIndex) {
        timeContainer.removeAllViews();
        for (int i = 0; i < length; i++) {

            if (curIndex == i)
                timeContainer.addView(getRoundTimeDrawable(i, i == length - 1));//添加圆形时间轴View
            else
                timeContainer.addView(getRoundTimeDot(i, i == length - 1));//添加圆点时间轴View
        }
    }
    /**
     * There is one node image per position, indexed by page number in getRoundTimeDrawable, so a
     * selected page must have an index from 0 to 9.
     */
    private int[] indicateResId = new int[]{R.mipmap.report_node_1, R.mipmap.report_node_2, R.mipmap.report_node_3, R.mipmap.report_node_4, R.mipmap.report_node_5,
            R.mipmap.report_node_6, R.mipmap.report_node_7, R.mipmap.report_node_8, R.mipmap.report_node_9, R.mipmap.report_node_10};

    /**
     * 设置时间轴view
     *
     * @param position 位置
     * @param end      是否是尾部节点
     */

    private RoundTimelineView getRoundTimeDot(int position, boolean end) {
        RoundTimelineView roundTimelineView = new RoundTimelineView(this);
        // The dot is a 5dp indicator inside a 25dp square, while the selected node is 20dp inside
        // 55dp, so the selected page stands out in the strip.
        roundTimelineView.setIndicatorSize(DensityUtils.dip2px(this,5));
        roundTimelineView.setTimelineStyle(0);
        // Type 0 for the first node, 3 for the last and 1 in between. Position is checked first,
        // so a single-page report's only node gets type 0 even though it is also the end.
        if (position == 0)
            roundTimelineView.setTimelineType(0);
        else if (end)
            roundTimelineView.setTimelineType(3);
        else
            roundTimelineView.setTimelineType(1);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtils.dip2px(this,25), DensityUtils.dip2px(this,25));
        roundTimelineView.setLayoutParams(layoutParams);
        return roundTimelineView;

    }

    private RoundTimelineView getRoundTimeDrawable(int position, boolean end) {
        RoundTimelineView roundTimelineView = new RoundTimelineView(this);
        // The indicator is transparent so that the image loaded by Glide below shows instead of a
        // colored dot.
        roundTimelineView.setIndicatorColor(Color.TRANSPARENT);
        roundTimelineView.setIndicatorSize(DensityUtils.dip2px(this,20));
        roundTimelineView.setTimelineStyle(0);
        if (position == 0)
            roundTimelineView.setTimelineType(0);
        else if (end)
            roundTimelineView.setTimelineType(3);
        else
            roundTimelineView.setTimelineType(1);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtils.dip2px(this,55), DensityUtils.dip2px(this,55));
        roundTimelineView.setLayoutParams(layoutParams);
        // Glide loads the position's node image into the view. The view is returned at once and
        // filled in when the load completes.
        Glide.with(this).load(indicateResId[position]).into(roundTimelineView);
        return roundTimelineView;

    }
}
