/*
 * Base list adapter that keeps its models in one mutable list and turns each one into a row
 * without a view holder. Subclasses supply createView, which builds a fresh row only when the list
 * offers no recycled view, and bindView, which fills the row. getView calls them in that order and
 * stores the model as the row's tag. Each change made through addItems, setItems or removeItems
 * calls notifyDataSetChanged so an attached list view redraws.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter Base
 *
 * @param <MODEL> Model
 * @param <VIEW>  View
 */
public abstract class DataAdapter<MODEL, VIEW extends View> extends BaseAdapter {

    protected final List<MODEL> items;

    public DataAdapter() {
        items = new ArrayList<MODEL>();
    }

    public void addItems(List<MODEL> newData) {
        if (newData != null) {
            items.addAll(newData);
            notifyDataSetChanged();
        }
    }

    public List<MODEL> getItems() {
        return items;
    }

    /**
     * Replaces the contents; a null list just empties the adapter and still notifies once.
     */
    public void setItems(List<MODEL> newData) {
        items.clear();
        if (newData != null) {
            notifyDataSetChanged();
            items.addAll(newData);
        }
        notifyDataSetChanged();
    }

    public void removeItems(List<MODEL> targetData) {
        if (targetData != null) {
            items.removeAll(targetData);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MODEL getItem(int position) {
        // Positions out of range, negatives included, give null rather than throwing, so getView
        // would bind and tag a null model.
        return items.size() > position && position >= 0
                ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public String toString() {
        return "Adapter{ \"data\": " + items + "}";
    }

    /**
     * bind data without view holder pattern
     * <p/>
     * Please implement {@link #createView(Context)} and
     * {@link #bindView(Context, View, int, Object)}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(parent.getContext());
        }
        MODEL item = getItem(position);
        convertView.setTag(item);
        bindView(parent.getContext(), (VIEW) convertView, position, item);
        return convertView;
    }

    public abstract void bindView(Context context, VIEW view, int position, MODEL item);

    public abstract VIEW createView(Context context);
}
