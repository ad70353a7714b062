/*
 * Declares two package-private contracts for a cart item purchase flow: one exposes the chosen
 * SKU, message, ids, price, quantity and activity data plus progress, login, purchase and cancel
 * hooks; the other adds to cart or buys now, passing along the pressed button.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.widget.TextView;

interface CartContract3 {
	
	interface CartItemPresenter extends PageContainer {
		
        SkuCombination getSkuItem() throws IllegalStateException;
        
        String getMessage() throws IllegalStateException;

        String getKdtId();

        String getGoodsId();
        
        String getActivityId();
        
        String getActivityAlias();
        
        double getPrice();
        
        int getQuantity();
        
        
        int getActivityType();
        
        boolean validateSku();
        
        void showRequesting(TextView button);
        
        void hideRequesting();
        
        void requestLogin();
        
        void onPurchase(String url);
        
        void onCancel();
        
        void onMessage(String message);
	}
	
	interface CartItemActions extends ActionCallback {
		
		void addToCart(TextView button);

        void buyNow(TextView button);
        
	}

}
