/*
 * Lets a gallery grid pass on a tap as nothing but the photo's position.
 */
package com.mivorio.dev743350.app940464;

/**
 * Told when a photo in a gallery grid is tapped.
 */
public interface OnPhotoClickListener {

    void openPhoto(int position);
}
