// Stand-in for AFinal's FinalHttp (no registry serves AFinal): a real multipart/form-data POST over
// HttpURLConnection, callbacks on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class FinalHttp {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int timeout = 10 * 1000;
    private int retryCount = 5;

    /** Retries after a failed connection (not after an HTTP error status). */
    public void configRequestExecutionRetryCount(int count) {
        retryCount = count;
    }

    /** In milliseconds (connect and read). */
    public void configTimeout(int ms) {
        timeout = ms;
    }

    /** Sends params as multipart/form-data to url on a background thread. */
    public void post(final String url, final AjaxParams params, final AjaxCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int attempt = 0; ; attempt++) {
                    try {
                        send(url, params, callBack);
                        return;
                    } catch (final IOException e) {
                        if (attempt >= retryCount) {
                            onMain(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onFailure(e, 0, String.valueOf(e.getMessage()));
                                }
                            });
                            return;
                        }
                    }
                }
            }
        }, "FinalHttp").start();
    }

    private void send(String url, AjaxParams params, final AjaxCallBack callBack) throws IOException {
        String boundary = "----FinalHttp" + UUID.randomUUID().toString().replace("-", "");
        // The body is always multipart, even with only string fields, which AFinal sends as a
        // URL-encoded form instead.
        byte[] body = params == null ? new byte[0] : params.multipartBody(boundary);
        final long total = body.length;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            for (int off = 0; off < body.length; ) {
                int n = Math.min(32 * 1024, body.length - off);
                out.write(body, off, n);
                off += n;
                final long sent = off;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoading(total, sent);
                    }
                });
            }
            out.close();
            final int status = conn.getResponseCode();
            final boolean ok = status >= 200 && status < 300;
            InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
            final String text = in == null ? "" : read(in);
            final String reason = conn.getResponseMessage();
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        callBack.onSuccess(text);
                    } else {
                        String msg = text.length() > 0 ? text : String.valueOf(reason);
                        callBack.onFailure(new IOException("HTTP " + status + " " + reason), status, msg);
                    }
                }
            });
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private void onMain(Runnable r) {
        mainHandler.post(r);
    }
}
