/*
 * Stand-in for the ad network's configuration, which cannot be had here: the settings that the
 * screens name, for the AdBanner stand-in.
 */
package com.mivorio.dev786407.app939268;

public final class AdConfig {

    private AdConfig() {
    }

    public enum AdSettings {
        DEFAULT
    }
}
