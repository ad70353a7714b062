/*
 * Lets ZSideBar look up each adapter position's Indexable.
 */
package com.galvovex.jingjiribao.widget;

import com.galvovex.jingjiribao.memberCenter.beans.Indexable;

/**
 * 提供按字母索引的列表项, 供ZSideBar定位
 */
public interface IndexedItemProvider {

    Indexable getIndexableItem(int position);
}
