package com.a.a.i;

// Stand-in for the HTTP client's response: a() is the body.
public class d_2<T> {

    private final T body;

    public d_2(T body) {
        this.body = body;
    }

    public T a() {
        return body;
    }
}
