package com.nordetix.tattoomaster.net;

import com.android.volley.VolleyError;

/**
 * Result of a request made through {@link HttpClient}, delivered on the main thread with the
 * request code the caller passed.
 */
public interface RequestCallback {

    /** The server answered with a non-empty body. */
    void onSuccess(String response, int requestCode);

    /** The server answered, but with an empty body. */
    void onFailure(String message, int requestCode);

    /** The request failed: no connection, timeout or an HTTP error status. */
    void onError(VolleyError error, int requestCode);
}
