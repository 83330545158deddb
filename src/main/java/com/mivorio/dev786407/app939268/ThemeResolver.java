/*
 * Returns the theme resource id for an activity from the package manager, which gives the
 * activity's own theme or else the application's.
 */
package com.mivorio.dev786407.app939268;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Looks up the theme resource that the manifest gives a screen, or else the application.
 */
public final class ThemeResolver {

    private ThemeResolver() {
    }

    public static int resolveThemeId(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // If the component cannot be looked up, the application theme is used, which is 0 when
            // none is set.
            return activity.getApplicationInfo().theme;
        }
    }
}
