/*
 * Shows a swipeable pager of photos bundled as app assets, whose file names, titles and captions
 * come from three parallel string arrays indexed by page position. The pager adapter builds one
 * viewer fragment per page and keeps weak references to them, so a caption toggle from the options
 * menu can reach every live page, while page-change callbacks bring newly visible pages in line
 * with the shared captionsShown flag, which is carried across recreation in the saved instance
 * state. Sharing sends a content URI that names the asset through a provider authority. Setting a
 * wallpaper first checks the storage write permission, copies the asset into the public pictures
 * folder, registers it with the media store and offers an attach-data chooser, or else writes the
 * asset straight to the wallpaper manager. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, shows a success toast only when wallpaperPending was set by a direct
 * write.
 */
package com.mivorio.dev786407.app939268;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev786407.app939268.ads.AdSettings;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Hosts the photo pager and acts as its own page-change listener, so caption state follows both
 * dragging and page selection.
 */
public class Gallery196004_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    // Permission request codes
    private int permissionRequestCode;

    /**
     * A {@link PagerAdapter} that returns a fragment representing a photo
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps each position to a weak reference to the fragment last instantiated there, so this
         * map does not keep destroyed pages alive; the captions toggle reads it to reach
         * off-screen pages. Entries are cleared but never removed, so a lookup can return a
         * reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int i) {
            // Returns null when resources are unavailable. The title and caption arrays must be at
            // least as long as the file array, because getCount is based on the file array alone.
            Fragment fragment = null;
            Resources resources = getResources();
            if(resources != null) {
                String[] photo_files = resources.getStringArray(R.array.Gallery196004_photo_files);
                String[] photo_titles = resources.getStringArray(R.array.Gallery196004_photo_titles);
                String[] photo_captions = resources.getStringArray(R.array.Gallery196004_photo_captions);

                if(photo_files != null && photo_titles != null&& photo_captions != null) {
                    // Uses the same asset folder prefix as getPhotoPath, so a page, its share URI
                    // and its wallpaper export all name the same asset; for example, a file entry
                    // "a.jpg" becomes that folder plus "/a.jpg".
                    String assetPath = "Gallery196004/gallery_939268_786407_196004/" + photo_files[i];

                    // The current shared caption flag is passed in, so a page built after a toggle
                    // starts in the toggled state; the activity's single image cache is handed to
                    // every page.
                    fragment = PhotoViewerFragment.newInstance(assetPath, photo_titles[i], photo_captions[i], captionsShown, imageCache);
                }
            }

            return fragment;
        }

        @Override
        public final int getCount() {
            // Read from resources on each call, so the count always equals the length of the file
            // array.
            String[] photo_files = getResources().getStringArray(R.array.Gallery196004_photo_files);
            return photo_files.length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base adapter hands back the fragment it already holds for this position when
            // there is one, so updateFragmentState also uses this method as a lookup rather than
            // only to create pages.
            Object ret = super.instantiateItem(container, position);
            if(ret != null) {
                // The cast assumes getItem produced a PhotoViewerFragment.
                PhotoViewerFragment photo = (PhotoViewerFragment)ret;
                // Put the newly instantiated fragment into the map
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                // Any older reference for this slot is cleared before it is replaced, so the map
                // holds at most one reference per position.
                if(ref != null) {
                    ref.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(photo));
            }

            return ret;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The entry stays in the map with its reference cleared, so the captions loop finds
            // null for destroyed pages and skips them; those pages get the current state from
            // getItem when they are rebuilt.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if(ref != null) {
                ref.clear();
            }
        }
    }

    /**
     * Both are set in onCreate, and the menu, permission and page callbacks assume onCreate has
     * already run.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;

    int selectedIndex = -1;

    /**
     * When true, onCreate opens the pager at the "index_position" intent extra.
     */
    private boolean restorePosition		= true;
    /**
     * Fixed when the activity is constructed; it decides whether the wallpaper menu entries exist
     * and whether setAsWallpaper does anything.
     */
    private boolean wallpaperEnabled	= ! DeviceFlags.isWallpaperDisabled();
    private boolean shareEnabled 		= true;
    /**
     * Starting caption visibility; when false, onCreateOptionsMenu also removes the captions
     * toggle item.
     */
    private boolean defaultCaptionState	= true;

    //The WallpaperSetReceiver receives broadcasts of type WALLPAPER_CHANGED and reports whether the appropriate request has succeeded
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set only just before a direct WallpaperManager write, and cleared either on an I/O failure
     * or when the receiver reports the change, so a wallpaper change made elsewhere shows no
     * toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Shared by all pages; it starts from defaultCaptionState and is then overwritten from saved
     * state in onCreate and onRestoreInstanceState.
     */
    private boolean captionsShown = defaultCaptionState;
    private ImageCache imageCache = null;


    private Uri exportPhotoUri(int index, boolean isWallpaper) {
        Uri uri = null;

        String filePath = getPhotoPath(index);
        if(filePath != "" && (uri = Uri.parse(filePath)) != null) {

            // For an asset path this is the bare file name, for example "a.png" from
            // "dir/sub/a.png".
            String fileName = uri.getLastPathSegment();

            // Default to file name and file extension
            String desiredExtension = fileName.substring(fileName.lastIndexOf("."));
            // For non-wallpaper exports the whole file name, extension included, becomes the
            // prefix, so "a.png" is written as "a.png.png", then "a.png1.png" once that name
            // exists.
            String desiredPrefix = fileName;

            // Wallpaper exports use the prefix "wallpaper" with the source extension, giving
            // "wallpaper.png", then "wallpaper1.png" once that file exists.
            if(isWallpaper) {
                if(fileName != null && !"".equals(fileName)) {
                    desiredExtension = fileName.substring(fileName.lastIndexOf("."));
                    desiredPrefix = "wallpaper";
                } else {
                    // Falls back to a .jpg extension when the URI has no last path segment.
                    desiredExtension = ".jpg";
                    desiredPrefix = "wallpaper";
                }
            } else if(fileName == null || "".equals(fileName)) {
                desiredExtension = ".jpg";
                desiredPrefix = "image";
            }

            File outputDir;
            // API 8 and later ask the platform for the shared Pictures directory; older versions
            // build a Pictures folder under the external storage root by hand, and both add the
            // same subfolder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                outputDir = new File(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES), File.separator + "Goku art wallpaper HD");
            } else {
                outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Goku art wallpaper HD");
            }
            // The mkdirs result is not checked; if the folder cannot be made, the copy below
            // throws an IOException, which is caught and logged, and no URI is returned.
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            // Find an unused filename in the target directory
            String outputPath = outputDir.getAbsolutePath();
            if(outputPath != null) {
                outputPath = uniqueFileUri(outputPath, desiredPrefix, desiredExtension);
            }

            // Resolve the path to the output file
            File outputFile = null;
            if(outputPath != null) {
                // From here on, uri points at the output file; it is both the value returned and
                // the data of the scan broadcast.
                uri = Uri.parse(outputPath);
                if(uri != null) {
                    outputFile = new File(uri.getPath());
                }
            } else {
                uri = null;
            }

            if(outputFile != null) {
                try {
                    // openFd works only for assets stored uncompressed in the package; a
                    // compressed asset makes it throw an IOException, which is handled below like
                    // any other copy failure.
                    AssetFileDescriptor afd = getResources().getAssets().openFd(filePath);
                    Gallery196004_Content.copyAssetToFile(afd, outputFile);

                    // The scan request lets the media store, and apps reading from it, pick up the
                    // new file.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE );
                    mediaScanIntent.setData(uri);
                    sendBroadcast(mediaScanIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The partial output is deleted and null is returned, so the caller gets null
                    // rather than a URI to a partly written file.
                    outputFile.delete();
                    uri = null;
                }
            }
        }

        return uri;
    }

    private static String uniqueFileUri(String outputPath, String baseName, String ext) {
        String fileName = baseName + ext;
        File outputFile = new File(outputPath, fileName);
        int count = 0;

        while(outputFile.exists()) {
            count++;
            fileName = baseName + count + ext;
            outputFile = new File(outputPath, fileName);
        }

        return "file://" + outputPath + File.separator + fileName;
    }

    /*
     * Use permissions model if required.
     */
    private void setWallpaperWithPermission() {
        // Stored in a field because the rationale dialog's callback reads it when the user
        // accepts; it must stay equal to the case handled in onRequestPermissionsResult and to the
        // literal used in the direct request below.
        permissionRequestCode = 2;
        String permissionToRequest = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // If the permission is already held, the wallpaper flow starts at once for the current
        // page; otherwise it continues from onRequestPermissionsResult once the user grants it.
        if (ContextCompat.checkSelfPermission(this, permissionToRequest) != PackageManager.PERMISSION_GRANTED) {
            // The rationale is shown when the user has declined before; the request is made only
            // from the positive button, and cancel ends the flow with no feedback.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionToRequest)) {
                // Show explanation and then request
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                String[] permissions = new String[1];
                                permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                                ActivityCompat.requestPermissions(Gallery196004_Content.this, permissions, permissionRequestCode);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                // Do nothing
                                break;
                        }

                    }

                };

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(message)
                        .setPositiveButton(android.R.string.ok, onClickListener)
                        .setNegativeButton(android.R.string.cancel, onClickListener)
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Only the first result is checked because a single permission is requested; an
                // empty result array, which the platform can deliver when the request is
                // interrupted, counts as a refusal. The wallpaper uses the page showing when the
                // grant arrives, not the page showing when the request began.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // All good
                    // Now safe to export content, etc
                    setAsWallpaper(pager.getCurrentItem());
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void updateFragmentState(int index, boolean captionState, boolean animateCaptions) {
        // Out-of-range indexes are ignored, so onPageScrolled can pass position + 1 on the last
        // page with no effect. For a position the manager does not yet hold, instantiateItem
        // creates the fragment through getItem.
        if(index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment frag = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);
            if(frag != null) {
                frag.setCaptionState(captionState, animateCaptions);
            }
        }
    }

    /*
     * Static utility method.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File destination) throws IOException {
        InputStream inStream = null;
        OutputStream outStream = null;

        try {
            // Copies in 8 KB chunks; a 20,000-byte asset is read as 8192, 8192 and 3616 bytes
            // before read returns -1.
            final int bufferSize = 8192;
            byte[] buffer = new byte[bufferSize];

            inStream = new BufferedInputStream(afd.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(destination));

            while (true) {
                int bytesRead = inStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                outStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            // Rethrown after logging so that exportPhotoUri can delete the partial file and return
            // null.
            throw ioe; //re-throw the exception
        } finally {
            // Closing the buffered output flushes its last chunk, so a failure here can leave the
            // file incomplete, and it is rethrown to the caller for the same cleanup.
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;
        // The action applies to the page showing now, not to the view that opened the menu.
        int index					= pager.getCurrentItem();

        if(index != -1) {
            // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share;
            // group 2 is consumed with no action.
            switch(item.getGroupId()) {
                case 1:
                    // Prompt for storage permission if needed before setting the wallpaper
                    if(wallpaperEnabled)
                        setWallpaperWithPermission();

                    result = true;
                    break;
                case 2:
                    result = true;
                    break;
                case 3:
                    // Start sharing
                    if(shareEnabled) {
                        // Null when the page has no asset path, in which case nothing is started.
                        Intent share = createShareIntent(index);

                        if(share != null) {
                            startActivity(share);
                        }
                    }

                    result = true;
                    break;
                default:
                    result = super.onContextItemSelected(item);
            }
        } else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery196004_activity_title);

        if(savedInstanceState != null) {
            // Restores the caption toggle from a previous instance, defaulting to shown when the
            // key is absent.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsShown = defaultCaptionState;
        }

        imageCache = ImageCache.getInstance(this);

        // Register for WallpaperChangedBroadcasts
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the activity's whole life; it reacts only while wallpaperPending is set.
        this.registerReceiver(wallpaperReceiver, filter);

        // Create the adapter with the fragment manager
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = (PhotoViewPager)findViewById(R.id.pager);
        // A 16dp gap between pages is converted to pixels for the screen density, for example 32
        // px at density 2.0; the cast drops any fraction.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources()
                .getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        // The activity's own page callbacks keep caption state in line as the user swipes.
        pager.setOnPageChangeListener(this);

        if(restorePosition) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // -1 means no position was passed; a valid position opens the pager on that photo
                // without a scroll animation.
                int pos = extras.getInt("index_position", -1);
                if(pos != -1) {
                    pager.setCurrentItem(pos, false);
                }
            }
        }

        // onDelayedAdLoad repeats this same call into the same layout.
        AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdSettings.CONTENT);
    }

    @Override
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // These group ids are the ones onContextItemSelected switches on.
        if(wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);

        if(shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if(menu != null) {
            // Items are removed from the inflated menu when their feature is off; the captions
            // item is dropped only when captions start hidden.
            if(defaultCaptionState == false) {
                menu.removeItem(R.id.captions);
            }
            if(wallpaperEnabled == false) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // The share item is added in code with its icon and shown as an action at all times.
        if(shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdSettings.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        switch(itemId) {
            case R.id.share:
                // Relies on the current page having an asset path, because createShareIntent
                // returns null otherwise.
                startActivity(createShareIntent(pager.getCurrentItem()));
                return true;
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                return true;
            case R.id.captions:
                // Toggle caption state
                captionsShown = !captionsShown;

                // Update visible fragment
                int currentPos = pager.getCurrentItem();
                // The visible page animates its caption change; other live pages switch without
                // animation in the loop below.
                updateFragmentState(currentPos, captionsShown, true);

                // Update non-visible fragments
                for(int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment frag = null;
                    // The reference may be missing or cleared for pages the adapter has destroyed;
                    // those pages take the new state from getItem when they are rebuilt.
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if(ref != null) {
                        frag = ref.get();
                    }

                    if(frag != null) {
                        PhotoViewerFragment photo = (PhotoViewerFragment)frag;

                        if(i != currentPos && photo != null) {
                            photo.setCaptionState(captionsShown, false);
                        }
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onPause(){

        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            // Reads the same key that onSaveInstanceState writes, before the base class restores
            // its views.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume(){

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(outState != null) {
            // Written after the base state so that the toggle survives rotation and process
            // recreation.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onStart(){

        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While the user drags, both the page at position and the one entering from the right are
        // set to the current caption state without animation; position + 1 past the last page is
        // ignored.
        updateFragmentState(position, captionsShown, false);
        updateFragmentState(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        updateFragmentState(position, captionsShown, false);
    }

    /**
     * Returns a chooser around an ACTION_SEND whose stream is the provider authority followed by
     * "/" and the asset path, with the type fixed to image/jpeg whatever the file extension. It
     * returns null when sharing is off or the index has no asset.
     */
    private Intent createShareIntent(int index) {
        Intent shareIntent = null;
        if(shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            String filePath = getPhotoPath(index);
            if(filePath != "") {
                String fileUri = "content://com.mivorio.dev786407.app939268.provider.FileAssetProvider";
                Uri contentUri = Uri.parse(fileUri + "/" + filePath);

                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            } else {
                // Fail on share operation
                shareIntent = null;
            }

        }

        Intent chooserIntent = null;
        if(shareIntent != null) {
            chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
        }

        return chooserIntent;
    }

    //-----------------------------------------------------------------------------
    // Purpose:
    // Gets full path to an asset file
    //-----------------------------------------------------------------------------
    private String getPhotoPath(int index) {
        String srcFile = "";
        String photo_files[] = getResources().getStringArray(R.array.Gallery196004_photo_files);
        // Returns an empty string for an index outside the array or a blank entry, and callers
        // test for that empty result before going on.
        if(index >= 0 && index < photo_files.length && !"".equals(photo_files[index])) {
            srcFile = "Gallery196004/gallery_939268_786407_196004/" + photo_files[index];
        }
        return srcFile;
    }

    /**
     * Obtain the URI for the photo at the given index, then request that Android launch the WallpaperChooser activity
     * @param photoIndex index of the photo in the gallery
     */
    private void setAsWallpaper(int photoIndex) {
        if(wallpaperEnabled) {
            // Two routes: on API 9 and later, or when the helper allows a chooser, the photo is
            // exported and offered through an attach-data chooser; otherwise the asset is written
            // directly to the wallpaper manager.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.canUseChooser()) {
                if (wallpaperEnabled) {
                    String srcFile = getPhotoPath(photoIndex);
                    if (srcFile != "") {
                        // Get the URI for the file
                        Uri outputUri = exportPhotoUri(photoIndex, wallpaperEnabled);
                        if (outputUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File outputFile = new File(outputUri.getPath());
                        String filePath = outputFile.getAbsolutePath();

                        Uri refUri = null;
                        ContentResolver cr = getContentResolver();
                        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.ImageColumns._ID},
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{filePath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int idIdx = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                            int id = cursor.getInt(idIdx);
                            refUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (outputFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            refUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // With no media-store URI, the method returns without a toast.
                        if (refUri != null) {
                            // Trigger chooser
                            Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setAsIntent.setDataAndType(refUri, "image/*");
                            setAsIntent.putExtra("mimeType", "image/*");
                            // The grant flags let the chosen app open the media-store URI.
                            setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent intentChooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                            intentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            this.getActivityTitleForAnalytics();

                            try {
                                startActivity(intentChooser);
                            } catch (ActivityNotFoundException anfe) {
                                // Fall back to the helper's wallpaper picker when available
                                if (WallpaperHelper.hasAlternativePicker()) {
                                    WallpaperHelper.openAlternativePicker(this);
                                } else {
                                    // No activity handles the 'set as' intent
                                    // Do the default thing: set the wallpaper directly
                                    try {
                                        if (srcFile != "") {
                                            try {
                                                // Set before the write so the WALLPAPER_CHANGED
                                                // broadcast that follows a successful setStream
                                                // shows the success toast, and reset on failure so a
                                                // later unrelated change stays silent.
                                                wallpaperPending = true;
                                                InputStream assetFile = getResources().getAssets().open(srcFile);
                                                try {
                                                    WallpaperManager.getInstance(this).setStream(assetFile);
                                                } finally {
                                                    assetFile.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                        // Ignored
                                    }
                                }
                            }

                            return;
                        }
                    }
                }
                // Every case on the chooser route returns here or above, so the direct write below
                // runs only on older versions where the helper does not allow a chooser.
                return;
            }
            // Direct route: streams the asset into WallpaperManager without exporting a copy
            // first.
            String srcFile = getPhotoPath(photoIndex);
            if (srcFile != "") {
                try {
                    wallpaperPending = true;
                    InputStream assetFile = getResources().getAssets().open(srcFile);
                    try {
                        WallpaperManager.getInstance(this).setStream(assetFile);
                    } finally {
                        // Closed in finally so the asset stream is released even when setStream
                        // throws.
                        assetFile.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

//Inner classes for content display
    private final class WallpaperSetReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Runs for every wallpaper change; it toasts only when this activity started the
            // change with a direct write, then clears the flag so one write gives one toast.
            if(Gallery196004_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery196004_Content.this.wallpaperPending = false;
            }
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery196004_activity_title);
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation is offered only when the theme helper reports the material theme.
        return themeHelper.hasTheme(this, "material");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps each unpinned detail style for its pinned counterpart, for example UnpinnedNoImage
        // becomes PinnedNoImage; any other style id passes through unchanged.
        int styleId = super.getDetailOverridesResId();

        if (styleId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            styleId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (styleId == R.style.DetailOverrides_UnpinnedNoImage) {
            styleId = R.style.DetailOverrides_PinnedNoImage;
        }

        return styleId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();

    @Override
    public String[] getParentClassNamesArray() {
        Resources res = this.getResources();
        // The parent class names come from a string array resource rather than from code.
        return res.getStringArray(R.array.activity_000_classes);
    }
}
