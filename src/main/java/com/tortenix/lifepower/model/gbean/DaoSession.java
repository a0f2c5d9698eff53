/*
 * Builds one DAO per entity for a single session. Each DAO gets its own copy of the master's
 * config and a fresh identity scope of the chosen type. The entity-to-DAO registrations let the
 * generic AbstractDaoSession methods route an entity to its DAO by class. The getters hand out the
 * same DAO instances for the whole life of the session.
 */
package com.tortenix.lifepower.model.gbean;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * One session over the five DAOs (greenDAO 2.1.0 form).
 */
public class DaoSession extends AbstractDaoSession {

    private final MemberDao memberDao;
    private final LocalLifePowerDao localLifePowerDao;
    private final ReportDao reportDao;
    private final BoxLifePowerDao boxLifePowerDao;
    private final CloudLifePowerDao cloudLifePowerDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        memberDao = new MemberDao(config(daoConfigMap, MemberDao.class, type), this);
        localLifePowerDao = new LocalLifePowerDao(config(daoConfigMap, LocalLifePowerDao.class, type), this);
        reportDao = new ReportDao(config(daoConfigMap, ReportDao.class, type), this);
        boxLifePowerDao = new BoxLifePowerDao(config(daoConfigMap, BoxLifePowerDao.class, type), this);
        cloudLifePowerDao = new CloudLifePowerDao(config(daoConfigMap, CloudLifePowerDao.class, type), this);
        // Without these registrations, session-level calls such as insert on an entity have no DAO
        // for its class; the keys here are entity classes, while the config map is keyed by DAO
        // classes.
        registerDao(Member.class, memberDao);
        registerDao(LocalLifePower.class, localLifePowerDao);
        registerDao(Report.class, reportDao);
        registerDao(BoxLifePower.class, boxLifePowerDao);
        registerDao(CloudLifePower.class, cloudLifePowerDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning keeps initIdentityScope off the config held in the master's map, so sessions do
        // not share one scope. For a DAO class the master never registered, get returns null and
        // the clone call then throws.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public MemberDao getMemberDao() {
        return memberDao;
    }

    public LocalLifePowerDao getLocalLifePowerDao() {
        return localLifePowerDao;
    }

    public ReportDao getReportDao() {
        return reportDao;
    }

    public BoxLifePowerDao getBoxLifePowerDao() {
        return boxLifePowerDao;
    }

    public CloudLifePowerDao getCloudLifePowerDao() {
        return cloudLifePowerDao;
    }
}
