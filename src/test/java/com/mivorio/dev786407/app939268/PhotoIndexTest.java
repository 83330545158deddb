/*
 * Tests the photo grid of Gallery196004 and the ImageLoadCallback it uses: every cell gets a
 * thumbnail, a tap starts the pager at that position, and a callback only touches a view whose tag
 * still names the path it was made for.
 */
package com.mivorio.dev786407.app939268;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    /** The grid's cell at the position, once the grid is laid out. */
    static View cell(Gallery196004 activity, int position) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // A RecyclerView binds no holders before layout, so without measuring and laying out at
        // 320 by 480, findViewHolderForAdapterPosition gives null and .itemView throws. A position
        // that does not fit in that area would fail the same way.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 320, 480);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridShowsAThumbnailInEachCell() {
        Gallery196004 activity = Robolectric.setupActivity(Gallery196004.class);
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = (ImageView) cell(activity, i).findViewById(R.id.thumbnail);
            // Thumbnails arrive asynchronously, so the test polls instead of asserting at once.
            TestUtil.waitFor(() -> thumbnail.getDrawable() != null);
            // The test expects the tag to be cleared once the drawable is in place.
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void tapOpensThePagerOnThatPhoto() {
        Gallery196004 activity = Robolectric.setupActivity(Gallery196004.class);
        cell(activity, 2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery196004_Content.class.getName(), started.getComponent().getClassName());
        // The adapter position travels in the index_position extra; the -1 default would only show
        // up if the extra were missing.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void anUndecodableAssetLeavesTheViewEmpty() {
        String path = "Gallery196004/missing.jpg";
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag(path);
        // load returns null here because nothing is cached for the path; the failure is reported
        // only through the callback.
        assertNull(ImageCache.getInstance(view.getContext()).load(path, new ImageLoadCallback(view, path)));
        // Even a failed decode clears the tag, and the drawable stays null.
        TestUtil.waitFor(() -> view.getTag() == null);
        assertNull(view.getDrawable());
    }

    @Test
    public void aLoadedDrawableSkipsAViewThatNowWaitsForAnotherPath() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag("b.jpg");
        // The callback was made for a.jpg, but the view now waits for b.jpg, so the loaded
        // drawable must be dropped and the tag left as it is.
        new ImageLoadCallback(view, "a.jpg").onImageLoaded(
                new BitmapDrawable(view.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertNull(view.getDrawable());
        assertEquals("b.jpg", view.getTag());
    }
}
