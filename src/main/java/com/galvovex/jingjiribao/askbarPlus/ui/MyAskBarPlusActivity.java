/*
 * Hosts the "my questions" screen. It asks one presenter for the user's followed items and asked
 * questions, waits for both answers, and then shows one of two things: a two-page pager of those
 * lists, or a recommended-column fragment when both lists are empty. initData starts both loads.
 * Each result callback sets its flag and appends its results, and whichever callback arrives
 * second calls refreshContent. The tab TextViews and the page-change callbacks keep the tab
 * highlight in step with the current page.
 */
package com.galvovex.jingjiribao.askbarPlus.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.askbarPlus.bean.MyAskBarFollowsBean;
import com.galvovex.jingjiribao.askbarPlus.bean.MyAskBarQuestionBean;
import com.galvovex.jingjiribao.askbarPlus.presenter.MyAskBarPresenter;
import com.galvovex.jingjiribao.askbarPlus.view.MyAskBarFollowsView;
import com.galvovex.jingjiribao.askbarPlus.view.MyAskBarQuestionView;
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提问页
 */

public class MyAskBarPlusActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        MyAskBarFollowsView, MyAskBarQuestionView {


    @Bind(R.id.my_askbar_plus_recommend_list)
    FrameLayout myAskbarPlusRecommendList;
    @Bind(R.id.my_askbar_data_list)
    LinearLayout myAskbarDataList;
    @Bind(R.id.ll_my_askbar_plus_loading)
    View llMyAskbarPlusLoading;
    @Bind(R.id.tv_my_askbar_plus_question)
    TextView tvMyAskbarPlusQuestion;
    @Bind(R.id.tv_my_askbar_plus_follow)
    TextView tvMyAskbarPlusFollow;
    @Bind(R.id.my_askbar_plus_question_follow)
    LinearLayout myAskbarPlusQuestionFollow;
    @Bind(R.id.vp_my_askbar_plus)
    ViewPager vpMyAskbarPlus;

