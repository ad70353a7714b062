/*
 * Drives the purchase bar of a goods page from one product's shelf state, stock status and timing
 * fields, turning them into visibility and enable calls on a NavigationBar. The constructor copies
 * those fields once, and refresh then picks one display state in priority order: off shelf, sold
 * out, not yet started, outside the limit window, on sale. When the start time is still ahead, a
 * countdown timer updates the hint every second and calls refresh again when it finishes, so the
 * state is worked out again once the sale opens.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.c.model.GoodsDetail;

import java.util.Date;

final class BuyButtonStateController {

    private NavigationBar view;
    private final int saleStatus;
    private final boolean onShelf;
    private final long startTime;
    private final long limitStart;
    private final long limitEnd;
    private final boolean fromCart;

    BuyButtonStateController(NavigationBar view, boolean fromCart, GoodsDetail goodsDetail) {
        this.view = view;
        this.saleStatus = goodsDetail.getSaleStatus();
        this.onShelf = goodsDetail.isOnShelf();
        // The multiplication scales each time to milliseconds so it compares with Date.getTime()
        // in refresh; the 1000L literal makes it long arithmetic.
        this.startTime = goodsDetail.getStartTime() * 1000L;
        this.limitStart = goodsDetail.getLimitStart() * 1000L;
        this.limitEnd = goodsDetail.getLimitEnd() * 1000L;
        this.fromCart = fromCart;
    }

    public void refresh() {
        long now = new Date().getTime();
        long leftTime = startTime - now;
        // Cart buttons are first set from fromCart; the off-shelf, sold-out, invalid and countdown
        // branches then force add-cart visible again, and only showOnSale leaves it as set here.
        view.setAddCartVisible(fromCart);
        view.setGoCartVisible(fromCart);
        // Order matters: an item that is off shelf shows as off shelf even if it also has no stock
        // or a future start, e.g. onShelf=false with saleStatus=0 goes to showOffShelf.
        if (!onShelf) {
            showOffShelf();
        } else if (saleStatus <= 0) {
            showSoldOut();
        } else if (leftTime > 0) {
            startCountdown(leftTime);
        } else if (!isInSaleWindow(now)) {
            showInvalid();
        } else {
            showOnSale();
        }
    }

    private boolean isInSaleWindow(long now) {
        // A zero bound on either side turns the window check off; otherwise the window is
        // half-open, e.g. limitStart=1000 and limitEnd=2000 accept now=1000 and reject now=2000
        // (&& binds tighter than ||).
        return limitStart == 0 || limitEnd == 0 || now >= limitStart && now < limitEnd;
    }

    public void showOnSale() {
        view.setStatusVisible(true);
        view.setHintVisible(true);
        view.setEnableBuyGoods(true);
        view.setBuyGoodsVisible(false);
    }

    public void startCountdown(long leftTime) {
        if (leftTime > 0) {
            view.setBuyGoodsVisible(true);
            view.setAddCartVisible(true);
            view.setStatusVisible(false);
            view.setEnableStatus(false);
            view.setHintVisible(false);
            // Counts leftTime down in 1000 ms steps; the timer reference is not kept, so only its
            // own callbacks can cancel it.
            new CountDownTimer(leftTime, 1000L) {

                @Override
                public void onTick(long millisUntilFinished) {
                    Context context = view.getContext();
                    // Stops further ticks once the hosting Activity is finishing.
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        cancel();
                    }
                    view.setHintDesc(view.getContext().getResources().
                            getString(R.string.yzappsdk_navigation_prefix_time_left, TimeFormatter.formatDuration(millisUntilFinished)));
                }

                @Override
                public void onFinish() {
                    Context context = view.getContext();
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        cancel();
                    }
                    // refresh reads the clock again, so a start time that is now in the past moves
                    // on to the sale-window check.
                    refresh();
                }
            }.start();
        }
    }

    public void showSoldOut() {
        view.setAddCartVisible(true);
        view.setBuyGoodsVisible(true);
        view.setStatusVisible(false);
        view.setEnableStatus(true);
        view.setHintDesc(view.getContext().getResources().
                getString(R.string.yzappsdk_navigation_sold_out));
    }

    public void showOffShelf() {
        view.setAddCartVisible(true);
        view.setBuyGoodsVisible(true);
        view.setStatusVisible(false);
        view.setEnableStatus(true);
        view.setHintDesc(view.getContext().getResources().
                getString(R.string.yzappsdk_navigation_off_shelf));
    }

    public void showInvalid() {
        view.setAddCartVisible(true);
        view.setBuyGoodsVisible(true);
        view.setStatusVisible(false);
        view.setEnableStatus(true);
        view.setHintDesc(view.getContext().getResources().
                getString(R.string.yzappsdk_navigation_invalid));
    }
}
