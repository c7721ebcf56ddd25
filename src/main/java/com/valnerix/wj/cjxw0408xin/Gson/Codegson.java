package com.valnerix.wj.cjxw0408xin.Gson;

/**
 * Reply to an SMS code request: a code and, on failure, the server's message.
 */
public class Codegson {
    /**
     * A missing code reads as 0, never as 200.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
