/*
 * Shows the agree and disagree buttons with the toolbar hidden, and leaves the base class's
 * bundle, data and swipe hooks empty. Every way out except agreeing, including the back key,
 * closes the application.
 */
package com.galvovex.jingjiribao.welcome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.base.BaseActivity;

/**
 * 用户隐私政策确认页。SplashActivity 在 isShowCheckUserPrivacy 为 "1" 且缓存 check_user_privacy
 * 不是 "yes" 时打开它：同意后记下 "yes" 并重新走启动页，不同意则退出应用。
 */
public class PrivacyActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.privacy_title);
    }

    @Override
    protected void initBundleExtras(Bundle extras) {

    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_privacy_agree).setOnClickListener(this);
        findViewById(R.id.btn_privacy_disagree).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cache key and value written below must match what SplashActivity compares
            // against.
            case R.id.btn_privacy_agree:
                // 记下同意，启动页据此放行
                mCache.put("check_user_privacy", "yes");
                Intent intent = new Intent(this, SplashActivity.class);
                // CLEAR_TOP clears every page above an existing SplashActivity in the task, and
                // finish removes this page so back cannot return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_privacy_disagree:
                ReaderApplication.getInstace().exitApp();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back exits the app just as disagreeing does, so the policy cannot be skipped by leaving
        // the page.
        ReaderApplication.getInstace().exitApp();
    }
}
