/*
 * Gson model of a channel's article list. It holds a code, then data with a bottom_id cursor and a
 * list of articles, each with a title and an extra block of publishing time, read count, thumbnail
 * and topic url. Gson fills the fields by name, so the snake_case names must match the JSON keys
 * exactly.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

import java.util.List;

/**
 * News articles of one channel; bottom_id is the paging cursor, published_at is seconds as text.
 */
public class ArticleGson {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int bottom_id;
        private List<ListBean> list;

        public int getBottom_id() {
            return bottom_id;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            /**
             * If the JSON item has no extra object, Gson leaves this null and getExtra returns
             * null.
             */
            private ExtraBean extra;

            public String getTitle() {
                return title;
            }

            public ExtraBean getExtra() {
                return extra;
            }

            public static class ExtraBean {
                private String published_at;
                /**
                 * A plain int, so Gson leaves it at 0 when the key is absent.
                 */
                private int read_number;
                private String thumbnail_pic;
                private String topic_url;

                public String getPublished_at() {
                    return published_at;
                }

                public int getRead_number() {
                    return read_number;
                }

                public String getThumbnail_pic() {
                    return thumbnail_pic;
                }

                public String getTopic_url() {
                    return topic_url;
                }
            }
        }
    }
}
