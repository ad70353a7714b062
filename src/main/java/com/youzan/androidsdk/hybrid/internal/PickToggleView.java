/*
 * Makes a whole row tappable around a ToggleButton. The frame receives clicks and forwards them to
 * the button, which is not clickable itself, so a tap anywhere toggles the check state. The picked
 * listener is kept in a field, so applyPick can detach it for a silent change and then restore it.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

public class PickToggleView extends FrameLayout implements View.OnClickListener {

    private ToggleButton toggleButton;
    private LayoutParams layoutParams;
    private CompoundButton.OnCheckedChangeListener pickListener;

    public PickToggleView(Context context) {
        super(context);
        init(context);
    }

    public PickToggleView(Context context,
                          AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public PickToggleView(Context context,
                          AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        setClickable(true);
        setOnClickListener(this);
        toggleButton = new ToggleButton(context);
        // With no background, only the button drawable and the text show.
        toggleButton.setBackgroundDrawable(null);
        toggleButton.setClickable(false);
        layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(toggleButton, layoutParams);
        setEnabled(true);
    }

    public void setText(int resId) {
        // Zero clears all three texts. Otherwise the same string serves as both the on and off
        // text, so the label stays the same in either check state.
        if (resId == 0) {
            toggleButton.setText("");
            toggleButton.setTextOn("");
            toggleButton.setTextOff("");
        } else {
            toggleButton.setText(resId);
            toggleButton.setTextOn(getResources().getString(resId));
            toggleButton.setTextOff(getResources().getString(resId));
        }
    }

    public void setButtonDrawable(Drawable drawable) {
        toggleButton.setButtonDrawable(drawable);
    }

    public void setButtonPadding(int padding) {
        // Applies only left padding, and to the frame, not the button.
        super.setPadding(padding, 0, 0, 0);
    }

    public void setPick(boolean pick) {
        applyPick(pick, true);
    }

    public void applyPick(boolean pick, boolean notifyListener) {
        if (!notifyListener) {
            // Detaching the listener around setChecked keeps this change silent. The stored
            // pickListener is put back afterwards, so a listener set directly on the button
            // instead of through setOnPickedListener would be replaced.
            toggleButton.setOnCheckedChangeListener(null);
            toggleButton.setChecked(pick);
            toggleButton.setOnCheckedChangeListener(pickListener);
        } else {
            // CompoundButton calls its listener only when the checked value actually changes.
            toggleButton.setChecked(pick);
        }
    }

    public void setOnPickedListener(CompoundButton.OnCheckedChangeListener listener) {
        pickListener = listener;
        toggleButton.setOnCheckedChangeListener(listener);
    }

    public void setTextColor(int color) {
        toggleButton.setTextColor(color);
    }

    public void setTextSize(float size) {
        toggleButton.setTextSize(size);
    }

    @Override
    public void onClick(View v) {
        // performClick on a ToggleButton flips its checked state and fires the listener.
        toggleButton.performClick();
    }
}
