/*
 * TextView whose text colour follows its enabled state: setEnabled applies enabledColor when
 * enabled and disabledColor otherwise.
 */
package com.galvovex.jingjiribao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字按钮，根据可用状态切换文字颜色
 */
public class TextButton extends TextView {

    /**
     * Both are opaque ARGB values; neither is applied until setEnabled is first called, so the
     * initial colour comes from the layout attributes.
     */
    private int disabledColor = 0xFFFFF6DE;
    private int enabledColor = 0xFFFFFFFF;

    public TextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            applyEnabledColor();
        } else {
            applyDisabledColor();
        }
    }

    private void applyEnabledColor() {
        setTextColor(enabledColor);
    }

    private void applyDisabledColor() {
        setTextColor(disabledColor);
    }
}
