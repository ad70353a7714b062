/*
 * Handles getUserInfo events by calling handleUserInfo with only the callback; the string
 * argument, which WebViewBridge replaces anyway, is dropped.
 */
package com.youzan.androidsdk.basic.web.handler;

import com.youzan.androidsdk.basic.web.bridge.JsCallback;

@Deprecated
public abstract class UserInfoHandler extends JsActionHandler
{

	@Override
	public String getEventName()
	{
		return "getUserInfo";
	}

	@Override
	public final void handleCallback(JsCallback jsCallback, String jsonMessage)
	{
		handleUserInfo(jsCallback);
	}

	public abstract void handleUserInfo(JsCallback jsCallback);
}
