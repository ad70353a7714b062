/*
 * Runs social sharing through ShareSDK. share() cleans up its inputs, makes sure an image exists,
 * builds an OnekeyShare panel and then calls shareToPlatform(). shareToPlatform() builds
 * ShareParams for one platform and shares to it directly, or copies the link for type 8. The
 * singleton registers itself as the listener for each platform it shares to. onComplete, onError
 * and onCancel turn SDK results into Messages that UIHandler delivers back to handleMessage, which
 * shows a toast, reports successful shares and calls the page's xkyShareNotify JavaScript. The
 * fields jsParam, imagePath, webView, title, shareCode and callbackCode carry one share's state
 * into its callbacks, so each new share overwrites what the previous one left.
 */
package com.galvovex.jingjiribao.share;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.common.StatisticsManager;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.newsdetail.model.UserBehaviorReporter;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 分享公共类
 */
public class ShareManager2 implements Handler.Callback, PlatformActionListener {
	/**
	 * Held for the singleton's whole life; it is whatever context the first getInstance caller
	 * passed.
	 */
	private Context context;
	private static volatile ShareManager2 instance;
	/**
	 * Link passed in by share(); handleMessage sends it back to the page and then clears it.
	 */
	private String jsParam;
	/**
	 * Local image file used for sharing; set by share() and read by the panel callback and by
	 * shareToPlatform.
	 */
	String imagePath = null;
	private WebView webView;
	/**
	 * Platform code reported back to JavaScript; set only on a completed or cancelled share, so
	 * after an error it still holds the previous share's value.
	 */
	private String callbackCode;
	/**
	 * Initialises the SDK exactly once, because getInstance creates at most one instance.
	 */
	private ShareManager2(Context context) {
		this.context = context;
		initSdk();
	}

	private ShareManager2() {
	}

