/*
 * Holds a video list reply: code and a list of items with title, video link and cover image. Its
 * keys are video_url and img_url, unlike SYVedioGson's url and img, so the two classes cannot
 * stand in for each other.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

import java.util.List;

/**
 * Video list page: title, video url and cover image per item.
 */
public class VedioGson {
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
        private String video_url;
        private String img_url;

        public String getTitle() {
            return title;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
