/*
 * Click handler that flips a tag view between ItemState values 1 and 4 and reports each flip to an
 * optional OnTagClickListener, together with the view's index among its siblings.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.view.View;
import android.view.ViewGroup;

final class FieldToggleListener implements View.OnClickListener {
    OnTagClickListener listener;

    @Override
    public void onClick(View v) {
        // Views without an ItemState tag or without a ViewGroup parent are ignored.
        if (v.getTag() instanceof ItemState && v.getParent() instanceof ViewGroup) {
            ItemState state = (ItemState) v.getTag();
            ViewGroup parent = (ViewGroup) v.getParent();
            int index = parent.indexOfChild(v);
            switch (state.state) {
                case 1:
                    // Siblings go through applyStateToChildren(parent, 1, 8) first, then this
                    // view's new state is applied on top.
                    ViewStateHelper.applyStateToChildren(parent, 1, 8);
                    state.state = 4;
                    ViewStateHelper.applyState(parent, v, state.state);
                    if (listener != null) {
                        listener.onTagClick(v, state, index);
                    }
                    break;
                case 4:
                    state.state = 1;
                    ViewStateHelper.applyStateToChildren(parent, 1, 8);
                    if (listener != null) {
                        listener.onTagClick(v, state, index);
                    }
                    break;
                // Any other state leaves the view unchanged and the listener uncalled.
                default:
                    break;
            }
        }
    }
}
