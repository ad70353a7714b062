/*
 * Shows a government-affairs section as a list of columns under a header image, all keyed by the
 * column id passed in as thisAttID. initView builds the header and adapter and calls loadArticles.
 * When that header request ends, whether it succeeds or fails, it starts loadAreaColumn, which
 * sets up the local-area label, and loadColumns, which fills the list. A pull refresh reruns the
 * same chain through refresh. The fragment's columns list is the same object the adapter reads,
 * and every response callback returns early once onDestroyView has nulled the bound views.
 */
package com.galvovex.jingjiribao.home.ui.political;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.base.NewsListBaseFragment;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.util.Logger;
import com.galvovex.jingjiribao.util.StringUtils;
import com.galvovex.jingjiribao.view.RatioFrameLayout;
import com.galvovex.jingjiribao.welcome.beans.ColumnsResponse;
import com.galvovex.jingjiribao.widget.ListViewOfNews;
import com.galvovex.jingjiribao.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页政务fragment
 */
public class HomePoliticalFragment extends NewsListBaseFragment implements NewsListBaseFragment.LoadCallback {

    @Bind(R.id.lv_home_political_newlist)
    ListViewOfNews lvHomePoliticalNewlist;
    @Bind(R.id.tv_area_political)
    TextView tvAreaPolitical;
    @Bind(R.id.btn_refresh)
    Button btnRefresh;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;

    /**
     * Column id read from the thisAttID argument; every request URL sends it as cid.
     */
    private int attentionId;
    private View headerView;
    private HomePoliticalAdapter adapter;
    /**
     * Stays 0 until loadAreaColumn parses areaColumnID, and is the id the area label's click sends
     * on.
     */
    private int areaColumnId;//本地政务ID
    /**
     * Taken from the first article's pic1 field in loadArticles.
     */
    private String picUrl;
    private RatioFrameLayout topImageLayout;
    private ImageView topImage;
    /**
     * Handed by reference to the adapter, so clearing or filling this list changes the rows the
     * adapter reports.
     */
    private ArrayList<NewColumn> columns = new ArrayList<>();

