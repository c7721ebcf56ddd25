/*
 * Gson model of the login reply. Gson leaves data null when the reply carries no data object, so
 * check getCode before reading the token or the user fields.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

/**
 * Login reply: the token and the user's id, name and phone, all as text.
 */
public class LoginGson {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String user_id;
        private String user_user;
        private String user_phone;

        public String getToken() {
            return token;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_user() {
            return user_user;
        }

        public String getUser_phone() {
            return user_phone;
        }
    }
}