	/**
	 * Double-checked locking on the volatile field lets only one thread construct the instance;
	 * contexts passed on later calls are ignored.
	 */
	public static ShareManager2 getInstance(Context c) {
		if (instance == null) {
			synchronized (ShareManager2.class) {
				if (instance == null) {
					instance = new ShareManager2(c);
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化分享sdk
	 */
	private void initSdk() {
		// 初始化sdk
		MobSDK.init(context);

		// 关闭SSO授权
		cn.sharesdk.framework.Platform sinaWeibo = ShareSDK
				.getPlatform(SinaWeibo.NAME);
		// getPlatform may return null if Sina Weibo is not configured, hence the check before
		// turning off SSO.
		if (sinaWeibo != null)
			sinaWeibo.SSOSetting(false);
	}
	
	/**
	 * @param text
	 *            分享内容
	 * @param finalUrl
	 *            分享标题
	 * @param imagePath
	 *            分享所需要的图片
	 * @param imageUrl
	 *            分享所需要的图片
	 */
	public void share(String text, String finalUrl, String imagePath,
			String imageUrl, String jsParam, int shareType, WebView webview) {
		// Stored before the context check, so even an early return replaces the WebView that later
		// share results are sent to.
		webView=webview;
		if (context == null)
			return;
		if (imagePath == null)
			imagePath = "";
		if (imageUrl == null)
			imageUrl = "";
		Logger.verbose("imageUrl", "imagePath--:" + "imagePath:" + imagePath);
		Logger.verbose("imageUrl", "imageUrl--:" + "imageUrl:" + imageUrl);
		if (jsParam == null)
			jsParam = "";
		this.jsParam = jsParam;
		this.imagePath = imagePath;
		// Treats the literal text "null" (any case) like an empty title, since a JavaScript null
		// may arrive as that string.
		if (TextUtils.isEmpty(finalUrl) || finalUrl.equalsIgnoreCase("null")) {
			Toast.makeText(
					context,
					ReaderApplication.getInstace().getResources()
							.getString(R.string.share_title_no),
					Toast.LENGTH_SHORT).show();
		} else {
			// Also the title that shareToPlatform applies last, for every platform.
			title=finalUrl;
			final OnekeyShare oks = new OnekeyShare();
			// 没有图片时把应用图标保存为分享图片
			if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageUrl)) {
				// With neither a local nor a remote image, the app icon is written to external
				// storage so that platforms needing an image still get one.
				String shareImageSavepath = FileUtils.externalDir + "/share_image/";
				this.imagePath = shareImageSavepath + "share_icon_invite.png";
				File shareImageFile = new File(shareImageSavepath);
				shareImageFile.mkdirs();
				// The file is deleted and re-created, so every image-less share writes a fresh
				// PNG.
				File shareImage = new File(this.imagePath);
				if (shareImage.exists()) {
					shareImage.delete();
				}
				// On IOException the trace is printed and this.imagePath still points at the icon
				// path; shareToPlatform checks that the file exists before using it.
				try {
					shareImage.createNewFile();

					Bitmap acceptBitmap = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.icon);
					// 将该acceptBitmap中的数据写到imageFile这对应的一个文件
					FileOutputStream foa = new FileOutputStream(shareImage);

					// 将acceptBitmap中的数据以PNG图片的格式写到foa对应的文件中
					acceptBitmap.compress(Bitmap.CompressFormat.PNG, 100, foa);
					foa.flush();
					// 关闭foa对象
					foa.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
				Logger.verbose("imageUrl", "imagePath--:" + "iconPath:"
						+ this.imagePath);
				// Only the panel gets this image here; shareToPlatform reads this.imagePath
				// itself.
				oks.setImagePath(this.imagePath);
			}

			// Adds an extra "copy link" button to the panel, labelled with the logo_share_copylink
			// resource.
			Bitmap enableLogo = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.logo_share_copylink);
			String label = context.getResources().getString(
					R.string.logo_share_copylink);
			// The link shared is jsParam, not finalUrl, which serves as the title text.
			final String finalUrl2 = jsParam;//把jsParam当成分享链接传过来。
			final String content = text + "\n" + finalUrl2;
			View.OnClickListener listener = new View.OnClickListener() {
				@SuppressLint("NewApi")
				public void onClick(View v) {
					String text = content;
					// 获取剪贴版
					ClipboardManager clipboard = (ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					// The app name is the clip label; only the text is pasted.
					ClipData clip = ClipData.newPlainText(
							context.getString(R.string.app_name), text);
					clipboard.setPrimaryClip(clip);
					Toast.makeText(
							context,
							ReaderApplication
									.getInstace()
									.getResources()
									.getString(R.string.share_title_already_copy),
							Toast.LENGTH_SHORT).show();
					// Failures in reporting are swallowed so that copying still shows as
					// successful; "8" is the copy event code.
					try {
						UserBehaviorReporter.getInstance().reportEvent(newsId,
								columnId, contentId, "8");
					} catch (Exception e) {
					}
				}

			};
			oks.setCustomerLogo(enableLogo, label, listener);

			// 分享时自定义的监听
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

				// Runs when a platform is picked from the panel and fills paramsToShare the same
				// way shareToPlatform fills its own params.
				public void onShare(cn.sharesdk.framework.Platform platform,
						cn.sharesdk.framework.Platform.ShareParams paramsToShare) {

					String shareString = platform.getName();
					Logger.info("text", text);
					Logger.info("finalUrl2", finalUrl2);
					Logger.info("text", text);
					// 设置标题
					if (Email.NAME.equals(shareString)
							|| ShortMessage.NAME.equals(shareString)
							|| QZone.NAME.equals(shareString)
							|| WechatMoments.NAME.equals(shareString)) {
						paramsToShare.setTitle(text);
					}
					paramsToShare.setImagePath(ShareManager2.this.imagePath);
					// QZone 相关
					if (QZone.NAME.equals(shareString)) {
						paramsToShare.setTitleUrl(finalUrl2 + "&sc="
								+ ReaderApplication.getInstace().getResources()
										.getString(R.string.post_sid));
						paramsToShare
								.setSite(ReaderApplication.getInstace()
										.getResources()
										.getString(R.string.app_name));
						paramsToShare.setSiteUrl(BaseUrlManager.getInstance()
								.getBaseUrl());
					}
					if (QQ.NAME.equals(shareString)) {
						paramsToShare.setTitleUrl(finalUrl2);
					}
					paramsToShare.setText(text);
					// 新浪微博在文本后追加链接
					if (SinaWeibo.NAME.equals(shareString)) {
						paramsToShare.setText(text + " " + finalUrl2);
					}
					if (Wechat.NAME.equals(shareString)
							|| WechatMoments.NAME.equals(shareString)) {
						paramsToShare.setUrl(finalUrl2);
					}
					// SMS and email drop any image URL, so only the local image path is left.
					if (ShortMessage.NAME.equals(platform.getName())) {
						paramsToShare.setImageUrl(null);
					} else if (Email.NAME.equals(platform.getName())) {
						paramsToShare.setImageUrl(null);
					}
					if (Wechat.NAME.equals(shareString)
							|| WechatMoments.NAME.equals(shareString)) {
						// WeChat targets are sent as a web page card so the link field opens on
						// tap.
						paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					}

					// Dispatches on the caller's shareType rather than on the platform the user
					// picked, registering this class as the listener before sharing.
					switch (shareType) {
					case 1:// shareType:1,Wechat 朋友圈,2,微信好友,3，新浪微博,4,QQ空间，5,QQ Email:6
							// SMS:
							// 7,copy:
							// 8
						// 微信朋友圈
						Platform pengyouqiao = ShareSDK
								.getPlatform(WechatMoments.NAME);
						pengyouqiao.setPlatformActionListener(ShareManager2.this);
						pengyouqiao.share(paramsToShare);
						break;

					case 2:// 微信好友
						Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
						weixin.setPlatformActionListener(ShareManager2.this);
						weixin.share(paramsToShare);
						break;
					case 3:// 新浪微波
						Platform sinawebo = ShareSDK
								.getPlatform(SinaWeibo.NAME);
						sinawebo.setPlatformActionListener(ShareManager2.this);
						sinawebo.share(paramsToShare);
						break;
					case 4:// QQ 空间
						Platform qzone = ShareSDK.getPlatform(QZone.NAME);
						qzone.setPlatformActionListener(ShareManager2.this);
						qzone.share(paramsToShare);
						break;
					case 5:// qq
						Platform qq = ShareSDK.getPlatform(QQ.NAME);
						qq.setPlatformActionListener(ShareManager2.this);
						qq.share(paramsToShare);
						break;
					case 6:// Email 邮件
						Platform email = ShareSDK.getPlatform(Email.NAME);
						email.setPlatformActionListener(ShareManager2.this);
						email.share(paramsToShare);
						break;
					case 7:// sms 短信
						Platform sms = ShareSDK
								.getPlatform(ShortMessage.NAME);
						sms.setPlatformActionListener(ShareManager2.this);
						sms.share(paramsToShare);
						break;
					case 8:
						// 复制链接功能
						String text = content;
						// 获取剪贴版
						ClipboardManager clipboard = (ClipboardManager) context
								.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText(
								context.getString(R.string.app_name), text);
						clipboard.setPrimaryClip(clip);
						Toast.makeText(
								context,
								ReaderApplication
										.getInstace()
										.getResources()
										.getString(
												R.string.share_title_already_copy),
								Toast.LENGTH_SHORT).show();
						try {
							UserBehaviorReporter
									.getInstance()
									.reportEvent(newsId, columnId, contentId,
											"8");
						} catch (Exception e) {
						}
						break;
					default:
						break;
					}
				}
			});
			// 令编辑页面显示为Dialog模式
			oks.setSilent(false);
			// 分享成功或取消的情况下处理
			oks.setCallback(this);

			// Arguments are passed in the order link, text: the link is jsParam and the text is
			// finalUrl.
			shareToPlatform(shareType, finalUrl2, finalUrl, imageUrl);
		}

	}

