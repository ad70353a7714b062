/*
 * Wraps a browser view so that page navigation goes through a PageRouterPlugin. initClients builds
 * that plugin and keeps it in routerPlugin. setPageRouter and getPageRouter both delegate to the
 * stored plugin.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.basic.web.plugin.BrowserPlugin;
import com.youzan.androidsdk.basic.web.plugin.ChromeClientWrapper;

public final class BlankPage extends YouzanBrowser implements PageRouterAware {

    /**
     * Set only in initClients; every router call below reads it.
     */
    private PageRouterPlugin routerPlugin;

    /**
     * Creates a new instance.
     *
     * @param context A context activity.
     */
    public BlankPage(final Context context) {

        super(context);
    }

    /**
     * Creates a new instance.
     *
     * @param context A context activity.
     */
    public BlankPage(final Context context, final AttributeSet attrs) {

        super(context, attrs);
    }

    /**
     * Creates a new instance.
     *
     * @param context  A context activity.
     * @param attrs    A attributes set.
     * @param defStyle A style resource.
     */
    public BlankPage(final Context context, final AttributeSet attrs,
                     final int defStyle) {

        super(context, attrs, defStyle);
    }

    // Replaces the given plugin with a router-aware one.
    @Override
    protected void initClients(final Context context,
                                          final ChromeClientWrapper chromeWrapper,
                                          final BrowserPlugin plugin) {
        // A new router plugin is built on each initClients call, replacing any earlier one.
        routerPlugin = new PageRouterPlugin(context);
        // The plugin argument is never forwarded, so only the router plugin reaches the
        // superclass.
        super.initClients(context, chromeWrapper, routerPlugin);
    }

    @Override
    public void setPageRouter(final PageNavigator navigator) {
        // Requires initClients to have run first, since routerPlugin is null until then.
        routerPlugin.setPageRouter(navigator);
    }

    public PageNavigator getPageRouter() {
        // Under the same precondition as setPageRouter, this returns whatever navigator the plugin
        // holds.
        return routerPlugin.getPageRouter();
    }
}
