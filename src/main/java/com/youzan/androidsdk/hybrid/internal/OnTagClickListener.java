/*
 * Receives a toggled tag view, its ItemState and its index within the parent.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.view.View;

public interface OnTagClickListener {
    void onTagClick(View view, ItemState state, int tagIndex);
}
