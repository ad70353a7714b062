/*
 * Hosts a member-center list whose kind comes from the integer stored under "mctype" in the launch
 * bundle. initData reads that integer, sets the title, and places the matching fragment in the
 * container. Type 1 gives the comment list and type 4 the collection list.
 */
package com.galvovex.jingjiribao.memberCenter.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.memberCenter.ui.fragments.MyCollectFragment;
import com.galvovex.jingjiribao.memberCenter.ui.fragments.MyCommentListFragment;

public class MyMemberCenterActivity extends BaseActivity {
    /**
     * These are the type values expected under MEMBER_CENTER_TYPE, but only COMMENT and COLLECT
     * have cases in updateTitle and showFragment.
     */
    public static final String MEMBER_CENTER_TYPE = "mctype";
    public static final int MEMBER_CNETER_TYPE_COLLECT = 4;
    public static final int MEMBER_CENTER_TYPE_COMMENT = 1;
    public static final int MEMBER_CENTER_TYPE_PRIVATELETTER = 7;
    private Bundle arguments = null;
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    private int memberCenterType;
    private FragmentManager fragmentManager;

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.person_center);
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        this.finish();
    }

    @Override
    protected void initBundleExtras(Bundle savedInstanceState) {
        // The bundle is kept as it is and read in initData, so initBundleExtras must run first and
        // the bundle must not be null when initData calls getInt.
        arguments = savedInstanceState;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        memberCenterType = arguments.getInt(MEMBER_CENTER_TYPE, 0);
        fragmentManager = this.getSupportFragmentManager();
        updateTitle(memberCenterType);
        showFragment(memberCenterType);

    }

    private void updateTitle(int memberCenterType) {
        String title = null;
        // A type without a case, such as 0 or 7, leaves title null, and that null is what the
        // title view receives.
        switch (memberCenterType) {
            case MEMBER_CENTER_TYPE_COMMENT:
                title = getString(R.string.my_comment);
                break;
            case MEMBER_CNETER_TYPE_COLLECT:
                title = getString(R.string.my_save);
                break;

        }
        tvHomeTitle.setText(title);
    }

    private void showFragment(int memberCenterType) {
        Fragment fragment;
        fragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
        // A fragment is added only when the container is empty, so one already there, for example
        // restored by the fragment manager, is kept and no second one is stacked on it.
        if (fragment == null) {
            switch (memberCenterType) {
                case MEMBER_CENTER_TYPE_COMMENT:
                    fragment = new MyCommentListFragment();
                    break;
                case MEMBER_CNETER_TYPE_COLLECT:
                    fragment = new MyCollectFragment();
                    break;
            }
            // For a type without a case no fragment is created, and the container stays empty.
            if (fragment != null) {
                fragmentManager.beginTransaction().add(R.id.fl_member_center_container, fragment).commit();
            }
        }
    }
}
