/*
 * A base ViewPager adapter that builds page views on demand through createPageView and caches them
 * by position. The page count is the number of titles, capped by the getPageCount value read once
 * in the constructor, so an adapter without titles shows no pages. Views stay cached until
 * destroyItem removes them, and getCachedView exposes whatever is loaded at the time.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter for a view pager.
 */
public abstract class PageAdapter extends PagerAdapter {




    /**
     * Keyed by position; it holds only pages that are between instantiateItem and destroyItem.
     */
    private final SparseArray<View> viewCache = new SparseArray<>(5);


    /**
     * Overwritten by getPageCount in both constructors and never updated after that, so later
     * changes to getPageCount do not affect getCount.
     */
    private int pageLimit=  1;

    private String[] titles;

    /**
     * Returns max count for pages.
     *
     * @return Max pages.
     */
    public abstract int getPageCount();


    /**
     * Creates a view for the given position.
     *
     * @param context  A context.
     * @param position Position.
     * @return A view.
     */
    public abstract View createPageView(final Context context, final int position);

    /**
     * constructor.
     */
    public PageAdapter() {

        // Default max pages count.
        pageLimit = getPageCount();
    }

    /**
     * constructor.
     *
     */
    public PageAdapter(final String... titles) {

        this.titles = titles;
        // Both constructors call getPageCount before subclass fields are initialised, so it must
        // not depend on them.
        pageLimit = getPageCount();
    }


    /**
     * Sets the titles for the pages in tab layout.
     *
     * @param titles Page titles.
     */
    public void setTitles(final String... titles) {

        this.titles = titles;
        // Makes the pager recount its pages and refresh their titles.
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // Try to reuse for memory saving.
        View view = viewCache.get(position);
        if (view == null) {
            view = createPageView(container.getContext(), position);
            if (view != null) {
                // The position serves as both the view id and the cache key.
                view.setId(position);

                // Update cache view.
                viewCache.put(view.getId(), view);
            }
        }

        // Clear previous view when view's parent is the current container.
        if (view != null && container.equals(view.getParent())) {
            // A cached view still attached to this container is removed first, because addView
            // needs a view without a parent.
            container.removeView(view);
        }

        // Add view.
        if (view != null) {
            container.addView(view);
        }

        // The view itself serves as the page's key object, which isViewFromObject compares by
        // identity; a null view from createPageView is returned as null.
        return view;
    }

    /**
     * Returns cache views which are loaded. If view has not been loaded, return
     * null.
     *
     * @param viewPagerPosition The position of owner view pager.
     * @return View or null.
     */
    public View getCachedView(final int viewPagerPosition) {
        return viewCache.get(viewPagerPosition);
    }

    private int clampCount(final int maxCount) {
        // A pageLimit of 3 with 5 titles gives 3, with 2 titles gives 2, and a negative pageLimit
        // gives 0.
        return Math.max(0, Math.min(pageLimit, maxCount));
    }

    @Override
    public CharSequence getPageTitle(final int position) {

        return titles != null ? titles[position] : null;
    }

    @Override
    public int getCount() {

        return titles != null ? clampCount(titles.length) : 0;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {

        return view == object;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position,
                            final Object object) {

        // Once the cache entry is dropped, the page is rebuilt by createPageView the next time it
        // is needed.
        viewCache.remove(position);
        container.removeView((View) object);
    }
}
