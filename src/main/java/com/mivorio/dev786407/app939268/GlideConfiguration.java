package com.mivorio.dev786407.app939268;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.d.a;
import com.bumptech.glide.load.DecodeFormat;

/*
 *	Configures the decode format used by Glide
 */
public class GlideConfiguration implements a
{
	//Uses ARGB_8888 bitmaps for photo viewing
    @Override
    public final void a(GlideBuilder builder) {
		// Four bytes per pixel: a 1080×1920 photo decodes to 8,294,400 bytes.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
 
  
}
