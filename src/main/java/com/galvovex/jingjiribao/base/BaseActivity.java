/*
 * Base for screens: onCreate applies window flags, reads extras, sets the layout (binding views
 * with ButterKnife), sets up the toolbar and swipe detection, then calls initView and initData, so
 * each hook may rely on the ones before it. The same class answers web file-chooser requests
 * through onActivityResult with request code 10000. It also checks the cached config for a newer
 * version and shows a dialog that can start DownloadNewVersionService.
 */
package com.galvovex.jingjiribao.base;

import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.common.AnalyticsManager;
import com.galvovex.jingjiribao.common.FileChooserClient;
import com.galvovex.jingjiribao.common.StatisticsManager;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.updateVersion.DownloadNewVersionReceiver;
import com.galvovex.jingjiribao.updateVersion.DownloadNewVersionService;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.welcome.beans.ConfigResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * @ClassName: BaseActivity
 * @Description: Activity基类: 读取参数、加载布局、标题栏、滑动事件、账号、缓存、统计及版本检查
 * 子类依次经过 initBundleExtras -> getLayoutId -> initView -> initData
 */
public abstract class BaseActivity extends PermissionActivity implements FileChooserClient.FileChooserCallback {

    /**
     * Shared cache; this class reads and writes the keys login, cache_config and ignore_version in
     * it.
     */
    protected CacheManager mCache;
    protected ReaderApplication readApp;
    /**
     * Stays null when the layout has no Toolbar with id toolbar.
     */
    protected Toolbar mToolbar;
    /**
     * 是否强制更新, 由checkUpdate按配置设置
     */
    protected boolean forceUpdate = false;

