/*
 * Runs the two QQ login steps for the main screen, keyed by what. Code 1000 carries [openId,
 * token]; both are stored, then a UserInfo request starts with activity.userInfoListener. Code
 * 1001 carries [nickname, gender, icon address]; these are stored with logintype 6, sent to
 * TattooApi.login with the push registration ID, and shown in the drawer header before
 * releaseTencent is called.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.nordetix.tattoomaster.image.ImageLoader;
import com.nordetix.tattoomaster.util.TattooApi;

import java.util.List;

class MainHandler extends Handler {

    final TattooMainActivity activity;

    MainHandler(TattooMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (msg.what == 1000) {
            if (activity.tencent.getQQToken() == null) {
                System.out.println("qqtoken == null");
            }
            @SuppressWarnings("unchecked")
            List<String> values = (List<String>) msg.obj;
            // Index 0 must be the openId and index 1 the token; a list with fewer entries throws.
            String openId = values.get(0);
            String qqtoken = values.get(1);
            editor.putString("openId", openId);
            editor.putString("qqtoken", qqtoken);
            editor.commit();
            Log.e("token", qqtoken);
            activity.userInfo = new com.tencent.connect.UserInfo(activity, activity.tencent.getQQToken());
            activity.userInfo.getUserInfo(activity.userInfoListener);
        } else if (msg.what == 1001) {
            @SuppressWarnings("unchecked")
            List<String> qqlogin = (List<String>) msg.obj;
            // 6: QQ login
            editor.putInt("logintype", 6);
            editor.putString("nickname", qqlogin.get(0));
            editor.putString("gender", qqlogin.get(1));
            editor.putString("usericon", qqlogin.get(2));
            editor.commit();
            // openId and qqtoken are read from the prefs written by step 1000, so if that step
            // never ran, nulls are appended. The msg.obj list grows in place to five entries, e.g.
            // [nick, gender, icon, openId, token], so the sender must pass a modifiable list.
            qqlogin.add(activity.prefs.getString("openId", null));
            qqlogin.add(activity.prefs.getString("qqtoken", null));
            // register client to the tattoo system
            String appKey = JPushInterface.getRegistrationID(activity.getApplicationContext());
            // The last argument is 100 here and 10008 in ShareActivityHandler.
            TattooApi.getInstance().login(activity, activity, qqlogin, appKey, 100);
            Log.e("appKey", appKey);
            activity.nameView.setText(qqlogin.get(0));
            ImageLoader.getInstance().displayWithAltOptions(qqlogin.get(2), activity.avatarView);
            activity.releaseTencent();
        }
        super.handleMessage(msg);
    }

}
