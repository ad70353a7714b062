/*
 * Injects the androidJS bridge script and then a readiness flag into a WebView, but only for URLs
 * that pass UrlWhitelist. The built script and the last remembered URL are static, so every
 * WebView shares them.
 */
package com.youzan.androidsdk.basic.web.bridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.youzan.androidsdk.basic.util.UrlWhitelist;

public class JsBridgeInjector
{
	private static String bridgeScript;
	private static String currentUrl;

	public static void clear()
	{
		currentUrl = null;
	}

	public static void inject(WebView webView,String url,boolean rememberUrl)
	{
		// Two nulls count as equal, so a null url returns here while no URL is remembered.
		if (TextUtils.equals(url, currentUrl))
		{
			return;
		}

		if (!UrlWhitelist.isAllowed(url))
		{
			return;
		}

		if (!rememberUrl)
		{
			currentUrl = null;
		}
		else
		{
			currentUrl = url;
		}

		if (bridgeScript == null)
		{
			AndroidJsRegistry registry = new AndroidJsRegistry();
			bridgeScript = registry.buildScript();
		}

		webView.loadUrl(bridgeScript);
		webView.loadUrl("javascript:var isReadyForYouZanJSBridge=true;");
	}
}
