/*
 * Plain holder for one post entry, built either empty or through one of two full constructors that
 * differ only in whether they take the id. After that it is read and changed through one getter
 * and setter per field. No value is checked or converted, and counts stay as text.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

public class UserInfo {
    /**
     * Boxed so it can be null: the no-argument and seven-argument constructors leave it unset,
     * while only the eight-argument constructor assigns it.
     */
    private Long id;

    /**
     * 帖子id
     */
    private int focus;
    /**
     * 用户名字
     */
    private String user;
    /**
     * 时间
     */
    private String time;
    /**
     * 标题
     */
    private String content;
    /**
     * 点赞
     */
    private String laud;
    /**
     * 跟帖
     */
    private String reply_num;

    /**
     * 帖子点赞文章id
     */
    private String tuijianid;

    /**
     * Fills every field except id, which keeps its null default, so code reading getId on such an
     * object must handle null before unboxing.
     */
    public UserInfo(int focus, String user, String time, String content, String laud, String reply_num, String tuijianid) {
        this.focus = focus;
        this.user = user;
        this.time = time;
        this.content = content;
        this.laud = laud;
        this.reply_num = reply_num;
        this.tuijianid = tuijianid;
    }

    /**
     * Leaves every reference field null and focus at 0; the setters are then the only way to fill
     * it.
     */
    public UserInfo() {
    }

    /**
     * Makes the same assignments as the seven-argument constructor plus id, so both must be
     * updated together when a field is added.
     */
    public UserInfo(Long id, int focus, String user, String time, String content, String laud, String reply_num,
            String tuijianid) {
        this.id = id;
        this.focus = focus;
        this.user = user;
        this.time = time;
        this.content = content;
        this.laud = laud;
        this.reply_num = reply_num;
        this.tuijianid = tuijianid;
    }

    /**
     * Returns the boxed value, so assigning it to a primitive long throws NullPointerException
     * when the object was built without an id.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getFocus() {
        return this.focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }
    public String getUser() {
        return this.user;
    }
    public void setUser(String user) {
        this.user = user;
    }
    public String getTime() {
        return this.time;
    }
    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The like count is held as a String, so any arithmetic on it needs parsing first, and a
     * non-numeric value fails at that point, not here.
     */
    public String getLaud() {
        return this.laud;
    }

    public void setLaud(String laud) {
        this.laud = laud;
    }

    public String getReply_num() {
        return this.reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getTuijianid() {
        return this.tuijianid;
    }

    public void setTuijianid(String tuijianid) {
        this.tuijianid = tuijianid;
    }

}
