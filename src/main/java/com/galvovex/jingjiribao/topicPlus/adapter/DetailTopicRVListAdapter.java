/*
 * Shows discussion rows in a RecyclerView by reusing a list-style row adapter. Each holder is an
 * empty FrameLayout, and bind asks the row adapter to build or refill the row inside it.
 */
package com.galvovex.jingjiribao.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvovex.jingjiribao.common.PraiseCallback;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailDiscussListResponse;

import java.util.ArrayList;

/**
 * 话题详情的讨论列表（RecyclerView）：每一行和话题栏目详情的列表一样，由 TopicColumnDetailAdapter
 * 画出；点一行交给 OnItemClickListener，位置按 RecyclerView 算（含列表头）。
 */
public class DetailTopicRVListAdapter extends RecyclerView.Adapter<DetailTopicRVListAdapter.ViewHolder> {
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList;
    private TopicColumnDetailAdapter rows;
    private OnItemClickListener onItemClickListener;

    public DetailTopicRVListAdapter(Activity activity, Context context, PraiseCallback praiseCallback, ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList) {
        this.discussList = discussList;
        // The same discussList instance goes to the row adapter, so a position here and a position
        // there index the same item.
        this.rows = new TopicColumnDetailAdapter(activity, context, praiseCallback, null, discussList, null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(container);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Passing the previous row as the recycled view lets getView refill it. When getView
        // returns a different view, the frame's old child is replaced and the new view is kept for
        // next time. On first bind holder.row is null, so the row is always added.
        View row = rows.getView(position, holder.row, holder.container);
        if (row != holder.row) {
            holder.container.removeAllViews();
            holder.container.addView(row);
            holder.row = row;
        }
        // The listener is set on every bind. getAdapterPosition is read at click time, so it
        // follows inserts and removals made since binding, and it can be NO_POSITION (-1) while a
        // layout is pending.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return discussList.size();
    }

    //点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        View row;

        ViewHolder(FrameLayout container) {
            super(container);
            this.container = container;
        }
    }
}
