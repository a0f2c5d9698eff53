/*
 * Stores BoxLifePower entities in SQLite. createTable and dropTable issue the table DDL,
 * bindValues copies an entity's fifteen values into an insert or update statement, and readKey and
 * the two readEntity methods turn a cursor row back into values. Property ordinals, DDL column
 * order, statement indexes (ordinal plus one) and cursor positions (offset plus ordinal) must all
 * line up, so a new column has to be added in every one of these places. A null field is left
 * unbound and reads back as null. Dates are stored as epoch milliseconds and Booleans as 0 or 1.
 */
package com.tortenix.lifepower.model.gbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BOX_LIFE_POWER" (greenDAO 2.1.0 form); columns follow the entity's constructor order.
 */
public class BoxLifePowerDao extends AbstractDao<BoxLifePower, Long> {

    /**
     * The quoted table name in the SQL strings below has to match this constant.
     */
    public static final String TABLENAME = "BOX_LIFE_POWER";

    /**
     * Properties of entity BoxLifePower; their order is the column order.
     */
    public static class Properties {
        /**
         * The only key property; its column "_id" is declared INTEGER PRIMARY KEY in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OssKey = new Property(1, String.class, "ossKey", false, "OSS_KEY");
        public final static Property Md5 = new Property(2, String.class, "md5", false, "MD5");
        public final static Property FileLength = new Property(3, Long.class, "fileLength", false, "FILE_LENGTH");
        public final static Property FilePath = new Property(4, String.class, "filePath", false, "FILE_PATH");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        /**
         * The entity field is a Date, but the column is INTEGER and holds getTime() milliseconds.
         */
        public final static Property CollectTime = new Property(6, java.util.Date.class, "collectTime", false, "COLLECT_TIME");
        public final static Property Chs = new Property(7, Integer.class, "chs", false, "CHS");
        public final static Property Event = new Property(8, Integer.class, "event", false, "EVENT");
        public final static Property Length = new Property(9, String.class, "length", false, "LENGTH");
        public final static Property UploadStatus = new Property(10, Integer.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property Progress = new Property(11, Integer.class, "progress", false, "PROGRESS");
        /**
         * A Boolean kept in an INTEGER column, 1 for true and 0 for false.
         */
        public final static Property History = new Property(12, Boolean.class, "history", false, "HISTORY");
        public final static Property FileName = new Property(13, String.class, "fileName", false, "FILE_NAME");
        public final static Property ZipMd5 = new Property(14, String.class, "zipMd5", false, "ZIP_MD5");
    }

    /**
     * The config carries the table details and statements that AbstractDao uses; the session ties
     * this DAO to the other DAOs of the same database.
     */
    public BoxLifePowerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a call on a table that already exists does nothing; with false,
        // it throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so an insert with a null id lets SQLite
        // choose the key.
        db.execSQL("CREATE TABLE " + constraint + "\"BOX_LIFE_POWER\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"OSS_KEY\" TEXT," +
                "\"MD5\" TEXT," +
                "\"FILE_LENGTH\" INTEGER," +
                "\"FILE_PATH\" TEXT," +
                "\"STATUS\" INTEGER," +
                "\"COLLECT_TIME\" INTEGER," +
                "\"CHS\" INTEGER," +
                "\"EVENT\" INTEGER," +
                "\"LENGTH\" TEXT," +
                "\"UPLOAD_STATUS\" INTEGER," +
                "\"PROGRESS\" INTEGER," +
                "\"HISTORY\" INTEGER," +
                "\"FILE_NAME\" TEXT," +
                "\"ZIP_MD5\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws an SQLException.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOX_LIFE_POWER\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BoxLifePower entity) {
        // The statement is reused from one entity to the next, so bindings are cleared first;
        // otherwise a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // The statement index is the property ordinal plus one: Id at ordinal 0 binds at 1,
            // and ZipMd5 at ordinal 14 binds at 15.
            stmt.bindLong(1, id);
        }

        String ossKey = entity.getOssKey();
        if (ossKey != null) {
            stmt.bindString(2, ossKey);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(3, md5);
        }

        Long fileLength = entity.getFileLength();
        if (fileLength != null) {
            stmt.bindLong(4, fileLength);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }

        java.util.Date collectTime = entity.getCollectTime();
        if (collectTime != null) {
            // A Date 1500 ms after the epoch is stored as 1500, and readEntity wraps that number
            // back in a new Date.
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

        Integer uploadStatus = entity.getUploadStatus();
        if (uploadStatus != null) {
            stmt.bindLong(11, uploadStatus);
        }

        Integer progress = entity.getProgress();
        if (progress != null) {
            stmt.bindLong(12, progress);
        }

        Boolean history = entity.getHistory();
        if (history != null) {
            // Written as 1 for true and 0 for false.
            stmt.bindLong(13, history ? 1L : 0L);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(14, fileName);
        }

        String zipMd5 = entity.getZipMd5();
        if (zipMd5 != null) {
            stmt.bindString(15, zipMd5);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the row's first column, so it is read at the offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BoxLifePower readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which must equal the column
        // order; the offset lets the row start after other columns, as in a joined query.
        return new BoxLifePower(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)),
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0,
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * Refills an existing entity field by field, using the same positions as the constructor form
     * above.
     */
    @Override
    public void readEntity(Cursor cursor, BoxLifePower entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOssKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMd5(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileLength(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCollectTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setChs(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setEvent(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setLength(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUploadStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setProgress(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // Any non-zero stored value reads back as true.
        entity.setHistory(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setFileName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setZipMd5(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected Long updateKeyAfterInsert(BoxLifePower entity, long rowId) {
        // After an insert, SQLite's new rowid is written into the entity so that a later update or
        // delete by key finds the row; an entity inserted with a null id comes back holding, for
        // example, 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BoxLifePower entity) {
        // A null entity, or one that was never inserted, gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls on these entities as well as inserts and deletes.
        return true;
    }
}