    private MyAskBarPresenter presenter;
    /**
     * Page number sent with the initial loads; this class never changes it from 0.
     */
    private int pageIndex = 0;
    private String columnName;
    /**
     * Sent to the presenter as the user id; "-1" is kept when no account info is available.
     */
    private String userId = "-1";
    /**
     * Set by the matching callback and cleared by refreshContent; both flags must be true before
     * the screen leaves the loading state.
     */
    private boolean questionLoaded = false;
    private boolean followsLoaded = false;
    /**
     * Accumulates the results of the callbacks and is later stored in the arguments of the list
     * fragments.
     */
    private List<MyAskBarFollowsBean.ListEntity> followsList = new ArrayList<>();
    private List<MyAskBarQuestionBean.ListEntity> questionList = new ArrayList<>();
    private MyAskBarFollowsListFragment followsFragment;
    private MyAskBarQuestionListFragment questionFragment;
    /**
     * Backing list for the pager adapter: index 0 is the question list and index 1 the follows
     * list, matching the tab indices used in onClick and updateTabIndicator.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PagerAdapter2 pagerAdapter;

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return columnName;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initBundleExtras(Bundle extras) {
        columnName = extras.getString("columnName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_askbar_plus;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getAccountInfo() != null) {
            userId = getAccountInfo().getUid() + "";
        }
    }

    @Override
    protected void initView() {
        // Starts with only the loading view visible until both loads report back.
        myAskbarDataList.setVisibility(View.GONE);
        myAskbarPlusRecommendList.setVisibility(View.GONE);
        llMyAskbarPlusLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        if (getAccountInfo() != null) {
            userId = getAccountInfo().getUid() + "";
        }
        // The presenter is given this activity as both the follows view and the question view, so
        // both result callbacks below land here.
        presenter = new MyAskBarPresenter(mContext, this, this);
        presenter.loadFollows(pageIndex + "", userId + "");
        presenter.loadQuestions(pageIndex + "", userId + "");
    }

    @OnClick({R.id.tv_my_askbar_plus_question, R.id.tv_my_askbar_plus_follow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_askbar_plus_question:
                updateTabIndicator(0);
                vpMyAskbarPlus.setCurrentItem(0);
                break;
            case R.id.tv_my_askbar_plus_follow:
                updateTabIndicator(1);
                vpMyAskbarPlus.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void getMyAskBarFollowsList(List<MyAskBarFollowsBean.ListEntity> followsList) {
        this.followsLoaded = true;
        // A null or empty result still counts as loaded; only non-empty results are appended.
        if (followsList != null && followsList.size() > 0) {
            this.followsList.addAll(followsList);
        }
        // Waiting for both flags means refreshContent runs once per pair of answers. For example,
        // if follows arrive first they only set their flag, and the later question callback
        // triggers the refresh.
        if (this.followsLoaded && this.questionLoaded) {
            refreshContent();
        }
    }

    @Override
    public void getMyAskBarQuestionList(List<MyAskBarQuestionBean.ListEntity> questionList) {
        this.questionLoaded = true;
        if (questionList != null && questionList.size() > 0) {
            this.questionList.addAll(questionList);
        }
        if (this.questionLoaded && this.followsLoaded) {
            refreshContent();
        }
    }

    private synchronized void refreshContent() {
        // The flags are cleared first, so another pair of callbacks is needed before the next
        // refresh.
        this.questionLoaded = false;
        this.followsLoaded = false;
        // The data list wins if either list has items: 3 questions and 0 follows still show the
        // pager, while both lists empty shows the recommended columns.
        if ((questionList != null && questionList.size() > 0)
                || (followsList != null && followsList.size() > 0)) {
            showDataList();
            Logger.verbose(TAG, TAG + "-setMyAskbarDataList-0");
        } else {
            showRecommendColumn();
            Logger.verbose(TAG, TAG + "-setMyAskbarDataList-1");
        }
    }

    private void createFragments() {
        questionFragment = new MyAskBarQuestionListFragment();
        Bundle bundle = new Bundle();
        // The list object is handed over as a Serializable under the key that the question
        // fragment reads in initArguments.
        bundle.putSerializable("my_askbar_question_list_data", (ArrayList) questionList);
        questionFragment.setArguments(bundle);
        followsFragment = new MyAskBarFollowsListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("my_askbar_follows_list_data", (ArrayList) followsList);
        followsFragment.setArguments(bundle2);
        // 组装数据
        fragments.add(questionFragment);
        fragments.add(followsFragment);
    }

    private void showRecommendColumn() {
        myAskbarDataList.setVisibility(View.GONE);
        myAskbarPlusRecommendList.setVisibility(View.VISIBLE);
        llMyAskbarPlusLoading.setVisibility(View.GONE);
        // 加载推荐栏目列表
        FragmentManager fragmentManager = getSupportFragmentManager();
        AskBarPlusColumnListFragment fragment = new AskBarPlusColumnListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("isAddTopImage", true);
        arguments.putBoolean("isFromMyAskbar", true);
        fragment.setArguments(arguments);
        // commitAllowingStateLoss does not throw when the activity's state has already been saved,
        // but in that case the added fragment may not be restored.
        fragmentManager.beginTransaction()
                .add(R.id.my_askbar_plus_recommend_list, fragment)
                .commitAllowingStateLoss();
    }

    private void showDataList() {
        myAskbarDataList.setVisibility(View.VISIBLE);
        myAskbarPlusRecommendList.setVisibility(View.GONE);
        llMyAskbarPlusLoading.setVisibility(View.GONE);
        // The page listener and the list fragments are only set up here, once the data branch has
        // been chosen.
        vpMyAskbarPlus.addOnPageChangeListener(this);
        createFragments();
        updateTabIndicator(0);
        pagerAdapter = new PagerAdapter2(getSupportFragmentManager());
        vpMyAskbarPlus.setAdapter(pagerAdapter);
    }

    private void updateTabIndicator(int index) {
        // Index 0 highlights the question tab, and any other index, such as 1, highlights the
        // follows tab. Both the background drawable and the selected state are switched.
        tvMyAskbarPlusQuestion.setBackgroundResource(index == 0 ? R.drawable.shape_my_askbar_plus_top_indicator_bottom :
                R.drawable.shape_my_askbar_plus_top_indicator_bottom_nomal);
        tvMyAskbarPlusFollow.setBackgroundResource(index != 0 ? R.drawable.shape_my_askbar_plus_top_indicator_bottom :
                R.drawable.shape_my_askbar_plus_top_indicator_bottom_nomal);
        tvMyAskbarPlusQuestion.setSelected(index == 0);
        tvMyAskbarPlusFollow.setSelected(index != 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step when the user swipes between pages instead of tapping a
        // tab.
        updateTabIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves pages straight from the fragments list, so after one call to createFragments the
     * count is 2, and before that it is 0.
     */
    private class PagerAdapter2 extends FragmentStatePagerAdapter {
        private PagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // 根据position找出对应的列表
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


}
