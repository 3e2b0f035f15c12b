package com.nordetix.tattoomaster.activitys;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Upload callback for ShareActivity. Each override calls super first and then sets uploaded; a
 * failure clears it, so the user can upload again.
 */
class ShareUploadCallback extends AjaxCallBack {

    final ShareActivity activity;

    ShareUploadCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable arg0, int arg1, String arg2) {
        super.onFailure(arg0, arg1, arg2);
        arg0.printStackTrace();
        activity.uploaded = false;
        Log.e("onFailure==", "onFailure" + arg1 + "msg:" + arg2);
        Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
        activity.hideLoading();
    }

    @Override
    public void onLoading(long arg0, long arg1) {
        super.onLoading(arg0, arg1);
        activity.uploaded = true;
    }

    @Override
    public void onSuccess(Object arg0) {
        super.onSuccess(arg0);
        activity.uploaded = true;
        Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
        // Type 1 on this action matches UploadCallback. LogoutListener sends type 0.
        Intent intent = new Intent("com.nordetix.tattoomastero.MESSAGE_RECEIVED_ACTION");
        intent.putExtra("type", 1);
        activity.sendBroadcast(intent);
        activity.hideLoading();
        Log.e("onFailure==onSuccess", "onFailure");
    }

}
