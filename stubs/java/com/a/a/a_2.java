package com.a.a;

// Stand-in for the app's HTTP client entry point (OkGo-style): a_2.a(url) makes a POST request.
public class a_2 {

    public static <T> com.a.a.j.a_2<T> a(String url) {
        return new com.a.a.j.a_2<>(url);
    }
}
