package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Stand-in for Bmob's cloud functions: callEndpoint posts to the cloud-function route
// http://cloud.bmob.example/1/functions/<name> on a background thread and calls the listener
// on the main thread with the answer's body, or with a BmobException on failure.
public class AsyncCustomEndpoints {

    public void callEndpoint(final String name, final CloudCodeListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                BmobException error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection)
                            new URL("http://cloud.bmob.example/1/functions/" + name).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    conn.getOutputStream().write("{}".getBytes("UTF-8"));
                    if (conn.getResponseCode() >= 400) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[8192];
                    for (int n; (n = in.read(b)) != -1; ) {
                        buf.write(b, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    body = buf.toString("UTF-8");
                } catch (IOException e) {
                    error = new BmobException(e.getMessage());
                }
                final String result = body;
                final BmobException e = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.done(result, e);
                    }
                });
            }
        }).start();
    }
}
