// Stand-in for AFinal's AjaxCallBack (no registry serves AFinal).
package net.tsz.afinal.http;

public abstract class AjaxCallBack {

    public void onLoading(long count, long current) {
    }

    public void onSuccess(Object t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
