package com.youzan.androidsdk.hybrid.internal;

import android.widget.TextView;

interface CartContract3 {
	
	/**
	 * Getters marked IllegalStateException may throw when the item is not in a state to supply
	 * that value.
	 */
	interface CartItemPresenter extends PageContainer {
		
        SkuCombination getSkuItem() throws IllegalStateException;
        
        String getMessage() throws IllegalStateException;

        String getKdtId();

        String getGoodsId();
        
        String getActivityId();
        
        String getActivityAlias();
        
        double getPrice();
        
        int getQuantity();
        
        boolean isChecked();
        
        int getActivityType();
        
        void setGoodsId(String goodsId);
        
        void setKdtId(String kdtId);
        
        void bindTitleView(TextView titleView);
        
        void showDeleteMode();
        
        void showPayMode();
        
        void removeItem();
	}
	
	interface CartItemActions extends ActionCallback {
		
		void bindQuantityView(TextView quantityView);

        void bindPriceView(TextView priceView);
        
	}

}
