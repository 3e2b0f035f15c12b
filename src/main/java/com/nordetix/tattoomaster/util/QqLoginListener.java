package com.nordetix.tattoomaster.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * QQ sign-in result: sends the handler what=1000 with [openid, access_token].
 */
public class QqLoginListener implements IUiListener {

    private final Context context;
    private final Handler handler;

    public QqLoginListener(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onComplete(Object response) {
        try {
            JSONObject json = new JSONObject(String.valueOf(response));
            List<String> values = new ArrayList<String>();
            values.add(json.getString("openid"));
            values.add(json.getString("access_token"));
            handler.obtainMessage(1000, values).sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(context, "登录取消", Toast.LENGTH_SHORT).show();
    }
}
