/*
 * Starts the main activity under Robolectric and checks its frame. The application must be
 * MyApplication, with a support action bar from a Toolbar, a drawer and a five-page ViewPager. The
 * upload button is visible on page 0 and gone once page 1 is selected.
 */
package com.nordetix.tattoomaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nordetix.tattoomaster.activitys.TattooMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App start and the main screen: toolbar, drawer, five pages, upload button on page 0 only. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void mainScreenOpensWithFivePagesAndUploadButtonOnFirstPage() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        TattooMainActivity activity = Robolectric.buildActivity(TattooMainActivity.class).setup().get();
        // Idling the main looper runs posted work, so the checks see the settled first page.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.findViewById(R.id.toolbar_view) instanceof Toolbar);
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        View upload = activity.findViewById(R.id.upload_button);
        assertEquals(View.VISIBLE, upload.getVisibility());

        pager.setCurrentItem(1);
        // The page change reaches the upload button only after posted work runs, so the looper is
        // idled again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, upload.getVisibility());
    }
}
