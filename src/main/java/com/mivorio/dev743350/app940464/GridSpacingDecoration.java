/*
 * Converts the spacing from dp to pixels once, at construction, and reports the same half-spacing
 * inset on all four sides of every item, whatever its position.
 */
package com.mivorio.dev743350.app940464;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * The same spacing, given in dp, around every cell of a grid: half on each side of a cell, so
 * that neighbouring cells stand the whole spacing apart.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        // Example: 8 dp at density 2.0 is 16 px, so every side gets 8 px. Two neighbours then sit
        // 16 px apart, while the grid's outer edges get only 8.
        halfSpacing = Math.round(px / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
