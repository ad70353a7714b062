/*
 * Settings screen that reads stored preferences into switches and labels, then writes user changes
 * back. initView registers the activity on the default EventBus and decides whether the TTS row
 * shows. initData opens the two SharedPreferences files and reads the font size and quiet-push
 * values from the key-value caches. It sets each switch before attaching its listener so that
 * restoring state does not save it back. Row taps go through onClick to dialogs, other screens or
 * an update check, and clearing the cache is a round trip: the dialog posts an IndexedText,
 * clearCacheEvent clears on a background thread, then refreshes the label on the UI thread.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.common.FileUtils;
import com.galvovex.jingjiribao.core.cache.CacheManager;
import com.galvovex.jingjiribao.memberCenter.api.IndexedText;
import com.galvovex.jingjiribao.newsdetail.NewsDetailService;
import com.galvovex.jingjiribao.push.GeTuiPushService;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.welcome.sync.WelcomeApi;
import com.galvovex.jingjiribao.widget.TypefaceTextView;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings screen: font size for article text, push and quiet-push switches, cache clearing,
 * update check, feedback, about and TTS entry. Listens on the default EventBus between
 * initView and onDestroy.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private String logTag = "SettingActivity";
    /**
     * Both preference handles are null until initData assigns them, and loadPreferences reads
     * them, so it must run after those two assignments.
     */
    protected SharedPreferences readerPrefs;
    private SharedPreferences checkStatePrefs;

    @Bind(R.id.mysetting_clear_tv)
    TypefaceTextView mysettingClearTv;
    @Bind(R.id.push_wiperswitch)
    SwitchCompat pushWiperswitch;

    @Bind(R.id.quiet_push_wiperswitch)
    SwitchCompat quiet_push_wiperswitch;

    @Bind(R.id.fonstsize)
    TypefaceTextView fonstsize;

    /**
     * Labels in dialog order, index 0 small to 3 extra large, filled in initData;
     * showFontSizeDialog maps the chosen position back through this list, so its order must match
     * the R.array.preference_values entries the dialog shows.
     */
    private ArrayList<String> fontSizeOptions = new ArrayList<String>();

    private boolean pushEnabled;
    private boolean quietPushEnabled;

    private String versionName = "";

    private int fontSizeLevel = 0;    //内容字体大小

    private String cacheSizeText;

    /**
     * Label and position of the current choice: fontSizeIndex preselects the dialog and is what
     * saveFontSize stores, while fontSizeLabel selects the branch in applyFontSize.
     */
    String fontSizeLabel = "中";
    int fontSizeIndex = 0;

    @Bind(R.id.btn_setting_fontsize)
    RelativeLayout btnSettingFontsize;
    @Bind(R.id.btn_setting_push)
    RelativeLayout btnSettingPush;

    @Bind(R.id.btn_setting_clean)
    RelativeLayout btnSettingClean;
    @Bind(R.id.btn_setting_feedback)
    RelativeLayout btnSettingFeedback;

    @Bind(R.id.setting_version)
    TextView settingVersion;
    @Bind(R.id.btn_setting_mine)
    RelativeLayout btnSettingMine;
    @Bind(R.id.btn_setting_update)
    RelativeLayout btnSettingUpdate;
    @Bind(R.id.setting_version_update)
    TextView settingVersionUpdate;
    @Bind(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @Bind(R.id.view_is_new_version)
    View viewIsNewVersion;

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.setting_title);
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; this registration is what lets clearCacheEvent
        // receive the event that the clear-cache dialog posts.
        EventBus.getDefault().register(this);
        String speechSwitch = mContext.getString(R.string.isShowSpeechTSS);
        // The row shows only when the isShowSpeechTSS string resource is exactly "1"; an empty or
        // any other value hides it.
        if (!StringUtils.isEmpty(speechSwitch) && speechSwitch.equals("1")) {
            rlSettingTTS.setVisibility(View.VISIBLE);
        } else {
            rlSettingTTS.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        readerPrefs = getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        checkStatePrefs = getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);

        loadPreferences();

        refreshCacheSize();
        mysettingClearTv.setText(cacheSizeText);

        // The cache holds the dialog position written by saveFontSize, not a zoom level, and
        // replaces the value loadPreferences read. Missing, empty or "null" means position 1,
        // medium; a non-numeric string makes parseInt throw. A value outside 0 to 3 matches no
        // branch, so the label keeps its layout text and fontSizeIndex stays 0.
        String fontsize1 = CacheManager.getInstance(this).getAsString("detailFontSize");
        if (fontsize1 == null || "".equalsIgnoreCase(fontsize1) || "null".equalsIgnoreCase(fontsize1)) {
            fontSizeLevel = 1;
        } else {
            fontSizeLevel = Integer.parseInt(fontsize1);
        }
        if (1 == fontSizeLevel) {
            fonstsize.setText("中");
            fontSizeIndex = 1;
        } else if (0 == fontSizeLevel) {
            fonstsize.setText("小");
            fontSizeIndex = 0;
        } else if (2 == fontSizeLevel) {
            fonstsize.setText("大");
            fontSizeIndex = 2;
        } else if (3 == fontSizeLevel) {
            fonstsize.setText("超大");
            fontSizeIndex = 3;
        }
        // Set before the listener is attached so restoring the stored state neither calls
        // setPushEnabled nor counts a click.
        pushWiperswitch.setChecked(pushEnabled);

        pushWiperswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPushEnabled(isChecked);
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.push_setting));
            }
        });

        // setQuietPushEnabled stores the strings "true" or "false"; anything else, including a
        // first run, defaults to on and writes "true" back so later reads agree.
        String quitepush = mCache.getAsString("quitepush_cache_");
        if ("true".equals(quitepush)) {
            quietPushEnabled = true;
        } else if ("false".equals(quitepush)) {
            quietPushEnabled = false;
        } else {
            quietPushEnabled = true;
           mCache.put("quitepush_cache_","true");
        }
        quiet_push_wiperswitch.setChecked(quietPushEnabled);
        quiet_push_wiperswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setQuietPushEnabled(isChecked);
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.setting_no_voice));
            }
        });
        // If the lookup fails, versionName stays empty and the label below reads just "V".
        try {
            String pkName = getPackageName();
            versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        fontSizeOptions.add("小");
        fontSizeOptions.add("中");
        fontSizeOptions.add("大");
        fontSizeOptions.add("超大");

        settingVersionUpdate.setText("V" + versionName);
        // The new-version dot shows whenever a non-empty ignore_version value is cached; empty or
        // null hides it.
        viewIsNewVersion.setVisibility(StringUtils.isEmpty(mCache.getAsString("ignore_version"))
                ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.btn_setting_fontsize, R.id.btn_setting_push, R.id.btn_setting_clean,
            R.id.btn_setting_feedback,
            R.id.btn_setting_update, R.id.btn_setting_mine, R.id.rl_setting_tts})
    @Override
    public void onClick(View v) {
        // Each case performs its action and then records a setting_use click with the row's label
        // string, so an exception thrown by the action skips the count.
        switch (v.getId()) {
            case R.id.btn_setting_fontsize:
                showFontSizeDialog();
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.setting_font_size));
                break;
            case R.id.rl_setting_tts:
                Intent toTSS = new Intent(this,TtsSettingActivity.class);
                startActivity(toTSS);
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.tts_text_setting_title));
                break;
            case R.id.btn_setting_clean:
                showClearCacheDialog();
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.setting_clear_cache1));
                break;
            case R.id.btn_setting_feedback:
                Intent intent = new Intent(this, FeedBackActivity.class);
                Bundle b = new Bundle();
                intent.putExtras(b);
                startActivity(intent);
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.voice_replay));
                break;
            case R.id.btn_setting_update:
                checkForUpdate();
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.check_update));
                break;
            case R.id.btn_setting_mine:
                Intent intent1 = new Intent(this, AboutActivity.class);
                startActivity(intent1);
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.member_about_us));
                break;
        }

    }

    private void checkForUpdate() {
        // Fetches the remote config asynchronously; a null or unsuccessful response and a network
        // failure all end in the same error toast.
        WelcomeApi.getInstance().fetchConfig(WelcomeApi.getInstance().configUrl()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccessful()) {
                    ToastUtils.showShort(mContext, getResources().getString(R.string.setting_update_error));
                } else {
                    // The body text is cached under cache_config before checkUpdate(true) runs,
                    // and its result picks the dot state: false hides it and shows a
                    // no-new-version toast, true shows it. Exceptions from this step are
                    // discarded, and a null body leads to no visible change.
                    if (response.body() != null && response.body().toString() != null) {
                        mCache.put("cache_config", response.body().toString());
                        try {
                            boolean isUserClickUpdate = true;
                            if (!checkUpdate(isUserClickUpdate)) {
                                viewIsNewVersion.setVisibility(View.GONE);
                                ToastUtils.showShort(mContext, "没有新版本");
                            } else {
                                viewIsNewVersion.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {

                        }
                        call.cancel();
                    }
                }

            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                ToastUtils.showShort(mContext, getResources().getString(R.string.setting_update_error));
            }
        });
    }

    private void showFontSizeDialog() {
        Logger.info("setFontSize : ", fontSizeOptions.toString() + ":" + fontSizeIndex + fontSizeLabel);
        // The list opens with fontSizeIndex preselected. Choosing position 3, for example, sets
        // fontSizeLabel to "超大" through fontSizeOptions and calls applyFontSize, which saves "3";
        // returning true lets the selection take effect.
        new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.setting_font_size))
                .items(R.array.preference_values)
                .itemsCallbackSingleChoice(fontSizeIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        fontSizeIndex = which;
                        fontSizeLabel = fontSizeOptions.get(which);
                        Logger.verbose(TAG, TAG + "-fontsize-" + fontSizeLabel);
                        applyFontSize();
                        return true;
                    }
                })
                .positiveText(getResources().getString(R.string.base_sure)).show();
    }

    private void showClearCacheDialog() {
        new MaterialDialog.Builder(this).content(getResources().getString(R.string.setting_clear_cache))
                .negativeText(getResources().getString(R.string.cancel))
                .positiveText(getResources().getString(R.string.base_sure))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        EventBus.getDefault().post(new IndexedText(1, getResources().getString(R.string.setting_clear_cache1)));
                    }
                })
                .show();
    }

    /**
     * 加载SharedPreferences保存的数据
     */
    private void loadPreferences() {
        // contentViewFontSize defaults to 0 when never written; initData overwrites this with the
        // detailFontSize cache value right after.
        fontSizeLevel = readerPrefs.getInt("contentViewFontSize", 0);

        // pushState defaults to true, so push counts as on until the user turns it off.
        pushEnabled = checkStatePrefs.getBoolean("pushState", true);
        pushEnabled = checkStatePrefs.getBoolean("pushState", true);
    }

    /**
     * 应用字体大小设置
     */
    private void applyFontSize() {
        // Looked up again by id; this is the same view as the bound fonstsize field.
        TextView fontSizeButton = (TextView) findViewById(R.id.fonstsize);
        // With r = fontSizeZoomRange the levels are small -2r, medium 0, large 2r and extra large
        // 3r, and an unknown label falls back to medium. Only fontSizeIndex is saved, so the level
        // computed here lives only in this field.
        if ("小".equals(fontSizeLabel)) {
            fontSizeLevel = -NewsDetailService.NewsDetailActivity.fontSizeZoomRange * 2;
            fontSizeButton.setText("小");
        } else if ("中".equals(fontSizeLabel)) {
            fontSizeLevel = 0;
            fontSizeButton.setText("中");
        } else if ("大".equals(fontSizeLabel)) {
            fontSizeLevel = NewsDetailService.NewsDetailActivity.fontSizeZoomRange * 2;
            fontSizeButton.setText("大");
        } else if ("超大".equals(fontSizeLabel)) {
            fontSizeLevel = NewsDetailService.NewsDetailActivity.fontSizeZoomRange * 3;
            fontSizeButton.setText("超大");
        } else {
            fontSizeLevel = 0;
            fontSizeButton.setText("中");
        }
        // 保存字体大小设置
        saveFontSize(fontSizeIndex);
    }

    private void saveFontSize(int level) {
        // Stored as a string because initData reads it back with getAsString and parseInt.
        CacheManager.getInstance(this).put("detailFontSize", "" + level);
    }

    protected void setPushEnabled(boolean isChecked) {
        // The choice is saved with apply, which writes asynchronously, before push is changed.
        // Turning on initializes PushManager with GeTuiPushService and then calls turnOnPush;
        // turning off calls turnOffPush and then stops the service.
        SharedPreferences.Editor editor = checkStatePrefs.edit();
        editor.putBoolean("pushState", isChecked);
        editor.apply();

        if (isChecked) {
            PushManager.getInstance().initialize(getApplicationContext(), GeTuiPushService.class);
            PushManager.getInstance().turnOnPush(getApplicationContext());
        } else {
            PushManager.getInstance().turnOffPush(getApplicationContext());
            PushManager.getInstance().stopService(getApplicationContext());
        }
    }

    protected void setQuietPushEnabled(boolean isChecked) {
        // Writes the same two strings that initData checks for when restoring the switch.
        if (isChecked) {
            mCache.put("quitepush_cache_","true");
        } else {
            mCache.put("quitepush_cache_","false");
        }
    }

    private void refreshCacheSize() {
        // Measures only Glide's photo cache directory and formats it; callers must then copy
        // cacheSizeText into mysettingClearTv themselves.
        cacheSizeText = FileUtils.formatSize(FileUtils.getCacheSize(Glide.getPhotoCacheDir(mContext)));
    }

    /**
     * BACKGROUND mode keeps the disk work off the main thread, which Glide's clearDiskCache
     * requires. Only index 1, the value the clear dialog posts, clears Glide's disk cache and
     * mCache; any other IndexedText still reaches the toast and the label refresh.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void clearCacheEvent(IndexedText indexedText) {
        if (indexedText.index == 1) {
            Glide.get(mContext).clearDiskCache();
            mCache.clear();
        }
        // The toast and view updates go back to the UI thread, and the null check skips the label
        // update when the field is already null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(mContext, getResources().getString(R.string.setting_clear_cache_success));
                refreshCacheSize();
                if (mysettingClearTv != null)
                    mysettingClearTv.setText(cacheSizeText);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering further events to this activity once it is
        // destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * initView reads this field to show or hide the TTS row, so it must be bound before initView
     * runs.
     */
    @Bind(R.id.rl_setting_tts)
    RelativeLayout rlSettingTTS;
}
