/*
 * Holds a column's article list reply, data.list with a title and a publication time per article;
 * unlike SYZhuanLan it has no code, cursor or extra object.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

import java.util.List;

/**
 * Articles of a column; published_at is seconds as text.
 */
public class zlDetail {
    private DataBean data;

    public static class DataBean {
        private List<ListBean> list;

        public static class ListBean {
            private String title;
            private String published_at;

            public String getTitle() {
                return title;
            }

            public String getPublished_at() {
                return published_at;
            }
        }
    }
}
