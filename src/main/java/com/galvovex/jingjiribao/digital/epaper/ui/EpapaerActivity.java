/*
 * Hosts one EpaperFragment in fl_epager_content and hands it the launching intent's extras as its
 * arguments. The toolbar back arrow, swipe-back and title are turned off, and the remaining
 * overrides do nothing.
 */
package com.galvovex.jingjiribao.digital.epaper.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;

/**
 * 电子报EpapaerActivity
 */
public class EpapaerActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epaper;
    }

    @Override
    protected void initData() {
        FragmentManager fm = this.getSupportFragmentManager();
        // A fragment already in the container, such as one the fragment manager restored after
        // recreation, is kept so that a second copy is not added.
        if (fm.findFragmentById(R.id.fl_epager_content) != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        EpaperFragment epaperFragment = new EpaperFragment();

        // The launching intent must carry extras with isHomeLeft and isBackVisible set, because
        // those values are cast and unboxed. The same bundle object becomes the fragment's
        // arguments.
        Bundle bundle = getIntent().getExtras();
        bundle.putString("leftOrTab", bundle.getString("leftOrTab"));
        bundle.putBoolean("isHomeLeft", (Boolean) bundle.get("isHomeLeft"));
        bundle.putBoolean("isBackVisible", (Boolean) bundle.get("isBackVisible"));

        epaperFragment.setArguments(bundle);

        ft.add(R.id.fl_epager_content, epaperFragment);
        // Lets the add go through even after the activity state is saved, at the cost that this
        // add may not survive a restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isBackArrowShown() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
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
}
