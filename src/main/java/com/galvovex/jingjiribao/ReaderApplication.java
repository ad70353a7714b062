/*
 * Keeps process-wide state in public static and instance fields and sets up the libraries the app
 * uses when the process starts. onCreate runs, in order, the optional speech setup, the X5 web
 * environment, session tracking, the cache manager, the global typeface, the saved city, the crash
 * handler, a foreground/background listener and the c_2 SDK. Other classes reach it through
 * getInstace() or the fields, and exitApp() and onLowMemory() end the process.
 */
package com.galvovex.jingjiribao;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galvovex.jingjiribao.base.ActivityStack;
import com.galvovex.jingjiribao.common.AppState;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.util.CrashHandler;
import com.galvovex.jingjiribao.util.Logger;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.youzan.androidsdk.c_2;
import com.zxinsight.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 对Application的默认实现
 */
public class ReaderApplication extends Application {
	private static String TAG = "ReaderApplication";
	public static int currentColumnID;//当前栏目
	public static int siteid = 1;//站点ID
	public static String CustomerId = "0";//用户ID
	public static ReaderApplication applicationContext;
	public String packageName;
	public HashMap<String, ArrayList<HashMap<String, String>>> attColumnFilesCacheMap = null;
	public int thisColumnID = 0;
	public int currentCounter = 0;
	public static long columnVersion;
	public String pubServer = null;
	public String columnServer = null;
	public String commentServer = null;
	public String disclosureServer = null;
	public String uploadServer = null;
	public String memberCenterServer;
	public String registServer;
	public String activityServer;
	public String mallUrl;
	public String shareJumpUrl;
	public String weatherForeast = "";
	public String contentTemplate = "";
	public static String appID ="";
	public static boolean isLogin;//用户是否已经登录
	public static boolean isThirdParyLogin;//用户第三方是否已经登录
	public static boolean isForget;
	public static boolean isManualFlush = false;
	public ArrayList<View> mListView = null;
	public String screenResolution = "";
	public int screenWidth = 0;
	public int screenHeight = 0;
	public boolean isLogins = false;
	public boolean isLoginOthers = false;
	public boolean isX5WebViewEnabled = false;
	private Typeface typeface;
	private boolean isFirstLaunch = true; //用于第一启动忽略前后台切换标记
	/**
	 * 3 * 60 * 1000 = 180000 ms, three minutes.
	 */
	private long sessionTimeoutMillis = 3 * 60 *1000;
	private String textBoldSetting = "1";

	/**
	 * 获取账号信息
	 * 如果没有登录账号则返回null
	 */
	public Account getAccountInfo(){
		// Needs mCache, which onCreate sets; a missing, empty or whitespace-only login entry means
		// no account.
		String accountInfoJsonString = mCache.getAsString("login");

		if(accountInfoJsonString == null || accountInfoJsonString.trim().equals("")){
			return null;
		}
		Account acountInfo = Account.objectFromData(accountInfoJsonString);
		return acountInfo;
	}

	/**
	 * 全局字体, onCreate里按isAllTextBold设定
	 */
	public Typeface getTypeface() {
		return typeface;
	}

	/**
	 * Returns the instance stored in onCreate, so null before the application is created.
	 */
	public static ReaderApplication getInstace() {
		return applicationContext;
	}
	public String savedLocName;

	  public CacheManager mCache;
	public String configUrl;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		// Installed here so classes in secondary dex files can load before onCreate runs.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		// Only when the resource flag is "1", ignoring case, is the speech utility created, and it
		// is created ahead of super.onCreate().
		if("1".equalsIgnoreCase(getResources().getString(R.string.isShowSpeechTSS))){
			// 设置应用appid
			SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
		}
		super.onCreate();
		//初始化X5加载环境
		initX5Environment();

		Session.setAutoSession(this);
		this.packageName = this.getPackageName();
		Logger.info("packageName", this.packageName);
		applicationContext = (ReaderApplication) this.getApplicationContext();

		mCache = CacheManager.getInstance(this);

