package com.galvovex.sdk;

/**
 * 埋点事件类型
 */
public enum AppEvents {

	/**
	 * Constant names are matched against the stored urlsign column and sent, re-cased, as the JSON
	 * keys of the upload.
	 */
	appinit, //应用开启事件
	appclose, //应用关闭事件
	columnclick, //栏目点击事件
	articleclick, //文章点击事件
	articleview, //文章浏览事件
	articlecomment, //文章评论事件
	articleshare, //文章分享事件
	articlefavorite, //文章收藏事件
	articlereturn, //文章回访事件
	nofavarticle, //文章未收藏事件
	recshow //推荐流事件
}