    @Override
    protected void initArguments(Bundle arguments) {
        // Bundle.getInt yields 0 when thisAttID is absent, so the requests would then go out with
        // cid=0. arguments itself must not be null.
        attentionId = arguments.getInt("thisAttID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_political_fragment;
    }

    @Override
    protected void initView() {
        // The header holds the top image. It is inflated with no parent, and its views are found
        // by id because the @Bind fields cover only the fragment's own layout.
        headerView = LayoutInflater.from(context).inflate(R.layout.home_political_list_top, null);
        topImageLayout = (RatioFrameLayout) ButterKnife.findById(headerView, R.id.rfl_home_political_top);
        topImage = (ImageView) ButterKnife.findById(headerView, R.id.img_home_political_top);
        lvHomePoliticalNewlist.addHeaderView(headerView);
        // Draws the area label at 80% opacity.
        tvAreaPolitical.setAlpha((float) 0.8);
        adapter = new HomePoliticalAdapter(columns);
        lvHomePoliticalNewlist.setAdapter(adapter);
        // The list stays hidden until loadColumns gets a response with at least one column.
        lvHomePoliticalNewlist.setVisibility(View.GONE);
        // Registers this fragment as the list's LoadCallback, whose refresh and loadMore are
        // overridden below.
        bindListView(lvHomePoliticalNewlist, this);
        // Opens the local-affairs screen for the id that loadAreaColumn stored; loadAreaColumn
        // makes the label visible only after it has set that id.
        tvAreaPolitical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LocalPoliticalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("localPoliticalID", areaColumnId);
                bundle.putInt("localPoliticalName", areaColumnId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The first load starts here, at view creation; onFirstUserVisible does nothing.
        loadArticles();
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Paging is off: this returns false and loadMore is empty, so the list always holds exactly
     * one getColumns response.
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * A pull refresh restarts the whole chain, so the header image and the area label reload along
     * with the columns.
     */
    @Override
    public void refresh() {
        loadArticles();
    }

    @Override
    public void loadMore() {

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

    /**
     * These loading and error hooks are empty; the request callbacks below toggle
     * contentInitProgressbar and layoutError directly.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    /**
     * 加载顶部图片
     */
    private void loadArticles() {
        // Requests the article list for attentionId and uses only the first entry's picture as the
        // header. Its result handlers then start the other two requests, so neither of them begins
        // before this one has ended.
        RequestHelper.getInstance().getRequest(getArticlesUrl(attentionId), new ResponseCallback() {
            @Override
            public void onFail(Object obj) {
                // After onDestroyView unbinds, the view fields are null, so a late response stops
                // here instead of touching a destroyed layout.
                if (lvHomePoliticalNewlist == null) return;
                handleError((String) obj);
            }

            @Override
            public void onSuccess(Object obj) {
                if (lvHomePoliticalNewlist == null) return;
                handleSuccess((String) obj);
            }

            @Override
            public void onStart() {
                // During a pull refresh the bar stays hidden; loadColumns hides it again on either
                // outcome.
                if(!refreshing){
                    contentInitProgressbar.setVisibility(View.VISIBLE);
                }
            }

            private void handleSuccess(String result) {
                try {
                    if (!StringUtils.isEmpty(result)) {
                        // contains("list") is a plain substring test. A body that contains that
                        // text but is not valid JSON, or that has no list array, throws and lands
                        // in the catch.
                        if (!StringUtils.isEmpty(result) && result.contains("list")) {
                            JSONObject data = new JSONObject(result);
                            JSONArray listArr = data.getJSONArray("list");
                            // An empty list array makes get(0) throw, which also ends in the catch
                            // with the header hidden.
                            JSONObject topNews = (JSONObject) listArr.get(0);
                            picUrl = topNews.getString("pic1");
                            if (!StringUtils.isEmpty(picUrl)) {
                                topImageLayout.setVisibility(View.VISIBLE);
                                Glide.with(context).load(picUrl + "@!md52").placeholder(R.drawable.new_list_nomal_item_image_political_top).centerCrop().crossFade().into(topImage);
                            } else {
                                topImageLayout.setVisibility(View.GONE);
                            }
                        } else {
                            topImageLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure hides the header, the progress bar and the error layout,
                    // then still falls through to the two follow-up requests.
                    topImageLayout.setVisibility(View.GONE);
                    contentInitProgressbar.setVisibility(View.GONE);
                    layoutError.setVisibility(View.GONE);
                }
                // Both follow-up requests are started after success and failure alike.
                loadAreaColumn();
                loadColumns();
            }

            private void handleError(String error) {
                topImageLayout.setVisibility(View.GONE);
                contentInitProgressbar.setVisibility(View.GONE);
                // Unlike the parse-failure path, a failed request shows the error layout; the
                // follow-up requests still run.
                layoutError.setVisibility(View.VISIBLE);
                loadAreaColumn();
                loadColumns();
            }
        });
    }

    /**
     * 获取本地政务
     */
    private void loadAreaColumn() {
        // Fetches the column record for attentionId to find the id of its local-area column. The
        // area label is shown only when that id is found.
        RequestHelper.getInstance().getRequest(getColumnUrl(attentionId), new ResponseCallback() {
            @Override
            public void onFail(Object obj) {
                if (lvHomePoliticalNewlist == null) return;
                handleError((String) obj);
            }

            @Override
            public void onSuccess(Object obj) {
                if (lvHomePoliticalNewlist == null) return;
                handleSuccess((String) obj);
            }

            @Override
            public void onStart() {
            }

            private void handleSuccess(String result) {
                try {
                    if (StringUtils.isEmpty(result)) {
                        tvAreaPolitical.setVisibility(View.GONE);
                        return;
                    }
                    // keyword is itself a JSON text inside the column record. For example, keyword
                    // {"areaColumnID":12} sets areaColumnId to 12 and shows the label. A keyword
                    // without that key makes getInt throw, which hides the label and keeps the old
                    // id. A null parse result leaves both untouched.
                    NewColumn newColumn = NewColumn.objectFromData(result);
                    if (newColumn != null) {
                        String keyword = newColumn.keyword;
                        JSONObject jsonObject = new JSONObject(keyword);
                        areaColumnId = jsonObject.getInt("areaColumnID");
                        tvAreaPolitical.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    tvAreaPolitical.setVisibility(View.GONE);
                }
            }

            private void handleError(String error) {
                tvAreaPolitical.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载列表内容
     */
    private void loadColumns() {
        // Fetches the child columns of attentionId, keeps the ones not marked hidden and shows
        // them as list rows.
        RequestHelper.getInstance().getRequest(getColumnsUrl(attentionId), new ResponseCallback() {
            @Override
            public void onFail(Object obj) {
                if (lvHomePoliticalNewlist == null) return;
                handleError((String) obj);
            }

            @Override
            public void onSuccess(Object obj) {
                if (lvHomePoliticalNewlist == null) return;
                handleSuccess((String) obj);
            }

            @Override
            public void onStart() {

            }

            private void handleSuccess(String result) {
                if (result != null && result.length() > 0) {
                    ColumnsResponse response = ColumnsResponse.objectFromData(result);
                    // If the response fails to parse to a non-null object or has no columns, the
                    // current rows stay as they are.
                    if (response != null && response.columns != null && response.columns.size() > 0) {
                        ArrayList<NewColumn> cs = response.columns;
                        // The adapter reads this same list, so it is notified right after clearing
                        // and never reports a stale count.
                        columns.clear();
                        adapter.notifyDataSetChanged();
                        if (cs.size() > 0) {
                            for (int i = 0; i < cs.size(); i++) {
                                NewColumn column = cs.get(i);
                                // Only isHide 0 is kept. For example, three columns with isHide 0,
                                // 1 and 0 give two rows, in server order.
                                if (column.isHide == 0) {
                                    //如果不隐藏加入到列表中
                                    columns.add(column);
                                }
                            }
                            // The list is shown even when every column was hidden, which leaves
                            // only the header.
                            lvHomePoliticalNewlist.setVisibility(View.VISIBLE);
                            if (columns.size() > 0) {//有列表内容，刷新
                                // This passes the same list object back, so its only effect here
                                // is another notifyDataSetChanged.
                                adapter.setColumns(columns);
                            }
                        }
                    }
                }
                // refreshing comes from the base class. The pull indicator is closed only when a
                // refresh started this request, while the init progress bar is hidden in every
                // case.
                if(refreshing){
                    lvHomePoliticalNewlist.onRefreshComplete();
                }
                contentInitProgressbar.setVisibility(View.GONE);
            }

            // On failure the existing rows stay on screen, because clearing happens only on
            // success.
            private void handleError(String error) {
                contentInitProgressbar.setVisibility(View.GONE);
                if (refreshing) {
                    lvHomePoliticalNewlist.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields; initView relies on them, so the base onCreateView must call it
        // only after this binding.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 本地政务栏目url
     */
    private String getColumnUrl(int id) {
        // All three URLs share one shape: the sid string resource, then the column id as cid.
        return "https://h5.newsapi.example/api/getColumn?&sid=" +
                getResources().getString(R.string.post_sid) + "&cid=" + id;
    }

    /**
     * 顶部图片url
     */
    private String getArticlesUrl(int id) {
        // lastFileID=0 and rowNumber=0 are always sent as fixed values, and only the first
        // returned article is used.
        return "https://h5.newsapi.example/api/getArticles?&sid=" +
                getResources().getString(R.string.post_sid) + "&cid=" + id + "&lastFileID=0&rowNumber=0";
    }

    /**
     * 获取政务列表内容url
     */
    private String getColumnsUrl(int id) {
        return "https://h5.newsapi.example/api/getColumns?&sid=" +
                getResources().getString(R.string.post_sid) + "&cid=" + id;
    }

    /**
     * Renders each NewColumn as a row and routes taps by the showSubPolicy flag in the column's
     * keyword JSON. Its columns field refers to the list it was given rather than to a copy.
     */
    public class HomePoliticalAdapter extends BaseAdapter {
        ArrayList<NewColumn> columns = new ArrayList<>();

        public HomePoliticalAdapter(ArrayList<NewColumn> columns) {
            this.columns = columns;
        }

        public void setColumns(ArrayList<NewColumn> columns) {
            this.columns = columns;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        /**
         * Ids are positions, so they change whenever the list is rebuilt.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Rows are recycled. A new row stores its ViewHolder as its tag, and a reused row
            // takes the holder back from that tag, so state left by a previous column has to be
            // overwritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_political_list_item, parent, false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final NewColumn column = columns.get(position);
            // Empty names and descriptions are written as empty text rather than skipped, so a
            // recycled row never shows the previous column's text.
            if (!StringUtils.isEmpty(column.columnName)) {
                vh.tvHomePoliName.setText(column.columnName);
            } else {
                vh.tvHomePoliName.setText("");
            }
            if (!StringUtils.isEmpty(column.description)) {
                vh.tvHomePoliJob.setText(column.description);
            } else {
                vh.tvHomePoliJob.setText("");
            }
            String keyword = column.keyword;
            if (!StringUtils.isEmpty(keyword)) {
                try {
                    JSONObject jsonObject = new JSONObject(keyword);
                    // getInt throws when the key is missing or is not a number, which sends the
                    // row to the catch branch.
                    int showSubPolicy = jsonObject.getInt("showSubPolicy");
                    // For example, showSubPolicy 1 with an imgUrl shows only the large image, with
                    // the head image and the more tag hidden. showSubPolicy 1 without an imgUrl
                    // falls back to showing the head image view, with no new image loaded into it.
                    if (showSubPolicy == 1) {//是
                        vh.imgHomePoliticalItemHead.setVisibility(View.GONE);
                        vh.tvPoliticalShowMoreTag.setVisibility(View.GONE);
                        vh.imgPoliticalImage.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(column.imgUrl)) {
                            Glide.with(context).load(column.imgUrl).placeholder(R.drawable.new_list_nomal_item_image_ad).centerCrop().crossFade().into(vh.imgPoliticalImage);
                        } else {
                            vh.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                            vh.tvPoliticalShowMoreTag.setVisibility(View.GONE);
                            vh.imgPoliticalImage.setVisibility(View.GONE);
                        }
                    } else {
                        // Any other value shows the head image when imgUrl is set, plus the more
                        // tag.
                        vh.imgPoliticalImage.setVisibility(View.GONE);
                        if (!StringUtils.isEmpty(column.imgUrl)) {
                            vh.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                            Glide.with(context).load(column.imgUrl).placeholder(R.drawable.new_home_political_head).centerCrop().crossFade().into(vh.imgHomePoliticalItemHead);
                        } else {
                            vh.imgHomePoliticalItemHead.setVisibility(View.GONE);
                        }
                        vh.tvPoliticalShowMoreTag.setVisibility(View.VISIBLE);
                        vh.imgPoliticalImage.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Bad or missing keyword JSON is logged at verbose level, and the row is drawn
                    // as in the case where showSubPolicy is not 1.
                    Logger.verbose(TAG, TAG+"-showSubPolicy-"+e);
                    vh.imgPoliticalImage.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(column.imgUrl)) {
                        vh.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                        Glide.with(context).load(column.imgUrl).placeholder(R.drawable.new_home_political_head).centerCrop().crossFade().into(vh.imgHomePoliticalItemHead);
                    } else {
                        vh.imgHomePoliticalItemHead.setVisibility(View.GONE);
                    }
                    vh.tvPoliticalShowMoreTag.setVisibility(View.VISIBLE);
                    vh.imgPoliticalImage.setVisibility(View.GONE);
                }
            } else {
                // With no keyword, the head image follows imgUrl, and the more tag's visibility is
                // not set here.
                vh.imgPoliticalImage.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(column.imgUrl)) {
                    vh.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                    Glide.with(context).load(column.imgUrl).placeholder(R.drawable.new_home_political_head).centerCrop().crossFade().into(vh.imgHomePoliticalItemHead);
                } else {
                    vh.imgHomePoliticalItemHead.setVisibility(View.GONE);
                }
            }
            // A new listener is set on every call, so a recycled row opens the column now at this
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String keyword = column.keyword;
                    if (!StringUtils.isEmpty(keyword)) {
                        try {
                            JSONObject jsonObject = new JSONObject(keyword);
                            int showSubPolicy = jsonObject.getInt("showSubPolicy");
                            // showSubPolicy 1 opens HomePoliticalListActivity, passing the
                            // column's own id under thisAttID, the same key this fragment reads.
                            // Every other case, including bad JSON or no keyword, opens
                            // HomePoliticalDetailActivity with the column as a Serializable.
                            if (showSubPolicy == 1) {//是
                                Intent intent = new Intent(activity, HomePoliticalListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("thisAttID", column.columnID);
                                bundle.putSerializable("political_column_list", column);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, HomePoliticalDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("political_column", column);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            Logger.verbose(TAG, TAG+"-showSubPolicy-"+e);
                            Intent intent = new Intent(activity, HomePoliticalDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("political_column", column);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(activity, HomePoliticalDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("political_column", column);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.img_home_political_item_head)
            ImageView imgHomePoliticalItemHead;
            @Bind(R.id.tv_home_poli_name)
            TypefaceTextView tvHomePoliName;
            @Bind(R.id.tv_home_poli_job)
            TypefaceTextView tvHomePoliJob;
            @Bind(R.id.tv_political_show_more_tag)
            TypefaceTextView tvPoliticalShowMoreTag;
            @Bind(R.id.img_political_image)
            ImageView imgPoliticalImage;

            /**
             * Binds the five row views through ButterKnife, so the view must be an inflated
             * home_political_list_item row.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
