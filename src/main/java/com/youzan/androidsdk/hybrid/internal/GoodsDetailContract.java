/*
 * Defines the goods detail MVP contract: an ActionCallback presenter, and a page view that
 * supplies the goods alias and numeric id and shows the detail with its spec, shop, certificate
 * and promotion data, plus status and message text.
 */
package com.youzan.androidsdk.hybrid.internal;

import com.youzan.androidsdk.c.model.GoodsDetail;
import com.youzan.androidsdk.shop.CertInfo;
import com.youzan.androidsdk.shop.ShopInfo;
import com.youzan.androidsdk.model.spec.GoodsSpec;

public interface GoodsDetailContract {

    public interface Presenter extends ActionCallback {
    }


    public interface View2 extends PageContainer {

        void showGoodsDetail(GoodsDetail goodsDetail, GoodsSpec spec, ShopInfo shopInfo, CertInfo certInfo, PromotionModel promotionModel);

        void showStatus(String status);

        void showMessage(String message);

        String getAlias();

        long getNumIid();

    }


}
