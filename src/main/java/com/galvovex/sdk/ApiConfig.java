package com.galvovex.sdk;

/**
 * 埋点SDK的接口地址
 */
public class ApiConfig {

	/**
	 * 批量事件上传地址（表单POST：appid、dev、t、count、data）
	 */
	public static final String uploadUrl = "https://h5.events.example/rec/uploadEvents";
}
