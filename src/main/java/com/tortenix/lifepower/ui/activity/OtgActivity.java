/*
 * Shows the ECG recordings found on a USB mass-storage device attached over OTG, and lets the user
 * upload or delete them. When a device is granted permission, connectDevice runs loadBoxAll on an
 * IO thread. loadBoxAll copies each .ecg file's header from the device root into a local cache,
 * and parseHolterItem turns each cached header into a database record. The records read back from
 * the database reach the list through listSubscriber and updateListView. An upload tap builds an
 * UploadBean and starts UploadService; upload-state broadcasts are matched to rows by OSS key and
 * written back to both the database and the adapter. usbFileHashMap maps file names to device
 * files and is shared by loading, parsing and deletion; detaching the device empties it along with
 * the cache folder.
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
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.fs.FileSystem;
import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.partition.Partition;
import com.tortenix.core.adapter.ListViewDataAdapter;
import com.tortenix.core.adapter.ViewHolderBase;
import com.tortenix.core.adapter.ViewHolderCreator;
import com.tortenix.core.netstatus.NetUtils;
import com.tortenix.core.third.datepicker.picker.DatePicker;
import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.utils.FileUtils;
import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.core.utils.SystemTool;
import com.tortenix.core.utils.WLoger;
import com.tortenix.core.utils.ZrqECGFileParser;
import com.tortenix.core.view.SortPopupWindow;
import com.tortenix.core.view.swipeview.SwipeListView;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.bean.HolterUploadData;
import com.tortenix.lifepower.model.dbhelper.BoxHolterDbHelper;
import com.tortenix.lifepower.model.dbhelper.MemberDbHelper;
import com.tortenix.lifepower.model.gbean.BoxLifePower;
import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.presenter.RecordListPresenter;
import com.tortenix.lifepower.presenter.impl.BoxPresenterImpl;
import com.tortenix.lifepower.service.UploadService;
import com.tortenix.lifepower.ui.base.BaseActivity;
import com.tortenix.lifepower.ui.viewholder.BoxItemViewHolder;
import com.tortenix.lifepower.utils.BoxFileUtils;
import com.tortenix.lifepower.utils.ParamUtils;
import com.tortenix.lifepower.view.BoxListView;
import com.tortenix.uploadlibrary.bean.CopyParam;
import com.tortenix.uploadlibrary.bean.EcgFileHeader;
import com.tortenix.uploadlibrary.bean.UploadBean;
import com.tortenix.uploadlibrary.bean.UserInfo;
import com.tortenix.uploadlibrary.utils.UsbFileInputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * OTG-BOX-HOLTER列表界面
 * 1. OTG连接的成功之后直接更新connectDevice中获取的集合
 * 2. 点击删除按钮，先删除缓存中的文件，注意不要删除数据库记录
 */
public class OtgActivity extends BaseActivity implements BoxListView, BoxItemViewHolder.OnBoxItemListener {

    /**
     * Its data list is the set of visible rows. The upload receiver, the item actions and
     * updateListView all read and change this same list by position, so a row index is only
     * meaningful until the list is next replaced.
     */
    private ListViewDataAdapter<BoxLifePower> boxHolterListViewDataAdapter;

    @Bind(R.id.lv_box)
    SwipeListView lvBox;

    private RecordListPresenter boxPresenter;

    @Bind(R.id.tv_list_info)
    TextView tvListInfo;

    private SortPopupWindow pop;
    /**
     * Stays true until a date filter is picked; while it is true, updateListView also stores each
     * list it receives in boxLifePowers. This class only ever sets it to false, in popDate.
     */
    private boolean isAll = true;

    /**
     * The last list passed to updateListView while isAll was true, kept as the unfiltered set.
     */
    private List<BoxLifePower> boxLifePowers = new ArrayList<>();

