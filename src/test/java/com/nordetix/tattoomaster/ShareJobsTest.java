package com.nordetix.tattoomaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.nordetix.tattoomaster.activitys.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Job 33: the share screen sends the saved picture to other apps. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    private ShareActivity share;
    /**
     * Every sent intent must carry this Uri as EXTRA_STREAM.
     */
    private Uri saved;

    /** The share screen as the editor opens it, on a picture it saved; the phone has Bluetooth. */
    @Before
    public void openShareScreen() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Tattoo Master");
        dir.mkdirs();
        File jpeg = new File(dir, "1.jpg");
        FileOutputStream out = new FileOutputStream(jpeg);
        // A blank 60x80 bitmap compressed at quality 90 gives a decodable JPEG file.
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        saved = Uri.fromFile(jpeg);
        // Installed before setup, so the app is already listed when the screen is created.
        install("com.android.bluetooth", "com.android.bluetooth.opp.LauncherActivity");
        share = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("saveUri", saved).putExtra("isCrop", false)).setup().get();
    }

    /** An app that takes shared pictures. */
    private static void install(String pkg, String activity) {
        ComponentName app = new ComponentName(pkg, activity);
        // addActivityIfNotPresent keeps a second install of the same component from adding it
        // twice.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // Android adds CATEGORY_DEFAULT to implicit intents passed to startActivity, so a filter
        // without it would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** Taps the target and returns the picture-sending intent it starts (the chooser's target if any). */
    private Intent send(int target) {
        share.findViewById(target).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the starts
        // made after the previous one.
        Intent started = shadowOf(share).getNextStartedActivity();
        // Unwrapping a chooser lets direct starts and chooser starts be checked the same way.
        Intent sent = Intent.ACTION_CHOOSER.equals(started.getAction())
                ? (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(saved, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        return sent;
    }

    @Test
    public void eachTargetSendsThePictureToItsApp() {
        install("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        install("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
        assertEquals("com.tencent.mobileqq", send(R.id.qq).getPackage());
        assertEquals("com.sina.weibo", send(R.id.weibo).getPackage());
        // These two buttons name an explicit component class. They start even though that app was
        // never installed, because activity checking is off by default.
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", send(R.id.weixin).getComponent().getClassName());
        Intent moments = send(R.id.weixin_more);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
        assertEquals(share.getString(R.string.share_words), moments.getStringExtra("kdescription"));

        // The more button is checked by hand rather than through send, because here the chooser's
        // title and the inner intent's MIME type are also asserted.
        share.findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(share.getString(R.string.share), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", sent.getType());
        assertEquals(saved, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aMissingAppIsNamedAndNothingStarts() {
        // With checkActivities(true), starting an intent that no installed activity resolves
        // throws ActivityNotFoundException instead of recording the start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // WeChat's screens are absent
        int[] targets = { R.id.qq, R.id.weibo, R.id.weixin, R.id.weixin_more };
        // The two arrays are parallel: targets[i] must produce toasts[i], and both of the last two
        // buttons share one message.
        String[] toasts = { "你没有安装QQ", "你没有微博", "你没有安装微信", "你没有安装微信" };
        for (int i = 0; i < targets.length; i++) {
            share.findViewById(targets[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // A null result means the tap recorded no started activity.
            assertEquals(null, shadowOf(share).getNextStartedActivity());
        }
    }
}
