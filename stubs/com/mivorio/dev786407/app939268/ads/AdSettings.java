/*
 * Stand-in for the ad network's content-ad settings, which cannot be had here: the setting that the
 * photo pager names, for the AdBanner stand-in.
 */
package com.mivorio.dev786407.app939268.ads;

public enum AdSettings {
    CONTENT
}
