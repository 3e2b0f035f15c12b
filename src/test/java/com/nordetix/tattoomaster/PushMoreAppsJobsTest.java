/*
 * Checks how push payloads become notifications, and how the more-apps page and its icon cache use
 * the server. ServerUtilities.deliver takes a JSON string, and the shadow NotificationManager
 * shows what was posted. Pending intents are unwrapped through their shadows to see which screen
 * they open. The more-apps tests start the test server first, then check the WebView's last loaded
 * URL, the progress dialog and the more_app_cache preferences. MoreAppImageLoader is driven
 * directly with two recording listeners to show that each load reaches both and that a file
 * already on disk is reused.
 */
package com.nordetix.tattoomaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;

import com.google.android.gcm.NotificationInfo;
import com.google.android.gcm.ServerUtilities;
import com.nordetix.apps.html.MoreAppImageLoader;
import com.nordetix.apps.html.MoreApplicationsHtmlActivity;
import com.nordetix.standin.StandInServer;
import com.nordetix.tattoomaster.activitys.TattooMainActivity;
import com.nordetix.tattoomaster.util.NotificationOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Issue 8: push notifications (through the push stand-in) and the more-apps page with its picture cache. */
@RunWith(RobolectricTestRunner.class)
public class PushMoreAppsJobsTest {

    /**
     * Base of the more-apps addresses the tests expect; the page URL and icon URLs are built from
     * it.
     */
    private static final String MORE = "http://moreapp.vendor.example/pbweb/moreapps/";

