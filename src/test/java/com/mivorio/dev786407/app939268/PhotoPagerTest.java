/*
 * Tests the photo pager Gallery196004_Content. It must open on the position passed in
 * index_position and show each photo's title, caption and decoded bitmap. One caption visibility
 * must hold across live pages, later pages and recreation, and decoding must be capped at the
 * texture size seen at the first accelerated draw. A restricted device must get no wallpaper item.
 * The helpers start the activity with that extra and reach a page's view through the pager
 * adapter.
 */
package com.mivorio.dev786407.app939268;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

    static ActivityController<Gallery196004_Content> start(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery196004_Content.class)
                .putExtra("index_position", position);
        // setup drives the activity through create, start, resume and visible, so the pager and
        // its adapter exist when this returns.
        return Robolectric.buildActivity(Gallery196004_Content.class, intent).setup();
    }

    static View page(Gallery196004_Content activity, int position) {
        // instantiateItem gives the fragment for that position, and its view is the page; the cast
        // assumes every page is a PhotoViewerFragment.
        return ((PhotoViewerFragment) activity.pagerAdapter.instantiateItem(activity.pager, position)).getView();
    }

    @Test
    public void pagerOpensOnThePhotoWithTitleCaptionAndGlideDecodedPhoto() {
        Gallery196004_Content activity = start(1).get();
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(3, activity.pagerAdapter.getCount());
        View page = page(activity, 1);
        assertEquals("Green square", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A green square on grey.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The photo decodes on Glide's threads, so the test waits until it reaches the view.
        TestUtil.waitFor(() -> photo.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(240, bitmap.getWidth());
        // GlideConfiguration's decode format: Glide would decode an opaque JPEG as RGB_565.
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
    }

    @Test
    public void captionToggleReachesEveryLivePageAndLaterPages() {
        Gallery196004_Content activity = start(0).get();
        // The captions item toggles captions off for the whole pager.
        shadowOf(activity).clickMenuItem(R.id.captions);
        View current = page(activity, 0).findViewById(R.id.captionLayout);
        View neighbour = page(activity, 1).findViewById(R.id.captionLayout);
        assertEquals(View.GONE, current.getVisibility());
        // Only the current page fades out with an animation; the neighbour that is already built
        // is hidden at once.
        assertNotNull(current.getAnimation());
        assertEquals(View.GONE, neighbour.getVisibility());
        assertNull(neighbour.getAnimation());

        activity.pager.setCurrentItem(2, false);
        // Idling the main looper lets the pager build page 2 after the jump without smooth
        // scrolling, and that page must start with captions hidden.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(activity, 2).findViewById(R.id.captionLayout).getVisibility());
    }

    @Test
    public void pagingBringsThePageAndTheNextToTheCaptionState() {
        Gallery196004_Content activity = start(0).get();
        shadowOf(activity).clickMenuItem(R.id.captions);
        for (int i = 0; i < 2; i++) {
            ((PhotoViewerFragment) activity.pagerAdapter.instantiateItem(activity.pager, i)).setCaptionState(true, false);
        }
        // A scroll from position 0 with offset 0.5 reaches both that page and the next one, here
        // pages 0 and 1.
        activity.onPageScrolled(0, 0.5f, 100);
        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.captionLayout).getVisibility());
        assertEquals(View.GONE, page(activity, 1).findViewById(R.id.captionLayout).getVisibility());
        ((PhotoViewerFragment) activity.pagerAdapter.instantiateItem(activity.pager, 1)).setCaptionState(true, false);
        // Selecting page 1 must reapply the hidden state to it.
        activity.onPageSelected(1);
        assertEquals(View.GONE, page(activity, 1).findViewById(R.id.captionLayout).getVisibility());
    }

    @Test
    public void captionStateSurvivesRecreation() {
        ActivityController<Gallery196004_Content> controller = start(0);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // recreate destroys and rebuilds the activity. The hidden state must outlive the rebuild,
        // and the toggle must still flip it back.
        Gallery196004_Content recreated = controller.recreate().get();
        assertEquals(View.GONE, page(recreated, 0).findViewById(R.id.captionLayout).getVisibility());
        shadowOf(recreated).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(recreated, 0).findViewById(R.id.captionLayout).getVisibility());
    }

    @Test
    public void firstAcceleratedDrawRecordsTextureLimitsAndDecodingKeepsWithinThem() {
        Gallery196004_Content activity = start(0).get();
        // The pager sits directly in a MaxTextureSizeLinearLayout, which reads the texture limits
        // when it draws.
        MaxTextureSizeLinearLayout layout = (MaxTextureSizeLinearLayout) activity.pager.getParent();
        try {
            // This canvas claims hardware acceleration and a 100 by 100 bitmap limit, so onDraw
            // records those limits.
            layout.onDraw(new Canvas() {
                @Override
                public boolean isHardwareAccelerated() {
                    return true;
                }

                @Override
                public int getMaximumBitmapWidth() {
                    return 100;
                }

                @Override
                public int getMaximumBitmapHeight() {
                    return 100;
                }
            });
            assertEquals(100, TextureLimits.maxWidth);
            // After recording, the layout turns its own drawing off, so only the first accelerated
            // draw sets the limits.
            assertTrue(layout.willNotDraw());
            ReflectionHelpers.setStaticField(ImageCache.class, "instance", null); // nothing cached from other tests
            String path = "Gallery196004/gallery_939268_786407_196004/photo_3.jpg";
            ImageView view = new ImageView(activity);
            view.setTag(path);
            ImageCache.getInstance(activity).load(path, new ImageLoadCallback(view, path));
            TestUtil.waitFor(() -> view.getDrawable() != null);
            // The photo is decoded within the recorded limit, so its height cannot exceed 100.
            assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().getHeight() <= 100);
        } finally {
            // Static limits outlive the test, so they are set back to 0 whether or not the
            // assertions passed.
            TextureLimits.maxWidth = 0;
            TextureLimits.maxHeight = 0;
        }
    }

    @Test
    public void aRestrictedDeviceOffersNoWallpaperItem() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Amazon");
        Gallery196004_Content activity = start(0).get();
        // With this manufacturer the wallpaper item is left out, but share stays.
        assertNull(shadowOf(activity).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.share));
    }
}