	/** 直接分享到指定平台，8 为复制链接 */
	public void shareToPlatform(int shareType, String finalUrl, String text,String imageUrl) {
		Platform platform = null;
		cn.sharesdk.framework.Platform.ShareParams shareParams = null;
		switch (shareType) {
		case 1:// 微信朋友圈
			shareParams = new cn.sharesdk.framework.Platform.ShareParams(
					WechatMoments.NAME);
			platform = ShareSDK.getPlatform(WechatMoments.NAME);
			platform.setPlatformActionListener(this);
			break;

		case 2:// 微信好友
			shareParams = new cn.sharesdk.framework.Platform.ShareParams(
					Wechat.NAME);
			platform = ShareSDK.getPlatform(Wechat.NAME);
			platform.setPlatformActionListener(this);

			break;
		case 3:// 新浪微波
			shareParams = new cn.sharesdk.framework.Platform.ShareParams(
					SinaWeibo.NAME);
			platform = ShareSDK.getPlatform(SinaWeibo.NAME);
			platform.setPlatformActionListener(this);
			break;
		case 4:// QQ 空间
			shareParams = new cn.sharesdk.framework.Platform.ShareParams(
					QZone.NAME);
			platform = ShareSDK.getPlatform(QZone.NAME);
			platform.setPlatformActionListener(this);
			break;
		case 5:// qq
			shareParams = new cn.sharesdk.framework.Platform.ShareParams(
					QQ.NAME);
			platform = ShareSDK.getPlatform(QQ.NAME);
			platform.setPlatformActionListener(this);
			break;
		case 6:// Email 邮件
			shareParams = new cn.sharesdk.framework.Platform.ShareParams(
					Email.NAME);
			platform = ShareSDK.getPlatform(Email.NAME);
			platform.setPlatformActionListener(this);
			break;
		case 7:// sms 短信
			shareParams = new cn.sharesdk.framework.Platform.ShareParams(
					ShortMessage.NAME);
			platform = ShareSDK.getPlatform(ShortMessage.NAME);
			platform.setPlatformActionListener(this);
			break;
		case 8:
			// Unlike the panel path, only the bare link is copied, without the text.
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);// "剪切板"：用于存储简单文本的复制和粘贴
			clipboard.setPrimaryClip(ClipData.newPlainText(
					context.getString(R.string.app_name), finalUrl));// 复制的文本内容
			Toast.makeText(
					context,
					ReaderApplication.getInstace().getResources()
							.getString(R.string.share_title_already_copy),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// Any type other than 1 to 8 reaches this branch with platform still null.
		if (shareType != 8) {

			String shareString = platform.getName();
			// 设置标题
			if (Email.NAME.equals(shareString)
					|| ShortMessage.NAME.equals(shareString)
					|| QZone.NAME.equals(shareString)
					|| WechatMoments.NAME.equals(shareString)) {
				shareParams.setTitle(text);
			}
			// QZone also gets the app name as site and BaseUrlManager's base URL as site URL.
			if (QZone.NAME.equals(shareString)) {
				shareParams.setTitleUrl(finalUrl
						+ "&sc="
						+ ReaderApplication.getInstace().getResources()
								.getString(R.string.post_sid));
				shareParams.setSite(ReaderApplication
						.getInstace()
						.getResources()
						.getString(
								R.string.app_name));
				shareParams.setSiteUrl(BaseUrlManager.getInstance().getBaseUrl());
			}
			if (QQ.NAME.equals(shareString)) {
				shareParams.setTitleUrl(finalUrl);
			}
			shareParams.setText(text);
			// 新浪微博在文本后追加链接
			if (SinaWeibo.NAME.equals(shareString)) {
				shareParams.setText(text + " " + finalUrl);
			}
			if (Wechat.NAME.equals(shareString)
					|| WechatMoments.NAME.equals(shareString)) {
				shareParams.setUrl(finalUrl);
			}
			if (ShortMessage.NAME.equals(platform.getName())) {
				shareParams.setImageUrl(null);
			} else if (Email.NAME.equals(platform.getName())) {// 邮箱分享
				shareParams.setImageUrl(null);
			}
			if (Wechat.NAME.equals(shareString)
					|| WechatMoments.NAME.equals(shareString)) {
				shareParams.setShareType(Platform.SHARE_WEBPAGE);
			}

			// 优先使用网络图片，否则使用本地图片
			if (!StringUtils.isEmpty(imageUrl)&&URLUtil.isHttpUrl(imageUrl)||URLUtil.isHttpsUrl(imageUrl)) {
				shareParams.setImageUrl(imageUrl);
			} else if (!StringUtils.isEmpty(imagePath) && (new File(imagePath).exists())) {
				shareParams.setImagePath(imagePath);
			}
			// Overrides the title set at 401 with the field that share() stored, for every
			// platform.
			shareParams.setTitle(title);
			platform.share(shareParams);
		}
	}

	/**
	 * Runs on the thread UIHandler dispatches to; always returns false.
	 */
	public boolean handleMessage(Message msg) {
		if (context == null) {
			return false;
		}
		switch (msg.what) {
		// what 1 carries a result string, and the outcome is found by comparing it with the
		// share_success, share_error and share_cancel texts.
		case 1: {
			// 分享结果
			String message = String.valueOf(msg.obj);
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			// 分享成功后上报
			if (context.getString(R.string.share_success).equals(message)) {
				try {
					// shareCode comes from setPlatformCodes, which onComplete calls before posting
					// this message.
					UserBehaviorReporter.getInstance().reportEvent(newsId,
							columnId, contentId, shareCode);
				} catch (Exception e) {
				}

			}
			if (webView != null) {
				if (context.getString(R.string.share_success).equals(message)) {
					// The page is told 1 for success, 0 for error and -1 for cancel, together with
					// jsParam and callbackCode; any other text, such as the authorisation texts,
					// is not sent.
					webView.loadUrl("javascript: xkyShareNotify('"
							+ StringUtils.buildShareNotifyParam(1, jsParam,
									callbackCode) + "')");
				} else if (context.getString(R.string.share_error).equals(
						message)) {
					webView.loadUrl("javascript: xkyShareNotify('"
							+ StringUtils.buildShareNotifyParam(0, jsParam, callbackCode) + "')");
				} else if (context.getString(R.string.share_cancel).equals(
						message)) {
					webView.loadUrl("javascript: xkyShareNotify('"
							+ StringUtils.buildShareNotifyParam(-1, jsParam, callbackCode) + "')");
				}
			}
			// Cleared after each result, so a later result without a new share() sends a null
			// jsParam.
			jsParam = null;
		}
			break;
		// what 2 carries non-share actions: arg1 is 1 for success, 2 for failure and 3 for cancel.
		case 2: {
			// 其他操作的结果
			switch (msg.arg1) {
			case 1: {
				// 成功
				showNotification(2000, context.getString(R.string.auth_success));
			}
				break;
			case 2: {
				// 失败
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)) {
					showNotification(2000,
							"WechatClientNotExistException or WechatTimelineNotSupportedException");
				} else if ("GooglePlusClientNotExistException".equals(expName)) {
					showNotification(2000,
							"GooglePlusClientNotExistException");
				} else if ("QQClientNotExistException".equals(expName)) {
					showNotification(2000,
							"QQClientNotExistException");
				} else {
					showNotification(2000, context.getString(R.string.auth_error));
				}
			}
				break;
			case 3: {
				// 取消
				showNotification(2000, context.getString(R.string.auth_cancle));
			}
				break;
			}
		}
			break;
		// Posted by showNotification after a delay, to remove the notification whose id is in
		// arg1.
		case 3: {
			// 移除通知
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
			break;
		}
		return false;
	}

