/*
 * Checks that reporting a picture from the preview screen ends with no toast when the server
 * refuses the request because the token saved in preferences is no longer current. Two users are
 * made, the owner uploads a picture, and the viewer logs in again, so the old token goes stale.
 * The report item is then tapped and the main looper is pumped for about a second before the
 * assertion.
 */
package com.nordetix.tattoomaster;

import static com.nordetix.tattoomaster.FeedJobsTest.upload;
import static com.nordetix.tattoomaster.FeedJobsTest.user;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nordetix.tattoomaster.activitys.PreViewActivity;
import com.nordetix.tattoomaster.model.ExploreItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** An error reply from the server that the app's handlers must not take for success. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

    @Test
    public void previewReportRefusedByServerShowsNoSuccessToast() throws Exception {
        JSONObject owner = user("被举报者"), viewer = user("举报人");
        int pic = upload(owner, 0x208040);
        TestSupport.login(viewer.getString("tId"), "举报人"); // signed in elsewhere: the app's token is stale
        // These preferences make the app treat the viewer as signed in, using the token from
        // before the second login.
        RuntimeEnvironment.getApplication().getSharedPreferences("score", Context.MODE_PRIVATE).edit()
                .putInt("logintype", 6).putInt("id", viewer.getInt("uid")).putString("token", viewer.getString("token")).commit();
        ExploreItem item = new ExploreItem();
        item.setImgId(pic);
        item.setUid(owner.getInt("uid"));
        // The item names the picture by the id upload returned, its owner's uid and a URL under
        // the API base.
        item.setImgUrl(TestSupport.API + "pic/" + pic + ".jpg");
        PreViewActivity preview = Robolectric.buildActivity(PreViewActivity.class,
                new Intent().putExtra("imageType", item)).setup().get();
        Shadows.shadowOf(preview).clickMenuItem(R.id.action_report);
        // Twenty rounds of idle plus a 50 ms sleep give the background reply about one second to
        // reach the main looper.
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
