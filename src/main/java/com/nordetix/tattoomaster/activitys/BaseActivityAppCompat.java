/*
 * Base activity that reports resume and pause to Umeng analytics and JPush, sets up a toolbar as
 * the action bar, and manages one lazily created modal progress dialog. Subclasses call
 * setupToolbar after setting their layout and wrap work in showLoading and hideLoading; onDestroy
 * hides and drops the dialog.
 */
package com.nordetix.tattoomaster.activitys;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.nordetix.tattoomaster.R;

public class BaseActivityAppCompat extends AppCompatActivity {

    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public Toolbar setupToolbar(String title) {
        // The current layout must contain R.id.toolbar_view, or findViewById returns null and
        // setTitle throws.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_view);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        return toolbar;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    public void showLoading() {
        // The dialog is built once, with its content view set after its first show; later calls
        // only show it again.
        if(progressDialog==null){
            progressDialog=new ProgressDialog(this, R.style.CustomDialog);
            progressDialog.setCancelable(false);
            progressDialog.show();
            View content= getLayoutInflater().inflate(R.layout.dialog_progress_view, null);
            progressDialog.setContentView(content);
        }
        if(!isFinishing()){
            progressDialog.show();
        }
    }

    public void hideLoading() {
        if(progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before dropping the reference keeps a showing dialog window from outliving
        // the activity.
        hideLoading();
        progressDialog=null;
    }
}
