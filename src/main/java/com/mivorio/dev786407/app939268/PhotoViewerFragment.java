/*
 * Builds one page from its arguments bundle: sets title and caption, applies the caption state,
 * then asks ImageCache for the photo. The bundle survives the fragment being recreated, but the
 * ImageCache handed to newInstance does not, so onCreateView falls back to the singleton.
 * setCaptionState writes the new state into the same bundle, so a page whose view is made later
 * shows the latest state.
 */
package com.mivorio.dev786407.app939268;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, and its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

    private ImageCache imageCache;
    private View captionLayout;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsShown, ImageCache imageCache) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view itself.
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionLayout = view.findViewById(R.id.captionLayout);
        // animate is false so a freshly created page shows its state at once, with no fade.
        setCaptionState(args.getBoolean(ARG_CAPTIONS_SHOWN), false);

        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // A long press on the photo opens the activity's context menu.
        getActivity().registerForContextMenu(photo);
        if (imageCache == null) {
            // Restored by the pager after recreation, without newInstance.
            imageCache = ImageCache.getInstance(getActivity());
        }
        String assetPath = args.getString(ARG_ASSET_PATH);
        // The tag is set before load so that an ImageLoadCallback arriving later sees the view as
        // still waiting for this path.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.load(assetPath, new ImageLoadCallback(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a cache hit load calls no callback, so the tag is cleared here instead.
            photo.setTag(null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the reference dropped, setCaptionState only records the state while the page has no
        // view.
        captionLayout = null;
    }

    /**
     * Shows or hides the caption, fading it when animate is set; a page whose view does not exist
     * yet takes the state when it is created.
     */
    public void setCaptionState(boolean shown, boolean animate) {
        // The state is recorded first, so it is kept even when the early return below is taken.
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, shown);
        if (captionLayout == null) {
            return;
        }
        captionLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (animate) {
            // Showing fades alpha from 0 to 1 and hiding from 1 to 0, over the platform's short
            // animation time.
            Animation fade = new AlphaAnimation(shown ? 0f : 1f, shown ? 1f : 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionLayout.startAnimation(fade);
        }
    }
}
