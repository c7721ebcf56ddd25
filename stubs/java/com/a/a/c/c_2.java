package com.a.a.c;

import com.a.a.i.d_2;

// Stand-in for the HTTP client's string callback: a(request) runs before sending, c(response) on
// success, b(response) on failure (its body is the error message).
public abstract class c_2 {

    public void a(com.a.a.j.a.c_2<String, ? extends com.a.a.j.a.c_2> request) {
    }

    public abstract void c(d_2<String> response);

    public void b(d_2<String> response) {
    }
}
