/*
 * Adapter that makes one TradeListItemView per row and fills it from a Trade. Each row shows the
 * first item's thumbnail, shop, price, quantity, SKU and title, along with the order number,
 * total, up to three tags and the status. It adds a check-all button for multi-item trades and one
 * action button for each recognised buyer permission. Each bind also installs the shared
 * TradeItemListener on the view, so row clicks reach that listener. Every bind clears the tag and
 * action layouts and overwrites each text, so a reused view keeps nothing from its previous trade.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.trade.Trade;
import com.youzan.androidsdk.trade.TradeItem;
import com.youzan.androidsdk.c.detail.BuyerPermission;

public class TradeListAdapter extends DataAdapter {

    /**
     * Fallback thumbnail used when the first item has no thumb URL.
     */
    private final static String DEFAULT_IMAGE_URL =
            "https://img.cdn.example/public_files/2017/04/24/6334beb1c386989f9f7b5831430b93f9.png";

    private final TradeListItemView.TradeItemListener listener;

    @Override
    public void bindView(Context context, View view, int position, Object obj) {
        // Expects views made by createView and Trade data; anything else fails the cast.
        bindTradeItem(context, (TradeListItemView) view, position, (Trade) obj);
    }

    @Override
    public View createView(Context context) {
        return createItemView(context);
    }

    public TradeListAdapter(TradeListItemView.TradeItemListener listener) {
        this.listener = listener;
    }

    public TradeListItemView createItemView(Context context) {
        return new TradeListItemView(context);
    }

    public void bindTradeItem(Context context, TradeListItemView view, int position, Trade trade) {
        view.setAction(listener);
        // getItems() must be non-null; its size decides whether check-all shows.
        int goodsCount = trade.getItems().size();
        TradeItem item = trade.getFirstItem();
        if (item != null) {
            view.goodsThumb.setImageURI(TextUtils.isEmpty(item.getThumbUrl()) ? DEFAULT_IMAGE_URL : item.getThumbUrl());
            view.shopName.setText(context.getString(R.string.yzappsdk_trade_list_shop,
                    item.getShop().getName()));
            view.goodsPrice.setText(context.getResources().getString(R.string.yzappsdk_basic_prefix_rmb, item.getPrice()));
            view.goodsQuantity.setText("X" + item.getNum());
            view.goodsSku.setText(item.getSkuDesc());
            view.goodsTitle.setText(item.getTitle());
        } else {
            // With no first item every goods field is blanked, so a reused view shows no stale
            // goods.
            view.goodsThumb.setImageURI("");
            view.shopName.setText("");
            view.goodsPrice.setText("");
            view.goodsQuantity.setText("");
            view.goodsSku.setText("");
            view.goodsTitle.setText("");
        }
        view.orderNo.setText(context.getResources().getString(R.string.yzappsdk_trade_list_trade_no,
                trade.getFeedback()));
        view.totalText.setText(context.getResources().getString(R.string.yzappsdk_basic_prefix_rmb, trade.getRealPay()));
        view.tagsLayout.removeAllViews();
        if (trade.getOrderTags() != null) {
            int tagCount = trade.getOrderTags().size();
            // At most three tags: the loop stops at the smaller of the tag count and 3, e.g. 5
            // tags show only the first 3.
            for (int i = 0; tagCount > i && i < 3; i++) {
                view.tagsLayout.addView(TradeListItemView.createTagView(context, trade.getOrderTags().get(i)));
            }
        }
        view.orderStatus.setText(trade.getStateStr());
        // Zero or one item hides check-all and its divider; with 4 items the button shows the
        // check-detail string formatted with 4.
        if (goodsCount <= 1) {
            view.dividerBelowCheckAll.setVisibility(View.GONE);
            view.checkAllButton.setVisibility(View.GONE);
        } else {
            view.dividerBelowCheckAll.setVisibility(View.VISIBLE);
            view.checkAllButton.setVisibility(View.VISIBLE);
            view.checkAllButton.setText(context.getResources()
                    .getString(R.string.yzappsdk_trade_list_check_detail, goodsCount));
        }
        // Old action buttons are removed before the permission check so that a trade without
        // permissions shows none.
        view.clearActions();
        if (trade.getBuyerPermissions() == null || trade.getBuyerPermissions().isEmpty()) {
            view.dividerBelowTotal.setVisibility(View.GONE);
            view.buttonsLayout.setVisibility(View.GONE);
        } else {
            view.dividerBelowTotal.setVisibility(View.VISIBLE);
            view.buttonsLayout.setVisibility(View.VISIBLE);
            // Each permission is matched in order: action cancel_order, confirm_receive or
            // delay_confirm_receive first, then a button text check, then type goto_webview; a
            // permission matching none gets no button. Confirm-receive and the text-matched button
            // use green styles, the rest gray.
            for (BuyerPermission permission : trade.getBuyerPermissions()) {
                if ("cancel_order".equals(permission.getAction())) {
                    view.addActionButton(TradeListItemView.createGrayTag(context, permission.getText()),
                            permission);
                } else if ("confirm_receive".equals(permission.getAction())) {
                    view.addActionButton(TradeListItemView.createActionButton(context, permission.getText(),
                            R.drawable.yzappsdk_green_round_border_bg,
                            R.color.yzappsdk_text_green), permission);
                } else if ("delay_confirm_receive".equals(permission.getAction())) {
                    view.addActionButton(TradeListItemView.createGrayTag(context, permission.getText()),
                            permission);
                } else if ("去支付".equals(permission.getText())) {
                    // Matched on the displayed text rather than the action, so only a permission
                    // carrying exactly this text gets the green filled button.
                    view.addActionButton(TradeListItemView.createActionButton(context, permission.getText(),
                            R.drawable.yzappsdk_green_round_corner_bg,
                            android.R.color.white), permission);
                } else if ("goto_webview".equals(permission.getType())) {
                    view.addActionButton(TradeListItemView.createGrayTag(context, permission.getText()),
                            permission);
                }
            }
        }
    }

}
