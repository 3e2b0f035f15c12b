/*
 * onCreate shows a spinner and starts MoreAppLoadTask with this activity. loadHtml takes a fetched
 * MoreAppInfo, loads its url into the WebView and drops the spinner. dismissLoadingDialog checks
 * isShowing first, so loadHtml and onDestroy can both call it.
 */
package com.nordetix.apps.html;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordetix.apps.R;
import com.nordetix.apps.bean.MoreAppInfo;

/**
 * Shows the maker's more-apps page: asks the more-apps server for its address, then loads it in a
 * WebView.
 */
public class MoreApplicationsHtmlActivity extends Activity {
    private WebView webView;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        webView = (WebView) findViewById(R.id.more_apps_webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // The spinner is indeterminate and cancelable: back dismisses it while the task keeps
        // running.
        loadingDialog = ProgressDialog.show(this, null, "正在加载...", true, true);
        new MoreAppLoadTask(this).execute();
    }

    void loadHtml(MoreAppInfo info) {
        webView.loadUrl(info.getUrl());
        dismissLoadingDialog();
    }

    void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from leaking the destroyed
        // window.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
