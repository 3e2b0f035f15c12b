/*
 * Exercises EditActivity with native graphics, so bitmaps hold real pixels. Each test writes a
 * blue JPEG to external storage and opens the editor with the extras the gallery picker or the
 * camera sends. It then checks the single sticker laid over the photo. A tool button swaps a
 * fragment into fragment_container, and find, tool and button search that container for the
 * control to drive. Taps, touches and seek-bar releases are followed by idling the main looper so
 * posted work runs. Saves go through the TestMediaStore provider registered in setUp, and a local
 * waitFor polls the server-backed case.
 */
package com.nordetix.tattoomaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordetix.standin.StandInServer;
import com.nordetix.tattoomaster.activitys.DetailsActivity;
import com.nordetix.tattoomaster.activitys.EditActivity;
import com.nordetix.tattoomaster.activitys.ShareActivity;
import com.nordetix.tattoomaster.activitys.TattooDetailsActivity;
import com.nordetix.tattoomaster.cropper.CropImageView;
import com.nordetix.tattoomaster.sticker.widget.StickerImage;
import com.nordetix.tattoomaster.sticker.widget.StickerTransform;
import com.nordetix.tattoomaster.sticker.widget.StickerView;
import com.nordetix.tattoomaster.util.IconSets;
import com.nordetix.tattoomaster.util.TattooJsonParser;
import com.nordetix.tattoomaster.views.EditImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import it.sephiroth.android.library.widget.HListView;

