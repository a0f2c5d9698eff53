/*
 * Shows cloud-stored records in a swipe list and lets the user filter, tag, annotate, reassign,
 * re-analyze, download and delete them. CloudPresenterImpl loads and filters the data and pushes
 * results back through the CloudListView callbacks setHeadText, updateListView, showMessage and
 * updateSuccess. UpdateHolterEcgImpl carries out the per-row changes. Row actions arrive from
 * CloudItemViewHolder, change the adapter's list in place and then hand the change to
 * updateHolterEcg. Remark and member edits go out to another activity and come back through
 * onActivityResult, which uses the row index saved in curIndex before launch. initializeViews
 * creates the adapter, so every path that reads cloudListAdapter depends on it having run first.
 */
package com.tortenix.lifepower.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.tortenix.core.adapter.ListViewDataAdapter;
import com.tortenix.core.adapter.ViewHolderBase;
import com.tortenix.core.adapter.ViewHolderCreator;
import com.tortenix.core.netstatus.NetUtils;
import com.tortenix.core.third.datepicker.picker.DatePicker;
import com.tortenix.core.third.datepicker.picker.TimePicker;
import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.utils.FileUtils;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.core.view.SortPopupWindow;
import com.tortenix.core.view.swipeview.SwipeListView;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.common.Constant;
import com.tortenix.lifepower.model.dbhelper.LocalHolterDbHelper;
import com.tortenix.lifepower.model.dbhelper.MemberDbHelper;
import com.tortenix.lifepower.model.gbean.CloudLifePower;
import com.tortenix.lifepower.model.gbean.LocalLifePower;
import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.presenter.RecordListPresenter;
import com.tortenix.lifepower.presenter.UpdateHolterEcg;
import com.tortenix.lifepower.presenter.impl.CloudPresenterImpl;
import com.tortenix.lifepower.presenter.impl.UpdateHolterEcgImpl;
import com.tortenix.lifepower.ui.base.BaseActivity;
import com.tortenix.lifepower.ui.viewholder.CloudItemViewHolder;
import com.tortenix.lifepower.view.CloudListView;

import java.io.File;
import java.util.Date;
import java.util.List;