    /**
     * Robolectric gives each test a fresh application, so the manager starts with no
     * notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Unwraps a notification's PendingIntent to the Intent it was made from.
     */
    private Intent contentIntent(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /**
     * A payload with a banner is posted in big-picture style, with its type, 3, as the
     * notification id.
     */
    @Test
    public void bigPushPostsBigPictureNotificationUnderItsTypeOpeningMainScreen() throws Exception {
        ServerUtilities.deliver(app, "{\"type\":3,\"Icon\":\"i.png\",\"title\":\"新纹身\",\"desc\":\"快来看看\",\"banner\":\"b.png\"}");

        Notification n = shadowOf(manager).getNotification(3);
        assertEquals("新纹身", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("快来看看", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        // Request code 1 and gcm_type 6 are the values this payload's intent is expected to carry.
        assertEquals(1, shadowOf(n.contentIntent).getRequestCode());
        Intent open = contentIntent(n);
        assertEquals(TattooMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(6, open.getIntExtra("gcm_type", 0));

        // "desc" missing: nothing is posted.
        ServerUtilities.deliver(app, "{\"type\":4,\"Icon\":\"i.png\",\"title\":\"新纹身\"}");
        assertNull(shadowOf(manager).getNotification(4));
        // Only the type 3 notification remains, so the incomplete payload added nothing.
        assertEquals(1, shadowOf(manager).size());
    }

    /**
     * Small pushes land on notification id 10 rather than their type 2, so a second one replaces
     * the first.
     */
    @Test
    public void smallPushOpensMainScreenOrStorePageAndSkipsInstalledApps() throws Exception {
        String push = "{\"type\":2,\"Icon\":\"i.png\",\"title\":\"推荐\",\"desc\":\"新应用\",\"packageName\":\"%s\"}";
        // An empty packageName opens the main screen with the same gcm_type as the big push.
        ServerUtilities.deliver(app, String.format(push, ""));
        Notification n = shadowOf(manager).getNotification(10);
        assertEquals("推荐", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent open = contentIntent(n);
        assertEquals(TattooMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(6, open.getIntExtra("gcm_type", 0));

        // With a package name, the intent opens that package's market details page instead; size 1
        // shows it replaced the earlier notification.
        ServerUtilities.deliver(app, String.format(push, "com.nordetix.wallpaper"));
        assertEquals(1, shadowOf(manager).size());
        open = contentIntent(shadowOf(manager).getNotification(10));
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.nordetix.wallpaper", open.getDataString());

        // Once the package is registered as installed, a push naming it posts nothing. cancelAll
        // runs first so that size 0 proves this.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.nordetix.sports";
        shadowOf(app.getPackageManager()).installPackage(installed);
        manager.cancelAll();
        ServerUtilities.deliver(app, String.format(push, "com.nordetix.sports"));
        assertEquals(0, shadowOf(manager).size());
    }

    /**
     * The local reminder opens the app the way the launcher does, and its info must carry an equal
     * intent.
     */
    @Test
    public void activeNotificationLaunchesMainScreenWithTitleTextAndIcon() {
        NotificationOperation op = new NotificationOperation();
        PendingIntent active = op.getIntentActive(app);
        Intent launch = shadowOf(active).getSavedIntent();
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(TattooMainActivity.class.getName(), launch.getComponent().getClassName());

        NotificationInfo info = op.getLocalActiveNotificationInfo(app);
        assertEquals("纹身大师", info.title);
        assertEquals("快来看看新纹身", info.text);
        assertNotNull(info.icon);
        // filterEquals compares action, data, type, component and categories but ignores extras.
        assertTrue(launch.filterEquals(shadowOf(info.intent).getSavedIntent()));
    }

    @Test
    public void moreAppsPageAsksServerCachesAnswerAndLoadsItsUrl() throws Exception {
        StandInServer.ensureStarted();
        TattooMainActivity main = Robolectric.buildActivity(TattooMainActivity.class).setup().get();
        main.findViewById(R.id.drawer_more_apps).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreApplicationsHtmlActivity.class.getName(), next.getComponent().getClassName());
        final WebView[] web = new WebView[1];
        // requestsDuring records the request URLs made while the block runs.
        List<String> requests = TestSupport.requestsDuring(() -> {
            MoreApplicationsHtmlActivity activity = Robolectric.buildActivity(MoreApplicationsHtmlActivity.class, next).setup().get();
            // The progress dialog is already up right after setup, before the page address
            // arrives.
            assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            web[0] = findWebView(activity);
            TestSupport.waitFor(() -> shadowOf(web[0]).getLastLoadedUrl() != null);
        });
        // the page address comes over TLS
        assertTrue(requests.contains("https://moreapp.vendor.example/pbweb/moreapps/url.do"));
        // The page URL carries appId 16051 and the default locale's language, for example lang=en
        // under an English locale.
        String url = MORE + "page.html?appId=16051&lang=" + Locale.getDefault().getLanguage();
        assertEquals(url, shadowOf(web[0]).getLastLoadedUrl());
        SharedPreferences cache = app.getSharedPreferences("more_app_cache", Context.MODE_PRIVATE);
        assertEquals(url, cache.getString("url", null));
        // The cache must keep both the loaded URL and version 3.
        assertEquals(3L, cache.getLong("version", 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void moreAppsPageClosesDialogAndToastsWhenServerRefuses() throws Exception {
        StandInServer.ensureStarted();
        // App id 0 is not sent (protobuf default), so the server answers another status than 10000.
        Bundle meta = new Bundle();
        meta.putInt("APP_ID", 0);
        // Replacing the package meta-data changes the app id for this test only.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        MoreApplicationsHtmlActivity activity = Robolectric.buildActivity(MoreApplicationsHtmlActivity.class).setup().get();

        TestSupport.waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // When the answer is refused, no URL is loaded and nothing is cached.
        assertNull(shadowOf(findWebView(activity)).getLastLoadedUrl());
        assertNull(app.getSharedPreferences("more_app_cache", Context.MODE_PRIVATE).getString("url", null));
    }

    @Test
    public void pictureCacheDownloadsOnceAndTellsEveryListener() throws Exception {
        StandInServer.ensureStarted();
        // The name is the folder under external storage where icons are saved.
        MoreAppImageLoader loader = new MoreAppImageLoader("MoreAppIcons");
        final List<String> first = new ArrayList<String>(), second = new ArrayList<String>();
        loader.addListener(recorder(first));
        loader.addListener(recorder(second));
        String icon = MORE + "icon/1.png";

        loader.loadImage(icon);
        TestSupport.waitFor(() -> first.size() == 1 && second.size() == 1);
        // Both listeners get the same event with the same local path.
        assertEquals(first, second);
        assertTrue(first.get(0), first.get(0).startsWith("loaded " + icon + " "));
        // The local path is whatever follows the loaded prefix of the recorded event.
        File file = new File(first.get(0).substring(("loaded " + icon + " ").length()));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "MoreAppIcons"), file.getParentFile());
        // The saved file must decode as an image 96 px wide.
        assertEquals(96, BitmapFactory.decodeFile(file.getPath()).getWidth());

        // A cached file is not fetched again.
        FileOutputStream out = new FileOutputStream(file);
        out.write("cached".getBytes("UTF-8"));
        out.close();
        loader.loadImage(icon);
        // The second load still reports to the first listener, with the same path as before.
        TestSupport.waitFor(() -> first.size() == 2);
        assertEquals(first.get(0), first.get(1));
        assertEquals("cached", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        String missing = MORE + "icon/99.png";
        loader.loadImage(missing);
        TestSupport.waitFor(() -> first.size() == 3 && second.size() == 3);
        // A URL the server doesn't have reports failure to both listeners.
        assertEquals("failed " + missing, first.get(2));
        assertEquals("failed " + missing, second.get(2));
        // The folder still holds only the first icon, so the failed download left no file behind.
        assertEquals(1, file.getParentFile().list().length);
    }

    /**
     * Turns callbacks into strings so the two listeners' histories compare with equals and the
     * saved path can be cut out by prefix.
     */
    private static MoreAppImageLoader.ImageLoadingListener recorder(final List<String> events) {
        return new MoreAppImageLoader.ImageLoadingListener() {
            @Override
            public void onImageLoaded(String url, String localPath) {
                events.add("loaded " + url + " " + localPath);
            }

            @Override
            public void onImageLoadFailed(String url) {
                events.add("failed " + url);
            }
        };
    }

    private static WebView findWebView(MoreApplicationsHtmlActivity activity) {
        return (WebView) activity.findViewById(R.id.more_apps_webview);
    }
}
