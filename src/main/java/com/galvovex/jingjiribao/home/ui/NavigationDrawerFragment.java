/*
 * Shows the signed-in user's name, avatar and score in the home screen's side drawer, or a sign-in
 * row when no account is cached, and turns taps on its rows into new screens. onCreateView binds
 * the views and fills them from the application's cached account. The host must then call setUp to
 * hand over its callbacks and DrawerLayout before any drawer method or tap is used, because those
 * fields stay null until then. updateUserInfo, resetUserInfo and updateInteractionBadges are
 * called from outside to keep the views current, and the last interaction object stored is passed
 * on when the interaction screen opens.
 */
package com.galvovex.jingjiribao.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.memberCenter.beans.Account;
import com.galvovex.jingjiribao.memberCenter.beans.AccountBaseInfo;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.jingjiribao.memberCenter.ui.SettingActivity;

/**
 * 首页左侧抽屉：用户头像、昵称、积分，"我的互动"（有新回复时显示红点）和设置。
 * 栏目配置 ucTabisShow 为 "1" 时个人中心在底部 tab 里，抽屉锁住不再打开。
 */
public class NavigationDrawerFragment extends Fragment implements View.OnClickListener {

    /**
     * 抽屉条目被点击时通知宿主 Activity
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * Set only in setUp. onClick calls it without a null check, so a tap before setUp throws.
     */
    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    /**
     * The drawer child found by fragmentId in the host activity. Every open, close and isOpen call
     * targets this view.
     */
    private View mFragmentContainerView;

    private View layoutNoLogin;
    private View layoutLogin;
    private ImageView imgUserHead;
    private TextView tvUserName;
    public TextView tvUserScore;
    private View viewInteractionBadge;

    /**
     * 积分是否已显示过，收到积分事件时由 HomeActivity 置为 false 后重写
     */
    public boolean scoresLoaded = false;

    /**
     * Last value given to updateInteractionBadges, and null after resetUserInfo. When it is null,
     * the interaction screen is started without the "interaction" extra.
     */
    private AccountBaseInfo.InteractionEntity interaction;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        layoutNoLogin = view.findViewById(R.id.ll_drawer_no_login);
        layoutLogin = view.findViewById(R.id.ll_drawer_login);
        imgUserHead = (ImageView) view.findViewById(R.id.img_drawer_user_head);
        tvUserName = (TextView) view.findViewById(R.id.tv_drawer_user_name);
        tvUserScore = (TextView) view.findViewById(R.id.tv_drawer_user_score);
        viewInteractionBadge = view.findViewById(R.id.view_drawer_interaction_badge);
        layoutNoLogin.setOnClickListener(this);
        layoutLogin.setOnClickListener(this);
        view.findViewById(R.id.ll_drawer_interaction).setOnClickListener(this);
        view.findViewById(R.id.ll_drawer_setting).setOnClickListener(this);
        // A null account means signed out, so resetUserInfo shows the sign-in row and hides the
        // badge.
        Account account = ReaderApplication.getInstace().getAccountInfo();
        if (account != null) {
            updateUserInfo(account);
        } else {
            resetUserInfo();
        }
        return view;
    }

    /**
     * The activity serves as both host and callback. The lock mode is set only for "1". Any other
     * value, including null, leaves the drawer's lock mode as it was, because equals is called on
     * the literal.
     */
    public void setUp(HomeActivity activity, Toolbar toolbar, int fragmentId, DrawerLayout drawerLayout, String leftOrTabStyle) {
        mCallbacks = activity;
        mDrawerLayout = drawerLayout;
        mFragmentContainerView = activity.findViewById(fragmentId);
        // 个人中心在底部 tab 时不用抽屉
        if ("1".equals(leftOrTabStyle)) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public boolean isDrawerOpen() {
        // Returns false instead of throwing when setUp has not run yet. openDrawer and closeDrawer
        // have no such guard.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(mFragmentContainerView);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    /**
     * Needs the views bound in onCreateView, because the view fields are null before that. Name
     * and avatar are rewritten on every call, but the score only when scoresLoaded is false.
     */
    public void updateUserInfo(Account account) {
        layoutNoLogin.setVisibility(View.GONE);
        layoutLogin.setVisibility(View.VISIBLE);
        tvUserName.setText(account.getNickName());
        Glide.with(this).load(account.getFaceUrl()).placeholder(R.drawable.me_icon_head).into(imgUserHead);
        // Repeat calls keep the score already shown. A caller that wants a new score clears the
        // flag first, and resetUserInfo clears it on sign-out.
        if (!scoresLoaded) {
            int scores = account.getScores();
            // Scores from 10000 up are shown in whole units of ten thousand by integer division.
            // For example, 25300 gives "2" followed by the two strings, while 9999 gives "9999"
            // followed by the unit string.
            if (scores >= 10000) {
                tvUserScore.setText(scores / 10000 + getString(R.string.login_left_login_score_value) + getString(R.string.scoreMallUnit));
            } else {
                tvUserScore.setText(scores + getString(R.string.scoreMallUnit));
            }
            scoresLoaded = true;
        }
    }

    public void resetUserInfo() {
        layoutNoLogin.setVisibility(View.VISIBLE);
        layoutLogin.setVisibility(View.GONE);
        tvUserName.setText("");
        tvUserScore.setText("");
        imgUserHead.setImageResource(R.drawable.me_icon_head);
        // Cleared so that the next updateUserInfo after a sign-in writes the score again.
        scoresLoaded = false;
        updateInteractionBadges(null);
    }

    public void updateInteractionBadges(AccountBaseInfo.InteractionEntity interaction) {
        this.interaction = interaction;
        // The badge shows when any of the four reply counts is above zero. A null interaction
        // hides it.
        boolean hasNew = interaction != null && (interaction.getActivityReply() > 0 || interaction.getAskPlusReply() > 0
                || interaction.getCommentReply() > 0 || interaction.getCouponReply() > 0);
        viewInteractionBadge.setVisibility(hasNew ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_drawer_no_login:
                // The host is told position 0 for both account rows, 1 for interaction and 2 for
                // settings. This happens before the drawer closes and the new screen starts.
                mCallbacks.onNavigationDrawerItemSelected(0);
                intent.setClass(getActivity(), NewLoginActivity.class);
                break;
            case R.id.ll_drawer_login:
                mCallbacks.onNavigationDrawerItemSelected(0);
                intent.setClass(getActivity(), PersonalInfoActivity.class);
                break;
            case R.id.ll_drawer_interaction:
                mCallbacks.onNavigationDrawerItemSelected(1);
                intent.setClass(getActivity(), MyInteractionActivity.class);
                if (interaction != null) {
                    intent.putExtra("interaction", interaction);
                }
                break;
            case R.id.ll_drawer_setting:
                mCallbacks.onNavigationDrawerItemSelected(2);
                intent.setClass(getActivity(), SettingActivity.class);
                break;
            default:
                // Unknown ids return here, so neither closeDrawer nor startActivity runs with the
                // class-less intent.
                return;
        }
        closeDrawer();
        startActivity(intent);
    }
}
