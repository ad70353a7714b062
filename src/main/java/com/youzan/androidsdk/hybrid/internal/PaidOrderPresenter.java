/*
 * Loads a paid order by its number and hands it to the view. The number comes from setOrderNo, and
 * onAction starts loadOrder only when that number is non-empty. The request runs through a login
 * check before its callback fires. Either outcome ends with view.refresh(), so the view redraws
 * after showing the order or the error.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.text.TextUtils;

import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.loader.http.HttpRequest;
import com.youzan.androidsdk.trade.OrderData;
import com.youzan.androidsdk.net.ResponseCallback;

public class PaidOrderPresenter implements PaidOrderContract.Presenter {

    private final PaidOrderContract.View2 view;
    private String orderNo;

    public PaidOrderPresenter(PaidOrderContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onAction() {
        if (!TextUtils.isEmpty(orderNo)) {
            loadOrder();
        }
    }

    public void loadOrder() {
        HttpRequest.create(view.getContext())
                .put("order_no", orderNo)
                .intercept(new LoginRequiredChecker(true))
                .with(new ResponseCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        // The callback result is cast to OrderData, so a result of any other type
                        // throws ClassCastException here.
                        onOrderLoaded((OrderData) result);
                    }

                    protected void onOrderLoaded(OrderData order) {
                        // 展示订单数据.
                        view.showOrder(order);

                        view.refresh();
                    }

                    @Override
                    protected void onFailure(YouzanException e) {
                        view.showError(e);

                        view.refresh();
                    }
                });
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
