/*
 * Gives a ViewPager one caller-supplied fragment per page, with each page's title taken from a
 * parallel list.
 */
package com.galvovex.jingjiribao.home.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 栏目页的 ViewPager 适配器：每页一个栏目 Fragment，标题取栏目名。The lists are the caller's own,
 * so after it changes them notifyDataSetChanged shows the change. A pager rebuilt with new
 * fragments (after the columns are customised) gets a new adapter, which drops the old pages and
 * shows the new ones. The column icons (imageUrls) go to the tab bar, not to the pages.
 */
public class NewsFragmentPagerAdapter2 extends FragmentStatePagerAdapter {
    /**
     * The page count follows this list alone, and the titles list may be shorter.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public NewsFragmentPagerAdapter2(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles, ArrayList<String> imageUrls) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the very Fragment instance the caller placed in the list. Positions come from
        // getCount, so they stay within its size.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles list or a position past its end gives an empty title instead of an
        // exception. For example, with three fragments and two titles, page 2 gets an empty title.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
