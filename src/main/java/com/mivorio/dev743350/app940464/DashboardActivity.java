/*
 * Base for the app's screens. It adds a share action to the options menu and handles it, and it
 * hides the up button on root screens. On other screens it finds the activity's position in the
 * list from getActivityClassNames. Subclasses choose through the abstract methods whether the
 * screen is a root and whether it shows a content ad, which is loaded into the layout during
 * onCreate.
 */
package com.mivorio.dev743350.app940464;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    /**
     * Position of this activity in getActivityClassNames; stays -1 on root screens and when the
     * class isn't listed.
     */
    int currentIndex = -1;
    private ImageView backgroundImage;

    protected abstract boolean isRootScreen();
    protected abstract boolean showsContentAd();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added in code after inflating, so the share item is always present and always shown in
        // the action bar.
        MenuItem miShare = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (miShare != null) {
            miShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            miShare.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.isRootScreen())
        {
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null)
            {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
        else
        {
            // Searched only once per instance, and only while still unset.
            if (this.currentIndex == -1)
            {
                // find this activity's position among the app's screen classes
                String[] customClassBases = getActivityClassNames();
                String name = this.getClass().getName();
                String pkg = this.getPackageName() + ".";
                for (int i=0; i < customClassBases.length; i++) {
                    // Entries are names relative to the app package; for example, a class named
                    // pkg.Foo matches the entry "Foo".
                    if (name.equals(pkg + customClassBases[i])) {
                        this.currentIndex = i;
                        break;
                    }
                }
            }
        }

        if (this.showsContentAd())
        {
            // The ad container is looked up after super.onCreate, from the activity's view
            // hierarchy.
            LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
            AdLoader.loadContentAd(this, contentAdLayout);
        }

        AdLoader.onActivityCreated();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (this.backgroundImage != null) {
            this.backgroundImage.setImageDrawable(null);
            this.backgroundImage.setBackgroundDrawable(null);
            this.backgroundImage = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Share is handled first, then ThemeResolver gets the item, and only unclaimed items reach
        // the superclass.
        if (id == R.id.share) {
            startActivity(BuildFlags.createShareIntent(this));
            return true;
        }

        if (ThemeResolver.handleMenuItem(this, item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
