/*
 * Tests sharing a photo and setting it as wallpaper from the grid's and the pager's menus. Share
 * must start a chooser wrapping an ACTION_SEND of the photo's content URI. Wallpaper must copy the
 * asset into the public Pictures folder, register the copy in LegacyMediaStore, and start a
 * chooser wrapping ACTION_ATTACH_DATA on the copy's media URI. The tests also cover the storage
 * permission, its rationale dialog, and the fallbacks when no app takes the chooser.
 */
package com.mivorio.dev786407.app939268;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {

    private static final String PHOTO = "Gallery196004/gallery_939268_786407_196004/photo_1.jpg";

    private Application app;
    private LegacyMediaStore mediaStore;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh provider for each test, so its path list, and with it the row ids, start empty.
        mediaStore = LegacyMediaStore.install();
    }

    /** Long-presses the view and picks the context item of the group (1 wallpaper, 3 share). */
    static void pickContextItem(Activity activity, View view, int groupId) {
        ContextMenu menu = new ContextMenuBuilder(activity);
        // createContextMenu fills the menu as a long press would, without the menu ever being
        // shown.
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == groupId) {
                // Only the first item of the group is chosen, and it goes straight to the
                // activity's handler.
                activity.onContextItemSelected(item);
                return;
            }
        }
        throw new AssertionError("no context item of group " + groupId);
    }

    static View pagerPhoto(Gallery196004_Content activity) {
        // The photo view of the page the pager currently shows.
        return PhotoPagerTest.page(activity, activity.pager.getCurrentItem()).findViewById(R.id.photo);
    }

    private static void assertShareChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream must be the FileAssetProvider authority with the asset path appended.
        assertEquals(Uri.parse("content://com.mivorio.dev786407.app939268.provider.FileAssetProvider/" + PHOTO),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareFromEachMenuStartsTheSendChooser() {
        Gallery196004 index = Robolectric.setupActivity(Gallery196004.class);
        pickContextItem(index, PhotoIndexTest.cell(index, 0), 3);
        assertShareChooser(shadowOf(index).getNextStartedActivity());

        Gallery196004_Content pager = PhotoPagerTest.start(0).get();
        shadowOf(pager).clickMenuItem(R.id.share);
        assertShareChooser(shadowOf(pager).getNextStartedActivity());
        pickContextItem(pager, pagerPhoto(pager), 3);
        assertShareChooser(shadowOf(pager).getNextStartedActivity());
    }

    private File exported(String name) {
        // Exports land in a named subfolder of the public Pictures directory.
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Goku art wallpaper HD"), name);
    }

    private byte[] asset() throws Exception {
        try (InputStream in = app.getAssets().open(PHOTO)) {
            // readAllBytes needs Java 9 or later on the test JVM.
            return in.readAllBytes();
        }
    }

    private void assertWallpaperChooser(Intent chooser, String exportName) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        File copy = exported(exportName);
        // The exported file must match the asset byte for byte.
        assertArrayEquals(asset(), Files.readAllBytes(copy.toPath()));
        // The expected row id is the copy's index in the fake store plus one, so the first export
        // of a test is row 1 under EXTERNAL_CONTENT_URI.
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + (mediaStore.paths.indexOf(copy.getPath()) + 1),
                attach.getData().toString());
    }

    @Test
    public void wallpaperFromEachMenuExportsACopyUnderAUniqueNameAndOffersTheChooser() throws Exception {
        // With the permission granted up front, no request or dialog interrupts the export.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery196004 index = Robolectric.setupActivity(Gallery196004.class);
        // Earlier copies stay on disk, so each export takes the next free name: wallpaper.jpg,
        // then wallpaper1.jpg, then wallpaper2.jpg.
        pickContextItem(index, PhotoIndexTest.cell(index, 0), 1);
        assertWallpaperChooser(shadowOf(index).getNextStartedActivity(), "wallpaper.jpg");

        Gallery196004_Content pager = PhotoPagerTest.start(0).get();
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        assertWallpaperChooser(shadowOf(pager).getNextStartedActivity(), "wallpaper1.jpg");
        pickContextItem(pager, pagerPhoto(pager), 1);
        assertWallpaperChooser(shadowOf(pager).getNextStartedActivity(), "wallpaper2.jpg");
    }

    @Test
    public void withoutPermissionTheRequestGoesOutWithCode2AndOnlyAGrantSetsTheWallpaper() throws Exception {
        Gallery196004 index = Robolectric.setupActivity(Gallery196004.class);
        pickContextItem(index, PhotoIndexTest.cell(index, 0), 1);
        // Without the permission, the export waits on a request with code 2 and starts no chooser.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        shadowOf(index).getNextStartedActivity(); // the system's permission request
        assertNull(shadowOf(index).getNextStartedActivity());

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial starts nothing, yet the photo picked earlier is kept, because a later grant for
        // code 2 still exports it.
        index.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(index).getNextStartedActivity());
        index.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertWallpaperChooser(shadowOf(index).getNextStartedActivity(), "wallpaper.jpg");
    }

    @Test
    public void rationaleDialogRequestsOnlyFromItsPositiveButton() {
        // With the rationale flag set, choosing the wallpaper item shows an explanation dialog
        // before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery196004_Content pager = PhotoPagerTest.start(0).get();

        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must not request the permission.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks post their work, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(pager).getLastRequestedPermission());

        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoAppForTheChooserTheSystemPickerOpensElseTheWallpaperIsSetDirectly() throws Exception {
        // The permission is granted and intents must resolve, and nothing is registered to take
        // the attach chooser.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).checkActivities(true);
        Gallery196004_Content pager = PhotoPagerTest.start(0).get();

        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        // With no chooser target and no system picker, the bitmap goes straight to
        // WallpaperManager.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The first wallpaper-changed broadcast brings the confirmation toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A second broadcast must show no toast, so the confirmation answers only one change.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // Registering an activity for ACTION_SET_WALLPAPER in the default category makes a system
        // picker resolvable, and the next set must open it.
        ComponentName picker = new ComponentName("com.android.wallpaperpicker", "Picker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(pager).getNextStartedActivity().getAction());
    }
}
