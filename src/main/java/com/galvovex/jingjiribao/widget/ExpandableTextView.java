/*
 * Builds its own two children, a content TextView and a theme-coloured toggle below it, and keeps
 * collapsed, the line limit and the list state in step through updateState. setText loads the
 * saved state for a row, onClick flips that state and saves it, and both end in updateState.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.jingjiribao.R;

/**
 * 可展开的文字: 收起时最多显示maxCollapsedLines行, 点"展开/收起"切换;
 * 列表里每行的收起状态按位置记在调用方给的SparseBooleanArray中
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private TextView contentView;
    private TextView toggleView;
    private int maxCollapsedLines = 4;
    private boolean collapsed = true;
    /**
     * 为true时总显示"展开"按钮, 例如正文下还有更多图片
     */
    private boolean showMore = false;
    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextColor(context.getResources().getColor(R.color.theme_color));
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        setText(text, null, 0);
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        setText(text, collapsedStatus, position, 0);
    }

    /**
     * @param showMore 为1时总显示"展开"按钮
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position, int showMore) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        this.showMore = showMore == 1;
        // A row with no saved entry starts collapsed; without a SparseBooleanArray every setText
        // resets to collapsed, so a recycled list row needs the array to keep its state.
        collapsed = collapsedStatus == null || collapsedStatus.get(position, true);
        contentView.setText(text);
        updateState();
    }

    public void setMaxCollapsedLines(int lines) {
        maxCollapsedLines = lines;
        updateState();
    }

    private void updateState() {
        contentView.setMaxLines(collapsed ? maxCollapsedLines : Integer.MAX_VALUE);
        toggleView.setText(collapsed ? R.string.base_expand : R.string.base_collapse);
        // The line count is known only after layout, so the visibility check is posted; until then
        // getLayout can be null and the toggle stays hidden unless showMore is set or the text is
        // expanded.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                boolean longText = contentView.getLayout() != null
                        && contentView.getLayout().getLineCount() > maxCollapsedLines;
                // Example: with a limit of 4, text of 6 lines shows the expand button, while 3
                // lines hides it unless showMore is set; once the text is expanded the button
                // always shows so it can collapse again.
                toggleView.setVisibility(longText || showMore || !collapsed ? VISIBLE : GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        if (collapsedStatus != null) {
            // Saved per position so the row keeps its state after scrolling.
            collapsedStatus.put(position, collapsed);
        }
        updateState();
    }
}
