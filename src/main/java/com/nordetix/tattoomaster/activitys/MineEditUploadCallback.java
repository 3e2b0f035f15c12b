/*
 * On failure it logs, resets activity.uploaded, shows a toast and hides the loading view. On
 * success it shows a toast, broadcasts the message action with type 1 and hides the loading view.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Upload callback for MineEditActivity, as ShareUploadCallback is for ShareActivity; a failure
 * clears uploaded, so the user can upload again.
 */
class MineEditUploadCallback extends AjaxCallBack {

    final MineEditActivity activity;

    MineEditUploadCallback(MineEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String msg) {
        super.onFailure(t, errorNo, msg);
        Log.e("MineEditUpload", "上传失败=" + msg + ">>" + errorNo);
        activity.uploaded = false;
        Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
        // This is the same action with the same type 1 extra that TattooMainActivity sends after a
        // login, so any listener for that action hears of both.
        Intent intent = new Intent("com.nordetix.tattoomastero.MESSAGE_RECEIVED_ACTION");
        intent.putExtra("type", 1);
        activity.sendBroadcast(intent);
        activity.hideLoading();
    }
}
