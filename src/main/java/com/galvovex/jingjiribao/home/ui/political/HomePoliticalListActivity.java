/*
 * Shows a column's child columns as a list, topped by a header image taken from the column's first
 * article. The column id and column object arrive in the launch extras. initData builds the header
 * and adapter, then calls loadArticles. The success and failure handlers of that request both call
 * loadAreaColumn and loadColumns, so those two requests are sent whatever the first one returns.
 * The activity and its adapter share one columns list, which loadColumns clears and refills with
 * the entries not marked hidden. Tapping a row either reopens this screen for that child column or
 * opens a detail screen, depending on a JSON flag in the column's keyword.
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
import com.galvovex.jingjiribao.base.NewsListBaseActivity;
import com.galvovex.jingjiribao.bean.NewColumn;
import com.galvovex.jingjiribao.core.network.request.RequestHelper;
import com.galvovex.jingjiribao.digital.callback.ResponseCallback;
import com.galvovex.jingjiribao.util.GsonUtils;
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
 * Acts as its own refresh listener, so a pull-to-refresh on the list reruns the whole request
 * chain through onMyRefresh.
 */
public class HomePoliticalListActivity extends NewsListBaseActivity implements NewsListBaseActivity.RefreshLoadListener {

    //声明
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

    private View headerView;
    /**
     * Wrapper around the header image; its visibility is switched on or off depending on whether
     * the first article has a picture.
     */
    private RatioFrameLayout headerLayout;
    private ImageView headerImage;//分类父类专栏-图片

    /**
     * Column id from the extras; it is the cid for all three request URLs.
     */
    private int attId;
    private NewColumn column;
    private String topImageUrl;//分类父类专栏图片
    /**
     * Set only when the area column response parses; until then it keeps its default of 0.
     */
    private int areaColumnId;//本地政务专栏id
    /**
     * The same list instance is handed to the adapter, so clearing or adding here changes what the
     * adapter shows.
     */
    private ArrayList<NewColumn> columns = new ArrayList<>();
    private HomePoliticalAdapter adapter;

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected String getToolbarTitle() {
        // No fixed title; initView sets the title from the passed column's name when that name is
        // non-empty.
        return null;
    }

