/*
 * Pairs View2, which is handed review lists, tab titles and a list state, with a Presenter that
 * loads further pages and takes a rate value.
 */
package com.youzan.androidsdk.hybrid.internal;

import com.youzan.androidsdk.pagination.Review;

import java.util.List;

interface ReviewContract {

    interface View2 extends PageContainer {

        void onReviewsLoaded(final List<Review> reviews);

        void onMoreReviewsLoaded(final List<Review> reviews);

        void setTabTitles(final List<String> titles);

        void setListState(final int state);
    }

    interface Presenter extends ActionCallback {

        void loadNextPage();

        void onRateChanged(final int rate);
    }
}
