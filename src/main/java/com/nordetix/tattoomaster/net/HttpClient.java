/*
 * Sends a JSON string as the UTF-8 body of a Volley POST and decodes the reply as UTF-8. The
 * callback, when there is one, receives onSuccess for a non-empty reply, onFailure for an empty
 * one, and onError for a Volley error. Each call passes its requestCode back so one callback can
 * tell requests apart. Requests go to the queue held by MyApplication and are never served from
 * the cache.
 */
package com.nordetix.tattoomaster.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.nordetix.tattoomaster.MyApplication;

import java.nio.charset.Charset;

/**
 * Posts JSON to the server on the app-wide Volley queue; the callback runs on the main thread.
 */
public class HttpClient {

    private static final String TAG = "HttpClient";
    /**
     * This timeout applies to each attempt; with Volley's default retry count, a timed-out POST
     * may be sent again.
     */
    private static final int TIMEOUT_MS = 15000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Posts {@code jsonBody} to {@code url}. {@code callback} may be null (fire and forget).
     */
    public static void post(Context context, final RequestCallback callback, String url,
                            final String jsonBody, final int requestCode) {
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (callback == null) {
                            return;
                        }
                        // An empty body counts as a failure, so onSuccess always gets some text.
                        if (response == null || response.length() == 0) {
                            callback.onFailure("服务器没有返回数据", requestCode);
                        } else {
                            callback.onSuccess(response, requestCode);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error is logged even when no callback was given.
                        Log.e(TAG, "request " + requestCode + " failed: " + error);
                        if (callback != null) {
                            callback.onError(error, requestCode);
                        }
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return jsonBody.getBytes(UTF_8);
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The reply is always decoded as UTF-8, whatever charset the response headers
                // declare.
                return Response.success(new String(response.data, UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // With caching off, a repeated POST always goes to the network and never replays an
        // earlier reply.
        request.setShouldCache(false);
        MyApplication.getRequestQueue().add(request);
    }
}
