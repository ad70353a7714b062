/*
 * Shows subscription columns. During setup it registers on the event bus, asks a presenter for the
 * user's subscriptions and for the recommended columns of the column passed in its arguments, and
 * receives the recommendation reply as JSON in showRecommend. That method parses the reply and,
 * only when the user is logged out, switches between the recommendation grid and the no-data
 * layout, filling the grid with at most 20 items. A sticky bus event sets exploreDone and the
 * explore button text; a logged-in click calls startExplore, which creates the follow presenter
 * only while that flag is true. The loading and error callbacks do nothing.
 */
package com.galvovex.jingjiribao.subscribe.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.NewsListBaseFragment;
import com.galvovex.jingjiribao.bean.Column;
import com.galvovex.jingjiribao.common.AppSession;
import com.galvovex.jingjiribao.subscribe.adapter.SubExpGridAdapterK;
import com.galvovex.jingjiribao.subscribe.bean.FolSubscribeBean;
import com.galvovex.jingjiribao.subscribe.bean.RecSubscribeBean;
import com.galvovex.jingjiribao.subscribe.contract.FolSubscribeView;
import com.galvovex.jingjiribao.subscribe.contract.RecSubscribeView;
import com.galvovex.jingjiribao.subscribe.contract.SubscribeView;
import com.galvovex.jingjiribao.subscribe.presenter.SubFollowPresenter;
import com.galvovex.jingjiribao.subscribe.presenter.SubListPresenterImpl;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅栏目
 * */
