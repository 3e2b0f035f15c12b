/*
 * Drives the camera try-on, the gallery folder and picture pickers, the Mine local tab with its
 * share and delete screen, and the style grid's network notice, with native graphics so bitmaps
 * really encode and decode. Before each test a new TestMediaStore is registered under "media".
 * photo() writes a JPEG with a set modification time and inserts it through UriPathResolver, which
 * is how the pickers and the local tab find it. Screens are reached as a user would, through
 * fromDetails or the main screen's pager, and every started intent is read back from the shadow
 * and its extras asserted.
 */
package com.nordetix.tattoomaster.activitys;

import static com.nordetix.tattoomaster.TestSupport.pickFirstPicture;
import static com.nordetix.tattoomaster.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.common.util.UriPathResolver;
import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.TestMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Camera try-on, folder and picture pickers, the Mine local tab, local share/delete, network notice. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraLocalJobsTest {

    private Context context;
    private TestMediaStore store;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Each setup makes a new provider whose in-memory table starts empty, so pictures from one
        // test never reach the next.
        store = Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    // Job 1: details -> camera: tattoo over the preview, switch camera, shutter -> editor.
    @Test
    public void cameraTryOnSwitchesCameraAndShutterOpensEditorWithTransform() throws Exception {
        // Two cameras: id 0 faces back at 90 degrees and id 1 faces front at 270. The toggle must
        // move the opened id from 0 to 1.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                fromDetails(R.id.iv_details_camera)).setup().get();
        idle();
        // After the looper runs, the preview must hold exactly one sticker.
        assertEquals(1, camera.stickerView.getAllViewImage().size());
        // Robolectric's SurfaceView never makes a surface: report it created, as the host would.
        camera.cameraPreview.surfaceCreated(camera.cameraPreview.getHolder());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        camera.findViewById(R.id.toggle).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Moves the sticker by (12, -4); these values must come back as the Tx and Ty extras.
        camera.stickerView.getAllViewImage().get(0).translate(12, -4);

        camera.findViewById(R.id.camera_button).performClick();
        // Robolectric's camera hands the callback no bytes, a picture that can't be decoded: the
        // user is told and the preview runs again for another shot.
        Camera device = ReflectionHelpers.getField(camera.cameraPreview, "camera");
        assertEquals(camera.getString(R.string.wrong_picture), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(device).isPreviewing());
        // A shot that can't be written is reported too, and opens nothing.
        Camera.PictureCallback callback = ReflectionHelpers.getField(camera, "pictureCallback");
        // A plain file placed at the app folder's path stops the folder from being made or written
        // into, so saving the shot fails.
        File blocker = new File(Environment.getExternalStorageDirectory(), "Tattoo Master");
        blocker.createNewFile();
        // The reset matters because the failed-write toast has the same text as the earlier one;
        // after it, the assertion can only pass on the new toast.
        ShadowToast.reset();
        callback.onPictureTaken(jpeg(Color.RED, 40, 30), device);
        idle();
        assertEquals(camera.getString(R.string.wrong_picture), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(camera).getNextStartedActivity());
        // Once the blocker is gone, the same callback can save the next shot.
        blocker.delete();
        // Give the app's callback a 40x30 JPEG.
        callback.onPictureTaken(jpeg(Color.RED, 40, 30), device);
        idle();

        Intent edit = shadowOf(camera).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // EXTRA_STREAM is a file Uri, so its path is the saved shot.
        File shot = new File(((Uri) edit.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Tattoo Master"),
                shot.getParentFile());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shot.getPath(), size);
        // The 40x30 input comes back as 30 wide and 40 high, so the saved picture is turned by a
        // quarter turn.
        assertEquals(30, size.outWidth);
        assertEquals(40, size.outHeight);
        assertEquals(12f, edit.getFloatExtra("Tx", 0), 0.01f);
        assertEquals(-4f, edit.getFloatExtra("Ty", 0), 0.01f);
        // Sx 1 and Rt 0 mean the sticker was only moved. The defaults of 0 and 9 differ from the
        // expected values, so a missing extra fails.
        assertEquals(1f, edit.getFloatExtra("Sx", 0), 0.01f);
        assertEquals(0f, edit.getFloatExtra("Rt", 9), 0.01f);
        // The 39 and 3 are carried through from the details screen that fromDetails opens.
        assertEquals(39, edit.getIntExtra("preview_id", 0));
        assertEquals(3, edit.getIntExtra("tattoo_photo_id", 0));
        assertTrue(camera.isFinishing());
    }

    // Job 2: gallery button -> device folders with cover colours -> a folder's pictures.
    @Test
    public void folderPickerListsFoldersWithCoverColoursAndOpensAFolder() throws Exception {
        // Two red pictures in DCIM/Camera and one blue picture in Pictures/Shots give two folders.
        File a = photo("DCIM/Camera", "a.jpg", Color.RED, 1000);
        File b = photo("DCIM/Camera", "b.jpg", Color.RED, 2000);
        photo("Pictures/Shots", "c.jpg", Color.BLUE, 3000);
        LocalPhotoActivity folders = Robolectric.buildActivity(LocalPhotoActivity.class,
                fromDetails(R.id.iv_details_gallery)).setup().get();
        final GridView grid = (GridView) folders.findViewById(R.id.local_photo_grid);
        // Waits until both rows show and the Camera row's background has become a
        // TransitionDrawable, which carries the cover colour.
        waitFor(() -> grid.getChildCount() == 2 && row(grid, "Camera").findViewById(R.id.layout).getBackground() instanceof TransitionDrawable);
        View camera = row(grid, "Camera");
        assertEquals("(2 )", text(camera, R.id.folder_counts_tv));
        assertEquals("(1 )", text(row(grid, "Shots"), R.id.folder_counts_tv));
        // Layer 1 of the transition holds the colour that is faded in.
        int colour = ((ColorDrawable) ((TransitionDrawable) camera.findViewById(R.id.layout).getBackground()).getDrawable(1)).getColor();
        // The bounds are loose because JPEG compression shifts pixel values; they only check that
        // the colour is mostly red.
        assertTrue(Color.red(colour) > 150 && Color.blue(colour) < 100);

        // The click passes the row's own child index, so the right folder is chosen wherever it
        // was laid out.
        grid.performItemClick(camera, grid.indexOfChild(camera), 0);
        Intent pick = shadowOf(folders).getNextStartedActivity();
        assertEquals(LocalImagesPickActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("Camera", pick.getStringExtra("localiamges_title_key"));
        List<String> paths = pick.getStringArrayListExtra("localiamges_key");
        assertEquals(2, paths.size());
        // Only membership is checked; the order of the two paths is free.
        assertTrue(paths.contains(a.getPath()) && paths.contains(b.getPath()));
        assertEquals(39, pick.getIntExtra("preview_id", 0));
    }

    // Job 3: a picture tap goes to the editor for a try-on, to the uploader from the upload button.
    @Test
    public void picturePickerOpensEditorForTryOnAndUploaderForUpload() throws Exception {
        // As the only picture on the device, this file is both the first folder's cover and its
        // first picture.
        File a = photo("DCIM/Camera", "a.jpg", Color.GREEN, 1000);
        Intent edit = pickFirstPicture(fromDetails(R.id.iv_details_gallery));
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(a.getPath(), edit.getStringExtra("imagePath"));
        assertEquals(39, edit.getIntExtra("preview_id", 0));
        assertEquals(3, edit.getIntExtra("tattoo_photo_id", 0));

        TattooMainActivity main = Robolectric.buildActivity(TattooMainActivity.class).setup().get();
        main.findViewById(R.id.upload_button).performClick();
        Intent upload = pickFirstPicture(shadowOf(main).getNextStartedActivity());
        assertEquals(UploadingActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(a.getPath(), upload.getStringExtra("imagePath"));
        // The upload path carries -1 here, against 39 on the details path.
        assertEquals(-1, upload.getIntExtra("preview_id", 0));
    }

    // Job 4: Mine "favorite" tab: the app folder's pictures newest first, reloaded on media changes.
    @Test
    public void localTabShowsAppFolderNewestFirstAndReloadsOnChange() throws Exception {
        // Two pictures go in the app folder and one outside it, which the tab must leave out, so
        // the expected count is 2.
        photo("Tattoo Master", "old.jpg", Color.RED, 1000);
        File newest = photo("Tattoo Master", "new.jpg", Color.RED, 2000);
        photo("DCIM/Camera", "other.jpg", Color.RED, 3000);
        TattooMainActivity main = Robolectric.buildActivity(TattooMainActivity.class).setup().get();
        RecyclerView grid = openLocalTab(main, 2);

        // Position 0 is new.jpg (2000 s against 1000 s), because the list is ordered newest first.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MineEditActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newest.getPath(), open.getStringExtra("local_tag_key"));
        // 2 is new.jpg's row id in the store: old, new and other were inserted as rows 1, 2 and 3.
        assertEquals(2, open.getIntExtra("local_id", 0));
        assertEquals(1, open.getIntExtra("type", 0));

        // While the reload's query waits on the store, a tap on a cell still shown opens nothing.
        SQLiteDatabase db = ReflectionHelpers.getField(store, "db");
        // An SQLite transaction belongs to the thread that began it. The insert below joins it on
        // this thread, while a query from another thread waits on the database lock until
        // endTransaction.
        db.beginTransaction();
        try {
            // The insert's change notice starts the tab's reload, whose query then blocks.
            photo("Tattoo Master", "third.jpg", Color.RED, 3000);
            db.setTransactionSuccessful();
            idle();
            // Position 1 is a cell from the list as it was before the reload.
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            // The transaction was marked successful, so ending it commits the third row and frees
            // the waiting query.
            db.endTransaction();
        }
        // Once the blocked query finishes, the tab shows all three pictures.
        waitForCount(grid, 3);
    }

    // Job 5: a local picture: share to the chooser; delete from the media store and the list.
    @Test
    public void localPictureSharesFileAndDeleteRemovesItFromStoreAndList() throws Exception {
        // Newest first puts gone.jpg (2000 s) at position 0, so that is the picture opened and
        // deleted.
        File keep = photo("Tattoo Master", "keep.jpg", Color.RED, 1000);
        File gone = photo("Tattoo Master", "gone.jpg", Color.RED, 2000);
        TattooMainActivity main = Robolectric.buildActivity(TattooMainActivity.class).setup().get();
        RecyclerView grid = openLocalTab(main, 2);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        MineEditActivity mine = Robolectric.buildActivity(MineEditActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // A BitmapDrawable shows the file was decoded and set on the view.
        assertTrue(((ImageView) mine.findViewById(R.id.iv_mine_edit)).getDrawable()
                instanceof BitmapDrawable);

        mine.findViewById(R.id.iv_mine_edit_share).performClick();
        Intent chooser = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share sends the file's own Uri, not a media-store content Uri.
        assertEquals(Uri.fromFile(gone), send.getParcelableExtra(Intent.EXTRA_STREAM));

        delete(mine);
        assertTrue(mine.isFinishing());
        // The delete notice from the store makes the tab reload down to one picture.
        waitForCount(grid, 1);
        // Querying the store directly confirms that only keep.jpg's row is left.
        Cursor left = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals(keep.getPath(), left.getString(0));

        // Deleting the last picture leaves no cell behind, only the empty panel.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        delete(Robolectric.buildActivity(MineEditActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get());
        final View empty = main.findViewById(R.id.no_photo_panel);
        // Both conditions are required: the empty panel is shown and no cell is left in the grid.
        waitFor(() -> empty.getVisibility() == View.VISIBLE && grid.getChildCount() == 0);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    /**
     * Taps the delete item, confirms with the dialog's positive button, then runs the looper so
     * the work queued by the deletion is handled.
     */
    private static void delete(MineEditActivity mine) {
        shadowOf(mine).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    // Job 6: the style grid's receiver tells the user when the network is gone.
    @Test
    public void styleGridWarnsWhenNetworkIsGone() {
        TattooMainActivity main = Robolectric.buildActivity(TattooMainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        idle();
        // The first broadcast is sent while the shadow still reports an active network, so no
        // toast may appear.
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        context.sendBroadcast(change);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so the second broadcast must raise the
        // notice.
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(change);
        idle();
        assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
    }

    // The camera's gallery button opens the folder picker with the ids and leaves the camera.
    @Test
    public void cameraGalleryButtonOpensFolderPicker() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                fromDetails(R.id.iv_details_camera)).setup().get();
        // The fab is the camera's gallery button; it must pass both ids on and finish the camera.
        camera.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(LocalPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(39, next.getIntExtra("preview_id", 0));
        assertEquals(3, next.getIntExtra("tattoo_photo_id", 0));
        assertTrue(camera.isFinishing());
    }

    // With no picture in the app folder the local tab shows the empty panel.
    @Test
    public void localTabWithoutPicturesShowsEmptyPanel() throws Exception {
        // The only picture lies outside the app folder, so the tab has nothing to list.
        photo("DCIM/Camera", "other.jpg", Color.RED, 1000);
        TattooMainActivity main = Robolectric.buildActivity(TattooMainActivity.class).setup().get();
        // A count of 0 skips waiting for cells, because none will ever appear.
        openLocalTab(main, 0);
        final View empty = main.findViewById(R.id.no_photo_panel);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The progress bar must be hidden once loading ends, even with no results.
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
    }

    /**
     * Opens the details screen with type 1 and a preview extra of 23, taps the given button, and
     * returns the intent that the tap started.
     */
    private Intent fromDetails(int button) {
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(context, DetailsActivity.class).putExtra("type", 1)
                        .putExtra("preview_iamges_bitmap", 23)).setup().get();
        details.findViewById(button).performClick();
        return shadowOf(details).getNextStartedActivity();
    }

    private RecyclerView openLocalTab(TattooMainActivity main, int count) throws Exception {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(4);
        idle();
        // The favorite tab is tapped only after the pager has shown page 4 and the looper has run.
        main.findViewById(R.id.favorite_tab).performClick();
        idle();
        // The view with this id is searched depth-first, so it may be the RecyclerView itself or a
        // group that holds it.
        RecyclerView grid = find(main.findViewById(R.id.recycleview));
        // The wait is skipped for 0, since waitForCount(0) would look up position -1.
        if (count > 0) {
            waitForCount(grid, count);
        }
        return grid;
    }

    /**
     * Returns the first RecyclerView found depth-first, or null if there is none. Any argument
     * that is not a RecyclerView is cast to ViewGroup.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only ViewGroup children are searched; leaf views can hold nothing.
            RecyclerView found = group.getChildAt(i) instanceof ViewGroup ? find(group.getChildAt(i)) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Writes a 40x30 JPEG of one colour, stamps its time, and inserts it into the store. For
     * example, 2000 s is stamped as 2000000 ms and stored back as date_modified 2000.
     */
    private File photo(String folder, String name, int colour, long modifiedSeconds) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(jpeg(colour, 40, 30));
        out.close();
        // The stamp must come before insertImage, because the store reads the file's lastModified
        // at insert time.
        file.setLastModified(modifiedSeconds * 1000);
        UriPathResolver.insertImage(context, file);
        return file;
    }

    /**
     * Fills a w x h bitmap with one colour and compresses it as a JPEG at quality 90.
     */
    private static byte[] jpeg(int colour, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        // ShadowCamera serves this info when the app asks about camera id.
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * Matches rows by their folder-name text among the children currently laid out; returns null
     * when no row matches.
     */
    private static View row(GridView grid, String folder) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (folder.equals(text(grid.getChildAt(i), R.id.folder_name_tv))) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Requires both the adapter count and a holder at the last position, so the final cell is laid
     * out; for example, a count of 3 needs a holder at position 2.
     */
    private static void waitForCount(final RecyclerView grid, final int count) throws Exception {
        waitFor(() -> grid.getAdapter().getItemCount() == count
                        && grid.findViewHolderForAdapterPosition(count - 1) != null);
    }

    /**
     * Runs only the tasks already queued on the main looper; replies from background threads need
     * waitFor's polling.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
