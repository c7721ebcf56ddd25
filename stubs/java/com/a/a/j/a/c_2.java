package com.a.a.j.a;

import android.os.Handler;
import android.os.Looper;

import com.a.a.i.d_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for the HTTP client's request base: a(Map) adds form parameters, a(callback) sends a
// form-encoded UTF-8 POST with HttpURLConnection on a background thread and calls the callback
// back on the main thread (status >= 400 or an IOException calls b, anything else c).
public abstract class c_2<T, R extends c_2> {

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    protected c_2(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R a(Map<String, String> map) {
        params.putAll(map);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public void a(final com.a.a.c.c_2 callback) {
        callback.a((c_2<String, ? extends c_2>) this);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                boolean ok = false;
                try {
                    body = post();
                    ok = true;
                } catch (IOException e) {
                    body = e.getMessage();
                }
                final d_2<String> response = new d_2<>(body);
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.c(response);
                        } else {
                            callback.b(response);
                        }
                    }
                });
            }
        }).start();
    }

    private String post() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
