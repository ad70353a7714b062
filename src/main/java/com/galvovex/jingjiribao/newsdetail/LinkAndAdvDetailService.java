/*
 * Shows link and advertisement articles in a WebView, with share, collect, praise and comment
 * controls, through the nested activity; the outer started Service only runs while that activity
 * is alive, since the activity starts it in initView and stops it in onDestroy. The activity reads
 * the article id, type and counters from its launch bundle and builds the detail URL from them. It
 * then creates its own WebView and loads that URL, and progress, error and finish callbacks switch
 * between the spinner, the error view and the content with its bottom bar. Navigation is routed on
 * whether the user has touched the page yet. A "checkuserlogin" scheme either opens login or
 * injects the account into the page. Praise sends a PUT to the event endpoint, and collect uses a
 * local manager.
 */
package com.galvovex.jingjiribao.newsdetail;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.comment.ui.CommentActivity;
import com.galvovex.jingjiribao.common.AnalyticsManager;
import com.galvovex.jingjiribao.common.BaseWebViewClient;
import com.galvovex.jingjiribao.common.FileChooserClient;
import com.galvovex.jingjiribao.common.ReadStatusHelper;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.digital.util.FastClickUtil;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jingjiribao.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.jingjiribao.newsdetail.model.CollectManager;
import com.galvovex.jingjiribao.newsdetail.model.NewsImageEvent;
import com.galvovex.jingjiribao.newsdetail.model.PraiseManager;
import com.galvovex.jingjiribao.newsdetail.presenter2.NewsDetailPresenter;
import com.galvovex.jingjiribao.newsdetail.view.NewsDetailView;
import com.galvovex.jingjiribao.share.BaseUrlManager;
import com.galvovex.jingjiribao.share.ShareManager;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StatusBarUtil;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.TypefaceTextView;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.zxinsight.mlink.annotation.MLinkRouter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started-only service with no binder: onBind returns null, and onStartCommand returns
 * START_NOT_STICKY, so the system does not recreate it after killing the process.
 */
public class LinkAndAdvDetailService extends Service {

    /**
     * Endpoint that receives the praise event PUT sent from priseOperator.
     */
    private static String getEventUrl() {
        return "https://h5.newsapp.example/api/event";
    }

