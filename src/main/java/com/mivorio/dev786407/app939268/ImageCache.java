/*
 * Keeps decoded asset bitmaps in one process-wide LRU cache sized in bytes, and fills it through
 * Glide on a miss. load answers a hit at once; a miss returns null and later hands the drawable,
 * or null on failure, to the ImageLoadCallback. TextureLimits is read on each miss, so bounds
 * recorded later apply only to later loads.
 */
package com.mivorio.dev786407.app939268;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * The app's one cache of decoded assets. Glide decodes off the main thread, within TextureLimits
 * once they are known, and the result reaches the caller's callback on the main thread.
 */
public final class ImageCache {

    private static ImageCache instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(Context context) {
        this.context = context;
        // The limit is an eighth of the heap in bytes, to match sizeOf: with a 256 MB heap it is
        // 32 MB, room for eight 1024×1024 ARGB_8888 bitmaps of 4 MB each.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to the activity that
            // first asked for it.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset, or null while it loads; the callback then gets the
     * drawable, or null where the asset cannot be decoded. Must be called on the main thread.
     */
    public BitmapDrawable load(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Both bounds must be known; while either is still 0 the image decodes at its original
        // size.
        boolean limited = TextureLimits.maxWidth > 0 && TextureLimits.maxHeight > 0;
        // Nothing records a load in progress, so each miss starts its own request and each
        // caller's callback is answered.
        Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap().atMost()
                .into(new SimpleTarget<Bitmap>(limited ? TextureLimits.maxWidth : Target.SIZE_ORIGINAL,
                        limited ? TextureLimits.maxHeight : Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        cache.put(assetPath, drawable);
                        callback.onImageLoaded(drawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        callback.onImageLoaded(null);
                    }
                });
        return null;
    }
}
