/*
 * Gson model of the flash-news feed: a code, then data with a bottom_id cursor and a list of day
 * groups, each holding live items. Each live item has its content and up and down vote counts. The
 * title is not a separate field, so getting it means splitting content at the 【】 brackets.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

import java.util.List;

/**
 * Flash news: days in list, each with its lives; content reads "【title】body".
 */
public class KuaiXun {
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
            private List<LivesBean> lives;

            public List<LivesBean> getLives() {
                return lives;
            }

            public static class LivesBean {
                private String content;
                /**
                 * Plain ints, so Gson leaves them at 0 when the JSON lacks these keys.
                 */
                private int up_counts;
                private int down_counts;

                public String getContent() {
                    return content;
                }

                public int getUp_counts() {
                    return up_counts;
                }

                public int getDown_counts() {
                    return down_counts;
                }
            }
        }
    }
}
