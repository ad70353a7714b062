/*
 * Builds a fixed-height row header in code from a right-arrow indicator, a short grey hint to its
 * left, a horizontal content strip on the left side, and thin dividers at the top and bottom.
 * RelativeLayout rules place the children against each other's ids, so the indicator and the hint
 * get generated ids before the views placed against them are created. Callers fill the strip with
 * addContent and clearContent and set the hint text and icon, while onMeasure forces the height.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;

public class SectionHeaderView extends RelativeLayout {

    private TextView hintText;
    private ImageView indicatorView;
    private LinearLayout contentLayout;
    private View topDivider;
    private View bottomDivider;

    /**
     * Height in pixels forced during measure when it is positive; at 0 the default of 48 dp
     * applies. Nothing in this class changes it from 0.
     */
    private int fixedHeight = 0;

    public SectionHeaderView(Context context) {
        super(context);
        initBackground(context);
        initViews(context);
    }


    public SectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground(context);
        initViews(context);
    }


    private void initBackground(Context context) {
        Drawable bg = UiHelper.Drawables.createButtonBackground();
        setBackgroundDrawable(bg);
    }


    private void initViews(Context context) {
        indicatorView = createIndicator(context);
        indicatorView.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.yzappsdk_icon_arrow_right));
        // The id must exist before hintText is created, because the hint's LEFT_OF rule reads it.
        indicatorView.setId(UiHelper.ViewUtils.generateId());
        addView(indicatorView);

        hintText = createHintView(context, indicatorView.getId());
        // The content layout's LEFT_OF rule needs this id, so it is set before createContentLayout
        // runs.
        hintText.setId(UiHelper.ViewUtils.generateId());
        addView(hintText);

        contentLayout = createContentLayout(context, hintText.getId());
        addView(contentLayout);

        // The dividers are added last, so they draw over the other children.
        topDivider = createDivider(context, true);
        addView(topDivider);

        bottomDivider = createDivider(context, false);
        addView(bottomDivider);
    }

    private View createDivider(Context context, boolean top) {
        View divide = new View(context);
        // Each divider is solid light grey and one stroke width tall, and the flag pins it to the
        // top or the bottom edge.
        divide.setBackgroundColor(0xffE5E5E5);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiHelper.Dimens.strokeWidth);
        lp.addRule(top ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
        divide.setLayoutParams(lp);
        return divide;
    }


    private ImageView createIndicator(Context context) {
        ImageView indicator = new ImageView(context);
        indicator.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        LayoutParams indicatorParam = new LayoutParams(
                UiHelper.Dimens.dpToPx(16),
                UiHelper.Dimens.dpToPx(16));
        indicatorParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        indicatorParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // The right margin reuses the left indent, so the arrow sits as far from the right edge as
        // the content sits from the left edge.
        indicatorParam.setMargins(0, 0, UiHelper.Dimens.indentLeft, 0);
        indicator.setLayoutParams(indicatorParam);
        return indicator;
    }


    private LinearLayout createContentLayout(Context context, int hintViewId) {
        int indentLeft = UiHelper.Dimens.indentLeft;
        LinearLayout ll = new LinearLayout(context);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setPadding(indentLeft, 0, indentLeft, 0);

        LayoutParams llp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The strip ends at the hint's left edge, so its content does not overlap the hint or the
        // arrow.
        llp.addRule(RelativeLayout.LEFT_OF, hintViewId);
        ll.setLayoutParams(llp);
        return ll;
    }

    private TextView createHintView(Context context, int indicatorId) {
        TextView hint = new TextView(context);
        hint.setSingleLine();
        // The hint is one line and at most four ems wide, and longer text ends with an ellipsis.
        hint.setMaxEms(4);
        hint.setEllipsize(TextUtils.TruncateAt.END);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        hint.setTextColor(0xff999999);
        hint.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        LayoutParams rlp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.LEFT_OF, indicatorId);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        hint.setLayoutParams(rlp);
        return hint;
    }


    public void addContent(View content) {
        if (content != null) {
            // Each item gets 2 dp on both sides, so neighbouring items sit 4 dp apart.
            int padding = UiHelper.Dimens.dpToPx(2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(padding, 0, padding, 0);
            contentLayout.addView(content, lp);
        }
    }


    public void clearContent() {
        contentLayout.removeAllViews();
    }


    public void setTopDividerVisible(boolean visible) {
        topDivider.setVisibility(visible ? GONE : VISIBLE);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is exact whatever the parent offers: fixedHeight when it is positive,
        // otherwise 48 dp.
        int height = fixedHeight > 0 ? fixedHeight : UiHelper.Dimens.dpToPx(48);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public void setHintText(String str) {
        hintText.setText(str);
    }

    public void setIndicatorImage(int resId) {
        // Sets the image content, while the arrow drawable set in initViews stays underneath as
        // the background.
        indicatorView.setImageResource(resId);
    }

}
