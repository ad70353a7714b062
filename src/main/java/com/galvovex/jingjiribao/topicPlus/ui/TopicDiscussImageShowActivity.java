/*
 * Shows a full-screen pager of images whose URLs and start index come from the launch extras. Each
 * URL becomes one TopicDiscussImageShowFragment that holds the URL in its arguments. The activity
 * and its pager adapter share one fragment list. The activity listens for page changes to keep a
 * "current/total" counter in step with the visible page.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseActivity;

import java.util.ArrayList;

public class TopicDiscussImageShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @Bind(R.id.fl_topic_discuss_imageshow_container)
    FrameLayout flTopicDiscussImageshowContainer;
    @Bind(R.id.vp_topic_discuss_imageshow)
    ViewPager vpTopicDiscussImageshow;
    @Bind(R.id.tv_topic_discuss_image_show_current)
    TextView tvTopicDiscussImageShowCurrent;


    /**
     * This same list object is handed to the pager adapter, so clearing or refilling it changes
     * what the adapter returns.
     */
    private ArrayList<TopicDiscussImageShowFragment> fragments = new ArrayList<TopicDiscussImageShowFragment>();

    private TopicDiscussImageShowActivity.ImagePagerAdapter pagerAdapter;

    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * This is a zero-based page index. Bundle.getInt yields 0 when the key is absent, so the
     * viewer then starts on the first image.
     */
    private int currentIndex=0;

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topicdiscuss_imageshow;
    }

    @Override
    protected void initBundleExtras(Bundle extras) {
        // A missing key yields null here, which loadFragments treats the same as an empty list.
        imageUrls=extras.getStringArrayList("topic_discuss_images_list");
        currentIndex=extras.getInt("current_image_positon");
    }

    @Override
    protected boolean isBackArrowShown() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return "\u9884\u89c8";
    }

    @Override
    protected void initView() {
        setSwipeBackEnable(false);
    }

    @Override
    protected void initData() {
        loadFragments();
        initViewPager();

        // The counter is one-based, so index 2 among 5 fragments reads "3/5".
        tvTopicDiscussImageShowCurrent.setText((currentIndex+1)+"/"+fragments.size());
    }


    private void loadFragments(){
        // Clearing first means repeated calls replace the fragments instead of appending
        // duplicates.
        fragments.clear();

        if(imageUrls!=null && imageUrls.size()>0){
            for(String imageUrl : imageUrls){
                TopicDiscussImageShowFragment fragment=new TopicDiscussImageShowFragment();
                Bundle bundle=new Bundle();
                bundle.putString("topic_discuss_image_url",imageUrl);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
    }

    private void initViewPager(){
        // This rebuilds the list built in initData, so the adapter receives the fresh fragment
        // instances and the count stays the number of URLs.
        loadFragments();
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(),fragments);
        vpTopicDiscussImageshow.setAdapter(pagerAdapter);
        // The start index is applied after the adapter is set so that the pager knows its page
        // count.
        vpTopicDiscussImageshow.setCurrentItem(currentIndex);
        vpTopicDiscussImageshow.addOnPageChangeListener(this);
    }



    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The constructor replaces this initial list with the activity's list, so both refer to
         * the same fragments.
         */
        private ArrayList<TopicDiscussImageShowFragment> fragments = new ArrayList<>();

        private ImagePagerAdapter(FragmentManager fragmentManager, ArrayList<TopicDiscussImageShowFragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Not calling super means FragmentStatePagerAdapter never removes these fragments or saves
         * their state, so every fragment made stays attached to the manager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are intentionally not destroyed
        }
    }




    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, landing on position 0 of 3 sets the index to 0 and the counter to "1/3".
        currentIndex=position;
        tvTopicDiscussImageShowCurrent.setText((currentIndex+1)+"/"+fragments.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
