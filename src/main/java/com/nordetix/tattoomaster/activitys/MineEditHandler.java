/*
 * Handles the two steps of a Tencent QQ sign-in on the handler's thread. Message 1000 carries the
 * openid and access token, which are saved to preferences before the user's profile is requested.
 * Message 1001 carries the nickname, gender and icon, which are saved with login type 6. The saved
 * openid and token are then appended to that list, and it is sent to the login call along with the
 * push registration id.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.nordetix.tattoomaster.util.TattooApi;

import java.util.List;

class MineEditHandler extends Handler {
    final MineEditActivity activity;

    MineEditHandler(MineEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1000) {


            SharedPreferences.Editor editor = activity.prefs.edit();

            if (activity.tencent.getQQToken() == null) {
                System.out.println("qqtoken == null");
            }
            // The list holds the openid at index 0 and the access token at index 1.
            List<String> list = (List<String>) msg.obj;
            String openid = list.get(0);
            String accessToken = list.get(1);

            editor.putString("openId", openid);
            editor.putString("qqtoken", accessToken);


            // commit writes synchronously, so both values are stored before the profile request
            // reads the token.
            editor.commit();
            activity.userInfo = new com.tencent.connect.UserInfo(activity, activity.tencent.getQQToken());
            activity.userInfo.getUserInfo(activity.userInfoListener);


        } else if (msg.what == 1001) {
            SharedPreferences.Editor editor = activity.prefs.edit();

            // The list holds nickname, gender and icon at indexes 0, 1 and 2.
            List<String> userinfo = (List<String>) msg.obj;
            editor.putInt("logintype", 6);
            editor.putString("nickname", userinfo.get(0));
            editor.putString("gender", userinfo.get(1));
            editor.putString("usericon", userinfo.get(2));
            editor.commit();

            // Extends the received list in place, so login gets nickname, gender, icon, openid and
            // token in that order.
            userinfo.add(activity.prefs.getString("openId", null));
            userinfo.add(activity.prefs.getString("qqtoken", null));


            String appKey = JPushInterface.getRegistrationID(activity.getApplicationContext());
            TattooApi.getInstance().login(activity, activity, userinfo, appKey, 10016);
            Log.e("appKey", appKey);


            activity.logout();


        }
    }
}
