/*
 * Checks through the application's PackageManager whether an activity takes an attach-image or a
 * set-wallpaper intent, and opens the set-wallpaper one.
 */
package com.mivorio.dev786407.app939268;

import android.app.Activity;
import android.content.Intent;

/**
 * The wallpaper choosers: the "set as" chooser, and the system's own wallpaper picker where no app
 * takes the former.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * Whether an app takes the "set as" chooser's image.
     */
    public static boolean canUseChooser() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    public static boolean hasAlternativePicker() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        // MivorioApplication.getInstance must already be set, so these checks need the
        // Application's onCreate to have run.
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static void openAlternativePicker(Activity activity) {
        // No check is made here; hasAlternativePicker tells beforehand whether an activity will
        // take this intent.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
