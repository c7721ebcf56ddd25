/*
 * Gson model for an error reply, read through getCode and getMsg.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

/**
 * Error reply: {"code":400,"msg":"..."}.
 */
public class ErrorGson {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
