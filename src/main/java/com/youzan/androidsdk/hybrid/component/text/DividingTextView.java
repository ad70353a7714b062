/*
 * Horizontal row of a line, a text and another line, centered vertically; the text takes its own
 * width and the two lines split what is left equally.
 */
package com.youzan.androidsdk.hybrid.component.text;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.internal.UiHelper;

/**
 * 两侧带分隔线的一行说明文字：—— 文字 ——
 */
public class DividingTextView extends LinearLayout {
    private final TextView textView;

    public DividingTextView(Context context) {
        this(context, null);
    }

    public DividingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = UiHelper.Dimens.spacingDefault;
        // The same default spacing pads the row on all sides and also separates the text from each
        // line.
        setPadding(padding, padding, padding, padding);

        textView = new TextView(context);
        // 12 in scaled pixels, the default unit of TextView.setTextSize.
        textView.setTextSize(12);
        textView.setTextColor(0xFF999999);
        textView.setPadding(padding, 0, padding, 0);

        // Width 0 with weight 1 gives each line half of the leftover width; its height is the
        // stroke width.
        addView(createLine(context), new LayoutParams(0, UiHelper.Dimens.strokeWidth, 1));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(createLine(context), new LayoutParams(0, UiHelper.Dimens.strokeWidth, 1));
    }

    private View createLine(Context context) {
        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        return line;
    }

    public void setTextDesc(String text) {
        textView.setText(text);
    }
}
