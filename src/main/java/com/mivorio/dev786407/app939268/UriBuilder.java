/*
 * Two small URI transforms: scheme normalisation for links handed to other apps, and an http
 * scheme for links written without one.
 */
package com.mivorio.dev786407.app939268;

import android.net.Uri;

/**
 * Makes the URIs that the archive's links are handed on with.
 */
public final class UriBuilder {

    private UriBuilder() {
    }

    /**
     * The link to hand on; its scheme in lower case, as intent filters match it. The number is the
     * caller's and changes nothing here.
     */
    public static Uri build(Uri uri, int code) {
        return uri.normalizeScheme();
    }

    /**
     * The link as a browser opens it: one written without a scheme becomes an http link.
     */
    public static Uri toExternalUri(Uri uri) {
        return uri.getScheme() == null ? Uri.parse("http://" + uri) : uri;
    }
}
