/*
 * Shows a political figure's profile: name, description and head image from the NewColumn passed
 * in, above two tabs. initData loads the related-articles list with paged GET requests. The first
 * item of a first or refreshed load becomes headerArticle; its abstract fills the top text and its
 * contentUrl later supplies the detail HTML. The paging cursors lastFileId and rowNumber are taken
 * from each result and sent with the next request, and a refresh resets both to zero. The detail
 * tab fetches the detail page only while contentLoaded is false and shows its content field in a
 * web view that blocks links and long presses.
 */
package com.galvovex.jingjiribao.home.ui.political;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.NewsListBaseActivity;
import com.galvovex.jingjiribao.bean.ColumnConverter;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.common.ReaderHelper;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.home.ui.adapter.NewsAdapter;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.widget.JustifyTextView;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONObject;

public class HomePoliticalDetailActivity extends NewsListBaseActivity implements NewsListBaseActivity.RefreshLoadListener {


    @Bind(R.id.ll_political_view)
    LinearLayout llPoliticalView;
    @Bind(R.id.img_home_political_item_head)
    ImageView imgHomePoliticalItemHead;
    @Bind(R.id.tv_political_detail_name)
    TextView tvPoliticalDetailName;
    @Bind(R.id.tv_political_detail_des_top)
    JustifyTextView tvPoliticalDetailDesTop;
    @Bind(R.id.tv_political_detail_jop)
    TextView tvPoliticalDetailJop;
    @Bind(R.id.tv_show_political_about_newslit)
    TextView tvShowPoliticalAboutNewslit;
    @Bind(R.id.tv_show_political_detail_des)
    TextView tvShowPoliticalDetailDes;
    @Bind(R.id.lv_home_political_detail_newlist)
    ListViewOfNews lvHomePoliticalDetailNewlist;
    @Bind(R.id.webview_political_detail_des_bottom)
    WebView webviewPoliticalDetailDesBottom;
    @Bind(R.id.img_special_back)
    ImageView imgSpecialBack;
    @Bind(R.id.img_special_share)
    ImageView imgSpecialShare;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;


    private NewColumn column;
    /**
     * Paging cursor: the fileID of the last item received, sent as lastFileID; 0 asks for the
     * first page.
     */
    private int lastFileId = 0;
    /**
     * Sent as rowNumber; set to the list size plus one after each successful load.
     */
    private int rowNumber = 0;

    private NewsAdapter newsAdapter;
    private ArrayList<HashMap<String, String>> articles = new ArrayList<HashMap<String, String>>();
    /**
     * First item of the latest first or refresh load. It is kept out of articles and serves as the
     * introduction and the source of the detail URL.
     */
    private HashMap<String, String> headerArticle = new HashMap<String, String>();

