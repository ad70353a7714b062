package com.galvovex.sdk;

/**
 * 埋点SDK的应用配置
 */
public class AppConfig {

	/**
	 * 应用标识：随每批事件上传，也是本地事件库文件名的后缀
	 */
	public static final String appId = "jjrb";
}
