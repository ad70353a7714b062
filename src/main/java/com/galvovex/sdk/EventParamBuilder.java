/*
 * Copies an event's own parameters into a new map and adds its time and bid, leaving the caller's
 * map unchanged.
 */
package com.galvovex.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 组装单条事件的上传参数
 */
public class EventParamBuilder {

	/**
	 * 在事件自身的参数之上加入事件发生时间 etime 与栏目/标签id bid（为空时不传，与其它参数一致）。
	 */
	public Map<String, Object> build(Context ctx, String event, String etime, String bid, Map<String, Object> params) {
		Map<String, Object> eventMap = new HashMap<String, Object>(params);
		eventMap.put("etime", etime);
		// Only the empty string is skipped; a null bid is still put, with a null value.
		if (!"".equals(bid)) {
			eventMap.put("bid", bid);
		}
		return eventMap;
	}
}
