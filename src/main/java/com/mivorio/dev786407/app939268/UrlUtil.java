/*
 * Static helpers that test a link's scheme and turn a link into text for display or into a dial
 * URI.
 */
package com.mivorio.dev786407.app939268;

import android.net.Uri;

/**
 * Reads the links that the archive's pages hold.
 */
public final class UrlUtil {

    private static final int MAX_DISPLAY_LENGTH = 40;

    private UrlUtil() {
    }

    /**
     * The app's own links: mivorio:Name.
     */
    public static boolean isMivorioLink(Uri uri) {
        // The comparison is case-sensitive, so "MIVORIO:x" does not match.
        return "mivorio".equals(uri.getScheme());
    }

    /**
     * The link without its scheme, as a person reads it: "example.com/a" for http://example.com/a.
     */
    public static String getDisplayUrl(Uri uri) {
        String part = uri.getSchemeSpecificPart();
        return part.startsWith("//") ? part.substring(2) : part;
    }

    public static String trimDisplayUrl(String displayUrl) {
        // Worked: a 50-character URL keeps its first 39 characters plus the ellipsis, 40
        // characters in all; 40 or fewer come back unchanged.
        return displayUrl.length() > MAX_DISPLAY_LENGTH ? displayUrl.substring(0, MAX_DISPLAY_LENGTH - 1) + "…" : displayUrl;
    }

    /**
     * tel:number for a tel: link, also one written as tel://number.
     */
    public static Uri toDialUri(Uri uri) {
        return Uri.parse("tel:" + getDisplayUrl(uri));
    }

    /**
     * The archive's own pages, in the app's files.
     */
    public static boolean isLocalUri(Uri uri) {
        return "file".equals(uri.getScheme());
    }
}
