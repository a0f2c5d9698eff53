/*
 * Lazily created singleton giving insert, delete, update and bulk insert access to the
 * CloudLifePower table, through the DAO taken from the application's DaoSession. getInstance must
 * be called before any other method, and no queries are offered here.
 */
package com.tortenix.lifepower.model.dbhelper;

import android.content.Context;

import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.model.gbean.CloudLifePower;
import com.tortenix.lifepower.model.gbean.CloudLifePowerDao;
import com.tortenix.lifepower.model.gbean.DaoSession;

import java.util.List;

public class CloudHolterDbHelper {

    private static CloudHolterDbHelper instance;
    private static Context mContext;
    private CloudLifePowerDao cloudLifePowerDao;

    private CloudHolterDbHelper() {
    }

    public static CloudHolterDbHelper getInstance(Context context) {
        if (null == instance) {
            instance = new CloudHolterDbHelper();
            // Kept only from the first call; later contexts are ignored.
            if (null == mContext) {
                mContext = context;
            }
            DaoSession daoSession = LifePowerApplication.getDaoSession(mContext);
            instance.cloudLifePowerDao = daoSession.getCloudLifePowerDao();
        }
        return instance;
    }

    public void insert(CloudLifePower holter) {
        cloudLifePowerDao.insert(holter);
    }

    public void delete(CloudLifePower holter) {
        cloudLifePowerDao.delete(holter);
    }

    public void deleteAll(){
        cloudLifePowerDao.deleteAll();
    }

    public void insertAll(List<CloudLifePower> cloudLifePowerList) {
        // insertInTx inserts every element inside one transaction, so an exception on one row
        // leaves the whole batch uncommitted.
        cloudLifePowerDao.insertInTx(cloudLifePowerList.toArray(new CloudLifePower[cloudLifePowerList.size()]));
    }

    public void update(CloudLifePower holter) {
        cloudLifePowerDao.update(holter);
    }
}
