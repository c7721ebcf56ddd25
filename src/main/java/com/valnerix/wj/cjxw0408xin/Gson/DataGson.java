/*
 * Holds a response made of an integer status and one nested record of application settings, with
 * one plain getter and setter per field and no logic, parsing or validation. The outer object
 * reaches the record through getData, which stays null until setData runs or something else fills
 * it, while code reads 0 until set. The nested record keeps every value as a String, ids and the
 * on/off switch included, so nothing here converts or range-checks them.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

public class DataGson {
    private int code;
    /**
     * Null until assigned, so callers must check it before reading any setting from the record.
     */
    private DataBean data;
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so a DataBean can be created on its own without an enclosing DataGson
     * instance.
     */
    public static class DataBean {

        private String kfqq;
        /**
         * Every field uses its underscored name as is; if these objects are filled by a mapper
         * that matches keys to field names, renaming a field leaves it unfilled with no error.
         */
        private String manage_id;
        /**
         * 应用内 id
         */
        private String manage_app_id;
        /**
         * 应用名称
         */
        private String manage_app_name;
        /**
         * 应用开关
         */
        private String manage_app_state;
        /**
         * 应用地址
         */
        private String manage_app_url1;
        /**
         * 应用备用地址
         */
        private String manage_app_url2;
        /**
         * Kept as text like the other settings; no list of allowed values is enforced here, so any
         * string is stored as given.
         */
        private String manage_app_type;
        /**
         *应用分享
         */
        private String manage_app_share;
        /**
         *备注
         */
        private String content;
        public String getKfqq() {
            return kfqq;
        }

        public void setKfqq(String kfqq) {
            this.kfqq = kfqq;
        }
        public String getManage_id() {
            return manage_id;
        }

        public void setManage_id(String manage_id) {
            this.manage_id = manage_id;
        }

        public String getManage_app_id() {
            return manage_app_id;
        }

        public void setManage_app_id(String manage_app_id) {
            this.manage_app_id = manage_app_id;
        }

        public String getManage_app_name() {
            return manage_app_name;
        }

        public void setManage_app_name(String manage_app_name) {
            this.manage_app_name = manage_app_name;
        }

        public String getManage_app_state() {
            return manage_app_state;
        }

        public void setManage_app_state(String manage_app_state) {
            this.manage_app_state = manage_app_state;
        }

        public String getManage_app_url1() {
            return manage_app_url1;
        }

        public void setManage_app_url1(String manage_app_url1) {
            this.manage_app_url1 = manage_app_url1;
        }

        public String getManage_app_url2() {
            return manage_app_url2;
        }

        public void setManage_app_url2(String manage_app_url2) {
            this.manage_app_url2 = manage_app_url2;
        }

        public String getManage_app_type() {
            return manage_app_type;
        }

        public void setManage_app_type(String manage_app_type) {
            this.manage_app_type = manage_app_type;
        }

        public String getManage_app_share() {
            return manage_app_share;
        }

        public void setManage_app_share(String manage_app_share) {
            this.manage_app_share = manage_app_share;
        }

        public String getContent() {
            return content;
        }

        /**
         * Setters store the reference they receive, so null is accepted and later reads return
         * exactly what was passed.
         */
        public void setContent(String content) {
            this.content = content;
        }
        
    }
}
