/*
 * Keeps the adapter's rows in a private list and gives each row a stable id taken from its item's
 * hashCode; subclasses supply the view holders.
 */
package com.galvovex.jingjiribao.memberCenter.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private ArrayList<T> items = new ArrayList<>();

    public BaseListAdapter() {
        // Set in the constructor because RecyclerView refuses to change this once the adapter has
        // observers.
        setHasStableIds(true);
    }

    public void setItems(Collection<T> itemCollection) {
        // A null collection leaves the current rows untouched; otherwise the elements are copied
        // in and all rows are redrawn.
        if (itemCollection != null) {
            items.clear();
            items.addAll(itemCollection);
            notifyDataSetChanged();
        }
    }

    public T getItem(int layoutPosition) {
        return items.get(layoutPosition);
    }

    @Override
    public long getItemId(int layoutPosition) {
        return getItem(layoutPosition).hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