    /**
     * Builds the praise event body: the sid resource string, the article id, a fixed type "0" and
     * eventType "2". Every key and value is a String even though the map is declared raw.
     */
    private static HashMap buildEventParams(String newsId) {
        HashMap params = new HashMap<String, String>();
        ReaderApplication application = ReaderApplication.getInstace();
        params.put("sid", application.getResources().getString(R.string.post_sid));
        params.put("id", newsId);
        params.put("type", "0");
        params.put("eventType", "2"); // 2 表示内容点赞
        return params;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.verbose("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Registers the activity with the deep-link router under this key; as a static nested class it
     * holds no reference to the service instance.
     */
    @MLinkRouter(keys = {"newaircloud6"})
    public static class LinkNewsDetailActivity extends BaseActivity implements View.OnTouchListener, NewsDetailView {

		public static final String ActivityArticleType = "64";
		public static final String CommonArticleType = "63";
		public static final String FoodArticleType = "65";
		public static final String ScoreArticleType = "70"; 
		public static final String VoteArticleType = "69";


		@Bind(R.id.fl_web_view)
		FrameLayout mLayoutNewDetal;// 内容区域的framelayout

		@Bind(R.id.vProgress)
		AVLoadingIndicatorView nfProgressBar;

		@Bind(R.id.ll_error)
		public LinearLayout layoutError;// 当前的界面错误或者无数据的时候显示的文本
		// 分享收藏文章部分
		@Bind(R.id.layout_praise)
		public LinearLayout layoutPraise;

		@Bind(R.id.lldetail_back)
		public LinearLayout backBtn;
		@Bind(R.id.img_btn_detail_share)
		public ImageButton shareBtn;
		@Bind(R.id.img_btn_detail_collect)
		public ImageButton collectBtn;
		@Bind(R.id.img_btn_detail_collect_cancle)
		public ImageButton collectCancleBtn;
		@Bind(R.id.img_btn_comment_publish)
		public ImageButton commontBtn;
		@Bind(R.id.img_btn_commont_viewer)
		ImageButton imgBtnCommontViewer;
		@Bind(R.id.img_detail_praise)
		public ImageButton praiseBtn;
		@Bind(R.id.img_detail_praise_cancle)
		public ImageButton praiseCancleBtn;
		@Bind(R.id.tv_detail_praise_num)
		public TypefaceTextView praiseNumTV;
		@Bind(R.id.layout_detail_bottom)
		public RelativeLayout layoutBottom;
		@Bind(R.id.tv_detail_comment_num)
		public TypefaceTextView commentNumTV;
		private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>(); // 用于存放数据的集合
		private String newsTitle, newsAbstract, leftImageUrl;// 标题、摘要、分享图标
		// Mirrors PraiseManager for this article; once true, taps on the praise button are
		// ignored.
		private boolean praised = false;// 是否点过赞
		private int praiseCount = 0, commentCount = 0;// 点赞、评论数
		// Kept as a String, default "0"; it is replaced by the bundle's int id or by a non-empty
		// magic window id, and every later parse of it is wrapped in try/catch.
		private String newsId = "0";// 文章ID
		private int discussClosed = 0;// 是否允许评论,1表示不允许,0表示允许
		private WebView webView;
		// Stays true until the first ACTION_DOWN on the WebView. While true, every http(s)
		// navigation is loaded in place with the uid appended; after a touch, link taps open a new
		// activity. Posting user info sets it back to true.
		private boolean isFirstLoadUrl = true;
		// Latches true on the first onPageFinished that had no connection-type error; only the
		// retry click on the error view resets it together with loadFailed.
		private boolean pageFinished = false;
		private boolean loadFailed = false;
		// Set before the login screen is opened so that onResume posts the account to the page on
		// return.
		public boolean isLoginReturn = false;
		// Built in initBundleExtras; it stays null when the article type is neither 4 nor 8.
		private String detailUrl;

		public String articleType;// 文章类型
		public String columnFullName;// 完整栏目名
		private NewsDetailPresenter newsPresenter;

		private static String placeholderText = "";
		public static int fontSizeZoomRange = 5;

		@Override
		protected boolean isToolbarVisible() {
			return false;
		}

		@Override
		protected String getToolbarTitle() {
			return null;
		}

		@Override
		public void leftMoveEvent() {
		}

		@Override
		public void rightMoveEvent() {
		}

		@Override
		protected boolean isStatusBarTranslucent() {
			return false;
		}

		@Override
		protected boolean isSwipeBackEnabled() {
			return false;
		}

		@Override
		public void setContentView(int layoutResID) {
			super.setContentView(layoutResID);
			// Tints the status bar with the theme color only above KitKat (API 19); alpha 255
			// makes it fully opaque.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
				 StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.theme_color), 255);
			}

		}

