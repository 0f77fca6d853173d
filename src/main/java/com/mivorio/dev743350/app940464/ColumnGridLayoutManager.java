/*
 * Grid layout manager that, on large screens, picks a column count so that each column in the
 * RecyclerView is about as wide as one column of the base count spread across the whole screen.
 * setSpanCount records the base count, and recalculated counts go straight to the superclass so
 * the base is never overwritten. Recalculation runs on attach; if the view has no width yet, a
 * one-shot global layout listener retries once layout has happened.
 */
package com.mivorio.dev743350.app940464;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    protected int spanCount;
    /**
     * Weak, so the manager doesn't keep a detached view alive; holds null whenever no view is
     * attached.
     */
    protected WeakReference<RecyclerView> recyclerView = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returns the given count unchanged when detached, not yet laid out or not on a large screen.
     */
    protected final int calculateSpanCount(int spanCount) {
        RecyclerView recyclerView = this.recyclerView.get();
        if (recyclerView == null)
            return spanCount;

        // Width is 0 before the first layout pass, so the real count is applied later by
        // SpanCountUpdater.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return spanCount;
        }

        Context context = recyclerView.getContext();
        if (DisplayUtils.isLargeScreen(context)) {
            int containerWidth = recyclerView.getWidth();
            int targetColumnWidth = DisplayUtils.screenWidth(context) / spanCount;
            int bestSpanCount = spanCount;
            int bestSpanCalcDiff = Integer.MAX_VALUE;
            int lastCalcDiff = Integer.MAX_VALUE;
            // Tries the base count up to base + 8 and stops once the gap grows again; example:
            // screen 1200 and base 3 give a target of 400, and in a 1600 px container 3 columns
            // give a gap of 133, 4 give 0, and 5 give 80, so 4 is returned.
            for (int offset = 0; offset < 9; offset++) {
                int testCol = spanCount + offset;
                int testWidth = containerWidth / testCol;
                int calcDiff = Math.abs(testWidth - targetColumnWidth);
                if (calcDiff < bestSpanCalcDiff) {
                    bestSpanCalcDiff = calcDiff;
                    bestSpanCount = testCol;
                } else if (calcDiff > lastCalcDiff) {
                    return bestSpanCount;
                }
                lastCalcDiff = calcDiff;
            }
            return bestSpanCount;
        } else {
            return spanCount;
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        // set the span count based on the width of the recyclerview
        this.recyclerView = new WeakReference<>(view);
        // Calls the superclass directly so that the base count kept in spanCount survives.
        super.setSpanCount(calculateSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        // we are detached so reset the ref to the recycler view
        this.recyclerView = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);

        // keep the base count that each recalculation starts from
        this.spanCount = spanCount;
    }

    /**
     * Holds a strong reference to the view, but only until its first callback removes it.
     */
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // removeOnGlobalLayoutListener exists only from API 16, so older releases need the
            // deprecated name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // The qualified super call skips this class's setSpanCount override, leaving the base
            // count as it was.
            ColumnGridLayoutManager.super.setSpanCount(calculateSpanCount(spanCount));
        }
    }

}
