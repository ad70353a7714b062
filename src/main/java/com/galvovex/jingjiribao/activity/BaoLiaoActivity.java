/*
 * Hosts one HomeBaoliaoFragment in fl_baoliao_content; BaseActivity calls initBundleExtras before
 * initData, so arguments is already set, or stays null when the intent had no extras.
 */
package com.galvovex.jingjiribao.activity;

import android.os.Bundle;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.home.ui.HomeBaoliaoFragment;

/**
 * 报料: 从服务栏目和个人中心打开, 页面内容即报料栏目的HomeBaoliaoFragment,
 * 带来的参数(isHomeLeft)原样交给它
 */
public class BaoLiaoActivity extends BaseActivity {

    private Bundle arguments;

    @Override
    protected void initBundleExtras(Bundle extras) {
        arguments = extras;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baoliao;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.screens_b_baoliao);
    }

    @Override
    protected void initData() {
        // After a recreation the fragment manager restores the old fragment into the container, so
        // adding only when it is empty avoids a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_baoliao_content) == null) {
            HomeBaoliaoFragment baoliaoFragment = new HomeBaoliaoFragment();
            baoliaoFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_baoliao_content, baoliaoFragment).commit();
        }
    }
}
