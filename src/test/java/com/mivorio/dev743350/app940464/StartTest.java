/*
 * Builds the launcher activity, prints its title and each grid entry to standard output, and
 * checks that its single entry, labelled Gallery, opens Gallery196248. Only the intent from the
 * click is checked; the gallery itself is never started here.
 */
package com.mivorio.dev743350.app940464;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does and prints what the dashboard shows (the README's start
 * command runs this test alone).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherListsTheGalleryAndOpensIt() {
        MainDashboardActivity dashboard = Robolectric.setupActivity(MainDashboardActivity.class);
        // Idling binds the rows before the count is read; without it the loop could print no
        // entries.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dashboard.findViewById(R.id.recycler);

        System.out.println("Screen: " + dashboard.getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is cast straight to TextView, since the row is a single text view.
            System.out.println("  entry: " + ((TextView) list.getChildAt(i)).getText());
        }

        assertEquals("Photo Gallery", dashboard.getTitle().toString());
        assertEquals(1, list.getChildCount());
        TextView entry = (TextView) list.getChildAt(0);
        assertEquals("Gallery", entry.getText().toString());

        entry.performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery196248.class.getName(), started.getComponent().getClassName());
    }
}
