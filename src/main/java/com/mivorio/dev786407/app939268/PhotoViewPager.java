/*
 * A ViewPager subclass that adds nothing; its (Context, AttributeSet) constructor is the one XML
 * inflation calls.
 */
package com.mivorio.dev786407.app939268;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo pager of photo_main.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
