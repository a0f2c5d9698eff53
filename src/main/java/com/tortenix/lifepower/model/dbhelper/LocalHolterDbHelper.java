/*
 * Lazily created singleton over the LocalLifePower DAO. Most queries are scoped to the current
 * user: each reads userId from shared preferences at call time, with "0" as the default, and ANDs
 * it with its own condition. A user switch therefore needs no re-initialisation. loadByHolterId
 * and the write methods are not scoped by user.
 */
package com.tortenix.lifepower.model.dbhelper;

import android.content.Context;

import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.model.gbean.DaoSession;
import com.tortenix.lifepower.model.gbean.LocalLifePower;
import com.tortenix.lifepower.model.gbean.LocalLifePowerDao;

import java.util.Date;
import java.util.List;

public class LocalHolterDbHelper {

    private static LocalHolterDbHelper instance;
    private static Context mContext;
    private LocalLifePowerDao localLifePowerDao;

    private LocalHolterDbHelper() {
    }

    public static LocalHolterDbHelper getInstance(Context context) {
        if (null == instance) {
            instance = new LocalHolterDbHelper();
            if (null == mContext) {
                mContext = context;
            }
            DaoSession daoSession = LifePowerApplication.getDaoSession(mContext);
            instance.localLifePowerDao = daoSession.getLocalLifePowerDao();
        }
        return instance;
    }

    /**
     * unique() gives null when no row has this holterId and throws DaoException when several do.
     * No cleanup happens here, unlike the ossKey lookup in the box helper.
     */
    public LocalLifePower loadByHolterId(int holterId) {
        return localLifePowerDao.queryBuilder().where(LocalLifePowerDao.Properties.HolterId.eq(holterId)).unique();
    }

    public void insert(LocalLifePower holter) {
        localLifePowerDao.insert(holter);
    }

    public List<LocalLifePower> loadAll() {

        // Read on every call rather than cached, so a changed userId takes effect at once. With no
        // stored value, the filter becomes UserID = "0".
        String user_id = PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "userId", "0");

        return localLifePowerDao.queryBuilder().where(LocalLifePowerDao.Properties.UserID.eq(user_id)).list();
    }

    public void delete(LocalLifePower holter) {
        localLifePowerDao.delete(holter);
    }

    public void deleteAll(){
        // Removes the rows of every user, not only the current user's.
        localLifePowerDao.deleteAll();
    }

    public void insertAll(List<LocalLifePower> holterList) {
        localLifePowerDao.insertInTx(holterList.toArray(new LocalLifePower[holterList.size()]));
    }

    public void update(LocalLifePower holter) {
        localLifePowerDao.update(holter);
    }

    public List<LocalLifePower> sortByTagged(){
        String user_id = PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "userId", "0");

        // Conditions passed to one where call are ANDed: this user's rows that are also tagged
        // true.
        return localLifePowerDao.queryBuilder()
                .where(LocalLifePowerDao.Properties.UserID.eq(user_id),
                        LocalLifePowerDao.Properties.Tagged.eq(true))
                .list();
    }

    /**
     * Current user's rows collected between date and DateUtils.getSortEndDate(date), inclusive. Unlike
     * the box helper, history is not filtered here.
     */
    public List<LocalLifePower> sortByDate(Date date){
        String user_id = PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "userId", "0");
        Date endDate = DateUtils.getSortEndDate(date);
        return localLifePowerDao.queryBuilder()
                .where(LocalLifePowerDao.Properties.UserID.eq(user_id),
                        LocalLifePowerDao.Properties.CollectTime.between(date, endDate))
                .list();
    }

    /**
     * Substring match, e.g. "abc" becomes LIKE '%abc%'. Any % or _ inside remark also acts as a
     * wildcard.
     */
    public List<LocalLifePower> sortByRemark(String remark){
        String user_id = PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "userId", "0");
        // A null remark is concatenated into the pattern "%null%".
        return localLifePowerDao.queryBuilder()
                .where(LocalLifePowerDao.Properties.UserID.eq(user_id),
                        LocalLifePowerDao.Properties.Remark.like("%" + remark + "%"))
                .list();
    }
}
