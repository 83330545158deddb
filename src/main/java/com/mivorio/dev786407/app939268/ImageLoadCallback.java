/*
 * Final step of an ImageCache load for one ImageView, matched against the asset path the view was
 * tagged with when the load began.
 */
package com.mivorio.dev786407.app939268;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded drawable on its view, unless the view has since been given another path to wait
 * for (a recycled grid cell), and clears the view's tag.
 */
public class ImageLoadCallback {

    private final ImageView imageView;
    private final String assetPath;

    public ImageLoadCallback(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        if (assetPath.equals(imageView.getTag())) {
            // On failure the view keeps its current image, but the tag is still cleared.
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
            imageView.setTag(null);
        }
    }
}
