/*
 * Makes a pager loop by reporting 10000 pages when there is more than one real item and mapping
 * each page back to a real item by remainder; subclasses supply the views and the real count.
 */
package com.galvovex.jingjiribao.widget.RollViewPager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环轮播的适配器: 多于一页时页数取一个很大的数, 第position页显示第position % getRealCount()项
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    private static final int LOOP_COUNT = 10000;
    private final RollPagerView viewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.viewPager = viewPager;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    /**
     * 从中间开始, 两个方向都能翻; 落在第0项上
     */
    int getStartPosition() {
        int real = getRealCount();
        // Starts at the largest multiple of the real count not above the middle, so that page maps
        // to item 0; for 3 items, 5000 - 5000 % 3 = 4998.
        return real > 1 ? LOOP_COUNT / 2 - (LOOP_COUNT / 2) % real : 0;
    }

    @Override
    public int getCount() {
        return getRealCount() > 1 ? LOOP_COUNT : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the old
        // views.
        return POSITION_NONE;
    }
}
