/*
 * ListView that always measures to the full height of all its rows; refresh notifies the
 * underlying adapter and remeasures.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 购物车的商品列表：放在 ScrollView 里，按全部条目的高度显示，不自己滚动。
 */
public class CartListView extends ListView {

    public CartListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 fits within a MeasureSpec's size bits; with AT_MOST the list measures
        // every row, whatever height the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /** Shows the adapter's current items. */
    public void refresh() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            // With headers or footers, getAdapter returns a HeaderViewListAdapter, so the real
            // adapter is unwrapped before it is notified.
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
        requestLayout();
    }
}