	/**
	 * Code for the share event report; see setPlatformCodes.
	 */
	public String shareCode;

	/**
	 * Sets two codes for the same platform from separate numberings. For example, WeChat gives
	 * shareCode "1" for reporting but callbackCode "2" for JavaScript, which matches the shareType
	 * numbering. Unknown platforms or null leave both unchanged.
	 */
	public void setPlatformCodes(Platform platform) {
		// 1,Wechat 朋友圈,2,微信好友,3，新浪微博,4,QQ空间，5,QQ Email:6 SMS: 7,copy: 8
		if (platform != null) {
			if (ShortMessage.NAME.equals(platform.getName())) {
				shareCode = "6";
				callbackCode = "7";
			} else if (Email.NAME.equals(platform.getName())) {
				shareCode = "7";
				callbackCode = "6";
			} else if (Wechat.NAME.equals(platform.getName())) {
				shareCode = "1";
				callbackCode = "2";
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				shareCode = "2";
				callbackCode = "1";
			} else if (QQ.NAME.equals(platform.getName())) {
				shareCode = "3";
				callbackCode = "5";
			} else if (QZone.NAME.equals(platform.getName())) {
				shareCode = "4";
				callbackCode = "4";
			} else if (SinaWeibo.NAME.equals(platform.getName())) {
				shareCode = "5";
				callbackCode = "3";
			}

		}

	}

