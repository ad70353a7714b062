/*
 * Clickable vertical block that shows an order's promotion. setData copies the promotion's
 * description into the dividing text and its image URL into the image stub. A tap anywhere on the
 * block routes to the promotion URL through PageRouterHelper, using the router given to
 * setPageRouter. Nothing is filled when the order has no promotion, and taps before setData or
 * without a promotion are ignored.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.hybrid.component.text.DividingTextView;
import com.youzan.androidsdk.hybrid.image.ImageStub;
import com.youzan.androidsdk.trade.OrderData;

/**
 * 付款页促销信息显示
 */
public class PaidPromotionView extends LinearLayout implements View.OnClickListener, PageRouterAware {

    private DividingTextView dividingText;

    private ImageStub wallpaper;

    private OrderData trade;

    private PageNavigator pageRouter;

    public PaidPromotionView(Context context) {
        super(context);
        initView(context);
    }

    public PaidPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setClickable(true);
        inflate(context, R.layout.yzappsdk_layout_paid_promotion, this);
        bindViews(context);
    }

    private void bindViews(Context context) {
        dividingText = (DividingTextView)findViewById(R.id.yzappsdk_dividing);
        wallpaper = (ImageStub)findViewById(R.id.yzappsdk_wallpaper);
        // The listener sits on the container, so the whole block, not only the image, is the click
        // target.
        setOnClickListener(this);
    }

    public void setData(OrderData trade) {
        this.trade = trade;

        // Without a promotion the text and image are left as they were, so a reused view keeps its
        // earlier content.
        if (trade.getPromotion() != null) {
            dividingText.setTextDesc(trade.getPromotion().getDesc());
            wallpaper.setImageURI(trade.getPromotion().getImageUrl());
        }
    }

    @Override
    public void onClick(View v) {
        // The URL is read from the stored order at tap time, so a later setData changes where the
        // tap leads.
        if(trade != null && trade.getPromotion() != null)
            PageRouterHelper.routePage(getContext(),
                    trade.getPromotion().getUrl(), getPageRouter());
    }

    @Override
    public void setPageRouter(PageNavigator pageRouter) {
        this.pageRouter = pageRouter;
    }

    public PageNavigator getPageRouter() {
        return pageRouter;
    }
}
