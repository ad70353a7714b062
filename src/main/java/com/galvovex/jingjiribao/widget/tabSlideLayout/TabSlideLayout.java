/*
 * Builds one tab per page of a ViewPager, titled from the pager adapter's page titles and
 * optionally topped with an icon, and keeps the selected tab coloured and scrolled to the centre.
 * setViewPager builds the tabs and registers this view as page listener; clicks set the pager's
 * page, and page selection recolours the tabs and scrolls.
 */
package com.galvovex.jingjiribao.widget.tabSlideLayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 可横向滑动的栏目标签条: 每页一个标签(标题取自ViewPager的adapter), 点标签翻到该页, 翻页时选中对应标签
 */
public class TabSlideLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The only direct child, as a HorizontalScrollView allows just one; tabs are added to it in
     * page order, so child index equals page index.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * Opaque white for the selected tab, translucent white for the rest.
     */
    private int textSelectColor = 0xFFFFFFFF;
    private int textUnselectColor = 0xAAFFFFFF;

    public TabSlideLayout(Context context) {
        this(context, null);
    }

    public TabSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        // The colour setters recolour existing tabs at once; before setViewPager there are none,
        // so they only store the colour.
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    /**
     * @param showIcon  为1时标签在文字上方显示imageUrls中对应的图标
     * @param imageUrls 每页的图标地址
     */
    public void setViewPager(ViewPager viewPager, int showIcon, ArrayList<String> imageUrls) {
        this.viewPager = viewPager;
        // Removing first keeps one registration when the same pager is set again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        // With no adapter the count is 0, so no tabs are built and getPageTitle is never reached.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // Icons appear only when showIcon is 1 and a URL exists for this page; a shorter list
            // leaves the later tabs text-only.
            if (showIcon == 1 && imageUrls != null && i < imageUrls.size()) {
                ImageView icon = new ImageView(getContext());
                // The icon is 24dp square, twice the 12dp side padding.
                tab.addView(icon, new LinearLayout.LayoutParams(padding * 2, padding * 2));
                Glide.with(getContext()).load(imageUrls.get(i)).into(icon);
            }
            TextView title = new TextView(getContext());
            title.setText(viewPager.getAdapter().getPageTitle(i));
            tab.addView(title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabSlideLayout.this.viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    private void updateTabs() {
        int current = viewPager == null ? -1 : viewPager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabsContainer.getChildAt(i);
            // The title is always the last child, whether or not an icon was added before it.
            TextView title = (TextView) tab.getChildAt(tab.getChildCount() - 1);
            title.setTextColor(i == current ? textSelectColor : textUnselectColor);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: a tab with left 300 and width 100 in a 400-wide bar scrolls to 300
            // - 150 = 150; the scroll view keeps targets within its scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
