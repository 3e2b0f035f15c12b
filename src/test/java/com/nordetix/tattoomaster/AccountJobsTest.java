package com.nordetix.tattoomaster;

import static com.nordetix.tattoomaster.TestSupport.login;
import static com.nordetix.tattoomaster.TestSupport.pickFirstPicture;
import static com.nordetix.tattoomaster.TestSupport.post;
import static com.nordetix.tattoomaster.TestSupport.requestsDuring;
import static com.nordetix.tattoomaster.TestSupport.upload;
import static com.nordetix.tattoomaster.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nordetix.standin.StandInServer;
import com.nordetix.common.util.UriPathResolver;
import com.nordetix.tattoomaster.activitys.MineEditActivity;
import com.nordetix.tattoomaster.activitys.ShareActivity;
import com.nordetix.tattoomaster.activitys.TattooMainActivity;
import com.nordetix.tattoomaster.activitys.UploadingActivity;
import com.nordetix.tattoomaster.fragments.ExploreGridAdapter;
import com.nordetix.tattoomaster.fragments.MainMineFragment;
import com.nordetix.tattoomaster.model.PhotoItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** QQ sign-in, logout, the Mine tab, my pictures and uploads, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    /**
     * The Robolectric application, used to build intents and open preference files.
     */
    private Context context;
    /**
     * Preference file holding the login state (id, token, logintype, nickname); tests read it to
     * see whether sign-in or logout happened.
     */
    private SharedPreferences score;

    @Before
    public void setUp() {
        // The server must be running before any activity or post call reaches it.
        StandInServer.ensureStarted();
        context = RuntimeEnvironment.getApplication();
        score = context.getSharedPreferences("score", Context.MODE_PRIVATE);
    }

    // Job 1: menu dialog -> QQ login -> server user; drawer header and Mine tab show the profile.
    @Test
    public void qqLoginFromMenuCreatesServerUserAndShowsProfile() throws Exception {
        String openId = qqAccount("青龙");
        TattooMainActivity main = mineTab();
        main.findViewById(R.id.drawer_account).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // requestsDuring records the request URLs made while the block runs. The block waits until
        // the preferences hold a nonzero id, which marks the sign-in as finished.
        List<String> requests = requestsDuring(() -> {
            menu.findViewById(R.id.menu_login_qq).performClick();
            assertFalse(menu.isShowing());
            waitFor(() -> score.getInt("id", 0) != 0);
        });
        // the QQ token goes to the server over TLS only
        assertTrue(requests.contains("https://stickers.example/StickerWeb/tattoo/login.do"));

        // Sends the stored uid and token to the server to show the account exists there and the
        // token is accepted.
        JSONObject user = post("tattoo/userState.do", new JSONObject().put("uid", score.getInt("id", 0))
                .put("token", score.getString("token", "")));
        assertEquals(10000, user.getInt("stat"));
        assertEquals("青龙", user.getString("name"));
        assertEquals(openId, score.getString("openId", null));
        assertEquals(6, score.getInt("logintype", 0));
        assertEquals("青龙", text(main, R.id.drawer_name));
        ImageView avatar = (ImageView) main.findViewById(R.id.drawer_avatar);
        // The avatar loads later, so the test polls until the drawable is a bitmap 120 px wide;
        // width returns -1 for any other drawable, which keeps the poll going.
        waitFor(() -> width(avatar.getDrawable()) == 120);
        View mine = mineView(main);
        assertEquals("青龙", text(mine, R.id.nickname));
        assertEquals(View.GONE, mine.findViewById(R.id.login_prompt_panel).getVisibility());
    }

    // Job 2: menu dialog -> logout: prefs reset, header "not logged in", broadcast type 0.
    @Test
    public void logoutFromMenuResetsPrefsHeaderAndMineTab() throws Exception {
        // The login state is written before mineTab builds the activity, so the screen starts
        // signed in.
        signedIn(login(fresh(), "白虎"), "白虎");
        TattooMainActivity main = mineTab();
        assertEquals("白虎", text(main, R.id.drawer_name));
        main.findViewById(R.id.drawer_account).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.menu_logout).performClick();
        // Runs the work the logout posted to the main looper, so the header and Mine tab are
        // updated before the checks.
        idle();

        assertFalse(menu.isShowing());
        assertEquals(0, score.getInt("logintype", -1));
        assertEquals(0, score.getInt("id", -1));
        assertEquals("", score.getString("token", null));
        assertEquals(main.getString(R.string.no_login), text(main, R.id.drawer_name));
        // The default avatar is identified by the resource its drawable was created from.
        assertEquals(R.drawable.defalt_protrait, shadowOf(((ImageView) main.findViewById(R.id.drawer_avatar))
                .getDrawable()).getCreatedFromResId());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent must carry type 0 after logout; the share test expects type 1
        // after an upload.
        assertEquals(0, sent.get(sent.size() - 1).getIntExtra("type", -1));
        View mine = mineView(main);
        assertEquals(main.getString(R.string.mine_not_logged_in), text(mine, R.id.nickname));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.login_prompt_panel).getVisibility());
    }

    // Job 3: Mine tab logged out -> avatar dialog -> QQ login (10009) -> profile, counts, paged list.
    @Test
    public void mineTabLogsInFromAvatarAndPagesUploadsWithRecommendedBadge() throws Exception {
        String openId = qqAccount("朱雀");
        JSONObject user = login(openId, "朱雀");
        // Eleven uploads are one more than the ten items the first page shows, so the load-more
        // step later has an item to fetch.
        int[] ids = uploads(user, 11);
        // Marks ids[9] as recommended; the list is expected to show the badge on position 1 and
        // not on position 0.
        post("tattoo/changePicSort.do", auth(user).put("imgId", ids[9]));
        TattooMainActivity main = mineTab();
        View mine = mineView(main);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.login_prompt_panel).getVisibility());
        assertEquals(main.getString(R.string.mine_not_logged_in), text(mine, R.id.nickname));

        mine.findViewById(R.id.avatar).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.dialog_image).performClick();
        assertFalse(dialog.isShowing());
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.swipe_target);
        // Waits for the ten items of the first page and for a view holder at position 1, since
        // badge reads views that exist only once bound.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.findViewHolderForAdapterPosition(1) != null);

        assertEquals(user.getInt("uid"), score.getInt("id", 0));
        assertEquals("朱雀", text(mine, R.id.nickname));
        assertEquals(View.GONE, mine.findViewById(R.id.login_prompt_panel).getVisibility());
        assertEquals("作品 11", text(mine, R.id.my_tattoo_count));
        assertEquals("获赞 0", text(mine, R.id.favorite_count));
        assertEquals(View.GONE, badge(list, 0).getVisibility());
        assertEquals(View.VISIBLE, badge(list, 1).getVisibility());

        ((SwipeToLoadLayout) mine.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        // setLoadingMore asks for the next page; a count of 11 shows the last picture was fetched.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Scrolling binds position 10, so shown can find its view holder.
        list.scrollToPosition(10);
        waitFor(() -> shown(list, 11));
    }

    // Job 4: my picture -> set recommended (server + badge), menu delete with confirm (server + list).
    @Test
    public void myPictureSetRecommendedAndDeleteChangeServerAndList() throws Exception {
        JSONObject user = login(fresh(), "玄武");
        // Three pictures go to the server before the app starts, so the Mine list must load them
        // itself.
        int[] ids = uploads(user, 3);
        signedIn(user, "玄武");
        TattooMainActivity main = mineTab();
        RecyclerView list = (RecyclerView) mineView(main).findViewById(R.id.swipe_target);
        waitFor(() -> shown(list, 3));

        // open clicks the item and builds MineEditActivity from the intent the main screen
        // started, because Robolectric records started activities instead of launching them.
        MineEditActivity edit = open(main, list, 1);
        assertEquals(View.GONE, edit.findViewById(R.id.mine_edit_layout_local).getVisibility());
        edit.findViewById(R.id.mine_edit_open_up).performClick();
        assertTrue(edit.isFinishing());
        // The top-level imgId of the list becomes ids[1] once the server has stored the
        // recommendation.
        waitFor(() -> imgList(user).getInt("imgId") == ids[1]);
        // Runs the toast and badge update posted to the main looper.
        idle();
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, badge(list, 1).getVisibility());
        assertEquals(user.getInt("uid"), score.getInt("id", 0));

        MineEditActivity delete = open(main, list, 0);
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        // Confirms the delete in the dialog that the menu item opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(delete::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        JSONObject left = imgList(user);
        // Two pictures remain; ids[1] comes first, and as the recommended one, position 0 must
        // carry the badge once the list refreshes.
        assertEquals(2, left.getInt("imgCount"));
        assertEquals(ids[1], left.getJSONArray("list").getJSONObject(0).getInt("id"));
        waitFor(() -> shown(list, 2));
        assertEquals(View.VISIBLE, badge(list, 0).getVisibility());
    }

    // Job 4, upload: logged out the dialog's QQ login signs in; then the picture goes to upload.example.
    @Test
    public void myLocalPictureLogsInFromDialogThenUploads() throws Exception {
        qqAccount("麒麟");
        File picture = picture("mine.jpg");
        // Type 1 with local_tag_key (the file path written by picture) and local_id opens the edit
        // screen on a local picture.
        MineEditActivity edit = Robolectric.buildActivity(MineEditActivity.class,
                new Intent(context, MineEditActivity.class).putExtra("type", 1)
                        .putExtra("local_tag_key", picture.getPath()).putExtra("local_id", 1)).setup().get();
        edit.findViewById(R.id.iv_mine_edit_upload).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // This click must close the dialog and finish the sign-in, which the nonzero id then
        // shows.
        dialog.findViewById(R.id.weibo).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> score.getInt("id", 0) != 0);
        JSONObject user = new JSONObject().put("uid", score.getInt("id", 0)).put("token", score.getString("token", ""));
        assertEquals(10000, post("tattoo/userState.do", user).getInt("stat"));

        // The first upload runs offline and must end with the failure toast; the next attempt,
        // online, must succeed, so a failed upload leaves a retry possible.
        offline(() -> {
            edit.findViewById(R.id.iv_mine_edit_upload).performClick();
            waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        edit.findViewById(R.id.iv_mine_edit_upload).performClick();
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, imgList(user).getInt("imgCount"));
        edit.findViewById(R.id.iv_mine_edit_upload).performClick();
        // A repeated upload of the same picture is refused with a toast shown at once, without a
        // waitFor.
        assertEquals("您已经上传过", ShadowToast.getTextOfLatestToast());
    }

    // Job 5: share screen upload: logged out -> login dialog -> QQ login (10008); then the upload.
    @Test
    public void shareScreenLogsInFromDialogThenUploads() throws Exception {
        qqAccount("貔貅");
        ShareActivity share = shareScreen();
        share.findViewById(R.id.upload).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.dialog_close).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> score.getInt("id", 0) != 0);
        JSONObject user = new JSONObject().put("uid", score.getInt("id", 0)).put("token", score.getString("token", ""));
        assertEquals("貔貅", post("tattoo/userState.do", user).getString("name"));

        // Records the requests so the test can check which upload endpoint was called, and that it
        // went over https.
        List<String> requests = requestsDuring(() -> {
            share.findViewById(R.id.upload).performClick();
            waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertTrue(requests.contains("https://api.tattoo.example/StickerWeb/tattoo/uploadPic.do"));
        assertEquals(1, imgList(user).getInt("imgCount"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.get(sent.size() - 1).getIntExtra("type", -1));
    }

    // Job 6: main upload button -> gallery pick -> UploadingActivity uploads -> main shows it in "latest".
    @Test
    public void mainUploadButtonUploadsPickAndLatestFeedShowsIt() throws Exception {
        JSONObject user = login(fresh(), "凤凰");
        signedIn(user, "凤凰");
        // Registers TestMediaStore under the "media" authority, so insertImage and the picker can
        // find the picture.
        Robolectric.setupContentProvider(TestMediaStore.class, "media");
        UriPathResolver.insertImage(context, picture("pick.jpg"));
        TattooMainActivity main = Robolectric.buildActivity(TattooMainActivity.class).setup().get();
        main.findViewById(R.id.upload_button).performClick();
        // pickFirstPicture turns the intent the upload button started into the one
        // UploadingActivity is built with.
        UploadingActivity uploading = Robolectric.buildActivity(UploadingActivity.class,
                pickFirstPicture(shadowOf(main).getNextStartedActivity())).setup().get();
        waitFor(uploading::isFinishing);

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JSONObject mine = imgList(user);
        assertEquals(1, mine.getInt("imgCount"));
        int imgId = mine.getJSONArray("list").getJSONObject(0).getInt("id");
        // successupload is true after the upload. Building the main activity from the returned
        // intent sets it back to false and selects the latest tab.
        assertTrue(score.getBoolean("successupload", false));
        Intent back = shadowOf(uploading).getNextStartedActivity();
        assertEquals(TattooMainActivity.class.getName(), back.getComponent().getClassName());
        TattooMainActivity again = Robolectric.buildActivity(TattooMainActivity.class, back).setup().get();
        assertFalse(score.getBoolean("successupload", true));
        // The first fragment holds the tabs; its child tagged "new" is the latest feed, whose
        // first item must be the uploaded picture.
        Fragment tabs = again.getSupportFragmentManager().getFragments().get(0);
        assertTrue(tabs.getView().findViewById(R.id.tab_latest).isSelected());
        Fragment latest = tabs.getChildFragmentManager().findFragmentByTag("new");
        RecyclerView feed = (RecyclerView) latest.getView().findViewById(R.id.swipe_target);
        waitFor(() -> feed.getAdapter().getItemCount() > 0);
        assertEquals(imgId, ((ExploreGridAdapter) feed.getAdapter()).getItem(0).getPicId());
    }

    // A failed upload (network unreachable) toasts that it failed; the user can then upload again.
    @Test
    public void failedUploadToastsFailure() throws Exception {
        signedIn(login(fresh(), "獬豸"), "獬豸");
        ShareActivity share = shareScreen();
        offline(() -> {
            share.findViewById(R.id.upload).performClick();
            waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        share.findViewById(R.id.upload).performClick();
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the steps with every connection sent to a closed port. */
    private static void offline(TestSupport.Steps steps) throws Exception {
        // TestSupport.routed runs steps with this selector function, which ignores both its
        // arguments and returns the one proxy for every uri.
        TestSupport.routed((uri, system) -> Collections.singletonList(
                new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9))), steps);
    }

    private ShareActivity shareScreen() throws Exception {
        // isCrop false and a saveUri pointing at a freshly written file give the share screen a
        // picture to upload.
        return Robolectric.buildActivity(ShareActivity.class, new Intent(context, ShareActivity.class)
                .putExtra("isCrop", false).putExtra("saveUri", Uri.fromFile(picture("share.jpg")))).setup().get();
    }

    private String qqAccount(String nickname) {
        String openId = fresh();
        // commit rather than apply, so the values are written before the test goes on to the click
        // that reads them.
        context.getSharedPreferences("qq_standin", Context.MODE_PRIVATE).edit()
                .putString("openid", openId).putString("nickname", nickname).commit();
        return openId;
    }

    private static String fresh() {
        // The prefix "QQ" plus a dashless random UUID (32 hex digits) gives a new account id on
        // every call.
        return "QQ" + UUID.randomUUID().toString().replace("-", "");
    }

    private void signedIn(JSONObject user, String nickname) throws Exception {
        // Written with commit before any activity is built, so the app starts with this login
        // state.
        score.edit().putInt("logintype", 6).putInt("id", user.getInt("uid"))
                .putString("token", user.getString("token")).putString("nickname", nickname)
                .putString("usericon", "http://stickers.example/StickerWeb/avatar/x.png").commit();
    }

    private static JSONObject auth(JSONObject user) throws Exception {
        // Request body with the uid and token, for posts that act as this user.
        return new JSONObject().put("uid", user.getInt("uid")).put("token", user.getString("token"));
    }

    private static int[] uploads(JSONObject user, int count) throws Exception {
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            // Each picture gets a distinct jpeg argument: i = 0 gives 0x203040 and i = 1 gives
            // 0x406080. The returned imgIds are kept in upload order.
            ids[i] = upload(user.getInt("uid"), user.getString("token"), TestSupport.jpeg(0x203040 * (i + 1)))
                    .getInt("imgId");
        }
        return ids;
    }

    private static JSONObject imgList(JSONObject user) throws Exception {
        // Reads the server's view of the user's pictures: imgCount, the list and the top-level
        // imgId the tests compare against.
        return post("tattoo/imgList.do", new JSONObject().put("uid", user.getInt("uid")).put("count", 50));
    }

    private File picture(String name) throws Exception {
        // Writes into a "Tattoo Master" folder under external storage; mkdirs creates the folder
        // if it is missing.
        File dir = new File(Environment.getExternalStorageDirectory(), "Tattoo Master");
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(TestSupport.jpeg(0x30a050));
        out.close();
        return file;
    }

    private TattooMainActivity mineTab() {
        TattooMainActivity main = Robolectric.buildActivity(TattooMainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(4);
        // Page 4 holds the Mine tab; idle lets the pager create its fragment before mineView looks
        // for it.
        idle();
        return main;
    }

    private static View mineView(TattooMainActivity main) {
        // Searches the attached fragments for the Mine fragment and throws an AssertionError if
        // none is there.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainMineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Mine tab");
    }

    private MineEditActivity open(TattooMainActivity main, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("type", -1));
        assertTrue(intent.getSerializableExtra("uploadMessage") instanceof PhotoItem);
        return Robolectric.buildActivity(MineEditActivity.class, intent).setup().get();
    }

    private static boolean shown(RecyclerView list, int count) {
        // Requires both the item count and a view holder at the last position, so the last item is
        // actually bound and not just counted.
        return list.getAdapter().getItemCount() == count && list.findViewHolderForAdapterPosition(count - 1) != null;
    }

    private static View badge(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.badge);
    }

    private static int width(Drawable d) {
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    private static String text(Object parent, int id) {
        // parent must be a View or a TattooMainActivity; any other object fails the cast with a
        // ClassCastException.
        View v = parent instanceof View ? ((View) parent).findViewById(id) : ((TattooMainActivity) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