	/**
	 * Called by ShareSDK after a platform action; it only builds a Message and hands UI work to
	 * handleMessage.
	 */
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		switch (action) {
		case 1: {
			// 授权
			msg.what = 1;
			msg.obj = context.getString(R.string.auth_success);
		}
			break;
		case Platform.ACTION_SHARE: {
			setPlatformCodes(platform);
			int numbers = res.size();
			// A Sina Weibo share whose result map is empty returns here, so no toast, report or
			// JavaScript notification is sent for it.
			if ("SinaWeibo".equals(platform.getName()) && numbers == 0) {
				return;
			}
			msg.what = 1;
			msg.obj = context.getString(R.string.share_success);
			// 积分上传
			if (ReaderApplication.getInstace().isLogins) {
				if (getAccount() != null) {
					StatisticsManager.getInstance().commitScoreEvent("4",
							"" + getAccount().getUid());
					StatisticsManager.getInstance().loadUserBaseInfo(
							""+ getAccount().getUid());
				}
			}
		}
			break;
		default: {
			msg.what = 2;
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = platform;
		}
			break;
		}
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Parses the account from the cached "login" string; a missing or blank cache gives null. Each
	 * call reads and parses the cache again.
	 */
	public Account getAccount() {

		String cacheAcc = CacheManager.getInstance(
				ReaderApplication.applicationContext).getAsString("login");
		Logger.verbose("ShareAndBusnessUtils", "ShareAndBusnessUtils-getAccountInfo-"
				+ cacheAcc);
		if (cacheAcc == null || cacheAcc.trim().equals("")) {
			return null;
		}
		Account accItem = Account.objectFromData(cacheAcc);

		return accItem;
	}