		/**
		 * 设定底部按钮是否显示，以及webview的各种属性及其跳转监听
		 */
		@Override
		protected void initView() {
			setSwipeBackEnable(false);
			// Paired with stopService in onDestroy, so the service lives exactly as long as this
			// activity.
			startService(new Intent(this, LinkAndAdvDetailService.class));
			// Comment controls follow discussClosed here, but the type "8" branch below runs
			// afterwards and hides them again regardless.
			if (discussClosed == 1) {
				commontBtn.setVisibility(View.INVISIBLE);// 禁止评论时，隐藏评论发表按钮
				commentNumTV.setVisibility(View.INVISIBLE);// 禁止评论时，隐藏评论数

			} else {
				commontBtn.setVisibility(View.VISIBLE);
				if ("1".equals(getResources().getString(R.string.isShowDiscussCount))) {
					commentNumTV.setVisibility(View.VISIBLE);
				} else {
					commentNumTV.setVisibility(View.GONE);
				}
			}

			if ("8".equalsIgnoreCase(articleType)) {
				layoutPraise.setVisibility(View.GONE);
				commontBtn.setVisibility(View.INVISIBLE);
				commentNumTV.setVisibility(View.INVISIBLE);
			} else {
				layoutPraise.setVisibility(View.VISIBLE);
			}

			// Registration needs the @Subscribe method getData further down; it is undone in
			// onDestroy.
			EventBus.getDefault().register(this);	
			// The WebView is created in code rather than inflated, and is added to mLayoutNewDetal
			// only after all settings and clients are set; onDestroy removes and destroys it.
			webView = new WebView(this);
			webView.setOnTouchListener(this);
			/** 开启滚动条距离 */
			if (webView.getX5WebViewExtension() != null) {
				webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
			}
			webView.setScrollbarFadingEnabled(false);

			/** webview缩放 */
			int screenDensity = getResources().getDisplayMetrics().densityDpi;
			WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			switch (screenDensity) {
			case DisplayMetrics.DENSITY_LOW:
				zoomDensity = WebSettings.ZoomDensity.CLOSE;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				zoomDensity = WebSettings.ZoomDensity.MEDIUM;
				break;
			case DisplayMetrics.DENSITY_HIGH:
				zoomDensity = WebSettings.ZoomDensity.FAR;
				break;
			}
			/*************************************webview通用设置*****************************************/
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);//启用js
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setDomStorageEnabled(true);
			webSettings.setAllowFileAccess(true);
			webSettings.setAllowContentAccess(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// Pages loaded from file URLs may not use JavaScript to read other files or other
				// origins, while plain file access stays enabled.
				webSettings.setAllowFileAccessFromFileURLs(false);
				webSettings.setAllowUniversalAccessFromFileURLs(false);
			}
			// Every load goes to the network instead of the HTTP cache.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setDomStorageEnabled(true);
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			webView.getSettings().setDatabaseEnabled(true);
			// Database storage and app cache share one directory under the app's private files
			// dir.
			String cachePath = this.getFilesDir().getAbsolutePath()+"/webcache";
			Log.i("cachePath", cachePath);
			webView.getSettings().setDatabasePath(cachePath);
			webView.getSettings().setAppCachePath(cachePath);
			// App cache is turned off for URLs without "newsdaily"; a null URL leaves the default
			// setting.
			if (detailUrl != null && !detailUrl.contains("newsdaily")) {
				webView.getSettings().setAppCacheEnabled(false);
			}
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.setScrollbarFadingEnabled(false);
			webSettings.setSaveFormData(true);
			webSettings.setSupportZoom(true);
			webSettings.setDisplayZoomControls(false);//不显示缩放按钮
			webSettings.setBuiltInZoomControls(true);//启用内置缩放装置
			webView.getSettings().setLoadWithOverviewMode(true);//充满全屏
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置样式在一列上显示
			webSettings.setUseWideViewPort(true);
			webView.getSettings().setUseWideViewPort(true);
			String userAgent = webView.getSettings().getUserAgentString();// 获取默认userAgent
			// Appends " xkyApp" to the default user agent so the page can tell it is running
			// inside the app.
			webView.getSettings().setUserAgentString(userAgent + " xkyApp");
			Logger.verbose(TAG, TAG + "-userAgent-" + userAgent + " xkyApp");
			/****************************************************************************************/

