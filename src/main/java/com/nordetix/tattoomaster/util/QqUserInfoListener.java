package com.nordetix.tattoomaster.util;

import android.content.Context;
import android.os.Handler;

import com.tencent.tauth.Tencent;

/**
 * QQ profile result: sends the handler what=1001 with a modifiable [nickname, gender, icon URL]
 * (the handler appends the open id and token).
 */
public class QqUserInfoListener extends QqLoginListener {

    public QqUserInfoListener(Context context, Handler handler, Tencent tencent) {
        super(context, handler, 1001, "获取QQ用户信息失败", "nickname", "gender", "figureurl_qq_2");
    }
}
