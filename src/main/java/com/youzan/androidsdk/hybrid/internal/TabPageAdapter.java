/*
 * Provides a fixed count of five tab pages. Each page is an OrderListView titled from getPageTitle
 * and handed the current router. Call setPageRouter before pages are created, because views that
 * already exist keep the router they were given.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.view.View;

public class TabPageAdapter extends PageAdapter implements PageRouterAware {

    private PageNavigator pageRouter;

    public TabPageAdapter(Context context, String... page) {
        super(page);
    }

    @Override
    public int getPageCount() {
        return 5;
    }

    @Override
    public View createPageView(Context context, int position) {
        OrderListView listView = new OrderListView(context, (String) getPageTitle(position));
        //propagate the PageRouter if possible
        listView.setPageRouter(getPageRouter());
        return listView;
    }

    @Override
    public void setPageRouter(PageNavigator router) {
        pageRouter = router;
    }

    public PageNavigator getPageRouter() {
        return pageRouter;
    }
}
