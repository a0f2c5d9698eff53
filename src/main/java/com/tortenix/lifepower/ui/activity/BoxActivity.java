/*
 * Shows records from an attached USB box device in a swipeable list, and lets the user filter them
 * by date, reload them, delete them or upload them. A presenter drives the list through
 * updateListView and setHeadText, and each row reports delete and upload taps back through
 * onBoxItemDeleteAction and onBoxItemUploadAction. Uploads run in UploadService, and its state
 * broadcasts reach receiver, which finds the row by OSS key and writes the new state to the
 * adapter and the database. USB broadcasts reach mUsbReceiver, which runs checkUSBStatus, then
 * requestPermission, then connectDevice, and finally loadUsbFile asks the presenter to reload
 * every record.
 */
package com.tortenix.lifepower.ui.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.tortenix.core.adapter.ListViewDataAdapter;
import com.tortenix.core.adapter.ViewHolderBase;
import com.tortenix.core.adapter.ViewHolderCreator;
import com.tortenix.core.netstatus.NetUtils;
import com.tortenix.core.third.datepicker.picker.DatePicker;
import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.core.utils.WLoger;
import com.tortenix.core.view.SortPopupWindow;
import com.tortenix.core.view.swipeview.SwipeListView;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.bean.HolterUploadData;
import com.tortenix.lifepower.model.dbhelper.BoxHolterDbHelper;
import com.tortenix.lifepower.model.gbean.BoxLifePower;
import com.tortenix.lifepower.presenter.RecordListPresenter;
import com.tortenix.lifepower.presenter.impl.BoxPresenterImpl;
import com.tortenix.lifepower.service.UploadService;
import com.tortenix.lifepower.ui.base.BaseActivity;
import com.tortenix.lifepower.ui.viewholder.BoxItemViewHolder;
import com.tortenix.lifepower.view.BoxListView;
import com.tortenix.uploadlibrary.bean.EcgFileHeader;
import com.tortenix.uploadlibrary.bean.UploadBean;
import com.tortenix.uploadlibrary.bean.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BoxActivity extends BaseActivity implements BoxListView,BoxItemViewHolder.OnBoxItemListener {


    @Bind(R.id.tv_list_info)
    TextView tvListInfo;
    @Bind(R.id.lv_box)
    SwipeListView lvBox;

    /**
     * Takes the presenter's list in updateListView only while isAll is true, so a date-filtered
     * list never replaces it.
     */
    private List<BoxLifePower> boxHolters = new ArrayList<>();
    private ListViewDataAdapter<BoxLifePower> boxHolterListViewDataAdapter;
    private RecordListPresenter boxPresenter;
    private SortPopupWindow pop;
    /**
     * Starts true and turns false once a date is picked in popDate; nothing in this class sets it
     * back to true.
     */
    private boolean isAll=true;

    /**
     * Action of the broadcast that mPermissionIntent fires when the user answers a USB permission
     * request; mUsbReceiver listens for it.
     */
    private static final String ACTION_USB_PERMISSION = "com.tortenix.holter.USB_PERMISSION";
    private PendingIntent mPermissionIntent;
    private UsbManager mUsbManager;
    /**
     * Device whose vendor id matched in checkUSBStatus; removedUSB clears it on detach.
     */
    private UsbDevice curDevice;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_box;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter must exist before initialized() runs, because the sort popup, loadUsbFile
        // and both row actions call boxPresenter.
        boxPresenter = new BoxPresenterImpl(this);
        boxPresenter.initialized();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, then the two receivers registered in initViews are
        // unregistered.
        if(boxPresenter!=null){
            boxPresenter.onDestroy();
        }
        super.onDestroy();
        unregisterReceiver(receiver);
        unregisterReceiver(mUsbReceiver);
    }

    @Override
    public void setHeadText(int amount,int current) {
        // For example, setHeadText(10, 3) gives "当前显示3例/共10例", which is the shown count first and
        // then the total.
        tvListInfo.setText(String.format("当前显示%d例/共%d例", current, amount));
    }

    @Override
    public void updateListView(List<BoxLifePower> list) {
        if(isAll){
            this.boxHolters=list;
        }
        // The adapter's own list is cleared and refilled rather than replaced, so the list view
        // keeps the same adapter instance.
        boxHolterListViewDataAdapter.getDataList().clear();
        boxHolterListViewDataAdapter.getDataList().addAll(list);
        boxHolterListViewDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        pop=new SortPopupWindow(this,R.layout.pop_sort_small, new SortPopupWindow.OnSortPopupWindowItemSelectedListener() {
            @Override
            public void onSortPopupWindowItemSelected(int position) {
                // Popup row 0 opens the date filter and row 1 reloads all records; any other
                // position does nothing.
                if (position==0){
                    popDate();
                }else if(position==1){
                    boxPresenter.updateBySortAll();
                }
            }
        });

        if(null!=mToolbar){
            mToolbar.inflateMenu(R.menu.menu_sort);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Returns true only for the sort item, so other menu items stay unhandled
                    // here.
                    boolean isClickMenuItem = false;
                    if (item.getItemId() == R.id.item_action) {
                        isClickMenuItem = true;
                        pop.show(mToolbar);
                    }
                    return isClickMenuItem;
                }
            });
        }

        setActionBarTitle("BOX");
        // The header reads zero of zero until the presenter reports counts through setHeadText.
        tvListInfo.setText("当前显示0例/共0例");

        // Every row gets a BoxItemViewHolder that reports its delete and upload taps to this
        // activity's OnBoxItemListener methods.
        boxHolterListViewDataAdapter = new ListViewDataAdapter<BoxLifePower>(new ViewHolderCreator<BoxLifePower>() {
            @Override
            public ViewHolderBase<BoxLifePower> createViewHolder(int position) {
                return new BoxItemViewHolder(BoxActivity.this);
            }
        });

        lvBox.setAdapter(boxHolterListViewDataAdapter);

        // Upload state broadcasts from UploadService arrive on this action and are handled by
        // receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tortenix.holter.ACTION_UPLOAD_STATE");
        registerReceiver(receiver, filter);

        IntentFilter usbFilter = new IntentFilter();
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // The permission reply shares this filter with attach and detach, which is why
        // mUsbReceiver checks it separately.
        usbFilter.addAction(ACTION_USB_PERMISSION);
        registerReceiver(mUsbReceiver, usbFilter);

        // mPermissionIntent and mUsbManager are set before checkUSBStatus, because that call may
        // use both right away through requestPermission.
        mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);
        mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        checkUSBStatus();

        if (!NetUtils.isNetworkAvailable(this)) {
            showToast("网络不可用");
        }

    }

    private void popDate() {
        // Years offered run from 1970 up to the first element of DateUtils.getDate(), and the
        // current date is preselected.
        int[] today= DateUtils.getDate();
        DatePicker picker = new DatePicker(this);
        picker.setRange(1970,today[0]);
        picker.setSelectedDate(new Date());
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Marks the list as filtered so updateListView leaves boxHolters alone, then asks
                // the presenter for records of the picked date.
                isAll=false;
                Date date=DateUtils.convertDatePickDate(year,month,day);
                boxPresenter.updateBySort(date);
            }
        });
        picker.show();
    }


    @Override
    public void onBoxItemDeleteAction(int position, BoxLifePower model) {
        // Status 1 means an upload was started, so deletion is refused with a toast. Otherwise the
        // presenter deletes the record and its row is removed by adapter position.
        if(model.getUploadStatus() == 1){
            showMessage("该记录正在上传，请稍后再试");
        }else{
            boxPresenter.deleteHolter(model);
            boxHolterListViewDataAdapter.getDataList().remove(position);
            boxHolterListViewDataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBoxItemUploadAction(int position, BoxLifePower model) {
        // When the wifi-only preference is set (it defaults to false), Wi-Fi is required;
        // otherwise any network will do. Either failure shows a toast and stops the upload.
        boolean isWifiOnly = PreferenceHelper.readBoolean(LifePowerApplication.context(), "zrq_share.pref", "just_wifi_upload", false);
        if (isWifiOnly) {
            if (!NetUtils.isWifiConnected(LifePowerApplication.context())) {
                showToast("请连接WIFI后再试");
                return;
            }
        } else {
            if (!NetUtils.isNetworkAvailable (LifePowerApplication.context())) {
                showToast("请连接网络后再试");
                return;
            }
        }

        // A tap is ignored only while the record has status 1 and UploadService still lists its
        // OSS key. A status-1 record whose key is not in the map is sent again.
        if (model.getUploadStatus() == 1
                && UploadService.getUploadTasksMap() != null
                && UploadService.getUploadTasksMap().keySet().contains(model.getOssKey())) {
            showToast("文件已提交上传");
            return;
        }
        UploadBean uploadBean = getUploadBeanOfBoxLifePower(model);
        if(uploadBean!=null){
            // The intent carries the row position and the upload bean. The record is then set to
            // status 1, saved, and redrawn, so the list and the database both show it as uploading
            // before any progress broadcast arrives.
            Intent startService =new Intent(this, UploadService.class);
            startService.setPackage("com.tortenix.holter.service");
            startService.setAction("com.tortenix.holter.ECG_UPLOAD_ACTION");
            startService.putExtra("key_upload_position",position);
            startService.putExtra("key_upload_bean",uploadBean);
            startService(startService);
            model.setUploadStatus(1);
            BoxHolterDbHelper.getInstance(LifePowerApplication.context()).update(model);
            boxHolterListViewDataAdapter.getDataList().set(position,model);
            boxHolterListViewDataAdapter.notifyDataSetChanged();
        }
    }

    private UploadBean getUploadBeanOfBoxLifePower(BoxLifePower model) {
        // Account, patientId, userId and token come from zrq_share.pref with "0" as their default.
        // patientId is parsed to an int and passed twice to UserInfo. Missing profile values fall
        // back to gender 1, birthday 1970-01-01 (converted to an age by DateUtils.getAge), and
        // zero height and weight.
        String accout=PreferenceHelper.readString(LifePowerApplication.context(),"zrq_share.pref", "account","0");
        String tempPatientId=PreferenceHelper.readString(LifePowerApplication.context(),"zrq_share.pref", "patientId","0");
        int patientId= StringUtils.toInt(tempPatientId);
        String urseId=PreferenceHelper.readString(LifePowerApplication.context(),"zrq_share.pref", "userId","0");
        String token=PreferenceHelper.readString(LifePowerApplication.context(),"zrq_share.pref","token","0");
        String userName=PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "user_name", "");
        int userGender=PreferenceHelper.readInt(LifePowerApplication.context(),"zrq_share.pref","user_gender",1);
        String userBirthday=PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "user_birthday", "1970-01-01");
        int userWeight=PreferenceHelper.readInt(LifePowerApplication.context(), "zrq_share.pref", "user_weight", 0);
        int userHeight=PreferenceHelper.readInt(LifePowerApplication.context(), "zrq_share.pref", "user_height", 0);
        int userAge= DateUtils.getAge(userBirthday);

        UserInfo userInfo = new UserInfo(accout, patientId,patientId, urseId, userName,""+userGender, userAge, userHeight, userWeight);
        // The header holds channel count, event, collect time as a date string, length and MD5.
        // UploadBean adds the local file path, token, OSS key and zip MD5.
        EcgFileHeader ecgFileHeader = new EcgFileHeader(model.getChs(),model.getEvent(),
                DateUtils.convert2DateString(model.getCollectTime()),model.getLength(),model.getMd5());
        return new UploadBean(model.getFilePath(), token,
                model.getOssKey(),model.getZipMd5(),userInfo,ecgFileHeader);
    }

    BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            WLoger.debug("mUsbReceiver triggered. Action " + action);
            // Detach empties the list and attach rescans the devices. The permission reply is
            // tested in its own if, since it is a third action in the same filter.
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                removedUSB();
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                checkUSBStatus();
            }
            if (ACTION_USB_PERMISSION.equals(action)) {
                // Locks on the receiver object itself, so two permission replies are handled one
                // at a time.
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    // Only a granted reply that also carries a device goes on to connectDevice; a
                    // denial is only logged.
                    if (intent.getBooleanExtra(
                            UsbManager
                                    .EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            WLoger.debug(
                                    "granted permission for device " + device.getDeviceName() + "!");
                            connectDevice(device);
                        }
                    } else {
                        WLoger.debug("permission denied for device " + device);
                    }
                }
            }
        }

    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent==null){
                return;
            }
            // There is nothing to update while the adapter list is empty, for example after
            // removedUSB has cleared it.
            if(boxHolterListViewDataAdapter.getDataList().size()==0){
                return;
            }
            String action = intent.getAction();
            if(action.equals("com.tortenix.holter.ACTION_UPLOAD_STATE")) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                HolterUploadData holterUploadData = bundle.getParcelable("key_state");
                if (holterUploadData == null) {
                    return;
                }
                // 按OSSKey找到该记录所在行，上传开始后列表可能已删除、筛选或重新加载
                int statePosition = -1;
                // The loop has no break, so when two rows share a key the last one wins. With keys
                // A, B, A in rows 0 to 2, a broadcast for A gives statePosition 2.
                for (int i = 0; i < boxHolterListViewDataAdapter.getDataList().size(); i++) {
                    if (holterUploadData.getOssKey().equals(boxHolterListViewDataAdapter.getDataList().get(i).getOssKey())) {
                        statePosition = i;
                    }
                }
                // A value of -1 means no row matched, such as when the record was deleted or
                // filtered out after its upload began.
                if (statePosition < 0 || statePosition >= boxHolterListViewDataAdapter.getDataList().size()) {
                    return;
                }
                WLoger.debug("hol:" + holterUploadData.toString());
                // COMPLETED sets status 2 and ERROR sets status 3. IN_PROGRESS stores only the
                // progress value, and CANCELLED writes the row back unchanged. Each branch saves
                // to the database before redrawing the list.
                if (holterUploadData.getStatus() == HolterUploadData.Status.COMPLETED){
                    BoxLifePower boxLifePower=boxHolterListViewDataAdapter.getDataList().get(statePosition);
                    boxLifePower.setUploadStatus(2);
                    BoxHolterDbHelper.getInstance(LifePowerApplication.context()).update(boxLifePower);
                    boxHolterListViewDataAdapter.getDataList().set(statePosition,boxLifePower);
                    boxHolterListViewDataAdapter.notifyDataSetChanged();
                }
                else if (holterUploadData.getStatus() == HolterUploadData.Status.IN_PROGRESS) {
                    BoxLifePower boxLifePower=boxHolterListViewDataAdapter.getDataList().get(statePosition);
                    boxLifePower.setProgress(holterUploadData.getProgress());
                    BoxHolterDbHelper.getInstance(LifePowerApplication.context()).update(boxLifePower);
                    boxHolterListViewDataAdapter.getDataList().set(statePosition,boxLifePower);
                    boxHolterListViewDataAdapter.notifyDataSetChanged();

                }
                else if (holterUploadData.getStatus() == HolterUploadData.Status.ERROR){
                    BoxLifePower boxLifePower=boxHolterListViewDataAdapter.getDataList().get(statePosition);
                    boxLifePower.setUploadStatus(3);
                    BoxHolterDbHelper.getInstance(LifePowerApplication.context()).update(boxLifePower);
                    boxHolterListViewDataAdapter.getDataList().set(statePosition,boxLifePower);
                    boxHolterListViewDataAdapter.notifyDataSetChanged();
                }
                else if (holterUploadData.getStatus() == HolterUploadData.Status.CANCELLED) {
                    BoxLifePower boxLifePower=boxHolterListViewDataAdapter.getDataList().get(statePosition);
                    BoxHolterDbHelper.getInstance(LifePowerApplication.context()).update(boxLifePower);
                    boxHolterListViewDataAdapter.getDataList().set(statePosition,boxLifePower);
                    boxHolterListViewDataAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private void removedUSB(){
        // Detach forgets the device and empties the list on screen only; no database rows are
        // touched.
        curDevice=null;
        boxHolterListViewDataAdapter.getDataList().clear();
        boxHolterListViewDataAdapter.notifyDataSetChanged();
    }
     private void checkUSBStatus(){
         WLoger.debug("checkUSBStatus");
         mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
         if(mUsbManager != null){
             HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
             if(!deviceList.isEmpty()){
                 Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
                 // Every listed device is checked, so when several match, the last one iterated
                 // becomes curDevice. When none match, curDevice keeps its earlier value.
                 while(deviceIterator.hasNext()){
                     UsbDevice device = deviceIterator.next();
                     // vendor id of the box device
                     if (device.getVendorId()==1423){
                         curDevice=device;
                     }
                 }
             }
             // Permission is requested even if it is already held, and the answer comes back to
             // mUsbReceiver as ACTION_USB_PERMISSION.
             if(curDevice!=null){
                 requestPermission(curDevice);
             }
         }
     }

     private void connectDevice(UsbDevice device){
         WLoger.debug("Connecting to device");
         // hasPermission only affects logging, and the mass-storage scan runs either way.
         if (mUsbManager.hasPermission(device)) {
             WLoger.debug("got permission!");
         }
         // libaums lists the mass-storage devices, and only a non-empty result leads to
         // loadUsbFile.
         UsbMassStorageDevice[] devices = UsbMassStorageDevice.getMassStorageDevices(this);
         if((devices == null) || (devices.length == 0)) {
             WLoger.debug("devices none");
         }
         else{
             loadUsbFile();
         }
     }

     private void requestPermission(UsbDevice usbDevice) {
         mUsbManager.requestPermission(usbDevice, mPermissionIntent);
     }
    private void loadUsbFile(){
        WLoger.debug("loadUsbFile");
        // Takes the same full reload path as sort popup row 1. isAll is not reset, so after a date
        // filter boxHolters keeps its old list.
        boxPresenter.updateBySortAll();
    }
}
