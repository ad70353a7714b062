/*
 * Callback pair reporting the position of a tab that became selected or unselected.
 */
package com.galvovex.jingjiribao.widget.tabSlideLayout;

/**
 * Tab选中状态的回调
 */
public interface TabSlideListener {
    void onTabSelected(int position);

    void onTabUnselected(int position);
}
