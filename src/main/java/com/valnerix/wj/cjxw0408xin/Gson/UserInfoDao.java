/*
 * Maps UserInfo entities to rows of the USER_INFO table for greenDAO. createTable and dropTable
 * manage the schema, the two bindValues overloads copy an entity into an insert or update
 * statement, and readKey and readEntity copy a cursor row back. Column order is the shared
 * contract: the Properties ordinals, the CREATE TABLE column list, the 1-based bind indexes
 * (ordinal plus one) and the cursor offsets (ordinal plus the row offset) must agree, so a new
 * column goes into each of those places at the same position.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO" (greenDAO generator style).
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key; its column is named _id, and the true flag marks it as the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * focus is a primitive int, so unlike the text columns it is NOT NULL and never reads back
         * as null.
         */
        public final static Property Focus = new Property(1, int.class, "focus", false, "FOCUS");
        public final static Property User = new Property(2, String.class, "user", false, "USER");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Laud = new Property(5, String.class, "laud", false, "LAUD");
        public final static Property Reply_num = new Property(6, String.class, "reply_num", false, "REPLY_NUM");
        public final static Property Tuijianid = new Property(7, String.class, "tuijianid", false, "TUIJIANID");
    }

    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id keeps SQLite from reusing an id, even after the highest row is
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FOCUS\" INTEGER NOT NULL ," + // 1: focus
                "\"USER\" TEXT," + // 2: user
                "\"TIME\" TEXT," + // 3: time
                "\"CONTENT\" TEXT," + // 4: content
                "\"LAUD\" TEXT," + // 5: laud
                "\"REPLY_NUM\" TEXT," + // 6: reply_num
                "\"TUIJIANID\" TEXT);"); // 7: tuijianid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Statements are reused between entities and null fields are skipped below, so clearing
        // first leaves every unbound parameter NULL rather than a value from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the next rowid on insert and
        // updateKeyAfterInsert stores it.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a check because focus is an int and its column is NOT NULL.
        stmt.bindLong(2, entity.getFocus());
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(3, user);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        String laud = entity.getLaud();
        if (laud != null) {
            stmt.bindString(6, laud);
        }
        String reply_num = entity.getReply_num();
        if (reply_num != null) {
            stmt.bindString(7, reply_num);
        }
        String tuijianid = entity.getTuijianid();
        if (tuijianid != null) {
            stmt.bindString(8, tuijianid);
        }
    }

    /**
     * The same binding for Android's SQLiteStatement; it has to stay identical to the
     * DatabaseStatement overload above, index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFocus());
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(3, user);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        String laud = entity.getLaud();
        if (laud != null) {
            stmt.bindString(6, laud);
        }
        String reply_num = entity.getReply_num();
        if (reply_num != null) {
            stmt.bindString(7, reply_num);
        }
        String tuijianid = entity.getTuijianid();
        if (tuijianid != null) {
            stmt.bindString(8, tuijianid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is column
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Builds a new UserInfo in constructor order; each nullable column goes through isNull
        // because getLong on a NULL column gives 0, so a missing id would otherwise read as 0
        // instead of null.
        UserInfo entity = new UserInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // focus
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // laud
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // reply_num
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // tuijianid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Fills an existing entity in place with the same offsets as the constructor form, so the
        // two have to change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFocus(cursor.getInt(offset + 1));
        entity.setUser(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLaud(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReply_num(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTuijianid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so after an insert the object
        // carries its _id and hasKey turns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // A null entity yields a null key instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on these entities.
        return true;
    }

}