    /**
     * Read from isSwipeBackEnabled once in onCreate; setSwipeBackEnable can change it later.
     */
    private boolean swipeBackEnable = false;
    private GestureDetector swipeDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so the subclass hooks called below can use readApp and mCache.
        readApp = getBaseApplication();
        mCache = CacheManager.getInstance(this);
        // Both window hooks run before initBundleExtras, so they cannot depend on the intent's
        // extras.
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isStatusBarTranslucent()) {
            setTranslucentStatus(true);
        }
        // Subclasses read their extras first, so the layout, title and flags may depend on them.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            initBundleExtras(extras);
        }
        // getLayoutId is called twice, so it should return the same value each time; 0 leaves the
        // content empty, and initToolbar then finds no toolbar.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initToolbar();
        swipeBackEnable = isSwipeBackEnabled();
        // The detector is built even when swiping is off, so setSwipeBackEnable(true) still works
        // later.
        swipeDetector = new GestureDetector(this, new SwipeListener());
        initView();
        initData();
    }

    /**
     * Binds the @Bind fields as soon as the layout is set, so a subclass's setContentView may use
     * them right after calling super.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * A layout that holds a Toolbar with id toolbar gets it as the action bar, with the title and
     * back arrow the subclass asks for.
     */
    private void initToolbar() {
        // instanceof also rejects null, which is what the lookup returns when the layout has no
        // such id.
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar) {
            mToolbar = (Toolbar) toolbar;
            setSupportActionBar(mToolbar);
            // Not null here, because setSupportActionBar was just called with a toolbar.
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(getToolbarTitle());
            actionBar.setDisplayHomeAsUpEnabled(isBackArrowShown());
            mToolbar.setVisibility(isToolbarVisible() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the back arrow; when canBackFinish returns false the event falls
        // through to super, so a subclass handles it in its own override.
        if (item.getItemId() == android.R.id.home && canBackFinish()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector only watches; super.dispatchTouchEvent runs for every event, so child views
        // still get the touches.
        if (swipeBackEnable && swipeDetector != null) {
            swipeDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A horizontal fling goes to rightMoveEvent (finger moving right) or leftMoveEvent.
     */
    private class SwipeListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling can be reported without its down event, which gives a null e1.
            if (e1 == null || e2 == null) {
                return false;
            }
            float dx = e2.getX() - e1.getX();
            float dy = e2.getY() - e1.getY();
            // The move must be mostly horizontal (|dx| more than twice |dy|) and longer than a
            // quarter of the screen width. Example on a 1080-pixel-wide screen, where the
            // threshold is 270: dx 300 with dy 100 passes and calls rightMoveEvent, while dx 300
            // with dy 160 fails because 300 < 320.
            if (Math.abs(dx) > Math.abs(dy) * 2 && Math.abs(dx) > getResources().getDisplayMetrics().widthPixels / 4) {
                if (dx > 0) {
                    rightMoveEvent();
                } else {
                    leftMoveEvent();
                }
                // Returning true marks the fling as handled; every other fling returns false.
                return true;
            }
            return false;
        }
    }

    /**
     * Overrides the value taken from isSwipeBackEnabled at creation.
     */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    //==========子类实现的参数、布局与初始化=========================

    /**
     * 读取Intent带来的参数, 只有参数不为空时调用
     */
    protected void initBundleExtras(Bundle extras) {
    }

    /**
     * 布局文件, 为0时不设置布局
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * 初始化控件
     */
    protected void initView() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 标题栏文字
     */
    protected String getToolbarTitle() {
        return null;
    }

    /**
     * 是否显示标题栏
     */
    protected boolean isToolbarVisible() {
        return true;
    }

    /**
     * 标题栏是否显示返回箭头
     */
    protected boolean isBackArrowShown() {
        return true;
    }

    /**
     * 是否启用左右滑动事件 (leftMoveEvent / rightMoveEvent)
     */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * 是否透明状态栏
     */
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    /**
     * 是否全屏
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * 标题栏返回箭头是否直接关闭页面; 为false时由子类自己处理返回
     */
    public boolean canBackFinish() {
        return true;
    }

    /**
     * 向左滑动
     */
    public void leftMoveEvent() {
    }

    /**
     * 向右滑动, 默认关闭页面
     */
    public void rightMoveEvent() {
        finish();
    }

    //==========网页选择文件=========================

    private ValueCallback<Uri> fileCallback;
    /**
     * The two callbacks belong to the older single-file request and to the Android 5 request;
     * onActivityResult answers whichever one is set and then clears it.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * 页面里的网页(FileChooserClient)要选文件: 打开系统的文件选择, 选中的文件在onActivityResult交回网页
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> filePathCallback, String fileType) {
        // The callback is kept until onActivityResult answers it.
        fileCallback = filePathCallback;
        openFileChooser();
    }

    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                   WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        openFileChooser();
        // Returning true tells the web view that filePathCallback will be answered.
        return true;
    }

    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Every MIME type is accepted, regardless of fileType or fileChooserParams.
        intent.setType("*/*");
        // 10000 is the request code that onActivityResult matches.
        startActivityForResult(Intent.createChooser(intent, "文件选择"), 10000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            // A cancel, a failed pick or a missing Intent gives null, which still answers the web
            // view.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (filePathCallback != null) {
                // The Android 5 callback takes an array: one picked Uri becomes a one-element
                // array, and nothing picked stays null.
                filePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
                // Cleared after use, so a later result is never delivered to a callback that was
                // already answered.
                filePathCallback = null;
            }
            if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }
    }

    //==========状态栏=========================

    public void setTranslucentStatus(boolean on) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat); on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (on) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    public int getStatusBarHeight() {
        // Looks up the framework dimen status_bar_height and returns 0 when the id is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    //==========账号=========================

    /**
     * 获取账号信息, 没有登录时返回null
     */
    public Account getAccountInfo() {
        return readApp.getAccountInfo();
    }

    /**
     * 保存账号信息 (Account的JSON)
     */
    public void updateAccountInfo(String accountJson) {
        // Overwrites any earlier value stored under login.
        mCache.put("login", accountJson);
    }

    /**
     * 放弃编辑: 确认后关闭页面
     */
    public void cancelAction() {
        // Only the positive button closes the page; the negative one just dismisses the dialog.
        new MaterialDialog.Builder(this).content(R.string.base_cancel_edit).positiveText(R.string.base_confirm)
                .negativeText(R.string.cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                finish();
            }
        }).show();
    }

    //==========统计=========================

    /**
     * 点击统计 (友盟事件): 事件id, 参数名, 参数值
     */
    public void AnalysisColumnClickCount(String eventId, String key, String value) {
        // One key-value pair is sent per event.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        // mContext is this activity, set in BaseAppCompatActivity.onCreate.
        MobclickAgent.onEvent(mContext, eventId, map);
    }

    /**
     * 稿件浏览统计
     */
    public void commitDataShowAnalysis(String columnFullName, String articleId) {
        AnalyticsManager.getInstance().commitDataShowAnalysis(columnFullName, articleId);
    }

    /**
     * 稿件返回统计
     */
    public void commitDataBackAnalysis(String columnFullName, String articleId) {
        AnalyticsManager.getInstance().commitDataBackAnalysis(columnFullName, articleId);
    }

    /**
     * 阅读积分, 登录后才提交
     */
    public void commitJifenUserBehavior(int articleId) {
        Account account = getAccountInfo();
        Logger.verbose(TAG, TAG + "-commitJifenUserBehavior-" + articleId);
        // Both the isLogins flag and a non-null account are required; otherwise nothing is sent.
        if (readApp.isLogins && account != null) {
            // Sends the score event with code 5 and the account uid as a string.
            StatisticsManager.getInstance().commitScoreEvent("5", "" + account.getUid());
        }
    }

    //==========版本更新=========================

    /**
     * 比较缓存配置里的新版本号与本应用的版本号(versionCode), 有新版本时返回true.
     * 有新版本时弹出更新提示; 自动检查(isUserClick为false)时, 用户忽略过的版本不再提示, 强制更新总是提示.
     */
    public boolean checkUpdate(boolean isUserClick) {
        String configJson = mCache.getAsString("cache_config");
        // No cached config means no check, so this returns false without a dialog.
        if (StringUtils.isBlank(configJson)) {
            return false;
        }
        final ConfigResponse config = ConfigResponse.objectFromData(configJson);
        // Only a strictly greater code counts: with 30 installed, config 31 goes on, while config
        // 30 returns false.
        if (config == null || config.newVersionCode <= getVersionCode()) {
            return false;
        }
        // Set before showUpdateDialog and downloadNewVersion, which both read it.
        forceUpdate = config.forceUpdate;
        // The ignored version is compared as a string. Example: an automatic check with
        // ignore_version 31, config 31 and no forced update shows no dialog but still returns
        // true; a user click or a forced update always shows it.
        if (isUserClick || forceUpdate || !String.valueOf(config.newVersionCode).equals(mCache.getAsString("ignore_version"))) {
            showUpdateDialog(config);
        }
        return true;
    }

    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 makes every positive config version count as newer.
            return 0;
        }
    }

    /**
     * 强制更新时不能取消; 否则"以后再说"记下忽略的版本.
     */
    private void showUpdateDialog(final ConfigResponse config) {
        // cancelable(false) blocks the back key and outside taps, so only the buttons close the
        // dialog; a blank newVersionContent falls back to the title string.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).title(R.string.base_update_title)
                .content(StringUtils.isBlank(config.newVersionContent) ? getString(R.string.base_update_title) : config.newVersionContent)
                .positiveText(R.string.base_update_now).cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        downloadNewVersion(config);
                    }
                });
        // A forced update gets no negative button, which leaves only the update action.
        if (!forceUpdate) {
            builder.negativeText(R.string.base_update_later).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Stored in string form, to match the comparison in checkUpdate.
                    mCache.put("ignore_version", String.valueOf(config.newVersionCode));
                }
            });
        }
        builder.show();
    }

    private void downloadNewVersion(ConfigResponse config) {
        Intent intent = new Intent(this, DownloadNewVersionService.class);
        // The service receives the download url and the version code as a string.
        intent.putExtra("new_version_url", config.newVersionUrl);
        intent.putExtra("new_version_code", String.valueOf(config.newVersionCode));
        // new Handler() binds to the looper of the thread running this code, here the UI thread of
        // the dialog callback; forceUpdate and the version text are passed to the receiver.
        intent.putExtra("receiver", new DownloadNewVersionReceiver(this, new Handler(), forceUpdate, config.newVersionContent));
        startService(intent);
    }
}
