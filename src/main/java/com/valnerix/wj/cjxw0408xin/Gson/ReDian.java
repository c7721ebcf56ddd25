/*
 * Gson model of the hot-topic reply: a status code and a list of entries, each read through
 * getTitle and getUrl after Gson fills them by field name.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

import java.util.List;

/**
 * Hot topics: a list of titles with their page urls.
 */
public class ReDian {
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
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
