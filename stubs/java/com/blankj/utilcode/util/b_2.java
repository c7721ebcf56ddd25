package com.blankj.utilcode.util;

// Stand-in for blankj's StringUtils: a(s) is "empty or null".
public class b_2 {

    public static boolean a(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
