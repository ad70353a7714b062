package com.youzan.androidsdk.hybrid.internal;

/**
 * Can be implemented if the derived class want to have access to page router
 */
public interface PageRouterAware {
    /**
     * Receives the navigator that the implementing view uses to open pages.
     */
    void setPageRouter(PageNavigator router);
}
