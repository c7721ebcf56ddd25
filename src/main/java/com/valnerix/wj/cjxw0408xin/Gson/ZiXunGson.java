/*
 * Holds a news list reply: code plus a list of items. Field names equal the reply's keys; a key
 * the reply omits leaves its field null, and a missing code leaves 0.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

import java.util.List;

/**
 * News items of one channel: title, summary, time, picture and article page.
 */
public class ZiXunGson {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        /**
         * time is kept as the server's text; nothing here parses or formats it.
         */
        private String time;
        private String img_url;
        private String article_url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getArticle_url() {
            return article_url;
        }
    }
}
