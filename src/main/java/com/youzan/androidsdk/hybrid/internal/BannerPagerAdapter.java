/*
 * Supplies image pages to a pager from a list of URLs, and can repeat the list many times so the
 * pager can keep scrolling. Each pager position is folded to a real index with a modulo. One
 * ImageView per real index is built through the image loader and cached until setUrls replaces the
 * list. Several pager positions share one cached view, so instantiateItem detaches the view from
 * any old parent before adding it.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.List;

class BannerPagerAdapter extends PagerAdapter {

    /**
     * With looping on, getCount reports the real count times this factor, so 3 URLs give 3000
     * positions.
     */
    private static final int MAX = 1000;
    private final SparseArray<View> viewCache = new SparseArray<>(7);
    private List<String> urls;
    private int width = 0, height = 0;
    //default value, which is equal to the shortest side of the screen
    private int defaultSize = 0;
    private boolean loop = true;

    @Override
    public int getCount() {
        return loop ? getRealCount() * MAX : getRealCount();
    }

    public int getRealPosition(int position) {
        int realCount = getRealCount();
        // For example, position 2005 with 3 URLs maps to index 1. A null or empty list maps every
        // position to 0, which avoids a division by zero.
        return realCount != 0 ? position % realCount : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged,
        // which setUrls needs because it drops the cached views.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View createdImage = getOrCreateView(container, getRealPosition(position));
        // The cached view can still be attached under another position that shares its index, such
        // as positions 1 and 4 with 3 URLs, and adding a view that already has a parent throws.
        if (createdImage.getParent() != null) {
            ViewParent parent = createdImage.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(createdImage);
            }
        }
        container.addView(createdImage);
        return createdImage;
    }

    private View getOrCreateView(ViewGroup container, int realPosition) {

        View view = viewCache.get(realPosition);
        if (view == null) {
            String url = getImageUrl(realPosition);
            ImageRequestBuilder2 builder = ImageManager.getInstance()
                    .newRequestBuilder();
            builder.setCornerRadius(6);

            // in case that view hasn't been layout
            if (width > 0 || height > 0) {
                builder.setOffset(width, height);
            } else {
                if (defaultSize == 0) {
                    defaultSize = ImageCarousel.getShortestSide(container.getContext());
                }
                builder.setOffset(defaultSize, defaultSize);
            }

            ImageViewLoader loader = builder.build();
            ImageView imageView = loader.createImageView(container.getContext());
            view = imageView;
            loader.displayImage(imageView, Uri.parse(url));
            // The cache is cleared by setUrls, so a position keeps its image view until then.
            viewCache.append(realPosition, view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            // Only the container loses the view; the cache keeps it for the next time this index
            // is shown.
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
        viewCache.clear();
        notifyDataSetChanged();
    }

    public String getImageUrl(int position) {
        // The position is folded again here, so an index that is already real passes through
        // unchanged.
        return urls != null ? urls.get(getRealPosition(position)) : null;
    }

    public int getRealCount() {
        return urls != null ? urls.size() : 0;
    }

    public void setLoop(boolean loop) {
        // The new value is read by the next getCount call.
        this.loop = loop;
    }
}
