package com.nordetix.tattoomaster.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * QQ profile result: sends the handler what=1001 with a modifiable [nickname, gender, icon URL]
 * (the handler appends the open id and token).
 */
public class QqUserInfoListener implements IUiListener {

    private final Context context;
    private final Handler handler;

    public QqUserInfoListener(Context context, Handler handler, Tencent tencent) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onComplete(Object response) {
        try {
            JSONObject json = new JSONObject(String.valueOf(response));
            ArrayList<String> values = new ArrayList<String>();
            values.add(json.getString("nickname"));
            values.add(json.getString("gender"));
            values.add(json.getString("figureurl_qq_2"));
            handler.obtainMessage(1001, values).sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "获取QQ用户信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(context, "获取QQ用户信息失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(context, "登录取消", Toast.LENGTH_SHORT).show();
    }
}
