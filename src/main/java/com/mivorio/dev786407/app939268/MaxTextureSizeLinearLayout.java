/*
 * A LinearLayout that records the canvas maximum bitmap width and height into the static
 * TextureLimits fields on its first draw. This happens only when that canvas is hardware
 * accelerated on Ice Cream Sandwich or later. Both constructors clear the will-not-draw flag so
 * onDraw runs at all. After the first draw the flag is set again, so later passes can skip onDraw,
 * and limits are never recorded if that first draw was not accelerated.
 */
package com.mivorio.dev786407.app939268;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }
	
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Try to get the texture size
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
			TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
			TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
		}

		setWillNotDraw(true);
	}
	
}
