/*
 * Holds one topic's detail reply: data.content is a list of sections, and each section has a title
 * and its own content list of articles with title, time and link. The same JSON key content names
 * both levels.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

import java.util.List;

/**
 * One topic: its sections (content), each with its articles (content again).
 */
public class ZhuanTi {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContentBeanX> content;

        public List<ContentBeanX> getContent() {
            return content;
        }

        /**
         * ContentBeanX is the section and ContentBean the article; the field's declared list type,
         * not the key, decides which class each level becomes.
         */
        public static class ContentBeanX {
            private String title;
            private List<ContentBean> content;

            public String getTitle() {
                return title;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public static class ContentBean {
                private String title;
                private String time;
                private String url;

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
    }
}
