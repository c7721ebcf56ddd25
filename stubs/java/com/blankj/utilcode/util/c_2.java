package com.blankj.utilcode.util;

import java.util.Calendar;
import java.util.Date;

// Stand-in for blankj's TimeUtils: a() is the current date, a(date) its Chinese weekday.
public class c_2 {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static Date a() {
        return new Date();
    }

    public static String a(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
