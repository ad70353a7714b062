package com.youzan.androidsdk.hybrid.internal;

import com.youzan.androidsdk.pagination.Review;

import java.util.List;

interface ReviewContract {

    interface View2 extends PageContainer {

        void setItems(final List<Review> reviews);

        void appendItems(final List<Review> reviews);

        void setTabTitles(final List<String> titles);

        void setCurrentTab(final int tabIndex);
    }

    interface Presenter extends ActionCallback {

        void refresh();

        void selectTab(final int tabIndex);
    }
}