    @Override
    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_political_list_activity;
    }

    /**
     * The keys must match those the row click uses when reopening this screen. initView reads
     * column, so the extras must include the column object.
     */
    @Override
    protected void initBundleExtras(Bundle arguments) {
        //获取传递过来的专栏ID
        attId = arguments.getInt("thisAttID");
        //获取传递过来的分类点击的专栏对象
        column = (NewColumn) arguments.getSerializable("political_column_list");
    }

    @Override
    protected void initView() {
        //设置标题
        if (!StringUtils.isEmpty(column.columnName)) {
            setTitle(column.columnName);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        //加载头部
        headerView = LayoutInflater.from(mContext).inflate(R.layout.home_political_list_top, null);
        headerLayout = ButterKnife.findById(headerView, R.id.rfl_home_political_top);
        headerImage = ButterKnife.findById(headerView, R.id.img_home_political_top);
        // The header is added before setAdapter, because ListView on older platform versions
        // rejects headers added after an adapter is set.
        lvHomePoliticalNewlist.addHeaderView(headerView);
        //适配器
        tvAreaPolitical.setAlpha(0.8f);//设置透明度
        // The adapter starts with the empty shared list; rows appear once loadColumns fills it.
        adapter = new HomePoliticalAdapter(columns);
        lvHomePoliticalNewlist.setAdapter(adapter);
        //默认隐藏
        lvHomePoliticalNewlist.setVisibility(View.GONE);
        //设置刷新
        setListView(lvHomePoliticalNewlist, this);
        //点击事件
        tvAreaPolitical.setOnClickListener(new View.OnClickListener() {//本地政务点击
            @Override
            public void onClick(View v) {
                //跳转到本地政务Activity
                Intent intent = new Intent(mContext, LocalPoliticalActivity.class);
                Bundle bundle = new Bundle();
                // Sends the area column id parsed by loadAreaColumn.
                bundle.putInt("localPoliticalID", areaColumnId);
                bundle.putInt("localPoliticalName", areaColumnId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //获取网络数据
        loadArticles();
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Load-more is off, which is why onMyGetBootom does nothing.
        return false;
    }

    @Override
    public void onMyRefresh() {
        // A refresh repeats all three requests; isRefresh keeps the full-screen spinner hidden
        // during them.
        loadArticles();
    }

    @Override
    public void onMyGetBootom() {

    }

    /**
     * 网络请求
     * 加载专栏文章，取第一篇的图片作头图
     */
    private void loadArticles() {
        // Fetches the column's article list only to take a header picture from it; the two
        // follow-up requests are sent from its handlers.
        RequestHelper.getInstance().getRequest(buildArticlesUrl(attId), new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleArticlesResponse((String) object);
            }

            @Override
            public void onFail(Object object) {
                handleArticlesError((String) object);
            }

            @Override
            public void onStart() {
                // The full-screen spinner is shown only on the first load, not during a
                // pull-to-refresh.
                if (!isRefresh) {//初次加载数据显示loading
                    contentInitProgressbar.setVisibility(View.VISIBLE);
                }
            }

            // Example: {"list":[{"pic1":"a.jpg"}]} gives topImageUrl "a.jpg", shows the header and
            // loads it. An empty "list" array makes get(0) throw, so the catch hides the header.
            // An empty response runs neither branch and leaves the header as it was.
            public void handleArticlesResponse(String response) {
                try {
                    if (!StringUtils.isEmpty(response)) {
                        // contains("list") is only a substring test; if "list" appears but is not
                        // a key, getJSONArray throws and the catch runs.
                        if (!StringUtils.isEmpty(response) && response.contains("list")) {
                            JSONObject object = new JSONObject(response);
                            JSONArray listArray = object.getJSONArray("list");
                            JSONObject object1 = (JSONObject) listArray.get(0);
                            topImageUrl = object1.getString("pic1");
                            if (!StringUtils.isEmpty(topImageUrl)) {
                                headerLayout.setVisibility(View.VISIBLE);
                                // The fixed suffix is appended to the URL as given, and the
                                // placeholder shows until the image arrives.
                                Glide.with(mContext)
                                        .load(topImageUrl + "@!md52")
                                        .placeholder(R.drawable.new_list_nomal_item_image_political_top)
                                        .centerCrop()
                                        .crossFade()
                                        .into(headerImage);
                            } else {
                                headerLayout.setVisibility(View.GONE);
                            }
                        } else {
                            headerLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // On a parse failure the catch hides the header, the spinner and the error
                    // layout.
                    headerLayout.setVisibility(View.GONE);
                    contentInitProgressbar.setVisibility(View.GONE);
                    layoutError.setVisibility(View.GONE);
                }
                //1、加载本地政务
                loadAreaColumn();
                //2、加载专栏
                loadColumns();
            }

            // On request failure the header is hidden and the error layout shown, but the area and
            // child column requests are still made.
            public void handleArticlesError(String error) {
                headerLayout.setVisibility(View.GONE);
                contentInitProgressbar.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                //1、加载本地政务
                loadAreaColumn();
                //2、加载专栏
                loadColumns();
            }
        });
    }

    /**
     * 网络请求
     * 获取本地政务专栏
     */
    private void loadAreaColumn() {
        // Fetches the column itself to read the id of its area column; this decides whether the
        // area button is shown.
        RequestHelper.getInstance().getRequest(buildColumnUrl(attId), new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleAreaColumnResponse((String) object);
            }

            @Override
            public void onFail(Object object) {
                handleAreaColumnError((String) object);
            }

            @Override
            public void onStart() {

            }

            // The keyword field holds JSON text. Example: keyword {"areaColumnID":12} sets
            // areaColumnId to 12 and shows the button. A missing key or keyword that is not JSON
            // throws, and the catch hides the button. A null parse result leaves visibility
            // unchanged.
            public void handleAreaColumnResponse(String response) {
                try {
                    if (!StringUtils.isEmpty(response)) {
                        NewColumn areaColumn = NewColumn.objectFromData(response);
                        if (areaColumn != null) {
                            String keyword = areaColumn.keyword;
                            JSONObject object = new JSONObject(keyword);
                            areaColumnId = object.getInt("areaColumnID");
                            tvAreaPolitical.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvAreaPolitical.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    tvAreaPolitical.setVisibility(View.GONE);
                }
            }

            // Without an area column id the area button is hidden.
            public void handleAreaColumnError(String error) {
                tvAreaPolitical.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 网络请求
     * 获取专栏
     */
    private void loadColumns() {
        // Fetches the child columns that fill the list.
        RequestHelper.getInstance().getRequest(buildColumnsUrl(attId), new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleColumnsResponse((String) object);
            }

            @Override
            public void onFail(Object object) {
                handleColumnsError((String) object);
            }

            @Override
            public void onStart() {

            }

            // Example: columns with isHide 0, 1, 0 leave the first and third in the list, so
            // getCount returns 2. An empty response or empty column array leaves the previous rows
            // in place. After a parse that does not throw, the code always reaches the refresh and
            // spinner cleanup at the end.
            public void handleColumnsResponse(String response) {
                if (response != null && response.length() > 0) {
                    //Gson解析
                    ColumnsResponse beans = GsonUtils.fromJson(response, ColumnsResponse.class);
                    if (beans.columns != null && beans.columns.size() > 0) {
                        //清除
                        ArrayList<NewColumn> responeseColumn = beans.columns;
                        // Clearing before refilling makes a refresh replace the rows instead of
                        // appending to them.
                        columns.clear();
                        if (responeseColumn.size() > 0) {
                            //隐藏处理
                            for (int i = 0; i < responeseColumn.size(); i++) {
                                NewColumn newColumn = responeseColumn.get(i);
                                if (newColumn.isHide == 0) {
                                    columns.add(newColumn);
                                }
                            }
                            //刷新专栏
                            lvHomePoliticalNewlist.setVisibility(View.VISIBLE);
                            // When all columns are hidden, the adapter is still notified so the
                            // cleared shared list is redrawn.
                            if (columns.size() > 0){
                                // columns is the same instance the adapter already holds, so
                                // setColumns mainly triggers the redraw.
                                adapter.setColumns(columns);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                // Stops the list's refresh indicator only when this load came from a
                // pull-to-refresh.
                if (isRefresh) {
                    lvHomePoliticalNewlist.onRefreshComplete();
                }
                contentInitProgressbar.setVisibility(View.GONE);
            }

            // On failure the current rows stay and only the loading indicators are stopped.
            public void handleColumnsError(String error) {
                contentInitProgressbar.setVisibility(View.GONE);
                if (isRefresh) {
                    lvHomePoliticalNewlist.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 获取专栏信息的地址
     */
    private String buildColumnUrl(int cid) {
        // The sid comes from a string resource and the cid from the caller, here always attId.
        return "https://h5.portal.example/api/getColumn" + "?&sid=" + getResources().getString(R.string.post_sid) + "&cid=" + cid;
    }

    /**
     * 获取专栏文章列表的地址
     */
    private String buildArticlesUrl(int cid) {
        // Same sid and cid scheme as the other builders, plus fixed zero values for lastFileID and
        // rowNumber.
        return "https://h5.portal.example/api/getArticles" + "?&sid=" + getResources().getString(R.string.post_sid) + "&cid=" + cid + "&lastFileID=" + 0 + "&rowNumber=" + 0;
    }

    /***
     * 获取子专栏列表的地址
     */
    private String buildColumnsUrl(int cid) {
        // Child column list URL, built the same way as the single column URL.
        return "https://h5.portal.example/api/getColumns" + "?&sid=" + getResources().getString(R.string.post_sid)
                + "&cid=" + cid;
    }

    /**
     * 分类专栏的适配器
     */
    public class HomePoliticalAdapter extends BaseAdapter {
        /**
         * The constructor replaces this empty list with the activity's list, so both refer to one
         * instance.
         */
        ArrayList<NewColumn> columns = new ArrayList<>();

        public HomePoliticalAdapter(ArrayList<NewColumn> columns) {
            this.columns = columns;

        }

        /**
         * Swaps the backing list and redraws.
         */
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

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        /**
         * Reuses a recycled row and its holder, kept in the view tag, so the inflation and view
         * lookups happen once per row view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.home_political_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Final so the click listener below can capture this row's column.
            final NewColumn column = columns.get(position);
            //标题
            if (!StringUtils.isEmpty(column.columnName)) {
                holder.tvHomePoliName.setText(column.columnName);
            }
            //描述
            if(!StringUtils.isEmpty(column.description)){
                holder.tvHomePoliJob.setText(column.description);
            }
            //图标
            String keyword = column.keyword;
            // Example: keyword {"showSubPolicy":1} with an imgUrl shows only the large image; the
            // same keyword without imgUrl shows only the head icon. Any other value, or keyword
            // text that fails to parse, shows the head icon and the more tag. An empty keyword
            // hides the large image and loads imgUrl into the head icon, or hides the icon,
            // leaving the tag's visibility as it was.
            if (!StringUtils.isEmpty(keyword)) {
                try {
                    JSONObject jsonObject = new JSONObject(keyword);
                    int showSubPolicy = jsonObject.getInt("showSubPolicy");
                    if (showSubPolicy == 1) {
                        holder.imgHomePoliticalItemHead.setVisibility(View.GONE);
                        holder.tvPoliticalShowMoreTag.setVisibility(View.GONE);
                        holder.imgPoliticalImage.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(column.imgUrl)) {
                            Glide.with(mContext)
                                    .load(column.imgUrl)
                                    .placeholder(R.drawable.new_list_nomal_item_image_ad)
                                    .centerCrop()
                                    .crossFade()
                                    .into(holder.imgPoliticalImage);
                        } else {
                            holder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                            holder.tvPoliticalShowMoreTag.setVisibility(View.GONE);
                            holder.imgPoliticalImage.setVisibility(View.GONE);
                        }
                    } else {
                        //可以跳转
                        holder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                        holder.tvPoliticalShowMoreTag.setVisibility(View.VISIBLE);
                        holder.imgPoliticalImage.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Logger.verbose(TAG, TAG + "-showSubPolicy-" + e);
                    holder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                    holder.tvPoliticalShowMoreTag.setVisibility(View.VISIBLE);
                    holder.imgPoliticalImage.setVisibility(View.GONE);
                }
            } else {
                holder.imgPoliticalImage.setVisibility(View.GONE);
                //可以跳转
                if (!StringUtils.isEmpty(column.imgUrl)) {
                    holder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(column.imgUrl)
                            .placeholder(R.drawable.new_home_political_head)
                            .centerCrop()
                            .crossFade()
                            .into(holder.imgHomePoliticalItemHead);
                } else {
                    holder.imgHomePoliticalItemHead.setVisibility(View.GONE);
                }
            }
            //点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the layout choice: showSubPolicy 1 reopens this screen for the child
                    // column. Any other value, a parse failure or an empty keyword opens the
                    // detail screen with the column under "political_column".
                    String keyword = column.keyword;
                    if (!StringUtils.isEmpty(keyword)) {
                        try {
                            JSONObject jsonObject = new JSONObject(keyword);
                            int showSubPolicy = jsonObject.getInt("showSubPolicy");
                            // showSubPolicy 1 opens this screen again for the child column, using
                            // the same two argument keys that initBundleExtras expects.
                            if (showSubPolicy == 1) {
                                //子栏目
                                Intent intent = new Intent(mContext, HomePoliticalListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("thisAttID", column.columnID);
                                bundle.putSerializable("political_column_list", column);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                //文章详情页
                                Intent intent = new Intent(mContext, HomePoliticalDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("political_column", column);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            Logger.verbose(TAG, TAG + "-showSubPolicy-" + e);
                            //文章详情页
                            Intent intent = new Intent(mContext, HomePoliticalDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("political_column", column);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        //文章详情页
                        Intent intent = new Intent(mContext, HomePoliticalDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("political_column", column);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        //内部类 用于缓存
        class ViewHolder {
            @Bind(R.id.img_home_political_item_head)
            ImageView imgHomePoliticalItemHead;
            @Bind(R.id.tv_home_poli_name)
            TypefaceTextView tvHomePoliName;
            @Bind(R.id.tv_home_poli_job)
            TypefaceTextView tvHomePoliJob;
            @Bind(R.id.img_political_image)
            ImageView imgPoliticalImage;
            @Bind(R.id.tv_political_show_more_tag)
            TypefaceTextView tvPoliticalShowMoreTag;

            /**
             * ButterKnife.bind fills the five fields through the holder's binder, using ids found
             * inside this row view.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
