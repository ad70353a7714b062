/*
 * Draws group headers for a RecyclerView from a StickyHeaderAdapter. The first item of each group
 * gets top space equal to its header's height, headers are drawn over the items, and the topmost
 * header stays pinned until the next group's header pushes it off. Header views are built,
 * measured and laid out once per header id and cached until invalidateHeaders.
 */
package com.galvovex.jingjiribao.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.jingjiribao.widget.sticky.StickyHeaderAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 分组头: 每组第一项上方留出头的高度并画出头, 最上面的头吸顶, 被下一组的头推上去
 */
public class HeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    /**
     * Keyed by header id, so a group's header is bound once, from the first position that asked
     * for it, and keeps that content until the cache is cleared.
     */
    private final Map<Long, RecyclerView.ViewHolder> headerCache = new HashMap<>();

    public HeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 数据变化后清掉已建好的头
     */
    public void invalidateHeaders() {
        headerCache.clear();
    }

    private boolean isFirstOfGroup(int position) {
        // Groups are runs of adjacent positions with equal ids; a repeated id further down starts
        // a new group but shares the cached header.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerCache.get(id);
        if (holder == null) {
            holder = adapter.createHeaderViewHolder(parent);
            adapter.bindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                    lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, 0,
                    lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
            header.measure(childWidth, childHeight);
            // The header is never attached to the list, so it must be measured and laid out here
            // to have a size and to draw.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerCache.put(id, holder);
        }
        return holder.itemView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstOfGroup(position)) {
            outRect.top = getHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Besides group starts, the first visible child always draws, so its group's header
            // stays on screen even after the group's first item has scrolled away.
            if (position == RecyclerView.NO_POSITION || (i != 0 && !isFirstOfGroup(position))) {
                continue;
            }
            View header = getHeader(parent, position);
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // The top header sticks, and the next group's header pushes it up.
                top = Math.max(0, top);
                View next = i + 1 < parent.getChildCount() ? parent.getChildAt(i + 1) : null;
                int nextPosition = next == null ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(next);
                if (nextPosition != RecyclerView.NO_POSITION && isFirstOfGroup(nextPosition)) {
                    // The pinned header's bottom may not pass the next header's top: header height
                    // 40, next child top 60 and next header height 40 put the next header at 20
                    // and this one at 20 - 40 = -20.
                    top = Math.min(top, next.getTop() - getHeader(parent, nextPosition).getHeight() - header.getHeight());
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
