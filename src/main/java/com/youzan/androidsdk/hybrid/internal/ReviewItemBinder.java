/*
 * Adapter binder that creates ReviewItemView rows and fills them from Review objects, and it
 * reports every position as disabled. bindView casts its arguments, so it must be given a Review
 * and a view made by createView.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.pagination.Review;

public class ReviewItemBinder extends DataAdapter {

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public void bindView(Context context, View convertView, int position, Object object) {
        Review item = (Review) object;
        ReviewItemView view = (ReviewItemView) convertView;
        bindReview(context, view, position, item);
    }

    @Override
    public View createView(Context context) {
        return createReviewView(context);
    }

    public ReviewItemView createReviewView(Context context) {
        return new ReviewItemView(context);
    }

    public void bindReview(Context context, ReviewItemView itemView, int position, Review item) {
        String content = item.getContent();
        // Only the first row shows its divider.
        itemView.setDividerVisible(position == 0);
        // A review with no text shows the name of its rating instead.
        itemView.setReviewContent(TextUtils.isEmpty(content) ? ReviewFilters.getRateName(item.getRate()) : content);
        itemView.setNickname(item.getNickname());
        // When the avatar address is missing, a fixed default image address is used.
        itemView.setAvatarUrl(TextUtils.isEmpty(item.getAvatarUrl()) ? "https://static.example/upload_files/avatar.png" : item.getAvatarUrl());
        itemView.setCreateTime(item.getCreateTime());
        itemView.setBackgroundColor(Color.WHITE);
        itemView.setPictures(item.getPictures());
        String sellerComment = item.getSellerComment();
        // Only a non-empty seller comment is wrapped in the localized template; a null or empty
        // one is passed through unchanged.
        if (!TextUtils.isEmpty(sellerComment)) {
            sellerComment = context.getResources().getString(R.string.yzappsdk_reviews_seller_comment, sellerComment);
        }
        itemView.setSellerComment(sellerComment);
    }

}
