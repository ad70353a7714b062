/*
 * Shows a live article as a paged list topped by a header view that holds the title and first
 * picture. The header is filled directly in the view rather than reported through events.
 * onFirstUserVisible builds the presenter, and initView attaches the header, the footer and the
 * adapter and then asks for the first page. The presenter calls showLivingData, where the flags
 * initialLoad and refreshing decide whether the header is refilled and whether the list is
 * replaced. loadData calls the presenter without a null check, so the presenter must exist before
 * initView runs.
 */
package com.galvovex.jingjiribao.newsdetail.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.BaseFragment;
import com.galvovex.jingjiribao.newsdetail.adapter.DetailLivingListAdapter;
import com.galvovex.jingjiribao.newsdetail.presenter.LivingPresenter;
import com.galvovex.jingjiribao.newsdetail.bean.LivingResponse;
import com.galvovex.jingjiribao.newsdetail.bean.SeeLiving;
import com.galvovex.jingjiribao.newsdetail.view2.LivingView;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.NetworkUtils;
import com.galvovex.jingjiribao.util.ToastUtils;
import com.galvovex.jingjiribao.widget.FooterView;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章页
 */
public class DetailLivingPicFragment extends BaseFragment implements LivingView, ListViewOfNews.OnGetBottomListener, ListViewOfNews.OnRefreshListener {
    @Bind(R.id.see_detail_living_list)
    ListViewOfNews seeDetailLivingList;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.md_pro_living_progressbar)
    AVLoadingIndicatorView mdProLivingProgressbar;

    private SeeLiving seeLiving;
    private FooterView footerView;
    private DetailLivingListAdapter adapter;
    private LivingPresenter presenter;
    private ArrayList<LivingResponse.MainEntity> livingList = new ArrayList<>();
    private int offset = 0;
    private int pageSize = 20;
    private int lastFileId = 0;
    /**
     * True only for the first load. It gates the full-screen progress indicator and the filling of
     * the header.
     */
    private boolean initialLoad = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private boolean hasMore = false;
    private View headerView;
    private TextView headerTitle;
    private ImageView headerImage;
    private String content;
    private String imageUrl;
    private String articleId;

    @Override
    protected void initArguments(Bundle bundle) {
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        articleId = bundle.getString("aid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_detail_living_list;
    }

    @Override
    public void showLoading() {
        if (initialLoad) {
            mdProLivingProgressbar.setVisibility(View.VISIBLE);
        }
        // The text changes only when more pages are expected, while the footer's progress is shown
        // for every request.
        if (hasMore) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        }
        footerView.setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // loadingMore is not reset here, and onGetBottom does not read it.
        if (initialLoad) {
            mdProLivingProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String msg) {
        // Shows the presenter's message as a short toast.
        ToastUtils.showShort(context, msg);
    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void onFirstUserVisible() {
        presenter = new LivingPresenter(this);
        presenter.init();
        refreshing = false;
        initialLoad = true;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header is inflated before the base view and added to the list in initView,
        // before setAdapter.
        headerView = inflater.inflate(R.layout.see_detail_living_list_picheader, null);
        headerTitle = (TextView) headerView.findViewById(R.id.see_list_item_detail__living_fragment__header_title);
        headerImage = (ImageView) headerView.findViewById(R.id.see_list_item_detail__living_fragment__header_bg);

        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        seeDetailLivingList.addHeaderView(headerView);
        // fileId must be numeric, or parseInt throws NumberFormatException.
        seeDetailLivingList.setDateByColumnId(Integer.parseInt(seeLiving.fileId));

        seeDetailLivingList.setOnRefreshListener(this);
        seeDetailLivingList.setOnGetBottomListener(this);

        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);

        // The adapter shares livingList, so items added to it reach the list through setItems.
        adapter = new DetailLivingListAdapter(context, livingList);
        seeDetailLivingList.setAdapter(adapter);

        loadData();
    }

    @Override
    public void showLivingData(LivingResponse response) {
        if (response != null) {
            if (null != seeDetailLivingList) {
                seeDetailLivingList.setVisibility(View.VISIBLE);
            }

            if (response.getMain() != null) {
                Logger.verbose(TAG, TAG + "-getLivingData-" + new Gson().toJson(response.getMain()));
                // The header is refilled only for initial and refresh responses; bottom-load
                // responses leave it unchanged.
                if (refreshing || initialLoad) {
                    content = response.getMain().getContent();
                    headerTitle.setText(content);
                    if (response.getMain().getAttachments() != null && response.getMain().getAttachments().getPics() != null && response.getMain().getAttachments().getPics().size() >= 1) {

                        String topImage = response.getMain().getAttachments().getPics().get(0);
                        Logger.verbose(TAG, TAG + "-topImage-" + topImage);
                        if (topImage != null && !topImage.equals("")) {
                            imageUrl = topImage;
                            // Loads the first picture with the fixed suffix "@!md31" added to its
                            // url, a 500 ms cross-fade, a placeholder while it loads and
                            // source-level disk caching.
                            Glide.with(context).load(topImage + "@!md31").crossFade().crossFade(500).placeholder(R.drawable.new_list_nomal_item_image_ad).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(headerImage);
                        } else {
                            // An empty or null first picture shows the placeholder drawable
                            // instead.
                            headerImage.setImageResource(R.drawable.new_list_nomal_item_image_ad);
                        }
                    }
                }
            } else {
                if (refreshing || initialLoad) {
                    // With no main entity, the header shows a fixed notice in place of the title.
                    headerTitle.setText("直播话题还未发布，请稍后重试");
                }
            }

            List<LivingResponse.MainEntity> list = response.getList();
            if (list != null && list.size() > 0) {
                // A refresh replaces the list, and other loads append to it.
                if (refreshing) {
                    livingList.clear();
                }
                // A full page of 20 means more may follow, which keeps the footer shown and allows
                // the next bottom load.
                hasMore = (list.size() == pageSize);
                updateFooter(hasMore);
                livingList.addAll(response.getList());
                // The fileID of the last item is sent with the next request.
                lastFileId = response.getList().get(response.getList().size() - 1).getFileID();
                adapter.setItems(livingList);
            } else {
                updateFooter(false);
            }
            //请求完成后隐藏加载进度条
            seeDetailLivingList.onRefreshComplete();
        }
    }

    @Override
    public void onRefresh() {
        // With no network, only a toast is shown and no state changes.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
        } else {
            offset = 0;
            lastFileId = 0;
            refreshing = true;
            initialLoad = false;
            loadingMore = false;
            loadData();
        }
    }

    @Override
    public void onGetBottom() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
        } else if (hasMore) {
            refreshing = false;
            initialLoad = false;
            loadingMore = true;
            offset += pageSize;
            loadData();
        }
    }

    private void updateFooter(boolean isContinue) {
        if (isContinue) {
            footerView.setTextView(context.getString(R.string.newslist_more_text));
            // The footer is added only once, even after several full pages.
            if (seeDetailLivingList.getFooterViewsCount() != 1) {
                seeDetailLivingList.addFooterView(footerView);
            }
        } else {
            // footerView exists here because initView builds it before any data can arrive.
            seeDetailLivingList.removeFooterView(footerView);
        }
    }

    private void loadData() {
        // The request carries the live link id, lastFileId, offset and the article id.
        presenter.loadLiving(seeLiving.linkID, lastFileId, offset, articleId);
    }

    /**
     * Returns the title text from the latest initial or refresh response, or null before one.
     */
    public String getContent3() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is built only in onFirstUserVisible, so it is detached only when it
        // exists.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }
}
