/*
 * Answers device checks from Build.MANUFACTURER and builds the intents that carry a page's links
 * out of the app. getPackageName reduces store paths of the form "details?id=package" to the
 * package, which feeds both the manufacturer-specific app path and the custom store URL. The open
 * methods may be given any Context, so the intents they send are marked as new tasks. openAppLink
 * instead maps a link's scheme-specific part to a class in this package.
 */
package com.mivorio.dev786407.app939268;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * What the device allows and which store it has, and the intents that open links on it.
 */
public final class DeviceFlags {

    private static final String DETAILS_PREFIX = "details?id=";

    private DeviceFlags() {
    }

    /**
     * Amazon's devices let no app set the wallpaper.
     */
    public static boolean isWallpaperDisabled() {
        return isAmazonDevice();
    }

    public static boolean isAmazonDevice() {
        // equalsIgnoreCase accepts any letter case of the manufacturer, and a null
        // Build.MANUFACTURER gives false rather than throwing.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The Amazon app path for a store path such as "details?id=x", or "" where it names no app.
     */
    public static String getAmazonAppId(String storePath) {
        String packageName = getPackageName(storePath);
        // Worked: "details?id=com.example" gives "android?p=com.example"; "search?q=x" gives "".
        return packageName.length() > 0 ? "android?p=" + packageName : "";
    }

    /**
     * Barnes &amp; Noble's devices have their own store instead of Google Play.
     */
    public static boolean isCustomStoreDevice() {
        return "BarnesAndNoble".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The custom store's page for a store path, or null where it names no app.
     */
    public static String getCustomStoreUrl(Context context, String storePath) {
        String packageName = getPackageName(storePath);
        return packageName.length() > 0 ? context.getString(R.string.custom_store_url, packageName) : null;
    }

    private static String getPackageName(String storePath) {
        // Only the exact prefix counts; "details?id=" with nothing after it gives "", which both
        // callers treat as naming no app.
        return storePath.startsWith(DETAILS_PREFIX) ? storePath.substring(DETAILS_PREFIX.length()) : "";
    }

    /**
     * Views the URL, or the fallback URL in the browser where nothing takes the first.
     */
    public static void openWithFallback(Context context, String url, String fallbackUrl) {
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may be an application context
            // rather than an activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // Only a missing handler falls back here; openInBrowser is not guarded, so its own
            // ActivityNotFoundException reaches the caller.
            openInBrowser(context, fallbackUrl);
        }
    }

    public static void openInBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Opens what an app link (mivorio:Name) names: the app's screen Name, or the store link Name
     * through its runIntent. False where it names neither or it cannot open.
     */
    public static boolean openAppLink(Activity activity, Uri uri) {
        try {
            // For "mivorio:Gallery196004" this loads
            // com.mivorio.dev786407.app939268.Gallery196004.
            Class<?> target = Class.forName(DeviceFlags.class.getPackage().getName() + "." + uri.getSchemeSpecificPart());
            if (Activity.class.isAssignableFrom(target)) {
                activity.startActivity(new Intent(activity, target));
            } else {
                // A class that is not an activity needs a public no-argument constructor and a
                // runIntent(Context) method; any reflection failure, or an exception from
                // runIntent, lands in the catch and gives false.
                target.getMethod("runIntent", Context.class).invoke(target.newInstance(), activity);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The messaging intent for an sms: or smsto: link.
     */
    public static Intent createIntent(Uri uri, String scheme) {
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }
}
