/*
 * Two static volatile fields, so a bound written on one thread is seen by ImageCache reads on
 * another.
 */
package com.mivorio.dev786407.app939268;

/**
 * The largest bitmap the GPU takes, recorded by MaxTextureSizeLinearLayout on its first
 * hardware-accelerated draw; 0 while unknown. ImageCache decodes within it.
 */
public final class TextureLimits {
    public static volatile int maxWidth = 0;
    public static volatile int maxHeight = 0;

    private TextureLimits() {
    }
}
