/*
 * Wraps the greenDAO BoxLifePower DAO in a lazily created singleton that reads, filters and writes
 * box records. getInstance must run first, because it binds the DAO from the application's
 * DaoSession, and every other method works through that DAO. The date queries keep only rows whose
 * history flag is false. updateAllHistory sets that flag on every row, so those rows drop out of
 * the date queries. The ossKey lookup also removes rows that share a key.
 */
package com.tortenix.lifepower.model.dbhelper;

import android.content.Context;

import com.tortenix.core.utils.DateUtils;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.model.gbean.BoxLifePower;
import com.tortenix.lifepower.model.gbean.BoxLifePowerDao;
import com.tortenix.lifepower.model.gbean.DaoSession;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

public class BoxHolterDbHelper {

    private static BoxHolterDbHelper instance;
    /**
     * Set only on the first getInstance call; a context passed on any later call is ignored,
     * because the instance already exists.
     */
    private static Context mContext;
    private BoxLifePowerDao boxLifePowerDao;

    private BoxHolterDbHelper() {
    }

    public static BoxHolterDbHelper getInstance(Context context) {
        if (null == instance) {
            instance = new BoxHolterDbHelper();
            if (null == mContext) {
                mContext = context;
            }
            DaoSession daoSession = LifePowerApplication.getDaoSession(mContext);
            instance.boxLifePowerDao = daoSession.getBoxLifePowerDao();

        }
        return instance;
    }

    public List<BoxLifePower> loadAll() {
        return boxLifePowerDao.loadAll();
    }

    /**
     * A null date falls back to loadAll, so history rows come back too. Otherwise it returns rows
     * with history false whose collectTime lies in the inclusive SQL BETWEEN range from date to
     * the end date that DateUtils derives.
     */
    public List<BoxLifePower> loadBySort(Date date){
        List<BoxLifePower> resultList = null;
        if (date == null){
            resultList = loadAll();
        }else {
            Date d2 = DateUtils.getSortEndDate(date);
            resultList = boxLifePowerDao.queryBuilder()
                    .where(BoxLifePowerDao.Properties.History.eq(false))
                    .where(BoxLifePowerDao.Properties.CollectTime.between(date, d2))
                    .list();
        }
        return resultList;
    }

    /**
     * A row whose history is null does not match eq(false), because NULL = 0 is not true in SQL.
     */
    public List<BoxLifePower> loadAllNoHistory(){
        return boxLifePowerDao.queryBuilder()
                .where(BoxLifePowerDao.Properties.History.eq(false))
                .list();
    }

    public List<BoxLifePower> sortByDate(Date d1){
            Date d2 = DateUtils.getSortEndDate(d1);
        return boxLifePowerDao.queryBuilder()
                .where(BoxLifePowerDao.Properties.CollectTime.between(d1, d2))
                .where(BoxLifePowerDao.Properties.History.eq(false))
                .list();
    }

    /**
     * Issues one update call per row rather than a single batch statement.
     */
    public void updateAllHistory(){
        List<BoxLifePower> boxHolterList = loadAll();
        for(BoxLifePower boxHolter : boxHolterList){
            boxHolter.setHistory(true);
            update(boxHolter);
        }

    }

    public void insert(BoxLifePower holter) {
        boxLifePowerDao.insert(holter);
    }

    public void delete(BoxLifePower holter) {
        boxLifePowerDao.delete(holter);
    }

    public void deleteAll(){
        boxLifePowerDao.deleteAll();
    }

    public void insertAll(List<BoxLifePower> holterList) {
        boxLifePowerDao.insertInTx(holterList.toArray(new BoxLifePower[holterList.size()]));
    }

    public void update(BoxLifePower holter) {
        boxLifePowerDao.update(holter);
    }

    public BoxLifePower findBoxHolterByOssKey(String ossKey){
        BoxLifePower boxHolter = null;
        try{
         // unique() returns null when nothing matches and throws DaoException when more than one
         // row matches. After the purge in the catch, boxHolter is still null, so callers get null
         // both for no row and for duplicates.
         boxHolter = boxLifePowerDao.queryBuilder().where(BoxLifePowerDao.Properties.OssKey.eq(ossKey)).unique();
        }catch (DaoException e){
            // more than one row with this ossKey: drop them all
            boxLifePowerDao.queryBuilder().where(BoxLifePowerDao.Properties.OssKey.eq(ossKey)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }

        return boxHolter;
    }
}
