/*
 * Shows one photo at full size. The position extra picks a file name from
 * Gallery196248_photo_files, which is joined into an asset path, tagged on the view and requested
 * from ImageCache. A cached bitmap is shown at once; otherwise the ImageLoadTask shows it later.
 */
package com.mivorio.dev743350.app940464;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.File;

/**
 * The photo page of Gallery196248: the full photo at the "index_position" extra.
 */
public class Gallery196248_Content extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();

        // A missing extra gives position 0, the first file in the array.
        int position = getIntent().getIntExtra("index_position", 0);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery196248_photo_files);
        String assetPath = "Gallery196248" + File.separator + "gallery_940464_743350_196248" + File.separator + photoFiles[position];

        ImageView photo = findViewById(R.id.photo);
        // The tag goes on before the request, because the load task only shows its result on a
        // view whose tag still equals this path.
        photo.setTag(assetPath);
        BitmapDrawable cached = ImageCache.getInstance(this).getBitmap(assetPath, new ImageLoadTask(photo, assetPath));
        if (cached != null) {
            photo.setImageDrawable(cached);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.photo_content);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery196248_activity_title);
    }
}