public class CloudActivity extends BaseActivity implements CloudListView,
        CloudItemViewHolder.OnCloudItemListener {

    @Bind(R.id.lv_cloud)
    SwipeListView lvCloud;
    @Bind(R.id.tv_list_info)
    TextView tvListInfo;

    /**
     * The adapter's data list is the only copy of the rows. Every row callback and
     * onActivityResult indexes into it by position.
     */
    private ListViewDataAdapter<CloudLifePower> cloudListAdapter;
    private RecordListPresenter cloudPresenter;
    private UpdateHolterEcg updateHolterEcg;
    private SortPopupWindow pop;
    /**
     * Holds the row index of the remark or member edit in flight. onCloudItemRemark and
     * onCloudItemEdit set it before launching, and onActivityResult reads it back; it starts at 0.
     */
    private int curIndex = 0;

    /**
     * Request codes tell onActivityResult whether the result came from InputActivity (remark) or
     * MemberManageActivity (member choice).
     */
    private static final int REQUEST_REMARK = 1;
    private static final int REQUEST_EDIT = 2;

    /**
     * Only rows whose status is 2 ask the presenter for a report; taps on other rows do nothing.
     * The patient ID is stored as a string and is converted with StringUtils.toInt, and the list
     * position indexes the adapter list directly.
     */
    @OnItemClick(R.id.lv_cloud)
    void cloudItemClick(AdapterView<?> parent, View view, int position, long id) {
        CloudLifePower cloudLifePower = cloudListAdapter.getDataList().get(position);
        if (cloudLifePower.getStatus() == 2) {
            cloudPresenter.fetchReport("", StringUtils.toInt(cloudLifePower.getPatientID()), cloudLifePower.getHolterId());
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_cloud;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter receives this activity as its view, and initialized() is called straight
        // after construction.
        cloudPresenter = new CloudPresenterImpl(this);
        cloudPresenter.initialized();
        updateHolterEcg = new UpdateHolterEcgImpl(this);
    }

    @Override
    protected void onDestroy() {
        if (cloudPresenter != null) {
            cloudPresenter.onDestroy();
        }
        updateHolterEcg.onDestory();
        super.onDestroy();
    }

    @Override
    public void setHeadText(int total, int listsize) {
        // The list size is shown first and the total second: setHeadText(25, 10) displays
        // "当前显示10例/共25例".
        tvListInfo.setText(String.format("当前显示%d例/共%d例", listsize, total));
    }

    @Override
    public void updateListView(List<CloudLifePower> dataList) {
        // The existing list is refilled rather than replaced, so the positions that row callbacks
        // and curIndex use keep referring to the adapter's own list.
        cloudListAdapter.getDataList().clear();
        cloudListAdapter.getDataList().addAll(dataList);
        cloudListAdapter.notifyDataSetChanged();
    }

    @Override
    public void initializeViews() {
        // Popup positions map as follows: 0 opens the date picker, 1 shows all, 2 shows only
        // tagged rows, 3 asks for a remark filter; any other position is ignored.
        pop = new SortPopupWindow(this, R.layout.pop_sort, new SortPopupWindow.OnSortPopupWindowItemSelectedListener() {
            @Override
            public void onSortPopupWindowItemSelected(int pos) {
                if (pos == 0) {
                    popDate();
                } else if (pos == 1) {
                    cloudPresenter.updateBySortAll();
                } else if (pos == 2) {
                    cloudPresenter.updateBySortTagged();
                } else if (pos == 3) {
                    popDialogInput();
                }
            }
        });

        // The sort menu is only wired when a toolbar exists. The listener returns true, marking
        // the click as handled, only for item_action.
        if (mToolbar != null) {
            mToolbar.inflateMenu(R.menu.menu_sort);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    boolean ret = false;
                    if (menuItem.getItemId() == R.id.item_action) {
                        ret = true;
                        pop.show(mToolbar);
                    }
                    return ret;
                }
            });
        }
        setActionBarTitle("云端");
        // This placeholder header stays until the presenter reports real counts through
        // setHeadText.
        tvListInfo.setText("当前显示0例/共0例");
        cloudListAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<CloudLifePower>() {
            @Override
            public ViewHolderBase<CloudLifePower> createViewHolder(int position) {
                return new CloudItemViewHolder(CloudActivity.this);
            }
        });

        lvCloud.setAdapter(cloudListAdapter);
        // A missing network only produces a toast; the screen is still set up.
        if (!NetUtils.isNetworkAvailable(this)) {
            this.showToast("网络不可用");
        }
    }

    /**
     * Whatever is typed, including an empty string, is passed unchanged to updateBySortRemark when
     * the positive button is pressed. The negative button only dismisses the dialog.
     */
    private void popDialogInput() {
        final EditText et = new EditText(this);

        new AlertDialog.Builder(this).setTitle("备注筛选")
                .setView(et, 10, 10, 10, 10)
                .setMessage("请输入备注信息进行筛选")
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cloudPresenter.updateBySortRemark(et.getText().toString());
                    }
                }).show();
    }

    @Override
    public void showMessage(String message) {
        this.showToast(message);
    }

    @Override
    public void updateSuccess() {
        // Closes any open swipe menu on the current row before the list is redrawn with the
        // updated data.
        lvCloud.hiddenRightCurrent();
        cloudListAdapter.notifyDataSetChanged();
    }

    /**
     * The year range runs from 1970 to dates[0], the current year from DateUtils.getDate, with
     * today preselected. The picked strings are turned into a Date and passed to updateBySort.
     */
    private void popDate() {
        int[] dates = DateUtils.getDate();
        DatePicker picker = new DatePicker(this);
        picker.setRange(1970, dates[0]);
        picker.setSelectedDate(new Date());
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                Date date = DateUtils.convertDatePickDate(year, month, day);
                cloudPresenter.updateBySort(date);
            }
        });
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. The row is fetched at curIndex, so curIndex must
        // still point at the row chosen in onCloudItemRemark or onCloudItemEdit.
        if (resultCode == RESULT_OK) {
            CloudLifePower cloudLifePower = cloudListAdapter.getDataList()
                    .get(curIndex);
            if (requestCode == REQUEST_REMARK) {
                // The remark is read from the "input" extra. It is applied locally and persisted
                // only when the result carries extras.
                if (data != null && data.getExtras() != null) {
                    String remark = data.getExtras().getString("input");
                    cloudLifePower.setRemark(remark);
                    cloudListAdapter.getDataList().set(curIndex, cloudLifePower);
                    updateHolterEcg.updateRemark(cloudLifePower, remark);
                }
            } else if (requestCode == REQUEST_EDIT) {
                // The chosen member's fid comes back in the "fid" extra. If no member exists for
                // that fid, the row is left unchanged.
                int fid = data.getExtras().getInt("fid");
                Member member = MemberDbHelper.getInstance(
                        LifePowerApplication.context()).findMemberByFid(fid);
                if (member != null) {
                    // The row copies the member's details: age is derived from the birthday, and
                    // the patient ID becomes the fid as a string.
                    cloudLifePower.setName(member.getName());
                    cloudLifePower.setAge(DateUtils.getAge(member.getBirthday()));
                    cloudLifePower.setGender(member.getGender());
                    cloudLifePower.setWeight(member.getWeight());
                    cloudLifePower.setHeight(member.getHeight());
                    cloudLifePower.setPatientID(member.getFid() + "");
                    cloudListAdapter.getDataList().set(curIndex, cloudLifePower);
                    updateHolterEcg.updateMember(cloudLifePower, member);
                }
            }
        }
    }

    @Override
    public void onCloudItemTaggedChanged(int position, CloudLifePower entity,
                                         boolean tagged) {
        // The flag is set on the entity first and then persisted; no notifyDataSetChanged is
        // called here.
        entity.setTagged(tagged);
        updateHolterEcg.updateTagged(entity, tagged);
        cloudListAdapter.getDataList().set(position, entity);
    }

    @Override
    public void onCloudItemAnalyze(int position, CloudLifePower entity) {//提交分析
        // Analysis needs a non-null, non-zero age, height and weight and a non-empty name.
        // Otherwise a toast asks the user to swipe left and edit the member first.
        // onCloudItemReAnalyze applies the same check.
        if (entity.getAge() != null && entity.getAge() != 0 && entity.getHeight() != null && entity.getHeight() != 0
                && entity.getWeight() != null && entity.getWeight() != 0 && entity.getName() != null &&
                !"".equals(entity.getName())) {
            openSleepTime(position, entity);
        } else {
            Toast.makeText(this, "个人信息不全，请左滑点修改重选择后再提交", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCloudItemReAnalyze(int position, final CloudLifePower entity) {//重新分析
        if (entity.getAge() != null && entity.getAge() != 0 && entity.getHeight() != null && entity.getHeight() != 0
                && entity.getWeight() != null && entity.getWeight() != 0 && entity.getName() != null &&
                !"".equals(entity.getName())) {
            openSleepTime(position, entity);
        } else {
            Toast.makeText(this, "个人信息不全，请左滑点修改重选择后再提交", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for a sleep start and end time before re-analysis. begin is the collection start's
     * value from DateUtils.getTimeByDate. endTime is built by formatEndDate from the collection
     * start and the recording length converted with getTimes, and marks the collection end.
     */
    public void openSleepTime(final int position, final CloudLifePower entity) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_sleep, null);
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setView(view);
        // The dialog is shown before its window content is replaced with pop_sleep. That is why
        // the three buttons are looked up through the window rather than the inflated view.
        final android.app.AlertDialog ddialog = builder.create();
        ddialog.show();
        Window window = ddialog.getWindow();
        window.setContentView(R.layout.pop_sleep);
        final Button btn_sleepStime = (Button) window.findViewById(R.id.btn_sleepStime);
        final Button btn_sleepEtime = (Button) window.findViewById(R.id.btn_sleepEtime);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        final int begin = DateUtils.getTimeByDate(entity.getCollectTime());
        int end = DateUtils.getTimes(entity.getLength());
        final Date endTime = DateUtils.formatEndDate(entity.getCollectTime(), end);//采集结束时间
        // The buttons start with the entity's stored sleep times, which may be empty, so the OK
        // check below can fail right away.
        btn_sleepStime.setText(entity.getSleepSTime());
        btn_sleepEtime.setText(entity.getSleepETime());

        /**
         * 睡眠开始时间
         */
        btn_sleepStime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button being edited turns dark gray and the other turns white, marking which
                // time the picker will set.
                btn_sleepStime.setBackgroundColor(Color.rgb(90, 89, 92));
                btn_sleepEtime.setBackgroundColor(Color.WHITE);
                TimePicker picker = new TimePicker(CloudActivity.this);
                picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                    @Override
                    public void onTimePicked(String hour, String minute) {
                        // The button holds "hour:minute". The OK handler appends ":00" before
                        // parsing it.
                        btn_sleepStime.setText(hour + ":" + minute);
                    }
                });
                picker.show();
            }
        });

        /**
         * 睡眠结束时间
         */
        btn_sleepEtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_sleepEtime.setBackgroundColor(Color.rgb(90, 89, 92));
                btn_sleepStime.setBackgroundColor(Color.WHITE);
                TimePicker picker = new TimePicker(CloudActivity.this);
                picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                    @Override
                    public void onTimePicked(String hour, String minute) {
                        btn_sleepEtime.setText(hour + ":" + minute);
                    }
                });
                picker.show();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons must hold a time; an empty one shows a toast and keeps the dialog
                // open.
                if ("".equals(btn_sleepStime.getText())) {
                    Toast.makeText(CloudActivity.this, "睡眠开始时间不能为空", Toast.LENGTH_SHORT).show();
                } else if ("".equals(btn_sleepEtime.getText())) {
                    Toast.makeText(CloudActivity.this, "睡眠结束时间不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Both chosen times are first placed on the collection start day through
                    // getDateTime. btime and etime are their getTimes values, compared against
                    // begin below.
                    int btime = DateUtils.getTimes(btn_sleepStime.getText().toString() + ":00");
                    int etime = DateUtils.getTimes(btn_sleepEtime.getText().toString() + ":00");
                    Date beginDate = DateUtils.getDateTime(entity.getCollectTime(), btn_sleepStime.getText().toString() + ":00");
                    Date endDate = DateUtils.getDateTime(entity.getCollectTime(), btn_sleepEtime.getText().toString() + ":00");
                    // A time whose getTimes value is below begin is moved onto the collection end
                    // day. For example, with a recording starting at 22:00, a sleep end of 06:30
                    // is placed on the following end day, while a 23:30 start stays on the first
                    // day.
                    if (btime < begin) {//跨天情况下
                        beginDate = DateUtils.getDateTime(endTime, btn_sleepStime.getText().toString() + ":00");//睡眠开始时间
                    }
                    if (etime < begin) {
                        endDate = DateUtils.getDateTime(endTime, btn_sleepEtime.getText().toString() + ":00");//睡眠结束时间
                    }
                    // Checked in order: the start must not be before the collection start, the
                    // start and the end must not be after the collection end, and the start must
                    // not be after the end. The first failure shows its toast and leaves the
                    // dialog open.
                    if (beginDate.getTime() < entity.getCollectTime().getTime()) {
                        Toast.makeText(CloudActivity.this, "睡眠开始时间不能早于采集开始时间", Toast.LENGTH_SHORT).show();
                    } else if (beginDate.getTime() > endTime.getTime()) {
                        Toast.makeText(CloudActivity.this, "睡眠开始时间不能晚于采集结束时间", Toast.LENGTH_SHORT).show();
                    } else if (endDate.getTime() > endTime.getTime()) {
                        Toast.makeText(CloudActivity.this, "睡眠结束时间不能晚于采集结束时间", Toast.LENGTH_SHORT).show();
                    } else if (beginDate.getTime() > endDate.getTime()) {
                        Toast.makeText(CloudActivity.this, "睡眠开始时间不能晚于睡眠结束时间", Toast.LENGTH_SHORT).show();
                    } else {
                        // On success the HH:mm strings are saved on the entity before reAnalyze
                        // runs, so the request carries the new sleep window. The row is then
                        // marked with isApply 2 and status 1 locally, and the list is redrawn.
                        entity.setSleepSTime(btn_sleepStime.getText().toString());
                        entity.setSleepETime(btn_sleepEtime.getText().toString());
                        ddialog.dismiss();
                        updateHolterEcg.reAnalyze(entity);//重新分析
                        entity.setIsApply(2);
                        entity.setStatus(1);
                        cloudListAdapter.getDataList().set(position, entity);
                        cloudListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onCloudItemDownload(int postition, CloudLifePower entity) {
        // For example, fileCode "abc" gives "<save folder>/abc.png" under
        // com.tortenix.lifepower/pngdata.
        String localPath = FileUtils.getSaveFolder(Constant.EcgPngDataPath) + File.separator + entity.getFileCode() + ".png";
        LocalLifePower localEntity = LocalHolterDbHelper.getInstance(LifePowerApplication.context()).loadByHolterId(entity.getHolterId());
        File file = new File(localPath);
        // The image view opens only when the png exists with non-zero length and a local record is
        // found by holterId. In every other case the record is downloaded instead.
        if (file.exists() && file.length() > 0 && localEntity != null) {
            Intent intent = new Intent(this, ViewImageActivity.class);
            intent.putExtra("lifePower", localEntity);
            startActivity(intent);
        } else {
            updateHolterEcg.downloadLocal(entity);
        }


    }

    @Override
    public void onCloudItemDelete(int position, CloudLifePower entity) {
        // The record is deleted through updateHolterEcg and its row is removed from the list by
        // position; no notifyDataSetChanged call follows here.
        updateHolterEcg.deleteCloudLifePower(entity);
        cloudListAdapter.getDataList().remove(position);
    }

    @Override
    public void onCloudItemRemark(int position, CloudLifePower entity) {
        // Remembers the row for onActivityResult. The existing remark is sent as "value_text" only
        // when it is non-empty, and "big" is always set.
        curIndex = position;
        Bundle bd = new Bundle();
        bd.putString("title", "备注");
        if (!StringUtils.isEmpty(entity.getRemark())) {
            bd.putString("value_text", entity.getRemark());
        }
        bd.putBoolean("big", true);
        readyGoForResult(InputActivity.class, REQUEST_REMARK, bd);
    }

    @Override
    public void onCloudItemEdit(int position, CloudLifePower entity) {
        // Remembers the row for onActivityResult. The "chose" flag goes to MemberManageActivity,
        // and its result is expected to return the chosen member's "fid".
        curIndex = position;
        Bundle bd = new Bundle();
        bd.putBoolean("chose", true);
        readyGoForResult(MemberManageActivity.class, REQUEST_EDIT, bd);
    }
}