    /**
     * Used both for the PendingIntent given to UsbManager.requestPermission and in mUsbReceiver's
     * filter, so the permission answer comes back to this activity.
     */
    private static final String ACTION_USB_PERMISSION = "com.tortenix.lifepower.ui.activity.USB_PERMISSION";
    private PendingIntent mPermissionIntent;
    /**
     * Set by requestPermission or from the permission broadcast; loadBoxAll checks permission on
     * it and matches storage devices to it by vendor ID.
     */
    UsbDevice mUsbDevice;
    UsbManager mUsbManager;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Upload state arrives as a broadcast carrying a HolterUploadData under "key_state";
            // broadcasts with any other action are ignored.
            if (intent != null && "com.tortenix.holter.ACTION_UPLOAD_STATE".equals(intent.getAction())) {
                HolterUploadData holterUploadData;
                // Reading the parcelable can throw when the extra cannot be unmarshalled; such a
                // broadcast is dropped instead of crashing the receiver.
                try {
                    holterUploadData = intent.getParcelableExtra("key_state");
                } catch (RuntimeException e) {
                    return;
                }
                if (holterUploadData == null) {
                    return;
                }
                // 按OSSKey找到该记录所在行，上传开始后列表可能已删除、筛选或重新加载
                int statePosition = -1;
                // The loop has no break, so if two rows share an OSS key, the last matching index
                // is used.
                for (int i = 0; i < boxHolterListViewDataAdapter.getDataList().size(); i++) {
                    if (holterUploadData.getOssKey().equals(boxHolterListViewDataAdapter.getDataList().get(i).getOssKey())) {
                        statePosition = i;
                    }
                }
                // When no row matches, the state is ignored and the database is not written
                // either.
                if (statePosition < 0) {
                    return;
                }
                WLoger.debug("hol:" + holterUploadData.toString());
                // Each status updates the row object, saves it through BoxHolterDbHelper and
                // refreshes the adapter. COMPLETED sets upload status 2 and ERROR sets 3.
                // IN_PROGRESS only stores the progress value, and CANCELLED saves the row
                // unchanged.
                if (holterUploadData.getStatus() == HolterUploadData.Status.COMPLETED) {
                    BoxLifePower boxLifePower = boxHolterListViewDataAdapter.getDataList().get(statePosition);
                    boxLifePower.setUploadStatus(2);
                    BoxHolterDbHelper.getInstance(LifePowerApplication.context()).update(boxLifePower);
                    boxHolterListViewDataAdapter.getDataList().set(statePosition, boxLifePower);
                    boxHolterListViewDataAdapter.notifyDataSetChanged();
                } else if (holterUploadData.getStatus() == HolterUploadData.Status.IN_PROGRESS) {
                    BoxLifePower boxLifePower = boxHolterListViewDataAdapter.getDataList().get(statePosition);
                    boxLifePower.setProgress(holterUploadData.getProgress());
                    BoxHolterDbHelper.getInstance(LifePowerApplication.context()).update(boxLifePower);
                    boxHolterListViewDataAdapter.getDataList().set(statePosition, boxLifePower);
                    boxHolterListViewDataAdapter.notifyDataSetChanged();
                } else if (holterUploadData.getStatus() == HolterUploadData.Status.ERROR) {
                    BoxLifePower boxLifePower = boxHolterListViewDataAdapter.getDataList().get(statePosition);
                    boxLifePower.setUploadStatus(3);
                    BoxHolterDbHelper.getInstance(LifePowerApplication.context()).update(boxLifePower);
                    boxHolterListViewDataAdapter.getDataList().set(statePosition, boxLifePower);
                    boxHolterListViewDataAdapter.notifyDataSetChanged();
                } else if (holterUploadData.getStatus() == HolterUploadData.Status.CANCELLED) {
                    BoxLifePower boxLifePower = boxHolterListViewDataAdapter.getDataList().get(statePosition);
                    BoxHolterDbHelper.getInstance(LifePowerApplication.context()).update(boxLifePower);
                    boxHolterListViewDataAdapter.getDataList().set(statePosition, boxLifePower);
                    boxHolterListViewDataAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Drives the connection flow. An attach asks for permission, a granted permission starts
     * loading, and a detach discards everything read from the device.
     */
    BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    // A denied answer, or a grant without a device extra, leaves the list as it
                    // is.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            //call method to set up device communication
                            mUsbDevice = device;
                            connectDevice(device);
                        }
                    } else {
                        Log.e("", "permission denied for device " + device);
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                requestPermission();
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                // A detach deletes the local cache folder's contents, including the ecgCache
                // header copies. It also drops the UsbFile handles of the removed device and shows
                // an empty list with 0 of 0.
                File cacheFile = FileUtils.getSaveFolder("com.tortenix.lifepower/cache");
                FileUtils.clearFileOrFiles(cacheFile.getAbsolutePath());
                usbFileHashMap.clear();
                tvListInfo.setText("当前显示0例/共0例");
                updateListView(new ArrayList<BoxLifePower>());
            }
        }
    };

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_box;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter is created first because the sort popup callbacks set up in
        // initializeViews call into it.
        boxPresenter = new BoxPresenterImpl(this);
        initializeViews();
        // The USB receiver is registered, and mPermissionIntent and mUsbManager are set, before
        // requestPermission runs. requestPermission dereferences mUsbManager and passes
        // mPermissionIntent, and without the receiver the grant broadcast would be missed. The
        // final call handles a device that is already attached when the screen opens.
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        registerReceiver(mUsbReceiver, filter);
        mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(
                ACTION_USB_PERMISSION), 0);
        mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        requestPermission();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void setHeadText(int amount, int current) {
        // The first placeholder takes current and the second takes amount, the reverse of the
        // parameter order; setHeadText(10, 3) shows "当前显示3例/共10例".
        tvListInfo.setText(String.format("当前显示%d例/共%d例", current, amount));
    }

    @Override
    public void updateListView(List<BoxLifePower> list) {
        // Only unfiltered loads are kept in boxLifePowers, so a date-filtered result never
        // replaces the stored full list.
        if (isAll) {
            boxLifePowers = list;
        }
        // The adapter's list is refilled in place; every other part of this class reaches rows
        // through getDataList().
        boxHolterListViewDataAdapter.getDataList().clear();
        boxHolterListViewDataAdapter.getDataList().addAll(list);
        boxHolterListViewDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    public void initializeViews() {
        pop = new SortPopupWindow(this, R.layout.pop_sort_small, new SortPopupWindow.OnSortPopupWindowItemSelectedListener() {
            @Override
            public void onSortPopupWindowItemSelected(int position) {
                // Item 0 opens a date picker to filter by day, and item 1 asks the presenter for
                // the full list again.
                if (position == 0) {
                    popDate();
                } else if (position == 1) {
                    boxPresenter.updateBySortAll();
                }
            }
        });

        // When mToolbar is null, no sort menu is installed and the popup cannot be opened.
        if (mToolbar != null) {
            // Clearing first stops menu_sort from being added to items the toolbar already has.
            mToolbar.getMenu().clear();
            mToolbar.inflateMenu(R.menu.menu_sort);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    boolean consumed = false;
                    if (item.getItemId() == R.id.item_action) {
                        pop.show(mToolbar);
                        consumed = true;
                    }
                    return consumed;
                }
            });
        }

        setActionBarTitle("BOX");
        tvListInfo.setText("当前显示0例/共0例");

        // Each row gets a new BoxItemViewHolder constructed with this activity, which implements
        // OnBoxItemListener for the delete and upload callbacks.
        boxHolterListViewDataAdapter = new ListViewDataAdapter<>(new ViewHolderCreator<BoxLifePower>() {
            @Override
            public ViewHolderBase<BoxLifePower> createViewHolder(int position) {
                return new BoxItemViewHolder(OtgActivity.this);
            }
        });

        lvBox.setAdapter(boxHolterListViewDataAdapter);
        // This receiver is registered here and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tortenix.holter.ACTION_UPLOAD_STATE");
        registerReceiver(receiver, filter);
        // Only a toast is shown; the device list still loads, since reading the device needs no
        // network.
        if (!NetUtils.isNetworkAvailable(this)) {
            showToast("网络不可用");
        }
    }

    private void popDate() {
        final int[] today = DateUtils.getDate();
        DatePicker picker = new DatePicker(this);
        // Years from 1970 up to today[0] are offered, with the current date preselected.
        picker.setRange(1970, today[0]);
        picker.setSelectedDate(new Date());
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // isAll is cleared before the presenter call, so the filtered list it delivers
                // through updateListView is not stored as the full set.
                isAll = false;
                Date date = DateUtils.convertDatePickDate(year, month, day);
                boxPresenter.updateBySort(date);
            }
        });
        picker.show();
    }

    @Override
    public void onBoxItemDeleteAction(int position, BoxLifePower boxLifePower) {
        try {
            // Deletes the local file at the record's path, then the file on the USB device through
            // the UsbFile handle looked up by file name.
            File file = new File(boxLifePower.getFilePath());
            file.delete();
            if (usbFileHashMap.get(boxLifePower.getFileName()) != null) {
                usbFileHashMap.get(boxLifePower.getFileName()).delete();
            }
        } catch (IOException e) {
        }
        // The row is removed even when the USB delete threw IOException, because that exception is
        // caught above.
        boxHolterListViewDataAdapter.getDataList().remove(position);
        boxHolterListViewDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBoxItemUploadAction(int position, BoxLifePower boxLifePower) {
        // With the "just_wifi_upload" preference on, only a Wi-Fi connection is accepted;
        // otherwise any available network is enough.
        boolean isWifiOnly = PreferenceHelper.readBoolean(LifePowerApplication.context(), "zrq_share.pref", "just_wifi_upload", false);
        if (isWifiOnly) {
            if (!NetUtils.isWifiConnected(LifePowerApplication.context())) {
                showToast("请连接WIFI后再试");
                return;
            }
        } else {
            if (!NetUtils.isNetworkAvailable(LifePowerApplication.context())) {
                showToast("请连接网络后再试");
                return;
            }
        }

        // A row marked 1 whose OSS key is still in the service's task map is already in flight, so
        // it is not submitted again. A status of 1 with no matching task falls through and is sent
        // again.
        if (boxLifePower.getUploadStatus() == 1 && UploadService.getUploadTasksMap() != null && UploadService.getUploadTasksMap().keySet().contains(boxLifePower.getOssKey())) {
            showToast("文件已提交上传");
        } else {
            String accout = PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "account", "0");
            // The patient ID is stored as a string and converted with StringUtils.toInt; the
            // Member it finds supplies the user details.
            int patientId = StringUtils.toInt(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "patientId", "0"));
            String urseId = PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "userId", "0");
            Member member = MemberDbHelper.getInstance(LifePowerApplication.context()).findMemberByFid(patientId);
            if (member == null) {
                showToast("请先到个人资料页面补齐信息后再上传");
            } else {
                int age = DateUtils.getAge(member.getBirthday());
                // A missing gender defaults to "1", and a missing height or weight to 0. Present
                // values are truncated by intValue, so a height of 172.8 is sent as 172. patientId
                // fills both of the first two numeric arguments.
                UserInfo userInfo = new UserInfo(accout, patientId,
                        patientId, urseId, member.getName(), member.getGender() == null ? "1" : "" + member.getGender()
                        , age, member.getHeight() == null ? 0 : member.getHeight().intValue(), member.getWeight() == null ? 0 : member.getWeight().intValue());

                UploadBean uploadBean = getUploadBeanOfBoxHolter(boxLifePower, userInfo);

                // getUploadBeanOfBoxHolter returns a newly constructed bean, so this branch runs
                // every time.
                if (uploadBean != null) {
                    Intent intent = new Intent(this, UploadService.class);
                    // The action and the extras key_upload_position and key_upload_bean carry the
                    // request. The row position is sent, but the state receiver matches rows by
                    // OSS key instead.
                    intent.setPackage("com.tortenix.lifepower.service");
                    intent.setAction("com.tortenix.holter.ECG_UPLOAD_ACTION");
                    intent.putExtra("key_upload_position", position);
                    intent.putExtra("key_upload_bean", uploadBean);
                    startService(intent);

                    // Status 1 marks the upload as in flight; onBoxItemUploadAction and
                    // parseHolterItem later check it against the service's task map.
                    boxLifePower.setUploadStatus(1);
                    BoxHolterDbHelper.getInstance(LifePowerApplication.context()).update(boxLifePower);
                    boxHolterListViewDataAdapter.getDataList().set(position, boxLifePower);
                    boxHolterListViewDataAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * box生成的上传bean
     */
    private UploadBean getUploadBeanOfBoxHolter(BoxLifePower boxLifePower, UserInfo userInfo) {
        // The request is built from the record: file name, stored token (default "0"), OSS key and
        // zip MD5. It also carries an EcgFileHeader of channel count, event count, collection time
        // as a date string, recording length and MD5.
        String token = PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "token", "0");
        EcgFileHeader header = new EcgFileHeader(boxLifePower.getChs(), boxLifePower.getEvent()
                , DateUtils.convert2DateString(boxLifePower.getCollectTime()), boxLifePower.getLength(), boxLifePower.getMd5());
        return new UploadBean(boxLifePower.getFileName(), token, boxLifePower.getOssKey(), boxLifePower.getZipMd5()
                , userInfo, header);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver was registered once during initViewsAndEvents, so each is unregistered
        // once here.
        unregisterReceiver(receiver);
        unregisterReceiver(mUsbReceiver);
    }

    public void requestPermission() {
        // An empty device list returns without asking. Otherwise the loop stops at the first
        // device with vendor ID 1423; if none has it, mUsbDevice ends as the last device iterated,
        // and permission is still requested for that device.
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        if (deviceList.isEmpty()) {
            return;
        }
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        while (deviceIterator.hasNext()) {
            mUsbDevice = deviceIterator.next();
            if (mUsbDevice.getVendorId() == 1423) {
                break;
            }
        }
        mUsbManager.requestPermission(mUsbDevice, mPermissionIntent);
    }

    /**
     * Record count from the last successful load. It is written on the IO thread in loadBoxAll and
     * shown as the "共" total in the header.
     */
    int datanum;

    /**
     * 从USB设备读取ECG文件并加载box记录
     * 返回的是boxholter集合
     */
    private Observable<List<BoxLifePower>> loadBoxAll() { //加载Box内容
        // Emits either one list or one error. With no device or no permission it errors at once;
        // otherwise it reads each matching storage device, caches the headers and builds the
        // records from the cache folder.
        return Observable.create(new Observable.OnSubscribe<List<BoxLifePower>>() {
            @Override
            public void call(Subscriber<? super List<BoxLifePower>> subscriber) {
                if (mUsbDevice == null) {
                    subscriber.onError(new RuntimeException("文件路径为空"));
                    subscriber.onCompleted();
                } else if (!mUsbManager.hasPermission(mUsbDevice)) {
                    subscriber.onError(new Exception("没有权限"));
                    subscriber.onCompleted();
                } else {

                    /* initialize the libaums library and read root */
                    UsbMassStorageDevice[] devices = UsbMassStorageDevice.getMassStorageDevices(OtgActivity.this);
                    // ecgCache holds header-only copies that keep the device files' names;
                    // fetchBoxLifePowers scans this folder.
                    String path = FileUtils.getSaveFolder("com.tortenix.lifepower/cache" + File.separator + "ecgCache").getAbsolutePath();

                    if (devices.length > 0) {
                        for (UsbMassStorageDevice storageDevice : devices) {
                            // Storage devices are matched to mUsbDevice by vendor ID only. Only
                            // the first partition's root directory is listed, so subfolders are
                            // not searched.
                            if (storageDevice != null && storageDevice.getUsbDevice() != null
                                    && storageDevice.getUsbDevice().getVendorId() == mUsbDevice.getVendorId()) {

                                try {
                                    storageDevice.init();
                                    Partition partition = storageDevice.getPartitions().get(0);

                                    FileSystem currentFs = partition.getFileSystem();
                                    UsbFile root = currentFs.getRootDirectory();
                                    UsbFile[] files = root.listFiles();

                                    for (UsbFile file : files) {
                                        // Each file has its own try, so a failed copy skips only
                                        // that file and the loop goes on.
                                        try {
                                            String name = file.getName().toLowerCase();
                                            // Case is ignored, so "REC01.ECG" matches as well as
                                            // "rec01.ecg".
                                            if (name.endsWith(".ecg")) {
                                                String cacheFilePath = path + File.separator + file.getName();


                                                FileOutputStream fileOutputStream = new FileOutputStream(cacheFilePath);
                                                UsbFileInputStream usbFileInputStream = new UsbFileInputStream(file);

                                                // 只缓存文件开头的1600字节
                                                byte[] buff = new byte[ZrqECGFileParser.HEADER_SIZE];
                                                usbFileInputStream.read(buff);
                                                fileOutputStream.write(buff);
                                                fileOutputStream.close();
                                                usbFileInputStream.close();
                                                // The handle is kept by name so parseHolterItem can
                                                // read the file length and onBoxItemDeleteAction can
                                                // delete the file. A CopyParam from the device file
                                                // to the cache file is registered with the
                                                // application under the same name.
                                                usbFileHashMap.put(file.getName(), file);
                                                CopyParam copyParam = new CopyParam();
                                                copyParam.from = file;
                                                copyParam.to = new File(cacheFilePath);
                                                LifePowerApplication.putCopyParam(file.getName(), copyParam);
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                } catch (IOException e) {
                                    // A failure to init a device or read its partition is printed,
                                    // and the next device is tried.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // The list is built from the cache folder, not from the USB listing, and this
                    // step runs even when no device matched. datanum is taken before sorting puts
                    // the newest first.
                    List<BoxLifePower> boxHolterList = fetchBoxLifePowers(new File(path));
                    datanum = boxHolterList.size();
                    Collections.sort(boxHolterList, comparator);
                    subscriber.onNext(boxHolterList);
                    subscriber.onCompleted();
                }
            }
        });
    }

    HashMap<String, UsbFile> usbFileHashMap = new HashMap<>();

    /**
     * 把boxholter列表写入数据库,让后读出出来
     */
    private List<BoxLifePower> fetchBoxLifePowers(File storeFile) {
        // updateAllHistory runs before the per-file loop, so the history=false that
        // parseHolterItem writes for each cached file comes after it. The returned list is
        // whatever loadAllNoHistory reads back; null entries in the file list are skipped.
        List<File> fileList = BoxFileUtils.fetchEcgFile(storeFile);
        BoxHolterDbHelper.getInstance(LifePowerApplication.context()).updateAllHistory();
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i) != null) {
                parseHolterItem(fileList.get(i));
            }
        }
        return BoxHolterDbHelper.getInstance(LifePowerApplication.context()).loadAllNoHistory();
    }

    /**
     * 解析文件转换为BoxHolterBean并且插入或更新数据库
     */
    private void parseHolterItem(File file) {
        // A null parser skips the file without touching the database.
        ZrqECGFileParser parser = BoxFileUtils.readHeaderOfFile(file);
        if (parser != null) {
            String path = FileUtils.getSaveFolder("com.tortenix.lifepower/ecgdata").getAbsolutePath();
            String urseId = PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "userId", "0");
            // The OSS key identifies the record. It combines recording time, user ID, header MD5
            // and file.length(), where file is the local cache copy, not the device file.
            String osskey = ParamUtils.getOssKey(new Date(parser.getRecTime()), urseId, parser.getmMD5(), file.length());
            BoxLifePower boxHolter = BoxHolterDbHelper.getInstance(LifePowerApplication.context()).findBoxHolterByOssKey(osskey);
            // A new record starts with an empty file path and 0 for progress, status and upload
            // status. Its length comes from the device's UsbFile when one is known.
            if (boxHolter == null) {
                UsbFile usbFile = usbFileHashMap.get(file.getName());
                boxHolter = new BoxLifePower();
                boxHolter.setMd5(parser.getmMD5());
                if (usbFile != null) {
                    boxHolter.setFileLength(usbFile.getLength());
                }
                boxHolter.setFilePath("");
                boxHolter.setChs(parser.getChannelCount());
                boxHolter.setCollectTime(new Date(parser.getRecTime()));
                boxHolter.setEvent(parser.getEventCount());
                boxHolter.setLength(parser.getRecDuration());
                boxHolter.setProgress(0);
                boxHolter.setStatus(0);

                boxHolter.setUploadStatus(0);
                boxHolter.setHistory(false);
                boxHolter.setOssKey(osskey);
                boxHolter.setFileName(file.getName());
                BoxHolterDbHelper.getInstance(LifePowerApplication.context()).insert(boxHolter);
            } else {
                //更新文件长度和MD5
                boxHolter.setMd5(parser.getmMD5());
                UsbFile usbFile = usbFileHashMap.get(file.getName());
                if (usbFile != null) {
                    boxHolter.setFileLength(usbFile.getLength());
                }
                //更新文件路径
                File ecgfile = new File(path + File.separator + file.getName());
                // A file under ecgdata becomes the path only if it exists and is longer than
                // HEADER_SIZE; otherwise the path is cleared.
                if (ecgfile.exists() && ecgfile.length() > ZrqECGFileParser.HEADER_SIZE) {
                    boxHolter.setFilePath(ecgfile.getAbsolutePath());
                } else {
                    boxHolter.setFilePath("");
                }

                //更新文件名称
                boxHolter.setFileName(file.getName());
                boxHolter.setChs(parser.getChannelCount());
                boxHolter.setCollectTime(new Date(parser.getRecTime()));
                boxHolter.setEvent(parser.getEventCount());
                boxHolter.setLength(parser.getRecDuration());
                boxHolter.setHistory(false);
                // 判断service是否正在运行
                if (SystemTool.isWorked(LifePowerApplication.context(), "com.tortenix.lifepower.service.UploadService")) {
                    //service正在进行,对比上传列表是否为空,对比上传状态是否为正在上传
                    if (UploadService.getUploadTasksMap() == null && boxHolter.getUploadStatus() == 1) {
                        //更新为上传失败
                        boxHolter.setUploadStatus(3);
                    }
                } else {
                    //service没有进行,第一次进入一般正在上传就是上传失败
                    if (boxHolter.getUploadStatus() == 1) {
                        //更新为上传失败
                        boxHolter.setUploadStatus(3);
                    }
                }
                // Before saving, an upload status of 1 becomes 3 when UploadService is not
                // running, or when it is running but its task map is null; when the map exists, 1
                // is kept.
                BoxHolterDbHelper.getInstance(LifePowerApplication.context()).update(boxHolter);
            }
        }
    }

    /**
     * Sorts by collection time with the newest first: rhs is compared to lhs, so a record from
     * 12:00 comes before one from 10:00.
     */
    private Comparator<BoxLifePower> comparator = new Comparator<BoxLifePower>() {

        @Override
        public int compare(BoxLifePower lhs, BoxLifePower rhs) {
            return rhs.getCollectTime().compareTo(lhs.getCollectTime());
        }
    };

    /**
     * boxlifepower的list的观察者
     */
    private Subscriber<List<BoxLifePower>> listSubscriber() {
        // onNext shows datanum as the total and the delivered size as the shown count, then fills
        // the rows. onError shows an empty list with a shown count of 0 and toasts the error's
        // message. Both paths end by hiding the loading indicator.
        return new Subscriber<List<BoxLifePower>>() {
            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                setHeadText(datanum, 0);
                updateListView(new ArrayList<BoxLifePower>());
                showToast(e.getMessage());
                hideLoading();
            }

            @Override
            public void onNext(List<BoxLifePower> holterList) {
                setHeadText(datanum, holterList.size());
                updateListView(holterList);
            }
        };
    }

    private void connectDevice(UsbDevice device) {
        showLoading("正在加载USB数据...");
        // Loading runs on an RxJava IO thread, and results are delivered on the main thread, where
        // the list and header change. Each call creates a new subscriber.
        loadBoxAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listSubscriber());
    }
}
