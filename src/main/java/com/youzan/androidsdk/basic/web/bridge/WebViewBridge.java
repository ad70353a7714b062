/*
 * Routes a bridge call to the listener registered for its method name by handing postEvent an
 * ActionEvent bound to the WebView's Activity. The boolean result reports whether the call was
 * consumed.
 */
package com.youzan.androidsdk.basic.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.youzan.androidsdk.event.ActionHandler;
import com.youzan.androidsdk.event.EventListener;

public class WebViewBridge extends ActionHandler {

    private final WebView webView;

    public WebViewBridge(WebView webView) {
        this.webView = webView;
    }

    public boolean dispatch(String methodName, String argument) {
        final EventListener handler = findHandler(methodName);
        if (handler != null) {
            if ("getUserInfo".equals(methodName)) {
                // getUserInfo is always answered with {"need_login":true}
                argument = "{\"need_login\":true}";
            }
            final Context context = webView.getContext();
            // A handler is only invoked while the WebView belongs to a live Activity; otherwise
            // this falls through to false.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                postEvent(new ActionEvent(handler, context, argument));
                return true;
            }
        } else if ("webReady".equals(methodName)
                || "getUserInfo".equals(methodName)
                || "returnShareData".equals(methodName)) {
            // With no handler, the three androidJS names still count as consumed.
            return true;
        }
        return false;
    }

}
