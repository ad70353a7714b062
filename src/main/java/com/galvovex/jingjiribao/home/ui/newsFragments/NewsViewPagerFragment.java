/*
 * Hosts a ViewPager with one child fragment per selected news column, plus a floating audio
 * playback bar. A presenter created on first visibility is handed this fragment as its column
 * view, and showColumnLists fills the parallel title and image lists, builds the fragments by
 * column style and wires the pager to the activity's tab strip. The column editor installed by
 * setupColumnManager reorders or adds columns, writes both lists to the cache and sets
 * columnsChanged, so that refreshAfterDismiss rebuilds the pager. Sticky EventBus audio events
 * show, advance or hide the bar, and the bar's buttons post AudioStateEvents back. currentPosition
 * is shared by paging, tab selection and the audio logic that looks up the current column.
 */
package com.galvovex.jingjiribao.home.ui.newsFragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.jingjiribao.base.BaseFragment;
import com.galvovex.jingjiribao.bean.ColumnConverter;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.common.AnalyticsManager;
import com.galvovex.jingjiribao.common.NewsNavigator;
import com.galvovex.jingjiribao.common.MapValues;
import com.galvovex.jingjiribao.digital.epaper.ui.EpaperFragment;
import com.galvovex.jingjiribao.home.crypto.ColumnSelectPresenter;
import com.galvovex.jingjiribao.home.view.ColumnListView;
import com.galvovex.jingjiribao.home.ui.HomeActivity;
import com.galvovex.jingjiribao.home.ui.HomeBaoliaoFragment;
import com.galvovex.jingjiribao.home.ui.HomeUserCenterFragmentK;
import com.galvovex.jingjiribao.home.ui.adapter.NewsAdapter;
import com.galvovex.jingjiribao.home.ui.adapter.NewsFragmentPagerAdapter2;
import com.galvovex.jingjiribao.home.ui.adapter.CustomAboveColumnAdapter;
import com.galvovex.jingjiribao.home.ui.adapter.CustomUnderColumnAdapter;
import com.galvovex.jingjiribao.home.ui.political.HomePoliticalFragment;
import com.galvovex.jingjiribao.home.ui.service.HomeServiceClassifyFragmentK;
import com.galvovex.jingjiribao.home.ui.service.HomeServiceFragment;
import com.galvovex.jingjiribao.newsdetail.bean.NewsDetailResponse;
import com.galvovex.jingjiribao.newsdetail.model.AudioDurationEvent;
import com.galvovex.jingjiribao.newsdetail.model.AudioMessageEvent;
import com.galvovex.jingjiribao.newsdetail.model.AudioStateEvent;
import com.galvovex.jingjiribao.newsdetail.service.AudioService;
import com.galvovex.jingjiribao.topicPlus.ui.TopicPlusColumnDetailFragment;
import com.galvovex.jingjiribao.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.jingjiribao.util.BackBtnAnimator;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.view.DragGridView;
import com.galvovex.jingjiribao.welcome.beans.ColumnsResponse;
import com.galvovex.jingjiribao.welcome.presenter.BasePresenter;
import com.galvovex.jingjiribao.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        ColumnListView, CustomAboveColumnAdapter.OnEditModeListener {

    /**
     * These views are assigned by the generated ViewBinder and reset to null in its unbind, so
     * they are null before binding and after release.
     */
    @Bind(R.id.vp_news)
    ViewPager vpNews;

    @Bind(R.id.layout_voice)
    LinearLayout layoutVoice;
    @Bind(R.id.icon_iv_voice)
    ImageView voiceImage;
    @Bind(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause; // 播放 暂停
    @Bind(R.id.voice_tv_acticletitle)
    TypefaceTextView tvTitle; // 文章标题
    @Bind(R.id.audioProgressBar) ProgressBar audioProgressBar;

    /**
     * Re-read from voiceImage's drawable on every play/pause click rather than cached once.
     */
    AnimationDrawable voiceAnimation;

    /**
     * True only when the one-column tab resource string equals "1"; read in initView.
     */
    boolean showOneColumnNiceTab = false;

    /**
     * Read from the "thisAttID" argument. It is passed to the presenter and is also part of the
     * cache keys and the tab layout lookup.
     */
    public int columnAttId = 0;
    private String parentColumnName = "";
    private int currentPosition = 0; // 当前显示的tab的索引
    /**
     * titles and imageUrls are parallel lists rebuilt by updateTitlesAndImages, and entry i
     * belongs to selected column i.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private ArrayList<NewColumn> selectedColumns = new ArrayList<NewColumn>();
    private ArrayList<NewColumn> unselectedColumns = new ArrayList<NewColumn>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Set by the column editor's swap and add actions and by onEditModeChanged;
     * refreshAfterDismiss reads it and clears it.
     */
    public boolean columnsChanged = false;
    private BasePresenter presenter = null;

    private NewsFragmentPagerAdapter2 pagerAdapter;
    private String isShowIcon;

    /**
     * Starts true. It is toggled by the bar's play/pause clicks and overwritten from each event in
     * showAudioBar.
     */
    private boolean audioPlaying = true;
    /**
     * Index into articleList of the article being played. handleAudioEvent pre-increments it
     * before reading the next article.
     */
    int audioIndex = 0;
    public NewsAdapter newsAdapter;
    public ArrayList<HashMap<String, String>> articleList = new ArrayList<>();

    /**
     * The article opened when the bar's title is tapped; set from the adapter's selected item or
     * from the next article chosen on completion.
     */
    private HashMap<String, String> currentAudioArticle;
    /**
     * Set when a completion event arrives; while it is true, handleAudioEvent skips its first
     * branch.
     */
    private boolean nextArticleLoading;
    /**
     * Static, so it is shared by every instance. It becomes true when a completion event carries a
     * detail response, which lets handleAudioEvent take the index from the adapter; it is cleared
     * after the next article is posted.
     */
    public static boolean audioReady;
    private NewColumn currentColumn;

    /**
     * Static, so across all instances only the first news-style fragment built in the process goes
     * through the search-bar decision; every later one gets false.
     */
    private static boolean searchBarShown = false;
    Handler handler = new Handler();
    /**
     * Map key read in openArticle to tell a question article apart from other type 4 articles.
     */
    private String startTimeKey = "提问开始时间";

    /**
     * Copies the player position into the progress bar and reschedules itself every 100 ms, which
     * is about ten updates a second. It stops once AudioService's URL or player is null, or on the
     * first exception, because the repost sits inside the try.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if(AudioService.audioUrl != null && AudioService.mediaPlayer != null) {
                try {
                    audioProgressBar.setProgress(AudioService.mediaPlayer.getCurrentPosition());
                    handler.postDelayed(progressUpdater, 100);
                }catch (Exception e){

                }
            }
        }
    };

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Errors reach the user only as a long toast; the loading and network hooks above do nothing.
     */
    @Override
    public void showError(String errorMsg) {
        ToastUtils.showLong(context, errorMsg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * The presenter is created lazily on first visibility, with this fragment as its view and
     * columnAttId selecting the column group.
     */
    @Override
    protected void onFirstUserVisible() {
        Logger.verbose(TAG, TAG + "-onFirstUserVisible-");
        presenter = new ColumnSelectPresenter(context, this, columnAttId, readApp);
        presenter.init();
    }

    /**
     * EventBus registration here is paired with unregister in onDestroy. Because the subscribers
     * are sticky, the most recent audio events already posted are delivered as soon as the
     * fragment registers.
     */
    @Override
    protected void initView() {
        Logger.verbose(TAG, TAG + "-initViewsAndEvents-");
        EventBus.getDefault().register(this);
        showOneColumnNiceTab = context.getResources().getString(R.string.logo_toolbar_home_news_one_column_ishow).equals("1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解除订阅
        EventBus.getDefault().unregister(this);
    }

    /**
     * Values are read from getArguments() rather than the bundle parameter. The static
     * selectedPosition set here is what setupPager uses to find this fragment's tab layout.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        columnAttId = getArguments().getInt("thisAttID");//文章栏目启动Activity栏目ID
        parentColumnName = getArguments().getString("theParentColumnName");
        isShowIcon = getArguments().getString("isShowIcon");
        // 设置默认打开的栏目为传递过来的栏目
        CustomAboveColumnAdapter.selectedPosition = getArguments().getInt("currentIndex");
    }

    /**
     * Order matters here: titles and images must be filled before setupPager, because the adapter
     * and the tab strip take those lists when they are built.
     */
    @Override
    public void showColumnLists(final ArrayList<NewColumn> selectedColumns, ArrayList<NewColumn> unselectedColumns) {
        this.selectedColumns = selectedColumns;
        this.unselectedColumns = unselectedColumns;
        ((HomeActivity) activity).setIsShowSubScribe(false);
        ((HomeActivity) activity).setIsShowNiceTab(showOneColumnNiceTab, false, StringUtils.isEmpty(parentColumnName) ? "" : parentColumnName);

        updateTitlesAndImages(selectedColumns);
        fragments = createFragments(selectedColumns);
        Logger.verbose(TAG, TAG + "-fragments-" + fragments.size());
        setupPager(fragments);
    }

    /**
     * Clears before refilling, so calling it again with the same columns does not duplicate
     * entries.
     */
    private void updateTitlesAndImages(ArrayList<NewColumn> columns) {
        titles.clear();
        imageUrls.clear();
        for (NewColumn column : columns) {
            imageUrls.add(column.imgUrl);
            titles.add(column.columnName);
        }
    }

    /**
     * Each call builds a fresh adapter over the given fragments and the current titles and images,
     * then restores the saved page and refreshes the activity's subscribe button and tab state.
     */
    private void setupPager(ArrayList<Fragment> fragments) {
        pagerAdapter = new NewsFragmentPagerAdapter2(getChildFragmentManager()
                , fragments, titles, imageUrls);
        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);

        // Brings a position left from a longer column list back into range; for example, a
        // currentPosition of 5 with 3 fragments becomes 2.
        if(currentPosition > fragments.size()){
            currentPosition = fragments.size()-1;
        }
        setCurrentPosition(currentPosition);
        Logger.verbose(TAG, TAG + "--titles--"  + titles.toString());
        // The tab layout is looked up by column id and the static selectedPosition. Icon mode 1 is
        // passed when isShowIcon is "1", and 0 otherwise; if no layout is found, no tab strip is
        // attached.
        if(((HomeActivity) activity).getTabSlideLayout(columnAttId + "", CustomAboveColumnAdapter.selectedPosition) != null) {
            if ("1".equals(isShowIcon)) {
                ((HomeActivity) activity).getTabSlideLayout(columnAttId + "", CustomAboveColumnAdapter.selectedPosition).setViewPager(vpNews, 1, imageUrls);
            } else {
                ((HomeActivity) activity).getTabSlideLayout(columnAttId + "", CustomAboveColumnAdapter.selectedPosition).setViewPager(vpNews, 0, imageUrls);
            }
        }
        updateSubscribeAndTabState();
    }

    /**
     * Does nothing when either list is empty. With one page, the subscribe button shows only if
     * unselected columns exist, and the nice tab uses the configured flag with the first column's
     * name. With more pages, the button also shows when there are more than 3 fragments: for
     * example, 4 fragments and no unselected columns still show it.
     */
    public  void  updateSubscribeAndTabState(){
        if((fragments.size() > 0) && (selectedColumns.size() > 0)) {
            if ((fragments.size() == 1) && (selectedColumns.size() >= 1)) {//需要根据已选择栏目数量决策
                if ((unselectedColumns != null) && (unselectedColumns.size() > 0)) {
                    ((HomeActivity) activity).setIsShowSubScribe(true);
                } else {
                    ((HomeActivity) activity).setIsShowSubScribe(false);
                }
                ((HomeActivity) activity).setIsShowNiceTab(showOneColumnNiceTab, false, selectedColumns.get(0).columnName);
            } else {
                if ((unselectedColumns != null) && (unselectedColumns.size() > 0)) {
                    ((HomeActivity) activity).setIsShowSubScribe(true);
                } else {
                    ((HomeActivity) activity).setIsShowSubScribe(fragments.size() > 3);
                }
                ((HomeActivity) activity).setIsShowNiceTab(true, fragments.size() > 1, null);
            }
        }
    }
    /**
     * The position is stored even when the pager is not bound yet, so a later setupPager applies
     * it. Because it is stored after setCurrentItem, the resulting onPageSelected still sees the
     * old index and runs its analytics and refresh step.
     */
    public void setCurrentPosition(int position) {
        Logger.verbose(TAG, TAG + "-setCurrentPosition-"  + position);
        //可能 vpNews 为 null
        if(vpNews != null){
            vpNews.setCurrentItem(position, false);
        }
        currentPosition = position;
    }

    /**
     * Moves one page left or right, clamped to the list. For example, with 3 fragments at position
     * 2, a right move stays at 2, and at position 0 a left move stays at 0.
     */
    public void moveToNextPage(boolean isLeft){
        Logger.info("setCurrentPositionFromEpaper1", "" + currentPosition);

        if(isLeft){
            if(currentPosition <= 0){
                currentPosition = 0;
            }else{
                currentPosition--;
            }
        } else{
            if(currentPosition >= fragments.size() - 1){
                currentPosition = fragments.size() - 1;
            }else{
                currentPosition++;
            }
        }
        // currentPosition is already updated, so the onPageSelected dispatched by this move finds
        // the positions equal and skips the analytics and refresh.
        if(vpNews != null){
            vpNews.setCurrentItem(currentPosition, false);
        }
        Logger.info("setCurrentPositionFromEpaper2", "" + currentPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.verbose(TAG, TAG + "-onPageScrollStateChanged-");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        Logger.verbose(TAG, TAG + "-onPageScrolled-");
    }

    /**
     * Analytics are recorded on a new background thread only when the page really changes. 500 ms
     * later, the page then current is refreshed, but only if it is a NewsColumnListFragment that
     * is still added and visible.
     */
    @Override
    public void onPageSelected(final int position) {
        Logger.verbose(TAG, TAG + "-onPageSelected-news-columns-position-" + position);
        if(selectedColumns == null || selectedColumns.size() <= currentPosition || selectedColumns.get(currentPosition) == null){
            return; //栏目数据可能还没赋值
        }
        final NewColumn selectedColumn = selectedColumns.get(position);
        if (currentPosition != position) {
            currentPosition = position;
            Logger.verbose(TAG, TAG + "-onPageSelected-news-columns-" + selectedColumn.columnName);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AnalyticsManager.getInstance().recordColumn(selectedColumn.fullColumn);
                }
            }).start();
            // The Handler is created inside a main-thread pager callback, so the delayed refresh
            // also runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = getCurrentFragment();
                    if (fragment instanceof NewsColumnListFragment) {
                        if (fragment.isAdded() && fragment.isVisible()) {
                            ((NewsColumnListFragment) fragment).refreshIfExpired();
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * Returns null when currentPosition is past the list, for example when no fragments have been
     * built yet.
     */
    public Fragment getCurrentFragment() {
        return fragments.size() > currentPosition ? fragments.get(currentPosition) : null;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * @return fragments for viewpager, one per column
     */
    private ArrayList<Fragment> createFragments(ArrayList<NewColumn> columns) {
        ArrayList<Fragment> result = new ArrayList<>();

        if((columns == null) || (columns.size()<=0)) return result;

        for(int index = 0; index < columns.size(); index++) {
            Fragment fragment = null;
            NewColumn column = columns.get(index);

            // The first news-style column built in the process gets the search bar only if the
            // pull-search resource is "1" and the column is at index 0; the bar is forced off if
            // the search-icon resource is "1". For example, if the first news column sits at index
            // 2, the flag is used up and no news column shows the bar.
            if ("新闻".equalsIgnoreCase(column.columnStyle)
                    || "新闻icon".equalsIgnoreCase(column.columnStyle)
                    || "推荐".equalsIgnoreCase(column.columnStyle)) {
                fragment = new NewsColumnListFragment();
                Bundle bundle = new Bundle();
                //只有第一次创建的新闻栏目可显示搜索条
                if (searchBarShown) {
                    bundle.putBoolean("searchbar", false);
                } else {
                    searchBarShown = true;
                    if ("1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isShowPullSearchBar)) && (index == 0)) {
                        bundle.putBoolean("searchbar", true);
                    } else {
                        bundle.putBoolean("searchbar", false);
                    }
                    if("1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon))){
                        bundle.putBoolean("searchbar", false);
                    }
                    AnalyticsManager.getInstance().recordColumn(column.fullColumn);
                }
                bundle.putSerializable("column", ColumnConverter.toColumn(column));
                fragment.setArguments(bundle);
                // After the loop, currentColumn holds the last news-style column built; the audio
                // event handler later replaces it with the column on the current page.
                this.currentColumn = column;
            } else if ("读报".equalsIgnoreCase(column.columnStyle)) {
                // The epaper fragment gets only a fixed flag of 1, not the column itself.
                fragment = new EpaperFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("epaper", 1);
                fragment.setArguments(bundle);
            } else if ("服务".equalsIgnoreCase(column.columnStyle)) {
                fragment = new HomeServiceFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                fragment.setArguments(bundle);
            } else if ("服务分类".equalsIgnoreCase(column.columnStyle)) {
                fragment = new HomeServiceClassifyFragmentK();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                fragment.setArguments(bundle);
            } else if ("外链".equalsIgnoreCase(column.columnStyle)) {
                fragment = new NewsWebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("theParentColumnID", column.columnID);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putString("URL", column.linkUrl);
                bundle.putSerializable("column", ColumnConverter.toColumn(column));
                fragment.setArguments(bundle);
            } else if ("报料".equalsIgnoreCase(column.columnStyle)) {
                fragment = new HomeBaoliaoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                bundle.putString("theParentColumnName", column.columnName);
                fragment.setArguments(bundle);
            } else if ("政情".equalsIgnoreCase(column.columnStyle)) {
                fragment = new HomePoliticalFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                bundle.putString("theParentColumnName", column.columnName);
                fragment.setArguments(bundle);
            } else if ("问答+".equalsIgnoreCase(column.columnStyle)) {
                fragment = new AskBarPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.toColumn(column));
                fragment.setArguments(bundle);
            } else if ("话题+".equalsIgnoreCase(column.columnStyle)) {
                fragment = new TopicPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.toColumn(column));
                fragment.setArguments(bundle);
            } else if ("话题详情".equalsIgnoreCase(column.columnStyle)) {
                fragment = new TopicPlusColumnDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.toColumn(column));
                fragment.setArguments(bundle);
            } else if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                fragment = new HomeUserCenterFragmentK();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.toColumn(column));
                fragment.setArguments(bundle);
            } else {
                fragment = new NewsColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ColumnConverter.toColumn(column));
                fragment.setArguments(bundle);
            }

            result.add(fragment);
        }

        return result;
    }

    public void replaceHeadlineTitle(){
        // Replaces the first "头条" title with "首页" in place, so the list keeps one title per page.
        int headlineIndex = titles.indexOf("头条");
        // Requires a non-empty first title, and requires pagerAdapter to exist, so setupPager must
        // already have run.
        if(!titles.isEmpty() && !titles.get(0).equals("") && headlineIndex >= 0){
            titles.set(headlineIndex, "首页");
            Logger.verbose(TAG, TAG + "-upateTitles-"  + titles.toString());
            pagerAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Builds new editor adapters on HomeActivity on each call and seeds them with both column
     * lists. It syncs the static selectedPosition to the current page and installs the drag, add
     * and done listeners, which edit selectedColumns and unselectedColumns in place.
     */
    public void  setupColumnManager() {
        this.replaceHeadlineTitle();

        CustomAboveColumnAdapter.selectedPosition = getCurrentPosition();
        ((HomeActivity) activity).aboveAdapter = new CustomAboveColumnAdapter(context
                , columnAttId, this); //初始化已选列表栏目
        ((HomeActivity) activity).underColumnAdapter = new CustomUnderColumnAdapter(context); //未选列表adapter
        ((HomeActivity) activity).aboveAdapter.setColumns(selectedColumns, unselectedColumns);
        ((HomeActivity) activity).customGridviewAbove
                .setAdapters(((HomeActivity) activity).aboveAdapter, ((HomeActivity) activity).underColumnAdapter);
        ((HomeActivity) activity).aboveAdapter.setUnderColumnAdapter(((HomeActivity) activity).underColumnAdapter);
        ((HomeActivity) activity).aboveAdapter.setGridView(((HomeActivity) activity).customGridviewUnder);
        ((HomeActivity) activity).customGridviewAbove.setAdapter(((HomeActivity) activity).aboveAdapter);

            ((HomeActivity) activity).tvColumnComplete.setVisibility(CustomAboveColumnAdapter.editMode ? View.VISIBLE : View.INVISIBLE);

            ((HomeActivity) activity).customGridviewAbove.setOnChangeListener(new DragGridView.DragChangeListener() {
            // Moves the dragged column with adjacent swaps. For example, moving from 1 to 3 in
            // [A,B,C,D] swaps (1,2) and then (2,3), giving [A,C,D,B], and set(3,B) leaves it
            // unchanged. A copy of the new order is cached under the key for this column group.
            @Override
            public void onItemSwap(int fromPosition, int toPosition) {
                columnsChanged = true;
                NewColumn temp = selectedColumns.get(fromPosition);
                if (fromPosition < toPosition){
                    for (int j = fromPosition; j < toPosition; j++){
                        Collections.swap(selectedColumns, j, j + 1);
                    }
                } else if (fromPosition > toPosition){
                    for (int j = fromPosition; j > toPosition; j--){
                        Collections.swap(selectedColumns, j, j - 1);
                    }
                }
                selectedColumns.set(toPosition, temp);
                ((HomeActivity) activity).aboveAdapter.setHoldPosition(toPosition);

                ColumnsResponse columnsResponse = new ColumnsResponse();
                columnsResponse.columns = new ArrayList<NewColumn>();
                columnsResponse.columns.addAll(selectedColumns);
                cacheManager.put("cache_selected_columns_"  + columnAttId, columnsResponse);
            }

            // Only the start of a drag shows the done button; it is hidden again by the done
            // button's own click.
            @Override
            public void onDragStateChanged(boolean isDrag) {
                Logger.verbose(TAG, TAG + "-column-onLongClick-" + isDrag);
                if (isDrag) {
                    ((HomeActivity) activity).tvColumnComplete.setVisibility(isDrag ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });

        ((HomeActivity) activity).underColumnAdapter.setColumns(unselectedColumns);
        ((HomeActivity) activity).customGridviewUnder.setAdapter(((HomeActivity) activity).underColumnAdapter);

        ((HomeActivity) activity).customGridviewUnder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // When there is more than one unselected column and the first one has id -1, the
            // tapped position is shifted by one. For example, in [id -1, X, Y], tapping 0 picks X.
            // The column then moves from the unselected list to the selected list, and both lists
            // are cached.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                columnsChanged = true;
                if(unselectedColumns.size() > 1 && unselectedColumns.get(0).columnID == -1){
                    position += 1;
                }
                NewColumn temp = unselectedColumns.get(position);
                boolean hasData = false;
                // The iterator is used so that selected columns named with the literal below can
                // be removed safely during the loop.
                for (Iterator<NewColumn> columnIterator = selectedColumns.iterator(); columnIterator.hasNext(); ) {
                    NewColumn selectColumn = columnIterator.next();
                    if (selectColumn.columnName.equals(temp)) {
                        hasData = true;
                    }
                    if(selectColumn.columnName.equals("测试")){
                        columnIterator.remove();
                    }
                }
                if (!hasData) {
                    selectedColumns.add(temp);
                }

                unselectedColumns.remove(position);
                ((HomeActivity) activity).aboveAdapter.notifyDataSetChanged();
                ((HomeActivity) activity).underColumnAdapter.notifyDataSetChanged();

                // 已选和未选择的栏目列表保存在缓存中
                ColumnsResponse columnsResponse = new ColumnsResponse();
                columnsResponse.columns = new ArrayList<NewColumn>();
                columnsResponse.columns.addAll(selectedColumns);
                cacheManager.put("cache_selected_columns_" + columnAttId, columnsResponse);

                ColumnsResponse columnsResponse2 = new ColumnsResponse();
                columnsResponse2.columns = new ArrayList<NewColumn>();
                columnsResponse2.columns.addAll(unselectedColumns);
                cacheManager.put("cache_unselected_columns_" + columnAttId, columnsResponse2);
            }
        });
        ((HomeActivity) activity).tvColumnComplete.setOnClickListener(new View.OnClickListener() {
            // Leaves edit mode and refreshes both grids but does not rebuild the pager; that
            // happens only in refreshAfterDismiss.
            @Override
            public void onClick(View v) {
                CustomAboveColumnAdapter.editMode = false;
                ((HomeActivity) activity).aboveAdapter.notifyDataSetChanged();
                ((HomeActivity) activity).underColumnAdapter.notifyDataSetChanged();
                ((HomeActivity) activity).tvColumnComplete.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Rebuilds the fragments, titles and pager from selectedColumns only when an edit set
     * columnsChanged. Edit mode is cleared in either case.
     */
    public void refreshAfterDismiss(){
        if(columnsChanged){
            columnsChanged = false;

            Logger.verbose(TAG, TAG + "-onDismiss-click_item-" + selectedColumns);
            Logger.verbose(TAG, TAG + "-onDismiss-click_item--0");
            fragments.clear();
            fragments = createFragments(selectedColumns);
            updateTitlesAndImages(selectedColumns);
            setupPager(fragments);
            Logger.verbose(TAG, TAG + "-onDismiss-click_item--1");
        }
        CustomAboveColumnAdapter.editMode = false;
    }

    /**
     * Overwrites the flag instead of OR-ing it, so a false here clears a change recorded by an
     * earlier swap or add.
     */
    @Override
    public void onEditModeChanged(boolean isDrag) {
        columnsChanged = isDrag;
    }

    /**
     * Stores the current column's id in the event's progress field, so handleAudioEvent can
     * compare the event with the visible column. The list adapter and data come from the current
     * page when it is a news list; any other page type proceeds only if the column lookup
     * succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(AudioMessageEvent audioMessageEvent) {

        Logger.info("audioController", "onEventMainThread");
        boolean columnReady = false;
        if(audioMessageEvent != null &&  (selectedColumns != null) && (selectedColumns.size() > currentPosition)
                && (selectedColumns.get(currentPosition) != null) ) {
             this.currentColumn = selectedColumns.get(currentPosition);
            audioMessageEvent.progress = selectedColumns.get(currentPosition).columnID;
            columnReady = true;
        }

        Fragment fragment = pagerAdapter != null ? pagerAdapter.getItem(currentPosition) : null;
        if (fragment instanceof NewsColumnListFragment) {
            newsAdapter = ((NewsColumnListFragment)fragment).adapter;
            articleList = ((NewsColumnListFragment)fragment).dataList;
            handleAudioEvent(audioMessageEvent);
        } else if (columnReady) {
            handleAudioEvent(audioMessageEvent);
        }
    }

    /**
     * A kill event hides the bar but leaves audioPlaying and the other fields as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void killAudioPlaying(AudioDurationEvent audioDurationEvent) {
        if (audioDurationEvent != null && audioDurationEvent.isKill) {
            BackBtnAnimator.hideBackBtn(layoutVoice);
        }
    }

    /**
     * Always shows the bar first. On a completion event for the current column, it picks the next
     * article: it starts from the adapter's getViewMode value when audioReady, then
     * pre-increments. For example, audioIndex 2 with 5 articles reads index 3, while audioIndex 4
     * reaches 5 and no article is read. The next article is played only if its audio URL ends in
     * "mp3"; otherwise the controller is hidden.
     */
    public void handleAudioEvent(AudioMessageEvent audioMessageEvent){
        showAudioBar(audioMessageEvent);

        if(!nextArticleLoading && audioMessageEvent!=null && audioMessageEvent.isNewDetail
                && audioMessageEvent.isPlaying
                && currentColumn.columnID == audioMessageEvent.progress) {
            showAudioBar(audioMessageEvent);

        } else if(audioMessageEvent!=null && audioMessageEvent.isAudioCompletion) {
            nextArticleLoading = true;
            if(audioMessageEvent.newsDetailResponse!=null) {
                showAudioBar(audioMessageEvent);
                audioReady=true;
            }

            // Dereferences currentColumn, so a column must have been set, by createFragments or by
            // the event handler, before a completion event arrives.
            Logger.info("nextArticle", audioMessageEvent.progress + " : " + ReaderApplication.currentColumnID + " : "
                    +currentColumn.columnID + " : ");

                if (currentColumn.columnID == audioMessageEvent.progress) {
                    if(newsAdapter!=null && audioReady) {
                        audioIndex = newsAdapter.getViewMode();
                    }

                    HashMap<String, String> info = null;
                    if(articleList!=null && articleList.size()>++audioIndex ){
                        info = articleList.get(audioIndex);
                        currentAudioArticle=info;
                    }

                    String audioUrlStr = MapValues.getString(info, "音频文件");
                    Logger.info("audioUrlStr", audioUrlStr + " : " + MapValues.getString(info, "title"));
                    if(audioUrlStr!=null && audioUrlStr.length()>0){
                        if(audioUrlStr.length()>3){
                            // Takes the last three characters; for example, "a.mp3" gives "mp3".
                            // The length check above requires at least four characters.
                            String subfix = audioUrlStr.substring(audioUrlStr.length()-3,audioUrlStr.length());
                            Logger.info("subfix", subfix);
                            if(subfix!=null && subfix.equalsIgnoreCase("mp3")){
                                if(info!=null && tvTitle!=null){
                                    tvTitle.setText(MapValues.getString(info, "title"));
                                }
                                BackBtnAnimator.showBackBtn(layoutVoice);
                                // The next track is requested through an AudioStateEvent with
                                // isNext, carrying both the URL and the chosen article so the
                                // player and the title link stay in step.
                                AudioStateEvent audioStateEvent = new AudioStateEvent();
                                audioStateEvent.isNext = true;
                                audioStateEvent.audioUrl = audioUrlStr;
                                audioStateEvent.curNewsDetailInfo = currentAudioArticle;
                                EventBus.getDefault().post(audioStateEvent);

                                audioReady=false;
                            } else {
                                hideAudioController();
                            }
                        } else {
                            hideAudioController();
                        }
                    } else {
                        hideAudioController();
                    }
                }
        }

    }

    /**
     * Needs a non-null event and bound views. The title prefers the detail's audio title and falls
     * back to its plain title; the progress maximum comes from the player's duration before the
     * updater starts.
     */
    public void showAudioBar(AudioMessageEvent audioMessageEvent){
        Logger.info("=======showAudioBar=======", audioMessageEvent.progress + "");
        NewsDetailResponse newsDetailResponse = audioMessageEvent.newsDetailResponse;
        if(newsDetailResponse!=null) {
            if(!StringUtils.isEmpty(newsDetailResponse.音频标题)){
                tvTitle.setText(newsDetailResponse.音频标题);
            } else{
                tvTitle.setText(newsDetailResponse.title);
            }
        }
        if(newsAdapter!=null) {
            currentAudioArticle = newsAdapter.getSelectedItem();
        }
        audioPlaying = audioMessageEvent.isPlaying;
        layoutVoice.setVisibility(View.VISIBLE);
        BackBtnAnimator.showBackBtn(layoutVoice);

        if(AudioService.audioUrl != null && AudioService.mediaPlayer != null) {
            audioProgressBar.setMax(AudioService.mediaPlayer.getDuration());
            handler.post(progressUpdater);
        }
    }

    /**
     * Returning true consumes every touch on the item layout.
     */
    @OnTouch(R.id.voice_layout_item)
    public boolean onTouchEvent(View view){ return true; }

    /**
     * The icon and the play/pause control run the same toggle based on audioPlaying: stopping
     * posts isStop and shows the play icon, and playing posts isPlaying and shows the pause icon.
     * Tapping the title opens currentAudioArticle, and the controller layout hides the bar.
     */
    @OnClick({R.id.voice_layout_controller, R.id.icon_iv_voice,
            R.id.voice_layout_controller_play_pause, R.id.voice_tv_acticletitle})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.icon_iv_voice:
                if (audioPlaying) {
                    // The cast requires voiceImage's drawable to be an AnimationDrawable; any
                    // other drawable throws ClassCastException here.
                    voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
                    voiceAnimation.stop();
                    audioPlaying = false;
                    AudioStateEvent audioStateEvent = new AudioStateEvent();
                    audioStateEvent.isStop = true;
                    EventBus.getDefault().post(audioStateEvent);
                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                } else {
                    voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
                    voiceAnimation.start();
                    audioPlaying = true;
                    AudioStateEvent audioStateEvent = new AudioStateEvent();
                    audioStateEvent.isPlaying = true;
                    EventBus.getDefault().post(audioStateEvent);
                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                }
                break;
            case R.id.voice_layout_controller_play_pause://播放暂停
                if (audioPlaying) {
                    voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
                    voiceAnimation.stop();
                    audioPlaying = false;
                    AudioStateEvent audioStateEvent = new AudioStateEvent();
                    audioStateEvent.isStop = true;
                    EventBus.getDefault().post(audioStateEvent);
                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                } else {
                    voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
                    voiceAnimation.start();
                    audioPlaying = true;
                    AudioStateEvent audioStateEvent = new AudioStateEvent();
                    audioStateEvent.isPlaying = true;
                    EventBus.getDefault().post(audioStateEvent);
                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                }

                break;
            case R.id.voice_tv_acticletitle: //跳转
                openArticle(currentAudioArticle);
                break;
            case R.id.voice_layout_controller://关闭
                hideAudioController();
                break;

            default:
                break;
        }
    }

    /**
     * The bar is hidden in every case, but the kill event is posted, and audioPlaying cleared,
     * only when the audio service is running.
     */
    private void hideAudioController() {
        BackBtnAnimator.hideBackBtn(layoutVoice);
        if (AudioService.isServiceRunning(context)) {
            AudioStateEvent audioStateEvent = new AudioStateEvent();
            audioStateEvent.isKill = true;
            EventBus.getDefault().post(audioStateEvent);
            audioPlaying = false;
        }
    }

    /**
     * Chooses a screen by the "articleType" string. Type 4 opens a question detail when the start
     * time is present, and otherwise opens by type. Types 0, 2 and 7 open a news detail with the
     * current column id; 1 opens the image view, 3 a special, 6 a live detail and 8 opens by type.
     * Any other type opens nothing. currentColumn must be non-null.
     */
    public void openArticle(HashMap<String, String> newsContent) {
        if (newsContent == null) {
            return;
        }
        String indexatt = MapValues.getString(newsContent,"articleType");
        int currColumnID = this.currentColumn.columnID;

        // This reads the map directly; a type 4 article with a
        // non-empty start time that is not the text "null" opens as a question.
        String askStartTime = newsContent.get(startTimeKey);//提问
        if (indexatt.equalsIgnoreCase("4") && askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0) {
            NewsNavigator.openAskDetail(context, newsContent);
        } else if (indexatt.equalsIgnoreCase("0") || indexatt.equalsIgnoreCase("2")) {
            NewsNavigator.openNewsDetail(context, newsContent, currColumnID);
        } else if (indexatt.equalsIgnoreCase("1")) {
            NewsNavigator.openImageView(context, newsContent, currColumnID);
        } else if (indexatt.equalsIgnoreCase("3")) {
            NewsNavigator.openSpecialNews(context, newsContent, false);
        } else if (indexatt.equalsIgnoreCase("4")) {
            NewsNavigator.openArticleByType(context, newsContent, indexatt);
        } else if (indexatt.equalsIgnoreCase("6")) {
            NewsNavigator.openLivingDetail(context, newsContent);
        } else if (indexatt.equals("7")) {
            NewsNavigator.openNewsDetail(context, newsContent, currColumnID);
        } else if (indexatt.equals("8")) {
            NewsNavigator.openArticleByType(context, newsContent, indexatt);
        }
    }

    /**
     * Also receives the kill events that hideAudioController posts itself, so the bar is hidden on
     * that path as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void closeCurPageAudioController(AudioStateEvent audioStateEvent){
        Logger.info("========","======1====="+ audioStateEvent.isKill);
        if(audioStateEvent!=null && audioStateEvent.isKill){
            BackBtnAnimator.hideBackBtn(layoutVoice);
        }
    }
}
