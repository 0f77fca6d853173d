/*
 * Measures AspectRatioImageView directly with hand-made specs and attribute sets, and checks that
 * a gallery grid lets go of its adapter when detached. A 400 × 200 drawable, a 2:1 ratio, keeps
 * the numbers easy: an adjusted side is the other side's value scaled by that ratio.
 */
package com.mivorio.dev743350.app940464;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly started dashboard to
     * host its views.
     */
    private final Activity activity = Robolectric.setupActivity(MainDashboardActivity.class);

    /** A view with a 400 x 200 drawable (or none), measured at most 300 x 300. */
    private int[] measure(AttributeSetBuilder attrs, boolean withDrawable) {
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs.build());
        if (withDrawable) {
            view.setImageDrawable(drawable400x200());
        }
        int spec = MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST);
        view.measure(spec, spec);
        return new int[] {view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    private static ShapeDrawable drawable400x200() {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(400);
        drawable.setIntrinsicHeight(200);
        return drawable;
    }

    private static AttributeSetBuilder adjust(String sides) {
        // The adjust attribute takes side names joined by '|', as it would in XML.
        return Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, sides);
    }

    @Test
    public void aspectRatioImageViewFitsItsDrawable() {
        // The 300 width limit gives 300 × 200/400 = 150 high.
        assertArrayEquals(new int[] {300, 150}, measure(adjust("width|height"), true));
        // With no drawable there is no ratio, and both sides measure 0.
        assertArrayEquals(new int[] {0, 0}, measure(adjust("width|height"), false));
        // One side adjusted: it follows the other side's limit.
        assertEquals(150, measure(adjust("width"), true)[1]);
        // 600 = 300 × 400/200: the width follows the 300 height limit and goes past the 300 width
        // limit.
        assertEquals(600, measure(adjust("height"), true)[0]);

        // In a scrolling list the height is unspecified: the width alone sets the size.
        AspectRatioImageView view = new AspectRatioImageView(activity, adjust("width|height").build());
        view.setImageDrawable(drawable400x200());
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // 150 = 300 × 200/400, from the exact width.
        assertEquals(150, view.getMeasuredHeight());
    }

    @Test
    public void aspectRatioImageViewIsCappedByAFractionOfItsTarget() {
        FrameLayout target = new FrameLayout(activity);
        target.setId(R.id.recycler);
        FrameLayout inner = new FrameLayout(activity);
        target.addView(inner, new ViewGroup.LayoutParams(400, 400));
        // The target gets the id that ratioTarget names and sits in the activity's content, where
        // the view can look it up.
        activity.setContentView(target, new ViewGroup.LayoutParams(400, 400));

        AspectRatioImageView view = new AspectRatioImageView(activity, adjust("width|height")
                .addAttribute(R.attr.ratioTarget, "@id/recycler")
                .addAttribute(R.attr.widthRatio, "0.5")
                .build());
        view.setImageDrawable(drawable400x200());
        inner.addView(view);

        int spec = MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST);
        view.measure(spec, spec);
        // 400 * 0.5 = 200 wide at most
        assertEquals(200, view.getMeasuredWidth());
        // Height follows the capped width: 200 × 200/400 = 100.
        assertEquals(100, view.getMeasuredHeight());
    }

    @Test
    public void detachingRecyclerViewDropsItsAdapter() {
        Gallery196248 gallery = GalleryTest.startGallery();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        assertNotNull(grid.getAdapter());
        ((ViewGroup) grid.getParent()).removeView(grid);
        // Removal from the parent is the only step between the two checks, so detaching alone
        // clears the adapter.
        assertNull(grid.getAdapter());
    }
}
