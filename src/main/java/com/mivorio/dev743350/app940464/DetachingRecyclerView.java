/*
 * RecyclerView that gives up its adapter when it leaves the window, removing and recycling the
 * views it holds. Once reattached, it shows nothing until an adapter is set again.
 */
package com.mivorio.dev743350.app940464;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // remove view recycling references to view holders
        swapAdapter(null, true);
    }
}
