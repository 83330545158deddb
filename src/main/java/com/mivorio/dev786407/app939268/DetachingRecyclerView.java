/*
 * Drops its adapter once it leaves the window by calling swapAdapter(null, true) after the normal
 * detach steps.
 */
package com.mivorio.dev786407.app939268;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The true argument also removes and recycles the views the old adapter created.
        swapAdapter(null,true);
    }

}
