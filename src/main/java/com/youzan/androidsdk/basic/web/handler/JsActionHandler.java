/*
 * Adapts EventListener.handle to handleCallback, passing the raw string argument and a new empty
 * JsCallback on each call; the Context is not used.
 */
package com.youzan.androidsdk.basic.web.handler;

import android.content.Context;

import com.youzan.androidsdk.event.EventListener;
import com.youzan.androidsdk.basic.web.bridge.JsCallback;

abstract class JsActionHandler implements EventListener
{

	@Override
	public final void handle(Context context, String arg)
	{
		handleCallback(new JsCallback()
		{
		}, arg);
	}

	public abstract void handleCallback(JsCallback callback, String jsonArg);

}