    /**
     * True only after the detail content was parsed and loaded; it stays false on failure so the
     * next tap on the detail tab retries.
     */
    private boolean contentLoaded;//详情正文是否已加载
    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected void initBundleExtras(Bundle bundle) {
        // This extra must be present, because initView and loadArticleList read the column without
        // a null check.
        column = (NewColumn) bundle.getSerializable("political_column");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_political_detail_activity;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected boolean isBackArrowShown() {
        return false;
    }


    @Override
    protected void initView() {
        // The profile block stays hidden until the first list response arrives.
        llPoliticalView.setVisibility(View.GONE);
        tvPoliticalDetailName.setText(column.columnName);
        tvPoliticalDetailJop.setText(column.description);
        if (!StringUtils.isEmpty(column.imgUrl)) {
            imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(column.imgUrl)

                    .centerCrop()
                    .crossFade()
                    .placeholder(R.drawable.new_home_political_head)
                    .into(imgHomePoliticalItemHead);
        } else {
            imgHomePoliticalItemHead.setVisibility(View.GONE);
        }

        // The screen opens on the related-news tab.
        tvShowPoliticalAboutNewslit.setSelected(true);
        tvShowPoliticalDetailDes.setSelected(false);
    }

    @Override
    protected void initData() {
        setListView(lvHomePoliticalDetailNewlist,this);

        //相关新闻
        newsAdapter = new NewsAdapter(mContext, articles,0,ColumnConverter.toColumn(column));

        lvHomePoliticalDetailNewlist.setAdapter(newsAdapter);

        lvHomePoliticalDetailNewlist.setVisibility(View.VISIBLE);
        // isFirst makes the first response replace the list and pick the header, the same way a
        // refresh does.
        isFirst = true;
        loadArticleList();


        //详情
        webviewPoliticalDetailDesBottom.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // 禁止跳转链接
        webviewPoliticalDetailDesBottom.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;

    }

    @Override
    public void onMyRefresh() {
        // Resetting both cursors makes the next request ask for the first page again.
        lastFileId = 0;
        rowNumber = 0;
        loadArticleList();
    }

    @Override
    public void onMyGetBootom() {
        // Uses the cursors left by the last response to fetch the next page.
        loadArticleList();
    }

    private void loadArticleList() {

        String url = buildArticleListUrl(column.columnID, lastFileId, rowNumber);
        RequestHelper.getInstance().getRequest(url, new ResponseCallback() {

            @Override
            public void onStart() {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(Object tag) {
                String string = (String) tag;
                handleArticleListError(string);
            }

            @Override
            public void onSuccess(Object tag) {
                String string = (String) tag;
                handleArticleList(string);
            }

            public void handleArticleList(String string) {
                HashMap<String, Object> articles = new HashMap<>();
                try {
                    // A body without "list" leaves the map empty when it is handed to
                    // mergeArticlesAndAds.
                    if (!StringUtils.isEmpty(string) && string.contains("list")) {

                        JSONObject jsonObject = new JSONObject(string);
                        String jsonArticleList = jsonObject.getString("list");
                        if (!StringUtils.isEmpty(jsonArticleList)) {
                            // The list JSON is passed on as a string under "articles", together
                            // with fixed version and hasMore values, for
                            // ReaderHelper.mergeArticlesAndAds.
                            articles.put("version", "0");
                            articles.put("hasMore", true);
                            articles.put("articles", jsonArticleList);
                        }
                    }
                } catch (Exception e) {
                    Logger.verbose(TAG, TAG + "-loadNewsListData-e-" + e.toString());
                }
                ArrayList<HashMap<String, String>> mergeArticlesAndAds = ReaderHelper.mergeArticlesAndAds(articles, 0);
                if (mergeArticlesAndAds.size() > 0) {
                    // On a first or refresh load, item 0 becomes the header and items from index 1
                    // on replace the list. For example, 11 items give one header and 10 list rows.
                    if (isRefresh || isFirst) {
                        HomePoliticalDetailActivity.this.articles.clear();
                        headerArticle = mergeArticlesAndAds.get(0);//第一条作为简介

                        for (int i = 1; i < mergeArticlesAndAds.size(); i++) {
                            HomePoliticalDetailActivity.this.articles.add(mergeArticlesAndAds.get(i));
                        }

                        newsAdapter.updateItems(HomePoliticalDetailActivity.this.articles);
                        newsAdapter.notifyDataSetChanged();

                        tvPoliticalDetailDesTop.setText(headerArticle.get("abstract"));
                    } else {
                        // On load-more every returned item is appended and none is taken as a
                        // header.
                        HomePoliticalDetailActivity.this.articles.addAll(mergeArticlesAndAds);
                        newsAdapter.notifyDataSetChanged();
                    }

                    // For example, 10 rows listed after the first page give rowNumber 11 for the
                    // next request.
                    rowNumber = HomePoliticalDetailActivity.this.articles.size() + 1;
                    HashMap<String, String> lastItem = mergeArticlesAndAds.get(mergeArticlesAndAds.size() - 1);
                    // The lastFileId cursor moves only when the last item carries a fileID, and
                    // that value must be a decimal integer for Integer.parseInt.
                    if (lastItem != null && lastItem.containsKey("fileID")) {
                        String lastItemId = lastItem.get("fileID");
                        lastFileId = Integer.parseInt(lastItemId);
                    }
                }
                //如果获取到数量不少于10条,认为应该还展示更多数据
                if (mergeArticlesAndAds.size() >= 10) {
                    addFootViewForListView(true);
                } else {
                    addFootViewForListView(false);
                }


                lvHomePoliticalDetailNewlist.onRefreshComplete();
                // Reveals the profile block that initView hid, even when the response held no
                // items.
                llPoliticalView.setVisibility(View.VISIBLE);
                contentInitProgressbar.setVisibility(View.GONE);

            }

            public void handleArticleListError(String string) {
                // On failure the list keeps its items and cursors; only the progress bar and the
                // pull-to-refresh state are reset.
                contentInitProgressbar.setVisibility(View.GONE);
                lvHomePoliticalDetailNewlist.onRefreshComplete();
            }
        });

    }

    /**
     * 获取详情正文内容
     */
    private void loadArticleDetail() {
        // No request is made until a list load has set a non-empty header.
        if (headerArticle != null && headerArticle.size() > 0) {
            String url = headerArticle.get("contentUrl");
            RequestHelper.getInstance().getRequest(url, new ResponseCallback() {
                @Override
                public void onStart() {
                    contentInitProgressbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(Object tag) {
                    String string = (String) tag;
                    handleDetailError(string);

                }

                @Override
                public void onSuccess(Object tag) {
                    String string = (String) tag;
                    handleDetailResponse(string);
                }

                public void handleDetailResponse(String string) {
                    if (!StringUtils.isEmpty(string)) {
                        webviewPoliticalDetailDesBottom.setVisibility(View.VISIBLE);
                        // The response is script text; the JSON object is taken from just after
                        // this assignment prefix to the end of the response.
                        String startTag = "var gArticleJson = ";
                        int startIndex = string.indexOf(startTag);
                        String realResult = string.substring(startIndex + startTag.length(), string.length());
                        Logger.verbose(TAG, TAG + "showPoliticalDetailDes:real-result:" + realResult);
                        try {
                            JSONObject jsonObject = new JSONObject(realResult);
                            String htmlcontent = jsonObject.getString("content");
                            Logger.verbose(TAG, TAG + "showPoliticalDetailDes:htmlcontent:" + htmlcontent);
                            // With no base URL or history URL, the HTML is shown as-is and decoded
                            // as UTF-8.
                            webviewPoliticalDetailDesBottom.loadDataWithBaseURL(null, htmlcontent, "text/html", "UTF-8", null);
                            contentLoaded = true;
                        } catch (Exception exception) {
                            // A parse failure leaves contentLoaded false, so tapping the detail
                            // tab again sends a new request.
                            contentLoaded = false;
                        }


                    }
                    // Hidden after a parse success, a parse failure and an empty body alike.
                    contentInitProgressbar.setVisibility(View.GONE);
                }

                public void handleDetailError(String string) {
                    contentLoaded = false;
                    contentInitProgressbar.setVisibility(View.GONE);
                }
            });
        }
    }


    private String buildArticleListUrl(int columnID, int lastFileId, int rowNumber) {

        StringBuilder builder = new StringBuilder();
        // The query carries the sid from resources, the column ID and both paging cursors; for
        // example, column 5 on its first page sends cid=5, lastFileID=0 and rowNumber=0.
        builder.append("https://h5.portal.example/api/getArticles?&sid=");
        builder.append(getResources().getString(R.string.post_sid));
        builder.append("&cid="+columnID+"&lastFileID="+lastFileId+"&rowNumber="+rowNumber+"");
        return builder.toString();
    }



    @OnClick({R.id.tv_show_political_about_newslit, R.id.tv_show_political_detail_des, R.id.img_special_back})
    public void onClick(View view) {
        // Switches between the related-news tab and the detail tab by setting visibility and
        // selection state.
        switch (view.getId()) {
            case R.id.tv_show_political_about_newslit:
                lvHomePoliticalDetailNewlist.setVisibility(View.VISIBLE);
                webviewPoliticalDetailDesBottom.setVisibility(View.GONE);
                tvShowPoliticalAboutNewslit.setSelected(true);
                tvShowPoliticalDetailDes.setSelected(false);
                // Also hides the progress bar that a detail load may have shown.
                contentInitProgressbar.setVisibility(View.GONE);
                break;
            case R.id.tv_show_political_detail_des:
                tvShowPoliticalAboutNewslit.setSelected(false);
                tvShowPoliticalDetailDes.setSelected(true);

                lvHomePoliticalDetailNewlist.setVisibility(View.GONE);
                webviewPoliticalDetailDesBottom.setVisibility(View.VISIBLE);
                // Fetches only when no detail has been loaded yet; after a success, switching tabs
                // reuses the page already shown.
                if (!contentLoaded)//数据没有获取到重新获取
                    loadArticleDetail();
                break;
            case R.id.img_special_back:
                // The back image closes the screen.
                finish();
                break;
            default:
                break;
        }
    }
}
