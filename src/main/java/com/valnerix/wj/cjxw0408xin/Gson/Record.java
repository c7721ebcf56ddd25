/*
 * Plain entity stored by greenDAO; RecordDao reads and writes its five fields in the column order
 * id, type, title, time, url.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

/**
 * One reading-history entry, stored by greenDAO in the RECORD table.
 */
public class Record {
    /**
     * A boxed Long so it can stay null before insert; RecordDao then leaves it unbound, SQLite
     * assigns the AUTOINCREMENT key, and updateKeyAfterInsert writes that key back here.
     */
    private Long id;
    /**
     * 记录类型
     */
    private int type;
    private String title;
    private String time;
    private String url;

    /**
     * For new rows: id stays null until the row is inserted.
     */
    public Record(int type, String title, String time, String url) {
        this.type = type;
        this.title = title;
        this.time = time;
        this.url = url;
    }

    /**
     * Full constructor used by RecordDao.readEntity; the argument order has to match the column
     * indexes 0 to 4.
     */
    public Record(Long id, int type, String title, String time, String url) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.time = time;
        this.url = url;
    }

    /**
     * Empty instance that readEntity(cursor, entity, offset) can fill through the setters.
     */
    public Record() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
