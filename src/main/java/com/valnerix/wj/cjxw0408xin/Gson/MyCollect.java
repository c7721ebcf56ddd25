/*
 * Gson model of the user's collection: a code and entries whose id, title, time and url are all
 * strings. The id therefore goes back to the server as text, with no number conversion.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

import java.util.List;

/**
 * The user's collected articles; id is what a delete sends back.
 */
public class MyCollect {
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
        private String title;
        private String time;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }
    }
}
