/*
 * Lays out a row of equal-width checkable tabs from a list of titles and keeps a single one
 * checked. setTitles rebuilds the row with no tab checked; selectTab, called directly or by a tap,
 * checks one tab, unchecks the rest and reports its index and text to the listener.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 一排等宽的切换标签，选中的一个高亮，选中时通知监听者。
 */
public class TabSwitcher extends LinearLayout implements View.OnClickListener {

    public interface OnSwitchListener {
        void onTabSelected(TabSwitcher tabSwitcher, int position, String title);
    }

    private OnSwitchListener listener;

    public TabSwitcher(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    public void setTitles(List<String> titles) {
        removeAllViews();
        for (String title : titles) {
            CheckedTextView tab = new CheckedTextView(getContext());
            tab.setText(title);
            tab.setTextSize(12);
            tab.setGravity(Gravity.CENTER);
            // The checked look comes from these checked-state text colors and background, so
            // setChecked alone switches the styling.
            tab.setTextColor(UiHelper.Drawables.createCheckedTextColors());
            tab.setBackgroundDrawable(UiHelper.Drawables.createCheckedButton());
            tab.setOnClickListener(this);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(UiHelper.Dimens.spacingSmall, 0, UiHelper.Dimens.spacingSmall, 0);
            addView(tab, params);
        }
    }

    public void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((CheckedTextView) getChildAt(i)).setChecked(i == position);
        }
        // A position past the last tab unchecks every tab and notifies no one; choosing the tab
        // that is already checked notifies again.
        if (listener != null && position < getChildCount()) {
            listener.onTabSelected(this, position, ((TextView) getChildAt(position)).getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        selectTab(indexOfChild(v));
    }
}
