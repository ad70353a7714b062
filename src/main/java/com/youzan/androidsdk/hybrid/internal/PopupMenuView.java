/*
 * A vertical menu that serves as the content of its own PopupWindow. setData fills it with one
 * text item per string, with dividers between items. showAtView opens the window below an anchor
 * view. Any item click reports the item's index and text to the listener, then dismisses the
 * window.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PopupMenuView extends LinearLayout implements View.OnClickListener {

    private PopupWindow popupWindow;
    private OnItemClickListener itemClickListener;

    public PopupMenuView(Context context) {
        super(context);
        init(context);
    }

    public PopupMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        popupWindow = new PopupWindow(context);
        popupWindow.setTouchable(true);
        popupWindow.setContentView(this);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    private TextView createItemView(Context context, String text, Drawable drawable, int index) {
        final int padding_v = UiHelper.Dimens.dpToPx(12.0F);
        final int padding_h = UiHelper.Dimens.dpToPx(8.0F);

        TextView item = new TextView(context);
        item.setBackgroundDrawable(UiHelper.Drawables.createPressedBackground());
        item.setText(text);
        item.setEms(7);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.WHITE);
        item.setTextSize(16);
        item.setSingleLine();
        item.setPadding(padding_h, padding_v, padding_h, padding_v);
        item.setClickable(true);
        // The index goes in the tag because dividers also take child slots: three texts give five
        // children, in the order item, divider, item, divider, item.
        item.setTag(index);

        if (drawable != null) {
            // setCompoundDrawables uses the drawable's own bounds, so any drawable passed here
            // must already have its bounds set.
            item.setCompoundDrawables(drawable, null, null, null);
            item.setCompoundDrawablePadding(padding_h);
        }

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        item.setLayoutParams(params);
        return item;
    }

    private void populateItems(String[] texts, Drawable[] drawables) {
        // Old items are removed first, so each setData call replaces the whole menu; null or empty
        // input leaves it empty.
        removeAllViews();
        if (texts == null || texts.length <= 0) {
            return;
        }

        final int N = texts.length;
        Context context = getContext();
        for (int i = 0; i < N; i++) {
            Drawable drawable = null;
            // A null or shorter drawables array leaves the remaining items without an icon.
            if (drawables != null && i < drawables.length) {
                drawable = drawables[i];
            }
            TextView item = createItemView(context, texts[i], drawable, i);
            if (i > 0) {
                addView(UiHelper.Drawables.createDivider(this, Color.DKGRAY));
            }
            addView(item);
            item.setOnClickListener(this);
        }
    }

    public void setData(String... texts) {
        populateItems(texts, null);
    }

    @Override
    public void onClick(View v) {
        // Stays -1 when the clicked view has no Integer tag.
        int position = -1;
        String text = null;
        if (itemClickListener != null) {
            if (v.getTag() instanceof Integer) {
                position = (Integer) v.getTag();
            }
            if (v instanceof TextView) {
                text = ((TextView) v).getText().toString();
            }
            itemClickListener.onItemClick(v, position, text);
        }
        // Every item click dismisses the window, whether or not a listener is set.
        popupWindow.dismiss();
    }

    public void showAtView(View anchorView) {
        final int width = anchorView.getWidth();
        final int height = anchorView.getHeight();

        int[] screenPos = new int[2];
        anchorView.getLocationOnScreen(screenPos);
        // Puts the popup's top-left corner at the anchor's horizontal middle and bottom edge, in
        // screen coordinates: an anchor at (100, 50) sized 80 by 40 gives (140, 90).
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, (width >> 1) + screenPos[0], height + screenPos[1]);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position, String text);

    }

}
