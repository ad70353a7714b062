/*
 * Applies numeric item state codes to views: 1 is normal, 4 is selected and 8 is disabled, and any
 * other code is ignored. applyStateToChildren rewrites each matching child's ItemState tag before
 * applying it to the view.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.view.View;
import android.view.ViewGroup;

final class ViewStateHelper {

    public static void applyState(ViewGroup viewGroup, View itemView, int state) {
        switch (state) {
            case 1: // normal
                itemView.setSelected(false);
                itemView.setEnabled(true);
                break;
            case 4: // selected
                itemView.setSelected(true);
                itemView.setEnabled(true);
                break;
            case 8: // disabled
                // The selected flag is left as it was, so a selected item stays selected while
                // disabled.
                itemView.setEnabled(false);
                break;
            default:
                break;
        }
    }

    public static void applyStateToChildren(ViewGroup viewGroup, int targetState, int skipState) {
        int N = viewGroup.getChildCount();
        for (int i = 0; i < N; i++) {
            View view = viewGroup.getChildAt(i);
            if (view != null) {
                Object tag = view.getTag();
                if (tag instanceof ItemState) {
                    ItemState itemState = (ItemState) tag;
                    // Children whose state equals skipState keep it, as do children without an
                    // ItemState tag.
                    if (itemState.state != skipState) {
                        itemState.state = targetState;
                        applyState(viewGroup, view, itemState.state);
                    }
                }
            }
        }
    }

}
