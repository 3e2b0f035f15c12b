/*
 * Parses a QQ SDK callback response as JSON, reads the configured keys in order into a list and
 * sends that list to the handler with the configured what code. The public constructor sets up
 * sign-in (1000, openid and access_token). The package constructor lets a subclass choose another
 * code, failure message and keys. A JSON error, including a missing key, shows the failure toast
 * just as an SDK error does.
 */
package com.nordetix.tattoomaster.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * QQ sign-in result: sends the handler what=1000 with [openid, access_token]. QqUserInfoListener
 * reuses it for the profile (what=1001).
 */
public class QqLoginListener implements IUiListener {

    private final Context context;
    private final Handler handler;
    private final int what;
    private final String failure;
    private final String[] keys;

    public QqLoginListener(Context context, Handler handler) {
        this(context, handler, 1000, "登录失败", "openid", "access_token");
    }

    QqLoginListener(Context context, Handler handler, int what, String failure, String... keys) {
        this.context = context;
        this.handler = handler;
        this.what = what;
        this.failure = failure;
        this.keys = keys;
    }

    @Override
    public void onComplete(Object response) {
        try {
            // A null response becomes the text "null", which is not a JSON object, so it fails to
            // parse and ends in the catch.
            JSONObject json = new JSONObject(String.valueOf(response));
            // modifiable: the handlers append the open id and token to the profile
            ArrayList<String> values = new ArrayList<String>();
            for (String key : keys) {
                values.add(json.getString(key));
            }
            // The list travels as the Message's obj and is handled on the handler's thread.
            handler.obtainMessage(what, values).sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
            // Passing null only reuses the failure toast, since onError never reads its argument.
            onError(null);
        }
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(context, failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(context, "登录取消", Toast.LENGTH_SHORT).show();
    }
}