	/**
	 * Errors during sharing skip setPlatformCodes, so callbackCode keeps its previous value.
	 */
	public void onError(Platform platform, int action, Throwable t) {
		Logger.verbose("onError", "onError:" + action + "，throwable："
				+ t.getMessage());
		Message msg = new Message();
		switch (action) {
		case 1: {
			// 授权
			msg.what = 1;
			msg.obj = context.getString(R.string.auth_error);
		}
			break;
		case Platform.ACTION_SHARE: {

			msg.what = 1;
			msg.obj = context.getString(R.string.share_error);
		}
			break;
		default: {
			msg.what = 2;
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = t;
		}
			break;
		}
		UIHandler.sendMessage(msg, this);
	}

	public void onCancel(Platform platform, int action) {
		Logger.verbose("onCancel", "onCancel:" + action);
		Message msg = new Message();
		switch (action) {
		// Nothing is set for an authorisation cancel, so the message is sent with what 0, which
		// handleMessage ignores.
		case 1: {
			// 授权取消时不提示
		}
			break;
		case Platform.ACTION_SHARE: {
			setPlatformCodes(platform);
			msg.what = 1;
			msg.obj = context.getString(R.string.share_cancel);
		}
			break;
		default: {
			msg.what = 2;
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = platform;
		}
			break;
		}
		UIHandler.sendMessage(msg, this);
	}

	// 在状态栏提示分享操作
	private void showNotification(long cancelTime, String text) {
		try {
			Context app = context.getApplicationContext();
			NotificationManager nm = (NotificationManager) app
					.getSystemService(Context.NOTIFICATION_SERVICE);
			final int id = 165191050;
			// Any earlier notification with the same fixed id is cancelled first, so only one is
			// shown at a time.
			nm.cancel(id);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.icon, text,
					when);
			PendingIntent pendingIntent = PendingIntent.getActivity(app, 0,
					new Intent(), 0);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification);

			if (cancelTime > 0) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = nm;
				msg.arg1 = id;
				UIHandler.sendMessageDelayed(msg, cancelTime, this);
			}
		} catch (Exception e) {
			// Any failure while building or posting the notification is printed and ignored.
			e.printStackTrace();
		}
	}
	/**
	 * These three ids are sent with each report event; nothing in this class assigns them.
	 */
	public String newsId;
	public String columnId;
	public String contentId;
	/**
	 * Set by share() to its finalUrl argument and applied as the final title in shareToPlatform.
	 */
	String title;
}