		// Only the value "0" selects the bold typeface; any other value, including "1", keeps the
		// default.
		textBoldSetting = this.getResources().getString(R.string.isAllTextBold);
		//判断是否设定为全局字体加粗
		if (textBoldSetting != null && textBoldSetting.equals("0")) {
			typeface = Typeface.DEFAULT_BOLD;
		} else {
			typeface = Typeface.DEFAULT;
		}

		attColumnFilesCacheMap = new HashMap<>();
		mListView = new ArrayList<>();


		// City saved under "savedCity" in the private "readerMsg" preferences, or null when none
		// was saved.
		this.savedLocName = getSharedPreferences("readerMsg",Context.MODE_PRIVATE).getString("savedCity",null);
		columnServer ="https://h5.newaircloud.com/api/";

		Log.i(TAG,TAG+"-onCreate-");

		CrashHandler.getInstance().init(this);

		/**
		 * 监听前后台切换
		 */
		ForegroundObserver.a(this).a(new ForegroundObserver.ForegroundListener() {
			@Override
			public void a() {
				// The first callback comes at launch and only clears isFirstLaunch; later ones set
				// AppState.a().c to false.
				if (!isFirstLaunch) {
					//切换到前台
					Logger.debug(applicationContext.getPackageName(), "切换到前台");
					AppState.a().c = false;
				}
				isFirstLaunch = false;
			}

			@Override
			public void b() {
				//切换到后台
				Logger.debug(applicationContext.getPackageName(), "切换到后台");
				// Every move to the background sets AppState.a().c to true.
				AppState.a().c = true;
			}
		});

		//初始化有赞sdk
		initYouzanSdk();
	}

	@Override
	public void onLowMemory() {
		Logger.verbose(TAG, TAG+"-onLowMemory-");

		// Low memory ends the process at once; super.onLowMemory() follows the kill call.
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onLowMemory();
	}

	public void exitApp() {
		// Order: end the session, finish every tracked activity, request garbage collection, then
		// kill the process.
		Session.onKillProcess();
		ActivityStack.getInstance().finishAllActivities();
		System.gc();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 检测应用是否在前台运行
	 * @param context
	 * @return
	 */
	public boolean isAppOnForeground3(Context context) {
		/**
		 * 获取Activity管理器，用于管理Activity以及和Activity相关的信息
		 */
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		/**
		 * 获得正在运行的应用
		 */
		List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
		// At most one task is requested; an empty list counts as not in the foreground.
		if (runningTasks.size() > 0) {
			/**
			 * 获得正在运行的Activity包名
			 */
			String packageName = runningTasks.get(0).topActivity.getPackageName();
			// True only when the top activity's package is this app's own.
			if (!TextUtils.isEmpty(packageName) && packageName.equals(getPackageName())) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 初始化有赞sdk
	 */
	private void initYouzanSdk() {
		//初始化有赞sdk
		c_2.a(this, getResources().getString(R.string.youzanClientId),new com.youzan.androidsdk.hybrid.a());
	}

	/**
	 * 腾讯X5内核初始化
	 */
	private void initX5Environment() {
		// Callback only logs whether the X5 view init succeeded.
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

			@Override
			public void onViewInitFinished(boolean arg0) {
				// x5内核初始化完成的回调
				Logger.info("app", " onViewInitFinished is " + arg0);
			}

			@Override
			public void onCoreInitFinished() {
			}
		};

		// Listener only logs download and install progress.
		QbSdk.setTbsListener(new TbsListener() {
			// 下载
			@Override
			public void onDownloadFinish(int i) {
				Logger.debug("app", "onDownloadFinish");
			}

			// 安装
			@Override
			public void onInstallFinish(int i) {
				Logger.debug("app", "onInstallFinish");
			}
			// 下载进度
			@Override
			public void onDownloadProgress(int i) {
				Logger.debug("app", "onDownloadProgress:" + i);
			}
		});

		// Starts X5 init with the application context, reporting to cb.
		QbSdk.initX5Environment(getApplicationContext(), cb);
	}
}
