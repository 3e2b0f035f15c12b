/*
 * Handles two login steps for MainMineFragment. Message 1000 carries an open id and a token as a
 * two-string list; the handler saves them and asks UserInfo for the profile, with results going to
 * mInfoListener. Message 1001 carries nickname, gender and icon; the handler saves them with
 * logintype 6, adds the saved open id and token, and calls TattooApi.login with the JPush
 * registration ID and request code 10009, using the fragment as callback.
 */
package com.nordetix.tattoomaster.fragments;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.nordetix.tattoomaster.util.TattooApi;

import java.util.List;

class MineLoginHandler extends Handler {
	final MainMineFragment fragment;

	MineLoginHandler(MainMineFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1000) {
			SharedPreferences.Editor editor = fragment.prefs.edit();
			if (fragment.mTencent.getQQToken() == null) {
				System.out.println("qqtoken == null");
			}
			List<String> list = (List<String>) msg.obj;
			// Index 0 is the open id and index 1 the token; a list shorter than two throws.
			String openId = list.get(0);
			String qqToken = list.get(1);
			editor.putString("openId", openId);
			editor.putString("qqtoken", qqToken);
			// commit writes these keys before message 1001 reads them back from the same
			// preferences.
			editor.commit();
			fragment.userInfo = new com.tencent.connect.UserInfo(
					fragment.context, fragment.mTencent.getQQToken());
			fragment.userInfo.getUserInfo(fragment.mInfoListener);

		} else if (msg.what == 1001) {
			SharedPreferences.Editor editor = fragment.prefs.edit();
			List<String> userInfo = (List<String>) msg.obj;
			// logintype 6 is the value the feed fragments check before sending the stored id and
			// token.
			editor.putInt("logintype", 6);
			editor.putString("nickname", userInfo.get(0));
			editor.putString("gender", userInfo.get(1));
			editor.putString("usericon", userInfo.get(2));
			editor.commit();
			// The list becomes nickname, gender, icon, openId, token in that order; either of the
			// last two is null if message 1000 never saved it.
			userInfo.add(fragment.prefs.getString("openId", null));
			userInfo.add(fragment.prefs.getString("qqtoken", null));
			String pushKey = JPushInterface.getRegistrationID(fragment.context.getApplicationContext());
			TattooApi.getInstance().login(fragment.context,
					fragment, userInfo, pushKey,
					10009);
			Log.e("appKey", pushKey);
			fragment.logout();
		}
	}
}
