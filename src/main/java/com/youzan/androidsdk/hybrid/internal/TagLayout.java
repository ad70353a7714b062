/*
 * Lays out a flow of clickable, single-line text tags, one per ItemState, and addTag keeps the
 * models in a list in the same order as the views it adds. Each tag view carries its ItemState as
 * its tag, which refreshTags and updateTagStyle read to reapply the state style. All tags share
 * one FieldToggleListener, whose listener field setOnTagClickListener replaces. Style fields are
 * read only when a tag is created, so padding, text size, background and colour must be set before
 * addTag, whereas the margin setters also update the flow spacing at once.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagLayout extends FlowLayout {

    private List<ItemState> tags;
    private Drawable tagBackground;
    private ColorStateList tagTextColor;
    /**
     * These defaults are in dp and are converted to pixels in the constructor, after which these
     * four fields hold pixels.
     */
    private float tagPaddingHorizontal = 4;
    private float tagPaddingVertical = 6;
    private float tagMarginHorizontal = 4;
    private float tagMarginVertical = 6;
    private FieldToggleListener tagClickHolder;
    /**
     * The minimum width, 52 dp, is converted to pixels as well, while the text size stays in sp.
     */
    private int tagMinWidth = 52;
    private int tagTextSize = 12;
    private String tagTypeTitle;


    public TagLayout(Context context) {
        this(context, null);
    }


    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview the constructor stops here, leaving tags and the click
        // holder null and the sizes unconverted.
        if (isInEditMode()) {
            return;
        }

        tags = new ArrayList<ItemState>();
        tagClickHolder = new FieldToggleListener();

        tagPaddingHorizontal = UiHelper.Dimens.dpToPx(tagPaddingHorizontal);
        tagPaddingVertical = UiHelper.Dimens.dpToPx(tagPaddingVertical);
        tagMarginHorizontal = UiHelper.Dimens.dpToPx(tagMarginHorizontal);
        tagMarginVertical = UiHelper.Dimens.dpToPx(tagMarginVertical);
        tagMinWidth = UiHelper.Dimens.dpToPx(tagMinWidth);
        // The converted spacing is handed to the flow layout directly, since the setters take dp.
        setHorizontalSpacing((int) tagMarginHorizontal);
        setVerticalSpacing((int) tagMarginVertical);
        setupTagTextSize(tagTextSize);

    }


    private View createTagView(ItemState tag) {
        TextView tv = new TextView(getContext());

        tv.setSingleLine(true);
        tv.setClickable(true);
        tv.setGravity(Gravity.CENTER);
        tv.setMinWidth(tagMinWidth);
        tv.setPadding((int) tagPaddingHorizontal, (int) tagPaddingVertical,
                (int) tagPaddingHorizontal, (int) tagPaddingVertical);
        tv.setOnClickListener(tagClickHolder);
        // An ItemState with state 8 produces a disabled view.
        if (tag.state == 8) {
            tv.setEnabled(false);
        }

        // A non-zero errorCount is used as the text colour; otherwise the layout's shared
        // ColorStateList applies.
        if (tag.errorCount != 0) {
            tv.setTextColor(tag.errorCount);
        } else {
            tv.setTextColor(tagTextColor);
        }
        // A zero loadCount falls back to the layout size. With the default 12, a tag with
        // loadCount 0 shows 12 sp text and a tag with loadCount 14 shows 14 sp text.
        float tagTextSize = tag.loadCount == 0 ? this.tagTextSize : tag.loadCount;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSize);
        // Each tag gets its own drawable from the constant state, so a state change on one tag's
        // background does not show on the others.
        if (tagBackground != null && tagBackground.getConstantState() != null) {
            tv.setBackgroundDrawable(tagBackground.getConstantState().newDrawable());
        }
        tv.setText(tag.type);
        tv.setTag(tag);
        return tv;
    }


    public View addTag(ItemState tag) {
        // The model is added before its view, so getTags lists models in the order their views
        // were added.
        tags.add(tag);
        View tv = createTagView(tag);
        addView(tv);
        return tv;
    }


    public void addTags(List<ItemState> tags) {
        for (ItemState tag : tags) {
            addTag(tag);
        }
    }


    public List<ItemState> getTags() {
        return tags;
    }


    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickHolder.listener = listener;
    }


    public void setTagMarginHorizontal(float horizontal) {
        this.tagMarginHorizontal = UiHelper.Dimens.dpToPx(horizontal);
        // The spacing goes to the flow layout at once, unlike the tag padding.
        setHorizontalSpacing((int) this.tagMarginHorizontal);
    }


    public void setTagMarginVertical(float vertical) {
        this.tagMarginVertical = UiHelper.Dimens.dpToPx(vertical);
        setVerticalSpacing((int) this.tagMarginVertical);
    }


    public void setTagPaddingHorizontal(float horizontal) {
        // The value is stored in pixels and read only by createTagView, so existing tags keep
        // their padding.
        this.tagPaddingHorizontal = UiHelper.Dimens.dpToPx(horizontal);
    }


    public void setTagPaddingVertical(float vertical) {
        this.tagPaddingVertical = UiHelper.Dimens.dpToPx(vertical);
    }

    public void setTagTextSize(int size) {
        // The size applies only to tags created after this call, so existing views keep their
        // size.
        this.tagTextSize = size;
    }


    private void setupTagTextSize(int size) {
        this.tagTextSize = size;
    }


    public void setTagBackground(Drawable drawable) {
        this.tagBackground = drawable;
    }


    public void setTagTextColor(ColorStateList color) {
        this.tagTextColor = color;
    }


    public void refreshTags() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getTag() instanceof ItemState) {
                ItemState is = (ItemState) child.getTag();
                // Only children tagged with an ItemState are restyled; all other children are
                // skipped.
                ViewStateHelper.applyState(this, child, is.state);
            }
        }
    }


    public void updateTagStyle(View tagView, ItemState is) {
        // Views that belong to another parent are ignored.
        if (tagView.getParent() != this) {
            return;
        }
        ViewStateHelper.applyState(this, tagView, is.state);
    }

    public ItemState getSelectedTag() {
        for (ItemState itemState : tags) {
            // Returns the first tag in insertion order with state 4, or null when no tag has that
            // state.
            if (itemState.state == 4) {
                return itemState;
            }
        }
        return null;
    }

    public String getTagTypeTitle() {
        return tagTypeTitle;
    }

    public void setTagTypeTitle(String tagTypeTitle) {
        this.tagTypeTitle = tagTypeTitle;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Only the parent's state is saved, wrapped in a Bundle, so the tag list is not kept.
        bundle.putParcelable("saved_instance", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Unwraps the Bundle made by onSaveInstanceState, while any other Parcelable goes to the
        // parent unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            state = bundle.getParcelable("saved_instance");
            super.onRestoreInstanceState(state);
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
