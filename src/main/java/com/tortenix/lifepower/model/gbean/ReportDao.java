/*
 * Maps Report beans to the SQLite REPORT table for greenDAO. The Properties ordinals, the CREATE
 * TABLE columns, the bind positions and the cursor offsets all follow one order, with _id first
 * and PDF_FILE_NAME last. AbstractDao calls bindValues on insert and update, readKey and
 * readEntity when loading rows, and updateKeyAfterInsert to copy the new row id into the bean. A
 * column change must be made in all four places together.
 */
package com.tortenix.lifepower.model.gbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "REPORT" (greenDAO 2.1.0 form).
 */
public class ReportDao extends AbstractDao<Report, Long> {

    public static final String TABLENAME = "REPORT";

    /**
     * Properties of entity Report; their order is the column order.
     */
    public static class Properties {
        /**
         * The first argument is the column index that readEntity uses, and true marks Id as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReportId = new Property(1, Integer.class, "reportId", false, "REPORT_ID");
        public final static Property HeID = new Property(2, Integer.class, "heID", false, "HE_ID");
        public final static Property PatientId = new Property(3, Integer.class, "patientId", false, "PATIENT_ID");
        public final static Property CollectTime = new Property(4, java.util.Date.class, "collectTime", false, "COLLECT_TIME");
        public final static Property Length = new Property(5, String.class, "length", false, "LENGTH");
        public final static Property FilePath = new Property(6, String.class, "filePath", false, "FILE_PATH");
        public final static Property PdfFileName = new Property(7, String.class, "pdfFileName", false, "PDF_FILE_NAME");
    }

    public ReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists the call does nothing when the table already exists; without it, a second
     * call fails. Because _id is INTEGER PRIMARY KEY, SQLite assigns a row id when none is bound.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REPORT\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"REPORT_ID\" INTEGER," +
                "\"HE_ID\" INTEGER," +
                "\"PATIENT_ID\" INTEGER," +
                "\"COLLECT_TIME\" INTEGER," +
                "\"LENGTH\" TEXT," +
                "\"FILE_PATH\" TEXT," +
                "\"PDF_FILE_NAME\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORT\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Report entity) {
        // The statement is reused, so earlier bindings are cleared first; a null field is then
        // left unbound and stored as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are one-based, so the column with Properties index n goes to position
            // n+1.
            stmt.bindLong(1, id);
        }

        Integer reportId = entity.getReportId();
        if (reportId != null) {
            stmt.bindLong(2, reportId);
        }

        Integer heID = entity.getHeID();
        if (heID != null) {
            stmt.bindLong(3, heID);
        }

        Integer patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindLong(4, patientId);
        }

        java.util.Date collectTime = entity.getCollectTime();
        if (collectTime != null) {
            // Stored as epoch milliseconds: a Date whose getTime is 1000 stores 1000, and
            // readEntity rebuilds it with new Date(1000).
            stmt.bindLong(5, collectTime.getTime());
        }

        String length = entity.getLength();
        if (length != null) {
            stmt.bindString(6, length);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }

        String pdfFileName = entity.getPdfFileName();
        if (pdfFileName != null) {
            stmt.bindString(8, pdfFileName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so it is not always 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Report readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, because getInt or getLong on a NULL would give
        // 0 instead of null.
        return new Report(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, Report entity, int offset) {
        // Refills an existing bean instead of creating one, using the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReportId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setHeID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPatientId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCollectTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setLength(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPdfFileName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(Report entity, long rowId) {
        // Puts the SQLite row id into the bean, so later updates and deletes by key find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Report entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
