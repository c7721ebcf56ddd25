/*
 * Gson model of a quote list: a code and one entry per instrument with its name, symbol, price,
 * change and icon url. Price and change stay strings, so callers must parse them and handle the
 * "--" case before doing any arithmetic.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

import java.util.List;

/**
 * Market quotes; change is a percentage as text, or "--" when there is none.
 */
public class HangQing {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String symbol;
        private String price;
        private String change;
        private String icon_url;

        public String getName() {
            return name;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getPrice() {
            return price;
        }

        public String getChange() {
            return change;
        }

        public String getIcon_url() {
            return icon_url;
        }
    }
}
