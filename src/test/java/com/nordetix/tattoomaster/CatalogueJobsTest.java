/*
 * Drives the tattoo catalogue through Robolectric by building the main activity or a list or
 * details activity, tapping cells and checking each started Intent's target and extras. On the
 * main activity a test flips the ViewPager to a page and takes the first RecyclerView in that
 * page's fragment view. Tests that need server data start the server, seed SportDatabase with
 * stored sticker counts, and poll with TestSupport.waitFor until the background fetch has written
 * fresh counts. Badges are only asserted after that. Cells can only be read after the main looper
 * is idled, because layout and binding run as posted main-thread work.
 */
package com.nordetix.tattoomaster;

import static com.nordetix.tattoomaster.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.standin.StandInServer;
import com.nordetix.tattoomaster.activitys.CameraActivity;
import com.nordetix.tattoomaster.activitys.DetailsActivity;
import com.nordetix.tattoomaster.activitys.LocalPhotoActivity;
import com.nordetix.tattoomaster.activitys.TattooDetailsActivity;
import com.nordetix.tattoomaster.activitys.TattooMainActivity;
import com.nordetix.tattoomaster.adapter.MainPagerAdapter;
import com.nordetix.tattoomaster.db.SportDatabase;
import com.nordetix.tattoomaster.model.TattooItem;
import com.nordetix.tattoomaster.util.IconSets;
import com.nordetix.tattoomaster.util.TattooJsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Tattoo catalogue: featured grid, sticker tab and its badges, style and body-part grids, tattoo list, details. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {

    // Job 1: main page 2 shows the 80 built-in tattoos in two columns; a tap opens that tattoo's details.
    @Test
    public void featuredGridShowsBuiltInTattoosAndOpensOne() throws Exception {
        // setup() runs create, start, resume and visible, so the pager and its fragments exist
        // before page() selects one.
        ActivityController<TattooMainActivity> main = Robolectric.buildActivity(TattooMainActivity.class).setup();
        RecyclerView grid = grid(page(main, 2));
        assertEquals(80, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // resId compares the resource id the drawable was created from, so cell 3 must show entry
        // 3 of iconSet1Second without any pixel comparison.
        assertEquals((int) IconSets.iconSet1Second[3], resId(cell(grid, 3), R.id.iv_item_tattoo_photo));

        cell(grid, 3).performClick();
        // getNextStartedActivity pops the recorded intent, so each call returns the next started
        // one, or null when none is left.
        Intent details = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // Type 1 marks a built-in tattoo, and its grid position travels as an int under
        // "preview_iamges_bitmap"; the list test shows type 2 puts a URL string under the same
        // key.
        assertEquals(1, details.getIntExtra("type", 0));
        assertEquals(3, details.getIntExtra("preview_iamges_bitmap", -1));
    }

    // Job 2: page 3 asks getStickerCount; a category whose count differs from the stored one gets the badge
    // until it is opened; unchanged or newly seen categories get none.
    @Test
    public void stickerTabFlagsChangedCategoriesUntilOpened() throws Exception {
        StandInServer.ensureStarted();
        final SportDatabase db = new SportDatabase(RuntimeEnvironment.getApplication());
        // Category 72 is seeded with a different count from the server's and 73 with the same
        // count; 37 has no stored row at all, so it counts as newly seen.
        db.saveStickersNumbers(Arrays.asList(counted(72, 3), counted(73, 10))); // server: 72 has 12, 73 has 10
        ActivityController<TattooMainActivity> main = Robolectric.buildActivity(TattooMainActivity.class).setup();
        final RecyclerView styles = grid(page(main, 3));
        // Both conditions are needed: 72 rewritten to 12 and a new row for 37 show the fetch has
        // stored every category, so the badge types below are settled.
        waitFor(() -> count(db, 72) == 12 && count(db, 37) == 12);
        // getStickersType gives 1 for a changed count (72: 3 to 12) and 0 both for an unchanged
        // one (73) and for a new one (37).
        assertEquals(1, db.getStickersType(72));
        assertEquals(0, db.getStickersType(73));
        assertEquals(0, db.getStickersType(37));
        assertEquals(View.VISIBLE, cell(styles, 0).findViewById(R.id.badge).getVisibility());
        assertEquals(View.GONE, cell(styles, 2).findViewById(R.id.badge).getVisibility());

        // Opening category 72 starts its list with preview_id 72.
        cell(styles, 0).performClick();
        assertEquals(72, shadowOf(main.get()).getNextStartedActivity().getIntExtra("preview_id", 0));
        // Pausing and resuming makes the tab re-read the database; idling lets the grid rebind,
        // and the badge on 72 is then hidden.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, cell(styles, 0).findViewById(R.id.badge).getVisibility());
    }

    // Job 3: the tab's two sub-tabs show six styles and eight body parts with pictures and names; a tap
    // clears the badge and opens that category's tattoo list.
    @Test
    public void styleAndBodyPartGridsOpenTheirCategory() throws Exception {
        StandInServer.ensureStarted();
        final SportDatabase db = new SportDatabase(RuntimeEnvironment.getApplication());
        // A stored count of 1 for body part 39 against the server's 8 is what makes its badge show
        // in the body-part grid.
        db.saveStickersNumbers(Arrays.asList(counted(39, 1)));
        ActivityController<TattooMainActivity> main = Robolectric.buildActivity(TattooMainActivity.class).setup();
        View tab = page(main, 3);
        waitFor(() -> count(db, 39) == 8);
        RecyclerView styles = grid(tab);
        assertEquals(6, styles.getAdapter().getItemCount());
        // Cell 1's title and picture are fixed resources, not server data.
        assertEquals("其他", title(cell(styles, 1)));
        assertEquals(R.drawable.other, resId(cell(styles, 1), R.id.imageview));

        // The sticker_tab_new control switches the tab to body parts; grid(tab) is called again
        // afterwards instead of reusing the styles reference.
        tab.findViewById(R.id.sticker_tab_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView parts = grid(tab);
        assertEquals(8, parts.getAdapter().getItemCount());
        assertEquals("脚部", title(cell(parts, 3)));
        assertEquals(R.drawable.foot, resId(cell(parts, 3), R.id.imageview));
        // Cell 2 is body part 39, whose count changed; cell 0's did not.
        assertEquals(View.VISIBLE, cell(parts, 2).findViewById(R.id.badge).getVisibility());
        assertEquals(View.GONE, cell(parts, 0).findViewById(R.id.badge).getVisibility());

        cell(parts, 2).performClick();
        Intent list = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(TattooDetailsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(39, list.getIntExtra("preview_id", 0));
        // cate_name carries the title shown in the tapped cell and key carries the cell's
        // position, 2.
        assertEquals("胸部", list.getStringExtra("cate_name"));
        assertEquals(2, list.getIntExtra("key", -1));
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, cell(parts, 2).findViewById(R.id.badge).getVisibility());
    }

    // Job 4: a style's stickers from getStickerSecond, two columns, the next page at the end, then "no more".
    @Test
    public void tattooListPagesThroughTheServerStickers() throws Exception {
        StandInServer.ensureStarted();
        TattooDetailsActivity list = Robolectric.buildActivity(TattooDetailsActivity.class, new Intent()
                .putExtra("preview_id", 72).putExtra("cate_name", "动物").putExtra("key", 0)).setup().get();
        // The action bar title is taken from the cate_name extra.
        assertEquals("动物", list.getSupportActionBar().getTitle());
        final RecyclerView grid = (RecyclerView) list.findViewById(R.id.recycler_view);
        // The first page of category 72 holds 10 stickers.
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Dragging to the end requests the next page, bringing the total to all 12 stickers of
        // category 72.
        dragToEnd(grid);
        waitFor(() -> grid.getAdapter().getItemCount() == 12); // 72 has 12 stickers
        // A further drag finds no more data: the list shows the toast and keeps 12 items.
        dragToEnd(grid);
        waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, grid.getAdapter().getItemCount());

        // Cell 11 is the last one; scrolling to it and idling binds its view holder, otherwise
        // cell() would get null.
        grid.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        cell(grid, 11).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(2, details.getIntExtra("type", 0));
        // Type 2 passes the sticker's full URL under the TestSupport.API base instead of a
        // built-in position.
        assertEquals(TestSupport.API + "sticker/7212.png", details.getStringExtra("preview_iamges_bitmap"));
        assertEquals(72, details.getIntExtra("preview_id", 0));
        assertEquals(11, details.getIntExtra("tattoo_photo_id", -1));
        // Server stickers go out with isLocalStickers true; the built-in fallback below sends
        // false.
        assertTrue(details.getBooleanExtra("isLocalStickers", false));
    }

    // Job 4, fallback: a body part the server has no stickers for (neck) shows the built-in set, which
    // opens with its own category, and the picker no longer holds the earlier category's stickers.
    @Test
    public void emptyBodyPartShowsBuiltInSet() throws Exception {
        StandInServer.ensureStarted();
        final RecyclerView arm = (RecyclerView) Robolectric.buildActivity(TattooDetailsActivity.class,
                new Intent().putExtra("preview_id", 37)).setup().get().findViewById(R.id.recycler_view);
        waitFor(() -> arm.getAdapter().getItemCount() == 10);
        assertEquals(10, TattooJsonParser.getInstance().getStickers().size());
        TattooDetailsActivity list = Robolectric.buildActivity(TattooDetailsActivity.class,
                new Intent().putExtra("preview_id", 43).putExtra("cate_name", "颈部")).setup().get();
        final RecyclerView grid = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Category 43 has no server stickers, yet its grid still fills with 10 built-in items.
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        // The shared parser list is now empty, so details opened from this grid cannot pick up
        // 37's server stickers.
        assertTrue(TattooJsonParser.getInstance().getStickers().isEmpty());
        // Cell 4 shows entry 4 of iconSet7First.
        assertEquals((int) IconSets.iconSet7First[4], resId(cell(grid, 4), R.id.image_icon));

        cell(grid, 4).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(43, intent.getIntExtra("preview_id", 0));
        assertFalse(intent.getBooleanExtra("isLocalStickers", true));
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // The details page shows the same entry from iconSet7Second, the large set.
        assertEquals((int) IconSets.iconSet7Second[4], resId(details.getWindow().getDecorView(), R.id.iv_details_picture));
    }

    // Job 5: built-in tattoo 75 (shoulder set, sixth) large; camera and gallery get its ids; close finishes.
    @Test
    public void detailsShowTattooAndOpenCameraAndGallery() throws Exception {
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("type", 1).putExtra("preview_iamges_bitmap", 75)).setup().get();
        // Position 75 resolves to entry 5 of iconSet8Second, the sixth picture of the shoulder
        // set.
        assertEquals((int) IconSets.iconSet8Second[5], resId(details.getWindow().getDecorView(), R.id.iv_details_picture));

        details.findViewById(R.id.iv_details_camera).performClick();
        Intent camera = shadowOf(details).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera gets the same built-in tattoo as preview_id 44 and tattoo_photo_id 5, both
        // derived from position 75.
        assertEquals(44, camera.getIntExtra("preview_id", 0));
        assertEquals(5, camera.getIntExtra("tattoo_photo_id", -1));

        details.findViewById(R.id.iv_details_gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(LocalPhotoActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // The gallery picker is started for result with request code 7 and receives the same two
        // ids as the camera.
        assertEquals(7, gallery.requestCode);
        assertEquals("single", gallery.intent.getType());
        assertTrue(gallery.intent.getBooleanExtra("fromEdit", false));
        assertEquals(44, gallery.intent.getIntExtra("preview_id", 0));
        assertEquals(5, gallery.intent.getIntExtra("tattoo_photo_id", -1));

        details.findViewById(R.id.iv_detail_close).performClick();
        // Close finishes the details activity.
        assertTrue(details.isFinishing());
    }

    /**
     * Selects the page, idles so its fragment's view is created, then returns that view through
     * the adapter's fragments list; index must be inside that list.
     */
    private static View page(ActivityController<TattooMainActivity> main, int index) {
        ViewPager pager = (ViewPager) main.get().findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return ((MainPagerAdapter) pager.getAdapter()).fragments.get(index).getView();
    }

    /** The first RecyclerView under the view. */
    private static RecyclerView grid(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The search is depth-first over children in order, and it returns null when no
        // RecyclerView exists; callers don't check for that.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds a TattooItem holding only an id and a count, the shape saveStickersNumbers stores.
     */
    private static TattooItem counted(int id, int count) {
        TattooItem item = new TattooItem();
        item.setStickerId(id);
        item.setStickerNumbers(count);
        return item;
    }

    /**
     * Linear scan of the stored rows; -1 means the id has no row yet, so a waitFor condition stays
     * false until the fetch adds it.
     */
    private static int count(SportDatabase db, int id) {
        for (TattooItem item : db.getStickersNumbers()) {
            if (item.getStickerId() == id) {
                return item.getStickerNumbers();
            }
        }
        return -1;
    }

    private static String title(View cell) {
        return ((TextView) cell.findViewById(R.id.textview)).getText().toString();
    }

    /** Slow finger drags up the list (no fling) until it can scroll no further. */
    private static void dragToEnd(RecyclerView grid) {
        // Each pass presses 5 px above the bottom, moves up a tenth of the height every 500 ms
        // over ten moves, and lifts at the top, slowly enough that no fling starts; for a height
        // of 405 the press is at 400 and each move rises 40 px. Passes repeat until the list
        // cannot scroll down further.
        do {
            long t = SystemClock.uptimeMillis();
            float x = grid.getWidth() / 2f, bottom = grid.getHeight() - 5;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
            for (int i = 1; i <= 10; i++) {
                grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 500 * i, MotionEvent.ACTION_MOVE, x, bottom - i * bottom / 10, 0));
            }
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 5500, MotionEvent.ACTION_UP, x, 0, 0));
            // Idling runs the scroll work, including the next-page request the list makes at its
            // end.
            shadowOf(Looper.getMainLooper()).idle();
        } while (grid.canScrollVertically(1));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers scroll it into view first.
     */
    private static View cell(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * getCreatedFromResId is Robolectric's record of the resource a drawable was loaded from.
     */
    private static int resId(View cell, int imageId) {
        return shadowOf(((ImageView) cell.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }
}
