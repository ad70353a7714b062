/*
 * One trade row: inflates the trade list item layout into a vertical LinearLayout and exposes its
 * child views as public fields for TradeListAdapter to fill. Action buttons made by the static
 * factories are added with a BuyerPermission as their tag. Clicks on them and on check-all share
 * one onClick, which reads the Trade from this view's own tag and forwards to the
 * TradeItemListener set through setAction. Without both a Trade tag and a listener, clicks do
 * nothing.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.hybrid.image.ImageStub;
import com.youzan.androidsdk.trade.Trade;
import com.youzan.androidsdk.c.detail.BuyerPermission;

public class TradeListItemView extends LinearLayout implements View.OnClickListener {

    public TextView shopName;
    public View officialTag;
    public TextView orderNo;
    public TextView orderStatus;
    public ImageStub goodsThumb;
    public TextView goodsTitle;
    public TextView goodsSku;
    public TextView goodsPrice;
    public TextView goodsQuantity;
    public LinearLayout tagsLayout;
    public TextView checkAllButton;
    public View dividerBelowCheckAll;
    public View dividerBelowTotal;
    public TextView totalText;
    public LinearLayout buttonsLayout;
    private TradeItemListener actionListener;

    public TradeListItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The layout must be inflated before the fields are looked up and before check-all gets its
     * listener.
     */
    private void init(Context context) {
        setupLayout(context);
        bindViews(context);
        setCheckAllListener();
    }

    private void setupLayout(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.yzappsdk_gray_round_normal_bg);
        // AbsListView params, so the row is meant to sit inside a list view.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void bindViews(Context context) {
        // Inflates with this view as parent, so the layout's children join this LinearLayout
        // directly.
        inflate(context, R.layout.yzappsdk_layout_trade_list_item, this);
        shopName = (TextView) findViewById(R.id.yzappsdk_shop_name);
        officialTag = findViewById(R.id.yzappsdk_tag_official_shop);
        orderStatus = (TextView) findViewById(R.id.yzappsdk_order_status);
        orderNo = (TextView) findViewById(R.id.yzappsdk_order_no);
        goodsThumb = (ImageStub) findViewById(R.id.yzappsdk_goods_thumb);
        orderNo = (TextView) findViewById(R.id.yzappsdk_order_no);
        goodsTitle = (TextView) findViewById(R.id.yzappsdk_goods_title);
        goodsSku = (TextView) findViewById(R.id.yzappsdk_goods_sku);
        goodsPrice = (TextView) findViewById(R.id.yzappsdk_goods_price);
        goodsQuantity = (TextView) findViewById(R.id.yzappsdk_goods_quantity);
        tagsLayout = (LinearLayout) findViewById(R.id.yzappsdk_layout_tags);
        checkAllButton = (TextView) findViewById(R.id.yzappsdk_check_all);
        dividerBelowCheckAll = findViewById(R.id.yzappsdk_dividing_below_check_all);
        dividerBelowTotal = findViewById(R.id.yzappsdk_dividing_below_total);
        totalText = (TextView) findViewById(R.id.yzappsdk_total);
        buttonsLayout = (LinearLayout) findViewById(R.id.yzappsdk_layout_buttons);
    }

    private void setCheckAllListener() {
        checkAllButton.setOnClickListener(this);
    }

    /**
     * White text on a red rounded background, sized from the tiny text dimension and padded 5 dp
     * sideways and 2 dp vertically.
     */
    public static TextView createTagView(Context context, String text) {
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        int vPadding = UiHelper.Dimens.dpToPx(2);
        int hPadding = UiHelper.Dimens.dpToPx(5);
        TextView tag = new TextView(context);
        tag.setPadding(hPadding, vPadding, hPadding, vPadding);
        tag.setText(text);
        tag.setTextColor(Color.WHITE);
        // COMPLEX_UNIT_PX because getDimensionPixelSize already returns pixels; the default sp
        // unit would scale it again.
        tag.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.yzappsdk_text_size_tiny));
        tag.setGravity(Gravity.CENTER);
        tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yzappsdk_red_round_corner_bg));
        tag.setLayoutParams(lp);
        return tag;
    }

    public static TextView createGrayTag(Context context, String text) {
        return createActionButton(context, text, R.drawable.yzappsdk_gray_round_corner_bg, R.color.yzappsdk_text_secondary);
    }

    /**
     * Fixed 78 by 30 dp button with a 5 dp left margin; colorRes is a color resource id, not a
     * color value, since it goes through getColor.
     */
    public static TextView createActionButton(Context context, String text, int bgRes, int colorRes) {
        int height = UiHelper.Dimens.dpToPx(30);
        int width = UiHelper.Dimens.dpToPx(78);
        int margin = UiHelper.Dimens.dpToPx(5);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(width, height);
        lp.setMargins(margin, 0, 0, 0);
        TextView tag = new TextView(context);
        tag.setClickable(true);
        tag.setGravity(Gravity.CENTER);
        tag.setBackgroundResource(bgRes);
        tag.setTextColor(context.getResources().getColor(colorRes));
        tag.setText(text);
        tag.setLayoutParams(lp);
        return tag;
    }

    /**
     * The permission stored as the tag is what onClick uses to pick the callback.
     */
    public void addActionButton(TextView button, BuyerPermission permission) {
        button.setOnClickListener(this);
        button.setTag(permission);
        buttonsLayout.addView(button);
    }

    /**
     * Called before each bind adds buttons, so none from a previous trade remain.
     */
    public void clearActions() {
        buttonsLayout.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        // The Trade comes from this row's tag, the permission from the clicked button's tag.
        // Actions are checked before the goto_webview type, so a permission with a known action
        // never opens its URL. A webview permission with no extra or an empty URL does nothing,
        // and an untagged click counts only if it is the check-all button.
        int id = v.getId();
        Object data = getTag();
        Object ext = v.getTag();
        Trade trade = data instanceof Trade ? (Trade) data : null;
        if (trade != null && actionListener != null) {
            if (ext instanceof BuyerPermission) {
                BuyerPermission permission = (BuyerPermission) ext;
                if ("confirm_receive".equals(permission.getAction())) {
                    actionListener.onConfirmReceive(v, trade);
                } else if ("cancel_order".equals(permission.getAction())) {
                    actionListener.onCancelOrder(v, trade);
                } else if ("delay_confirm_receive".equals(permission.getAction())) {
                    actionListener.onDelayConfirmReceive(v, trade);
                } else if ("goto_webview".equals(permission.getType())) {
                    String link = permission.getExtra() != null ? permission.getExtra().getUrl() : null;
                    if (!TextUtils.isEmpty(link)) {
                        actionListener.onOpenUrl(v.getContext(), link);
                    }
                }
            } else {
                if (id == R.id.yzappsdk_check_all) {
                    actionListener.onCheckAllClicked(v, trade);
                }
            }
        }
    }

    /**
     * The adapter sets this on every bind; until then clicks are dropped.
     */
    public void setAction(TradeItemListener listener) {
        this.actionListener = listener;
    }

    /**
     * Row action callbacks; onClick calls them only with a non-null Trade.
     */
    public interface TradeItemListener {

        void onOpenUrl(Context context, String url);

        void onConfirmReceive(View view, Trade trade);

        void onCancelOrder(View view, Trade trade);

        void onDelayConfirmReceive(View view, Trade trade);

        void onCheckAllClicked(View view, Trade trade);

    }

}