			/** webload状态监听及页面 */
			webView.setWebChromeClient(new FileChooserClient(this) {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					// Any progress below 100, including 0, keeps the spinner visible.
					if (newProgress == 100) {
						setLoading(false);
					} else {
						setLoading(true);
					}
				}
			});

			/** 页面按钮后跳转监听 */
			webView.setWebViewClient(new BaseWebViewClient(ReaderApplication.getInstace().getApplicationContext()) {
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					// Every error hides the page, but loadFailed is set only for the three listed
					// codes. With any other code onPageFinished can still latch pageFinished and
					// show the content again; with errorCode -1 on the first load, the page first
					// hides and then reappears.
					showError();
					// -6 连接失败，-8 超时，-2 域名解析失败
					if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
						loadFailed = true;
					}
					Logger.info("onReceivedError1 ", "" + errorCode + " : " + failingUrl);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					super.shouldOverrideUrlLoading(view, url);
					Logger.info("shouldOverrideUrlLoading", "LinkAndAd : " + url);

					// An empty URL is consumed (returns true) and nothing is loaded.
					if (!StringUtils.isEmpty(url)) {
						// URLs with a supported file suffix are handed to the file viewer instead
						// of the WebView.
						if (!StringUtils.isEmpty(url) && CommonUtils.isSupportedFileType(CommonUtils.getFileSuffix(url))) {
							CommonUtils.viewFile(LinkNewsDetailActivity.this, url);
							return true;
						}

						// For non-http schemes only a "checkuserlogin" prefix (case-insensitive)
						// is handled here; any other scheme returns false so the WebView deals
						// with it.
						if (StringUtils.isEmpty(url) || (!url.startsWith("http") && !url.startsWith("https"))) {
							if (url.toLowerCase().startsWith("checkuserlogin")) {
								// With no account, login opens with "isdetail"; isLoginReturn
								// makes onResume post the account once the user comes back.
								if (getAccountInfo() == null) {
									//未登录跳转登录页面
									isLoginReturn = true;
									Intent intent = new Intent();
									intent.setClass(mContext, NewLoginActivity.class);
									Bundle bundle = new Bundle();
									bundle.putBoolean("isdetail", true);
									intent.putExtras(bundle);
									startActivity(intent);
								} else {
									// Already logged in: the account is posted at once, and
									// isFirstLoadUrl is reset so the next navigation loads in
									// place.
									isFirstLoadUrl = true;
									isLoginReturn = true;
									postUserInfoToWeb();
								}
								Logger.info("shouldOverrideUrlLoading", "LinkAndAd" + " -1-: " + url);
								return true;
							}
							return false;
						}

						if (isFirstLoadUrl) {
							Account account = getAccountInfo();
							if (account != null) {
								if (!url.contains("?")) {
									url += "?";
								}
								url += "&uid=" + account.getUid();
							}

							webView.loadUrl(url);
						} else {
							isLoginReturn = false;
							// A URL carrying "xky_newpage=0" stays in this WebView even after the
							// user has touched it.
							if (url.contains("xky_newpage=0")) {
								webView.loadUrl(url);
								return true;
							} else {
								// The hit test separates taps on links from navigations not tied
								// to a tapped link.
								WebView.HitTestResult hitTestResult = view.getHitTestResult();
								Logger.verbose(TAG,TAG + "-BaseFragment-hit-" + hitTestResult);
								if (hitTestResult != null) {
									int hitTestType = hitTestResult.getType();
									Logger.verbose(TAG,TAG + "-BaseFragment-hitType-" + hitTestType);
									// 7、8 为链接类型，0 为未知类型
									if (hitTestType != 7 && hitTestType != 8) {
										// Unknown hits (type 0) load in place; other non-link
										// types return false for default handling.
										if (hitTestType == 0) {
											view.loadUrl(url);
											return true;
										} else { 
											return false;
										}
									}

									if (StringUtils.isEmpty(url) || (!url.startsWith("http://") && !url.startsWith("https://"))) {
										return true;
									}

									// Link taps open LinkWebViewActivity, passing the URL and this
									// article's title.
									Intent intent = new Intent(LinkNewsDetailActivity.this, LinkWebViewActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("url", url);
									bundle.putString("title", newsTitle);
									intent.putExtras(bundle);
									startActivity(intent);
									return true;
								} else {
									// With no hit test result the URL loads in place, and the
									// method returns true at the end.
									view.loadUrl(url);
								}
							}
						}
					} else {
						return true;
					}

					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Fires on every page finish, redirects included, and the view-analytics call
					// below also runs each time. Content is shown only once pageFinished has
					// latched; an exception thrown while updating views is swallowed.
					if (!pageFinished && !loadFailed) {
						pageFinished = true;
					}

					try {
						if (pageFinished) {
							layoutBottom.setVisibility(View.VISIBLE);
							layoutError.setVisibility(View.GONE);
							webView.setVisibility(View.VISIBLE);
							showContentLayout(true);
						} else {
							showError();
						}

					} catch (Exception e) {

					}

					// 埋点统计：页面被查看
					commitDataShowAnalysis(columnFullName, "" + newsId);
				}
			});
			// Added last, after the clients are attached, so no callback can fire before they are
			// set.
			mLayoutNewDetal.addView(webView);

		}

		// Hides both the WebView and its container; only onPageFinished with pageFinished true,
		// via showContentLayout(true), brings the container back.
		public void showError() {
			hasError = true;
			layoutError.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			mLayoutNewDetal.setVisibility(View.GONE);
		}
		
		@Override
		protected void onResume() {
			super.onResume();

			// Covers both the login screen opened from the page and the logged-in path; the flag
			// is cleared so the post happens once.
			if (isLoginReturn) {
				/* 从登录页回来后，把用户信息传给网页 */
				postUserInfoToWeb();
				isLoginReturn = false;
			}
			// Resumes the WebView along with the activity.
			webView.onResume();
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
			super.onActivityResult(requestCode, resultCode, intent);
		}

		@Override
		protected void initData() {
			// Spinner on and content hidden until the first page finish, so a half-rendered page
			// is never shown.
			setLoading(true);
			showContentLayout(false);

			// 是否已经收藏
			showCollectBtn(CollectManager.getInstance().isCollected("" + newsId));
			// 是否点过赞
			praised = PraiseManager.getInstance().isPraised("" + newsId);
			showPriseBtn(praised);
			// Shows the bundle count plus one when this article is already praised locally:
			// countPraise 10 and praised gives "11".
			praiseNumTV.setText(praised ? ("" + (praiseCount + 1)) : ("" + praiseCount));

			/** 积分功能 */
			if (newsId != null && !newsId.equalsIgnoreCase("null") && !"".equals(newsId)) {
				try {
					commitJifenUserBehavior(Integer.parseInt(newsId));
				} catch (Exception e) {
				}
			}
			recordReadHistory();
			// Starts the stat request and the page load; getArticleStatCount later overwrites both
			// counters with server values.
			loadData();
			/** 控制评论被浏览数量的显示 */
			if (commentCount > 0) {
				commentNumTV.setText("" + commentCount);
			}
		}



		@Override
		public void getArticleStatCount(ArticalStatCountBean articalStatCountBean) {
	        // A null bean leaves the counters as initData set them.
	        if (articalStatCountBean != null) {
				commentNumTV.setText(String.valueOf(articalStatCountBean.getCountDiscuss()));
				praiseNumTV.setText(String.valueOf(articalStatCountBean.getCountPraise()));
	        }
		}

		@Override
		protected int getLayoutId() {
			return R.layout.activity_ad;
		}

		@Override
		protected void initBundleExtras(Bundle bundle) {
			if (bundle != null) {
				// 获取跳转到该页面时传入的参数
				praiseCount = bundle.getInt("countPraise");
				commentCount = bundle.getInt("countComment");
				newsTitle = bundle.getString("news_title");
				newsAbstract = bundle.getString("news_abstract");
				newsId = ("" + bundle.getInt("news_id"));
				leftImageUrl = bundle.getString("leftImageUrl");
				discussClosed = bundle.getInt("discussClosed");
				articleType = bundle.getString("article_type");
				columnFullName = bundle.getString("columnFullName");

				// A missing, empty or "null" type falls back to "4", the link-detail case.
				if (articleType == null || "".equals(articleType) || articleType.equalsIgnoreCase("null")) {
					articleType = String.valueOf(4);
				}

				String mw_id = bundle.getString("magic_window_id");
				// A magic window id, when present, replaces the numeric news_id.
				if (mw_id != null && !mw_id.equalsIgnoreCase("null") && mw_id.length() > 0) {
					newsId = mw_id;
				}
				String url = "https://h5.newsapp.example/api/".replace("api/", "");
				if (8 == Integer.parseInt(articleType))
					detailUrl = url + "adv_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
				else if (4 == Integer.parseInt(articleType)) {
					// Only type 4 adds the push client id as xky_deviceid, and only when no URL
					// was set before.
					if (detailUrl == null || detailUrl.equals("")) {
						detailUrl = url + "link_detail?newsid=" + newsId + "_" +getResources().getString(R.string.post_sid) + "&xky_deviceid=" + PushManager.getInstance().getClientid(ReaderApplication.getInstace().getApplicationContext());
					}
				}
				isFirstLoadUrl = true;
				Logger.info("newsUrl", "" + detailUrl);
			}
		}

		@Override
		protected boolean isFullScreen() {
			return false;
		}

		@OnClick({ R.id.ll_error, R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_btn_comment_publish,
				R.id.img_btn_commont_viewer, R.id.img_detail_praise, R.id.img_detail_praise_cancle })
		public void onClick(View view) {
			// Each branch is gated by FastClickUtil so rapid repeated taps run the action only
			// once.
			switch (view.getId()) {
			case R.id.lldetail_back:
				if (!FastClickUtil.isFastClick()) {
					finish();
				}
				break;
			case R.id.img_btn_detail_share:
				if (!FastClickUtil.isFastClick()) {
					shareShow();
				}
				break;
			case R.id.img_btn_comment_publish:
				// 快速点击屏蔽
				if (!FastClickUtil.isFastClick()) {
					gotoCommentActivity(true);
				}
				break;
			case R.id.img_btn_commont_viewer:
				// 快速点击屏蔽
				if (!FastClickUtil.isFastClick()) {
					gotoCommentActivity(false);
				}
				break;
			case R.id.img_detail_praise:
				// 快速点击屏蔽
				if (!FastClickUtil.isFastClick() && !praised) {
					priseOperator(true);
				}
				break;
			case R.id.img_detail_praise_cancle:
				// 快速点击屏蔽
				if (!FastClickUtil.isFastClick()) {
					priseOperator(false);
				}
				break;
			case R.id.img_btn_detail_collect:
				// 快速点击屏蔽
				if (!FastClickUtil.isFastClick()) {
					collectOperator(true);
				}
				break;
			case R.id.img_btn_detail_collect_cancle:
				// 快速点击屏蔽
				if (!FastClickUtil.isFastClick()) {
					collectOperator(false);
				}
				break;
			case R.id.ll_error:
				// 快速点击屏蔽
				if (!FastClickUtil.isFastClick()) {
					// Clears both latches and the error state so the reload can show content again
					// in onPageFinished.
					loadFailed = false;
					pageFinished = false;
					setLoading(true);
					hasError = false;
					layoutError.setVisibility(View.GONE);
					loadData();
				}
				break;
			default:
				break;
			}
		}

		public void loadData() {
			// The presenter, and with it the stat request, is created only on the first call;
			// later retries only reload the URL.
			if (newsPresenter == null) {
				newsPresenter = new NewsDetailPresenter();
				newsPresenter.setView(this);
				newsPresenter.loadArticleStat(newsId);
			}

			webView.loadUrl(detailUrl);
		}

		@Override
		public void setLoading(boolean pullToRefresh) {
			// Despite the parameter name, this only switches the loading spinner.
			nfProgressBar.setVisibility(pullToRefresh ? View.VISIBLE : View.GONE);
		}

		@Override
		public void showError(boolean isShow, Throwable e) {
			layoutError.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}

		@Override
		public void showContentLayout(boolean isDetailShow) {
			mLayoutNewDetal.setVisibility(isDetailShow ? View.VISIBLE : View.GONE);
		}

		@Override
		public void refreshView(Object result) {
		}

		public void onItemClick(View itemView) {
		}

		@Override
		public void showToast(String msg) {
			ToastUtils.showShort(this, msg);
		}

		public void gotoCommentActivity(boolean isInput) {
			Intent mIntent = new Intent();
			// Three outcomes, and each ends in startActivity. Logged out opens login with a toast.
			// Logged in with uType above 0, no mobile number and the isMustBingPhone flag set to
			// "1" opens phone binding. Any other logged-in user opens the comment screen.
			if (readApp.isLogins) {
				if (getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
						&& getResources().getString(R.string.isMustBingPhone).equals("1")) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("isBingPhone", true);
					bundle.putBoolean("isChangePhone", false);
					mIntent.putExtras(bundle);
					mIntent.setClass(mContext, NewRegisterActivity2.class);
					ToastUtils.showShort(mContext, getResources().getString(R.string.please_bing_phone_msg));
				} else {
					mIntent.setClass(mContext, CommentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("isInput", isInput);
					if (newsId != null && !newsId.equalsIgnoreCase("null") && !"".equals(newsId) && newsId != null)
						try {
							bundle.putInt("newsid", Integer.parseInt(newsId));
						} catch (Exception e) {
						}
					bundle.putString("topic", newsTitle);// 新闻标题
					bundle.putInt("sourceType", 0);
					bundle.putString("columnFullName", columnFullName);// 完整栏目名
					try {
						bundle.putInt("articleType", Integer.parseInt(articleType));// 文章类型
					} catch (Exception e) {
					}
					mIntent.putExtras(bundle);
				}
			} else {
				// 未登录则跳转到登录界面
				mIntent.setClass(mContext, NewLoginActivity.class);
				Bundle b = new Bundle();
				b.putBoolean("isdetail", true);
				b.putBoolean("isRedirectLogin", true);
				mIntent.putExtras(b);
				ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_login));
			}
			startActivity(mIntent);
		}

		public void collectOperator(boolean isCollect) {
			if (isCollect) {
				// The button state follows the insert result, and the toast text is chosen by
				// success or failure.
				boolean isSuccess = CollectManager.getInstance().insertCollect(newsTitle,leftImageUrl, "" + newsId, articleType);
				showCollectBtn(isSuccess);
				ToastUtils.showShort(mContext,isSuccess ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_cancle));

				AnalyticsManager.getInstance().commitCollectAnalysis(columnFullName, "" + newsId);
			} else {
				// After a successful delete the "collect" button is shown again; the cancel toast
				// appears either way.
				boolean isCancelCollect = CollectManager.getInstance().deleteCollect("" + newsId);
				showCollectBtn(!isCancelCollect);
				ToastUtils.showShort(mContext, getResources().getString(R.string.collect_cancle));
			}
		}

		public void showCollectBtn(boolean collected) {
			collectBtn.setVisibility(collected ? View.GONE : View.VISIBLE);
			collectCancleBtn.setVisibility(collected ? View.VISIBLE : View.GONE);
		}

		// false only shows a toast. true sends the event PUT, and mResponseCallback updates the
		// praise state from the reply.
		public void priseOperator(boolean isPrised) {
			if (isPrised) {
				RequestHelper.getInstance().putWithParams(getEventUrl(), buildEventParams("" + newsId),mResponseCallback);
			} else {
				ToastUtils.showShort(mContext, "您已经点过赞了");
			}
		}
		
		private ResponseCallback mResponseCallback = new ResponseCallback() {
			
			@Override
			public void onFail(Object requestResult) {
				dealPriseFail((String) requestResult);
			}
			
			@Override
			public void onSuccess(Object requestResult) {
				dealPriseSuccess((String) requestResult);
			}
			
			@Override
			public void onStart() {
			}
			
			// Parses the reply as JSON and shows its countPraise. An empty reply or a
			// JSONException falls back to incrementing the local count: 10 shows "11".
			public void dealPriseSuccess(String url) {
				Logger.verbose("AAA", "prise-onSuccess:" + url);
				   // 记录点过赞了
				praised = PraiseManager.getInstance().savePraise("" + newsId);
				showPriseBtn(praised);
				ToastUtils.showShort(mContext, getResources().getString(R.string.prise_sucess));
				if (url != null && !url.equals("")) {
					try {
						JSONObject success = new JSONObject(url);
						int interation = success.getInt("countPraise");
						praiseNumTV.setText("" + interation);
					} catch (JSONException e) {
						praiseNumTV.setText("" + (++praiseCount));
					}
				} else {
					praiseNumTV.setText("" + (++praiseCount));
				}
			}
			
			// The failure path also saves the praise locally, shows the same success toast and
			// increments the local count.
			public void dealPriseFail(String url) {
				Logger.verbose(TAG,TAG + "-dealPrise-onFail:" + url);
				// 记录点过赞了
				praised = PraiseManager.getInstance().savePraise("" + newsId);
				showPriseBtn(praised);
				ToastUtils.showShort(mContext, getResources().getString(R.string.prise_sucess));
				praiseNumTV.setText("" + (++praiseCount));
			};
			
		};

		
		// 设置是否显示点赞按钮
		public void showPriseBtn(boolean isPrised) {
			// Exactly one of the two praise buttons is visible at a time.
			praiseBtn.setVisibility(isPrised ? View.GONE : View.VISIBLE);
			praiseCancleBtn.setVisibility(isPrised ? View.VISIBLE : View.GONE);
		}

		public void shareShow() {
			String shareUrl = "";
			// Types other than 8 and 4 leave shareUrl empty, which skips sharing below.
			if (8 == Integer.parseInt(articleType))
				shareUrl = BaseUrlManager.getInstance().getBaseUrl() + "/adv_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
			else if (4 == Integer.parseInt(articleType))
				shareUrl = BaseUrlManager.getInstance().getBaseUrl() + "/link_detail?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);

			// A missing title falls back to the title of the page currently loaded.
			if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null"))
				newsTitle = webView.getTitle();
			// 标题或分享url为空,就不分享了
			if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(shareUrl)) {
				// Share analytics parameters are set before the share panel opens.
				ShareManager.getInstance(this).setShareParams(columnFullName, "" + newsId, "0","3");
				if (newsAbstract == null || newsAbstract.toString().equals("")) {
					newsAbstract = getResources().getString(R.string.share_left_text) + getResources().getString(R.string.app_name) + getResources().getString(R.string.share_right_text);
				}
				newsAbstract = "";
				ShareManager.getInstance(this).showShare(newsAbstract, newsTitle, "", leftImageUrl, shareUrl,webView);
			}
		}

		/**
		 * 记录本地已读
		 */
		private void recordReadHistory() {
			// Read marks are written only when the read-status setting is enabled.
			if (!ReadStatusHelper.isMarkReadEnabled(mContext)) {
				return;
			}
			/** 记录本地已读 */
			if (newsId != null && !newsId.equalsIgnoreCase("null") && !"".equals(newsId)) {
				try {
					ReadStatusHelper.markNewsRead(mContext, Integer.parseInt(newsId));
				} catch (Exception e) {
				}
			}
		}

		// Set by showError and cleared by the retry click.
		private boolean hasError = false;

		@Override
		public void onBackPressed() {
			super.onBackPressed();

			// finish is called again after the default back handling.
			finish();
		}

		// Empty handler; greenrobot EventBus rejects register for a class that has no @Subscribe
		// method.
		@Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
		public void getData(NewsImageEvent e) {
		}

		// Fills userID from uid and then posts to the UI thread, because it can be reached from a
		// WebView client callback.
		private void postUserInfoToWeb() {
			Account account = getAccountInfo();
			if (account != null) {
				account.userID = "" + account.getUid();
			}
			/* 登录成功后把用户信息传给网页 */
			if (account != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						isLoginReturn = false;
						// Injects nothing unless the WebView is still on the same host as
						// detailUrl. The stored password defaults to "0" when none is saved.
						if (webView == null || !CommonUtils.isSameHost(webView.getUrl(), detailUrl)) {
							return;
						}
						String password = getSharedPreferences("user_info",MODE_PRIVATE).getString("password", "0");
						Logger.verbose("newsdetail runOnUiThread:","javascript: postUserInfo");
						webView.loadUrl(Account.getPostUserInfoScript(account, password));
					}
				});
			}
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// The view is detached before destroy so the container never holds a destroyed
			// WebView.
			if (mLayoutNewDetal != null) {
				mLayoutNewDetal.removeView(webView);
			}
			if (webView != null) {
				webView.removeAllViews();
				webView.destroy();
				webView = null;
			}
			// 统计文章关闭
			commitDataBackAnalysis(columnFullName, "" + newsId);
			EventBus.getDefault().unregister(this);
			// Stops the service started in initView.
			Intent service = new Intent(this, LinkAndAdvDetailService.class);
			stopService(service);
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
	         int action = event.getAction();
	         // Only the first ACTION_DOWN matters, since it switches navigation to new-activity
	         // mode. Returning false lets the WebView still receive the touch.
	         if (webView != null && action == MotionEvent.ACTION_DOWN) {
	        	 isFirstLoadUrl = false;
		         Logger.info("onTouch", "isFirstLoadUrl: " + isFirstLoadUrl);
	          }
	          return false;
		}
    
    }

}
