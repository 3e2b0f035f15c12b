// Stand-in for the Tencent QQ Open SDK's Tencent: signs in a local account made on this machine
// (open id kept in the prefs "qq_standin", a new token for every login).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private final Context context;
    private final QQToken token = new QQToken();

    private Tencent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return login(listener);
    }

    public int login(android.support.v4.app.Fragment fragment, String scope, IUiListener listener) {
        return login(listener);
    }

    /**
     * Succeeds at once on the main thread, shows no authorization screen and ignores scope. The
     * SDK answers through the caller's onActivityResult.
     */
    private int login(final IUiListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("qq_standin", Context.MODE_PRIVATE);
        String openId = prefs.getString("openid", null);
        if (openId == null) {
            openId = newId();
            prefs.edit().putString("openid", openId).commit();
        }
        token.setOpenId(openId);
        token.setAccessToken(newId());
        final JSONObject result = new JSONObject();
        try {
            result.put("openid", openId);
            result.put("access_token", token.getAccessToken());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(result);
            }
        });
        return 0;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    public boolean isSessionValid() {
        // Checks only that a token is set, whereas the SDK also checks expiry.
        return token.getAccessToken() != null;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void logout(Context context) {
        token.setAccessToken(null);
        token.setOpenId(null);
    }
}
