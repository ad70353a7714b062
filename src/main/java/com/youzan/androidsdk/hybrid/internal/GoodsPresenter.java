/*
 * Loads everything a goods detail page needs through a chain of HTTP requests and hands the view
 * the combined result, an error, or a redirect. onAction starts the goods detail request; its
 * success stores the detail and triggers a cart-status request, whose success either redirects or
 * starts three further loads for item specs, shop info and cert info. Each load records 0
 * (pending), 1 (succeeded) or 2 (failed) in its own status field, and the item, shop and user
 * callbacks and a detail failure call checkLoadComplete, which waits for all four to finish before
 * dispatching or showing an error. Request handles are kept so cancelRequests can stop calls in
 * flight, and redirectUrl decides whether errors are shown in place or become a redirect message.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.text.TextUtils;

import com.youzan.androidsdk.Logger;
import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.basic.ClipboardUtil;
import com.youzan.androidsdk.callback.CertInfoCallback;
import com.youzan.androidsdk.callback.GoodsDetailCallback;
import com.youzan.androidsdk.callback.GoodsSpecCallback;
import com.youzan.androidsdk.callback.GoodsStatusCallback;
import com.youzan.androidsdk.callback.ShopInfoCallback;
import com.youzan.androidsdk.config.AppConfig;
import com.youzan.androidsdk.loader.http.HttpRequest;
import com.youzan.androidsdk.loader.http.interfaces.RequestHandle;
import com.youzan.androidsdk.c.model.GoodsDetail;
import com.youzan.androidsdk.shop.CertInfo;
import com.youzan.androidsdk.shop.GoodsStatus;
import com.youzan.androidsdk.shop.ShopInfo;
import com.youzan.androidsdk.model.spec.GoodsSpec;

public final class GoodsPresenter implements GoodsDetailContract.Presenter {

    private final GoodsDetailContract.View2 view;

    /**
     * Handles for requests in flight; cancelRequests cancels them and sets them back to null.
     */
    private RequestHandle detailCall;

    private RequestHandle itemCall;

    private RequestHandle shopCall;

    private RequestHandle userCall;
    private RequestHandle cartCall;

    /**
     * Per-request state, 0 pending, 1 succeeded, 2 failed; checkLoadComplete reads detail, item,
     * shop and user, while cartStatus is only written.
     */
    private int detailStatus = 0;

    private int itemStatus = 0;

    private int shopStatus = 0;

    private int userStatus = 0;
    private int cartStatus = 0;

    private ShopInfo shopInfo;

    private GoodsSpec skuInfo;

    private GoodsDetail goodsDetail;

    private CertInfo userInfo;

    private String redirectUrl;

    /**
     * Most recent failure from any request; a later failure overwrites an earlier one and
     * showError reports whichever is stored.
     */
    private YouzanException loadError;

    public GoodsPresenter(GoodsDetailContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onAction() {
        requestGoodsDetail();
    }

    private void requestCartStatus() {
        // Reads goodsDetail, so it runs only after the detail request succeeds; kdt_id is sent
        // only when non-empty.
        cartCall = HttpRequest.create(view.getContext(), true)
                .put("kdt_id", goodsDetail.getKdtId(), !TextUtils.isEmpty(goodsDetail.getKdtId()))
                .intercept(new LoginRequiredChecker(true))
                .with(new GoodsStatusCallback() {

                    @Override
                    protected void onSuccess(GoodsStatus data) {
                        cartStatus = 1;
                        // Status 1 ends loading here by sending redirectUrl to view.showMessage;
                        // the item, shop and user loads never start, so checkLoadComplete does not
                        // run on this path.
                        if (data.getStatus() == 1) {
                            view.showMessage(redirectUrl);
                        } else {
                            // The three loads report back in any order; checkLoadComplete does the
                            // joining.
                            requestItemInfo();
                            requestShopInfo();
                            loadUserInfo();
                        }
                    }

                    // A cart-status failure is recorded as the load error and shown to the view.
                    @Override
                    protected void onFailure(YouzanException exception) {
                        exception.printStackTrace();
                        cartStatus = 2;
                        loadError = exception;
                        showError();
                    }
                });
    }

    private void requestGoodsDetail() {
        detailCall = HttpRequest.create(view.getContext(), true)
                //num_iid：商品ID
                .put("num_iid", view.getNumIid(), view.getNumIid() != 0)
                .put("alias", view.getAlias(), !TextUtils.isEmpty(view.getAlias()))
                .put("extend_fields", "sku_tree")
                .intercept(new LoginRequiredChecker())
                .with(new GoodsDetailCallback() {
                    @Override
                    public void onSuccess(GoodsDetail data) {
                        detailStatus = 1;
                        goodsDetail = data;
                        // Success here does not call checkLoadComplete; detailStatus 1 is checked
                        // later, once the other loads finish.
                        requestCartStatus();
                    }

                    @Override
                    public void onFailure(YouzanException exception) {
                        detailStatus = 2;
                        loadError = exception;
                        Logger.log((Object) exception.getMsg());
                        // With detailStatus 2, checkLoadComplete cancels requests and shows the
                        // error, then returns because the other statuses are still 0.
                        checkLoadComplete();
                    }
                });
    }

    private void requestItemInfo() {
        itemCall = HttpRequest.create(view.getContext(), true)
                .put("kdt_id", goodsDetail.getKdtId(), !TextUtils.isEmpty(goodsDetail.getKdtId()))
                .put("item_id", goodsDetail.getItemId())
                .put("item_alias", view.getAlias(), !TextUtils.isEmpty(view.getAlias()))
                .intercept(new LoginRequiredChecker())
                .with(new GoodsSpecCallback() {
                    @Override
                    public void onSuccess(GoodsSpec data) {
                        itemStatus = 1;
                        skuInfo = data;
                        checkLoadComplete();
                    }

                    @Override
                    public void onFailure(YouzanException exception) {
                        itemStatus = 2;
                        loadError = exception;
                        Logger.log((Object) exception.getMsg());
                        checkLoadComplete();
                    }
                });
    }

    private void requestShopInfo() {
        shopCall = HttpRequest.create(view.getContext(), true)
                .put("kdt_id", goodsDetail.getKdtId(), !TextUtils.isEmpty(goodsDetail.getKdtId()))
                .intercept(new LoginRequiredChecker())
                .with(new ShopInfoCallback() {
                    @Override
                    public void onSuccess(ShopInfo data) {
                        shopStatus = 1;
                        shopInfo = data;
                        checkLoadComplete();
                    }

                    @Override
                    public void onFailure(YouzanException exception) {
                        shopStatus = 2;
                        loadError = exception;
                        Logger.log((Object) exception.getMessage());
                        checkLoadComplete();
                    }
                });


    }

    private void loadUserInfo() {
        // When AppConfig already holds cert info for this kdt id it is rebuilt from there and no
        // request is made, so userStatus becomes 1 synchronously.
        if (AppConfig.hasCertInfo(goodsDetail.getKdtId())) {
            userInfo = new CertInfo(AppConfig.getCertType(), AppConfig.getName(),
                    AppConfig.getLogo(), AppConfig.getUrl(), AppConfig.getSid());
            userStatus = 1;
            checkLoadComplete();
        } else {
            userCall = HttpRequest.create(view.getContext(), true)
                    .put("kdt_id", goodsDetail.getKdtId(), !TextUtils.isEmpty(goodsDetail.getKdtId()))
                    .intercept(new LoginRequiredChecker())
                    .with(new CertInfoCallback() {
                        @Override
                        public void onSuccess(CertInfo data) {
                            userStatus = 1;
                            userInfo = data;
                            // The fetched cert fields are copied into AppConfig, the same store
                            // the cached branch above reads.
                            AppConfig.init(view.getContext());
                            AppConfig.setCertType(data.getCertType());
                            AppConfig.setSid(data.getSid());
                            AppConfig.setLogo(data.getLogo());
                            AppConfig.setName(data.getName());
                            AppConfig.setUrl(data.getUrl());
                            checkLoadComplete();
                        }

                        @Override
                        public void onFailure(YouzanException exception) {
                            userStatus = 2;
                            loadError = exception;
                            Logger.log((Object) exception.getMessage());
                            checkLoadComplete();
                        }
                    });
        }
    }

    private void onAllLoaded() {
        dispatchResult();
    }

    private void showError() {
        if (loadError != null) {
            // Shows the error in place when no redirect URL is set or ClipboardUtil.isBlockingCode
            // accepts the error code; otherwise the redirect URL goes to showMessage instead.
            if (redirectUrl == null || ClipboardUtil.isBlockingCode(loadError.getCode())) {
                view.showStatus(loadError.getMessage());
                view.refresh();
            } else {
                view.showMessage(redirectUrl);
            }
        }
    }

    private void checkLoadComplete() {
        // Any failure cancels the remaining requests and shows the error at once, even while other
        // loads are still pending.
        if (detailStatus == 2 || shopStatus == 2 || itemStatus == 2 || userStatus == 2) {
            cancelRequests();
            showError();
        }
        // Waits while any of the four is still 0; e.g. item=1, shop=1, user=0 returns here, and
        // once user reports 1 with detail already 1 the all-success branch runs.
        if (detailStatus == 0 || shopStatus == 0 || itemStatus == 0 || userStatus == 0) {
            return;
        }
        if (detailStatus == 1 &&
                shopStatus == 1 &&
                itemStatus == 1 && userStatus == 1) {
            onAllLoaded();
        } else {
            // Reached only when all four have finished and at least one is 2.
            showError();
        }
    }

    private void dispatchResult() {
        if (goodsDetail != null) {
            int goodsType = goodsDetail.getGoodsType();
            // For goods types 35 and 40 the view is sent the detail URL instead of the native
            // detail screen.
            if (35 == goodsType || 40 == goodsType) {
                view.showMessage(goodsDetail.getDetailUrl());
            } else {
                PromotionModel promotionModel = new PromotionModel();
                // PromotionModel inspects the spec and detail URL; when it reports no promotion
                // the native detail is shown with all four loaded parts, otherwise the view gets
                // its link.
                promotionModel.load(skuInfo, goodsDetail.getDetailUrl());
                if (promotionModel.getNoPromotion()) {
                    view.showGoodsDetail(goodsDetail, skuInfo, shopInfo, userInfo, promotionModel);
                } else {
                    view.showMessage(promotionModel.getLink());
                }
            }
        }
        // refresh runs on every path, including when goodsDetail is null.
        view.refresh();
    }

    public void cancelRequests() {
        // Each handle is cancelled and nulled, so handles never created are skipped and a second
        // call does nothing.
        if (detailCall != null) {
            detailCall.cancel();
            detailCall = null;
        }
        if (itemCall != null) {
            itemCall.cancel();
            itemCall = null;
        }
        if (shopCall != null) {
            shopCall.cancel();
            shopCall = null;
        }

        if (userCall != null) {
            userCall.cancel();
            userCall = null;
        }
        if (cartCall != null) {
            cartCall.cancel();
            cartCall = null;
        }
    }

    /**
     * showError and the cart-status redirect read this when they run, so it has effect only if set
     * before those callbacks arrive.
     */
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
