/*
 * Contract for an article detail view. On top of the LoadingView callbacks, it takes a picture
 * gallery response and an article's count statistics from its presenter.
 */
package com.galvovex.jingjiribao.newsdetail.view2;

import com.galvovex.jingjiribao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jingjiribao.newsdetail.bean.ImageViewDetailResponse;
import com.galvovex.jingjiribao.welcome.splash.view.LoadingView;

public interface ArticleView extends LoadingView {
    /**
     * 显示组图数据
     */
    void getImageViewData(ImageViewDetailResponse news);

    void getArticleStatCount(ArticalStatCountBean articalStatCountBean);
}