/** Jobs 23–32: the photo editor opened as the gallery picker (or the camera) opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {
    /**
     * Reassigned in the watermark test before the editor is opened, so the editor reads the larger
     * photo.
     */
    private File photo;
    private TestMediaStore store;

    /** A 300x400 blue photo picked from the gallery; no server stickers loaded. */
    @Before
    public void setUp() throws Exception {
        // Registers TestMediaStore under the "media" authority so rows written while saving can be
        // queried afterwards.
        store = Robolectric.setupContentProvider(TestMediaStore.class, "media");
        photo = writePhoto(300, 400);
        // The parser is a shared singleton whose sticker list outlives a test; clearing it keeps
        // earlier server stickers out, so the editor places built-in pictures.
        TattooJsonParser.getInstance().clearStickers();
    }

    private static File writePhoto(int w, int h) throws Exception {
        // The name is fixed, so a second write replaces the first photo.
        File file = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    private EditActivity open(Intent extras) {
        // The extras are copied onto an explicit intent for EditActivity, and the activity is set
        // up and idled before it is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtras(extras);
        EditActivity a = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /** As LocalImagesPickClickListener sends it: preview 37 (built-in set 1), tattoo 1. */
    private EditActivity openFromGallery() {
        return open(new Intent().putExtra("preview_id", 37).putExtra("tattoo_photo_id", 1)
                .putExtra("imagePath", photo.getPath()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(EditActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static StickerView stickerView(EditActivity a) {
        return (StickerView) a.findViewById(R.id.sticker_view);
    }

    /**
     * Asserts there is exactly one sticker, which every caller relies on.
     */
    private static ImageView sticker(EditActivity a) {
        List<StickerImage> all = stickerView(a).getAllViewImage();
        assertEquals(1, all.size());
        return (ImageView) all.get(0).getView();
    }

    private static Bitmap stickerBitmap(EditActivity a) {
        return ((BitmapDrawable) sticker(a).getDrawable()).getBitmap();
    }

    private static Bitmap resource(int id) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
    }

    /** The sticker layer as drawn, at its centre (the centre of the sticker). */
    private static int layerCentre(EditActivity a) {
        StickerView v = stickerView(a);
        // Draws the whole layer into an offscreen bitmap of the view's size; with no sticker left
        // the centre pixel is fully transparent.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    /** The first view inside the tool fragment's container that matches. */
    private static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        // Search is depth-first in child order; the instanceof check in the loop condition stops
        // descent at leaf views.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T tool(EditActivity a, Class<T> type) {
        // type::isInstance matches the first view of that class, so the tool's first HListView or
        // SeekBar is the one driven.
        return type.cast(find(a.findViewById(R.id.fragment_container), type::isInstance));
    }

    private static View button(EditActivity a, String text) {
        // contentEquals compares against any CharSequence, so a styled label still matches its
        // plain text.
        return find(a.findViewById(R.id.fragment_container),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The one JPEG saved under "Tattoo Master". */
    private static File savedJpeg() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Tattoo Master")
                .listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, files.length);
        return files[0];
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal, and the event is recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger tap on one item of a horizontal list. */
    private static void tapItem(HListView list, int position) {
        // getChildAt indexes the views currently on screen, so position equals the adapter
        // position only while the list is unscrolled.
        View item = list.getChildAt(position);
        // The tap point is the item's horizontal centre in list coordinates, corrected by the
        // list's scroll offset.
        float x = item.getLeft() + item.getWidth() / 2f - list.getScrollX();
        touch(list, MotionEvent.ACTION_DOWN, x, item.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, x, item.getHeight() / 2f);
        idle();
    }

    private static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress does not call onStopTrackingTouch, and the blur tool only applies on
        // release, so the listener is called directly.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
    }

    @Test
    public void tattooToolPlacesTheChosenTattooAndAnotherPickReplacesIt() {
        EditActivity a = openFromGallery();
        // Preview 37 with tattoo 1 places iconSet1Second[1].
        assertTrue(stickerBitmap(a).sameAs(resource(IconSets.iconSet1Second[1])));
        int centre = layerCentre(a);
        // The layer's centre pixel equals the resource's pixel at (60, 60), the middle of the 120
        // px picture, which shows the sticker is centred.
        assertEquals(resource(IconSets.iconSet1Second[1]).getPixel(60, 60), centre);

        // Picking item 4 replaces the picture in place: still one sticker view, now
        // iconSet1Second[4].
        tapItem(tool(a, HListView.class), 4);
        assertTrue(stickerBitmap(a).sameAs(resource(IconSets.iconSet1Second[4])));
        assertEquals(1, stickerView(a).getChildCount());
    }

    @Test
    public void adjustIconsGrowShrinkRotateAndMoveTheSticker() {
        EditActivity a = openFromGallery();
        click(a, R.id.action_adjust);
        HListView icons = tool(a, HListView.class);
        assertEquals(8, icons.getChildCount());
        StickerTransform t = stickerView(a).getAllViewImage().get(0).getTransform();
        // 5 screen px times 300/320 gives 4.6875 layer px.
        float step = 5 * 300 / 320f; // 5 screen px in layer px (layer 300 px wide, screen 320 px)
        // Rows are cumulative states after tapping icons 0 to 7 in order: grow to 1.1, shrink by
        // 0.9 to 0.99, rotate -5 and back, move up by step and back, then left by step and back.
        float[][] after = { { 1.1f, 0, 0, 0 }, { 0.99f, 0, 0, 0 }, { 0.99f, -5, 0, 0 }, { 0.99f, 0, 0, 0 },
                { 0.99f, 0, 0, -step }, { 0.99f, 0, 0, 0 }, { 0.99f, 0, -step, 0 }, { 0.99f, 0, 0, 0 } };
        for (int i = 0; i < 8; i++) {
            tapItem(icons, i);
            assertEquals(after[i][0], t.getScaleX(), 1e-4);
            assertEquals(after[i][1], t.getRotation(), 1e-4);
            assertEquals(after[i][2], t.getTranslateX(), 1e-4);
            assertEquals(after[i][3], t.getTranslateY(), 1e-4);
        }
        // The view's own scale is the base 1.25 times the transform's 0.99.
        assertEquals(1.25f * 0.99f, sticker(a).getScaleX(), 1e-4);
    }

    @Test
    public void cropRatioSetsTheFrameAndDoneSavesTheCroppedPicture() {
        EditActivity a = openFromGallery();
        click(a, R.id.action_crop);
        CropImageView crop = (CropImageView) a.findViewById(R.id.cropImageView);
        assertEquals(View.VISIBLE, crop.getVisibility());
        button(a, "3:4").performClick();
        // On the 300x400 photo, 3:4 covers the whole width, 300.
        assertEquals(300, crop.getCroppedImage().getWidth());
        button(a, "16:9").performClick();
        // 16:9 across the width gives 300 * 9 / 16 = 168.75, so 169 within 1.
        assertEquals(169, crop.getCroppedImage().getHeight(), 1);
        button(a, "自由").performClick();
        // Free ratio returns to the full 400 px height.
        assertEquals(400, crop.getCroppedImage().getHeight());
        button(a, "1:1").performClick();

        click(a, R.id.button_done);
        // With 1:1 the saved JPEG is 300x300; the centre is red from the flattened sticker and the
        // corner blue from the photo.
        Bitmap saved = BitmapFactory.decodeFile(savedJpeg().getPath());
        assertEquals(300, saved.getWidth());
        assertEquals(300, saved.getHeight());
        assertTrue(Color.red(saved.getPixel(150, 150)) > 200); // the sticker, flattened in
        assertTrue(Color.blue(saved.getPixel(5, 5)) > 200);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertTrue(share.getBooleanExtra("isCrop", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void opacitySliderSetsTheStickerAlpha() {
        EditActivity a = openFromGallery();
        click(a, R.id.action_opacity);
        ((SeekBar) a.findViewById(R.id.sticker_opacity_slider_seeker)).setProgress(30);
        assertEquals(0.7f, sticker(a).getAlpha(), 1e-4);
        // 0.7 * 255 = 178.5, so the drawn centre alpha is 178 within 2.
        assertEquals(178, Color.alpha(layerCentre(a)), 2);
    }

    /** Pixels in the middle row that are neither clear nor opaque. */
    private static int softPixels(Bitmap b) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            // Row 60 is the middle row of the 120 px sticker.
            int alpha = Color.alpha(b.getPixel(x, 60));
            n += alpha > 0 && alpha < 255 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void blurOnReleaseBlursTheStickerByTheRadius() {
        EditActivity a = openFromGallery();
        Bitmap original = stickerBitmap(a);
        // The unblurred sticker has hard edges with no partly transparent pixels.
        assertEquals(0, softPixels(original));
        click(a, R.id.action_blur);
        release((SeekBar) a.findViewById(R.id.seek_bar), 4);
        int small = softPixels(stickerBitmap(a));
        release((SeekBar) a.findViewById(R.id.seek_bar), 16);
        Bitmap blurred = stickerBitmap(a);
        // A larger radius softens more pixels, the tag keeps the original bitmap that each blur
        // starts from, and the centre stays opaque.
        assertTrue(small > 0 && softPixels(blurred) > small);
        assertTrue(((Bitmap) sticker(a).getTag()).sameAs(original));
        assertEquals(255, Color.alpha(blurred.getPixel(60, 60)));
        release((SeekBar) a.findViewById(R.id.seek_bar), 0);
        // Radius 0 gives back the original picture.
        assertTrue(stickerBitmap(a).sameAs(original));
    }

    @Test
    public void lightSliderChangesTheStickerBrightness() {
        EditActivity a = openFromGallery();
        click(a, R.id.action_light);
        SeekBar light = tool(a, SeekBar.class);
        // 127 is the midpoint, which leaves the picture unchanged.
        assertEquals(127, light.getProgress());
        light.setProgress(254); // x2 of the tattoo's 0xdf1f1f
        // Doubling red 0xdf (223) gives 446, clamped to 255, and green 0x1f doubles to 0x3e.
        assertEquals(255, Color.red(stickerBitmap(a).getPixel(60, 60)));
        assertEquals(0x3e, Color.green(stickerBitmap(a).getPixel(60, 60)), 1);
        light.setProgress(64);
        // 64/127 of 0xdf is about 112, which is 0x70.
        assertEquals(0x70, Color.red(stickerBitmap(a).getPixel(60, 60)), 1);
    }

    @Test
    public void eraserStrokesClearPixelsSizeWidensAndUndoRestores() {
        EditActivity a = openFromGallery();
        click(a, R.id.action_eraser);
        ImageView s = sticker(a);
        touch(s, MotionEvent.ACTION_DOWN, 40, 45);
        touch(s, MotionEvent.ACTION_MOVE, 80, 45);
        // A stroke along y 45 from x 40 to 80 clears (60, 45) but not (60, 53), 8 px below, so the
        // default brush reaches less than 8 px from the line.
        assertEquals(0, Color.alpha(stickerBitmap(a).getPixel(60, 45)));
        assertEquals(255, Color.alpha(stickerBitmap(a).getPixel(60, 53)));
        // Progress 30 widens the brush: (60, 88), 13 px below the new stroke at y 75, is cleared.
        tool(a, SeekBar.class).setProgress(30);
        touch(s, MotionEvent.ACTION_DOWN, 40, 75);
        touch(s, MotionEvent.ACTION_MOVE, 80, 75);
        assertEquals(0, Color.alpha(stickerBitmap(a).getPixel(60, 88)));
        assertEquals(255, Color.alpha(stickerBitmap(a).getPixel(60, 53)));

        // Undo reverts only the last stroke: the wide one is restored while the first stays
        // erased.
        button(a, "撤销").performClick();
        assertEquals(255, Color.alpha(stickerBitmap(a).getPixel(60, 88)));
        assertEquals(0, Color.alpha(stickerBitmap(a).getPixel(60, 45)));
    }

    @Test
    public void deleteRequestAsksThenRemovesTheSticker() {
        EditActivity a = openFromGallery();
        StickerView layer = stickerView(a);
        // The delete handle: top right corner of the 120 px tattoo, centred and scaled 1.25.
        touch(layer, MotionEvent.ACTION_DOWN, 225, 125);
        // A touch on the handle asks for confirmation through a dialog instead of deleting at
        // once.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.delete_reminder), shadowOf(dialog).getMessage().toString());
        // The negative button keeps the sticker.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, layer.getAllViewImage().size());

        touch(layer, MotionEvent.ACTION_DOWN, 225, 125);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, layer.getAllViewImage().size());
        // After removal nothing is drawn at the centre.
        assertEquals(0, Color.alpha(layerCentre(a)));
    }

    @Test
    public void backAsksToGiveUpContinueStaysGiveUpCloses() {
        EditActivity a = openFromGallery();
        // The back button asks through a dialog; its negative button dismisses it and the editor
        // stays open.
        click(a, R.id.back_button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.giveup_editting), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());

        // Hardware Back shows the same dialog, and its positive button finishes the activity.
        a.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void doneSavesWatermarkedJpegToMediaStoreAndShareShowsIt() throws Exception {
        // Writes watertype 2 into the "score" preferences, which picks the watermark checked
        // below.
        RuntimeEnvironment.getApplication().getSharedPreferences("score", 0).edit().putInt("watertype", 2).commit();
        photo = writePhoto(1200, 1600); // watermark at its own size
        EditActivity a = openFromGallery();
        click(a, R.id.button_done);
        File jpeg = savedJpeg();
        Bitmap saved = BitmapFactory.decodeFile(jpeg.getPath());
        assertEquals(1200, saved.getWidth());
        assertTrue(Color.red(saved.getPixel(600, 800)) > 200); // the sticker
        // The mark is expected 20 px in from the right and bottom edges at 120x36 px; sampling at
        // (60, 22) inside it gives (1120, 1566).
        int mark = saved.getPixel(1200 - 20 - 120 + 60, 1600 - 20 - 36 + 22); // water_3: cyan
        assertTrue(Integer.toHexString(mark), Color.green(mark) > 180 && Color.red(mark) < 130);
        Cursor row = store.query(null, new String[]{"_data"}, null, null, null);
        // The newest media row's _data is the saved file's path.
        assertTrue(row.moveToLast());
        assertEquals(jpeg.getPath(), row.getString(0));
        // The first broadcast carries the saved file's Uri.
        assertEquals(Uri.fromFile(jpeg), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getData());
        Intent share = shadowOf(a).getNextStartedActivityForResult().intent;
        // ShareActivity is started for result with that Uri as saveUri, and the editor stays open.
        assertEquals(Uri.fromFile(jpeg), share.getParcelableExtra("saveUri"));
        assertFalse(a.isFinishing());
        click(a, R.id.back_button); // once done, Back leaves without asking
        assertTrue(a.isFinishing());

        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) s.findViewById(R.id.share_iamgeView)).getDrawable()).getBitmap();
        // The 1200 px wide picture is sampled down by 2 to 600 for the 500x500 view.
        assertEquals(600, shown.getWidth()); // sampled down for the 500x500 view
        assertEquals(s.getString(R.string.login_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneThatCannotWriteSaysSaveFailedAndStays() throws Exception {
        // A plain file with the folder's name is created first, so the save cannot write there.
        new File(Environment.getExternalStorageDirectory(), "Tattoo Master").createNewFile();
        EditActivity a = openFromGallery();
        click(a, R.id.button_done);
        assertEquals(a.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        // A failed save starts no share activity.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void cameraShotIsDeletedOnLoadAndItsPlacementGoesToTheFirstStickerOnly() {
        // A camera shot arrives as EXTRA_STREAM together with the placement extras Tx, Ty, Sx, Sy
        // and Rt.
        EditActivity a = open(new Intent().putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
                .putExtra("Tx", 20f).putExtra("Ty", -10f).putExtra("Sx", 1.5f).putExtra("Sy", 1.5f)
                .putExtra("Rt", 30f).putExtra("preview_id", 37).putExtra("tattoo_photo_id", 1));
        // The shot file is deleted once loaded, while its 300 px width survives in the edit
        // preview.
        assertFalse(photo.exists());
        assertEquals(300, ((EditImageView) a.findViewById(R.id.edit_preview_image)).getBitmapWidth());
        StickerTransform t = stickerView(a).getAllViewImage().get(0).getTransform();
        assertEquals(1.5f, t.getScaleX(), 1e-4);
        assertEquals(30f, t.getRotation(), 1e-4);
        // Tx of 20 screen px becomes 20 * 300/320 = 18.75 layer px.
        assertEquals(20 * 300 / 320f, t.getTranslateX(), 1e-3);

        // A new pick resets the transform to scale 1 and rotation 0, so the camera placement
        // applies only to the first sticker.
        tapItem(tool(a, HListView.class), 4);
        t = stickerView(a).getAllViewImage().get(0).getTransform();
        assertEquals(1f, t.getScaleX(), 1e-4);
        assertEquals(0f, t.getRotation(), 1e-4);
    }

    @Test
    public void aServerTattooSeenInItsDetailsIsPlacedWithItsOwnPicture() throws Exception {
        StandInServer.ensureStarted();
        TattooDetailsActivity list = Robolectric.buildActivity(TattooDetailsActivity.class,
                new Intent().putExtra("preview_id", 37).putExtra("cate_name", "手臂")).setup().get();
        // Waits until the server's stickers for category 37 have been parsed.
        waitFor(() -> !TattooJsonParser.getInstance().getStickers().isEmpty());
        // onItemClick(null, 1) selects the second sticker directly, without a view.
        list.onItemClick(null, 1);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ImageView big = (ImageView) details.findViewById(R.id.iv_details_picture);
        // A 96 px wide bitmap is the placeholder; waiting for another width means the real picture
        // has loaded.
        waitFor(() -> ((BitmapDrawable) big.getDrawable()).getBitmap().getWidth() != 96); // placeholder gone

        EditActivity a = openFromGallery();
        // The editor places the picture the details page loaded, and its tag holds that same
        // bitmap.
        assertTrue(stickerBitmap(a).sameAs(((BitmapDrawable) big.getDrawable()).getBitmap()));
        assertTrue(stickerBitmap(a).sameAs((Bitmap) sticker(a).getTag())); // what blur, light, undo start from
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each time so
     * callbacks from background loads run, then asserts the condition.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
