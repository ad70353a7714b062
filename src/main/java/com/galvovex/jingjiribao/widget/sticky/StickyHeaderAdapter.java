/*
 * Supplies HeaderDecoration with a header id per position plus a way to create and bind header
 * views; adjacent equal ids share one header.
 */
package com.galvovex.jingjiribao.widget.sticky;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 吸顶分组头的数据源: 相同headerId的相邻项共用一个头, 供HeaderDecoration绘制
 */
public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH createHeaderViewHolder(ViewGroup parent);

    void bindHeaderViewHolder(VH viewholder, int position);
}
