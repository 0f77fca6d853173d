/*
 * Sizes an ImageView so its drawable keeps its own aspect ratio inside the space the parent
 * offers. The constructor reads the adjust flags, an optional ancestor id and two size fractions
 * from styled attributes once. onMeasure first takes the content box from the measure specs minus
 * padding. It then may shrink that box to a fraction of the chosen ancestor's size. Finally it
 * hands ImageView EXACTLY specs for the side or sides being adjusted. With no drawable, no usable
 * intrinsic size or no adjust flag, it measures exactly as a plain ImageView.
 */
package com.mivorio.dev743350.app940464;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private final boolean adjustWidth;
    private final boolean adjustHeight;
    /**
     * Resource id of the ancestor whose size caps this view; -1 means no ancestor is looked up.
     */
    private final int ratioTargetId;
    /**
     * Fractions of the ancestor's width and height used as caps; when both are 1.0 the ancestor
     * lookup is skipped even if an id is set.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so only the layout attributes and the theme supply
        // values.
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        // Bit flags: 1 adjusts width, 2 adjusts height, 3 sets both.
        this.adjustWidth = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1;
        // Both flags read the same attribute with default 0, so a view without it adjusts neither
        // side and measures like a plain ImageView.
        this.adjustHeight = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2;
        this.ratioTargetId = a.getResourceId(R.styleable.AspectRatioImageView_ratioTarget, -1);
        this.widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        // Must come after every read, since the TypedArray goes back to a shared pool and can't be
        // used afterwards.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        // Limits are the content area, so padding is taken off here and added back when the final
        // specs are built.
        double maxWidth = widthSpecSize - horizontalPadding;
        double maxHeight = heightSpecSize - verticalPadding;

        // Caps the limits at a fraction of the ratioTarget ancestor's size.
        if (this.ratioTargetId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {
            // Walks up the ancestors and stops at the first one with the target id; if none
            // matches, the limits stay as the specs gave them.
            ViewParent parent = getParent();
            while (parent != null) {
                View parentView = (View)parent;
                if (parentView.getId() == ratioTargetId) {
                    ViewGroup.LayoutParams parentParams = parentView.getLayoutParams();
                    if (parentParams != null) {
                        // A fixed layout size in pixels wins; MATCH_PARENT and WRAP_CONTENT are
                        // negative and fall back to the measured size, which is 0 until that
                        // ancestor has been measured.
                        double parentWidth = parentParams.width > 0 ? parentParams.width : parentView.getMeasuredWidth();
                        double parentHeight = parentParams.height > 0 ? parentParams.height : parentView.getMeasuredHeight();

                        // Example: a 1000 px wide target with widthRatio 0.5 and 20 px of
                        // horizontal padding gives a cap of 480.
                        parentWidth = parentWidth * this.widthRatio - horizontalPadding;
                        parentHeight = parentHeight * this.heightRatio - verticalPadding;

                        // Caps only ever shrink the limit, and a cap that is zero or negative (for
                        // instance an unmeasured ancestor) is ignored.
                        if (parentWidth > 0 && maxWidth > parentWidth)
                            maxWidth = parentWidth;

                        if (parentHeight > 0 && maxHeight > parentHeight)
                            maxHeight = parentHeight;
                    }
                    break;
                }
                parent = parentView.getParent();
            }
        }

        // Compute the aspect ratio.
        Drawable d = this.getDrawable();

        // Without a drawable there is no ratio to keep, so default measuring applies.
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (adjustWidth && adjustHeight) {

            double actualWidth = d.getIntrinsicWidth();
            double actualHeight = d.getIntrinsicHeight();

            if (actualWidth > 0 && actualHeight > 0) {
                // Uniform scale that fits the box. Example: a 400x200 drawable in a 300x300 limit
                // scales by min(0.75, 1.5) = 0.75, giving 300x150. Adding 0.5 before the int cast
                // rounds to nearest. An unspecified side (as in a scrolling list) sets no limit, and
                // with neither side limited the drawable keeps its own size.
                double widthScale = widthSpecMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : Math.abs(maxWidth / actualWidth);
                double heightScale = heightSpecMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : Math.abs(maxHeight / actualHeight);

                double scale = Math.min(widthScale, heightScale);
                // Infinite only when both specs are UNSPECIFIED.
                if (Double.isInfinite(scale))
                    scale = 1.0;

                int desiredWidth = (int)(actualWidth * scale + 0.5);
                int desiredHeight = (int)(actualHeight * scale + 0.5);

                // Both sides are forced, with padding added back to the scaled content size.
                super.onMeasure(
                    MeasureSpec.makeMeasureSpec(desiredWidth + horizontalPadding, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(desiredHeight + verticalPadding, MeasureSpec.EXACTLY)
                );
            } else {
                // Drawables with no intrinsic size, such as plain colors, report -1 and fall back
                // to default measuring.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else if (adjustWidth) {

            double intrinsicWidth = d.getIntrinsicWidth();
            if (intrinsicWidth > 0) {
                double intrinsicHeight = d.getIntrinsicHeight();
                // Width spec is kept and only the height is forced; example: maxWidth 300 with a
                // 400x200 drawable gives 300 * 200 / 400 = 150.
                double desiredHeight = maxWidth * intrinsicHeight / intrinsicWidth;

                // set the ImageView's dimensions to match the aspect ratio
                int h = (int) (desiredHeight + 0.5);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h + verticalPadding, MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        } else if (adjustHeight) {

            double intrinsicHeight = d.getIntrinsicHeight();
            if (intrinsicHeight > 0) {
                double intrinsicWidth = d.getIntrinsicWidth();
                // Mirror of the width case: height spec is kept and the width is forced; example:
                // maxHeight 150 with a 400x200 drawable gives 300.
                double desiredWidth = maxHeight * intrinsicWidth / intrinsicHeight;

                // set the ImageView's dimensions to match the aspect ratio
                int w = (int) (desiredWidth + 0.5);
                super.onMeasure(MeasureSpec.makeMeasureSpec(w + horizontalPadding, MeasureSpec.EXACTLY), heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        } else {
            // Neither flag set.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
