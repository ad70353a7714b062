/*
 * Wraps a SkuPanelView in a PanelDialog. The panel is created in createContentView, and most
 * public methods hand their work to it. showForMode sets the buttons for a launch mode before
 * showing, and messages from the panel are routed as pages through the stored router.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.youzan.androidsdk.c.model.GoodsDetail;

public class SkuPanelDialog extends PanelDialog implements PageRouterAware, SkuPanelListener {
    private SkuPanelView skuPanel;
    private PageNavigator pageRouter;


    public SkuPanelDialog(Context context) {
        super(context);
    }

    public void bindSku(GoodsDetail entity, SkuManager skuManager, PromotionModel activityEntity,
                        PriceRangeCalculator rangeCalculator, boolean isGroupOnSku) {
        skuPanel.bind(entity, skuManager, activityEntity, rangeCalculator, isGroupOnSku);
    }

    /**
     * Returns the panel's unselected dimension names; nothing else happens here.
     */
    public String [] startShowAnimation() {
        return skuPanel.getUnselectedDimen();
    }

    public String findContentView(){
        return skuPanel.getSelectedDesc();
    }

    public SkuCombination getMatchSkuItem() {
        return skuPanel.getMatchSkuItem();
    }

    public void showForMode(int launchMode) {
        // Buttons are updated before the dialog shows, so it opens with the buttons for this mode.
        skuPanel.updateButtons(launchMode);
        super.show();
    }

    @Override
    protected View createContentView(Context owner, ViewGroup parent) {
        // skuPanel is assigned only here, so every delegating method needs this to have run first.
        skuPanel = new SkuPanelView(owner);
        skuPanel.setPanelColor(Color.WHITE);
        // The dialog listens to the panel both for closing and for the buy or add-to-cart buttons.
        skuPanel.setOnCloseListener(this);
        skuPanel.setOnBuyOrAddCartClickListener(this);
        return skuPanel;
    }

    /**
     * Deprecated method. Use {@link #showForMode(int)} instead.
     */
    @Override
    @Deprecated
    public void show() {
        super.show();
    }

    @Override
    public void setPageRouter(PageNavigator router) {
        pageRouter = router;
    }

    public PageNavigator getPageRouter() {
        return pageRouter;
    }

    @Override
    public void onMessage(String message) {
        // The message is handed to the routing helper together with the owner activity and the
        // stored router.
        PageRouterHelper.routePage(getOwnerActivity(), message, getPageRouter());
    }

    @Override
    public void setupWindow() {
    }
}
