/*
 * Drives the app's feed screens in Robolectric against a live test server. Each test makes fresh
 * accounts and pictures through the API helpers at the bottom (user, upload, like, feed, auth),
 * builds activities, sends them touch events with drag, and polls with waitFor until background
 * loads land. Results are checked three ways: what the RecyclerView or card panel shows, what the
 * server's feedList.do and imgLikeLog.do answer, and what SportDatabase keeps locally. signIn
 * writes the login preferences and is always called before building the activity that should see
 * that login. One test swaps the default time zone and puts it back in finally.
 */
package com.nordetix.tattoomaster;

import static com.nordetix.tattoomaster.TestSupport.post;
import static com.nordetix.tattoomaster.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nordetix.tattoomaster.activitys.LikeMessageActivity;
import com.nordetix.tattoomaster.activitys.PreViewActivity;
import com.nordetix.tattoomaster.activitys.TattooMainActivity;
import com.nordetix.tattoomaster.activitys.UploadingActivity;
import com.nordetix.tattoomaster.db.SportDatabase;
import com.nordetix.tattoomaster.fragments.ExploreAdapter;
import com.nordetix.tattoomaster.fragments.ExploreGridAdapter;
import com.nordetix.tattoomaster.model.ExploreItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Hot and latest feeds, likes, preview and report, slide cards, like messages, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedJobsTest {
    /**
     * Pixel colours of the uploaded JPEGs as 0xRRGGBB. isColour compares a picture's centre pixel
     * against them, so one RED photo can be told apart from the GREY rest.
     */
    private static final int RED = 0xE02020, GREY = 0x808080;

    /**
     * Eleven pictures fill one hot page (type 1) of 10 and leave at least one for the second page.
     * The hot feed pages by offset: page two is asked with minId 10, the number of items already
     * shown.
     */
    @Test
    public void hotFeedLoadsItselfReloadsOnPullAndPagesByMinId() throws Exception {
        JSONObject owner = user("热门作者");
        int[] ids = new int[11];
        // Only ids[3] is red, so its cell can be recognised by colour once it climbs to the top.
        for (int i = 0; i < ids.length; i++) ids[i] = upload(owner, i == 3 ? RED : GREY);
        TattooMainActivity main = Robolectric.buildActivity(TattooMainActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.swipe_target);
        ExploreAdapter adapter = (ExploreAdapter) grid.getAdapter();
        waitFor(() -> adapter.getItemCount() == 10);
        assertEquals(ids(feed(1, 0, 0)), shown(grid, 0));

        // more fans than the hottest picture has: ids[3] goes to the top after a pull
        int top = feed(1, 0, 0).getJSONObject(0).getInt("likeCount");
        // Each like comes from a new account, so top + 1 likes lift ids[3] one above the hottest
        // count; for example, top 2 gives three likes and a shown count of 3.
        for (int i = 0; i <= top; i++) like(user("粉丝"), ids[3], 0);
        // A slow pull down the SwipeToLoadLayout, from y 10 to 400, starts a reload of page one.
        drag(main.findViewById(R.id.swipeToLoadLayout), 50, 10, 50, 400);
        waitFor(() -> adapter.getItemCount() == 10 && adapter.getItem(0).getId() == ids[3]);
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("热门作者", text(cell, R.id.grid_item_name));
        assertEquals("" + (top + 1), text(cell, R.id.grid_item_like_count));
        // No account is signed in for this test, so the top cell shows the empty heart despite its
        // likes.
        assertEquals(R.drawable.ic_heart_explore_empty, heart(cell, R.id.grid_item_like_icon));
        waitFor(() -> isColour(cell.findViewById(R.id.grid_item_photo), RED));
        waitFor(() -> ((ImageView) cell.findViewById(R.id.grid_item_avatar)).getDrawable() instanceof BitmapDrawable);
        // The reload also has to write the new like count into the local database.
        assertEquals(top + 1, stored(main, ids[3]).getLikeCount());

        // Dragging the grid up by 5300 px reaches its end and asks for the next page.
        drag(grid, 50, 300, 50, -5000);
        waitFor(() -> adapter.getItemCount() > 10);
        // The second hot page is requested with minId 10, the count already shown, not with a
        // picture id.
        assertEquals(ids(feed(1, 10, 0)), shown(grid, 10));
    }

    /**
     * The picked file goes through UploadingActivity, which finishes itself and starts the main
     * screen. Building the main screen from that started intent makes it open on the latest tab. A
     * plain start afterwards opens on hot again.
     */
    @Test
    public void uploadOpensLatestFeedOnceWithNewestFirstAndPagesByMinId() throws Exception {
        JSONObject owner = signIn(user("新作者"));
        for (int i = 0; i < 10; i++) upload(owner, GREY);
        // The file sits in the app's files directory so UploadingActivity can read it by path.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(TestSupport.jpeg(RED));
        out.close();
        Intent pick = new Intent().putExtra("preview_id", -1).putExtra("imagePath", photo.getPath());
        UploadingActivity uploading = Robolectric.buildActivity(UploadingActivity.class, pick).setup().get();
        waitFor(uploading::isFinishing);
        Intent next = shadowOf(uploading).getNextStartedActivity();
        assertEquals(TattooMainActivity.class.getName(), next.getComponent().getClassName());

        // Building from next rather than a plain intent carries over the extras the upload put in
        // it.
        TattooMainActivity main = Robolectric.buildActivity(TattooMainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.tab_latest).isSelected());
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.swipe_target);
        ExploreGridAdapter adapter = (ExploreGridAdapter) grid.getAdapter();
        waitFor(() -> adapter.getItemCount() == 10);
        // The red upload is the newest picture, so it sits at position 0 of the latest feed ahead
        // of the grey ones.
        assertEquals(ids(feed(0, 0, 0)), shown(grid, 0));
        assertEquals(owner.getInt("uid"), adapter.getItem(0).getOwnerId());
        waitFor(() -> isColour(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grid_item_photo), RED));
        drag(grid, 50, 300, 50, -5000);
        waitFor(() -> adapter.getItemCount() > 10);
        // The latest feed pages by id: minId is the id of item 9, the oldest one shown, so page
        // two continues below it.
        assertEquals(ids(feed(0, adapter.getItem(9).getId(), 0)), shown(grid, 10));

        // once: the flag is spent, the next start opens on the hot feed
        TattooMainActivity again = Robolectric.buildActivity(TattooMainActivity.class).setup().get();
        assertTrue(again.findViewById(R.id.tab_hot).isSelected());
    }

    /**
     * Each heart click updates the cell at once, before any server answer, and the test then polls
     * the server and the database until they agree.
     */
    @Test
    public void heartInFeedCellLikesAndUnlikesOnServerAndInDatabase() throws Exception {
        JSONObject owner = user("被赞者"), viewer = signIn(user("点赞者"));
        int pic = upload(owner, RED);
        RecyclerView grid = openLatest();
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(pic, ((ExploreGridAdapter) grid.getAdapter()).getItem(0).getId());
        assertEquals("0", text(cell, R.id.grid_item_like_count));

        cell.findViewById(R.id.grid_item_like_container).performClick();
        assertEquals("1", text(cell, R.id.grid_item_like_count));
        assertEquals(R.drawable.ic_heart_explore_filled, heart(cell, R.id.grid_item_like_icon));
        // Asking the feed with the viewer's uid returns likeState as seen by that viewer.
        waitFor(() -> feed(0, 0, viewer.getInt("uid")).getJSONObject(0).getBoolean("likeState"));
        // The owner's like log lists the newest like first, and that entry must be the viewer's.
        assertEquals(viewer.getInt("uid"), post("tattoo/imgLikeLog.do", auth(owner)).getJSONArray("list").getJSONObject(0).getInt("likeUid"));
        assertTrue(stored(grid.getContext(), pic).isLiked());

        cell.findViewById(R.id.grid_item_like_container).performClick();
        assertEquals("0", text(cell, R.id.grid_item_like_count));
        assertEquals(R.drawable.ic_heart_explore_empty, heart(cell, R.id.grid_item_like_icon));
        waitFor(() -> feed(0, 0, viewer.getInt("uid")).getJSONObject(0).getInt("likeCount") == 0);
        // With the only like gone, the like log answers stat 10004 instead of a list.
        assertEquals(10004, post("tattoo/imgLikeLog.do", auth(owner)).getInt("stat"));
        ExploreItem kept = stored(grid.getContext(), pic);
        assertFalse(kept.isLiked());
        assertEquals(0, kept.getLikeCount());
    }

    /**
     * Clicking the cell starts PreViewActivity. The test takes that intent and builds the preview
     * from it so its screen can be checked.
     */
    @Test
    public void feedCellOpensPreviewWhoseLikeAndReportReachTheServer() throws Exception {
        JSONObject owner = user("预览作者"), viewer = signIn(user("看客"));
        int pic = upload(owner, RED);
        RecyclerView grid = openLatest();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The grid's context is the main activity, whose next started intent is the preview.
        Intent intent = shadowOf((android.app.Activity) grid.getContext()).getNextStartedActivity();
        PreViewActivity preview = Robolectric.buildActivity(PreViewActivity.class, intent).setup().get();
        View screen = preview.getWindow().getDecorView();
        assertEquals("预览作者", text(screen, R.id.user_name));
        assertEquals("0", text(screen, R.id.txt_favorite));
        assertEquals(R.mipmap.like_off, heart(screen, R.id.btn_like));
        waitFor(() -> isColour(preview.findViewById(R.id.imag_preview), RED));
        waitFor(() -> ((ImageView) preview.findViewById(R.id.user_icon)).getDrawable() instanceof BitmapDrawable);

        preview.findViewById(R.id.btn_like).performClick();
        assertEquals("1", text(screen, R.id.txt_favorite));
        assertEquals(R.mipmap.like_on, heart(screen, R.id.btn_like));
        waitFor(() -> feed(0, 0, viewer.getInt("uid")).getJSONObject(0).getBoolean("likeState"));
        assertTrue(stored(preview, pic).isLiked());

        // The report item is clicked through the shadow. Success shows only as a toast, so the
        // test polls the latest toast text.
        shadowOf(preview).clickMenuItem(R.id.action_report);
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Cards stack newest user first, so the card named 卡片20 starts on top of the 21.
     */
    @Test
    public void slideCardsSwipePageOnRestartAndAskForAnAdEveryFifthCard() throws Exception {
        List<JSONObject> owners = new ArrayList<JSONObject>();
        for (int i = 0; i < 21; i++) {
            owners.add(user("卡片" + i));
            upload(owners.get(i), GREY);
        }
        JSONObject viewer = signIn(user("滑卡人"));
        TattooMainActivity main = Robolectric.buildActivity(TattooMainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        ViewGroup panel = (ViewGroup) main.findViewById(R.id.card_slide_panel);
        waitFor(() -> "卡片20".equals(topCard(panel)));
        View yes = main.findViewById(R.id.iv_yes), nope = main.findViewById(R.id.iv_nope);
        long ads = ads();
        for (int i = 19; i >= 0; i--) {
            // At step i, card i+1 is swiped. Yes is used when i is even, a finger drag is used for
            // card 20 (i 19), and nope is used otherwise; for example, i 18 sends card 19 away
            // with yes.
            swipe(panel, i % 2 == 0 ? yes : i == 19 ? null : nope);
            assertEquals("卡片" + i, topCard(panel)); // card 20 of 21 needs the second page
            // yes stays selected after a yes swipe and clears after nope or the drag.
            assertEquals(i % 2 == 0, yes.isSelected());
            // Worked values: at i 16 four cards are gone and (21 - 16) / 5 = 1 new log line is
            // expected; at i 0, 21 / 5 = 4.
            assertEquals(ads + (21 - i) / 5, ads()); // the fifth card asks for an ad and likes one of five
            // By card 16, cards 19 and 17 have gone with yes, yet exactly one of owners 16 to 20
            // must show the viewer as newest liker.
            if (i == 16) waitFor(() -> likedBy(viewer, owners.subList(16, 21)) == 1);
        }
        // after the last card the stack starts again from the newest user
        for (int n = 0; n < 500 && !"卡片20".equals(topCard(panel)); n++) swipe(panel, nope);
        assertEquals("卡片20", topCard(panel));
    }

    @Test
    public void likeMessagesFromDrawerNewestFirstWithDateRowsRefreshAndLoadMore() throws Exception {
        JSONObject owner = user("收赞者");
        int pic = upload(owner, RED);
        like(user("赞0"), pic, 0);
        // Like times come back in seconds, so the 1.1 s pause gives 赞0 an earlier timestamp than
        // every later like.
        Thread.sleep(1100);
        for (int i = 1; i <= 21; i++) like(user("赞" + i), pic, 0);
        // The log is newest first, and count 50 fits all 22 likes. Index 21 is 赞0 and index 20 is
        // 赞1; both times are turned into milliseconds.
        JSONArray log = post("tattoo/imgLikeLog.do", auth(owner).put("count", 50)).getJSONArray("list");
        long before = log.getJSONObject(21).getLong("time") * 1000, after = log.getJSONObject(20).getLong("time") * 1000;
        // a time zone whose midnight falls between the first like and the others
        long offset = Math.floorMod(-after, 86400000L);
        TimeZone zone = TimeZone.getDefault();
        // The swapped default zone applies to both the day format below and the app's date rows;
        // finally restores the old zone for later tests.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43200000L ? offset - 86400000L : offset), "feed"));
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            // The owner signs in before the main screen is built, so the drawer's like messages
            // are the owner's.
            signIn(owner);
            TattooMainActivity main = Robolectric.buildActivity(TattooMainActivity.class).setup().get();
            main.findViewById(R.id.drawer_like_message).performClick();
            LikeMessageActivity likes = Robolectric.buildActivity(LikeMessageActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            RecyclerView list = (RecyclerView) likes.findViewById(R.id.swipe_target);
            // The first page holds 20 messages; waiting for holder 1 as well makes sure both
            // checked rows are laid out.
            waitFor(() -> list.getAdapter().getItemCount() == 20 && list.findViewHolderForAdapterPosition(1) != null);
            // Row 0 opens the newest day and carries its date header; row 1 is on the same day and
            // has none.
            assertRow(list, 0, "赞21", day.format(new Date(after)));
            assertRow(list, 1, "赞20", null);

            // The first drag loads the last two messages; the second drag scrolls far enough for
            // row 21 to be laid out.
            drag(list, 50, 300, 50, -5000);
            waitFor(() -> list.getAdapter().getItemCount() == 22);
            drag(list, 50, 300, 50, -5000);
            waitFor(() -> list.findViewHolderForAdapterPosition(21) != null);
            assertRow(list, 20, "赞1", null);
            // 赞0 is the only like on the earlier local day, so its row starts a new date header.
            assertRow(list, 21, "赞0", day.format(new Date(before)));

            like(user("赞22"), pic, 0);
            SwipeToLoadLayout swipe = (SwipeToLoadLayout) likes.findViewById(R.id.swipeLayout);
            waitFor(() -> !swipe.isLoadingMore()); // the last load found no more
            // The list is scrolled back to the top first; the pull on the SwipeToLoadLayout then
            // reloads a first page of 20 that begins with the new like.
            drag(list, 50, 0, 50, 5000);
            drag(swipe, 50, 10, 50, 400);
            waitFor(() -> list.getAdapter().getItemCount() == 20 && list.findViewHolderForAdapterPosition(0) != null
                    && "赞22".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.msg)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Counts log lines under tag debug with exactly this message; the card test reads each one as
     * one ad request.
     */
    private static long ads() {
        return ShadowLog.getLogsForTag("debug").stream().filter(l -> l.msg.equals("插屏广告暂无可用数据")).count();
    }

    /**
     * Adds 1 for each owner whose like log has entries and whose newest liker is the viewer. An
     * owner with no likes gets an answer without list and adds 0.
     */
    private static int likedBy(JSONObject viewer, List<JSONObject> owners) throws Exception {
        int liked = 0;
        for (JSONObject owner : owners) {
            JSONObject log = post("tattoo/imgLikeLog.do", auth(owner));
            liked += log.has("list") && log.getJSONArray("list").getJSONObject(0).getInt("likeUid") == viewer.getInt("uid") ? 1 : 0;
        }
        return liked;
    }

    /**
     * Checks the row's name, and that the date header is visible exactly when a date is expected.
     */
    private static void assertRow(RecyclerView list, int position, String name, String date) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(name, text(row, R.id.msg));
        assertEquals(date != null, row.findViewById(R.id.date_layout).getVisibility() == View.VISIBLE);
        if (date != null) assertEquals(date, text(row, R.id.date));
    }

    /**
     * Switching tabs puts a different adapter behind swipe_target, so the wait rereads the view
     * until it holds an ExploreGridAdapter with a laid-out first row. The one-element array lets
     * the lambda hand the view out.
     */
    private static RecyclerView openLatest() throws Exception {
        TattooMainActivity main = Robolectric.buildActivity(TattooMainActivity.class).setup().get();
        main.findViewById(R.id.tab_latest).performClick();
        RecyclerView[] grid = new RecyclerView[1];
        waitFor(() -> (grid[0] = (RecyclerView) main.findViewById(R.id.swipe_target)).getAdapter() instanceof ExploreGridAdapter
                && grid[0].getAdapter().getItemCount() > 0 && grid[0].findViewHolderForAdapterPosition(0) != null);
        return grid[0];
    }

    /** Sends the top card away and waits until the next card is on top. */
    private static void swipe(ViewGroup panel, View button) throws Exception {
        // The name is read before the swipe so the wait can tell when a different card is on top.
        String before = topCard(panel);
        if (button != null) button.performClick(); // else a finger throws the card to the left
        else drag(panel, panel.getWidth() / 2, 100, -panel.getWidth(), 100);
        waitFor(() -> !before.equals(topCard(panel)));
    }

    private static String topCard(ViewGroup panel) {
        // The last child is drawn on top, and its second child holds the name. An invisible top
        // card reads as an empty name.
        ViewGroup card = (ViewGroup) panel.getChildAt(panel.getChildCount() - 1);
        return card.getVisibility() == View.VISIBLE ? ((TextView) card.getChildAt(1)).getText().toString() : "";
    }

    /** A finger drag over the view that rests before it lifts (no fling). */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Forty moves, 100 ms apart, reach the end point at 4 s; each step covers a fortieth of
        // the distance, for example -132.5 px per step from y 300 to -5000.
        for (int i = 1; i <= 40; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 40, y0 + (y1 - y0) * i / 40, 0));
        }
        // This extra move at 5 s repeats the end point, so the lift carries no recent velocity and
        // nothing flings.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static boolean isColour(View view, int rgb) {
        // Any drawable that is not a bitmap counts as no match, so waitFor keeps polling while the
        // picture loads.
        if (!(((ImageView) view).getDrawable() instanceof BitmapDrawable)) return false;
        android.graphics.Bitmap b = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // The per-channel differences at the centre pixel are summed, and a sum under 30 allows
        // for JPEG noise. For example, RED is 224,32,32, and a pixel of 230,40,30 gives 6 + 8 + 2
        // = 16, a match.
        return Math.abs(Color.red(c) - (rgb >> 16 & 255)) + Math.abs(Color.green(c) - (rgb >> 8 & 255))
                + Math.abs(Color.blue(c) - (rgb & 255)) < 30;
    }

    private static int heart(View root, int id) {
        // Returns the resource id the shadow recorded for the drawable, so heart icons are
        // compared by resource.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Like count and state the local database keeps for the picture. */
    private static ExploreItem stored(Context context, int imgId) {
        ExploreItem item = new ExploreItem();
        item.setImgId(imgId);
        // If getExploreLikeInfo leaves the count unset it stays -1, so a missing row cannot pass
        // as 0 likes.
        item.setLikeCount(-1);
        new SportDatabase(context).getExploreLikeInfo(item);
        return item;
    }

    /**
     * Collects ids in adapter order from position from to the end, for either of the two adapter
     * types the feed tabs use.
     */
    private static List<Integer> shown(RecyclerView grid, int from) {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = from; i < grid.getAdapter().getItemCount(); i++) {
            ExploreItem item = grid.getAdapter() instanceof ExploreAdapter ? ((ExploreAdapter) grid.getAdapter()).getItem(i)
                    : ((ExploreGridAdapter) grid.getAdapter()).getItem(i);
            ids.add(item.getId());
        }
        return ids;
    }

    private static List<Integer> ids(JSONArray list) throws Exception {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < list.length(); i++) ids.add(list.getJSONObject(i).getInt("imgId"));
        return ids;
    }

    /**
     * These tests ask type 1 for the hot feed and 0 for the latest. uid selects whose likeState is
     * reported, and count fixes the page at 10.
     */
    static JSONArray feed(int type, int minId, int uid) throws Exception {
        return post("tattoo/feedList.do", new JSONObject().put("type", type).put("minId", minId).put("uid", uid)
                .put("count", 10)).getJSONArray("list");
    }

    /**
     * Builds the appId, uid and token body that like.do and imgLikeLog.do take here.
     */
    static JSONObject auth(JSONObject u) throws Exception {
        return new JSONObject().put("appId", 16051).put("uid", u.getInt("uid")).put("token", u.getString("token"));
    }

    /**
     * Fails at once unless the server answers stat 10000; every call here passes type 0.
     */
    static void like(JSONObject u, int imgId, int type) throws Exception {
        assertEquals(10000, post("tattoo/like.do", auth(u).put("imgId", imgId).put("type", type)).getInt("stat"));
    }

    static JSONObject user(String name) throws Exception {
        // nanoTime makes each openId new, so every call logs in a fresh account with no pictures
        // or likes.
        String openId = "feed" + System.nanoTime();
        return TestSupport.login(openId, name).put("name", name).put("tId", openId);
    }

    static int upload(JSONObject u, int rgb) throws Exception {
        return TestSupport.upload(u.getInt("uid"), u.getString("token"), TestSupport.jpeg(rgb)).getInt("imgId");
    }

    /** The app's record of a QQ login for this server user. */
    private static JSONObject signIn(JSONObject u) throws Exception {
        // commit writes synchronously, so an activity built right after it reads the new values.
        RuntimeEnvironment.getApplication().getSharedPreferences("score", Context.MODE_PRIVATE).edit()
                .putInt("logintype", 6).putInt("id", u.getInt("uid")).putString("token", u.getString("token"))
                .putString("nickname", u.getString("name")).commit();
        return u;
    }
}
