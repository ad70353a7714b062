/*
 * Shows a panel dialog for a coupon granted after payment, with a title, a close button and a go
 * button from the inflated layout. onContentAttached must run before setOrder, because setOrder
 * writes the coupon count into titleView. setOrder must run before the go button is tapped,
 * because its handler reads order. Tapping go routes to the coupon URL through the injected
 * PageNavigator when a coupon exists, and both buttons dismiss the dialog.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.trade.OrderData;

/**
 * 支付后优惠券弹窗
 */
public class PaidCouponDialog extends PanelDialog
        implements PageRouterAware {

    private TextView titleView;
    private PageNavigator pageRouter;
    /**
     * Set by setOrder and read on each go tap, so it stays null until setOrder runs.
     */
    private OrderData order;

    public PaidCouponDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context)
                .inflate(R.layout.yzappsdk_layout_paid_coupon, parent, false);
    }

    @Override
    protected void onContentAttached(View contentView) {
        titleView = (TextView) contentView.findViewById(R.id.paid_coupon_title);

        View closeButton = contentView.findViewById(R.id.paid_coupon_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        View goButton = contentView.findViewById(R.id.paid_coupon_go);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no coupon, the go button only dismisses.
                if (order.getPaidCoupon() != null) {
                    PageRouterHelper.routePage(v.getContext(),
                            order.getPaidCoupon().getUrl(), getPageRouter());
                }
                dismiss();
            }
        });
    }

    public void setOrder(OrderData order) {
        this.order = order;

        // Without a coupon, the title keeps whatever text the layout gives it.
        if (order.getPaidCoupon() != null) {
            Resources resources = getContext().getResources();
            titleView.setText(resources.getString(
                    R.string.yzappsdk_trade_paid_coupon_title,
                    order.getPaidCoupon().getNum()));
        }
    }

    @Override
    public void setPageRouter(PageNavigator pageNavigator) {
        this.pageRouter = pageNavigator;
    }

    public PageNavigator getPageRouter() {
        return pageRouter;
    }
}
