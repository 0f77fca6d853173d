/*
 * Turns the class-name array into a two-column grid. Each name becomes a component in this
 * package, its row shows that activity's manifest label, and a tap passes the component to
 * ContentLauncher. Each holder keeps the component it was last bound to, so a recycled row opens
 * the screen it now shows.
 */
package com.mivorio.dev743350.app940464;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that lists the app's screens (getActivityClassNames()) in a grid, each labelled with its
 * title from the manifest; a tap opens that screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    protected RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupActivity comes first because it sets the layout that holds R.id.recycler.
        setupActivity();

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new ScreenAdapter(getActivityClassNames()));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.recycler_main);
    }

    private final class ScreenAdapter extends RecyclerView.Adapter<ScreenHolder> {

        private final String[] classNames;

        ScreenAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public ScreenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of simple_list_item_1 is itself a TextView, which onBindViewHolder relies
            // on when it casts itemView.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new ScreenHolder(view);
        }

        @Override
        public void onBindViewHolder(ScreenHolder holder, int position) {
            // Entries are simple names joined to the package, so the entry Gallery196248 names
            // that class directly in the app's package.
            ComponentName component = new ComponentName(getPackageName(), getPackageName() + "." + classNames[position]);
            holder.component = component;
            PackageManager pm = getPackageManager();
            CharSequence label;
            try {
                // loadLabel uses the activity's own label, or the application's label when the
                // activity sets none.
                label = pm.getActivityInfo(component, 0).loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                // A name with no matching activity still gets a row, under the raw name from the
                // array.
                label = classNames[position];
            }
            ((TextView) holder.itemView).setText(label);
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }
    }

    private final class ScreenHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ComponentName component;

        ScreenHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The component is read at click time, so the listener set once in the constructor
            // follows each rebind.
            ContentLauncher.launch(MivorioRecyclerActivity.this, new Intent().setComponent(component));
        }
    }
}
