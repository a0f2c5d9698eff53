/*
 * At startup, stores the application context and resources in static fields and installs the crash
 * handler. It then offers static access to them, a database session helper, and a process-wide map
 * of copy parameters keyed by file name.
 */
package com.tortenix.lifepower;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import com.tortenix.core.exception.CrashHandler;
import com.tortenix.lifepower.model.gbean.DaoMaster;
import com.tortenix.lifepower.model.gbean.DaoSession;
import com.tortenix.uploadlibrary.bean.CopyParam;

import java.util.HashMap;
import java.util.Map;

public class LifePowerApplication extends Application {
    private static Context ctx;
    private static Resources res;
    /**
     * Putting an existing file name replaces the earlier entry; getting an unknown name returns
     * null.
     */
    private static Map<String, CopyParam> copyParamMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = getApplicationContext();
        res = ctx.getResources();

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context context(){
        return ctx;
    }

    public static Resources resources(){
        return res;
    }

    public static DaoSession getDaoSession(Context context) {
        // Each call builds a new open helper and DaoMaster on the same database file, so every
        // caller gets a fresh session.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "LifePowerV2.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public static void putCopyParam(String fileName, CopyParam copyParam){
        copyParamMap.put(fileName,copyParam);
    }

    public static void clearCopyParam(){
        copyParamMap.clear();
    }

    public static CopyParam getCopyParam(String fileName){
        return copyParamMap.get(fileName);
    }
}
