/*
 * Gson model of a post's replies: a status code and a list in which each reply carries the user,
 * the time as text and the content, all filled by field name.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

import java.util.List;

/**
 * Replies to one post.
 */
public class HuiFuGson {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user;
        private String time;
        private String content;

        public String getUser() {
            return user;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }
}
