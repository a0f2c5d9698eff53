/*
 * Maps Member objects to rows of the MEMBER table for greenDAO's AbstractDao. Property ordinals
 * give the column order, bindValues writes ordinal n at bind index n plus one, and readEntity
 * reads it at cursor offset plus n. On insert, SQLite's row id becomes the entity's id.
 */
package com.tortenix.lifepower.model.gbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MEMBER" (greenDAO 2.1.0 form).
 */
public class MemberDao extends AbstractDao<Member, Long> {

    /**
     * Read by the DAO config by reflection, and must match the table name in the table SQL.
     */
    public static final String TABLENAME = "MEMBER";

    /**
     * Properties of entity Member; their order is the column order.
     */
    public static class Properties {
        /**
         * The only primary-key property; its _id column aliases the SQLite row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fid = new Property(1, Integer.class, "fid", false, "FID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Gender = new Property(3, Integer.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(4, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Height = new Property(5, Integer.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(6, Integer.class, "weight", false, "WEIGHT");
        public final static Property Mobile = new Property(7, String.class, "mobile", false, "MOBILE");
        public final static Property Email = new Property(8, String.class, "email", false, "EMAIL");
        /**
         * Ordinal 9 is the last of 10 columns, so bindValues ends at index 10 and readEntity at
         * offset plus 9.
         */
        public final static Property PicturePath = new Property(9, String.class, "picturePath", false, "PICTURE_PATH");
    }

    public MemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, an existing MEMBER table makes execSQL throw; DaoMaster's helper
        // passes false only when creating a new database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"FID\" INTEGER," +
                "\"NAME\" TEXT," +
                "\"GENDER\" INTEGER," +
                "\"BIRTHDAY\" TEXT," +
                "\"HEIGHT\" INTEGER," +
                "\"WEIGHT\" INTEGER," +
                "\"MOBILE\" TEXT," +
                "\"EMAIL\" TEXT," +
                "\"PICTURE_PATH\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS keeps a missing table from causing an exception.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Member entity) {
        // Clears the previous entity's values from the reused statement, so a null field here is
        // written as NULL rather than as an old value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL and SQLite picks the key. A set id is inserted as given and
        // must not already exist for a plain insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer fid = entity.getFid();
        if (fid != null) {
            // Integer fields such as fid are widened to long for binding and read back with
            // getInt.
            stmt.bindLong(2, fid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(4, gender);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }

        Integer height = entity.getHeight();
        if (height != null) {
            stmt.bindLong(6, height);
        }

        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(7, weight);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(8, mobile);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }

        String picturePath = entity.getPicturePath();
        if (picturePath != null) {
            stmt.bindString(10, picturePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is 0 when the cursor holds
        // only this table's columns in order.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Member readEntity(Cursor cursor, int offset) {
        // Arguments follow the Member constructor's order, which must equal the property ordinals;
        // a NULL column becomes null, not 0 or an empty string.
        return new Member(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    public void readEntity(Cursor cursor, Member entity, int offset) {
        // Overwrites every field of an existing Member, so NULL columns clear values that were set
        // earlier.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBirthday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeight(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setWeight(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMobile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPicturePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(Member entity, long rowId) {
        // For a new row, SQLite's rowId equals _id; for example, the first insert into an empty
        // table gives 1, which is written into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Member entity) {
        // Gives null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
