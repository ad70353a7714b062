/*
 * Shows the user's topics by asking TopicDiscussPresenter for the discussions the user took part
 * in and the topics the user follows, then choosing a layout once both callbacks have run. When
 * the topic-detail extra is set, it shows only the discussion fragment. Otherwise it shows a
 * two-tab ViewPager if either list has entries, and a recommended-column fragment if both are
 * empty. The tab labels, tab clicks and page-change callbacks keep the tab indicator in step with
 * the pager. The loading view stays visible from initView until one of the layouts is chosen.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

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
import com.galvovex.jingjiribao.base.BaseActivity;
import com.galvovex.jingjiribao.topicPlus.presenter.TopicDiscussPresenter;
import com.galvovex.jingjiribao.topicPlus.view.TopicDiscussListView;
import com.galvovex.jingjiribao.topicPlus.view.TopicFollowView;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.jingjiribao.topicPlus.bean.TopicListBean;
import com.galvovex.jingjiribao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

//我的话题，参与的和关注的
public class MyTopicPlusActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TopicDiscussListView, TopicFollowView {
    @Bind(R.id.my_topic_plus_recommend_list)
    FrameLayout myTopicPlusRecommendList;
    @Bind(R.id.my_topic_data_list)
    LinearLayout myTopicDataList;
    @Bind(R.id.ll_my_topic_plus_loading)
    View llMyTopicPlusLoading;
    @Bind(R.id.tv_my_topic_plus_discuss)
    TextView tvMyTopicPlusDiscuss;
    @Bind(R.id.tv_my_topic_plus_follow)
    TextView tvMyTopicPlusFollow;
    @Bind(R.id.my_topic_plus_question_follow)
    LinearLayout myTopicPlusQuestionFollow;
    @Bind(R.id.vp_my_topic_plus)
    ViewPager vpMyTopicPlus;
    /**
     * Read from the extras; it is the default toolbar title and is also handed to the follow
     * fragment.
     */
    private String columnName;
    private TopicDiscussPresenter presenter;
    /**
     * Never changed in this class, so both list requests ask for page 0.
     */
    private int currentPage = 0;
    /**
     * Stays "-1" when there is no account info; otherwise it is replaced by the account uid.
     */
    private String userId = "-1";
    private TopicPagerAdapter pagerAdapter;
    private MyTopicDiscussFragment discussFragment;
    private MyTopicFollowFragment followFragment;
    /**
     * Each callback sets its own flag, and whichever callback runs second sees both flags true and
     * triggers updateContent, which clears them.
     */
    private boolean discussLoaded = false;
    private boolean followLoaded = false;
    /**
     * Results are appended with addAll and the list is never cleared, so a repeated callback adds
     * to what is already here.
     */
    private List<TopicListBean.ListBean> followList = new ArrayList<>();
    private TopicListBean.ConfigBean followConfig;
    private List<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<>();
    /**
     * Backs TopicPagerAdapter, and its order fixes the tab indices: 0 is discussions, 1 is
     * follows.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String myTopicTitle;
    private boolean hasTopicDetail = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_topic_plus;
    }

    @Override
    protected void initBundleExtras(Bundle arguments) {
        columnName = arguments.getString("columnName");
        hasTopicDetail = arguments.getBoolean("isHasTopicDetail");
        myTopicTitle = arguments.getString("myTopicTitle");
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        // For example, with the detail flag true and an empty myTopicTitle the title is
        // columnName; with the flag false it is always columnName.
        return hasTopicDetail ? StringUtils.isEmpty(myTopicTitle) ? columnName : myTopicTitle : columnName;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void getTopicFollow(TopicListBean bean) {
        // The flag is set even for a null bean, so a failed load still lets a layout be chosen.
        followLoaded = true;
        followConfig = bean != null ? bean.getConfig() : null;
        if (bean != null)
            if (bean.getList() != null && bean.getList().size() > 0)
                followList.addAll(bean.getList());
       // Only the second of the two callbacks finds both flags true and calls updateContent.
       if (followLoaded && discussLoaded) updateContent();
    }

    @Override
    public void getTopicDiscussList(TopicDetailDiscussListResponse data) {
        discussLoaded = true;
        if (data != null) {
            if (data.getList() != null && data.getList().size() > 0)
                discussList.addAll(data.getList());
            if (data.getConfig() != null) {
                // The labels come from this response's config and fall back to the built-in labels
                // when a config value is null or empty; a null response leaves the labels
                // unchanged.
                tvMyTopicPlusDiscuss.setText(
                        data.getConfig().getMyParticipate() != null && !StringUtils.isEmpty(data.getConfig().getMyParticipate())
                                ? data.getConfig().getMyParticipate() : "参与的话题");
                tvMyTopicPlusFollow.setText(
                        data.getConfig().getMyAttention() != null && !StringUtils.isEmpty(data.getConfig().getMyAttention())
                                ? data.getConfig().getMyAttention() : "关注的话题");
            } else {
                tvMyTopicPlusDiscuss.setText("参与的话题");
                tvMyTopicPlusFollow.setText("关注的话题");
            }
        }
        if (discussLoaded && followLoaded) updateContent();
    }

    // 两个列表都加载完成后再决定显示哪种界面
    private synchronized void updateContent() {
        // Clearing both flags first means the next pair of callbacks triggers exactly one more
        // update.
        discussLoaded = false;
        followLoaded = false;

        if(hasTopicDetail) {
            showDiscussFragment();
        } else {
            // Trace: no discussions and 3 follows gives the tab pager; both lists empty gives the
            // recommended list; any discussions give the tab pager whatever the follow count.
            if (discussList == null || discussList.size() <= 0) {
                if (followList != null && followList.size() > 0) {
                    showTabPager();
                } else {
                    showRecommendFragment();
                }
            } else showTabPager();
        }
    }

    private void initFragments() {
        discussFragment = new MyTopicDiscussFragment();
        Bundle bundle = new Bundle();
        // The cast holds because discussList is created as an ArrayList and never reassigned; the
        // fragment gets the list as a Serializable argument.
        bundle.putSerializable("my_topic_discuss_list_data", (ArrayList<TopicDetailDiscussListResponse.ListEntity>) discussList);
        discussFragment.setArguments(bundle);

        followFragment = new MyTopicFollowFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("my_topic_follow_list_data", (ArrayList<TopicListBean.ListBean>) followList);
        bundle2.putSerializable("column_name", columnName);
        bundle2.putSerializable("my_topic_follow_config", followConfig);
        followFragment.setArguments(bundle2);

        // Adding the discussion fragment first makes it page 0, which onClick and
        // updateTabIndicator rely on.
        fragments.add(discussFragment);
        fragments.add(followFragment);
    }

    private void showRecommendFragment() {
        myTopicDataList.setVisibility(View.GONE);
        myTopicPlusRecommendList.setVisibility(View.VISIBLE);
        llMyTopicPlusLoading.setVisibility(View.GONE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        TopicPlusColumnListFragment topicPlusColumnListFragment = new TopicPlusColumnListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAddTopImage", true);
        topicPlusColumnListFragment.setArguments(bundle);
        // commitAllowingStateLoss avoids the exception that commit throws if this runs after the
        // activity's state has been saved.
        fragmentManager.beginTransaction().add(R.id.my_topic_plus_recommend_list, topicPlusColumnListFragment).commitAllowingStateLoss();
    }

    /**
     * Uses the same container as the recommended list instead of the pager, and also passes the
     * detail flag to the fragment.
     */
    private void showDiscussFragment() {
        myTopicDataList.setVisibility(View.GONE);
        myTopicPlusRecommendList.setVisibility(View.VISIBLE);
        llMyTopicPlusLoading.setVisibility(View.GONE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        discussFragment = new MyTopicDiscussFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("my_topic_discuss_list_data", (ArrayList<TopicDetailDiscussListResponse.ListEntity>) discussList);
        bundle.putBoolean("isHasTopicDetail", hasTopicDetail);
        discussFragment.setArguments(bundle);

        fragmentManager.beginTransaction().add(R.id.my_topic_plus_recommend_list, discussFragment).commitAllowingStateLoss();
    }

    private void showTabPager() {
        myTopicDataList.setVisibility(View.VISIBLE);
        myTopicPlusRecommendList.setVisibility(View.GONE);
        llMyTopicPlusLoading.setVisibility(View.GONE);
        // The listener is added on every call, and the fragments list grows the same way.
        vpMyTopicPlus.addOnPageChangeListener(this);

        initFragments();
        // The pager starts on item 0, so the indicator is set to match before the adapter is
        // attached.
        updateTabIndicator(0);
        pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager());
        vpMyTopicPlus.setAdapter(pagerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only refreshes userId; nothing is reloaded here.
        if (getAccountInfo() != null)
            userId = getAccountInfo().getUid() + "";
    }

    @Override
    protected void initView() {
        // Both content containers stay hidden until updateContent picks one.
        myTopicDataList.setVisibility(View.GONE);
        myTopicPlusRecommendList.setVisibility(View.GONE);
        llMyTopicPlusLoading.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        if (getAccountInfo() != null)
            userId = getAccountInfo().getUid() + "";

        // The activity is passed twice because it implements both the discussion-list and follow
        // view interfaces.
        presenter = new TopicDiscussPresenter(mContext, this, this);
        presenter.loadMyDiscussList(userId + "", currentPage + "");
        presenter.loadFollowList(userId + "", currentPage + "");
    }

    @OnClick({R.id.tv_my_topic_plus_discuss, R.id.tv_my_topic_plus_follow})
    public void onClick(View view) {
        // Clicks update the indicator directly, while swipes update it through onPageSelected.
        switch (view.getId()) {
            case R.id.tv_my_topic_plus_discuss:
                updateTabIndicator(0);
                vpMyTopicPlus.setCurrentItem(0);
                break;
            case R.id.tv_my_topic_plus_follow:
                updateTabIndicator(1);
                vpMyTopicPlus.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateTabIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Position 0 highlights the discussion tab; any other position highlights the follow tab.
     */
    private void updateTabIndicator(final int position) {
        tvMyTopicPlusDiscuss.setBackgroundResource(position == 0 ?
                R.drawable.shape_my_askbar_plus_top_indicator_bottom : R.drawable.shape_my_askbar_plus_top_indicator_bottom_nomal);
        tvMyTopicPlusFollow.setBackgroundResource(position != 0 ?
                R.drawable.shape_my_askbar_plus_top_indicator_bottom : R.drawable.shape_my_askbar_plus_top_indicator_bottom_nomal);
        tvMyTopicPlusDiscuss.setSelected(position == 0);
        tvMyTopicPlusFollow.setSelected(position != 0);
    }

    private class TopicPagerAdapter extends FragmentStatePagerAdapter {

        private TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initFragments instead of creating new fragments for
            // each position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter that initData created.
        presenter.release();
    }
}
