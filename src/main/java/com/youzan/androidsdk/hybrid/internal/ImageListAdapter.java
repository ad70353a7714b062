/*
 * Backs a list of images from a list of URL strings, reusing ImageViews and handing each URL to an
 * ImageViewLoader built with itemSize in both directions. Items are display-only, since isEnabled
 * returns false for every position.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class ImageListAdapter extends BaseAdapter {

    private List<String> items;

    /**
     * The 115 initializer is replaced in the constructor by 115 dp converted to pixels.
     */
    private int itemSize = 115;

    public ImageListAdapter() {
        itemSize = UiHelper.Dimens.dpToPx(115.0F);
    }

    public void setItems(List<String> items) {
        // Keeps the given list itself, so later edits to it show only after another setItems or
        // notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Indicate that an item is non-clickable
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView img;
        final Context context = parent.getContext();

        // A new loader is built on every getView call, including for recycled views.
        ImageViewLoader helper = ImageManager.getInstance().newRequestBuilder()
                .setOffset(itemSize, itemSize).build();
        // A recycled view is reused only if it is an ImageView; otherwise the loader creates one.
        if (convertView instanceof ImageView) {
            img = (ImageView) convertView;
        } else {
            img = helper.createImageView(context);
        }

        if (getItem(position) != null) {
            String imgUrl = (String) getItem(position);

            if (imgUrl != null) {
                helper.displayImage(img, Uri.parse(imgUrl));
            }
        }

        return img;
    }
}
