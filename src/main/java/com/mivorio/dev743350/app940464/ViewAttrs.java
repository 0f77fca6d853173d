package com.mivorio.dev743350.app940464;

/**
 * The attribute arrays of the app's custom views.
 */
public final class ViewAttrs {

    private ViewAttrs() {
    }

    public static final class Styleables {

        private Styleables() {
        }

        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
