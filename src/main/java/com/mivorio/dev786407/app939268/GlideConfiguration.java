package com.mivorio.dev786407.app939268;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/*
 *	Configures the decode format used by Glide
 */
public class GlideConfiguration implements GlideModule
{
	//Uses ARGB_8888 bitmaps for photo viewing
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
		// Four bytes per pixel: a 1080×1920 photo decodes to 8,294,400 bytes.
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }
 
    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
