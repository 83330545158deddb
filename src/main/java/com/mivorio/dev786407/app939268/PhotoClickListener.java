/*
 * Callback an adapter uses to report which photo position was tapped.
 */
package com.mivorio.dev786407.app939268;

/**
 * Told of a tap on the photo at an adapter position.
 */
public interface PhotoClickListener {
    void onItemClick(int position);
}
