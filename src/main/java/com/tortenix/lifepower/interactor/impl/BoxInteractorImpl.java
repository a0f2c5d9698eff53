/*
 * Builds the list of recordings on an attached USB mass storage box. initBoxFileList clears the
 * local cache and the copy-param registry in LifePowerApplication, then copies the header of each
 * root-level .ecg/.ECG file into the cache. It parses those headers into BoxLifePower rows
 * upserted in BoxHolterDbHelper and emits them newest first. The sort variants only re-read the
 * database, and deleteBoxFile finds the USB file through the registry the last load filled, so a
 * load must come first. All work runs on the io scheduler and is delivered on the Android main
 * thread.
 */
package com.tortenix.lifepower.interactor.impl;

import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.fs.FileSystem;
import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.partition.Partition;
import com.tortenix.core.utils.FileUtils;
import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.core.utils.SystemTool;
import com.tortenix.core.utils.WLoger;
import com.tortenix.core.utils.ZrqECGFileParser;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.common.Constant;
import com.tortenix.lifepower.interactor.BoxInteractor;
import com.tortenix.lifepower.model.dbhelper.BoxHolterDbHelper;
import com.tortenix.lifepower.model.gbean.BoxLifePower;
import com.tortenix.lifepower.service.UploadService;
import com.tortenix.lifepower.utils.BoxFileUtils;
import com.tortenix.lifepower.utils.ParamUtils;
import com.tortenix.uploadlibrary.bean.CopyParam;
import com.tortenix.uploadlibrary.utils.UsbFileInputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BoxInteractorImpl implements BoxInteractor {

    /**
     * Row count from the most recent initBoxFileList; 0 before the first load and left unchanged
     * by both sort methods.
     */
    private int datanum;

    /**
     * Orders newest collection time first: if o1 was collected earlier than o2, o2.compareTo(o1)
     * is positive, so o1 goes after o2.
     */
    private Comparator<BoxLifePower> comparator = new Comparator<BoxLifePower>() {
        @Override
        public int compare(BoxLifePower o1, BoxLifePower o2) {
            return o2.getCollectTime().compareTo(o1.getCollectTime());
        }
    };

    @Override
    public void initBoxFileList(Subscriber<List<BoxLifePower>> subscriber) {
        loadBoxAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void sort(Date filterDate, Subscriber<List<BoxLifePower>> subscriber) {
        getBoxLifePowerObservable(filterDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void sort(Subscriber<List<BoxLifePower>> subscriber) {
        getAllBoxLifePowerObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public int datanum() {
        return datanum;
    }

    @Override
    public void deleteBoxFile(final BoxLifePower boxHolter, Subscriber<Boolean> tsubscriber) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                String filePath = boxHolter.getFilePath();
                if (StringUtils.isEmpty(filePath)) subscriber.onNext(Boolean.FALSE);
                // The registry is keyed by the USB file name, and parseHolterItem stores that same
                // name as filePath, so the keys match; no entry means no load has registered this
                // file since the registry was last cleared.
                CopyParam copyParam = LifePowerApplication.getCopyParam(filePath);
                if (copyParam == null) {
                    subscriber.onNext(Boolean.FALSE);
                    return;
                }
                UsbFile from = copyParam.from;
                if (from == null) {
                    subscriber.onNext(Boolean.FALSE);
                    return;
                }
                // Deletes the original on the USB device, not the header copy in the cache; on
                // IOException false is emitted and the database row is kept.
                try {
                    from.delete();
                } catch (IOException e) {
                    subscriber.onNext(Boolean.FALSE);
                    e.printStackTrace();
                    return;
                }
                // True is emitted before the database row is removed.
                subscriber.onNext(Boolean.TRUE);
                BoxHolterDbHelper.getInstance(LifePowerApplication.context()).delete(boxHolter);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(tsubscriber);
    }

    private Observable<List<BoxLifePower>> loadBoxAll() {
        return Observable.create(new Observable.OnSubscribe<List<BoxLifePower>>() {
            @Override
            public void call(Subscriber<? super List<BoxLifePower>> subscriber) {

                //init from usb file storage
                UsbMassStorageDevice[] devices = UsbMassStorageDevice.getMassStorageDevices(LifePowerApplication.context());
                // Clearing the cache and the registry first means each load reflects only what is
                // on the device now; files removed since the last load keep no cache copy or
                // registry entry.
                File cacheFile = FileUtils.getSaveFolder(Constant.CachePath);
                FileUtils.clearFileOrFiles(cacheFile.getAbsolutePath());
                LifePowerApplication.clearCopyParam();
                // Only the first device, its first partition and the files directly in its root
                // are scanned; directories are skipped, not entered.
                if (devices.length > 0) {
                    UsbMassStorageDevice device = devices[0];
                    try {
                        device.init();
                        List<Partition> partitions = device.getPartitions();
                        Partition partition = partitions.get(0);
                        FileSystem fs = partition.getFileSystem();
                        UsbFile root = fs.getRootDirectory();
                        List<UsbFile> fileList = Arrays.asList(root.listFiles());
                        for (UsbFile entry : fileList) {
                            if (!entry.isDirectory()) {
                                copyFileToCache(entry);
                            }
                        }
                    } catch (IOException e) {
                        // An IOException from init or listing is printed and the load goes on,
                        // parsing whatever reached the cache before the failure.
                        e.printStackTrace();
                    }
                }
                // Parsing reads the cache folder, so it runs even when no device was found.
                List<BoxLifePower> list = fetchBoxLifePowers(cacheFile);
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Set after the null check, so a null or empty result gives 0.
                datanum = list.size();
                Collections.sort(list, comparator);
                subscriber.onNext(list);

                subscriber.onCompleted();
            }
        });
    }

    private void copyFileToCache(UsbFile entry) throws IOException {
        CopyParam param = new CopyParam();
        param.from = entry;
        // lastIndexOf takes the last dot, so "rec.01.ECG" splits into "rec.01" and ".ECG". Names
        // without a dot are skipped, and only ".ecg" or ".ECG" pass, not ".Ecg".
        int dot = entry.getName().lastIndexOf(".");
        if (dot >= 0) {
            String prefix = entry.getName().substring(0, dot);
            String suffix = entry.getName().substring(dot);
            if (suffix.equals(".ecg") || suffix.equals(".ECG")) {
                // Prefix plus suffix rebuilds the original name, which becomes both the cache file
                // name and the registry key.
                String fileName = prefix + suffix;
                File cache = FileUtils.getSaveFile(Constant.CachePath, fileName);
                param.to = cache;
                // An existing non-empty cache copy is reused rather than copied again.
                if (!cache.exists() || cache.length() == 0) {
                    copyFile(param);
                }
                // Registered even when copyFile wrote nothing, so deleteBoxFile can still reach a
                // file too short to be listed.
                LifePowerApplication.putCopyParam(fileName, param);
            }
        }
    }

    // copies only the 1600-byte file header into the cache
    private void copyFile(CopyParam param) {
        // Files shorter than the header get no cache copy, so they never become database rows.
        if (param.from.getLength() < ZrqECGFileParser.HEADER_SIZE) {
            return;
        }
        try {
            FileOutputStream cacheOutputstream = new FileOutputStream(param.to);
            UsbFileInputStream usbfis = new UsbFileInputStream(param.from);
            byte[] buffer_head = new byte[ZrqECGFileParser.HEADER_SIZE];
            usbfis.read(buffer_head);
            cacheOutputstream.write(buffer_head);

            cacheOutputstream.close();
            usbfis.close();
        } catch (IOException e) {
            // Copy errors are logged here and not rethrown, so the scan in loadBoxAll moves on to
            // the next entry.
            WLoger.debug("error copying!", e);
        }
    }

    private Observable<List<BoxLifePower>> getBoxLifePowerObservable(final Date filterDate) {
        return Observable.create(new Observable.OnSubscribe<List<BoxLifePower>>() {
            @Override
            public void call(Subscriber<? super List<BoxLifePower>> subscriber) {
                // Only checks that some device is attached; the list comes from the database as
                // the last load left it, with no rescan of the USB files.
                UsbMassStorageDevice[] devices = UsbMassStorageDevice.getMassStorageDevices(LifePowerApplication.context());
                if (devices == null || devices.length == 0) {
                    subscriber.onError(new Exception("BOX已经拔出"));
                } else {
                    // sortByDate applies the date filter; the result is then re-sorted newest
                    // first.
                    List<BoxLifePower> list = BoxHolterDbHelper.getInstance(LifePowerApplication.context()).sortByDate(filterDate);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    Collections.sort(list, comparator);
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                }
            }
        });
    }

    private Observable<List<BoxLifePower>> getAllBoxLifePowerObservable() {
        return Observable.create(new Observable.OnSubscribe<List<BoxLifePower>>() {
            @Override
            public void call(Subscriber<? super List<BoxLifePower>> subscriber) {
                UsbMassStorageDevice[] devices = UsbMassStorageDevice.getMassStorageDevices(LifePowerApplication.context());
                if (devices == null || devices.length == 0) {
                    subscriber.onError(new Exception("BOX已经拔出"));
                } else {
                    // Same as the dated variant but with every row loadAllNoHistory returns.
                    List<BoxLifePower> list = BoxHolterDbHelper.getInstance(LifePowerApplication.context()).loadAllNoHistory();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    Collections.sort(list, comparator);
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                }
            }
        });
    }


    private List<BoxLifePower> fetchBoxLifePowers(File storeFile) {
        // fetchEcgFile chooses which files in the cache folder get parsed; null entries in its
        // list are skipped below.
        List<File> listTemp = BoxFileUtils.fetchEcgFile(storeFile);
        // Runs before parsing so that the history=false that parseHolterItem writes for each file
        // still present is the last write, and so is what loadAllNoHistory sees.
        BoxHolterDbHelper.getInstance(LifePowerApplication.context()).updateAllHistory();
        for (int i = 0; i < listTemp.size(); i++) {
            if (listTemp.get(i) != null) {
                parseHolterItem(listTemp.get(i));
            }
        }
        return BoxHolterDbHelper.getInstance(LifePowerApplication.context()).loadAllNoHistory();
    }

    private void parseHolterItem(File file) {
        if (file == null || file.isDirectory()) {
            return;
        }
        // A null parser means the header could not be read, and that file then adds or updates
        // nothing.
        ZrqECGFileParser parser = BoxFileUtils.readHeaderOfFile(file);
        if (parser != null) {
            // Falls back to "0" when no user ID is stored; the ID is part of the OSS key, so the
            // same recording read under another user ID becomes a separate row.
            String userId = PreferenceHelper.readString(LifePowerApplication.context(), Constant.SHARE_PREF, Constant.KEY_USER_ID, "0");
            // file is the cache copy, so file.length() here and in setFileLength is the length of
            // that copy (HEADER_SIZE bytes as copyFile writes it), not the length of the file on
            // the device.
            String osskey = ParamUtils.getOssKey(new Date(parser.getRecTime()), userId, parser.getmMD5(), file.length());
            // The OSS key is the row identity: a match updates that row, and no match inserts a
            // new one.
            BoxLifePower boxHolter = BoxHolterDbHelper.getInstance(LifePowerApplication.context()).findBoxHolterByOssKey(osskey);
            if (boxHolter == null) {
                // A new row starts with progress, status and uploadStatus all 0.
                boxHolter = new BoxLifePower();
                boxHolter.setMd5(parser.getmMD5());
                boxHolter.setFileLength(file.length());
                boxHolter.setFilePath(file.getName());
                boxHolter.setChs(parser.getChannelCount());
                boxHolter.setCollectTime(new Date(parser.getRecTime()));
                boxHolter.setEvent(parser.getEventCount());
                boxHolter.setLength(parser.getRecDuration());
                boxHolter.setProgress(0);
                boxHolter.setStatus(0);
                boxHolter.setUploadStatus(0);
                boxHolter.setHistory(false);
                boxHolter.setOssKey(osskey);
                BoxHolterDbHelper.getInstance(LifePowerApplication.context()).insert(boxHolter);
            } else {
                // An existing row keeps its progress, status and uploadStatus; only the
                // header-derived fields and the history flag are refreshed, apart from the
                // correction below.
                boxHolter.setMd5(parser.getmMD5());
                boxHolter.setFileLength(file.length());
                boxHolter.setFilePath(file.getName());
                boxHolter.setChs(parser.getChannelCount());
                boxHolter.setCollectTime(new Date(parser.getRecTime()));
                boxHolter.setEvent(parser.getEventCount());
                boxHolter.setLength(parser.getRecDuration());
                boxHolter.setHistory(false);
                //judge the upload status of the file and correct it
                if (SystemTool.isWorked(LifePowerApplication.context(), "com.tortenix.lifepower.service.UploadService")) {
                    if (UploadService.getUploadTasksMap() == null) {
                        if (boxHolter.getUploadStatus() == 1) {
                            WLoger.debug("service running 3");
                            boxHolter.setUploadStatus(3);
                        }
                    } else {
                        if (boxHolter.getUploadStatus() == 1 && !UploadService.getUploadTasksMap().containsKey(osskey)) {
                            boxHolter.setUploadStatus(3);
                        }
                    }
                } else {
                    if (boxHolter.getUploadStatus() == 1) {
                        WLoger.debug("service none 3");
                        boxHolter.setUploadStatus(3);
                    }
                }
                BoxHolterDbHelper.getInstance(LifePowerApplication.context()).update(boxHolter);
            }
        }
    }
}
