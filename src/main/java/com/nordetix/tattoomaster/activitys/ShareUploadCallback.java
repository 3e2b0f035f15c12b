/*
 * Reports the outcome of an upload started from ShareActivity back to that screen. Both end states
 * show a toast and hide the loading view. Success also broadcasts a type-1 state change.
 */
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
    public void onFailure(Throwable t, int errorNo, String msg) {
        super.onFailure(t, errorNo, msg);
        t.printStackTrace();
        activity.uploaded = false;
        Log.e("onFailure==", "onFailure" + errorNo + "msg:" + msg);
        Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
        activity.hideLoading();
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
        // Any progress report sets uploaded before the transfer finishes, so the flag means an
        // upload is under way or done.
        activity.uploaded = true;
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        activity.uploaded = true;
        Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
        // LogoutListener sends this same action with type 0, so receivers tell the two apart by
        // the "type" extra.
        Intent intent = new Intent("com.nordetix.tattoomastero.MESSAGE_RECEIVED_ACTION");
        intent.putExtra("type", 1);
        activity.sendBroadcast(intent);
        activity.hideLoading();
        Log.e("onFailure==onSuccess", "onFailure");
    }

}
