/*
 * Holds a forum-post reply: code plus a list of posts, each with id, author, time, body, like and
 * reply counts, and the user's like flag. Field names match the JSON keys, so renaming a field
 * drops its value.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

import java.util.List;

/**
 * Forum posts; counts are text, islaud is 1 when the current user liked the post.
 */
public class TuiJianGson {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String user;
        private String time;
        private String content;
        /**
         * laud and reply_num arrive as text, so counting up or down needs a parse, while islaud is
         * already an int.
         */
        private String laud;
        private String reply_num;
        private int islaud;

        public String getId() {
            return id;
        }

        public String getUser() {
            return user;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getLaud() {
            return laud;
        }

        public String getReply_num() {
            return reply_num;
        }

        public int getIslaud() {
            return islaud;
        }
    }
}
