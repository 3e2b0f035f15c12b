package com.nordetix.tattoomaster;

import static com.nordetix.tattoomaster.FeedJobsTest.auth;
import static com.nordetix.tattoomaster.FeedJobsTest.like;
import static com.nordetix.tattoomaster.FeedJobsTest.upload;
import static com.nordetix.tattoomaster.FeedJobsTest.user;
import static com.nordetix.tattoomaster.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nordetix.tattoomaster.activitys.PreViewActivity;
import com.nordetix.tattoomaster.model.ExploreItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The stand-in server's paging rules and error replies that the app's handlers rest on. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

    @Test
    public void feedsPageByMinIdAndEndWithNoMore() throws Exception {
        JSONObject owner = user("分页作者");
        int[] ids = new int[11];
        for (int i = 0; i < ids.length; i++) ids[i] = upload(owner, 0x404040);
        like(user("甲"), ids[2], 0);
        like(user("乙"), ids[2], 0);
        like(user("甲"), ids[5], 0);

        // latest: newest first; minId is the last id of the page, the next page lies below it
        JSONObject first = feed(0, 0), second = feed(0, first.getInt("minId"));
        assertEquals(ids[10], first.getJSONArray("list").getJSONObject(0).getInt("imgId"));
        JSONArray latest = concat(first, second);
        for (int i = 1; i < latest.length(); i++) {
            assertTrue(latest.getJSONObject(i).getInt("imgId") < latest.getJSONObject(i - 1).getInt("imgId"));
        }
        assertEquals(lastId(first), first.getInt("minId"));
        assertEquals(10004, feed(0, 1).getInt("stat"));

        // hot: most liked first, then newest; minId counts the pictures already sent
        first = feed(1, 0);
        second = feed(1, first.getInt("minId"));
        assertEquals(10, first.getInt("minId"));
        assertEquals(10 + second.getJSONArray("list").length(), second.getInt("minId"));
        JSONArray hot = concat(first, second);
        for (int i = 1; i < hot.length(); i++) {
            JSONObject a = hot.getJSONObject(i - 1), b = hot.getJSONObject(i);
            assertTrue(a.getInt("likeCount") > b.getInt("likeCount")
                    || a.getInt("likeCount") == b.getInt("likeCount") && a.getInt("imgId") > b.getInt("imgId"));
        }
        assertEquals(10004, feed(1, 1000000).getInt("stat"));
    }

    @Test
    public void badTokenAndUnknownPictureAreRefusedAndChangeNothing() throws Exception {
        JSONObject owner = user("图主"), fan = user("粉丝");
        int pic = upload(owner, 0x802040);
        JSONObject stale = auth(fan).put("token", "stale");
        for (String call : new String[] {"like", "reportImg", "imgLikeLog", "deleteImg", "changePicSort"}) {
            assertEquals(call, 10001, post("tattoo/" + call + ".do", new JSONObject(stale.toString()).put("imgId", pic)).getInt("stat"));
            assertEquals(call, 10002, post("tattoo/" + call + ".do", auth(fan).put("uid", 999999).put("imgId", pic)).getInt("stat"));
        }
        for (String call : new String[] {"like", "reportImg"}) {
            assertEquals(call, 10002, post("tattoo/" + call + ".do", auth(fan).put("imgId", 999999)).getInt("stat"));
        }
        // another's picture cannot be deleted or made one's own recommended one
        assertEquals(10002, post("tattoo/deleteImg.do", auth(fan).put("imgId", pic)).getInt("stat"));
        assertEquals(10001, TestSupport.upload(fan.getInt("uid"), "stale", TestSupport.jpeg(0)).getInt("stat"));
        assertEquals(0, FeedJobsTest.feed(0, 0, 0).getJSONObject(0).getInt("likeCount"));
        assertEquals(pic, FeedJobsTest.feed(0, 0, 0).getJSONObject(0).getInt("imgId"));
    }

    @Test
    public void previewReportRefusedByServerShowsNoSuccessToast() throws Exception {
        JSONObject owner = user("被举报者"), viewer = user("举报人");
        int pic = upload(owner, 0x208040);
        TestSupport.login(viewer.getString("tId"), "举报人"); // signed in elsewhere: the app's token is stale
        RuntimeEnvironment.getApplication().getSharedPreferences("score", Context.MODE_PRIVATE).edit()
                .putInt("logintype", 6).putInt("id", viewer.getInt("uid")).putString("token", viewer.getString("token")).commit();
        ExploreItem item = new ExploreItem();
        item.setImgId(pic);
        item.setUid(owner.getInt("uid"));
        item.setImgUrl(TestSupport.API + "pic/" + pic + ".jpg");
        PreViewActivity preview = Robolectric.buildActivity(PreViewActivity.class,
                new Intent().putExtra("imageType", item)).setup().get();
        Shadows.shadowOf(preview).clickMenuItem(R.id.action_report);
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static JSONObject feed(int type, int minId) throws Exception {
        return post("tattoo/feedList.do", new JSONObject().put("type", type).put("minId", minId).put("count", 10));
    }

    private static JSONArray concat(JSONObject a, JSONObject b) throws Exception {
        JSONArray all = new JSONArray();
        for (JSONObject page : new JSONObject[] {a, b}) {
            for (int i = 0; i < page.getJSONArray("list").length(); i++) all.put(page.getJSONArray("list").get(i));
        }
        return all;
    }

    private static int lastId(JSONObject page) throws Exception {
        JSONArray list = page.getJSONArray("list");
        return list.getJSONObject(list.length() - 1).getInt("imgId");
    }
}
