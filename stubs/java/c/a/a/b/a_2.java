// Stand-in for AFinal's AjaxCallBack (net.tsz.afinal.http.AjaxCallBack), under the callers' obfuscated names.
package c.a.a.b;

public abstract class a_2 {

    /** onLoading(count, current) */
    public void a(long count, long current) {
    }

    /** onSuccess */
    public void a(Object t) {
    }

    /** onFailure */
    public void a(Throwable t, int errorNo, String strMsg) {
    }
}
