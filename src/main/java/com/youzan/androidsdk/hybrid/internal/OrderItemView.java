/*
 * Shows a promotion section: red tag labels, then one line of discounted shop names, and on tap an
 * overlay listing each promotion's title and description. The overlay is created once in the
 * constructor. setData refills both the section and the overlay, and only then makes the view
 * clickable.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单用户优惠信息
 */
public class OrderItemView extends SectionHeaderView implements View.OnClickListener {


    private DataOverlay detailDialog;

    public OrderItemView(Context context)
    {
        super(context);
        initBackground(context);
    }

    public OrderItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initBackground(context);
    }

    private void initBackground(Context c)
    {
        detailDialog = new DataOverlay(c);
    }

    public void setData(PromotionModel promotionModel) {
        // A model without a discount is ignored entirely, so any earlier content and click
        // handling stay as they were.
        if (promotionModel.hasDiscount()) {
            final Context context = getContext();
            StringBuilder shopNameBuilders = new StringBuilder();
            List<PromotionItem> promotionsList = promotionModel.getPromotions();
            List<String> tagsList = promotionModel.getTags();
            // Clears the old content before adding anything, so repeated calls do not stack tags.
            clearContent();
            if (tagsList != null) {
                for (String tag : tagsList) {
                    if (!TextUtils.isEmpty(tag)) {
                        addContent(createTagView(context, tag));
                    }
                }
            }
            if (promotionsList != null) {
                for (PromotionItem p : promotionsList) {
                    // Names are appended with no separator while the builder holds fewer than 20
                    // chars, so the result can pass 20. With names of 12 and 15 chars, both are
                    // appended (27 chars) and any third name is skipped.
                    if (p.isDiscount && !TextUtils.isEmpty(p.shopName)
                            && shopNameBuilders.length() < 20) {
                        shopNameBuilders.append(p.shopName);
                    }
                }
            }

            if (shopNameBuilders.length() > 0) {
                TextView text = new TextView(context);
                // One line with an end ellipsis, so a long run of names is cut on screen.
                text.setEllipsize(TextUtils.TruncateAt.END);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                text.setSingleLine();
                text.setText(shopNameBuilders.toString());
                text.setTextColor(0xFF333333);
                addContent(text);
            }
            setDetails(promotionModel.getPromotions());

        }
    }

    private void setDetails(List<PromotionItem> promotions) {
        // Keyed by title. A repeated title keeps its first position in the map but takes the later
        // description.
        Map<String,String> detailsMap = new LinkedHashMap<>();
        for (PromotionItem p : promotions) {
            detailsMap.put(p.title, p.description);
        }
        detailDialog.setData(detailsMap);
        // The click listener is set only here, so a tap opens the overlay only after a discounted
        // model has been bound.
        this.setOnClickListener(this);
    }

    private TextView createTagView(Context c, String text)
    {
        // Tags get 1dp of side padding and none above or below, inside a stroked rectangle built
        // with red for both of its colors.
        final int padding = UiHelper.Dimens.dpToPx(1);
        TextView tagView = new TextView(c);
        tagView.setText(text);
        tagView.setSingleLine();
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tagView.setTextColor(0xFFFFFFFF);
        tagView.setGravity(Gravity.CENTER);
        tagView.setPadding(padding, 0, padding, 0);
        tagView.setBackgroundDrawable(UiHelper.Drawables.createStrokedRect(1, 0xFFFF4444, 0xFFFF4444));
        return tagView;
    }

    @Override
    public void onClick(View v) {
        if(v == this){
            detailDialog.show();
        }
    }
}
