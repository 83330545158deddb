/*
 * Shows the photos packaged in the assets as a grid of thumbnails, which PhotoAdapter loads
 * through ImageCache. A tap opens Gallery196004_Content at the tapped position, and a long press
 * offers a context menu that sets the photo as wallpaper or shares it. Setting a wallpaper may
 * first wait for the storage permission, with selectedItemId carrying the position across the
 * request and any recreation. setWallpaper then copies the asset out with exportPhoto, finds or
 * adds its MediaStore row and offers a "set as" chooser, falling back to another picker or to
 * WallpaperManager. wallpaperPending links that direct set to WallpaperReceiver, and sharing sends
 * a content URI that FileAssetProvider serves.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery196004 extends MivorioActivity implements PhotoClickListener {

	/**
	 * Read by ThumbnailHolder and onContextItemSelected to decide which context menu entries exist
	 * and act.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Computed once when the class loads, so every instance uses the same value.
	 */
	private static boolean wallpaperEnabled = !DeviceFlags.isWallpaperDisabled();

    /**
     * -1 means not yet resolved, and onCreate fills it.
     */
    int themeId = -1;

    /**
     * Read by the rationale dialog's listener when it requests the permission;
     * onRequestPermissionsResult handles code 2.
     */
    int permissionRequestCode;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Adapter position of the photo whose wallpaper waits for the permission result.
	 */
	private int selectedItemId;
	private int selectedIndex = -1;

    protected RecyclerView recyclerView;
    PhotoAdapter photoAdapter;
    protected RecyclerView.LayoutManager layoutManager;
	private int thumbnailSize = 0;
	private int spanCount = 0;
    /**
     * 1 builds a grid, 0 a list, and any other value falls back to a list.
     */
    private int layoutType = 1;

    /**
     * True only between a direct WallpaperManager set and the next wallpaper-changed broadcast.
     */
    private boolean wallpaperPending = false;

	@Override
	public void onCreate( final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// Restores the pending wallpaper position, since a permission result can arrive after
		// recreation.
		if ( savedInstanceState != null ) {
			selectedItemId = savedInstanceState.getInt( "selectedItemId" );
		}

		// Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		registerReceiver( wallpaperReceiver, new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED ) );

        if (themeId == -1) {
            themeId = ThemeResolver.resolveThemeId(this);
        }
		setToolbarTitle(R.string.Gallery196004_activity_title);

        recyclerView = (RecyclerView)findViewById(R.id.recycler);

        if (recyclerView != null) {

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // The starting size is a third of the shorter screen side.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);


            // Rounds the column count up and then shrinks the cell so whole cells fill the width.
            // Example 1920x1080: min(640,360)=360, 1920/360=5, 5 < 5.33 gives 6, cell 1920/6=320.
            // For 1080x1920 the result stays at 3 columns of 360.
            spanCount = display.getWidth() / thumbnailSize;
            if (spanCount < ((double) display.getWidth() / thumbnailSize)) {
                spanCount = spanCount + 1;
            }
            thumbnailSize = display.getWidth() / spanCount;

            // Lets RecyclerView skip a full relayout when adapter contents change.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // Needs the final thumbnailSize, so the column maths above must run first.
            photoAdapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutType == 1) {
                // Spacing is added only to the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(photoAdapter);
        }

		// The banner is placed in this container here and again in onDelayedAdLoad.
		final LinearLayout adLayout = (LinearLayout)findViewById( R.id.contentAdLayout );
		AdBanner.show( this, adLayout );
	}

	@Override
	protected void setContentView() {
		// Supplies the layout holding R.id.recycler and R.id.contentAdLayout, which onCreate looks
		// up.
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		final LinearLayout adLayout = (LinearLayout)findViewById( R.id.contentAdLayout );
		AdBanner.show( this, adLayout );
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		switch (requestCode) {
			// Code 2 is the one used for the storage request in onContextItemSelected; only the
			// first result is checked because just one permission is requested.
			case 2: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Uses the remembered position, which onCreate restores from saved state if
					// the activity was recreated meanwhile.
					setWallpaper(selectedItemId);
				}
				break;
			}

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

    @Override
    public void onItemClick(final int position) {
        try {
            // The detail activity is looked up by name; if the class is absent the tap does
            // nothing.
            Class clazz = Class.forName("com.mivorio.dev786407.app939268.Gallery196004_Content");
            Intent intent = new Intent(this, clazz);
            // If the detail activity is already in the task, the activities above it are closed
            // and it receives this intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            IntentLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        /**
         * Thumbnail names come from this array, but getPhotoPath reads photo_files with the same
         * position, so both arrays need matching order and at least the same length.
         */
        int photoArrayRes = R.array.Gallery196004_photo_index_files;
        private ImageCache imageCache = null;
        private int thumbSize;
        private PhotoClickListener clickListener;

        public PhotoAdapter(Context context, final int thumbSize, final PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);

            // Cache shared across the app, obtained from the context.
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayRes);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;

        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, this.thumbSize, this.clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // Asset path relative to the assets root, under the gallery folder.
                final String imgPath = "Gallery196004/gallery_939268_786407_196004/" + photoFiles[position];
                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(thumbnailHolder.thumbnail, imgPath);
                // The tag records the path being loaded and is cleared below at once when the
                // cache already holds the drawable.
                thumbnailHolder.thumbnail.setTag(imgPath);
                // A non-null result is shown immediately; on null nothing more is done here and
                // imageLoadCallback holds the view and the path.
                BitmapDrawable imgDrawable = imageCache.load(imgPath, imageLoadCallback);
                if (imgDrawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(imgDrawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private PhotoClickListener itemClickListener;

            public ThumbnailHolder(View itemView, int thumbnailSize, PhotoClickListener itemClickListener) {
                super(itemView);

                this.itemClickListener = itemClickListener;
                itemView.setOnClickListener(this);
                // The long-press menu is attached only when at least one of its entries can
                // appear.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces each thumbnail into a thumbnailSize square, so spanCount of them span
                    // the screen width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) for a holder being
                    // removed; it is passed on unchanged.
                    int position = getAdapterPosition();

                    this.itemClickListener.onItemClick(position);
                }
            }

            @Override
            public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                // The menu item id carries the adapter position and the group id the action (1
                // wallpaper, 3 share), which onContextItemSelected decodes.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

    }


    private class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive( final Context context, final Intent intent ) {
			// Only a change this activity made directly is announced; other wallpaper changes are
			// ignored.
			if ( wallpaperPending ) {
				Toast.makeText( context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG ).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu( final Menu menu ) {
		return super.onCreateOptionsMenu( menu );
	}

	@Override
	public boolean onOptionsItemSelected( final MenuItem item ) {
        return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		// Item id is the adapter position set in onCreateContextMenu; -1 means no position, so the
		// base class handles it.
		final int position = item.getItemId();
		if (position == -1) {
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {

					// Kept in a field because the dialog listener reads it later.
					permissionRequestCode = 2;
					// Remembered so onRequestPermissionsResult can finish the action once
					// permission is granted.
					selectedItemId = position;
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						// When a rationale should be shown, the dialog asks first; cancel does
						// nothing and OK requests the permission, whose answer arrives in
						// onRequestPermissionsResult.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							final String message = getString(R.string.file_save_permission_request);

							// Same listener for both dialog buttons; only the positive button requests the permission
							final DialogInterface.OnClickListener permissionListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog, final int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Gallery196004.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												permissionRequestCode);
									}
								}
							};
							new AlertDialog.Builder(this)
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, permissionListener)
									.setNegativeButton(android.R.string.cancel, permissionListener)
									.create()
									.show();
							return true;
						}
						// Requests without a dialog, using the same code 2.
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
						return true;
					}

					// Permission already held, so the wallpaper is set at once.
					setWallpaper(selectedItemId);
				}
				break;

			// Group 2 is never added to the menu; it is consumed without action.
			case 2:
				break;

			case 3:
				if (shareEnabled) {
					Intent intent = null;
					if (shareEnabled) {
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");

						String photoResource = getPhotoPath(position);
						// getPhotoPath returns the "" literal itself for an empty entry, so this
						// reference check detects that case.
						if (photoResource != "") {
							intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev786407.app939268.provider.FileAssetProvider" + "/" + photoResource));
							intent = Intent.createChooser(intent, getString(R.string.share_using));
						} else {
							intent = null;
						}
					}
					if (intent != null) {
						startActivity(intent);
					}
				}
				break;

			default:
				return super.onContextItemSelected(item);
		}

		return true;
	}

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver( wallpaperReceiver );
	}

	@Override
	protected void onSaveInstanceState( final Bundle outState ) {
		super.onSaveInstanceState( outState );
		// A permission result can arrive after the activity is recreated.
		outState.putInt( "selectedItemId", selectedItemId );
	}

    /**
     * Copies the photo at the given position from the assets into the public pictures
     * directory and returns the file URI of the copy, or null when the copy fails.
     */
    private Uri exportPhoto(final int position, final boolean forWallpaper) {
        Uri photoUri = null;

        String photoResource = getPhotoPath(position);
        if (photoResource != "") {
            // Parsed only to take the file name from the last path segment.
            photoUri = Uri.parse(photoResource);

            if (photoUri != null) {
                String photoFileName = photoUri.getLastPathSegment();
                // Extension including its dot: a.jpg gives .jpg.
                String photoExt = photoFileName.substring(photoFileName.lastIndexOf("."));
                String photoName = photoFileName;
                // A wallpaper copy is named wallpaper plus the original extension, so a.png
                // becomes wallpaper.png, or wallpaper1.png if that file exists.
                if (forWallpaper) {
                    if (photoFileName != null && !"".equals(photoFileName)) {
                        photoName = "wallpaper";
                        photoExt = photoFileName.substring(photoFileName.lastIndexOf("."));
                    } else {
                        photoName = "wallpaper";
                        photoExt = ".jpg";
                    }
                } else {
                    if (photoFileName == null || "".equals(photoFileName)) {
                        photoName = "image";
                        photoExt = ".jpg";
                    }
                }

                File localPhotoDir = null;
                // Newer builds use the public Pictures directory and older ones build the same
                // path by hand; both end in the same subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    localPhotoDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Goku art wallpaper HD");
                } else {
                    // pre Froyo
                    localPhotoDir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "Goku art wallpaper HD");
                }
                if (!localPhotoDir.exists()) {
                    // If the folder can't be created, opening the output file fails and the catch
                    // below returns null.
                    localPhotoDir.mkdirs();
                }
                String localPhotoUri = null;
                if (localPhotoDir != null) {
                    localPhotoUri = localPhotoDir.getAbsolutePath();
                }
                if (localPhotoUri != null) {
                    localPhotoUri = uniqueFileUri(localPhotoUri, photoName, photoExt);
                }
                File localPhotoFile = null;
                if (localPhotoUri != null) {
                    photoUri = Uri.parse(localPhotoUri);
                    if (photoUri != null) {
                        // getPath turns the file URI back into a file-system path.
                        localPhotoFile = new File(photoUri.getPath());
                    }
                } else {
                    photoUri = null;
                }
                if (localPhotoFile != null) {
                    try {
                        // Compressed assets make openFd throw, which ends in the catch and a null
                        // result.
                        copyStream(getResources().getAssets().openFd(photoResource), localPhotoFile);

                        // Asks the media scanner to index the new file so other apps can find it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes any partly written copy before reporting failure with null.
                        localPhotoFile.delete();
                        photoUri = null;
                    }
                }
            }
        }
        return photoUri;
    }

    /**
     * Given a directory and a file name generate a file URI that does not exist,
     * appending a counter to the name when needed.
     */
    private static String uniqueFileUri(String localPhotoDir, String localPhotoName, String localPhotoExt) {
        int i = 0;
        String localPhotoSuffix = "";

        File localFile = new File(localPhotoDir, localPhotoName + localPhotoExt);
        // Tries name, name1, name2 and so on: with wallpaper.jpg and wallpaper1.jpg present the
        // result is wallpaper2.jpg.
        while (localFile.exists()) {
            ++i;
            localPhotoSuffix = "" + i;
            localFile = new File(localPhotoDir, localPhotoName + localPhotoSuffix + localPhotoExt);
        }

        return "file://" + localPhotoDir + File.separator + localPhotoName + localPhotoSuffix + localPhotoExt;
    }

    private static void copyStream(AssetFileDescriptor source, File dest) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(source.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(dest));
            int bytesRead;
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            // Closing the buffered output flushes its last bytes, so an error there is rethrown as
            // a failed copy.
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    private String getPhotoPath(final int index) {
        Resources r = getResources();
        // Reads photo_files, not the photo_index_files array the adapter shows.
        String[] photoFiles = r.getStringArray(R.array.Gallery196004_photo_files);
        String photoResource = "";
        // An empty entry leaves the "" literal as the result.
        if (!"".equals(photoFiles[index])) {
            photoResource = "Gallery196004/gallery_939268_786407_196004" + "/" + photoFiles[index];
        }
        return photoResource;
    }

    private void setWallpaper(final int position) {
        if (!wallpaperEnabled) {
            return;
        }
        // On Gingerbread and later, or when WallpaperHelper allows the chooser, the photo is
        // exported and offered to "set as" apps; otherwise the asset stream goes straight to
        // WallpaperManager.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperHelper.canUseChooser())) {

            if (wallpaperEnabled) {
                String photoResource = getPhotoPath(position);
                if (photoResource != "") {
                    // wallpaperEnabled is true here, so the copy is always named as a wallpaper.
                    Uri photoUri = exportPhoto(position, wallpaperEnabled);
                    if (photoUri == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }

                    File photoFile = new File(photoUri.getPath());
                    String photoPath = photoFile.getAbsolutePath();

                    ContentResolver cResolver = getContentResolver();
                    // Reuses the MediaStore row whose DATA column matches the exported file's
                    // path.
                    Cursor cursor = cResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{photoPath}, null);
                    Uri uri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (photoFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, photoPath);
                        uri = cResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (uri != null) {
                        // ATTACH_DATA offers the image to apps that can use it, such as wallpaper
                        // setters, with read and write access to the URI.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(intent,
                                getString(R.string.set_as_chooser_title));
                        // Starts the chooser in a new task.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getActivityTitleForAnalytics();

                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            // With no app for the chooser, another picker is tried first, then a
                            // direct set.
                            if (WallpaperHelper.hasAlternativePicker()) {
                                WallpaperHelper.openAlternativePicker(this);
                            } else {
                                // No activity can take the image, so set the wallpaper directly
                                try {
                                    if (photoResource != "") {
                                        try {
                                            // Set before setStream so the wallpaper-changed
                                            // broadcast finds it true and shows the success toast.
                                            wallpaperPending = true;

                                            InputStream is = getResources().getAssets().open(photoResource);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(is);
                                            } finally {
                                                is.close();
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e2) {
                                            // Cleared on failure so a later unrelated change shows
                                            // no success toast.
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }

                                } catch (NullPointerException ex) {

                                }
                            }
                        }
                    }
                }
            }
        } else {
            String photoResource = getPhotoPath(position);
            if (photoResource != "") {
                try {
                    // Same direct set as the fallback above, used where the chooser isn't
                    // available.
                    wallpaperPending = true;

                    InputStream is = getResources().getAssets().open(photoResource);
                    try {
                        WallpaperManager.getInstance(this).setStream(is);
                    } finally {
                        is.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen counts as reachable only when the current theme matches "material".
        return parentChecker.hasTheme(this, "material");
    }

    /**
     * One helper shared by all instances.
     */
    private static MivorioActivity.ThemeHelper parentChecker = new MivorioActivity.ThemeHelper();

    @Override
    public String[] getParentClassNamesArray() {
        // Parent activity class names come from a resource array.
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery196004_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label reported for this screen.
        return "Photo Index";
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
