/*
 * Sets up the SQLite schema for five entity tables and hands out DAO sessions over one open
 * database. The static create and drop helpers run each DAO's own table SQL, and DevOpenHelper
 * calls them from SQLiteOpenHelper's create and upgrade callbacks. The constructor registers each
 * DAO class so that its config can be cloned into every new DaoSession, so the usual order is
 * helper, then database, then master, then sessions.
 */
package com.tortenix.lifepower.model.gbean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the five DAOs (greenDAO 2.1.0 form).
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to SQLiteOpenHelper. Raising it sends existing databases through onUpgrade, which
     * here drops every table along with its rows.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        MemberDao.createTable(db, ifNotExists);
        LocalLifePowerDao.createTable(db, ifNotExists);
        ReportDao.createTable(db, ifNotExists);
        BoxLifePowerDao.createTable(db, ifNotExists);
        CloudLifePowerDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        MemberDao.dropTable(db, ifExists);
        LocalLifePowerDao.dropTable(db, ifExists);
        ReportDao.dropTable(db, ifExists);
        BoxLifePowerDao.dropTable(db, ifExists);
        CloudLifePowerDao.dropTable(db, ifExists);
    }

    /**
     * Creates the tables; an upgrade drops and recreates them.
     */
    public static class DevOpenHelper extends SQLiteOpenHelper {

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Registration builds one DaoConfig per DAO class. DaoSession looks configs up by these same
     * class objects, so a DAO left out here breaks session creation.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MemberDao.class);
        registerDaoClass(LocalLifePowerDao.class);
        registerDaoClass(ReportDao.class);
        registerDaoClass(BoxLifePowerDao.class);
        registerDaoClass(CloudLifePowerDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope caches loaded entities by key, so loading the same row twice
        // in one session gives the same object.
        return newSession(IdentityScopeType.Session);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
