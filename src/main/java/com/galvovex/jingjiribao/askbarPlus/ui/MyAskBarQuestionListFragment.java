/*
 * Shows the question list passed in by MyAskBarPlusActivity and lets the user refresh it or load
 * more pages through the presenter. initArguments takes the list from the arguments. initView
 * binds the list view with this fragment as its load callback and shows either the list or the
 * no-data view. Results from refresh and loadMore both arrive in getMyAskBarQuestionList, which
 * uses the isRefreshing and isLoadingMore flags to decide whether to replace the list or append to
 * it.
 */
package com.galvovex.jingjiribao.askbarPlus.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.askbarPlus.adapter.MyAskBarQuestionListAdatper;
import com.galvovex.jingjiribao.askbarPlus.bean.MyAskBarQuestionBean;
import com.galvovex.jingjiribao.askbarPlus.presenter.MyAskBarPresenter;
import com.galvovex.jingjiribao.askbarPlus.view.MyAskBarQuestionView;
import com.galvovex.jingjiribao.base.NewsListBaseFragment;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提问页---问答列表
 */
public class MyAskBarQuestionListFragment extends NewsListBaseFragment implements
        MyAskBarQuestionView, NewsListBaseFragment.LoadCallback {


    @Bind(R.id.lv_my_askbar_questions)
    ListViewOfNews lvMyAskbarQuestions;
    @Bind(R.id.ll_my_askbar_plus_no_data)
    View llMyAskbarPlusNoData;

    private MyAskBarPresenter presenter;
    private MyAskBarQuestionListAdatper questionAdapter;
    private String userId;

    private List<MyAskBarQuestionBean.ListEntity> questionList = new ArrayList<>();
    private boolean isRefreshing = false;//是否正在刷新
    private boolean isLoadingMore = false;//是否正在加载更多
    /**
     * Page number for the next request; it goes up by one after each non-empty result.
     */
    private int pageNo = 1;


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // Reads the list under the same key the activity used in createFragments, replacing the
        // empty list created at the field declaration.
        questionList = (ArrayList) bundle.getSerializable("my_askbar_question_list_data");
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_askbar_questionlist;
    }

    @Override
    protected void initView() {
        super.initView();

        bindListView(this.lvMyAskbarQuestions, this);

        if (getAccountInfo() != null) {
            userId = getAccountInfo().getUid() + "";
        } else {
            userId= "-1";
        }

        // Only the question view is given to the presenter here, unlike in the activity.
        presenter = new MyAskBarPresenter(context, this);
        // The adapter holds this same questionList, so later clear and addAll calls followed by
        // notifyDataSetChanged update what is shown.
        questionAdapter = new MyAskBarQuestionListAdatper(context, questionList);
        lvMyAskbarQuestions.setAdapter(questionAdapter);
        // 判断有无数据
        llMyAskbarPlusNoData.setVisibility((questionList != null && questionList.size() > 0) ? View.GONE : View.VISIBLE);
        lvMyAskbarQuestions.setVisibility((questionList != null && questionList.size() > 0) ? View.VISIBLE : View.GONE);
    }


    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void refresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.verbose(TAG, TAG+"-onMyRefresh-");
            isRefreshing = true;
            isLoadingMore = false;
            // A refresh restarts from page 0 and, because isRefreshing is set, replaces the whole
            // list when the results arrive.
            pageNo = 0;
            presenter.loadQuestions(pageNo +"", userId);
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            // The refresh is marked complete right away, since no presenter call is made that
            // would produce a result.
            lvMyAskbarQuestions.onRefreshComplete();
        }
    }

    @Override
    public void loadMore() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefreshing = false;
            isLoadingMore = true;
            presenter.loadQuestions(pageNo +"", userId);
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.network_error));
            setLoadingFooter(false);
        }
    }

    @Override
    public void getMyAskBarQuestionList(List<MyAskBarQuestionBean.ListEntity> questionList) {
        if (questionList != null && questionList.size() > 0) {
            pageNo++;
            // On refresh the new page replaces the old items. Otherwise the footer is hidden first
            // and, when loading more, the page is appended below.
            if (isRefreshing) {
                this.questionList.clear();
                this.questionList.addAll(questionList);
            } else {
                setLoadingFooter(false);
            }
            if (isLoadingMore) {
                this.questionList.addAll(questionList);
            }

            // Ten or more items are taken as a sign that another page exists: 10 items show the
            // footer again, while 7 leave it hidden.
            setLoadingFooter(questionList.size() >= 10);
            isRefreshing = false;
            isLoadingMore = false;
            questionAdapter.notifyDataSetChanged();
        } else {
            // An empty or null result keeps the current list and pageNo and hides the load-more
            // footer.
            setLoadingFooter(false);
        }
        // Completion is signalled to the list view in both branches, so every handled result ends
        // the pending refresh.
        lvMyAskbarQuestions.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is assigned in initView, so that method must have run before the fragment is
        // destroyed.
        presenter.detach();
    }
}
