/*
 * Starts the launcher dashboard under Robolectric and checks its options menu, its grid's column
 * count on normal and large screens, and an AudioItem parcel round trip. Menu items come from
 * letting the activity fill a RoboMenu and are then passed to onOptionsItemSelected, as after a
 * tap. The theme test relies on the choice being stored, so a gallery started afterwards picks it
 * up too.
 */
package com.mivorio.dev743350.app940464;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * onCreateOptionsMenu fills the given menu, giving the same items the action bar would show
     * without needing a real one.
     */
    private static Menu optionsMenu(MainDashboardActivity dashboard) {
        RoboMenu menu = new RoboMenu(dashboard);
        dashboard.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void shareItemSharesTheApp() {
        MainDashboardActivity dashboard = Robolectric.setupActivity(MainDashboardActivity.class);
        // The root dashboard shows no Up arrow.
        assertEquals(0, dashboard.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        assertTrue(dashboard.onOptionsItemSelected(optionsMenu(dashboard).findItem(R.id.share)));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share itself travels inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.mivorio.dev743350.app940464"));
    }

    @Test
    public void themeItemSwitchesTheDashboardAndLaterScreens() {
        ActivityController<MainDashboardActivity> controller = Robolectric.buildActivity(MainDashboardActivity.class).setup();
        MainDashboardActivity dashboard = controller.get();
        assertEquals(R.style.AppTheme_Light, dashboard.getThemeResId());

        assertTrue(dashboard.onOptionsItemSelected(optionsMenu(dashboard).findItem(R.id.theme_dark)));
        // Pending main-looper work runs before the controller's current activity is asked for its
        // theme again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.style.AppTheme_Dark, controller.get().getThemeResId());
        assertEquals(R.style.AppTheme_Dark, GalleryTest.startGallery().getThemeResId());

        // Any item other than the two theme items is left for others: the result is false, nothing
        // is saved and nothing is recreated.
        assertFalse(ThemeResolver.handleMenuItem(dashboard, optionsMenu(dashboard).findItem(R.id.share)));
    }

    private static RecyclerView dashboardList() {
        MainDashboardActivity dashboard = Robolectric.setupActivity(MainDashboardActivity.class);
        // Rows are bound during layout, so pending work is run before the list is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard.findViewById(R.id.recycler);
    }

    private static int columns(RecyclerView list) {
        return ((GridLayoutManager) list.getLayoutManager()).getSpanCount();
    }

    @Test
    public void normalScreenKeepsTheBaseColumnCount() {
        // 2 is the span count a recycler screen passes when it builds its grid.
        assertEquals(2, columns(dashboardList()));
    }

    /**
     * The large-land qualifiers give a large screen in landscape, which DisplayUtils.isLargeScreen
     * counts as large.
     */
    @Test
    @Config(qualifiers = "large-land")
    public void largeScreenGetsMoreColumnsOfNearlyTheSameWidth() {
        // 640 px across; columns near 480 / 2 = 240 px wide give 3 of 213 px.
        RecyclerView list = dashboardList();
        assertEquals(3, columns(list));

        // Attached again, the count starts from the base count, not from the enlarged one.
        ViewGroup parent = (ViewGroup) list.getParent();
        parent.removeView(list);
        parent.addView(list);
        assertEquals(3, columns(list));
    }

    @Test
    public void audioItemSurvivesAParcelRoundTrip() {
        Parcel parcel = Parcel.obtain();
        // Read from an empty parcel and written back, the item leaves the data size at 0, so it
        // writes no fields. Reading again from position 0 must still give an item.
        AudioItem.CREATOR.createFromParcel(parcel).writeToParcel(parcel, 0);
        assertEquals(0, parcel.dataSize());
        parcel.setDataPosition(0);
        assertNotNull(AudioItem.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
