/*
 * Stand-in for the ad network's banner, which cannot be had here: it shows no ad and collapses the
 * screen's ad layout, so that the screens lay out as they do without a fill.
 */
package com.mivorio.dev786407.app939268;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdBanner {

    private AdBanner() {
    }

    public static void show(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }

    public static void showContentAd(Activity activity, LinearLayout adLayout, AdConfig.AdSettings settings) {
        show(activity, adLayout);
    }

    public static void load(Activity activity, LinearLayout adLayout, com.mivorio.dev786407.app939268.ads.AdSettings settings) {
        show(activity, adLayout);
    }
}
