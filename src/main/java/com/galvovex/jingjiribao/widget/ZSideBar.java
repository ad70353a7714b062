/*
 * Draws A to Z and # stacked in equal slices of its height and, while a finger is down or moving,
 * scrolls the linked RecyclerView to the first item whose index starts with the touched letter.
 * setupWithRecycler must be called and the list's adapter must implement IndexedItemProvider, or
 * touches do nothing.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.memberCenter.beans.Indexable;

/**
 * 字母索引条: 竖排A-Z和#, 按下或滑到某个字母时列表滚到该字母的第一项
 * (列表的adapter须实现IndexedItemProvider)
 */
public class ZSideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;

    public ZSideBar(Context context) {
        this(context, null);
    }

    public ZSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.theme_color));
        // 12 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setupWithRecycler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Putting the baseline at the slice centre plus a third of the text size drops the
            // glyph so it looks vertically centred.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // With height 540, a touch at y = 250 gives 250 / 540 * 27 = 12.5, truncated to 12,
            // which is M.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            if (index >= 0 && index < LETTERS.length) {
                scrollToLetter(LETTERS[index]);
            }
            // Consuming DOWN keeps MOVE events coming to this view for the rest of the gesture.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void scrollToLetter(String letter) {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof IndexedItemProvider)) {
            return;
        }
        IndexedItemProvider provider = (IndexedItemProvider) recyclerView.getAdapter();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            Indexable item = provider.getIndexableItem(i);
            // Linear scan where the first match wins; the index is upper-cased, so a lower-case
            // index matches too, and # matches only indexes starting with #.
            if (item != null && item.getIndex() != null && item.getIndex().toUpperCase().startsWith(letter)) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // LinearLayoutManager can put the item at the very top; plain scrollToPosition
                // only brings it into view.
                if (manager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) manager).scrollToPositionWithOffset(i, 0);
                } else {
                    recyclerView.scrollToPosition(i);
                }
                return;
            }
        }
    }
}
