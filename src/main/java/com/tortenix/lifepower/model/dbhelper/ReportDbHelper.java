/*
 * Lazily created singleton over the Report DAO that looks up reports by HeID and wraps insert,
 * replace, delete and update. As in the other helpers, the DAO comes from the application's
 * DaoSession on the first getInstance call.
 */
package com.tortenix.lifepower.model.dbhelper;

import android.content.Context;

import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.model.gbean.DaoSession;
import com.tortenix.lifepower.model.gbean.Report;
import com.tortenix.lifepower.model.gbean.ReportDao;

import java.util.List;

public class ReportDbHelper {

  private static ReportDbHelper instance;
  private static Context mContext;
  private ReportDao reportDao;

  private ReportDbHelper() {
  }

  public static ReportDbHelper getInstance(Context context) {
    if (null == instance) {
      instance = new ReportDbHelper();
      if (null == mContext) {
        mContext = context;
      }
      DaoSession daoSession = LifePowerApplication.getDaoSession(mContext);
      instance.reportDao = daoSession.getReportDao();
    }
    return instance;
  }

  public List<Report> loadReportListByHeId(int heId) {
    // Returns an empty list, not null, when no report has this HeID.
    return reportDao.queryBuilder().where(ReportDao.Properties.HeID.eq(heId)).list();
  }

  public void insertIfExist(Report report) {
    // insertOrReplace overwrites an existing row with the same primary key, so unlike insert it
    // does not fail on a key clash.
    reportDao.insertOrReplace(report);
  }

  /**
   * <p>功能描述: 插入私有数据库 </p>
   *
   * @param report 要插入的报告
   */
  public void insert(Report report) {
    // Plain insert: if the report's key already exists, SQLite raises a constraint error.
    reportDao.insert(report);
  }

  public List<Report> loadAll() {
    return reportDao.loadAll();
  }

  public void delete(Report report) {
    reportDao.delete(report);
  }

  public void deleteAll() {
    reportDao.deleteAll();
  }

  public void insertAll(List<Report> reportList) {
    reportDao.insertInTx(reportList.toArray(new Report[reportList.size()]));
  }

  public void update(Report report) {
    reportDao.update(report);
  }
}
