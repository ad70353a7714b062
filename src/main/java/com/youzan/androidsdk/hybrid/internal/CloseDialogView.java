/*
 * Builds a vertical panel: a scrollable list of rows, each a bold title over a grey description,
 * with a fixed-height red close button below it. Construction runs initViews once. setData then
 * rebuilds the rows from a map, and taps on the button go to whatever listener setOnCloseListener
 * stored.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;

import java.util.Map;
import java.util.Set;

public class CloseDialogView extends LinearLayout implements View.OnClickListener {

    private TextView closeButton;
    private ScreenHeightScrollView scrollLayout;
    private LinearLayout contentLayout;
    private View.OnClickListener closeListener;

    public CloseDialogView(Context context) {
        super(context);
        initViews(context);
    }

    public CloseDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The order matters: createViews fills the fields that addViews and bindListeners use, so
     * running either of them first would reach null views.
     */
    private void initViews(Context c) {
        setupOrientation(c);
        createViews(c);
        addViews(c);
        bindListeners(c);
    }

    private void setupOrientation(Context c) {
        setOrientation(LinearLayout.VERTICAL);
    }

    private void createViews(Context c) {
        scrollLayout = new ScreenHeightScrollView(c);
        contentLayout = new LinearLayout(c);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        closeButton = createCloseButton(c);
        closeButton.setText(getResources().getString(R.string.yzappsdk_promotion_close_dialog));
        closeButton.setId(UiHelper.ViewUtils.generateId());
    }

    private void addViews(Context c) {
        LinearLayout.LayoutParams scrollLp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollLayout.setLayoutParams(scrollLp);
        addView(scrollLayout);

        // The button has a fixed 48dp height while the scroll view above wraps its content, so the
        // button sits directly under the rows.
        LayoutParams contentLp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UiHelper.Dimens.dpToPx(48.0F)
        );
        closeButton.setLayoutParams(contentLp);
        addView(closeButton);

        ViewGroup.LayoutParams titleLp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        contentLayout.setLayoutParams(titleLp);
        // Rows are added only to contentLayout, which is the scroll view's single child here, so
        // long content scrolls while the button stays below it.
        scrollLayout.addView(contentLayout);
    }

    private void bindListeners(Context c) {
        closeButton.setOnClickListener(this);
    }


    /**
     * Clears the old rows first, so each call replaces the content rather than adding to it. A
     * null or empty map leaves the panel with no rows. Rows follow the map's iteration order, so a
     * LinkedHashMap keeps insertion order.
     */
    public void setData(Map<String, String> detailsArray) {
        contentLayout.removeAllViews();
        if (detailsArray != null && detailsArray.size() > 0) {
            Set<Map.Entry<String, String>> entries = detailsArray.entrySet();
            for (Map.Entry<String, String> e : entries) {
                String desc = e.getKey();
                String describe = e.getValue();
                addRow(contentLayout, desc, describe);
            }
        }
    }

    private void addRow(LinearLayout contentLayout, String title, String content) {
        final int padding = UiHelper.Dimens.dpToPx(16.0F);
        final int contentSpacing = UiHelper.Dimens.spacingSmall;
        // Half of the small spacing. If spacingSmall were 8, a title gets 4 below it and its
        // description gets 4 above it, 8 between them in all. The 16dp outer margins keep
        // successive rows 32dp apart.
        final int titleSpacing = contentSpacing >> 1;
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(padding, padding, padding, titleSpacing);

        TextView titleView = new TextView(contentLayout.getContext());
        // A title stays on one line and is cut with an ellipsis at the end, while a description
        // wraps freely.
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(0xFF333333);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleView.setText(title);
        contentLayout.addView(titleView, titleLayoutParams);

        TextView contentView = new TextView(contentLayout.getContext());
        contentView.setTextColor(0xFF999999);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Adds 2px to each line and then multiplies the line height by 1.2.
        contentView.setLineSpacing(2.0f, 1.2f);
        contentView.setText(content);

        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.setMargins(padding, titleSpacing, padding, padding);
        contentLayout.addView(contentView, contentLayoutParams);
    }

    private TextView createCloseButton(Context c) {
        TextView button = new TextView(c);
        button.setClickable(true);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xFFFFFFFF);
        button.setSingleLine();
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setBackgroundDrawable(UiHelper.Drawables.createRedShapeButton());
        return button;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the close button are forwarded. With no listener set, the click is
        // ignored.
        if (v == closeButton) {
            if (closeListener != null) {
                closeListener.onClick(v);
            }
        }
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    /**
     * Replaces the default text loaded from the close-dialog string resource.
     */
    public void setCloseBtnDescribe(String describe){
        closeButton.setText(describe);
    }
}
