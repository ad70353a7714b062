/*
 * Defines the cart's MVP contract: a presenter that is an ActionCallback, and a page view that the
 * presenter fills with shop info, goods lists, errors, a title and a numeric state code.
 */
package com.youzan.androidsdk.hybrid.internal;

import com.youzan.androidsdk.YouzanException;
import com.youzan.androidsdk.trade.CartGoods;

import java.util.List;

public final class CartContract {

    interface Presenter extends ActionCallback {

    }


    public interface View2 extends PageContainer {

        /**
         * CartPresenter passes 1 when there are no goods, 2 when there are only invalid goods, 3
         * when there are only valid goods, and 4 when there are both.
         */
        void showState(int state);

        String getKdtId();

        void showTitle(String title);

        void showError(YouzanException reason);

        void showShopInfo(String shopName, String shopLogoUrl, String shopUrl);

        void showInvalidGoods(List<CartGoods> invalidities);

        void showValidGoods(List<CartGoods> valid);

        void showSoldOutGoods(List<CartGoods> goodsList);
    }

}
