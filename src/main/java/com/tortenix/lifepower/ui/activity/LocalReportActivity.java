/*
 * Lists locally stored Holter reports and lets the user sort, filter, tag, delete and open them.
 * LocalPresenterImpl is created and initialized in initViewsAndEvents. initializeViews,
 * setHeadText, updateListView and showMessage are the LocalListView callbacks it can use.
 * localListAdapter and pop exist only after initializeViews, so updateListView, localItemClick and
 * the row callbacks need that to have run. Tag and delete actions from LocaltemViewHolder arrive
 * through OnLocalItemListener and are applied here to the database helper, the file system and the
 * adapter list.
 */
package com.tortenix.lifepower.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.tortenix.core.adapter.ListViewDataAdapter;
import com.tortenix.core.adapter.ViewHolderBase;
import com.tortenix.core.adapter.ViewHolderCreator;
import com.tortenix.core.third.datepicker.picker.DatePicker;
import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.view.SortPopupWindow;
import com.tortenix.core.view.swipeview.SwipeListView;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.dbhelper.LocalHolterDbHelper;
import com.tortenix.lifepower.model.gbean.LocalLifePower;
import com.tortenix.lifepower.presenter.RecordListPresenter;
import com.tortenix.lifepower.presenter.impl.LocalPresenterImpl;
import com.tortenix.lifepower.ui.base.BaseActivity;
import com.tortenix.lifepower.ui.viewholder.LocaltemViewHolder;
import com.tortenix.lifepower.view.LocalListView;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Description:本地报告review
 */