public class SubListFragment extends NewsListBaseFragment
        implements SubscribeView,RecSubscribeView,FolSubscribeView {

    @Bind(R.id.none_data_lay) LinearLayout mNoDataLay;
    //=======================推荐=============================
    //推荐父控件
    @Bind(R.id.sub_recommend_main_lay) LinearLayout mMainLay;
    //探索父控件
    @Bind(R.id.sub_recommend_explore_lay) LinearLayout mExploreLay;
    @Bind(R.id.sub_recommend_gv) GridView mRecomGv;
    @Bind(R.id.sub_recommend_tv) TextView mExploreTv;

    //=======================我的订阅=============================
    //我的订阅总父控件
    @Bind(R.id.sub_main_lay1) LinearLayout mMainMyLay;
    //更多父控件
    @Bind(R.id.sub_main_lay2) LinearLayout mMainMoreLay;
    //我的订阅列表
    @Bind(R.id.sub_main_lv) ListViewOfNews mMainLv;

    /**
     * Set from the "column" bundle extra; initView dereferences it, so that extra is
     * required.
     */
    public Column column = null;

    //我的订阅
    private SubListPresenterImpl recPresenter;
    //关注栏目
    private SubFollowPresenter folPresenter;
    private SubExpGridAdapterK adapter;

    //推荐接口返回数据
    RecSubscribeBean recSubscribe = new RecSubscribeBean();
    //订阅接口返回数据
    FolSubscribeBean folSubscribe = new FolSubscribeBean();

    private ArrayList<RecSubscribeBean.RecSubColsBean> recSubCols = new ArrayList<>();
    private ArrayList<HashMap<String, String>> recItems = new ArrayList<>();

    //参数
    private String uid,pageIndex="1";

    @Override
    protected void initView() {
        super.initView();

        EventBus.getDefault().register(this);
        // Without an account the uid is an empty string; otherwise the numeric uid is turned into
        // text by concatenation.
        uid = getAccountInfo() != null? ""+getAccountInfo().getUid() : "";

        recPresenter = new SubListPresenterImpl(this,this);
        recPresenter.loadMySubscribe(uid,"0","0");
        // Throws NullPointerException when initArguments left column null.
        recPresenter.loadRecSubColumns(""+column.columnId,uid);

        mExploreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logged-in users reach startExplore; everyone else gets a toast asking them
                // to log in first.
                if(readApp.isLogins){
                    startExplore();
                }else {
                    ToastUtils.showShort(getContext(),"请优先登录!");
                }
            }
        });
    }

    /**
     * Set only by subRecAddEV; because that subscription is sticky, the last posted event is
     * delivered at registration, so the flag can already be true before the first click.
     */
    boolean exploreDone = false;
    String exploreText ="";

    /**
     * 执行探索更多订阅号
     *
     */
    private void startExplore(){
        // The follow presenter is created only after the event has enabled exploring, and nothing
        // else is done with it here.
        if(exploreDone){
            folPresenter = new SubFollowPresenter(this);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showNetError() {
    }

    /**
     * Both pull-to-refresh and load-more are switched off for this list.
     */
    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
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
        return R.layout.fragment_sub_list;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // Runs before initView, which reads column.
        column = (Column)bundle.getSerializable("column");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so the bus drops this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 可订阅栏目数据
     *
     * @param result:订阅数据
     *
     * */
    @Override
    public void showRecommend(String result) {
        // i and count start at 0, so if the reply has no columns the loop adds nothing and the
        // grid gets an empty adapter.
        int i = 0;
        int count = 0;
        if(result != null){
            recSubscribe = RecSubscribeBean.objectFromData(result);
            //未登录时状态
            if(!readApp.isLogins && recSubscribe != null) {
                if (recSubscribe.isSuccess()) {
                    mMainLay.setVisibility(View.GONE);
                    mExploreLay.setVisibility(View.VISIBLE);
                    mNoDataLay.setVisibility(View.GONE);

                    // Empties the previous list before the field is replaced by the new reply's
                    // list, which may be null.
                    if (recSubCols != null) {
                        recSubCols.clear();
                    }
                    recSubCols = (ArrayList<RecSubscribeBean.RecSubColsBean>) recSubscribe.getRecSubCols();

                    if (recItems != null) {
                        recItems.clear();
                    }
                    //最多显示20个推荐栏目
                    if (recSubCols != null && recSubCols.size() > 0) {
                        // Caps the grid at 20 items: 35 columns give count 20, 7 columns give
                        // count 7.
                        if (recSubCols.size() >= 20) {
                            count = 20;
                        } else {
                            count = recSubCols.size();
                        }
                    }
                    for (; i < count; i++) {
                        HashMap<String, String> recItem = new HashMap<String, String>();
                        // Every value is stored as text, so a null image URL becomes "null" and
                        // the subscribed flag becomes "true" or "false".
                        recItem.put("id", "" + recSubCols.get(i).getColumnID());
                        recItem.put("url", "" + recSubCols.get(i).getImgUrl());
                        recItem.put("name", "" + recSubCols.get(i).getColumnName());
                        recItem.put("state", "" + recSubCols.get(i).isIsSubscribed());
                        recItems.add(recItem);
                    }

                    // A new adapter is built for every reply rather than updating the previous
                    // one.
                    adapter = new SubExpGridAdapterK(recItems, getContext());
                    mRecomGv.setAdapter(adapter);
                } else {
                    // On an unsuccessful reply both content layouts are hidden, the no-data layout
                    // is shown and the server message is toasted.
                    mMainLay.setVisibility(View.GONE);
                    mExploreLay.setVisibility(View.GONE);
                    mNoDataLay.setVisibility(View.VISIBLE);
                    if (recSubscribe != null) {
                        ToastUtils.showShort(getActivity(), "" + recSubscribe.getMsg());
                    }
                }
            }
        }
    }

    /**
     * 订阅事件event bus
     * */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subRecAddEV(AppSession.FlagAndText flagAndText){
        // Runs on the main thread, so it can update the TextView directly; the button reads "完成"
        // while exploring is enabled and shows the explore prompt otherwise.
        exploreDone = flagAndText.enabled;
        exploreText = flagAndText.text;
        Logger.info("====subRecAddEV===="+exploreDone,"========"+exploreText);
        if(exploreDone){
            mExploreTv.setText("完成");
        }else{
            mExploreTv.setText("+ 探索更多订阅号");
        }
    }
}
