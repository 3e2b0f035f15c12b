/*
 * Reports an upload from UploadingActivity. Failure shows a toast and hides the loading view, and
 * progress is logged. Success shows a toast, broadcasts a type-1 state change, may record the
 * successupload flag, and returns to a new TattooMainActivity.
 */
package com.nordetix.tattoomaster.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Upload callback for UploadingActivity. Each override calls super first and then sets uploaded; a
 * failure clears it.
 */
class UploadCallback extends AjaxCallBack {

    final UploadingActivity activity;

    UploadCallback(UploadingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(Throwable t, int errorNo, String msg) {
        super.onFailure(t, errorNo, msg);
        t.printStackTrace();
        activity.uploaded = false;
        Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
        Log.e("FileNot====", "上传失败=" + msg + ">>" + errorNo);
        activity.hideLoading();
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
        // Each progress report logs current and sets uploaded before the transfer ends.
        activity.uploaded = true;
        Log.e("FileNot", "正在上传=========" + current);
    }


    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        activity.uploaded = true;
        Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent("com.nordetix.tattoomastero.MESSAGE_RECEIVED_ACTION");
        intent.putExtra("type", 1);
        activity.sendBroadcast(intent);

        // The successupload flag is stored only when previewId is -1; any other previewId leaves
        // that preference untouched.
        if (activity.previewId == -1) {
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("successupload", true);
            editor.commit();
        }

        //finish activity when upload success and start main again
        Intent mainIntent = new Intent(activity, TattooMainActivity.class);

        // finish only schedules the activity's end, so hideLoading still runs on it afterwards.
        activity.startActivity(mainIntent);
        activity.finish();
        activity.hideLoading();
    }

}
