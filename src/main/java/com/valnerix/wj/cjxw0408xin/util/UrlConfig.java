package com.valnerix.wj.cjxw0408xin.util;

/**
 * Addresses of the API server; requests post to them with the form field "service".
 */
public class UrlConfig {
    /**
     * Public and not final, so these can be reassigned at run time.
     */
    public static String apiBase = "http://api.cjxw0408.example/";
    public static String registerBase = "http://api.cjxw0408.example/";
    public static String apiUrlFallback = "http://api2.cjxw0408.example/";
    public static String apiUrlAlt = "http://api3.cjxw0408.example/";
}
