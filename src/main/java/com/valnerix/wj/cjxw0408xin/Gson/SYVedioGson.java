package com.valnerix.wj.cjxw0408xin.Gson;

import java.util.List;

/**
 * Video feed of the home screen: title, video url and cover image per item.
 */
public class SYVedioGson {
    /**
     * Gson fills each field from the JSON key of the same name, so renaming a field breaks
     * parsing; code stays 0 when the key is absent.
     */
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
        private String img;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImg() {
            return img;
        }
    }
}
