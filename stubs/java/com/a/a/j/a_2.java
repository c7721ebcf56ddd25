package com.a.a.j;

// Stand-in for the HTTP client's POST request; everything it does is in its base class.
public class a_2<T> extends com.a.a.j.a.c_2<T, a_2<T>> {

    public a_2(String url) {
        super(url);
    }
}
