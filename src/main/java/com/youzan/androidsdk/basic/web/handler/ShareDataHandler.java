/*
 * Turns the returnShareData argument into a ShareData built from a JSON object and hands it to the
 * subclass.
 */
package com.youzan.androidsdk.basic.web.handler;

import com.youzan.androidsdk.basic.web.bridge.JsCallback;
import com.youzan.androidsdk.c.model.ShareData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js Message Handler
 */
@Deprecated
public abstract class ShareDataHandler extends JsActionHandler
{
	@Override
	public String getEventName()
	{
		return "returnShareData";
	}

	@Override
	public final void handleCallback(JsCallback jsCallback, String jsonMessage)
	{
		try
		{
			// Any JSONException, whether from malformed text or from ShareData, is only printed,
			// and handleShareData is then skipped.
			handleShareData(jsCallback, new ShareData(new JSONObject(jsonMessage)));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 页面回调 returnShareData 时调用，参数为分享出去显示的信息
	 * @param jsCallback
	 * @param shareData
	 */
	public abstract void handleShareData(JsCallback jsCallback, ShareData shareData);
}
