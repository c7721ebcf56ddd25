/*
 * Holds the topic list reply: code and a list of cards with title, text, image and link. Here
 * content is plain text, not the section list it is in ZhuanTi.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

import java.util.List;

/**
 * Topic cards; url is the topic's detail address, answered as {@link ZhuanTi}.
 */
public class ZhuanTiGson {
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
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
