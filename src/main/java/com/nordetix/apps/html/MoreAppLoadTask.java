/*
 * Fetches the address and version of a more-apps page off the main thread and hands it to the
 * activity. doInBackground posts a request built from the app id, language, version code and fixed
 * platform and base codes, parses the byte reply, and returns a MoreAppInfo only when the status
 * is 10000. onPostExecute, on the main thread, caches that info and asks the activity to load it,
 * or dismisses the loading dialog and shows a failure toast when the result is null.
 */
package com.nordetix.apps.html;

import android.os.AsyncTask;
import android.widget.Toast;

import com.nordetix.apps.MoreAppCache;
import com.nordetix.apps.R;
import com.nordetix.apps.bean.MoreAppInfo;
import com.nordetix.common.protocol.message.MoreAppRequest;
import com.nordetix.common.protocol.message.MoreAppResponse;
import com.nordetix.common.util.DeviceUtils;
import com.nordetix.common.util.HttpUtils;

class MoreAppLoadTask extends AsyncTask<Void, Integer, MoreAppInfo> {
    final MoreApplicationsHtmlActivity activity;
    MoreAppLoadTask(MoreApplicationsHtmlActivity activity){
        this.activity=activity;
    }
    @Override
    protected MoreAppInfo doInBackground(Void... params) {
            MoreAppInfo moreAppInfo=null;
            try {
                byte[] source= HttpUtils.post("https://moreapp.vendor.example/pbweb/moreapps/url.do",
                        MoreAppRequest.newBuilder().setAppId(DeviceUtils.getAppId(activity.getApplicationContext())
                        ).setLanguage(DeviceUtils.getLanguage()
                        ).setPlatform(1
                        ).setVersionCode(DeviceUtils.getVersionCode(activity.getApplicationContext())
                        ).setBaseCode(1).build().toByteArray());
                MoreAppResponse response=MoreAppResponse.parseFrom(source);
                if(response.getStatus()==10000){
                    String url=response.getUrl();
                    // A version that is not a decimal long throws here; the catch below leaves the
                    // result null, which takes the failure path.
                    long version=Long.parseLong(response.getVersion());
                    moreAppInfo=new MoreAppInfo(url,version);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return moreAppInfo;
    }

    @Override
    protected void onPostExecute(MoreAppInfo moreAppInfo) {
        super.onPostExecute(moreAppInfo);
        if(moreAppInfo!=null){
            MoreAppCache.saveMoreAppInfo(activity.getApplicationContext(),moreAppInfo);
            activity.loadHtml(moreAppInfo);
        }else{
            activity.dismissLoadingDialog();
            Toast.makeText(activity.getApplicationContext(), R.string.rc_apps_more_app_load_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
