package com.valnerix.wj.cjxw0408xin.Gson;

/**
 * Register reply; only the code is read.
 */
public class ZhuCeGson {
    /**
     * Gson skips any other reply fields; an absent code leaves 0.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