public class LocalReportActivity extends BaseActivity implements
        LocalListView, LocaltemViewHolder.OnLocalItemListener {

    @Bind(R.id.tv_list_info)
    TextView tvListInfo;
    @Bind(R.id.lv_local_report)
    SwipeListView lvLocalReport;

    /**
     * Holds the rows in display order; positions from list clicks and from the row callbacks index
     * into getDataList().
     */
    private ListViewDataAdapter<LocalLifePower> localListAdapter;
    /**
     * Sort and filter requests and report fetches all go through this presenter.
     */
    private RecordListPresenter localPresenter;
    /**
     * Counts from the last setHeadText call: amountLen is the total and currentLen is the number
     * shown. onLocalItemDelete lowers both locally.
     */
    private int amountLen, currentLen;
    /**
     * Built in initializeViews and shown from the toolbar's sort menu item.
     */
    private SortPopupWindow pop;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_local_report;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        localPresenter = new LocalPresenterImpl(LocalReportActivity.this);
        localPresenter.initialized();
    }

    @Override
    protected void onDestroy() {
        // Null if initViewsAndEvents never ran; the presenter is released before super.onDestroy.
        if (localPresenter != null) {
            localPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void setHeadText(int amount, int current) {
        amountLen = amount;
        currentLen = current;
        // Current comes first in the text: amount 12 and current 5 give 当前显示5例/共12例. Both numbers
        // are kept so onLocalItemDelete can lower them without the presenter.
        tvListInfo.setText(String.format("当前显示%d例/共%d例", current, amount));
    }

    @Override
    public void updateListView(List<LocalLifePower> list) {
        // The adapter's own list is refilled in place, so later positions refer to the new
        // content; a null list throws at addAll.
        localListAdapter.getDataList().clear();
        localListAdapter.getDataList().addAll(list);
        localListAdapter.notifyDataSetChanged();
    }

    @Override
    public void initializeViews() {
        pop = new SortPopupWindow(LocalReportActivity.this, R.layout.pop_sort,
                new SortPopupWindow.OnSortPopupWindowItemSelectedListener() {
                    @Override
                    public void onSortPopupWindowItemSelected(int index) {

                        // index follows the popup's entry order: 0 picks a date, 1 shows all, 2
                        // shows tagged ones and 3 asks for a remark; any other index does nothing.
                        if (index == 0) {
                            popDate();
                        } else if (index == 1) {
                            localPresenter.updateBySortAll();
                        } else if (index == 2) {
                            localPresenter.updateBySortTagged();
                        } else if (index == 3) {
                            popDialogInput();
                        }
                    }
                });

        if (mToolbar != null) {

            mToolbar.inflateMenu(R.menu.menu_sort);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Returns true only for item_action, marking just that item as handled.
                    boolean result = false;
                    if (item.getItemId() == R.id.item_action) {
                        pop.show(mToolbar);
                        result = true;
                    }
                    return result;
                }
            });
        }

        setActionBarTitle("本地报告");
        // Matches the initial 0 values of amountLen and currentLen until setHeadText runs.
        tvListInfo.setText("当前显示0例/共0例");
        localListAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<LocalLifePower>() {
            @Override
            public ViewHolderBase<LocalLifePower> createViewHolder(int position) {
                // Each row holder receives this activity, which implements OnLocalItemListener.
                return new LocaltemViewHolder(LocalReportActivity.this);
            }
        });

        lvLocalReport.setAdapter(localListAdapter);

    }

    private void popDate() {

        int[] date = DateUtils.getDate();

        DatePicker picker = new DatePicker(this);
        // date[0] is the upper bound, so the picker covers 1970 through the year DateUtils.getDate
        // reports.
        picker.setRange(1970, date[0]);
        picker.setSelectedDate(new Date());
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked strings are turned into a Date before the presenter sorts by it.
                Date sortDate = DateUtils.convertDatePickDate(year, month, day);
                localPresenter.updateBySort(sortDate);
            }
        });
        picker.show();

    }

    private void popDialogInput() {
        // A fresh EditText for each dialog; its text is read only on the positive button, and an
        // empty entry is passed on as an empty string.
        EditText editText = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle("备注筛选")
                .setView(editText, 10, 10, 10, 10)
                .setMessage("请输入备注信息进行筛选")
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                localPresenter.updateBySortRemark(editText.getText().toString());
            }
        }).show();

    }

    @OnItemClick(R.id.lv_local_report) void localItemClick(AdapterView<?> parent, View view, int position, long id){
        // Looks up the clicked row by position and asks the presenter for its report by Holter id,
        // passing an empty string and 0 as the first two arguments.
        LocalLifePower localLifePower = localListAdapter.getDataList().get(position);
        localPresenter.fetchReport("", 0, localLifePower.getHolterId());
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void updateSuccess() {

    }

    @Override
    public void onLocalItemTaggedChanged(int position, LocalLifePower holter, boolean tagged) {
        // The database is updated first; the same object is then put back at position so the row
        // redraws with its new tag.
        holter.setTagged(tagged);
        LocalHolterDbHelper.getInstance(LifePowerApplication.context()).update(holter);
        localListAdapter.getDataList().set(position, holter);
        localListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLocalItemDelete(int position, LocalLifePower holter) {
        // Order of removal: database record, then the local file if it exists, then the list entry
        // matched by object, then the header counts.
        LocalHolterDbHelper.getInstance(LifePowerApplication.context()).delete(holter);
        File file = new File(holter.getLocalPath());
        if (file.exists()) {file.delete();}
        localListAdapter.getDataList().remove(holter);
        localListAdapter.notifyDataSetChanged();
        // Both counts drop by one, so 5 of 12 becomes 4 of 11, and the text uses the same format
        // as setHeadText.
        currentLen--;
        amountLen--;
        tvListInfo.setText(String.format("当前显示%d例/共%d例", currentLen, amountLen));

    }

    @Override
    public void onLocalItemShow(int position, LocalLifePower lifePower) {

        Intent intent = new Intent(LocalReportActivity.this, ViewImageActivity.class);
        // Passed as an extra under key lifePower, which requires LocalLifePower to be Serializable
        // or Parcelable.
        intent.putExtra("lifePower", lifePower);
        startActivity(intent);
    }
}
