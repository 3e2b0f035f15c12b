/*
 * Handles three message codes for ShareActivity. Code 0 opens the system share sheet for an image
 * Uri. Code 1000 stores openId and token and requests user info. Code 1001 stores the profile with
 * logintype 6, sends it with the stored openId, token and push registration ID to TattooApi.login,
 * then calls activity.logout.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.util.SystemShare;
import com.nordetix.tattoomaster.util.TattooApi;

import java.util.List;

class ShareActivityHandler extends Handler {

    final ShareActivity activity;

    ShareActivityHandler(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // fall back to the saved image when no new Uri was delivered
            Uri uri = (Uri) msg.obj;
            if (uri == null)
                uri = activity.savedUri;
            else
                activity.imageUri = uri;

            SystemShare.share(activity.context, uri, activity.getString(R.string.ralaxing_moment_wishu), R.string.menu_share);
        } else if (msg.what == 1000) {
            SharedPreferences.Editor editor = activity.prefs.edit();
            if (activity.tencent.getQQToken() == null) {
                System.out.println("qqtoken == null");
            }
            @SuppressWarnings("unchecked")
            List<String> values = (List<String>) msg.obj;
            String openId = values.get(0);
            String qqtoken = values.get(1);
            editor.putString("openId", openId);
            editor.putString("qqtoken", qqtoken);
            editor.commit();
            Log.e("token", qqtoken);
            activity.userInfo = new com.tencent.connect.UserInfo(activity.context, activity.tencent.getQQToken());
            activity.userInfo.getUserInfo(activity.userInfoListener);
        } else if (msg.what == 1001) {
            SharedPreferences.Editor editor = activity.prefs.edit();
            @SuppressWarnings("unchecked")
            List<String> qqlogin = (List<String>) msg.obj;
            // 6: QQ login
            editor.putInt("logintype", 6);
            editor.putString("nickname", qqlogin.get(0));
            editor.putString("gender", qqlogin.get(1));
            editor.putString("usericon", qqlogin.get(2));

            editor.commit();
            // These values come from step 1000's prefs, and nulls are appended if that step never
            // ran. The msg.obj list grows in place to five entries, so it must be modifiable.
            qqlogin.add(activity.prefs.getString("openId", null));
            qqlogin.add(activity.prefs.getString("qqtoken", null));
            // register client to the tattoo system
            String appKey = JPushInterface.getRegistrationID(activity.context.getApplicationContext());
            // The last argument is 10008 here and 100 in MainHandler.
            TattooApi.getInstance().login(activity, activity, qqlogin, appKey, 10008);
            Log.e("appKey", appKey);
            activity.logout();
        }
    }

}
