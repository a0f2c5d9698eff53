/*
 * Maps LocalLifePower objects to rows of the LOCAL_LIFE_POWER table for greenDAO's AbstractDao,
 * which supplies insert, load, query and update and calls the hooks here. Properties fixes each
 * field's ordinal and column name, and createTable lists the columns in that same order.
 * bindValues writes a field at bind index ordinal plus one, and both readEntity forms read it at
 * cursor offset plus ordinal. The key is the _id column, and inserts copy SQLite's row id back
 * into the entity.
 */
package com.tortenix.lifepower.model.gbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_LIFE_POWER" (greenDAO 2.1.0 form).
 */
public class LocalLifePowerDao extends AbstractDao<LocalLifePower, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable; the DAO config reads this
     * field by reflection.
     */
    public static final String TABLENAME = "LOCAL_LIFE_POWER";

    /**
     * Properties of entity LocalLifePower; their order is the column order.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make this the key that readKey reads. The column name
         * _id differs from the other columns' upper-case style and must stay as written in
         * createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HolterId = new Property(1, Integer.class, "holterId", false, "HOLTER_ID");
        public final static Property FileCode = new Property(2, String.class, "fileCode", false, "FILE_CODE");
        public final static Property PatientID = new Property(3, String.class, "patientID", false, "PATIENT_ID");
        public final static Property UserID = new Property(4, String.class, "userID", false, "USER_ID");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        /**
         * Declared as Date but stored in an INTEGER column as milliseconds.
         */
        public final static Property CollectTime = new Property(6, java.util.Date.class, "collectTime", false, "COLLECT_TIME");
        public final static Property Chs = new Property(7, Integer.class, "chs", false, "CHS");
        public final static Property Event = new Property(8, Integer.class, "event", false, "EVENT");
        public final static Property Length = new Property(9, String.class, "length", false, "LENGTH");
        public final static Property Name = new Property(10, String.class, "name", false, "NAME");
        public final static Property Age = new Property(11, Integer.class, "age", false, "AGE");
        public final static Property Weight = new Property(12, Integer.class, "weight", false, "WEIGHT");
        public final static Property Height = new Property(13, Integer.class, "height", false, "HEIGHT");
        /**
         * Declared as Boolean but stored in an INTEGER column as 0 or 1.
         */
        public final static Property Tagged = new Property(14, Boolean.class, "tagged", false, "TAGGED");
        public final static Property Gender = new Property(15, Integer.class, "gender", false, "GENDER");
        public final static Property SleepSTime = new Property(16, String.class, "sleepSTime", false, "SLEEP_STIME");
        public final static Property SleepETime = new Property(17, String.class, "sleepETime", false, "SLEEP_ETIME");
        public final static Property FilePath = new Property(18, String.class, "filePath", false, "FILE_PATH");
        public final static Property Report_split = new Property(19, String.class, "report_split", false, "REPORT_SPLIT");
        /**
         * Ordinal 20 is the last of 21 columns. A new field needs ordinal 21, a column at the end
         * of createTable, bind index 22, offset plus 21 in both readEntity methods and a
         * constructor parameter. Existing database files gain the column only through an upgrade,
         * which DevOpenHelper does by dropping every table.
         */
        public final static Property LocalPath = new Property(20, String.class, "localPath", false, "LOCAL_PATH");
    }

    /**
     * Takes a config that DaoSession has already cloned and given an identity scope.
     */
    public LocalLifePowerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Without IF NOT EXISTS, execSQL throws SQLException when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY makes _id the SQLite row id, so an insert that leaves it NULL
        // gets the next free id, usually one more than the largest so far.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_LIFE_POWER\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"HOLTER_ID\" INTEGER," +
                "\"FILE_CODE\" TEXT," +
                "\"PATIENT_ID\" TEXT," +
                "\"USER_ID\" TEXT," +
                "\"REMARK\" TEXT," +
                "\"COLLECT_TIME\" INTEGER," +
                "\"CHS\" INTEGER," +
                "\"EVENT\" INTEGER," +
                "\"LENGTH\" TEXT," +
                "\"NAME\" TEXT," +
                "\"AGE\" INTEGER," +
                "\"WEIGHT\" INTEGER," +
                "\"HEIGHT\" INTEGER," +
                "\"TAGGED\" INTEGER," +
                "\"GENDER\" INTEGER," +
                "\"SLEEP_STIME\" TEXT," +
                "\"SLEEP_ETIME\" TEXT," +
                "\"FILE_PATH\" TEXT," +
                "\"REPORT_SPLIT\" TEXT," +
                "\"LOCAL_PATH\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent throws SQLException.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_LIFE_POWER\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LocalLifePower entity) {
        // The statement can be reused across entities and keeps its old bindings. Without
        // clearing, an entity with a null remark would be written with the previous entity's
        // remark; after clearing, each unbound slot is NULL.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, so SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer holterId = entity.getHolterId();
        if (holterId != null) {
            // Integer values are widened to long, since SQLiteStatement binds whole numbers only
            // as long.
            stmt.bindLong(2, holterId);
        }

        String fileCode = entity.getFileCode();
        if (fileCode != null) {
            stmt.bindString(3, fileCode);
        }

        String patientID = entity.getPatientID();
        if (patientID != null) {
            stmt.bindString(4, patientID);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(5, userID);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }

        java.util.Date collectTime = entity.getCollectTime();
        if (collectTime != null) {
            // Stores milliseconds since the epoch; for example, a Date 1000 ms past the epoch
            // becomes 1000.
            stmt.bindLong(7, collectTime.getTime());
        }

        Integer chs = entity.getChs();
        if (chs != null) {
            stmt.bindLong(8, chs);
        }

        Integer event = entity.getEvent();
        if (event != null) {
            stmt.bindLong(9, event);
        }

        String length = entity.getLength();
        if (length != null) {
            stmt.bindString(10, length);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }

        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(12, age);
        }

        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(13, weight);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(14, height);
        }

        Boolean tagged = entity.getTagged();
        if (tagged != null) {
            // Maps true to 1 and false to 0, while null stays NULL, so the three states stay
            // distinct.
            stmt.bindLong(15, tagged ? 1L : 0L);
        }

        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(16, gender);
        }

        String sleepSTime = entity.getSleepSTime();
        if (sleepSTime != null) {
            stmt.bindString(17, sleepSTime);
        }

        String sleepETime = entity.getSleepETime();
        if (sleepETime != null) {
            stmt.bindString(18, sleepETime);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(19, filePath);
        }

        String report_split = entity.getReport_split();
        if (report_split != null) {
            stmt.bindString(20, report_split);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            // Index 21 is the last bind slot and matches the 21 columns of createTable.
            stmt.bindString(21, localPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block in the cursor; offset lets that
        // block start after other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalLifePower readEntity(Cursor cursor, int offset) {
        // Each isNull check turns SQL NULL into Java null, since getInt on a NULL column is not
        // defined to give null. Arguments follow the constructor's parameter order, which equals
        // the ordinal order.
        return new LocalLifePower(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)),
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0,
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    public void readEntity(Cursor cursor, LocalLifePower entity, int offset) {
        // Refills an existing entity from the current row. Every field is overwritten, so a NULL
        // column clears a value the entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHolterId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFileCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPatientID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCollectTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setChs(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setEvent(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setLength(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAge(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setWeight(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setHeight(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false, matching what
        // bindValues writes.
        entity.setTagged(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setGender(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setSleepSTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSleepETime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFilePath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setReport_split(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLocalPath(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    protected Long updateKeyAfterInsert(LocalLifePower entity, long rowId) {
        // The rowId is the new _id because _id aliases the row id; setting it on the entity lets
        // later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalLifePower entity) {
        // A null entity and an entity never inserted both give a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
