/*
 * Lists the discussions of one topic inside a column, with pull-to-refresh and load-more.
 * initArguments takes the topic id from the column's keyword JSON. initView builds the adapter
 * over discussList, registers with EventBus and asks TopicDetailPresenter for page 0; the answers
 * come back through setTopicDetailBaseInfo and setTopicDetailDiscussListData. refresh and
 * reloadTopicData reset pageIndex to 0 and set shouldReplaceList so the next page replaces the
 * list, while loadMore appends the page at pageIndex. Sticky events update praise and comment
 * counts in place, trigger a reload or scroll the list to the top.
 */
package com.galvovex.jingjiribao.topicPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.NewsListBaseFragment;
import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.common.PraiseCallback;
import com.galvovex.jingjiribao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jingjiribao.topicPlus.presenter.TopicDetailPresenter;
import com.galvovex.jingjiribao.topicPlus.adapter.TopicColumnDetailAdapter;
import com.galvovex.jingjiribao.topicPlus.view.TopicDetailView;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailDiscussListResponse.ListEntity;
import com.galvovex.jingjiribao.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.jingjiribao.util.GsonUtils;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.galvovex.jingjiribao.widget.TypefaceButton;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicPlusColumnDetailFragment extends NewsListBaseFragment
        implements NewsListBaseFragment.LoadCallback, PraiseCallback, TopicDetailView {

    /**
     * Set from the "column" argument. Its keyword holds the JSON the topic id is read from, and
     * its id is matched in ListViewToTop.
     */
    public Column currentColumn = null;
    @Bind(R.id.topic_detail_fragment)
    ListViewOfNews topicDetailFragment;
    @Bind(R.id.btn_refresh)
    TypefaceButton btnRefresh;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @Bind(R.id.tv_topic_detail_i_take)
    TextView tvTopicDetailITake;
    private TopicDetailPresenter topicDetailPresenter;
    private boolean isRequesting = false;
    /**
     * isRefreshing and isLoadingMore keep showLoading from showing the central indicator while the
     * list's own header or footer shows progress. setTopicDetailDiscussListData clears both.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * When true, the next non-empty page clears discussList before appending. refresh and
     * reloadTopicData set it, and loadMore clears it.
     */
    private boolean shouldReplaceList = false;
    /**
     * Next page to request, raised only when a page arrives with items. Example: after pages 0 and
     * 1 have arrived with items it is 2, so loadMore asks for "2".
     */
    private int pageIndex = 0;
    private String topicId;
    /**
     * Handed to the adapter in initView; afterwards it is only cleared or appended to, never
     * reassigned.
     */
    private ArrayList<ListEntity> discussList = new ArrayList<TopicDetailDiscussListResponse.ListEntity>();
    private TopicColumnDetailAdapter detailAdapter;
    /**
     * Null when the adapter is built in initView; setTopicDetailBaseInfo later passes the loaded
     * value on to the adapter.
     */
    private TopicDetailMainInfoResponse mainInfo;

    @Override
    public void showLoading() {
        // During a pull refresh or load-more the list shows its own progress, so the central
        // indicator stays hidden.
        if (!isRefreshing && !isLoadingMore) {
            avloadingprogressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        avloadingprogressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        setErrorState(true);
    }

    /**
     * 当errorflag为true的时候，表示网络错误，为false表示网络正常
     */
    public void setErrorState(boolean errorflag) {
        // The error state hides the indicator and swaps the list for the error layout. The normal
        // state reverses the swap and shows the indicator for a reload.
        if (errorflag) {
            hideLoading();
            //设置错误页面显示
            layoutError.setVisibility(View.VISIBLE);
            topicDetailFragment.setVisibility(View.GONE);
        } else {
            showLoading();//设置正在刷新页面显示，只刷新中间的部分；
            layoutError.setVisibility(View.GONE);
            topicDetailFragment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
        setErrorState(true);
        ToastUtils.showShort(context, getResources().getString(R.string.network_error));
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void initArguments(Bundle arg) {
        currentColumn = (Column) arg.getSerializable("column");
        //每个topic对应一个topicdetailid； 此处抛掉column和topic的关联，重新使用json数据中的topicdetail字段；
        topicId = arg.getString("topicID", "0");
        //topicid被抛掉，也就是本方法传的参数被抛掉；
        try {
            // Every path in this block overwrites the "0" default. Example: a keyword of
            // {"topicDetailID":"15"} gives "15". A null column, an empty keyword or keyword text
            // that is not JSON gives null.
            if (currentColumn != null) {
                String keywork = currentColumn.keyword;
                if (!StringUtils.isEmpty(keywork)) {
                    JSONObject keywordJbject = new JSONObject(keywork);
                    // optString returns "" when the key is missing; initView treats an empty id
                    // like null and shows the error state.
                    topicId = keywordJbject.optString("topicDetailID");
                } else {
                    topicId = null;
                }
            } else {
                topicId = null;
            }
        } catch (Exception e) {
            topicId = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_column_detail_fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        //下面是自定义的onRefresh，本类中有调用；
        bindListView(topicDetailFragment, this);
        tvTopicDetailITake.setVisibility(View.GONE);
        // currentColumn must be non-null here, or getColumnName throws; initArguments tolerates
        // null but this line does not.
        detailAdapter = new TopicColumnDetailAdapter(getActivity(), context, this, mainInfo, discussList, currentColumn.getColumnName());
        topicDetailFragment.setAdapter(detailAdapter);
        //请求的时候应该 先请求主要内容，再请求次要内容；
        topicDetailPresenter = new TopicDetailPresenter(this);
        // Registered once the adapter and presenter exist, as a pending sticky event is handled
        // during the register call.
        EventBus.getDefault().register(this);

        // Both null and empty ids go to the error state instead of a request. The first request is
        // page 0 with the user's uid, or with an empty string when getAccountInfo returns null.
        if (topicId != null && !StringUtils.isEmpty(topicId)) {
            topicDetailPresenter.loadTopicDetail(topicId,
                    (getAccountInfo() != null ? String.valueOf(getAccountInfo().getUid()) : ""),
                    String.valueOf(pageIndex));
        } else {
            setErrorState(true);
        }
        //处理引入观点的点击事件；
        tvTopicDetailITake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Without a login this opens NewLoginActivity with isRedirectLogin set to true
                // instead of the publish screen. Otherwise TopicPublishActivityK receives the
                // topic id under "topicid".
                if (!readApp.isLogins) {
                    ToastUtils.showShort(context, getResources().getString(R.string.please_login));

                    Bundle loginActivityStartData = new Bundle();
                    loginActivityStartData.putBoolean("isRedirectLogin", true);
                    intent.putExtras(loginActivityStartData);
                    intent.setClass(getActivity(), NewLoginActivity.class);
                } else {
                    intent.setClass(getActivity(), TopicPublishActivityK.class);
                    intent.putExtra("topicid", topicId);
                }
                startActivity(intent);
            }
        });
        //将错误页面的刷新按钮添加点击事件，点击后刷新
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty topicId passes this check and gets requested, unlike the check in
                // initView.
                if (topicId != null) {
                    // Leaves the error layout and shows the indicator before requesting again with
                    // the current pageIndex.
                    setErrorState(false);
                    topicDetailPresenter.loadTopicDetail(topicId, (getAccountInfo() != null ? String.valueOf(getAccountInfo().getUid()) : ""), String.valueOf(pageIndex));
                } else {
                    setErrorState(true);
                }

            }
        });
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    //下面是onRefreshListener的重写内容：
    @Override
    public void refresh() {
        // A refresh requests page 0 and marks the list for replacement. The flags make showLoading
        // leave the central indicator off.
        isRefreshing = true;
        isLoadingMore = false;
        shouldReplaceList = true;
        pageIndex = 0;
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.verbose(TAG, TAG + "-onMyRefresh-");
            topicDetailPresenter.loadTopicDetail(topicId,
                    (getAccountInfo() != null ? String.valueOf(getAccountInfo().getUid()) : ""),
                    String.valueOf(pageIndex));
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            // Without network nothing is requested, so the pull header is closed here instead of
            // in setTopicDetailDiscussListData.
            topicDetailFragment.onRefreshComplete();
        }
    }

    //下面是onloadmore的重写内容；
    @Override
    public void loadMore() {
        isRefreshing = false;
        isLoadingMore = true;
        shouldReplaceList = false;
        if (NetworkUtils.isNetworkAvailable(context)) {
            requestNextPage();
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            // Removes the loading footer when offline, since no page result will arrive to update
            // it.
            setLoadingFooter(false);

        }
    }

    /**
     * 加载下一页；
     */
    private void requestNextPage() {
        // pageIndex already points past the last page that had items, so this asks for the next
        // unseen page. It uses the discuss-list call rather than loadTopicDetail.
        topicDetailPresenter.loadDiscussList(topicId,
                (getAccountInfo() != null ? String.valueOf(getAccountInfo().getUid()) : ""),
                String.valueOf(pageIndex));
    }


    @Override
    public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse data) {
        // The config is also stored as JSON in cacheManager under "topicDetailConfig", so it can
        // be read later without this response.
        mainInfo = data;
        //将后续需要用到的数据存储到本地；
        cacheManager.put("topicDetailConfig", GsonUtils.toJson(data.getConfig()));
        detailAdapter.setTopicInfo(mainInfo);
    }

    @Override
    public void setTopicDetailDiscussListData(TopicDetailDiscussListResponse data) {
        // The cast requires getList to return an ArrayList; a null list is handled like an empty
        // one.
        ArrayList<ListEntity> listData = (ArrayList<ListEntity>) data.getList();
        if (listData != null && listData.size() > 0) {
            pageIndex++;
            if (shouldReplaceList) {
                discussList.clear();
            }
            discussList.addAll(listData);
            detailAdapter.notifyDataSetChanged();
            // The footer stays only while the whole list holds at least 10 entries. Example: a
            // first page of 7 gives no footer, while pages of 10 and then 4 keep it.
            setLoadingFooter(discussList.size() >= 10);
        } else {
            // An empty page leaves pageIndex and discussList as they were, even when
            // shouldReplaceList is set, and shows the no-data footer.
            setLoadingFooter(false);
            //用于数据加载完成后，底部的样式（listViewError）；
            setNoDataFooter(true, getResources().getColor(R.color.bg_gray));
        }
        // Every list result ends the pull header and clears the mode flags. tvTopicDetailITake
        // becomes visible only from the first list result on.
        topicDetailFragment.onRefreshComplete();
        isRequesting = false;
        isRefreshing = false;
        isLoadingMore = false;
        tvTopicDetailITake.setVisibility(View.VISIBLE);
    }

    @Override
    public void priaseResult(String result) {
        // Expects JSON with integer praiseCount and discussID. A missing key or bad JSON throws
        // JSONException, which is ignored, so the list stays unchanged. Only the first entry with
        // that id is updated.
        if (!StringUtils.isEmpty(result)) {
            //点赞之后需要重新给 discussList中对应的记录赋值；
            try {
                JSONObject resultJson = new JSONObject(result);
                int newPraiseCount = resultJson.getInt("praiseCount");
                int discussId = resultJson.getInt("discussID");
                Logger.verbose("prise-onSuccess", "prise-onSuccess:" + newPraiseCount);
                for (ListEntity curEntity : discussList) {
                    if (curEntity.getDiscussID() == discussId) {
                        curEntity.setPraiseCount(newPraiseCount);
                        break;
                    }
                }
                detailAdapter.notifyDataSetChanged();
            } catch (JSONException e) {

            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Views are cleared before the presenter is released and before EventBus unregisters this
        // fragment.
        ButterKnife.unbind(this);//注销绑定关系；
        topicDetailPresenter.release();
        // Unregistering must match the register call in initView, or EventBus keeps this fragment
        // and its cleared views reachable.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到事件后，根据标识刷新页面
     *
     * @param event FlagAndTextResult类型参数
     */
    @Subscribe(sticky = true)
    public void UpdateTopicList(AppSession.FlagAndTextResult event) {
        // Uses the default posting thread mode and does not remove the sticky event. It is
        // therefore delivered again whenever a subscriber for this type registers while the event
        // is held.
        reloadTopicData(event.success);
    }

    /**
     * 根据flag刷新页面，
     * @param reload 需要刷新为true
     */
    public void reloadTopicData(boolean reload) {
        // Unlike refresh, this leaves the mode flags as they are and makes no network or topicId
        // check before requesting page 0.
        if (reload) {
            shouldReplaceList = true;
            pageIndex = 0;
            topicDetailPresenter.loadTopicDetail(topicId,
                    (getAccountInfo() != null ? String.valueOf(getAccountInfo().getUid()) : ""),
                    String.valueOf(pageIndex));
        }
    }

    /**
     * 前一个页面发送过来数据后，用此数据替换 本页面已经存在的数据并刷新；
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateTopicData(AppSession.ThreeIntEvent event) {
        Logger.verbose(TAG, TAG + "-updateTopicData-1");
        // first carries the discussion id, second the praise count and third the comment count. A
        // first of 0 or less changes nothing but still consumes the event.
        if (event.first > 0) {
            for (ListEntity curEntity : discussList) {
                if (curEntity.getDiscussID() == event.first) {
                    curEntity.setPraiseCount(event.second);
                    curEntity.setCommentCount(event.third);
                    break;
                }
            }
            if (detailAdapter != null) {
                detailAdapter.notifyDataSetChanged();
            }
        }
        // Removing the sticky event makes each update apply once, not again on the next
        // registration.
        EventBus.getDefault().removeStickyEvent(event);

    }

    /**
     * 观点变化后，刷新列表
     */
    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(AppSession.FlagTextCodeResult event) {
        if (event != null) {
            Logger.verbose(TAG, TAG + "CCCCCCCCCc-2");
            // Only redraws the current items; the event's content is not read, and the sticky
            // event is kept.
            detailAdapter.notifyDataSetChanged();
        }
    }

    //筛选所有页面，接受event的最顶部的参数，判断是否炒作当前页面，进而决定是否回到当前页面；
    /*
        监听处理是否返回头部的按钮；
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(AppSession.FlagTextEvent event) {
        // The event is consumed before the checks, so a later registration does not scroll again.
        EventBus.getDefault().removeStickyEvent(event);
        Logger.verbose(TAG, TAG + "-ListViewToTop-currentColumn-0-" + currentColumn.getColumnId() + "-isVisible()-" + isVisible());
        Logger.verbose(TAG, TAG + "-ListViewToTop-currentColumn-1-" + currentColumn.getColumnId() + "-isHidden()-" + isHidden());
        Logger.verbose(TAG, TAG + "-ListViewToTop-currentColumn-2-" + currentColumn.getColumnId() + "," + event.message);
        // Scrolls only when this fragment is visible and the message equals the column id as text,
        // ignoring case. For column id 42 the message must be "42".
        if (isVisible() && topicDetailFragment != null && event.message.equalsIgnoreCase(currentColumn.columnId + "")) {
            Logger.verbose(TAG, TAG + "-ListViewToTop-" + event.success);
            topicDetailFragment.scrollToTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void RedirectEvent(AppSession.FlagOnly event) {
        // Only clears the sticky event so it is not delivered again; nothing else here reacts to
        // it.
        EventBus.getDefault().removeStickyEvent(event);
    }
}
