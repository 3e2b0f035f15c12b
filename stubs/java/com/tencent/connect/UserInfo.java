// Stand-in for the Tencent QQ Open SDK's UserInfo: answers the local account's profile
// (nickname/gender from the prefs "qq_standin").
package com.tencent.connect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final Context context;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.context = context.getApplicationContext();
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final String openId = token.getOpenId();
        SharedPreferences prefs = context.getSharedPreferences("qq_standin", Context.MODE_PRIVATE);
        // The profile is built locally with just three fields, whereas the SDK fetches it from the
        // server with more fields and a ret code.
        final JSONObject info = new JSONObject();
        try {
            info.put("nickname", prefs.getString("nickname", "纹身达人"));
            info.put("gender", prefs.getString("gender", "男"));
            info.put("figureurl_qq_2", "http://stickers.example/StickerWeb/avatar/" + openId + ".png");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (openId == null) {
                    listener.onError(new UiError());
                } else {
                    listener.onComplete(info);
                }
            }
        });
    }
}
