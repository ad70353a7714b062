/*
 * Opens the app's detail screens for a news list item given as a string map. Each method copies
 * chosen map values into an Intent's extras and starts the matching activity from the passed
 * Context. Most methods read the title, abstract, counts and column name the same way, and the
 * image URL falls back from "pic1" to "imgUrl". openArticleByType sends links containing "duiba"
 * to CreditActivity, first installing a static CreditsListener that handles sharing and login from
 * that page.
 */
package com.galvovex.jingjiribao.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.home.ui.HomeInviteCodeWebViewActivity;
import com.galvovex.jingjiribao.jifenMall.CreditActivity;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.newsdetail.ImageViewActivity;
import com.galvovex.jingjiribao.newsdetail.LinkAndAdvDetailService;
import com.galvovex.jingjiribao.newsdetail.LivingListItemDetailActivity;
import com.galvovex.jingjiribao.newsdetail.LivingPicListItemDetailActivity;
import com.galvovex.jingjiribao.newsdetail.NewsDetailService;
import com.galvovex.jingjiribao.newsdetail.NewsSpecialActivity;
import com.galvovex.jingjiribao.newsdetail.bean.SeeLiving;
import com.galvovex.jingjiribao.share.ShareManager;
import com.galvovex.jingjiribao.util.Logger;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public class NewsNavigator
{
	/**
	 * Keys looked up in the item map. A value under the start-time key decides whether a news item
	 * is marked active.
	 */
	private static String startTimeKey = "活动开始时间";
	private static String endTimeKey = "活动结束时间";

	/**
	 * column_id comes from the caller, not from the map.
	 */
	public static void openNewsDetail(Context context, HashMap<String, String> data, int column_id)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The list's "countDiscuss" value is passed on under the extra "countComment".
		bundle.putInt("countPraise", MapValues.getInt(data, "countPraise"));
		bundle.putInt("countComment", MapValues.getInt(data, "countDiscuss"));
		Logger.info("dealItemClick", MapValues.getInt(data, "countDiscuss") + "");
		bundle.putInt("news_id", MapValues.getInt(data, "fileID"));
		bundle.putString("news_title", MapValues.getString(data, "title"));
		bundle.putString("news_abstract", MapValues.getString(data, "abstract"));
		bundle.putString("columnFullName", MapValues.getString(data, "columnFullColumn"));
		String pic1 = MapValues.getString(data, "pic1");
		// Treats null, the text "null" and the empty string alike as having no picture, and then
		// falls back to "imgUrl".
		if (null == pic1 || "null".equalsIgnoreCase(pic1) || "".equalsIgnoreCase(pic1))
			pic1 = MapValues.getString(data, "imgUrl");
		bundle.putString("leftImageUrl", pic1);
		bundle.putString("column_url", MapValues.getString(data, "contentUrl"));
		bundle.putInt("discussClosed", MapValues.getInt(data, "discussClosed"));
		bundle.putInt("column_id", column_id);
		bundle.putString("article_version", MapValues.getString(data, "version"));
		bundle.putString("article_audiourl", MapValues.getString(data, "音频文件"));
		String siTime = MapValues.getString(data, startTimeKey);
		// Sets "isactive" to 1 only when a start time is present. Otherwise the extra is absent
		// rather than 0.
		if ((siTime != null) && (!"null".equalsIgnoreCase(siTime)) && (siTime.length() > 0)) {
			bundle.putInt("isactive", 1);
		}
		intent.putExtras(bundle);
		intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Carries the same id, counts and column fields as openNewsDetail, but no image URL, content
	 * URL or version.
	 */
	public static void openImageView(Context context, HashMap<String, String> data, int column_id)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("news_id", MapValues.getInt(data, "fileID"));
		bundle.putString("news_title", MapValues.getString(data, "title"));
		bundle.putString("news_abstract", MapValues.getString(data, "abstract"));
		bundle.putInt("countComment", MapValues.getInt(data, "countDiscuss"));
		bundle.putInt("countPraise", MapValues.getInt(data, "countPraise"));
		bundle.putInt("discussClosed", MapValues.getInt(data, "discussClosed"));
		bundle.putInt("column_id", column_id);
		bundle.putString("columnFullName", MapValues.getString(data, "columnFullColumn"));
		intent.putExtras(bundle);
		intent.setClass(context, ImageViewActivity.class);
		context.startActivity(intent);
	}

	/**
	 * task must be a numeric string, because Integer.parseInt throws NumberFormatException
	 * otherwise.
	 */
	public static void openArticleByType(Context context, HashMap<String, String> data, String task)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("news_title", MapValues.getString(data, "title"));
		bundle.putString("news_abstract", MapValues.getString(data, "abstract"));
		bundle.putString("article_type", task);
		bundle.putInt("countPraise", MapValues.getInt(data, "countPraise"));
		bundle.putInt("countComment", MapValues.getInt(data, "countDiscuss"));
		bundle.putString("columnFullName", MapValues.getString(data, "columnFullColumn"));
		// Type 4 uses "fileID" as the news id and passes the content URL as "newsLink". Every
		// other type, for example task "2", takes "advID" as the news id.
		if (4 == Integer.parseInt(task)) {
			bundle.putInt("news_id", MapValues.getInt(data, "fileID"));
			bundle.putString("newsLink", MapValues.getString(data, "contentUrl"));
		}
		else {
			bundle.putInt("news_id", MapValues.getInt(data, "advID"));
		}
		String pic1 = MapValues.getString(data, "pic1");
		if (null == pic1 || "null".equalsIgnoreCase(pic1) || "".equalsIgnoreCase(pic1))
			pic1 = MapValues.getString(data, "imgUrl");
		bundle.putString("leftImageUrl", pic1);
		bundle.putInt("discussClosed", MapValues.getInt(data, "discussClosed"));
		intent.putExtras(bundle);

		String contentUrl = MapValues.getString(data, "contentUrl");
		// The match is case-sensitive, because contains runs on contentUrl exactly as given.
		if (contentUrl != null && contentUrl.toLowerCase() != null && contentUrl.contains("duiba")){ //兑吧url
			Account account = ReaderApplication.getInstace().getAccountInfo();
			if (account != null){
				// Appends "&uid=" and the account uid to the URL as it stands. With no account,
				// the URL is passed on unchanged.
				contentUrl += "&uid="+account.getUid() ;
			}
			intent.putExtra("url", contentUrl);
			Logger.info("duiba url", contentUrl);
			intent.setClass(context, CreditActivity.class);
			// The listener is set before startActivity, so it is already in place when the credit
			// page is started.
			setCreditsListener(context);
		}
		else{
			intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
		}
		context.startActivity(intent);
	}


	/**
	 * Replaces CreditActivity's static listener, so the context from the latest call is the one
	 * used for sharing and login. The listener keeps a reference to that context.
	 */
	public static void setCreditsListener(final Context context) {

		CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
			@Override
			public void onCopyCode(WebView webView, String url) {
			}

			@Override
			public void onLocalRefresh(WebView webView, String url) {
			}

			@Override
			public void onShareClick(WebView webView, String url, String imageUrl,
						  String title, String subtitle) {
				// The share text is the jfmall_share_desc resource, passed through String.format
				// with the app name as its argument.
				String titles = ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc);
				String format = String.format(titles, ReaderApplication.getInstace()
						.getResources().getString(R.string.app_name));
				ShareManager.getInstance(context).showShare(format,
						title,"",
						imageUrl, url, null);
			}

			@Override
			public void onLoginClick(WebView webView, String redirect) {
				// Opens login only when the user is not logged in, passing isMallCredit as true
				// and the page's redirect value.
				if (!ReaderApplication.getInstace().isLogins) {
					Intent intent = new Intent(context, NewLoginActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("isMallCredit", true);
					bundle.putString("redirect", redirect);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		};
	}

	/**
	 * Unlike the other methods, this one passes the IDs as strings under "linkID" and "fileID".
	 * The title image comes from "pic1" with no fallback.
	 */
	public static void openSpecialNews(Context context, HashMap<String, String> data, boolean hideReadCountFromServer)
	{
		String spTitle = MapValues.getString(data, "title");
		String spAbs = MapValues.getString(data, "abstract");
		String linkID = MapValues.getString(data, "linkID");
		String fileID = MapValues.getString(data, "fileID");
		String imgUrl = MapValues.getString(data, "pic1");
		Intent intent = new Intent(context, NewsSpecialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("specialTitle", spTitle);
		bundle.putString("abstract", spAbs);
		bundle.putString("linkID", linkID);
		bundle.putString("fileID", fileID);
		bundle.putString("titleImageUrl", imgUrl);
		bundle.putString("columnFullName", MapValues.getString(data, "columnFullColumn"));
		bundle.putBoolean("hideReadCountFromServer", hideReadCountFromServer);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void openLivingDetail(Context context, HashMap<String, String> data)
	{
		SeeLiving seeLiving = new SeeLiving();
		seeLiving.fileId = MapValues.getString(data, "fileID");
		seeLiving.linkID = MapValues.getString(data, "linkID");
		seeLiving.title = MapValues.getString(data, "title");
		Intent intent = null;
		// The isLivingShowVideo resource picks the screen: "0" opens
		// LivingPicListItemDetailActivity, and any other value opens LivingListItemDetailActivity.
		String isLivingShowVideo = ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo);
		if ("0".equalsIgnoreCase(isLivingShowVideo))
			intent = new Intent(context, LivingPicListItemDetailActivity.class);
		else {
			intent = new Intent(context, LivingListItemDetailActivity.class);
		}
		Bundle bundle = new Bundle();
		// The start time, end time and join count are String values stored with putSerializable.
		bundle.putSerializable("seeLiving", seeLiving);
		bundle.putSerializable("liveStartTime", MapValues.getString(data, "直播开始时间"));
		bundle.putSerializable("liveEndTime", MapValues.getString(data, "直播结束时间"));
		bundle.putSerializable("liveJoinCount", MapValues.getString(data, "countClick"));
		bundle.putString("columnFullName", MapValues.getString(data, "columnFullColumn"));
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void openAskDetail(Context context, HashMap<String, String> data)
	{
		Logger.verbose("dealAdItemClick", "dealAdItemClick-问吧");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("columnName", ReaderApplication.getInstace().getString(R.string.my_ask_1));
		bundle.putInt("news_id", MapValues.getInt(data, "fileID"));
		bundle.putString("news_title", MapValues.getString(data, "title"));
		// Fixes article_type to "4" and sets isAsk to 1. The column name comes from the my_ask_1
		// resource, not from the map.
		bundle.putString("article_type", "4");
		bundle.putString("news_abstract", MapValues.getString(data, "abstract"));
		bundle.putInt("countComment", MapValues.getInt(data, "countDiscuss"));
		bundle.putInt("discussClosed", MapValues.getInt(data, "discussClosed"));
		bundle.putInt("countPraise", MapValues.getInt(data, "countPraise"));

		String pic1 = MapValues.getString(data, "pic1");
		if (null == pic1 || "null".equalsIgnoreCase(pic1) || "".equalsIgnoreCase(pic1))
			pic1 = MapValues.getString(data, "imgUrl");
		bundle.putString("leftImageUrl", pic1);

		bundle.putInt("isAsk", 1);
		intent.putExtras(bundle);
		intent.setClass(context, HomeInviteCodeWebViewActivity.class);
		context.startActivity(intent);
	}
}
